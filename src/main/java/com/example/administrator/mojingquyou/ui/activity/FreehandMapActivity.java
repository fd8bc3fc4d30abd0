/*
 * Map screen that forwards Android callbacks to a FreehandMapPresenter built in onCreate, which
 * also receives the saved instance state. The other methods cast mPresenter to that type, so they
 * depend on onCreate. Permission results go to the presenter's callback or, for the camera, start
 * QR scanning. Activity results become event bus posts or a location-enabled signal, and any other
 * result is ignored. Back presses collapse an open sliding panel first, and otherwise finish the
 * screen with a custom animation.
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
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.model.event.ActivityResultEvent;
import com.example.administrator.mojingquyou.model.event.HelpCallActivityResultEvent;
import com.example.administrator.mojingquyou.presenter.FreehandMapPresenter;
import com.example.administrator.mojingquyou.ui.view.FreehandMapView;
import com.example.administrator.mojingquyou.utils.Constant;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

public class FreehandMapActivity extends BaseActivity {

    @BindView(R.id.activity_freehand_map_view)
    FreehandMapView freehandMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freehand_map);
        unbinder = ButterKnife.bind(this);
        // The presenter has to exist before the saved state is passed to it. On a first launch
        // that bundle is null and is passed on unchanged.
        mPresenter = new FreehandMapPresenter(freehandMapView);
        ((FreehandMapPresenter) mPresenter).savedInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant callback is taken before the switch, whether or not the code needs it.
        PermissionUtils.PermissionGrant permissionGrant = ((FreehandMapPresenter) mPresenter).getPermissionGrant();
        // Only codes 2, 3 and 100 share the PermissionUtils path here; code 7 is not listed and
        // goes to the default branch.
        switch (requestCode) {
            case 2:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case 3:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case 100:
                PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
                break;
            case Constant.REQ_PERM_CAMERA:
                // camera permission for QR code scanning
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((FreehandMapPresenter)mPresenter).startQrCode();
                } else {
                    // On denial or an empty result array, the entry at index 3 of
                    // R.array.permissions is handed to the settings prompt.
                    PermissionUtils.openSettingActivity(this,
                            getResources().getStringArray(R.array.permissions)[3]);
                }
                break;
            default:
                // Any other code, including 7, gets the base class handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with codes other than 4 to 7 or the GPS code get only this base handling.
        super.onActivityResult(requestCode, resultCode, data);
        // request codes 4, 5 and 6 are forwarded to event subscribers
        if (requestCode == 4 || requestCode == 5 || requestCode == 6) {
            // The event carries the request code, result code and intent so subscribers can tell
            // the three photo requests apart.
            EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
        } else if (requestCode == 7) {
            // Code 7 posts an event with no data, so subscribers learn only that the screen
            // returned, whatever its result code.
            EventBus.getDefault().post(new HelpCallActivityResultEvent());
        } else if (requestCode == LocationUtil.GPS_REQUEST_CODE){
            ((FreehandMapPresenter) mPresenter).setLocationEnabled(true);//定位开启回调
        }
    }

    @Override
    public void onBackPressed() {
        // The panel comes from the presenter and may be null, in which case the press closes the
        // screen.
        SlidingUpPanelLayout mLayout = ((FreehandMapPresenter) mPresenter).getSlidingUpPanelLayout();
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            // Collapsing consumes the press, so the map screen stays open.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // The custom animation is set right after finishing, which replaces the default exit
            // transition.
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
        }
    }
}
