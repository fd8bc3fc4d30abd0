/*
 * Picks the first screen at startup from a boolean "first" in the private "flag" preferences. On
 * the first launch it stores false and opens NavigationActivity with a fade transition; on later
 * launches it asks the view to play its start animation. The routing runs from the constructor,
 * and the transition cast requires the view's context to be a MainActivity.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.presenter.contract.MainContract;
import com.example.administrator.mojingquyou.ui.activity.MainActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.google.common.base.Preconditions;

public class MainPresenter extends RxPresenter implements MainContract.Presenter {


    private final Context mainContext;
    MainContract.View mView;
    public MainPresenter(MainContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        mainContext = mView.getMainContext();
        // Runs as soon as the presenter is built, after the view has received it, so the start
        // screen is chosen without any further call.
        shipToNavigationOrContentActivity();
    }

    private void shipToNavigationOrContentActivity() {
        SharedPreferences flag = mainContext.getSharedPreferences("flag", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data counts as a first launch.
        boolean firstFlag = flag.getBoolean("first", true);
    /*
    * 首次启动时把标记设为false并打开导航页，否则展示启动动画
    * */
        if (firstFlag) {
            SharedPreferences.Editor edit = flag.edit();
            edit.putBoolean("first", false);
            edit.apply();
            //打开导航页，带有渐变动画
            JumpUtil.jump(mainContext, NavigationActivity.class);
            ((MainActivity) mainContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            mView.showAnim();
        }
    }
}
