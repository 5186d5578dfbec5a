/*
 * Binds the views of the banquet table order list screen into the activity's fields, and sends
 * clicks on the order button and the left title view to the activity's onClick. The one-argument
 * constructor searches the window's decor view. The two-argument constructor does every lookup and
 * attaches the listeners. unbind reverses both and may run only once per binding object.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetTableOrderListActivity_ViewBinding implements Unbinder {
  private BanquetTableOrderListActivity target;

  /**
   * Holds the raw button view so unbind can detach its listener after the activity's field is
   * cleared.
   */
  private View btnBanquetOrderView;

  private View tvLeftView;

  @UiThread
  public BanquetTableOrderListActivity_ViewBinding(BanquetTableOrderListActivity target) {
    // With the decor view as the search root, any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetTableOrderListActivity_ViewBinding(final BanquetTableOrderListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field if the id is missing or
    // the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvBanquetOrderList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list, "field 'rvBanquetOrderList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.tvMealDate = Utils.findRequiredViewAsType(source, R.id.tv_meal_date, "field 'tvMealDate'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_banquet_order, "field 'btnBanquetOrder' and method 'onClick'");
    target.btnBanquetOrder = Utils.castView(view, R.id.btn_banquet_order, "field 'btnBanquetOrder'", Button.class);
    btnBanquetOrderView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_left only gets a click handler and no activity field, so only this binding keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetTableOrderListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvBanquetOrderList = null;
    target.llEmpty = null;
    target.tvMealDate = null;
    target.tvMealType = null;
    target.tvTableName = null;
    target.btnBanquetOrder = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    btnBanquetOrderView.setOnClickListener(null);
    btnBanquetOrderView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
