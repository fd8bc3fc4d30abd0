/*
 * Presenter for the nearby-points map screen that mostly forwards to its view. It passes the saved
 * instance state to the view's MapView and hands the sliding panel and the location setting
 * through to the view. getData is called from the constructor.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.presenter.contract.MapNearPointContract;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.google.common.base.Preconditions;

public class MapNearPointPresenter extends RxPresenter implements MapNearPointContract.Presenter {

    MapNearPointContract.View mView;
    private final Context mapNearPointContext;

    public MapNearPointPresenter(MapNearPointContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        mapNearPointContext = mView.getMapNearPointContext();
        getData();
    }

    @Override
    public void getData() {

    }

    @Override
    public void savedInstanceState(Bundle savedInstanceState) {
        MapView mapView = mView.getMapView();
        // The map view must be given the saved state here, following the Activity lifecycle,
        // before it can draw the map.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mView.getSlidingUpPanelLayout();
    }

    @Override
    public void setLocationEnabled(boolean locationEnabled) {
        mView.setLocationEnabled(locationEnabled);
    }
}
