/*
 * Declares the presenter and view for writing a scenic spot evaluation with text, a score and
 * images. Both Presenter and View declare loadAdapter with an ArrayList<String>. The View supplies
 * the text through getEditInput and the score as a String through getScore.
 */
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
        void submitData(String userId, String scenicId);
        void loadAdapter(ArrayList<String> mBeanList);
        /**
         * Overload with the image paths first. Both forms read the text and score from the view.
         */
        void submitData(ArrayList<String> imagePaths, String userId, String scenicId);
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
