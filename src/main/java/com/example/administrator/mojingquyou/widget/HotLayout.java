/*
 * Shows a horizontal row of ImageViews used as a heat or grade indicator, lighting the leading
 * icons with the selected image. The constructor chain runs init and then initWithAttr, which
 * reads the XML attributes and creates the icons. After that, setHotValue maps a number to how
 * many icons light. setDefaultGrade and setSelectedGrade turn the row into a tappable rating that
 * reports taps through OnSelectGradeItemListener.
 */
package com.example.administrator.mojingquyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.utils.ScreenUtil;

public class HotLayout extends LinearLayout {


    /**
     * Number of icons created; the XML count attribute overrides this, and the same value bounds
     * the loops in setSelectedGrade.
     */
    private int count = 5;

    private LayoutParams layoutParams;
    private int defaultSrc;
    private int selectedSrc;
    private int padding;
    private int topPadding;
    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;
    OnSelectGradeItemListener onSelectGradeItemListener;
    public HotLayout(Context context) {
        this(context,null);
    }

    public HotLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HotLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because bindSrc, reached from initWithAttr, adds each icon with the
        // layoutParams that init creates.
        init();
       initWithAttr(context,attrs);
       bindListener();

    }

    private void bindListener() {


    }

    private void initWithAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotLayout);
        count = typedArray.getInt(R.styleable.HotLayout_count, 5);
        padding=(int) typedArray.getDimension(R.styleable.HotLayout_padding, ScreenUtil.dip2px(context,10));
        topPadding=(int) typedArray.getDimension(R.styleable.HotLayout_topPadding, ScreenUtil.dip2px(context,10));
        bottomPadding=(int) typedArray.getDimension(R.styleable.HotLayout_bottomPadding, ScreenUtil.dip2px(context,0));
        leftPadding=(int) typedArray.getDimension(R.styleable.HotLayout_leftPadding, ScreenUtil.dip2px(context,2));
        rightPadding=(int) typedArray.getDimension(R.styleable.HotLayout_rightPadding, ScreenUtil.dip2px(context,0));
        // Both image resource ids fall back to the bundled heat images when the attributes are
        // absent.
        defaultSrc = typedArray.getResourceId(R.styleable.HotLayout_defaultSrc, R.mipmap.ic_scenic_default_heat);
        selectedSrc = typedArray.getResourceId(R.styleable.HotLayout_selectedSrc, R.mipmap.ic_scenic_heat);
        bindSrc();
        // Recycled only after every value has been read, since the TypedArray must not be used
        // once returned.
        typedArray.recycle();
    }

    /**
     * Icons start with padding but no image, so nothing is visible until one of the grade or
     * hot-value methods sets a resource.
     */
    private void bindSrc() {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(leftPadding,topPadding,rightPadding,bottomPadding);
            addView(imageView, layoutParams);
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }
    /**
     * Lights a number of icons chosen by threshold. With count 5, a value of 600 falls in the 500
     * band and lights 4 icons, while 150 lights 2. If count is below 3, the lowest band yields
     * zero or a negative number and the loop lights nothing.
     */
    public void setHotValue(int value){

        if(value>=1000){
            setSelectedSrc(count);
        }else if(value>=500){
            setSelectedSrc(count-1);
        }else if(value>=200){
            setSelectedSrc(count-2);
        }else {
            setSelectedSrc(count-3);
        }
    }

    /*
    *  设置选中图片
    * */
    private void setSelectedSrc(int count){

        // Only the first count children are set; the rest keep whatever image they already had, so
        // a lower value does not dim icons lit by an earlier call.
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) getChildAt(i);
            view.setImageResource(selectedSrc);
        }

    }


    /*
    * 设置可选分值等级
    * */

    public void setDefaultGrade(int count) {
        // count must not exceed the number of icons, because getChildAt returns null past the end
        // and the result is used directly. Each tap redraws the row up to the tapped index and
        // then calls the listener, which must be set beforehand.
        for (int i=0; i < count; i++) {
            ImageView view = (ImageView) getChildAt(i);
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedGrade(finalI);
                    onSelectGradeItemListener.selectGradeItem(v, finalI);
                }
            });
            view.setImageResource(selectedSrc);
        }
    }


    /*
    * 设置分值等级
    * */
    public void setSelectedGrade(int position) {
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) getChildAt(i);
            // The position is inclusive: position 2 lights icons 0, 1 and 2 and resets the rest to
            // defaultSrc, while -1 resets all of them.
            if (i<=position){
                view.setImageResource(selectedSrc);
            }else {
                view.setImageResource(defaultSrc);
            }
        }
    }

    /*
    * 选择等级回调
    * */
    public interface OnSelectGradeItemListener{
        void selectGradeItem(View view,int value);
    }

    public void setOnSelectGradeItemListener(OnSelectGradeItemListener onSelectGradeItemListener) {
        this.onSelectGradeItemListener = onSelectGradeItemListener;
    }
}
