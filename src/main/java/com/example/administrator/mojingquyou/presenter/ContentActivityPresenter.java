/*
 * Drives the home content screen. It builds two fixed header models, a banner of three images and
 * a row of five icon tabs, then asks the server for a list of scenic spots near the user. All
 * three are passed to the view in one showData call. The constructor must run first, because it
 * reads the user id and turns the view's coordinates into the strings that every list request
 * reuses. The list variants, the follow toggles and the hot-value reports each subscribe on an IO
 * thread, observe on the main thread and pass their subscription to addSubscribe.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicAttention;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicHotValue;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfoLists;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.model.holder.DataModelOne;
import com.example.administrator.mojingquyou.model.holder.DataModelTwo;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ContentActivityContract;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentActivityPresenter extends RxPresenter<ContentActivityContract.View> implements ContentActivityContract.Presenter {
    private ContentActivityContract.View mView;
    /**
     * These header lists are rebuilt on every getData call and passed unchanged with each list
     * result, so all four list requests show the same banner and tabs.
     */
    private List<DataModelOne> dataModelOnes;
    private List<DataModelTwo> dataModelTwos;
    /**
     * The coordinate strings are set once in the constructor, so later requests keep the position
     * the screen opened with.
     */
    private String latitudeS;
    private String longitudeS;
    /**
     * Starts as the stored id and is replaced by getData. The list, follow and unfollow requests
     * read it at the moment they are sent.
     */
    private String userId;
    private final Context contentContext;

    public ContentActivityPresenter(ContentActivityContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        this.mView.setPresenter(this);
        contentContext = mView.getContentContext();
        userId = SharedPreferencesUtil.getUserId(contentContext);
        // The view is told the stored id before the first request goes out.
        mView.setUserId(userId);
        Double longitude = mView.getLongitude();
        Double latitude = mView.getLatitude();
        // Unboxing needs non-null coordinates. The view hands micro-degrees (degrees * 1e6), and
        // longValue keeps whole micro-degrees, as the server takes them.
        long latitudeL = latitude.longValue();
        long longitudeL = longitude.longValue();
        // For example, 30123456.9 becomes "30123456". longValue truncates toward zero, so -1.7
        // becomes "-1".
        latitudeS = String.valueOf(latitudeL);
        longitudeS = String.valueOf(longitudeL);
        // Loading starts inside the constructor, so the view must already be able to show progress
        // and data when it creates this presenter.
        getData(userId);
    }

    @Override
    public void getData(final String userId) {
        // The view calls this again with the new id after a login.
        this.userId = userId;
        // This presenter calls hideProgress only on its failure paths. On success it calls
        // showData and never hides the progress itself.
        mView.showProgress();
        dataModelOnes = new ArrayList<>();
        List<Integer> ics = new ArrayList<>();
        // The banner uses these three local images, not server data.
        int[] icons = new int[]{R.mipmap.ic_content_banner, R.mipmap.ic_content_banner2, R.mipmap.ic_content_banner3};
        for (int i = 0; i < icons.length; i++) {
            ics.add(icons[i]);
        }
        dataModelOnes.add(new DataModelOne(ics));
        dataModelTwos = new ArrayList<>();
        List<Integer> iconList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        int[] icon = new int[]{R.mipmap.ic_content_food, R.mipmap.ic_content_hotel,
                R.mipmap.ic_content_wc, R.mipmap.ic_content_car, R.mipmap.ic_content_bus_station
        };
        // Titles are read from the contentTab array by index, one per icon in the icon array's
        // order. The array must hold at least five entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] tab = contentContext.getResources().getStringArray(R.array.contentTab);
        for (int i = 0; i < icon.length; i++) {
            iconList.add(icon[i]);
            titleList.add(tab[i]);
        }
        dataModelTwos.add(new DataModelTwo(iconList, titleList));
        // The default list is requested last, after both header models exist, because its success
        // handler passes them to the view.
        getScenicInfoList();

    }

    @Override
    public void getScenicInfoList() {
        // subscribeOn moves the request onto an IO thread wherever it sits in the chain. observeOn
        // delivers the callbacks on the main thread, where the view is touched.
        Subscription subscription = RetrofitHelper.scenicInfoListsObservable(1, 9, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure and a reply whose type is not "1" end the
                        // same way: a no-service error, then the progress is hidden.
                        Log.e("ScenicInfoLists", "onError: " + e);
                        mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        // Comparing from the literal sends a null type to the error branch instead
                        // of throwing.
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            mView.showData(dataModelOnes, dataModelTwos, scenics);
                        } else {
                            mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getScenicDistanceInfoList() {
        // Handled like getScenicInfoList; only the endpoint differs, and the second argument is 3
        // instead of 9. Its result replaces what the view shows through the same showData call.
        Subscription subscription = RetrofitHelper.scenicInfoDistanceListsObservable(1, 3, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ScenicInfoLists", "onError: " + e);
                        mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            mView.showData(dataModelOnes, dataModelTwos, scenics);
                        } else {
                            mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getScenicPopularityInfoList() {
        // Another variant with the same handling; it differs from getScenicDistanceInfoList only
        // in the endpoint.
        Subscription subscription = RetrofitHelper.scenicInfoPopularityListsObservable(1, 3, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ScenicInfoLists", "onError: " + e);
                        mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            mView.showData(dataModelOnes, dataModelTwos, scenics);
                        } else {
                            mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getScenicGradeInfoList() {
        // Same as the other three-item variants apart from the endpoint.
        Subscription subscription = RetrofitHelper.scenicInfoGradeListsObservable(1, 3, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ScenicInfoLists", "onError: " + e);
                        mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            mView.showData(dataModelOnes, dataModelTwos, scenics);
                        } else {
                            mView.showError(StringUtils.getString(contentContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void startQrCode() {
        mView.startQrCode();
    }

    @Override
    public void getVersionInfo() {
        // Failures are only logged, so a version check that cannot reach the server stays silent.
        // Any reply is passed to the view as it is, whatever it holds.
        Subscription subscription = RetrofitHelper.versionUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VersionUpdate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("versionInfo", "onError: " + e);
                    }

                    @Override
                    public void onNext(VersionUpdate versionUpdate) {
                        mView.getVersionInfo(versionUpdate);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void attentionSubmit(final TextView textView, final String scenic_id, int inferScenicFocal) {
        Log.e("inferScenicFocal", "attentionSubmit: " + inferScenicFocal);
        // 0 asks to follow and 1 asks to unfollow. Any other value sends no request.
        switch (inferScenicFocal) {
            case 0:
                attention(textView, scenic_id);
                break;
            case 1:
                cancelAttention(textView, scenic_id);
                break;
        }
    }

    @Override
    public void hotValueSubmit(String scenic_id) {
        // The reply type and any error are only logged, so the view never learns the outcome of
        // this report.
        Subscription subscription = RetrofitHelper.scenicHotValueObservable(scenic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScenicHotValue>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("hotValue", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicHotValue scenicHotValue) {
                        int type = scenicHotValue.getType();
                        Log.e("hotValue", "onNext: " + type);
                        if (1 == type) {
                            Log.e("hotValue", "onNext: success");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void hotValueEnterSubmit(String scenic_id) {
        // Uses the same logging-only handling as hotValueSubmit, against the enter endpoint.
        Subscription subscription = RetrofitHelper.scenicHotEnterValueObservable(scenic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScenicHotValue>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("hotValueEnter", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicHotValue scenicHotValue) {
                        int type = scenicHotValue.getType();
                        Log.e("hotValueEnter", "onNext: " + type);
                        if (1 == type) {
                            Log.e("hotValueEnter", "onNext: success");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Uses the user id of the latest getData call.
     */
    private void cancelAttention(final TextView textView, final String scenic_id) {
        Subscription subscription = RetrofitHelper.scenicCancelAttentionObservable(userId, scenic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScenicAttention>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("scenicCancelAttention", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicAttention scenicAttention) {
                        // Type 1 means the follow was removed, so the text view is set to state 0.
                        // Type 2 sets state 1 and then sends a follow request, and that request's
                        // own reply sets the final state.
                        int type = scenicAttention.getType();
                        Log.e("scenicCancelAttention", "onNext: " + type);
                        if (1 == type) {
                            mView.scenicAttentionState(textView, 0);
                        } else if (2 == type) {
                            mView.scenicAttentionState(textView, 1);
                            attention(textView, scenic_id);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * attention and cancelAttention can call each other, on type 3 here and type 2 there, so one
     * tap may send several requests before the state is set.
     */
    private void attention(final TextView textView, final String scenic_id) {
        Subscription subscription = RetrofitHelper.scenicAttentionObservable(userId, scenic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScenicAttention>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("scenicAttention", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicAttention scenicAttention) {
                        // Type 1 marks the text view as followed with state 1. Type 3 passes the
                        // spot to cancelAttention, so a follow request can end as an unfollow.
                        // Other types and errors leave the text view as it was.
                        int type = scenicAttention.getType();
                        Log.e("scenicAttention", "onNext: " + type);
                        if (1 == type) {
                            mView.scenicAttentionState(textView, 1);
                        } else if (3 == type) {
                            cancelAttention(textView, scenic_id);
                        }
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * This method and the two after it only forward to the view, so code holding the presenter can
     * reach the view's permission handler, panel and location switch.
     */
    @Override
    public PermissionUtils.PermissionGrant getPermissionGrant() {
        return mView.getPermissionGrant();
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mView.getSlidingUpPanelLayout();
    }

    @Override
    public void setLocationEnabled(boolean isEnabled) {
        mView.setLocationEnabled(isEnabled);
    }
}
