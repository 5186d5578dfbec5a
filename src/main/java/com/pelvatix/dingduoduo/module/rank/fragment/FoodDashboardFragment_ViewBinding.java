/*
 * Connects FoodDashboardFragment to its layout by filling its view fields from the source view and
 * routing clicks on four text views to the fragment's onClick. The date key, start date, end date
 * and person views are each looked up once, cast for their field and kept for later listener
 * removal. The remaining charts, lists, scroll container and labels are only stored. unbind may be
 * called once; afterwards the fragment holds no view references and those four views have no click
 * listener.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.PieChartView;

public class FoodDashboardFragment_ViewBinding implements Unbinder {
  private FoodDashboardFragment target;

  /**
   * These are the same four views that receive click listeners, kept so unbind can clear those
   * listeners.
   */
  private View viewTvDateKey;
  private View viewTvStartDate;
  private View viewTvEndDate;
  private View viewTvPerson;

  @UiThread
  public FoodDashboardFragment_ViewBinding(final FoodDashboardFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves the field, the listener and the kept
    // reference.
    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The description names both the field and onClick, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_date_key, "field 'tvDateKey' and method 'onClick'");
    // castView checks the type of the view already found instead of searching the layout again.
    target.tvDateKey = Utils.castView(view, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
    viewTvDateKey = view;
    // All four listeners pass the tapped view to the same onClick method of the fragment. Rapid
    // repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onClick'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    viewTvPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSaleKit = Utils.findRequiredViewAsType(source, R.id.rv_sale_kit, "field 'rvSaleKit'", RecyclerView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvShareTimes = Utils.findRequiredViewAsType(source, R.id.tv_share_times, "field 'tvShareTimes'", TextView.class);
    target.tvPopularizeCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_popularize_customer_num, "field 'tvPopularizeCustomerNum'", TextView.class);
    // Stored as a plain View, so no type is checked for this id; the same holds for
    // vPointSalePredict.
    target.vPointOrderNum = Utils.findRequiredView(source, R.id.v_point_order_num, "field 'vPointOrderNum'");
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
    // Chart types come from two libraries: MPAndroidChart for the horizontal bar charts and
    // hellocharts for the pie chart.
    target.hbcOrderNum = Utils.findRequiredViewAsType(source, R.id.hbc_order_num, "field 'hbcOrderNum'", HorizontalBarChart.class);
    target.vPointSalePredict = Utils.findRequiredView(source, R.id.v_point_sale_predict, "field 'vPointSalePredict'");
    target.hbcSalePredict = Utils.findRequiredViewAsType(source, R.id.hbc_sale_predict, "field 'hbcSalePredict'", HorizontalBarChart.class);
    target.pcvLoseRate = Utils.findRequiredViewAsType(source, R.id.pcv_lose_rate, "field 'pcvLoseRate'", PieChartView.class);
    target.rvLoseRate = Utils.findRequiredViewAsType(source, R.id.rv_lose_rate, "field 'rvLoseRate'", RecyclerView.class);
    target.llTypeNumRate = Utils.findRequiredViewAsType(source, R.id.ll_type_num_rate, "field 'llTypeNumRate'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodDashboardFragment target = this.target;
    // Clearing target before the field resets makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvDateKey = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvPerson = null;
    target.rvSaleKit = null;
    target.tvShareNum = null;
    target.tvShareTimes = null;
    target.tvPopularizeCustomerNum = null;
    target.vPointOrderNum = null;
    target.nsvContainer = null;
    target.hbcOrderNum = null;
    target.vPointSalePredict = null;
    target.hbcSalePredict = null;
    target.pcvLoseRate = null;
    target.rvLoseRate = null;
    target.llTypeNumRate = null;
    target.tvType = null;
    target.tvNum = null;
    target.tvRate = null;
    target.rvReason = null;

    // Listeners are removed through the kept references, because the fragment's fields for these
    // views are already null at this point.
    viewTvDateKey.setOnClickListener(null);
    viewTvDateKey = null;
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewTvPerson.setOnClickListener(null);
    viewTvPerson = null;
  }
}
