/*
 * Wires the views of a TimePopupWindow layout to its fields and sends clicks to its single
 * handler. The constructor looks up each view by id in the source view and stores it on the
 * target. For four clickable views it also attaches a debouncing listener that calls
 * target.onViewClicked, and keeps those views here. unbind clears every bound field on the target
 * and detaches those listeners; calling it a second time throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.order.popup;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;

public class TimePopupWindow_ViewBinding implements Unbinder {
  private TimePopupWindow target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can remove their
   * listeners.
   */
  private View tvTodayView;

  private View tvYearAndMonthView;

  private View btnConfirmView;

  private View tvLeftView;

  @UiThread
  public TimePopupWindow_ViewBinding(final TimePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout lacking any of these ids cannot be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first so the same instance serves both the typed field and the
    // click listener; the description string covers both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread
    // after the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners share one handler and pass the clicked view, so the view is what
        // identifies which control was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
    target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
    tvYearAndMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tabLayout'", TabLayout.class);
    target.frg = Utils.findRequiredViewAsType(source, R.id.frg_condition_type, "field 'frg'", FlowRadioGroup.class);
    target.cldLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'cldLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mAuspiciousDayRv = Utils.findRequiredViewAsType(source, R.id.rv_auspicious_day, "field 'mAuspiciousDayRv'", RecyclerView.class);
    target.btnDateCover = Utils.findRequiredViewAsType(source, R.id.btn_date_cover, "field 'btnDateCover'", Button.class);
    target.flOutSaleTimeContainer = Utils.findRequiredViewAsType(source, R.id.fl_outsale_time_container, "field 'flOutSaleTimeContainer'", FrameLayout.class);
    // llTimeContainer is bound as a plain View, so no type check is made for it.
    target.llTimeContainer = Utils.findRequiredView(source, R.id.ll_time_container, "field 'llTimeContainer'");
    // tv_left has no field on the target; it is bound only for its click, so tvLeftView is the
    // only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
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
    TimePopupWindow target = this.target;
    // Nulling target before the rest makes a second unbind throw here rather than fail on the
    // already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvToday = null;
    target.tvYearAndMonth = null;
    target.rlTool = null;
    target.calendarView = null;
    target.tabLayout = null;
    target.frg = null;
    target.cldLayout = null;
    target.btnConfirm = null;
    target.rlContainer = null;
    target.mAuspiciousDayRv = null;
    target.btnDateCover = null;
    target.flOutSaleTimeContainer = null;
    target.llTimeContainer = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // target.
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvYearAndMonthView.setOnClickListener(null);
    tvYearAndMonthView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
