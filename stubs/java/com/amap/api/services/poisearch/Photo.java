// Stand-in for the AMap SDK's POI Photo: a titled picture URL.
package com.amap.api.services.poisearch;

public class Photo {

    private String url;

    public String getUrl() {
        return url;
    }
}
