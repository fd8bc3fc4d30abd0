/*
 * Carries cover image URL, name, id and the same six coordinate doubles as ScenicMainList, but has
 * no address field and no Parcelable support. It therefore cannot be put in a Parcel as it is. All
 * state is private fields reached through getter and setter pairs, and nothing is computed or
 * validated.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

public class ScenicMyAttentionData {
    /**
     * The strings stay null until their setters run, and the getters return them exactly as
     * stored.
     */
    private String scenic_cover_image_url;
    private String scenic_name;
    private String scenic_id;
           /**
            * A double that is never set reads as 0.0, so the getter cannot tell an unset
            * coordinate from a real zero.
            */
           private double scenic_left_top_latitude;
        private double scenic_right_bottom_latitude;
    private double scenic_right_bottom_longitude;
    private double scenic_left_top_longitude;
    /**
     * These names match ScenicMainList's navigition fields spelling for spelling, so values can be
     * copied across with one setter call per getter.
     */
    private double navigition_point_latitude;
        private double navigition_point_longitude;

    /**
     * Leaves every string null and every double at 0.0.
     */
    public ScenicMyAttentionData() {
    }

    public String getScenic_cover_image_url() {
        return scenic_cover_image_url;
    }

    public void setScenic_cover_image_url(String scenic_cover_image_url) {
        this.scenic_cover_image_url = scenic_cover_image_url;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public double getScenic_left_top_latitude() {
        return scenic_left_top_latitude;
    }

    public void setScenic_left_top_latitude(double scenic_left_top_latitude) {
        this.scenic_left_top_latitude = scenic_left_top_latitude;
    }

    public double getScenic_right_bottom_latitude() {
        return scenic_right_bottom_latitude;
    }

    public void setScenic_right_bottom_latitude(double scenic_right_bottom_latitude) {
        this.scenic_right_bottom_latitude = scenic_right_bottom_latitude;
    }

    public double getScenic_right_bottom_longitude() {
        return scenic_right_bottom_longitude;
    }

    public void setScenic_right_bottom_longitude(double scenic_right_bottom_longitude) {
        this.scenic_right_bottom_longitude = scenic_right_bottom_longitude;
    }

    public double getScenic_left_top_longitude() {
        return scenic_left_top_longitude;
    }

    public void setScenic_left_top_longitude(double scenic_left_top_longitude) {
        this.scenic_left_top_longitude = scenic_left_top_longitude;
    }

    public double getNavigition_point_latitude() {
        return navigition_point_latitude;
    }

    public void setNavigition_point_latitude(double navigition_point_latitude) {
        this.navigition_point_latitude = navigition_point_latitude;
    }

    public double getNavigition_point_longitude() {
        return navigition_point_longitude;
    }

    public void setNavigition_point_longitude(double navigition_point_longitude) {
        this.navigition_point_longitude = navigition_point_longitude;
    }
}
