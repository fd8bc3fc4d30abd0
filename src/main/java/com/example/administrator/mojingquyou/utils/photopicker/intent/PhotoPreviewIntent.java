/*
 * Builds the intent that opens PhotoPreviewActivity, storing the photos and the start page under
 * that activity's own extra keys.
 */
package com.example.administrator.mojingquyou.utils.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.mojingquyou.utils.photopicker.activity.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 图片预览跳转
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * 预览的图片
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /**
     * 当前显示第几张
     */
    public void setCurrentItem(int currentItem) {
        // The activity clamps this to the photos it keeps, so an out-of-range value lands on the
        // first or last page.
        this.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
