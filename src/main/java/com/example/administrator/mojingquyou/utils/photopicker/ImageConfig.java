package com.example.administrator.mojingquyou.utils.photopicker;

import java.io.Serializable;

/**
 * 图片配置: the type PhotoPickerIntent.setImageConfig takes; no caller sets one, and the picker
 * lists all images.
 */
public class ImageConfig implements Serializable {
}
