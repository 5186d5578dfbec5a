/*
 * Fills the view fields of MyPlaceOrderDayReportRecyAdapter.MyViewHolder from an inflated row and
 * empties them again on unbind. The constructor must run once per holder, with the row view as
 * source, before any field is used. unbind may run only once, since it drops its reference to the
 * holder and a second call throws.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of MyPlaceOrderDayReportRecyAdapter.MyViewHolder by id, as ButterKnife's generated binding does.
 */
public class MyPlaceOrderDayReportRecyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that the bindings are
   * already gone.
   */
  private MyPlaceOrderDayReportRecyAdapter.MyViewHolder target;

  @UiThread
  public MyPlaceOrderDayReportRecyAdapter$MyViewHolder_ViewBinding(MyPlaceOrderDayReportRecyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent from the source view or the view has another type,
    // and the quoted text names the field in that error. A layout change that renames or retypes
    // one of these views therefore fails here, when the holder is made.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    // The only bound view that is neither a TextView nor a list; it is bound as a LinearLayout, so
    // the layout must declare this id with that class or a subclass.
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvBanquetDate = Utils.findRequiredViewAsType(source, R.id.tv_banquet_date, "field 'tvBanquetDate'", TextView.class);
    target.tvBanquetType = Utils.findRequiredViewAsType(source, R.id.tv_banquet_type, "field 'tvBanquetType'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    // Both lists are bound only as plain RecyclerView, with no layout manager or adapter set here.
    target.rvFoodList = Utils.findRequiredViewAsType(source, R.id.rv_food_list, "field 'rvFoodList'", RecyclerView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.rvDepositList = Utils.findRequiredViewAsType(source, R.id.rv_deposit_list, "field 'rvDepositList'", RecyclerView.class);
    target.tvPlaceAmount = Utils.findRequiredViewAsType(source, R.id.tv_place_amount, "field 'tvPlaceAmount'", TextView.class);
    target.tvFoodAmount = Utils.findRequiredViewAsType(source, R.id.tv_food_amount, "field 'tvFoodAmount'", TextView.class);
    target.tvRoomAmount = Utils.findRequiredViewAsType(source, R.id.tv_room_amount, "field 'tvRoomAmount'", TextView.class);
    target.tvCelebrateAmount = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_amount, "field 'tvCelebrateAmount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvAgreementAmount = Utils.findRequiredViewAsType(source, R.id.tv_agreement_amount, "field 'tvAgreementAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlaceOrderDayReportRecyAdapter.MyViewHolder target = this.target;
    // The field is read into a local first and then cleared, so a second unbind sees null and
    // fails instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps its views reachable after
    // unbind.
    target.tvName = null;
    target.tvCancelReason = null;
    target.llCancel = null;
    target.tvCreateDate = null;
    target.tvBanquetDate = null;
    target.tvBanquetType = null;
    target.tvMealType = null;
    target.tvReceiver = null;
    target.rvFoodList = null;
    target.tvDeposit = null;
    target.rvDepositList = null;
    target.tvPlaceAmount = null;
    target.tvFoodAmount = null;
    target.tvRoomAmount = null;
    target.tvCelebrateAmount = null;
    target.tvTotalAmount = null;
    target.tvAgreementAmount = null;
  }
}
