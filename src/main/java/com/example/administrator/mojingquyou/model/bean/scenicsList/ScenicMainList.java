/*
 * Describes one scenic spot by cover image URL, address, name and id plus three coordinate pairs,
 * and is Parcelable so ScenicInfo can nest it. The parcel layout is four strings followed by six
 * doubles. It follows the order of the write calls, not the field declarations: address is
 * declared before name but is written and read after id. Any new field must be added at the same
 * position in writeToParcel and in the Parcel constructor.
 */
package com.example.administrator.mojingquyou.model.bean.scenicsList;

import android.os.Parcel;
import android.os.Parcelable;

public class ScenicMainList implements Parcelable {

    private String scenic_cover_image_url;
    private String scenic_address;
    private String scenic_name;
    private String scenic_id;
    /**
     * These four doubles are named as a left-top and a right-bottom corner. As plain doubles they
     * are 0.0 until set, and nothing here checks their range or that the corners are ordered.
     */
    private double scenic_left_top_latitude;
    private double scenic_right_bottom_latitude;
    private double scenic_right_bottom_longitude;
    private double scenic_left_top_longitude;
    /**
     * A separate coordinate pair, kept apart from the corner values; it is parceled after them.
     */
    private double navigition_point_latitude;
    private double navigition_point_longitude;

    public ScenicMainList() {
    }

    public String getScenic_cover_image_url() {
        return scenic_cover_image_url;
    }

    public void setScenic_cover_image_url(String scenic_cover_image_url) {
        this.scenic_cover_image_url = scenic_cover_image_url;
    }

    public String getScenic_address() {
        return scenic_address;
    }

    public void setScenic_address(String scenic_address) {
        this.scenic_address = scenic_address;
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

    /**
     * Reads name and id before address, which matches writeToParcel rather than the declaration
     * order above.
     */
    protected ScenicMainList(Parcel in) {
        scenic_cover_image_url = in.readString();
        scenic_name = in.readString();
        scenic_id = in.readString();
        scenic_address = in.readString();
        // The doubles follow the four strings in the same sequence as writeToParcel: left-top
        // latitude, right-bottom latitude, right-bottom longitude, left-top longitude, then the
        // navigition pair.
        scenic_left_top_latitude = in.readDouble();
        scenic_right_bottom_latitude = in.readDouble();
        scenic_right_bottom_longitude = in.readDouble();
        scenic_left_top_longitude = in.readDouble();
        navigition_point_latitude = in.readDouble();
        navigition_point_longitude = in.readDouble();
    }

    /**
     * Platform unmarshalling finds this static field by its name, CREATOR. newArray only
     * allocates, so every slot is null.
     */
    public static final Creator<ScenicMainList> CREATOR = new Creator<ScenicMainList>() {
        @Override
        public ScenicMainList createFromParcel(Parcel in) {
            return new ScenicMainList(in);
        }

        @Override
        public ScenicMainList[] newArray(int size) {
            return new ScenicMainList[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor expects. A null string field is written as null and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scenic_cover_image_url);
        dest.writeString(scenic_name);
        dest.writeString(scenic_id);
        dest.writeString(scenic_address);

        dest.writeDouble(scenic_left_top_latitude);
        dest.writeDouble(scenic_right_bottom_latitude);
        dest.writeDouble(scenic_right_bottom_longitude);
        dest.writeDouble(scenic_left_top_longitude);

        dest.writeDouble(navigition_point_latitude);
        dest.writeDouble(navigition_point_longitude);
    }
}
