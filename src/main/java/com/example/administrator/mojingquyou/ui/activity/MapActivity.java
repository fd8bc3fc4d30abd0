/*
 * Shows a map centred on a destination taken from the Intent extras, with a marker for it, while
 * an AMap location client reports the device position every 2000 ms. onCreate runs initData, which
 * reads the extras and builds the avatar view and permission helper, then initLocation, which
 * starts the client and obtains aMap, then uiSettings, which adds the marker and moves the camera.
 * Each successful fix overwrites latitude and longitude. The first tap on the locate button that
 * passes the GPS check turns on the avatar location layer through initMap; each such tap then
 * moves the camera to the last fix.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.event.LocationEnabledEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import de.greenrobot.event.EventBus;

public class MapActivity extends AppCompatActivity implements View.OnClickListener, AMapLocationListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private AMap aMap;
    private AMapLocationClient aMapLocationClient;
    /**
     * Last successful fix, 0.0 until onLocationChanged gets one; onClick reads latitude 0 as "no
     * fix yet".
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Destination coordinates from the extras; both are 0.0 when an extra is absent, so the marker
     * and camera go to 0,0.
     */
    private double navigationLatitude;
    private double navigationLongitude;
    private String scenicName;
    private Unbinder bind;
    /**
     * Inflated avatar layout from initData, rendered into the location icon by initMap.
     */
    private View userView;
    private String userPhoto;
    /**
     * Read once in initData and set to true in onActivityResult; onClick uses it to decide whether
     * to open GPS settings.
     */
    private boolean locationEnabled;
    /**
     * Makes initMap run at most once, on the first locate tap that is not sent to GPS settings.
     */
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        bind = ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        // initData must run before initLocation because it creates checkPermission, which
        // initLocation calls on API 23 and above.
        initData();
        initLocation();
        // uiSettings must come after initLocation, which is where aMap is first assigned.
        uiSettings();
    }

    private void initLocation() {

        aMapLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();

        // The listener is set before startLocation so the first fix reaches onLocationChanged.
        aMapLocationClient.setLocationListener(this);

        // 设置定位参数
        mapLocationClientOption.setGpsFirst(true);// 设置是否优先使用gps定位
        // Continuous updates every 2000 ms, each one replacing the stored latitude and longitude.
        mapLocationClientOption.setInterval(2000);
        // 设置是否需要显示地址信息
        mapLocationClientOption.setNeedAddress(true);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClient.setLocationOption(mapLocationClientOption);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The start is guarded here, and onDestroy guards the stop with the same isStarted check.
        if (!aMapLocationClient.isStarted()) {
            aMapLocationClient.startLocation();
        }
        aMapLocationClient.startAssistantLocation();

        // On API 23 and above a permission request is made; permissionType 200 tags it for
        // permissionSuccess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionType = 200;
            checkPermission.permission(103);
        }
    }

    /**
     * Called only from onClick, guarded by isFirst, so the location layer stays off until the user
     * first asks for it; it needs userView from initData and aMap from initLocation.
     */
    private void initMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);

// 用户头像布局作为定位点图标
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(userView);

// 设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(50, 0, 93, 255));

// 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(25, 42, 118, 250));

