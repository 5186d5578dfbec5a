/*
 * Connects MyOrderMonthReportActivity to its layout. The constructor finds each bound view in a
 * root view, stores it in the activity's field of the same name, and sends back-view clicks to
 * onViewClicked through a debouncing listener. All lookups happen in that constructor, so the
 * content view must be set first. unbind clears every field, detaches the listener, and fails if
 * it is called again.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyOrderMonthReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that null as its already-cleared marker.
   */
  private MyOrderMonthReportActivity target;

  /**
   * Kept only so unbind can detach the listener that captures the activity.
   */
  private View viewTvLeft;

  /**
   * Uses the decor view as the root; it finds nothing unless the activity has already called
   * setContentView.
   */
  @UiThread
  public MyOrderMonthReportActivity_ViewBinding(MyOrderMonthReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderMonthReportActivity_ViewBinding(final MyOrderMonthReportActivity target,
                                                View source) {
    // Assigned first so the binding refers to the activity before any lookup can throw.
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view is not of the requested class,
    // and the quoted field name appears in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvOrderNums = Utils.findRequiredViewAsType(source, R.id.tv_order_nums, "field 'tvOrderNums'", TextView.class);
    target.ivTablePlaceIcon = Utils.findRequiredViewAsType(source, R.id.iv_table_place_icon, "field 'ivTablePlaceIcon'", ImageView.class);
    target.tvTableNums = Utils.findRequiredViewAsType(source, R.id.tv_table_nums, "field 'tvTableNums'", TextView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.tvPeopleNums = Utils.findRequiredViewAsType(source, R.id.tv_people_nums, "field 'tvPeopleNums'", TextView.class);
    target.tvAverageWholeCost = Utils.findRequiredViewAsType(source, R.id.tv_average_whole_cost, "field 'tvAverageWholeCost'", TextView.class);
    target.tvAveragePeopleCost = Utils.findRequiredViewAsType(source, R.id.tv_average_people_cost, "field 'tvAveragePeopleCost'", TextView.class);
    target.tvAverageTableCost = Utils.findRequiredViewAsType(source, R.id.tv_average_table_cost, "field 'tvAverageTableCost'", TextView.class);
    // This activity binds rv_month_report_list, where the day-report binding looks up
    // rv_day_report_list.
    target.rvMonthReportList = Utils.findRequiredViewAsType(source, R.id.rv_month_report_list, "field 'rvMonthReportList'", RecyclerView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.llSeparate = Utils.findRequiredViewAsType(source, R.id.ll_separate, "field 'llSeparate'", LinearLayout.class);
    target.tvOrderNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_order_nums_separate, "field 'tvOrderNumsSeparate'", TextView.class);
    target.tvTableNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_table_nums_separate, "field 'tvTableNumsSeparate'", TextView.class);
    target.tvPeopleNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_people_nums_separate, "field 'tvPeopleNumsSeparate'", TextView.class);
    target.tvAverageWholeCostSeparate = Utils.findRequiredViewAsType(source, R.id.tv_average_whole_cost_separate, "field 'tvAverageWholeCostSeparate'", TextView.class);
    // Fetched as a plain View because only a click listener is attached to it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    // Repeated taps that arrive before the debouncing listener re-enables are dropped, so
    // onViewClicked runs once per burst.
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
    MyOrderMonthReportActivity target = this.target;
    // Calling unbind twice throws IllegalStateException here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMonth = null;
    target.tvOrderNums = null;
    target.ivTablePlaceIcon = null;
    target.tvTableNums = null;
    target.ivPeople = null;
    target.tvPeopleNums = null;
    target.tvAverageWholeCost = null;
    target.tvAveragePeopleCost = null;
    target.tvAverageTableCost = null;
    target.rvMonthReportList = null;
    target.llCount = null;
    target.tvTotalAmount = null;
    target.tvReserve = null;
    target.llSeparate = null;
    target.tvOrderNumsSeparate = null;
    target.tvTableNumsSeparate = null;
    target.tvPeopleNumsSeparate = null;
    target.tvAverageWholeCostSeparate = null;

    // Removing the listener releases the inner class's reference to the activity that the view
    // still holds.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
