// Stand-in for the AMap SDK's PoiItem: one point of interest from amap/pois.json.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks AMap's PoiItem constructor taking id, point, title and snippet; fields are filled by Gson
 * from amap/pois.json or the setters.
 */
public class PoiItem {

    private String title;
    private String typeCode;
    private String snippet;
    private String tel;
    private String adName;
    private String cityName;
    private String adCode;
    private double lat;
    private double lng;
    private List<Photo> photos;
    private String shopID;
    private int distance = -1;

    public String getTitle() {
        return title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTel() {
        return tel;
    }

    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(lat, lng);
    }

    /** Never null. */
    public List<Photo> getPhotos() {
        return photos == null ? new ArrayList<Photo>() : photos;
    }

    /** Metres from the search centre, -1 without one. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }
}
