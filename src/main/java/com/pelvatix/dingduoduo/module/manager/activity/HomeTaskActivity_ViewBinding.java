/*
 * Binds HomeTaskActivity's view fields and click handlers to the views of its layout, and undoes
 * that binding in unbind. The constructor looks up each required view under the given root, casts
 * it to the field's type and stores it in the activity. Seven views also get a debounced click
 * listener that forwards to the activity's single onClick method, and those seven are kept in this
 * object as well. unbind may run only once: it clears the activity's fields, detaches each stored
 * listener and drops every view reference.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class HomeTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private HomeTaskActivity target;

  /**
   * Views with click listeners are kept in their own fields, apart from the activity's, so unbind
   * can remove the listeners even from views the activity has no field for.
   */
  private View tvTaskTypeView;

  private View llCreateTaskView;

  private View llTaskTypeView;

  private View tvLeftView;

  private View ivPreYearView;

  private View ivNextYearView;

  private View llTaskStatusView;

  @UiThread
  public HomeTaskActivity_ViewBinding(HomeTaskActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTaskActivity_ViewBinding(final HomeTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view is not of the given class, so a layout change that drops one of these
    // views fails here rather than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    target.rvMonthDay = Utils.findRequiredViewAsType(source, R.id.rv_month_day, "field 'rvMonthDay'", RecyclerView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rbMyCreate = Utils.findRequiredViewAsType(source, R.id.rb_my_create, "field 'rbMyCreate'", RadioButton.class);
    target.rbWorkerTask = Utils.findRequiredViewAsType(source, R.id.rb_worker_task, "field 'rbWorkerTask'", RadioButton.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_task_type, "field 'tvTaskType' and method 'onClick'");
    target.tvTaskType = Utils.castView(view, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    tvTaskTypeView = view;
    // Every listener calls the same target.onClick, so the activity must tell the clicked view
    // apart by its id; the debouncing base class ignores repeat clicks until the main thread
    // re-enables it after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_task, "field 'llCreateTask' and method 'onClick'");
    target.llCreateTask = Utils.castView(view, R.id.ll_create_task, "field 'llCreateTask'", LinearLayout.class);
    llCreateTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTaskType = Utils.findRequiredViewAsType(source, R.id.iv_task_type, "field 'ivTaskType'", ImageView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_type, "field 'llTaskType' and method 'onClick'");
    target.llTaskType = Utils.castView(view, R.id.ll_task_type, "field 'llTaskType'", LinearLayout.class);
    llTaskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTaskType = Utils.findRequiredViewAsType(source, R.id.rv_task_type, "field 'rvTaskType'", RecyclerView.class);
    // tv_left, iv_pre_year, iv_next_year and ll_task_status have no field in the activity; they
    // are only click sources, so only this class holds them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "method 'onClick'");
    ivPreYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onClick'");
    ivNextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_status, "method 'onClick'");
    llTaskStatusView = view;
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
    HomeTaskActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used; the local copy is what the lines below
    // work on.
    this.target = null;

    target.tvTitle = null;
    target.tvYear = null;
    target.rvMonth = null;
    target.rvMonthDay = null;
    target.rgType = null;
    target.rbMyCreate = null;
    target.rbWorkerTask = null;
    target.rvTask = null;
    target.tvTaskNumber = null;
    target.tvTaskType = null;
    target.tvTaskStatus = null;
    target.llCreateTask = null;
    target.ivTaskType = null;
    target.rvPerson = null;
    target.llTaskType = null;
    target.rvTaskType = null;

    // Detaching the listeners removes the anonymous listeners, which capture the activity, from
    // the views; the view references are then released.
    tvTaskTypeView.setOnClickListener(null);
    tvTaskTypeView = null;
    llCreateTaskView.setOnClickListener(null);
    llCreateTaskView = null;
    llTaskTypeView.setOnClickListener(null);
    llTaskTypeView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivPreYearView.setOnClickListener(null);
    ivPreYearView = null;
    ivNextYearView.setOnClickListener(null);
    ivNextYearView = null;
    llTaskStatusView.setOnClickListener(null);
    llTaskStatusView = null;
  }
}
