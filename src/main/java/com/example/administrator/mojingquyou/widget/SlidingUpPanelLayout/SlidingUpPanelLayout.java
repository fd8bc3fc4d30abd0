package com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's sliding panel: sothree's SlidingUpPanelLayout (PanelState, PanelSlideListener are
 * reached through this class).
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
