/*
 * Binds twenty-six views (text rows, recycler lists, a MaterialListView and plain views) into the
 * activity's fields, and wires the tv_left view to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. unbind
 * nulls each of those fields, detaches the single listener, and throws if called a second time.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dexafree.materialList.view.MaterialListView;
import com.pelvatix.dingduoduo.R;

public class BanquetEoOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null check on it to reject a
   * second call.
   */
  private BanquetEoOrderActivity target;

  /**
   * The tv_left view that carries the click listener, kept only so unbind can remove it.
   */
  private View view7f090941;

  @UiThread
  public BanquetEoOrderActivity_ViewBinding(BanquetEoOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanquetEoOrderActivity_ViewBinding(final BanquetEoOrderActivity target, View source) {
    this.target = target;

    // Scratch variable, used here only for the one view that gets a listener.
    View view;
    // Each lookup throws when the id is absent from source, naming the field in the message, so a
    // layout missing any of these views fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBanquetTheme = Utils.findRequiredViewAsType(source, R.id.tv_banquet_theme, "field 'tvBanquetTheme'", TextView.class);
    target.tvBanquetType = Utils.findRequiredViewAsType(source, R.id.tv_banquet_type, "field 'tvBanquetType'", TextView.class);
    target.tvBanquetTime = Utils.findRequiredViewAsType(source, R.id.tv_banquet_time, "field 'tvBanquetTime'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.rvGuestList = Utils.findRequiredViewAsType(source, R.id.rv_guest_list, "field 'rvGuestList'", RecyclerView.class);
    target.rvFoodList = Utils.findRequiredViewAsType(source, R.id.rv_food_list, "field 'rvFoodList'", RecyclerView.class);
    target.tvFoodRemark = Utils.findRequiredViewAsType(source, R.id.tv_food_remark, "field 'tvFoodRemark'", TextView.class);
    // viewLineFood, viewLineRoom, viewLine and viewLineBottom are bound as plain View, so no type
    // check is applied to them.
    target.viewLineFood = Utils.findRequiredView(source, R.id.view_line_food, "field 'viewLineFood'");
    target.tvBanquetDeposit = Utils.findRequiredViewAsType(source, R.id.tv_banquet_deposit, "field 'tvBanquetDeposit'", TextView.class);
    target.tvBanquetPreMoney = Utils.findRequiredViewAsType(source, R.id.tv_banquet_pre_money, "field 'tvBanquetPreMoney'", TextView.class);
    target.rvPlaceOrderList = Utils.findRequiredViewAsType(source, R.id.rv_place_order_list, "field 'rvPlaceOrderList'", RecyclerView.class);
    target.tvPlaceRemark = Utils.findRequiredViewAsType(source, R.id.tv_place_remark, "field 'tvPlaceRemark'", TextView.class);
    target.rvRoomOrderList = Utils.findRequiredViewAsType(source, R.id.rv_room_order_list, "field 'rvRoomOrderList'", RecyclerView.class);
    target.viewLineRoom = Utils.findRequiredView(source, R.id.view_line_room, "field 'viewLineRoom'");
    target.tvRoomRemark = Utils.findRequiredViewAsType(source, R.id.tv_room_remark, "field 'tvRoomRemark'", TextView.class);
    // This list is checked against MaterialListView, not RecyclerView, so the layout must declare
    // that type at this id or the cast fails.
    target.rvCelebrateOrderList = Utils.findRequiredViewAsType(source, R.id.rv_celebrate_order_list, "field 'rvCelebrateOrderList'", MaterialListView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvCelebrateRemark = Utils.findRequiredViewAsType(source, R.id.tv_celebrate_remark, "field 'tvCelebrateRemark'", TextView.class);
    target.tvCreateExcelTime = Utils.findRequiredViewAsType(source, R.id.tv_create_excel_time, "field 'tvCreateExcelTime'", TextView.class);
    target.tvBanquetReceivePerson = Utils.findRequiredViewAsType(source, R.id.tv_banquet_receive_person, "field 'tvBanquetReceivePerson'", TextView.class);
    target.tvBanquetUserServicePerson = Utils.findRequiredViewAsType(source, R.id.tv_banquet_user_service_person, "field 'tvBanquetUserServicePerson'", TextView.class);
    target.tvBanquetWatery = Utils.findRequiredViewAsType(source, R.id.tv_banquet_watery, "field 'tvBanquetWatery'", TextView.class);
    target.tvBanquetCard = Utils.findRequiredViewAsType(source, R.id.tv_banquet_card, "field 'tvBanquetCard'", TextView.class);
    target.rvPrepareDepartmentList = Utils.findRequiredViewAsType(source, R.id.rv_prepare_department_list, "field 'rvPrepareDepartmentList'", RecyclerView.class);
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    // The tv_left view is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // onViewClicked takes no argument, so the activity is not told which view fired; this is the
      // only view wired to it.
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BanquetEoOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the binding as released.
    this.target = null;

    // Fields are nulled in the order they were bound; each field set in the constructor has a
    // matching line here.
    target.tvTitle = null;
    target.tvBanquetTheme = null;
    target.tvBanquetType = null;
    target.tvBanquetTime = null;
    target.tvMealType = null;
    target.rvGuestList = null;
    target.rvFoodList = null;
    target.tvFoodRemark = null;
    target.viewLineFood = null;
    target.tvBanquetDeposit = null;
    target.tvBanquetPreMoney = null;
    target.rvPlaceOrderList = null;
    target.tvPlaceRemark = null;
    target.rvRoomOrderList = null;
    target.viewLineRoom = null;
    target.tvRoomRemark = null;
    target.rvCelebrateOrderList = null;
    target.viewLine = null;
    target.tvCelebrateRemark = null;
    target.tvCreateExcelTime = null;
    target.tvBanquetReceivePerson = null;
    target.tvBanquetUserServicePerson = null;
    target.tvBanquetWatery = null;
    target.tvBanquetCard = null;
    target.rvPrepareDepartmentList = null;
    target.viewLineBottom = null;

    // The listener is detached before the reference is dropped so the view stops calling into the
    // activity.
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
