/*
 * Checks whether GPS or network location is on. openGPSSettings builds on that check: when
 * location is on, subscribers to LocationEnabledEvent are told through the default EventBus.
 * Otherwise the user is sent to the system location screen.
 */
package com.example.administrator.mojingquyou.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.example.administrator.mojingquyou.model.event.LocationEnabledEvent;

import de.greenrobot.event.EventBus;

public class LocationUtil {
    // 从系统定位设置返回时的请求码
    public static final int GPS_REQUEST_CODE = 300;

    /**
     * GPS或网络定位任一开启即视为可定位
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, location counts as off.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 定位已开启时通知各界面（LocationEnabledEvent）；否则打开系统定位设置，
     * 返回时Activity以GPS_REQUEST_CODE收到onActivityResult。
     */
    public static void openGPSSettings(Context context) {
        if (isLocationEnabled(context)) {
            EventBus.getDefault().post(new LocationEnabledEvent(true));
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Only an Activity can receive a result; any other context opens the settings in a new
            // task and gets no callback.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, GPS_REQUEST_CODE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A device without the settings screen is only logged, and nothing else happens.
            e.printStackTrace();
        }
    }
}
