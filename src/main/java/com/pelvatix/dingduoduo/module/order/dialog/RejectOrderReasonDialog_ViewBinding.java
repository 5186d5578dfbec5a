/*
 * Wires RejectOrderReasonDialog to its layout. It looks up the reason radio group and the
 * other-reason text box in a source view and stores them on the dialog. Taps on the cancel and
 * confirm views go to the dialog's single onClick through debounced listeners. unbind reverses all
 * of this and may run only once.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class RejectOrderReasonDialog_ViewBinding implements Unbinder {
  private RejectOrderReasonDialog target;

  private View view7f0907c7;

  private View view7f0907fd;

  @UiThread
  public RejectOrderReasonDialog_ViewBinding(RejectOrderReasonDialog target) {
    // Binds against the dialog window's decor view, so the dialog's content must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectOrderReasonDialog_ViewBinding(final RejectOrderReasonDialog target, View source) {
    this.target = target;

    View view;
    target.rgReasonType = Utils.findRequiredViewAsType(source, R.id.rg_reason_type, "field 'rgReasonType'", RadioGroup.class);
    target.etOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'etOtherReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0907c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f0907fd = view;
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
    RejectOrderReasonDialog target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgReasonType = null;
    target.etOtherReason = null;

    // Listeners are removed as well as fields cleared, so the views stop holding references back
    // to the dialog.
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
  }
}