//定位点的图标
        myLocationStyle.myLocationIcon(icon);


        aMap.setMyLocationStyle(myLocationStyle);

        // The style is set before the layer is enabled so the layer starts with the avatar icon
        // and these circle colours.
        aMap.setMyLocationEnabled(true);

        aMap.showIndoorMap(true);


    }

    /**
     * Hides the built-in controls, places the destination marker and frames it at zoom 14 with
     * tilt 0 and bearing 0.
     */
    private void uiSettings() {

//实例化UiSettings类
        UiSettings uiSettings = aMap.getUiSettings();
//设置地图默认指南针不显示
        uiSettings.setCompassEnabled(false);
//设置地图默认加减号不显示
        uiSettings.setZoomControlsEnabled(false);
        // The layout's own iv_map_location view takes the place of this button through onClick.
        uiSettings.setMyLocationButtonEnabled(false);
//设置比例尺可以显示
        uiSettings.setScaleControlsEnabled(true);


//设置LOGO位置在右下方
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_scenic);
        // An anchor of 0.5, 0.5 centres the icon on the destination point rather than on its
        // bottom edge.
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title(scenicName)
                .icon(bitmapDescriptor)
                .position(new LatLng(navigationLatitude, navigationLongitude)));

        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(navigationLatitude, navigationLongitude), 14, 0, 0));
        aMap.moveCamera(cameraUpdate);


    }

    /**
     * Loads location-service state, the user photo URL and the destination extras, and builds the
     * permission helper that later calls use.
     */
    private void initData() {
        locationEnabled = LocationUtil.isLocationEnabled(this);
        userPhoto = SharedPreferencesUtil.getUserPhoto(this);
        if (userPhoto != null) {
            // A relative path such as "a/b.jpg" becomes RetrofitHelper.imageUrl + "a/b.jpg"; any
            // value containing "http" is used as it is.
            userPhoto = userPhoto.contains("http") ? userPhoto : RetrofitHelper.imageUrl + userPhoto;
        }

        // Inflated with no parent and never added to the screen; it exists only to be drawn into
        // the map icon.
        userView = LayoutInflater.from(this).inflate(R.layout.map_location_user, null);
        RoundedImageView imageView = ButterKnife.findById(userView, R.id.round_photo);
        Glide.with(this).load(userPhoto).placeholder(R.mipmap.ic_map_my_location).into(imageView);

        Intent intent = getIntent();
        navigationLatitude = intent.getDoubleExtra("navigationLatitude", 0.0);

        navigationLongitude = intent.getDoubleExtra("navigationLongitude", 0.0);
        scenicName = intent.getStringExtra("scenicName");
        tvTitle.setText(scenicName);

        bind = ButterKnife.bind(this);
        // Results come back through these callbacks; permissionSuccess branches on permissionType,
        // which callers set to 200 before calling permission(103).
        checkPermission = new CheckPermission(this) {
            @Override
            public void permissionSuccess() {
                Log.e("location", "permissionSuccess: 授权成功");
                switch (permissionType) {
                    case 200:

                        break;
                }
            }

            @Override
            public void negativeButton() {
                showMassage("权限申请失败！");
            }
        };

    }

    /**
     * Created in initData; initLocation and onClick both call it, so it must exist before either
     * runs.
     */
    private CheckPermission checkPermission;
    /**
     * 区分权限用途
     */
    private int permissionType;

    private void showMassage(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing animation uses these transitions.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Before unbind, which clears mapView.
        mapView.onDestroy();
        if (bind != null) {
            bind.unbind();
            bind = null;
        }

        // Location updates and the assistant are stopped before the client is destroyed; the field
        // is left null afterwards.
        if (aMapLocationClient.isStarted()) {
            aMapLocationClient.stopLocation();
        }
        aMapLocationClient.stopAssistantLocation();
        aMapLocationClient.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient = null;
        }
    }

    @OnClick({R.id.tv_activity_back, R.id.iv_map_location})
    @Override
    public void onClick(View view) {
        // Both ids are wired through the @OnClick annotation above, so one switch serves the back
        // text and the locate icon.
        switch (view.getId()) {
            case R.id.tv_activity_back:
                backPage();
                break;
            case R.id.iv_map_location:
                // The permission is requested again on every tap on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionType = 200;
                    checkPermission.permission(103);
                }
                // Example: location services were off at start and no fix has come in, so the user
                // is sent to GPS settings and nothing else happens; once a fix exists, the tap
                // goes on even if locationEnabled is still false.
                if (!locationEnabled && latitude == 0) {

                    LocationUtil.openGPSSettings(this);
                    return;
                }
           if (isFirst){
               initMap();
               isFirst=false;
           }

                // Zoom 16 is closer than the destination view. With no fix yet the camera stays.
                if (latitude == 0) {
                    break;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 16, 0, 0));
                aMap.moveCamera(cameraUpdate);
                break;
        }
    }

    /**
     * Closes the screen with the same transition pair as onBackPressed.
     */
    private void backPage() {
        finish();
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a usable fix; on any other code the previous coordinates are
        // kept and only a log line is written.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AMapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the GPS request marks location as enabled, whatever resultCode is, and
        // posts a LocationEnabledEvent so EventBus subscribers learn of it.
        if (requestCode == LocationUtil.GPS_REQUEST_CODE) {
            locationEnabled = true;
            LocationEnabledEvent enabledEvent = new LocationEnabledEvent(locationEnabled);
            EventBus.getDefault().post(enabledEvent);

        }
    }
}
