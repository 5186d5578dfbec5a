/*
 * Connects the activity to its layout through ButterKnife: the constructor finds each required
 * view and stores it in the activity's matching field, then routes the back view and the two year
 * arrows to onClick through debouncing listeners. unbind undoes this by clearing the fields,
 * removing the listeners and dropping the activity reference, and it can run only once.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class WorkerTaskSummaryActivity_ViewBinding implements Unbinder {
  private WorkerTaskSummaryActivity target;

  private View tvLeftView;
  private View ivPreYearView;
  private View ivNextYearView;

  @UiThread
  public WorkerTaskSummaryActivity_ViewBinding(WorkerTaskSummaryActivity target) {
    // Uses the window's decor view as the root, so the views are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerTaskSummaryActivity_ViewBinding(WorkerTaskSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    target.ccvMonthTask = Utils.findRequiredViewAsType(source, R.id.ccv_month_task, "field 'ccvMonthTask'", ColumnChartView.class);
    target.rvTaskSummary = Utils.findRequiredViewAsType(source, R.id.rv_task_summary, "field 'rvTaskSummary'", RecyclerView.class);
    target.rvMonthDay = Utils.findRequiredViewAsType(source, R.id.rv_month_day, "field 'rvMonthDay'", RecyclerView.class);
    View view;
    // Each click view is also kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap on an arrow does
    // not step the year twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
    ivPreYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
    ivNextYearView = view;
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
    WorkerTaskSummaryActivity target = this.target;
    // A second unbind throws. The target is cleared first, so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvPerson = null;
    target.tvYear = null;
    target.rvMonth = null;
    target.ccvMonthTask = null;
    target.rvTaskSummary = null;
    target.rvMonthDay = null;

    // With the listeners removed, the views no longer call onClick on an activity that has been
    // unbound.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivPreYearView.setOnClickListener(null);
    ivPreYearView = null;
    ivNextYearView.setOnClickListener(null);
    ivNextYearView = null;
  }
}
