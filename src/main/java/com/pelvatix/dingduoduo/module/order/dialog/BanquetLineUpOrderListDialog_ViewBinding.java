/*
 * Binds BanquetLineUpOrderListDialog's fields and its dismiss view when ButterKnife.bind(this)
 * runs in onCreate, and clears them again in unbind.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetLineUpOrderListDialog_ViewBinding implements Unbinder {

  private BanquetLineUpOrderListDialog target;

  private View tvDismissView;

  @UiThread
  public BanquetLineUpOrderListDialog_ViewBinding(BanquetLineUpOrderListDialog target) {
    // Searches the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetLineUpOrderListDialog_ViewBinding(final BanquetLineUpOrderListDialog target, View source) {
    this.target = target;

    target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", TextView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.tvCreateLineUp = Utils.findRequiredViewAsType(source, R.id.tv_creat_line_up, "field 'tvCreateLineUp'", TextView.class);
    // The divider is bound as a plain View, so findRequiredView only checks that the id exists.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");

    // The dismiss view's debounced listener forwards to the dialog's onClick, which closes the
    // dialog for that id.
    tvDismissView = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onClick'");
    tvDismissView
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BanquetLineUpOrderListDialog target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTable = null;
    target.rvOrderList = null;
    target.tvCreateLineUp = null;
    target.vLine = null;

    // Detaching the listener releases its captured reference to the dialog.
    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
  }
}
