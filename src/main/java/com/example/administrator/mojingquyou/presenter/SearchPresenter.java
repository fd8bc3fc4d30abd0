/*
 * Drives the scenic search screen. On construction it requests the hot scenic list for the stored
 * user and gives it to the view sorted by numeric scenic id. searchSubmit later queries scenics by
 * the view's input text. Both requests run on the io scheduler, deliver on the main thread and are
 * registered through addSubscribe; a type of "1" is the only response acted on as success.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;

import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfoLists;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.SearchContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter implements SearchContract.Presenter {
    private SearchContract.View mView;
    private final Context searchContext;
    /**
     * Read once at construction. getHotScenic sends this value, so a user stored later is only
     * picked up by a new presenter.
     */
    private String userId;

    public SearchPresenter(SearchContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        searchContext = mView.getSearchContext();
        // Must be set before getData, because the hot list request sends it.
        userId = SharedPreferencesUtil.getUserId(searchContext);
        getData();
    }

    @Override
    public void getData() {
        getHotScenic();
    }

    /**
     * The input is read once, when submit runs. Any type other than "1", including null, and any
     * error both end in showSearchFailResult.
     */
    @Override
    public void searchSubmit() {
        final String input = mView.getSearchInput();
        //获取搜索结果
        Subscription subscription = RetrofitHelper
                .searchScenicInfoListsObservable(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("searchScenic", "onError: " + e);
                        mView.showSearchFailResult();
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        Log.e("searchScenic", "onNext: " + type);
                        if ("1".equals(type)) {
                            //successful
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            mView.showSearchSuccessResult(scenics);
                        } else {
                            mView.showSearchFailResult();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Only type "1" updates the view; other types and errors leave the hot list as it was.
     */
    @Override
    public void getHotScenic() {
        Subscription subscription = RetrofitHelper
                .scenicInfoSearchObservable(1, 6, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ScenicInfoLists>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ScenicInfoLists", "onError: " + e);
                    }

                    @Override
                    public void onNext(ScenicInfoLists scenicInfoLists) {
                        String type = scenicInfoLists.getType();
                        if ("1".equals(type)) {
                            List<ScenicInfo> scenics = scenicInfoLists.getScenics();
                            // Sorts in place in ascending order of the scenic id parsed as an int,
                            // so ids "12" and "3" come out as 3 then 12, not in string order. A
                            // non-numeric id throws NumberFormatException.
                            Collections.sort(scenics, new Comparator<ScenicInfo>() {
                                @Override
                                public int compare(ScenicInfo o1, ScenicInfo o2) {
                                    return Integer.parseInt(o1.getScenic().getScenic_id()) - Integer.parseInt(o2.getScenic().getScenic_id());
                                }
                            });
                            mView.setHotScenic(scenics);
                        }
                    }
                });
        addSubscribe(subscription);
    }


}
