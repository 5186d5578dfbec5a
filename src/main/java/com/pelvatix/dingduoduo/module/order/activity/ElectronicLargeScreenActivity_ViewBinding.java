/*
 * Connects an ElectronicLargeScreenActivity to its layout. Twenty-seven views are looked up by id
 * and written into the activity's fields. Ten views get debouncing click listeners that all
 * forward to the activity's single onClick. The views carrying listeners are also kept in this
 * object, because unbind must detach them after it has cleared the activity's fields; unbind works
 * only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pelvatix.dingduoduo.R;

/**
 * Fills ElectronicLargeScreenActivity's view fields from its layout and routes its clicks through debouncing listeners.
 */
public class ElectronicLargeScreenActivity_ViewBinding implements Unbinder {
  private ElectronicLargeScreenActivity target;

  /**
   * Each of the ten view_ fields exists only so unbind can remove that view's listener; none of
   * them is read anywhere else here.
   */
  private View view_iv_shop;

  private View view_ll_shop;

  private View view_ll_meal_type;

  private View view_ll_area;

  private View view_tv_return;

  private View view_ll_date;

  private View view_ll_refresh;

  private View view_ll_date_key;

  private View view_ll_start_date;

  private View view_ll_end_date;

  @UiThread
  public ElectronicLargeScreenActivity_ViewBinding(ElectronicLargeScreenActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs the activity's
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicLargeScreenActivity_ViewBinding(final ElectronicLargeScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the found view is not of the stated
    // class, so every one of these ids is required in the layout.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llTitleOne = Utils.findRequiredViewAsType(source, R.id.ll_title_one, "field 'llTitleOne'", LinearLayout.class);
    target.llTitleTwo = Utils.findRequiredViewAsType(source, R.id.ll_title_two, "field 'llTitleTwo'", LinearLayout.class);
    // ll_meal_type, ll_area and ll_date_key are bound here as fields and also receive click
    // listeners below. Each pair refers to one view object.
    target.llMealType = Utils.findRequiredViewAsType(source, R.id.ll_meal_type, "field 'llMealType'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.llDateKey = Utils.findRequiredViewAsType(source, R.id.ll_date_key, "field 'llDateKey'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_empty_num, "field 'tvEmptyNum'", TextView.class);
    target.tvWaitConfirmNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm_num, "field 'tvWaitConfirmNum'", TextView.class);
    target.tvInReviewNum = Utils.findRequiredViewAsType(source, R.id.tv_in_review_num, "field 'tvInReviewNum'", TextView.class);
    target.tvReviewedNum = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_num, "field 'tvReviewedNum'", TextView.class);
    target.tvFoodNum = Utils.findRequiredViewAsType(source, R.id.tv_food_num, "field 'tvFoodNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tvDateKey = Utils.findRequiredViewAsType(source, R.id.tv_date_key, "field 'tvDateKey'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // vEmpty, vBusiness and vBanquet are typed as plain View, so their ids may point at any view
    // class without failing the cast.
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", View.class);
    target.vBusiness = Utils.findRequiredViewAsType(source, R.id.v_business, "field 'vBusiness'", View.class);
    target.vBanquet = Utils.findRequiredViewAsType(source, R.id.v_banquet, "field 'vBanquet'", View.class);
    view = Utils.findRequiredView(source, R.id.iv_shop, "method 'onClick'");
    view_iv_shop = view;
    // Every listener forwards to the one onClick, which must branch on the view passed in. Butter
    // Knife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    view_ll_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meal_type, "method 'onClick'");
    view_ll_meal_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    view_ll_area = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_return gets only a listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    view_tv_return = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_date, ll_refresh, ll_start_date and ll_end_date are click targets only. tvDate,
    // tvRefresh, tvStartDate and tvEndDate are bound above under their own, separate ids.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view_ll_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
    view_ll_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_key, "method 'onClick'");
    view_ll_date_key = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'onClick'");
    view_ll_start_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener attached; unbind detaches these in the same order in which they were
    // attached.
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'onClick'");
    view_ll_end_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicLargeScreenActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-seven field bindings are cleared, so the activity keeps no view reference from
    // this binding after unbind.
    target.llParent = null;
    target.llTitleOne = null;
    target.llTitleTwo = null;
    target.llMealType = null;
    target.llArea = null;
    target.llDateKey = null;
    target.llBottom = null;
    target.rgType = null;
    target.rgDateType = null;
    target.tvAllNum = null;
    target.tvEmptyNum = null;
    target.tvWaitConfirmNum = null;
    target.tvInReviewNum = null;
    target.tvReviewedNum = null;
    target.tvFoodNum = null;
    target.tvDate = null;
    target.tvMealType = null;
    target.tvArea = null;
    target.tvRefresh = null;
    target.tvDateKey = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvShopName = null;
    target.tvUserName = null;
    target.vEmpty = null;
    target.vBusiness = null;
    target.vBanquet = null;

    // Each listener is removed before its view_ field is nulled, which drops the view's reference
    // back to the activity.
    view_iv_shop.setOnClickListener(null);
    view_iv_shop = null;
    view_ll_shop.setOnClickListener(null);
    view_ll_shop = null;
    view_ll_meal_type.setOnClickListener(null);
    view_ll_meal_type = null;
    view_ll_area.setOnClickListener(null);
    view_ll_area = null;
    view_tv_return.setOnClickListener(null);
    view_tv_return = null;
    view_ll_date.setOnClickListener(null);
    view_ll_date = null;
    view_ll_refresh.setOnClickListener(null);
    view_ll_refresh = null;
    view_ll_date_key.setOnClickListener(null);
    view_ll_date_key = null;
    view_ll_start_date.setOnClickListener(null);
    view_ll_start_date = null;
    view_ll_end_date.setOnClickListener(null);
    view_ll_end_date = null;
  }
}
