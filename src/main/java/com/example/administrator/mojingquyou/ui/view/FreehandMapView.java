/*
 * Shows a scenic-area map screen with two maps: a web-page map in a caching WebView and an AMap
 * MapView underneath it, plus a slide-up panel fragment, a help-call popup and a live-weather
 * popup. initView builds everything from the launching activity's intent. The web page gets the
 * scenic and user ids. A reverse geocode of the scenic point yields a district whose live weather
 * fills the title bar, and the location client starts delivering fixes. Each fix is scaled to
 * micro-degrees, tested against the scenic bounding box, pushed into the page through JavaScript
 * and batched to the presenter, while the page asks for the user's position through the "android"
 * JavaScript interface.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.event.HelpCallActivityResultEvent;
import com.example.administrator.mojingquyou.model.event.LocationEnabledEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.LoginQuitEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FreehandMapContract;
import com.example.administrator.mojingquyou.sensor.MyOrientationListener;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.ui.activity.FreehandMapActivity;
import com.example.administrator.mojingquyou.ui.fragment.ScrollFragment;
import com.example.administrator.mojingquyou.utils.Constant;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.PermissionUtils;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.widget.MyPopupWindow;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.example.administrator.mojingquyou.zxing.activity.CaptureActivity;
import com.google.common.base.Preconditions;

import customview.ConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import feature.Callback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ren.yale.android.cachewebviewlib.CacheWebView;

/**
 * The class is its own click, list-item, location, orientation and weather listener, so every
 * callback below runs on this one instance and reads and writes the same fields; login, logout and
 * help-call results reach it through EventBus only while it is attached to a window.
 */
