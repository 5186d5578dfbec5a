/*
 * Connects EScreenLandscapeFullActivity's bound fields to the views in a given root, and sends
 * clicks on login, call-service and self-service to the activity's onClick. The constructor looks
 * up each view by id and fails immediately if one is missing or has the wrong type. It also keeps
 * the three clickable views, so unbind can detach their listeners. unbind nulls every field and
 * listener exactly once; calling it again throws.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenLandscapeFullActivity_ViewBinding implements Unbinder {
  private EScreenLandscapeFullActivity target;

  private View mCallServiceView;

  private View mSelfServiceView;

  private View mLoginView;

  @UiThread
  public EScreenLandscapeFullActivity_ViewBinding(EScreenLandscapeFullActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EScreenLandscapeFullActivity_ViewBinding(final EScreenLandscapeFullActivity target,
      View source) {
    this.target = target;

    View view;
    target.vpCenter = Utils.findRequiredViewAsType(source, R.id.vp_center, "field 'vpCenter'", ViewPager2.class);
    target.tvPrivateWelCome = Utils.findRequiredViewAsType(source, R.id.tv_private_welcome, "field 'tvPrivateWelCome'", TextView.class);
    target.vLock = Utils.findRequiredView(source, R.id.v_lock, "field 'vLock'");
    // This view is both a field and a click target, so it is looked up once, then cast and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.im_call_service, "field 'vCallService' and method 'onClick'");
    target.vCallService = Utils.castView(view, R.id.im_call_service, "field 'vCallService'", ImageView.class);
    mCallServiceView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_self_service, "field 'vSelfService' and method 'onClick'");
    target.vSelfService = Utils.castView(view, R.id.im_self_service, "field 'vSelfService'", ImageView.class);
    mSelfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flBtm = Utils.findRequiredView(source, R.id.fl_btm, "field 'flBtm'");
    // Login has no field on the activity; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.im_login, "method 'onClick'");
    mLoginView = view;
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
    EScreenLandscapeFullActivity target = this.target;
    // The target is nulled first, so a second unbind is detected here and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCenter = null;
    target.tvPrivateWelCome = null;
    target.vLock = null;
    target.vCallService = null;
    target.vSelfService = null;
    target.flBtm = null;

    // Removing the listeners drops the anonymous classes that refer back to the activity.
    mCallServiceView.setOnClickListener(null);
    mCallServiceView = null;
    mSelfServiceView.setOnClickListener(null);
    mSelfServiceView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
  }
}
