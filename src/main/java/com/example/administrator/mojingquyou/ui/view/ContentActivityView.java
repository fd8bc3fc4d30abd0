/*
 * Drives the home screen: it reads the starting position and city from the hosting activity's
 * intent, shows the presenter's scenic lists in a RecyclerView, and sends taps on items, follow
 * buttons and "more" links to other screens. The presenter is handed in through setPresenter,
 * which at once starts a version check; the presenter then calls back into getVersionInfo,
 * showData, scenicAttentionState and the progress methods. In showData the scaled position is
 * tested against each scenic area's bounding box, and a hit opens the enter-map dialog and
 * switches on the floating map button. EventBus events for login, logout, city choice and location
 * state change the shared userId and locationEnabled fields that later clicks read.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.model.event.ActivityResultEvent;
import com.example.administrator.mojingquyou.model.event.LocationEnabledEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.LoginQuitEvent;
import com.example.administrator.mojingquyou.model.holder.DataModelOne;
import com.example.administrator.mojingquyou.model.holder.DataModelTwo;
import com.example.administrator.mojingquyou.presenter.contract.ContentActivityContract;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MapNearPointActivity;
import com.example.administrator.mojingquyou.ui.activity.MoreScenicsActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.activity.SearchActivity;
import com.example.administrator.mojingquyou.ui.activity.SelectCityActivity;
import com.example.administrator.mojingquyou.ui.adapter.ContentMultiRecyclerAdapter;
import com.example.administrator.mojingquyou.ui.fragment.ScrollFragment;
import com.example.administrator.mojingquyou.utils.Constant;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.VersionCodeAndName;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.springutil.IconHeader;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.example.administrator.mojingquyou.widget.SpringView;
import com.example.administrator.mojingquyou.zxing.activity.CaptureActivity;
import com.google.common.base.Preconditions;

import customview.ConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import feature.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 首页主界面
 */