public class FreehandMapView extends RootView<FreehandMapContract.Presenter>
        implements FreehandMapContract.View, AdapterView.OnItemClickListener, View.OnClickListener, AMapLocationListener,
        MyOrientationListener.OnOrientationListener, WeatherSearch.OnWeatherSearchListener {

    /**
     * Not bound by ButterKnife: initWebView creates it in code and inserts it at index 0 of the
     * fl_web frame, so the frame's other children draw above it.
     */
    CacheWebView webView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.fl_web)
    FrameLayout frameLayout;
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;
    @BindView(R.id.iv_map_switch)
    ImageView ivMapSwitch;
    @BindView(R.id.gao_de_map)
    MapView mapView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rl_network)
    RelativeLayout rlNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNetwork;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_weather)
    TextView tvCurrentWeather;
    @BindView(R.id.tv_current_temperature)
    TextView tvCurrentTemperature;

    private AMap aMap;
    /**
     * Raw degrees of the last successful fix; 0 means no fix yet, which the location button and
     * requestUserLngLat test for.
     */
    private double myLatitude = 0;
    private double myLongitude = 0;
    /**
     * Last fix multiplied by 1E6 (micro-degrees), the scale the scenic bounds are compared in; 0.0
     * before the first fix, which falls outside any box whose bounds are not zero.
     */
    private Double longitudeD = 0.0;
    private Double latitudeD = 0.0;
    /**
     * Integer micro-degree strings sent to the web page and the presenter, for example 30.25
     * degrees becomes "30250000"; they stay null until a fix arrives for a user id other than "0".
     */
    private String longitudeS;
    private String latitudeS;
    /**
     * Upload buffer for onLocationChanged: one JSON-like entry is added, the list's toString is
     * sent, and the list is emptied again.
     */
    private List<String> mapMessage = new ArrayList<>();
    /**
     * Whether system location is switched on; read at startup and replaced through
     * setLocationEnabled.
     */
    private boolean locationEnabled;
    private String userId;
    private String userPhoto;
    /**
     * True while the AMap MapView is shown instead of the web map; mapSwitch flips it.
     */
    private boolean isGaoDe = false;
    private View userView;
    /**
     * Bounding box read from the intent and compared against micro-degree positions, so it must
     * arrive in that scale; a point is inside when its latitude is below the left-top latitude and
     * above the right-bottom one, and its longitude lies between the left-top and right-bottom
     * longitudes, all strictly.
     */
    private double scenic_left_top_longitude;
    private double scenic_left_top_latitude;
    private double scenic_right_bottom_longitude;
    private double scenic_right_bottom_latitude;
    /**
     * Scenic point in plain degrees, used directly as a LatLng for the marker, the first camera
     * position and the reverse geocode.
     */
    private double navigationLatitude;
    private double navigationLongitude;
    /**
     * Guards initMap so the location style is set up only on the first tap of the location button.
     */
    private boolean isFirst = true;
    private String scenicName;
    private String scenicId;
    private String url;
    private AMapLocationClient aMapLocationClient;

    private CheckPermission checkPermission;
    /**
     * Selects what CheckPermission's success callback does: 201 checks whether the user is inside
     * the scenic box, 200 only logs.
     */
    private int permissionType;

    private MyOrientationListener myOrientationListener;
    private MyPopupWindow helpPopupWindow;
    private LayoutInflater layoutInflater;
    /**
     * Set to "1" by the help confirm button; the permission callback dials only when it holds that
     * value.
     */
    private String tag;
    private MyPopupWindow weatherPopupWindow;
    private ImageView ivWeatherClose;
    private TextView tvWeatherCity;
    private TextView tvWeatherRealTime;
    private TextView tvWeather;
    private TextView tvWeatherTemperature;
    private TextView tvWeatherWind;
    private TextView tvWeatherHumidity;
    /**
     * Live weather values filled by onWeatherLiveSearched and shown by showWeatherPopup; they are
     * null until a successful result arrives.
     */
    private String temperature;
    //天气
    private String reportTime;
    private String weather;
    private String windDirection;
    private String windpower;
    private String humidity;
    private String district;

    public FreehandMapView(Context context) {
        super(context);
    }

    public FreehandMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreehandMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This Handler is created without a Looper argument, so it belongs to the thread that builds
     * the view. The reverse-geocode callback sends message 1 here, so the weather query is started
     * from that thread rather than from inside the search callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initWeather();
                    break;
            }
        }
    };

    //求助电话，授权后拨打
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        // Runs once PermissionUtils reports a grant. Request code 2 comes from makingHelpPhone.
        // The dial intent is started for result with request code 7, and only after CALL_PHONE is
        // checked again.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 2:
                    if ("1".equals(tag)) {
                        Uri uriHospital = Uri.parse("tel:05710000000");
                        Intent intentHospital = new Intent(Intent.ACTION_DIAL, uriHospital);
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            ((FreehandMapActivity) mContext).startActivityForResult(intentHospital, 7);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Second step of the weather chain: the district from the reverse geocode becomes a
     * live-weather query, and its answer arrives asynchronously in onWeatherLiveSearched.
     */
    private void initWeather() {
        //检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
        WeatherSearchQuery mquery = new WeatherSearchQuery(district, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(mContext);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_freedhand_map_view, this);
    }

    /**
     * Order matters here. initData reads the intent, builds the page url and creates
     * checkPermission and layoutInflater, which the later steps use. initLocation obtains aMap,
     * which uiSettings then uses. The popups need layoutInflater.
     */
    @Override
    protected void initView() {
        initData();
        initWebView();
        initFragment();
        initGeocodeSearch();
        initLocation();
        uiSettings();
        initHelpPopupWindow();
        initWeatherPopupWindow();
    }

    /**
     * First step of the weather chain. The scenic point, not the user's position, is
     * reverse-geocoded within a 200 m radius, and its district is handed to the handler.
     */
    private void initGeocodeSearch() {
        //坐标解算为地址
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is success; on any other code there is no address and no weather query.
                if (rCode != 1000) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                district = regeocodeAddress.getDistrict();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        LatLonPoint latLng = new LatLonPoint(navigationLatitude, navigationLongitude);
        RegeocodeQuery query = new RegeocodeQuery(latLng, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Reads everything the screen depends on from the FreehandMapActivity intent; the bounds and
     * the navigation point default to 0 when the extras are missing.
     */
    private void initData() {
        locationEnabled = LocationUtil.isLocationEnabled(mContext);

        Intent intent = ((FreehandMapActivity) mContext).getIntent();
        scenicId = intent.getStringExtra("scenicId");
        String userId = intent.getStringExtra("userId");
        scenicName = intent.getStringExtra("scenicName");
        tvTitle.setText(scenicName);
        scenic_left_top_longitude = intent.getDoubleExtra("scenic_left_top_longitude", 0);
        scenic_left_top_latitude = intent.getDoubleExtra("scenic_left_top_latitude", 0);
        scenic_right_bottom_longitude = intent.getDoubleExtra("scenic_right_bottom_longitude", 0);
        scenic_right_bottom_latitude = intent.getDoubleExtra("scenic_right_bottom_latitude", 0);
        navigationLatitude = intent.getDoubleExtra("navigationLatitude", 0);
        navigationLongitude = intent.getDoubleExtra("navigationLongitude", 0);

        // The web map page is addressed by scenic id and user id as query parameters; isScenicPage
        // later compares navigation targets with this url's scheme and host.
        url = "https://h5.scenic.example/travel_app/html/scenic_map.html?scenicId=" + scenicId
                + "&userId=" + userId;

        layoutInflater = LayoutInflater.from(mContext);

        // Shared permission helper: request code 103 is used everywhere in this view, and
        // permissionType, set just before each request, decides what success means.
        checkPermission = new CheckPermission((FreehandMapActivity) mContext) {
            @Override
            public void permissionSuccess() {
                if (201 == permissionType) {
                    if (latitudeD != null && longitudeD != null) {
                        // Bounds test in micro-degrees: for example, latitudeD 30250000 is inside
                        // when the left-top latitude is 30260000 and the right-bottom latitude is
                        // 30240000. Inside is silent, and outside shows the out-of-range message.
                        if (latitudeD < scenic_left_top_latitude
                                && latitudeD > scenic_right_bottom_latitude
                                && longitudeD < scenic_right_bottom_longitude
                                && longitudeD > scenic_left_top_longitude) {

                        } else {
                            showMassage(StringUtils.getString(mContext, R.string.withoutScenicRange));
                        }
                    }
                } else if (200 == permissionType) {

                }
                Log.e("location", "permissionSuccess: 授权成功");
            }

            @Override
            public void negativeButton() {
                showMassage("权限申请失败！");
            }
        };

        // The orientation sensor starts here, but its results reach sensorAngle only after
        // initEvent registers this view as the listener.
        myOrientationListener = new MyOrientationListener(mContext);
        myOrientationListener.start();
    }

    /**
     * Location runs in high-accuracy, GPS-first mode with a 2000 ms interval, so onLocationChanged
     * fires roughly every two seconds. startLocation is guarded because requestUserLngLat may have
     * started the client already.
     */
    private void initLocation() {
        aMapLocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption.setGpsFirst(true);//设置为gps优先
        aMapLocationClientOption.setInterval(2000);
        aMapLocationClientOption.setNeedAddress(true);
        //设置高精度模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (!aMapLocationClient.isStarted()) {
            aMapLocationClient.startLocation();
        }
        aMapLocationClient.startAssistantLocation();//需要辅助定位功能服务

        // From Android M on, the location permission is requested at startup with code 103.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionType = 200;
            checkPermission.permission(103);
        }
    }

    /**
     * Turns on the blue location dot on the AMap map, using userView (inflated by setUserInfo with
     * the user's photo) as its icon, so setUserInfo must have run before the first location-button
     * tap that calls this.
     */
    private void initMap() {
        //定位管理
        //设置定位模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //设置定位蓝点是否可以显示出来
        myLocationStyle.showMyLocation(true);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(userView);
        myLocationStyle.myLocationIcon(bitmapDescriptor);

        //设置定位圆的边缘和填充的颜色
        myLocationStyle.strokeColor(Color.argb(50, 0, 93, 255));
        myLocationStyle.radiusFillColor(Color.argb(25, 42, 118, 250));

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);
        aMap.showIndoorMap(true);
    }

    /**
     * Besides UI switches, drops the scenic marker at the navigation point, anchored at its
     * centre, and centres the camera there at zoom 14 with no tilt or bearing.
     */
    private void uiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(false);//关闭指南针
        uiSettings.setZoomControlsEnabled(false);//关闭缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);//关闭定位按钮
        uiSettings.setScaleControlsEnabled(true);//比例尺
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_scenic);
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title(scenicName)
                .icon(bitmapDescriptor)
                .position(new LatLng(navigationLatitude, navigationLongitude)));

        //给景区marker添加点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning false leaves the click to the map's default marker handling.
                return false;
            }
        });

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(navigationLatitude, navigationLongitude), 14, 0, 0));
        aMap.moveCamera(cameraUpdate);//设置地图显示
    }

    /**
     * Builds the web map. The WebView gets the application context, its reflective window-manager
     * hook is set first, and it is stacked under the frame's other children. This view is exposed
     * to page scripts as "android" before the page loads, so the page can call requestUserLngLat.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        setConfigCallback((WindowManager) mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        webView = new CacheWebView(mContext.getApplicationContext());
        webView.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.translucent)));
        webView.clearCache();
        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutParams);
        frameLayout.addView(webView, 0);
        WebSettings settings = webView.getSettings();
        //设置支持JavaSciprt脚本
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        //关闭webview中缩放按钮
        settings.setSupportZoom(false);
        //设置是否使用内置的缩放机制
        settings.setBuiltInZoomControls(false);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        //设置是否支持多窗口
        settings.setSupportMultipleWindows(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //使能JavaScript和Android的交互
        webView.addJavascriptInterface(this, "android");
        //加载网页方法
        webView.loadUrl(url);
        // Every navigation is consumed (true is returned in both branches). Same scheme and host
        // as the map page reload inside the WebView; anything else goes to an ACTION_VIEW intent,
        // and if no activity handles it the failure is only logged.
        webView.setWebViewClient(new WebViewClient() {
            //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isScenicPage(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e("webView", "shouldOverrideUrlLoading: " + e.getMessage());
                }
                return true;
            }

        });

        // Hides the bar at 100 percent. Below that it keeps the bar's current state: once hidden,
        // it stays hidden for later loads and only its progress value changes.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(GONE);
                    } else {
                        if (progressBar.getVisibility() == GONE) {
                            progressBar.setVisibility(GONE);
                        } else {
                            progressBar.setVisibility(VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * Matches when scheme and host both equal those of the page url, ignoring case; the path and
     * query are not compared, and a null scheme or host on the page url never matches.
     */
    private boolean isScenicPage(String target) {
        Uri page = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(uri.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Puts the slide-up panel's content fragment into the R.id.list container; a new fragment
     * replaces whatever was there.
     */
    private void initFragment() {
        ScrollFragment scrollFragment = ScrollFragment.newInstance();
        FragmentManager scrollFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        FragmentTransaction scrollFragmentTransaction = scrollFragmentManager.beginTransaction();
        scrollFragmentTransaction.replace(R.id.list, scrollFragment);
        scrollFragmentTransaction.commit();
    }

    /**
     * Help popup width is the screen width minus 120 dp; its two buttons report to this view's
     * onClick.
     */
    private void initHelpPopupWindow() {
        View view = layoutInflater.inflate(R.layout.popup_map_help, null);
        TextView tvMapHelpCancel = ButterKnife.findById(view, R.id.tv_map_help_cancel);
        TextView tvMapHelpConfirm = ButterKnife.findById(view, R.id.tv_map_help_confirm);
        helpPopupWindow = new MyPopupWindow(mContext, ScreenUtil.getScreenWidth(mContext)
                - ScreenUtil.dip2px(mContext, 120), ViewGroup.LayoutParams.WRAP_CONTENT, view, R.style.AnimScale);

        tvMapHelpCancel.setOnClickListener(this);
        tvMapHelpConfirm.setOnClickListener(this);
    }

    private void initWeatherPopupWindow() {
        View view = layoutInflater.inflate(R.layout.popup_weather, null);
        ivWeatherClose = ButterKnife.findById(view, R.id.iv_weather_close);
        tvWeatherCity = ButterKnife.findById(view, R.id.tv_weather_city);
        tvWeatherRealTime = ButterKnife.findById(view, R.id.tv_weather_real_time);
        tvWeather = ButterKnife.findById(view, R.id.tv_weather);
        tvWeatherTemperature = ButterKnife.findById(view, R.id.tv_weather_temperature);
        tvWeatherWind = ButterKnife.findById(view, R.id.tv_weather_wind);
        tvWeatherHumidity = ButterKnife.findById(view, R.id.tv_weather_humidity);

        weatherPopupWindow = new MyPopupWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, view, R.style.AnimScale);

        ivWeatherClose.setOnClickListener(this);
    }

    /**
     * Called by page script on a WebView thread, so the work is posted to the UI thread, where the
     * location client and WebView are used. The isFirst parameter shadows the field. For user id
     * "0" it answers false and stops location; the later branch also prompts login. With a fix it
     * answers true and stops location if outside the box. Without one it re-requests permission
     * (type 201) and answers true.
     */
    @JavascriptInterface
    public void requestUserLngLat(final boolean isFirst) {
        ((FreehandMapActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!aMapLocationClient.isStarted()) {
                    aMapLocationClient.startLocation();
                }
                if (isFirst) {
                    if ("0".equals(userId)) {
                        postUserLngLat(false);
                        aMapLocationClient.stopLocation();
                    } else {
                        if (0 != myLongitude && 0 != myLatitude) {
                            if (latitudeD != null && longitudeD != null) {
                                if (latitudeD < scenic_left_top_latitude
                                        && latitudeD > scenic_right_bottom_latitude
                                        && longitudeD < scenic_right_bottom_longitude
                                        && longitudeD > scenic_left_top_longitude) {
                                    postUserLngLat(true);
                                } else {
                                    postUserLngLat(true);
                                    aMapLocationClient.stopLocation();
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                permissionType = 201;
                                checkPermission.permission(103);
                            }
                            postUserLngLat(true);
                        }
                    }
                } else {
                    if ("0".equals(userId)) {
                        showLogin();
                        postUserLngLat(false);
                        aMapLocationClient.stopLocation();
                    } else {
                        if (0 != myLongitude && 0 != myLatitude) {
                            if (latitudeD != null && longitudeD != null) {
                                if (latitudeD < scenic_left_top_latitude
                                        && latitudeD > scenic_right_bottom_latitude
                                        && longitudeD < scenic_right_bottom_longitude
                                        && longitudeD > scenic_left_top_longitude) {
                                    postUserLngLat(true);
                                } else {
                                    postUserLngLat(true);
                                    aMapLocationClient.stopLocation();
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                permissionType = 201;
                                checkPermission.permission(103);
                            }
                            postUserLngLat(true);
                        }
                    }
                }

            }
        });
    }

    /**
     * Hands the current micro-degree strings and the flag to the page's
     * mapUtilFunction.returnUserLngLat, all as quoted strings, so a missing fix arrives as 'null'
     * and the flag as 'true' or 'false'. Before KitKat the only route is a javascript: url; later
     * evaluateJavascript is used and its result ignored.
     */
    public void postUserLngLat(boolean isFirst) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("javascript:mapUtilFunction.returnUserLngLat('"
                    + longitudeS + "','" + latitudeS + "','"
                    + isFirst + "')");
        } else {
            webView.evaluateJavascript("javascript:mapUtilFunction.returnUserLngLat('"
                    + longitudeS + "','" + latitudeS + "','"
                    + isFirst + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * Tapping the faded area collapses the slide-up panel, and orientation updates from here on
     * feed sensorAngle.
     */
    @Override
    protected void initEvent() {
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
        mLayout.setFadeOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        myOrientationListener.setOnOrientationListener(this);
    }

    /**
     * Also clears every marker and overlay on the AMap map whenever a presenter arrives while the
     * native map is shown.
     */
    @Override
    public void setPresenter(FreehandMapContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
        if (isGaoDe && aMap != null) {
            aMap.clear();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void showData() {

    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getFreehandContext() {
        return mContext;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void showMassage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void setUserInfo(String userId, String userPhoto) {
        this.userId = userId;
        if (userPhoto != null) {
            this.userPhoto = userPhoto.contains("http") ? userPhoto : RetrofitHelper.imageUrl + userPhoto;
        }
        userView = LayoutInflater.from(mContext).inflate(R.layout.map_location_user, null);
        RoundedImageView imageView = ButterKnife.findById(userView, R.id.round_photo);
        Glide.with(mContext).load(this.userPhoto).placeholder(R.mipmap.ic_map_my_location).into(imageView);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Shows the popup centred over this view and dims the whole activity window to alpha 0.4 until
     * the popup is dismissed, when alpha goes back to 1.0.
     */
    public void displayDialog(MyPopupWindow myPopupWindow) {
        myPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        lightOff();
        myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = ((FreehandMapActivity) mContext).getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                ((FreehandMapActivity) mContext).getWindow().setAttributes(layoutParams);
            }
        });
    }

    private void lightOff() {
        WindowManager.LayoutParams layoutParams = ((FreehandMapActivity) mContext).getWindow().getAttributes();
        layoutParams.alpha = (float) 0.4;
        ((FreehandMapActivity) mContext).getWindow().setAttributes(layoutParams);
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
    public void startQrCode() {
        // Without camera permission this only requests it (Constant.REQ_PERM_CAMERA); the scanner
        // opens only when permission is already held, so after a grant the user has to trigger it
        // again.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            mContext.startActivity(intent);
            ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
        }
    }

    /**
     * Besides storing the flag, broadcasts it as a LocationEnabledEvent so other subscribers learn
     * about the change too.
     */
    @Override
    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        EventBus.getDefault().post(new LocationEnabledEvent(locationEnabled));
    }

    /**
     * Counts in-range fixes in onLocationChanged; every tenth one triggers a position upload and
     * the counter is reset to 0.
     */
    private int userUploadInterval = 0;

    /**
     * PostThread delivery runs this on the posting thread. The new user id replaces the one the
     * location and help logic test against "0".
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLogin(LoginEvent loginEvent) {
        userId = loginEvent.getUser_id();
        if (!"0".equals(userId) && (latitudeD < scenic_left_top_latitude
                && latitudeD > scenic_right_bottom_latitude
                && longitudeD < scenic_right_bottom_longitude
                && longitudeD > scenic_left_top_longitude)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLoginQuit(LoginQuitEvent loginQuit) {
        userId = loginQuit.getUserId();
    }

    /**
     * After the help call returns, sends the last position as a JSON string built by hand, for
     * example {"longitude":"120150000","latitude":"30250000"}; before any fix both values are the
     * text null.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerHelpCallActivityResult(HelpCallActivityResultEvent helpCallActivityResultEvent) {
        String message = "{\"longitude\":\"" + longitudeS + "\",\"latitude\":\""
                + latitudeS + "\"}";
        mPresenter.postUserLocation(message);
    }

    /**
     * One handler serves the ButterKnife-bound buttons and the popup buttons, which were
     * registered by hand in the popup initialisers.
     */
    @Override
    @OnClick({R.id.iv_map_help, R.id.iv_map_feedback, R.id.tv_activity_map_back,
            R.id.iv_map_switch, R.id.iv_map_location, R.id.tv_current_weather, R.id.tv_current_temperature})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_map_back:
                back();
                break;
            case R.id.tv_current_temperature:
            case R.id.tv_current_weather:
                showWeatherPopup();
                break;
            case R.id.iv_map_help:
                showHelp();
                break;
            case R.id.iv_map_switch:
                mapSwitch();
                break;
            case R.id.iv_map_location:
                // Each tap re-requests location permission on Android M and later (type 200 only
                // logs on success), independent of the branch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionType = 200;
                    checkPermission.permission(103);
                }
                // Location settings open only when location is off and no fix has been recorded.
                // Otherwise the camera centres on the last fix, once there is one.
                if (!locationEnabled && myLatitude == 0) {
                    LocationUtil.openGPSSettings(mContext);
                } else {
                    if (isFirst) {
                        initMap();
                        isFirst = false;
                    }
                    if (myLatitude == 0) {
                        break;
                    }
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(myLatitude, myLongitude)
                            , 14, 0, 0));
                    aMap.moveCamera(cameraUpdate);//设置地图显示
                }
                break;
            case R.id.iv_map_feedback:
                jumpFeedback();
                break;
            case R.id.tv_map_help_cancel:
                helpPopupWindow.dismiss();
                break;
            case R.id.tv_map_help_confirm:
                // The tag must be set before the permission request, because the grant callback
                // dials only when tag is "1".
                tag = "1";
                makingHelpPhone();
                helpPopupWindow.dismiss();
                break;
            case R.id.iv_weather_close:
                weatherPopupWindow.dismiss();
                break;
        }
    }

    /**
     * The back key first walks back through the web page history; only when there is none, or for
     * other keys, is the event passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    /**
     * Uses the scenic name, not the geocoded district, as the city line; wind and humidity are
     * joined with fixed Chinese labels around the live values.
     */
    private void showWeatherPopup() {
        tvWeatherCity.setText(scenicName);
        tvWeatherRealTime.setText(mContext.getResources().getString(R.string.realTime, reportTime));
        tvWeather.setText(weather);
        tvWeatherTemperature.setText(mContext.getResources().getString(R.string.temperature, temperature));
        tvWeatherWind.setText(windDirection + "风         " + windpower + "级");
        tvWeatherHumidity.setText("湿度         " + humidity + "%");

        displayDialog(weatherPopupWindow);
    }

    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    //返回
    private void back() {
        ((FreehandMapActivity) mContext).finish();
        ((FreehandMapActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    //求助
    private void showHelp() {
        if (!"0".equals(userId)) {
            if (latitudeD < scenic_left_top_latitude
                    && latitudeD > scenic_right_bottom_latitude
                    && longitudeD < scenic_right_bottom_longitude
                    && longitudeD > scenic_left_top_longitude) {
                displayDialog(helpPopupWindow);
            } else {
                showMassage(StringUtils.getString(mContext, R.string.withoutScenicRange));
            }
        } else {
            showLogin();
        }
    }

    /**
     * Request code 2 ties this to the case 2 branch of permissionGrant, which performs the dial.
     */
    private void makingHelpPhone() {
        PermissionUtils.requestPermission((FreehandMapActivity) mContext, 2, permissionGrant);
    }

    /**
     * Toggles which map is visible: the web map, or the MapView with its location button. It also
     * swaps the switch icon to show the other mode and toasts the new mode.
     */
    private void mapSwitch() {
        if (!isGaoDe) {
            webView.setVisibility(GONE);
            ivMapLocation.setVisibility(VISIBLE);
            mapView.setVisibility(VISIBLE);
            ivMapSwitch.setImageResource(R.mipmap.ic_map_freehand_sketching);
            showMassage(StringUtils.getString(mContext, R.string.isGaode));
            isGaoDe = true;
        } else {
            webView.setVisibility(VISIBLE);
            ivMapLocation.setVisibility(GONE);
            mapView.setVisibility(GONE);
            ivMapSwitch.setImageResource(R.mipmap.ic_map_map_switch);
            showMassage(StringUtils.getString(mContext, R.string.isFreehand));
            isGaoDe = false;
        }
    }


    //意见反馈
    private void jumpFeedback() {
        if (!"0".equals(userId)) {
            JumpUtil.jump(mContext, FeedbackActivity.class);
            ((FreehandMapActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
        } else {
            showLogin();
        }
    }

    /**
     * Non-cancellable prompt; choosing position 1 expands the slide-up panel rather than opening
     * another screen.
     */
    private void showLogin() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case 1:
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        break;
                }
            }
        });
        confirmDialog.setContent(StringUtils.getString(mContext, R.string.whetherLogin));
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isGaoDe && aMap != null) {
            aMap.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Teardown order: stop EventBus delivery, stop and destroy the location client, destroy the
     * MapView, then detach and destroy the WebView. After that the reflective hook is cleared, the
     * context and ButterKnife bindings are released, and the orientation sensor stops.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

        if (aMapLocationClient.isStarted()) {
            aMapLocationClient.stopLocation();//停止定位
        }
        //关闭辅助定位
        aMapLocationClient.stopAssistantLocation();
        //销毁定位客户端，同时销毁本地定位服务。
        aMapLocationClient.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient = null;
        }

        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The WebView is removed from its parent before destroy() is called.
        if (webView != null) {
            // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;这一行代码，需要先onDetachedFromWindow()，再
            // destroy()
            webView.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        // Clears the window manager that initWebView stored in the same static WebView field
        // chain.
        setConfigCallback(null);
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
    }

    /**
     * 通过反射替换 WebView 配置回调中持有的 WindowManager
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    /**
     * Error code 0 is success; anything else is only logged, and the last good fix stays in the
     * fields.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //可在其中解析amapLocation获取相应内容。
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                myLatitude = aMapLocation.getLatitude();
                myLongitude = aMapLocation.getLongitude();
                // Raw degrees are stored for every user, but the micro-degree values, the page
                // update and uploads happen only when the user id is not "0", so latitudeS and
                // longitudeS stay null for id "0".
                if (!"0".equals(userId)) {
                    ((FreehandMapActivity) mContext).runOnUiThread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void run() {
                            // Scales to micro-degrees and truncates: 30.2512345 degrees gives
                            // 30251234.5, longValue 30251234, and the string "30251234".
                            latitudeD = new Double(myLatitude * 1E6);
                            longitudeD = new Double(myLongitude * 1E6);

                            long latitudeI = latitudeD.longValue();
                            long longitudeI = longitudeD.longValue();

                            latitudeS = String.valueOf(latitudeI);
                            longitudeS = String.valueOf(longitudeI);

                            if (latitudeD < scenic_left_top_latitude
                                    && latitudeD > scenic_right_bottom_latitude
                                    && longitudeD < scenic_right_bottom_longitude
                                    && longitudeD > scenic_left_top_longitude) {
                                // Inside the box, the page's update_user_location gets longitude,
                                // latitude and the latest integer compass angle as quoted strings,
                                // using the same pre-KitKat fallback as postUserLngLat.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    webView.loadUrl("javascript:update_user_location('"
                                            + longitudeS + "','" + latitudeS + "','"
                                            + sensorAngle + "')");
                                } else {
                                    webView.evaluateJavascript("javascript:update_user_location('"
                                            + longitudeS + "','" + latitudeS + "','"
                                            + sensorAngle + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                        }
                                    });
                                }

                                userUploadInterval++;
                                // With the 2000 ms location interval, an upload goes out about
                                // every 20 seconds of in-range fixes. The single entry is sent as
                                // the list's toString, e.g. "[{user_id:5,scenic_id:9,...}]", and
                                // the list is then emptied.
                                if (userUploadInterval % 10 == 0) {
                                    userUploadInterval = 0;
                                    long millis = System.currentTimeMillis();
                                    String message = "{user_id:" + userId + ",scenic_id:"
                                            + scenicId + ",longitude:" + longitudeS + ",latitude:"
                                            + latitudeS + ",interval_time:10000,view_time:" + millis + "}";
                                    mapMessage.add(message);
                                    mPresenter.getMapData(mapMessage.toString());
                                    mapMessage.removeAll(mapMessage);
                                }
                            }
                        }
                    });
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AMapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    private int sensorAngle;

    /**
     * Only the integer part of the sensor's x value is kept; it is sent with the next in-range
     * position update.
     */
    @Override
    public void onOrientationChanged(float x) {
        sensorAngle = (int) x;
    }

    /**
     * Final step of the weather chain. Only code 1000 with a non-null live result updates the
     * stored values and the title-bar weather and temperature, with a degree sign appended; other
     * outcomes keep the previous values.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
                reportTime = weatherLive.getReportTime();
                weather = weatherLive.getWeather();
                temperature = weatherLive.getTemperature();
                windDirection = weatherLive.getWindDirection();
                windpower = weatherLive.getWindPower();
                humidity = weatherLive.getHumidity();
                tvCurrentWeather.setText(weather);
                tvCurrentTemperature.setText(temperature + "℃");
            }
        }
    }

    /**
     * Only live queries are issued by initWeather, so this forecast callback just logs its code.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        Log.e(">>>code", "onWeatherForecastSearched: " + rCode);
    }
}
