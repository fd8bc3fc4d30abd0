/*
 * Wraps the banner's drawable resource ids; the list reference is kept as given, not copied.
 */
package com.example.administrator.mojingquyou.model.holder;

import java.util.List;

/**
 * Banner数据：图片资源id列表
 */
public class DataModelOne {
    private List<Integer> icon;

    public DataModelOne(List<Integer> icon) {
        this.icon = icon;
    }

    public List<Integer> getIcon() {
        return icon;
    }
}
