package com.example.administrator.mojingquyou.utils;

public class Constant {
    /**
     * Bundle extra key for getting scan result
     */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Request code for starting scan Activity
     */
    public static final int REQ_QR_CODE = 11002;
    /**
     * Request code for camera permission
     */
    public static final int REQ_PERM_CAMERA = 11003;
}
