// Stand-in for the AMap SDK's RegeocodeAddress: city and district of a point ("" outside the known districts).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.District;

public class RegeocodeAddress {

    private final String city;
    private final String district;

    RegeocodeAddress(District d) {
        city = d == null ? "" : d.city;
        district = d == null ? "" : d.district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
