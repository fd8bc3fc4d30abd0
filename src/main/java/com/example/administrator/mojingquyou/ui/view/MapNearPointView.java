/*
 * Shows an AMap map with a sliding-up list of nearby points of interest for one category, chosen
 * by the "position" intent extra and searched within the "city" extra. initView reads the intent
 * and user photo, sets up the list, starts the location client with updates every second, applies
 * map UI settings and fits the sliding panel. The first successful fix starts a single 1000 m
 * radius POI search around the user. Its results fill a MapPointRecyclerAdapter, which calls back
 * onMarker to centre the map and add a marker, and a marker tap scrolls the list to the matching
 * row. The location button builds the my-location layer on first use and moves the camera to the
 * last fix.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.MapNearPointContract;
import com.example.administrator.mojingquyou.ui.activity.MapNearPointActivity;
import com.example.administrator.mojingquyou.ui.adapter.MapPointRecyclerAdapter;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.ScrollableViewHelper;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 地图周边详情页
 */
public class MapNearPointView extends RootView<MapNearPointContract.Presenter> implements
        MapNearPointContract.View, View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener,
        MapPointRecyclerAdapter.OnMarkerLatLonPoint, MapPointRecyclerAdapter.OnItemClickListener {


    /**
     * The map is bound by ButterKnife and handed out through getMapView; it is destroyed in
     * onDetachedFromWindow.
     */
    @BindView(R.id.map)
    MapView mapView;
    // recyclerView
    @BindView(R.id.rv_map_point)
    RecyclerView recyclerView;
    // 标题
    @BindView(R.id.tv_title)
    TextView tvMapPointTitle;
    // 可滑动布局
    @BindView(R.id.sliding_layout_map_point)
    SlidingUpPanelLayout slidingUpPanelLayout;
    // 当前位置纬度、经度
    private double myLatitude, myLongitude;
    // 地图对象
    private AMap aMap;
    /**
     * Starts from LocationUtil's check in initData and can be replaced through setLocationEnabled;
     * the location button uses it, together with a zero latitude, to decide whether to open the
     * GPS settings.
     */
    private boolean locationEnabled;
    // 高德地图定位对象
    private AMapLocationClient aMapLocationClient;
    /**
     * Inflated marker layout holding the user's photo; initMap turns it into the my-location icon,
     * so initData must have run first.
     */
    private View userView;
    // 用户定义在地图上的头像
    private String userPhoto;
    private CheckPermission checkPermission;
    // 页码
    private int currentPage = 0;
    /**
     * Kept so onPoiSearched can ignore results whose query is not the one sent last.
     */
    private PoiSearch.Query query;
    // 搜索关键字
    private String searchKey = "";
    // 搜索类型
    private String searchType;
    // 搜索中心
    private LatLonPoint searchLatlonPoint;
    // poi搜索对象
    private PoiSearch poiSearch;
    // 所搜索到的Poi列表
    private List<PoiItem> poiItems;
    // Y轴偏移量
    private int y;
    /**
     * Makes only the first successful location fix start a POI search; later fixes just update the
     * coordinates.
     */
    private boolean isFirst = true;
    /**
     * Makes the location button build the my-location layer with initMap only on its first press.
     */
    private boolean isFirstLocation = true;
    /**
     * City from the "city" intent extra; the search is limited to it by setCityLimit.
     */
    private String searchCity;


    public MapNearPointView(Context context) {
        super(context);
    }

    public MapNearPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapNearPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_map_near_point_view, this);
    }

    @Override
    protected void initView() {
        // Order matters: initData creates checkPermission and userView, initLocation needs
        // checkPermission and assigns aMap, and uiSettings reads aMap, so moving uiSettings ahead
        // of initLocation would find aMap null.
        initData();
        initRecycler();
        initLocation();
        uiSettings();
        initSlideUpPanel();
    }

    private void poiSearch() {
        // Each search restarts at page 0 with 20 items per page, and only that first page is shown
        // by onPoiSearched.
        currentPage = 0;
        // 第三个参数表示搜索城市
        query = new PoiSearch.Query(searchKey, searchType, searchCity);
        // 设置只搜索当前城市的数据
        query.setCityLimit(true);
        //设置每页最多返回多少条poiitem
        query.setPageSize(20);
        //设置查询页码
        query.setPageNum(currentPage);
        // Without a location fix there is no centre, so the query is built but nothing is sent;
        // onLocationChanged sets the centre before calling here.
        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以中心点为圆心其周围范围为1000米的圆形区域
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            //异步搜索
            poiSearch.searchPOIAsyn();
        }
    }

    private void initSlideUpPanel() {
        ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
        // The panel gets a ScrollableViewHelper so it can coordinate its drag with the scrolling
        // RecyclerView inside it.
        slidingUpPanelLayout.setScrollableViewHelper(scrollableViewHelper);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 初始化定位
        aMapLocationClient = new AMapLocationClient(mContext);
        // 定位参数
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位回调监听
        aMapLocationClient.setLocationListener(this);
        // 设置GPS优先
        aMapLocationClientOption.setGpsFirst(true);
        // 设置定位间隔
        aMapLocationClientOption.setInterval(1000);
        //设置定位地址信息
        aMapLocationClientOption.setNeedAddress(true);
        // 设置定位模式：高精度模式、低功耗模式、仅使用设备定位
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With a 1000 ms interval the client keeps sending fixes to onLocationChanged until it is
        // stopped in onDetachedFromWindow.
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // The map object is fetched once from the MapView here and reused by uiSettings, initMap,
        // the location button and onMarker.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 开启地图定位
        if (!aMapLocationClient.isStarted()) {
            aMapLocationClient.startLocation();
        }
        // 开启辅助定位
        aMapLocationClient.startAssistantLocation();
        // 动态授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API level 23 and above, a permission request with code 103 is made; below that,
            // nothing is requested here.
            checkPermission.permission(103);
        }
    }

    /**
     * 地图初始化操作
     */
    private void initMap() {
        // 初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位蓝点的展现模式
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 显示定位蓝点
        myLocationStyle.showMyLocation(true);
        // 设置定位小蓝点的Bitmap
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(userView);
        // The user's photo view replaces the default blue dot, and the accuracy circle uses
        // translucent blue stroke and fill.
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(50, 0, 93, 255));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(25, 42, 118, 250));
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // 显示我的位置层并且触发定位
        aMap.setMyLocationEnabled(true);
        // 显示室内地图
        aMap.showIndoorMap(true);
    }

    /**
     * Only the compass, zoom buttons and built-in location button are hidden; the scale bar stays
     * visible and the logo sits bottom right.
     */
    private void uiSettings() {
        // 初始化Map的UI设置
        UiSettings uiSettings = aMap.getUiSettings();
        // 隐藏指南针
        uiSettings.setCompassEnabled(false);
        // 隐藏缩放控制按钮
        uiSettings.setZoomControlsEnabled(false);
        // 隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        // Logo显示在右下角
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
    }


    /**
     * Items are laid out as a vertical list with divider lines; setHasFixedSize only says item
     * changes do not change the RecyclerView's own size.
     */
    private void initRecycler() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // 设置为true之后，所有的Item都具有相同的宽高；适用于固定宽高
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    private void initData() {
        locationEnabled = LocationUtil.isLocationEnabled(mContext);
        // A stored photo path without "http" gets RetrofitHelper.imageUrl prepended, so "a.jpg"
        // becomes imageUrl + "a.jpg"; a null path leaves userPhoto null.
        String iconPhoto = SharedPreferencesUtil.getUserPhoto(mContext);
        if (iconPhoto != null) {
            if (!iconPhoto.contains("http"))
                iconPhoto = RetrofitHelper.imageUrl + iconPhoto;
            userPhoto = iconPhoto;
        }

        // 用户定义在地图上的图标
        userView = LayoutInflater.from(mContext).inflate(R.layout.map_location_user, null);
        // Glide loads the photo into the marker view with the map location icon as placeholder.
        RoundedImageView roundedImage = ButterKnife.findById(userView, R.id.round_photo);
        Glide.with(mContext).load(userPhoto).placeholder(R.mipmap.ic_map_my_location).into(roundedImage);

        // POI中类型(对应tab的标题字符串资源数组的索引)
        int position = ((MapNearPointActivity) mContext).getIntent().getIntExtra("position", 0);
        // 搜索时选择的城市
        searchCity = ((MapNearPointActivity) mContext).getIntent().getStringExtra("city");

        // tab的标题字符串数组
        String[] contentTabs = mContext.getResources().getStringArray(R.array.contentTab);
        // The position extra, defaulting to 0, indexes the contentTab array for the title and
        // picks the POI type code below.
        tvMapPointTitle.setText(contentTabs[position]);
        // 根据tab索引设置POI搜索类型编码
        switch (position) {
            // Positions 0 to 4 each set one type code, and onMarker picks its icon from the same
            // prefixes; any other position leaves searchType null.
            case 0:// 美食
                searchType = "05";
                break;
            case 1:// 住宿
                searchType = "10";
                break;
            case 2:// 厕所
                searchType = "2003";
                break;
            case 3:// 停车场
                searchType = "1509";
                break;
            case 4:// 公交
                searchType = "1507";
                break;
            default:
                break;
        }
        /** 实现动态权限申请 */
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            // A granted permission does nothing further here, and a refusal only shows a toast.
            @Override
            public void permissionSuccess() {

            }

            @Override
            public void negativeButton() {
                showError("权限申请失败！");
            }
        };
    }

    @Override
    protected void initEvent() {
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // When expanded, the panel stops taking drags and the list scrolls; when
                // collapsed, the reverse.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingUpPanelLayout.setTouchEnabled(false);
                    recyclerView.setEnabled(true);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingUpPanelLayout.setTouchEnabled(true);
                    recyclerView.setEnabled(false);
                } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    // The anchored state is turned straight into collapsed, so the panel rests
                    // only expanded or collapsed.
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    recyclerView.setEnabled(false);
                }
            }
        });
        slidingUpPanelLayout.setFadeOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the faded area outside the expanded panel collapses it.
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // y adds up vertical scroll since the list was set up, so scrolling down 120 px
                // and back up 120 px gives 0, meaning the list is at its top again.
                y += dy;
                if (y == 0) {
                    // Back at the top, dragging goes to the panel again so a downward drag
                    // collapses it instead of scrolling the list.
                    slidingUpPanelLayout.setTouchEnabled(true);
                    recyclerView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void setPresenter(MapNearPointContract.Presenter presenter) {
        // checkNotNull throws on a null presenter, so this setter never leaves mPresenter null.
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
    public Context getMapNearPointContext() {
        return mContext;
    }

    @Override
    public void backPage() {
        ((MapNearPointActivity) mContext).finish();
        ((MapNearPointActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return slidingUpPanelLayout;
    }

    @Override
    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    /**
     * 与Window分离
     */
    @Override
    protected void onDetachedFromWindow() {
        // Location updates and assistant location are stopped before the client is destroyed, then
        // the map is destroyed, the context cleared and the bindings released; after this the
        // instance is not usable.
        super.onDetachedFromWindow();
        // 关闭定位
        if (aMapLocationClient.isStarted()) {
            aMapLocationClient.stopLocation();
        }
        // 关闭辅助定位
        aMapLocationClient.stopAssistantLocation();
        // 销毁定位客户端的定位请求和定位监听
        aMapLocationClient.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient = null;
        }

        EventBus.getDefault().unregister(this);
        // 资源回收...
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mContext != null) {
            mContext = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @OnClick({R.id.iv_map_location, R.id.tv_activity_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_location://回到当前定位点
                // 动态申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and up, each press asks for the location permission again with
                    // request code 103.
                    checkPermission.permission(103);
                }
                // A latitude of 0 is treated as no fix, so with location services off and no fix
                // the user is sent to the GPS settings and nothing else happens.
                if (!locationEnabled && myLatitude == 0) {
                    // 提示打开GPS权限
                    LocationUtil.openGPSSettings(mContext);
                    return;
                }
                if (isFirstLocation) {
                    initMap();
                    isFirstLocation = false;
                }
                // 回到我的位置; with no fix yet the camera stays where it is.
                if (myLatitude == 0) {
                    break;
                }
                // The camera jumps without animation to the last fix at zoom 16 with no tilt or
                // rotation.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(myLatitude, myLongitude),
                        16f, 0, 0));
                aMap.moveCamera(cameraUpdate);
                break;
            case R.id.tv_activity_back:
                backPage();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a valid fix, and each valid fix updates the stored coordinates
        // and the search centre used by poiSearch.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                myLatitude = aMapLocation.getLatitude();//获取纬度
                myLongitude = aMapLocation.getLongitude();//获取经度
                LatLng curLatlng = new LatLng(myLatitude, myLongitude);
                searchLatlonPoint = new LatLonPoint(curLatlng.latitude, curLatlng.longitude);
                if (isFirst) {
                    poiSearch();
                    isFirst = !isFirst;
                }
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AMapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        //rCode 搜索返回的结果码：1000 表示成功返回
        if (resultCode == 1000) {
            // 搜索poi的结果
            if (poiResult != null && poiResult.getQuery() != null) {
                // 是否是同一条
                if (poiResult.getQuery().equals(query)) {
                    // 取得第一页的poiItem数据，页数从数字0开始
                    poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    } else {
                        showError("无搜索结果");
                    }
                }
            } else {
                // A non-null result with a null query gives no message, and result codes other
                // than 1000 show nothing at all.
                showError("无搜索结果");
            }
        }
    }

    /**
     * 更新列表
     */
    private void updateListview(List<PoiItem> poiItems) {
        // A new adapter is made for each result list, and this view is set as its item-click and
        // marker callback.
        final MapPointRecyclerAdapter recyclerAdapter = new MapPointRecyclerAdapter(mContext, poiItems);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setOnMarkerLatLonPoint(this);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }


    /**
     * Called through the adapter's OnMarkerLatLonPoint callback; titlePositions maps each marker
     * title to its row in the list.
     */
    @Override
    public void onMarker(double latitude, double longitude,
                         final String title, String typeCode, String snippet, final Map<String, Integer> titlePositions) {
        int marker = 0;
        // 移动地图的中心点
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longitude),
                16f, 0, 0));
        // The camera animates to the point at zoom 16 before the marker is added.
        aMap.animateCamera(cameraUpdate);
        // The icon is chosen by the same type-code prefixes used in initData; with no matching
        // prefix the resource id stays 0.
        if (typeCode.startsWith("05")) {
            marker = R.mipmap.ic_map_marker_food;
        } else if (typeCode.startsWith("10")) {
            marker = R.mipmap.ic_map_marker_hotel;
        } else if (typeCode.startsWith("2003")) {
            marker = R.mipmap.ic_map_marker_wc;
        } else if (typeCode.startsWith("1509")) {
            marker = R.mipmap.ic_map_marker_car;
        } else if (typeCode.startsWith("1507")) {
            marker = R.mipmap.ic_map_marker_bus;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(marker);
        // Each call adds another marker without removing earlier ones, centred on the point by the
        // 0.5 anchors.
        aMap.addMarker(new MarkerOptions().title(title).snippet(snippet)
                .anchor(0.5f, 0.5f)
                .position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor));
        // The click listener is set again on each call, so the titlePositions from the latest call
        // is the one that is used.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String key = marker.getTitle();
                showError(key);
                // The tapped marker's title is looked up in titlePositions and the list scrolls
                // smoothly to that row; returning true tells the map the tap is handled.
                int position = titlePositions.get(key);
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                return true;
            }
        });
    }

    @Override
    public void itemClickListener(View view, List<PoiItem> data, int position) {

    }
}
