/*
 * Binds the views of one shopping-bag row to the fields of
 * PreOrderShopBagRecyAdapter.ContentViewHolder, and later releases them. ButterKnife.bind in the
 * holder's constructor creates this object. Its constructor looks up each of the sixteen views by
 * id in the inflated row and assigns it to the holder. unbind reverses this by clearing the same
 * sixteen fields, and it may succeed only once per instance.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class PreOrderShopBagRecyAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private PreOrderShopBagRecyAdapter.ContentViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree. Each lookup throws, naming the
   * quoted field, when the id is missing from source or the view has another class. So the row
   * layout must contain all sixteen ids with matching widget types.
   */
  @UiThread
  public PreOrderShopBagRecyAdapter$ContentViewHolder_ViewBinding(
      PreOrderShopBagRecyAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.tvDishesName = Utils.findRequiredViewAsType(source, R.id.tv_dishes_name, "field 'tvDishesName'", TextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvDishesPrice = Utils.findRequiredViewAsType(source, R.id.tv_dishes_price, "field 'tvDishesPrice'", TextView.class);
    target.etDishesNum = Utils.findRequiredViewAsType(source, R.id.et_dishes_num, "field 'etDishesNum'", EditText.class);
    target.ivDeleteDishes = Utils.findRequiredViewAsType(source, R.id.iv_delete_dishes, "field 'ivDeleteDishes'", ImageView.class);
    target.ivAddDishes = Utils.findRequiredViewAsType(source, R.id.iv_add_dishes, "field 'ivAddDishes'", ImageView.class);
    target.rlDishesAssistNum = Utils.findRequiredViewAsType(source, R.id.rl_dishes_assist_num, "field 'rlDishesAssistNum'", RelativeLayout.class);
    target.tvDishesAssistNum = Utils.findRequiredViewAsType(source, R.id.tv_dishes_assist_num, "field 'tvDishesAssistNum'", TextView.class);
    target.etDishesAssistNum = Utils.findRequiredViewAsType(source, R.id.et_dishes_assist_num, "field 'etDishesAssistNum'", EditText.class);
    target.ivDeleteDishesAssistNum = Utils.findRequiredViewAsType(source, R.id.iv_delete_dishes_assist_num, "field 'ivDeleteDishesAssistNum'", ImageView.class);
    target.ivAddDishesAssistNum = Utils.findRequiredViewAsType(source, R.id.iv_add_dishes_assist_num, "field 'ivAddDishesAssistNum'", ImageView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.rvPackageDetailList = Utils.findRequiredViewAsType(source, R.id.rv_package_detail_list, "field 'rvPackageDetailList'", RecyclerView.class);
    target.etDishesRequirement = Utils.findRequiredViewAsType(source, R.id.et_dishes_requirement, "field 'etDishesRequirement'", EditText.class);
    target.btMakeMethod = Utils.findRequiredViewAsType(source, R.id.bt_make_method, "field 'btMakeMethod'", Button.class);
    target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tv_addPrice, "field 'tvAddPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderShopBagRecyAdapter.ContentViewHolder target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference lets the row's views be released even if the holder object
    // stays reachable.
    target.tvDishesName = null;
    target.tvSinglePrice = null;
    target.tvDishesPrice = null;
    target.etDishesNum = null;
    target.ivDeleteDishes = null;
    target.ivAddDishes = null;
    target.rlDishesAssistNum = null;
    target.tvDishesAssistNum = null;
    target.etDishesAssistNum = null;
    target.ivDeleteDishesAssistNum = null;
    target.ivAddDishesAssistNum = null;
    target.cbSelect = null;
    target.rvPackageDetailList = null;
    target.etDishesRequirement = null;
    target.btMakeMethod = null;
    target.tvAddPrice = null;
  }
}
