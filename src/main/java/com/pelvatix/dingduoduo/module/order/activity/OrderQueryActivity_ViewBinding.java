/*
 * Connects an OrderQueryActivity to its layout. Every annotated field is filled from the view with
 * the matching id, and five views route clicks to the activity's onViewClicked, which receives the
 * clicked view. Three FlowRadioGroup fields and six badge radio buttons are bound alongside the
 * search field, the date and summary text and the order list. unbind reverses the work, nulling
 * each field and detaching each click listener, and rejects a second call with
 * IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;

public class OrderQueryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards.
   */
  private OrderQueryActivity target;

  /**
   * These five clicked views are stored only for unbind; tv_left, iv_delete and rl_date have no
   * activity field, so these references are their only handles.
   */
  private View viewTvRight;

  private View viewTvRightTwo;

  private View viewLeft;

  private View viewDelete;

  private View viewRlDate;

  @UiThread
  public OrderQueryActivity_ViewBinding(OrderQueryActivity target) {
    // Uses the decor view as the lookup root for the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderQueryActivity_ViewBinding(final OrderQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views with both a field and a click handler are found once as plain Views, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    viewTvRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two line views are stored as plain View, so no cast check is made for them.
    target.viewLineTable = Utils.findRequiredView(source, R.id.view_line_table, "field 'viewLineTable'");
    target.viewLineSort = Utils.findRequiredView(source, R.id.view_line_sort, "field 'viewLineSort'");
    target.frgConditionType = Utils.findRequiredViewAsType(source, R.id.frg_condition_type, "field 'frgConditionType'", FlowRadioGroup.class);
    target.frgOrderType = Utils.findRequiredViewAsType(source, R.id.frg_order_type, "field 'frgOrderType'", FlowRadioGroup.class);
    target.frgSortType = Utils.findRequiredViewAsType(source, R.id.frg_sort_type, "field 'frgSortType'", FlowRadioGroup.class);
    // Each badge radio button is looked up and type-checked individually; a missing id or wrong
    // type throws with the field name in the message.
    target.rbAllType = Utils.findRequiredViewAsType(source, R.id.rb_all_type, "field 'rbAllType'", BGABadgeRadioButton.class);
    target.rbOrder = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'rbOrder'", BGABadgeRadioButton.class);
    target.rbLineUp = Utils.findRequiredViewAsType(source, R.id.rb_line_up, "field 'rbLineUp'", BGABadgeRadioButton.class);
    target.rbFit = Utils.findRequiredViewAsType(source, R.id.rb_fit, "field 'rbFit'", BGABadgeRadioButton.class);
    target.rbObigate = Utils.findRequiredViewAsType(source, R.id.rb_obigate, "field 'rbObigate'", BGABadgeRadioButton.class);
    target.rbPreReserve = Utils.findRequiredViewAsType(source, R.id.rb_pre_reserve, "field 'rbPreReserve'", BGABadgeRadioButton.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDaySummary = Utils.findRequiredViewAsType(source, R.id.tv_day_summary, "field 'tvDaySummary'", TextView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewLeft = view;
    // All five listeners share one handler and pass it the clicked view, whose id identifies the
    // source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
    viewRlDate = view;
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
    OrderQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails at the check above rather than on
    // already-null views.
    this.target = null;

    // Fields are cleared so the activity keeps no view references after unbinding.
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.viewLineTable = null;
    target.viewLineSort = null;
    target.frgConditionType = null;
    target.frgOrderType = null;
    target.frgSortType = null;
    target.rbAllType = null;
    target.rbOrder = null;
    target.rbLineUp = null;
    target.rbFit = null;
    target.rbObigate = null;
    target.rbPreReserve = null;
    target.relSearch = null;
    target.etSearch = null;
    target.tvDate = null;
    target.tvDaySummary = null;
    target.rvOrderList = null;

    // Each stored click view has its listener removed before its reference is dropped; the
    // reference is needed for the removal, so the order matters.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvRightTwo.setOnClickListener(null);
    viewTvRightTwo = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
  }
}
