/*
 * Loads a paged list of scenic spots in one of four orderings chosen by a tag from the view, and
 * sends follow, unfollow and hot-value requests for single entries. The constructor reads the user
 * ID from shared preferences, turns the view's coordinates into whole-number strings and loads the
 * first page. These three values are then reused by every list request. getData and
 * getLoadMoreData re-read the tag on each call and dispatch to a pair of methods per ordering. The
 * first-page method of each pair calls showData and, on failure, hides progress and shows an
 * error; the load-more method calls showLoadMoreData. Every request is subscribed on the io
 * scheduler, its results are delivered on the Android main thread, and its Subscription is handed
 * to addSubscribe.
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
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.MoreScenicsContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the contract's presenter over the RxPresenter base, whose addSubscribe receives each
 * request's Subscription.
 */
public class MoreScenicsPresenter extends RxPresenter implements MoreScenicsContract.Presenter {

    /**
     * Set once in the constructor from a non-null view and used by every callback to push results,
     * errors and follow states.
     */
    MoreScenicsContract.View mView;
    private final Context moreScenicContext;
    /**
     * Read from shared preferences in the constructor and sent with every list, follow and
     * unfollow request.
     */
    private String userId;
    /**
     * The coordinate strings are fixed at construction, so later list requests reuse this location
     * until a new presenter is built.
     */
    private String longitudeS;
    private String latitudeS;
    /**
     * Overwritten by each getData and getLoadMoreData call from the view's current tag.
     */
    private int scenicTag;

    public MoreScenicsPresenter(MoreScenicsContract.View view) {
        // checkNotNull throws NullPointerException for a null view, before setPresenter or any
        // other view call runs.
        mView = Preconditions.checkNotNull(view);
        // The view gets its presenter reference first, and only then is it asked for its context,
        // coordinates and tag below.
        mView.setPresenter(this);
        moreScenicContext = mView.getMoreScenicContext();
        //获取当前登录人ID
        userId = SharedPreferencesUtil.getUserId(moreScenicContext);
        mView.showUserId(userId);
        //获取定位信息
        Double longitude = mView.getLongitude();
        Double latitude = mView.getLatitude();

        // The view hands micro-degrees (degrees * 1e6). longValue keeps whole micro-degrees, as
        // every list request sends them.
        long latitudeL = latitude.longValue();//纬度
        long longitudeL = longitude.longValue();//经度
        // For example, a latitude of 39908823.6 becomes the long 39908823 and is sent as
        // "39908823"; longValue cuts toward zero, so -0.7 becomes "0".
        latitudeS = String.valueOf(latitudeL);
        longitudeS = String.valueOf(longitudeL);

        // Requests indexes 1 to 10 straight away, so the view must already answer getScenicTag
        // while its presenter is being built.
        getData(1, 10);
    }

    @Override
    public void getData(int startIndex, int endIndex) {
        // Tag 0 requests the recommended list, 1 the distance list, 2 the popularity list and 3
        // the grade list. For any other tag showProgress still runs and no request is sent.
        scenicTag = mView.getScenicTag();
        // Progress is shown before dispatch. The first-page callbacks hide it on a network error
        // or on a reply whose type is not "1".
        mView.showProgress();
        switch (scenicTag) {
            case 0:
                getRecommendData(startIndex, endIndex);
                break;
            case 1:
                getDistanceData(startIndex, endIndex);
                break;
            case 2:
                getPopularityData(startIndex, endIndex);
                break;
            case 3:
                getGradeData(startIndex, endIndex);
                break;
            default:
        }
    }

    @Override
    public void getLoadMoreData(int startIndex, int endIndex) {
        // Same tag mapping as getData, but with no showProgress call, so the load-more error paths
        // below do not hide progress either.
        scenicTag = mView.getScenicTag();
        switch (scenicTag) {
            case 0:
                getRecommendLoadMoreData(startIndex, endIndex);
                break;
            case 1:
                getDistanceLoadMoreData(startIndex, endIndex);
                break;
            case 2:
                getPopularityLoadMoreData(startIndex, endIndex);
                break;
            case 3:
                getGradeLoadMoreData(startIndex, endIndex);
                break;
            default:
        }
    }

    @Override
    public void getRecommendData(int startIndex, int endIndex) {
        // The ordering comes only from which RetrofitHelper method is called; startIndex and
        // endIndex pass through unchanged, as do the user ID and the coordinate strings from the
        // constructor.
        Subscription subscription = RetrofitHelper.scenicInfoListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page, like a reply whose type is not "1", hides progress
                        // and shows the no_service text.
                        mView.hideProgress();
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        // Comparing with the literal first keeps a null type from throwing; a null
                        // type takes the error branch.
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showData(scenicInfo);
                        } else {
                            mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        // Registered once the subscribe call returns; the request itself has already started at
        // that point.
        addSubscribe(subscription);
    }

