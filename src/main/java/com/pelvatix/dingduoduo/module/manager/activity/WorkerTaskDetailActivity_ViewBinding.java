/*
 * Connects WorkerTaskDetailActivity to its layout by finding each annotated view by id and storing
 * it in the activity's fields. It also attaches click listeners to three ids, and each of these
 * forwards the tap to the activity's onClick. The constructor must run after setContentView,
 * because findRequiredView fails when an id is absent. unbind reverses the work: it clears the
 * fields and the listeners and drops the activity reference.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class WorkerTaskDetailActivity_ViewBinding implements Unbinder {
  private WorkerTaskDetailActivity target;

  private View rlTaskStatusView;

  private View tvLeftView;

  private View llTaskStatusView;

  @UiThread
  public WorkerTaskDetailActivity_ViewBinding(WorkerTaskDetailActivity target) {
    // Uses the window's decor view as the root from which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerTaskDetailActivity_ViewBinding(final WorkerTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    // rl_task_status is both a field and a click target, so it is found once, then cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_task_status, "field 'rlTaskStatus' and method 'onClick'");
    target.rlTaskStatus = Utils.castView(view, R.id.rl_task_status, "field 'rlTaskStatus'", RelativeLayout.class);
    rlTaskStatusView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so onClick cannot run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTaskStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_status, "field 'rvTaskStatus'", RecyclerView.class);
    // tv_left and ll_task_status only take clicks; their views are kept solely so that unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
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
    WorkerTaskDetailActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvTaskType = null;
    target.tvTaskNumber = null;
    target.tvTaskStatus = null;
    target.rvTask = null;
    target.rlTaskStatus = null;
    target.rvTaskStatus = null;

    // The listeners are removed so the views stop pointing back at the activity after unbinding.
    rlTaskStatusView.setOnClickListener(null);
    rlTaskStatusView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llTaskStatusView.setOnClickListener(null);
    llTaskStatusView = null;
  }
}
