/*
 * Drives the freehand map screen. On construction it loads the stored user id and photo, shows
 * them through the view, and at once asks the view to show its data. Two network calls run on an
 * IO thread with results on the main thread: one sends a track string for the map, and one posts
 * the user's location for a help call. Both calls only log their outcomes. The remaining methods
 * forward map lifecycle, permission, panel, QR-code and location-layer requests to the view, so
 * the presenter owns none of those objects itself.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.serviceBean.MapMessage;
import com.example.administrator.mojingquyou.model.bean.serviceBean.MarkerInfo;
import com.example.administrator.mojingquyou.model.bean.userBean.CallHelpLocationPost;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FreehandMapContract;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreehandMapPresenter extends RxPresenter
        implements FreehandMapContract.Presenter {

    private FreehandMapContract.View mView;

    /**
     * Taken from the view once; both SharedPreferences reads go through it.
     */
    private final Context freehandContext;
    /**
     * Read in the constructor and again by postUserLocation, so a login on this screen's panel
     * counts for the help call.
     */
    private String userId;

    //高德地图添加区域
    private List<MarkerInfo> markerInfos = new ArrayList<MarkerInfo>();

    public FreehandMapPresenter(FreehandMapContract.View view) {

        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);

        freehandContext = mView.getFreehandContext();

        // 获取id
        userId = SharedPreferencesUtil.getUserId(freehandContext);
        String userPhoto = SharedPreferencesUtil.getUserPhoto(freehandContext);

        mView.setUserInfo(userId, userPhoto);

        // getData calls straight back into mView.showData, so the view must be ready to render
        // before it constructs this presenter.
        getData();
    }

    @Override
    public void getData() {

        mView.showData();
    }

    @Override
    public List<MarkerInfo> getGaoDeMarkerInfo(int index) {

        // The index selects nothing. Every call returns the same live list, not a copy, so a
        // change made by one caller is seen by later callers.
        return markerInfos;
    }

    /**
     *  地图画行动轨迹
     */
    @Override
    public void getMapData(String locusList) {

        // The result body is ignored; only failures leave a trace, in the log under
        // "webMapMessage".
        Subscription rxSubscription = RetrofitHelper.mapMessageObservable(locusList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MapMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("webMapMessage", "onError: " + e);
                    }

                    @Override
                    public void onNext(MapMessage mapMessage) {

                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * 地图管理
     * @param savedInstanceState
     */
    @Override
    public void savedInstanceState(Bundle savedInstanceState) {

        MapView mapView = mView.getMapView();
        // Passes the bundle, which is null on a first launch, to the map view's own onCreate so it
        // can restore its state.
        mapView.onCreate(savedInstanceState);

    }

    /**
     *  发送自己的位置
     */
    @Override
    public void postUserLocation(String locationMessage) {
        userId = SharedPreferencesUtil.getUserId(freehandContext);

        // Here observeOn comes before subscribeOn. In RxJava the position of subscribeOn does not
        // matter, so the request still runs on the IO thread and the callbacks arrive on the main
        // thread.
        Subscription rxSubscription = RetrofitHelper.callHelpLocationPostObservable(userId, locationMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CallHelpLocationPost>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("postUserLocation", "onError: " + e);
                    }

                    @Override
                    public void onNext(CallHelpLocationPost callHelpLocationPost) {
                        // The response code is only logged; the view is never told whether the
                        // help call succeeded.
                        String type = callHelpLocationPost.getType();
                        Log.e("postUserLocation", "onNext: " + type);
                    }
                });

        addSubscribe(rxSubscription);
    }

    @Override
    public PermissionUtils.PermissionGrant getPermissionGrant() {
        // Returns the view's object directly; nothing is cached here.
        return mView.getPermissionGrant();
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {

        return mView.getSlidingUpPanelLayout();
    }

    @Override
    public void startQrCode() {

        mView.startQrCode();
    }

    @Override
    public void setLocationEnabled(boolean enabled) {

        mView.setLocationEnabled(enabled);
    }

}
