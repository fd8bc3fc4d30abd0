package com.example.administrator.mojingquyou.model.bean.serviceBean;

/**
 * A marker area on the AMap view (none are defined yet).
 */
public class MarkerInfo {

}
