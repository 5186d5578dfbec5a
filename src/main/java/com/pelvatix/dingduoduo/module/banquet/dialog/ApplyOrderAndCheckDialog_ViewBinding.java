/*
 * Assigns the dialog's view fields and click handlers from views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * that root, so the content view must already be set. Each required lookup throws when its id is
 * absent, and both buttons forward to the dialog's onClick through debouncing listeners.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ApplyOrderAndCheckDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private ApplyOrderAndCheckDialog target;

  /**
   * These are kept only so that unbind can detach their listeners.
   */
  private View tvCancel;
  private View tvConfirm;

  @UiThread
  public ApplyOrderAndCheckDialog_ViewBinding(ApplyOrderAndCheckDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyOrderAndCheckDialog_ViewBinding(final ApplyOrderAndCheckDialog target, View source) {
    this.target = target;

    View view;
    target.etReasons = Utils.findRequiredViewAsType(source, R.id.et_reasons, "field 'etReasons'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on confirm
    // reaches the callback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyOrderAndCheckDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReasons = null;
    target.tvTitle = null;
    target.imClose = null;
    target.tvTextNum = null;
    target.tvFlag = null;

    // Removing the listeners drops their references back to the dialog.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
