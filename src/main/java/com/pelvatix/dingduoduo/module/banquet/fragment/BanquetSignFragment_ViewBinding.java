/*
 * Connects a BanquetSignFragment to the views of a layout that is already inflated. The
 * constructor looks up each view by resource ID under source and stores it in the matching
 * fragment field. It also hooks five clickable views to the fragment's single onViewClicked
 * handler through debounced listeners. The binder keeps the fragment in target and the five
 * clickable views in its own fields, so that unbind can later clear every fragment field and
 * detach those listeners. Construction comes first and unbind at most once after it. Both run on
 * the UI thread, and a second unbind throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dexafree.materialList.view.MaterialListView;
import com.pelvatix.dingduoduo.R;

/**
 * Holds no view references of its own apart from the five click sources; every other view
 * reference lives in the fragment and is written and cleared through target.
 */
public class BanquetSignFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so a null value here marks a binding
   * that has already been released.
   */
  private BanquetSignFragment target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the fragment field that
   * points at the same view is cleared separately.
   */
  private View assurancePersonView;
  private View hideSignConsumeView;
  private View modifyContractView;
  private View modifyInvoiceView;
  /**
   * Unlike the other four, tv_add_deposit has no fragment field, so this reference is the only
   * handle anything keeps on that view.
   */
  private View addDepositView;

  /**
   * Must run on the main thread, since it installs click listeners on views.
   * Utils.findRequiredView throws IllegalStateException, naming the quoted field or method, when
   * the ID is absent under source. The AsType and castView variants also throw when the found view
   * has an incompatible class. A throw leaves the fields bound so far already assigned and yields
   * no binder to undo them.
   */
  @UiThread
  public BanquetSignFragment_ViewBinding(BanquetSignFragment target, View source) {
    // Stored for unbind only; the five listeners below capture the constructor parameter target
    // directly, not this field.
    this.target = target;

    // Reused for each view that gets a click listener, so the same found view goes both to
    // castView and to the listener setup.
    View view;
    // The quoted description only feeds the failure message; renaming the fragment field changes
    // the error text, not how the view is found.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.rvDepositList = Utils.findRequiredViewAsType(source, R.id.rv_deposit_list, "field 'rvDepositList'", RecyclerView.class);
    // Bound as a plain View with no type check, so any widget class with this ID passes. The same
    // holds later for the contract and invoice divider lines and for btnTopCover, vgInvoice and
    // btnBtmCover.
    target.viewLineDeposit = Utils.findRequiredView(source, R.id.view_line_deposit, "field 'viewLineDeposit'");
    target.tvAssurancePersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_assurance_person_title, "field 'tvAssurancePersonTitle'", TextView.class);
    // Found once under a description naming both the field and the handler, then cast separately,
    // so a missing view reports both uses while a wrong class reports only the field.
    view = Utils.findRequiredView(source, R.id.tv_assurance_person, "field 'tvAssurancePerson' and method 'onViewClicked'");
    target.tvAssurancePerson = Utils.castView(view, R.id.tv_assurance_person, "field 'tvAssurancePerson'", TextView.class);
    // Remembered so unbind can still reach this view to clear its listener after the fragment
    // field tvAssurancePerson has been nulled.
    assurancePersonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one. That gate is shared by all its instances, so a quick tap on a
    // second debounced view right after the first can be dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click sources end in this same onViewClicked; the clicked view arrives as p0,
        // which is the only way the handler can tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings like this one attach no listener, so unbind only has to null them on
    // the fragment.
    target.etAssuranceRemark = Utils.findRequiredViewAsType(source, R.id.et_assurance_remark, "field 'etAssuranceRemark'", EditText.class);
    target.cbConfirmLockTable = Utils.findRequiredViewAsType(source, R.id.cb_confirm_lock_table, "field 'cbConfirmLockTable'", CheckBox.class);
    // Place, food, room and celebrate orders each get the same trio in turn: a list, the
    // RelativeLayout around it and a remark TextView.
    target.rvPlaceOrderList = Utils.findRequiredViewAsType(source, R.id.rv_place_order_list, "field 'rvPlaceOrderList'", RecyclerView.class);
    target.rlPlaceOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_place_order_container, "field 'rlPlaceOrderContainer'", RelativeLayout.class);
    target.tvPlaceRemark = Utils.findRequiredViewAsType(source, R.id.tv_place_remark, "field 'tvPlaceRemark'", TextView.class);
    target.rvFoodOrderList = Utils.findRequiredViewAsType(source, R.id.rv_food_order_list, "field 'rvFoodOrderList'", RecyclerView.class);
    target.rlFoodOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_food_order_container, "field 'rlFoodOrderContainer'", RelativeLayout.class);
    target.tvFoodRemark = Utils.findRequiredViewAsType(source, R.id.tv_food_remark, "field 'tvFoodRemark'", TextView.class);
    target.rvRoomOrderList = Utils.findRequiredViewAsType(source, R.id.rv_room_order_list, "field 'rvRoomOrderList'", RecyclerView.class);
    target.rlRoomOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_room_order_container, "field 'rlRoomOrderContainer'", RelativeLayout.class);
    target.tvRoomRemark = Utils.findRequiredViewAsType(source, R.id.tv_room_remark, "field 'tvRoomRemark'", TextView.class);
    // The celebrate list is checked against MaterialListView rather than RecyclerView, so the
    // layout must declare that class, or a subclass of it, for this ID.
    target.rvCelebrateOrderList = Utils.findRequiredViewAsType(source, R.id.rv_celebrate_order_list, "field 'rvCelebrateOrderList'", MaterialListView.class);
    target.rlCelebrateOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_celebrate_order_container, "field 'rlCelebrateOrderContainer'", RelativeLayout.class);
    target.tvCelebrateRemark = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_remark, "field 'tvCelebrateRemark'", TextView.class);
    // Second click source, wired exactly like tvAssurancePerson but cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_hide_sign_consume, "field 'ivHideSignConsume' and method 'onViewClicked'");
    target.ivHideSignConsume = Utils.castView(view, R.id.iv_hide_sign_consume, "field 'ivHideSignConsume'", ImageView.class);
    hideSignConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Place, package, liquor, gift, room and celebrate consumption each bind the same eleven views
    // in the same order. Each block is a container and a RadioGroup, a sum text, then a decrease
    // row with label, input and resulting total, then a discounts row with label, input and
    // resulting total.
    target.rlPlaceConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_place_consume_container, "field 'rlPlaceConsumeContainer'", RelativeLayout.class);
    target.rgPlaceConsume = Utils.findRequiredViewAsType(source, R.id.rg_place_consume, "field 'rgPlaceConsume'", RadioGroup.class);
    target.tvPlaceSum = Utils.findRequiredViewAsType(source, R.id.tv_place_sum, "field 'tvPlaceSum'", TextView.class);
    target.llPlaceDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_place_decrease_sum, "field 'llPlaceDecreaseSum'", LinearLayout.class);
    target.tvPlaceDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_place_decrease_sum, "field 'tvPlaceDecreaseSum'", TextView.class);
    // Each decrease and discounts amount is an EditText, while the value before it and the value
    // after it are TextViews; the same split repeats in all six blocks.
    target.etPlaceDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_place_decrease_sum, "field 'etPlaceDecreaseSum'", EditText.class);
    target.tvPlaceAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_place_after_decrease_sum, "field 'tvPlaceAfterDecreaseSum'", TextView.class);
    target.llPlaceDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_place_discounts_sum, "field 'llPlaceDiscountsSum'", LinearLayout.class);
    target.tvPlaceDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_place_discounts_sum, "field 'tvPlaceDiscountsSum'", TextView.class);
    target.etPlaceDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_place_discounts_sum, "field 'etPlaceDiscountsSum'", EditText.class);
    target.tvPlaceAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_place_after_discounts_sum, "field 'tvPlaceAfterDiscountsSum'", TextView.class);
    target.rlPackageConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_package_consume_container, "field 'rlPackageConsumeContainer'", RelativeLayout.class);
    target.rgPackageConsume = Utils.findRequiredViewAsType(source, R.id.rg_package_consume, "field 'rgPackageConsume'", RadioGroup.class);
    target.tvPackageSum = Utils.findRequiredViewAsType(source, R.id.tv_package_sum, "field 'tvPackageSum'", TextView.class);
    target.llPackageDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_package_decrease_sum, "field 'llPackageDecreaseSum'", LinearLayout.class);
    target.tvPackageDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_package_decrease_sum, "field 'tvPackageDecreaseSum'", TextView.class);
    target.etPackageDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_package_decrease_sum, "field 'etPackageDecreaseSum'", EditText.class);
    target.tvPackageAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_package_after_decrease_sum, "field 'tvPackageAfterDecreaseSum'", TextView.class);
    target.llPackageDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_package_discounts_sum, "field 'llPackageDiscountsSum'", LinearLayout.class);
    target.tvPackageDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_package_discounts_sum, "field 'tvPackageDiscountsSum'", TextView.class);
    target.etPackageDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_package_discounts_sum, "field 'etPackageDiscountsSum'", EditText.class);
    target.tvPackageAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_package_after_discounts_sum, "field 'tvPackageAfterDiscountsSum'", TextView.class);
    target.rlLiquorConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_liquor_consume_container, "field 'rlLiquorConsumeContainer'", RelativeLayout.class);
    target.rgLiquorConsume = Utils.findRequiredViewAsType(source, R.id.rg_liquor_consume, "field 'rgLiquorConsume'", RadioGroup.class);
    target.tvLiquorSum = Utils.findRequiredViewAsType(source, R.id.tv_liquor_sum, "field 'tvLiquorSum'", TextView.class);
    target.llLiquorDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_liquor_decrease_sum, "field 'llLiquorDecreaseSum'", LinearLayout.class);
    target.tvLiquorDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_liquor_decrease_sum, "field 'tvLiquorDecreaseSum'", TextView.class);
    target.etLiquorDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_liquor_decrease_sum, "field 'etLiquorDecreaseSum'", EditText.class);
    target.tvLiquorAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_liquor_after_decrease_sum, "field 'tvLiquorAfterDecreaseSum'", TextView.class);
    target.llLiquorDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_liquor_discounts_sum, "field 'llLiquorDiscountsSum'", LinearLayout.class);
    target.tvLiquorDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_liquor_discounts_sum, "field 'tvLiquorDiscountsSum'", TextView.class);
    target.etLiquorDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_liquor_discounts_sum, "field 'etLiquorDiscountsSum'", EditText.class);
    target.tvLiquorAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_liquor_after_discounts_sum, "field 'tvLiquorAfterDiscountsSum'", TextView.class);
    target.rlGiftConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_gift_consume_container, "field 'rlGiftConsumeContainer'", RelativeLayout.class);
    target.rgGiftConsume = Utils.findRequiredViewAsType(source, R.id.rg_gift_consume, "field 'rgGiftConsume'", RadioGroup.class);
    target.tvGiftSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_sum, "field 'tvGiftSum'", TextView.class);
    target.llGiftDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_gift_decrease_sum, "field 'llGiftDecreaseSum'", LinearLayout.class);
    target.tvGiftDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_decrease_sum, "field 'tvGiftDecreaseSum'", TextView.class);
    target.etGiftDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_gift_decrease_sum, "field 'etGiftDecreaseSum'", EditText.class);
    target.tvGiftAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_after_decrease_sum, "field 'tvGiftAfterDecreaseSum'", TextView.class);
    target.llGiftDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_gift_discounts_sum, "field 'llGiftDiscountsSum'", LinearLayout.class);
    target.tvGiftDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_discounts_sum, "field 'tvGiftDiscountsSum'", TextView.class);
    target.etGiftDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_gift_discounts_sum, "field 'etGiftDiscountsSum'", EditText.class);
    target.tvGiftAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_gift_after_discounts_sum, "field 'tvGiftAfterDiscountsSum'", TextView.class);
    target.rlRoomConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_room_consume_container, "field 'rlRoomConsumeContainer'", RelativeLayout.class);
    target.rgRoomConsume = Utils.findRequiredViewAsType(source, R.id.rg_room_consume, "field 'rgRoomConsume'", RadioGroup.class);
    target.tvRoomSum = Utils.findRequiredViewAsType(source, R.id.tv_room_sum, "field 'tvRoomSum'", TextView.class);
    target.llRoomDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_room_decrease_sum, "field 'llRoomDecreaseSum'", LinearLayout.class);
    target.tvRoomDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_room_decrease_sum, "field 'tvRoomDecreaseSum'", TextView.class);
    target.etRoomDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_room_decrease_sum, "field 'etRoomDecreaseSum'", EditText.class);
    target.tvRoomAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_room_after_decrease_sum, "field 'tvRoomAfterDecreaseSum'", TextView.class);
    target.llRoomDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_room_discounts_sum, "field 'llRoomDiscountsSum'", LinearLayout.class);
    target.tvRoomDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_room_discounts_sum, "field 'tvRoomDiscountsSum'", TextView.class);
    target.etRoomDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_room_discounts_sum, "field 'etRoomDiscountsSum'", EditText.class);
    target.tvRoomAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_room_after_discounts_sum, "field 'tvRoomAfterDiscountsSum'", TextView.class);
    // Last of the six blocks. Adding a category means new layout IDs, new fragment fields, eleven
    // lookups here and eleven matching null assignments in unbind.
    target.rlCelebrateConsumeContainer = Utils.findRequiredViewAsType(source, R.id.rl_celebrate_consume_container, "field 'rlCelebrateConsumeContainer'", RelativeLayout.class);
    target.rgCelebrateConsume = Utils.findRequiredViewAsType(source, R.id.rg_celebrate_consume, "field 'rgCelebrateConsume'", RadioGroup.class);
    target.tvCelebrateSum = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_sum, "field 'tvCelebrateSum'", TextView.class);
    target.llCelebrateDecreaseSum = Utils.findRequiredViewAsType(source, R.id.ll_celebrate_decrease_sum, "field 'llCelebrateDecreaseSum'", LinearLayout.class);
    target.tvCelebrateDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_decrease_sum, "field 'tvCelebrateDecreaseSum'", TextView.class);
    target.etCelebrateDecreaseSum = Utils.findRequiredViewAsType(source, R.id.et_celebrate_decrease_sum, "field 'etCelebrateDecreaseSum'", EditText.class);
    target.tvCelebrateAfterDecreaseSum = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_after_decrease_sum, "field 'tvCelebrateAfterDecreaseSum'", TextView.class);
    target.llCelebrateDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_celebrate_discounts_sum, "field 'llCelebrateDiscountsSum'", LinearLayout.class);
    target.tvCelebrateDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_discounts_sum, "field 'tvCelebrateDiscountsSum'", TextView.class);
    target.etCelebrateDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_celebrate_discounts_sum, "field 'etCelebrateDiscountsSum'", EditText.class);
    target.tvCelebrateAfterDiscountsSum = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_after_discounts_sum, "field 'tvCelebrateAfterDiscountsSum'", TextView.class);
    target.tvAfterDiscountsConsume = Utils.findRequiredViewAsType(source, R.id.tv_after_discounts_consume, "field 'tvAfterDiscountsConsume'", TextView.class);
    // Service consumption breaks the eleven-view pattern. Only a text, a discount input, a
    // RadioGroup and one discounts row with its input are bound. There is no sum text, no decrease
    // row and no resulting-total text.
    target.tvServiceConsume = Utils.findRequiredViewAsType(source, R.id.tv_service_consume, "field 'tvServiceConsume'", TextView.class);
    target.etServiceDiscount = Utils.findRequiredViewAsType(source, R.id.et_service_discount, "field 'etServiceDiscount'", EditText.class);
    target.rgServiceConsume = Utils.findRequiredViewAsType(source, R.id.rg_service_consume, "field 'rgServiceConsume'", RadioGroup.class);
    target.llServiceDiscountsSum = Utils.findRequiredViewAsType(source, R.id.ll_service_discounts_sum, "field 'llServiceDiscountsSum'", LinearLayout.class);
    target.etServiceDiscountsSum = Utils.findRequiredViewAsType(source, R.id.et_service_discounts_sum, "field 'etServiceDiscountsSum'", EditText.class);
    // The overall totals follow the six category blocks. Here the whole consumption and the unpaid
    // amount are TextViews, while the final consumption and the prepaid money are editable.
    target.llCostConsume = Utils.findRequiredViewAsType(source, R.id.ll_cost_consume, "field 'llCostConsume'", LinearLayout.class);
    target.tvSignWholeConsume = Utils.findRequiredViewAsType(source, R.id.tv_sign_whole_consume, "field 'tvSignWholeConsume'", TextView.class);
    target.etSignFinalConsume = Utils.findRequiredViewAsType(source, R.id.et_sign_final_consume, "field 'etSignFinalConsume'", EditText.class);
    target.etSignPrePayMoney = Utils.findRequiredViewAsType(source, R.id.et_sign_pre_pay_money, "field 'etSignPrePayMoney'", EditText.class);
    target.tvSignUnPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_sign_un_pay_money, "field 'tvSignUnPayMoney'", TextView.class);
    // These two are checked as Button, so the layout must declare Button or a subclass for
    // bt_deposit_cover and bt_assurance_cover.
    target.btDepositCover = Utils.findRequiredViewAsType(source, R.id.bt_deposit_cover, "field 'btDepositCover'", Button.class);
    target.btAssuranceCover = Utils.findRequiredViewAsType(source, R.id.bt_assurance_cover, "field 'btAssuranceCover'", Button.class);
    // Third click source; tvModifyContract and the binder's modifyContractView end up pointing at
    // the same TextView.
    view = Utils.findRequiredView(source, R.id.tv_modify_contract, "field 'tvModifyContract' and method 'onViewClicked'");
    target.tvModifyContract = Utils.castView(view, R.id.tv_modify_contract, "field 'tvModifyContract'", TextView.class);
    modifyContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The contract name, date and divider are plain bindings with no listener; only the modify
    // text above reacts to clicks.
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    target.tvContractDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_date, "field 'tvContractDate'", TextView.class);
    target.viewLineContract = Utils.findRequiredView(source, R.id.view_line_contract, "field 'viewLineContract'");
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    // Fourth click source, wired the same way as the contract one above.
    view = Utils.findRequiredView(source, R.id.tv_modify_invoice, "field 'tvModifyInvoice' and method 'onViewClicked'");
    target.tvModifyInvoice = Utils.castView(view, R.id.tv_modify_invoice, "field 'tvModifyInvoice'", TextView.class);
    modifyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
    target.tvInvoiceConsume = Utils.findRequiredViewAsType(source, R.id.tv_invoice_consume, "field 'tvInvoiceConsume'", TextView.class);
    target.viewLineInvoice = Utils.findRequiredView(source, R.id.view_line_invoice, "field 'viewLineInvoice'");
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    // Of the three cover views only btnCover carries a class requirement; btnTopCover and
    // btnBtmCover below are accepted as any View.
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    target.btnTopCover = Utils.findRequiredView(source, R.id.btn_top_cover, "field 'btnTopCover'");
    target.vgInvoice = Utils.findRequiredView(source, R.id.vg_invoice, "field 'vgInvoice'");
    target.btnBtmCover = Utils.findRequiredView(source, R.id.btn_btm_cover, "field 'btnBtmCover'");
    // Fifth click source. Its description names only the handler, and no castView follows, because
    // no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_add_deposit, "method 'onViewClicked'");
    addDepositView = view;
    // The listener captures target, so the fragment stays reachable from this view until unbind
    // clears the listener.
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
    // Copied into a local so the field can be nulled before the clearing starts, while the
    // fragment stays reachable for the assignments below.
    BanquetSignFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the views go with the old layout while the fragment object
    // may live on. Any fragment code that dereferences one of these fields after unbind gets a
    // NullPointerException.
    target.llParent = null;
    target.rvDepositList = null;
    target.viewLineDeposit = null;
    target.tvAssurancePersonTitle = null;
    target.tvAssurancePerson = null;
    target.etAssuranceRemark = null;
    target.cbConfirmLockTable = null;
    target.rvPlaceOrderList = null;
    target.rlPlaceOrderContainer = null;
    target.tvPlaceRemark = null;
    target.rvFoodOrderList = null;
    target.rlFoodOrderContainer = null;
    target.tvFoodRemark = null;
    target.rvRoomOrderList = null;
    target.rlRoomOrderContainer = null;
    target.tvRoomRemark = null;
    target.rvCelebrateOrderList = null;
    target.rlCelebrateOrderContainer = null;
    target.tvCelebrateRemark = null;
    target.ivHideSignConsume = null;
    target.rlPlaceConsumeContainer = null;
    target.rgPlaceConsume = null;
    target.tvPlaceSum = null;
    target.llPlaceDecreaseSum = null;
    target.tvPlaceDecreaseSum = null;
    target.etPlaceDecreaseSum = null;
    target.tvPlaceAfterDecreaseSum = null;
    target.llPlaceDiscountsSum = null;
    target.tvPlaceDiscountsSum = null;
    target.etPlaceDiscountsSum = null;
    target.tvPlaceAfterDiscountsSum = null;
    target.rlPackageConsumeContainer = null;
    target.rgPackageConsume = null;
    target.tvPackageSum = null;
    target.llPackageDecreaseSum = null;
    target.tvPackageDecreaseSum = null;
    target.etPackageDecreaseSum = null;
    target.tvPackageAfterDecreaseSum = null;
    target.llPackageDiscountsSum = null;
    target.tvPackageDiscountsSum = null;
    target.etPackageDiscountsSum = null;
    target.tvPackageAfterDiscountsSum = null;
    target.rlLiquorConsumeContainer = null;
    target.rgLiquorConsume = null;
    target.tvLiquorSum = null;
    target.llLiquorDecreaseSum = null;
    target.tvLiquorDecreaseSum = null;
    target.etLiquorDecreaseSum = null;
    target.tvLiquorAfterDecreaseSum = null;
    target.llLiquorDiscountsSum = null;
    target.tvLiquorDiscountsSum = null;
    target.etLiquorDiscountsSum = null;
    target.tvLiquorAfterDiscountsSum = null;
    target.rlGiftConsumeContainer = null;
    target.rgGiftConsume = null;
    target.tvGiftSum = null;
    target.llGiftDecreaseSum = null;
    target.tvGiftDecreaseSum = null;
    target.etGiftDecreaseSum = null;
    target.tvGiftAfterDecreaseSum = null;
    target.llGiftDiscountsSum = null;
    target.tvGiftDiscountsSum = null;
    target.etGiftDiscountsSum = null;
    target.tvGiftAfterDiscountsSum = null;
    target.rlRoomConsumeContainer = null;
    target.rgRoomConsume = null;
    target.tvRoomSum = null;
    target.llRoomDecreaseSum = null;
    target.tvRoomDecreaseSum = null;
    target.etRoomDecreaseSum = null;
    target.tvRoomAfterDecreaseSum = null;
    target.llRoomDiscountsSum = null;
    target.tvRoomDiscountsSum = null;
    target.etRoomDiscountsSum = null;
    target.tvRoomAfterDiscountsSum = null;
    target.rlCelebrateConsumeContainer = null;
    target.rgCelebrateConsume = null;
    target.tvCelebrateSum = null;
    target.llCelebrateDecreaseSum = null;
    target.tvCelebrateDecreaseSum = null;
    target.etCelebrateDecreaseSum = null;
    target.tvCelebrateAfterDecreaseSum = null;
    target.llCelebrateDiscountsSum = null;
    target.tvCelebrateDiscountsSum = null;
    target.etCelebrateDiscountsSum = null;
    target.tvCelebrateAfterDiscountsSum = null;
    target.tvAfterDiscountsConsume = null;
    target.tvServiceConsume = null;
    target.etServiceDiscount = null;
    target.rgServiceConsume = null;
    target.llServiceDiscountsSum = null;
    target.etServiceDiscountsSum = null;
    target.llCostConsume = null;
    target.tvSignWholeConsume = null;
    target.etSignFinalConsume = null;
    target.etSignPrePayMoney = null;
    target.tvSignUnPayMoney = null;
    target.btDepositCover = null;
    target.btAssuranceCover = null;
    target.tvModifyContract = null;
    target.tvContractName = null;
    target.tvContractDate = null;
    target.viewLineContract = null;
    target.llContract = null;
    target.tvModifyInvoice = null;
    target.tvInvoiceName = null;
    target.tvInvoiceConsume = null;
    target.viewLineInvoice = null;
    target.llInvoice = null;
    target.btnCover = null;
    target.btnTopCover = null;
    target.vgInvoice = null;
    // All fragment fields set in the constructor are nulled by this point; tv_add_deposit has
    // none, so it appears only in the listener cleanup below.
    target.btnBtmCover = null;

    // The listeners capture the fragment directly, so nulling fields alone is not enough. Left in
    // place, a still-referenced view would keep the fragment reachable and could deliver clicks to
    // onViewClicked after its fields are null.
    assurancePersonView.setOnClickListener(null);
    assurancePersonView = null;
    hideSignConsumeView.setOnClickListener(null);
    hideSignConsumeView = null;
    modifyContractView.setOnClickListener(null);
    modifyContractView = null;
    modifyInvoiceView.setOnClickListener(null);
    modifyInvoiceView = null;
    // None of the five click-source fields can be null here: a binder exists only if the
    // constructor finished, and that sets all five.
    addDepositView.setOnClickListener(null);
    addDepositView = null;
  }
}
