package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the CacheWebView library's WebView: the platform WebView, its own HTTP cache
 * being the cache.
 */
public class CacheWebView extends WebView {
    public CacheWebView(Context context) {
        super(context);
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empties the cache of pages and resources. */
    public void clearCache() {
        clearCache(true);
    }
}
