/*
 * Binds a FootprintActivity to its layout. The constructor finds the view by id and assigns it to
 * the activity's field. unbind releases both that field and the activity reference, and it may run
 * once.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.FootprintView;

public class FootprintActivity_ViewBinding<T extends FootprintActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FootprintActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup throw.
        target.footprintView = Utils.findRequiredViewAsType(source, R.id.footprint_view, "field 'footprintView'", FootprintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.footprintView = null;

        this.target = null;
    }
}
