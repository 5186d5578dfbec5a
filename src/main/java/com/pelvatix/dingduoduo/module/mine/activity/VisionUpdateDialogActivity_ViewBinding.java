/*
 * Binds VisionUpdateDialogActivity's views and routes clicks on the cancel and confirm views to
 * its onClick, which tells them apart by id. unbind clears the fields and both listeners, and it
 * throws if called a second time.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class VisionUpdateDialogActivity_ViewBinding implements Unbinder {
  private VisionUpdateDialogActivity target;

  /**
   * Holds the cancel view, and the next field holds the confirm view, so that unbind can remove
   * their listeners.
   */
  private View view7f0907c7;

  private View view7f0907fd;

  @UiThread
  public VisionUpdateDialogActivity_ViewBinding(VisionUpdateDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisionUpdateDialogActivity_ViewBinding(final VisionUpdateDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionNo = Utils.findRequiredViewAsType(source, R.id.tv_version_no, "field 'tvVersionNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // tv_cancel is both a field and a click target, so it is looked up once as a plain View, cast
    // to TextView for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0907c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vLine is stored as a plain View, so no type check is made.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // tv_confirm is not a field; it is kept only for its listener.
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
    VisionUpdateDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNo = null;
    target.tvTime = null;
    target.etContent = null;
    target.tvCancel = null;
    target.vLine = null;

    // Both listeners are removed so that neither view keeps a path back to the activity.
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
  }
}