    @Override
    public void getRecommendLoadMoreData(int startIndex, int endIndex) {
        // Same endpoint and arguments as getRecommendData, but the results are appended through
        // showLoadMoreData instead of replacing the list.
        Subscription subscription = RetrofitHelper.scenicInfoListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No hideProgress here, since getLoadMoreData never showed progress.
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        // A reply whose type is not "1" only reaches the log above; the view gets
                        // no call in that case.
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showLoadMoreData(scenicInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getPopularityData(int startIndex, int endIndex) {
        // Same flow as getRecommendData against the popularity endpoint: showData on type "1",
        // otherwise an error and hideProgress.
        Subscription subscription = RetrofitHelper.scenicInfoPopularityListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showData(scenicInfo);
                        } else {
                            mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getPopularityLoadMoreData(int startIndex, int endIndex) {
        // Load-more counterpart of getPopularityData: appends on type "1", shows an error only
        // when the request fails.
        Subscription subscription = RetrofitHelper.scenicInfoPopularityListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showLoadMoreData(scenicInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getGradeData(int startIndex, int endIndex) {
        // Same flow as getRecommendData against the grade endpoint.
        Subscription subscription = RetrofitHelper.scenicInfoGradeListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showData(scenicInfo);
                        } else {
                            mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getGradeLoadMoreData(int startIndex, int endIndex) {
        // Load-more counterpart of getGradeData, with the same error handling as the other
        // load-more methods.
        Subscription subscription = RetrofitHelper.scenicInfoGradeListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showLoadMoreData(scenicInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getDistanceData(int startIndex, int endIndex) {
        // Same flow as getRecommendData against the distance endpoint, still using the coordinates
        // fixed at construction.
        Subscription subscription = RetrofitHelper.scenicInfoDistanceListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showData(scenicInfo);
                        } else {
                            mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                            mView.hideProgress();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getDistanceLoadMoreData(int startIndex, int endIndex) {
        // Load-more counterpart of getDistanceData.
        Subscription subscription = RetrofitHelper.scenicInfoDistanceListsObservable(startIndex, endIndex, userId, longitudeS, latitudeS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(StringUtils.getString(moreScenicContext, R.string.no_service));
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("ScenicInfoLists", "onNext: " + type);
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenicInfo = scenicInfoLists.getScenics();
                            mView.showLoadMoreData(scenicInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void attentionSubmit(final TextView attention_tv, final String scenic_id, int attention) {
        // The attention value picks the request: 0 sends a follow and 1 sends an unfollow,
        // matching the states 1 and 0 that those callbacks pass to scenicAttentionState. Any other
        // value sends nothing.
        switch (attention) {
            case 0:
                attention(attention_tv, scenic_id);
                break;
            case 1:
                cancelAttention(attention_tv, scenic_id);
                break;
        }


    }

    /**
     * 取消关注的方法
     */
    private void cancelAttention(final TextView attention_tv, final String scenic_id) {

        // Here subscribeOn comes before observeOn; the threads used are the same as in the list
        // requests.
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
                        // Type 1 shows the scenic as not followed (state 0). Type 2 (not followed)
                        // sends a follow instead, as the other callers do. Errors and other types
                        // leave the view unchanged.
                        int type = scenicAttention.getType();
                        Log.e("scenicCancelAttention", "onNext: " + type);
                        if (1 == type) {
                            //取消关注成功
                            mView.scenicAttentionState(attention_tv, 0);
                        } else if (2 == type) {
                            // attention and cancelAttention can call each other. The chain ends
                            // when a reply has type 1 or any type other than the one that
                            // redirects (2 here, 3 in attention), and each hop is a new network
                            // request.
                            attention(attention_tv, scenic_id);
                        }
                    }
                });
        addSubscribe(subscription);

    }

    /**
     * 关注的方法
     */
    private void attention(final TextView attention_tv, final String scenic_id) {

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
                        // Type 1 sets state 1. Type 3 (already followed) sends a cancel instead of
                        // repeating the follow, and the view then shows state 0 only if that cancel
                        // returns 1.
                        int type = scenicAttention.getType();
                        Log.e("scenicAttention", "onNext: " + type);
                        if (1 == type) {
                            //关注成功
                            mView.scenicAttentionState(attention_tv, 1);
                        } else if (3 == type) {
                            cancelAttention(attention_tv, scenic_id);
                        }
                    }
                });
        addSubscribe(subscription);

    }

    @Override
    public void hotValueSubmit(String scenic_id) {
        // Sends the scenic ID alone, with no user ID; the reply is only logged and the view is not
        // called.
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
        // Same as hotValueSubmit against the enter endpoint; neither a success nor a failure
        // reaches the view.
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
}
