/*
 * Holds one resource URL string so it can travel inside an Android Parcel, for example as an
 * element of ScenicInfo's image list. The parcel layout is that one string, written by
 * writeToParcel and read by the protected Parcel constructor.
 */
package com.example.administrator.mojingquyou.model.bean.scenicsList;

import android.os.Parcel;
import android.os.Parcelable;

public class ScenicImageList implements Parcelable {

    private String scenic_resource_url;

    public ScenicImageList() {
    }

    public String getScenic_resource_url() {
        return scenic_resource_url;
    }

    public void setScenic_resource_url(String scenic_resource_url) {
        this.scenic_resource_url = scenic_resource_url;
    }

    /**
     * Reads back the single string that writeToParcel wrote. A null URL written there comes back
     * as null.
     */
    protected ScenicImageList(Parcel in) {
        scenic_resource_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scenic_resource_url);
    }

    public static final Creator<ScenicImageList> CREATOR = new Creator<ScenicImageList>() {
        @Override
        public ScenicImageList createFromParcel(Parcel in) {
            return new ScenicImageList(in);
        }

        @Override
        public ScenicImageList[] newArray(int size) {
            return new ScenicImageList[size];
        }
    };
}
