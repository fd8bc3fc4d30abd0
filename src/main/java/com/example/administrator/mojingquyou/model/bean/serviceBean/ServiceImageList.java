/*
 * Holds one resource URL string, set through the one-argument constructor or later through the
 * setter. The no-argument constructor leaves it null.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

public class ServiceImageList {

    private String s_p_resource_url;

    public ServiceImageList(String s_p_resource_url) {
        this.s_p_resource_url = s_p_resource_url;
    }

    public String getS_p_resource_url() {
        return s_p_resource_url;
    }

    public void setS_p_resource_url(String s_p_resource_url) {
        this.s_p_resource_url = s_p_resource_url;
    }

    public ServiceImageList() {
    }
}
