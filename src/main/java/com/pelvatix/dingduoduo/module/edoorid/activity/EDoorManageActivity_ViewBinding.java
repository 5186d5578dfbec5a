/*
 * Connects EDoorManageActivity's title text and radio group to views in its layout and routes
 * clicks on tv_left to onViewClick. unbind undoes all of this. A missing id or wrong widget type
 * makes the constructor throw.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EDoorManageActivity_ViewBinding implements Unbinder {
  private EDoorManageActivity target;

  /**
   * Kept so unbind can remove the tv_left listener.
   */
  private View tvLeftView;

  @UiThread
  public EDoorManageActivity_ViewBinding(EDoorManageActivity target) {
    // Looks views up from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EDoorManageActivity_ViewBinding(final EDoorManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgManage = Utils.findRequiredViewAsType(source, R.id.rg_manage, "field 'rgManage'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
    tvLeftView = view;
    // Drops repeat clicks until the main thread re-enables it, so a fast double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EDoorManageActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rgManage = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
