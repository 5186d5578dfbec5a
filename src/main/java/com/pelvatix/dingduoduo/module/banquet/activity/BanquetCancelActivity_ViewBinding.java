/*
 * Attaches a BanquetCancelActivity to its layout. The constructor looks up the title, the reason
 * group, the remark field and the action button, assigns them to the activity's fields, and routes
 * clicks on the button and on tv_left to onViewClicked. unbind reverses all of this and may run
 * only once, throwing if it is called again. Every lookup is required, so a missing id stops
 * binding with an exception naming the field or method.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetCancelActivity_ViewBinding implements Unbinder {
  private BanquetCancelActivity target;

  private View buttonView;

  private View tvLeftView;

  @UiThread
  public BanquetCancelActivity_ViewBinding(BanquetCancelActivity target) {
    // With only the activity given, its window's decor view is the search root, so setContentView
    // must have run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetCancelActivity_ViewBinding(BanquetCancelActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgCancelReasons = Utils.findRequiredViewAsType(source, R.id.rg_cancel_reasons, "field 'rgCancelReasons'", RadioGroup.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_requirement, "field 'etRemark'", EditText.class);
    View view;
    // R.id.button serves both as the btnCancelOrApplyCancel field and as a click source, so it is
    // looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.button, "field 'btnCancelOrApplyCancel' and method 'onViewClicked'");
    target.btnCancelOrApplyCancel = Utils.castView(view, R.id.button, "field 'btnCancelOrApplyCancel'", Button.class);
    buttonView = view;
    // Both listeners debounce, so a quick double tap on the action button sends only one request
    // to the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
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
    BanquetCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above instead of reaching
    // views that are already cleared.
    this.target = null;

    target.tvTitle = null;
    target.rgCancelReasons = null;
    target.etRemark = null;
    target.btnCancelOrApplyCancel = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
