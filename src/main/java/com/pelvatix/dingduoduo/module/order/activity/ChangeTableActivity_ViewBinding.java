/*
 * Wires the views of a ChangeTableActivity to its fields and click handler, and undoes that wiring
 * on unbind. The constructor looks up each view by id in the source view and casts it to the
 * field's type. Clicks on the right and left title views go to the activity's onViewClicked
 * through a debouncing listener. Those two clicked views are also kept here so unbind can detach
 * their listeners. unbind may run only once: a second call finds the target cleared and throws.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

public class ChangeTableActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
   */
  private ChangeTableActivity target;

  private View tvRightView;

  private View tvLeftView;

  @UiThread
  public ChangeTableActivity_ViewBinding(ChangeTableActivity target) {
    // With no explicit source, views are searched for in the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTableActivity_ViewBinding(final ChangeTableActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description text appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.svSeeEmpty = Utils.findRequiredViewAsType(source, R.id.sv_see_empty, "field 'svSeeEmpty'", SwitchView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
    // The left view is bound only for its click; no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTableActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields and touch
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvPeopleNum = null;
    target.svSeeEmpty = null;
    target.tvTableName = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
