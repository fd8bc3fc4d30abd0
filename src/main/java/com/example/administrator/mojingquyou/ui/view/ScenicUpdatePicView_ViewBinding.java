/*
 * Binds a ScenicUpdatePicView's text input, GridView and progress image, and forwards clicks on
 * the back and post views to its onClick(View). unbind() clears three fields and two listeners,
 * once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class ScenicUpdatePicView_ViewBinding<T extends ScenicUpdatePicView> implements Unbinder {
  protected T target;

  private View view2131296530;

  private View view2131296531;

  /**
   * All five ids are required. The back and post listeners are bound after the fields, so a
   * missing field id leaves no listener attached.
   */
  @UiThread
  public ScenicUpdatePicView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUpdatePic = Utils.findRequiredViewAsType(source, R.id.et_update_pic, "field 'etUpdatePic'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_update_pic_back, "method 'onClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_update_pic_post, "method 'onClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The stored views are nulled during the first call, so without this null check a second call
   * would fail on them instead of throwing IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUpdatePic = null;
    target.gridView = null;
    target.ivProgressBar = null;

    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;

    this.target = null;
  }
}
