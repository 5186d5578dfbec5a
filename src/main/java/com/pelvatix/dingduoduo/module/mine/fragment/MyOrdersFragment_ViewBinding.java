/*
 * Connects MyOrdersFragment to its inflated layout. The constructor finds each view by id, stores
 * it in the fragment field of the declared type, and routes clicks on the two year arrows to
 * onViewClicked. unbind undoes this by nulling those fields and detaching the arrow listeners. It
 * keeps the fragment and both arrow views so unbind can reach them. Calling unbind a second time
 * throws.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class MyOrdersFragment_ViewBinding implements Unbinder {
  private MyOrdersFragment target;

  /**
   * The arrow views are kept so unbind can remove their click listeners.
   */
  private View view7f090518;

  private View view7f090506;

  @UiThread
  public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is missing from the
    // layout or the view has another type.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    target.ccvYearChart = Utils.findRequiredViewAsType(source, R.id.ccv_year_chart, "field 'ccvYearChart'", ColumnChartView.class);
    target.rvMonthOrderStatisticsList = Utils.findRequiredViewAsType(source, R.id.rv_month_order_statistics_list, "field 'rvMonthOrderStatisticsList'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_place_demand_container, "field 'llContainer'", LinearLayout.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.rbPlaceOrder = Utils.findRequiredViewAsType(source, R.id.rb_place_order, "field 'rbPlaceOrder'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onViewClicked'");
    view7f090518 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap steps the year once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onViewClicked'");
    view7f090506 = view;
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
    MyOrdersFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.rgOrderType = null;
    target.ccvYearChart = null;
    target.rvMonthOrderStatisticsList = null;
    target.llContainer = null;
    target.svContainer = null;
    target.rbPlaceOrder = null;

    // Detaching the listeners drops their references to the fragment through the anonymous click
    // handlers.
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
  }
}
