/*
 * Links the month-report fragment to its layout. The constructor finds seventeen views in the
 * given root and stores them in the fragment's fields. It also puts a click listener on ll_all
 * that forwards clicks to the fragment's onClick. unbind later nulls those same fields and removes
 * the listener, and it may run only once after construction.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.widget.YearMonthDayView;

public class ManageCustomerMonthReportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ManageCustomerMonthReportFragment target;

  /**
   * Keeps the ll_all view so unbind can remove the click listener set on it; it is the only view
   * given a listener here.
   */
  private View view7f09031a;

  /**
   * Each findRequiredViewAsType call throws if source lacks the id or the view is not of the given
   * class, so the layout must contain every one of these ids. The quoted text only names the field
   * in that error.
   */
  @UiThread
  public ManageCustomerMonthReportFragment_ViewBinding(
      final ManageCustomerMonthReportFragment target, View source) {
    this.target = target;

    View view;
    target.ymdvDate = Utils.findRequiredViewAsType(source, R.id.ymdv_date, "field 'ymdvDate'", YearMonthDayView.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.llCustomerMsg = Utils.findRequiredViewAsType(source, R.id.ll_customer_msg, "field 'llCustomerMsg'", LinearLayout.class);
    target.llRepeat = Utils.findRequiredViewAsType(source, R.id.ll_repeat, "field 'llRepeat'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.llPatrol = Utils.findRequiredViewAsType(source, R.id.ll_patrol, "field 'llPatrol'", LinearLayout.class);
    target.tvPatrolNum = Utils.findRequiredViewAsType(source, R.id.tv_patrol_num, "field 'tvPatrolNum'", TextView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    target.tvReturnNum = Utils.findRequiredViewAsType(source, R.id.tv_return_num, "field 'tvReturnNum'", TextView.class);
    target.llTrack = Utils.findRequiredViewAsType(source, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
    target.tvTrackNum = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tvTrackNum'", TextView.class);
    target.llTrackTransform = Utils.findRequiredViewAsType(source, R.id.ll_track_transform, "field 'llTrackTransform'", LinearLayout.class);
    target.tvTrackTransformNum = Utils.findRequiredViewAsType(source, R.id.tv_track_transform_num, "field 'tvTrackTransformNum'", TextView.class);
    target.rvCustomerMsg = Utils.findRequiredViewAsType(source, R.id.rv_customer_msg, "field 'rvCustomerMsg'", RecyclerView.class);
    target.rvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'rvRepeat'", RecyclerView.class);
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    // ll_all is not stored in the fragment; it is looked up only as a click source for onClick.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    view7f09031a = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession and passes a
    // single one to doClick, which hands the clicked view to the fragment.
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
    ManageCustomerMonthReportFragment target = this.target;
    // A second unbind throws here instead of nulling fields on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ymdvDate = null;
    target.llPerson = null;
    target.rvPerson = null;
    target.llCustomerMsg = null;
    target.llRepeat = null;
    target.llCheck = null;
    target.llPatrol = null;
    target.tvPatrolNum = null;
    target.llReturn = null;
    target.tvReturnNum = null;
    target.llTrack = null;
    target.tvTrackNum = null;
    target.llTrackTransform = null;
    target.tvTrackTransformNum = null;
    target.rvCustomerMsg = null;
    target.rvRepeat = null;
    target.rvCheck = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    view7f09031a.setOnClickListener(null);
    view7f09031a = null;
  }
}
