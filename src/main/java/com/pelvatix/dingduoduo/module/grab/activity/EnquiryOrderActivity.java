/*
 * Shows one place order fetched by the ID in the launching intent, and lets the user grab it or
 * phone the booker. onCreate binds the views, prepares the empty list and then asks for the
 * detail. GetGrabOrderDetailObserver passes the response to getGrabOrderDetail, which fills or
 * hides each section and turns the order items into list models for the adapter. The grab button
 * sends a status change through ModifyPlaceOrderStatusUseCase, and on success its observer closes
 * the page with RESULT_OK. The booker's phone number is read back from tvCustomerPhone, both in
 * the dialog and in the permission callback, to build the call URI.
 */
package com.pelvatix.dingduoduo.module.grab.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetPlaceOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.ModifyPlaceOrderStatusUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.module.grab.adapter.GrabChosedRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ButterKnife fills the view fields below through onCreate's bind call, so they are null until
 * then.
 */
public class EnquiryOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date_and_people)
    TextView tvDateAndPeople;
    @BindView(R.id.iv_icon_venue)
    ImageView ivIconVenue;
    @BindView(R.id.iv_icon_food)
    ImageView ivIconFood;
    @BindView(R.id.iv_icon_room)
    ImageView ivIconRoom;
    @BindView(R.id.rv_meeting_time)
    RecyclerView rvMeetingTime;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_people_type)
    TextView tvPeopleType;
    @BindView(R.id.tv_end_enquiry_time)
    TextView tvEndEnquiryTime;
    @BindView(R.id.rl_enquiry_time)
    RelativeLayout rlEnquiryTime;
    @BindView(R.id.tv_requirement)
    TextView tvRequirement;
    @BindView(R.id.rl_requirement)
    RelativeLayout rlRequirement;
    @BindView(R.id.tv_venue_budget)
    TextView tvVenueBudget;
    @BindView(R.id.tv_venue_request)
    TextView tvVenueRequest;
    @BindView(R.id.rl_venue_request)
    RelativeLayout rlVenueRequest;
    @BindView(R.id.tv_food_budget)
    TextView tvFoodBudget;
    @BindView(R.id.tv_food_request)
    TextView tvFoodRequest;
    @BindView(R.id.rl_food_request)
    RelativeLayout rlFoodRequest;
    @BindView(R.id.tv_room_budget)
    TextView tvRoomBudget;
    @BindView(R.id.tv_room_request)
    TextView tvRoomRequest;
    @BindView(R.id.rl_room_request)
    RelativeLayout rlRoomRequest;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_ask_time)
    TextView tvCustomerAskTime;
    @BindView(R.id.btn_grab)
    Button btnGrab;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;

    /**
     * Taken from the "place_order_id" extra, and 0 when that extra is absent; with 0 no detail
     * request is made.
     */
    private int mOrderID;

    private GrabChosedRecyAdapter mAdapter;
    /**
     * Built anew on every detail response, and handed to the adapter only when the response has
     * items.
     */
    private List<PlaceOrderListModel.PlaceOrderModel> mChosedPlaceOrderList;

    /**
     * Each request creates a new use case and stores it here, so onDestroy can dispose the latest
     * one of each kind.
     */
    private GetPlaceOrderDetailUseCase mGetPlaceOrderDetailUseCase;
    private ModifyPlaceOrderStatusUseCase mModifyPlaceOrderStatusUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before binding, because bind looks the views up in it.
        setContentView(R.layout.activity_enquiry_order);

        ButterKnife.bind(this);

        // initView runs before initStateAndData so the adapter already exists when the detail
        // response fills it.
        initView();

        initStateAndData();

        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_grab_ask_order_detail));

        // The adapter starts empty and gets its rows later through setChosedPlaceOrderList.
        mAdapter = new GrabChosedRecyAdapter(this);
        rvMeetingTime.setAdapter(mAdapter);
        rvMeetingTime.setHasFixedSize(true);
        rvMeetingTime.setItemAnimator(new DefaultItemAnimator());
        rvMeetingTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void initStateAndData() {
        mOrderID = getIntent().getIntExtra("place_order_id", 0);

        // No request is made without an ID, so the screen keeps its layout defaults.
        if (mOrderID != 0)
            requestGrabOrderDetail(mOrderID);
    }

    private void initListener() {
        // 抢单
        addDisposable(RxView.clicks(btnGrab)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Group type 4 only gets a toast. Any other group type sends status 2002 for
                    // the current order ID.
                    if (DataCacheUtil.getInstance().getLoginUserBean().getGroupType() == 4) {
                        showToast(getStringRes(R.string.dialog_reserver_can_not_grab));
                    } else {
                        requestModifyGrabOrderStatus(mOrderID, 2002);
                    }
                }));
    }

    /**
     * tv_left closes the page, and the customer phone text opens the call dialog.
     */
    @OnClick({R.id.tv_left, R.id.tv_customer_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_customer_phone:
                createCallPhoneDialog();
                break;
        }
    }

    private void createCallPhoneDialog() {
        // The dialog title and the dialed number both come from the trimmed phone text. Request
        // code 1002 matches the branch in onRequestPermissionsResult, which places the same call
        // once permission is granted.
        new CallPhoneDialog.Builder(this)
                .setTitle(tvCustomerPhone.getText().toString().trim())
                .setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
                    if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvCustomerPhone.getText().toString().trim()));
                        startActivity(intent);
                    }

                    // The dialog is dismissed whether or not the call was started.
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton()
                .show();
    }

    /**
     * 把订单详情赋值给各个View
     */
    private void getGrabOrderDetail(PlaceOrderDetailReqModel.PlaceOrderDetailModel orderDetailModel) {
        // The container and grab button are made visible only here, once a detail has arrived.
        nsvContainer.setVisibility(View.VISIBLE);
        btnGrab.setVisibility(View.VISIBLE);

        // Each icon is shown only when its remark is non-empty. The same test hides the matching
        // request block below, so an icon and its block always agree.
        ivIconVenue.setVisibility(TextUtils.isEmpty(orderDetailModel.getFieldRemark()) ? View.GONE : View.VISIBLE);
        ivIconFood.setVisibility(TextUtils.isEmpty(orderDetailModel.getFoodRemark()) ? View.GONE : View.VISIBLE);
        ivIconRoom.setVisibility(TextUtils.isEmpty(orderDetailModel.getRoomRemark()) ? View.GONE : View.VISIBLE);

        // The numeric start date is turned into a string for TimeUtil, and the people count fills
        // both this caption and tvPeopleNum.
        tvDateAndPeople.setText(String.format(getStringRes(R.string.caption_grab_date_and_people), TimeUtil.getDateMonthDayByString(String.valueOf(orderDetailModel.getOrderStartDate())), orderDetailModel.getPeoples()));
        tvPeopleNum.setText(String.format(getStringRes(R.string.caption_grab_people_num_content), orderDetailModel.getPeoples()));
        // Purpose 1 selects the service caption, and any other value selects the activity caption.
        tvPeopleType.setText(orderDetailModel.getPurpose() == 1 ? getStringRes(R.string.caption_place_service) : getStringRes(R.string.caption_place_activity));

        // An offer end date of 0 hides the row. Otherwise the number's decimal digits are read as
        // yyyyMMddHHmm and shown in the Chinese date and time form.
        if (orderDetailModel.getOfferEndDate() == 0) {
            rlEnquiryTime.setVisibility(View.GONE);
        } else {
            tvEndEnquiryTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(orderDetailModel.getOfferEndDate()), "yyyyMMddHHmm", "yyyy年M月d日 HH:mm"));
        }

        if (TextUtils.isEmpty(orderDetailModel.getRequirement())) {
            rlRequirement.setVisibility(View.GONE);
        } else {
            tvRequirement.setText(orderDetailModel.getRequirement());
        }

        // A budget is shown only with a non-empty remark, so a venue budget with an empty remark
        // is not displayed at all.
        if (TextUtils.isEmpty(orderDetailModel.getFieldRemark())) {
            rlVenueRequest.setVisibility(View.GONE);
        } else {
            tvVenueBudget.setText(String.format(getStringRes(R.string.caption_place_budget), orderDetailModel.getFieldBudget()));
            tvVenueRequest.setText(orderDetailModel.getFieldRemark());
        }

        if (TextUtils.isEmpty(orderDetailModel.getFoodRemark())) {
            rlFoodRequest.setVisibility(View.GONE);
        } else {
            tvFoodBudget.setText(String.format(getStringRes(R.string.caption_place_budget), orderDetailModel.getFoodBudget()));
            tvFoodRequest.setText(orderDetailModel.getFoodRemark());
        }

        if (TextUtils.isEmpty(orderDetailModel.getRoomRemark())) {
            rlRoomRequest.setVisibility(View.GONE);
        } else {
            tvRoomBudget.setText(String.format(getStringRes(R.string.caption_place_budget), orderDetailModel.getRoomBudget()));
            tvRoomRequest.setText(orderDetailModel.getRoomRemark());
        }

        // TextUtils.isEmpty treats null as empty, so a missing name or phone shows as "".
        tvCustomerName.setText(TextUtils.isEmpty(orderDetailModel.getBookerName()) ? "" : orderDetailModel.getBookerName());
        tvCustomerPhone.setText(TextUtils.isEmpty(orderDetailModel.getBookerTel()) ? "" : orderDetailModel.getBookerTel());
        // The create date's digits are read as yyyyMMdd, without a time part.
        tvCustomerAskTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(orderDetailModel.getCreateDate()), "yyyyMMdd", "yyyy年M月d日"));

        // Each order item is copied into the PlaceOrderModel shape the adapter takes: the arrive
        // date, a type model with field name and sort key, and a time model with begin and end
        // times.
        mChosedPlaceOrderList = new ArrayList<>();
        List<PlaceOrderDetailReqModel.OrderItemsModel> orderItemList = orderDetailModel.getOrderItems();
        if (orderItemList != null && orderItemList.size() > 0) {
            for (PlaceOrderDetailReqModel.OrderItemsModel orderItem : orderItemList) {
                PlaceOrderListModel.PlaceOrderModel placeOrderModel = new PlaceOrderListModel.PlaceOrderModel();
                placeOrderModel.setArriveDate(orderItem.getArriveDate());

                PlaceOrderListModel.PlaceTypeModel placeTypeModel = new PlaceOrderListModel.PlaceTypeModel();
                placeTypeModel.setFieldName(orderItem.getFieldName());
                placeTypeModel.setSortKey(orderItem.getFieldSortKey());
                placeOrderModel.setPlaceTypeModel(placeTypeModel);

                PlaceOrderListModel.PlaceTimeModel placeTimeModel = new PlaceOrderListModel.PlaceTimeModel();
                placeTimeModel.setBeginTime(orderItem.getBeginTime());
                placeTimeModel.setEndTime(orderItem.getEndTime());
                placeOrderModel.setPlaceTimeModel(placeTimeModel);

                mChosedPlaceOrderList.add(placeOrderModel);
            }

            // A null or empty item list skips this call, so the adapter keeps whatever it already
            // held.
            mAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
        }
    }

    /**
     * 抢单成功，返回结果并关闭页面
     */
    private void grabOrderSuccess() {
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        showToast(getStringRes(R.string.dialog_grab_order_success));
        finishView();
    }

    /**
     * Builds the use case from the service, runs it with the observer and shows loading. Both
     * observer callbacks hide the loading again.
     */
    public void requestGrabOrderDetail(int orderID) {
        mGetPlaceOrderDetailUseCase = App.getDingduoduoService().create(GetPlaceOrderDetailUseCase.class);
        GetPlaceOrderDetailUseCase.Params params = new GetPlaceOrderDetailUseCase.Params.Builder().orderID(orderID).build();
        mGetPlaceOrderDetailUseCase.execute(new GetGrabOrderDetailObserver(), params);

        showLoading();
    }

    /**
     * The status is passed through unchanged. The grab click is the only caller here, and it
     * passes 2002.
     */
    public void requestModifyGrabOrderStatus(int orderID, int orderStatus) {
        mModifyPlaceOrderStatusUseCase = App.getDingduoduoService().create(ModifyPlaceOrderStatusUseCase.class);
        ModifyPlaceOrderStatusUseCase.Params params = new ModifyPlaceOrderStatusUseCase.Params.Builder().orderID(orderID).orderStatus(orderStatus).build();
        mModifyPlaceOrderStatusUseCase.execute(new ModifyPlaceOrderStatusObserver(), params);

        showLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1002:
                // The call is placed only if the first result is granted and a fresh
                // checkSelfPermission also reports CALL_PHONE granted. Otherwise a toast asks the
                // user to enable it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvCustomerPhone.getText().toString().trim()));
                    startActivity(intent);
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_call_permission));
                }
                break;
            default:
                break;
        }
        // Every request code, including 1002, is still passed on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A use case is null here if its request was never made, as with a missing order ID or no
        // grab tap.
        if (mGetPlaceOrderDetailUseCase != null)
            mGetPlaceOrderDetailUseCase.dispose();

        if (mModifyPlaceOrderStatusUseCase != null)
            mModifyPlaceOrderStatusUseCase.dispose();
    }

    /**
     * 获取订单详情
     */
    private final class GetGrabOrderDetailObserver extends DefaultObserver<PlaceOrderDetailReqModel> {

        @Override
        public void onNext(PlaceOrderDetailReqModel model) {
            // Loading is hidden before the null check, so an empty response still clears it.
            hideLoading();

            // A null result leaves the screen unchanged, with the container and button still not
            // revealed by this code.
            if (model.getData().getResModel() != null)
                getGrabOrderDetail(model.getData().getResModel());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // Loading is hidden and the error goes to ErrorUtil's default handling.
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * 抢单
     */
    private final class ModifyPlaceOrderStatusObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            // Any emitted value counts as success, whatever its content.
            hideLoading();
            grabOrderSuccess();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            // Only an error whose message equals the grab-failed string gets a listener, which
            // also sets RESULT_OK and closes the page. Other errors, and a null error, get default
            // handling.
            if (e != null && getStringRes(R.string.dialog_grab_failed).equals(e.getMessage())) {
                ErrorUtil.getInstance().handle(getContext(), e, (dialog, which) -> {
                    setResult(Activity.RESULT_OK);
                    finishView();
                });
            } else {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }
    }

    /**
     * The inner observers use this to pass the outer activity to ErrorUtil.
     */
    private Context getContext() {
        return EnquiryOrderActivity.this;
    }
}
