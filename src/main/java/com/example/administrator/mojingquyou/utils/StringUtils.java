/*
 * Small text helpers: a resource string lookup, two character filters and a length that accepts
 * null.
 */
package com.example.administrator.mojingquyou.utils;

import android.content.Context;

public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 只保留中文、英文字母和数字
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Keeps ASCII letters, digits and the CJK range U+4E00 to U+9FA5; for example, "a1, 中文!"
        // becomes "a1中文".
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /**
     * 只保留英文字母和数字
     */
    public static String getLetter(String str) {
        if (str == null) {
            return "";
        }
        // For example, "Tel: 12-3a" becomes "Tel123a".
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * 字符个数，null按0计
     */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }
}
