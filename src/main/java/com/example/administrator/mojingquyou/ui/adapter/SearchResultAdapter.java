/*
 * Lists search hits as rows that show only each scenic's name, and reports row taps to the host.
 * onBind looks up the ScenicInfo at the holder's layout position, reads the name from its scenic,
 * and attaches a handler that calls the listener set through setOnItemClickListener. That listener
 * must be in place before a tap.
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
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerAdapter<ScenicInfo> {

    OnItemClickListener onItemClickListener;

    public SearchResultAdapter(Context mContext, List<ScenicInfo> scenics) {
        this.mContext = mContext;
        this.datas = scenics;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayout());
    }

    /**
     * Public, and inflated with no parent, so the layout attributes on the item XML root are not
     * applied.
     */
    public View getLayout() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_search_result, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<ScenicInfo> datas, int position) {
        TextView tvSearchItem = (TextView) holder.itemView.
                findViewById(R.id.tv_search_item);
        final int layoutPosition = holder.getLayoutPosition();
        ScenicInfo scenicInfo = datas.get(layoutPosition);
        ScenicMainList scenic = scenicInfo.getScenic();
        String scenic_name = scenic.getScenic_name();
        tvSearchItem.setText(scenic_name);
        // The listener receives the clicked view, the whole backing list and the position captured
        // at bind time, rather than the item itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClickListener(view, datas, layoutPosition);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClickListener(View view, List<ScenicInfo> datas, int layoutPosition);
    }
}
