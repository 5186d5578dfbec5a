/*
 * Wires OrderChangeToMtDialog to its layout: six views are found under a root view and stored in
 * the dialog's fields. Five clickable views (dismiss, two call buttons, cancel, confirm) all
 * forward to the single onClick, which tells them apart by view id. Every lookup is required, so a
 * layout that lacks any of these ids makes construction throw. unbind clears the dialog's fields
 * and removes the five listeners; after that the binding is finished and a second unbind throws.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class OrderChangeToMtDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect that unbinding already happened.
   */
  private OrderChangeToMtDialog target;

  /**
   * The five click views are kept only so unbind can remove their listeners; the dialog has no
   * fields for them.
   */
  private View ivDismissView;

  private View btOneView;

  private View btTwoView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public OrderChangeToMtDialog_ViewBinding(OrderChangeToMtDialog target) {
    // The decor view spans the whole dialog window, so ids anywhere in the content are found;
    // getWindow() must return a window here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderChangeToMtDialog_ViewBinding(final OrderChangeToMtDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing id and also casts to the given class, so a view of
    // another type under that id fails too.
    target.tvCustomerMsg = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg, "field 'tvCustomerMsg'", TextView.class);
    target.gCall = Utils.findRequiredViewAsType(source, R.id.g_call, "field 'gCall'", Group.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTableType = Utils.findRequiredViewAsType(source, R.id.tv_table_type, "field 'tvTableType'", TextView.class);
    target.rvOrderChange = Utils.findRequiredViewAsType(source, R.id.rv_order_change, "field 'rvOrderChange'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
    ivDismissView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_one, "method 'onClick'");
    btOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_two, "method 'onClick'");
    btTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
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
    OrderChangeToMtDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerMsg = null;
    target.gCall = null;
    target.tvDate = null;
    target.tvPerson = null;
    target.tvTableType = null;
    target.rvOrderChange = null;

    // Removing the listeners drops the references to the dialog that the views hold through these
    // anonymous listeners.
    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
    btOneView.setOnClickListener(null);
    btOneView = null;
    btTwoView.setOnClickListener(null);
    btTwoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
