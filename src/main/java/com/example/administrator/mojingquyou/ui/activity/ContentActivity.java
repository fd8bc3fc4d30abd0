/*
 * Main content screen that routes Android callbacks to a ContentActivityPresenter created in
 * onCreate. The other methods cast mPresenter to that type, so they depend on onCreate having run
 * first. Permission results go either to the presenter's grant callback or, for the camera,
 * straight to QR scanning. Activity results are posted on the event bus, reported to the presenter
 * as location enabled, or handed to the share SDK. Back presses first collapse an open sliding
 * panel, and otherwise need a second press within 1.5 seconds to exit the whole app.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.app.App;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.model.event.ActivityResultEvent;
import com.example.administrator.mojingquyou.presenter.ContentActivityPresenter;
import com.example.administrator.mojingquyou.ui.view.ContentActivityView;
import com.example.administrator.mojingquyou.utils.Constant;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

public class ContentActivity extends BaseActivity {

    @BindView(R.id.content_activity_view)
    ContentActivityView contentActivityView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always lands far beyond the 1500 ms window and shows the toast.
     */
    private Long firstTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        unbinder = ButterKnife.bind(this);
        mPresenter = new ContentActivityPresenter(contentActivityView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant callback is fetched before the switch, even for codes that never use it.
        PermissionUtils.PermissionGrant permissionGrant = ((ContentActivityPresenter) mPresenter).getPermissionGrant();

        // Codes 2, 3, 7 and 100 all take the same PermissionUtils path with the presenter's
        // callback.
        switch (requestCode) {
            case 2:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case 3:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case 7:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case 100:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case Constant.REQ_PERM_CAMERA:
                // camera permission for QR code scanning
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((ContentActivityPresenter)mPresenter).startQrCode();
                } else {
                    // Reached on denial, or when the result array is empty, as with a cancelled
                    // request. It passes the entry at index 3 of R.array.permissions to the
                    // settings prompt.
                    PermissionUtils.openSettingActivity(this,
                            getResources().getStringArray(R.array.permissions)[3]);
                }
                break;
            default:
                // Codes not handled here fall through to the base class handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes 4, 5 and 6 (the panel's photos) and 7 (the city screen) are forwarded to
        // event subscribers
        if (requestCode == 4 || requestCode == 5 || requestCode == 6 || requestCode == 7) {
            // The original intent and result code travel inside the event, so subscribers decide
            // what a cancelled result means.
            EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
        } else if (requestCode == LocationUtil.GPS_REQUEST_CODE){
            ((ContentActivityPresenter) mPresenter).setLocationEnabled(true);
        } else {
            // Every code not matched above, apart from the GPS settings code, is passed to
            // UMShareAPI so the share SDK can finish its own pending flows.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The panel comes from the presenter and may be null. In that case, or when it is neither
        // expanded nor anchored, the press goes to the exit logic.
        SlidingUpPanelLayout mLayout = ((ContentActivityPresenter) mPresenter).getSlidingUpPanelLayout();
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            // Collapsing consumes this press, so the activity stays open.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // For example, with firstTime 0 a press at 10000 gives a difference of 10000, over
            // 1500, so the toast shows and firstTime becomes 10000. A press at 11000 differs by
            // 1000 and exits. A press at 12000 would differ by 2000 and show the toast again.
            Long secondTime = System.currentTimeMillis();
            // A gap of exactly 1500 ms counts as a second press and exits. The app is closed
            // through App rather than super.onBackPressed.
            if (secondTime - firstTime > 1500) {
                ToastUtil.showToast(this, StringUtils.getString(this, R.string.againPressExitApp));
                firstTime = secondTime;
            } else
                App.getInstance().exitApp();
        }
    }
}
