/*
 * Groups a type string with four resource lists for images, videos, texts and audio, each built
 * from its own element class. Unlike ScenicInfo it is not Parcelable, and its type is a String
 * where ScenicMyAttention uses an int.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

import java.util.List;

public class ServicePointMessage {
    /**
     * Every field starts null rather than empty, so iterating a list that was never set throws a
     * NullPointerException.
     */
    private String type;
    private List<ServiceImageList> arrayImage;
    private List<ServiceVideoList> arrayVideo;
    private List<ServiceTextList> arrayText;
    private List<ServiceAudioList> arrayAudio;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ServiceImageList> getArrayImage() {
        return arrayImage;
    }

    public void setArrayImage(List<ServiceImageList> arrayImage) {
        this.arrayImage = arrayImage;
    }

    public List<ServiceVideoList> getArrayVideo() {
        return arrayVideo;
    }

    public void setArrayVideo(List<ServiceVideoList> arrayVideo) {
        this.arrayVideo = arrayVideo;
    }

    public List<ServiceTextList> getArrayText() {
        return arrayText;
    }

    public void setArrayText(List<ServiceTextList> arrayText) {
        this.arrayText = arrayText;
    }

    public List<ServiceAudioList> getArrayAudio() {
        return arrayAudio;
    }

    public void setArrayAudio(List<ServiceAudioList> arrayAudio) {
        this.arrayAudio = arrayAudio;
    }
}
