/*
 * ButterKnife binding for BanquetReportDetailActivity: the constructors find three required views
 * by id under a root view and assign them to the activity's fields, then attach a click listener
 * on the back view that forwards to onClick. unbind clears those fields and the listener and can
 * run only once; a second call throws IllegalStateException because target is already null.
 */
package com.pelvatix.dingduoduo.module.rank.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BanquetReportDetailActivity_ViewBinding implements Unbinder {
  private BanquetReportDetailActivity target;

  private View view7f090941;

  @UiThread
  public BanquetReportDetailActivity_ViewBinding(BanquetReportDetailActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetReportDetailActivity_ViewBinding(final BanquetReportDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is missing or the view has another
    // type.
    target.tvBanquetType = Utils.findRequiredViewAsType(source, R.id.tv_banquet_type, "field 'tvBanquetType'", TextView.class);
    target.tlOrderType = Utils.findRequiredViewAsType(source, R.id.tl_order_type, "field 'tlOrderType'", TabLayout.class);
    target.rvBanquetOrder = Utils.findRequiredViewAsType(source, R.id.rv_banquet_order, "field 'rvBanquetOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view7f090941 = view;
    // Debounced, so a rapid second tap is dropped instead of reaching onClick twice.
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
    BanquetReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanquetType = null;
    target.tlOrderType = null;
    target.rvBanquetOrder = null;

    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
