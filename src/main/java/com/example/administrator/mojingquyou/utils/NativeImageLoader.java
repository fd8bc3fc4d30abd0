/*
 * Loads thumbnails through one shared instance. loadNativeImage returns a cached bitmap directly,
 * or returns null and later delivers the decoded bitmap to the callback on the main thread. The
 * cache is keyed by path alone, so a thumbnail decoded for one size is returned for later requests
 * of any size.
 */
package com.example.administrator.mojingquyou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 本地图片缩略图加载：内存缓存（LruCache）命中时直接返回，否则在线程池中解码，
 * 结果在主线程回调。
 */
public class NativeImageLoader {

    private static NativeImageLoader instance;

    // 目标尺寸未知（0）时的默认边长
    private static final int DEFAULT_SIZE = 200;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * A two-thread pool means at most two files decode at once; daemon threads do not keep the
     * runtime alive.
     */
    private final ExecutorService threadPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NativeImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler handler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        // 使用最大可用内存的1/8作为缓存
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // The budget and sizeOf both count kilobytes. With a 256 MB heap limit the budget is 32768
        // KB, and a 200x200 ARGB_8888 thumbnail costs 800*200/1024 = 156 KB.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls build just one loader.
     */
    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    /**
     * 缓存中有则直接返回；否则返回null，解码后（按point的宽高采样）在主线程回调callBack
     */
    public Bitmap loadNativeImage(final String path, Point point, final NativeImageCallBack callBack) {
        Bitmap bitmap = memoryCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        final int width = point == null || point.x <= 0 ? DEFAULT_SIZE : point.x;
        final int height = point == null || point.y <= 0 ? DEFAULT_SIZE : point.y;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = decodeThumbBitmap(path, width, height);
                if (thumb != null) {
                    memoryCache.put(path, thumb);
                }
                // The callback runs even when decoding fails, in which case it gets a null bitmap.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoader(thumb, path);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decodeThumbBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still meets both targets. For example, a
        // 4000x3000 image aimed at 200x200 stops at sample 8 and gives 500x375, so neither side
        // drops below the target unless the original already does.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
