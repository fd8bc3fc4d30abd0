/*
 * Finds views in a ContentActivityView layout, stores them on the target, and sends clicks on four
 * of them to the target's single onClick(View). The constructor looks up each required id under
 * source and keeps each clickable view in a private field. unbind() reverses this exactly once: it
 * nulls the target's view fields, detaches the four listeners and drops the target, so a second
 * call throws.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.example.administrator.mojingquyou.widget.SpringView;

public class ContentActivityView_ViewBinding<T extends ContentActivityView> implements Unbinder {
  protected T target;

  /**
   * Raw View for iv_inter_map, kept only so unbind() can detach its listener. The fields below
   * hold the views for tv_fragment_content_scan, tv_content_search and tv_content_location,
   * matched by the assignments in the constructor.
   */
  private View view2131296441;

  private View view2131296437;

  private View view2131296436;

  private View view2131296435;

  /**
   * Must run on the main thread. target is final because each anonymous listener captures this
   * parameter rather than this.target, so clicks keep reaching the target until unbind() removes
   * the listener.
   */
  @UiThread
  public ContentActivityView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are called separately so one uncast View can serve as the
    // typed field and also carry the listener. The description string only goes into the exception
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_inter_map, "field 'ivInterMap' and method 'onClick'");
    target.ivInterMap = Utils.castView(view, R.id.iv_inter_map, "field 'ivInterMap'", ImageView.class);
    view2131296441 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs a re-enable that it posts. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNetwork = Utils.findRequiredViewAsType(source, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content_location, "field 'tvContentLocation' and method 'onClick'");
    target.tvContentLocation = Utils.castView(view, R.id.tv_content_location, "field 'tvContentLocation'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_content, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view_content, "field 'springView'", SpringView.class);
    // A view bound only for its click has no target field, so this stored reference is unbind()'s
    // only handle on it.
    view = Utils.findRequiredView(source, R.id.tv_fragment_content_scan, "method 'onClick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_search, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super. The null check is what makes a repeated call
   * throw instead of failing on the already-nulled view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivInterMap = null;
    target.rlNetwork = null;
    target.ivProgressBar = null;
    target.mLayout = null;
    target.tvContentLocation = null;
    target.recyclerView = null;
    target.springView = null;

    // Each listener still holds the target, so leaving one attached would keep the target
    // reachable from the view tree after unbind.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;

    this.target = null;
  }
}
