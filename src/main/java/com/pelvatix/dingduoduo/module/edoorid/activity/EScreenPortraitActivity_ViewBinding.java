/*
 * Connects EScreenPortraitActivity's pager, lock overlay and two service buttons to views in a
 * given root, and routes clicks on those buttons and on login to onClick. A missing id or a wrong
 * view type fails immediately during construction. The three clickable views are kept as fields,
 * so unbind can detach their listeners. unbind clears everything once and throws on a second call.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenPortraitActivity_ViewBinding implements Unbinder {
  private EScreenPortraitActivity target;

  private View mCallServiceView;

  private View mSelfServiceView;

  private View mLoginView;

  @UiThread
  public EScreenPortraitActivity_ViewBinding(EScreenPortraitActivity target) {
    // The one-argument constructor uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EScreenPortraitActivity_ViewBinding(final EScreenPortraitActivity target, View source) {
    this.target = target;

    View view;
    target.vpCenter = Utils.findRequiredViewAsType(source, R.id.vp_center, "field 'vpCenter'", ViewPager2.class);
    target.vLock = Utils.findRequiredView(source, R.id.v_lock, "field 'vLock'");
    // Both service buttons are fields and click targets, so each is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.im_call_service, "field 'vCallService' and method 'onClick'");
    target.vCallService = Utils.castView(view, R.id.im_call_service, "field 'vCallService'", ImageView.class);
    mCallServiceView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open the call-service dialog
    // twice.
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
    // Login is bound only for its click; it has no field on the activity.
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
    EScreenPortraitActivity target = this.target;
    // unbind can succeed once; afterwards the null target makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCenter = null;
    target.vLock = null;
    target.vCallService = null;
    target.vSelfService = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listeners.
    mCallServiceView.setOnClickListener(null);
    mCallServiceView = null;
    mSelfServiceView.setOnClickListener(null);
    mSelfServiceView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
  }
}
