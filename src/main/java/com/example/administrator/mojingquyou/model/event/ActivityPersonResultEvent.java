/*
 * Immutable event carrying the three onActivityResult arguments, request code, result code and
 * data Intent, to the subscriber.
 */
package com.example.administrator.mojingquyou.model.event;

import android.content.Intent;

/**
 * Carries an onActivityResult call to the subscribed view.
 */
public class ActivityPersonResultEvent {
    private int requestCode;
    private int resultCode;
    /**
     * May be null, as in onActivityResult when the finished activity returned no data.
     */
    private Intent data;

    public ActivityPersonResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
