package com.example.administrator.mojingquyou.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh / pull-to-load container around one scrolling child (a RecyclerView). When
 * the child is at its top, pulling down reveals the header; released past the header's height
 * it stays open and onRefresh is called. At the bottom, pulling up reveals the footer likewise
 * and calls onLoadmore. onFinishFreshAndLoad closes it again. A header or footer that implements
 * {@link DragIndicator} is told about the drag and the refresh.
 */
public class SpringView extends ViewGroup {

    /** How the content moves while dragging: FOLLOW moves it together with the header/footer. */
    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public interface DragIndicator {
        /** distance pulled so far (px) and the distance that triggers the action */
        void onDragging(int distance, int trigger);

        void onStartAnim();

        void onFinishAnim();
    }

    /** a finger moves the content by half its own distance */
    private static final float DRAG_RATE = 0.5f;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View content;
    private View header;
    private View footer;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    // true while the header or footer is held open waiting for onFinishFreshAndLoad
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header);
    }

    public void setFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer);
    }

    /**
     * Closes an open header or footer.
     */
    public void onFinishFreshAndLoad() {
        busy = false;
        if (header instanceof DragIndicator) {
            ((DragIndicator) header).onFinishAnim();
        }
        if (footer instanceof DragIndicator) {
            ((DragIndicator) footer).onFinishAnim();
        }
        smoothScrollTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // header above the top edge, footer below the bottom edge: scrolling reveals them
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return header != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return footer != null && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // a finger stops a running spring where it is
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                int scroll = getScrollY() - (int) ((ev.getY() - lastY) * DRAG_RATE);
                lastY = ev.getY();
                // stay on the side where the drag started and only where there is something to show
                if (scroll < 0 && !canPullDown() || scroll > 0 && !canPullUp()) {
                    scroll = 0;
                }
                dragging = true;
                scrollTo(0, scroll);
                notifyDragging();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void notifyDragging() {
        int scroll = getScrollY();
        if (scroll < 0 && header instanceof DragIndicator) {
            ((DragIndicator) header).onDragging(-scroll, header.getMeasuredHeight());
        } else if (scroll > 0 && footer instanceof DragIndicator) {
            ((DragIndicator) footer).onDragging(scroll, footer.getMeasuredHeight());
        }
    }

    private void release() {
        int scroll = getScrollY();
        if (scroll < 0 && header != null && -scroll >= header.getMeasuredHeight()) {
            busy = true;
            smoothScrollTo(-header.getMeasuredHeight());
            if (header instanceof DragIndicator) {
                ((DragIndicator) header).onStartAnim();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (scroll > 0 && footer != null && scroll >= footer.getMeasuredHeight()) {
            busy = true;
            smoothScrollTo(footer.getMeasuredHeight());
            if (footer instanceof DragIndicator) {
                ((DragIndicator) footer).onStartAnim();
            }
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
