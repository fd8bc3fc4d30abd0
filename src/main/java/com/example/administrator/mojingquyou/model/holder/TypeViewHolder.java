/*
 * Base holder for one row type: the adapter passes that type's data, a Context and the row
 * position to bindViewHolder, and the subclass fills itemView.
 */
package com.example.administrator.mojingquyou.model.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 多类型列表的ViewHolder基类，T为该类型的数据列表。
 */
public abstract class TypeViewHolder<T> extends RecyclerView.ViewHolder {

    public TypeViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindViewHolder(T datas, Context context, int position);
}
