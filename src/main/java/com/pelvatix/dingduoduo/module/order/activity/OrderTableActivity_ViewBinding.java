/*
 * Binds OrderTableActivity's layout views into the activity's fields and connects one shared click
 * handler, then undoes both on request. The constructor looks up each view by resource id, checks
 * it against the field's type and stores it on the activity. For 27 of these views it also
 * installs a debouncing listener that passes the clicked view to target.onViewClicked. Those 27
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once, after construction: it nulls each activity field assigned here, then
 * removes each listener and forgets the saved view.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

/**
 * Holds the activity being bound and the plain views that received click listeners; an instance is
 * live from a completed constructor call until its single unbind call.
 */
public class OrderTableActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and then treats a null value
   * as the sign that bindings were already cleared.
   */
  private OrderTableActivity target;

  /**
   * Each ...ClickView field keeps the exact View object a listener was set on, typed as plain
   * View, so unbind can call setOnClickListener(null) on it after the activity's typed fields have
   * been nulled.
   */
  private View llTimeClickView;
  private View llNumsClickView;
  private View llChildNumsClickView;
  private View llTableClickView;
  private View llTypeClickView;
  private View tvCustomerCardCountClickView;
  private View ivCardFoldClickView;
  private View rlEvaluationClickView;
  private View llWineClickView;
  private View tvAutoFitClickView;
  private View rlUserServiceClickView;
  private View rlFollowPersonClickView;
  private View rlReceptPersonClickView;
  private View llLikeClickView;
  private View llHateClickView;
  private View llCustomerRemarkClickView;
  private View llPayDepositClickView;
  private View llPreOrderDishesClickView;
  private View btnConfirmClickView;
  private View btnRemainClickView;
  private View tvCustomerAllTagClickView;
  private View tvToDishesLikeDetailClickView;
  /**
   * The last five click views, tvLeft through llRealCompany, exist only in this object: the
   * activity gets no field for them, so these references are unbind's only way to reach them.
   */
  private View tvLeftClickView;
  private View ivContactClickView;
  private View llBirthdayClickView;
  private View ivAddAnniversaryClickView;
  private View llRealCompanyClickView;

  /**
   * Shortcut for binding straight from an activity, using the whole window as the search root.
   */
  @UiThread
  public OrderTableActivity_ViewBinding(OrderTableActivity target) {
    // Lookups run against the decor view, so this must be called after the activity's layout is
    // set; called earlier, the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, which must contain every id listed below; target is final because
   * each anonymous listener captures it.
   */
  @UiThread
  public OrderTableActivity_ViewBinding(final OrderTableActivity target, View source) {
    // Stored first so unbind can reach it; if a lookup below throws, the constructor never returns
    // and there is no binding to unbind, while activity fields assigned before the failure stay
    // set.
    this.target = target;

    // Scratch variable for each view that gets both a field and a listener: it is found once as a
    // plain View, cast for the field, and kept uncast for the listener.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view is not of the given class; the field is never left null by this call.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The description names both the field and onViewClicked, so an error for a missing ll_time
    // points at both members that need the view.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    // castView type-checks the view already found rather than looking it up again, so
    // target.llTime and the listener below refer to the same object.
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // Saved before the listener is attached so unbind can remove the listener from exactly this
    // view.
    llTimeClickView = view;
    // DebouncingOnClickListener calls doClick only for the first click of a burst: later clicks
    // are dropped until a reset posted to the main thread runs. The flag behind this is shared by
    // every such listener, so two quick taps on different rows here also produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same onViewClicked with the clicked
        // view, so that view is the only thing telling the handler which of the 27 rows or buttons
        // was tapped.
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_time_status, "field 'ivTimeStatus'", ImageView.class);
    // Same find, cast, save, listen sequence as ll_time; adding another clickable view takes all
    // four steps here plus a ClickView field and two lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_nums, "field 'llNums' and method 'onViewClicked'");
    target.llNums = Utils.castView(view, R.id.ll_nums, "field 'llNums'", LinearLayout.class);
    llNumsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredView performs no cast, so viewLineNums must be declared as a View on the
    // activity; a narrower field type would need the AsType form with a class argument.
    target.viewLineNums = Utils.findRequiredView(source, R.id.view_line_nums, "field 'viewLineNums'");
    target.ivNums = Utils.findRequiredViewAsType(source, R.id.iv_nums, "field 'ivNums'", ImageView.class);
    // Both etNums and tvNums are required, so the layout must carry both ids whichever one the
    // activity displays.
    target.etNums = Utils.findRequiredViewAsType(source, R.id.et_nums, "field 'etNums'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.ivNumsStatus = Utils.findRequiredViewAsType(source, R.id.iv_nums_status, "field 'ivNumsStatus'", ImageView.class);
    target.flNumContainer = Utils.findRequiredViewAsType(source, R.id.fl_num_container, "field 'flNumContainer'", FrameLayout.class);
    // Mirrors the ll_nums block one for one: a clickable row, then a divider, icon, EditText,
    // TextView, status icon and FrameLayout, each with a child-prefixed id.
    view = Utils.findRequiredView(source, R.id.ll_child_nums, "field 'llChildNums' and method 'onViewClicked'");
    target.llChildNums = Utils.castView(view, R.id.ll_child_nums, "field 'llChildNums'", LinearLayout.class);
    llChildNumsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLineChildNums = Utils.findRequiredView(source, R.id.view_line_child_nums, "field 'viewLineChildNums'");
    target.ivChildNums = Utils.findRequiredViewAsType(source, R.id.iv_child_nums, "field 'ivChildNums'", ImageView.class);
    target.etChildNums = Utils.findRequiredViewAsType(source, R.id.et_child_nums, "field 'etChildNums'", EditText.class);
    target.tvChildNums = Utils.findRequiredViewAsType(source, R.id.tv_child_nums, "field 'tvChildNums'", TextView.class);
    target.ivChildNumsStatus = Utils.findRequiredViewAsType(source, R.id.iv_child_nums_status, "field 'ivChildNumsStatus'", ImageView.class);
    target.flChildNumContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_num_container, "field 'flChildNumContainer'", FrameLayout.class);
    // The table row gets the shared listener, while the views bound after it, including
    // fblSelectTable and svSeeEmpty, are only referenced.
    view = Utils.findRequiredView(source, R.id.ll_table, "field 'llTable' and method 'onViewClicked'");
    target.llTable = Utils.castView(view, R.id.ll_table, "field 'llTable'", LinearLayout.class);
    llTableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTable = Utils.findRequiredViewAsType(source, R.id.iv_table, "field 'ivTable'", ImageView.class);
    // The class check makes a layout that puts some other container at fbl_select_table fail at
    // bind time rather than on first use as a FlexboxLayout.
    target.fblSelectTable = Utils.findRequiredViewAsType(source, R.id.fbl_select_table, "field 'fblSelectTable'", FlexboxLayout.class);
    // SwitchView is the app's own view class; the cast only passes if the layout declares that
    // class at sv_see_empty, not the platform Switch used further down.
    target.svSeeEmpty = Utils.findRequiredViewAsType(source, R.id.sv_see_empty, "field 'svSeeEmpty'", SwitchView.class);
    target.tvTableMsg = Utils.findRequiredViewAsType(source, R.id.tv_table_msg, "field 'tvTableMsg'", TextView.class);
    target.ivTableStatus = Utils.findRequiredViewAsType(source, R.id.iv_table_status, "field 'ivTableStatus'", ImageView.class);
    target.flTableContainer = Utils.findRequiredViewAsType(source, R.id.fl_table_container, "field 'flTableContainer'", FrameLayout.class);
    // The type row follows the same pattern as the time and count rows: clickable container first,
    // then its divider, icon, text and status icon as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLineType = Utils.findRequiredView(source, R.id.view_line_type, "field 'viewLineType'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivTypeStatus = Utils.findRequiredViewAsType(source, R.id.iv_type_status, "field 'ivTypeStatus'", ImageView.class);
    // Field and id names differ here: llCustomerOrder is bound to R.id.ll_order, so renaming
    // either one must keep this pairing intact.
    target.llCustomerOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llCustomerOrder'", LinearLayout.class);
    // The five message lines are separate TextViews, and each id from line1 to line5 must exist in
    // the layout.
    target.tvCustomerMsgLine1 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line1, "field 'tvCustomerMsgLine1'", TextView.class);
    target.tvCustomerMsgLine2 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line2, "field 'tvCustomerMsgLine2'", TextView.class);
    target.tvCustomerMsgLine3 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line3, "field 'tvCustomerMsgLine3'", TextView.class);
    target.tvCustomerMsgLine4 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line4, "field 'tvCustomerMsgLine4'", TextView.class);
    target.tvCustomerMsgLine5 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line5, "field 'tvCustomerMsgLine5'", TextView.class);
    target.llCustomerCard = Utils.findRequiredViewAsType(source, R.id.ll_customer_card, "field 'llCustomerCard'", LinearLayout.class);
    // A TextView rather than a layout receives the shared click handler here, so its own bounds
    // are the tap target.
    view = Utils.findRequiredView(source, R.id.tv_customer_card_count, "field 'tvCustomerCardCount' and method 'onViewClicked'");
    target.tvCustomerCardCount = Utils.castView(view, R.id.tv_customer_card_count, "field 'tvCustomerCardCount'", TextView.class);
    tvCustomerCardCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivCardFold is clickable, whereas ivTagFold bound further down only gets a field; in that
    // later section the listener sits on tvCustomerAllTag instead.
    view = Utils.findRequiredView(source, R.id.iv_card_fold, "field 'ivCardFold' and method 'onViewClicked'");
    target.ivCardFold = Utils.castView(view, R.id.iv_card_fold, "field 'ivCardFold'", ImageView.class);
    ivCardFoldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the RecyclerView reference is stored; no adapter or layout manager is attached in this
    // binding.
    target.rvCustomerCardList = Utils.findRequiredViewAsType(source, R.id.rv_customer_card_list, "field 'rvCustomerCardList'", RecyclerView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvMemberIdentity = Utils.findRequiredViewAsType(source, R.id.tv_member_identity, "field 'tvMemberIdentity'", TextView.class);
    // The evaluation row is a RelativeLayout; castView would throw if the layout declared a
    // different container type at rl_evaluation.
    view = Utils.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation' and method 'onViewClicked'");
    target.rlEvaluation = Utils.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'", RelativeLayout.class);
    rlEvaluationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llWine and tvAutoFit below follow the same clickable pattern, with no non-click fields of
    // their own between them except llMessage.
    view = Utils.findRequiredView(source, R.id.ll_wine, "field 'llWine' and method 'onViewClicked'");
    target.llWine = Utils.castView(view, R.id.ll_wine, "field 'llWine'", LinearLayout.class);
    llWineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_fit, "field 'tvAutoFit' and method 'onViewClicked'");
    target.tvAutoFit = Utils.castView(view, R.id.tv_auto_fit, "field 'tvAutoFit'", TextView.class);
    tvAutoFitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // None of the EditText fields bound in this constructor gets a listener; only the views listed
    // with onViewClicked in their description respond to clicks here.
    target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    target.llCustomerName = Utils.findRequiredViewAsType(source, R.id.ll_customer_name, "field 'llCustomerName'", LinearLayout.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
    // A Button is required at btn_sex_cover, yet it gets no listener here, unlike btnConfirm and
    // btnRemain.
    target.btnSexCover = Utils.findRequiredViewAsType(source, R.id.btn_sex_cover, "field 'btnSexCover'", Button.class);
    // scImportant and scReceiveSms use the platform Switch, not the SwitchView bound at
    // sv_see_empty, so the two cannot be swapped in the layout without failing the class check.
    target.scImportant = Utils.findRequiredViewAsType(source, R.id.sc_important, "field 'scImportant'", Switch.class);
    target.scReceiveSms = Utils.findRequiredViewAsType(source, R.id.sc_receive_sms, "field 'scReceiveSms'", Switch.class);
    target.llTableCount = Utils.findRequiredViewAsType(source, R.id.ll_table_count, "field 'llTableCount'", LinearLayout.class);
    target.etTableCount = Utils.findRequiredViewAsType(source, R.id.et_table_count, "field 'etTableCount'", EditText.class);
    target.llPriceStandard = Utils.findRequiredViewAsType(source, R.id.ll_price_standard, "field 'llPriceStandard'", LinearLayout.class);
    target.etPriceStandard = Utils.findRequiredViewAsType(source, R.id.et_price_standard, "field 'etPriceStandard'", EditText.class);
    target.rgPriceStandard = Utils.findRequiredViewAsType(source, R.id.rg_price_standard, "field 'rgPriceStandard'", RadioGroup.class);
    // The user service row is clickable as a whole; its title and value TextViews bound next are
    // plain fields.
    view = Utils.findRequiredView(source, R.id.rl_user_service, "field 'rlUserService' and method 'onViewClicked'");
    target.rlUserService = Utils.castView(view, R.id.rl_user_service, "field 'rlUserService'", RelativeLayout.class);
    rlUserServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_service_title, "field 'tvUserServiceTitle'", TextView.class);
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    // The CheckBox is bound without a listener, so any change to it does not reach onViewClicked.
    target.cbIsTakeBook = Utils.findRequiredViewAsType(source, R.id.cb_is_take_book, "field 'cbIsTakeBook'", CheckBox.class);
    target.llFollowReceptPerson = Utils.findRequiredViewAsType(source, R.id.ll_follow_recept_person, "field 'llFollowReceptPerson'", LinearLayout.class);
    // The follow person and recept person rows each pair a clickable RelativeLayout with a title
    // and value TextView, bound in that order.
    view = Utils.findRequiredView(source, R.id.rl_follow_person, "field 'rlFollowPerson' and method 'onViewClicked'");
    target.rlFollowPerson = Utils.castView(view, R.id.rl_follow_person, "field 'rlFollowPerson'", RelativeLayout.class);
    rlFollowPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFollowPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_person_title, "field 'tvFollowPersonTitle'", TextView.class);
    target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recept_person, "field 'rlReceptPerson' and method 'onViewClicked'");
    target.rlReceptPerson = Utils.castView(view, R.id.rl_recept_person, "field 'rlReceptPerson'", RelativeLayout.class);
    rlReceptPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceptPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_recept_person_title, "field 'tvReceptPersonTitle'", TextView.class);
    target.tvReceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_recept_person, "field 'tvReceptPerson'", TextView.class);
    target.etCustomerCompany = Utils.findRequiredViewAsType(source, R.id.et_customer_company, "field 'etCustomerCompany'", EditText.class);
    // llDepartment and llPosition, like the divider lines, are bound as plain View, so their
    // activity fields must be declared as View.
    target.llDepartment = Utils.findRequiredView(source, R.id.ll_department, "field 'llDepartment'");
    target.etCustomerDepartment = Utils.findRequiredViewAsType(source, R.id.et_customer_department, "field 'etCustomerDepartment'", EditText.class);
    target.llPosition = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition'");
    target.etCustomerPosition = Utils.findRequiredViewAsType(source, R.id.et_customer_position, "field 'etCustomerPosition'", EditText.class);
    // The like and hate rows are clickable; their text fields tvLike and tvHate are bound much
    // later, since binding order does not follow layout order.
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hate, "field 'llHate' and method 'onViewClicked'");
    target.llHate = Utils.castView(view, R.id.ll_hate, "field 'llHate'", LinearLayout.class);
    llHateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBirthdayType is a field only; the clickable birthday view is ll_birthday, a different id,
    // bound near the end without a field.
    target.llBirthdayType = Utils.findRequiredViewAsType(source, R.id.ll_birthday_type, "field 'llBirthdayType'", LinearLayout.class);
    target.llAnniversary = Utils.findRequiredViewAsType(source, R.id.ll_anniversary, "field 'llAnniversary'", LinearLayout.class);
    target.llCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.ll_customer_license_plate, "field 'llCustomerLicensePlate'", LinearLayout.class);
    target.etCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_customer_license_plate, "field 'etCustomerLicensePlate'", EditText.class);
    // The remark row is clickable while its text input etCustomerRemark is bound later as a field
    // only.
    view = Utils.findRequiredView(source, R.id.ll_customer_remark, "field 'llCustomerRemark' and method 'onViewClicked'");
    target.llCustomerRemark = Utils.castView(view, R.id.ll_customer_remark, "field 'llCustomerRemark'", LinearLayout.class);
    llCustomerRemarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCustomerBanquetWatery = Utils.findRequiredViewAsType(source, R.id.ll_customer_banquet_watery, "field 'llCustomerBanquetWatery'", LinearLayout.class);
    target.etBanquetWatery = Utils.findRequiredViewAsType(source, R.id.et_banquet_watery, "field 'etBanquetWatery'", EditText.class);
    // The deposit row is clickable and tvPayDeposit, bound next, is its field-only text.
    view = Utils.findRequiredView(source, R.id.ll_pay_deposit, "field 'llPayDeposit' and method 'onViewClicked'");
    target.llPayDeposit = Utils.castView(view, R.id.ll_pay_deposit, "field 'llPayDeposit'", LinearLayout.class);
    llPayDepositClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayDeposit = Utils.findRequiredViewAsType(source, R.id.tv_pay_deposit, "field 'tvPayDeposit'", TextView.class);
    // The pre-order dishes row follows the same clickable pattern, with its content and
    // requirement texts bound as plain fields after it.
    view = Utils.findRequiredView(source, R.id.ll_pre_order_dishes, "field 'llPreOrderDishes' and method 'onViewClicked'");
    target.llPreOrderDishes = Utils.castView(view, R.id.ll_pre_order_dishes, "field 'llPreOrderDishes'", LinearLayout.class);
    llPreOrderDishesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPreOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_content, "field 'tvPreOrderContent'", TextView.class);
    target.tvPreOrderRequirement = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_requirement, "field 'tvPreOrderRequirement'", TextView.class);
    // Another divider bound as plain View, so its activity field must be of type View.
    target.viewPreOrderRequirementLine = Utils.findRequiredView(source, R.id.view_pre_order_requirement_line, "field 'viewPreOrderRequirementLine'");
    target.llOrderRequirement = Utils.findRequiredViewAsType(source, R.id.ll_order_requirement, "field 'llOrderRequirement'", LinearLayout.class);
    target.viewLineRemark = Utils.findRequiredView(source, R.id.view_line_remark, "field 'viewLineRemark'");
    target.etCustomerSpecial = Utils.findRequiredViewAsType(source, R.id.et_customer_special, "field 'etCustomerSpecial'", EditText.class);
    target.tvRequirementNum = Utils.findRequiredViewAsType(source, R.id.tv_requirement_num, "field 'tvRequirementNum'", TextView.class);
    target.tvTagSpecial = Utils.findRequiredViewAsType(source, R.id.tv_tag_special, "field 'tvTagSpecial'", TextView.class);
    target.fblSpecial = Utils.findRequiredViewAsType(source, R.id.fbl_special, "field 'fblSpecial'", FlexboxLayout.class);
    target.tvTagService = Utils.findRequiredViewAsType(source, R.id.tv_tag_service, "field 'tvTagService'", TextView.class);
    target.fblTagService = Utils.findRequiredViewAsType(source, R.id.fbl_tag_service, "field 'fblTagService'", FlexboxLayout.class);
    // btnSeparate is required in the layout but gets no listener in this binding.
    target.btnSeparate = Utils.findRequiredViewAsType(source, R.id.btn_separate, "field 'btnSeparate'", Button.class);
    // btnConfirm is one of only two buttons here that reach onViewClicked; the other is btnRemain.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnReserve and btnReserveAndMsg surround btnRemain but, unlike it, get no listener here.
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_remain, "field 'btnRemain' and method 'onViewClicked'");
    target.btnRemain = Utils.castView(view, R.id.btn_remain, "field 'btnRemain'", Button.class);
    btnRemainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnReserveAndMsg = Utils.findRequiredViewAsType(source, R.id.btn_reserve_and_msg, "field 'btnReserveAndMsg'", Button.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.llReserve = Utils.findRequiredViewAsType(source, R.id.ll_reserve, "field 'llReserve'", LinearLayout.class);
    // svContainer must be the androidx NestedScrollView; a platform ScrollView at sv_container
    // fails the class check.
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    // tvLike and tvHate are bound here, apart from the clickable llLike and llHate rows set up
    // earlier.
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvHate = Utils.findRequiredViewAsType(source, R.id.tv_hate, "field 'tvHate'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // A second RadioGroup, separate from rgSelectSex and rgPriceStandard; none of the three gets a
    // listener here.
    target.rgSelectDateType = Utils.findRequiredViewAsType(source, R.id.rg_select_date_type, "field 'rgSelectDateType'", RadioGroup.class);
    target.vLineAnniversary = Utils.findRequiredView(source, R.id.v_line_anniversary, "field 'vLineAnniversary'");
    target.rvAnniversary = Utils.findRequiredViewAsType(source, R.id.rv_anniversary, "field 'rvAnniversary'", RecyclerView.class);
    target.etCustomerRemark = Utils.findRequiredViewAsType(source, R.id.et_customer_remark, "field 'etCustomerRemark'", EditText.class);
    target.llCustomerTag = Utils.findRequiredViewAsType(source, R.id.ll_customer_tag, "field 'llCustomerTag'", LinearLayout.class);
    // The tag section's listener sits on tvCustomerAllTag, while ivTagFold and rvTagList below are
    // plain fields.
    view = Utils.findRequiredView(source, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag' and method 'onViewClicked'");
    target.tvCustomerAllTag = Utils.castView(view, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag'", TextView.class);
    tvCustomerAllTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTagFold = Utils.findRequiredViewAsType(source, R.id.iv_tag_fold, "field 'ivTagFold'", ImageView.class);
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    target.llCustomerDishesLike = Utils.findRequiredViewAsType(source, R.id.ll_customer_dishes_like, "field 'llCustomerDishesLike'", LinearLayout.class);
    target.rvDishesLikeList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_like_list, "field 'rvDishesLikeList'", RecyclerView.class);
    target.tvDishesLike = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like, "field 'tvDishesLike'", TextView.class);
    // tvToDishesLikeDetail is the only clickable view in the dishes section; the list and its text
    // stay plain fields.
    view = Utils.findRequiredView(source, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail' and method 'onViewClicked'");
    target.tvToDishesLikeDetail = Utils.castView(view, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail'", TextView.class);
    tvToDishesLikeDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another name mismatch: imHeaderRight is bound to R.id.iv_right_two.
    target.imHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'imHeaderRight'", ImageView.class);
    target.tvCustomerClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify_name, "field 'tvCustomerClassifyName'", TextView.class);
    target.tvCustomerCardTips = Utils.findRequiredViewAsType(source, R.id.tv_customer_card_tips, "field 'tvCustomerCardTips'", TextView.class);
    target.tvTipsSelectTable = Utils.findRequiredViewAsType(source, R.id.tv_tips_select_table, "field 'tvTipsSelectTable'", TextView.class);
    // cvShareTable must be the androidx CardView; this is the last view assigned to an activity
    // field.
    target.cvShareTable = Utils.findRequiredViewAsType(source, R.id.cv_share_table, "field 'cvShareTable'", CardView.class);
    // From here on views are found only for their listener: the description names just the method,
    // and the view is stored only in this binding, never on the activity.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_contact follows the same listener-only pattern, so the activity cannot reach this view
    // through a field.
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onViewClicked'");
    ivContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_birthday gets the listener while llBirthdayType, a different id, was bound earlier as a
    // field only.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_add_anniversary is clickable with no field; the anniversary list rvAnniversary is a
    // separate, field-only view.
    view = Utils.findRequiredView(source, R.id.iv_add_anniversary, "method 'onViewClicked'");
    ivAddAnniversaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener installed, bringing the total to 27; unbind removes them in the same order
    // they were set.
    view = Utils.findRequiredView(source, R.id.ll_real_company, "method 'onViewClicked'");
    llRealCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the rest of the method still
    // reaches the activity.
    OrderTableActivity target = this.target;
    // A second call finds target null and throws this exception rather than repeating the work, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any reset below, so even if a later line threw, another call would stop at
    // the check above.
    this.target = null;

    // Resets each activity field assigned in the constructor, in the same order; activity code
    // that uses one of these views after unbind gets null.
    target.rlParent = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTime = null;
    target.tvTime = null;
    target.ivTimeStatus = null;
    target.llNums = null;
    target.viewLineNums = null;
    target.ivNums = null;
    target.etNums = null;
    target.tvNums = null;
    target.ivNumsStatus = null;
    target.flNumContainer = null;
    target.llChildNums = null;
    target.viewLineChildNums = null;
    target.ivChildNums = null;
    target.etChildNums = null;
    target.tvChildNums = null;
    target.ivChildNumsStatus = null;
    target.flChildNumContainer = null;
    target.llTable = null;
    target.ivTable = null;
    target.fblSelectTable = null;
    target.svSeeEmpty = null;
    target.tvTableMsg = null;
    target.ivTableStatus = null;
    target.flTableContainer = null;
    target.llType = null;
    target.viewLineType = null;
    target.ivType = null;
    target.tvType = null;
    target.ivTypeStatus = null;
    target.llCustomerOrder = null;
    target.tvCustomerMsgLine1 = null;
    target.tvCustomerMsgLine2 = null;
    target.tvCustomerMsgLine3 = null;
    target.tvCustomerMsgLine4 = null;
    target.tvCustomerMsgLine5 = null;
    target.llCustomerCard = null;
    target.tvCustomerCardCount = null;
    target.ivCardFold = null;
    target.rvCustomerCardList = null;
    target.tvMemberLevel = null;
    target.tvMemberIdentity = null;
    target.rlEvaluation = null;
    target.llWine = null;
    target.llMessage = null;
    target.tvAutoFit = null;
    target.etCustomerPhone = null;
    target.etCustomerName = null;
    target.llCustomerName = null;
    target.rgSelectSex = null;
    target.btnSexCover = null;
    target.scImportant = null;
    target.scReceiveSms = null;
    target.llTableCount = null;
    target.etTableCount = null;
    target.llPriceStandard = null;
    target.etPriceStandard = null;
    target.rgPriceStandard = null;
    target.rlUserService = null;
    target.tvUserServiceTitle = null;
    target.tvUserService = null;
    target.cbIsTakeBook = null;
    target.llFollowReceptPerson = null;
    target.rlFollowPerson = null;
    target.tvFollowPersonTitle = null;
    target.tvFollowPerson = null;
    target.rlReceptPerson = null;
    target.tvReceptPersonTitle = null;
    target.tvReceptPerson = null;
    target.etCustomerCompany = null;
    target.llDepartment = null;
    target.etCustomerDepartment = null;
    target.llPosition = null;
    target.etCustomerPosition = null;
    target.llLike = null;
    target.llHate = null;
    target.llBirthdayType = null;
    target.llAnniversary = null;
    target.llCustomerLicensePlate = null;
    target.etCustomerLicensePlate = null;
    target.llCustomerRemark = null;
    target.llCustomerBanquetWatery = null;
    target.etBanquetWatery = null;
    target.llPayDeposit = null;
    target.tvPayDeposit = null;
    target.llPreOrderDishes = null;
    target.tvPreOrderContent = null;
    target.tvPreOrderRequirement = null;
    target.viewPreOrderRequirementLine = null;
    target.llOrderRequirement = null;
    target.viewLineRemark = null;
    target.etCustomerSpecial = null;
    target.tvRequirementNum = null;
    target.tvTagSpecial = null;
    target.fblSpecial = null;
    target.tvTagService = null;
    target.fblTagService = null;
    target.btnSeparate = null;
    target.btnConfirm = null;
    target.btnReserve = null;
    target.btnRemain = null;
    target.btnReserveAndMsg = null;
    target.llConfirm = null;
    target.llReserve = null;
    target.svContainer = null;
    target.tvLike = null;
    target.tvHate = null;
    target.tvBirthday = null;
    target.rgSelectDateType = null;
    target.vLineAnniversary = null;
    target.rvAnniversary = null;
    target.etCustomerRemark = null;
    target.llCustomerTag = null;
    target.tvCustomerAllTag = null;
    target.ivTagFold = null;
    target.rvTagList = null;
    target.llCustomerDishesLike = null;
    target.rvDishesLikeList = null;
    target.tvDishesLike = null;
    target.tvToDishesLikeDetail = null;
    target.imHeaderRight = null;
    target.tvCustomerClassifyName = null;
    target.tvCustomerCardTips = null;
    target.tvTipsSelectTable = null;
    // Last activity field reset; the five listener-only views have no entry here because they were
    // never assigned to the activity.
    target.cvShareTable = null;

    // Listeners are detached after the activity fields are cleared, using the views saved in this
    // object; without this, a click after unbind would still call onViewClicked on the captured
    // activity.
    llTimeClickView.setOnClickListener(null);
    // Nulling the saved view drops this binding's reference to it; each listener removal below is
    // paired with a reset like this one.
    llTimeClickView = null;
    llNumsClickView.setOnClickListener(null);
    llNumsClickView = null;
    llChildNumsClickView.setOnClickListener(null);
    llChildNumsClickView = null;
    llTableClickView.setOnClickListener(null);
    llTableClickView = null;
    llTypeClickView.setOnClickListener(null);
    llTypeClickView = null;
    tvCustomerCardCountClickView.setOnClickListener(null);
    tvCustomerCardCountClickView = null;
    ivCardFoldClickView.setOnClickListener(null);
    ivCardFoldClickView = null;
    rlEvaluationClickView.setOnClickListener(null);
    rlEvaluationClickView = null;
    llWineClickView.setOnClickListener(null);
    llWineClickView = null;
    tvAutoFitClickView.setOnClickListener(null);
    tvAutoFitClickView = null;
    rlUserServiceClickView.setOnClickListener(null);
    rlUserServiceClickView = null;
    rlFollowPersonClickView.setOnClickListener(null);
    rlFollowPersonClickView = null;
    rlReceptPersonClickView.setOnClickListener(null);
    rlReceptPersonClickView = null;
    llLikeClickView.setOnClickListener(null);
    llLikeClickView = null;
    llHateClickView.setOnClickListener(null);
    llHateClickView = null;
    llCustomerRemarkClickView.setOnClickListener(null);
    llCustomerRemarkClickView = null;
    llPayDepositClickView.setOnClickListener(null);
    llPayDepositClickView = null;
    llPreOrderDishesClickView.setOnClickListener(null);
    llPreOrderDishesClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    btnRemainClickView.setOnClickListener(null);
    btnRemainClickView = null;
    tvCustomerAllTagClickView.setOnClickListener(null);
    tvCustomerAllTagClickView = null;
    tvToDishesLikeDetailClickView.setOnClickListener(null);
    tvToDishesLikeDetailClickView = null;
    // The listener-only views are reachable solely through these fields, so this is the only place
    // their handlers are removed.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    ivContactClickView.setOnClickListener(null);
    ivContactClickView = null;
    llBirthdayClickView.setOnClickListener(null);
    llBirthdayClickView = null;
    ivAddAnniversaryClickView.setOnClickListener(null);
    ivAddAnniversaryClickView = null;
    // Final pair; after it every ClickView field is null and this object holds no view or activity
    // references.
    llRealCompanyClickView.setOnClickListener(null);
    llRealCompanyClickView = null;
  }
}
