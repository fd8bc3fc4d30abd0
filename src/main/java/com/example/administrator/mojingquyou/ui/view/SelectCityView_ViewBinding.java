/*
 * Connects a SelectCityView to its layout. The constructor stores two FlowLayouts and the search
 * box from source into target's fields, and makes the back text call target.onClick with the
 * clicked view. unbind clears those fields and that listener, and it throws if called again after
 * target is cleared.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.FlowLayout;

public class SelectCityView_ViewBinding<T extends SelectCityView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back text's listener.
   */
  private View view2131296423;

  @UiThread
  public SelectCityView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_activity_select_hot_city, "field 'flowLayout'", FlowLayout.class);
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_activity_select_history_city, "field 'historyFlowLayout'", FlowLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The back text gets no field, only a listener; a missing id throws here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowLayout = null;
    target.historyFlowLayout = null;
    target.etSearch = null;

    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
