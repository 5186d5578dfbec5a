/*
 * Connects a ModifyTempPackageActivity to its layout. Nine views are looked up by id and written
 * into the activity's fields, among them four EditTexts and a RecyclerView. Six views get
 * debouncing click listeners that all forward to onViewClicked. The views with listeners are kept
 * in this object, so that unbind can detach them after clearing the activity's fields. unbind may
 * run only once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pelvatix.dingduoduo.R;

/**
 * Fills ModifyTempPackageActivity's view fields from its layout and routes its clicks through debouncing listeners.
 */
public class ModifyTempPackageActivity_ViewBinding implements Unbinder {
  private ModifyTempPackageActivity target;

  /**
   * Each of these six is held only so unbind can remove its listener.
   */
  private View view_tv_left;

  private View view_iv_add_temp;

  private View view_iv_delete_temp;

  private View view_tv_add_temp_dishes;

  private View view_btn_confirm;

  private View view_tv_right_text;

  @UiThread
  public ModifyTempPackageActivity_ViewBinding(ModifyTempPackageActivity target) {
    // Resolves views from the window's decor view, which holds them only after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTempPackageActivity_ViewBinding(final ModifyTempPackageActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when its id is missing from the layout or the view has a different
    // class, so a layout edit that renames one of these ids fails at bind time.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The four et_temp_ views must be EditText or a subclass of it; a plain TextView under one of
    // these ids fails the cast.
    target.etTempName = Utils.findRequiredViewAsType(source, R.id.et_temp_name, "field 'etTempName'", EditText.class);
    target.etTempUnit = Utils.findRequiredViewAsType(source, R.id.et_temp_unit, "field 'etTempUnit'", EditText.class);
    target.etTempPrice = Utils.findRequiredViewAsType(source, R.id.et_temp_price, "field 'etTempPrice'", EditText.class);
    target.etTempAmount = Utils.findRequiredViewAsType(source, R.id.et_temp_amount, "field 'etTempAmount'", EditText.class);
    target.rvTempDishesList = Utils.findRequiredViewAsType(source, R.id.rv_temp_dishes_list, "field 'rvTempDishesList'", RecyclerView.class);
    target.tvPackagePriceSum = Utils.findRequiredViewAsType(source, R.id.tv_package_price_sum, "field 'tvPackagePriceSum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right_text is both stored in tvRightText and given a click listener below; the two refer
    // to one view.
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // tv_left, iv_add_temp, iv_delete_temp, tv_add_temp_dishes and btn_confirm are bound only for
    // clicks and have no fields.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view_tv_left = view;
    // All six listeners forward to one onViewClicked, which must distinguish them by the clicked
    // view. The debouncing listener ignores a click that arrives before the previous click's
    // re-enable has been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_temp, "method 'onViewClicked'");
    view_iv_add_temp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_temp, "method 'onViewClicked'");
    view_iv_delete_temp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_temp_dishes, "method 'onViewClicked'");
    view_tv_add_temp_dishes = view;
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
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view_tv_right_text = view;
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
    ModifyTempPackageActivity target = this.target;
    // Because target is cleared first, calling unbind again throws rather than nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's nine view fields are null, so code that runs after unbind must not
    // use them.
    target.llParent = null;
    target.etTempName = null;
    target.etTempUnit = null;
    target.etTempPrice = null;
    target.etTempAmount = null;
    target.rvTempDishesList = null;
    target.tvPackagePriceSum = null;
    target.tvTitle = null;
    target.tvRightText = null;

    // Each listener is removed and its view released, in the order the listeners were attached.
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
    view_iv_add_temp.setOnClickListener(null);
    view_iv_add_temp = null;
    view_iv_delete_temp.setOnClickListener(null);
    view_iv_delete_temp = null;
    view_tv_add_temp_dishes.setOnClickListener(null);
    view_tv_add_temp_dishes = null;
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_tv_right_text.setOnClickListener(null);
    view_tv_right_text = null;
  }
}
