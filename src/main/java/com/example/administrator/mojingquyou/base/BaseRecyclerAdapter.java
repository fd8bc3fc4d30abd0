/*
 * Adapter base for a single item layout: holder creation and binding are forwarded to the
 * subclass's onCreate and onBind, which receive the whole datas list plus the position, and the
 * item count comes from datas.
 */
package com.example.administrator.mojingquyou.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局列表的适配器基类：子类在构造中给mContext、datas赋值，实现onCreate与onBind。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> datas;

    protected abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    protected abstract void onBind(RecyclerView.ViewHolder holder, List<T> datas, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBind(holder, datas, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Plain holder for subclasses whose items need no extra fields in the holder.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
