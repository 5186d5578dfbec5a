/*
 * Applies one of three operations to reserved order items: arrive, turn over or cancel, chosen by
 * the operate_order_type extra 1, 2 or 3. The operation targets either the single selected item or
 * every eligible item loaded for the order passed in. onCreate reads the extras, sets up the
 * title, buttons and, for cancel, the reason radio group, then asks the presenter for the item
 * list. The list callback fills a parallel selection-state list and the id string used by the all
 * button. A button click stores mRequestType, which then steers the confirm dialog, the POS retry
 * and cancel handlers and the result sent back. Outcomes arrive through presenter callbacks or
 * EventBus pushes, and successful ones end in onOrderStatusModified or jumpActivity.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.SelfOrderStatusChangePush;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.websocket.CancelOrderPushModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.data.model.websocket.TableArrivePushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CommonConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.KeyboardChangeListener;
import com.pelvatix.dingduoduo.module.home.HomeActivity;
import com.pelvatix.dingduoduo.module.order.adapter.DetailOperateRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OperateOrderPresenter;
import com.pelvatix.dingduoduo.module.order.view.OperateOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：操作占用中订单 类（包含操作全部）
 */
public class OperateOrderActivity extends BaseActivity implements HasPresenter<OperateOrderPresenter>, OperateOrderView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_reserved_tables)
    RecyclerView rvReservedTables;
    @BindView(R.id.btn_operate_this)
    Button btnOperateThis;
    @BindView(R.id.btn_operate_all)
    Button btnOpetateAll;
    @BindView(R.id.rl_reasons)
    RelativeLayout rlReasons;
    @BindView(R.id.et_requirement)
    EditText etRequirement;
    @BindView(R.id.rg_cancel_reasons)
    RadioGroup rgCancelReasons;
    // 预约管理界面的Adapter
    private DetailOperateRecyAdapter mAdapter;
    private OperateOrderPresenter mPresenter;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;

    /**
     * Item records shown in the grid; the adapter holds this same instance, so
     * onOrderItemDetailList clears and refills it rather than replacing it.
     */
    private ArrayList<ResModelsRecord> mResModelsRecordList = new ArrayList<>();
    // 订单操作点击类型 1.to_arrived；2.to_trans：3.to_cancel
    private int mOperationType;

    /**
     * Starts as the item passed in the intent and is replaced by whichever grid cell is clicked;
     * its id is the target of the single-item button, and its meal date, meal time type and order
     * id go into every status and cancel request.
     */
    private ResModelsRecord mOrderDetailModel;
    /**
     * Parallel to mResModelsRecordList, one entry per record: 1 is the selected item, 0 is an item
     * the all button may act on, -1 is an item excluded for this operation.
     */
    private ArrayList<Integer> mTypeList = new ArrayList<>();
    // 全部操作时，那些订单号可以操作
    private String mOrderItemIDs;
    /**
     * Compared against fixed strings in jumpActivity to decide which screen to open after a cancel
     * succeeds.
     */
    private String mJumpFrom;

    /**
     * Set by the button clicks: 8/9 cancel one/all, 14/15 arrive one/all, 16/17 turn over one/all;
     * it stays 0 until a button is pressed.
     */
    private int mRequestType;
    private List<CancelOrderReasonModel.Data.CancelOrderReason> mCancelOrdarReasonList;
    /**
     * Value of the checked cancel reason, sent with every cancel request; it is first set when
     * initListener checks radio button 0.
     */
    private int mCancelReasonType;
    /**
     * Scroll target captured when the remark field gains focus; it is 0 until then.
     */
    private int mMeasuredHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_order);
        ButterKnife.bind(this);

        // The presenter must exist before the item list is requested at the end of onCreate.
        initPresenter();
        // Registered here and unregistered in onDestroy, so the push handlers below only run while
        // this screen exists.
        EventBus.getDefault().register(this);

        // 获取intent的数据
        mJumpFrom = getIntent().getStringExtra("jump_from");
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        mOperationType = getIntent().getIntExtra("operate_order_type", 0);
        // initView has to run before initListener because it creates mAdapter, which initListener
        // attaches the click listener to.
        initView();
        initListener();
        // Without an order item no list is requested, so the grid stays empty and mOrderItemIDs
        // stays null.
        if (mOrderDetailModel != null) {
            // 获取订单列表
            mPresenter.requestOrderItemList(mOrderDetailModel);
        }
    }

    private void initView() {
        // 根据订单操作点击类型，来确定页面的显示
        String titleViewText = "";
        String confirmButtonText = "";
        String confirmAllButtonText = "";
        switch (mOperationType) {
            case 1:
                titleViewText = getStringRes(R.string.caption_detail_arrive);
                confirmButtonText = getStringRes(R.string.caption_detail_arrive_this);
                confirmAllButtonText = getStringRes(R.string.caption_detail_arrive_all);
                break;
            case 2:
                titleViewText = getStringRes(R.string.caption_detail_overturn);
                confirmButtonText = getStringRes(R.string.caption_detail_overturn_this);
                confirmAllButtonText = getStringRes(R.string.caption_detail_overturn_all);
                break;
            case 3:
                titleViewText = getStringRes(R.string.caption_detail_cancel);
                confirmButtonText = getStringRes(R.string.caption_detail_cancel_this);
                confirmAllButtonText = getStringRes(R.string.caption_detail_cancel_all);
                // Only the cancel operation shows the reason group and the remark field; the
                // remark is capped at 50 characters.
                rlReasons.setVisibility(View.VISIBLE);
                etRequirement.setVisibility(View.VISIBLE);
                EditTextUtil.setEditTextMaxLengthAndNoSpace(etRequirement, 50);
                mCancelOrdarReasonList = DataCacheUtil.getInstance().getCancelOrderReasonList();
                for (int i = 0; i < mCancelOrdarReasonList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    // Each radio button's id equals its index in mCancelOrdarReasonList, which
                    // lets the checked-change listener map checkedId straight back to a list
                    // entry.
                    rb.setId(i);
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                    rb.setTextColor(getResources().getColor(R.color.theme_text_content));
                    rb.setText(mCancelOrdarReasonList.get(i).getName());
                    rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    rgCancelReasons.addView(rb);
                }
                break;
            default:
                break;
        }
        tvTitle.setText(titleViewText);
        btnOperateThis.setText(confirmButtonText);
        btnOpetateAll.setText(confirmAllButtonText);

        // 设置预留台列表
        mAdapter = new DetailOperateRecyAdapter(this);
        mAdapter.setResModelsRecordList(mResModelsRecordList);
        mAdapter.setTypeList(mTypeList);
        rvReservedTables.setAdapter(mAdapter);
        rvReservedTables.setHasFixedSize(true);
        rvReservedTables.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the grid scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        rvReservedTables.setNestedScrollingEnabled(false);
        rvReservedTables.setLayoutManager(new GridLayoutManager(this, 4));

        checkPosLoadingDialog();
    }

    private void initListener() {
        // Marks the clicked position 1 and demotes the previous 1 to 0, while -1 entries at other
        // positions stay as they are. For example, [1,-1,0] becomes [0,-1,1] after clicking
        // position 2.
        mAdapter.setOnItemClickedListener((view, position) -> {
            for (int i = 0; i < mTypeList.size(); i++) {
                if (i == position) {
                    mTypeList.set(i, 1);
                } else {
                    if (mTypeList.get(i) == 1) {
                        mTypeList.set(i, 0);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            // Redirects the single-item button to the clicked record; mOrderItemIDs is not
            // rebuilt, so the all button still uses the list computed on load.
            OperateOrderActivity.this.mOrderDetailModel = mResModelsRecordList.get(position);
        });

        if (mOperationType == 3) {
            etRequirement.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Scrolling to the container's own measured height pushes the view toward its
                    // bottom so the remark field is not hidden.
                    mMeasuredHeight = svContainer.getMeasuredHeight();
                    svContainer.smoothScrollTo(0, mMeasuredHeight);
                }
            });

            // Repeats the scroll once the keyboard appears, using the height stored on focus.
            new KeyboardChangeListener(this).setKeyBoardListener((isShow, keyboardHeight) -> {
                if (isShow) {
                    svContainer.smoothScrollTo(0, mMeasuredHeight);
                }
            });

            rgCancelReasons.setOnCheckedChangeListener((group, checkedId) -> {
                // checkedId is the list index assigned in initView, so this reads the reason value
                // at that index.
                mCancelReasonType = mCancelOrdarReasonList.get(checkedId).getValue();
            });
            // Checking id 0 fires the listener above, so mCancelReasonType holds the first
            // reason's value before the user picks anything.
            rgCancelReasons.check(0);
            ((RadioButton) rgCancelReasons.getChildAt(0)).setChecked(true);
        }

        // Retry on the POS dialog re-runs the cancel decision for request types 8 and 9 only;
        // other request types just reload the dialog.
        mCommonPosDialog.setOnRetryClickListener((dialog, oldOperate) -> {
            // 重新加载
            mCommonPosDialog.reloadData();
            // Defaults to the single selected item; case 9 overwrites it with the all-items string
            // and then falls through into case 8's logic on purpose.
            String orderItemIDs = String.valueOf(mOrderDetailModel.getId());
            switch (mRequestType) {
                case 9:
                    // 全部取消时使用全部订单号，继续执行取消逻辑
                    orderItemIDs = OperateOrderActivity.this.mOrderItemIDs;
                case 8:
                    // 判断是否询问发送取消短信
                    if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 0) {
                        checkInternationalSmsPermission(orderItemIDs);
                    } else if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 2) {
                        cancelOrder(0, "", 0, orderItemIDs);
                    } else {
                        createConfirmDialog(orderItemIDs);
                    }
                    break;
                default:
                    break;
            }
        }).setOnCancelClickListener((dialog, tag) -> {
            mCommonPosDialog.dismiss();
            // 取消POS端的操作
            switch (mRequestType) {
                case 8:
                case 9:
                    // Declining a retry for a cancel sends a cancel-POS-operation request for the
                    // same meal date and meal time type, with operation code 6.
                    mPresenter.requestCancelPosOperate(mOrderDetailModel.getMealDate(),
                            mOrderDetailModel.getMealTimeTypeID(), 6);
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.btn_operate_this, R.id.btn_operate_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.btn_operate_this:
                // Taken from mOrderDetailModel, so it reflects the last clicked grid cell rather
                // than necessarily the item from the intent.
                String orderItemId = String.valueOf(mOrderDetailModel.getId());
                // 获得请求到类型和类型ID
                switch (mOperationType) {
                    case 1:
                        // 单个到达
                        mRequestType = 14;
                        // 修改选中订单2.已到达
                        createConfirmDialog(orderItemId);
                        break;
                    case 2:
                        // 单个翻台
                        mRequestType = 16;
                        // 修改选中订单3.已翻台
                        createConfirmDialog(orderItemId);
                        break;
                    case 3:
                        // 单个取消
                        mRequestType = 8;
                        // 判断是否询问发送取消短信
                        if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 0) {
                            checkInternationalSmsPermission(orderItemId);
                        } else if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 2) {
                            cancelOrder(0, "", 0, orderItemId);
                        } else {
                            // 根据是否发短信，弹窗
                            createConfirmDialog(orderItemId);
                        }
                        break;
                }
                break;
            case R.id.btn_operate_all:
                // 获得请求到类型和类型ID
                switch (mOperationType) {
                    case 1:
                        // 全部到达
                        mRequestType = 15;
                        // 修改选中订单2.已到达
                        createConfirmDialog(mOrderItemIDs);
                        break;
                    case 2:
                        // 全部翻台
                        mRequestType = 17;
                        // 修改选中订单3.已翻台
                        createConfirmDialog(mOrderItemIDs);
                        break;
                    case 3:
                        // 全部取消
                        mRequestType = 9;
                        // Uses mOrderItemIDs, which for cancel is a plain comma-separated list
                        // without brackets.
                        if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 0) {
                            checkInternationalSmsPermission(mOrderItemIDs);
                        } else if (DataCacheUtil.getInstance().getFrontModel().getIsCancelOrderSmsAskTag() == 2) {
                            cancelOrder(0, "", 0, mOrderItemIDs);
                        } else {
                            // 根据是否发短信，弹窗
                            createConfirmDialog(mOrderItemIDs);
                        }
                        break;
                }
                break;
        }
    }

    CommonConfirmDialog.Builder mConfirmBuilder;

    /**
     * 操作下单前，根据不同类型展示确认框
     */
    private void createConfirmDialog(String orderItemIDs) {
        // A new builder is created on every call, so the field always holds the latest dialog's
        // builder.
        mConfirmBuilder = new CommonConfirmDialog.Builder(this);
        switch (mRequestType) {
            case 9:
            case 8: {
                // For cancels the dialog asks whether to send the cancel SMS: yes goes through the
                // SMS check, no cancels with operateType 0 and no SMS.
                mConfirmBuilder.setTitle(getStringRes(R.string.dialog_is_send_cancel_sms));
                mConfirmBuilder.setPositiveButton(getStringRes(R.string.caption_common_yes), (dialog, which) -> {
                    checkInternationalSmsPermission(orderItemIDs);
                    dialog.dismiss();
                });
                mConfirmBuilder.setNegativeButton(getString(R.string.caption_common_no), (dialog, which) -> {
                    cancelOrder(0, "", 0, orderItemIDs);
                    dialog.dismiss();
                });
                break;
            }
            case 14:
            case 15:
                mConfirmBuilder.setTitle("请确认客户已经到达？");
                mConfirmBuilder.setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // Target status 2 is the arrived state named in the click handler's comments;
                    // orderItemIDs is the single id or the bracketed list for the all button.
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(),
                            mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()),
                            orderItemIDs, 2);
                    dialog.dismiss();
                });
                mConfirmBuilder.setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                // The arrive and turn-over dialogs cannot be dismissed by touching outside, so
                // only their buttons close them.
                mConfirmBuilder.setCancelableMethod(false);
                mConfirmBuilder.createDoubleButton().show();
                return;
            case 16:
            case 17:
                mConfirmBuilder.setTitle("确认翻台吗？");
                mConfirmBuilder.setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // Same request as arrive, but with target status 3, the turned-over state
                    // named in the click handler's comments.
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(),
                            mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()),
                            orderItemIDs, 3);
                    dialog.dismiss();
                });
                mConfirmBuilder.setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                mConfirmBuilder.setCancelableMethod(false);
                mConfirmBuilder.createDoubleButton().show();
                return;
        }
        // Reached only for request types 8 and 9, which set their buttons above and break out of
        // the switch.
        mConfirmBuilder.setCancelableMethod(false);
        mConfirmBuilder.createDoubleButton().show();
    }

    private void checkInternationalSmsPermission(String orderItemIDs) {
        // When the international SMS flag is 1, the user picks between two fixed area codes in a
        // dialog. The which values -2 and -1 are the numeric values of Android's negative and
        // positive button constants.
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(this).setClickListener((dialog, which) -> {
                switch (which) {
                    case -2:
                        cancelOrder(1, "853", 1, orderItemIDs);
                        dialog.dismiss();
                        break;
                    case -1:
                        cancelOrder(1, "86", 1, orderItemIDs);
                        dialog.dismiss();
                        break;
                }
            }).createDialog().show();
        } else {
            // Without the international flag, the cancel is sent with operateType 1, an empty area
            // code and sendSMS 0.
            cancelOrder(1, "", 0, orderItemIDs);
        }
    }

    /**
     * 请求取消订单
     */
    public void cancelOrder(int operateType, String areaCode, int sendSMS, String orderItemId) {
        // Adds the current reason value and the trimmed remark text to the caller's SMS choices.
        // The remark field is hidden for non-cancel operations, but this method is only reached
        // from cancel paths.
        mPresenter.requestCancelOrder(mOrderDetailModel, operateType, areaCode, sendSMS, orderItemId,
                mCancelReasonType, etRequirement.getText().toString().trim());
    }

    /**
     * 添加view业务处理类
     */
    private void initPresenter() {
        mPresenter = new OperateOrderPresenter();
        mPresenter.setView(this);
    }

    @Override
    public OperateOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep delivering pushes
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOrderItemDetailList(List<ResModelsRecord> resModelsRecordList) {
        // 处理数据逻辑
        mResModelsRecordList.clear();
        mResModelsRecordList.addAll(resModelsRecordList);
        mTypeList.clear();
        mOrderItemIDs = "";
        for (ResModelsRecord record : mResModelsRecordList) {
            // The item the screen was opened with is always marked selected and included, whatever
            // its status.
            if (record.getId() == mOrderDetailModel.getId()) {
                // 就是选中的订单
                mTypeList.add(1);
                mOrderItemIDs = mOrderItemIDs + record.getId() + ",";
            } else {
                switch (mOperationType) {
                    case 2:
                        // 翻台：只有已到达的订单可以操作
                        if (record.getOrderStatus() == 1002) {
                            mTypeList.add(0);
                            mOrderItemIDs = mOrderItemIDs + record.getId() + ",";
                        } else {
                            mTypeList.add(-1);
                        }
                        break;
                    case 3:
                        // For cancel, every record is operable, so the ids become all record ids.
                        mTypeList.add(0);
                        mOrderItemIDs = mOrderItemIDs + record.getId() + ",";
                        break;
                    case 1:
                        // 到达：已到达的订单不能再操作
                        if (record.getOrderStatus() == 1002) {
                            mTypeList.add(-1);
                        } else {
                            mTypeList.add(0);
                            mOrderItemIDs = mOrderItemIDs + record.getId() + ",";
                        }
                        break;
                }
            }
        }
        // Drops the trailing comma left by the append pattern, turning "11,13," into "11,13".
        if (mOrderItemIDs.endsWith(",")) {
            mOrderItemIDs = mOrderItemIDs.substring(0, mOrderItemIDs.length() - 1);
        }
        mAdapter.notifyDataSetChanged();
        // With no ids at all the all button is hidden, and the single button takes the accent
        // background and white text.
        if (TextUtils.isEmpty(mOrderItemIDs)) {
            btnOpetateAll.setVisibility(View.GONE);
            btnOperateThis.setBackground(getResources().getDrawable(R.drawable.selector_bg_common_button_accent));
            btnOperateThis.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Arrive and turn over send the ids as a bracketed list, for example "[11,13]", while
            // cancel keeps the plain comma form.
            if (mOperationType == 1
                    || mOperationType == 2) {
                mOrderItemIDs = "[" + mOrderItemIDs + "]";
            }
        }
    }

    @Override
    public void onCancelOrder() {
        // With POS off, the cancel is complete at once; with POS on, the screen shows the POS
        // loading state and waits for a PosOrderStatusChangePush to finish.
        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
            // 直接取消成功
            showToast(getResources().getString(R.string.hint_detail_cancel_success));
            // 跳转对应的界面
            jumpActivity();
        } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
            // Completion then comes from the type 5 push handler below, or from the dialog's retry
            // and cancel buttons.
            showPosLoading();
        }
    }

    @Override
    public void onOrderStatusModified() {
        Intent intent = new Intent();
        // The all-item variants return the item from the original intent. Single-item variants
        // return the possibly re-selected mOrderDetailModel, so the caller gets the record the
        // user actually chose.
        if (mRequestType == 15
                || mRequestType == 17
                || mRequestType == 9) {
            // （跳转到订单记录中因为有看所有订单，所以特殊处理一下）
            intent.putExtra("order_detail_item", getIntent().getSerializableExtra("order_detail_item"));
        } else {
            intent.putExtra("order_detail_item", mOrderDetailModel);
        }
        intent.putExtra("operate_order_type", mOperationType);
        setResult(RESULT_OK, intent);
        finishView();
    }

    /**
     * 跳转对应的界面
     */
    private void jumpActivity() {
        // Callers from these three screens are restarted with is_refresh set, and no result is set
        // for them.
        if ("order_query_activity".equals(mJumpFrom)) {
            // 从订单记录里面进来的
            Intent intentOrderList = new Intent(this, OrderQueryActivity.class);
            intentOrderList.putExtra("is_refresh", true);
            startActivity(intentOrderList);
        } else if ("order_detail_activity".equals(mJumpFrom)) {
            // 从订单详情进来的
            Intent intentHome = new Intent(this, HomeActivity.class);
            intentHome.putExtra("is_refresh", true);
            startActivity(intentHome);
        } else if ("online_order_activity".equals(mJumpFrom)) {
            Intent intentOnLineOrder = new Intent(this, OnlineOrderActivity.class);
            intentOnLineOrder.putExtra("is_refresh", true);
            startActivity(intentOnLineOrder);
        } else {
            // Any other caller gets a table status update and a result instead of a new screen.
            List<AreaTableModel.TableModel> tableIDs = new ArrayList<>();
            // A single cancel marks only the selected item's table; any other request type marks
            // every listed record's table. That includes 0 when this is reached from a push before
            // any button was pressed.
            if (mRequestType == 8) {
                // 仅仅就修改他的状态
                AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
                tableModel.setId(mOrderDetailModel.getTableID());
                tableModel.setStatus(1003);
                tableIDs.add(tableModel);
            } else {
                // 修改列表中所有桌台的状态
                for (int i = 0; i < mResModelsRecordList.size(); i++) {
                    ResModelsRecord resRecord = mResModelsRecordList.get(i);
                    AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
                    tableModel.setId(resRecord.getTableID());
                    tableModel.setStatus(1003);
                    tableIDs.add(tableModel);
                }
            }
            SelfOrderStatusChangePush pushModel = new SelfOrderStatusChangePush();
            pushModel.setTableModelList(tableIDs);
            // 通知桌台状态已修改
            EventBus.getDefault().post(pushModel);

            Intent intent = new Intent();
            // Same result rule as onOrderStatusModified: all-item requests return the intent's
            // original item.
            if (mRequestType == 15
                    || mRequestType == 17
                    || mRequestType == 9) {
                // （跳转到订单记录中因为有看所有订单，所以特殊处理一下）
                intent.putExtra("order_detail_item", getIntent().getSerializableExtra("order_detail_item"));
            } else {
                intent.putExtra("order_detail_item", mOrderDetailModel);
            }
            intent.putExtra("operate_order_type", mOperationType);
            setResult(RESULT_OK, intent);
            finishView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderStatusChangePush pushModel) {
        // Only push types 5 and 6 matter here; their mqData is JSON parsed with Gson into a
        // TableArrivePushModel.
        switch (pushModel.getType()) {
            case 5:
            case 6:
                TableArrivePushModel arriveModel = new Gson().fromJson(pushModel.getMqData(), TableArrivePushModel.class);
                // The push must concern the same meal date and meal time type and must carry beans
                // before its item ids are compared.
                if (mOrderDetailModel != null
                        && mOrderDetailModel.getMealDate() == arriveModel.getMealDate()
                        && mOrderDetailModel.getMealTimeTypeID() == arriveModel.getMealTimeTypeID()
                        && arriveModel.getBeans() != null) {
                    List<Integer> orderItemIDs = arriveModel.getBeans().getOrderItemIDs();
                    for (Integer orderItemId : orderItemIDs) {
                        // The screen closes only when the currently selected item is among the
                        // changed ids; other items in the same push are ignored.
                        if (orderItemId.intValue() == mOrderDetailModel.getId()) {
                            // 当前订单状态已变更，跳转
                            jumpActivity();
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush pushModel) {
        switch (pushModel.getType()) {
            case 5:
                // 取消预定
                if (mCommonPosDialog.isShowing()) {
                    CancelOrderPushModel cancelModel = new Gson().fromJson(pushModel.getMqData(), CancelOrderPushModel.class);
                    mCommonPosDialog.dismiss();
                    // A server message is shown only when the push asks for it and the message is
                    // non-empty; otherwise the standard cancel-success text is used.
                    if (cancelModel.getIsShowMessage() == 1) {
                        showToast(TextUtils.isEmpty(cancelModel.getShowMessage()) ? getStringRes(R.string.hint_detail_cancel_success) : cancelModel.getShowMessage());
                    } else {
                        showToast(getStringRes(R.string.hint_detail_cancel_success));
                    }
                    // 跳转对应的界面
                    jumpActivity();
                }
                break;
            case 304:
                PosErrorPushModel posErrorModle = new Gson().fromJson(pushModel.getMqData(), PosErrorPushModel.class);
                int errorType = posErrorModle.getBeans().getType();
                // Only POS error type 6, the same code sent by the cancel-POS request, is handled:
                // its message is shown and the POS loading state is hidden.
                if (errorType == 6) {
                    showToast(posErrorModle.getBeans().getMessage());
                    hidePosLoading();
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
