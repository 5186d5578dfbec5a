/*
 * Binds a ManageOrdersFragment to its inflated layout: each required view is looked up in source
 * and assigned to a fragment field, and both year arrows are wired to the fragment's
 * onViewClicked. The constructor must run on the UI thread with the fragment's root view. unbind
 * reverses every assignment and detaches both listeners; after that the instance is spent.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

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

public class ManageOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the cleared flag: it is non-null from construction until the first unbind.
   */
  private ManageOrdersFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view7f0902ca;

  private View view7f0902bf;

  @UiThread
  public ManageOrdersFragment_ViewBinding(final ManageOrdersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has the
    // wrong type; the quoted string names the field in that message.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    target.ccvYearChart = Utils.findRequiredViewAsType(source, R.id.ccv_year_chart, "field 'ccvYearChart'", ColumnChartView.class);
    target.rvMonthOrderStatisticsList = Utils.findRequiredViewAsType(source, R.id.rv_month_order_statistics_list, "field 'rvMonthOrderStatisticsList'", RecyclerView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_place_demand_container, "field 'llContainer'", LinearLayout.class);
    target.rbPlaceOrder = Utils.findRequiredViewAsType(source, R.id.rb_place_order, "field 'rbPlaceOrder'", RadioButton.class);
    // Both arrows call the same fragment method and pass the clicked view through.
    // DebouncingOnClickListener drops repeat taps that arrive too quickly.
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onViewClicked'");
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onViewClicked'");
    view7f0902bf = view;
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
    ManageOrdersFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.rgOrderType = null;
    target.ccvYearChart = null;
    target.rvMonthOrderStatisticsList = null;
    target.svContainer = null;
    target.llContainer = null;
    target.rbPlaceOrder = null;

    // The listeners capture target, so they are detached to drop that reference along with the
    // views.
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
