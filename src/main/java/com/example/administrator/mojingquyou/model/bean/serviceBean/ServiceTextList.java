/*
 * Holds one introduction text string, given to the one-argument constructor or set later. The
 * no-argument constructor leaves it null, and nothing here checks or trims the text.
 */
package com.example.administrator.mojingquyou.model.bean.serviceBean;

public class ServiceTextList {

    private String s_p_resource_introduction;

    public ServiceTextList(String s_p_resource_introduction) {
        this.s_p_resource_introduction = s_p_resource_introduction;
    }

    public ServiceTextList() {
    }

    public String getS_p_resource_introduction() {
        return s_p_resource_introduction;
    }

    public void setS_p_resource_introduction(String s_p_resource_introduction) {
        this.s_p_resource_introduction = s_p_resource_introduction;
    }
}
