/*
 * Connects CallTrackDialog to its layout. The constructor finds the six required views, stores
 * them in the dialog's fields, and sends clicks on the cancel, confirm and call views to the
 * dialog's onClick through debouncing listeners. unbind reverses this, using the three stored view
 * fields to detach those listeners.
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

public class CallTrackDialog_ViewBinding implements Unbinder {
  private CallTrackDialog target;

  private View view2131298242;

  private View view2131298247;

  private View view2131298301;

  @UiThread
  public CallTrackDialog_ViewBinding(CallTrackDialog target) {
    // Looks views up under the window's decor view, so binding must come after setContentView, as
    // onCreate does it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallTrackDialog_ViewBinding(final CallTrackDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of an unexpected type, throws here instead of leaving a null field
    // for onCreate to use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rgFeedResultTop = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_top, "field 'rgFeedResultTop'", RadioGroup.class);
    target.rgFeedResultBottom = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_bottom, "field 'rgFeedResultBottom'", RadioGroup.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.etLeaderAdvice = Utils.findRequiredViewAsType(source, R.id.et_leader_advice, "field 'etLeaderAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131298247 = view;
    // Each wrapper forwards to the same onClick, which tells the views apart by id. A click that
    // comes before the debounce's posted re-enable has run is dropped.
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
    CallTrackDialog target = this.target;
    // Calling unbind twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.rgFeedResultTop = null;
    target.rgFeedResultBottom = null;
    target.etResult = null;
    // Nulling the fields drops the dialog's hold on its views.
    target.etLeaderAdvice = null;

    // Detaching the listeners drops the views' path back to the dialog through the anonymous
    // wrappers.
    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131298242.setOnClickListener(null);
    view2131298242 = null;
  }
}
