package com.example.administrator.mojingquyou.model.bean.scenicsList;

/**
 * Heat counts of a scenic: entries into its area and detail page views.
 */
public class HeatTemperature {

    private int entering_count;
    private int look_over_count;

    public int getEntering_count() {
        return entering_count;
    }

    public int getLook_over_count() {
        return look_over_count;
    }
}
