/*
 * Binds the operate-log dialog's list, gender icon, booker name, phone and order-type views to its
 * fields, and routes the cancel and close clicks to its onViewClick. By default the lookups search
 * the dialog window's decor view, so they depend on the content view already being set. unbind
 * clears the fields and listeners and can run only once.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;

public class BanquetOperateLogDialog_ViewBinding implements Unbinder {
  private BanquetOperateLogDialog target;

  /**
   * These two fields keep the cancel and close views, which have no field on the target, so unbind
   * can remove their listeners.
   */
  private View view113e;

  private View view101f;

  @UiThread
  public BanquetOperateLogDialog_ViewBinding(BanquetOperateLogDialog target) {
    // Uses the decor view as the root; a layout missing any of these ids makes the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetOperateLogDialog_ViewBinding(final BanquetOperateLogDialog target, View source) {
    this.target = target;

    View view;
    target.rvLogs = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'rvLogs'", MaxHeightRecyclerView.class);
    target.imGender = Utils.findRequiredViewAsType(source, R.id.im_gender, "field 'imGender'", ImageView.class);
    target.tvBookerName = Utils.findRequiredViewAsType(source, R.id.tv_booker_name, "field 'tvBookerName'", TextView.class);
    target.tvBookerPhone = Utils.findRequiredViewAsType(source, R.id.tv_booker_phone, "field 'tvBookerPhone'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view113e = view;
    // The debounced listener sends one click of a quick double tap to onViewClick, which dismisses
    // the dialog for either id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
    view101f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetOperateLogDialog target = this.target;
    // A second call finds the target already null and throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLogs = null;
    target.imGender = null;
    target.tvBookerName = null;
    target.tvBookerPhone = null;
    target.tvOrderType = null;

    // Detaching the listeners drops the anonymous classes that capture the dialog.
    view113e.setOnClickListener(null);
    view113e = null;
    view101f.setOnClickListener(null);
    view101f = null;
  }
}
