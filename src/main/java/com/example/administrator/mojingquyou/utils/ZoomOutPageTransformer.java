/*
 * Scales ViewPager pages by their offset from center. The centered page is enlarged to 1.2, and
 * neighbours shrink toward 1.0 as they slide away.
 */
package com.example.administrator.mojingquyou.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) {
            // 利用坐标轴变换,缩放居中
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // 需要x,y坐标轴同时变换，否则会出现上下空隙
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Shifts the page toward the center by twice the scale factor in pixels.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else { // [-Infinity,-1) or (1,+Infinity]
            // This page is way off-screen.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
