/*
 * Binds a ManageCustomersFragment to views found under an inflated root view, and later releases
 * them. The constructor looks up thirteen required views by resource id and writes them straight
 * into the fragment's fields. It then gives eleven more views a debouncing click listener that
 * forwards to the fragment's single onViewClicked(View), so that handler must tell the views apart
 * by the clicked view. Each clickable view is also kept in a field here so unbind() can detach its
 * listener. unbind() may run only once per instance; a second call throws.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * ManageCustomersFragment的viewbinding类.
 */
public class ManageCustomersFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind(), and that null is how a repeated unbind() is
   * detected.
   */
  private ManageCustomersFragment target;

  /**
   * Each viewXXXX field holds one clickable view, kept only so unbind() can remove the listener it
   * was given; the field name is used as is.
   */
  private View view1270;

  private View view12bd;

  private View view1265;

  private View view1288;

  private View view102e;

  private View view1037;

  private View view1020;

  private View view1069;

  private View view1063;

  private View view1061;

  private View view1062;

  /**
   * Must run on the UI thread. Each findRequiredView* call throws if the id is missing under
   * source or, for the typed variant, the view has a different class; the quoted string names the
   * field or method in that error.
   */
  @UiThread
  public ManageCustomersFragment_ViewBinding(final ManageCustomersFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is stored in its field and given a listener before being
    // reassigned.
    View view;
    // The fragment's fields are written directly, so they must not be private in
    // ManageCustomersFragment.
    target.tvWholeCustomerNum = Utils
        .findRequiredViewAsType(source, R.id.tv_whole_customer_num, "field 'tvWholeCustomerNum'",
            TextView.class);
    target.tvNumIn = Utils.findRequiredViewAsType(source, R.id.tv_num_in, "field 'tvNumIn'",
        TextView.class);
    target.tvNumReserve = Utils
        .findRequiredViewAsType(source, R.id.tv_num_reserve, "field 'tvNumReserve'",
            TextView.class);
    target.tvNumOut = Utils.findRequiredViewAsType(source, R.id.tv_num_out, "field 'tvNumOut'",
        TextView.class);
    target.pcvActive = Utils.findRequiredViewAsType(source, R.id.pcv_active, "field 'pcvActive'",
        PieChartView.class);
    target.tvActiveNum = Utils.findRequiredViewAsType(source, R.id.tv_active_num, "field 'tvActiveNum'",
        TextView.class);
    target.pcvSleep = Utils.findRequiredViewAsType(source, R.id.pcv_sleep, "field 'pcvSleep'",
        PieChartView.class);
    target.tvSleepNum = Utils
        .findRequiredViewAsType(source, R.id.tv_sleep_num, "field 'tvSleepNum'",
            TextView.class);
    target.pcvLose = Utils.findRequiredViewAsType(source, R.id.pcv_lose, "field 'pcvLose'",
        PieChartView.class);
    target.tvLoseNum = Utils.findRequiredViewAsType(source, R.id.tv_lose_num, "field 'tvLoseNum'",
        TextView.class);
    target.pcvNoTag = Utils.findRequiredViewAsType(source, R.id.pcv_no_tag, "field 'pcvNoTag'",
        PieChartView.class);
    target.tvNoTagNum = Utils
        .findRequiredViewAsType(source, R.id.tv_no_tag_num, "field 'tvNoTagNum'",
            TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_place_demand_container,
        "field 'llContainer'", LinearLayout.class);
    // Eleven views (four rl_*, four btn_*, and ll_in, ll_reserve, ll_out) all route to the same
    // onViewClicked, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_active, "method 'onViewClicked'");
    view1270 = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the first
    // click has been handled, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sleep, "method 'onViewClicked'");
    view12bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lose, "method 'onViewClicked'");
    view1265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_tag, "method 'onViewClicked'");
    view1288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_active, "method 'onViewClicked'");
    view102e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep, "method 'onViewClicked'");
    view1037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lose, "method 'onViewClicked'");
    view1020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_tag, "method 'onViewClicked'");
    view1069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in, "method 'onViewClicked'");
    view1063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reserve, "method 'onViewClicked'");
    view1061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "method 'onViewClicked'");
    view1062 = view;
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
    ManageCustomersFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's view fields stops it from holding onto the discarded view tree after
    // its views are destroyed.
    target.tvWholeCustomerNum = null;
    target.tvNumIn = null;
    target.tvNumReserve = null;
    target.tvNumOut = null;
    target.pcvActive = null;
    target.tvActiveNum = null;
    target.pcvSleep = null;
    target.tvSleepNum = null;
    target.pcvLose = null;
    target.tvLoseNum = null;
    target.pcvNoTag = null;
    target.tvNoTagNum = null;
    target.llContainer = null;

    // Listeners are removed before the views are dropped, so the anonymous listeners, which
    // capture target, no longer link the views back to the fragment.
    view1270.setOnClickListener(null);
    view1270 = null;
    view12bd.setOnClickListener(null);
    view12bd = null;
    view1265.setOnClickListener(null);
    view1265 = null;
    view1288.setOnClickListener(null);
    view1288 = null;
    view102e.setOnClickListener(null);
    view102e = null;
    view1037.setOnClickListener(null);
    view1037 = null;
    view1020.setOnClickListener(null);
    view1020 = null;
    view1069.setOnClickListener(null);
    view1069 = null;
    view1063.setOnClickListener(null);
    view1063 = null;
    view1061.setOnClickListener(null);
    view1061 = null;
    view1062.setOnClickListener(null);
    view1062 = null;
  }
}
