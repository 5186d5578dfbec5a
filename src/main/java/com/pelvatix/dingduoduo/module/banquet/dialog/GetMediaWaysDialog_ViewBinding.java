/*
 * Routes clicks on GetMediaWaysDialog's take-photo, pick-photo and close views to its onViewClick,
 * and removes those listeners on unbind. The dialog has no bound view fields, so only the three
 * views are kept. The one-argument constructor searches the window's decor view, so the content
 * must be set first; a missing id throws during binding. unbind can run once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class GetMediaWaysDialog_ViewBinding implements Unbinder {
  private GetMediaWaysDialog target;

  /**
   * Take-photo view, held so unbind can detach its listener; the next two fields do the same for
   * pick-photo and close.
   */
  private View view2131296431;

  private View view2131296412;

  private View view2131296798;

  @UiThread
  public GetMediaWaysDialog_ViewBinding(GetMediaWaysDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMediaWaysDialog_ViewBinding(final GetMediaWaysDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onViewClick'");
    view2131296431 = view;
    // Each listener is debounced, so a quick double tap triggers only one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_photo, "method 'onViewClick'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
