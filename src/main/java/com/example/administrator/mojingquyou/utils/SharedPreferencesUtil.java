/*
 * Reads stored user and group values from private SharedPreferences files. Every getter opens a
 * file by name through getSharedPreferences, mostly "user", and returns one key, or a default when
 * the key is absent. Nothing here writes, so values must be saved elsewhere under the same file
 * names and keys before these reads return them.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp工具类
 */
public class SharedPreferencesUtil {

    /**
     * The private preference file of the given name. getGroupSpreferences behaves the same way.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app; callers pass the file name, here
        // "user" or "group".
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取sessionId
     */
    public static String getSessionId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Null when no session id has been stored.
        return sp.getString("sessionId", null);
    }
    /**
     * 获取用户id
     */
    public static String getUserId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Unlike most getters here, the default is the string "0" rather than null, so callers
        // cannot tell a missing id from a stored "0".
        return sp.getString("user_id", "0");
    }

    /**
     * 获取用户手机号
     */
    public static String getUserPhone(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("userPhone", null);
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNickname(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("nickname", null);
    }

    /**
     * 获取用户性别
     */
    public static String getUserGender(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_gender", null);
    }

    /**
     * 获取用户签名
     */
    public static String getUserDescription(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_description", null);
    }

    /**
     * 获取用户头像
     */
    public static String getUserPhoto(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_icon_url", null);
    }

    /**
     * 获取用户年龄
     */
    public static String getUserAge(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_age", null);
    }

    /**
     * 获取用户城市
     */
    public static String getUserCity(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Defaults to the visible text "未设置" (not set) rather than null, so callers can display it
        // directly.
        return sp.getString("user_city", "未设置");
    }

    /**
     * 获取用户省份
     */
    public static String getUserOriginId(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_origin_id", null);
    }

    /**
     * 获取用户标签
     */
    public static String getUserInterest(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        return sp.getString("user_interest", null);
    }


    /**
     * 获取groupSpreferences
     */
    public static SharedPreferences getGroupSpreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getGroupId(Context mContext) {
        // Reads from the "group" file, not "user", and returns "-1" when no group id has been
        // stored.
        SharedPreferences sp = getSharedPreferences(mContext, "group");
        return sp.getString("groupId", "-1");
    }
    /**
     * 获取是否播放语音
     */
    public static boolean getIsAutoPlay(Context mContext) {
        SharedPreferences sp = getSharedPreferences(mContext, "user");
        // Read as a boolean under key isVoice and false when never set, so auto play stays off by
        // default.
        return sp.getBoolean("isVoice",false);
    }
}
