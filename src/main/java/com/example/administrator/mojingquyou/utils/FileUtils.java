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
        return decodeFile(path, MAX_SIDE, MAX_SIDE);
    }

    /**
     * 按2的幂采样解码，使图片不超过maxWidth x maxHeight；无法解码时返回null
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
