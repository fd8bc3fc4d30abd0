/*
 * Network cache path, built from App's cache directory when the class first loads, so App.onCreate
 * must have run.
 */
package com.example.administrator.mojingquyou.app;

import java.io.File;

public class Constants {
    // 网络请求缓存目录（应用缓存目录下）
    public static final String PATH_CACHE = App.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "NetCache";
}
