/*
 * Binds the views of a banquet date fragment's layout to that fragment's fields through
 * ButterKnife, routes clicks on five views to the fragment's single onClick method, and undoes all
 * of it in unbind. The constructor looks up each view by id in the given root and stores it on the
 * target. It also keeps its own reference to every clickable view, so unbind can detach the
 * listeners after the target's fields have been cleared. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BanquetDataDateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null; a null value therefore means the
   * bindings have already been cleared.
   */
  private BanquetDataDateFragment target;

  /**
   * The click-bound views are kept here rather than read back from the target, because imYearNext
   * and tvSwitch have no field on the fragment and the target's fields are nulled before the
   * listeners are removed.
   */
  private View imYearPreView;

  private View tvStartDateView;

  private View btnBanquetOrderView;

  private View imYearNextView;

  private View tvSwitchView;

  /**
   * Each required lookup throws an IllegalStateException when the id is missing from the layout or
   * the view has a different type, so a layout change that drops or retypes one of these ids fails
   * here, when the view is created.
   */
  @UiThread
  public BanquetDataDateFragment_ViewBinding(BanquetDataDateFragment target, View source) {
    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tlMonth = Utils.findRequiredViewAsType(source, R.id.tl_month, "field 'tlMonth'", TabLayout.class);
    View view;
    // One lookup serves both the field and the click listener, so the cast view and the
    // listened-to view are the same object.
    view = Utils.findRequiredView(source, R.id.im_year_pre, "field 'imYearPre' and method 'onClick'");
    target.imYearPre = Utils.castView(view, R.id.im_year_pre, "field 'imYearPre'", ImageView.class);
    imYearPreView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its posted reset
    // runs, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.epData = Utils.findRequiredViewAsType(source, R.id.ep_data, "field 'epData'", ExcelPanel.class);
    target.tvTableCountStateAll = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_all, "field 'tvTableCountStateAll'", TextView.class);
    target.tvTableCountStateEmpty = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_empty, "field 'tvTableCountStateEmpty'", TextView.class);
    target.tvTableCountStateConfirming = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_confirming, "field 'tvTableCountStateConfirming'", TextView.class);
    target.tvTableCountStateChecking = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_checking, "field 'tvTableCountStateChecking'", TextView.class);
    target.tvTableCountStateChecked = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_checked, "field 'tvTableCountStateChecked'", TextView.class);
    target.tvTableCountStateNormal = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_normal, "field 'tvTableCountStateNormal'", TextView.class);
    target.tvTableCountStateSetTableAllNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_set_table_all_num, "field 'tvTableCountStateSetTableAllNum'", TextView.class);
    target.tvTableCountStateSetTableNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_set_table_num, "field 'tvTableCountStateSetTableNum'", TextView.class);
    target.tvTableCountStatePrepareTableNum = Utils.findRequiredViewAsType(source, R.id.tv_table_count_state_prepare_table_num, "field 'tvTableCountStatePrepareTableNum'", TextView.class);
    target.llModeMonth = Utils.findRequiredView(source, R.id.ll_mode_month, "field 'llModeMonth'");
    target.llModeDateRange = Utils.findRequiredView(source, R.id.ll_mode_date_range, "field 'llModeDateRange'");
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_banquet_order, "field 'btnBanquetOrder' and method 'onClick'");
    target.btnBanquetOrder = Utils.castView(view, R.id.btn_banquet_order, "field 'btnBanquetOrder'", Button.class);
    btnBanquetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    // Year-next and switch are bound for clicks only; the fragment sees them through the View
    // argument of onClick.
    view = Utils.findRequiredView(source, R.id.im_year_next, "method 'onClick'");
    imYearNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onClick'");
    tvSwitchView = view;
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
    BanquetDataDateFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tlMonth = null;
    target.imYearPre = null;
    target.epData = null;
    target.tvTableCountStateAll = null;
    target.tvTableCountStateEmpty = null;
    target.tvTableCountStateConfirming = null;
    target.tvTableCountStateChecking = null;
    target.tvTableCountStateChecked = null;
    target.tvTableCountStateNormal = null;
    target.tvTableCountStateSetTableAllNum = null;
    target.tvTableCountStateSetTableNum = null;
    target.tvTableCountStatePrepareTableNum = null;
    target.llModeMonth = null;
    target.llModeDateRange = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.btnBanquetOrder = null;
    target.vEmpty = null;

    // Removing the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    imYearPreView.setOnClickListener(null);
    imYearPreView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    btnBanquetOrderView.setOnClickListener(null);
    btnBanquetOrderView = null;
    imYearNextView.setOnClickListener(null);
    imYearNextView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
  }
}
