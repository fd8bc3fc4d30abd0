/*
 * Holds one resource URL and is Parcelable so it can travel as an element of ScenicInfo's audio
 * list. Its parcel layout is one string, the same shape as ScenicImageList, but the two are
 * separate types.
 */
package com.example.administrator.mojingquyou.model.bean.scenicsList;

import android.os.Parcel;
import android.os.Parcelable;

public class ScenicVoiceList implements Parcelable {

    private String scenic_resource_url;

    public ScenicVoiceList() {
    }

    /**
     * Must read exactly what writeToParcel writes, which is one string. A null URL survives the
     * round trip as null.
     */
    protected ScenicVoiceList(Parcel in) {
        scenic_resource_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scenic_resource_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScenicVoiceList> CREATOR = new Creator<ScenicVoiceList>() {
        @Override
        public ScenicVoiceList createFromParcel(Parcel in) {
            return new ScenicVoiceList(in);
        }

        @Override
        public ScenicVoiceList[] newArray(int size) {
            return new ScenicVoiceList[size];
        }
    };

    public String getScenic_resource_url() {
        return scenic_resource_url;
    }

    public void setScenic_resource_url(String scenic_resource_url) {
        this.scenic_resource_url = scenic_resource_url;
    }
}
