/*
 * Binds the views of a banquet customer form to fields of BanquetCustomerFragment and sends clicks
 * on selected views to that fragment's single onViewClicked method. It follows ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource id under the given root, casts
 * it to the type the field expects and stores it on the target. For clickable views it also
 * attaches a debouncing listener and keeps its own reference to that view. Calling unbind once
 * reverses all of this: it nulls the target's view fields, detaches every listener this
 * constructor attached and drops the binding's references, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BanquetCustomerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. unbind sets it to null, and that null is how
   * unbind detects a repeated call.
   */
  private BanquetCustomerFragment target;

  /**
   * Each field from here down holds a view that received a click listener, so unbind can detach
   * exactly those listeners. The list includes views that have no field on the target, such as the
   * auto-fit, contact, add-guest, add-feedback and hotel-picker views, because those views are
   * bound only as click sources.
   */
  private View tvTalkTimeView;
  private View tvBanquetTimeView;
  private View tvMealTypeView;
  private View tvBanquetTypeView;
  private View tvAcceptPersonView;
  private View tvFollowPersonView;
  private View tvReceptPersonView;
  private View tvPlanPersonView;
  private View tvPlanMasterView;
  private View tvSupervisorView;
  private View ivHideCustomerBudgetView;
  private View tvCustomerFromView;
  private View tvUndertakeWayView;
  private View tvEnterShopWayView;
  private View llShopNameView;
  private View rvShopsView;
  private View tvEnterShopCountView;
  private View tvSalesLabelView;
  private View tvFollowStateView;
  private View tvAutoFitView;
  private View ivContactView;
  private View tvAddGuestView;
  private View tvAddFeedBackView;
  private View ivSelectWannaHotelView;

  /**
   * Must run on the main thread because it reads the view tree and installs listeners. The target
   * parameter is final because every anonymous listener below captures it. The source view must
   * contain every id used here. If an id is missing or has the wrong view type, the Utils lookups
   * throw and the quoted description names the field or method involved, so the fragment is left
   * partly bound.
   */
  @UiThread
  public BanquetCustomerFragment_ViewBinding(final BanquetCustomerFragment target, View source) {
    this.target = target;

    // A reusable local for views that need both a field assignment and a listener. It is
    // reassigned before each such block.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. That suffices for views that
    // only need a field and no listener.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
    target.btnSexCover = Utils.findRequiredViewAsType(source, R.id.btn_sex_cover, "field 'btnSexCover'", Button.class);
    target.etCustomerCompany = Utils.findRequiredViewAsType(source, R.id.et_customer_company, "field 'etCustomerCompany'", EditText.class);
    target.etBanquetTheme = Utils.findRequiredViewAsType(source, R.id.et_banquet_theme, "field 'etBanquetTheme'", EditText.class);
    target.cbWateryDo = Utils.findRequiredViewAsType(source, R.id.cb_watery_do, "field 'cbWateryDo'", CheckBox.class);
    target.cbWateryArrive = Utils.findRequiredViewAsType(source, R.id.cb_watery_arrive, "field 'cbWateryArrive'", CheckBox.class);
    target.etBanquetWatery = Utils.findRequiredViewAsType(source, R.id.et_banquet_watery, "field 'etBanquetWatery'", EditText.class);
    target.etBanquetCard = Utils.findRequiredViewAsType(source, R.id.et_banquet_card, "field 'etBanquetCard'", EditText.class);
    // The find-then-castView pattern is used when the same view must also be kept for unbind and
    // given a listener. The description mentions both the field and the method, so a lookup
    // failure reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_talk_time, "field 'tvTalkTime' and method 'onViewClicked'");
    target.tvTalkTime = Utils.castView(view, R.id.tv_talk_time, "field 'tvTalkTime'", TextView.class);
    tvTalkTimeView = view;
    // Each listener forwards the clicked view itself, so one handler on the fragment serves every
    // clickable source in this form. In ButterKnife the debounce state is shared by all
    // DebouncingOnClickListener instances, so after one click, further clicks on any of these
    // views are ignored until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the talk-time view: cast to TextView, store on the target, keep a copy for
    // unbind and forward clicks.
    view = Utils.findRequiredView(source, R.id.tv_banquet_time, "field 'tvBanquetTime' and method 'onViewClicked'");
    target.tvBanquetTime = Utils.castView(view, R.id.tv_banquet_time, "field 'tvBanquetTime'", TextView.class);
    tvBanquetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_type, "field 'tvMealType' and method 'onViewClicked'");
    target.tvMealType = Utils.castView(view, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    tvMealTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banquet_type, "field 'tvBanquetType' and method 'onViewClicked'");
    target.tvBanquetType = Utils.castView(view, R.id.tv_banquet_type, "field 'tvBanquetType'", TextView.class);
    tvBanquetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The accept, follow, reception, plan, plan-master and supervisor pickers each pair a
    // clickable value TextView with a separate title TextView. Only the value view receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_accept_person, "field 'tvAcceptPerson' and method 'onViewClicked'");
    target.tvAcceptPerson = Utils.castView(view, R.id.tv_accept_person, "field 'tvAcceptPerson'", TextView.class);
    tvAcceptPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view is bound as a plain field with no listener, so unbind clears it from the
    // target only.
    target.tvAcceptPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_accept_person_title, "field 'tvAcceptPersonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_person, "field 'tvFollowPerson' and method 'onViewClicked'");
    target.tvFollowPerson = Utils.castView(view, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
    tvFollowPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollowPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_person_title, "field 'tvFollowPersonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recept_person, "field 'tvReceptPerson' and method 'onViewClicked'");
    target.tvReceptPerson = Utils.castView(view, R.id.tv_recept_person, "field 'tvReceptPerson'", TextView.class);
    tvReceptPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceptPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_recept_person_title, "field 'tvReceptPersonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_plan_person, "field 'tvPlanPerson' and method 'onViewClicked'");
    target.tvPlanPerson = Utils.castView(view, R.id.tv_plan_person, "field 'tvPlanPerson'", TextView.class);
    tvPlanPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlanPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_person_title, "field 'tvPlanPersonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_plan_master, "field 'tvPlanMaster' and method 'onViewClicked'");
    target.tvPlanMaster = Utils.castView(view, R.id.tv_plan_master, "field 'tvPlanMaster'", TextView.class);
    tvPlanMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlanMasterTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_master_title, "field 'tvPlanMasterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_supervisor, "field 'tvSupervisor' and method 'onViewClicked'");
    target.tvSupervisor = Utils.castView(view, R.id.tv_supervisor, "field 'tvSupervisor'", TextView.class);
    tvSupervisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSupervisorTitle = Utils.findRequiredViewAsType(source, R.id.tv_supervisor_title, "field 'tvSupervisorTitle'", TextView.class);
    // The field name is spelled with a double i, and it must match the field declared on the
    // fragment exactly, or this assignment does not compile.
    target.etWeddiingPhotoCompany = Utils.findRequiredViewAsType(source, R.id.et_weddiing_photo_company, "field 'etWeddiingPhotoCompany'", EditText.class);
    target.etWeddiingEtiquetteCompany = Utils.findRequiredViewAsType(source, R.id.et_weddiing_etiquette_company, "field 'etWeddiingEtiquetteCompany'", EditText.class);
    target.llCustomerBudget = Utils.findRequiredViewAsType(source, R.id.ll_customer_budget, "field 'llCustomerBudget'", LinearLayout.class);
    // This is one of only two clickable views cast to ImageView rather than TextView. The field on
    // the fragment must accept an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_hide_customer_budget, "field 'ivHideCustomerBudget' and method 'onViewClicked'");
    target.ivHideCustomerBudget = Utils.castView(view, R.id.iv_hide_customer_budget, "field 'ivHideCustomerBudget'", ImageView.class);
    ivHideCustomerBudgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The budget, table, attendance and room inputs are bound with no listener, so the fragment
    // has to read their text or watch them itself.
    target.etFoodBudget = Utils.findRequiredViewAsType(source, R.id.et_food_budget, "field 'etFoodBudget'", EditText.class);
    target.etTableNumbers = Utils.findRequiredViewAsType(source, R.id.et_table_numbers, "field 'etTableNumbers'", EditText.class);
    target.etMealStandard = Utils.findRequiredViewAsType(source, R.id.et_meal_standard, "field 'etMealStandard'", EditText.class);
    target.etPlaceBudget = Utils.findRequiredViewAsType(source, R.id.et_place_budget, "field 'etPlaceBudget'", EditText.class);
    target.etAttendance = Utils.findRequiredViewAsType(source, R.id.et_attendance, "field 'etAttendance'", EditText.class);
    target.etRoomBudget = Utils.findRequiredViewAsType(source, R.id.et_room_budget, "field 'etRoomBudget'", EditText.class);
    target.etRoomNumbers = Utils.findRequiredViewAsType(source, R.id.et_room_numbers, "field 'etRoomNumbers'", EditText.class);
    target.etCelebrateBudget = Utils.findRequiredViewAsType(source, R.id.et_celebrate_budget, "field 'etCelebrateBudget'", EditText.class);
    target.etBanquetRemark = Utils.findRequiredViewAsType(source, R.id.et_banquet_remark, "field 'etBanquetRemark'", EditText.class);
    // The guest list is bound without a listener. Clicks inside it are left to whatever the
    // fragment installs on its items.
    target.rvGuestList = Utils.findRequiredViewAsType(source, R.id.rv_guest_list, "field 'rvGuestList'", RecyclerView.class);
    // The customer-source picker follows the same find, cast, keep and listen sequence, with a
    // free-text remark field bound right after it.
    view = Utils.findRequiredView(source, R.id.tv_customer_from, "field 'tvCustomerFrom' and method 'onViewClicked'");
    target.tvCustomerFrom = Utils.castView(view, R.id.tv_customer_from, "field 'tvCustomerFrom'", TextView.class);
    tvCustomerFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCustomerFromRemark = Utils.findRequiredViewAsType(source, R.id.et_customer_from_remark, "field 'etCustomerFromRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_undertake_way, "field 'tvUndertakeWay' and method 'onViewClicked'");
    target.tvUndertakeWay = Utils.castView(view, R.id.tv_undertake_way, "field 'tvUndertakeWay'", TextView.class);
    tvUndertakeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_shop_way, "field 'tvEnterShopWay' and method 'onViewClicked'");
    target.tvEnterShopWay = Utils.castView(view, R.id.tv_enter_shop_way, "field 'tvEnterShopWay'", TextView.class);
    tvEnterShopWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFeedBackList = Utils.findRequiredViewAsType(source, R.id.rv_feed_back_list, "field 'rvFeedBackList'", RecyclerView.class);
    target.btnCover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btnCover'", Button.class);
    // No castView here: the raw View is assigned directly, so the fragment's llShopName field is
    // typed as View and a layout change to another view class still binds.
    view = Utils.findRequiredView(source, R.id.ll_shop_name, "field 'llShopName' and method 'onViewClicked'");
    target.llShopName = view;
    llShopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are bound as untyped Views with no cast and no listener. They need only to exist
    // under source.
    target.vShopName = Utils.findRequiredView(source, R.id.v_shop_name, "field 'vShopName'");
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llTargetUser = Utils.findRequiredView(source, R.id.ll_target_user, "field 'llTargetUser'");
    target.vTargetUser = Utils.findRequiredView(source, R.id.v_target_user, "field 'vTargetUser'");
    // The shops RecyclerView is both stored on the target and given a click listener. Its listener
    // therefore also has to be detached in unbind.
    view = Utils.findRequiredView(source, R.id.rv_shops, "field 'rvShops' and method 'onViewClicked'");
    target.rvShops = Utils.castView(view, R.id.rv_shops, "field 'rvShops'", RecyclerView.class);
    rvShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The visit-count, sales-label and follow-state views each get the same forwarding listener.
    // The fragment tells them apart only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_enter_shop_count, "field 'tvEnterShopCount' and method 'onViewClicked'");
    target.tvEnterShopCount = Utils.castView(view, R.id.tv_enter_shop_count, "field 'tvEnterShopCount'", TextView.class);
    tvEnterShopCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales_label, "field 'tvSalesLabel' and method 'onViewClicked'");
    target.tvSalesLabel = Utils.castView(view, R.id.tv_sales_label, "field 'tvSalesLabel'", TextView.class);
    tvSalesLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_state, "field 'tvFollowState' and method 'onViewClicked'");
    target.tvFollowState = Utils.castView(view, R.id.tv_follow_state, "field 'tvFollowState'", TextView.class);
    tvFollowStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain EditText bindings for the wanted hotel and an address field. The hotel picker icon is
    // bound separately below as a click-only view.
    target.etWannaHotel = Utils.findRequiredViewAsType(source, R.id.et_wanna_hotel, "field 'etWannaHotel'", EditText.class);
    target.etJieqinAddress = Utils.findRequiredViewAsType(source, R.id.et_jieqin_address, "field 'etJieqinAddress'", EditText.class);
    // A click-only binding: the description names just the method, and castView is not used
    // because the target has no field for this view. Apart from the view tree, only this binding's
    // tvAutoFitView holds the view.
    view = Utils.findRequiredView(source, R.id.tv_auto_fit, "method 'onViewClicked'");
    tvAutoFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also click-only. The binding keeps a reference so the listener can be removed, since the
    // target cannot reach this view.
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onViewClicked'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view for adding a guest. It has no field on the fragment and is detached in
    // unbind through tvAddGuestView.
    view = Utils.findRequiredView(source, R.id.tv_add_guest, "method 'onViewClicked'");
    tvAddGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view for adding feedback, handled like the add-guest view.
    view = Utils.findRequiredView(source, R.id.tv_add_feed_back, "method 'onViewClicked'");
    tvAddFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last click-only view. Together with the four above, it accounts for the listener
    // fields with no matching target field.
    view = Utils.findRequiredView(source, R.id.iv_select_wanna_hotel, "method 'onViewClicked'");
    ivSelectWannaHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires. The order is: check and
   * clear the target, null the target's view fields, then detach listeners. A second call throws
   * IllegalStateException before touching anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is cleared next, while the field resets below
    // still have to go through the fragment.
    BanquetCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast, even if a step below throws
    // partway through.
    this.target = null;

    // These resets drop the fragment's references to the view tree so the views can be collected
    // while the fragment object lives on. Any fragment code that reads these fields afterwards
    // gets null.
    target.llParent = null;
    target.etCustomerPhone = null;
    target.etCustomerName = null;
    target.rgSelectSex = null;
    target.btnSexCover = null;
    target.etCustomerCompany = null;
    target.etBanquetTheme = null;
    target.cbWateryDo = null;
    target.cbWateryArrive = null;
    target.etBanquetWatery = null;
    target.etBanquetCard = null;
    target.tvTalkTime = null;
    target.tvBanquetTime = null;
    target.tvMealType = null;
    target.tvBanquetType = null;
    target.tvAcceptPerson = null;
    target.tvAcceptPersonTitle = null;
    target.tvFollowPerson = null;
    target.tvFollowPersonTitle = null;
    target.tvReceptPerson = null;
    target.tvReceptPersonTitle = null;
    target.tvPlanPerson = null;
    target.tvPlanPersonTitle = null;
    target.tvPlanMaster = null;
    target.tvPlanMasterTitle = null;
    target.tvSupervisor = null;
    target.tvSupervisorTitle = null;
    target.etWeddiingPhotoCompany = null;
    target.etWeddiingEtiquetteCompany = null;
    target.llCustomerBudget = null;
    target.ivHideCustomerBudget = null;
    target.etFoodBudget = null;
    target.etTableNumbers = null;
    target.etMealStandard = null;
    target.etPlaceBudget = null;
    target.etAttendance = null;
    target.etRoomBudget = null;
    target.etRoomNumbers = null;
    target.etCelebrateBudget = null;
    target.etBanquetRemark = null;
    // Clearing the RecyclerView fields removes only the fragment's references. Adapters attached
    // to them are not touched here.
    target.rvGuestList = null;
    target.tvCustomerFrom = null;
    target.etCustomerFromRemark = null;
    target.tvUndertakeWay = null;
    target.tvEnterShopWay = null;
    target.rvFeedBackList = null;
    target.btnCover = null;
    // llShopName is cleared like the typed fields, even though it was stored as a raw View.
    target.llShopName = null;
    target.vShopName = null;
    target.tvShopName = null;
    // The untyped views bound without a listener are cleared here and nowhere else.
    target.llTargetUser = null;
    target.vTargetUser = null;
    target.rvShops = null;
    target.tvEnterShopCount = null;
    target.tvSalesLabel = null;
    target.tvFollowState = null;
    target.etWannaHotel = null;
    target.etJieqinAddress = null;

    // Each listener captured the target, so clearing it stops clicks from reaching a fragment
    // whose fields are now null. The binding's reference is dropped right after.
    tvTalkTimeView.setOnClickListener(null);
    tvTalkTimeView = null;
    tvBanquetTimeView.setOnClickListener(null);
    tvBanquetTimeView = null;
    tvMealTypeView.setOnClickListener(null);
    tvMealTypeView = null;
    tvBanquetTypeView.setOnClickListener(null);
    tvBanquetTypeView = null;
    tvAcceptPersonView.setOnClickListener(null);
    tvAcceptPersonView = null;
    tvFollowPersonView.setOnClickListener(null);
    tvFollowPersonView = null;
    tvReceptPersonView.setOnClickListener(null);
    tvReceptPersonView = null;
    tvPlanPersonView.setOnClickListener(null);
    tvPlanPersonView = null;
    tvPlanMasterView.setOnClickListener(null);
    tvPlanMasterView = null;
    tvSupervisorView.setOnClickListener(null);
    tvSupervisorView = null;
    // The budget toggle's ImageView is detached here like the TextViews above, through its own
    // kept reference.
    ivHideCustomerBudgetView.setOnClickListener(null);
    ivHideCustomerBudgetView = null;
    tvCustomerFromView.setOnClickListener(null);
    tvCustomerFromView = null;
    tvUndertakeWayView.setOnClickListener(null);
    tvUndertakeWayView = null;
    tvEnterShopWayView.setOnClickListener(null);
    tvEnterShopWayView = null;
    // The raw-View shop row and the shops RecyclerView were stored on both the target and this
    // binding, so they are cleared in both places.
    llShopNameView.setOnClickListener(null);
    llShopNameView = null;
    rvShopsView.setOnClickListener(null);
    rvShopsView = null;
    tvEnterShopCountView.setOnClickListener(null);
    tvEnterShopCountView = null;
    tvSalesLabelView.setOnClickListener(null);
    tvSalesLabelView = null;
    tvFollowStateView.setOnClickListener(null);
    tvFollowStateView = null;
    // From here on, the views were never stored on the target, so this is the only place their
    // listeners are removed.
    tvAutoFitView.setOnClickListener(null);
    tvAutoFitView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
    tvAddGuestView.setOnClickListener(null);
    tvAddGuestView = null;
    tvAddFeedBackView.setOnClickListener(null);
    tvAddFeedBackView = null;
    // The last detach. Every field whose view got a listener in the constructor has now been
    // cleared, leaving the binding holding no views.
    ivSelectWannaHotelView.setOnClickListener(null);
    ivSelectWannaHotelView = null;
  }
}
