/*
 * Declares the presenter and view for a scrolling fragment that shows the user profile, friend
 * requests, tab pages and group creation. Presenter is bound to View through BasePresenter<View>.
 * Tab data reaches the View as a list of Fragments and a list of titles through showLoginTabData
 * and showFriendTabData. Group creation takes a File for the group image, and the View also
 * receives such a File through setGroupImgFile.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponseUser;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.io.File;
import java.util.List;

public interface ScrollFragmentContract {

    interface Presenter extends BasePresenter<View> {

        void getData();

        void getLoginTabData();

        void getFriendTabData();

        void getResponseData();

        void getVersionInfo();

        /**
         * Takes the phone number and a TextView; the View's searchFriendSuccess accepts a single
         * FriendUser.
         */
        void searchFriendAddData(String mobile, TextView view);

        void submitBuildGroup(String userId, File groupImgFile, TextView view);

        void agreeAddFriend(String nickname);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends BaseView<ScrollFragmentContract.Presenter> {

        void showData();

        void showProgress();

        void hideProgress();

        boolean isActive();

        void showResponseData(List<FriendResponseUser> result);

        void showWithResponseData();

        /**
         * Ten strings in a fixed order, with the photo as a URL, so any reordering has to be
         * matched at each call site.
         */
        void showUserInfo(String userId, String userPhone, String userNickname, String userGender,
                          String userDescription, String userPhotoUrl, String userAge, String userCity,
                          String userOriginId, String userInterest);

        void setUserId(String userId);

        void dismissGroupBuildPopup();

        void showFriendTabData(List<Fragment> fragments, List<String> titles);

        void showLoginTabData(List<Fragment> fragments, List<String> titles);

        void showMessage(String errorMsg);

        void searchFriendSuccess(FriendUser result);

        RoundedImageView getGroupRoundedImageView();

        Context getScrollContext();

        String getGroupNick();

        void agreeAddSuccess();

        String getUserPhone();

        /**
         * As in ContentActivityContract, this takes a VersionUpdate while the Presenter's
         * getVersionInfo takes none.
         */
        void getVersionInfo(VersionUpdate versionInfo);

        void setGroupImgFile(File file);
    }
}
