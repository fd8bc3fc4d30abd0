/*
 * Declares the presenter and view for a paged list of scenic spots in several orderings. The View
 * has two result calls, showData and showLoadMoreData, both taking ScenicInfo lists. It also
 * supplies getScenicTag, longitude and latitude. Follow and heat submissions mirror those of
 * ContentActivityContract.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;

import java.util.List;

public interface MoreScenicsContract {

    interface Presenter extends BasePresenter {

        /**
         * Each fetch below has a LoadMore counterpart with the same start and end index
         * parameters, so a new ordering needs both methods.
         */
        void getData(int startIndex, int endIndex);
        void getRecommendData(int startIndex, int endIndex);
        void getPopularityData(int startIndex, int endIndex);
        void getDistanceData(int startIndex, int endIndex);
        void getGradeData(int startIndex, int endIndex);


        void getLoadMoreData(int startIndex, int endIndex);
        void getRecommendLoadMoreData(int startIndex, int endIndex);
        void getPopularityLoadMoreData(int startIndex, int endIndex);
        void getDistanceLoadMoreData(int startIndex, int endIndex);
        void getGradeLoadMoreData(int startIndex, int endIndex);

        /**
         * The heat value calls take the scenic id, as in ContentActivityContract.
         */
        void hotValueSubmit(String scenicId);
        void hotValueEnterSubmit(String scenicId);
        /**
         * Same signature as attentionSubmit in ContentActivityContract; scenicAttentionState on
         * the View takes a TextView and an int alongside it.
         */
        void attentionSubmit(TextView view, String scenicId, int inferScenicFocal);
    }

    interface View extends BaseView<Presenter> {

        void showData(List<ScenicInfo> result);

        void showProgress();

        void hideProgress();

        boolean isActive();

        void showLoadMoreData(List<ScenicInfo> result);

        Context getMoreScenicContext();

        /**
         * Returns an int; this contract names no tag values.
         */
        int getScenicTag();

        double getLongitude();

        double getLatitude();

        void scenicAttentionState(TextView view, int option);

        /**
         * The user id reaches the View only through this call; none of the fetches takes it as a
         * parameter.
         */
        void showUserId(String userId);

        void showMessage(String message);
    }
}
