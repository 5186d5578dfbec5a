/*
 * Binds the group business screen: fourteen activity fields and five clickable views. The
 * clickable views are the create button, the left title view, the search view and the start and
 * end date rows. Every click goes to the single onViewClicked method, so that method has to tell
 * the views apart by id. The one-argument constructor searches the window's decor view, and unbind
 * clears the fields, removes all five listeners and throws if called again.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class GroupBusinessActivity_ViewBinding implements Unbinder {
  private GroupBusinessActivity target;

  /**
   * These five fields keep the clickable views so unbind can detach their listeners. Four of them
   * have no activity field.
   */
  private View btnCreateOpportunityView;

  private View tvLeftView;

  private View tvSearchView;

  private View llQueryStartDateView;

  private View llQueryEndDateView;

  @UiThread
  public GroupBusinessActivity_ViewBinding(GroupBusinessActivity target) {
    // The decor view as root lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBusinessActivity_ViewBinding(final GroupBusinessActivity target, View source) {
    this.target = target;

    View view;
    // llContainer is bound as a plain View without a type cast, so any layout type with this id
    // works.
    target.llContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvBanquetOrderList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order_list, "field 'rvBanquetOrderList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.llUserServiceName = Utils.findRequiredViewAsType(source, R.id.ll_user_service_name, "field 'llUserServiceName'", LinearLayout.class);
    target.tvUserServiceName = Utils.findRequiredViewAsType(source, R.id.tv_user_service_name, "field 'tvUserServiceName'", TextView.class);
    target.tlFollowStatus = Utils.findRequiredViewAsType(source, R.id.tl_follow_status, "field 'tlFollowStatus'", TabLayout.class);
    // The create button is both a field and a click source. The description names both so a
    // missing id reports either use.
    view = Utils.findRequiredView(source, R.id.btn_create_opportunity, "field 'btnCreateOpportunity' and method 'onViewClicked'");
    target.btnCreateOpportunity = Utils.castView(view, R.id.btn_create_opportunity, "field 'btnCreateOpportunity'", Button.class);
    btnCreateOpportunityView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_left, tv_search and the two date rows are found only to attach click handlers, and the
    // activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search view sends its click to the same onViewClicked method and is told apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start date row's click goes to onViewClicked, where the id R.id.ll_query_start_date
    // identifies it.
    view = Utils.findRequiredView(source, R.id.ll_query_start_date, "method 'onViewClicked'");
    llQueryStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The end date row is handled the same way, with R.id.ll_query_end_date as its id.
    view = Utils.findRequiredView(source, R.id.ll_query_end_date, "method 'onViewClicked'");
    llQueryEndDateView = view;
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
    GroupBusinessActivity target = this.target;
    // The check makes a second unbind throw instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind.
    target.llContainer = null;
    target.rlParent = null;
    target.tvTitle = null;
    target.rvBanquetOrderList = null;
    target.tvEmpty = null;
    target.etSearchContent = null;
    target.rgOrderType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rgDateType = null;
    target.llUserServiceName = null;
    target.tvUserServiceName = null;
    target.tlFollowStatus = null;
    target.btnCreateOpportunity = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // to the activity through the anonymous classes.
    btnCreateOpportunityView.setOnClickListener(null);
    btnCreateOpportunityView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llQueryStartDateView.setOnClickListener(null);
    llQueryStartDateView = null;
    llQueryEndDateView.setOnClickListener(null);
    llQueryEndDateView = null;
  }
}
