/*
 * Assigns BanquetDataYearFragment's six bound view fields from its inflated layout and sends
 * clicks on the previous-year and next-year views to its onViewClick; unbind reverses both.
 * Construction throws if an id is missing or a view has another type than its field. The fragment
 * creates this binding through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetDataYearFragment_ViewBinding implements Unbinder {
  private BanquetDataYearFragment target;

  /**
   * Both arrow views are kept only so unbind can remove their listeners; the fragment has no
   * fields for them.
   */
  private View imYearPreView;

  private View imYearNextView;

  @UiThread
  public BanquetDataYearFragment_ViewBinding(final BanquetDataYearFragment target, View source) {
    this.target = target;

    View view;
    target.tvEmptyCount = Utils.findRequiredViewAsType(source, R.id.tv_empty_year_count, "field 'tvEmptyCount'", TextView.class);
    target.tvWannaCount = Utils.findRequiredViewAsType(source, R.id.tv_wanna_year_count, "field 'tvWannaCount'", TextView.class);
    target.tvLockCount = Utils.findRequiredViewAsType(source, R.id.tv_lock_year_count, "field 'tvLockCount'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_year_count, "field 'tvSignCount'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // Both arrows share one handler, which tells them apart by the id of the clicked view.
    view = Utils.findRequiredView(source, R.id.im_year_pre, "method 'onViewClick'");
    imYearPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_year_next, "method 'onViewClick'");
    imYearNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetDataYearFragment target = this.target;
    // unbind is allowed once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyCount = null;
    target.tvWannaCount = null;
    target.tvLockCount = null;
    target.tvSignCount = null;
    target.rvData = null;
    target.tvYear = null;

    // Removing the listeners drops their captured reference to the fragment.
    imYearPreView.setOnClickListener(null);
    imYearPreView = null;
    imYearNextView.setOnClickListener(null);
    imYearNextView = null;
  }
}
