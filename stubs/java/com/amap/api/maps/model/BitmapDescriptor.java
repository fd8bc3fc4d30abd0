// Stand-in for the AMap SDK's BitmapDescriptor: a marker or location icon, as a bitmap or a drawable resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** 0 for a bitmap icon. */
    public int getResourceId() {
        return resourceId;
    }
}
