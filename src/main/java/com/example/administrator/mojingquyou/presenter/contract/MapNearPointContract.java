/*
 * Declares the presenter and view for a map of nearby points on an AMap MapView. The Presenter
 * takes the saved Bundle through savedInstanceState. As in FreehandMapContract, setLocationEnabled
 * and getSlidingUpPanelLayout appear on both Presenter and View. The View has backPage but no
 * progress or message calls.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

public interface MapNearPointContract {
    interface Presenter extends BasePresenter {
        void savedInstanceState(Bundle savedInstanceState);
        void getData();
        void setLocationEnabled(boolean b);
        SlidingUpPanelLayout getSlidingUpPanelLayout();
    }

    interface View extends BaseView<Presenter> {
        MapView getMapView();

        boolean isActive();

        Context getMapNearPointContext();

        void backPage();

        void setLocationEnabled(boolean b);

        SlidingUpPanelLayout getSlidingUpPanelLayout();
    }
}
