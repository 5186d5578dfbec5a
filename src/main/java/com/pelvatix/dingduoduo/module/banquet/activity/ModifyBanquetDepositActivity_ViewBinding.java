/*
 * Binds the views of a deposit-editing screen to fields of its activity and sends clicks from six
 * views, including the title bar's right text and tv_left, to one onViewClicked handler.
 * Construction looks up every id from a root view, and ButterKnife's Utils throws if a required
 * view is missing or of the wrong type. The single-argument constructor takes the root from the
 * activity's window. Copies of the clickable views are kept here so unbind can remove their
 * listeners after nulling the activity fields, and a second unbind throws.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyBanquetDepositActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is what the unbind guard checks.
   */
  private ModifyBanquetDepositActivity target;

  /**
   * Kept so unbind can detach this view's listener independently of the activity's tvRightText
   * field.
   */
  private View tvRightTextView;

  private View tvDepositTypeView;

  private View tvDepositPayWayView;

  private View tvDepositPayTimeView;

  private View tvDepositReceiverView;

  /**
   * tv_left is bound only for its click, so this is the sole reference used to clear its listener.
   */
  private View tvLeftView;

  @UiThread
  public ModifyBanquetDepositActivity_ViewBinding(ModifyBanquetDepositActivity target) {
    // The decor view must already contain the inflated layout, else the first required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBanquetDepositActivity_ViewBinding(final ModifyBanquetDepositActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The right text acts as a button here, unlike a plain label, so it is both bound and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    tvRightTextView = view;
    // Debounced so rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here; the handler distinguishes them by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.etDepositMoney = Utils.findRequiredViewAsType(source, R.id.et_deposit_money, "field 'etDepositMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_type, "field 'tvDepositType' and method 'onViewClicked'");
    target.tvDepositType = Utils.castView(view, R.id.tv_deposit_type, "field 'tvDepositType'", TextView.class);
    tvDepositTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit_pay_way, "field 'tvDepositPayWay' and method 'onViewClicked'");
    target.tvDepositPayWay = Utils.castView(view, R.id.tv_deposit_pay_way, "field 'tvDepositPayWay'", TextView.class);
    tvDepositPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit_pay_time, "field 'tvDepositPayTime' and method 'onViewClicked'");
    target.tvDepositPayTime = Utils.castView(view, R.id.tv_deposit_pay_time, "field 'tvDepositPayTime'", TextView.class);
    tvDepositPayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDepositPayer = Utils.findRequiredViewAsType(source, R.id.et_deposit_payer, "field 'etDepositPayer'", EditText.class);
    // The title label is bound as a field but gets no listener; only the receiver view below is
    // clickable.
    target.tvDepositReceiverTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_receiver_title, "field 'tvDepositReceiverTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_receiver, "field 'tvDepositReceiver' and method 'onViewClicked'");
    target.tvDepositReceiver = Utils.castView(view, R.id.tv_deposit_receiver, "field 'tvDepositReceiver'", TextView.class);
    tvDepositReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDepositCode = Utils.findRequiredViewAsType(source, R.id.et_deposit_code, "field 'etDepositCode'", EditText.class);
    target.etDepositRemark = Utils.findRequiredViewAsType(source, R.id.et_deposit_remark, "field 'etDepositRemark'", EditText.class);
    // Only the click matters for tv_left; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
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
    ModifyBanquetDepositActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise hit the listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so any later call fails at the guard.
    this.target = null;

    target.rlParent = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.etDepositMoney = null;
    target.tvDepositType = null;
    target.tvDepositPayWay = null;
    target.tvDepositPayTime = null;
    target.etDepositPayer = null;
    target.tvDepositReceiverTitle = null;
    target.tvDepositReceiver = null;
    target.etDepositCode = null;
    target.etDepositRemark = null;

    // Each listener holds the activity, so clearing them drops the references from these views
    // back to it.
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    tvDepositTypeView.setOnClickListener(null);
    tvDepositTypeView = null;
    tvDepositPayWayView.setOnClickListener(null);
    tvDepositPayWayView = null;
    tvDepositPayTimeView.setOnClickListener(null);
    tvDepositPayTimeView = null;
    tvDepositReceiverView.setOnClickListener(null);
    tvDepositReceiverView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
