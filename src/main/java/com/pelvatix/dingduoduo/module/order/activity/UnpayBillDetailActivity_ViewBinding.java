/*
 * Connects UnpayBillDetailActivity to its views with ButterKnife. The constructor looks up the
 * header text views, the dish RecyclerView, the empty-list text and the amount text, and assigns
 * each to the activity field of the same name. It then routes clicks on tv_left to onViewClicked
 * through a debouncing listener. unbind nulls every field and removes the listener, and it can run
 * only once.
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

public class UnpayBillDetailActivity_ViewBinding implements Unbinder {
  private UnpayBillDetailActivity target;

  private View leftClickView;

  @UiThread
  public UnpayBillDetailActivity_ViewBinding(UnpayBillDetailActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnpayBillDetailActivity_ViewBinding(final UnpayBillDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call is given the field name in the description string, so that
    // a missing or wrongly typed view can be identified by the field it was meant for.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPosOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_pos_order_number, "field 'tvPosOrderNumber'", TextView.class);
    target.tvPosTableArea = Utils.findRequiredViewAsType(source, R.id.tv_pos_table_area, "field 'tvPosTableArea'", TextView.class);
    target.tvPosTableName = Utils.findRequiredViewAsType(source, R.id.tv_pos_table_name, "field 'tvPosTableName'", TextView.class);
    target.tvPosOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_pos_open_time, "field 'tvPosOpenTime'", TextView.class);
    target.tvPosOpenPerson = Utils.findRequiredViewAsType(source, R.id.tv_pos_open_person, "field 'tvPosOpenPerson'", TextView.class);
    target.rvPosDishesList = Utils.findRequiredViewAsType(source, R.id.rv_pos_dishes_list, "field 'rvPosDishesList'", RecyclerView.class);
    target.tvDishesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_dishes_empty, "field 'tvDishesEmpty'", TextView.class);
    target.tvPosSettleAccount = Utils.findRequiredViewAsType(source, R.id.tv_pos_settle_account, "field 'tvPosSettleAccount'", TextView.class);
    View view;
    // tv_left has no activity field, so the view is kept only in leftClickView, where unbind can
    // reach it later.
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
    UnpayBillDetailActivity target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPosOrderNumber = null;
    target.tvPosTableArea = null;
    target.tvPosTableName = null;
    target.tvPosOpenTime = null;
    target.tvPosOpenPerson = null;
    target.rvPosDishesList = null;
    target.tvDishesEmpty = null;
    target.tvPosSettleAccount = null;

    // Removing the listener drops the anonymous class that captured the activity.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
