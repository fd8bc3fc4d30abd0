package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * The follow record of a scenic; focus_time in epoch milliseconds.
 */
public class ScenicMyAttentionFocal {

    private String focus_time;

    public String getFocus_time() {
        return focus_time;
    }
}
