/*
 * Declares the presenter and view for submitting feedback with a type, a text and an image. The
 * presenter receives activity results through onActivityResult, and the view exposes the image as
 * an ImageView rather than as a path.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface FeedbackContract {
    interface Presenter extends BasePresenter {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void feedbackSubmit();
    }

    interface View extends BaseView<Presenter> {
        String getFeedbackType();

        String getEditContent();

        ImageView getPostImageView();

        void goBack();

        void showProgress();

        void hideProgress();

        boolean isActive();

        void showMessage(String errorMsg);

        Context getFeedbackContext();
    }
}
