/*
 * Fills the five view fields of OnlineOrderActivity from the layout and routes clicks on tv_left
 * to its onClick; unbind undoes both.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class OnlineOrderActivity_ViewBinding implements Unbinder {
  private OnlineOrderActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view7f090941;

  @UiThread
  public OnlineOrderActivity_ViewBinding(OnlineOrderActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineOrderActivity_ViewBinding(final OnlineOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the exception raised when the view is missing or
    // has the wrong type.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    target.rvOnlineOrder = Utils.findRequiredViewAsType(source, R.id.rv_online_order, "field 'rvOnlineOrder'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view7f090941 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineOrderActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clParent = null;
    target.tvTitle = null;
    target.rgOrderType = null;
    target.rvOnlineOrder = null;
    target.tvEmpty = null;

    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
