/*
 * Connects MyResourceFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field, and routes clicks on the search and analysis views to
 * onViewClicked; unbind reverses all of it.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.view.View;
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

public class MyResourceFragment_ViewBinding implements Unbinder {
  private MyResourceFragment target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View viewTvSearch;
  private View viewRlCustomerAnalyze;

  @UiThread
  public MyResourceFragment_ViewBinding(final MyResourceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tvNumReadyDevelop = Utils.findRequiredViewAsType(source, R.id.tv_num_ready_develop, "field 'tvNumReadyDevelop'", TextView.class);
    target.tvNumSumObtain = Utils.findRequiredViewAsType(source, R.id.tv_num_sum_obtain, "field 'tvNumSumObtain'", TextView.class);
    target.tvNumSuccessDevelop = Utils.findRequiredViewAsType(source, R.id.tv_num_success_develop, "field 'tvNumSuccessDevelop'", TextView.class);
    target.rvResourceRecordList = Utils.findRequiredViewAsType(source, R.id.rv_resource_record_list, "field 'rvResourceRecordList'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_place_demand_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    // DebouncingOnClickListener drops a further click that arrives before the pending one has been
    // handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_analyze, "method 'onViewClicked'");
    viewRlCustomerAnalyze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResourceFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.tvNumReadyDevelop = null;
    target.tvNumSumObtain = null;
    target.tvNumSuccessDevelop = null;
    target.rvResourceRecordList = null;
    target.llContainer = null;

    // Removing the listeners drops their references to the fragment.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewRlCustomerAnalyze.setOnClickListener(null);
    viewRlCustomerAnalyze = null;
  }
}
