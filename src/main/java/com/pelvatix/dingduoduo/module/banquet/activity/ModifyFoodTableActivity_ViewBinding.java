/*
 * Binds ModifyFoodTableActivity's annotated fields to views found under a root view and routes
 * clicks on three views to onViewClicked; unbind undoes both. The one-argument constructor uses
 * the window's decor view as that root. Each click goes through a DebouncingOnClickListener, which
 * drops a repeat click that arrives too soon after the last. The three view fields keep references
 * so that unbind can detach their listeners.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

public class ModifyFoodTableActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private ModifyFoodTableActivity target;

  /**
   * Keeps the tv_left view so unbind can detach its listener.
   */
  private View view2131298625;

  /**
   * Keeps the ll_time view so unbind can detach its listener.
   */
  private View view2131297308;

  /**
   * Keeps the btn_confirm view so unbind can detach its listener.
   */
  private View view2131296377;

  @UiThread
  public ModifyFoodTableActivity_ViewBinding(ModifyFoodTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyFoodTableActivity_ViewBinding(final ModifyFoodTableActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the text names the field in that
    // error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.fblSelectTable = Utils.findRequiredViewAsType(source, R.id.fbl_select_table, "field 'fblSelectTable'", FlexboxLayout.class);
    target.svSeeEmpty = Utils.findRequiredViewAsType(source, R.id.sv_see_empty, "field 'svSeeEmpty'", SwitchView.class);
    target.tvTipsSelectTable = Utils.findRequiredViewAsType(source, R.id.tv_tips_select_table, "field 'tvTipsSelectTable'", TextView.class);
    // The text names the bound method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view2131298625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131296377 = view;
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
    ModifyFoodTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails fast at the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvTime = null;
    target.fblSelectTable = null;
    target.svSeeEmpty = null;
    target.tvTipsSelectTable = null;

    // Removing the listeners stops the views from holding the activity through the click handlers.
    view2131298625.setOnClickListener(null);
    view2131298625 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
