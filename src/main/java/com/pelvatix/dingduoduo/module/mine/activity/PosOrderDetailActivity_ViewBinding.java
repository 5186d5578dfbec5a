/*
 * Connects PosOrderDetailActivity's annotated fields to the views in its layout and wires the back
 * view's click to onViewClicked. The constructor looks up every view by id and assigns it to the
 * target. unbind reverses this by nulling each field and removing the click listener, and it may
 * run only once.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class PosOrderDetailActivity_ViewBinding implements Unbinder {
  private PosOrderDetailActivity target;

  /**
   * Holds the tv_left view so that unbind can clear its click listener after the activity's fields
   * are nulled.
   */
  private View view7f090941;

  @UiThread
  public PosOrderDetailActivity_ViewBinding(PosOrderDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosOrderDetailActivity_ViewBinding(final PosOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view is not of the requested type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPosOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_pos_order_time, "field 'tvPosOrderTime'", TextView.class);
    target.tvPosTableArea = Utils.findRequiredViewAsType(source, R.id.tv_pos_table_area, "field 'tvPosTableArea'", TextView.class);
    target.tvPosOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_pos_open_time, "field 'tvPosOpenTime'", TextView.class);
    target.tvPosOpenPerson = Utils.findRequiredViewAsType(source, R.id.tv_pos_open_person, "field 'tvPosOpenPerson'", TextView.class);
    target.tvPosOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_pos_order_number, "field 'tvPosOrderNumber'", TextView.class);
    target.tvPosTableName = Utils.findRequiredViewAsType(source, R.id.tv_pos_table_name, "field 'tvPosTableName'", TextView.class);
    target.tvPosSettleTime = Utils.findRequiredViewAsType(source, R.id.tv_pos_settle_time, "field 'tvPosSettleTime'", TextView.class);
    target.tvPosSettlePerson = Utils.findRequiredViewAsType(source, R.id.tv_pos_settle_person, "field 'tvPosSettlePerson'", TextView.class);
    target.rvPosDishesList = Utils.findRequiredViewAsType(source, R.id.rv_pos_dishes_list, "field 'rvPosDishesList'", RecyclerView.class);
    target.rvPosSettleList = Utils.findRequiredViewAsType(source, R.id.rv_pos_settle_list, "field 'rvPosSettleList'", RecyclerView.class);
    target.tvPosSettleAccount = Utils.findRequiredViewAsType(source, R.id.tv_pos_settle_account, "field 'tvPosSettleAccount'", TextView.class);
    target.tvDishesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_dishes_empty, "field 'tvDishesEmpty'", TextView.class);
    target.tvSettleEmpty = Utils.findRequiredViewAsType(source, R.id.tv_settle_empty, "field 'tvSettleEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
    // Clicks go through a debouncing listener, which drops a repeat tap that arrives before the
    // previous one has been handled, and then reach onViewClicked with the tapped view.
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
    PosOrderDetailActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPosOrderTime = null;
    target.tvPosTableArea = null;
    target.tvPosOpenTime = null;
    target.tvPosOpenPerson = null;
    target.tvPosOrderNumber = null;
    target.tvPosTableName = null;
    target.tvPosSettleTime = null;
    target.tvPosSettlePerson = null;
    target.rvPosDishesList = null;
    target.rvPosSettleList = null;
    target.tvPosSettleAccount = null;
    target.tvDishesEmpty = null;
    target.tvSettleEmpty = null;

    // Removing the listener drops the reference from the view back to target that the anonymous
    // listener holds.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
