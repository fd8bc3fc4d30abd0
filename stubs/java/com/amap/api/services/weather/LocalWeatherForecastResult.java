// Stand-in for the AMap SDK's LocalWeatherForecastResult: the forecast answer type of OnWeatherSearchListener (no forecasts are kept here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
