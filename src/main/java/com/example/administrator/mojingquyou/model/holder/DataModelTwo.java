/*
 * Icons and titles pair by index, so icon.get(i) goes with title.get(i) and both lists need the
 * same length.
 */
package com.example.administrator.mojingquyou.model.holder;

import java.util.List;

/**
 * 图标导航数据：图标资源id与标题一一对应
 */
public class DataModelTwo {
    private List<Integer> icon;
    private List<String> title;

    public DataModelTwo(List<Integer> icon, List<String> title) {
        this.icon = icon;
        this.title = title;
    }

    public List<Integer> getIcon() {
        return icon;
    }

    public List<String> getTitle() {
        return title;
    }
}
