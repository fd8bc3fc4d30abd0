package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

import java.util.ArrayList;

/**
 * Description: 景点评价
 **/

public interface ScenicEvaluateContract {
    interface Presenter extends BasePresenter {
        void getData();
        void submitData(String editText, String score);
        void loadAdapter(ArrayList<String> mBeanList);
        /**
         * Overload with a different order: image list first, then score, then text. The
         * two-argument form puts text before score.
         */
        void submitData(ArrayList<String> mBeanList, String score, String editText);
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        boolean isActive();

        String getEditInput();

        void backPage();

        Context getScenicEvaluateContext();

        void showMessage(String massage);

        void loadAdapter(ArrayList<String> mBeanList);

        String getScore();
    }
}
