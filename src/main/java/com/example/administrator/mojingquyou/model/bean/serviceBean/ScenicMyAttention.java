/*
 * Pairs an int type with a list of ScenicMyAttentionList entries. It is a plain bean with no
 * parceling, and the list is null until set.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

import java.util.List;

public class ScenicMyAttention {

    private int type;
    private List<ScenicMyAttentionList> focalList;

    public List<ScenicMyAttentionList> getFocalList() {
        return focalList;
    }

    public void setFocalList(List<ScenicMyAttentionList> focalList) {
        this.focalList = focalList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
