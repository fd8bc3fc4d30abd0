/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Both public methods walk the directory trees with recursive
 * helpers. getFolderSize sums file lengths and getFormatSize renders the total as text.
 * deleteContents removes entries depth first and keeps the root directories.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部缓存目录与外部缓存目录）的大小与清理
 */
public class DataCleanManager {

    /**
     * 缓存总大小，格式如 "0.0B"、"12.5KB"、"3.21MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 删除缓存目录中的全部内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, which getExternalCacheDir can return, is skipped, and so is a plain
        // file.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete is called on them because File.delete fails on a
            // non-empty directory; any failed delete is ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or has reached GB. For example, 1536000
        // bytes becomes 1500 KB, then 1.46 MB, and is printed with two decimals as "1.46MB"; sizes
        // under 1 KB keep one decimal, as in "512.0B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        BigDecimal result = new BigDecimal(size).setScale(unit == 0 ? 1 : 2, BigDecimal.ROUND_HALF_UP);
        return result.toPlainString() + units[unit];
    }
}
