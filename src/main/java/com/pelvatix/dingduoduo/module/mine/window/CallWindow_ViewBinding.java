/*
 * Binds a CallWindow to the views of its layout and sends clicks from seven controls to its
 * onViewClicked method. The constructor first resolves 38 views into the window's own fields,
 * covering customer details, three tab headers with their indicator views and lists, empty-state
 * texts and dish preferences. It then attaches a debouncing listener to each clickable control and
 * keeps that control in a private field of this class. unbind reverses both steps, clearing the
 * window's fields and then detaching each stored listener. It may run only once.
 */
package com.pelvatix.dingduoduo.module.mine.window;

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
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightScrollNestScrollView;

public class CallWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * released.
   */
  private CallWindow target;

  /**
   * This and the next six fields hold the clickable views, which the window has no fields for, so
   * that unbind can reach them to remove their listeners.
   */
  private View tvCreatOrder;

  private View tvTreatFinish;

  private View rlUntreatedOrder;

  private View rlCustomerCard;

  private View rlCustomerOrder;

  private View ivClose;

  private View llEvaluation;

  /**
   * Fields are resolved before any listener is set, so a missing or wrongly typed view throws
   * before any click can reach the window.
   */
  @UiThread
  public CallWindow_ViewBinding(final CallWindow target, View source) {
    this.target = target;

    // Each typed lookup fails with a message naming the field when the id is absent from source,
    // so every id listed here must exist in the inflated layout.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", MaxHeightScrollNestScrollView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvPhoneAddress = Utils.findRequiredViewAsType(source, R.id.tv_phone_address, "field 'tvPhoneAddress'", TextView.class);
    target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tvCustomerType'", TextView.class);
    target.tvValueType = Utils.findRequiredViewAsType(source, R.id.tv_value_type, "field 'tvValueType'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvCancelCount = Utils.findRequiredViewAsType(source, R.id.tv_cancel_count, "field 'tvCancelCount'", TextView.class);
    target.tvAveragePeopleCost = Utils.findRequiredViewAsType(source, R.id.tv_average_people_cost, "field 'tvAveragePeopleCost'", TextView.class);
    target.tvCustomerLastDate = Utils.findRequiredViewAsType(source, R.id.tv_customer_last_date, "field 'tvCustomerLastDate'", TextView.class);
    target.tvCustomerLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_like_title, "field 'tvCustomerLikeTitle'", TextView.class);
    target.tvCustomerLike = Utils.findRequiredViewAsType(source, R.id.tv_customer_like, "field 'tvCustomerLike'", TextView.class);
    target.tvCustomerHateTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_hate_title, "field 'tvCustomerHateTitle'", TextView.class);
    target.tvCustomerHate = Utils.findRequiredViewAsType(source, R.id.tv_customer_hate, "field 'tvCustomerHate'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvUntreatedOrder = Utils.findRequiredViewAsType(source, R.id.tv_untreated_order, "field 'tvUntreatedOrder'", TextView.class);
    // The tab indicator views are looked up without a target type, so any View subclass in the
    // layout is accepted for them.
    target.viewTabUntreatedOrder = Utils.findRequiredView(source, R.id.view_tab_untreated_order, "field 'viewTabUntreatedOrder'");
    target.rvUntreatedOrderList = Utils.findRequiredViewAsType(source, R.id.rv_untreated_order_list, "field 'rvUntreatedOrderList'", RecyclerView.class);
    target.tvCustomerCard = Utils.findRequiredViewAsType(source, R.id.tv_customer_card, "field 'tvCustomerCard'", TextView.class);
    target.viewTabCustomerCard = Utils.findRequiredView(source, R.id.view_tab_customer_card, "field 'viewTabCustomerCard'");
    target.rvCustomerCardList = Utils.findRequiredViewAsType(source, R.id.rv_customer_card_list, "field 'rvCustomerCardList'", RecyclerView.class);
    target.llRgjCustomerMsg = Utils.findRequiredViewAsType(source, R.id.ll_rgj_customer_msg, "field 'llRgjCustomerMsg'", LinearLayout.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvMemberIdentity = Utils.findRequiredViewAsType(source, R.id.tv_member_identity, "field 'tvMemberIdentity'", TextView.class);
    target.tvCustomerOrder = Utils.findRequiredViewAsType(source, R.id.tv_customer_order, "field 'tvCustomerOrder'", TextView.class);
    target.viewTabCustomerOrder = Utils.findRequiredView(source, R.id.view_tab_customer_order, "field 'viewTabCustomerOrder'");
    target.rvCustomerOrderList = Utils.findRequiredViewAsType(source, R.id.rv_customer_order_list, "field 'rvCustomerOrderList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmptyPos = Utils.findRequiredViewAsType(source, R.id.tv_empty_pos, "field 'tvEmptyPos'", TextView.class);
    target.tvEmptyOrder = Utils.findRequiredViewAsType(source, R.id.tv_empty_order, "field 'tvEmptyOrder'", TextView.class);
    target.tvPosNotBind = Utils.findRequiredViewAsType(source, R.id.tv_pos_not_bind, "field 'tvPosNotBind'", TextView.class);
    target.tvDishesLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like_title, "field 'tvDishesLikeTitle'", TextView.class);
    target.rvDishesLikeList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_like_list, "field 'rvDishesLikeList'", RecyclerView.class);
    target.tvDishesLike = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like, "field 'tvDishesLike'", TextView.class);
    target.tvCustomerClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify_name, "field 'tvCustomerClassifyName'", TextView.class);
    target.tvCustomerCardTips = Utils.findRequiredViewAsType(source, R.id.tv_customer_card_tips, "field 'tvCustomerCardTips'", TextView.class);
    // A single local variable is reused for each of the seven clickable views; every view is
    // copied to its own field before the variable is reassigned.
    View view;
    // The description names the method rather than a field, so a missing id reports which click
    // handler could not be bound.
    view = Utils.findRequiredView(source, R.id.tv_creat_order, "method 'onViewClicked'");
    tvCreatOrder = view;
    // All seven listeners call the same onViewClicked method with the view that was clicked, so
    // the window must use that view to tell the controls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_treat_finish, "method 'onViewClicked'");
    tvTreatFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_untreated_order, "method 'onViewClicked'");
    rlUntreatedOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_card, "method 'onViewClicked'");
    rlCustomerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_order, "method 'onViewClicked'");
    rlCustomerOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The close control goes to the same shared handler as the other controls, so closing depends
    // on onViewClicked handling this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last listener set up; a new clickable control needs its own lookup, field and
    // listener here, plus a matching cleanup step in unbind.
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "method 'onViewClicked'");
    llEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallWindow target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the window cannot use any of these views after unbind, since
    // every reference becomes null.
    target.llTitle = null;
    target.svContainer = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerPhone = null;
    target.tvPhoneAddress = null;
    target.tvCustomerType = null;
    target.tvValueType = null;
    target.tvOrderCount = null;
    target.tvCancelCount = null;
    target.tvAveragePeopleCost = null;
    target.tvCustomerLastDate = null;
    target.tvCustomerLikeTitle = null;
    target.tvCustomerLike = null;
    target.tvCustomerHateTitle = null;
    target.tvCustomerHate = null;
    target.tvCustomerService = null;
    target.tvUntreatedOrder = null;
    target.viewTabUntreatedOrder = null;
    target.rvUntreatedOrderList = null;
    target.tvCustomerCard = null;
    target.viewTabCustomerCard = null;
    target.rvCustomerCardList = null;
    target.llRgjCustomerMsg = null;
    target.tvMemberLevel = null;
    target.tvMemberIdentity = null;
    target.tvCustomerOrder = null;
    target.viewTabCustomerOrder = null;
    target.rvCustomerOrderList = null;
    target.tvEmpty = null;
    target.tvEmptyPos = null;
    target.tvEmptyOrder = null;
    target.tvPosNotBind = null;
    target.tvDishesLikeTitle = null;
    target.rvDishesLikeList = null;
    target.tvDishesLike = null;
    target.tvCustomerClassifyName = null;
    target.tvCustomerCardTips = null;

    // Each listener is removed before its field is nulled, so a view that outlives the window no
    // longer holds a listener pointing back to it.
    tvCreatOrder.setOnClickListener(null);
    tvCreatOrder = null;
    tvTreatFinish.setOnClickListener(null);
    tvTreatFinish = null;
    rlUntreatedOrder.setOnClickListener(null);
    rlUntreatedOrder = null;
    rlCustomerCard.setOnClickListener(null);
    rlCustomerCard = null;
    rlCustomerOrder.setOnClickListener(null);
    rlCustomerOrder = null;
    ivClose.setOnClickListener(null);
    ivClose = null;
    llEvaluation.setOnClickListener(null);
    llEvaluation = null;
  }
}
