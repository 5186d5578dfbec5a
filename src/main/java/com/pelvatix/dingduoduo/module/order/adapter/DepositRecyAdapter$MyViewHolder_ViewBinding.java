/*
 * Connects a DepositRecyAdapter.MyViewHolder to the six deposit text views of its row and later
 * releases them. The constructor looks up each view by id and assigns it to the holder's matching
 * field. unbind nulls those fields and the stored target, so calling it a second time throws.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.pelvatix.dingduoduo.R;

public class DepositRecyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DepositRecyAdapter.MyViewHolder target;

  @UiThread
  public DepositRecyAdapter$MyViewHolder_ViewBinding(DepositRecyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the row
    // layout or the view found is not a TextView.
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositPayWay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_pay_way, "field 'tvDepositPayWay'", TextView.class);
    target.tvDepositCode = Utils.findRequiredViewAsType(source, R.id.tv_deposit_code, "field 'tvDepositCode'", TextView.class);
    target.tvDepositPerson = Utils.findRequiredViewAsType(source, R.id.tv_deposit_person, "field 'tvDepositPerson'", TextView.class);
    target.tvDepositDate = Utils.findRequiredViewAsType(source, R.id.tv_deposit_date, "field 'tvDepositDate'", TextView.class);
    target.tvDepositRemark = Utils.findRequiredViewAsType(source, R.id.tv_deposit_remark, "field 'tvDepositRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositRecyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent before the holder's fields are nulled.
    this.target = null;

    target.tvDeposit = null;
    target.tvDepositPayWay = null;
    target.tvDepositCode = null;
    target.tvDepositPerson = null;
    target.tvDepositDate = null;
    target.tvDepositRemark = null;
  }
}
