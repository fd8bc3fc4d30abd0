/*
 * Lists followed scenics, with each row showing the scenic name and the time it was followed, and
 * forwards row taps to a host listener. onBind takes the scenic and its focus record out of each
 * ScenicMyAttentionList, turns the stored focus time into a formatted date and attaches the click
 * handler. The listener has to be set before any row is tapped.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionData;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionFocal;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicMyAttentionList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAttentionRecyclerAdapter extends BaseRecyclerAdapter<ScenicMyAttentionList> {

    private final LayoutInflater inflater;
    OnItemClickListener onItemClickListener;

    public MyAttentionRecyclerAdapter(Context mContext, List<ScenicMyAttentionList> focalList) {
        this.mContext = mContext;
        this.datas = focalList;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView(parent));
    }

    /**
     * Inflated against the list without attaching it, so the row's own layout attributes apply.
     */
    private View getLayoutView(ViewGroup parent) {
        return inflater.inflate(R.layout.item_my_attention, parent, false);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<ScenicMyAttentionList> datas, int position) {
        TextView tvMyAttentionTitle = (TextView) holder.itemView.
                findViewById(R.id.tv_my_attention_title);
        TextView tvMyAttentionTime = (TextView) holder.itemView.
                findViewById(R.id.tv_my_attention_time);
        // Rows are read by layout position, and the click handler reports this value as it was
        // captured at bind time.
        final int layoutPosition = holder.getLayoutPosition();
        ScenicMyAttentionList scenicMyAttentionList = datas.get(layoutPosition);
        ScenicMyAttentionData scenicMyAttentionData = scenicMyAttentionList.getScenic();
        ScenicMyAttentionFocal scenicMyAttentionFocal = scenicMyAttentionList.getScenicFocal();
        String scenic_name = scenicMyAttentionData.getScenic_name();
        String focus_time = scenicMyAttentionFocal.getFocus_time();
        tvMyAttentionTitle.setText(scenic_name);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // focus_time must be a decimal count of milliseconds since the epoch, and a non-numeric
        // string throws NumberFormatException here. The date is formatted in the device's default
        // time zone, so 0 shows as 1970-01-01 00:00:00 only under UTC.
        long lt = new Long(focus_time);
        Date date = new java.util.Date(lt);
        String time = simpleDateFormat.format(date);
        // The formatted time goes into the attentionTime string resource as its format argument.
        tvMyAttentionTime.setText(mContext.getResources().getString(R.string.attentionTime, time));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClickListener(view,datas,layoutPosition);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClickListener(View view, List<ScenicMyAttentionList> datas, int layoutPosition);
    }
}
