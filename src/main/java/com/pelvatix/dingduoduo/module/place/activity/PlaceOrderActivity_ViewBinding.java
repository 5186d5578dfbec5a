/*
 * Connects PlaceOrderActivity to its layout: the constructor resolves every required view by id
 * from the given root, casts it to its expected widget type and writes it into the activity's
 * fields, and attaches debounced click listeners to nine views that all forward to the activity's
 * one onViewClicked method. Three of the clickable views also get activity fields; the other six
 * are referenced only here. unbind must follow construction exactly once; it clears all fields on
 * the activity, detaches the nine listeners and drops this object's own references.
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to refuse a second call.
     */
    private PlaceOrderActivity target;

    /**
     * One reference per clickable view, kept so unbind can remove its listener; autoFitView holds
     * the view whose activity field is tvAutoFit.
     */
    private View tvChangePlaceView;
    private View rlUserServiceView;
    private View autoFitView;
    private View tvLeftView;
    private View ivContactView;
    private View rlEnrollEndTimeView;
    private View rlVenueBudgetView;
    private View rlFoodBudgetView;
    private View rlRoomBudgetView;

    /**
     * Convenience form that searches from the window's decor view; the layout must be set on the
     * activity before this runs, since any missing id throws.
     */
    @UiThread
    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
        // Storing target first lets unbind later clear exactly this activity.
        this.target = target;

        View view;
        // Views without a click handler are found and cast in one call; a missing id or wrong
        // widget type throws IllegalStateException naming the field.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
        target.rlReject = Utils.findRequiredViewAsType(source, R.id.rl_reject, "field 'rlReject'", RelativeLayout.class);
        // Clickable views with a field are fetched untyped, cast separately, and remembered in a
        // binding field before the listener is set, so the same View can be detached in unbind.
        view = Utils.findRequiredView(source, R.id.tv_change_place, "field 'tvChangePlace' and method 'onViewClicked'");
        target.tvChangePlace = Utils.castView(view, R.id.tv_change_place, "field 'tvChangePlace'", TextView.class);
        tvChangePlaceView = view;
        // The debounced listener ignores a tap that arrives while an earlier click is still being
        // released on the main thread, so one quick double tap leads to a single onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivChangeArrow = Utils.findRequiredViewAsType(source, R.id.iv_change_arrow, "field 'ivChangeArrow'", ImageView.class);
        target.rvChosedPlaceList = Utils.findRequiredViewAsType(source, R.id.rv_chosed_place_list, "field 'rvChosedPlaceList'", RecyclerView.class);
        // The two RadioGroups are bound as fields only; this class attaches no checked-change
        // listener to them.
        target.rgPlacePurpose = Utils.findRequiredViewAsType(source, R.id.rg_place_purpose, "field 'rgPlacePurpose'", RadioGroup.class);
        target.tvCustomerMsgLine1 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line1, "field 'tvCustomerMsgLine1'", TextView.class);
        target.tvCustomerMsgLine2 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line2, "field 'tvCustomerMsgLine2'", TextView.class);
        target.tvCustomerMsgLine3 = Utils.findRequiredViewAsType(source, R.id.tv_customer_msg_line3, "field 'tvCustomerMsgLine3'", TextView.class);
        target.llCustomerHistory = Utils.findRequiredViewAsType(source, R.id.ll_customer_history, "field 'llCustomerHistory'", LinearLayout.class);
        // The EditTexts are bound without any text watcher here; this class only supplies the view
        // references.
        target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
        target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_select_sex, "field 'rgSelectSex'", RadioGroup.class);
        target.etCustomerNum = Utils.findRequiredViewAsType(source, R.id.et_customer_num, "field 'etCustomerNum'", EditText.class);
        target.tvUserService = Utils.findRequiredViewAsType(source, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
        target.tvUserServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_service_title, "field 'tvUserServiceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_service, "field 'rlUserService' and method 'onViewClicked'");
        target.rlUserService = Utils.castView(view, R.id.rl_user_service, "field 'rlUserService'", RelativeLayout.class);
        rlUserServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etMeetingTheme = Utils.findRequiredViewAsType(source, R.id.et_meeting_theme, "field 'etMeetingTheme'", EditText.class);
        target.tvEnrollEndTime = Utils.findRequiredViewAsType(source, R.id.tv_enroll_end_time, "field 'tvEnrollEndTime'", TextView.class);
        // This view's stored reference is named autoFitView rather than after its field; unbind
        // clears it under that name.
        view = Utils.findRequiredView(source, R.id.tv_auto_fit, "field 'tvAutoFit' and method 'onViewClicked'");
        target.tvAutoFit = Utils.castView(view, R.id.tv_auto_fit, "field 'tvAutoFit'", TextView.class);
        autoFitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvReserveMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_reserve_money_sum, "field 'tvReserveMoneySum'", TextView.class);
        target.rvReserveList = Utils.findRequiredViewAsType(source, R.id.rv_reserve_list, "field 'rvReserveList'", RecyclerView.class);
        target.tvVenueBudget = Utils.findRequiredViewAsType(source, R.id.tv_venue_budget, "field 'tvVenueBudget'", TextView.class);
        target.etVenueRequest = Utils.findRequiredViewAsType(source, R.id.et_venue_request, "field 'etVenueRequest'", EditText.class);
        target.tvVenueRequestNum = Utils.findRequiredViewAsType(source, R.id.tv_venue_request_num, "field 'tvVenueRequestNum'", TextView.class);
        target.tvFoodBudget = Utils.findRequiredViewAsType(source, R.id.tv_food_budget, "field 'tvFoodBudget'", TextView.class);
        target.etFoodRequest = Utils.findRequiredViewAsType(source, R.id.et_food_request, "field 'etFoodRequest'", EditText.class);
        target.tvFoodRequestNum = Utils.findRequiredViewAsType(source, R.id.tv_food_request_num, "field 'tvFoodRequestNum'", TextView.class);
        target.tvRoomBudget = Utils.findRequiredViewAsType(source, R.id.tv_room_budget, "field 'tvRoomBudget'", TextView.class);
        target.etRoomRequest = Utils.findRequiredViewAsType(source, R.id.et_room_request, "field 'etRoomRequest'", EditText.class);
        target.tvRoomRequestNum = Utils.findRequiredViewAsType(source, R.id.tv_room_request_num, "field 'tvRoomRequestNum'", TextView.class);
        target.etCustomerSpecial = Utils.findRequiredViewAsType(source, R.id.et_customer_special, "field 'etCustomerSpecial'", EditText.class);
        target.tvRequirementNum = Utils.findRequiredViewAsType(source, R.id.tv_requirement_num, "field 'tvRequirementNum'", TextView.class);
        // FlexboxLayout comes from the Google flexbox library; the cast fails if the layout uses
        // any other class for this id.
        target.fblSpecial = Utils.findRequiredViewAsType(source, R.id.fbl_special, "field 'fblSpecial'", FlexboxLayout.class);
        // Both create buttons and the confirm row are bound as fields only; no click listener is
        // attached to them in this class.
        target.btnCreateAsk = Utils.findRequiredViewAsType(source, R.id.btn_create_ask, "field 'btnCreateAsk'", Button.class);
        target.btnCreatePlace = Utils.findRequiredViewAsType(source, R.id.btn_create_place, "field 'btnCreatePlace'", Button.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
        // From here on only listeners are bound: these six views have no activity field, so the
        // click handler receives them solely as its View argument.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onViewClicked'");
        ivContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_enroll_end_time, "method 'onViewClicked'");
        rlEnrollEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The venue, food and room budget rows follow the same pattern, each routing to the shared
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_venue_budget, "method 'onViewClicked'");
        rlVenueBudgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_food_budget, "method 'onViewClicked'");
        rlFoodBudgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_room_budget, "method 'onViewClicked'");
        rlRoomBudgetView = view;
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
        // Copying target to a local, failing if it is already null, and then clearing the field
        // makes unbind single-use; a second call throws IllegalStateException.
        PlaceOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order, so the activity no
        // longer references any view after unbinding.
        target.rlParent = null;
        target.tvTitle = null;
        target.tvRejectReason = null;
        target.rlReject = null;
        target.tvChangePlace = null;
        target.ivChangeArrow = null;
        target.rvChosedPlaceList = null;
        target.rgPlacePurpose = null;
        target.tvCustomerMsgLine1 = null;
        target.tvCustomerMsgLine2 = null;
        target.tvCustomerMsgLine3 = null;
        target.llCustomerHistory = null;
        target.etCustomerPhone = null;
        target.etCustomerName = null;
        target.rgSelectSex = null;
        target.etCustomerNum = null;
        target.tvUserService = null;
        target.tvUserServiceTitle = null;
        target.rlUserService = null;
        target.etMeetingTheme = null;
        target.tvEnrollEndTime = null;
        target.tvAutoFit = null;
        target.tvReserveMoneySum = null;
        target.rvReserveList = null;
        target.tvVenueBudget = null;
        target.etVenueRequest = null;
        target.tvVenueRequestNum = null;
        target.tvFoodBudget = null;
        target.etFoodRequest = null;
        target.tvFoodRequestNum = null;
        target.tvRoomBudget = null;
        target.etRoomRequest = null;
        target.tvRoomRequestNum = null;
        target.etCustomerSpecial = null;
        target.tvRequirementNum = null;
        target.fblSpecial = null;
        target.btnCreateAsk = null;
        target.btnCreatePlace = null;
        target.llConfirm = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target and would otherwise keep the activity reachable from its view.
        tvChangePlaceView.setOnClickListener(null);
        tvChangePlaceView = null;
        rlUserServiceView.setOnClickListener(null);
        rlUserServiceView = null;
        autoFitView.setOnClickListener(null);
        autoFitView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        ivContactView.setOnClickListener(null);
        ivContactView = null;
        rlEnrollEndTimeView.setOnClickListener(null);
        rlEnrollEndTimeView = null;
        rlVenueBudgetView.setOnClickListener(null);
        rlVenueBudgetView = null;
        rlFoodBudgetView.setOnClickListener(null);
        rlFoodBudgetView = null;
        // The room budget row is the last of the nine; after this the binding holds no views and
        // no activity.
        rlRoomBudgetView.setOnClickListener(null);
        rlRoomBudgetView = null;
    }
}
