// Stand-in for the AMap SDK's district data: reads amap/districts.json and finds the district nearest a point.
package com.amap.api.services.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

public class District {

    /** A point farther than this from every district centre lies in no known district. */
    private static final double MAX_DISTANCE = 50000;
    private static List<District> districts;

    public String province;
    public String city;
    public String district;
    public String adcode;
    public double lat;
    public double lng;

    /** Reads a JSON data file (comments allowed) from amap/ on the class path. */
    public static <T> T load(String name, Type type) {
        InputStream in = District.class.getClassLoader().getResourceAsStream("amap/" + name);
        if (in == null) {
            throw new IllegalStateException("amap/" + name + " not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized List<District> all() {
        if (districts == null) {
            districts = load("districts.json", new TypeToken<List<District>>() {}.getType());
        }
        return districts;
    }

    /** The district whose centre is nearest, or null when none lies within 50 km. */
    public static District nearest(double latitude, double longitude) {
        District best = null;
        double bestDistance = MAX_DISTANCE;
        for (District d : all()) {
            double distance = distance(latitude, longitude, d.lat, d.lng);
            if (distance <= bestDistance) {
                best = d;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
