/*
 * Binds a PromotionsDetailActivity's view fields and click handlers to views found under a root
 * view, and undoes that binding in unbind. The constructor looks up each required view by id and
 * stores it in a field of the activity. It then attaches debounced listeners to three clickable
 * views, and all of them forward to the activity's shared onViewClicked. Those three views are
 * also kept here so unbind can detach their listeners. unbind can run only once, because it clears
 * the target and throws on a second call.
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

public class PromotionsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the binding has already been
   * cleared.
   */
  private PromotionsDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the tv_left view.
   */
  private View view7f090941;

  private View view7f090ad6;

  private View view7f090b9f;

  @UiThread
  public PromotionsDetailActivity_ViewBinding(PromotionsDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionsDetailActivity_ViewBinding(final PromotionsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rvPictures'", RecyclerView.class);
    target.nsvContainer = Utils.findRequiredView(source, R.id.nsv_container, "field 'nsvContainer'");
    target.tvDateLimits = Utils.findRequiredViewAsType(source, R.id.tv_date_limits, "field 'tvDateLimits'", TextView.class);
    target.tvPromTitle = Utils.findRequiredViewAsType(source, R.id.tv_prom_title, "field 'tvPromTitle'", TextView.class);
    target.llSimpleDesc = Utils.findRequiredView(source, R.id.ll_prom_simple_desc, "field 'llSimpleDesc'");
    target.tvSimpleDesc = Utils.findRequiredViewAsType(source, R.id.tv_prom_simple_desc, "field 'tvSimpleDesc'", TextView.class);
    target.vTitleTop = Utils.findRequiredView(source, R.id.v_title_top, "field 'vTitleTop'");
    target.vTitleBtm = Utils.findRequiredView(source, R.id.v_title_btm, "field 'vTitleBtm'");
    // The description string is what the library puts in its failure message when the required
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
    // The debouncing listener drops clicks that come too close together, then hands the view to
    // the activity's handler, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both share views go to the same handler as tv_left.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view7f090ad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_share, "method 'onViewClicked'");
    view7f090b9f = view;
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
    PromotionsDetailActivity target = this.target;
    // Copying target into a local before nulling the field lets the activity's fields still be
    // cleared below, while any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvPictures = null;
    target.nsvContainer = null;
    target.tvDateLimits = null;
    target.tvPromTitle = null;
    target.llSimpleDesc = null;
    target.tvSimpleDesc = null;
    target.vTitleTop = null;
    target.vTitleBtm = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
    view7f090ad6.setOnClickListener(null);
    view7f090ad6 = null;
    view7f090b9f.setOnClickListener(null);
    view7f090b9f = null;
  }
}
