/*
 * Loads one banquet EO work order by the ID passed in the launching intent and shows it as a
 * read-only sheet: header texts, guests, dishes, places, rooms, etiquette packages and items, and
 * prepare departments. onCreate binds the views, builds the five RecyclerView adapters, reads the
 * intent extras and starts the detail request. GetBanquetEoOrderObserver passes the result to a
 * permission check. If the check passes, the model is stored in mBanquetEoOrderModel and
 * fillContent and refreshCelebration render it. If it fails, a blocking dialog closes the screen.
 * Tapping a prepare row while the order status is 3002 sends a confirm request, and a successful
 * reply reloads the whole order.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetEoOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.ModifyPrepareConfirmStatusUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetEoOrderResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetEoGuestRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetEoPlaceRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetEoPrepareRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetEoRoomOutRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetEoTableRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetPicDishesRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.EtiquetteProjectWorkOrderGroupByDateCardProviderAdapter;
import com.pelvatix.dingduoduo.module.banquet.provider.EtiquettePackageForEOProvider;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The ButterKnife-bound view fields below are null until ButterKnife.bind runs in onCreate, so
 * nothing may touch them earlier.
 */
public class BanquetEoOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_banquet_theme)
    TextView tvBanquetTheme;
    @BindView(R.id.tv_banquet_type)
    TextView tvBanquetType;
    @BindView(R.id.tv_banquet_time)
    TextView tvBanquetTime;
    @BindView(R.id.tv_banquet_deposit)
    TextView tvBanquetDeposit;
    @BindView(R.id.tv_banquet_receive_person)
    TextView tvBanquetReceivePerson;
    @BindView(R.id.tv_meal_type)
    TextView tvMealType;
    @BindView(R.id.rv_guest_list)
    RecyclerView rvGuestList;
    @BindView(R.id.tv_food_remark)
    TextView tvFoodRemark;
    @BindView(R.id.rv_food_list)
    RecyclerView rvFoodList;
    @BindView(R.id.tv_banquet_pre_money)
    TextView tvBanquetPreMoney;
    @BindView(R.id.rv_place_order_list)
    RecyclerView rvPlaceOrderList;
    @BindView(R.id.tv_place_remark)
    TextView tvPlaceRemark;
    @BindView(R.id.rv_room_order_list)
    RecyclerView rvRoomOrderList;
    @BindView(R.id.tv_room_remark)
    TextView tvRoomRemark;
    @BindView(R.id.tv_banquet_watery)
    TextView tvBanquetWatery;
    @BindView(R.id.tv_banquet_card)
    TextView tvBanquetCard;
    @BindView(R.id.tv_banquet_user_service_person)
    TextView tvBanquetUserServicePerson;
    @BindView(R.id.tv_create_excel_time)
    TextView tvCreateExcelTime;
    @BindView(R.id.tv_celebrate_remark)
    TextView tvCelebrateRemark;
    @BindView(R.id.rv_celebrate_order_list)
    MaterialListView rvCelebrateOrderList;
    @BindView(R.id.rv_prepare_department_list)
    RecyclerView rvPrepareDepartmentList;

    /**
     * Read from the "banquet_order_id" extra, defaulting to 0 when absent. It is sent both as the
     * detail request id and as the orderID of the prepare confirm request.
     */
    private int mBanquetOrderID;

    /**
     * Read from the "banquet_order_status" extra, defaulting to 0. It is never refreshed from
     * reloaded data, so it decides for the whole life of the screen whether prepare rows can be
     * confirmed (only 3002).
     */
    private int mBanquetOrderStatus;

    private BanquetEoGuestRecyAdapter mBanquetEoGuestRecyAdapter;
    private BanquetEoTableRecyAdapter mBanquetEoTableRecyAdapter;
    private BanquetEoPlaceRecyAdapter mBanquetEoPlaceRecyAdapter;
    private BanquetEoRoomOutRecyAdapter mBanquetEoRoomOutRecyAdapter;
    private BanquetEoPrepareRecyAdapter mBanquetEoPrepareRecyAdapter;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_line_bottom)
    View viewLineBottom;
    @BindView(R.id.view_line_food)
    View viewLineFood;
    @BindView(R.id.view_line_room)
    View viewLineRoom;

    /**
     * Set only when isHavePermission accepts a loaded order, so it stays null until then;
     * fillContent and refreshCelebration read it, and each reload replaces it.
     */
    private BanquetEoOrderResModel.BanquetEoOrderModel mBanquetEoOrderModel;

    /**
     * Kept as fields only so onDestroy can dispose them; every request creates a fresh instance
     * and overwrites the previous reference.
     */
    private GetBanquetEoOrderDetailUseCase mGetBanquetEoOrderDetailUseCase;
    private ModifyPrepareConfirmStatusUseCase mModifyPrepareConfirmStatusUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_eo_order);
        // Binding must come first because initView and everything after it dereference the bound
        // views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it calls setBanquetOrderStatus on the prepare adapter that
        // initRecyclerView creates; initListener likewise needs the adapters to exist.
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("宴会EO工单");

        initRecyclerView();
    }

    /**
     * Every list gets the same setup: fixed size, nested scrolling off, default item animator and
     * a vertical LinearLayoutManager, so a new list should copy the same five calls.
     */
    private void initRecyclerView() {
        mBanquetEoGuestRecyAdapter = new BanquetEoGuestRecyAdapter(this);
        // Puts the guest adapter into its EO-order mode before any data is set.
        mBanquetEoGuestRecyAdapter.setIsEoOrder(true);
        rvGuestList.setAdapter(mBanquetEoGuestRecyAdapter);
        rvGuestList.setHasFixedSize(true);//设置RecyclerView内部数据发生变化时不会影响RecyclerView大小
        rvGuestList.setNestedScrollingEnabled(false);
        rvGuestList.setItemAnimator(new DefaultItemAnimator());
        rvGuestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        mBanquetEoTableRecyAdapter = new BanquetEoTableRecyAdapter(this);
        rvFoodList.setAdapter(mBanquetEoTableRecyAdapter);
        rvFoodList.setHasFixedSize(true);//设置RecyclerView内部数据发生变化时不会影响RecyclerView大小
        rvFoodList.setNestedScrollingEnabled(false);
        rvFoodList.setItemAnimator(new DefaultItemAnimator());
        rvFoodList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBanquetEoPlaceRecyAdapter = new BanquetEoPlaceRecyAdapter(this);
        rvPlaceOrderList.setAdapter(mBanquetEoPlaceRecyAdapter);
        rvPlaceOrderList.setHasFixedSize(true);//设置RecyclerView内部数据发生变化时不会影响RecyclerView大小
        rvPlaceOrderList.setNestedScrollingEnabled(false);
        rvPlaceOrderList.setItemAnimator(new DefaultItemAnimator());
        rvPlaceOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBanquetEoRoomOutRecyAdapter = new BanquetEoRoomOutRecyAdapter(this);
        rvRoomOrderList.setAdapter(mBanquetEoRoomOutRecyAdapter);
        rvRoomOrderList.setHasFixedSize(true);
        rvRoomOrderList.setNestedScrollingEnabled(false);
        rvRoomOrderList.setItemAnimator(new DefaultItemAnimator());
        rvRoomOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBanquetEoPrepareRecyAdapter = new BanquetEoPrepareRecyAdapter(this);
        rvPrepareDepartmentList.setAdapter(mBanquetEoPrepareRecyAdapter);
        rvPrepareDepartmentList.setHasFixedSize(true);
        rvPrepareDepartmentList.setNestedScrollingEnabled(false);
        rvPrepareDepartmentList.setItemAnimator(new DefaultItemAnimator());
        rvPrepareDepartmentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    private void initStateAndData() {
        // A missing extra yields 0, which is still sent as the request id.
        mBanquetOrderID = getIntent().getIntExtra("banquet_order_id", 0);
        mBanquetOrderStatus = getIntent().getIntExtra("banquet_order_status", 0);
        // Passed before the request starts so the prepare rows already know the status when
        // fillContent later hands them their data.
        mBanquetEoPrepareRecyAdapter.setBanquetOrderStatus(mBanquetOrderStatus);

        // Asynchronous: the views stay empty until GetBanquetEoOrderObserver delivers a model that
        // passes the permission check.
        requestBanquetEoOrder();
    }

    private void initListener() {
        // Looks the row up by adapter position; a null item is ignored, and so is every click
        // unless the intent status is 3002.
        mBanquetEoPrepareRecyAdapter.setOnItemClickListener((view, position) -> {
            BanquetEoOrderResModel.EoOrderPrepareModel eoOrderPrepareModel = mBanquetEoPrepareRecyAdapter.getItem(position);
            if (eoOrderPrepareModel != null) {
                if (mBanquetOrderStatus == 3002) {
                    modifyPrepareConfirmStatus(eoOrderPrepareModel.getId());
                }
            }
        });

        // Only the dish tap is handled: it opens BigPictureActivity with the image url under
        // "image_url", and imgName is not forwarded. The delete and modify callbacks have no body.
        mBanquetEoTableRecyAdapter.setOnPicDishesOperateListener(new BanquetPicDishesRecyAdapter.OnPicDishesOperateListener() {
            @Override
            public void onDeleteImgName(View v, int position) {

            }

            @Override
            public void onModifyImgName(View v, int position) {

            }

            @Override
            public void onClickDishes(View v, String url, String imgName) {

                Intent intent = new Intent(BanquetEoOrderActivity.this, BigPictureActivity.class);
                intent.putExtra("image_url", url);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishView();
    }

    /**
     * Requires mBanquetEoOrderModel to be non-null. Text fields fall back to "" (or "0元" for
     * money) when empty, so stale text from a previous load is always overwritten.
     */
    private void fillContent() {
        tvBanquetTheme.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getSubject()) ? "" : mBanquetEoOrderModel.getSubject());
        // A non-empty type string goes through getBanquetTypeStr, so a value containing a comma
        // shows only its second field.
        tvBanquetType.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getBanquetType()) ? "" : getBanquetTypeStr(mBanquetEoOrderModel.getBanquetType()));
        // A banquet time of 0 counts as unset; otherwise the number is read as yyyyMMdd and shown
        // in the yyyy年M月d日 form.
        tvBanquetTime.setText(mBanquetEoOrderModel.getBanquetTime() == 0 ? "" : TimeUtil.getDateTextByFormatTransform(String.valueOf(mBanquetEoOrderModel.getBanquetTime()), "yyyyMMdd", "yyyy年M月d日"));
        tvMealType.setText(TimeUtil.getMealTimeTypeOld(mBanquetEoOrderModel.getEatType()));

        mBanquetEoGuestRecyAdapter.setUserServiceID(mBanquetEoOrderModel.getUserSeviceID());
        mBanquetEoGuestRecyAdapter.setReceivePersonID(mBanquetEoOrderModel.getOrderReceiveUser());
        mBanquetEoGuestRecyAdapter.setFollowPersonID(mBanquetEoOrderModel.getOrderFollowUser());
        // A null guest list leaves the adapter unchanged, so after a reload the guests from the
        // earlier load stay shown; the place list below behaves the same.
        if (mBanquetEoOrderModel.getVipguestList() != null) {
            mBanquetEoGuestRecyAdapter.setGuestList(mBanquetEoOrderModel.getVipguestList());
        }

        // The remark view is hidden when empty, but its text is still set, to the bare prefix, in
        // that case.
        tvFoodRemark.setVisibility(TextUtils.isEmpty(mBanquetEoOrderModel.getFoodRemark()) ? View.GONE : View.VISIBLE);
        tvFoodRemark.setText("餐饮备注：" + (TextUtils.isEmpty(mBanquetEoOrderModel.getFoodRemark()) ? "" : mBanquetEoOrderModel.getFoodRemark()));
        // A null or empty food list clears the adapter and hides both the list and its divider.
        if (mBanquetEoOrderModel.getFoodList() != null && mBanquetEoOrderModel.getFoodList().size() > 0) {
            mBanquetEoTableRecyAdapter.setFoodList(mBanquetEoOrderModel.getFoodList());
            rvFoodList.setVisibility(View.VISIBLE);
            viewLineFood.setVisibility(View.VISIBLE);
        } else {
            mBanquetEoTableRecyAdapter.setFoodList(new ArrayList<>());
            rvFoodList.setVisibility(View.GONE);
            viewLineFood.setVisibility(View.GONE);
        }

        // Non-empty amounts are shown exactly as returned, with no unit appended; only the empty
        // fallback carries the 元 suffix.
        tvBanquetDeposit.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getDepositAmount()) ? "0元" : mBanquetEoOrderModel.getDepositAmount());
        tvBanquetPreMoney.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getPreAmount()) ? "0元" : mBanquetEoOrderModel.getPreAmount());

        if (mBanquetEoOrderModel.getPlaceItemList() != null) {
            mBanquetEoPlaceRecyAdapter.setPlaceList(mBanquetEoOrderModel.getPlaceItemList());
        }
        tvPlaceRemark.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getFieldRemark()) ? "" : mBanquetEoOrderModel.getFieldRemark());

        // With no rooms only the divider is hidden and the adapter is cleared; the room
        // RecyclerView itself keeps its visibility.
        if (mBanquetEoOrderModel.getRoomList() != null && mBanquetEoOrderModel.getRoomList().size() > 0) {
            viewLineRoom.setVisibility(View.VISIBLE);
            mBanquetEoRoomOutRecyAdapter.setRoomTimeList(mBanquetEoOrderModel.getRoomList());
        } else {
            viewLineRoom.setVisibility(View.GONE);
            mBanquetEoRoomOutRecyAdapter.setRoomTimeList(new ArrayList<>());

        }
        tvRoomRemark.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getRoomRemark()) ? "" : mBanquetEoOrderModel.getRoomRemark());

        // The divider shows only when both the rite list and the rite package list are non-empty;
        // if only one has entries its cards are still built but the divider stays hidden.
        if (mBanquetEoOrderModel.getRiteList() == null || mBanquetEoOrderModel.getRiteList().isEmpty()
                || mBanquetEoOrderModel.getRitePackageList() == null || mBanquetEoOrderModel.getRitePackageList().isEmpty()) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        // Rebuilds every etiquette card from the freshly stored model.
        refreshCelebration();
        tvCelebrateRemark.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getRiteRemark()) ? "" : mBanquetEoOrderModel.getRiteRemark());

        tvCreateExcelTime.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getCreateTime()) ? "" : mBanquetEoOrderModel.getCreateTime());
        // Four cases for a non-empty label. With both flags 1 it uses the three-argument watery5
        // format (label, do text, arrive text). With one flag 1 it uses watery4 with the label and
        // that flag's text. Otherwise it shows the bare label. Any flag value other than 1 counts
        // as not set.
        String waterLabe = mBanquetEoOrderModel.getWaterLabel();
        int waterLabelIsDo = mBanquetEoOrderModel.getWaterLabelIsDo();
        int waterLabelIsArrived = mBanquetEoOrderModel.getWaterLabelIsArrived();
        if (!TextUtils.isEmpty(waterLabe)) {
            tvBanquetWatery.setVisibility(View.VISIBLE);
            if (waterLabelIsDo == 1 && waterLabelIsArrived == 1) {
                tvBanquetWatery.setText(String.format(getStringRes(R.string.caption_detail_banquet_watery5),
                        waterLabe,
                        getStringRes(R.string.caption_detail_banquet_watery_do),
                        getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else if (waterLabelIsDo == 1) {
                tvBanquetWatery.setText(String.format(getStringRes(R.string.caption_detail_banquet_watery4),
                        waterLabe, getStringRes(R.string.caption_detail_banquet_watery_do)));

            } else if (waterLabelIsArrived == 1) {
                tvBanquetWatery.setText(String.format(getStringRes(R.string.caption_detail_banquet_watery4),
                        waterLabe, getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else {
                tvBanquetWatery.setText(waterLabe);
            }
        } else {
            // An empty label only clears the text; the view's visibility is left as it was.
            tvBanquetWatery.setText("");
        }

        tvBanquetCard.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getUserFeastCard()) ? "" : mBanquetEoOrderModel.getUserFeastCard());
        tvBanquetReceivePerson.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getOrderReceiveUserName()) ? "" : mBanquetEoOrderModel.getOrderReceiveUserName());
        tvBanquetUserServicePerson.setText(TextUtils.isEmpty(mBanquetEoOrderModel.getUserSeviceName()) ? "" : mBanquetEoOrderModel.getUserSeviceName());

        // A null or empty prepare list clears the adapter and hides the bottom divider, so
        // confirmed rows from an earlier load disappear.
        if (mBanquetEoOrderModel.getPrepareList() != null && mBanquetEoOrderModel.getPrepareList().size() > 0) {
            mBanquetEoPrepareRecyAdapter.setPrepareList(mBanquetEoOrderModel.getPrepareList());
            viewLineBottom.setVisibility(View.VISIBLE);
        } else {
            mBanquetEoPrepareRecyAdapter.setPrepareList(new ArrayList<>());
            viewLineBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the second comma-separated field: "a,b" and "a,b,c" both give "b", ",x" gives "x",
     * and the -1 limit keeps the trailing empty field so "a," gives "" rather than throwing. A
     * string without a comma comes back unchanged.
     */
    private String getBanquetTypeStr(String str) {
        if (str.contains(",")) {
            return str.split(",", -1)[1];
        } else {
            return str;
        }
    }

    /**
     * Only a permitted model is stored and rendered. A refused one is dropped, and a
     * non-cancelable dialog whose confirm button dismisses and closes the screen is shown unless
     * the activity is already finishing.
     */
    private void getBanquetEoOrderList(BanquetEoOrderResModel.BanquetEoOrderModel model) {
        if (isHavePermission(model)) {
            this.mBanquetEoOrderModel = model;
            fillContent();
        } else {
            if (!isFinishing()) {
                RequestConfirmDialog.Builder builder = new RequestConfirmDialog.Builder(BanquetEoOrderActivity.this);
                builder.setType(1)
                        .setTitle("无查看EO工单权限")
                        .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                            dialog.dismiss();
                            finishView();
                        })
                        .setCancelableMethod(false)
                        .createDoubleButton(false, true)
                        .show();
            }
        }
    }

    /**
     * 是否有看 EO  料单的权限
     */
    private boolean isHavePermission(BanquetEoOrderResModel.BanquetEoOrderModel model) {
        // Access is granted outright when the look-EO flag is 1 or the group type is 1. Otherwise
        // the user must match one of five person IDs on the order or lead a prepare department.
        // Example: user 7, flag 0, group type 2, no ID match, one prepare row with leader 7 gives
        // true.
        int userId = DataCacheUtil.getInstance().getLoginUserBean().getId();
        int permissLookEoOrder = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissLookEoOrder();
        boolean isHavePermission = true;
        if (!(permissLookEoOrder == 1 || DataCacheUtil.getInstance().getLoginUserBean().getGroupType() == 1)) {
            isHavePermission = (userId == model.getUserSeviceID() || userId == model.getOrderFollowUser()
                    || userId == model.getOrderReceiveUser() || userId == model.getPlannerID()
                    || userId == model.getPlanUser());
            if (!isHavePermission) {
                if (model.getPrepareList() != null) {
                    for (BanquetEoOrderResModel.EoOrderPrepareModel prepareModel : model.getPrepareList()) {
                        if (prepareModel.getLeaderID() == userId) {
                            isHavePermission = true;
                            break;
                        }
                    }
                }

            }
        }
        return isHavePermission;
    }

    /**
     * Creates a new use case on every call, also for reloads after a confirmation, and shows the
     * loading state once execution has been started.
     */
    private void requestBanquetEoOrder() {
        mGetBanquetEoOrderDetailUseCase = App.getDingduoduoService().create(GetBanquetEoOrderDetailUseCase.class);
        GetBanquetEoOrderDetailUseCase.Params params = new GetBanquetEoOrderDetailUseCase.Params.Builder()
                .id(mBanquetOrderID)
                .build();
        mGetBanquetEoOrderDetailUseCase.execute(new GetBanquetEoOrderObserver(), params);
        showLoading();
    }

    /**
     * JSONException is checked, so something inside the try declares it; if it is thrown, no
     * loading indicator is shown and nothing is sent.
     */
    private void modifyPrepareConfirmStatus(int id) {
        try {
            mModifyPrepareConfirmStatusUseCase = App.getDingduoduoService().create(ModifyPrepareConfirmStatusUseCase.class);
            ModifyPrepareConfirmStatusUseCase.Params params = new ModifyPrepareConfirmStatusUseCase.Params.Builder()
                    .id(id)
                    .orderID(mBanquetOrderID)
                    .build();
            mModifyPrepareConfirmStatusUseCase.execute(new ModifyPrepareConfirmStatusObserver(), params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final class ModifyPrepareConfirmStatusObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel response) {
            hideLoading();
            requestBanquetEoOrder();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // Both observers handle errors the same way: hide the loading state, then let
            // ErrorUtil report the failure in this activity.
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(BanquetEoOrderActivity.this, e);
        }
    }

    private final class GetBanquetEoOrderObserver extends DefaultObserver<BanquetEoOrderResModel> {

        @Override
        public void onNext(BanquetEoOrderResModel response) {
            hideLoading();
            // A reply whose inner model is null only hides the loading state, leaving whatever was
            // displayed before.
            if (response.getData().getResModel() != null) {
                getBanquetEoOrderList(response.getData().getResModel());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(BanquetEoOrderActivity.this, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each use case is disposed only if it was ever created; only the most recent instance of
        // each is reachable here.
        if (mGetBanquetEoOrderDetailUseCase != null) {
            mGetBanquetEoOrderDetailUseCase.dispose();
        }
        if (mModifyPrepareConfirmStatusUseCase != null) {
            mModifyPrepareConfirmStatusUseCase.dispose();
        }
    }

    /**
     * 刷新礼仪项目对应的 Card
     */
    private void refreshCelebration() {
        // The card adapter is cleared first so repeated reloads do not stack duplicate cards.
        // Package cards are collected before rite group cards, so packages always come first.
        List<Card> cards = new ArrayList<>();
        rvCelebrateOrderList.getAdapter().clearAll();

        // 遍历套餐，构造套餐模块

        if (mBanquetEoOrderModel != null && mBanquetEoOrderModel.getRitePackageList() != null && !mBanquetEoOrderModel.getRitePackageList().isEmpty()) {

            for (BanquetEoOrderResModel.EoRitePackageModel packageRitem : mBanquetEoOrderModel.getRitePackageList()) {
                // Each package tree becomes its own card; a package whose item list is empty adds
                // none.
                if (packageRitem != null && !packageRitem.getItemList().isEmpty()) {
                    for (BanquetCelebrateListResModel.PackageTree tree : packageRitem.getItemList()) {
                        // 组装套餐清单模块
                        cards.add(buildEtiquettePackageCard(tree));
                    }
                }
            }
        }

        // 遍历礼仪项目，构建礼仪项目模块
        if (mBanquetEoOrderModel != null && mBanquetEoOrderModel.getRiteList() != null && !mBanquetEoOrderModel.getRiteList().isEmpty()) {
            // Items are grouped by a "M月d日HH:mm-M月d日HH:mm" title built from each time model's
            // start and end, so time models with identical ranges merge into one card. HashMap
            // iteration means the group cards need not follow the rite list order.
            Map<String, List<BanquetCelebrateListResModel.Facility>> celebrateOrderModelMap = new HashMap<>();
            for (BanquetEoOrderResModel.EoOrderCelebrateTimeModel timeModel : mBanquetEoOrderModel.getRiteList()) {
                if (timeModel.getItemList() != null && !timeModel.getItemList().isEmpty()) {
                    for (BanquetEoOrderResModel.EoOrderCelebrateModel celebrateModel : timeModel.getItemList()) {
                        String title = TimeUtil.getDateTextByFormatTransform(String.valueOf(timeModel.getBookStartDate()),
                                "yyyyMMddHHmm", "M月d日HH:mm") + "-" + TimeUtil.getDateTextByFormatTransform(String.valueOf(timeModel.getBookEndDate()),
                                "yyyyMMddHHmm", "M月d日HH:mm");
                        List<BanquetCelebrateListResModel.Facility> facilityList = celebrateOrderModelMap.get(title);
                        // The group entry is created before the null-item check, so a time model
                        // whose items are all null still produces a group card with no rows.
                        if (celebrateOrderModelMap.get(title) == null) {
                            facilityList = new ArrayList<>();
                            celebrateOrderModelMap.put(title, facilityList);
                        }

                        if (celebrateModel != null) {
                            // Only unit, remark, name and count are copied into a new Facility,
                            // which is all the group card adapter receives.
                            BanquetCelebrateListResModel.Facility facility = new BanquetCelebrateListResModel.Facility();
                            facility.setUnit(celebrateModel.getUnit());        // 单位
                            facility.setRemark(celebrateModel.getRemark());
                            facility.setFacilityName(celebrateModel.getFacilityName());
                            facility.setFacilityCount(celebrateModel.getFacilityCount());

                            facilityList.add(facility);
                        }
                    }
                }

            }
            if (!celebrateOrderModelMap.isEmpty()) {
                for (Map.Entry<String, List<BanquetCelebrateListResModel.Facility>> entry : celebrateOrderModelMap.entrySet()) {
                    cards.add(buildtiquetteProjectGroupCard(entry.getKey(), entry.getValue()));
                }
            }
        }

        // Cards are added in one batch and the adapter is told to redraw, which also covers the
        // case where no cards were built after clearAll.
        rvCelebrateOrderList.getAdapter().addAll(cards);
        rvCelebrateOrderList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Builds one package card from the tree using the EO package provider and its layout.
     */
    private Card buildEtiquettePackageCard(BanquetCelebrateListResModel.PackageTree tree) {
        return new Card.Builder(App.getContext())
                .withProvider(new EtiquettePackageForEOProvider(tree, false))
                .setLayout(R.layout.card_etiquette_package_for_eo)
                .endConfig()
                .build();
    }


    /**
     * Builds one list card per time range; the range text serves as both tag and title, and the
     * rows come from the group-by-date adapter over the copied facilities.
     */
    private Card buildtiquetteProjectGroupCard(String title, List<BanquetCelebrateListResModel.Facility> etiquetteList) {

        EtiquetteProjectWorkOrderGroupByDateCardProviderAdapter adapter = new EtiquetteProjectWorkOrderGroupByDateCardProviderAdapter(App.getContext(),
                etiquetteList,
                R.layout.item_banquet_celebrate_work_order,
                false);

        // The result of setTitleColor is cast back to ListCardProvider so that setAdapter can be
        // chained before endConfig.
        return ((ListCardProvider) new Card.Builder(App.getContext())
                .setTag(title)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_sign_classify_etiquette_project_groupby_date)
                .setTitle(title)
                .setTitleColor(getColorRes(R.color.theme_text_title)))
                .setAdapter(adapter)
                .endConfig()
                .build();
    }


}
