/*
 * Connects BanquetFoodFragment's view fields to its layout and sends clicks from two views to its
 * onViewClicked; unbind clears the fields and removes those listeners. Each lookup throws if the
 * id is absent or the view cannot be cast to the field's type. The hide-budget icon is both a
 * field and a click source, while the add-meal-table text is a click source only. The clickable
 * views are held in private fields because the fragment does not keep both of them.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetFoodFragment_ViewBinding implements Unbinder {
  private BanquetFoodFragment target;

  /**
   * Same view as the fragment's ivHideFoodBudget field, kept here so unbind can detach its
   * listener.
   */
  private View ivHideFoodBudgetView;

  /**
   * The add-meal-table view has no fragment field, so this is the only reference to it.
   */
  private View tvAddMealTableView;

  @UiThread
  public BanquetFoodFragment_ViewBinding(final BanquetFoodFragment target, View source) {
    this.target = target;

    View view;
    // The parent and budget containers must be LinearLayouts in the layout, or the cast check
    // throws.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llFoodBudget = Utils.findRequiredViewAsType(source, R.id.ll_food_budget, "field 'llFoodBudget'", LinearLayout.class);
    target.tvMealMsgNumbers = Utils.findRequiredViewAsType(source, R.id.tv_meal_msg_numbers, "field 'tvMealMsgNumbers'", TextView.class);
    target.rvMealList = Utils.findRequiredViewAsType(source, R.id.rv_meal_list, "field 'rvMealList'", RecyclerView.class);
    // Bound as a plain View, so the divider may be any view type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Found once and used twice: cast for the field, and given the listener below.
    view = Utils.findRequiredView(source, R.id.iv_hide_food_budget, "field 'ivHideFoodBudget' and method 'onViewClicked'");
    target.ivHideFoodBudget = Utils.castView(view, R.id.iv_hide_food_budget, "field 'ivHideFoodBudget'", ImageView.class);
    ivHideFoodBudgetView = view;
    // Both clickable views call the same onViewClicked, which receives the clicked view to tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFoodBudget = Utils.findRequiredViewAsType(source, R.id.tv_food_budget, "field 'tvFoodBudget'", TextView.class);
    target.tvTableNumbers = Utils.findRequiredViewAsType(source, R.id.tv_table_numbers, "field 'tvTableNumbers'", TextView.class);
    target.tvPackageConsume = Utils.findRequiredViewAsType(source, R.id.tv_package_consume, "field 'tvPackageConsume'", TextView.class);
    target.tvLiquorConsume = Utils.findRequiredViewAsType(source, R.id.tv_liquor_consume, "field 'tvLiquorConsume'", TextView.class);
    target.tvGiftConsume = Utils.findRequiredViewAsType(source, R.id.tv_gift_consume, "field 'tvGiftConsume'", TextView.class);
    target.tvFoodConsume = Utils.findRequiredViewAsType(source, R.id.tv_food_consume, "field 'tvFoodConsume'", TextView.class);
    // The remark field must be an EditText in the layout.
    target.etFoodRemark = Utils.findRequiredViewAsType(source, R.id.et_food_remark, "field 'etFoodRemark'", EditText.class);
    // btnCover is bound as a field only; no click listener is attached to it here.
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_add_meal_table, "method 'onViewClicked'");
    tvAddMealTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetFoodFragment target = this.target;
    // Throws on a second unbind rather than failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the fragment from using views of a destroyed layout; afterwards
    // they read as null.
    target.llParent = null;
    target.llFoodBudget = null;
    target.tvMealMsgNumbers = null;
    target.rvMealList = null;
    target.viewLine = null;
    target.ivHideFoodBudget = null;
    target.tvFoodBudget = null;
    target.tvTableNumbers = null;
    target.tvPackageConsume = null;
    target.tvLiquorConsume = null;
    target.tvGiftConsume = null;
    target.tvFoodConsume = null;
    target.etFoodRemark = null;
    target.btnCover = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // fragment.
    ivHideFoodBudgetView.setOnClickListener(null);
    ivHideFoodBudgetView = null;
    tvAddMealTableView.setOnClickListener(null);
    tvAddMealTableView = null;
  }
}
