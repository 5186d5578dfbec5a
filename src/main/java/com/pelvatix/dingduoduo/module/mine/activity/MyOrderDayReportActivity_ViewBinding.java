/*
 * Looks up each required view of MyOrderDayReportActivity in a root view, assigns it to the
 * matching field of that activity, and routes clicks on the back view to the activity's
 * onViewClicked handler. The constructor does all the lookups at once, so the layout must already
 * be set on the activity when it runs. unbind reverses this by nulling every field and detaching
 * the click listener, and it can run only once per binding instance.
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

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class MyOrderDayReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and unbind checks this to detect a
   * second call.
   */
  private MyOrderDayReportActivity target;

  /**
   * Holds the back view so unbind can remove its click listener after the activity's own fields
   * are cleared.
   */
  private View viewTvLeft;

  /**
   * Convenience constructor that uses the window's decor view as the search root, so it must run
   * after setContentView.
   */
  @UiThread
  public MyOrderDayReportActivity_ViewBinding(MyOrderDayReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDayReportActivity_ViewBinding(final MyOrderDayReportActivity target, View source) {
    // Stored before any lookup so that unbind has a target even though the lookups below may
    // throw.
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // a different type. The quoted description names the field in that error message.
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
    target.tlOrderType = Utils.findRequiredViewAsType(source, R.id.tl_order_type, "field 'tlOrderType'", TabLayout.class);
    target.rvDayReportList = Utils.findRequiredViewAsType(source, R.id.rv_day_report_list, "field 'rvDayReportList'", RecyclerView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.llSeparate = Utils.findRequiredViewAsType(source, R.id.ll_separate, "field 'llSeparate'", LinearLayout.class);
    target.tvOrderNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_order_nums_separate, "field 'tvOrderNumsSeparate'", TextView.class);
    target.tvTableNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_table_nums_separate, "field 'tvTableNumsSeparate'", TextView.class);
    target.tvPeopleNumsSeparate = Utils.findRequiredViewAsType(source, R.id.tv_people_nums_separate, "field 'tvPeopleNumsSeparate'", TextView.class);
    target.tvAverageWholeCostSeparate = Utils.findRequiredViewAsType(source, R.id.tv_average_whole_cost_separate, "field 'tvAverageWholeCostSeparate'", TextView.class);
    // Only the plain View is needed here because it just receives a click listener; the
    // description names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a double
    // tap on the back view reaches onViewClicked only once.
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
    MyOrderDayReportActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even if a later line
    // throws.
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
    target.tlOrderType = null;
    target.rvDayReportList = null;
    target.llCount = null;
    target.tvTotalAmount = null;
    target.tvReserve = null;
    target.llSeparate = null;
    target.tvOrderNumsSeparate = null;
    target.tvTableNumsSeparate = null;
    target.tvPeopleNumsSeparate = null;
    target.tvAverageWholeCostSeparate = null;

    // The listener's inner class captures target, so it is removed here to stop the view from
    // holding the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
