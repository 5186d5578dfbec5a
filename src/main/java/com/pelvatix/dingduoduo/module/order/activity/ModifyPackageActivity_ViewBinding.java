/*
 * Connects a ModifyPackageActivity to its layout. Eight views are looked up by id and written into
 * the activity's fields. Four views get debouncing click listeners that forward to onViewClicked.
 * The views that carry listeners are kept here so that unbind can detach them after clearing the
 * activity's fields; a second unbind throws.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pelvatix.dingduoduo.R;

/**
 * Fills ModifyPackageActivity's view fields from its layout and routes its clicks through debouncing listeners.
 */
public class ModifyPackageActivity_ViewBinding implements Unbinder {
  private ModifyPackageActivity target;

  /**
   * Held only so unbind can remove the listeners; the field-bound views are reached through
   * target.
   */
  private View view_iv_delete_dishes;

  private View view_iv_add_dishes;

  private View view_btn_confirm;

  private View view_tv_left;

  @UiThread
  public ModifyPackageActivity_ViewBinding(ModifyPackageActivity target) {
    // Searches the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPackageActivity_ViewBinding(final ModifyPackageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view is not of the stated
    // class.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // tv_left is stored in tvLeft and also gets a click listener further down; both refer to the
    // same view.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.tvPackageNum = Utils.findRequiredViewAsType(source, R.id.tv_package_num, "field 'tvPackageNum'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.tvPackagePriceSum = Utils.findRequiredViewAsType(source, R.id.tv_package_price_sum, "field 'tvPackagePriceSum'", TextView.class);
    // lvPackageDetailList must be an ExpandableListView, not a plain ListView, or the typed lookup
    // fails.
    target.lvPackageDetailList = Utils.findRequiredViewAsType(source, R.id.lv_package_detail_list, "field 'lvPackageDetailList'", ExpandableListView.class);
    // iv_delete_dishes, iv_add_dishes and btn_confirm have no fields and are bound only for
    // clicks. All four listeners share onViewClicked, which must branch on the view passed in. The
    // debouncing listener drops a click that arrives before the previous one's re-enable is posted
    // back to the main thread.
    view = Utils.findRequiredView(source, R.id.iv_delete_dishes, "method 'onViewClicked'");
    view_iv_delete_dishes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_dishes, "method 'onViewClicked'");
    view_iv_add_dishes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view_btn_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ModifyPackageActivity target = this.target;
    // Clearing target first makes any later call throw instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvPackageName = null;
    target.tvPackageNum = null;
    target.tvPackagePrice = null;
    target.tvPackagePriceSum = null;
    target.lvPackageDetailList = null;

    // Detaching the listeners removes each view's reference back to the activity.
    view_iv_delete_dishes.setOnClickListener(null);
    view_iv_delete_dishes = null;
    view_iv_add_dishes.setOnClickListener(null);
    view_iv_add_dishes = null;
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
  }
}
