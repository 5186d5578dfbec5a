/*
 * Wires a ModifyOrderActivity to the widgets of its layout with ButterKnife. The constructor finds
 * each required view by resource id, checks it against the type of the matching activity field and
 * stores it there. It gives twenty-five views a debouncing click listener, and every one of those
 * listeners calls the activity's single onViewClicked method. The binder keeps its own reference
 * to each clickable view, so unbind can later detach those listeners and null every field it set
 * on the activity. A missing id, or a view of the wrong class, throws while the binder is being
 * built, not later when the field is first used.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

/**
 * The binder is usable only between construction and unbind; after unbind it holds nothing, and a
 * second unbind throws.
 */
public class ModifyOrderActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. It is set first in the constructor and cleared
   * first in unbind, so a null value here marks a binding that has already been released.
   */
  private ModifyOrderActivity target;

  /**
   * Each of these View fields keeps the exact view that was given a click listener, separate from
   * the activity's own field. That lets unbind reach the view even after the activity fields have
   * been nulled.
   */
  private View llTimeClick;

  private View llNumsClick;

  private View llChildNumsClick;

  private View llTypeClick;

  private View tvCustomerCardCountClick;

  private View ivCardFoldClick;

  private View llWineClick;

  private View tvAutoFitClick;

  private View ivAddDepositClick;

  private View rlUserServiceClick;

  private View rlFollowPersonClick;

  private View rlReceptPersonClick;

  private View llLikeClick;

  private View llHateClick;

  private View llCustomerRemarkClick;

  private View llTableClick;

  private View btnConfirmTableClick;

  private View tvCustomerAllTagClick;

  private View tvToDishesLikeDetailClick;

  private View rlEvaluationClick;

  /**
   * The five fields from here to the end of the list belong to views bound only for clicks; no
   * activity field points at those views.
   */
  private View tvLeftClick;

  private View ivContactClick;

  private View llBirthdayClick;

  private View ivAddAnniversaryClick;

  private View llRealCompanyClick;

  /**
   * Uses the activity's decor view as the search root. The ids are found only if the activity has
   * already set a content view that contains them, so this must run after that point or the first
   * lookup throws.
   */
  @UiThread
  public ModifyOrderActivity_ViewBinding(ModifyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can run against a view other than the window. Lookups
   * run in order and the first failure aborts the constructor, which leaves earlier activity
   * fields assigned and no listeners on views further down.
   */
  @UiThread
  public ModifyOrderActivity_ViewBinding(final ModifyOrderActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity. The anonymous listeners below
    // capture the final parameter rather than this field, so they keep calling the activity until
    // they are removed from their views.
    this.target = target;

    // Scratch variable reused for each clickable view: the view is first found as a plain View,
    // then cast for the activity field, then stored in the matching Click field and given a
    // listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the result to the given class.
    // The quoted text only names the field in the exception message when the id is absent or the
    // view is not an instance of that class.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // For clickable views the lookup is kept apart from the cast. The uncast view is what receives
    // the listener and what unbind later clears, while castView checks that same view against
    // LinearLayout before it fills the activity field.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // Keeps the listener's owner here because unbind runs after target.llTime is already null.
    llTimeClick = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any of its listeners until
    // a reset it posts to the main thread has run. A quick double tap, or taps on two bound views
    // at nearly the same moment, therefore produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the tapped view to the same onViewClicked method, so that method
        // has to tell the twenty-five sources apart from the view it receives, for example by its
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nums, "field 'llNums' and method 'onViewClicked'");
    target.llNums = Utils.castView(view, R.id.ll_nums, "field 'llNums'", LinearLayout.class);
    llNumsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with findRequiredView and no class, so the field only has to be a View and the layout
    // may put any widget class under this id.
    target.viewLineNums = Utils.findRequiredView(source, R.id.view_line_nums, "field 'viewLineNums'");
    target.ivNums = Utils.findRequiredViewAsType(source, R.id.iv_nums, "field 'ivNums'", ImageView.class);
    // The number block binds an icon, an EditText, a TextView and a status image in sequence.
    // Because each call throws on failure, a layout lacking any one of them stops the whole
    // binding rather than leaving just that field null.
    target.etNums = Utils.findRequiredViewAsType(source, R.id.et_nums, "field 'etNums'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.ivNumsStatus = Utils.findRequiredViewAsType(source, R.id.iv_nums_status, "field 'ivNumsStatus'", ImageView.class);
    target.flNumContainer = Utils.findRequiredViewAsType(source, R.id.fl_num_container, "field 'flNumContainer'", FrameLayout.class);
    // The ll_child_nums block mirrors the ll_nums block: a clickable container, then a line view,
    // icon, edit text, text, status image and frame, each under its own id.
    view = Utils.findRequiredView(source, R.id.ll_child_nums, "field 'llChildNums' and method 'onViewClicked'");
    target.llChildNums = Utils.castView(view, R.id.ll_child_nums, "field 'llChildNums'", LinearLayout.class);
    llChildNumsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLineChildNums = Utils.findRequiredView(source, R.id.view_line_child_nums, "field 'viewLineChildNums'");
    target.ivChildNums = Utils.findRequiredViewAsType(source, R.id.iv_child_nums, "field 'ivChildNums'", ImageView.class);
    target.etChildNums = Utils.findRequiredViewAsType(source, R.id.et_child_nums, "field 'etChildNums'", EditText.class);
    target.tvChildNums = Utils.findRequiredViewAsType(source, R.id.tv_child_nums, "field 'tvChildNums'", TextView.class);
    target.ivChildNumsStatus = Utils.findRequiredViewAsType(source, R.id.iv_child_nums_status, "field 'ivChildNumsStatus'", ImageView.class);
    target.flChildNumContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_num_container, "field 'flChildNumContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLineType = Utils.findRequiredView(source, R.id.view_line_type, "field 'viewLineType'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The field name and the resource id differ here: llCustomerOrder is read from R.id.ll_order,
    // so searching the layout for ll_customer_order finds nothing.
    target.llCustomerOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llCustomerOrder'", LinearLayout.class);
    target.tvCustomerMsgLine1 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line1, "field 'tvCustomerMsgLine1'", TextView.class);
    target.tvCustomerMsgLine2 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line2, "field 'tvCustomerMsgLine2'", TextView.class);
    target.tvCustomerMsgLine3 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line3, "field 'tvCustomerMsgLine3'", TextView.class);
    target.tvCustomerMsgLine4 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line4, "field 'tvCustomerMsgLine4'", TextView.class);
    target.tvCustomerMsgLine5 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line5, "field 'tvCustomerMsgLine5'", TextView.class);
    target.llCustomerCard = Utils.findRequiredViewAsType(source, R.id.ll_customer_card, "field 'llCustomerCard'", LinearLayout.class);
    // Same split as for llTime: the view under tv_customer_card_count fills a TextView field and
    // also gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_customer_card_count, "field 'tvCustomerCardCount' and method 'onViewClicked'");
    target.tvCustomerCardCount = Utils.castView(view, R.id.tv_customer_card_count, "field 'tvCustomerCardCount'", TextView.class);
    tvCustomerCardCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCardFold is clickable, while ivTagFold further down is bound as a plain ImageView with no
    // listener, so this class routes no taps from ivTagFold to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_card_fold, "field 'ivCardFold' and method 'onViewClicked'");
    target.ivCardFold = Utils.castView(view, R.id.iv_card_fold, "field 'ivCardFold'", ImageView.class);
    ivCardFoldClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView fields are only located here; this class sets no adapter or layout manager
    // on them.
    target.rvCustomerCardList = Utils.findRequiredViewAsType(source, R.id.rv_customer_card_list, "field 'rvCustomerCardList'", RecyclerView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvMemberIdentity = Utils.findRequiredViewAsType(source, R.id.tv_member_identity, "field 'tvMemberIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wine, "field 'llWine' and method 'onViewClicked'");
    target.llWine = Utils.castView(view, R.id.ll_wine, "field 'llWine'", LinearLayout.class);
    llWineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_fit, "field 'tvAutoFit' and method 'onViewClicked'");
    target.tvAutoFit = Utils.castView(view, R.id.tv_auto_fit, "field 'tvAutoFit'", TextView.class);
    tvAutoFitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    target.llCustomerName = Utils.findRequiredViewAsType(source, R.id.ll_customer_name, "field 'llCustomerName'", LinearLayout.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
    target.btnSexCover = Utils.findRequiredViewAsType(source, R.id.btn_sex_cover, "field 'btnSexCover'", Button.class);
    // The view under each id must be an instance of the class named in its call. These two use
    // android.widget.Switch, while svSeeEmpty below expects the app's SwitchView, so changing a
    // widget class in the layout means changing the matching class argument too.
    target.scImportant = Utils.findRequiredViewAsType(source, R.id.sc_important, "field 'scImportant'", Switch.class);
    target.rlReceiveSms = Utils.findRequiredViewAsType(source, R.id.rl_receive_sms, "field 'rlReceiveSms'", RelativeLayout.class);
    target.scReceiveSms = Utils.findRequiredViewAsType(source, R.id.sc_receive_sms, "field 'scReceiveSms'", Switch.class);
    target.llTableCount = Utils.findRequiredViewAsType(source, R.id.ll_table_count, "field 'llTableCount'", LinearLayout.class);
    target.etTableCount = Utils.findRequiredViewAsType(source, R.id.et_table_count, "field 'etTableCount'", EditText.class);
    target.llPriceStandard = Utils.findRequiredViewAsType(source, R.id.ll_price_standard, "field 'llPriceStandard'", LinearLayout.class);
    target.etPriceStandard = Utils.findRequiredViewAsType(source, R.id.et_price_standard, "field 'etPriceStandard'", EditText.class);
    target.rgPriceStandard = Utils.findRequiredViewAsType(source, R.id.rg_price_standard, "field 'rgPriceStandard'", RadioGroup.class);
    target.llPayDeposit = Utils.findRequiredViewAsType(source, R.id.ll_pay_deposit, "field 'llPayDeposit'", LinearLayout.class);
    target.rvDepositList = Utils.findRequiredViewAsType(source, R.id.rv_deposit_list, "field 'rvDepositList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_deposit, "field 'ivAddDeposit' and method 'onViewClicked'");
    target.ivAddDeposit = Utils.castView(view, R.id.iv_add_deposit, "field 'ivAddDeposit'", ImageView.class);
    ivAddDepositClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_service, "field 'rlUserService' and method 'onViewClicked'");
    target.rlUserService = Utils.castView(view, R.id.rl_user_service, "field 'rlUserService'", RelativeLayout.class);
    rlUserServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    target.tvUserServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_service_title, "field 'tvUserServiceTitle'", TextView.class);
    // cbIsTakeBook is bound as a CheckBox with no listener; this class attaches nothing that
    // reacts when its checked state changes.
    target.cbIsTakeBook = Utils.findRequiredViewAsType(source, R.id.cb_is_take_book, "field 'cbIsTakeBook'", CheckBox.class);
    target.llFollowReceptPerson = Utils.findRequiredViewAsType(source, R.id.ll_follow_recept_person, "field 'llFollowReceptPerson'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_follow_person, "field 'rlFollowPerson' and method 'onViewClicked'");
    target.rlFollowPerson = Utils.castView(view, R.id.rl_follow_person, "field 'rlFollowPerson'", RelativeLayout.class);
    rlFollowPersonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollowPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_person_title, "field 'tvFollowPersonTitle'", TextView.class);
    target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recept_person, "field 'rlReceptPerson' and method 'onViewClicked'");
    target.rlReceptPerson = Utils.castView(view, R.id.rl_recept_person, "field 'rlReceptPerson'", RelativeLayout.class);
    rlReceptPersonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceptPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_recept_person_title, "field 'tvReceptPersonTitle'", TextView.class);
    target.tvReceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_recept_person, "field 'tvReceptPerson'", TextView.class);
    target.etCustomerCompany = Utils.findRequiredViewAsType(source, R.id.et_customer_company, "field 'etCustomerCompany'", EditText.class);
    // llDepartment and llPosition are fetched without a type, unlike their neighbours, so their
    // fields accept whatever View class the layout uses.
    target.llDepartment = Utils.findRequiredView(source, R.id.ll_department, "field 'llDepartment'");
    target.etCustomerDepartment = Utils.findRequiredViewAsType(source, R.id.et_customer_department, "field 'etCustomerDepartment'", EditText.class);
    target.llPosition = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition'");
    target.etCustomerPosition = Utils.findRequiredViewAsType(source, R.id.et_customer_position, "field 'etCustomerPosition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hate, "field 'llHate' and method 'onViewClicked'");
    target.llHate = Utils.castView(view, R.id.ll_hate, "field 'llHate'", LinearLayout.class);
    llHateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHate = Utils.findRequiredViewAsType(source, R.id.tv_hate, "field 'tvHate'", TextView.class);
    target.llBirthdayType = Utils.findRequiredViewAsType(source, R.id.ll_birthday_type, "field 'llBirthdayType'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.rgSelectDateType = Utils.findRequiredViewAsType(source, R.id.rg_select_date_type, "field 'rgSelectDateType'", RadioGroup.class);
    target.llCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.ll_customer_license_plate, "field 'llCustomerLicensePlate'", LinearLayout.class);
    target.etCustomerLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_customer_license_plate, "field 'etCustomerLicensePlate'", EditText.class);
    target.llAnniversary = Utils.findRequiredViewAsType(source, R.id.ll_anniversary, "field 'llAnniversary'", LinearLayout.class);
    target.vLineAnniversary = Utils.findRequiredView(source, R.id.v_line_anniversary, "field 'vLineAnniversary'");
    target.rvAnniversary = Utils.findRequiredViewAsType(source, R.id.rv_anniversary, "field 'rvAnniversary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_remark, "field 'llCustomerRemark' and method 'onViewClicked'");
    target.llCustomerRemark = Utils.castView(view, R.id.ll_customer_remark, "field 'llCustomerRemark'", LinearLayout.class);
    llCustomerRemarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCustomerRemark = Utils.findRequiredViewAsType(source, R.id.et_customer_remark, "field 'etCustomerRemark'", EditText.class);
    target.llCustomerBanquetWatery = Utils.findRequiredViewAsType(source, R.id.ll_customer_banquet_watery, "field 'llCustomerBanquetWatery'", LinearLayout.class);
    target.etBanquetWatery = Utils.findRequiredViewAsType(source, R.id.et_banquet_watery, "field 'etBanquetWatery'", EditText.class);
    // btnConfirm gets no listener here, unlike btnConfirmTable below, so any click handling for it
    // is not set up by this class.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_table, "field 'llTable' and method 'onViewClicked'");
    target.llTable = Utils.castView(view, R.id.ll_table, "field 'llTable'", LinearLayout.class);
    llTableClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineTable = Utils.findRequiredView(source, R.id.line_table, "field 'lineTable'");
    target.ivTable = Utils.findRequiredViewAsType(source, R.id.iv_table, "field 'ivTable'", ImageView.class);
    // The view under fbl_select_table must be a FlexboxLayout or a subclass of it for the cast to
    // pass.
    target.fblSelectTable = Utils.findRequiredViewAsType(source, R.id.fbl_select_table, "field 'fblSelectTable'", FlexboxLayout.class);
    target.tvTableMsg = Utils.findRequiredViewAsType(source, R.id.tv_table_msg, "field 'tvTableMsg'", TextView.class);
    target.svSeeEmpty = Utils.findRequiredViewAsType(source, R.id.sv_see_empty, "field 'svSeeEmpty'", SwitchView.class);
    target.ivTableStatus = Utils.findRequiredViewAsType(source, R.id.iv_table_status, "field 'ivTableStatus'", ImageView.class);
    target.flTableContainer = Utils.findRequiredViewAsType(source, R.id.fl_table_container, "field 'flTableContainer'", FrameLayout.class);
    // btnConfirmTable is both a typed field and a click source, so taps on it reach onViewClicked
    // even though btnConfirm does not.
    view = Utils.findRequiredView(source, R.id.btn_confirm_table, "field 'btnConfirmTable' and method 'onViewClicked'");
    target.btnConfirmTable = Utils.castView(view, R.id.btn_confirm_table, "field 'btnConfirmTable'", Button.class);
    btnConfirmTableClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCustomerTag = Utils.findRequiredViewAsType(source, R.id.ll_customer_tag, "field 'llCustomerTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag' and method 'onViewClicked'");
    target.tvCustomerAllTag = Utils.castView(view, R.id.tv_customer_all_tag, "field 'tvCustomerAllTag'", TextView.class);
    tvCustomerAllTagClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivTagFold sits next to the clickable tvCustomerAllTag but is only bound as a field.
    target.ivTagFold = Utils.findRequiredViewAsType(source, R.id.iv_tag_fold, "field 'ivTagFold'", ImageView.class);
    target.rvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'rvTagList'", RecyclerView.class);
    target.llCustomerDishesLike = Utils.findRequiredViewAsType(source, R.id.ll_customer_dishes_like, "field 'llCustomerDishesLike'", LinearLayout.class);
    target.rvDishesLikeList = Utils.findRequiredViewAsType(source, R.id.rv_dishes_like_list, "field 'rvDishesLikeList'", RecyclerView.class);
    target.tvDishesLike = Utils.findRequiredViewAsType(source, R.id.tv_dishes_like, "field 'tvDishesLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail' and method 'onViewClicked'");
    target.tvToDishesLikeDetail = Utils.castView(view, R.id.tv_to_dishes_like_detail, "field 'tvToDishesLikeDetail'", TextView.class);
    tvToDishesLikeDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evaluation, "field 'rlEvaluation' and method 'onViewClicked'");
    target.rlEvaluation = Utils.castView(view, R.id.rl_evaluation, "field 'rlEvaluation'", RelativeLayout.class);
    rlEvaluationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second mismatch between name and id: the imHeaderRight field is filled from
    // R.id.iv_right_two.
    target.imHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'imHeaderRight'", ImageView.class);
    target.llOrderRequirement = Utils.findRequiredViewAsType(source, R.id.ll_order_requirement, "field 'llOrderRequirement'", LinearLayout.class);
    target.etCustomerSpecial = Utils.findRequiredViewAsType(source, R.id.et_customer_special, "field 'etCustomerSpecial'", EditText.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.tvCustomerClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_customer_classify_name, "field 'tvCustomerClassifyName'", TextView.class);
    target.tvCustomerCardTips = Utils.findRequiredViewAsType(source, R.id.tv_customer_card_tips, "field 'tvCustomerCardTips'", TextView.class);
    target.tvTipsSelectTable = Utils.findRequiredViewAsType(source, R.id.tv_tips_select_table, "field 'tvTipsSelectTable'", TextView.class);
    // From here on, views are bound only for their click. The message names just the method, the
    // result is never cast, and no activity field receives it, so the Click field is the only
    // reference this binder keeps.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onViewClicked'");
    ivContactClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_anniversary, "method 'onViewClicked'");
    ivAddAnniversaryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last listener attached. If any earlier lookup threw, the constructor never
    // returned, so no binder exists to unbind and none of the later listeners were set.
    view = Utils.findRequiredView(source, R.id.ll_real_company, "method 'onViewClicked'");
    llRealCompanyClick = view;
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
    // Copied to a local so the field can be cleared first while the nulling below still reaches
    // the activity.
    ModifyOrderActivity target = this.target;
    // A second call finds the field already null and throws IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so if a later step threw, a repeated call would be rejected
    // rather than retried.
    this.target = null;

    // Any activity code that reads one of these fields after unbind gets null, so it must run
    // before unbind or check for null.
    target.rlParent = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTime = null;
    target.llTime = null;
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
    target.llType = null;
    target.viewLineType = null;
    target.ivType = null;
    target.tvType = null;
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
    target.llWine = null;
    target.llMessage = null;
    target.tvAutoFit = null;
    target.etCustomerPhone = null;
    target.etCustomerName = null;
    target.llCustomerName = null;
    target.rgSelectSex = null;
    target.btnSexCover = null;
    target.scImportant = null;
    target.rlReceiveSms = null;
    target.scReceiveSms = null;
    target.llTableCount = null;
    target.etTableCount = null;
    target.llPriceStandard = null;
    target.etPriceStandard = null;
    target.rgPriceStandard = null;
    target.llPayDeposit = null;
    target.rvDepositList = null;
    target.ivAddDeposit = null;
    target.rlUserService = null;
    target.tvUserService = null;
    target.tvUserServiceTitle = null;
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
    target.tvLike = null;
    target.llHate = null;
    target.tvHate = null;
    target.llBirthdayType = null;
    target.tvBirthday = null;
    target.rgSelectDateType = null;
    target.llCustomerLicensePlate = null;
    target.etCustomerLicensePlate = null;
    target.llAnniversary = null;
    target.vLineAnniversary = null;
    target.rvAnniversary = null;
    target.llCustomerRemark = null;
    target.etCustomerRemark = null;
    target.llCustomerBanquetWatery = null;
    target.etBanquetWatery = null;
    target.btnConfirm = null;
    target.llTable = null;
    target.lineTable = null;
    target.ivTable = null;
    target.fblSelectTable = null;
    target.tvTableMsg = null;
    target.svSeeEmpty = null;
    target.ivTableStatus = null;
    target.flTableContainer = null;
    target.btnConfirmTable = null;
    target.llCustomerTag = null;
    target.tvCustomerAllTag = null;
    target.ivTagFold = null;
    target.rvTagList = null;
    target.llCustomerDishesLike = null;
    target.rvDishesLikeList = null;
    target.tvDishesLike = null;
    target.tvToDishesLikeDetail = null;
    target.rlEvaluation = null;
    target.imHeaderRight = null;
    target.llOrderRequirement = null;
    target.etCustomerSpecial = null;
    target.svContainer = null;
    target.tvCustomerClassifyName = null;
    target.tvCustomerCardTips = null;
    target.tvTipsSelectTable = null;

    // Listeners are removed through the binder's own references, not the activity fields nulled
    // above, which is why those references were kept. Clearing them lets each view drop its
    // anonymous listener, which holds the activity.
    llTimeClick.setOnClickListener(null);
    llTimeClick = null;
    llNumsClick.setOnClickListener(null);
    llNumsClick = null;
    llChildNumsClick.setOnClickListener(null);
    llChildNumsClick = null;
    llTypeClick.setOnClickListener(null);
    llTypeClick = null;
    tvCustomerCardCountClick.setOnClickListener(null);
    tvCustomerCardCountClick = null;
    ivCardFoldClick.setOnClickListener(null);
    ivCardFoldClick = null;
    llWineClick.setOnClickListener(null);
    llWineClick = null;
    tvAutoFitClick.setOnClickListener(null);
    tvAutoFitClick = null;
    ivAddDepositClick.setOnClickListener(null);
    ivAddDepositClick = null;
    rlUserServiceClick.setOnClickListener(null);
    rlUserServiceClick = null;
    rlFollowPersonClick.setOnClickListener(null);
    rlFollowPersonClick = null;
    rlReceptPersonClick.setOnClickListener(null);
    rlReceptPersonClick = null;
    llLikeClick.setOnClickListener(null);
    llLikeClick = null;
    llHateClick.setOnClickListener(null);
    llHateClick = null;
    llCustomerRemarkClick.setOnClickListener(null);
    llCustomerRemarkClick = null;
    llTableClick.setOnClickListener(null);
    llTableClick = null;
    btnConfirmTableClick.setOnClickListener(null);
    btnConfirmTableClick = null;
    tvCustomerAllTagClick.setOnClickListener(null);
    tvCustomerAllTagClick = null;
    tvToDishesLikeDetailClick.setOnClickListener(null);
    tvToDishesLikeDetailClick = null;
    rlEvaluationClick.setOnClickListener(null);
    rlEvaluationClick = null;
    // The five click-only views get the same cleanup. They have no activity field to null, so
    // these lines are the only cleanup they receive.
    tvLeftClick.setOnClickListener(null);
    tvLeftClick = null;
    ivContactClick.setOnClickListener(null);
    ivContactClick = null;
    llBirthdayClick.setOnClickListener(null);
    llBirthdayClick = null;
    ivAddAnniversaryClick.setOnClickListener(null);
    ivAddAnniversaryClick = null;
    // This is the final step. With every reference cleared the binder holds nothing, and because
    // target is already null a further unbind throws instead of reaching null views.
    llRealCompanyClick.setOnClickListener(null);
    llRealCompanyClick = null;
  }
}
