/*
 * Binds a FriendAddActivity to its layout. The constructor finds the view by id and sets the
 * activity's field, and unbind clears the field and the activity reference. Unbind may be called
 * just once.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.FriendAddView;

public class FriendAddActivity_ViewBinding<T extends FriendAddActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FriendAddActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view has this id or it is not a FriendAddView.
        target.friendAddView = Utils.findRequiredViewAsType(source, R.id.friend_add_view, "field 'friendAddView'", FriendAddView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so another unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.friendAddView = null;

        this.target = null;
    }
}
