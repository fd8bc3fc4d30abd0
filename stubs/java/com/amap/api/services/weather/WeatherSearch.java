// Stand-in for the AMap SDK's WeatherSearch: live weather by district/city name or adcode from amap/weather.json, answer on the main looper.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.District;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WeatherSearch {

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        final OnWeatherSearchListener l = listener;
        // Only live weather is looked up, on the calling thread; a forecast query gets an empty
        // LocalWeatherForecastResult, whereas AMap fills it with forecasts from a background
        // search.
        final LocalWeatherLive live = q.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE ? find(q.getCity()) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (q.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    l.onWeatherLiveSearched(new LocalWeatherLiveResult(live), 1000);
                } else {
                    l.onWeatherForecastSearched(new LocalWeatherForecastResult(), 1000);
                }
            }
        });
    }

    private static LocalWeatherLive find(String city) {
        if (city == null || city.isEmpty()) {
            return null;
        }
        List<LocalWeatherLive> all = District.load("weather.json", new TypeToken<List<LocalWeatherLive>>() {}.getType());
        for (LocalWeatherLive live : all) {
            if (city.equals(live.adcode) || city.equals(live.city) || (city + "市").equals(live.city)) {
                return live;
            }
        }
        return null;
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
