/*
 * Declares the presenter and view for scenic spot search. searchSubmit takes no arguments, and the
 * View supplies the query through getSearchInput. The View offers showSearchSuccessResult with a
 * ScenicInfo list and showSearchFailResult with no arguments, and hot spots pair getHotScenic with
 * setHotScenic.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;

import java.util.List;

/**
 * Description: 景点搜索
 **/

public interface SearchContract {
    interface Presenter extends BasePresenter {
        void getData();

        void getHotScenic();

        void searchSubmit();
    }

    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        boolean isActive();


        String getSearchInput();

        void backPage();

        Context getSearchContext();

        void showSearchSuccessResult(List<ScenicInfo> searchNewsList);

        void showSearchFailResult();

        void setHotScenic(List<ScenicInfo> list);

        void showMessage(String s);
    }
}
