/*
 * Binds MyCodeActivity's annotated fields and click handlers for ButterKnife. The constructor
 * finds each view by id in the source view, which is the window's decor view by default. It
 * assigns the fields and routes clicks on five views to target.onClick through
 * DebouncingOnClickListener. The clickable views are kept so unbind can detach their listeners.
 * unbind clears every field and listener and refuses a second call.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
  private MyCodeActivity target;

  /**
   * Held only so unbind can remove the listeners; the same view is also the rlShare field.
   */
  private View rlShareView;
  private View returnView;
  private View llShareView;
  private View llSaveView;
  private View closeView;
  @UiThread
  public MyCodeActivity_ViewBinding(MyCodeActivity target) {
    // Binds against the whole window content when no explicit source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCodeActivity_ViewBinding(final MyCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.rvShareTypes = Utils.findRequiredViewAsType(source, R.id.rv_share_types, "field 'rvShareTypes'", RecyclerView.class);
    View view;
    // rl_share is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    // DebouncingOnClickListener ignores clicks arriving in rapid succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.clCode = Utils.findRequiredViewAsType(source, R.id.cl_code, "field 'clCode'", ConstraintLayout.class);
    // The remaining four views are click-only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    MyCodeActivity target = this.target;
    // Calling unbind twice is an error; the target is cleared first so the check catches the
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.rvShareTypes = null;
    target.rlShare = null;
    target.tvName = null;
    target.ivHead = null;
    target.tvGroupName = null;
    target.ivCode = null;
    target.clCode = null;

    // Detaching listeners stops the views from calling back into the activity after unbinding.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
