/*
 * Declares the presenter and view pair for the main content screen of scenic spots. It covers
 * fetches by grade, distance and popularity, follow and heat submissions, QR scanning, location
 * toggling and version checks. startQrCode, setLocationEnabled, getSlidingUpPanelLayout and
 * getPermissionGrant carry the same names on both Presenter and View. The View also reports its
 * position through getLongitude and getLatitude.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.model.holder.DataModelOne;
import com.example.administrator.mojingquyou.model.holder.DataModelTwo;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

import java.util.List;

public interface ContentActivityContract {

    /**
     * BasePresenter is parameterized here with this contract's View, while several other contracts
     * in the package extend it raw.
     */
    interface Presenter extends BasePresenter<View> {

        void getData(String userId);
        void getScenicInfoList();
        void getScenicGradeInfoList();
        void getScenicDistanceInfoList();
        void getScenicPopularityInfoList();
        void startQrCode();
        void getVersionInfo();
        /**
         * inferScenicFocal is the current follow state: 0 sends a follow, 1 a cancel.
         */
        void attentionSubmit(TextView view, String scenicId, int inferScenicFocal);
        void setLocationEnabled(boolean b);
        void hotValueSubmit(String scenicId);
        void hotValueEnterSubmit(String scenicId);

        SlidingUpPanelLayout getSlidingUpPanelLayout();
        PermissionUtils.PermissionGrant getPermissionGrant();
    }

    interface View extends BaseView<ContentActivityContract.Presenter> {

        /**
         * All three lists arrive in one call, so changing any of their element types changes this
         * signature and every caller.
         */
        void showData(List<DataModelOne> dataModelOnes, List<DataModelTwo> dataModelTwos, List<ScenicInfo> scenicInfos);

        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getContentContext();

        void startQrCode();

        SlidingUpPanelLayout getSlidingUpPanelLayout();

        PermissionUtils.PermissionGrant getPermissionGrant();

        void setLocationEnabled(boolean b);

        /**
         * Takes a TextView and an int, matching the TextView parameter of attentionSubmit.
         */
        void scenicAttentionState(TextView view, int option);

        void setUserId(String userId);

        double getLongitude();

        double getLatitude();

        void showMassage(String massage);

        /**
         * The Presenter's getVersionInfo takes no arguments, so the two methods of that name
         * differ in signature across the pair.
         */
        void getVersionInfo(VersionUpdate versionUpdate);
    }
}
