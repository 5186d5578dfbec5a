/*
 * Connects CallSetActivity to its layout through Butter Knife: it fills the tvTitle field and
 * makes five rows call the activity's OnClick handler through debouncing listeners. It keeps the
 * activity and those five views so unbind can null the field and detach each listener, which may
 * happen only once.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class CallSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind, which also marks the bindings as cleared.
   */
  private CallSetActivity target;

  private View viewLeft;
  private View viewFloatShow;
  private View viewPhoneMessage;
  private View viewLockShow;
  private View viewBackgroundShow;

  @UiThread
  public CallSetActivity_ViewBinding(CallSetActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as
    // CallSetActivity.onCreate ensures before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallSetActivity_ViewBinding(final CallSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_title or one that is not a TextView throws IllegalStateException here, before
    // onCreate calls setText on it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each row is resolved as a required view, so a missing id throws IllegalStateException naming
    // OnClick.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'OnClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes itself to OnClick, which switches on the view id to choose the action.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_float_show, "method 'OnClick'");
    viewFloatShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_message, "method 'OnClick'");
    viewPhoneMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_show, "method 'OnClick'");
    viewLockShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_background_show, "method 'OnClick'");
    viewBackgroundShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSetActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners drops their captured reference to the activity; the views are
    // non-null here because construction either assigned all five or threw.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewFloatShow.setOnClickListener(null);
    viewFloatShow = null;
    viewPhoneMessage.setOnClickListener(null);
    viewPhoneMessage = null;
    viewLockShow.setOnClickListener(null);
    viewLockShow = null;
    viewBackgroundShow.setOnClickListener(null);
    viewBackgroundShow = null;
  }
}
