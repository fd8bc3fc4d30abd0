package com.example.administrator.mojingquyou.utils.photopicker;

/**
 * 图片选择模式. toString() is the decimal code PhotoPickerIntent puts into the intent.
 */
public enum SelectModel {
    MULTI(1);

    private final int code;

    SelectModel(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
