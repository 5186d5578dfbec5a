/*
 * Connects an EScreenLandscapeActivity to its layout. The constructor looks up eleven views by id
 * under a root view and stores them in the activity's fields. It then wires three views so that
 * their clicks go to the activity's single onClick, which switches on the view id. The
 * call-service and self-service views are stored as fields and also get listeners, while im_login
 * only gets a listener. unbind clears every field and removes every listener, and it throws if
 * called twice.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value afterwards marks the bindings as cleared.
   */
  private EScreenLandscapeActivity target;

  /**
   * The three stored views are kept only so that unbind can remove their click listeners.
   */
  private View view7f0901d8;

  private View view7f0901ec;

  private View view7f09022d;

  @UiThread
  public EScreenLandscapeActivity_ViewBinding(EScreenLandscapeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EScreenLandscapeActivity_ViewBinding(final EScreenLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has the wrong type. The quoted text
    // only names the field in that error.
    target.tvPrivateWelCome = Utils.findRequiredViewAsType(source, R.id.tv_private_welcome, "field 'tvPrivateWelCome'", TextView.class);
    target.tvWeekDate = Utils.findRequiredViewAsType(source, R.id.tv_week_date, "field 'tvWeekDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vpCenter = Utils.findRequiredViewAsType(source, R.id.vp_center, "field 'vpCenter'", ViewPager2.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    target.tvBookerName = Utils.findRequiredViewAsType(source, R.id.tv_booker_name, "field 'tvBookerName'", TextView.class);
    target.tvBookerPhone = Utils.findRequiredViewAsType(source, R.id.tv_booker_phone, "field 'tvBookerPhone'", TextView.class);
    target.tvBookerTime = Utils.findRequiredViewAsType(source, R.id.tv_booker_time, "field 'tvBookerTime'", TextView.class);
    // vLock and flBtm are plain View fields, so the untyped lookup is enough.
    target.vLock = Utils.findRequiredView(source, R.id.v_lock, "field 'vLock'");
    target.flBtm = Utils.findRequiredView(source, R.id.fl_btm, "field 'flBtm'");
    // The same view is stored in the activity's field and also registered for clicks.
    view = Utils.findRequiredView(source, R.id.fl_call_service, "field 'vCallService' and method 'onClick'");
    target.vCallService = view;
    view7f0901d8 = view;
    // The debouncing listener ignores repeated rapid taps. All three listeners call the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_self_service, "field 'vSelfService' and method 'onClick'");
    target.vSelfService = view;
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // im_login has no field and is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.im_login, "method 'onClick'");
    view7f09022d = view;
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
    EScreenLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated unbind call hits the check above and
    // throws.
    this.target = null;

    target.tvPrivateWelCome = null;
    target.tvWeekDate = null;
    target.tvTime = null;
    target.vpCenter = null;
    target.tvShopName = null;
    target.tvTableName = null;
    target.tvBookerName = null;
    target.tvBookerPhone = null;
    target.tvBookerTime = null;
    target.vLock = null;
    target.flBtm = null;
    target.vCallService = null;
    target.vSelfService = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners captured.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
  }
}
