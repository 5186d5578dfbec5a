/*
 * Connects a PersonSaleActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the matching activity field. It also wires the back control to the
 * activity's onClick through a debouncing listener. unbind reverses this by nulling every field it
 * set and detaching that listener. unbind may run only once per binding, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvatix.dingduoduo.R;

/**
 * Implements Unbinder, so a caller can release all bound views with one unbind call without
 * knowing the field list.
 */
public class PersonSaleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private PersonSaleActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; this view is
   * not stored on the activity.
   */
  private View tvLeftView;

  /**
   * Searches the window's decor view, so the whole activity layout is covered; the content view
   * must already be set or the required lookups fail.
   */
  @UiThread
  public PersonSaleActivity_ViewBinding(PersonSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSaleActivity_ViewBinding(final PersonSaleActivity target, View source) {
    // Stored so that unbind later clears the fields of this same activity.
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class, and the quoted field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvSaleDate = Utils.findRequiredViewAsType(source, R.id.tv_sale_date, "field 'tvSaleDate'", TextView.class);
    target.tvSaleTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_target_value, "field 'tvSaleTargetValue'", TextView.class);
    target.tvSaleFinishValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finish_value, "field 'tvSaleFinishValue'", TextView.class);
    target.tvSaleFinishedValue = Utils.findRequiredViewAsType(source, R.id.tv_sale_finished_value, "field 'tvSaleFinishedValue'", TextView.class);
    target.pbSale = Utils.findRequiredViewAsType(source, R.id.pb_sale, "field 'pbSale'", ProgressBar.class);
    target.tvOrderAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_order_average_value, "field 'tvOrderAverageValue'", TextView.class);
    target.tvOrderNumValue = Utils.findRequiredViewAsType(source, R.id.tv_order_num_value, "field 'tvOrderNumValue'", TextView.class);
    target.tvPersonAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_person_average_value, "field 'tvPersonAverageValue'", TextView.class);
    target.tvPersonNumValue = Utils.findRequiredViewAsType(source, R.id.tv_person_num_value, "field 'tvPersonNumValue'", TextView.class);
    target.tvTableAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_table_average_value, "field 'tvTableAverageValue'", TextView.class);
    target.tvTableNumValue = Utils.findRequiredViewAsType(source, R.id.tv_table_num_value, "field 'tvTableNumValue'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tv_new_value, "field 'tvNewValue'", TextView.class);
    target.tvRevenueAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_revenue_average_day, "field 'tvRevenueAverageDay'", TextView.class);
    // The charts are bound as MPAndroidChart LineChart views, so the layout must declare that
    // class at these ids or the lookup throws.
    target.lcRevenue = Utils.findRequiredViewAsType(source, R.id.lc_revenue, "field 'lcRevenue'", LineChart.class);
    target.tvOrderAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_order_average_day, "field 'tvOrderAverageDay'", TextView.class);
    target.lcOrder = Utils.findRequiredViewAsType(source, R.id.lc_order, "field 'lcOrder'", LineChart.class);
    target.lcOrderAverage = Utils.findRequiredViewAsType(source, R.id.lc_order_average, "field 'lcOrderAverage'", LineChart.class);
    target.tvOrderNumAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_order_num_average_day, "field 'tvOrderNumAverageDay'", TextView.class);
    target.tvPersonAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_person_average_day, "field 'tvPersonAverageDay'", TextView.class);
    target.lcPersonAverage = Utils.findRequiredViewAsType(source, R.id.lc_person_average, "field 'lcPersonAverage'", LineChart.class);
    target.tvPersonNumAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_person_num_average_day, "field 'tvPersonNumAverageDay'", TextView.class);
    target.lcPerson = Utils.findRequiredViewAsType(source, R.id.lc_person, "field 'lcPerson'", LineChart.class);
    target.tvTableAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_table_average_day, "field 'tvTableAverageDay'", TextView.class);
    target.lcTableAverage = Utils.findRequiredViewAsType(source, R.id.lc_table_average, "field 'lcTableAverage'", LineChart.class);
    target.tvTableNumAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_table_num_averagr_day, "field 'tvTableNumAverageDay'", TextView.class);
    target.lcTable = Utils.findRequiredViewAsType(source, R.id.lc_table, "field 'lcTable'", LineChart.class);
    target.tvNewAverageDay = Utils.findRequiredViewAsType(source, R.id.tv_new_average_day, "field 'tvNewAverageDay'", TextView.class);
    target.lcNew = Utils.findRequiredViewAsType(source, R.id.lc_new, "field 'lcNew'", LineChart.class);
    // The back control only has to exist, not be of a given class, because it is used only to
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view on, so the activity's onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind must call this version, or the fields below
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonSaleActivity target = this.target;
    // The first call nulls target, so a second unbind throws here instead of working on fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views, so any later access to them
    // gives a NullPointerException.
    target.tvTitle = null;
    target.tvMonth = null;
    target.tvSaleDate = null;
    target.tvSaleTargetValue = null;
    target.tvSaleFinishValue = null;
    target.tvSaleFinishedValue = null;
    target.pbSale = null;
    target.tvOrderAverageValue = null;
    target.tvOrderNumValue = null;
    target.tvPersonAverageValue = null;
    target.tvPersonNumValue = null;
    target.tvTableAverageValue = null;
    target.tvTableNumValue = null;
    target.tvNewValue = null;
    target.tvRevenueAverageDay = null;
    target.lcRevenue = null;
    target.tvOrderAverageDay = null;
    target.lcOrder = null;
    target.lcOrderAverage = null;
    target.tvOrderNumAverageDay = null;
    target.tvPersonAverageDay = null;
    target.lcPersonAverage = null;
    target.tvPersonNumAverageDay = null;
    target.lcPerson = null;
    target.tvTableAverageDay = null;
    target.lcTableAverage = null;
    target.tvTableNumAverageDay = null;
    target.lcTable = null;
    target.tvNewAverageDay = null;
    target.lcNew = null;

    // The listener captures target, so removing it stops the back view from keeping the activity
    // reachable.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
