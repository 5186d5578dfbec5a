/*
 * Assigns about forty views of the customer detail screen to CustomerMsgActivity's fields: text
 * rows, a classify ListView and a DrawerLayout, seven divider views, several RecyclerViews and
 * section containers. It gives fourteen views debounced listeners that all call the activity's
 * single onViewClicked. Each clickable view is also stored in a field of this object, because
 * unbind first nulls the activity's fields and then needs these to remove the listeners. The
 * binding is made once per activity on the UI thread and undone by a single unbind call; a second
 * call throws.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pelvatix.dingduoduo.R;

/**
 * Binds the views of CustomerMsgActivity and routes its clicks; unbind() undoes all of it.
 */
public class CustomerMsgActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeat call is caught.
   */
  private CustomerMsgActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can detach its listener;
   * several are the same objects the activity also holds as typed fields.
   */
  private View tvLeftView;

  private View tvRightTextView;

  /**
   * Views such as ll_evaluation, tv_modify and the customer rows have no activity field, so these
   * fields are this object's only reference to them.
   */
  private View llEvaluationView;

  private View tvToDishesLikeDetailView;

  private View tvCustomerPhoneView;

  private View tvCustomerClassifyView;

  private View rlCustomerOrderView;

  private View rlCustomerAnniversaryView;

  private View rlCustomerLikeView;

  private View rlCustomerHateView;

  private View rlCustomerServiceView;

  private View tvAddMemoView;

  private View tvModifyView;

  private View rlCustomerTagView;

  @UiThread
  public CustomerMsgActivity_ViewBinding(CustomerMsgActivity target) {
    // The decor view is the search root, so any id in the activity's content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerMsgActivity_ViewBinding(final CustomerMsgActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup below; only the per-id fields keep the views afterward.
    View view;
    // Each typed lookup throws if the id is absent or the view is not of the stated class, and the
    // quoted text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvCustomerClassify = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify, "field 'tvCustomerClassify'", TextView.class);
    target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.tvCustomerBirthday = Utils.findRequiredViewAsType(source, R.id.tv_customer_birthday, "field 'tvCustomerBirthday'", TextView.class);
    target.tvCustomerRfm = Utils.findRequiredViewAsType(source, R.id.tv_customer_rfm, "field 'tvCustomerRfm'", TextView.class);
    target.llLast = Utils.findRequiredViewAsType(source, R.id.ll_last, "field 'llLast'", LinearLayout.class);
    target.tvCustomerLastDate = Utils.findRequiredViewAsType(source, R.id.tv_customer_last_date, "field 'tvCustomerLastDate'", TextView.class);
    target.tvCustomerLastNum = Utils.findRequiredViewAsType(source, R.id.tv_customer_last_num, "field 'tvCustomerLastNum'", TextView.class);
    target.tvCustomerLastServer = Utils.findRequiredViewAsType(source, R.id.tv_customer_last_server, "field 'tvCustomerLastServer'", TextView.class);
    target.tvCustomerLike = Utils.findRequiredViewAsType(source, R.id.tv_customer_like, "field 'tvCustomerLike'", TextView.class);
    target.tvCustomerHate = Utils.findRequiredViewAsType(source, R.id.tv_customer_hate, "field 'tvCustomerHate'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvCustomerOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_num, "field 'tvCustomerOrderNum'", TextView.class);
    target.lvClassify = Utils.findRequiredViewAsType(source, R.id.lv_classify, "field 'lvClassify'", ListView.class);
    target.dlClassify = Utils.findRequiredViewAsType(source, R.id.dl_classify, "field 'dlClassify'", DrawerLayout.class);
    // The divider views use the untyped lookup, so the activity's fields only need to be View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'viewLine4'");
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line_5, "field 'viewLine5'");
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line_6, "field 'viewLine6'");
    target.viewLine7 = Utils.findRequiredView(source, R.id.view_line_7, "field 'viewLine7'");
    target.rlCustomerDishesLike = Utils.findRequiredViewAsType(source, R.id.rl_customer_dishes_like, "field 'rlCustomerDishesLike'", RelativeLayout.class);
    target.rlCustomerTag = Utils.findRequiredViewAsType(source, R.id.rl_customer_tag, "field 'rlCustomerTag'", RelativeLayout.class);
    target.rvDishesLikeList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_like_list, "field 'rvDishesLikeList'", RecyclerView.class);
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    // The field name differs from its id, rv_customer_anniversary_list, so renaming either side
    // means editing this line.
    target.rvCustomerRememberList = Utils.findRequiredViewAsType(source, R.id.rv_customer_anniversary_list, "field 'rvCustomerRememberList'", RecyclerView.class);
    // Likewise llLike, llHate, llService and llOrder are bound to ids of the form ll_customer_*,
    // not ll_like and so on.
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_customer_like, "field 'llLike'", LinearLayout.class);
    target.llHate = Utils.findRequiredViewAsType(source, R.id.ll_customer_hate, "field 'llHate'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_customer_service, "field 'llService'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_customer_order, "field 'llOrder'", LinearLayout.class);
    target.tvAddMemo = Utils.findRequiredViewAsType(source, R.id.tv_add_memo, "field 'tvAddMemo'", TextView.class);
    target.tvCustomerOrderResume = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_resume, "field 'tvCustomerOrderResume'", TextView.class);
    target.tvDishesLike = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like, "field 'tvDishesLike'", TextView.class);
    target.tvToDishesLikeDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail'", TextView.class);
    // From here on, each clickable view gets its own DebouncingOnClickListener that forwards the
    // clicked view to onViewClicked, which has to branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target, so it keeps calling
        // the activity until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    // tv_right_text is already in tvRightText; this second lookup returns the same view for the
    // listener, and the quoted text marks it as both field and click target.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click-only binding; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "method 'onViewClicked'");
    llEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same double use as the right text: tvToDishesLikeDetail and this listener share one view.
    view = Utils.findRequiredView(source, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail' and method 'onViewClicked'");
    tvToDishesLikeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone view is bound twice as well, so it can be filled in and clicked.
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone' and method 'onViewClicked'");
    tvCustomerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The classify text is both a field and a click target, while the classify list and drawer
    // above are bound only as fields.
    view = Utils.findRequiredView(source, R.id.tv_customer_classify, "field 'tvCustomerClassify' and method 'onViewClicked'");
    tvCustomerClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order, anniversary, like, hate and service rows are click-only; the lists and texts
    // inside them are bound above as fields.
    view = Utils.findRequiredView(source, R.id.rl_customer_order, "method 'onViewClicked'");
    rlCustomerOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_anniversary, "method 'onViewClicked'");
    rlCustomerAnniversaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_like, "method 'onViewClicked'");
    rlCustomerLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_hate, "method 'onViewClicked'");
    rlCustomerHateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClicked'");
    rlCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same view bound earlier as tvAddMemo.
    view = Utils.findRequiredView(source, R.id.tv_add_memo, "field 'tvAddMemo' and method 'onViewClicked'");
    tvAddMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onViewClicked'");
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; rlCustomerTag is assigned above and gets a listener here.
    view = Utils.findRequiredView(source, R.id.rl_customer_tag, "field 'rlCustomerTag' and method 'onViewClicked'");
    rlCustomerTagView = view;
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
    // The local copy lets the activity's fields be cleared after this.target is nulled.
    CustomerMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated unbind stop at the check above.
    this.target = null;

    // The activity's fields are nulled in the order they were bound; any activity code that runs
    // after unbind sees null views.
    target.tvTitle = null;
    target.tvRightText = null;
    target.tvCustomerClassify = null;
    target.ivCustomerIcon = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerPhone = null;
    target.llBirth = null;
    target.tvCustomerBirthday = null;
    target.tvCustomerRfm = null;
    target.llLast = null;
    target.tvCustomerLastDate = null;
    target.tvCustomerLastNum = null;
    target.tvCustomerLastServer = null;
    target.tvCustomerLike = null;
    target.tvCustomerHate = null;
    target.tvCustomerService = null;
    target.tvCustomerOrderNum = null;
    target.lvClassify = null;
    target.dlClassify = null;
    target.viewLine = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.viewLine4 = null;
    target.viewLine5 = null;
    target.viewLine6 = null;
    target.viewLine7 = null;
    target.rlCustomerDishesLike = null;
    target.rlCustomerTag = null;
    target.rvDishesLikeList = null;
    target.rvTagList = null;
    target.rvCustomerRememberList = null;
    target.llLike = null;
    target.llHate = null;
    target.llService = null;
    target.llOrder = null;
    target.tvAddMemo = null;
    target.tvCustomerOrderResume = null;
    target.tvDishesLike = null;
    target.tvToDishesLikeDetail = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    llEvaluationView.setOnClickListener(null);
    llEvaluationView = null;
    tvToDishesLikeDetailView.setOnClickListener(null);
    tvToDishesLikeDetailView = null;
    tvCustomerPhoneView.setOnClickListener(null);
    tvCustomerPhoneView = null;
    tvCustomerClassifyView.setOnClickListener(null);
    tvCustomerClassifyView = null;
    rlCustomerOrderView.setOnClickListener(null);
    rlCustomerOrderView = null;
    rlCustomerAnniversaryView.setOnClickListener(null);
    rlCustomerAnniversaryView = null;
    rlCustomerLikeView.setOnClickListener(null);
    rlCustomerLikeView = null;
    rlCustomerHateView.setOnClickListener(null);
    rlCustomerHateView = null;
    rlCustomerServiceView.setOnClickListener(null);
    rlCustomerServiceView = null;
    tvAddMemoView.setOnClickListener(null);
    tvAddMemoView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    // The tag row is the last of the fourteen; a new click binding needs its own field, its
    // listener in the constructor, and a matching pair of lines here.
    rlCustomerTagView.setOnClickListener(null);
    rlCustomerTagView = null;
  }
}
