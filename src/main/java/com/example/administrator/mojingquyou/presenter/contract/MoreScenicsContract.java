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
         * Each fetch below has a LoadMore counterpart with the same sort_rule and page parameters,
         * so a new ordering needs both methods.
         */
        void getData(int sort_rule, int page);
        void getRecommendData(int sort_rule, int page);
        void getPopularityData(int sort_rule, int page);
        void getDistanceData(int sort_rule, int page);
        void getGradeData(int sort_rule, int page);


        void getLoadMoreData(int sort_rule, int page);
        void getRecommendLoadMoreData(int sort_rule, int page);
        void getPopularityLoadMoreData(int sort_rule, int page);
        void getDistanceLoadMoreData(int sort_rule, int page);
        void getGradeLoadMoreData(int sort_rule, int page);

        /**
         * Heat values are strings named key here, whereas ContentActivityContract names them
         * heatValue.
         */
        void hotValueSubmit(String key);
        void hotValueEnterSubmit(String key);
        void attentionSubmit(TextView view, String action, int scenicId);
    }

    interface View extends BaseView<Presenter> {

        void showData(List<ScenicInfo> result);

        void showProgress();

        void hideProgress();

        boolean isActive();

        void showLoadMoreData(List<ScenicInfo> result);

        Context getMoreScenicContext();

        int getScenicTag();

        double getLongitude();

        double getLatitude();

        /**
         * Same TextView and int pair as ContentActivityContract's scenicAttentionState.
         */
        void scenicAttentionState(TextView view, int option);

        void showUserId(String userId);

        void showMessage(String message);
    }
}
