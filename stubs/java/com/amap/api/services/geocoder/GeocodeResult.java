// Stand-in for the AMap SDK's GeocodeResult: the forward-geocode answer type of OnGeocodeSearchListener (never produced here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
