// Stand-in for the AMap SDK's AMapLocationClientOption: how an AMapLocationClient locates.
package com.amap.api.location;

public class AMapLocationClientOption {

    private long interval = 2000;
    private boolean needAddress = true;
    private boolean gpsFirst;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** GPS is always asked first here; the flag is kept for the caller. */
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    /** Only the high-accuracy mode (GPS and network) exists here. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
