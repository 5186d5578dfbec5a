/*
 * Binds the views of a ModifyBanquetPrepareActivity layout into the activity's fields and sends
 * taps on five of those views to the activity's single onViewClicked method. The constructor looks
 * up each view by id under a root view, stores it on the target, and attaches a debouncing click
 * listener where a method is bound. The binding keeps its own reference to each clickable view so
 * that unbind can detach those listeners later. unbind clears every field and listener and may run
 * only once per binding.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;

public class ModifyBanquetPrepareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a second unbind call is
   * detected.
   */
  private ModifyBanquetPrepareActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, because two of them (tv_left
   * and ll_service_name) have no field on the activity and unbind still has to remove their
   * listeners.
   */
  private View tvRightTextView;

  private View tvDepartmentNameView;

  private View ivServiceNameView;

  private View tvLeftView;

  private View llServiceNameView;

  @UiThread
  public ModifyBanquetPrepareActivity_ViewBinding(ModifyBanquetPrepareActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBanquetPrepareActivity_ViewBinding(final ModifyBanquetPrepareActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // class; the quoted text names the field in that error message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    tvRightTextView = view;
    // The debouncing listener collapses rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the activity must tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.llDepartment = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'llDepartment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_department_name, "field 'tvDepartmentName' and method 'onViewClicked'");
    target.tvDepartmentName = Utils.castView(view, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    tvDepartmentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvBanquetDate = Utils.findRequiredViewAsType(source, R.id.tv_banquet_date, "field 'tvBanquetDate'", TextView.class);
    target.etBanquetDay = Utils.findRequiredViewAsType(source, R.id.et_banquet_day, "field 'etBanquetDay'", EditText.class);
    target.etItemDescription = Utils.findRequiredViewAsType(source, R.id.et_item_description, "field 'etItemDescription'", EditText.class);
    target.fblServiceName = Utils.findRequiredViewAsType(source, R.id.fbl_service_name, "field 'fblServiceName'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_service_name, "field 'ivServiceName' and method 'onViewClicked'");
    target.ivServiceName = Utils.castView(view, R.id.iv_service_name, "field 'ivServiceName'", ImageView.class);
    ivServiceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_name, "method 'onViewClicked'");
    llServiceNameView = view;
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
    ModifyBanquetPrepareActivity target = this.target;
    // A second call fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to a finished
    // layout.
    target.llParent = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.llDepartment = null;
    target.tvDepartmentName = null;
    target.tvServiceName = null;
    target.tvBanquetDate = null;
    target.etBanquetDay = null;
    target.etItemDescription = null;
    target.fblServiceName = null;
    target.ivServiceName = null;

    // Listeners are removed because each one captures target and would otherwise keep it reachable
    // from the view.
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    tvDepartmentNameView.setOnClickListener(null);
    tvDepartmentNameView = null;
    ivServiceNameView.setOnClickListener(null);
    ivServiceNameView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llServiceNameView.setOnClickListener(null);
    llServiceNameView = null;
  }
}
