/*
 * Connects BanquetReportFragment to its layout. The constructor looks up six views by id into the
 * fragment's fields and wires the two date rows to onViewClicked, and unbind reverses all of it.
 * The fragment's ButterKnife.bind call reaches this constructor, so every id must exist in the
 * inflated layout.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetReportFragment_ViewBinding implements Unbinder {
  private BanquetReportFragment target;

  /**
   * Kept so unbind can detach their click listeners after the fragment fields are cleared.
   */
  private View viewLlQueryStartDate;
  private View viewLlQueryEndDate;

  @UiThread
  public BanquetReportFragment_ViewBinding(final BanquetReportFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type.
    target.btCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btCover'", Button.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
    target.rvBanquetReportList = Utils.findRequiredViewAsType(source, R.id.rv_banquet_report_list, "field 'rvBanquetReportList'", RecyclerView.class);
    viewLlQueryStartDate = Utils.findRequiredView(source, R.id.ll_query_start_date, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens the date picker only once.
    viewLlQueryStartDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewLlQueryEndDate = Utils.findRequiredView(source, R.id.ll_query_end_date, "method 'onViewClicked'");
    viewLlQueryEndDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetReportFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCover = null;
    target.tvEmpty = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rgDateType = null;
    target.rvBanquetReportList = null;

    viewLlQueryStartDate.setOnClickListener(null);
    viewLlQueryStartDate = null;
    viewLlQueryEndDate.setOnClickListener(null);
    viewLlQueryEndDate = null;
  }
}
