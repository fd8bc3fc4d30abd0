/*
 * Finds which permissions a use code needs that are still denied, and runs permissionSuccess at
 * once when none are. Otherwise the request goes through a headless RequestFragment kept in the
 * activity under TAG. Its pending field holds this instance until onRequestPermissionsResult
 * passes the results to onResult. The use code doubles as the request code, so onResult gets it
 * back to pick the settings-dialog text. Only the instance stored last in pending receives an
 * answer.
 */
package com.example.administrator.mojingquyou.utils.cropImageUtils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按用途检查运行时权限：101相机，103定位，106电话，110相册，112分享（存储）。
 * 已授权立即调用permissionSuccess；否则通过一个无界面的Fragment申请，授予后调用permissionSuccess，
 * 拒绝时提示去设置开启（R.array.permissions的说明），选择取消则调用negativeButton。
 */
public abstract class CheckPermission {

    /**
     * Tag of the single RequestFragment in the activity's FragmentManager; later calls find and
     * reuse it instead of adding another.
     */
    private static final String TAG = "CheckPermissionFragment";

    private final AppCompatActivity activity;

    public CheckPermission(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs directly inside permission() when nothing is missing, or later from onResult when every
     * requested permission was granted.
     */
    public abstract void permissionSuccess();

    /**
     * 拒绝授权后在提示框中选择取消
     */
    public void negativeButton() {
    }

    /**
     * Only still-denied permissions are requested: for 103 with coarse location already granted,
     * only fine location is asked for. An unknown code maps to no permissions, so it reports
     * success straight away.
     */
    public void permission(int type) {
        List<String> missing = new ArrayList<>();
        for (String p : permissionsOf(type)) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess();
            return;
        }
        String[] request = missing.toArray(new String[missing.size()]);
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        try {
            if (fragment == null) {
                fragment = new RequestFragment();
                // Committing now attaches the fragment before requestPermissions below, which
                // throws IllegalStateException on a fragment that is not attached.
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            // Overwritten on each call, so when two requests overlap only the later caller hears
            // back.
            fragment.pending = this;
            fragment.requestPermissions(request, type);
        } catch (IllegalStateException e) {
            // 无法挂载Fragment时（如正在执行其它事务）直接申请，结果不再回调
            ActivityCompat.requestPermissions(activity, request, type);
        }
    }

    private static String[] permissionsOf(int type) {
        String storage = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        switch (type) {
            case 101:
                return new String[]{Manifest.permission.CAMERA};
            case 103:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
            case 106:
                return new String[]{Manifest.permission.CALL_PHONE};
            case 110:
            case 112:
                return new String[]{storage};
            default:
                return new String[0];
        }
    }

    // R.array.permissions中的说明：0定位 1存储 2电话 3相机
    private static int messageIndexOf(int type) {
        switch (type) {
            case 101:
                return 3;
            case 103:
                return 0;
            case 106:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Granted only when the array is non-empty and every entry is PERMISSION_GRANTED; an empty
     * array, as for an interrupted request, counts as denied. For 103 with fine denied and coarse
     * granted, the dialog shows the location text at index 0.
     */
    void onResult(int type, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionSuccess();
            return;
        }
        // The dialog is not cancelable, so it closes only through a button; the listener given
        // here calls negativeButton.
        PermissionUtils.settingsDialog(activity,
                activity.getResources().getStringArray(R.array.permissions)[messageIndexOf(type)],
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeButton();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 接收权限申请结果的无界面Fragment
     */
    public static class RequestFragment extends Fragment {
        CheckPermission pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Taken and cleared before the callback, so the fragment stops holding the caller, and
            // a result arriving without a new request finds null and is dropped.
            CheckPermission checkPermission = pending;
            pending = null;
            if (checkPermission != null) {
                checkPermission.onResult(requestCode, grantResults);
            }
        }
    }
}
