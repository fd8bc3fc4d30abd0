package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp工具类
 */
public class SharedPreferencesUtil {

    /**
     * Private preference file named by str. getGroupSpreferences behaves the same way.
     */
    public static SharedPreferences getSharedPreferences(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(str, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * 获取sessionId
     */
    public static String getSessionId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String sessionId = sp.getString("sessionId", null);
        return sessionId;
    }
    /**
     * 获取用户id
     */
    public static String getUserId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Defaults to "0", not null, when no user id is stored.
        String id = sp.getString("user_id", "0");
        return id;
    }

    /**
     * 获取用户手机号
     */
    public static String getUserPhone(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userPhone = sp.getString("userPhone", null);
        return userPhone;
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNickname(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userNickname = sp.getString("nickname", null);
        return userNickname;
    }

    /**
     * 获取用户性别
     */
    public static String getUserGender(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String UserGender = sp.getString("user_gender", null);
        return UserGender;
    }

    /**
     * 获取用户签名
     */
    public static String getUserDescription(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String UserDescription = sp.getString("user_description", null);
        return UserDescription;
    }

    /**
     * 获取用户头像
     */
    public static String getUserPhoto(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userPhoto = sp.getString("user_icon_url", null);
        return userPhoto;
    }

    /**
     * 获取用户年龄
     */
    public static String getUserAge(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userAge = sp.getString("user_age", null);
        return userAge;
    }

    /**
     * 获取用户城市
     */
    public static String getUserCity(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Defaults to the "not set" text rather than null, so callers can display it directly.
        String userCity = sp.getString("user_city", "未设置");
        return userCity;
    }

    /**
     * 获取用户省份
     */
    public static String getUserOriginId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userOriginId = sp.getString("user_origin_id", null);
        return userOriginId;
    }

    /**
     * 获取用户标签
     */
    public static String getUserInterest(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        String userInterest = sp.getString("user_interest", null);
        return userInterest;
    }


    /**
     * 获取groupSpreferences
     */
    public static SharedPreferences getGroupSpreferences(Context context, String str) {
        SharedPreferences sp = context.getSharedPreferences(str, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Reads the "group" file. It returns "-1" when no group id is stored.
     */
    public static String getGroupId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "group");
        String id = sp.getString("groupId", "-1");
        return id;
    }
    /**
     * 获取是否播放语音
     */
    public static boolean getIsAutoPlay(Context mContext) {
        // Defaults to false, so voice stays off until "isVoice" is set.
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        boolean isAutoPlay = sp.getBoolean("isVoice",false);
        return isAutoPlay;
    }
}
