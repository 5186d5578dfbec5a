/*
 * Binds the order-list dialog's title and RecyclerView to its fields and routes cancel and confirm
 * clicks to its onClick. It keeps both clicked views so unbind can clear their listeners after the
 * target has been released.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetOrderListDialog_ViewBinding implements Unbinder {
  private BanquetOrderListDialog target;

  private View view113e;

  private View view113c;

  @UiThread
  public BanquetOrderListDialog_ViewBinding(BanquetOrderListDialog target) {
    // Looks up views under the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetOrderListDialog_ViewBinding(final BanquetOrderListDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    // Cancel and confirm have no field on the target, so each one is kept only in this object.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view113e = view;
    // The debounced listener passes one tap of a rapid double tap, which keeps confirm from
    // reaching onConfirmClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view113c = view;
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
    BanquetOrderListDialog target = this.target;
    // A second unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvOrderList = null;

    view113e.setOnClickListener(null);
    view113e = null;
    view113c.setOnClickListener(null);
    view113c = null;
  }
}
