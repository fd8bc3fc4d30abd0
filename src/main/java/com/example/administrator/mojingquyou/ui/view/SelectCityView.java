/*
 * Shows hot cities and history cities as tappable labels in two flow layouts, filled by the
 * presenter through showData and showHistoryData. Tapping any label sets RESULT_OK with the city
 * name under the "city" extra and closes the activity. The back button closes it without setting a
 * result. On detach the view drops its context and ButterKnife bindings, so methods that use
 * mContext must not run after that.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.presenter.contract.SelectCityContract;
import com.example.administrator.mojingquyou.ui.activity.SelectCityActivity;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.widget.FlowLayout;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 功能：选择城市View
 */
public class SelectCityView extends RootView<SelectCityContract.Presenter> implements SelectCityContract.View, View.OnClickListener {

    /**
     * Holds the labels passed to showData.
     */
    @BindView(R.id.fl_activity_select_hot_city)
    FlowLayout flowLayout;
    /**
     * Holds the labels passed to showHistoryData.
     */
    @BindView(R.id.fl_activity_select_history_city)
    FlowLayout historyFlowLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    public SelectCityView(Context context) {
        super(context);
    }

    public SelectCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_select_city_view, this);
    }

    @Override
    protected void initView() {
        etSearch.setHint(StringUtils.getString(mContext,R.string.citySearchHint));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(SelectCityContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mContext,error);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getSelectCityContext() {
        return mContext;
    }

    @Override
    public void showData(List<String> datas) {
        showCityData(datas, flowLayout);
    }

    /**
     * Shared by both lists; labels are appended, so calling it twice on one layout adds the cities
     * again.
     */
    private void showCityData(List<String> datas,FlowLayout flowLayout){
        int size = datas.size();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) layoutInflater.inflate(R.layout.item_search_flow_label, flowLayout, false);
            // Final so each label's listener returns its own city string.
            final String s = datas.get(i);
            tv.setText(s);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SelectCityActivity) mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("city", s));
                    backPage();
                }
            });
            flowLayout.addView(tv);
        }
    }

    @Override
    public void showHistoryData(List<String> datas) {
        showCityData(datas,historyFlowLayout );
    }

    @Override
    public void showMessage() {

    }

    @Override
    public void backPage() {
        ((SelectCityActivity) mContext).finish();
        ((SelectCityActivity)mContext).overridePendingTransition(R.anim.enter_in_inactive,R.anim.exit_out_active);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the reference so the detached view no longer holds the activity; the null check
        // keeps a second detach harmless.
        if (mContext != null) {//释放对Context的引用
            mContext = null;
        }
        // Unbinding releases the ButterKnife view references; setting the field to null stops a
        // repeated detach from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_activity_back})
    @Override
    public void onClick(View v) {
        // Only the back button is bound, so any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_activity_back:
                backPage();
                break;
        }
    }
}
