/*
 * Shows a four-page intro pager with a row of dot indicators, and a button on the last page moves
 * on to ContentActivity. initView inflates the pages with the host NavigationActivity's inflater
 * and gives them to a PagerAdapter that returns those same view objects. It then builds one dot
 * per page. initEvent later hooks up the page listener and the button, and the button only exists
 * once setViewPager has run. onPageSelected keeps exactly one dot focused.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.presenter.contract.NavigationContract;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends RootView<NavigationContract.Presenter> implements NavigationContract.View, ViewPager.OnPageChangeListener, View.OnClickListener{

	@BindView(R.id.navigation_vp)
	ViewPager viewPager;

	@BindView(R.id.viewPoints)
	LinearLayout linearLayout;

	private Button btnNavigationExperience;

	/**
	 * One dot per entry of vList, in page order, created in addPoints.
	 */
	private ImageView[] pointImgViews;

	private List<View> vList;

	public NavigationView(Context context) {
		super(context);
	}

	public NavigationView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void getLayout() {
		inflate(mContext, R.layout.activity_navigation_view,this);
	}

	@Override
	protected void initView() {
		// setViewPager must run first, because addPoints sizes the dot array from vList.
		setViewPager();
		addPoints();
	}

	/**
	 * All dots share one LayoutParams of 10 dp square, and the padding of 5 is in pixels on the
	 * left and right. Only dot 0 starts focused, to match the pager's starting page 0.
	 */
	private void addPoints() {
//       小圆点个数
		pointImgViews = new ImageView[vList.size()];
//		布局参数
		ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
//		设置宽高
		layoutParams.width= ScreenUtil.dip2px(mContext, 10f);
		layoutParams.height=ScreenUtil.dip2px(mContext, 10f);

		for (int i = 0; i < pointImgViews.length; i++) {
//			实例化小圆点
			ImageView pointImageView = new ImageView(mContext);
//			设置布局参数
			pointImageView.setLayoutParams(layoutParams);
//			设置间距
			pointImageView.setPadding(5,0,5,0);
//			给小圆点数组赋值
			pointImgViews[i] = pointImageView;
//			  设置页面跳转的初始选中状态
			if (i == 0){
				pointImgViews[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_focused));
			}else
				pointImgViews[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_unfocused));

			linearLayout.addView(pointImgViews[i]);
		}
	}

	/**
	 * The cast requires the host to be a NavigationActivity.
	 */
	private void setViewPager() {
//		实例化集合
		vList = new ArrayList<>();
//		获取渲染器
		 LayoutInflater inflater = ((NavigationActivity)mContext).getLayoutInflater();
//		填充实例化得到的对象
		View view_1 = inflater.inflate(R.layout.navigation_page1,null);
		View view_2 = inflater.inflate(R.layout.navigation_page2,null);
		View view_3 = inflater.inflate(R.layout.navigation_page3,null);
		View view_4 = inflater.inflate(R.layout.navigation_page4,null);

		// Looked up inside page four before the page is attached anywhere, so initEvent can reach
		// the button.
		btnNavigationExperience = ButterKnife.findById(view_4, R.id.btn_navigation_experience);
//		向集合中添加布局数据
		vList.add(view_1);
		vList.add(view_2);
		vList.add(view_3);
		vList.add(view_4);
//		实例化适配器
		PagerAdapter pagerAdapter=new PagerAdapter() {
			@Override
			public int getCount() {
				return vList.size();
			}

//			初始化ViewPager页面组
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once and reused. The view itself is returned as the key, and
				// isViewFromObject matches that key by identity.
				container.addView(vList.get(position));
				return vList.get(position);
			}

//			销毁过期页面
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(vList.get(position));
			}

//			判断页面是否来源指定对象
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
//		给viewPager设置适配器
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initEvent() {
		viewPager.addOnPageChangeListener(this);
		// Depends on setViewPager having set btnNavigationExperience during initView.
		btnNavigationExperience.setOnClickListener(this);
	}

	@Override
	public void setPresenter(NavigationContract.Presenter presenter) {
		this.mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showError(String errorMsg) {
		ToastUtil.showToast(mContext,errorMsg);
	}

	@Override
	public boolean isActive() {
		return mActive;
	}

	@Override
	public Context getNavigationContext() {
		return mContext;
	}

	@Override
	public void showData() {

	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the context and releases the ButterKnife bindings when the view leaves the window.
		// The unbinder is set to null so that a later detach does not unbind twice.
		super.onDetachedFromWindow();
//		释放上下文
		if (mContext != null){
			mContext=null;
		}
//		解除ButterKnife绑定
		if (unbinder != null){
			unbinder.unbind();
			unbinder=null;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Clears every dot and then focuses the selected one. For example, with four dots and position
	 * 2, all four are set unfocused and then dot 2 is set focused.
	 */
	@Override
	public void onPageSelected(int position) {
//		遍历引导页小圆点组,获取当前选中的view
		for (int i= 0;i<pointImgViews.length;i++){
//			先给每个view添加处于未被选中状态的图片
			pointImgViews[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_unfocused));
//			被选中的view添加处于选中状态的图片
			if (position ==  i){
				pointImgViews[position].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_focused));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// fade_in and fade_out replace the default transition for the jump to ContentActivity.
		JumpUtil.jump(mContext, ContentActivity.class);
		((NavigationActivity)(mContext)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
