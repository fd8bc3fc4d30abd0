package com.example.administrator.mojingquyou.utils;

import android.content.Context;
import android.widget.Toast;

public class EventUtil {
    /**
     * 短时提示，需在有Looper的线程调用
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
