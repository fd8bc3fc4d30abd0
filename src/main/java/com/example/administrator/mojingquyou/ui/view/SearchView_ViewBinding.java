/*
 * Connects a SearchView to its layout. The constructor finds each required view in source by id,
 * checks its type and stores it in a field of target. It also gives three views (the delete icon,
 * the back text and the search text) click listeners that call target.onClick with the clicked
 * view. unbind undoes all of this by clearing those fields and removing the three listeners.
 * unbind may run once per construction, because a second call finds target null and throws.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.FlowLayout;

public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
  /**
   * Kept so unbind can reach the same object; it becomes null once unbind has run.
   */
  protected T target;

  /**
   * Views that carry a listener are kept in these fields so unbind can detach exactly the listener
   * set here.
   */
  private View view2131296535;

  private View view2131296423;

  private View view2131296536;

  @UiThread
  public SearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the given description when the id is absent or the
    // view has another type, so a layout mismatch shows up at construction.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flowLayout'", FlowLayout.class);
    // The delete icon is fetched once as a plain View because it both fills ivDelete and receives
    // a click listener; the typed cast follows.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296535 = view;
    // The debouncing listener turns rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSearchFailResult = Utils.findRequiredViewAsType(source, R.id.tv_search_fail_result, "field 'tvSearchFailResult'", TextView.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.rlHotScenic = Utils.findRequiredViewAsType(source, R.id.rl_hot_scenic, "field 'rlHotScenic'", RelativeLayout.class);
    target.rlNetwork = Utils.findRequiredViewAsType(source, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131296536 = view;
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
    // A second unbind lands here and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.flowLayout = null;
    target.ivDelete = null;
    target.tvSearchFailResult = null;
    target.ivProgressBar = null;
    target.recyclerView = null;
    target.rlHotScenic = null;
    target.rlNetwork = null;

    // Removing the listeners drops each view's reference to the listener, which itself holds
    // target.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;

    this.target = null;
  }
}
