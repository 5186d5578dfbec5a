/*
 * Wires a BookingFragment's view fields to the views of an inflated layout, and later clears them.
 * The constructor looks up each required view by id in source, casts it where a type is given, and
 * stores it on the target. The area and refresh texts also get a click listener that forwards to
 * the fragment's onViewClicked. unbind may run only once; after it the fragment's fields are null
 * and both listeners are removed.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;

public class BookingFragment_ViewBinding implements Unbinder {
  private BookingFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tvAreaView;

  private View tvRefreshView;

  @UiThread
  public BookingFragment_ViewBinding(final BookingFragment target, View source) {
    this.target = target;

    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both, so
    // an error for a missing view says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession. Both listeners call
    // the same onViewClicked, so the fragment must tell the two apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewReserve = Utils.findRequiredView(source, R.id.view_reserve, "field 'viewReserve'");
    target.viewArrive = Utils.findRequiredView(source, R.id.view_arrive, "field 'viewArrive'");
    target.viewClean = Utils.findRequiredView(source, R.id.view_clean, "field 'viewClean'");
    target.viewOccupy = Utils.findRequiredView(source, R.id.view_occupy, "field 'viewOccupy'");
    target.viewLock = Utils.findRequiredView(source, R.id.view_lock, "field 'viewLock'");
    target.viewQuery = Utils.findRequiredView(source, R.id.view_query, "field 'viewQuery'");
    target.viewRemain = Utils.findRequiredView(source, R.id.view_remain, "field 'viewRemain'");
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.spTableList = Utils.findRequiredViewAsType(source, R.id.sp_table_list, "field 'spTableList'", ScrollablePanel.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingFragment target = this.target;
    // target is set to null on the next line, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.tvArea = null;
    target.tvRefresh = null;
    target.viewEmpty = null;
    target.viewReserve = null;
    target.viewArrive = null;
    target.viewClean = null;
    target.viewOccupy = null;
    target.viewLock = null;
    target.viewQuery = null;
    target.viewRemain = null;
    target.btnNextStep = null;
    target.spTableList = null;
    target.tvEmpty = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
