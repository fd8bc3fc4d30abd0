/*
 * Decodes a local image file in two passes. A bounds-only pass reads the size, and a power-of-two
 * sample rate is then chosen for the real decode.
 */
package com.example.administrator.mojingquyou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtils {

    // 解码后长边不超过该像素数
    private static final int MAX_SIDE = 1280;

    /**
     * 按采样率解码本地图片，避免大图占满内存；无法解码时返回null
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000x3000 image gives sample 4 and a 1000x750 bitmap. An unreadable file
        // reports width -1, leaves sample at 1 and decodes to null.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
