/*
 * Builds a filter panel: a horizontal row of equally wide category tabs, a 1dp gray rule, and
 * below it a FlowLayout of option chips. initData creates these three children once in the
 * constructor, setTypeData fills the tab row, and setTypeListData refills the chip area. Tapping a
 * tab highlights it and reports its label through OnTypeItemClickListener. Tapping a chip reports
 * its label through OnSelectItemClickListener. Both listeners are called without a null check, so
 * they must be registered before the user can tap.
 */
package com.example.administrator.mojingquyou.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.utils.ScreenUtil;

import java.util.List;

public class TypeSelectLayout extends LinearLayout {

    /**
     * Holds the tabs, each wrapped in its own LinearLayout and preceded by a vertical divider
     * View; the tab click handler relies on this shape.
     */
    private LinearLayout linearLayout;
    /**
     * Shared by every tab wrapper: width 0 with weight 1 makes n tabs split the row's width
     * equally, so three tabs each take a third of what the 1dp dividers leave.
     */
    private LayoutParams layoutParams;
    private LayoutParams tvLayoutParams;
    private Context context;
    private LinearLayout typeLinearLayout;
    private FlowLayout flowLayout;
    OnTypeItemClickListener onTypeItemClickListener;
    OnSelectItemClickListener onSelectItemClickListener;
    public TypeSelectLayout(Context context) {
        this(context,null);
    }

    public TypeSelectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TypeSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initAttr(context,attrs);


    }

    private void initAttr(Context context, AttributeSet attrs) {
    }

    /**
     * The order of the addView calls below fixes the layout: tab row on top, then the horizontal
     * rule, then the container holding the flow layout.
     */
    private void initData(Context context) {
        this.context=context;
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View view=new View(context);
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 1));
        view.setLayoutParams(lineLayoutParams);
        view.setBackgroundColor(context.getResources().getColor(R.color.gray));

        typeLinearLayout = new LinearLayout(context);
        typeLinearLayout.setOrientation(VERTICAL);
        LayoutParams typeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        typeLinearLayout.setLayoutParams(typeLayoutParams);
        flowLayout = new FlowLayout(context);
        LayoutParams flowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flowLayoutParams.setMargins(ScreenUtil.dip2px(context,5),ScreenUtil.dip2px(context,5),ScreenUtil.dip2px(context,5),ScreenUtil.dip2px(context,5));
        flowLayout.setLayoutParams(flowLayoutParams);

        // The chip area sits inside typeLinearLayout, with 5dp margins on every side of the flow
        // layout.
        typeLinearLayout.addView(flowLayout);
        addView(linearLayout);
        addView(view);
        addView(typeLinearLayout);

    }


   /**
    * Tabs are appended, not replaced, so a second call adds another set after the first. Each
    * label is also stored as the view's tag, which is what the click handler passes on.
    */
   public void setTypeData(List<String>datas){
       final int size = datas.size();
        for(int i=0;i<size;i++){
            LinearLayout tvLinearLayout=new LinearLayout(context);
            tvLinearLayout.setLayoutParams(layoutParams);
            tvLinearLayout.setOrientation(HORIZONTAL);
            tvLinearLayout.setGravity(Gravity.CENTER);
            String s = datas.get(i);
            final TextView textView = new TextView(context);
            textView.setText(s);
            textView.setTag(s);
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
            textView.setTextSize(ScreenUtil.dip2px(context,5));
            textView.setPadding(0,ScreenUtil.dip2px(context,10),0,ScreenUtil.dip2px(context,10));
            textView.setLayoutParams(tvLayoutParams);

            textView.setClickable(true);
            Drawable drawable=getResources().getDrawable(R.mipmap.ic_more_type_index);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; otherwise the arrow would have no area to draw in.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null,null,drawable,null);
            textView.setCompoundDrawablePadding(ScreenUtil.dip2px(context,5));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tab to black text and the plain arrow before highlighting the
                    // tapped one, so at most one tab shows the theme color. Children that are not
                    // LinearLayouts are the dividers and are skipped, and index 0 of each wrapper
                    // is its TextView.
                    for(int i=0;i<linearLayout.getChildCount();i++){
                        View view = linearLayout.getChildAt(i);
                        if(view instanceof  LinearLayout){
                            TextView tv = (TextView) ((LinearLayout) view).getChildAt(0);
                            tv.setTextColor(context.getResources().getColor(android.R.color.black));
                            Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_more_type_index);
                            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                            tv.setCompoundDrawables(null,null,drawable1,null);
                            tv.setCompoundDrawablePadding(ScreenUtil.dip2px(context,5));
                        }
                    }

                    textView.setTextColor(context.getResources().getColor(R.color.themeColor));
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.ic_more_type_index_blue);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    textView.setCompoundDrawables(null,null,drawable2,null);
                    textView.setCompoundDrawablePadding(ScreenUtil.dip2px(context,5));

                    String tag=(String)v.getTag();
                    onTypeItemClickListener.typeItemClick(tag);

                }
            });
            tvLinearLayout.addView(textView);
            // i is always below size inside the loop, so a divider is added before every tab, the
            // first one included.
            if (i<size){
                View view=new View(context);
                LayoutParams lineLayoutParams = new LayoutParams(ScreenUtil.dip2px(context, 1), LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lineLayoutParams);
                view.setBackgroundColor(context.getResources().getColor(R.color.gray));
                linearLayout.addView(view);

            }

            linearLayout.addView(tvLinearLayout);
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setTypeListData(List<String>datas){
        final int size = datas.size();
        flowLayout.removeAllViews();
        for(int i=0;i<size;i++) {
            String s = datas.get(i);
            final TextView textView = new TextView(context);
            textView.setText(s);
            textView.setTag(s);
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
            textView.setTextSize(ScreenUtil.dip2px(context, 4));
            textView.setPadding(ScreenUtil.dip2px(context, 3), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 5));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            layoutParams.setMargins(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5));
            textView.setClickable(true);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the chip's label text, so the listener receives the same
                    // string that is shown.
                    String tag = (String) v.getTag();
                    onSelectItemClickListener.selectItemClick(tag);

                }
            });
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_flow_layout));
            flowLayout.addView(textView);
        }

    }

    public void setOnTypeItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }

    public interface OnTypeItemClickListener{
        void typeItemClick(String s);
    }
    public interface OnSelectItemClickListener{
        void selectItemClick(String s);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }
}
