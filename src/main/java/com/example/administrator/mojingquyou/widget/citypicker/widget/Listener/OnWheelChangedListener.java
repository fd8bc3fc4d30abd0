package com.example.administrator.mojingquyou.widget.citypicker.widget.Listener;

import com.example.administrator.mojingquyou.widget.citypicker.widget.wheel.WheelView;

/**
 * 滚轮改变监听器(滚轮正在滚动时将调用)
 */
public interface OnWheelChangedListener
{
    /**
     * 当前项目是在变化时调用。项目的索引和值更改
     * @param wheel 滚轮视图
     * @param oldValue 旧值索引
     * @param newValue 新值索引
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
