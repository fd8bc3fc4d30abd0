/*
 * Reply of RetrofitApi.observableVersionUpdate; versionCode is an int, so it can be compared
 * directly with the installed version code.
 */
package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * The newest app version the server offers.
 */
public class VersionUpdate {

    private int versionCode;
    private String versionName;
    private String versionNewContent;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNewContent() {
        return versionNewContent;
    }
}
