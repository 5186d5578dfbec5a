/*
 * Binds ModifyFoodGiftActivity's title, save text, gift list and empty hint into its fields.
 * Clicks on the save text and the left button go to onViewClicked, whose switch handles both ids.
 * The two clickable views are kept here so unbind can drop their listeners. unbind clears the
 * activity's fields and may run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyFoodGiftActivity_ViewBinding implements Unbinder {
  private ModifyFoodGiftActivity target;

  private View rightTextClickable;

  private View leftClickable;

  @UiThread
  public ModifyFoodGiftActivity_ViewBinding(ModifyFoodGiftActivity target) {
    // Views are looked up under the window's decor view, so setContentView must run first; the
    // activity calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyFoodGiftActivity_ViewBinding(final ModifyFoodGiftActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvRightText field and the save click, and a missing id makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    rightTextClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rvGiftList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftClickable = view;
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
    ModifyFoodGiftActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightText = null;
    target.rvGiftList = null;
    target.tvEmpty = null;

    // Detaching the listeners releases the activity that the anonymous listeners capture.
    rightTextClickable.setOnClickListener(null);
    rightTextClickable = null;
    leftClickable.setOnClickListener(null);
    leftClickable = null;
  }
}
