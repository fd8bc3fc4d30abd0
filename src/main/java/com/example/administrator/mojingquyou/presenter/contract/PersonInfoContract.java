/*
 * Declares the presenter and view for editing a user's profile and photo. The Presenter receives
 * activity results through onActivityResult and sends the text fields through
 * personInfoModification. The View reports success separately for the text fields and for the
 * photo, the latter as a URL string.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

/**
 * Description: 个人信息
 **/

public interface PersonInfoContract {
    interface Presenter extends BasePresenter {
        void getData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Seven strings in a fixed order. The success callback gets the same values without the
         * user id.
         */
        void personInfoModification(String userId, String nickname, String gender,
                                    String description, String age,
                                    String city, String interest);
    }

    interface View extends BaseView<Presenter> {

        /**
         * Hands out the photo widget itself rather than a path or bitmap.
         */
        RoundedImageView getRoundedImageView();

        Context getPersonInfoContext();

        boolean isActive();

        void backPage();

        /**
         * Age arrives as a String, like every other field in this call.
         */
        void personInfoModificationSuccess(String nickname, String gender, String description,
                                           String age, String city, String interest);

        void showMessage(String errorMsg);

        void personPhotoModificationSuccess(String url);
    }
}
