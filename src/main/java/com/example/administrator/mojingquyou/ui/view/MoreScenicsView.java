/*
 * Shows a paged, filterable list of scenic spots inside the host activity and passes user actions
 * to a MoreScenicsContract.Presenter. initView reads the user's coordinates and a tag from the
 * launching intent, then sets up the filter header and the list. The presenter calls back with
 * showData for a first page and showLoadMoreData for each later one. Paging state lives in
 * startIndex and endIndex, which onLoadmore advances and a sort choice resets, while tag carries
 * the chosen sort to the presenter through getScenicTag. Item taps open the detail screen with the
 * spot's map bounds, and follow taps reach the presenter unless userId is "0", in which case a
 * login dialog appears.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;
import com.example.administrator.mojingquyou.presenter.contract.MoreScenicsContract;
import com.example.administrator.mojingquyou.ui.activity.MoreScenicsActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.adapter.MoreScenicsAdapter;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.springutil.IconFooter;
import com.example.administrator.mojingquyou.utils.springutil.IconHeader;
import com.example.administrator.mojingquyou.widget.SpringView;
import com.example.administrator.mojingquyou.widget.TypeSelectLayout;
import com.google.common.base.Preconditions;

import customview.ConfirmDialog;

import feature.Callback;

import java.util.ArrayList;
import java.util.List;

public class MoreScenicsView extends RootView<MoreScenicsContract.Presenter> implements MoreScenicsContract.View, View.OnClickListener, MoreScenicsAdapter.OnItemClickListener,
									MoreScenicsAdapter.OnAttentionClick,SpringView.OnFreshListener,TypeSelectLayout.OnTypeItemClickListener,TypeSelectLayout.
									OnSelectItemClickListener{

	@BindView(R.id.sv_more)
	SpringView springView;

	@BindView(R.id.rv_activity_more)
	RecyclerView recyclerView;

	@BindView(R.id.type_select_layout_id)
	TypeSelectLayout typeSelectLayout;

	@BindView(R.id.iv_progress_bar)
	ImageView ivProgressBar;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	private MoreScenicsAdapter adapter;

	/**
	 * Set by the presenter through showUserId. attentionClick treats the value "0" as not logged
	 * in, and jumpScenicMap passes it on to the detail screen.
	 */
	private String userId;

	/**
	 * Sort key the presenter reads through getScenicTag. It starts as the intent's "tag" extra, or
	 * 0 if that extra is absent, and becomes 1, 2 or 3 when a sort option is picked.
	 */
	private int tag;

	private Double longitudeD;

	private Double latitudeD;

	/**
	 * One list reused for every option panel: typeItemClick clears and refills it before handing
	 * it to typeSelectLayout.
	 */
	private List<String> typeListDatas;

	private String[] listDatas;

	/**
	 * Paging window sent to the presenter, starting at 1 and 10. onLoadmore moves both bounds and
	 * selectItemClick puts them back.
	 */
	private int startIndex=1;

	private int endIndex=10;

	//刷新加载的动画图片数组
	private int[] refreshAnimSrcs = {
			R.mipmap.ptr_1,R.mipmap.ptr_2,R.mipmap.ptr_3,R.mipmap.
			ptr_4,R.mipmap.ptr_5};

	/**
	 * Frame animation taken from ivProgressBar's background in showProgress and stopped again by
	 * hideProgress.
	 */
	private AnimationDrawable animationDrawable;

	public MoreScenicsView(Context context) {
		super(context);
	}

	public MoreScenicsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MoreScenicsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void getLayout() {
		inflate(mContext, R.layout.activity_more_scenics_view,this);
	}


	@Override
	protected void initView() {
		initData();
		initTypeData();
		initRecycler();
	}

	/**
	 * Child index 2 of typeSelectLayout is the option panel. It starts hidden and only
	 * typeItemClick shows it. The three labels added here are the same three strings the switch in
	 * typeItemClick matches.
	 */
	private void initTypeData() {
//		设置没有第三个筛选条目
		typeSelectLayout.getChildAt(2).setVisibility(GONE);

		List<String> datas=new ArrayList<>();

		String[] startDatas={"类型","排序","范围"};

		for (String startData : startDatas) {
			datas.add(startData);
		}

		typeListDatas = new ArrayList<>();

		typeSelectLayout.setTypeData(datas);
	}

	private void initRecycler() {
		//设置固定大小
		recyclerView.setHasFixedSize(true);
		//设置item加载默认动画
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		//创建线性布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
		//给recyclerView设置布局管理器
		recyclerView.setLayoutManager(linearLayoutManager);
		springView.setType(SpringView.Type.FOLLOW);
	}

	private void initData() {
		tvTitle.setText(StringUtils.getString(mContext,R.string.more));

		// Requires the view to be hosted directly by an AppCompatActivity, or the cast fails.
		// Missing extras fall back to the fixed defaults below, so latitudeD and longitudeD hold
		// values once this has run.
		Intent intent=((AppCompatActivity)mContext).getIntent();
//		纬度
		latitudeD=intent.getDoubleExtra("latitude",3.0238173E07);
//		经度
		longitudeD = intent.getDoubleExtra("longitude", 1.20247012E08);

		tag=intent.getIntExtra("tag",0);

	}

	@Override
	protected void initEvent() {
		//刷新监听
		springView.setListener(this);
		//设置头布局
		springView.setHeader(new IconHeader(mContext,null,refreshAnimSrcs));
		//设置尾布局
		springView.setFooter(new IconFooter(mContext,refreshAnimSrcs));
		//设置条目点击事件
		typeSelectLayout.setOnTypeItemClickListener(this);
		//设置筛选选择点击事件
		typeSelectLayout.setOnSelectItemClickListener(this);
		//给recycler设置监听事件
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Any drag or fling closes the option panel, so it does not stay open over a
				// moving list.
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					typeSelectLayout.getChildAt(2).setVisibility(GONE);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

		});
	}

	@Override
	public void setPresenter(MoreScenicsContract.Presenter presenter) {
		// A null presenter fails here at once with a NullPointerException instead of at its first
		// use.
		this.mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showError(String errorMsg) {
		showMessage(errorMsg);
		// a failed load-more closes the footer it opened
		springView.onFinishFreshAndLoad();
	}

	@Override
	public boolean isActive() {
		return mActive;
	}

	@Override
	public Context getMoreScenicContext() {
		return mContext;
	}

	@Override
	public void showMessage(String message) {
		ToastUtil.showToast(mContext,message);
	}

	/**
	 * Builds a new adapter for every first page, so a new sort replaces the whole list rather than
	 * adding to it. The item and follow listeners must be attached again to each new adapter.
	 */
	@Override
	public void showData(List<ScenicInfo> data) {
		//设置adapter
        adapter = new MoreScenicsAdapter(mContext,data);
		//给recyclerView设置adapter
		recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
		adapter.setOnAttentionClick(this);
		hideProgress();
	}

	@Override
	public double getLongitude() {
		// Unboxes the Double set in initData, so it is only valid after initView has run.
		// getLatitude works the same way.
		return longitudeD;
	}

	@Override
	public double getLatitude() {
		return latitudeD;
	}

	@Override
	public void showLoadMoreData(List<ScenicInfo> moreData) {
		// Uses the adapter that showData created, so a first page must already be shown before
		// load-more results arrive. Closing the footer ends the load-more gesture.
		adapter.setLoadMoreData(moreData);

		springView.onFinishFreshAndLoad();
	}

	@Override
	public void scenicAttentionState(TextView textView, int attentionState) {
		// The TextView is the one attentionClick passed to the presenter. 0 means no longer
		// followed and 1 means followed. Any other state leaves the text as it is and shows no
		// toast.
		switch (attentionState)
		{
//			取消关注
			case 0:
				textView.setText(StringUtils.getString(mContext,R.string.without_attention));
				textView.setTextColor(mContext.getResources().getColor(R.color.white));
				showMessage(StringUtils.getString(mContext,R.string.attentionCancel));
				break;
//			关注成功
			case 1:
				textView.setText(StringUtils.getString(mContext,R.string.attention));
				textView.setTextColor(mContext.getResources().getColor(R.color.orange));
				showMessage(StringUtils.getString(mContext,R.string.attentionSuccess));
				break;

		}
	}

	/**
	 * The cast requires ivProgressBar's background to be an AnimationDrawable.
	 */
	@Override
	public void showProgress() {
		ivProgressBar.setVisibility(VISIBLE);
		//以动画的效果读取图片
		animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
		animationDrawable.start();
	}

	@Override
	public void hideProgress() {
		// Relies on showProgress having already set animationDrawable.
		if (animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		ivProgressBar.setVisibility(GONE);
	}

	@Override
	public void showUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int getScenicTag() {
		return tag;
	}

	@OnClick({R.id.tv_activity_back})
	@Override
	public void onClick(View v) {
		// Only the back text is bound to this method. overridePendingTransition is called right
		// after finish so that the closing screen uses these animations.
		switch (v.getId()){
			case R.id.tv_activity_back:
				((MoreScenicsActivity)mContext).finish();
				((MoreScenicsActivity)mContext).overridePendingTransition(R.anim.enter_in_inactive,R.anim.exit_out_active);
				break;
		}
	}

	/**
	 * 点击景点
	 * @param datas
	 * @param position
	 */
	@Override
	public void itemClick(List<ScenicInfo> datas, int position) {
		// Reports the tap to the presenter as a popularity hit before leaving for the detail
		// screen.
		String scenic_id=datas.get(position).getScenic().getScenic_id();
		//景区热力值提交
		mPresenter.hotValueSubmit(scenic_id);
		//景区详情页跳转
		jumpScenicMap(datas, position);
	}

	/**
	 * 景区跳转
	 * @param datas
	 * @param position
	 */
	private void jumpScenicMap(List<ScenicInfo> datas, int position) {
		// Passes the spot's id, name and map level, plus the top-left and bottom-right corners of
		// its area, so the detail screen can frame the spot on its map.
		Intent intent= new Intent(mContext,ScenicDetailActivity.class);

		ScenicInfo scenicInfo=datas.get(position);
		//获得景区map的级别
		int inferScenicFocal=scenicInfo.getInferScenicFocal();

		ScenicMainList scenic=scenicInfo.getScenic();
		String scenicId=scenic.getScenic_id();

		String scenic_name=scenic.getScenic_name();
		//景区左上角经度
		double scenic_left_top_longitude=scenic.getScenic_left_top_longitude();
		//景区左上角纬度
		double scenic_left_top_latitude = scenic.getScenic_left_top_latitude();
		//景区右下角经度
		double scenic_right_bottom_longitude = scenic.getScenic_right_bottom_longitude();
		//景区右下角纬度
		double scenic_right_bottom_latitude = scenic.getScenic_right_bottom_latitude();

		//用户id
		intent.putExtra("userId",userId);
		intent.putExtra("scenicName",scenic_name);
		intent.putExtra("scenicId",scenicId);
//		map级别
		intent.putExtra("inferScenicFocal",inferScenicFocal);
		intent.putExtra("scenic_left_top_longitude",scenic_left_top_longitude);
		intent.putExtra("scenic_left_top_latitude",scenic_left_top_latitude);
		intent.putExtra("scenic_right_bottom_longitude",scenic_right_bottom_longitude);
		intent.putExtra("scenic_right_bottom_latitude",scenic_right_bottom_latitude);

		mContext.startActivity(intent);

		((MoreScenicsActivity)mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
	}

	/**
	 * 点击关注
	 * @param attention
	 * @param scenic_id
	 * @param inferScenicFocal
	 */
	@Override
	public void attentionClick(TextView attention,String scenic_id,int inferScenicFocal) {
		// Only the exact string "0" opens the login dialog. A userId still null because showUserId
		// has not run is not equal to "0", so it goes to the presenter.
		if (!"0".equals(userId)){
			mPresenter.attentionSubmit(attention,scenic_id,inferScenicFocal);
		}else {
			showLogin();
		}
	}

	/**
	 * 登录弹出框
	 */
	private void showLogin() {
		ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new Callback() {
			@Override
			public void callback(int position) {
				switch (position)
				{
					default:
						return;
				}
			}
		});

		//设置文本内容
		confirmDialog.setContent(StringUtils.getString(mContext,R.string.whetherLogin));
		//设置点击物理返回键不消失
		confirmDialog.setCancelable(false);
		//显示弹出窗
		confirmDialog.show();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//刷新完成回调
				springView.onFinishFreshAndLoad();
			}
		},2000);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadmore() {
		// Both bounds move before the request. After the first page the presenter is asked for 11
		// to 20, and the next time for 21 to 30.
		startIndex+=10;
		endIndex+=10;
		mPresenter.getLoadMoreData(startIndex,endIndex);
	}

	/**
	 * 选择类型的item点击事件
	 * @param type
	 */
	@Override
	public void typeItemClick(String type) {
		//显示第三个选择条件
		typeSelectLayout.getChildAt(2).setVisibility(VISIBLE);
//		清空数据
		typeListDatas.clear();
		// The options for each header entry are fixed here. The text of the option the user picks
		// later reaches selectItemClick, which reacts only to the three sort options.
		switch (type)
		{
			//选择类型
			case "类型":
				listDatas=new String[]{"全部","推荐","美丽乡村","特色小镇","博物馆","城市公园","庙宇"};
				break;
			case "排序":
				listDatas=new String[]{"距离最近","人气最高","评分最高"};
				break;
			case "范围":
				listDatas=new String[]{"杭州市","宁波市","温州市","台州市","嘉兴市","湖州市","绍兴市",
				"丽水市","金华市","衢州市","舟山市"};
				break;

		}
		for (String listData : listDatas) {
			typeListDatas.add(listData);
		}
		//添加数据
		typeSelectLayout.setTypeListData(typeListDatas);
	}

	/**
	 * 景区筛选选择的item点击事件
	 * @param type
	 */
	@Override
	public void selectItemClick(String type) {
		// Only the sort options reload data, with tag 1 to 3 and the first page 1 to 10, from which
		// load-more goes on. Type and range options just close the panel.
		switch (type)
		{
			case "距离最近":
				tag=1;
				// Each assignment expression resets the field and passes its new value in one
				// step, so the next load-more asks for 11 to 20.
				mPresenter.getData(startIndex=1,endIndex=10);
				break;
			case "人气最高":
				tag=2;
				mPresenter.getData(startIndex=1,endIndex=10);
				break;
			case "评分最高":
				tag=3;
				mPresenter.getData(startIndex=1,endIndex=10);
				break;
		}
		//让条目消失
		typeSelectLayout.getChildAt(2).setVisibility(GONE);
	}
}
