package com.example.administrator.mojingquyou.widget.citypicker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器接口
 */
public interface WheelViewAdapter {
    /**
     * 返回滚轮项目数目
     *
     * @return 项目数目
     */
    int getItemsCount();

    /**
     * 获得指定滚轮中的项目 值应该是所指定的索引
     *
     * @param index        项目索引
     * @param convertView  重用项目的可用视图对象，如果没有，则视图应该是空的。
     * @param viewParent the value provided by {@link View#getParent()}.
     * @return 指定索引的项目值，如果指定索引值不存在则返回null
     */
    View getItem(int index,View convertView, ViewGroup viewParent);

    /**
     * 获取滚轮的空值项目。
     *
     * @param convertView  重用项目的可用视图对象，如果没有，则视图应该是空的。
     * @param viewParent the value provided by {@link View#getParent()}.
     * @return 空值项目视图
     */
    View getEmptyItem(View convertView, ViewGroup viewParent);

    /**
     * 注册观察者对象
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销先前的注册观察者对象。
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
