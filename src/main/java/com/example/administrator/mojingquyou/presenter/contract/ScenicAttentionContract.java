/*
 * Declares the presenter and view for the scenic spots the user follows. getData takes no
 * arguments, and the view receives ScenicMyAttentionList entries through showData, alongside back,
 * showMessage and progress calls.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionList;

import java.util.List;

/**
 * Description: 景点关注
 **/

public interface ScenicAttentionContract {
    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showData(List<ScenicMyAttentionList> result);

        boolean isActive();

        void back();

        Context getScenicAttentionContext();

        void showMessage(String errorMsg);
    }
}
