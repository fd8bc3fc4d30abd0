// Stand-in for the AMap SDK's MapView: a plain FrameLayout that draws its AMap's markers and my-location icon on a blank
// background (Web Mercator around the camera, no tiles) and reports taps on markers to the OnMarkerClickListener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.List;

public class MapView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> resourceIcons = new SparseArray<>();
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(237, 234, 226));
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Empty in this stub, whereas the real MapView resumes map rendering here and pauses it in
     * onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops the my-location layer and drops the markers. */
    public void onDestroy() {
        if (map != null) {
            map.stopLocating();
            map.clear();
        }
    }

    /** Web Mercator with 256 dp tiles, the camera target at the view's centre. */
    private PointF toScreen(LatLng p) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        return new PointF((float) ((mercatorX(p) - mercatorX(camera.target)) * scale + getWidth() / 2.0),
                (float) ((mercatorY(p) - mercatorY(camera.target)) * scale + getHeight() / 2.0));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private Bitmap iconOf(BitmapDescriptor icon) {
        if (icon == null) {
            return null;
        }
        if (icon.getBitmap() != null || icon.getResourceId() == 0) {
            return icon.getBitmap();
        }
        Bitmap bitmap = resourceIcons.get(icon.getResourceId());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), icon.getResourceId());
            resourceIcons.put(icon.getResourceId(), bitmap);
        }
        return bitmap;
    }

    /** Where a marker's icon lies on screen; a marker without an icon is a 24 dp dot. */
    private RectF boundsOf(Marker marker) {
        PointF p = toScreen(marker.getPosition());
        Bitmap icon = iconOf(marker.getOptions().getIcon());
        float dot = 24 * getResources().getDisplayMetrics().density;
        float w = icon == null ? dot : icon.getWidth();
        float h = icon == null ? dot : icon.getHeight();
        float left = p.x - w * marker.getOptions().getAnchorU();
        float top = p.y - h * marker.getOptions().getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        for (Marker marker : map.markers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            RectF r = boundsOf(marker);
            Bitmap icon = iconOf(marker.getOptions().getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, r.left, r.top, paint);
            } else {
                paint.setColor(Color.rgb(230, 60, 50));
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
        }
        MyLocationStyle style = map.getMyLocationStyle();
        if (map.isMyLocationEnabled() && map.getMyLocation() != null && style.isMyLocationShowing()) {
            PointF p = toScreen(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
            Bitmap icon = iconOf(style.getMyLocationIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(42, 118, 250));
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    /** A tap on a marker (the topmost one under the finger) goes to the OnMarkerClickListener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            List<Marker> markers = map.markers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.getPosition() != null && boundsOf(marker).contains(event.getX(), event.getY())) {
                    map.markerClicked(marker);
                    break;
                }
            }
        }
        // Consumes every touch, but only taps on markers have any effect; unlike the real map,
        // this stub has no pan or zoom gestures.
        return true;
    }
}
