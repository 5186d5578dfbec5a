/*
 * Connects AddDishesDialog's bound fields and its cancel and confirm views to the dialog when
 * ButterKnife.bind(this) runs in onCreate, and unbind reverses every assignment.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class AddDishesDialog_ViewBinding implements Unbinder {

  private AddDishesDialog target;

  private View ivCancelView;

  private View tvConfirmView;

  @UiThread
  public AddDishesDialog_ViewBinding(AddDishesDialog target) {
    // Uses the window's decor view as the root the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDishesDialog_ViewBinding(final AddDishesDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these fails at bind time.
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
    target.tvClassifySum = Utils.findRequiredViewAsType(source, R.id.tv_classify_sum, "field 'tvClassifySum'", TextView.class);
    target.rvDishes = Utils.findRequiredViewAsType(source, R.id.rv_dishes, "field 'rvDishes'", RecyclerView.class);

    // Both clickable views call the same onClick, which tells them apart by view id; the
    // debouncing listener drops rapid repeat taps.
    ivCancelView = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    ivCancelView
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    tvConfirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddDishesDialog target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassifyName = null;
    target.tvClassifySum = null;
    target.rvDishes = null;

    // Removing the listeners drops the anonymous classes' reference to the dialog.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
