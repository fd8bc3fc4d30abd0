/*
 * Holds a ViewPager and a dot row in a FrameLayout; setViewList replaces both the pages and the
 * dots, and a page change listener keeps the highlighted dot in step with the pager. Automatic
 * paging is a Runnable posted on this view: scheduleLoop is the only place it is posted, and
 * attach, detach, touch and startLoop each cancel or restart it.
 */
package com.example.administrator.mojingquyou.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.administrator.mojingquyou.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager over the given page views with a row of dots at the bottom. With the
 * loop on it moves to the next page every few seconds (back to the first after the last) while
 * attached to a window and not touched.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes.
     */
    private static final long LOOP_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final List<View> viewList = new ArrayList<>();
    private boolean loop;

    /**
     * Advances one page, wrapping with the modulo: with three pages, position 2 goes to 0. It then
     * posts itself again through scheduleLoop.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = viewList.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleLoop();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // The adapter reads viewList directly, so it starts empty and sees each change once
        // notifyDataSetChanged is called.
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ScreenUtil.dip2px(getContext(), 8);
        dotsLayout.setPadding(padding, padding, padding, padding);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Turns the automatic paging on or off.
     */
    public void startLoop(boolean loop) {
        this.loop = loop;
        scheduleLoop();
    }

    /**
     * Replaces the pages; the first page is shown.
     */
    public void setViewList(List<View> views) {
        viewList.clear();
        viewList.addAll(views);
        // Together with POSITION_NONE in the adapter, every existing page is dropped and rebuilt
        // from the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotsLayout.removeAllViews();
        int size = ScreenUtil.dip2px(getContext(), 6);
        for (int i = 0; i < viewList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Dots are 6 dp squares with 3 dp on each side, so neighbouring dots sit 6 dp apart.
            lp.leftMargin = lp.rightMargin = size / 2;
            dotsLayout.addView(dot, lp);
        }
        // a single page needs no dots
        dotsLayout.setVisibility(viewList.size() > 1 ? VISIBLE : GONE);
        selectDot(0);
        // Restarts the delay for the new pages, or cancels it if there are fewer than two.
        scheduleLoop();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // A fresh oval per dot on each call: white for the selected page, half-transparent
            // white (alpha 0x80) for the rest.
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(d);
        }
    }

    private void scheduleLoop() {
        // Removing first keeps at most one nextPage pending however often this runs; with the loop
        // off or fewer than two pages nothing is reposted.
        removeCallbacks(nextPage);
        if (loop && viewList.size() > 1) {
            postDelayed(nextPage, LOOP_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // no paging while a finger is down; the delay starts again when it is lifted
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancelled the pending run, so it is posted again when the banner returns to a
        // window.
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            // A View can have only one parent and addView throws otherwise, so a page still held
            // by another parent is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are replaced as a whole by setViewList
            return POSITION_NONE;
        }
    }
}
