/*
 * Shows the user's followed scenic spots in a vertical RecyclerView and opens a scenic detail
 * screen when an item is tapped. On setup it sets the title, reads userId from the hosting
 * ScenicAttentionActivity's intent and configures the list. The presenter supplies data through
 * showData. Each call builds a new MyAttentionRecyclerAdapter with this view as item listener. An
 * item tap sends the spot's id, name, corner coordinates and the stored userId to
 * ScenicDetailActivity, and the back control finishes the activity with a transition.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionData;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionList;
import com.example.administrator.mojingquyou.presenter.contract.ScenicAttentionContract;
import com.example.administrator.mojingquyou.ui.activity.ScenicAttentionActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.adapter.MyAttentionRecyclerAdapter;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.common.base.Preconditions;

import java.util.List;

public class ScenicAttentionView extends RootView<ScenicAttentionContract.Presenter> implements ScenicAttentionContract.View
        , View.OnClickListener, MyAttentionRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.rv_activity_my_attention)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the launching intent in initData and passed on unchanged to each detail screen
     * opened from the list.
     */
    private String userId;

    public ScenicAttentionView(Context context) {
        super(context);
    }

    public ScenicAttentionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScenicAttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_scenic_attention_view, this);
    }

    @Override
    protected void initView() {
        // initData runs before initRecycler, so userId is set before any item can be clicked.
        initData();
        initRecycler();
    }

    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.myAttention));
        // mContext must be a ScenicAttentionActivity here; userId is null if the intent has no
        // "userId" extra.
        Intent intent = ((ScenicAttentionActivity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, which
        // lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider uses the same vertical orientation as the layout manager, so lines are drawn
        // between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, OrientationHelper.VERTICAL));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void setPresenter(ScenicAttentionContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getScenicAttentionContext() {
        return mContext;
    }

    @Override
    public void showData(List<ScenicMyAttentionList> focalList) {
        // Each call replaces the adapter with a new one over the given list, so the previous list
        // and its listener are dropped.
        MyAttentionRecyclerAdapter adapter = new MyAttentionRecyclerAdapter(mContext, focalList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        // Messages and errors both end up as the same toast.
        showError(message);
    }

    @Override
    public void back() {
        ((ScenicAttentionActivity) mContext).finish();
        ((ScenicAttentionActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping mContext and unbinding on detach releases the activity and the bound views;
        // nulling unbinder keeps a later detach from calling unbind twice.
        super.onDetachedFromWindow();
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @OnClick({R.id.tv_activity_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:
                back();

                break;
        }
    }

    @Override
    public void itemClickListener(View view, List<ScenicMyAttentionList> datas, int position) {
        Intent intent = new Intent(mContext, ScenicDetailActivity.class);
        // position indexes into the list that the adapter passes in, so it must be within datas'
        // bounds.
        ScenicMyAttentionList scenicMyAttentionList = datas.get(position);
        // The detail screen needs the spot's bounding box, taken as the left-top and right-bottom
        // longitude and latitude pairs.
        ScenicMyAttentionData scenic = scenicMyAttentionList.getScenic();
        String scenicId = scenic.getScenic_id();
        String scenic_name = scenic.getScenic_name();
        double scenic_left_top_longitude = scenic.getScenic_left_top_longitude();
        double scenic_left_top_latitude = scenic.getScenic_left_top_latitude();
        double scenic_right_bottom_longitude = scenic.getScenic_right_bottom_longitude();
        double scenic_right_bottom_latitude = scenic.getScenic_right_bottom_latitude();
        intent.putExtra("userId", userId);
        intent.putExtra("scenicName", scenic_name);
        intent.putExtra("scenicId", scenicId);
        // A constant 1 is sent under "inferScenicFocal" for every item opened from this list.
        intent.putExtra("inferScenicFocal", 1);
        intent.putExtra("scenic_left_top_longitude", scenic_left_top_longitude);
        intent.putExtra("scenic_left_top_latitude", scenic_left_top_latitude);
        intent.putExtra("scenic_right_bottom_longitude", scenic_right_bottom_longitude);
        intent.putExtra("scenic_right_bottom_latitude", scenic_right_bottom_latitude);
        // The transition is applied right after startActivity; the cast assumes the host is an
        // AppCompatActivity.
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);

    }
}
