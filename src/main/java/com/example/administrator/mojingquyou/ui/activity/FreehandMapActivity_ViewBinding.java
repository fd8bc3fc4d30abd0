/*
 * Attaches a FreehandMapActivity to its layout by finding a single view by id and assigning the
 * activity's field. unbind resets that field and the held activity, and it can succeed only once.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.FreehandMapView;

public class FreehandMapActivity_ViewBinding<T extends FreehandMapActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FreehandMapActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the id is missing or the view cannot be cast to FreehandMapView.
        target.freehandMapView = Utils.findRequiredViewAsType(source, R.id.activity_freehand_map_view, "field 'freehandMapView'", FreehandMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind meets a null target and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.freehandMapView = null;

        this.target = null;
    }
}
