/*
 * Binds the activity's @BindView fields to views in its layout and routes clicks on five views to
 * CreateTaskActivity.onClick. The constructor looks up each view by id and fails if it is missing
 * or of the wrong type. It keeps the click-target views so unbind can detach their listeners.
 * unbind clears every field and listener and can succeed only once per binding.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  private CreateTaskActivity target;

  private View tvSmsView;
  private View tvLeftView;
  private View llExecutorView;
  private View llExecuteDateView;
  private View tvCreateTaskView;

  @UiThread
  public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_create_user, "field 'tvCreateUser'", TextView.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", EditText.class);
    target.etTaskContent = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'etTaskContent'", EditText.class);
    target.tvTaskContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_content_number, "field 'tvTaskContentNumber'", TextView.class);
    target.tvExecutor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
    target.tvExecuteDate = Utils.findRequiredViewAsType(source, R.id.tv_execute_date, "field 'tvExecuteDate'", TextView.class);
    // tv_sms is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onClick'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    tvSmsView = view;
    // DebouncingOnClickListener filters clicks that repeat in quick succession before forwarding
    // them to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_executor, "method 'onClick'");
    llExecutorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_execute_date, "method 'onClick'");
    llExecuteDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_task, "method 'onClick'");
    tvCreateTaskView = view;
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
    CreateTaskActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvTitle = null;
    target.tvCreateUser = null;
    target.etTaskName = null;
    target.etTaskContent = null;
    target.tvTaskContentNumber = null;
    target.tvExecutor = null;
    target.tvExecuteDate = null;
    target.tvSms = null;

    // Detaching the listeners removes the views' references back to the activity through the click
    // handlers.
    tvSmsView.setOnClickListener(null);
    tvSmsView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llExecutorView.setOnClickListener(null);
    llExecutorView = null;
    llExecuteDateView.setOnClickListener(null);
    llExecuteDateView = null;
    tvCreateTaskView.setOnClickListener(null);
    tvCreateTaskView = null;
  }
}
