/*
 * Reads this app's versionName from the PackageManager.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeAndName {
    /**
     * 本地版本名称，读取失败时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request only basic package info, and an empty string rather than null comes
            // back when the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
