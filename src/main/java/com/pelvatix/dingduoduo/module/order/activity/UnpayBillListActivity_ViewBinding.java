/*
 * Connects UnpayBillListActivity to its title text and bill RecyclerView with ButterKnife, and
 * routes tv_left clicks to onViewClicked through a debouncing listener. unbind clears the fields
 * and the listener once, and throws if it is called again.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class UnpayBillListActivity_ViewBinding implements Unbinder {
  private UnpayBillListActivity target;

  private View leftClickView;

  @UiThread
  public UnpayBillListActivity_ViewBinding(UnpayBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnpayBillListActivity_ViewBinding(final UnpayBillListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvUnpayBillList = Utils.findRequiredViewAsType(source, R.id.rv_unpay_bill_list, "field 'rvUnpayBillList'", RecyclerView.class);
    View view;
    // The view is kept in leftClickView only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpayBillListActivity target = this.target;
    // target is set to null right after this check, so a repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvUnpayBillList = null;

    // Removing the listener drops the anonymous class that holds the activity reference.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
