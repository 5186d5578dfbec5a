/*
 * Connects BanquetHomeOrderListActivity to its layout for Butter Knife. The constructor finds each
 * required view under the source view, stores it in the activity's fields, and sends taps on five
 * views to the activity's single onViewClicked through debouncing listeners. unbind reverses this
 * by nulling the activity's fields and removing the listeners. It may run only once, because it
 * clears target first and throws on a second call.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

/**
 * Binds this activity's views and click handlers, and unbind undoes them.
 */
public class BanquetHomeOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also acts as the flag that makes a second unbind
   * fail.
   */
  private BanquetHomeOrderListActivity target;

  /**
   * The clickable views are kept here, apart from the activity, so unbind can detach their
   * listeners even for views the activity holds no field for.
   */
  private View llUserServiceView;

  private View llQueryStartDateView;

  private View llQueryEndDateView;

  private View tvSearchView;

  private View tvLeftView;

  @UiThread
  public BanquetHomeOrderListActivity_ViewBinding(BanquetHomeOrderListActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetHomeOrderListActivity_ViewBinding(final BanquetHomeOrderListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent from the layout or
    // the view has another type, so a layout change shows up here at bind time.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.rvBanquetOrderList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list, "field 'rvBanquetOrderList'", RecyclerView.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tlFollowStatus = Utils.findRequiredViewAsType(source, R.id.tl_follow_status, "field 'tlFollowStatus'", TabLayout.class);
    // ll_user_service is both kept in an activity field and given a click handler, which is why
    // the description names both a field and a method.
    view = Utils.findRequiredView(source, R.id.ll_user_service, "field 'llUserService' and method 'onViewClicked'");
    target.llUserService = view;
    llUserServiceView = view;
    // The debouncing listener drops a tap that follows another before the main thread has handled
    // its next message, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the shared handler can tell the five sources apart.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view and the next three get only a handler, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_query_start_date, "method 'onViewClicked'");
    llQueryStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query_end_date, "method 'onViewClicked'");
    llQueryEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetHomeOrderListActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.rvBanquetOrderList = null;
    target.rgDateType = null;
    target.rgOrderType = null;
    target.tvPerson = null;
    target.tvEmpty = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tlFollowStatus = null;
    target.llUserService = null;
    target.tvTitle = null;
    // Listeners are removed as well as references cleared, so a late tap can no longer reach the
    // activity after unbind.
    llUserServiceView.setOnClickListener(null);
    llUserServiceView = null;
    llQueryStartDateView.setOnClickListener(null);
    llQueryStartDateView = null;
    llQueryEndDateView.setOnClickListener(null);
    llQueryEndDateView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
