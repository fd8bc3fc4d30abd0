/*
 * Reads the screen size in pixels and converts dp to px, both from the resources' display metrics.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result; for example, 15 dp at density 1.5 is
        // 22.5, which gives 23 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
