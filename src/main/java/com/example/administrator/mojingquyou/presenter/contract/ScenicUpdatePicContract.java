package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

import java.util.ArrayList;

/**
 * Description: 景点图片添加
 **/

public interface ScenicUpdatePicContract {
    interface Presenter extends BasePresenter {
        void getData();

        /**
         * List first, then the user id; the text comes from the view. loadAdapter exists on both
         * Presenter and View with the same list type.
         */
        void submitData(ArrayList<String> imagePaths, String userId);

        void loadAdapter(ArrayList<String> mBeanList);
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getScenicUpdatePicContext();

        String getEditInput();

        void backPage();

        void loadAdapter(ArrayList<String> mBeanList);

        void showMessage(String errorMsg);
    }
}
