/*
 * Loads the list of scenic spots the stored user follows and hands it to the view. The constructor
 * reads the view's Context, uses it to read the user id through SharedPreferencesUtil, and then
 * calls getData at once, so the request starts while the presenter is being built. The reply
 * arrives on the main thread after the constructor has returned. Only type 1 reaches showData;
 * other codes are only logged, and a failed request shows an error.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttention;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionList;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ScenicAttentionContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScenicAttentionPresenter extends RxPresenter implements ScenicAttentionContract.Presenter {


    ScenicAttentionContract.View mView;
    /**
     * Read once at construction, so a later change to the stored id is not seen by this instance.
     */
    private final String userId;
    private final Context scenicAttentionContext;

    public ScenicAttentionPresenter(ScenicAttentionContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        scenicAttentionContext = mView.getScenicAttentionContext();
        userId = SharedPreferencesUtil.getUserId(scenicAttentionContext);
        // Both fields are assigned before this call, so the request already has the id and the
        // error path already has the Context.
        getData();
    }

    @Override
    public void getData() {

        Subscription subscribe = RetrofitHelper.scenicMyAttentionObservable(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScenicMyAttention>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("scenicMyAttention", "onError: " + e);
                        // Any failed request, whatever its cause, shows the same no-service
                        // message.
                        mView.showError(StringUtils.getString(scenicAttentionContext, R.string.no_service));
                    }

                    @Override
                    public void onNext(ScenicMyAttention scenicMyAttention) {
                        // This type is an int, unlike the string codes used by the other
                        // responses.
                        int type = scenicMyAttention.getType();
                        Log.e("scenicMyAttention", "onNext: " + type);
                        // Only 1 updates the view; for other codes the view gets nothing and keeps
                        // what it showed before.
                        if (1 == type) {
                            List<ScenicMyAttentionList> focalList = scenicMyAttention.getFocalList();
                            mView.showData(focalList);
                        }
                    }
                });
        addSubscribe(subscribe);
    }

}
