package com.example.administrator.mojingquyou.model.bean.scenicsList;

import java.io.Serializable;

/**
 * Heat counts of a scenic: entries into its area and detail page views.
 */
public class HeatTemperature implements Serializable {

    private int entering_count;
    private int look_over_count;

    public int getEntering_count() {
        return entering_count;
    }

    public int getLook_over_count() {
        return look_over_count;
    }
}
