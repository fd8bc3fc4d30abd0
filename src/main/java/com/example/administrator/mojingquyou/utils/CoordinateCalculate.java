package com.example.administrator.mojingquyou.utils;

public class CoordinateCalculate {
    /**
     * 需要经过换算的地球半径值
     */
    private static double EARTH_RADIUS = 6378137;  //赤道半径(单位m)

    /**
     * 计算两点间距离
     *
     * @param mlong1 经度1 (degrees)
     * @param lat1   纬度1 (degrees)
     * @param mlong2 经度2 (micro-degrees, as the server sends a scenic's points)
     * @param lat2   纬度2 (micro-degrees)
     * @return double 距离
     */
    public static double getDistance(double mlong1, double lat1, double mlong2, double lat2) {
        // 将角度转换为弧度
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 / 1e6 * Math.PI / 180.0);
        double radlong1 = (mlong1 * Math.PI / 180);
        double radlong2 = (mlong2 / 1e6 * Math.PI / 180);

        //两纬度之差
        double latDiff = Math.abs(radLat1 - radLat2);

        //两经度之差
        double lngDiff = Math.abs(radlong1 - radlong2);

        //这里其实是一个反三角函数
        //Math.pow(Math.sin(a / 2), 2) = (1-cosa)/2
        //Math.pow(Math.sin(b/2), 2) = (1-cosb)/2
        //cna*b = cosa*cosb
        double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2), 2)));
        //乘以半径
        double distance = angle * EARTH_RADIUS;

        //只保留4位小数
        distance = Math.round(distance * 10000) / 10000.0;

        return distance;
    }
}
