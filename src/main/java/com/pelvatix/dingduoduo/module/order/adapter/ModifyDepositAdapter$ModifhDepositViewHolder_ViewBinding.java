/*
 * Looks up three views of a deposit row holder by id and stores them in the holder's fields.
 * unbind clears them again, and it may be called only once.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelvatix.dingduoduo.R;

public class ModifyDepositAdapter$ModifhDepositViewHolder_ViewBinding implements Unbinder {
  private ModifyDepositAdapter.ModifhDepositViewHolder target;

  @UiThread
  public ModifyDepositAdapter$ModifhDepositViewHolder_ViewBinding(ModifyDepositAdapter.ModifhDepositViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.ivArrowDeposit = Utils.findRequiredViewAsType(source, R.id.iv_arrow_deposit, "field 'ivArrowDeposit'", ImageView.class);
    target.rlModifyDeposit = Utils.findRequiredViewAsType(source, R.id.rl_modify_deposit, "field 'rlModifyDeposit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDepositAdapter.ModifhDepositViewHolder target = this.target;
    // A second unbind throws, because the target is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeposit = null;
    target.ivArrowDeposit = null;
    target.rlModifyDeposit = null;
  }
}
