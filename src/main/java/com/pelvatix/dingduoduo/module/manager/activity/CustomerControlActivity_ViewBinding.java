package com.pelvatix.dingduoduo.module.manager.activity;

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

/**
 * Connects CustomerControlActivity to its layout. It looks up the person row, the title and the
 * staff strip, and assigns them to the activity's fields. Clicks on tv_left and ll_all are routed
 * to the activity's onClick through listeners that drop repeat clicks arriving in quick
 * succession. unbind reverses all of this and may be called only once.
 */
public class CustomerControlActivity_ViewBinding implements Unbinder {
  private CustomerControlActivity target;

  @UiThread
  public CustomerControlActivity_ViewBinding(CustomerControlActivity target) {
    // Without an explicit root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerControlActivity_ViewBinding(CustomerControlActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or is of another
    // type.
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    // The clicked views are kept so unbind can detach their listeners.
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    viewLlAll = view;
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
    CustomerControlActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPerson = null;
    target.tvTitle = null;
    target.rvPerson = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
  }

  private View viewTvLeft;
  private View viewLlAll;
}
