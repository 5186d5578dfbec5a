/*
 * Connects SendESignPopupWindow's four display fields and its confirm button to views in the popup
 * layout, and undoes the wiring in unbind. The constructor fails if a required id is missing or
 * has the wrong widget type. Clicks on tv_confirm go to the popup's onClick.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class SendESignPopupWindow_ViewBinding implements Unbinder {
  private SendESignPopupWindow target;

  /**
   * Kept so unbind can detach the confirm button's listener.
   */
  private View tvConfirmView;

  @UiThread
  public SendESignPopupWindow_ViewBinding(final SendESignPopupWindow target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a fast
    // double tap calls onClick once.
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
    SendESignPopupWindow target = this.target;
    // unbind works only once per binding. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvID = null;
    target.tvPhone = null;
    target.ivQrCode = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
