/*
 * Connects CallCheckMealDialog to its layout. The constructor looks up each required view, stores
 * it in the dialog's fields, and routes the cancel, confirm and call views to the dialog's onClick
 * through debouncing listeners. unbind undoes both steps, using the three view fields kept here to
 * remove the click listeners.
 */
package com.pelvatix.dingduoduo.module.manager.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class CallCheckMealDialog_ViewBinding implements Unbinder {
  private CallCheckMealDialog target;

  private View view2131298242;

  private View view2131298247;

  private View view2131298301;

  @UiThread
  public CallCheckMealDialog_ViewBinding(CallCheckMealDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallCheckMealDialog_ViewBinding(final CallCheckMealDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type, so a
    // layout mismatch fails at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rgFeedResultTop = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_top, "field 'rgFeedResultTop'", RadioGroup.class);
    target.rgFeedResultBottom = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_bottom, "field 'rgFeedResultBottom'", RadioGroup.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131298247 = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted
    // after the previous click has run; this check is shared by all views bound this way.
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
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view2131298242 = view;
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
    CallCheckMealDialog target = this.target;
    // A second unbind throws instead of failing silently on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields releases its references to the views.
    target.tvName = null;
    target.tvDate = null;
    target.rgFeedResultTop = null;
    target.rgFeedResultBottom = null;
    target.etResult = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // dialog.
    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131298242.setOnClickListener(null);
    view2131298242 = null;
  }
}
