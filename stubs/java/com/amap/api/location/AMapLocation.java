// Stand-in for the AMap SDK's AMapLocation: an Android Location plus an error code (0 = ok) and the nearest district's names.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.District;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";

    AMapLocation(Location location, boolean needAddress) {
        super(location);
        District d = needAddress ? District.nearest(location.getLatitude(), location.getLongitude()) : null;
        if (d != null) {
            province = d.province;
            city = d.city;
            district = d.district;
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** Province, city (unless it is the province) and district joined; "" without an address. */
    public String getAddress() {
        return (province.equals(city) ? "" : province) + city + district;
    }
}