public class ContentActivityView extends RootView<ContentActivityContract.Presenter> implements ContentActivityContract.View,
        View.OnClickListener, ContentMultiRecyclerAdapter.OnItemClickListener,
        ContentMultiRecyclerAdapter.OnTypeItemClick, ContentMultiRecyclerAdapter.OnAttentionClick,
        ContentMultiRecyclerAdapter.OnMoreScenic, SpringView.OnFreshListener {
    /**
     * Created in initData and used by both popup builders, which is why initData must run before
     * them.
     */
    private LayoutInflater layoutInflater;
    private AnimationDrawable animationDrawableBar;//进度条动画
    /**
     * Hold the start position multiplied by 1,000,000, not raw degrees; the area test, the getters
     * and the "more scenics" extras all use this scaled form.
     */
    private Double latitudeD, longitudeD;//经纬度值
    private String city;//定位城市
    private String userId;//用户Id
    private String versionName;
    private boolean locationEnabled;//定位isLocationEnabled
    /**
     * Intent flag; together with locationEnabled it decides whether the nearby and "more" screens
     * open or the GPS settings are shown instead.
     */
    private boolean locationType;//是否可以定位
    private CheckPermission checkPermission;//初始化相机权限
    private int localVersionCode = 0;
    /**
     * Index into scenicInfos of the area the user is inside, set by showData and read when the
     * enter-map dialog or the map button is tapped.
     */
    private int position;//所在景区在列表中的位置
    private List<ScenicInfo> scenicInfos = new ArrayList<>();//景区列表
    /**
     * Each popup view is inflated once and re-attached to its dialog on every show.
     */
    private View versionUpdateView, mapEnterView;//版本更新和进入景区弹出框布局
    private Dialog versionUpdateDialog, mapEnterDialog;//应用程序内部的dialog显示框
    private TextView tvMapScenicTitle, tvMapScenicNotEnter, tvMapScenicEnter, tvVersionContent, tvVersionUpdate, tvVersionNotUpdate;//弹出框中的文本
    /**
     * Shared by both dialogs so they have the same width.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private ContentMultiRecyclerAdapter adapter;
    /**
     * Set to 1 once showData finds the user inside an area; only then does the scroll listener
     * show and hide the map button.
     */
    private int interMapFlag = 0;//进入景区地图标志

    @BindView(R.id.iv_inter_map)
    ImageView ivInterMap;
    @BindView(R.id.rl_network)
    RelativeLayout rlNetwork;
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.tv_content_location)
    TextView tvContentLocation;
    @BindView(R.id.rv_fragment_content)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view_content)
    SpringView springView;

    //刷新内部弹球动画
    private int[] refreshAnimSrcs = new int[]{R.mipmap.ptr_1, R.mipmap.ptr_2, R.mipmap.ptr_3, R.mipmap.ptr_4, R.mipmap.ptr_5,};

    public ContentActivityView(Context context) {
        super(context);
    }

    public ContentActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_content_view, this);
    }

    /**
     * Called by RootView; the order matters because initData creates layoutInflater and
     * layoutParams, which the two popup builders use.
     */
    @Override
    protected void initView() {
        //初始化数据
        initData();
        //初始化RecyclerView
        initRecycler();
        //初始化ScrollFragment
        initFragment();

        //初始化版本更新弹出框
        initVersionUpdatePopup();
        //初始化进入景区弹出框
        initEnterScenicMapPopup();
    }

    /**
     * Sets up a vertical list; the adapter is attached later in showData, when data arrives.
     */
    private void initRecycler() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //给RecyclerView设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Before an area has been matched the button keeps whatever visibility it has;
                // after a match it is shown only while the list is idle and hidden during any drag
                // or fling.
                if (1 == interMapFlag) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ivInterMap.setVisibility(View.VISIBLE);
                    } else {
                        ivInterMap.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // FOLLOW makes the refresh header move along with the content as it is pulled.
        springView.setType(SpringView.Type.FOLLOW);
    }

    /**
     * Reads the network and location state, builds the dialog layout params and takes the start
     * position and city from the activity's intent, falling back to the hard-coded defaults when
     * extras are missing.
     */
    private void initData() {
        //定位是否开启
        locationEnabled = LocationUtil.isLocationEnabled(mContext);
        //网络状态
        boolean isNetConnect = NetWorkUtil.isNetWorkAvailable(mContext);
        // Shows the no-network banner only when no connection is available at start; this view
        // does not update it later.
        if (isNetConnect) {
            rlNetwork.setVisibility(View.GONE);
        } else {
            rlNetwork.setVisibility(View.VISIBLE);
        }
        layoutInflater = LayoutInflater.from(mContext);
        //设定在屏幕中显示的位置
        layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 120), RelativeLayout.LayoutParams.WRAP_CONTENT);
        //获取本地版本名称
        versionName = VersionCodeAndName.getVersionName(mContext);

        //初始化相机权限
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            @Override
            public void permissionSuccess() {
            }

            @Override
            public void negativeButton() {
                showMassage("权限申请失败！");
            }
        };
        //获取从主界面传递过来的定位和城市信息
        Intent intent = ((AppCompatActivity) mContext).getIntent();
        Double latitude = intent.getDoubleExtra("latitude", 30.238173);//默认的纬度
        Double longitude = intent.getDoubleExtra("longitude", 120.247012);//默认的经度
        city = intent.getStringExtra("city");
        locationType = intent.getBooleanExtra("locationType", false);//定位类型
        if (TextUtils.isEmpty(city)) {//默认的城市
            city = "杭州市";
        }
        tvContentLocation.setText(city);
        // Scales degrees by 1,000,000, so the default latitude 30.238173 becomes 30238173.0;
        // showData compares this directly with the scenic bounds.
        latitudeD = latitude * 1000000;
        longitudeD = longitude * 1000000;
    }

    /*
    *
    * 检测版本更新
    * */
    private void initVersionUpdatePopup() {
        // Builds the dialog and finds its text views once; update fills in the text and shows it
        // when the server has a newer version code.
        versionUpdateDialog = new Dialog(mContext, R.style.CustomDialog);
        versionUpdateView = layoutInflater.inflate(R.layout.popup_version_newset, null);
        tvVersionContent = ButterKnife.findById(versionUpdateView, R.id.tv_version_content);
        tvVersionUpdate = ButterKnife.findById(versionUpdateView, R.id.tv_version_update);
        tvVersionNotUpdate = ButterKnife.findById(versionUpdateView, R.id.tv_version_not_update);
        // Both buttons use this view's onClick, which tells them apart by id.
        tvVersionUpdate.setOnClickListener(this);
        tvVersionNotUpdate.setOnClickListener(this);
    }

    /*
    * 初始化景区地图进入弹出框
    * */
    private void initEnterScenicMapPopup() {
        // Same pattern as the version dialog; showData sets the title and shows it when the
        // position falls in an area.
        mapEnterDialog = new Dialog(mContext, R.style.CustomDialog);
        mapEnterView = layoutInflater.inflate(R.layout.popup_map_scenic_enter, null);
        tvMapScenicNotEnter = ButterKnife.findById(mapEnterView, R.id.tv_map_scenic_not_enter);
        tvMapScenicEnter = ButterKnife.findById(mapEnterView, R.id.tv_map_scenic_enter);
        tvMapScenicTitle = ButterKnife.findById(mapEnterView, R.id.tv_map_scenic_title);
        tvMapScenicNotEnter.setOnClickListener(this);
        tvMapScenicEnter.setOnClickListener(this);
    }

    /*
    *
    * 加载Fragment
    * */
    private void initFragment() {
        // Puts a new ScrollFragment into the R.id.list container through the activity's support
        // fragment manager each time the view is initialised.
        ScrollFragment scrollFragment = ScrollFragment.newInstance();
        FragmentManager scrollFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction scrollFragmentTransaction = scrollFragmentManager.beginTransaction();
        scrollFragmentTransaction.replace(R.id.list, scrollFragment);
        scrollFragmentTransaction.commit();
    }

    @Override
    protected void initEvent() {
        // Both slide callbacks are empty; only the fade-area click below has an effect.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area outside the panel collapses it.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        //设置刷新监听
        springView.setListener(this);
        // 设置刷新区域的显示View
        springView.setHeader(new IconHeader(mContext, null, refreshAnimSrcs));
    }

    /**
     * Rejects a null presenter with a NullPointerException, and starts the version check only
     * after mPresenter is set, since realUpdate calls it.
     */
    @Override
    public void setPresenter(ContentActivityContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        //检查版本更新
        checkAndUpdate();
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
    public Context getContentContext() {
        return mContext;
    }

    @Override
    public void showMassage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void showData(List<DataModelOne> dataModelOnes, List<DataModelTwo> dataModelTwos, List<ScenicInfo> scenicInfos) {
        this.scenicInfos = scenicInfos;
        adapter = new ContentMultiRecyclerAdapter(mContext, dataModelOnes, dataModelTwos, scenicInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnTypeItemClick(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnAttentionClick(this);
        adapter.setOnMoreScenic(this);
        hideProgress();
        // A null or empty list skips the scan, so no dialog opens and interMapFlag keeps its
        // value.
        if (scenicInfos != null && scenicInfos.size() != 0) {
            for (int i = 0; i < scenicInfos.size(); i++) {
                ScenicMainList scenic = scenicInfos.get(i).getScenic();
                double scenic_left_top_latitude = scenic.getScenic_left_top_latitude();
                double scenic_left_top_longitude = scenic.getScenic_left_top_longitude();
                double scenic_right_bottom_latitude = scenic.getScenic_right_bottom_latitude();
                double scenic_right_bottom_longitude = scenic.getScenic_right_bottom_longitude();
                String scenic_id = scenic.getScenic_id();
                // A strict box test: latitude must be below the top-left latitude and above the
                // bottom-right one, longitude above the top-left longitude and below the
                // bottom-right one. With the default 30238173 and 120247012, a box from 30300000
                // down to 30200000 and from 120200000 to 120300000 matches; a point exactly on an
                // edge does not.
                if ((latitudeD < scenic_left_top_latitude) && (latitudeD > scenic_right_bottom_latitude) &&
                        (longitudeD < scenic_right_bottom_longitude) && (longitudeD > scenic_left_top_longitude)) {
                    String scenic_name = scenic.getScenic_name();
                    // The loop does not stop at a match, so when areas overlap the last matching
                    // index wins, and the dialog show and hot-value submit run once per match.
                    position = i;
                    tvMapScenicTitle.setText(mContext.getResources().getString(R.string.enterScenic, scenic_name));
                    // A View can have only one parent; detaching it from the earlier dialog
                    // content lets addContentView attach it again without an
                    // IllegalStateException.
                    ViewGroup parent = (ViewGroup) mapEnterView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    mapEnterDialog.addContentView(mapEnterView, layoutParams);
                    mapEnterDialog.show();
                    mPresenter.hotValueEnterSubmit(scenic_id);
                    interMapFlag = 1;
                }
            }
        }
    }

    @Override
    public double getLongitude() {
        return longitudeD;
    }

    @Override
    public double getLatitude() {
        return latitudeD;
    }

    @Override
    public void startQrCode() {
        // When the camera is not granted, this call only sends request REQ_PERM_CAMERA and returns. The
        // scanner opens on a later call once the permission is held.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请相机权限
            ActivityCompat.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            mContext.startActivity(intent);
            ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
        }
    }

    @Override
    public void getVersionInfo(VersionUpdate versionUpdate) {
        // Reads the installed version code first, because update compares the server code with
        // localVersionCode.
        getAPPLocalVersion();
        update(versionUpdate);
    }

    /*
    * 更新版本
    * */
    private void update(VersionUpdate versionUpdate) {
        String versionNewContent = versionUpdate.getVersionNewContent();
        int versionCode = versionUpdate.getVersionCode();
        versionUpdate.getVersionName();
        // Only a strictly larger server code shows the dialog; an equal or smaller one does
        // nothing.
        if (versionCode > localVersionCode) {
            ViewGroup parent = (ViewGroup) versionUpdateView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // The same view is reused, so it is detached above and its text replaced before being
            // added to the dialog again.
            tvVersionContent.setText(versionNewContent);
            versionUpdateDialog.addContentView(versionUpdateView, layoutParams);
            versionUpdateDialog.show();
        }
    }

    /**
     * 获取本地软件版本号
     */
    private void getAPPLocalVersion() {
        PackageManager manager = mContext.getPackageManager();
        try {
            // If the package lookup fails the trace is printed and localVersionCode stays 0, so
            // any positive server code counts as newer.
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            localVersionCode = info.versionCode;//获取本地程序的版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Expects the progress image background to be an AnimationDrawable; the cast throws otherwise.
     */
    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(View.VISIBLE);
        animationDrawableBar = (AnimationDrawable) (ivProgressBar.getBackground());
        animationDrawableBar.start();
    }

    /**
     * Relies on showProgress having run first, since animationDrawableBar is only assigned there.
     */
    @Override
    public void hideProgress() {
        if (animationDrawableBar.isRunning()) {
            animationDrawableBar.stop();
        }
        ivProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void scenicAttentionState(TextView textView, int attentionState) {
        switch (attentionState) {
            case 0:
                textView.setText(StringUtils.getString(mContext, R.string.without_attention));
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                showMassage(StringUtils.getString(mContext, R.string.attentionCancel));
                break;
            case 1:
                textView.setText(StringUtils.getString(mContext, R.string.attention));
                textView.setTextColor(mContext.getResources().getColor(R.color.orange));
                showMassage(StringUtils.getString(mContext, R.string.attentionSuccess));
                break;
        }
    }

    @Override
    public PermissionUtils.PermissionGrant getPermissionGrant() {
        return permissionGrant;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mLayout;
    }

    @Override
    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // After detaching, mContext is cleared and the ButterKnife binding released, so the bound
        // views and context are no longer held by this view.
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //获取登录成功时的id
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLogin(LoginEvent loginEvent) {
        // Stores the new id and asks the presenter to reload the home data for that user.
        userId = loginEvent.getUser_id();
        mPresenter.getData(userId);
    }

    // the city picked on SelectCityActivity, started from the city label
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleSelectCity(ActivityResultEvent activityResultEvent) {
        // Request code 7 matches the startActivityForResult call in onClick; only the label
        // changes, while the city field sent to the nearby and "more" screens keeps its first
        // value.
        if (activityResultEvent.getRequestCode() == 7 && activityResultEvent.getResultCode() == Activity.RESULT_OK) {
            tvContentLocation.setText(activityResultEvent.getData().getStringExtra("city"));
        }
    }

    /*
    *获取退出登录成功的信息
    * */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLoginQuit(LoginQuitEvent loginQuit) {
        // Only the stored id changes; the shown data is not reloaded here.
        userId = loginQuit.getUserId();
    }

    /*
    *获取手机本地定位端的状态
    * */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLationEnabled(LocationEnabledEvent locationEnabledEvent) {
        // Changes the second condition that the nearby and "more" handlers check before opening
        // their screens.
        locationEnabled = locationEnabledEvent.isLocationEnabled();
    }

    /**
     * ButterKnife binds these four ids to this method; the dialog buttons reach it through the
     * setOnClickListener calls in the popup builders, so all clicks are sorted by id in one
     * switch.
     */
    @OnClick({R.id.iv_inter_map, R.id.tv_fragment_content_scan, R.id.tv_content_search, R.id.tv_content_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissing the enter-map dialog still shows the floating button so the area can be
            // opened later.
            case R.id.tv_map_scenic_not_enter:
                ivInterMap.setVisibility(View.VISIBLE);
                dialogDismiss(mapEnterDialog);
                break;
            case R.id.tv_map_scenic_enter:
            // The dialog button and the floating button both open the area found by showData,
            // using the stored position.
            case R.id.iv_inter_map:
                jumpScenicMap(scenicInfos, position);
                ivInterMap.setVisibility(View.VISIBLE);
                dialogDismiss(mapEnterDialog);
                break;
            case R.id.rl_update:
                checkAndUpdate();
                break;
            case R.id.tv_version_update:
                jumpVersionDownload();
                break;
            case R.id.tv_version_not_update:
                dialogDismiss(versionUpdateDialog);
                break;
            case R.id.tv_content_search:
                jumpSearchScenic();
                break;
            case R.id.tv_fragment_content_scan:
                startQrCode();
                break;
            case R.id.tv_content_location:
                ((AppCompatActivity) mContext).startActivityForResult(new Intent(mContext, SelectCityActivity.class), 7);
                break;
        }
    }

    /*
    * 跳转到搜索界面
    * */
    private void jumpSearchScenic() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        // Passes the current user id, which may be the logged-out value set by handleLoginQuit.
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
    }

    /**
     * Calls dismiss and then cancel on the same dialog.
     */
    public void dialogDismiss(Dialog dialog) {
        dialog.dismiss();
        dialog.cancel();
    }

    /**
     * 跳转到版本新下载界面
     */
    private void jumpVersionDownload() {
        goToMarket(mContext, "com.example.administrator.mojingquyou");
    }

    /**
     * 跳转至应用市场下载界面
     */
    public static void goToMarket(Context context, String packageName) {
        // Opens the app's store page through the market scheme; with no app to handle it the
        // ActivityNotFoundException is only printed, so the user sees nothing.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
    * 权限授予回调处理
    * */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    realUpdate();
                    break;
            }
        }
    };

    /*
    * 检查版本更新
    * */
    private void checkAndUpdate() {
        // 版本在6.0以前时，只需要在AndroidManifest.xml里申明权限，不需要做动态授权,反之需要
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            realUpdate();
        } else {
            // On Android 6.0 and later the version query waits until PermissionUtils reports code
            // 7 as granted to permissionGrant.
            PermissionUtils.requestPermission((AppCompatActivity) mContext, 7, permissionGrant);
        }
    }

    /*
    * 开始更新
    * */
    private void realUpdate() {
        mPresenter.getVersionInfo();
    }

    /*
    * 景区地图跳转
    * */
    @Override
    public void itemClick(List<ScenicInfo> datas, int position) {
        // Records a hot-value hit for the tapped area before opening its detail screen.
        String scenic_id = datas.get(position).getScenic().getScenic_id();
        mPresenter.hotValueSubmit(scenic_id);
        jumpScenicMap(datas, position);
    }

    /*
    * 景区详情界面跳转
    * */
    private void jumpScenicMap(List<ScenicInfo> datas, int position) {
        Intent intent = new Intent(mContext, ScenicDetailActivity.class);
        ScenicInfo scenicInfo = datas.get(position);
        int inferScenicFocal = scenicInfo.getInferScenicFocal();
        ScenicMainList scenic = scenicInfo.getScenic();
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

    /*
    * 附近的点
    * */
    @Override
    public void typeItemClick(LinearLayout linearLayout, int position) {
        jumpMapNearPointActivity(position);
    }

    private void jumpMapNearPointActivity(int position) {
        //判断是否可以定位，否则打开GPS设置
        if (locationType || locationEnabled) {
            Intent intent = new Intent();
            intent.setClass(mContext, MapNearPointActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("city", city);
            mContext.startActivity(intent);
            ((ContentActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
        } else {
            LocationUtil.openGPSSettings(mContext);
        }
    }

    /*
    * 关注
    * */
    @Override
    public void attentionClick(TextView textView, String scenic_id, int inferScenicFocal) {
        // A user id of "0" counts as logged out and asks the user to log in instead of sending the
        // follow request.
        if (!"0".equals(userId)) {
            mPresenter.attentionSubmit(textView, scenic_id, inferScenicFocal);
        } else {
            showLogin();
        }
    }

    /*
    *提示登录，确认后展开登录面板
    * */
    private void showLogin() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int position) {
                // 1 expands the sliding panel, described as the login panel; 0 closes without
                // further action.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        break;
                }
            }
        });
        confirmDialog.setContent(StringUtils.getString(mContext, R.string.whetherLogin));
        // Not cancelable, so the user must pick one of the dialog's buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /*
    * 更多景区
    * */
    @Override
    public void moreScenic(View view) {
        if (locationType || locationEnabled) {
            TextView textView = (TextView) view;
            // The adapter must have stored an Integer tag on the clicked TextView; it is passed on
            // as "tag" to choose the list on the next screen.
            int tag = (int) textView.getTag();
            Intent intent = new Intent();
            intent.setClass(mContext, MoreScenicsActivity.class);
            // Latitude and longitude go out scaled by 1,000,000, not as degrees.
            intent.putExtra("latitude", latitudeD);
            intent.putExtra("longitude", longitudeD);
            intent.putExtra("city", city);
            intent.putExtra("tag", tag);
            mContext.startActivity(intent);
            ((ContentActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
        } else {
            LocationUtil.openGPSSettings(mContext);
        }
    }

    //刷新逻辑
    @Override
    public void onRefresh() {
        // Only closes the refresh header after 2000 ms; it does not ask the presenter for new
        // data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                springView.onFinishFreshAndLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore() {

    }
}
