/*
 * Draws a vertical wheel by asking the adapter for the item views around currentItem and painting
 * each one at an offset from the middle, with two divider lines around the middle row. Touch input
 * goes through a GestureDetector. Drags feed doScroll directly, while flings and taps start the
 * Scroller, and computeScroll replays the Scroller's progress into doScroll as deltas measured
 * against lastScrollY. doScroll keeps scrollingOffset under one item height by turning whole items
 * passed into currentItem changes, which notify the changing listeners. justify then animates the
 * leftover offset away. Item height is measured once from adapter item 0 and cached until the
 * adapter or its data changes.
 */
package com.example.administrator.mojingquyou.widget.citypicker.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.example.administrator.mojingquyou.widget.citypicker.adapter.WheelViewAdapter;
import com.example.administrator.mojingquyou.widget.citypicker.widget.Listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's item views with the current item in the middle between two
 * lines. Dragging or flinging turns it; when it stops it settles on the nearest item. A tap on
 * an item above or below the middle turns to it. Cyclic wheels wrap around.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the middle item. setCurrentItem keeps it in 0..count-1, either by wrapping or by
     * clamping.
     */
    private int currentItem;
    /**
     * Rows used for measuring. onDraw paints visibleItems/2+1 rows on each side of the middle:
     * with 5 that is 3 above and 3 below, so rows sliding in during a scroll are already drawn.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * 0 means not measured yet; getItemHeight fills it on demand, and an adapter or data change
     * resets it.
     */
    private int itemHeight;
    // offset of the items from their rest position, in px (positive = moved down)
    private int scrollingOffset;
    /**
     * Scroller y seen at the previous computeScroll, so doScroll receives only the step since the
     * last frame. It is reset to 0 whenever a fling or smooth scroll starts, because both start at
     * y 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    // parent of the item views handed to the adapter; it is never attached
    private final FrameLayout itemsParent;
    /**
     * Views the adapter returned in the last onDraw, kept by drawing slot and handed back as
     * convert views in the same slots on the next frame.
     */
    private final List<View> recycled = new ArrayList<>();

    /**
     * Called from setCurrentItem with the old and new index, only when the index actually changes.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // New data may have a different row height, so the height is measured again and the
            // view's own height, which depends on it, is laid out again.
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemsParent = new FrameLayout(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or settle, so the wheel is grabbed where it is.
                // Returning true lets the detector report the later scroll, fling or tap.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so its negation is the finger's
                // downward movement, which has the same sign as scrollingOffset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from y 0 with the finger's velocity. The huge bounds leave the fling
                // unlimited; doScroll stops a non-cyclic wheel at its ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight == 0) {
                    return false;
                }
                int distance = (int) e.getY() - getHeight() / 2;
                // Rounds the tap's distance from the middle to the nearest row, since integer
                // division truncates toward zero. With itemHeight 40, a tap 50 px below gives
                // (50+20)/40 = 1, while a tap 15 px above gives (-15-20)/40 = 0 and only settles.
                int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                int index = currentItem + items;
                if (items != 0 && isValidItemIndex(index)) {
                    // Moving the content up by items rows brings the tapped row to the middle, and
                    // subtracting scrollingOffset also cancels any partial offset. For example,
                    // items 1, height 40 and offset 10 give -50.
                    smoothScrollBy(-items * itemHeight - scrollingOffset);
                } else {
                    justify();
                }
                return true;
            }
        });
        // Lines are one density-independent pixel thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFCCCCCC);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The old adapter's views must not reach the new adapter as convert views, so they are
        // dropped, and the position restarts at item 0 with no offset.
        recycled.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // A cyclic wheel wraps: with 5 items, -1 becomes 4 and 7 becomes 2. A non-cyclic wheel
        // clamps, so -1 becomes 0 and 7 becomes 4.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        // For a cyclic wheel, every index is valid once there is at least one item.
        return count > 0 && (cyclic || (index >= 0 && index < count));
    }

    private int wrap(int index) {
        int count = getItemsCount();
        // Java's % keeps the sign of the dividend, so adding count and taking % again maps
        // negatives into range: -1 with 5 items gives 4. With no items this divides by zero.
        return ((index % count) + count) % count;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            // Item 0 is measured with unspecified specs to get its natural height, and that height
            // stands for every row. The view is made without a convert view and is not kept.
            View item = viewAdapter.getItem(0, null, itemsParent);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is rows times item height plus padding, for example 5 × 40 = 200. resolveSize
        // lets an exact or at-most height spec from the parent override it, while the width is
        // taken from the spec as given.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int width = getWidth();
        int center = getHeight() / 2;
        int half = visibleItems / 2 + 1;
        int used = 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Reuses the view drawn in this same slot on the last frame, if there was one.
            View convert = used < recycled.size() ? recycled.get(used) : null;
            View item;
            if (isValidItemIndex(index)) {
                item = viewAdapter.getItem(wrap(index), convert, itemsParent);
            } else {
                // Rows past the ends of a non-cyclic wheel get the empty item, so the real items
                // keep their spacing.
                item = viewAdapter.getEmptyItem(convert, itemsParent);
            }
            if (item == null) {
                // A null view is skipped without using a slot, so the next row takes that slot in
                // recycled.
                continue;
            }
            if (used < recycled.size()) {
                recycled.set(used, item);
            } else {
                recycled.add(item);
            }
            used++;
            // The item views are never attached to a window, so each one is measured and laid out
            // at the wheel's width and one row height every frame before it is drawn.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            canvas.save();
            // Row i's top edge: the middle row is centred on center, the other rows stack one
            // height apart, and all of them shift by scrollingOffset. With height 200, h 40, i -1
            // and offset 10: 100-20-40+10 = 50.
            canvas.translate(0, center - h / 2 + i * h + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // The two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, center - h / 2, width, center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, width, center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items or when disabled, touches are consumed and do nothing.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, the parent is kept from taking the drag over.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getActionMasked();
        // The detector returns false for an up or cancel that ended in neither a fling nor a tap,
        // and only then does the wheel settle here. After a fling, computeScroll settles it when
        // the fling ends.
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta px, turning the current item by each whole item passed.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        scrollingOffset += delta;
        // Counts whole rows passed, truncated toward zero. With h 40, moving the offset from 30 to
        // 90 gives count 2, pos currentItem-2, and a remaining offset of 10.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        if (cyclic) {
            pos = wrap(pos);
        } else if (pos < 0) {
            // At the top of a non-cyclic wheel, only currentItem rows can be passed. For example,
            // currentItem 1, offset 90, h 40: count 1, pos 0, offset 50, and the next check then
            // zeroes the offset.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            // This count is zero or negative, so the offset below is increased and the wheel stops
            // on the last item.
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        scrollingOffset -= count * h;
        // no pulling past the first or last item of a non-cyclic wheel
        if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == itemsCount - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        // Listeners hear one change per doScroll call, even when several rows are passed at once.
        setCurrentItem(pos);
        invalidate();
    }

    private void smoothScrollBy(int distance) {
        // Any running animation is dropped. The new one runs from y 0 over 300 ms, which is why
        // lastScrollY restarts at 0.
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 300);
        invalidate();
    }

    /**
     * Settles on the item nearest the middle.
     */
    private void justify() {
        int h = getItemHeight();
        // Less than half a row returns to the same item. For example, offset 15 with h 40 moves by
        // -15. More than half a row goes on to the next item: offset 25 moves by 15, reaching 40,
        // which doScroll turns into one row with offset 0.
        if (h > 0 && Math.abs(scrollingOffset) > 0) {
            int distance = -scrollingOffset;
            if (Math.abs(scrollingOffset) > h / 2) {
                distance += scrollingOffset > 0 ? h : -h;
            }
            smoothScrollBy(distance);
        }
    }

    @Override
    public void computeScroll() {
        // Does nothing when no animation is running; the framework calls this while drawing.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // When the animation ends, the wheel settles. After a settle the offset is already
                // 0, so justify starts nothing and the loop stops.
                justify();
            } else {
                // Asks for another frame so the next step of the animation gets applied.
                postInvalidate();
            }
        }
    }
}
