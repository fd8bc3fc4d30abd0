/*
 * Base presenter that gathers request subscriptions in a CompositeSubscription created on first
 * use; the owning view's teardown calls unSubscribe.
 */
package com.example.administrator.mojingquyou.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 持有网络请求的订阅，界面离开时统一取消。
 */
public class RxPresenter<T> implements BasePresenter<T> {

    protected CompositeSubscription mCompositeSubscription;

    /**
     * 注入订阅
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消订阅；之后再加入的订阅放进新的容器
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it
            // later, so dropping it lets addSubscribe start a working one.
            mCompositeSubscription = null;
        }
    }
}
