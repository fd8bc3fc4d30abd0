package com.example.administrator.mojingquyou.model.bean.footprintBean;

/**
 * A photo on the device and when it was taken (epoch milliseconds).
 */
public class FootprintIcon {

    private String imagePath;
    private long time;

    public FootprintIcon(String imagePath, long time) {
        this.imagePath = imagePath;
        this.time = time;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getTime() {
        return time;
    }
}
