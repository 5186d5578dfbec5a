/*
 * Connects FoodOutSaleDetailActivity to its layout: the constructor finds four views under a root
 * view and stores them in the activity's fields. It also routes debounced clicks on three other
 * views to the activity's single onViewClicked handler. unbind reverses all of this and may run
 * only once.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class FoodOutSaleDetailActivity_ViewBinding implements Unbinder {
  private FoodOutSaleDetailActivity target;

  private View viewTvLeft;

  private View viewTvShare;

  private View viewTvTopShare;

  @UiThread
  public FoodOutSaleDetailActivity_ViewBinding(FoodOutSaleDetailActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodOutSaleDetailActivity_ViewBinding(FoodOutSaleDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout or of the wrong type makes the
    // constructor throw with the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContents = Utils.findRequiredViewAsType(source, R.id.rv_contents, "field 'rvContents'", RecyclerView.class);
    // No type is given here, so nsvContainer gets whatever View carries that id.
    target.nsvContainer = Utils.findRequiredView(source, R.id.nsv_container, "field 'nsvContainer'");
    target.tvOutSaleTitle = Utils.findRequiredViewAsType(source, R.id.tv_outsale_title, "field 'tvOutSaleTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // The view is kept so unbind can detach its listener later.
    viewTvLeft = view;
    // All three listeners forward the clicked view to the same handler, so onViewClicked must tell
    // the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_share, "method 'onViewClicked'");
    viewTvTopShare = view;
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
    FoodOutSaleDetailActivity target = this.target;
    // The target is nulled first and doubles as a once-only flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContents = null;
    target.nsvContainer = null;
    target.tvOutSaleTitle = null;

    // The listeners are cleared so the views no longer hold the anonymous classes that reference
    // the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvTopShare.setOnClickListener(null);
    viewTvTopShare = null;
  }
}
