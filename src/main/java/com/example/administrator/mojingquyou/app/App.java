/*
 * Application subclass that publishes itself through a static accessor, initialises Realm, relaxes
 * the VM StrictMode policy and keeps a list of live activities through lifecycle callbacks. An
 * activity is added when it is created and removed when it is destroyed, so exitApp works on a
 * snapshot of the list and finishes each entry, newest first, unless it is already finishing.
 */
package com.example.administrator.mojingquyou.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * 应用入口：保存实例，记录打开的Activity，以便exitApp一次关闭全部界面。
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before then; static code such as
     * Constants.PATH_CACHE depends on it and must not run earlier.
     */
    private static App instance;

    // 按打开顺序记录仍未销毁的Activity
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm has to be initialised before any Realm instance is opened anywhere in the app.
        Realm.init(this);
        // 相机与裁剪使用file:// Uri（没有FileProvider），关闭对它的严格模式检查
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appended in creation order, so the end of the list holds the newest activity.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the activity on destroy keeps a finished activity from being held by
                // this list.
                activities.remove(activity);
            }
        });
    }

    /**
     * 退出应用：关闭所有打开的Activity（与从桌面退出一样，进程留给系统回收）。
     */
    public void exitApp() {
        // 复制一份再遍历，finish期间回调会修改原列表
        List<Activity> open = new ArrayList<>(activities);
        // Walks backwards: with A, B and C opened in that order, C is finished first, then B, then
        // A.
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
