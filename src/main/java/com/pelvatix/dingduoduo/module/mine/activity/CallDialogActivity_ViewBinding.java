/*
 * Wires a CallDialogActivity to its layout through Butter Knife. The constructor looks up each
 * view by resource id under a root view and stores it into the activity's fields. It also attaches
 * click listeners to seven clickable views, all of which forward to the activity's single
 * onViewClicked handler. The binding keeps the activity and those seven views so that unbind can
 * later null every field it filled and detach every listener it set. Construction must happen on
 * the UI thread after the layout holding all these ids is in place, and unbind may run only once.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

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

public class CallDialogActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the bindings as
   * already cleared.
   */
  private CallDialogActivity target;

  /**
   * The binding does not store these clickable views into the activity, so these fields are the
   * only handle unbind has for removing their listeners.
   */
  private View viewCreatOrder;
  private View viewTreatFinish;
  private View viewUntreatedOrder;
  private View viewCustomerCard;
  private View viewCustomerOrder;
  private View viewClose;
  private View viewEvaluation;

  @UiThread
  public CallDialogActivity_ViewBinding(CallDialogActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window; calling this before the content view is set makes the first required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallDialogActivity_ViewBinding(final CallDialogActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException naming the quoted field.
    // findRequiredViewAsType also throws when the found view is not the requested type, e.g. if
    // tv_customer_name were an ImageView the failure surfaces here rather than later at a setText
    // call.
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
    // The tab indicator views are bound as plain View, so no type check is made for them and any
    // view type with that id is accepted.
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
    // Clickable views are looked up with a method description, so a missing id reports the handler
    // that lost its trigger rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_creat_order, "method 'onViewClicked'");
    viewCreatOrder = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs. Because
    // that gate is shared across these listeners, a second tap on any of them in that window is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view itself, which is the only thing that tells these
        // seven sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_treat_finish, "method 'onViewClicked'");
    viewTreatFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_untreated_order, "method 'onViewClicked'");
    viewUntreatedOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_card, "method 'onViewClicked'");
    viewCustomerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_order, "method 'onViewClicked'");
    viewCustomerOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "method 'onViewClicked'");
    viewEvaluation = view;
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
    // Reads target into a local first so that the null check and all the clearing below act on one
    // reference.
    CallDialogActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the activity.
    this.target = null;

    // Nulls every field the constructor filled, so activity code that touches these views after
    // unbind hits a NullPointerException rather than a detached view.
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

    // Each anonymous listener captured target, so removing them keeps the views from holding the
    // activity reachable. These seven fields are non-null here because the constructor either
    // assigned all of them or threw.
    viewCreatOrder.setOnClickListener(null);
    viewCreatOrder = null;
    viewTreatFinish.setOnClickListener(null);
    viewTreatFinish = null;
    viewUntreatedOrder.setOnClickListener(null);
    viewUntreatedOrder = null;
    viewCustomerCard.setOnClickListener(null);
    viewCustomerCard = null;
    viewCustomerOrder.setOnClickListener(null);
    viewCustomerOrder = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewEvaluation.setOnClickListener(null);
    viewEvaluation = null;
  }
}
