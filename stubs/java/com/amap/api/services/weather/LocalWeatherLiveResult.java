// Stand-in for the AMap SDK's LocalWeatherLiveResult: the answer to a live-weather query (null live weather for an unknown city).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
