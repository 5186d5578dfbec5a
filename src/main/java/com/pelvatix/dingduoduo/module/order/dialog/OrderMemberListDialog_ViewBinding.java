/*
 * Binds OrderMemberListDialog's RecyclerView and person-count TextView from a root view and routes
 * taps on tv_confirm to the dialog's onClick. Every lookup is required, so a missing id throws
 * during construction. unbind clears both fields, detaches the listener and throws if called a
 * second time.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class OrderMemberListDialog_ViewBinding implements Unbinder {
  private OrderMemberListDialog target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View confirmView;

  @UiThread
  public OrderMemberListDialog_ViewBinding(OrderMemberListDialog target) {
    // Searches from the dialog window's decor view, so ids anywhere in its content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMemberListDialog_ViewBinding(final OrderMemberListDialog target, View source) {
    this.target = target;

    View view;
    target.rvOrderMember = Utils.findRequiredViewAsType(source, R.id.rv_order_member, "field 'rvOrderMember'", RecyclerView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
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
    OrderMemberListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderMember = null;
    target.tvPersonNum = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
