/*
 * Encodes text into a black-and-white QR bitmap with ZXing and then paints a resource image over
 * its centre.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCode {

    /**
     * 生成带中心图标的二维码（边长200dp，高容错）；内容为空或编码失败时返回null
     */
    public static Bitmap Create2QR2(Context context, String content, int logoResId) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // At density 3.0 the requested side is 600 px.
        int size = ScreenUtil.dip2px(context, 200);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text encode correctly, and MARGIN 1 keeps a one-module border
        // instead of the wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Dimensions are read from the matrix rather than from size, because the writer can return
        // a larger matrix than requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row at index y*width+x, which is why setPixels gets a
                // stride equal to width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // 中心图标占边长的1/5，高容错级别下不影响识别
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoResId);
        if (logo != null) {
            // For a 600 px code the logo is scaled into a 120 px square spanning 240 to 360 on
            // both axes.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
