/*
 * Shows one scenic spot's detail page as an HTML page in a cached WebView, under a native title
 * bar with back, follow and share buttons. onCreate reads the spot id, name, user id, follow state
 * and area corners from the launching Intent and builds the page URL from them. It then prepares
 * the share dialog and finally creates the WebView, so the URL must exist before initWebView runs.
 * The page calls the @JavascriptInterface methods to open maps, dial, toggle the title bar, or
 * open the photo upload and review screens, and each call is posted to the UI thread. On newer
 * Android versions sharing and dialling wait for CheckPermission, with permissionType recording
 * which action permissionSuccess should resume, while follow and unfollow requests are RxJava
 * subscriptions that onDestroy cancels together.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicAttention;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.WebViewUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import customview.ConfirmDialog;
import feature.Callback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import ren.yale.android.cachewebviewlib.CacheWebView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 景点详情页面
 */
public class ScenicDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Native title bar; the page can hide or show it through titleBarState, and going back in the
     * WebView history shows it again.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_activity_scenic_collect)
    ImageView ivCollect;  // 收藏图标
    /**
     * Offline notice, set once in onCreate from the connectivity check and not updated afterwards.
     */
    @BindView(R.id.rl_network)
    RelativeLayout rlNetwork;
    /**
     * Load progress for the page, driven only by onProgressChanged.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Container given to WebViewUtil, which places the WebView inside it.
     */
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * ButterKnife binding, released and nulled in onDestroy.
     */
    private Unbinder bind;

    /**
     * Built in initData from name, scenicId and userId; used both to load the page and as the link
     * that is shared.
     */
    private String url; // 请求网址

    /**
     * Null until initWebView assigns it, which is why onDestroy checks it.
     */
    private CacheWebView webView; //Web视图
    /**
     * The string "0" marks a logged-out user: updatePic, scenicEvaluate and the follow button show
     * the login dialog instead of acting.
     */
    private String userId;
    private String scenic_id;
    private String scenic_name;
    /**
     * Assigned only in initData; setAttentionState reads it to choose follow (0) or unfollow (1).
     */
    private int inferScenicFocal; // 判断景点焦点状态  0-未关注 1-已关注
    /**
     * Kept by the scenicTel bridge call so permissionSuccess can dial it after the permission
     * prompt returns.
     */
    private String scenicTel; // 景点电话
    private CheckPermission checkPermission;
    /**
     * Pending action read by permissionSuccess: 106 dial, 113 QQ, 114 WeChat, 115 Weibo. The code
     * passed to CheckPermission can differ from it, as every share passes 112.
     */
    private int permissionType;

    /**
     * Corners of the spot's area, 0 when the extra is absent, forwarded unchanged to
     * FreehandMapActivity when the page asks for tab "1".
     */
    private double scenic_left_top_longitude;
    private double scenic_left_top_latitude;
    private double scenic_right_bottom_longitude;
    private double scenic_right_bottom_latitude;

    //分享
    private LayoutInflater layoutInflater;
    /**
     * Inflated once in initSharePopup and re-attached to shareDialog on each opening.
     */
    private View shareView;
    private Dialog shareDialog;
    private ImageView ivQqShare;
    private ImageView ivWxShare;
    private ImageView ivWbShare;
    private TextView tvPopupShareClose;

    /**
     * Dialog content width is the screen width minus 50dp; height wraps the content.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Created lazily by addSubscribe, so it stays null until the first follow or unfollow request.
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * 分享结果回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // onStart does nothing; result, error and cancel each log and show their own toast.
            Log.e("share", "onResult: success");
            ToastUtil.showToast(ScenicDetailActivity.this, StringUtils.getString(ScenicDetailActivity.this, R.string.shareSuccess));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("share", "onResult: fail");
            ToastUtil.showToast(ScenicDetailActivity.this, StringUtils.getString(ScenicDetailActivity.this, R.string.shareFail));

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("share", "onResult: cancel");
            ToastUtil.showToast(ScenicDetailActivity.this, StringUtils.getString(ScenicDetailActivity.this, R.string.shareCancel));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData must set url before initWebView loads it, and initSharePopup
        // must create shareDialog before any click can reach showShareDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_detail);

        bind = ButterKnife.bind(this);

        // Only chooses whether the offline notice shows; the WebView is still created and told to
        // load when offline.
        if (NetWorkUtil.isNetWorkAvailable(this)) {
            rlNetwork.setVisibility(View.GONE);
        } else {
            rlNetwork.setVisibility(View.VISIBLE);
        }

        // 初始化数据
        initData();

        // 初始化分享弹窗
        initSharePopup();

        // 初始化WebView
        initWebView();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        Intent intent = getIntent();
        // 景点ID
        scenic_id = intent.getStringExtra("scenicId");
        // 景点名称
        scenic_name = intent.getStringExtra("scenicName");
        // 当前用户ID
        userId = intent.getStringExtra("userId");
        // 判断景点焦点状态
        inferScenicFocal = intent.getIntExtra("inferScenicFocal", 0);

        // Missing coordinate extras fall back to 0.
        scenic_left_top_longitude = intent.getDoubleExtra("scenic_left_top_longitude", 0);
        scenic_left_top_latitude = intent.getDoubleExtra("scenic_left_top_latitude", 0);
        scenic_right_bottom_longitude = intent.getDoubleExtra("scenic_right_bottom_longitude", 0);
        scenic_right_bottom_latitude = intent.getDoubleExtra("scenic_right_bottom_latitude", 0);

        // Any follow state other than 0 or 1 leaves the icon as the layout set it.
        switch (inferScenicFocal) {

            case 0:
                ivCollect.setImageResource(R.mipmap.ic_scenic_collect);

                break;

            case 1:
                ivCollect.setImageResource(R.mipmap.ic_evaluate_grade_default);

                break;
        }

        // 对景点名称进行编码转换
        try {
            // Encoding keeps spaces, ampersands and non-ASCII characters from breaking the query
            // string; for example a name "A&B" is sent as "A%26B". scenicId and userId are
            // appended as they are.
            String scenicName = URLEncoder.encode(scenic_name, "UTF-8");

            // 加载网络URL
            url = "https://h5.travel.example/travel_app/appWeb/scenicDetals/index.html?" + "name=" + scenicName +
                    "&scenicId=" + scenic_id +
                    "&userId=" + userId;
        } catch (UnsupportedEncodingException e) {
            // 加载网络URL
            url = "https://h5.travel.example/travel_app/appWeb/scenicDetals/index.html?" + "name=" + scenic_name +
                    "&scenicId=" + scenic_id +
                    "&userId=" + userId;
            // UTF-8 support is required of every Java runtime, so this fallback with the raw name
            // is not expected to run.
            e.printStackTrace();
        }

        // 权限回调
        checkPermission = new CheckPermission(this) {
            // Resumes the action recorded in permissionType; any other value does nothing.
            @Override
            public void permissionSuccess() {

                if (113 == permissionType) {
                    // qq / qZone 分享
                    shareQQ();
                } else if (114 == permissionType) {
                    // 微信 分享
                    shareWeChat();
                } else if (115 == permissionType) {
                    // 微博 分享
                    shareWeiBo();
                } else if (106 == permissionType) {
                    // 打电话
                    makeCall(scenicTel);
                }
            }

            @Override
            public void negativeButton() {
                // Denial only shows a toast; the pending share or call is dropped.
                ToastUtil.showToast(ScenicDetailActivity.this, "权限申请失败！");
            }
        };

    }

    /**
     * 初始化分享弹窗
     */
    private void initSharePopup() {
        // 分享弹窗
        layoutInflater = LayoutInflater.from(this);

        // 弹窗布局参数
        layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 50), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Uses the CustomDialog style; its content view is attached in showShareDialog, not here.
        shareDialog = new Dialog(this, R.style.CustomDialog);
        shareView = layoutInflater.inflate(R.layout.popup_share, null);

        // The three share icons and the close text all route to this activity's onClick, where
        // their ids are handled next to the title-bar buttons.
        ivQqShare = ButterKnife.findById(shareView, R.id.iv_qq_share);
        ivWxShare = ButterKnife.findById(shareView, R.id.iv_wechat_share);
        ivWbShare = ButterKnife.findById(shareView, R.id.iv_weibo_share);

        tvPopupShareClose = ButterKnife.findById(shareView, R.id.tv_popup_share_close);

        ivQqShare.setOnClickListener(ScenicDetailActivity.this);
        ivWxShare.setOnClickListener(ScenicDetailActivity.this);
        ivWbShare.setOnClickListener(ScenicDetailActivity.this);
        tvPopupShareClose.setOnClickListener(ScenicDetailActivity.this);
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        // 使用反射设置configCallback对象的mWindowManager字段为当前应用窗口
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Runs before the WebView is built; when the reflective lookup fails, nothing is changed.
        setConfigCallback(windowManager);

        // 设置webView
        WebViewUtil webViewUtil = new WebViewUtil();
        // WebViewUtil receives url here, so initData must already have set it.
        webView = webViewUtil.setWebView(this, frameLayout, url);

        // 设置 WebView 属性
        webView.setWebViewClient(new WebViewClient() {

            // 在当前 WebView 中加载链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // system from handling the link itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches the view to a hardware layer each time a page finishes loading.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar is hidden. Below 100 a hidden bar stays hidden and a shown one
                // stays shown, and the value is updated either way, so after the first complete
                // load later loads only update a hidden bar.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * 弹出登录提示对话框
     */
    private void showLogin() {
        // The callback ignores the position passed to it, so the dialog only prompts and starts no
        // login flow here.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new Callback() {
            @Override
            public void callback(int position) {
            }
        });
        confirmDialog.setContent(StringUtils.getString(this, R.string.whetherLogin));
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }


    /**
     * 打开地图页面
     */
    @JavascriptInterface
    public void interMap(final String tabStatus, final String navigition_latitude, final String navigition_longitude) {
        // A @JavascriptInterface method runs on a WebView background thread, so starting
        // activities and changing views is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page sends the string "undefined" for a missing value; if either coordinate
                // is missing, the call does nothing.
                if (!"undefined".equals(navigition_latitude) && !"undefined".equals(navigition_longitude)) {
                    Intent intent = new Intent();
                    // Coordinates arrive multiplied by one million: "30123456" becomes 30.123456.
                    // A string that is not a number makes parseDouble throw NumberFormatException
                    // inside this Runnable.
                    double navigationLatitude = Double.parseDouble(navigition_latitude) / 1000000;
                    double navigationLongitude = Double.parseDouble(navigition_longitude) / 1000000;
                    // 经度、纬度、地点名称
                    intent.putExtra("scenicName", scenic_name);
                    intent.putExtra("navigationLatitude", navigationLatitude);
                    intent.putExtra("navigationLongitude", navigationLongitude);
                    // Tab "1" opens FreehandMapActivity with spot id, user id and area corners;
                    // any other value opens MapActivity with only the name and target point.
                    if ("1".equals(tabStatus)) {
                        intent.putExtra("scenicId", scenic_id);
                        intent.putExtra("userId", userId);
                        intent.putExtra("scenic_left_top_longitude", scenic_left_top_longitude);
                        intent.putExtra("scenic_left_top_latitude", scenic_left_top_latitude);
                        intent.putExtra("scenic_right_bottom_longitude", scenic_right_bottom_longitude);
                        intent.putExtra("scenic_right_bottom_latitude", scenic_right_bottom_latitude);
                        intent.setClass(ScenicDetailActivity.this, FreehandMapActivity.class);
                    } else {
                        intent.setClass(ScenicDetailActivity.this, MapActivity.class);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
                }
            }
        });
    }

    /**
     * 拨打景点电话
     */
    @JavascriptInterface
    public void scenicTel(final String scenicTel) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Storing the number in the field lets permissionSuccess dial it once the
                // permission flow finishes.
                if (!"undefined".equals(scenicTel)) {
                    ScenicDetailActivity.this.scenicTel = scenicTel;
                    // From Android M on, dialing goes through checkPermission with type 106, and
                    // permissionSuccess later calls makeCall. Older versions dial at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionType = 106;
                        checkPermission.permission(106);
                    } else {
                        makeCall(scenicTel);
                    }

                }
            }
        });
    }

    /**
     * 调用系统拨号器  -- 拨打电话
     */
    private void makeCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in, leaving the user to place the
        // call. It starts only while CALL_PHONE is granted; otherwise nothing happens and no
        // message is shown.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }


    /**
     * 设置标题栏显示状态
     */
    @JavascriptInterface
    public void titleBarState(final String titleBarState) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "1" shows and "0" hides the bar; any other value is ignored.
                if (!"undefined".equals(titleBarState)) {
                    if ("1".equals(titleBarState)) {
                        rlTitleBar.setVisibility(View.VISIBLE);
                    } else if ("0".equals(titleBarState)) {
                        rlTitleBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 更新景点图片
     */
    @JavascriptInterface
    public void updatePic() {
        ScenicDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same "0" logged-out check as scenicEvaluate and the follow button.
                if ("0".equals(userId)) { //未登录状态
                    showLogin();
                } else {

                    Intent intent = new Intent();
                    // The upload screen receives only userId, not the spot id.
                    intent.setClass(ScenicDetailActivity.this, ScenicUpdatePicActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
                }
            }
        });
    }

    /**
     * 跳转至景点评价
     */
    @JavascriptInterface
    public void scenicEvaluate() {
        ScenicDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(userId)) { //未登录状态
                    showLogin();
                } else {

                    // The review screen gets the spot id under the key "scenic_id", unlike the
                    // "scenicId" key used for the map screen.
                    Intent intent = new Intent();
                    intent.setClass(ScenicDetailActivity.this, ScenicEvaluateActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("scenic_id", scenic_id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
                }
            }
        });
    }

    /**
     * 返回上一页面
     */
    public void backPage() {
        // finish then overridePendingTransition gives the same reverse slide as onBackPressed.
        finish();
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    /**
     * 跳转至高德地图  ------>   从<我的位置> 导航至指定坐标
     */
    @JavascriptInterface
    public void navigate(final String navigition_point_latitude, final String navigition_point_longitude) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"undefined".equals(navigition_point_latitude) && !"undefined".equals(navigition_point_longitude)) {
                    // Same million scaling as interMap: "120654321" becomes 120.654321.
                    double latitude = Double.parseDouble(navigition_point_latitude) / 1000000;
                    double longitude = Double.parseDouble(navigition_point_longitude) / 1000000;
                    setUpGaodeAppByMine(latitude, longitude);
                }
            }
        });
    }

    /**
     * 转到手机安装的 高德地图 ，跳转至 我的位置，导航至终点
     */
    private void setUpGaodeAppByMine(Double navitation_latitude, Double navitation_longitude) {
        Intent intent = null;
        try {
            // Intent.getIntent parses the URI string and may throw URISyntaxException. The
            // destination is the scaled-back point, for example dlat=30.123456, and the spot name
            // is inserted without URL encoding.
            intent = Intent.getIntent("androidamap://route?sourceApplication=softname&" + "sname=我的位置&" + "dlat=" + navitation_latitude +
                    "&dlon=" + navitation_longitude + "&dname=" + scenic_name + "&dev=0&m=0&t=1");
            // The route intent is started only if that package is installed; otherwise a toast
            // tells the user.
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
            } else {
                ToastUtil.showToast(this, "没有安装高德地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    // 判断手机是否安装高德地图
    private boolean isInstallByread(String packageName) {
        // Asks the package manager (the manifest declares the package under <queries>).
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // turned into false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // shareView still has the dialog's content frame as parent from the previous opening;
        // detaching it first avoids adding a view that already has a parent. removeAllViews clears
        // every child of that parent, not only shareView.
        ViewGroup parent = (ViewGroup) shareView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The view is attached anew on each opening, after the detach above.
        shareDialog.addContentView(shareView, layoutParams);
        shareDialog.show();
    }

    /**
     * QQ 分享
     */
    private void shareQQ() {
        // Builds a web card for url, titled with the spot name and using the app's share image as
        // thumbnail; the WeChat and Weibo builders repeat this and differ only in the SHARE_MEDIA
        // value.
        UMWeb web = new UMWeb(url);
        web.setTitle(scenic_name);//标题
        UMImage image = new UMImage(this, R.mipmap.ic_app_share);//资源文件
        web.setThumb(image);  //缩略图

        // The outcome reaches shareListener, which toasts success, failure or cancel.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .withText(scenic_name)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 微信 分享
     */
    private void shareWeChat() {
        UMWeb web = new UMWeb(url);
        web.setTitle(scenic_name);//标题
        UMImage image = new UMImage(this, R.mipmap.ic_app_share);//资源文件
        web.setThumb(image);  //缩略图

        // Same card as shareQQ, sent to SHARE_MEDIA.WEIXIN.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(scenic_name)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 微博 分享
     */
    private void shareWeiBo() {

        UMWeb web = new UMWeb(url);
        web.setTitle(scenic_name);//标题
        UMImage image = new UMImage(this, R.mipmap.ic_app_share);//资源文件
        web.setThumb(image);  //缩略图

        // Same card as shareQQ, sent to SHARE_MEDIA.SINA.
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                .withText(scenic_name)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    /**
     * Follows WebView's private fields mWebViewCore, mBrowserFrame and sConfigCallback by their
     * declared types, reads the static sConfigCallback and, when it is set, writes the given
     * window manager into its mWindowManager field; onDestroy passes null to clear that reference
     * again. Any missing field or denied access throws, and the empty catch swallows it, so on
     * runtimes without these fields the method has no effect.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // get(null) reads a static field; when it is null there is no object to update, so the
            // method returns.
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


    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, so the transition set afterwards applies to
        // the closing screen.
        super.onBackPressed();
        // 左右滑动效果
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, showing the title bar again if the page
        // had hidden it. Only with no history left does the key fall through to the default
        // handling and onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (rlTitleBar.getVisibility() == View.GONE) {
                rlTitleBar.setVisibility(View.VISIBLE);
            }
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        // Adds nothing to the superclass; the WebView is not paused here.
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding first releases the ButterKnife view references; the WebView is reached through
        // its own field below.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        if (webView != null) {

            // Loading stops and the view is detached before destroy; the cast and removeView need
            // the WebView to still have a parent here.
            webView.stopLoading();

            // 删除webview中的所有view
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();

            // 清除缓存
            webView.clearCache(true);

            // 清除历史记录
            webView.clearHistory();
            // destroy comes last, after detaching and clearing, and the field keeps pointing at
            // the destroyed view.
            webView.destroy();
        }
        // Clears the window manager reference that initWebView stored.
        setConfigCallback(null);

        // Cancels pending follow requests so their main-thread callbacks do not touch views after
        // destroy.
        unSubscribe();
    }

    @OnClick({R.id.tv_activity_scenic_detail_back, R.id.iv_activity_scenic_collect, R.id.tv_activity_scenic_share})
    @Override
    public void onClick(View v) {
        // ButterKnife wires the three title-bar ids; the share dialog ids arrive through the
        // listeners set in initSharePopup.
        switch (v.getId()) {
            // 关闭详情页面
            case R.id.tv_activity_scenic_detail_back:
                backPage();
                break;

            // 景点关注
            case R.id.iv_activity_scenic_collect:
                // A logged-out user ("0") gets the login prompt instead of a request.
                if ("0".equals(userId)) {
                    showLogin();
                } else {

                    setAttentionState();
                }
                break;

            // 分享
            case R.id.tv_activity_scenic_share:
                // 显示分享弹窗
                showShareDialog();
                break;

            case R.id.iv_qq_share:
                // From Android N on, sharing waits for CheckPermission request 112, and
                // permissionType tells permissionSuccess which platform to share to; earlier
                // versions share at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    permissionType = 113;
                    checkPermission.permission(112);
                } else {
                    // qq / qZone 分享
                    shareQQ();
                }
                break;

            case R.id.iv_wechat_share:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    permissionType = 114;
                    checkPermission.permission(112);
                } else {
                    // 微信 分享
                    shareWeChat();
                }
                break;

            case R.id.iv_weibo_share:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    permissionType = 115;
                    checkPermission.permission(112);
                } else {
                    // 微博 分享
                    shareWeiBo();
                }
                break;

            // 关闭分享弹窗
            case R.id.tv_popup_share_close:
                // Closes the dialog; shareView stays attached to it until the next opening
                // detaches it.
                popupDismiss(shareDialog);
                break;
        }
    }


    /**
     * 设置关注状态
     */
    private void setAttentionState() {
        // 0 sends a follow request, 1 an unfollow request; any other value does nothing.
        switch (inferScenicFocal) {
            case 0:
                attention(scenic_id);

                break;

            case 1:
                cancelAttention(scenic_id);

                break;
        }
    }

    /**
     * 景点取消关注 网络请求
     */
    private void cancelAttention(final String scenic_id) {

        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // change the icon and show toasts.
        Subscription subscription = RetrofitHelper.scenicCancelAttentionObservable(userId, scenic_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ScenicAttention>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the icon and follow state stay as they were.
                        Log.e("scenicCancelAttention", "onError: "+ e);
                    }

                    @Override
                    public void onNext(ScenicAttention scenicAttention) {

                        // Type 1 restores the not-followed icon with a toast; type 2 sends a
                        // follow request instead; any other type is only logged. attention does
                        // the reverse on type 3, so each response can decide the next request.
                        int type = scenicAttention.getType();
                        Log.e("scenicCancelAttention", "onNext: " + type);
                        if(1 == type){
                            ivCollect.setImageResource(R.mipmap.ic_scenic_collect);
                            ToastUtil.showToast(ScenicDetailActivity.this, StringUtils.getString(ScenicDetailActivity.this,R.string.attentionCancel));

                        }else if(2 == type){
                            attention(scenic_id);
                        }
                    }
                });

        // Registered so onDestroy can cancel it.
        addSubscribe(subscription);
    }

    /**
     * 对景点进行关注  网络请求
     */
    private void attention(final String scenic_id) {

        Subscription subscription = RetrofitHelper.scenicAttentionObservable(userId, scenic_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ScenicAttention>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("scenicAttention", "onError: "+ e);
                    }

                    @Override
                    public void onNext(ScenicAttention scenicAttention) {

                        // Type 1 sets the followed icon with a toast; type 3 sends an unfollow
                        // request; any other type is only logged.
                        int type = scenicAttention.getType();
                        Log.e("scenicAttention", "onNext: " + type);
                        if(1 == type){
                            ivCollect.setImageResource(R.mipmap.ic_evaluate_grade_default);
                            ToastUtil.showToast(ScenicDetailActivity.this, StringUtils.getString(ScenicDetailActivity.this,R.string.attentionSuccess));

                        }else if(3 == type){
                            cancelAttention(scenic_id);
                        }

                    }
                });

        // Registered with the same composite as unfollow requests.
        addSubscribe(subscription);
    }

    /**
     * 注入订阅
     */
    protected void addSubscribe(Subscription subscription) {
        // The composite is created on first use, so unSubscribe must handle null.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消订阅
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1 an unsubscribed composite also unsubscribes at once any subscription
            // added later, so requests started after this never deliver.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 关闭弹窗
     */
    private void popupDismiss(Dialog shareDialog) {
        // dismiss hides the dialog, and cancel also fires a cancel listener if one is set; none is
        // set in this class.
        shareDialog.dismiss();
        shareDialog.cancel();
    }

}
