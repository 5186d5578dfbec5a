/*
 * Connects the popup's inflated layout to its fields and to its click handler. The constructor
 * looks up each view by id, casts it into the matching field on the target, and gives the five
 * text buttons debouncing click listeners that all send the clicked view to onViewClicked. unbind
 * reverses this by clearing the fields and detaching the listeners, and it can run only once.
 */
package com.pelvatix.dingduoduo.module.manager.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

public class CommonCalendarPopupWindow_ViewBinding implements Unbinder {
  private CommonCalendarPopupWindow target;

  /**
   * Kept so unbind can detach the listeners after the target's fields have been cleared.
   */
  private View cancelClickView;
  private View clearClickView;
  private View confirmClickView;
  private View todayClickView;
  private View yearMonthClickView;

  @UiThread
  public CommonCalendarPopupWindow_ViewBinding(CommonCalendarPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after a previous one, so a
    // double tap on confirm reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    todayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth' and method 'onViewClicked'");
    target.tvYearMonth = Utils.castView(view, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    yearMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The calendar view needs only a typed lookup and no click listener; its selection events come
    // through the listener set in initCalendarView.
    target.cvDate = Utils.findRequiredViewAsType(source, R.id.cv_date, "field 'cvDate'", CalendarView.class);
  }

  /**
   * Clears the target reference first, so a second call finds it null and throws instead of
   * clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommonCalendarPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvClear = null;
    target.tvConfirm = null;
    target.tvToday = null;
    target.tvYearMonth = null;
    target.cvDate = null;

    // Removing each listener drops the anonymous class's reference to the target, after which the
    // stored view is released.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    todayClickView.setOnClickListener(null);
    todayClickView = null;
    yearMonthClickView.setOnClickListener(null);
    yearMonthClickView = null;
  }
}
