/*
 * Binds the fragment's view fields by id and routes clicks on the year-month caption and the today
 * label to onViewClicked through debouncing click listeners. The constructor fills the fields and
 * keeps both clickable views; unbind nulls the fields, removes both listeners and can run only
 * once.
 */
package com.pelvatix.dingduoduo.module.grab.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

public class PlaceOrderListFragment_ViewBinding implements Unbinder {
  private PlaceOrderListFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewTvYearAndMonth;

  private View viewTvToday;

  @UiThread
  public PlaceOrderListFragment_ViewBinding(final PlaceOrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout, naming the field in its
    // message.
    target.btnOccupy = Utils.findRequiredViewAsType(source, R.id.btn_occupy, "field 'btnOccupy'", Button.class);
    View view;
    // The caption is both a field and a click target, so it is found once, cast to TextView and
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
    target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
    viewTvYearAndMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.rvPlaceOrderList = Utils.findRequiredViewAsType(source, R.id.rv_place_order_list, "field 'rvPlaceOrderList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // tv_today has no field and is looked up only to take clicks.
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onViewClicked'");
    viewTvToday = view;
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
    PlaceOrderListFragment target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOccupy = null;
    target.tvYearAndMonth = null;
    target.calendarView = null;
    target.rvPlaceOrderList = null;
    target.tvEmpty = null;

    // Removing the listeners drops their references to the fragment.
    viewTvYearAndMonth.setOnClickListener(null);
    viewTvYearAndMonth = null;
    viewTvToday.setOnClickListener(null);
    viewTvToday = null;
  }
}
