/*
 * Connects the nine view fields of PreOrderDishesDetailRecyAdapter.ContentViewHolder to the views
 * of one row layout, and clears them again in unbind. The constructor looks up each view by id
 * inside source and writes it straight into the holder's package-visible fields. unbind drops the
 * holder reference first and then nulls every field, so each of the two is used once, in that
 * order.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class PreOrderDishesDetailRecyAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PreOrderDishesDetailRecyAdapter.ContentViewHolder target;

  @UiThread
  public PreOrderDishesDetailRecyAdapter$ContentViewHolder_ViewBinding(
      PreOrderDishesDetailRecyAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view is not of the requested class, so a layout change fails here at construction rather
    // than later.
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
    target.ivDishesImage = Utils.findRequiredViewAsType(source, R.id.iv_dishes_image, "field 'ivDishesImage'", ImageView.class);
    target.tvDishesName = Utils.findRequiredViewAsType(source, R.id.tv_dishes_name, "field 'tvDishesName'", TextView.class);
    target.tvDishesPrice = Utils.findRequiredViewAsType(source, R.id.tv_dishes_price, "field 'tvDishesPrice'", TextView.class);
    target.etDishesNum = Utils.findRequiredViewAsType(source, R.id.et_dishes_num, "field 'etDishesNum'", EditText.class);
    target.ivDeleteDishes = Utils.findRequiredViewAsType(source, R.id.iv_delete_dishes, "field 'ivDeleteDishes'", ImageView.class);
    target.ivAddDishes = Utils.findRequiredViewAsType(source, R.id.iv_add_dishes, "field 'ivAddDishes'", ImageView.class);
    target.tvDishesRequirement = Utils.findRequiredViewAsType(source, R.id.tv_dishes_requirement, "field 'tvDishesRequirement'", TextView.class);
    target.viewOccupy = Utils.findRequiredView(source, R.id.view_occupy, "field 'viewOccupy'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderDishesDetailRecyAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind call hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.tvClassifyName = null;
    target.ivDishesImage = null;
    target.tvDishesName = null;
    target.tvDishesPrice = null;
    target.etDishesNum = null;
    target.ivDeleteDishes = null;
    target.ivAddDishes = null;
    target.tvDishesRequirement = null;
    target.viewOccupy = null;
  }
}
