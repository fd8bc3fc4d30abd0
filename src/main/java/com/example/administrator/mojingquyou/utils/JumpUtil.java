/*
 * Starts the activity class cls from any kind of Context.
 */
package com.example.administrator.mojingquyou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JumpUtil {
    /**
     * 打开界面；非Activity的context需要新任务栈
     */
    public static void jump(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A Service or Application context has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
