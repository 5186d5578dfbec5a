/*
 * Binds BanquetProgressDialog's five view fields and routes cancel and close clicks to its
 * onViewClick, then undoes both in unbind. The one-argument constructor searches the dialog
 * window's decor view, so the content must already be set. Each lookup is required: a missing id
 * or a view of the wrong type throws during binding. unbind clears the fields and listeners and
 * can run once; a second call throws IllegalStateException.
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

public class BanquetProgressDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private BanquetProgressDialog target;

  /**
   * Cancel view, kept so unbind can remove its listener.
   */
  private View view2131298247;

  /**
   * Close view, kept for the same reason.
   */
  private View view2131296798;

  @UiThread
  public BanquetProgressDialog_ViewBinding(BanquetProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetProgressDialog_ViewBinding(final BanquetProgressDialog target, View source) {
    this.target = target;

    View view;
    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", MaxHeightRecyclerView.class);
    target.imGender = Utils.findRequiredViewAsType(source, R.id.im_gender, "field 'imGender'", ImageView.class);
    target.tvBookerName = Utils.findRequiredViewAsType(source, R.id.tv_booker_name, "field 'tvBookerName'", TextView.class);
    target.tvBookerPhone = Utils.findRequiredViewAsType(source, R.id.tv_booker_phone, "field 'tvBookerPhone'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131298247 = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClick'");
    view2131296798 = view;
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
    // Copied to a local so the dialog's fields can still be cleared after this.target is set to
    // null.
    BanquetProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgress = null;
    target.imGender = null;
    target.tvBookerName = null;
    target.tvBookerPhone = null;
    target.tvOrderType = null;

    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
