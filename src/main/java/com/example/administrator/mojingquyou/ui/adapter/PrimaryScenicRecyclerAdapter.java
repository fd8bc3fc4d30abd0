/*
 * Shows a list of image sources, one image per row, by loading each string through Glide into the
 * row's ImageView. Unlike the other lists here, it has no click callbacks and binds by the
 * position argument.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;

import java.util.List;

public class PrimaryScenicRecyclerAdapter extends BaseRecyclerAdapter<String> {

    public PrimaryScenicRecyclerAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        // Inflated with no parent, so the layout attributes on the item XML root are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.item_primary_scenic, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, List<String> datas, int position) {
        ImageView ivPrimaryScenic = (ImageView) holder.itemView.
                findViewById(R.id.iv_primary_scenic_item);
        // Each string is passed to Glide unchanged, so it must already be a loadable URL or path.
        Glide.with(mContext).load(datas.get(position)).into(ivPrimaryScenic);
    }
}
