package com.example.administrator.mojingquyou.widget.citypicker.widget.Listener;

import com.example.administrator.mojingquyou.widget.citypicker.widget.wheel.WheelView;

/**
 * 滚轮滚动监听器接口。
 * 当滚轮滚动时调用
 */
public interface OnWheelScrollListener
{
    /**
     * 当滚动开始时调用
     * @param wheel the wheel view
     */
    
	void onScrollingStarted(WheelView wheel);
    
	/**
     * 当滚动结束时调用
     * @param wheel the wheel view
     */
	void onScrollingFinished(WheelView wheel);
}
