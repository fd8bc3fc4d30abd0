/*
 * Converts between Android bitmaps and Base64 text. One method JPEG-encodes a bitmap at quality 50
 * and Base64-encodes the bytes; the other decodes Base64 back into a bitmap, so a round trip loses
 * detail.
 */
package com.example.administrator.mojingquyou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapToBase64Util {
    /**
     * bitmap转base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or compression throws.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * base64转bitmap
     */
    public static Bitmap base64ToBitmap(String string) {
        byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
