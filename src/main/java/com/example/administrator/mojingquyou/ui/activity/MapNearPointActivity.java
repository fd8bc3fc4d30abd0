/*
 * Shows service points near the user. onCreate binds mapNearPointView, builds
 * MapNearPointPresenter over it and then passes on the saved state. If the location-settings
 * request returns, location is marked as enabled. Back first collapses an open list panel and only
 * finishes the activity when the panel is already down.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.MapNearPointPresenter;
import com.example.administrator.mojingquyou.ui.view.MapNearPointView;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

/**
 * Service points near my location (extras position = tab index, city), using
 * MapNearPointPresenter.
 */
public class MapNearPointActivity extends BaseActivity {

    @BindView(R.id.map_near_point_view)
    MapNearPointView mapNearPointView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_near_point);
        // The presenter is built with mapNearPointView, so binding must come first.
        unbinder = ButterKnife.bind(this);
        mPresenter = new MapNearPointPresenter(mapNearPointView);
        // The map view needs the saved state before it is used.
        ((MapNearPointPresenter) mPresenter).savedInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return from this request calls setLocationEnabled(true),
        // whatever the user chose in the settings.
        if (requestCode == LocationUtil.GPS_REQUEST_CODE) {
            ((MapNearPointPresenter) mPresenter).setLocationEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored list panel is collapsed first.
        SlidingUpPanelLayout mLayout = ((MapNearPointPresenter) mPresenter).getSlidingUpPanelLayout();
        // A null panel or any state other than expanded or anchored goes on to the normal back.
        // For example, EXPANDED becomes COLLAPSED and the activity stays; the next back, now with
        // the panel COLLAPSED, finishes it.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
            // Applied after the activity finishes, so the exit uses these animations.
            overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
        }
    }
}
