/*
 * Fills EPriceTagActivity's four view fields from its layout and sends clicks on the login image
 * to the activity's onClick. unbind clears those fields and the listener, and it can be called
 * only once.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EPriceTagActivity_ViewBinding implements Unbinder {
  private EPriceTagActivity target;

  /**
   * The login image is kept only here, since the activity has no field for it, so that unbind can
   * detach its listener.
   */
  private View viewImLogin;

  @UiThread
  public EPriceTagActivity_ViewBinding(EPriceTagActivity target) {
    // The decor view serves as the root, so ids anywhere in the activity's content view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPriceTagActivity_ViewBinding(final EPriceTagActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.vpCenter = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpCenter'", ViewPager2.class);
    target.vLock = Utils.findRequiredView(source, R.id.v_lock, "field 'vLock'");
    view = Utils.findRequiredView(source, R.id.im_login, "method 'onClick'");
    viewImLogin = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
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
    EPriceTagActivity target = this.target;
    // A null target means unbind already ran, and calling it again fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.rvGoods = null;
    target.vpCenter = null;
    target.vLock = null;

    viewImLogin.setOnClickListener(null);
    viewImLogin = null;
  }
}
