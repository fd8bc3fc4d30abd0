/*
 * Builds an explicit Intent that opens PhotoPickerActivity. Each setter stores one picker option
 * as an extra under a fixed string key, and the activity must read it back by that same key.
 * Callers set only the options they need, then start the activity with this Intent.
 */
package com.example.administrator.mojingquyou.utils.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.mojingquyou.utils.photopicker.ImageConfig;
import com.example.administrator.mojingquyou.utils.photopicker.SelectModel;
import com.example.administrator.mojingquyou.utils.photopicker.activity.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * 图片选择器跳转
 */

public class PhotoPickerIntent extends Intent{

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	/**
	 * 设置是否显示摄像头
	 * @param showCarema 是否显示摄像头
	 */
	public void setShowCarema(boolean showCarema){
		this.putExtra("show_camera", showCarema);
	}
	
	/**
	 * 设置最大图片选择数量
	 * @param total 最大图片选择数量
	 */
	public void setMaxTotal(int total){
		this.putExtra("max_select_count", total);
	}
	
	/**
	 * 设置图片选择模式
	 * @param selectModel 图片选择模式
	 */
	public void setSelectModel(SelectModel selectModel){
		// The mode is stored as an int parsed from the mode's toString, so that text must be a
		// decimal integer or parseInt throws NumberFormatException.
		this.putExtra("select_count_mode", Integer.parseInt(selectModel.toString()));
	}
	/**
	 * 设置已选图片
	 * @param imagePathis  已选图片
	 */
	public void setSelectedPaths(ArrayList<String> imagePathis){
		this.putStringArrayListExtra("default_result", imagePathis);
	}
	
	/**
	 * 设置图片配置
	 * @param config 图片配置
	 */
	public void setImageConfig(ImageConfig config){
		this.putExtra("image_config", config);
	}


}
