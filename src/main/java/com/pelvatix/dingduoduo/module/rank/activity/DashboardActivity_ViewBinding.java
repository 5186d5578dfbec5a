/*
 * ButterKnife binding for DashboardActivity that fills its title and tab fields from the given
 * root view, or from the window's decor view in the one-argument constructor, and wires a
 * debounced click on the back view to onClick. unbind nulls those fields and removes the listener;
 * it works once, and a second call throws IllegalStateException because target has been cleared.
 */
package com.pelvatix.dingduoduo.module.rank.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  private View view7f090941;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name when the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlDashboard = Utils.findRequiredViewAsType(source, R.id.tl_dashboard, "field 'tlDashboard'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view7f090941 = view;
    // Debounced, so a quick second tap is dropped instead of running onClick twice.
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
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tlDashboard = null;

    // The listener is removed so the view no longer holds the activity once bindings are cleared.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
