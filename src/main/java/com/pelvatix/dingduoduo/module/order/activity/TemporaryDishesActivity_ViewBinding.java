/*
 * Connects TemporaryDishesActivity to its views with ButterKnife. The constructor finds the title,
 * the right-hand text and the radio group in the source view and stores them in the activity's
 * fields. It also routes clicks on the right-hand text and on tv_left to the activity's onClick
 * through debouncing listeners. unbind reverses all of this once.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TemporaryDishesActivity_ViewBinding implements Unbinder {
  private TemporaryDishesActivity target;

  private View rightTextClickView;

  private View leftClickView;

  @UiThread
  public TemporaryDishesActivity_ViewBinding(TemporaryDishesActivity target) {
    // With no explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemporaryDishesActivity_ViewBinding(final TemporaryDishesActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the tvRightText field and the onClick wiring; the view is also kept
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgTemporaryDishes = Utils.findRequiredViewAsType(source, R.id.rg_temporary_dishes, "field 'rgTemporaryDishes'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    leftClickView = view;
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
    TemporaryDishesActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightText = null;
    target.rgTemporaryDishes = null;

    // Detaching the listeners drops the anonymous classes that hold the final target reference.
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
