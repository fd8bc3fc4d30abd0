/*
 * Runs the scenic-spot search screen: a text field, a flow of hot-scenic labels, a result list and
 * a no-result message, with one of the three panels shown at a time. Typing non-empty text or
 * tapping the search button calls search(), which passes control to the presenter. Through
 * SearchContract.View the presenter can read the trimmed input and call back with hot labels,
 * results, a failure message or progress. Tapping a hot label or a result row leads to
 * jumpScenicMap, which opens the scenic detail screen with the spot's data and the userId taken
 * from the launching intent.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;
import com.example.administrator.mojingquyou.presenter.contract.SearchContract;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.activity.SearchActivity;
import com.example.administrator.mojingquyou.ui.adapter.SearchResultAdapter;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.widget.FlowLayout;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 功能：搜索景点View
 */
public class SearchView extends RootView<SearchContract.Presenter> implements SearchContract.View, View.OnClickListener, SearchResultAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_search)
    FlowLayout flowLayout;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_search_fail_result)
    TextView tvSearchFailResult;
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.rl_hot_scenic)
    RelativeLayout rlHotScenic;
    @BindView(R.id.rl_network)
    RelativeLayout rlNetwork;

    /**
     * Taken from the progress image's background in showProgress; hideProgress reads it with no
     * null check, so showProgress has to have run before hideProgress is called.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Read once in initView from the host activity's "userId" extra and copied into every
     * detail-screen intent; it stays null when that extra is absent.
     */
    private String userId;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        // The layout is inflated with this view as its parent, so the bound widgets sit directly
        // inside SearchView.
        inflate(mContext, R.layout.activity_search_view, this);
    }

    @Override
    protected void initView() {
        etSearch.setHint(StringUtils.getString(mContext, R.string.hint_input_scenic_name));
        initRecyclerView();
        // The context must be a SearchActivity, or this cast throws ClassCastException.
        userId = ((SearchActivity)mContext).getIntent().getStringExtra("userId");
        // Network state is checked only once, here, so the no-network banner keeps its first state
        // if connectivity changes later.
        if (NetWorkUtil.isNetWorkAvailable(mContext)) {
            rlNetwork.setVisibility(View.GONE);
        } else {
            rlNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item增加、移除动画
        // The list's own size does not depend on how many rows it has, so a content change does
        // not make the list lay itself out again.
        recyclerView.setHasFixedSize(true);// RecyclerView自身大小不随内容变化
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));// 设置分割线
        // 创建纵向的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself instead of s, and trims it, so input of only spaces
                // counts as empty and shows the hot panel again.
                String trim = etSearch.getText().toString().trim();
                if ("".equals(trim) || trim == null) {
                    rlHotScenic.setVisibility(View.VISIBLE);
                    tvSearchFailResult.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    // A search starts on every change that leaves non-empty text, so typing "abc"
                    // sends three searches, one per character.
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // A null presenter throws NullPointerException here, not later at the first search.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getSearchContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void backPage() {
        ((SearchActivity) mContext).finish();
        ((SearchActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive,R.anim.exit_out_active);
    }

    @Override
    public String getSearchInput() {
        return etSearch.getText().toString().trim();
    }

    @Override
    public void setHotScenic(List<ScenicInfo> scenics) {
        // Labels are appended to whatever the flow layout already holds, so a second call with the
        // same list shows each name twice.
        int size = scenics.size();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) layoutInflater.inflate(R.layout.item_search_flow_label, flowLayout, false);
            // Declared final so the click listener below can capture this entry and pass it to
            // jumpScenicMap.
            final ScenicInfo scenicInfo = scenics.get(i);
            ScenicMainList scenic = scenicInfo.getScenic();
            String scenic_name = scenic.getScenic_name();
            tv.setText(scenic_name);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpScenicMap(scenicInfo);
                }
            });
            flowLayout.addView(tv);
        }
    }

    @Override
    public void showSearchSuccessResult(List<ScenicInfo> datas) {
        rlHotScenic.setVisibility(View.GONE);
        tvSearchFailResult.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Each result set gets a new adapter that replaces the previous one, and the click
        // listener is attached to that new adapter.
        SearchResultAdapter adapter = new SearchResultAdapter(mContext, datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showSearchFailResult() {
        rlHotScenic.setVisibility(View.GONE);
        tvSearchFailResult.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        String searchInput = getSearchInput();
        // The searchFailResult string resource is a format string; the current trimmed input fills
        // its placeholder.
        tvSearchFailResult.setText(mContext.getResources().getString(R.string.searchFailResult, searchInput));
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(View.VISIBLE);
        // The progress image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Stops only a running animation, then hides the image either way.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(View.GONE);
    }

    /**
     * ButterKnife sends clicks on back, search and delete to this method, which picks the action
     * by view id.
     */
    @OnClick({R.id.tv_activity_back, R.id.tv_search, R.id.iv_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:
                backPage();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged with empty input, which brings back the
                // hot panel and hides this delete icon.
                etSearch.setText("");
                break;
        }
    }

    private void search(){
        // The presenter gets no arguments; it can read the query through getSearchInput.
        mPresenter.searchSubmit();
    }

    /**
     * Sends the spot's id, name, focal value and the longitude and latitude of its top-left and
     * bottom-right corners as extras, with the stored userId.
     */
    private void jumpScenicMap(ScenicInfo data) {
        Intent intent = new Intent(mContext, ScenicDetailActivity.class);
        ScenicMainList scenic = data.getScenic();
        int inferScenicFocal = data.getInferScenicFocal();
        String scenicId = scenic.getScenic_id();
        String scenic_name = scenic.getScenic_name();
        double scenic_left_top_longitude = scenic.getScenic_left_top_longitude();
        double scenic_left_top_latitude = scenic.getScenic_left_top_latitude();
        double scenic_right_bottom_longitude = scenic.getScenic_right_bottom_longitude();
        double scenic_right_bottom_latitude = scenic.getScenic_right_bottom_latitude();
        intent.putExtra("userId", userId);
        intent.putExtra("scenicName", scenic_name);
        intent.putExtra("scenicId", scenicId);
        intent.putExtra("inferScenicFocal", inferScenicFocal);
        intent.putExtra("scenic_left_top_longitude", scenic_left_top_longitude);
        intent.putExtra("scenic_left_top_latitude", scenic_left_top_latitude);
        intent.putExtra("scenic_right_bottom_longitude", scenic_right_bottom_longitude);
        intent.putExtra("scenic_right_bottom_latitude", scenic_right_bottom_latitude);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
    }

    @Override
    public void itemClickListener(View view, List<ScenicInfo> datas, int position) {
        // The position comes from the adapter and indexes the same list it was built with.
        ScenicInfo scenicInfo = datas.get(position);
        jumpScenicMap(scenicInfo);
    }
}
