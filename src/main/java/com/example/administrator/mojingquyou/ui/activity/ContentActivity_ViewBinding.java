/*
 * Connects a ContentActivity to its layout by finding one view by id and storing it in the
 * activity's field. unbind nulls that field and the held activity, and it is allowed only once per
 * binding.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ContentActivityView;

public class ContentActivity_ViewBinding<T extends ContentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ContentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception when the id is missing from the source tree or the found view is
        // not a ContentActivityView.
        target.contentActivityView = Utils.findRequiredViewAsType(source, R.id.content_activity_view, "field 'contentActivityView'", ContentActivityView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double release: once cleared, target is null and any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contentActivityView = null;

        this.target = null;
    }
}
