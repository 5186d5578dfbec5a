/*
 * Connects the activity's view fields and its back-button click to views found by id, and undoes
 * that connection on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each required view and stores it in the matching field, so a missing
 * or wrongly typed view fails when binding. unbind nulls every field and the click listener, and
 * may run only once.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyResourceListActivity_ViewBinding implements Unbinder {
  private MyResourceListActivity target;

  private View view7f090941;

  @UiThread
  public MyResourceListActivity_ViewBinding(MyResourceListActivity target) {
    // Searches the whole window, so setContentView must have run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResourceListActivity_ViewBinding(final MyResourceListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgRfmType = Utils.findRequiredViewAsType(source, R.id.rg_rfm_type, "field 'rgRfmType'", RadioGroup.class);
    target.rgSortType = Utils.findRequiredViewAsType(source, R.id.rg_sort_type, "field 'rgSortType'", RadioGroup.class);
    target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
    target.lvClassify = Utils.findRequiredViewAsType(source, R.id.lv_classify, "field 'lvClassify'", ListView.class);
    target.dlClassify = Utils.findRequiredViewAsType(source, R.id.dl_classify, "field 'dlClassify'", DrawerLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The tv_left view is kept in a field so unbind can detach its listener;
    // DebouncingOnClickListener forwards each click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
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
    MyResourceListActivity target = this.target;
    // The cleared target serves as the unbound marker, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rgRfmType = null;
    target.rgSortType = null;
    target.rvCustomerList = null;
    target.lvClassify = null;
    target.dlClassify = null;
    target.tvEmpty = null;

    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
