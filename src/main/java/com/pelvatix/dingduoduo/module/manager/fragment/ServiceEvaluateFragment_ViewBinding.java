/*
 * Connects ServiceEvaluateFragment to its layout. The constructor finds each required view in the
 * inflated tree, casts it and stores it in the fragment's fields, then routes clicks on five
 * controls to the fragment's onClick. unbind undoes both and may run only once per binding.
 * ButterKnife.bind in the fragment returns this object as the Unbinder that onDestroyView
 * releases.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ServiceEvaluateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind; a null target marks the binding as already released.
   */
  private ServiceEvaluateFragment target;

  /**
   * Each stored click view, this one and the four below, is kept only so unbind can remove its
   * listener.
   */
  private View view7f0907c2;

  private View view7f0907c7;

  private View view7f0907fd;

  private View view7f090067;

  private View view7f090068;

  @UiThread
  public ServiceEvaluateFragment_ViewBinding(final ServiceEvaluateFragment target, View source) {
    this.target = target;

    View view;
    // A view whose id is absent from the layout, or whose class does not match, fails here with an
    // error that names the field.
    target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rgServiceEvaluate = Utils.findRequiredViewAsType(source, R.id.inc_service_evaluate, "field 'rgServiceEvaluate'", RadioGroup.class);
    target.rgDishEvaluate = Utils.findRequiredViewAsType(source, R.id.inc_dish_evaluate, "field 'rgDishEvaluate'", RadioGroup.class);
    target.rgEnvironmentEvaluate = Utils.findRequiredViewAsType(source, R.id.inc_environment_evaluate, "field 'rgEnvironmentEvaluate'", RadioGroup.class);
    target.rgComplaint = Utils.findRequiredViewAsType(source, R.id.rg_complaint, "field 'rgComplaint'", RadioGroup.class);
    target.llComplaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'llComplaint'", LinearLayout.class);
    target.etComplaint = Utils.findRequiredViewAsType(source, R.id.et_complaint, "field 'etComplaint'", EditText.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.rgSeverityLevel = Utils.findRequiredViewAsType(source, R.id.rg_severity_level, "field 'rgSeverityLevel'", RadioGroup.class);
    target.etProcesser = Utils.findRequiredViewAsType(source, R.id.et_processer, "field 'etProcesser'", EditText.class);
    target.etProcessingTime = Utils.findRequiredViewAsType(source, R.id.et_processing_time, "field 'etProcessingTime'", EditText.class);
    // This field is declared as a plain View, so it is looked up without a cast.
    target.llContainerLeaderAdvice = Utils.findRequiredView(source, R.id.ll_container_leader_advice, "field 'llContainerLeaderAdvice'");
    target.etLeaderAdvice = Utils.findRequiredViewAsType(source, R.id.et_leader_advice, "field 'etLeaderAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view7f0907c2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // prior click, so rapid repeated taps produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every control funnels into the same onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f0907c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f0907fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_processer, "method 'onClick'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_processing_time, "method 'onClick'");
    view7f090068 = view;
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
    ServiceEvaluateFragment target = this.target;
    // A second call fails with an exception instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svParent = null;
    target.tvName = null;
    target.tvService = null;
    target.rgServiceEvaluate = null;
    target.rgDishEvaluate = null;
    target.rgEnvironmentEvaluate = null;
    target.rgComplaint = null;
    target.llComplaint = null;
    target.etComplaint = null;
    target.etResult = null;
    target.rgSeverityLevel = null;
    target.etProcesser = null;
    target.etProcessingTime = null;
    target.llContainerLeaderAdvice = null;
    target.etLeaderAdvice = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners that capture it.
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
  }
}
