/*
 * Connects an OperateOrderActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. Clicks on three views go to the activity's
 * single onViewClicked handler, which tells them apart by view id. Those three clicked views are
 * also kept here so unbind can detach their listeners; unbind then nulls every field it set and
 * may run only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class OperateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private OperateOrderActivity target;

  private View viewOperateThis;

  private View viewOperateAll;

  /**
   * tv_left has no field on the activity, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View viewLeft;

  @UiThread
  public OperateOrderActivity_ViewBinding(OperateOrderActivity target) {
    // Searching from the window's decor view lets every id be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateOrderActivity_ViewBinding(final OperateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvReservedTables = Utils.findRequiredViewAsType(source, R.id.rv_reserved_tables, "field 'rvReservedTables'", RecyclerView.class);
    target.rgCancelReasons = Utils.findRequiredViewAsType(source, R.id.rg_cancel_reasons, "field 'rgCancelReasons'", RadioGroup.class);
    target.etRequirement = Utils.findRequiredViewAsType(source, R.id.et_requirement, "field 'etRequirement'", EditText.class);
    // findRequiredView throws if the id is missing; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_operate_this, "field 'btnOperateThis' and method 'onViewClicked'");
    target.btnOperateThis = Utils.castView(view, R.id.btn_operate_this, "field 'btnOperateThis'", Button.class);
    viewOperateThis = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate_all, "field 'btnOpetateAll' and method 'onViewClicked'");
    target.btnOpetateAll = Utils.castView(view, R.id.btn_operate_all, "field 'btnOpetateAll'", Button.class);
    viewOperateAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.rlReasons = Utils.findRequiredViewAsType(source, R.id.rl_reasons, "field 'rlReasons'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewLeft = view;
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
    OperateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a second unbind fail with the exception
    // above.
    this.target = null;

    target.tvTitle = null;
    target.rvReservedTables = null;
    target.rgCancelReasons = null;
    target.etRequirement = null;
    target.btnOperateThis = null;
    target.btnOpetateAll = null;
    target.svContainer = null;
    target.rlReasons = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewOperateThis.setOnClickListener(null);
    viewOperateThis = null;
    viewOperateAll.setOnClickListener(null);
    viewOperateAll = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
