/*
 * Disables the view and counts down from 60 seconds, one step per second, through a Runnable
 * posted on the view itself; startCountDown saves the text, tick updates it and reposts, and stop
 * restores the saved text. secondsLeft doubles as the running flag: above zero means a count is in
 * progress.
 */
package com.example.administrator.mojingquyou.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.administrator.mojingquyou.R;

/**
 * "Get code" button: startCountDown() disables it and shows the seconds left (60 down to 1),
 * then restores its text and enables it again.
 */
public class CountDownTimerButton extends AppCompatTextView {

    private static final int SECONDS = 60;

    private CharSequence normalText;
    private int secondsLeft;

    /**
     * Decrements before showing, so after the 60 shown by startCountDown it shows 59 down to 1
     * and, on the sixtieth run, reaches 0 and stops.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(getContext().getString(R.string.widget_count_down, secondsLeft));
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        // A second call while counting is ignored, so normalText is not overwritten with the
        // countdown text.
        if (secondsLeft > 0) {
            return;
        }
        normalText = getText();
        secondsLeft = SECONDS;
        setEnabled(false);
        setText(getContext().getString(R.string.widget_count_down, secondsLeft));
        postDelayed(tick, 1000);
    }

    private void stop() {
        removeCallbacks(tick);
        secondsLeft = 0;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // pending ticks would be dropped with the window: end the count here
        if (secondsLeft > 0) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
