package com.example.administrator.mojingquyou.widget.citypicker.widget.Listener;

import com.example.administrator.mojingquyou.widget.citypicker.widget.wheel.WheelView;

/**
 * 滚轮点击接口事件监听器定义。
 */
public interface OnWheelClickedListener {
    /**
     * 当一个项目被点击的时候调用
     * @param wheel the wheel view
     * @param itemIndex the item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
