/*
 * Builds an icon and a hint side by side, then resets to the first frame and the pull text.
 * SpringView drives it: onDragging picks a frame from the distance, onStartAnim loops all frames,
 * and onFinishAnim stops the loop and resets. The three text ids come from the constructor, which
 * is how IconFooter reuses this class.
 */
package com.example.administrator.mojingquyou.utils.springutil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.SpringView;

/**
 * SpringView header: an icon and a hint. While pulled the icon steps through the given frames
 * with the distance; while refreshing the frames play as an animation.
 */
public class IconHeader extends LinearLayout implements SpringView.DragIndicator {

    /**
     * May be empty: reset and onDragging then leave the icon alone.
     */
    private final int[] animSrcs;
    private final int pullText;
    private final int releaseText;
    private final int busyText;
    private final ImageView icon;
    private final TextView hint;
    private AnimationDrawable animation;

    public IconHeader(Context context, AttributeSet attrs, int[] animSrcs) {
        this(context, attrs, animSrcs, R.string.widget_spring_pull_down, R.string.widget_spring_release,
                R.string.widget_spring_refreshing);
    }

    IconHeader(Context context, AttributeSet attrs, int[] animSrcs, int pullText, int releaseText, int busyText) {
        super(context, attrs);
        this.animSrcs = animSrcs;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.widget_spring_indicator_height);
        setMinimumHeight(height);
        icon = new ImageView(context);
        // The icon is two thirds of the height and the gap is a sixth: a 60 px height gives a 40
        // px icon and a 10 px gap.
        int size = height * 2 / 3;
        addView(icon, new LayoutParams(size, size));
        hint = new TextView(context);
        hint.setTextColor(getResources().getColor(R.color.widget_hint_text));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = height / 6;
        addView(hint, lp);
        reset();
    }

    private void reset() {
        stopAnimation();
        if (animSrcs.length > 0) {
            icon.setImageResource(animSrcs[0]);
        }
        hint.setText(pullText);
    }

    @Override
    public void onDragging(int distance, int trigger) {
        if (animSrcs.length > 0 && trigger > 0) {
            // Frame from the pulled share: with 4 frames and trigger 200, distance 100 gives
            // 100*4/200 = 2, and 200 or more gives 4, clamped to the last frame, 3.
            int index = Math.min(animSrcs.length - 1, distance * animSrcs.length / trigger);
            icon.setImageResource(animSrcs[index]);
        }
        // The hint switches to the release text once the distance reaches trigger.
        hint.setText(distance >= trigger ? releaseText : pullText);
    }

    @Override
    public void onStartAnim() {
        hint.setText(busyText);
        // A new drawable each time, with every frame shown for 100 ms, looping until onFinishAnim
        // stops it.
        animation = new AnimationDrawable();
        for (int src : animSrcs) {
            animation.addFrame(getResources().getDrawable(src), 100);
        }
        animation.setOneShot(false);
        icon.setImageDrawable(animation);
        animation.start();
    }

    @Override
    public void onFinishAnim() {
        reset();
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
