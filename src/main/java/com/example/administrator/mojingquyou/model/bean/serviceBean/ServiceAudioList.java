/*
 * Holds one resource URL string. The one-argument constructor sets it directly, while the empty
 * constructor leaves it null for later setter use.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

public class ServiceAudioList {

    private String s_p_resource_url;

    public ServiceAudioList(String s_p_resource_url) {
        this.s_p_resource_url = s_p_resource_url;
    }

    public ServiceAudioList() {
    }

    public String getS_p_resource_url() {
        return s_p_resource_url;
    }

    public void setS_p_resource_url(String s_p_resource_url) {
        this.s_p_resource_url = s_p_resource_url;
    }
}
