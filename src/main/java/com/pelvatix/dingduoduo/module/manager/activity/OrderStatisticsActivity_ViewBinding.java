/*
 * Binds the order-statistics screen's views and click handlers to an OrderStatisticsActivity, and
 * releases them again. The constructor looks up each required view in the source hierarchy and
 * assigns it to the activity's fields. It also wires the tv_left, previous-year and next-year
 * views to the activity's onViewClicked and keeps those three views in fields. unbind may run only
 * once after construction; it nulls the activity's fields and detaches the listeners.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.ScrollBottomScrollView;

import lecho.lib.hellocharts.view.ColumnChartView;

public class OrderStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private OrderStatisticsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view7f090941;

  private View view7f0902ca;

  private View view7f0902bf;

  @UiThread
  public OrderStatisticsActivity_ViewBinding(OrderStatisticsActivity target) {
    // Searches from the window's decor view, so the activity's content must be set first or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderStatisticsActivity_ViewBinding(final OrderStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerConsumeTables = Utils.findRequiredViewAsType(source, R.id.tv_customer_consume_tables, "field 'tvCustomerConsumeTables'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.ccvYearChart = Utils.findRequiredViewAsType(source, R.id.ccv_year_chart, "field 'ccvYearChart'", ColumnChartView.class);
    target.tvListYear = Utils.findRequiredViewAsType(source, R.id.tv_list_year, "field 'tvListYear'", TextView.class);
    target.tvConsumeTables = Utils.findRequiredViewAsType(source, R.id.tv_consume_tables, "field 'tvConsumeTables'", TextView.class);
    target.rvOrderStatisticsList = Utils.findRequiredViewAsType(source, R.id.rv_order_statistics_list, "field 'rvOrderStatisticsList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollBottomScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views call the same method, which must tell them apart by the view passed as
        // v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onViewClicked'");
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onViewClicked'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatisticsActivity target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCustomerIcon = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerConsumeTables = null;
    target.tvYear = null;
    target.ccvYearChart = null;
    target.tvListYear = null;
    target.tvConsumeTables = null;
    target.rvOrderStatisticsList = null;
    target.tvEmpty = null;
    target.svContainer = null;

    // Detaching the listeners drops the anonymous listeners, which capture target.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
