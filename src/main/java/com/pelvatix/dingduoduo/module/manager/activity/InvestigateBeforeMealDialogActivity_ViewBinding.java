/*
 * Binds InvestigateBeforeMealDialogActivity's view fields to its layout and routes clicks on the
 * confirm and cancel views to the activity's onClick, then undoes this in unbind. The constructor
 * looks up each required view under the root, casts it and stores it in the activity. The two
 * clickable views are also kept in this object, so that unbind, which may run only once, can
 * detach their listeners after clearing the activity's fields.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class InvestigateBeforeMealDialogActivity_ViewBinding implements Unbinder {
  private InvestigateBeforeMealDialogActivity target;

  /**
   * Kept apart from the activity's fields because tv_cancel has no field there, yet its listener
   * must still be removed.
   */
  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public InvestigateBeforeMealDialogActivity_ViewBinding(InvestigateBeforeMealDialogActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigateBeforeMealDialogActivity_ViewBinding(final InvestigateBeforeMealDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the quoted field if the id is missing or the view has
    // another type, so the activity never starts with one of these fields null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.rgFeedResultTop = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_top, "field 'rgFeedResultTop'", RadioGroup.class);
    target.rbFeedConfirm = Utils.findRequiredViewAsType(source, R.id.rb_feed_confirm, "field 'rbFeedConfirm'", RadioButton.class);
    target.rbFeedNotAttach = Utils.findRequiredViewAsType(source, R.id.rb_feed_not_attach, "field 'rbFeedNotAttach'", RadioButton.class);
    target.rgFeedResultBottom = Utils.findRequiredViewAsType(source, R.id.rg_feed_result_bottom, "field 'rgFeedResultBottom'", RadioGroup.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.llImageList = Utils.findRequiredViewAsType(source, R.id.ll_image_list, "field 'llImageList'", LinearLayout.class);
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rvImageList'", RecyclerView.class);
    // Found once, so the same instance is stored in tvConfirm and given the listener; both
    // listeners call target.onClick, which switches on the view id, and debouncing ignores repeat
    // clicks until the main thread re-enables it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLeaderAdvice = Utils.findRequiredViewAsType(source, R.id.et_leader_advice, "field 'etLeaderAdvice'", EditText.class);
    target.tvLeaderAdviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_leader_advice_title, "field 'tvLeaderAdviceTitle'", TextView.class);
    // tv_cancel is only a click source, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    InvestigateBeforeMealDialogActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.tvResult = null;
    target.rgFeedResultTop = null;
    target.rbFeedConfirm = null;
    target.rbFeedNotAttach = null;
    target.rgFeedResultBottom = null;
    target.etResult = null;
    target.tvCall = null;
    target.llImageList = null;
    target.rvImageList = null;
    target.tvConfirm = null;
    target.etLeaderAdvice = null;
    target.tvLeaderAdviceTitle = null;

    // Removing the listeners detaches the anonymous listeners, and through them the activity, from
    // the views.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
