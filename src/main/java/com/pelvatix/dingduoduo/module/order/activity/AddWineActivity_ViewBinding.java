/*
 * Connects AddWineActivity's annotated fields and click method to the inflated views. It looks up
 * each required id in the source view, fails if a view is missing, and assigns the typed view to
 * the target. It routes taps on the right text, left text and save button to target.onClick
 * through debouncing listeners. unbind reverses this once: it clears the fields and listeners and
 * throws if called again.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class AddWineActivity_ViewBinding implements Unbinder {
  private AddWineActivity target;

  private View viewTvRight;

  private View viewTvLeft;

  private View viewBtSave;

  @UiThread
  public AddWineActivity_ViewBinding(AddWineActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWineActivity_ViewBinding(final AddWineActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right_text, "field 'tvRight'", TextView.class);
    // Each clickable view is kept so unbind can remove its listener later.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvWine = Utils.findRequiredViewAsType(source, R.id.rv_wine, "field 'rvWine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    viewBtSave = view;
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
    AddWineActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of acting on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvWine = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
  }
}
