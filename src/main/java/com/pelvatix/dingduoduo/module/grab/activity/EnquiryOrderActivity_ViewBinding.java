/*
 * Links EnquiryOrderActivity's view fields to views found under a root view. It also sends clicks
 * on the customer phone text and on tv_left to onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. unbind reverses the work: it clears the target, nulls
 * every field and removes both click listeners, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.grab.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * Instances hold the activity until unbind, so keeping one longer keeps the activity reachable
 * through it.
 */
public class EnquiryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks this to refuse a second call.
   */
  private EnquiryOrderActivity target;

  /**
   * Both click-bound views are kept only so unbind can remove their listeners; tv_left has no
   * activity field of its own.
   */
  private View view7f090941;

  private View view7f090850;

  @UiThread
  public EnquiryOrderActivity_ViewBinding(EnquiryOrderActivity target) {
    // The decor view contains the content view, so lookups succeed once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnquiryOrderActivity_ViewBinding(final EnquiryOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDateAndPeople = Utils.findRequiredViewAsType(source, R.id.tv_date_and_people, "field 'tvDateAndPeople'", TextView.class);
    target.ivIconVenue = Utils.findRequiredViewAsType(source, R.id.iv_icon_venue, "field 'ivIconVenue'", ImageView.class);
    target.ivIconFood = Utils.findRequiredViewAsType(source, R.id.iv_icon_food, "field 'ivIconFood'", ImageView.class);
    target.ivIconRoom = Utils.findRequiredViewAsType(source, R.id.iv_icon_room, "field 'ivIconRoom'", ImageView.class);
    target.rvMeetingTime = Utils.findRequiredViewAsType(source, R.id.rv_meeting_time, "field 'rvMeetingTime'", RecyclerView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvPeopleType = Utils.findRequiredViewAsType(source, R.id.tv_people_type, "field 'tvPeopleType'", TextView.class);
    target.tvEndEnquiryTime = Utils.findRequiredViewAsType(source, R.id.tv_end_enquiry_time, "field 'tvEndEnquiryTime'", TextView.class);
    target.rlEnquiryTime = Utils.findRequiredViewAsType(source, R.id.rl_enquiry_time, "field 'rlEnquiryTime'", RelativeLayout.class);
    target.tvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    target.rlRequirement = Utils.findRequiredViewAsType(source, R.id.rl_requirement, "field 'rlRequirement'", RelativeLayout.class);
    target.tvVenueBudget = Utils.findRequiredViewAsType(source, R.id.tv_venue_budget, "field 'tvVenueBudget'", TextView.class);
    target.tvVenueRequest = Utils.findRequiredViewAsType(source, R.id.tv_venue_request, "field 'tvVenueRequest'", TextView.class);
    target.rlVenueRequest = Utils.findRequiredViewAsType(source, R.id.rl_venue_request, "field 'rlVenueRequest'", RelativeLayout.class);
    target.tvFoodBudget = Utils.findRequiredViewAsType(source, R.id.tv_food_budget, "field 'tvFoodBudget'", TextView.class);
    target.tvFoodRequest = Utils.findRequiredViewAsType(source, R.id.tv_food_request, "field 'tvFoodRequest'", TextView.class);
    target.rlFoodRequest = Utils.findRequiredViewAsType(source, R.id.rl_food_request, "field 'rlFoodRequest'", RelativeLayout.class);
    target.tvRoomBudget = Utils.findRequiredViewAsType(source, R.id.tv_room_budget, "field 'tvRoomBudget'", TextView.class);
    target.tvRoomRequest = Utils.findRequiredViewAsType(source, R.id.tv_room_request, "field 'tvRoomRequest'", TextView.class);
    target.rlRoomRequest = Utils.findRequiredViewAsType(source, R.id.rl_room_request, "field 'rlRoomRequest'", RelativeLayout.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    // The phone view is both a field and a click target, so it is found once, cast for the field,
    // stored for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone' and method 'onViewClicked'");
    target.tvCustomerPhone = Utils.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    view7f090850 = view;
    // The anonymous listener captures the target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustomerAskTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_ask_time, "field 'tvCustomerAskTime'", TextView.class);
    target.btnGrab = Utils.findRequiredViewAsType(source, R.id.btn_grab, "field 'btnGrab'", Button.class);
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
    // tv_left is bound only for its click, with no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f090941 = view;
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
    // Copying to a local lets the field be cleared first while the views are still reachable for
    // nulling.
    EnquiryOrderActivity target = this.target;
    // A second unbind fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDateAndPeople = null;
    target.ivIconVenue = null;
    target.ivIconFood = null;
    target.ivIconRoom = null;
    target.rvMeetingTime = null;
    target.tvPeopleNum = null;
    target.tvPeopleType = null;
    target.tvEndEnquiryTime = null;
    target.rlEnquiryTime = null;
    target.tvRequirement = null;
    target.rlRequirement = null;
    target.tvVenueBudget = null;
    target.tvVenueRequest = null;
    target.rlVenueRequest = null;
    target.tvFoodBudget = null;
    target.tvFoodRequest = null;
    target.rlFoodRequest = null;
    target.tvRoomBudget = null;
    target.tvRoomRequest = null;
    target.rlRoomRequest = null;
    target.tvCustomerName = null;
    target.tvCustomerPhone = null;
    target.tvCustomerAskTime = null;
    target.btnGrab = null;
    target.nsvContainer = null;

    // Removing the listeners drops the views' references back to the activity through the captured
    // target.
    view7f090850.setOnClickListener(null);
    view7f090850 = null;
    view7f090941.setOnClickListener(null);
    view7f090941 = null;
  }
}
