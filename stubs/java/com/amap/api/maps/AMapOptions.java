// Stand-in for the AMap SDK's AMapOptions: the map option constants the app uses.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
