/*
 * Connects a PreOrderDishesActivity to its layout. Twenty-three views, including three
 * RecyclerViews, two EditTexts and a NestedScrollView, are looked up by id and written into the
 * activity's fields. Eight views get debouncing click listeners that all forward to onViewClicked.
 * Those eight are kept in this object, because unbind must detach them after clearing the
 * activity's fields; unbind works only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Fills PreOrderDishesActivity's view fields from its layout and routes its clicks through debouncing listeners.
 */
public class PreOrderDishesActivity_ViewBinding implements Unbinder {
  private PreOrderDishesActivity target;

  /**
   * Each of these eight fields exists only so unbind can remove that view's listener.
   */
  private View view_iv_search;

  private View view_tv_shop_bag_left;

  private View view_iv_delete;

  private View view_tv_cancel;

  private View view_btn_confirm;

  private View view_tv_shop_bag;

  private View view_tv_add_temporary_dishes;

  private View view_tv_left;

  @UiThread
  public PreOrderDishesActivity_ViewBinding(PreOrderDishesActivity target) {
    // Resolves every id against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreOrderDishesActivity_ViewBinding(final PreOrderDishesActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if its id is missing from source or the found view is not of the
    // stated class, so a layout that omits any of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_search, tv_add_temporary_dishes, tv_cancel and iv_delete are stored in fields here and
    // also get click listeners below; each pair refers to one view.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvAddTemporaryDishes = Utils.findRequiredViewAsType(source, R.id.tv_add_temporary_dishes, "field 'tvAddTemporaryDishes'", TextView.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvDishesClassifyList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_classify_list, "field 'rvDishesClassifyList'", RecyclerView.class);
    target.rvClassifyDetailList = Utils.findRequiredViewAsType(source, R.id.rv_classify_detail_list, "field 'rvClassifyDetailList'", RecyclerView.class);
    target.rvShopBagList = Utils.findRequiredViewAsType(source, R.id.rv_shop_bag_list, "field 'rvShopBagList'", RecyclerView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvDishesRequirementNum = Utils.findRequiredViewAsType(source, R.id.tv_dishes_requirement_num, "field 'tvDishesRequirementNum'", TextView.class);
    target.etDishesRequirement = Utils.findRequiredViewAsType(source, R.id.et_dishes_requirement, "field 'etDishesRequirement'", EditText.class);
    // tvShopBagPoint is a field only; the clickable tv_shop_bag and tv_shop_bag_left below are
    // separate ids with no fields.
    target.tvShopBagPoint = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_point, "field 'tvShopBagPoint'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvShopBagDishesNumSum = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_dishes_num_sum, "field 'tvShopBagDishesNumSum'", TextView.class);
    target.tvShopBagDishesPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_dishes_price_sum, "field 'tvShopBagDishesPriceSum'", TextView.class);
    target.tvShopBagPerson = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_person, "field 'tvShopBagPerson'", TextView.class);
    target.tvShopBagGrossRate = Utils.findRequiredViewAsType(source, R.id.tv_shop_bag_gross_rate, "field 'tvShopBagGrossRate'", TextView.class);
    target.llBottomText = Utils.findRequiredViewAsType(source, R.id.ll_bottom_text, "field 'llBottomText'", LinearLayout.class);
    // svShopBagContainer must be an androidx NestedScrollView, and rlBottom and rlParent must be
    // RelativeLayouts, or their casts fail.
    target.svShopBagContainer = Utils.findRequiredViewAsType(source, R.id.sv_shop_bag_container, "field 'svShopBagContainer'", NestedScrollView.class);
    target.llShopBagContainer = Utils.findRequiredViewAsType(source, R.id.ll_shop_bag_container, "field 'llShopBagContainer'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // Listeners are attached in an order different from the field order above; unbind later
    // removes them in the same order in which they were attached here.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view_iv_search = view;
    // All eight listeners call the same onViewClicked, which must branch on the clicked view. The
    // debouncing listener ignores a click that arrives before the previous click's re-enable has
    // been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_bag_left, "method 'onViewClicked'");
    view_tv_shop_bag_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_confirm has no field; the activity sees it only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view_btn_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_bag, "method 'onViewClicked'");
    view_tv_shop_bag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_temporary_dishes, "method 'onViewClicked'");
    view_tv_add_temporary_dishes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_left is bound last and, unlike in the other screens here, only for its click.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view_tv_left = view;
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
    PreOrderDishesActivity target = this.target;
    // target is read into a local and then cleared, so a second call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three field bindings are nulled, so code running after unbind must not use any of
    // these views.
    target.tvTitle = null;
    target.ivSearch = null;
    target.tvAddTemporaryDishes = null;
    target.llSearchContainer = null;
    target.tvCancel = null;
    target.rvDishesClassifyList = null;
    target.rvClassifyDetailList = null;
    target.rvShopBagList = null;
    target.etSearchContent = null;
    target.llEmpty = null;
    target.tvDishesRequirementNum = null;
    target.etDishesRequirement = null;
    target.tvShopBagPoint = null;
    target.ivDelete = null;
    target.tvShopBagDishesNumSum = null;
    target.tvShopBagDishesPriceSum = null;
    target.tvShopBagPerson = null;
    target.tvShopBagGrossRate = null;
    target.llBottomText = null;
    target.svShopBagContainer = null;
    target.llShopBagContainer = null;
    target.rlBottom = null;
    target.rlParent = null;

    // Each listener is removed before its view_ field is cleared, which drops the view's reference
    // back to the activity.
    view_iv_search.setOnClickListener(null);
    view_iv_search = null;
    view_tv_shop_bag_left.setOnClickListener(null);
    view_tv_shop_bag_left = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_tv_shop_bag.setOnClickListener(null);
    view_tv_shop_bag = null;
    view_tv_add_temporary_dishes.setOnClickListener(null);
    view_tv_add_temporary_dishes = null;
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
  }
}
