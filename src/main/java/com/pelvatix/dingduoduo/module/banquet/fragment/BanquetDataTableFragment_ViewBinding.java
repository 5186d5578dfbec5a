/*
 * Binds the views of a BanquetDataTableFragment layout to the fragment's fields and sends clicks
 * from four views to the fragment's onViewClick; unbind undoes both. The constructor must be given
 * an inflated hierarchy that contains every id it looks up, because each Utils.findRequired* call
 * throws when an id is missing or has the wrong view type, and the quoted field or method name
 * only feeds that error message. The four clickable views are kept in private fields so unbind can
 * detach their listeners. unbind works once; a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetDataTableFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the marker that bindings were
   * already cleared.
   */
  private BanquetDataTableFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own btnBanquetOrder
   * field is cleared separately.
   */
  private View btnBanquetOrderView;

  private View llDateView;

  private View llMealtimeTypeView;

  private View llAreaView;

  @UiThread
  public BanquetDataTableFragment_ViewBinding(final BanquetDataTableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to TextView, throwing instead of
    // returning null if the view is absent or of another type.
    target.tvTableCountStateAll = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_all, "field 'tvTableCountStateAll'", TextView.class);
    target.tvTableCountStateEmpty = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_empty, "field 'tvTableCountStateEmpty'", TextView.class);
    target.tvTableCountStateConfirming = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_confirming, "field 'tvTableCountStateConfirming'", TextView.class);
    target.tvTableCountStateChecking = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_checking, "field 'tvTableCountStateChecking'", TextView.class);
    target.tvTableCountStateChecked = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_checked, "field 'tvTableCountStateChecked'", TextView.class);
    target.tvTableCountStateNormal = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_normal, "field 'tvTableCountStateNormal'", TextView.class);
    target.tvTableCountStateSetTableAllNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_set_table_all_num, "field 'tvTableCountStateSetTableAllNum'", TextView.class);
    target.tvTableCountStateSetTableNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_set_table_num, "field 'tvTableCountStateSetTableNum'", TextView.class);
    target.tvTableCountStatePrepareTableNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_prepare_table_num, "field 'tvTableCountStatePrepareTableNum'", TextView.class);
    // The order button is both a field and a click source, so it is found once, cast for the
    // field, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_banquet_order, "field 'btnBanquetOrder' and method 'onViewClick'");
    target.btnBanquetOrder = Utils.castView(view, R.id.btn_banquet_order, "field 'btnBanquetOrder'", Button.class);
    btnBanquetOrderView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so quick double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMealTimeType = Utils.findRequiredViewAsType(source, R.id.tv_mealtime_type, "field 'tvMealTimeType'", TextView.class);
    target.tvTableArea = Utils.findRequiredViewAsType(source, R.id.tv_table_area, "field 'tvTableArea'", TextView.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type under ll_filter is accepted.
    target.llFilter = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    // The date, mealtime and area rows get no field, only a listener; all of them and the order
    // button share onViewClick, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClick'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mealtime_type, "method 'onViewClick'");
    llMealtimeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClick'");
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetDataTableFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, even if nulling the fields below
    // is interrupted.
    this.target = null;

    target.tvTableCountStateAll = null;
    target.tvTableCountStateEmpty = null;
    target.tvTableCountStateConfirming = null;
    target.tvTableCountStateChecking = null;
    target.tvTableCountStateChecked = null;
    target.tvTableCountStateNormal = null;
    target.tvTableCountStateSetTableAllNum = null;
    target.tvTableCountStateSetTableNum = null;
    target.tvTableCountStatePrepareTableNum = null;
    target.btnBanquetOrder = null;
    target.tvDate = null;
    target.tvMealTimeType = null;
    target.tvTableArea = null;
    target.rvArea = null;
    target.llFilter = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    btnBanquetOrderView.setOnClickListener(null);
    btnBanquetOrderView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llMealtimeTypeView.setOnClickListener(null);
    llMealtimeTypeView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
  }
}
