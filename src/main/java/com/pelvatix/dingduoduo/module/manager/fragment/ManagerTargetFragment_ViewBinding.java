/*
 * Binds a ManagerTargetFragment to its inflated layout. The constructor assigns nine view fields
 * and routes clicks from three views, the month chart and both year arrows, to the fragment's
 * single onClick. The chart view is both a field and a click source, so it is found once and then
 * cast. unbind clears every field and listener and may run only once. The constructor must run on
 * the UI thread before the fragment uses any bound view.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class ManagerTargetFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until the first unbind, which uses it to detect a repeat call.
   */
  private ManagerTargetFragment target;

  /**
   * Holds the chart view so unbind can detach its click listener; the arrow fields below serve the
   * same purpose.
   */
  private View view7f0900d1;

  private View view7f0902ca;

  private View view7f0902bf;

  @UiThread
  public ManagerTargetFragment_ViewBinding(final ManagerTargetFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing or the type does not match;
    // the quoted text names the field in that message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvSaleTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_target_value, "field 'tvSaleTargetValue'", TextView.class);
    target.pbSale = Utils.findRequiredViewAsType(source, R.id.pb_sale, "field 'pbSale'", ProgressBar.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvSaleFinishValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finish_value, "field 'tvSaleFinishValue'", TextView.class);
    target.tvSaleFinishedValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finished_value, "field 'tvSaleFinishedValue'", TextView.class);
    // findRequiredView then castView: the view is checked against ColumnChartView for the field,
    // and the untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ccv_month_target, "field 'ccvMonthTarget' and method 'onClick'");
    target.ccvMonthTarget = Utils.castView(view, R.id.ccv_month_target, "field 'ccvMonthTarget'", ColumnChartView.class);
    view7f0900d1 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPersonSaleRank = Utils.findRequiredViewAsType(source, R.id.rv_person_sale_rank, "field 'rvPersonSaleRank'", RecyclerView.class);
    // The arrows have no field, so only the click lookup is made; onClick tells the three views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerTargetFragment target = this.target;
    // A second call fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvYear = null;
    target.tvSaleTargetValue = null;
    target.pbSale = null;
    target.tvEndDate = null;
    target.tvSaleFinishValue = null;
    target.tvSaleFinishedValue = null;
    target.ccvMonthTarget = null;
    target.rvPersonSaleRank = null;

    // Each listener captures target, so each is removed before the view reference is dropped.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
