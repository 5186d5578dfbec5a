/*
 * Binds the customer POS screen's eight annotated fields to views found by id in the layout. It
 * gives the back view a debouncing click listener that calls onViewClicked. unbind nulls every
 * field, detaches that listener and throws if it is called a second time.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class CustomerPosMessageActivity_ViewBinding implements Unbinder {
  private CustomerPosMessageActivity target;

  private View tvLeftView;

  @UiThread
  public CustomerPosMessageActivity_ViewBinding(CustomerPosMessageActivity target) {
    // Without a source view, views are found from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPosMessageActivity_ViewBinding(final CustomerPosMessageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, and names
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCustomerCardList = Utils.findRequiredViewAsType(source, R.id.rv_customer_card_list, "field 'rvCustomerCardList'", RecyclerView.class);
    target.rvCustomerOrderList = Utils.findRequiredViewAsType(source, R.id.rv_customer_order_list, "field 'rvCustomerOrderList'", RecyclerView.class);
    target.tvEmptyOrder = Utils.findRequiredViewAsType(source, R.id.tv_empty_order, "field 'tvEmptyOrder'", TextView.class);
    target.tvPosNotBind = Utils.findRequiredViewAsType(source, R.id.tv_pos_not_bind, "field 'tvPosNotBind'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvMemberIdentity = Utils.findRequiredViewAsType(source, R.id.tv_member_identity, "field 'tvMemberIdentity'", TextView.class);
    View view;
    // The back view is stored so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    // Rapid repeat taps are dropped before they reach onViewClicked.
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
    CustomerPosMessageActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCustomerCardList = null;
    target.rvCustomerOrderList = null;
    target.tvEmptyOrder = null;
    target.tvPosNotBind = null;
    target.tvCardNum = null;
    target.tvMemberLevel = null;
    target.tvMemberIdentity = null;

    // The listener is removed before the stored back view is released.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
