/*
 * Answers two runtime questions from system services: whether the active network is connected, and
 * whether a service with the given class name is among the running services.
 */
package com.example.administrator.mojingquyou.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetWorkUtil {
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network is reported as false rather than as an error.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(String servicename, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined, so a match beyond that count is
        // missed.
        List<ActivityManager.RunningServiceInfo> services_list = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo si : services_list) {
            if (servicename.equals(si.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
