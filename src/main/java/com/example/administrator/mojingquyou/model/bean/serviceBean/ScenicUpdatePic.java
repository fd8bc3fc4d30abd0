package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * Reply to a private photo upload: type "1" stored.
 */
public class ScenicUpdatePic {

    private String type;

    public String getType() {
        return type;
    }
}
