/*
 * Wraps one introduction text so it can be passed in an Android Parcel, for example as an element
 * of ScenicInfo's text list. Its parcel layout is a single string, written by writeToParcel and
 * read back by the protected Parcel constructor.
 */
package com.example.administrator.mojingquyou.model.bean.scenicsList;

import android.os.Parcel;
import android.os.Parcelable;

public class ScenicTextList implements Parcelable {

    private String scenic_resource_introduction;

    public ScenicTextList() {
    }

    protected ScenicTextList(Parcel in) {
        scenic_resource_introduction = in.readString();
    }

    /**
     * The platform finds this field by its name, CREATOR, to rebuild instances from a parcel.
     * newArray returns an array of nulls.
     */
    public static final Creator<ScenicTextList> CREATOR = new Creator<ScenicTextList>() {
        @Override
        public ScenicTextList createFromParcel(Parcel in) {
            return new ScenicTextList(in);
        }

        @Override
        public ScenicTextList[] newArray(int size) {
            return new ScenicTextList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scenic_resource_introduction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getScenic_resource_introduction() {
        return scenic_resource_introduction;
    }

    public void setScenic_resource_introduction(String scenic_resource_introduction) {
        this.scenic_resource_introduction = scenic_resource_introduction;
    }
}
