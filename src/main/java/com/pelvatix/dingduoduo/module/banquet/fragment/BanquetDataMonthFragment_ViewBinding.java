/*
 * Binds the month fragment's views and click handlers using ButterKnife. The constructor looks up
 * each required view in the inflated layout and assigns it to the fragment's field. Five clickable
 * views get debounced listeners that all forward to the fragment's single onClick. Those views are
 * also kept here so that unbind can detach their listeners. unbind can run only once, and after it
 * the fragment's view fields are null.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class BanquetDataMonthFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private BanquetDataMonthFragment target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View tvHallNameView;

  private View tvPersonView;

  private View imYearPreView;

  private View tvTableLimitsView;

  private View imYearNextView;

  @UiThread
  public BanquetDataMonthFragment_ViewBinding(final BanquetDataMonthFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or has
    // the wrong type.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tlMonth = Utils.findRequiredViewAsType(source, R.id.tl_month, "field 'tlMonth'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hall_name, "field 'tvHallName' and method 'onClick'");
    target.tvHallName = Utils.castView(view, R.id.tv_hall_name, "field 'tvHallName'", TextView.class);
    tvHallNameView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after the last one, then
    // forwards the view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onClick'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmptyCount = Utils.findRequiredViewAsType(source, R.id.tv_empty_count, "field 'tvEmptyCount'", TextView.class);
    target.tvWannaCount = Utils.findRequiredViewAsType(source, R.id.tv_wanna_count, "field 'tvWannaCount'", TextView.class);
    target.tvLockCount = Utils.findRequiredViewAsType(source, R.id.tv_lock_count, "field 'tvLockCount'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_year_pre, "field 'imYearPre' and method 'onClick'");
    target.imYearPre = Utils.castView(view, R.id.im_year_pre, "field 'imYearPre'", ImageView.class);
    imYearPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_table_limits, "field 'tvTableLimits' and method 'onClick'");
    target.tvTableLimits = Utils.castView(view, R.id.tv_table_limits, "field 'tvTableLimits'", TextView.class);
    tvTableLimitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vpData'", ViewPager.class);
    target.vLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'vLine3'");
    // im_year_next has no field in the fragment, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.im_year_next, "method 'onClick'");
    imYearNextView = view;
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
    BanquetDataMonthFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references so the fragment does not hold the destroyed view tree.
    target.tvYear = null;
    target.tlMonth = null;
    target.tvHallName = null;
    target.tvPerson = null;
    target.tvEmptyCount = null;
    target.tvWannaCount = null;
    target.tvLockCount = null;
    target.tvSignCount = null;
    target.imYearPre = null;
    target.tvTableLimits = null;
    target.vpData = null;
    target.vLine3 = null;

    // Detaching each listener frees the anonymous listeners, which reference the fragment.
    tvHallNameView.setOnClickListener(null);
    tvHallNameView = null;
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    imYearPreView.setOnClickListener(null);
    imYearPreView = null;
    tvTableLimitsView.setOnClickListener(null);
    tvTableLimitsView = null;
    imYearNextView.setOnClickListener(null);
    imYearNextView = null;
  }
}
