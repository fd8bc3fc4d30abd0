/*
 * Declares the presenter and view for the freehand map screen, built on an AMap MapView. The
 * Presenter takes the saved Bundle through savedInstanceState. The View supplies the MapView, its
 * Context, the sliding panel and the permission grant. As in ContentActivityContract, startQrCode,
 * setLocationEnabled, getSlidingUpPanelLayout and getPermissionGrant appear on both sides.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.serviceBean.MarkerInfo;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

import java.util.List;

public interface FreehandMapContract {
    interface Presenter extends BasePresenter {
        void savedInstanceState(Bundle savedInstanceState);

        void getData();

        /**
         * The locus data arrives as one String rather than as a list type, and postUserLocation
         * below likewise takes a single String.
         */
        void getMapData(String locusList);

        List<MarkerInfo> getGaoDeMarkerInfo(int icon);

        void startQrCode();

        void postUserLocation(String info);

        void setLocationEnabled(boolean b);

        SlidingUpPanelLayout getSlidingUpPanelLayout();

        PermissionUtils.PermissionGrant getPermissionGrant();
    }

    interface View extends BaseView<Presenter> {
        MapView getMapView();

        void showData();

        void showMassage(String message);

        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getFreehandContext();

        void startQrCode();

        SlidingUpPanelLayout getSlidingUpPanelLayout();

        PermissionUtils.PermissionGrant getPermissionGrant();

        void setLocationEnabled(boolean b);

        void setUserInfo(String userId, String userPhoto);
    }
}
