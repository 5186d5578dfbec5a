/*
 * Looks up each view the customer-list activity needs by id, stores it in that activity's fields,
 * and sends clicks on three views to the activity's single onViewClicked handler. The one-argument
 * constructor searches from the window's decor view, and the two-argument one does the actual
 * lookups. The three clickable views are also held in this object's own fields, which lets unbind
 * detach their listeners later. unbind clears every field it filled, and calling it a second time
 * throws.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ManageCustomerListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value means the bindings have already been
   * cleared.
   */
  private ManageCustomerListActivity target;

  /**
   * This view has no field on the activity. It is kept here only so unbind can remove its click
   * listener.
   */
  private View tvLeft;

  private View tvAddCustomer;

  private View tvSearch;

  @UiThread
  public ManageCustomerListActivity_ViewBinding(ManageCustomerListActivity target) {
    // Searching from the decor view reaches every id in the window. The activity's content view
    // must already be set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageCustomerListActivity_ViewBinding(final ManageCustomerListActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the lookup throws, and the quoted
    // text names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbCustomerClassify = Utils.findRequiredViewAsType(source, R.id.cb_customer_classify, "field 'cbCustomerClassify'", CheckBox.class);
    target.cbCustomerFrom = Utils.findRequiredViewAsType(source, R.id.cb_customer_from, "field 'cbCustomerFrom'", CheckBox.class);
    target.cbCustomerSort = Utils.findRequiredViewAsType(source, R.id.cb_customer_sort, "field 'cbCustomerSort'", CheckBox.class);
    target.tvSumPeople = Utils.findRequiredViewAsType(source, R.id.tv_sum_people, "field 'tvSumPeople'", TextView.class);
    target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
    target.rvFilterLeftList = Utils.findRequiredViewAsType(source, R.id.rv_filter_left_list, "field 'rvFilterLeftList'", RecyclerView.class);
    target.rvFilterRightList = Utils.findRequiredViewAsType(source, R.id.rv_filter_right_list, "field 'rvFilterRightList'", RecyclerView.class);
    target.llFilterContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_container, "field 'llFilterContainer'", LinearLayout.class);
    target.llFilterRightList = Utils.findRequiredViewAsType(source, R.id.ll_filter_right_list, "field 'llFilterRightList'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    // The description names the handler rather than a field, so an error for a missing view points
    // at onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeft = view;
    // The debouncing listener ignores repeat clicks that arrive before the first click has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same method, and the activity tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_customer, "method 'onViewClicked'");
    tvAddCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearch = view;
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
    ManageCustomerListActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of clearing an already-cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before anything else, so even a partly finished unbind still trips the
    // guard on the next call.
    this.target = null;

    target.tvTitle = null;
    target.cbCustomerClassify = null;
    target.cbCustomerFrom = null;
    target.cbCustomerSort = null;
    target.tvSumPeople = null;
    target.rvCustomerList = null;
    target.rvFilterLeftList = null;
    target.rvFilterRightList = null;
    target.llFilterContainer = null;
    target.llFilterRightList = null;
    target.tvEmpty = null;
    target.etSearchContent = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    tvLeft.setOnClickListener(null);
    tvLeft = null;
    tvAddCustomer.setOnClickListener(null);
    tvAddCustomer = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
