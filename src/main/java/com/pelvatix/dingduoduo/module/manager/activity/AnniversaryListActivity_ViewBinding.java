/*
 * Looks up each annotated view of AnniversaryListActivity by id, assigns it to the activity's
 * field, and routes clicks on iv_right and tv_left to onViewClicked. unbind reverses this by
 * clearing the fields and detaching the listeners, and it throws if called twice.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class AnniversaryListActivity_ViewBinding implements Unbinder {
  private AnniversaryListActivity target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners.
   */
  private View ivRightView;
  private View tvLeftView;

  @UiThread
  public AnniversaryListActivity_ViewBinding(AnniversaryListActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnniversaryListActivity_ViewBinding(final AnniversaryListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // iv_right is both a field and a click target; the description string names both, for use in
    // the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.rvCustomerAnniversaryList = Utils.findRequiredViewAsType(source, R.id.rv_customer_anniversary_list, "field 'rvCustomerAnniversaryList'", RecyclerView.class);
    // tv_left has no field, only the click route to onViewClicked.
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
    AnniversaryListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.ivCustomerIcon = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.rvCustomerAnniversaryList = null;

    // Removing the listeners stops these views from calling into the released activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
