package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * Reply to a scenic review: type "1" stored.
 */
public class ScenicEvaluate {

    private String type;

    public String getType() {
        return type;
    }
}
