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
         * Seven strings in a fixed order. birthday and birth are separate parameters. The success
         * callback gets address in region's place and has no filePath.
         */
        void personInfoModification(String nickname, String sex, String birthday,
                                    String signature, String region,
                                    String filePath, String birth);
    }

    interface View extends BaseView<Presenter> {

        RoundedImageView getRoundedImageView();

        Context getPersonInfoContext();

        boolean isActive();

        void backPage();

        void personInfoModificationSuccess(String nickname, String sex, String birthday,
                                           String signature, String address, String birth);

        void showMessage(String errorMsg);

        /**
         * Photo changes report back separately, carrying only the url.
         */
        void personPhotoModificationSuccess(String url);
    }
}
