/*
 * Builds a CacheWebView inside the given FrameLayout and sets it up for fitted pages without zoom,
 * with JavaScript and DOM storage on. It then exposes the activity to page scripts and starts
 * loading the url, and the caller keeps the returned view.
 */
package com.example.administrator.mojingquyou.utils;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ren.yale.android.cachewebviewlib.CacheWebView;

/**
 * 创建并配置网页视图
 */
public class WebViewUtil {

    /**
     * 在frameLayout最底层放入一个铺满的CacheWebView，开启JavaScript，
     * 以"android"为名把activity暴露给页面（页面调用其@JavascriptInterface方法），然后加载url。
     */
    public CacheWebView setWebView(Activity activity, FrameLayout frameLayout, String url) {
        CacheWebView webView = new CacheWebView(activity);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the web view beneath the layout's existing children, so they stay drawn on
        // top of it.
        frameLayout.addView(webView, 0);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // 无网络时优先使用缓存
        settings.setCacheMode(NetWorkUtil.isNetWorkAvailable(activity)
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.addJavascriptInterface(activity, "android");
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
