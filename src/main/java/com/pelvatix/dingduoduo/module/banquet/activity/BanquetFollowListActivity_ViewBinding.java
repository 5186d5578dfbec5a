/*
 * Connects a BanquetFollowListActivity to its layout. Each required id is looked up in the source
 * view and cast into the matching field. The back view and the right-text view also get click
 * listeners that forward to target.onViewClicked. The views that carry listeners are kept in this
 * binding's own fields, so unbind can remove the listeners after it clears the activity's fields.
 * unbind may run once; a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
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

/**
 * Binds this activity's views and click handlers, and unbind undoes them.
 */
public class BanquetFollowListActivity_ViewBinding implements Unbinder {
  private BanquetFollowListActivity target;

  private View tvLeftView;

  private View tvRightTextView;

  @UiThread
  public BanquetFollowListActivity_ViewBinding(BanquetFollowListActivity target) {
    // With only the activity given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetFollowListActivity_ViewBinding(final BanquetFollowListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description string in its message, if the id is not under
    // source. A layout without tv_left therefore fails here rather than later on use.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a quick double tap reaches onViewClicked once. Both clickable views share that handler,
    // which tells them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rbIsTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rb_is_target_customer, "field 'rbIsTargetCustomer'", RadioButton.class);
    target.rbNotTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rb_not_target_customer, "field 'rbNotTargetCustomer'", RadioButton.class);
    target.rgIsTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rg_is_target_customer, "field 'rgIsTargetCustomer'", RadioGroup.class);
    target.tvEnterShopCount = Utils.findRequiredViewAsType(source, R.id.tv_enter_shop_count, "field 'tvEnterShopCount'", TextView.class);
    target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", TextView.class);
    target.rvFollowList = Utils.findRequiredViewAsType(source, R.id.rv_follow_list, "field 'rvFollowList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // These two are stored as plain Views, so only their presence is checked, not their type.
    target.llEnterShopCount = Utils.findRequiredView(source, R.id.ll_enter_shop_count, "field 'llEnterShopCount'");
    target.llFollowState = Utils.findRequiredView(source, R.id.ll_follow_state, "field 'llFollowState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a repeated unbind finds null and throws.
    BanquetFollowListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rbIsTargetCustomer = null;
    target.rbNotTargetCustomer = null;
    target.rgIsTargetCustomer = null;
    target.tvEnterShopCount = null;
    target.tvFollowState = null;
    target.rvFollowList = null;
    target.tvEmpty = null;
    target.llEnterShopCount = null;
    target.llFollowState = null;
    // Once the fields are nulled, these kept references are the only way back to the clickable
    // views. They are used to remove the listeners, which would otherwise still call into the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
  }
}
