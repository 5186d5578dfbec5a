/*
 * Connects EScreenManageSelectActivity's title, back text and right icon to views in a given root,
 * and routes clicks on the back text and both menu rows to onClick. Each lookup fails immediately
 * when the id is missing or the type does not match. Each clickable view is stored so unbind can
 * remove its listener. unbind clears the fields and listeners once and throws if called again.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenManageSelectActivity_ViewBinding implements Unbinder {
  private EScreenManageSelectActivity target;

  private View mTvBackView;

  private View mEScreenView;

  private View mETagView;

  @UiThread
  public EScreenManageSelectActivity_ViewBinding(EScreenManageSelectActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EScreenManageSelectActivity_ViewBinding(final EScreenManageSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_left serves as both a field and a click target, so one lookup feeds the cast, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_left, "field 'tvBack'", TextView.class);
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The two menu rows have no fields; they are bound only so their clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.ll_escreen, "method 'onClick'");
    mEScreenView = view;
    // The debouncing listener drops rapid repeat taps, so one row cannot start its settings screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_etag, "method 'onClick'");
    mETagView = view;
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
    EScreenManageSelectActivity target = this.target;
    // A null target means unbind already ran; this second call fails instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBack = null;
    target.ivRight = null;

    // Detaching the listeners removes the view-to-activity references held by the anonymous
    // listener classes.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mEScreenView.setOnClickListener(null);
    mEScreenView = null;
    mETagView.setOnClickListener(null);
    mETagView = null;
  }
}
