/*
 * Wires a MyTaskFragment to the views in a given layout and routes clicks on the previous-year and
 * next-year controls to the fragment's onClick. The constructor looks up five views and stores
 * them in the fragment's fields, then attaches debouncing click listeners to the two year
 * controls. Calling unbind later clears those fields and detaches the listeners, and unbind can
 * succeed only once per instance.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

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

public class MyTaskFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind call detects that and
   * throws.
   */
  private MyTaskFragment target;

  /**
   * Held here only so that unbind can remove the listener, since the fragment has no field for
   * this view; ivNextYear is kept for the same reason.
   */
  private View ivPreYear;

  private View ivNextYear;

  @UiThread
  public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, so an incomplete layout fails here
    // before any listener is attached.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    target.ccvMonthTask = Utils.findRequiredViewAsType(source, R.id.ccv_month_task, "field 'ccvMonthTask'", ColumnChartView.class);
    target.rvTaskSummary = Utils.findRequiredViewAsType(source, R.id.rv_task_summary, "field 'rvTaskSummary'", RecyclerView.class);
    target.rvMonthDay = Utils.findRequiredViewAsType(source, R.id.rv_month_day, "field 'rvMonthDay'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
    ivPreYear = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // step the year twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
    ivNextYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFragment target = this.target;
    // The target is cleared first so that a repeated call fails at once rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.rvMonth = null;
    target.ccvMonthTask = null;
    target.rvTaskSummary = null;
    target.rvMonthDay = null;

    ivPreYear.setOnClickListener(null);
    ivPreYear = null;
    ivNextYear.setOnClickListener(null);
    ivNextYear = null;
  }
}
