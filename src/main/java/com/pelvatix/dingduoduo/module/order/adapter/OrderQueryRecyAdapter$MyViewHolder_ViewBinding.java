/*
 * Connects each view field of OrderQueryRecyAdapter.MyViewHolder to the view with the matching id
 * inside one row's layout, and later releases those references. The constructor finds every id
 * under source with Butterknife's Utils.findRequiredViewAsType. That call throws an exception
 * naming the field if a view is missing or has another class, so the row layout must contain every
 * one of these ids with the listed type. unbind nulls all the fields and works only once per
 * binding object.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelvatix.dingduoduo.R;

public class OrderQueryRecyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private OrderQueryRecyAdapter.MyViewHolder target;

  /**
   * Must run on the UI thread with source already inflated. Every id is searched from source
   * downward, so source has to be the row's root view or an ancestor of all the bound views.
   */
  @UiThread
  public OrderQueryRecyAdapter$MyViewHolder_ViewBinding(OrderQueryRecyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The string argument only names the field in the error thrown when the id is absent or the
    // view has a different class.
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerMoblie = Utils.findRequiredViewAsType(source, R.id.tv_customer_moblie, "field 'tvCustomerMoblie'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBanquetIcon = Utils.findRequiredViewAsType(source, R.id.tv_banquet_icon, "field 'tvBanquetIcon'", TextView.class);
    target.llBanquetMoney = Utils.findRequiredViewAsType(source, R.id.ll_banquet_money, "field 'llBanquetMoney'", LinearLayout.class);
    target.tvVipNotice = Utils.findRequiredViewAsType(source, R.id.tv_vip_notice, "field 'tvVipNotice'", TextView.class);
    target.tvBanquetWatery = Utils.findRequiredViewAsType(source, R.id.tv_banquet_watery, "field 'tvBanquetWatery'", TextView.class);
    target.tvCustomerCompany = Utils.findRequiredViewAsType(source, R.id.tv_customer_company, "field 'tvCustomerCompany'", TextView.class);
    target.tvCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_customer_license_plate, "field 'tvCustomerLicensePlate'", TextView.class);
    target.tvCustomerUnit = Utils.findRequiredViewAsType(source, R.id.tv_customer_unit, "field 'tvCustomerUnit'", TextView.class);
    // mItemView is bound to ll_item_view and is a separate field from the itemView that
    // RecyclerView.ViewHolder provides.
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.ll_item_view, "field 'mItemView'", LinearLayout.class);
    target.ivIsSendSms = Utils.findRequiredViewAsType(source, R.id.iv_is_send_sms, "field 'ivIsSendSms'", ImageView.class);
    target.tvClassifyBanquetDeposit = Utils.findRequiredViewAsType(source, R.id.tv_classify_banquet_deposit, "field 'tvClassifyBanquetDeposit'", TextView.class);
    target.tvPersonalTag = Utils.findRequiredViewAsType(source, R.id.tv_personal_tag, "field 'tvPersonalTag'", TextView.class);
    target.tvReturnTag = Utils.findRequiredViewAsType(source, R.id.tv_return_tag, "field 'tvReturnTag'", TextView.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.llPersonalReturnTag = Utils.findRequiredViewAsType(source, R.id.ll_personal_return_tag, "field 'llPersonalReturnTag'", LinearLayout.class);
    target.tvConnectTable = Utils.findRequiredViewAsType(source, R.id.tv_connect_table, "field 'tvConnectTable'", TextView.class);
    target.tvPriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_price_standard, "field 'tvPriceStandard'", TextView.class);
    target.tvTableCount = Utils.findRequiredViewAsType(source, R.id.tv_table_count, "field 'tvTableCount'", TextView.class);
    target.tvCustomerLike = Utils.findRequiredViewAsType(source, R.id.tv_customer_like, "field 'tvCustomerLike'", TextView.class);
    target.tvCustomerHate = Utils.findRequiredViewAsType(source, R.id.tv_customer_hate, "field 'tvCustomerHate'", TextView.class);
    target.tvCustomerRequest = Utils.findRequiredViewAsType(source, R.id.tv_customer_request, "field 'tvCustomerRequest'", TextView.class);
    target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
    target.tvReceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_recept_person, "field 'tvReceptPerson'", TextView.class);
    // These two are looked up as RelativeLayout, so changing either container to another layout
    // type in the XML makes this lookup throw.
    target.rlFollowPerson = Utils.findRequiredViewAsType(source, R.id.rl_follow_person, "field 'rlFollowPerson'", RelativeLayout.class);
    target.rlReceptPerson = Utils.findRequiredViewAsType(source, R.id.rl_recept_person, "field 'rlReceptPerson'", RelativeLayout.class);
    target.tvTotalDishes = Utils.findRequiredViewAsType(source, R.id.tv_total_dishes, "field 'tvTotalDishes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQueryRecyAdapter.MyViewHolder target = this.target;
    // A second call throws instead of silently doing nothing, which exposes code that releases the
    // same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object stops holding the
    // holder and any repeat call fails the check above.
    this.target = null;

    // After this, every bound field in the holder is null, so holder code that touches these views
    // after unbind gets a NullPointerException.
    target.ivCustomerIcon = null;
    target.tvOrderNumber = null;
    target.tvTime = null;
    target.tvPerson = null;
    target.tvCustomerName = null;
    target.tvCustomerMoblie = null;
    target.tvUserName = null;
    target.tvBanquetIcon = null;
    target.llBanquetMoney = null;
    target.tvVipNotice = null;
    target.tvBanquetWatery = null;
    target.tvCustomerCompany = null;
    target.tvCustomerLicensePlate = null;
    target.tvCustomerUnit = null;
    target.mItemView = null;
    target.ivIsSendSms = null;
    target.tvClassifyBanquetDeposit = null;
    target.tvPersonalTag = null;
    target.tvReturnTag = null;
    target.tvPreOrder = null;
    target.llPersonalReturnTag = null;
    target.tvConnectTable = null;
    target.tvPriceStandard = null;
    target.tvTableCount = null;
    target.tvCustomerLike = null;
    target.tvCustomerHate = null;
    target.tvCustomerRequest = null;
    target.tvFollowPerson = null;
    target.tvReceptPerson = null;
    target.rlFollowPerson = null;
    target.rlReceptPerson = null;
    target.tvTotalDishes = null;
  }
}
