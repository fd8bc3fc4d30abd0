/*
 * Never opens the platform app: the activity and the stored share config go unused.
 * getPlatformInfo reads the properties file on every call, calls onError when the file or a uid is
 * missing, and never calls onCancel, whereas Umeng authorises the user through the platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Umeng's UMShareAPI: getPlatformInfo answers with the profile in umeng.properties
 * (class path; "QQ.name" etc. override "name" for one platform), on the main looper.
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final String[] PROFILE_KEYS = {"uid", "name", "gender", "iconurl", "city", "province"};
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> profile;
                try {
                    profile = loadProfile(platform);
                } catch (IOException e) {
                    listener.onError(platform, ACTION_GET_PROFILE, e);
                    return;
                }
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** The platform apps' answers would come back here; the stand-in has none to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> loadProfile(SHARE_MEDIA platform) throws IOException {
        InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream("umeng.properties");
        if (in == null) {
            throw new IOException("umeng.properties not on the class path");
        }
        Properties props = new Properties();
        try {
            props.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        Map<String, String> profile = new HashMap<>();
        for (String key : PROFILE_KEYS) {
            String value = props.getProperty(platform.name() + "." + key, props.getProperty(key));
            if (value != null) {
                profile.put(key, value);
            }
        }
        if (!profile.containsKey("uid")) {
            throw new IOException("no profile for " + platform + " in umeng.properties");
        }
        return profile;
    }
}
