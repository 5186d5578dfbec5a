/*
 * Connects a BanquetDashboardFragment to the views of its inflated layout. The constructor looks
 * up each required view by id and stores it in a field of the fragment. For the date key, start
 * date, end date and person views it also installs click listeners that forward to the fragment's
 * onClick. unbind reverses this by clearing the fragment's fields and removing those listeners,
 * and it may run only once per binding. The constructor must run on the UI thread once the layout
 * exists, and unbind should run before the fragment lets go of that layout.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.FunnelView;

import lecho.lib.hellocharts.view.PieChartView;

public class BanquetDashboardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private BanquetDashboardFragment target;

  /**
   * The four clickable views are kept here as well, because the fragment's copies are nulled first
   * in unbind and the listeners still have to be removed afterwards.
   */
  private View dateKeyView;
  private View startDateView;
  private View endDateView;
  private View personView;

  /**
   * Every lookup throws if the id is missing from source or the view has the wrong type, and the
   * quoted text names the field in the message. A layout lacking any of these views therefore
   * fails here, not later with a null pointer.
   */
  @UiThread
  public BanquetDashboardFragment_ViewBinding(final BanquetDashboardFragment target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    View view;
    // Looked up untyped first because the same view serves as the fragment field, as the kept
    // reference for unbind and as the listener host; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_date_key, "field 'tvDateKey' and method 'onClick'");
    target.tvDateKey = Utils.castView(view, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
    dateKeyView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
    // been re-enabled on the main thread, so a quick double tap reaches onClick once. All four
    // listeners pass the clicked view, so the fragment's onClick must tell them apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same lookup, keep and listener steps as for the date key view, differing only in id and
    // field.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onClick'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on views are only stored, with no listeners, so no extra references are kept for
    // unbind.
    target.tvCurrentClueNum = Utils.findRequiredViewAsType(source, R.id.tv_current_clue_num, "field 'tvCurrentClueNum'", TextView.class);
    target.tvNewClueNum = Utils.findRequiredViewAsType(source, R.id.tv_new_clue_num, "field 'tvNewClueNum'", TextView.class);
    target.tvOnlineClueNum = Utils.findRequiredViewAsType(source, R.id.tv_online_clue_num, "field 'tvOnlineClueNum'", TextView.class);
    target.tvOnlineClueNotCommunicatedNum = Utils.findRequiredViewAsType(source, R.id.tv_online_clue_not_communicated_num, "field 'tvOnlineClueNotCommunicatedNum'", TextView.class);
    target.tvCurrentChanceNum = Utils.findRequiredViewAsType(source, R.id.tv_current_chance_num, "field 'tvCurrentChanceNum'", TextView.class);
    target.tvNewChanceNum = Utils.findRequiredViewAsType(source, R.id.tv_new_chance_num, "field 'tvNewChanceNum'", TextView.class);
    target.tvCurrentNotSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_current_not_signed_num, "field 'tvCurrentNotSignedNum'", TextView.class);
    target.tvNewNotSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_new_not_signed_num, "field 'tvNewNotSignedNum'", TextView.class);
    target.tvNotSignedTotalSetTableNum = Utils.findRequiredViewAsType(source, R.id.tv_not_signed_total_set_table_num, "field 'tvNotSignedTotalSetTableNum'", TextView.class);
    target.tvCurrentOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_current_order_num, "field 'tvCurrentOrderNum'", TextView.class);
    target.tvNewOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_new_order_num, "field 'tvNewOrderNum'", TextView.class);
    target.tvOrderTotalSetTableNum = Utils.findRequiredViewAsType(source, R.id.tv_order_total_set_table_num, "field 'tvOrderTotalSetTableNum'", TextView.class);
    target.tvNewTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_new_transaction_amount, "field 'tvNewTransactionAmount'", TextView.class);
    target.tvCurrentLoseNum = Utils.findRequiredViewAsType(source, R.id.tv_current_lose_num, "field 'tvCurrentLoseNum'", TextView.class);
    target.tvNewLoseNum = Utils.findRequiredViewAsType(source, R.id.tv_new_lose_num, "field 'tvNewLoseNum'", TextView.class);
    target.tvNewLoseAmount = Utils.findRequiredViewAsType(source, R.id.tv_new_lose_amount, "field 'tvNewLoseAmount'", TextView.class);
    // FunnelView and PieChartView go through the same typed check, so a different view class at
    // these ids fails the cast here.
    target.fvConversionFunnel = Utils.findRequiredViewAsType(source, R.id.fv_conversion_funnel, "field 'fvConversionFunnel'", FunnelView.class);
    target.tvAppointmentPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_appointment_plan_num, "field 'tvAppointmentPlanNum'", TextView.class);
    target.tvWritecFollowTimes = Utils.findRequiredViewAsType(source, R.id.tv_writed_follow_times, "field 'tvWritecFollowTimes'", TextView.class);
    target.tvExecutedSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_executed_success_num, "field 'tvExecutedSuccessNum'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvShareTimes = Utils.findRequiredViewAsType(source, R.id.tv_share_times, "field 'tvShareTimes'", TextView.class);
    target.tvPopularizeCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_popularize_customer_num, "field 'tvPopularizeCustomerNum'", TextView.class);
    target.tvExecutionNum = Utils.findRequiredViewAsType(source, R.id.tv_execution_num, "field 'tvExecutionNum'", TextView.class);
    target.tvExecutionTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_execution_total_amount, "field 'tvExecutionTotalAmount'", TextView.class);
    target.tvExecutionReceivableAmount = Utils.findRequiredViewAsType(source, R.id.tv_execution_receivable_amount, "field 'tvExecutionReceivableAmount'", TextView.class);
    target.tvExecutionReturnRate = Utils.findRequiredViewAsType(source, R.id.tv_execution_return_rate, "field 'tvExecutionReturnRate'", TextView.class);
    target.pcvLoseRate = Utils.findRequiredViewAsType(source, R.id.pcv_lose_rate, "field 'pcvLoseRate'", PieChartView.class);
    // Both RecyclerViews are only stored; adapters and layout managers are left for the fragment
    // to set.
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
    BanquetDashboardFragment target = this.target;
    // A second call throws instead of doing nothing, since target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy serves the rest of the method, so the binding itself stops referencing the
    // fragment at once.
    this.target = null;

    // Nulling every field lets the old view hierarchy be freed while the fragment lives on, and
    // any later use of a field fails fast with a null pointer.
    target.llParent = null;
    target.rgDateType = null;
    target.tvDateKey = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvPerson = null;
    target.tvCurrentClueNum = null;
    target.tvNewClueNum = null;
    target.tvOnlineClueNum = null;
    target.tvOnlineClueNotCommunicatedNum = null;
    target.tvCurrentChanceNum = null;
    target.tvNewChanceNum = null;
    target.tvCurrentNotSignedNum = null;
    target.tvNewNotSignedNum = null;
    target.tvNotSignedTotalSetTableNum = null;
    target.tvCurrentOrderNum = null;
    target.tvNewOrderNum = null;
    target.tvOrderTotalSetTableNum = null;
    target.tvNewTransactionAmount = null;
    target.tvCurrentLoseNum = null;
    target.tvNewLoseNum = null;
    target.tvNewLoseAmount = null;
    target.fvConversionFunnel = null;
    target.tvAppointmentPlanNum = null;
    target.tvWritecFollowTimes = null;
    target.tvExecutedSuccessNum = null;
    target.tvShareNum = null;
    target.tvShareTimes = null;
    target.tvPopularizeCustomerNum = null;
    target.tvExecutionNum = null;
    target.tvExecutionTotalAmount = null;
    target.tvExecutionReceivableAmount = null;
    target.tvExecutionReturnRate = null;
    target.pcvLoseRate = null;
    target.rvLoseRate = null;
    target.llTypeNumRate = null;
    target.tvType = null;
    target.tvNum = null;
    target.tvRate = null;
    target.rvReason = null;

    // Removing the listeners cuts the link from each view back to the anonymous listeners, which
    // hold the fragment. Without it, a view kept alive elsewhere would keep the fragment
    // reachable.
    dateKeyView.setOnClickListener(null);
    dateKeyView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    personView.setOnClickListener(null);
    personView = null;
  }
}
