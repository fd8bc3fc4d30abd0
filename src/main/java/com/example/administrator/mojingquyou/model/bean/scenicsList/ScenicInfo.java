/*
 * Bundles three media lists, the main ScenicMainList record, two numbers and a HeatTemperature
 * value for one scenic spot, so the whole group can pass through an Android Parcel. writeToParcel
 * and the Parcel constructor form one protocol of seven values, written and read in the same
 * order. The three lists go through writeList and readArrayList, the main record is a nested
 * Parcelable, and the HeatTemperature uses Java serialization.
 */
package com.example.administrator.mojingquyou.model.bean.scenicsList;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScenicInfo implements Parcelable {

    private List<ScenicImageList> arrayImage;
    private List<ScenicVoiceList> arrayAudio;
    private List<ScenicTextList> arrayText;
    private ScenicMainList scenic;
    private int inferScenicFocal;
    private double distanceByUser;

    public double getDistanceByUser() {
        return distanceByUser;
    }

    public void setDistanceByUser(double distanceByUser) {
        this.distanceByUser = distanceByUser;
    }

    public ScenicInfo() {
    }

    public List<ScenicImageList> getArrayImage() {
        return arrayImage;
    }

    public void setArrayImage(List<ScenicImageList> arrayImage) {
        this.arrayImage = arrayImage;
    }

    public List<ScenicVoiceList> getArrayAudio() {
        return arrayAudio;
    }

    public void setArrayAudio(List<ScenicVoiceList> arrayAudio) {
        this.arrayAudio = arrayAudio;
    }

    public List<ScenicTextList> getArrayText() {
        return arrayText;
    }

    public void setArrayText(List<ScenicTextList> arrayText) {
        this.arrayText = arrayText;
    }

    public ScenicMainList getScenic() {
        return scenic;
    }

    public void setScenic(ScenicMainList scenic) {
        this.scenic = scenic;
    }

    public int getInferScenicFocal() {
        return inferScenicFocal;
    }

    public void setInferScenicFocal(int inferScenicFocal) {
        this.inferScenicFocal = inferScenicFocal;
    }

    public HeatTemperature getHeatTemperature() {
        return heatTemperature;
    }

    public void setHeatTemperature(HeatTemperature heatTemperature) {
        this.heatTemperature = heatTemperature;
    }

    /**
     * Declared below its accessors but still part of the parcel. It is the last value in both
     * writeToParcel and the Parcel constructor.
     */
    private HeatTemperature heatTemperature;

    /**
     * Reads the seven values in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so any other order would misread the stream.
     */
    protected ScenicInfo(Parcel in) {
        // readArrayList returns an ArrayList, or null if a null list was written, whatever List
        // type was set before writing. The class loader lets each Parcelable element be rebuilt
        // through its CREATOR.
        arrayImage = in.readArrayList(ScenicImageList.class.getClassLoader());
        arrayAudio = in.readArrayList(ScenicVoiceList.class.getClassLoader());
        arrayText = in.readArrayList(ScenicTextList.class.getClassLoader());
        scenic = in.readParcelable(ScenicMainList.class.getClassLoader());
        inferScenicFocal = in.readInt();
        distanceByUser = in.readDouble();
        // The cast holds because writeSerializable stored the HeatTemperature object itself, or
        // null.
        heatTemperature = (HeatTemperature) in.readSerializable();
    }

    public static final Creator<ScenicInfo> CREATOR = new Creator<ScenicInfo>() {
        @Override
        public ScenicInfo createFromParcel(Parcel in) {
            return new ScenicInfo(in);
        }

        @Override
        public ScenicInfo[] newArray(int size) {
            return new ScenicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(arrayImage);
        dest.writeList(arrayAudio);
        dest.writeList(arrayText);
        dest.writeParcelable(scenic, flags);
        dest.writeInt(inferScenicFocal);
        dest.writeDouble(distanceByUser);
        dest.writeSerializable(heatTemperature);
    }
}
