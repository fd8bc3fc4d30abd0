/*
 * permissionOf is the single mapping from request code to permission, and any unmapped code makes
 * both entry points return without acting. requestPermission either calls grant at once or asks
 * the system. The Activity then passes the outcome to requestPermissionsResult, which either calls
 * grant or shows the dialog from settingsDialog. Nothing is stored between the two calls, so the
 * caller supplies the PermissionGrant to each.
 */
package com.example.administrator.mojingquyou.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.example.administrator.mojingquyou.R;

/**
 * 运行时权限。请求码：2拨打电话，7写存储（版本更新）；
 * 被拒绝时的说明取自R.array.permissions（1存储 2电话）。
 * 结果由Activity的onRequestPermissionsResult转给requestPermissionsResult。
 */
public class PermissionUtils {

    private static String permissionOf(int requestCode) {
        switch (requestCode) {
            case 2:
                return Manifest.permission.CALL_PHONE;
            case 7:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 已授权时直接回调grant，否则向系统申请
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        // Android 10起应用写自己的文件不再需要存储权限
        boolean notNeeded = Build.VERSION.SDK_INT >= 29
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission);
        // On API 29 and later the storage code is treated as granted without asking, while
        // CALL_PHONE is always checked.
        if (notNeeded || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 处理申请结果：全部授予则回调grant，否则提示去设置中开启
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        // Results whose request code is not mapped here are ignored.
        if (permissionOf(requestCode) == null) {
            return;
        }
        // The permissions array is not read. Success means exactly one granted result, so an empty
        // array, which Android reports when a request is interrupted, leads to the dialog.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            String[] messages = activity.getResources().getStringArray(R.array.permissions);
            // Index 0 of R.array.permissions is not read by either code.
            int index = requestCode == 7 ? 1 : requestCode;
            openSettingActivity(activity, messages[index]);
        }
    }

    /**
     * 说明需要的权限，确认后打开本应用的系统设置页
     */
    public static void openSettingActivity(final Activity activity, String message) {
        settingsDialog(activity, message, null).show();
    }

    /**
     * 说明需要的权限的对话框：确认打开本应用的系统设置页，取消调用onCancel（可为null）
     */
    public static AlertDialog.Builder settingsDialog(final Activity activity, String message,
                                                     DialogInterface.OnClickListener onCancel) {
        // The builder is returned unshown so callers can adjust it before calling show; with a
        // null onCancel the negative button just dismisses the dialog.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens this app's own details screen, where the user can
                        // turn permissions on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", onCancel);
    }
}
