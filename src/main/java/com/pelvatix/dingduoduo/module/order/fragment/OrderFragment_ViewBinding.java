/*
 * Connects an order fragment to the views of its inflated layout and routes their clicks back to
 * it. The constructor looks up each view in `source` by resource id, stores it in a field of
 * `target`, and gives eleven of them a click listener that calls `target.onViewClicked`. Those
 * eleven views are also kept here so that `unbind` can detach their listeners. Build it once per
 * inflated view, after inflation. Call `unbind` exactly once, before the fragment drops that view.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

/**
 * Each instance belongs to one fragment and one view. Between the constructor and `unbind` it
 * holds the fragment and every view that has a listener; after `unbind` it holds nothing.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. `unbind` uses a null value here to detect a second
   * call.
   */
  private OrderFragment target;

  /**
   * Kept only so that `unbind` can remove the listener. Each listener captures `target`, so a view
   * with a listener still attached would keep the fragment reachable.
   */
  private View avatorView;

  private View shopNameView;

  private View shopNoticeView;

  private View yearMonthDayView;

  private View calendarSampleView;

  private View yearMonthView;

  private View saleView;

  /**
   * This view and the three that follow get a listener but are never assigned to the fragment.
   * This field is therefore the only reference that lets `unbind` detach them.
   */
  private View shareView;

  private View taskView;

  private View clTaskView;

  private View rlTabView;

  /**
   * Every id looked up here must exist in `source`, or construction stops with an exception
   * partway through. In that case some fragment fields are already set and some listeners already
   * attached.
   */
  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    // Scratch variable, reused by each binding that needs both the typed field and a listener on
    // the same view object.
    View view;
    // ButterKnife's `findRequiredViewAsType` throws `IllegalStateException` if the id is missing
    // or the view is not the requested class. The quoted description names the field in that
    // message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llShopMsg = Utils.findRequiredViewAsType(source, R.id.ll_shop_msg, "field 'llShopMsg'", LinearLayout.class);
    // Assigned as a plain `View`, so no type check is made for this id.
    target.viewOccupy = Utils.findRequiredView(source, R.id.view_occupy, "field 'viewOccupy'");
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.cldLayout = Utils.findRequiredViewAsType(source, R.id.cld_layout, "field 'cldLayout'", CalendarLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.btnOccupy = Utils.findRequiredViewAsType(source, R.id.btn_occupy, "field 'btnOccupy'", Button.class);
    // Looked up untyped first because the same object also receives the listener. The next line
    // checks and narrows its type for the fragment field.
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
    target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    // Stored before the listener is attached, so the reference exists whenever a listener is on
    // the view.
    avatorView = view;
    // `DebouncingOnClickListener` drops further clicks that arrive before the main thread has
    // finished with the first one, so a fast double tap calls the handler once. All eleven
    // listeners call the same `onViewClicked`, passing the clicked view, so the fragment has to
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onViewClicked'");
    target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three counters below have no listener; they are display-only bindings.
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvTableCount = Utils.findRequiredViewAsType(source, R.id.tv_table_count, "field 'tvTableCount'", TextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_notice, "field 'rlShopNotice' and method 'onViewClicked'");
    target.rlShopNotice = Utils.castView(view, R.id.rl_shop_notice, "field 'rlShopNotice'", RelativeLayout.class);
    shopNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareNoticeContent1 = Utils.findRequiredViewAsType(source, R.id.tv_share_notice_content1, "field 'tvShareNoticeContent1'", TextView.class);
    target.tvShareNoticeContent2 = Utils.findRequiredViewAsType(source, R.id.tv_share_notice_content2, "field 'tvShareNoticeContent2'", TextView.class);
    // The date label is clickable, unlike `tvToday` and `tvMode` near it.
    view = Utils.findRequiredView(source, R.id.tv_year_month_day, "field 'tvYearMonthDay' and method 'onViewClicked'");
    target.tvYearMonthDay = Utils.castView(view, R.id.tv_year_month_day, "field 'tvYearMonthDay'", TextView.class);
    yearMonthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_calendar_sample, "field 'ivCalendarSample' and method 'onViewClicked'");
    target.ivCalendarSample = Utils.castView(view, R.id.iv_calendar_sample, "field 'ivCalendarSample'", ImageView.class);
    calendarSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth' and method 'onViewClicked'");
    target.tvYearMonth = Utils.castView(view, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    yearMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLineBooking = Utils.findRequiredView(source, R.id.view_line_booking, "field 'viewLineBooking'");
    target.tvDaySummary = Utils.findRequiredViewAsType(source, R.id.tv_day_summary, "field 'tvDaySummary'", TextView.class);
    target.llMealtimeEmpty = Utils.findRequiredViewAsType(source, R.id.ll_mealtime_empty, "field 'llMealtimeEmpty'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.flBookingContainer = Utils.findRequiredViewAsType(source, R.id.fl_booking_container, "field 'flBookingContainer'", FrameLayout.class);
    // The field name does not follow the id (`rv_auspicious_day` → `mAuspiciousDayRv`). The
    // description string uses the field name, so error messages name the field.
    target.mAuspiciousDayRv = Utils.findRequiredViewAsType(source, R.id.rv_auspicious_day, "field 'mAuspiciousDayRv'", RecyclerView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    // A whole `ConstraintLayout` is the click target here, so a tap anywhere inside it that no
    // child consumes reaches `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.cl_sale, "field 'clSale' and method 'onViewClicked'");
    target.clSale = Utils.castView(view, R.id.cl_sale, "field 'clSale'", ConstraintLayout.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.tvSaleDate = Utils.findRequiredViewAsType(source, R.id.tv_sale_date, "field 'tvSaleDate'", TextView.class);
    target.tvSaleTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_target_value, "field 'tvSaleTargetValue'", TextView.class);
    target.tvSaleFinishValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finish_value, "field 'tvSaleFinishValue'", TextView.class);
    target.tvSaleFinishedValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finished_value, "field 'tvSaleFinishedValue'", TextView.class);
    target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
    target.tvConfirmNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_confirm_number_value, "field 'tvConfirmNumberValue'", TextView.class);
    target.tvFinishNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_number_value, "field 'tvFinishNumberValue'", TextView.class);
    // Bound as `ProgressBar`. The percentage text is bound separately on the next line, so the
    // fragment sets each one itself.
    target.pbFinishPercent = Utils.findRequiredViewAsType(source, R.id.pb_finish_percent, "field 'pbFinishPercent'", ProgressBar.class);
    target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
    target.relBottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'relBottom'", RelativeLayout.class);
    // The id `rv_meal_type_card_list` maps to the field `rvMealTypeCard`. Renaming either side
    // means updating this lookup.
    target.rvMealTypeCard = Utils.findRequiredViewAsType(source, R.id.rv_meal_type_card_list, "field 'rvMealTypeCard'", RecyclerView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", TabLayout.class);
    target.tvFold = Utils.findRequiredViewAsType(source, R.id.tv_fold, "field 'tvFold'", TextView.class);
    // The id `im_fold_arrow` maps to `imFold`. `tvFold` on the line before is a separate,
    // non-clickable label.
    target.imFold = Utils.findRequiredViewAsType(source, R.id.im_fold_arrow, "field 'imFold'", ImageView.class);
    target.cdlTop = Utils.findRequiredViewAsType(source, R.id.cdl_top, "field 'cdlTop'", CoordinatorLayout.class);
    target.ctlTop = Utils.findRequiredViewAsType(source, R.id.ctl_top, "field 'ctlTop'", CollapsingToolbarLayout.class);
    // The id `ll_top` is bound to `llTopContent`, not `llTop`. `llTop` is a different field, bound
    // from `ll_task`.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTopContent'", LinearLayout.class);
    target.rlBtm = Utils.findRequiredViewAsType(source, R.id.rl_btm, "field 'rlBtm'", RelativeLayout.class);
    target.rvBottomBtn = Utils.findRequiredViewAsType(source, R.id.rv_bottom_btn, "field 'rvBottomBtn'", RecyclerView.class);
    // The description mentions only the method, because no fragment field receives this view. If
    // the id is missing, the error names `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'onViewClicked'");
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `cl_task` and `tv_task` above both call the same handler. The fragment cannot separate them
    // except by id.
    view = Utils.findRequiredView(source, R.id.cl_task, "method 'onViewClicked'");
    clTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Any id missing from the layout fails here only after every earlier field and
    // listener has been set.
    view = Utils.findRequiredView(source, R.id.rl_tab, "method 'onViewClicked'");
    rlTabView = view;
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
    // Copied to a local so the fragment fields can still be cleared after the instance field is
    // nulled on the next lines.
    OrderFragment target = this.target;
    // A second call fails here. Without this check it would reach `avatorView.setOnClickListener`
    // below with `avatorView` already null and throw `NullPointerException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that fails partway through still counts as unbound and is not
    // retried.
    this.target = null;

    // From here on every bound fragment field is null. Fragment code that runs after `unbind` must
    // check them before use.
    target.llParent = null;
    target.llShopMsg = null;
    target.viewOccupy = null;
    target.calendarView = null;
    target.cldLayout = null;
    target.rlContainer = null;
    target.btnOccupy = null;
    target.ivAvator = null;
    target.tvShopName = null;
    target.tvOrderCount = null;
    target.tvTableCount = null;
    target.tvPersonCount = null;
    target.rlShopNotice = null;
    target.tvShareNoticeContent1 = null;
    target.tvShareNoticeContent2 = null;
    target.tvYearMonthDay = null;
    target.tvMode = null;
    target.ivCalendarSample = null;
    target.tvToday = null;
    target.tvYearMonth = null;
    target.viewLineBooking = null;
    target.tvDaySummary = null;
    target.llMealtimeEmpty = null;
    target.ivBackground = null;
    target.flBookingContainer = null;
    target.mAuspiciousDayRv = null;
    target.tvMessageNum = null;
    target.clSale = null;
    target.llTask = null;
    target.tvSaleDate = null;
    target.tvSaleTargetValue = null;
    target.tvSaleFinishValue = null;
    target.tvSaleFinishedValue = null;
    target.tvTaskNumber = null;
    target.tvConfirmNumberValue = null;
    target.tvFinishNumberValue = null;
    target.pbFinishPercent = null;
    target.tvFinishPercent = null;
    target.relBottom = null;
    target.rvMealTypeCard = null;
    target.tabContainer = null;
    target.tvFold = null;
    target.imFold = null;
    target.cdlTop = null;
    target.ctlTop = null;
    target.llTopContent = null;
    target.rlBtm = null;
    target.rvBottomBtn = null;

    // The listener is removed before the reference is dropped. Clearing only the field would leave
    // the listener, and with it the captured fragment, attached to the view.
    avatorView.setOnClickListener(null);
    avatorView = null;
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    shopNoticeView.setOnClickListener(null);
    shopNoticeView = null;
    yearMonthDayView.setOnClickListener(null);
    yearMonthDayView = null;
    calendarSampleView.setOnClickListener(null);
    calendarSampleView = null;
    yearMonthView.setOnClickListener(null);
    yearMonthView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    // The four views bound for clicks only are released the same way, even though the fragment
    // never saw them.
    shareView.setOnClickListener(null);
    shareView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    clTaskView.setOnClickListener(null);
    clTaskView = null;
    // Last listener removal. After this the instance holds no view or fragment and cannot be
    // rebound.
    rlTabView.setOnClickListener(null);
    rlTabView = null;
  }
}
