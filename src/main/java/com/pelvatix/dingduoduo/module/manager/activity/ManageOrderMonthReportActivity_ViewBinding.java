/*
 * Fills the month-report activity's view fields by looking up each id in a root view, and connects
 * the back view's clicks to the activity's onViewClicked handler. The one-argument constructor
 * uses the window's decor view as that root. The other constructor resolves nineteen typed fields
 * and one click target, and any missing id or type mismatch throws an error that names the field.
 * unbind nulls every field it set, detaches the listener, and throws if it is called again.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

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

public class ManageOrderMonthReportActivity_ViewBinding implements Unbinder {
  private ManageOrderMonthReportActivity target;

  /**
   * The back view has no field on the activity. It is kept here only so unbind can detach its
   * listener.
   */
  private View tvLeft;

  @UiThread
  public ManageOrderMonthReportActivity_ViewBinding(ManageOrderMonthReportActivity target) {
    // The decor view covers the whole window. setContentView must already have run, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageOrderMonthReportActivity_ViewBinding(final ManageOrderMonthReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup checks the view's type against the class given. The quoted text names the field
    // in the error when the id is absent.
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
    target.rvMonthReportList = Utils.findRequiredViewAsType(source, R.id.rv_month_report_list, "field 'rvMonthReportList'", RecyclerView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.llSeparate = Utils.findRequiredViewAsType(source, R.id.ll_separate, "field 'llSeparate'", LinearLayout.class);
    target.tvOrderNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_order_nums_separate, "field 'tvOrderNumsSeparate'", TextView.class);
    target.tvTableNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_table_nums_separate, "field 'tvTableNumsSeparate'", TextView.class);
    target.tvPeopleNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_people_nums_separate, "field 'tvPeopleNumsSeparate'", TextView.class);
    target.tvAverageWholeCostSeparate = Utils.findRequiredViewAsType(source, R.id.tv_average_whole_cost_separate, "field 'tvAverageWholeCostSeparate'", TextView.class);
    // The error text names the click handler, because this view is bound for its click and not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeft = view;
    // The debouncing listener drops further clicks until the first one has been handled, which
    // keeps a double tap from finishing the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view and switches on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageOrderMonthReportActivity target = this.target;
    // A second unbind fails here rather than clearing an activity whose bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so any later call hits the guard above.
    this.target = null;

    // After this, the activity's view fields are null, so code that runs later must not touch
    // them.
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

    // Detaching the listener releases the view's reference to the anonymous listener, which
    // captures the activity.
    tvLeft.setOnClickListener(null);
    tvLeft = null;
  }
}
