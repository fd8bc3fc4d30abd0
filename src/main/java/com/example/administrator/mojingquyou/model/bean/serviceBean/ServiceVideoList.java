package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * Video resource of a service point.
 */
public class ServiceVideoList {

    private String s_p_resource_url;

    public String getS_p_resource_url() {
        return s_p_resource_url;
    }
}
