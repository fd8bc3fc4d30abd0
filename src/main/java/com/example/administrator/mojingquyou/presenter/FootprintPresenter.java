package com.example.administrator.mojingquyou.presenter;

import android.content.Context;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FootprintContract;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

/**
 * 用户足迹: the daily map page of the server draws the visit track and hands the visits back to
 * FootprintView through its JavaScript interface, so the presenter only supplies the page URL.
 */
public class FootprintPresenter extends RxPresenter implements FootprintContract.Presenter {

    FootprintContract.View mView;
    private final Context footprintContext;

    public FootprintPresenter(FootprintContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        footprintContext = mView.getFootprintContext();
        getData();
    }

    @Override
    public void getData() {
        if (!NetWorkUtil.isNetWorkAvailable(footprintContext)) {
            mView.showError(StringUtils.getString(footprintContext, R.string.no_network));
            return;
        }
        mView.showProgress();
        mView.showData(RetrofitHelper.url + RetrofitHelper.footprintUrl);
    }
}
