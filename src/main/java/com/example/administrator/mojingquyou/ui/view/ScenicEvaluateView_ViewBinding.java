/*
 * Binds a ScenicEvaluateView's text input, HotLayout grade widget, grade text, GridView and
 * progress image, and forwards clicks on the back and post views to its onClick(View). unbind()
 * clears those five fields and both listeners, once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.HotLayout;

public class ScenicEvaluateView_ViewBinding<T extends ScenicEvaluateView> implements Unbinder {
  protected T target;

  /**
   * Back and post are click-only, so these two references are unbind()'s only handles on those
   * views.
   */
  private View view2131296523;

  private View view2131296524;

  /**
   * gradeEvaluate must be a HotLayout at grade_activity_evaluate. A view of another class there
   * makes the cast throw, and binding stops before any listener is set.
   */
  @UiThread
  public ScenicEvaluateView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.gradeEvaluate = Utils.findRequiredViewAsType(source, R.id.grade_activity_evaluate, "field 'gradeEvaluate'", HotLayout.class);
    target.tvEvaluateGrade = Utils.findRequiredViewAsType(source, R.id.tv_activity_evaluate, "field 'tvEvaluateGrade'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_evaluate_back, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_evaluate_post, "method 'onClick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Both listeners call the same onClick. After this returns, neither view calls it and the
   * target's five fields read null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEvaluate = null;
    target.gradeEvaluate = null;
    target.tvEvaluateGrade = null;
    target.gridView = null;
    target.ivProgressBar = null;

    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;

    this.target = null;
  }
}
