/*
 * Binds the place fragment's layout views to its fields and routes clicks on two views to the
 * fragment's onViewClicked. The constructor does all lookups at once against the inflated source
 * view. unbind reverses this by nulling every bound field and detaching both click listeners. It
 * can run only once, because it clears the target reference before anything else.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetPlaceFragment_ViewBinding implements Unbinder {
  private BanquetPlaceFragment target;

  /**
   * Kept so unbind can detach the hide-budget icon's click listener after the fragment field
   * itself has been nulled.
   */
  private View view7f0902a3;

  /**
   * The add-place view has no fragment field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View view7f09075b;

  @UiThread
  public BanquetPlaceFragment_ViewBinding(final BanquetPlaceFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvBanquetTheme = Utils.findRequiredViewAsType(source, R.id.tv_banquet_theme, "field 'tvBanquetTheme'", TextView.class);
    target.llPlaceBudget = Utils.findRequiredViewAsType(source, R.id.ll_place_budget, "field 'llPlaceBudget'", LinearLayout.class);
    target.tvPlaceMsgNumbers = Utils.findRequiredViewAsType(source, R.id.tv_place_msg_numbers, "field 'tvPlaceMsgNumbers'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both; a
    // missing view fails with that text.
    view = Utils.findRequiredView(source, R.id.iv_hide_place_budget, "field 'ivHidePlaceBudget' and method 'onViewClicked'");
    target.ivHidePlaceBudget = Utils.castView(view, R.id.iv_hide_place_budget, "field 'ivHidePlaceBudget'", ImageView.class);
    view7f0902a3 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment,
    // which tells the two targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlaceBudget = Utils.findRequiredViewAsType(source, R.id.tv_place_budget, "field 'tvPlaceBudget'", TextView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.tvPlaceConsume = Utils.findRequiredViewAsType(source, R.id.tv_place_consume, "field 'tvPlaceConsume'", TextView.class);
    target.etPlaceRemark = Utils.findRequiredViewAsType(source, R.id.et_place_remark, "field 'etPlaceRemark'", EditText.class);
    target.rvPlaceList = Utils.findRequiredViewAsType(source, R.id.rv_place_list, "field 'rvPlaceList'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    // Only a click handler is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_add_place, "method 'onViewClicked'");
    view7f09075b = view;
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
    BanquetPlaceFragment target = this.target;
    // A second unbind call fails here instead of silently touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvBanquetTheme = null;
    target.llPlaceBudget = null;
    target.tvPlaceMsgNumbers = null;
    target.ivHidePlaceBudget = null;
    target.tvPlaceBudget = null;
    target.tvAttendance = null;
    target.tvPlaceConsume = null;
    target.etPlaceRemark = null;
    target.rvPlaceList = null;
    target.viewLine = null;
    target.btnCover = null;

    // Detaching the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f09075b.setOnClickListener(null);
    view7f09075b = null;
  }
}
