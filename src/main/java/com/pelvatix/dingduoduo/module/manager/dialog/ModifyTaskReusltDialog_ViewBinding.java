/*
 * Connects ModifyTaskReusltDialog to its layout. The constructor finds the result field and both
 * radio buttons, stores them in the dialog's fields, and routes the cancel and confirm views to
 * the dialog's onClick through debouncing listeners. unbind clears the fields and removes those
 * two listeners.
 */
package com.pelvatix.dingduoduo.module.manager.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyTaskReusltDialog_ViewBinding implements Unbinder {
  private ModifyTaskReusltDialog target;

  private View view2131298247;

  private View view2131298301;

  @UiThread
  public ModifyTaskReusltDialog_ViewBinding(ModifyTaskReusltDialog target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTaskReusltDialog_ViewBinding(final ModifyTaskReusltDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the layout lacks the id or the view has another
    // type.
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.rbSuccess = Utils.findRequiredViewAsType(source, R.id.rb_process_success, "field 'rbSuccess'", RadioButton.class);
    target.rbFail = Utils.findRequiredViewAsType(source, R.id.rb_process_fail, "field 'rbFail'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131298247 = view;
    // Clicks reach onClick through a debouncing wrapper that drops one arriving before the
    // previous click's posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131298301 = view;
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
    ModifyTaskReusltDialog target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResult = null;
    target.rbSuccess = null;
    target.rbFail = null;

    // Removing the listeners drops the views' references to the dialog held by the anonymous
    // wrappers.
    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
  }
}
