package com.example.administrator.mojingquyou.utils.photopicker;

import java.io.Serializable;

/**
 * 图片配置: which images the picker lists (the smallest file size in bytes and the mime types;
 * no mime type lists all).
 */
public class ImageConfig implements Serializable {

    public final long minSize;
    public final String[] mimeTypes;

    public ImageConfig(long minSize, String... mimeTypes) {
        this.minSize = minSize;
        this.mimeTypes = mimeTypes;
    }
}
