package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * Reply to a track upload: type "1" stored.
 */
public class MapMessage {

    private String type;

    public String getType() {
        return type;
    }
}
