/*
 * Connects a GroupAddActivity to its layout by finding one view by id and setting the activity's
 * field. unbind nulls that field and the stored activity, and a second call is rejected.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.GroupAddView;

public class GroupAddActivity_ViewBinding<T extends GroupAddActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GroupAddActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws when the id is missing or the view is not a GroupAddView.
        target.groupAddView = Utils.findRequiredViewAsType(source, R.id.group_add_view, "field 'groupAddView'", GroupAddView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once unbind has cleared target, any later call throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.groupAddView = null;

        this.target = null;
    }
}
