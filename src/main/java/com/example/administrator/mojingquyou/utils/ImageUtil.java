/*
 * Shrinks a bitmap by re-encoding it as JPEG, then either decodes the bytes back into a Bitmap for
 * display or writes them to a new file. Both public entry points share compress, which holds the
 * whole encoded image in memory.
 */
package com.example.administrator.mojingquyou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.administrator.mojingquyou.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片质量压缩：JPEG质量从100逐级降低，直到不超过100KB（最低10）。
 */
public class ImageUtil {

    private static final int MAX_SIZE = 100 * 1024;

    private static ByteArrayOutputStream compress(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Runs at most ten encodes, and each step resets the stream so only the last attempt
        // remains. For example, 250 KB at 100, 160 KB at 90 and 95 KB at 80 stops at 80. At
        // quality 10 the bytes are returned even if they still exceed MAX_SIZE.
        while (baos.size() > MAX_SIZE && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    /**
     * 压缩后重新解码，用于显示
     */
    public static Bitmap compressBitmapImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        byte[] bytes = compress(image).toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 压缩并写入应用缓存目录下的新文件，用于上传；失败时返回null
     */
    public static File compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = compress(image);
        File dir = App.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        FileOutputStream fos = null;
        try {
            // createTempFile gives each call a new, uniquely named upload_*.jpg inside a cache
            // directory, which DataCleanManager.clearAllCache empties.
            File file = File.createTempFile("upload_", ".jpg", dir);
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
