/*
 * Shows a user's footprint for one scenic area: a web map at the top and, below it, a list of the
 * service points the user visited. The map loads in a CacheWebView created in code. The activity
 * intent supplies userId and scenicId. When the presenter calls showData with a URL, the page
 * loads; once it finishes, the view calls the page's build_daily_map function with those two ids.
 * The page replies through the JavaScript interface named android with a JSON message. That
 * message is parsed on the UI thread, joined by service point id and handed to the RecyclerView
 * adapter. Detaching tears down the web view, the reflection hook and the bindings.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintScenic;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintScenicList;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintScenicVisited;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FootprintContract;
import com.example.administrator.mojingquyou.ui.activity.FootprintActivity;
import com.example.administrator.mojingquyou.ui.adapter.FootprintRecyclerAdapter;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.common.base.Preconditions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheWebView;

public class FootprintView extends RootView<FootprintContract.Presenter> implements FootprintContract.View, View
        .OnClickListener, FootprintRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_web)
    FrameLayout frameLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rv_footprint)
    RecyclerView recyclerView;
    private CacheWebView webView;
    private WebSettings settings;
    private String userId, scenicId;

    /**
     * Raw point data, raw visit records, and the joined rows shown in the list. All three are
     * filled from the first page message only.
     */
    private List<FootprintScenic> footprintScenics = new ArrayList<>();
    private List<FootprintScenicVisited> footprintScenicVisiteds = new ArrayList<>();
    private List<FootprintScenicList> footprintScenicLists = new ArrayList<>();
    /**
     * Counts page messages taken; the check in service_point_visited_message lets only the first
     * one through.
     */
    private int handledMessages = 0;

    public FootprintView(Context context) {
        super(context);
    }

    public FootprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootprintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_footprint_view, this);
    }

    @Override
    protected void initView() {
        // Runs before the web view exists and points the static config callback at the
        // application-wide WindowManager rather than one tied to this activity.
        setConfigCallback((WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        initData();
        // Adds the web view to frameLayout, so it needs the ButterKnife bindings already in place.
        initWebHeader();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebHeader() {
        webView = new CacheWebView(mContext);
        // Starts each screen with an empty CacheWebView cache, and LOAD_NO_CACHE below keeps the
        // WebView's own cache out as well.
        webView.clearCache();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a fixed height of 240dp converted to pixels.
        int height = ScreenUtil.dip2px(mContext, 240);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(width, height);
        webView.setLayoutParams(params);

        frameLayout.addView(webView);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//设置是否支持缩放
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Exposes this view's @JavascriptInterface methods to the page as window.android.
        // JavaScript must be enabled, as set above, for the page to reach them. The page calls
        // service_point_visited_message through this object.
        webView.addJavascriptInterface(this, "android");
    }


    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.footprint));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list's size does not depend on its contents, so adapter changes skip a full relayout
        // of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Casts mContext to FootprintActivity. Either extra may be missing and come back null,
        // which jsString turns into the string "null".
        final Intent intent = ((FootprintActivity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        scenicId = intent.getStringExtra("scenicId");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(FootprintContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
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
    public Context getFootprintContext() {
        return mContext;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void showData(String footprintWebUrl) {
        // A null or empty URL is ignored, so the web area stays blank.
        if (!TextUtils.isEmpty(footprintWebUrl)) {
            showWebData(footprintWebUrl);
        }
    }

    private void showWebData(String footprintWebUrl) {
        webView.loadUrl(footprintWebUrl);

        // The clients are set on each showData call and replace any set earlier.
        webView.setWebViewClient(new WebViewClient() {
            //让WebView不回调浏览器去打开网页，使用当前的WebView加载网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here stops the WebView from loading it a
                // second time on its own.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // With scenicId 12 and userId 7 this builds javascript:build_daily_map("12","7").
                // Quoting through jsString keeps a quote or backslash in an id from ending the
                // string early.
                String script = "javascript:build_daily_map(" + jsString(scenicId) + "," + jsString(userId) + ")";
                // evaluateJavascript exists only from API 19, so older versions run the script as
                // a javascript: URL; the result callback ignores the value. onPageFinished can
                // fire for every page loaded in this WebView, so the script may run more than
                // once, and the message counter keeps repeat replies from adding rows twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl(script);
                } else {
                    webView.evaluateJavascript(script, new
                            ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Below 100 it is shown again if hidden and set to the
                // new value, so a later load brings it back.
                if (newProgress == 100) {
                    hideProgress();
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        showProgress();
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });


    }

    private static String jsString(String value) {
        // String.valueOf turns a null id into the text null, which quote wraps as "null". quote
        // also escapes quotes, backslashes and control characters.
        return JSONObject.quote(String.valueOf(value));
    }

    @JavascriptInterface
    public void service_point_visited_message(final String jsonScenicList) {
        // JavascriptInterface calls arrive on a WebView background thread, so the work is posted
        // to the UI thread. The counter is raised before posting, so only the first message is
        // parsed.
        if (handledMessages <= 0) {
            handledMessages++;
            ((FootprintActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject;
                    try {
                        // Expects service_point_message.servicePoints, an array of point objects,
                        // plus visited_service_message, an array of visits. A missing key or wrong
                        // type throws JSONException, which drops the rest of the message and
                        // leaves the lists partly filled.
                        jsonObject = new JSONObject(jsonScenicList);

                        JSONObject servicePointMessage = jsonObject.getJSONObject("service_point_message");
                        JSONArray servicePoints = servicePointMessage.getJSONArray("servicePoints");

                        int jsonArraySize = servicePoints.length();
                        for (int i = 0; i < jsonArraySize; i++) {
                            JSONObject servicePoint = servicePoints.getJSONObject(i);
                            String servicePointName = servicePoint.getString("service_point_name");
                            String visitDailyMapSpIcon = servicePoint.getString("befor_visit_daily_map_sp_icon");
                            String servicePointIconUrl = servicePoint.getString("service_point_icon_url");
                            String servicePointId = servicePoint.getString("service_point_id");
                            // Both icon paths get RetrofitHelper.imageUrl prepended before being
                            // stored.
                            FootprintScenic footprintScenic = new FootprintScenic(servicePointName, RetrofitHelper
                                    .imageUrl + visitDailyMapSpIcon, RetrofitHelper
                                    .imageUrl + servicePointIconUrl, servicePointId);
                            footprintScenics.add(footprintScenic);
                        }

                        JSONArray visitedServiceMessage = jsonObject.getJSONArray("visited_service_message");
                        for (int i = 0; i < visitedServiceMessage.length(); i++) {
                            JSONObject visited = visitedServiceMessage.getJSONObject(i);
                            // getLong also accepts numeric strings. The local scenicId and userId
                            // shadow the fields of the same name inside this loop only.
                            long visitedTime = visited.getLong("visited_time");
                            String servicePointId = visited.getString("service_point_id");
                            long leaveTime = visited.getLong("leave_time");
                            String scenicId = visited.getString("scenic_id");
                            String userId = visited.getString("user_id");
                            String visitedId = visited.getString("visited_item_id");
                            FootprintScenicVisited footprintScenicVisited = new FootprintScenicVisited(visitedTime,
                                    servicePointId, leaveTime, scenicId, userId, visitedId);
                            footprintScenicVisiteds.add(footprintScenicVisited);
                        }

                        // The list is built only when both arrays yielded at least one entry.
                        if (footprintScenics.size() > 0 && null != footprintScenics
                                && footprintScenicVisiteds.size() > 0 && null != footprintScenicVisiteds) {
                            showListData(footprintScenics, footprintScenicVisiteds);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showListData(List<FootprintScenic> footprintScenics, List<FootprintScenicVisited>
            footprintScenicVisits) {
        // Joins each visit to every point with the same service_point_id, in visit order. A visit
        // with no matching point adds nothing, and a point id listed twice adds two rows. For
        // example, visits to ids 3, 5, 3 against points 3 and 5 give three rows.
        for (int i = 0; i < footprintScenicVisits.size(); i++) {
            String servicePointId = footprintScenicVisits.get(i).getService_point_id();
            long visitedTime = footprintScenicVisits.get(i).getVisited_time();
            long leaveTime = footprintScenicVisits.get(i).getLeave_time();
            for (int j = 0; j < footprintScenics.size(); j++) {
                String id = footprintScenics.get(j).getServicePointId();
                if (servicePointId.equals(id)) {
                    String visitDailyMapSpIcon = footprintScenics.get(j).getVisitDailyMapSpIcon();
                    String servicePointIconUrl = footprintScenics.get(j).getServicePointIconUrl();
                    String servicePointName = footprintScenics.get(j).getServicePointName();
                    FootprintScenicList footprintScenicList = new FootprintScenicList(visitedTime, leaveTime,
                            servicePointName, visitDailyMapSpIcon, servicePointIconUrl);
                    this.footprintScenicLists.add(footprintScenicList);
                }
            }
        }

        // With no joined rows no adapter is set, so the list stays empty.
        if (null != this.footprintScenicLists && this.footprintScenicLists.size() > 0) {
            FootprintRecyclerAdapter footprintRecyclerAdapter = new FootprintRecyclerAdapter(mContext, this
                    .footprintScenicLists);
            recyclerView.setAdapter(footprintRecyclerAdapter);
            // Taps reach itemClickListener below, which has an empty body, so they do nothing.
            footprintRecyclerAdapter.setOnItemClickListener(this);
        }

    }

    /**
     * Casts mContext to FootprintActivity and replaces the default exit animation with the custom
     * transition.
     */
    @Override
    public void goBack() {
        ((FootprintActivity) mContext).finish();
        ((FootprintActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }


    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_activity_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops loading and removes the web view from frameLayout before destroy, so it is no
        // longer attached to a window when destroyed.
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            //移除WebView的所有子View
            webView.removeAllViews();
            //清理WebView的缓存
            webView.clearCache(true);
            //移除所有的后退历史记录
            webView.clearHistory();
            webView.destroy();

        }
        // Clears the WindowManager reference that initView stored in the static callback, so the
        // static field stops holding it.
        setConfigCallback(null);
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void itemClickListener(View view, List<FootprintScenicList> data, int position) {

    }

    /**
     * Uses reflection to follow mWebViewCore to the type's mBrowserFrame, then reads the static
     * sConfigCallback with get(null) and sets its mWindowManager. If any of those fields does not
     * exist, getDeclaredField throws, the empty catch absorbs it, and the call does nothing. It
     * also returns early when the static callback is null.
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
}
