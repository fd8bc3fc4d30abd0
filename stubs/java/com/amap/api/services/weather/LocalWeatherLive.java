// Stand-in for the AMap SDK's LocalWeatherLive: live weather of one place, read from amap/weather.json.
package com.amap.api.services.weather;

public class LocalWeatherLive {

    /**
     * No getters for adcode and city here, unlike AMap's getAdCode and getCity.
     */
    String adcode;
    String city;
    private String weather;
    private String temperature;
    private String windDirection;
    private String windPower;
    private String humidity;
    private String reportTime;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reportTime;
    }
}
