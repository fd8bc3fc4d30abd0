package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.utils.WebViewUtil;

import ren.yale.android.cachewebviewlib.CacheWebView;

/**
 * 我的评价: the server has no API that lists a user's reviews, so its web page shows them, as the
 * scenic detail page does (extra userId).
 */
public class ScenicMyEvaluateActivity extends BaseActivity {

    /** The page beside the scenic detail page on the web front end; takes the query parameter userId. */
    public static final String MY_EVALUATE_URL = "https://h5.travel.example/travel_app/appWeb/myEvaluate/index.html";

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private CacheWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_my_evaluate);
        unbinder = ButterKnife.bind(this);

        String url = MY_EVALUATE_URL + "?userId=" + getIntent().getStringExtra("userId");
        // WebViewUtil's WebViewClient keeps the page's links in this view
        webView = new WebViewUtil().setWebView(this, frameLayout, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
    }

    @OnClick(R.id.tv_activity_back)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
