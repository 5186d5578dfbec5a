/*
 * Looks up each required view of a BanquetOrderListActivity in a root view, stores it in the
 * activity's fields, and sends clicks on seven views to the activity's single onViewClicked(View)
 * handler. The constructor does all lookups and listener wiring at once. unbind undoes that work:
 * it nulls the activity's fields, detaches each listener and drops its own references. The seven
 * View fields are kept so unbind can reach every view that got a listener, including four that
 * have no matching field in the activity. The layout must already be in place when this is built,
 * and unbind may run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

public class BanquetOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here means the bindings were already
   * cleared.
   */
  private BanquetOrderListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The six View fields below serve the
   * same purpose.
   */
  private View yearAndMonthView;

  private View userServiceView;

  private View leftView;

  private View todayView;

  private View searchView;

  private View queryStartDateView;

  private View queryEndDateView;

  @UiThread
  public BanquetOrderListActivity_ViewBinding(BanquetOrderListActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetOrderListActivity_ViewBinding(final BanquetOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgPeriodCalendar = Utils.findRequiredViewAsType(source, R.id.rg_period_calendar, "field 'rgPeriodCalendar'", RadioGroup.class);
    target.rbPeriod = Utils.findRequiredViewAsType(source, R.id.rb_period, "field 'rbPeriod'", RadioButton.class);
    target.rbCalendar = Utils.findRequiredViewAsType(source, R.id.rb_calendar, "field 'rbCalendar'", RadioButton.class);
    // This view is both an activity field and a click source, so it is found untyped first and
    // cast afterwards. The description string names both uses so ButterKnife's error message is
    // clear if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_year_and_month, "field 'tvYearAndMonth' and method 'onViewClicked'");
    target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_and_month, "field 'tvYearAndMonth'", TextView.class);
    yearAndMonthView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs. A
    // quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.rvBanquetOrderList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list, "field 'rvBanquetOrderList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rgMealType = Utils.findRequiredViewAsType(source, R.id.rg_meal_type, "field 'rgMealType'", RadioGroup.class);
    // Stored as a plain View with no cast, since only its presence is bound.
    target.vLineMealType = Utils.findRequiredView(source, R.id.v_line_meal_type, "field 'vLineMealType'");
    target.rlPeriod = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rlPeriod'", RelativeLayout.class);
    target.llCalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_user_service, "field 'llUserService' and method 'onViewClicked'");
    // Assigned without a cast because the activity field accepts a plain View.
    target.llUserService = view;
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.rvBanquetOrderListTwo = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list_two, "field 'rvBanquetOrderListTwo'", RecyclerView.class);
    target.tvEmptyTwo = Utils.findRequiredViewAsType(source, R.id.tv_empty_two, "field 'tvEmptyTwo'", TextView.class);
    target.rgSearchType = Utils.findRequiredViewAsType(source, R.id.rg_search_type, "field 'rgSearchType'", RadioGroup.class);
    // This view has no activity field and is bound only for its click, so leftView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onViewClicked'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_start_date, "method 'onViewClicked'");
    queryStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_end_date, "method 'onViewClicked'");
    queryEndDateView = view;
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
    BanquetOrderListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.tvTitle = null;
    target.rgPeriodCalendar = null;
    target.rbPeriod = null;
    target.rbCalendar = null;
    target.tvYearAndMonth = null;
    target.calendarView = null;
    target.rvBanquetOrderList = null;
    target.tvEmpty = null;
    target.rgMealType = null;
    target.vLineMealType = null;
    target.rlPeriod = null;
    target.llCalendar = null;
    target.etSearchContent = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rgDateType = null;
    target.llUserService = null;
    target.tvPerson = null;
    target.rvBanquetOrderListTwo = null;
    target.tvEmptyTwo = null;
    target.rgSearchType = null;

    // Removing each listener stops the view from keeping the anonymous listener alive, since that
    // listener holds a reference to the activity.
    yearAndMonthView.setOnClickListener(null);
    yearAndMonthView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    queryStartDateView.setOnClickListener(null);
    queryStartDateView = null;
    queryEndDateView.setOnClickListener(null);
    queryEndDateView = null;
  }
}
