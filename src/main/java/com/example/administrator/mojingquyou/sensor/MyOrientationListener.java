/*
 * Registers for the orientation sensor and hands the heading in values[DATA_X] to one
 * OnOrientationListener, but only when it moved more than one degree since the last reported
 * value. start looks up the SensorManager and keeps it so that stop can unregister; without a
 * manager or an orientation sensor nothing is registered. lastX carries the last reported heading
 * from one event to the next.
 */
package com.example.administrator.mojingquyou.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听，把手机朝向（相对正北的角度，0-360）交给OnOrientationListener。
 * 设备没有方向传感器时start不做任何事。
 */
public class MyOrientationListener implements SensorEventListener {

    private final Context context;
    private SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    private float lastX;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        // Kept in the field because stop uses it; if start never ran, stop does nothing.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // SENSOR_DELAY_UI asks for a rate suited to updating the screen, not the fastest one.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // 变化不足1度时不通知
            if (Math.abs(x - lastX) > 1.0) {
                if (onOrientationListener != null) {
                    onOrientationListener.onOrientationChanged(x);
                }
                // Updated even with no listener set, so a listener attached later gets nothing
                // until the heading moves again.
                lastX = x;
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
