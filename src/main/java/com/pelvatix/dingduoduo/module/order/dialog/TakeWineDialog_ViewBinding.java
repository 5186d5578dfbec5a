/*
 * Wires TakeWineDialog to its layout. It finds the barman, date, code row, code, send-code and
 * room views in a source view and assigns them to the dialog's fields. Taps on send-code, the date
 * row, cancel and confirm all go to the dialog's single onClick through debounced listeners.
 * unbind clears every field and listener and throws if called a second time.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TakeWineDialog_ViewBinding implements Unbinder {
  private TakeWineDialog target;

  private View view7f090abe;

  private View view7f090360;

  private View view7f0907c7;

  private View view7f0907fd;

  @UiThread
  public TakeWineDialog_ViewBinding(TakeWineDialog target) {
    // Binds against the window's decor view, so setContentView must already have run;
    // TakeWineDialog.onCreate binds only after setting its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeWineDialog_ViewBinding(final TakeWineDialog target, View source) {
    this.target = target;

    View view;
    target.etBarman = Utils.findRequiredViewAsType(source, R.id.et_barman, "field 'etBarman'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_send_code is both a field and a click target, so it is found once and then cast. The same
    // view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view7f090abe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'etRoom'", EditText.class);
    // ll_date has no field; it is held only in view7f090360 so its listener can be removed in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    TakeWineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarman = null;
    target.tvDate = null;
    target.llCode = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etRoom = null;

    // Detaching the listeners drops the references that the views' anonymous listeners hold to the
    // dialog.
    view7f090abe.setOnClickListener(null);
    view7f090abe = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
  }
}
