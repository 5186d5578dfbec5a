/*
 * Connects BanquetOrderActivity to its layout for Butter Knife. The constructor looks up
 * twenty-five required views under the source view and assigns them to the activity's fields. It
 * then attaches debouncing click listeners to twelve views, all of which call the activity's
 * single onViewClicked. Each clicked view is also held in a field here so unbind can detach its
 * listener. unbind then nulls the activity's fields and listeners, and it refuses to run twice
 * because it clears target before anything else.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of BanquetOrderActivity and routes its clicks; unbind() clears them.
 */
public class BanquetOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so it is null exactly when the bindings
   * have been cleared.
   */
  private BanquetOrderActivity target;
  /**
   * Holds the back view only for its listener; the activity keeps no field for tv_left.
   */
  private View viewTvLeft;
  /**
   * The remaining fields hold the eleven buttons wired to onViewClicked; each is the same view
   * object the activity also holds in its typed button field.
   */
  private View viewBtnBanquetCancel;
  private View viewBtnSaleCheck;
  private View viewBtnSaleCheckNo;
  private View viewBtnGroupCheck;
  private View viewBtnGroupCheckNo;
  private View viewBtnResourceCheck;
  private View viewBtnSaveAndCheck;
  private View viewBtnShopCheck;
  private View viewBtnShopCheckNo;
  private View viewBtnCreateAskAndCheck;
  private View viewBtnBanquetApplyCancel;

  @UiThread
  public BanquetOrderActivity_ViewBinding(BanquetOrderActivity target) {
    // Searches the whole window through its decor view, so setContentView must have been called
    // first or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetOrderActivity_ViewBinding(final BanquetOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when the id is missing or the found view is not of the given class,
    // naming the quoted field in the message, so a renamed id or a changed widget type shows up at
    // bind time rather than as a later null.
    target.rbBanquetPlace = Utils.findRequiredViewAsType(source, R.id.rb_banquet_place, "field 'rbBanquetPlace'", RadioButton.class);
    target.rbBanquetFood = Utils.findRequiredViewAsType(source, R.id.rb_banquet_food, "field 'rbBanquetFood'", RadioButton.class);
    target.rbBanquetRoom = Utils.findRequiredViewAsType(source, R.id.rb_banquet_room, "field 'rbBanquetRoom'", RadioButton.class);
    target.rbBanquetCelebrate = Utils.findRequiredViewAsType(source, R.id.rb_banquet_celebrate, "field 'rbBanquetCelebrate'", RadioButton.class);
    target.rbBanquetSign = Utils.findRequiredViewAsType(source, R.id.rb_banquet_sign, "field 'rbBanquetSign'", RadioButton.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    // btnCreateAsk, btnCreateBanquet and btnSave are bound as fields only and get no listener
    // here, so any click handling for them lives in the activity.
    target.btnCreateAsk = Utils.findRequiredViewAsType(source, R.id.btn_create_ask, "field 'btnCreateAsk'", Button.class);
    target.btnCreateBanquet = Utils.findRequiredViewAsType(source, R.id.btn_create_banquet, "field 'btnCreateBanquet'", Button.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBanquetCancel = Utils.findRequiredViewAsType(source, R.id.btn_banquet_cancel, "field 'btnBanquetCancel'", Button.class);
    // Looked up untyped, so the field receives a plain View and any view type in the layout
    // satisfies it.
    target.viewOccupy = Utils.findRequiredView(source, R.id.view_occupy, "field 'viewOccupy'");
    target.btnResourceCheck = Utils.findRequiredViewAsType(source, R.id.btn_resource_check, "field 'btnResourceCheck'", Button.class);
    target.btnSaleCheck = Utils.findRequiredViewAsType(source, R.id.btn_sale_check, "field 'btnSaleCheck'", Button.class);
    target.btnSaleCheckNo = Utils.findRequiredViewAsType(source, R.id.btn_sale_check_no, "field 'btnSaleCheckNo'", Button.class);
    target.btnShopCheck = Utils.findRequiredViewAsType(source, R.id.btn_shop_check, "field 'btnShopCheck'", Button.class);
    target.btnShopCheckNo = Utils.findRequiredViewAsType(source, R.id.btn_shop_check_no, "field 'btnShopCheckNo'", Button.class);
    target.btnGroupCheck = Utils.findRequiredViewAsType(source, R.id.btn_group_check, "field 'btnGroupCheck'", Button.class);
    target.btnGroupCheckNo = Utils.findRequiredViewAsType(source, R.id.btn_group_check_no, "field 'btnGroupCheckNo'", Button.class);
    target.btnSaveAndCheck = Utils.findRequiredViewAsType(source, R.id.btn_save_and_check, "field 'btnSaveAndCheck'", Button.class);
    target.rbBanquetPrepare = Utils.findRequiredViewAsType(source, R.id.rb_banquet_prepare, "field 'rbBanquetPrepare'", RadioButton.class);
    target.btnCreateAskAndCheck = Utils.findRequiredViewAsType(source, R.id.btn_create_ask_and_check, "field 'btnCreateAskAndCheck'", Button.class);
    target.btnBanquetApplyCancel = Utils.findRequiredViewAsType(source, R.id.btn_banquet_apply_cancel, "field 'btnBanquetApplyCancel'", Button.class);
    target.llAddMemo = Utils.findRequiredViewAsType(source, R.id.ll_add_memo, "field 'llAddMemo'", LinearLayout.class);
    // The click wiring below repeats one pattern: a second, untyped lookup of the id, a stored
    // reference for unbind, and a debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view is what lets the single onViewClicked tell the twelve sources
        // apart.
        target.onViewClicked(p0);
      }
    });
    // btn_banquet_cancel was already bound to btnBanquetCancel above; both lookups return the same
    // view, so the field and this listener refer to one button.
    view = Utils.findRequiredView(source, R.id.btn_banquet_cancel, "method 'onViewClicked'");
    viewBtnBanquetCancel = view;
    // A debouncing listener ignores a tap that follows another before the main thread has run its
    // next message, so a double tap on any of these buttons calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sale_check, "method 'onViewClicked'");
    viewBtnSaleCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sale_check_no, "method 'onViewClicked'");
    viewBtnSaleCheckNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_check, "method 'onViewClicked'");
    viewBtnGroupCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_check_no, "method 'onViewClicked'");
    viewBtnGroupCheckNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resource_check, "method 'onViewClicked'");
    viewBtnResourceCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_and_check, "method 'onViewClicked'");
    viewBtnSaveAndCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_check, "method 'onViewClicked'");
    viewBtnShopCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_check_no, "method 'onViewClicked'");
    viewBtnShopCheckNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_ask_and_check, "method 'onViewClicked'");
    viewBtnCreateAskAndCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the twelve. If any earlier lookup threw, the fields assigned before it
    // stay set and no later listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_banquet_apply_cancel, "method 'onViewClicked'");
    viewBtnBanquetApplyCancel = view;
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
    BanquetOrderActivity target = this.target;
    // Running unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, code that reads the activity's view fields sees null.
    target.rbBanquetPlace = null;
    target.rbBanquetFood = null;
    target.rbBanquetRoom = null;
    target.rbBanquetCelebrate = null;
    target.rbBanquetSign = null;
    target.rgOrderType = null;
    target.btnCreateAsk = null;
    target.btnCreateBanquet = null;
    target.tvRightText = null;
    target.btnSave = null;
    target.tvTitle = null;
    target.btnBanquetCancel = null;
    target.viewOccupy = null;
    target.btnResourceCheck = null;
    target.btnSaleCheck = null;
    target.btnSaleCheckNo = null;
    target.btnShopCheck = null;
    target.btnShopCheckNo = null;
    target.btnGroupCheck = null;
    target.btnGroupCheckNo = null;
    target.btnSaveAndCheck = null;
    target.rbBanquetPrepare = null;
    target.btnCreateAskAndCheck = null;
    target.btnBanquetApplyCancel = null;
    target.llAddMemo = null;
    // Each listener is removed before its reference is dropped, so a tap arriving after unbind no
    // longer reaches the cleared activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewBtnBanquetCancel.setOnClickListener(null);
    viewBtnBanquetCancel = null;
    viewBtnSaleCheck.setOnClickListener(null);
    viewBtnSaleCheck = null;
    viewBtnSaleCheckNo.setOnClickListener(null);
    viewBtnSaleCheckNo = null;
    viewBtnGroupCheck.setOnClickListener(null);
    viewBtnGroupCheck = null;
    viewBtnGroupCheckNo.setOnClickListener(null);
    viewBtnGroupCheckNo = null;
    viewBtnResourceCheck.setOnClickListener(null);
    viewBtnResourceCheck = null;
    viewBtnSaveAndCheck.setOnClickListener(null);
    viewBtnSaveAndCheck = null;
    viewBtnShopCheck.setOnClickListener(null);
    viewBtnShopCheck = null;
    viewBtnShopCheckNo.setOnClickListener(null);
    viewBtnShopCheckNo = null;
    viewBtnCreateAskAndCheck.setOnClickListener(null);
    viewBtnCreateAskAndCheck = null;
    viewBtnBanquetApplyCancel.setOnClickListener(null);
    viewBtnBanquetApplyCancel = null;
  }
}

