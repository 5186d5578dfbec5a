/*
 * Binds MarketPosterActivity's view fields to views found under a source view and sends clicks on
 * six views to the activity's single onViewClicked handler. The constructor looks up and assigns
 * every view and listener, and unbind undoes all of it exactly once. Each clickable view is also
 * kept in its own field here, so unbind can detach its listener. This includes tv_left and
 * tv_share_save, which have no field on the activity.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MarketPosterActivity_ViewBinding implements Unbinder {

  private MarketPosterActivity target;

  /**
   * Each viewNNNN field holds one clickable view so unbind can remove its listener. These fields
   * are non-null from the end of the constructor until unbind.
   */
  private View view1458;

  private View view1148;

  private View view1146;

  private View view1519;

  private View view1538;

  private View view1536;

  @UiThread
  public MarketPosterActivity_ViewBinding(MarketPosterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketPosterActivity_ViewBinding(final MarketPosterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text only names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.imCode = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'imCode'", ImageView.class);
    // clRoot is kept as a plain View because it is used only as a click target and field, so no
    // cast is needed.
    view = Utils.findRequiredView(source, R.id.cl_root, "field 'clRoot' and method 'onViewClicked'");
    target.clRoot = view;
    view1458 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_wework, "field 'tvShareWework' and method 'onViewClicked'");
    // castView reuses the already-found view and checks its type, reporting tvShareWework in the
    // error if the check fails.
    target.tvShareWework = Utils.castView(view, R.id.tv_share_wework, "field 'tvShareWework'", TextView.class);
    view1148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onViewClicked'");
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    view1146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat_circle, "field 'tvShareWechatCircle' and method 'onViewClicked'");
    target.tvShareWechatCircle = Utils.castView(view, R.id.tv_share_wechat_circle, "field 'tvShareWechatCircle'", TextView.class);
    view1519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_left is wired only for clicks, so it is remembered here and not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view1538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_save, "method 'onViewClicked'");
    view1536 = view;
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
    MarketPosterActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.imBg = null;
    target.imCode = null;
    target.clRoot = null;
    target.tvTheme = null;
    target.tvContent = null;
    target.tvShareWework = null;
    target.tvShareWechat = null;
    target.tvShareWechatCircle = null;

    // Removing each listener stops the views from calling back into an activity that has been
    // unbound.
    view1458.setOnClickListener(null);
    view1458 = null;
    view1148.setOnClickListener(null);
    view1148 = null;
    view1146.setOnClickListener(null);
    view1146 = null;
    view1519.setOnClickListener(null);
    view1519 = null;
    view1538.setOnClickListener(null);
    view1538 = null;
    view1536.setOnClickListener(null);
    view1536 = null;
  }
}
