/*
 * Finds MoreScenicsView's views inside a source view, writes them into its fields, and sends
 * clicks on the back text to its onClick. unbind undoes all of this.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.SpringView;
import com.example.administrator.mojingquyou.widget.TypeSelectLayout;

public class MoreScenicsView_ViewBinding<T extends MoreScenicsView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back view.
   */
  private View view2131755583;

  @UiThread
  public MoreScenicsView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type. The results go straight into the target's package-visible fields.
    target.springView = Utils.findRequiredViewAsType(source, R.id.sv_more, "field 'springView'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activity_more, "field 'recyclerView'", RecyclerView.class);
    target.typeSelectLayout = Utils.findRequiredViewAsType(source, R.id.type_select_layout_id, "field 'typeSelectLayout'", TypeSelectLayout.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131755583 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one before
    // passing a click on to onClick.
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.recyclerView = null;
    target.typeSelectLayout = null;
    target.ivProgressBar = null;
    target.tvTitle = null;

    view2131755583.setOnClickListener(null);
    view2131755583 = null;

    this.target = null;
  }
}
