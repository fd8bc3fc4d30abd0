/*
 * Links one ScenicMyAttentionData record with one ScenicMyAttentionFocal value. Both start null,
 * are filled only through the setters, and are not parceled.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

public class ScenicMyAttentionList {

    private ScenicMyAttentionData scenic;
    private ScenicMyAttentionFocal scenicFocal;

    public ScenicMyAttentionData getScenic() {
        return scenic;
    }

    public void setScenic(ScenicMyAttentionData scenic) {
        this.scenic = scenic;
    }

    public ScenicMyAttentionFocal getScenicFocal() {
        return scenicFocal;
    }

    public void setScenicFocal(ScenicMyAttentionFocal scenicFocal) {
        this.scenicFocal = scenicFocal;
    }
}
