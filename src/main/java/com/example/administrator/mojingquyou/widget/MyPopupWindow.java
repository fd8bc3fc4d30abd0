package com.example.administrator.mojingquyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow of a given size and content that takes focus, closes on a touch outside and
 * plays the given window animation style.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Context context, int width, int height, View contentView, int animationStyle) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        // a background is needed for outside touches and the back key to dismiss the window
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(animationStyle);
    }
}
