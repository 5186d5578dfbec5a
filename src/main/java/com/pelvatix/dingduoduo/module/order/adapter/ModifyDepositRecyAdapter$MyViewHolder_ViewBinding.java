/*
 * Looks up a money label and a bottom view of a deposit list holder by id. unbind clears both
 * fields and the target, so the holder stops pointing at its views.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;
import com.pelvatix.dingduoduo.R;

public class ModifyDepositRecyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ModifyDepositRecyAdapter.MyViewHolder target;

  @UiThread
  public ModifyDepositRecyAdapter$MyViewHolder_ViewBinding(ModifyDepositRecyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing from the row or the view has the wrong type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.viewOccupyBottom = Utils.findRequiredViewAsType(source, R.id.view_occupy_bottom, "field 'viewOccupyBottom'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDepositRecyAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.viewOccupyBottom = null;
  }
}
