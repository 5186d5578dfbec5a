/*
 * Binds SaleSummaryActivity's title, user grid and tab group to their layout views by id. It also
 * routes back-control clicks through a debouncing listener to the activity's onClick. unbind
 * clears those three fields and removes the listener, and it throws if called a second time.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class SaleSummaryActivity_ViewBinding implements Unbinder {
  private SaleSummaryActivity target;

  /**
   * Held only so unbind can detach the listener set in the constructor.
   */
  private View tvLeftView;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  @UiThread
  public SaleSummaryActivity_ViewBinding(SaleSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleSummaryActivity_ViewBinding(final SaleSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    // The back control is needed only for its listener, so no class check is made on it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleSummaryActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvPerson = null;
    target.rgOrderType = null;

    // Removing the listener drops the view's reference to the activity held through target.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
