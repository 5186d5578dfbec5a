/*
 * Connects CustomerEvaluationActivity's annotated fields and its onClick handler to views found
 * under a root view, and undoes all of it in unbind. Both v_occupy and iv_close get a debounced
 * listener that calls the activity's onClick, which closes the screen.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class CustomerEvaluationActivity_ViewBinding implements Unbinder {
  private CustomerEvaluationActivity target;

  private View vOccupyView;

  private View ivCloseView;

  @UiThread
  public CustomerEvaluationActivity_ViewBinding(CustomerEvaluationActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerEvaluationActivity_ViewBinding(final CustomerEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so a layout missing
    // any of these views fails at bind time.
    target.tlEvaluation = Utils.findRequiredViewAsType(source, R.id.tl_evaluation, "field 'tlEvaluation'", TabLayout.class);
    target.rvComplaint = Utils.findRequiredViewAsType(source, R.id.rv_complaint, "field 'rvComplaint'", RecyclerView.class);
    target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_evaluation, "field 'rvEvaluation'", RecyclerView.class);
    // The two clickable views are kept only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.v_occupy, "method 'onClick'");
    vOccupyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    CustomerEvaluationActivity target = this.target;
    // target is cleared first, so a second call hits this check and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlEvaluation = null;
    target.rvComplaint = null;
    target.rvEvaluation = null;

    vOccupyView.setOnClickListener(null);
    vOccupyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
