/*
 * Binds the views of a contract-editing screen to fields of its activity and sends clicks from
 * four views to the activity's single onViewClicked handler. The constructor does every lookup at
 * once from a root view, and ButterKnife's Utils throws if a required id is missing or has the
 * wrong type. The activity-only constructor uses the window's decor view as that root. The binding
 * keeps its own references to the clickable views so that unbind can detach their listeners after
 * clearing the activity fields, and unbind may run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyBanquetContractActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ModifyBanquetContractActivity target;

  /**
   * Held apart from the activity field so unbind can still reach the view to remove its listener
   * after that field is nulled.
   */
  private View tvContractDateView;

  private View tvContractShopPersonView;

  private View flCreateElectronContractView;

  /**
   * tv_left has no activity field, so this reference is the only handle for removing its listener.
   */
  private View tvLeftView;

  @UiThread
  public ModifyBanquetContractActivity_ViewBinding(ModifyBanquetContractActivity target) {
    // The decor view covers the whole window, so the content view must already be set or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBanquetContractActivity_ViewBinding(final ModifyBanquetContractActivity target,
                                                   View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // The description string goes into the exception message if the id is absent, naming both the
    // field and the handler that required it.
    view = Utils.findRequiredView(source, R.id.tv_contract_date, "field 'tvContractDate' and method 'onViewClicked'");
    target.tvContractDate = Utils.castView(view, R.id.tv_contract_date, "field 'tvContractDate'", TextView.class);
    tvContractDateView = view;
    // The debouncing listener drops taps that come right after a previous one, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so it has to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.etContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'etContractName'", EditText.class);
    target.etContractCustomer = Utils.findRequiredViewAsType(source, R.id.et_contract_customer, "field 'etContractCustomer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contract_shop_person, "field 'tvContractShopPerson' and method 'onViewClicked'");
    target.tvContractShopPerson = Utils.castView(view, R.id.tv_contract_shop_person, "field 'tvContractShopPerson'", TextView.class);
    tvContractShopPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContractCode = Utils.findRequiredViewAsType(source, R.id.et_contract_code, "field 'etContractCode'", EditText.class);
    target.etContractRemark = Utils.findRequiredViewAsType(source, R.id.et_contract_remark, "field 'etContractRemark'", EditText.class);
    target.tvAddContract = Utils.findRequiredViewAsType(source, R.id.tv_add_contract, "field 'tvAddContract'", TextView.class);
    target.rvAccessaryPicList = Utils.findRequiredViewAsType(source, R.id.rv_accessary_list, "field 'rvAccessaryPicList'", RecyclerView.class);
    target.rvElectronContract = Utils.findRequiredViewAsType(source, R.id.rv_electron_contract, "field 'rvElectronContract'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_create_electron_contract, "field 'flCreateElectronContract' and method 'onViewClicked'");
    // Assigned as a plain View with no cast, so any view type with this id is accepted.
    target.flCreateElectronContract = view;
    flCreateElectronContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a type check and without a listener.
    target.tvCreateElectronContractTips = Utils.findRequiredView(source, R.id.tv_create_electron_contract_tips, "field 'tvCreateElectronContractTips'");
    target.etContractCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_contract_customer_phone, "field 'etContractCustomerPhone'", EditText.class);
    target.etContractCustomerId = Utils.findRequiredViewAsType(source, R.id.et_contract_customer_id, "field 'etContractCustomerId'", EditText.class);
    // Bound only for its click; no activity field holds this view.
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
    ModifyBanquetContractActivity target = this.target;
    // Stops a second unbind, which would otherwise dereference the listener views already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.rlParent = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.tvContractDate = null;
    target.etContractName = null;
    target.etContractCustomer = null;
    target.tvContractShopPerson = null;
    target.etContractCode = null;
    target.etContractRemark = null;
    target.tvAddContract = null;
    target.rvAccessaryPicList = null;
    target.rvElectronContract = null;
    target.flCreateElectronContract = null;
    target.tvCreateElectronContractTips = null;
    target.etContractCustomerPhone = null;
    target.etContractCustomerId = null;

    // The listeners capture the activity, so removing them breaks the path from these views back
    // to it.
    tvContractDateView.setOnClickListener(null);
    tvContractDateView = null;
    tvContractShopPersonView.setOnClickListener(null);
    tvContractShopPersonView = null;
    flCreateElectronContractView.setOnClickListener(null);
    flCreateElectronContractView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
