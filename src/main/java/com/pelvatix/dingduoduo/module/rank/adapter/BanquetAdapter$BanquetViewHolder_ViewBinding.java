/*
 * Connects the views of a banquet list row to its holder fields. The constructor looks up each
 * view id in the row's view and stores it in the holder's field of the same role. unbind later
 * sets all those fields to null. The constructor must run before the fields are used, and unbind
 * may run only once per binding.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of BanquetAdapter.BanquetViewHolder by id, as ButterKnife's generated binding does.
 */
public class BanquetAdapter$BanquetViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private BanquetAdapter.BanquetViewHolder target;

  @UiThread
  public BanquetAdapter$BanquetViewHolder_ViewBinding(BanquetAdapter.BanquetViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from the
    // layout or holds a view of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvBanquetDate = Utils.findRequiredViewAsType(source, R.id.tv_banquet_date, "field 'tvBanquetDate'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.rvFoodList = Utils.findRequiredViewAsType(source, R.id.rv_food_list, "field 'rvFoodList'", RecyclerView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.rvDepositList = Utils.findRequiredViewAsType(source, R.id.rv_deposit_list, "field 'rvDepositList'", RecyclerView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetAdapter.BanquetViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCreateDate = null;
    target.tvBanquetDate = null;
    target.tvMealType = null;
    target.tvReceiver = null;
    target.rvFoodList = null;
    target.tvDeposit = null;
    target.rvDepositList = null;
    target.tvCancelReason = null;
  }
}
