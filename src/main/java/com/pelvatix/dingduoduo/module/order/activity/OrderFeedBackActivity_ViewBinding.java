/*
 * Connects an OrderFeedBackActivity to its layout by looking up each required view by id and
 * assigning it to the activity's fields. Clicks on the save button and tv_left are sent to
 * onViewClicked. The two clicked views are kept so unbind can clear their listeners; unbind nulls
 * every bound field and throws if the bindings were already cleared.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class OrderFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what rejects a repeated unbind.
   */
  private OrderFeedBackActivity target;

  private View viewBtnSave;

  private View viewLeft;

  @UiThread
  public OrderFeedBackActivity_ViewBinding(OrderFeedBackActivity target) {
    // Binds against the decor view so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFeedBackActivity_ViewBinding(final OrderFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.rvCustomerFeedBackList = Utils.findRequiredViewAsType(source, R.id.rv_customer_feed_back_list, "field 'rvCustomerFeedBackList'", RecyclerView.class);
    // btn_save gets both a field and a click listener, so the view is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_place_demand_container is stored under the name llContainer, which the activity hides
    // until records load.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_place_demand_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewLeft = view;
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
    OrderFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCustomerIcon = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.rvCustomerFeedBackList = null;
    target.btnSave = null;
    target.llContainer = null;

    // Clearing the listeners means later clicks on these views no longer reach the released
    // activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
