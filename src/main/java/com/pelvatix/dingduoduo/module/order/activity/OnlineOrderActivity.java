/*
 * Shows a paged list of online reservation orders, filtered by a status tab, and lets staff take,
 * cancel, reject or move them. Each user action goes to an OnlineOrderPresenter, which answers
 * through the OnlineOrderView callbacks. Those callbacks update mOnlineOrderList and
 * mSelectTableList, the lists the adapter renders by reference. Server pushes arrive through
 * EventBus on the main thread and either patch matching records in place or reload page one.
 * Tables held in mSelectTableList are handed back to the presenter for release when the order's
 * meal slot changes and when the activity is destroyed, using the remembered mMealDate and
 * mMealTimeTypeID.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.core.websocket.model.response.CancelOnlineOrderPush;
import com.pelvatix.core.core.websocket.model.response.ChangeOrderToMtPush;
import com.pelvatix.core.core.websocket.model.response.ModifyOnlineOrderPush;
import com.pelvatix.core.core.websocket.model.response.NewOnlineOrderPush;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.module.order.adapter.OnlineOrderAdapter;
import com.pelvatix.dingduoduo.module.order.dialog.ChangeFailToMtDialogActivity;
import com.pelvatix.dingduoduo.module.order.dialog.OrderChangeToMtDialog;
import com.pelvatix.dingduoduo.module.order.dialog.RejectOrderReasonDialog;
import com.pelvatix.dingduoduo.module.order.listener.OnOrderChangeToMtClicketListener;
import com.pelvatix.dingduoduo.module.order.listener.OnOrderClicketListener;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OnlineOrderPresenter;
import com.pelvatix.dingduoduo.module.order.view.OnlineOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineOrderActivity extends BaseActivity implements HasPresenter<OnlineOrderPresenter>, OnlineOrderView {

    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.rv_online_order)
    RecyclerView rvOnlineOrder;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    OnlineOrderPresenter mPresenter;
    /**
     * Backing list shared by reference with the adapter. It is cleared only when a page-1 response
     * arrives; later pages are appended to it.
     */
    private List<ResModelsRecord> mOnlineOrderList = new ArrayList<>();
    RejectOrderReasonDialog mRejectOrderReasonDialog;
    private TimePopupWindow mTimePopupWindow;
    private OrderChangeToMtDialog mOrderChangeToMtDialog;
    /**
     * Status filter sent with every list request, set from the radio group: 0 for rb_type_all, 1
     * for rb_type_wait_receive, 2 for rb_type_received, 3 for rb_type_canceled.
     */
    private int mOnlineOrderType = 0;
    /**
     * Last page requested. It is raised before each scroll request is sent.
     */
    private int mPageNo = 1;
    /**
     * Total page count from the latest response. Starting it at 1, equal to mPageNo, keeps the
     * scroll listener from requesting anything until a response arrives.
     */
    private int mPageCount = 1;
    private OnlineOrderAdapter mOnlineOrderAdapter = new OnlineOrderAdapter();
    /**
     * Tables offered to or chosen for the order being taken, shared with the adapter. Result 147
     * swaps in a new list object, so the adapter must be re-pointed whenever this field is
     * reassigned.
     */
    List<AreaTableModel.TableModel> mSelectTableList = new ArrayList<>();
    /**
     * Meal date of the order being taken, which releaseTableList uses to release its tables.
     */
    int mMealDate;
    /**
     * Meal slot of the order being taken. It must still hold the old slot when releaseTableList
     * runs.
     */
    int mMealTimeTypeID;
    /**
     * Number shown in the call dialog. It is read again after the permission result, so it must
     * stay set until then.
     */
    String mPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        // The presenter must exist before initView, because refresh does nothing while mPresenter
        // is null.
        initPresenter();
        initView();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        mPresenter = new OnlineOrderPresenter();
        mPresenter.setView(this);
    }

    /**
     * When the cached front model flag is 1, a dialog asks which of two area codes to send, with
     * the send flag set to 1. Only the positive and negative buttons submit anything; closing the
     * dialog any other way sends nothing. When the flag is anything else, the request goes out at
     * once with an empty code and flag 0.
     */
    final void checkInternationalSmsPermission(ResModelsRecord record, AreaTableModel.TableModel tableModel, int bookPeople, String operation, int isTakeOrder) {
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(OnlineOrderActivity.this).setClickListener((dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        mPresenter.requestAddTableToWx(record, tableModel, 1, "86", 1, bookPeople, operation, isTakeOrder);
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        mPresenter.requestAddTableToWx(record, tableModel, 1, "853", 1, bookPeople, operation, isTakeOrder);
                        dialog.dismiss();
                        break;
                }
            }).createDialog().show();
        } else {
            mPresenter.requestAddTableToWx(record, tableModel, 1, "", 0, bookPeople, operation, isTakeOrder);
        }
    }


    /**
     * Dials right away only if checkPermission reports the permission as held. Otherwise dialing
     * waits for the 1002 branch of onRequestPermissionsResult, which dials mPhone once the
     * permission is granted.
     */
    final void showCallPhoneDialog() {
        new CallPhoneDialog.Builder(this).setTitle(mPhone).setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
            if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone)));
            }
            dialog.dismiss();
        }).setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> {
            dialog.dismiss();
        }).setCancelableMethod(false).createDoubleButton().show();

    }


    /**
     * Wires the adapter callbacks, the status filter, paging and the dialogs, then loads the first
     * page.
     */
    private void initView() {
        tvTitle.setText("线上订单");
        rvOnlineOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mOnlineOrderAdapter.setOnlineOrderList(mOnlineOrderList);
        mOnlineOrderAdapter.setSelectTableModelList(mSelectTableList);
        mOnlineOrderAdapter.setOnOnlineOrderClicketListener(new OnOrderClicketListener() {
            @Override
            public void onTakeOrder(ResModelsRecord record, int position) {
                // The presenter answers in onCheckTakeOrder, which marks the order as being taken
                // only if it is allowed.
                mPresenter.checkTakeOrder(record);
            }

            @Override
            public void onCancelOrder(ResModelsRecord record) {
                mPresenter.requestCancelOrderToWx(record);
            }

            @Override
            public void onRejectOrder(ResModelsRecord record) {
                mRejectOrderReasonDialog.show(record);
            }

            @Override
            public void onOrderChangeToMt(ResModelsRecord record) {
                mPresenter.requestOrderChangeToMt(record);
            }

            @Override
            public void onTimeClicket(ResModelsRecord record) {
                showTimePopup(record);
            }

            @Override
            public void onAddTableToOrder(ResModelsRecord record) {
                // The slot is remembered so that a later release of the chosen tables targets this
                // order's meal.
                mMealDate = record.getMealDate();
                mMealTimeTypeID = record.getMealTimeTypeID();
                mPresenter.requestPosOperateVerify(mMealDate, mMealTimeTypeID, record, null);
            }

            @Override
            public void onAddTableToWx(ResModelsRecord record, AreaTableModel.TableModel tableModel, int bookPeople, String operation) {
                checkInternationalSmsPermission(record, tableModel, bookPeople, operation, 1);
            }
        });
        rvOnlineOrder.setAdapter(mOnlineOrderAdapter);
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_all:
                    mOnlineOrderType = 0;
                    break;
                case R.id.rb_type_wait_receive:
                    mOnlineOrderType = 1;
                    break;
                case R.id.rb_type_received:
                    mOnlineOrderType = 2;
                    break;
                case R.id.rb_type_canceled:
                    mOnlineOrderType = 3;
                    break;
            }
            // Each tab change restarts paging, so the new filter is loaded from page 1.
            refresh();
        });
        // Load the next page once the list is scrolled to the bottom
        rvOnlineOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the bottom is reached. For example, with
                // mPageCount 3 and mPageNo 1, a bottom scroll raises mPageNo to 2 and requests
                // page 2. Nothing is requested once mPageNo equals mPageCount.
                if (!recyclerView.canScrollVertically(1) && mPageNo < mPageCount) {
                    mPageNo++;
                    mPresenter.requestOnlineOrderList(mOnlineOrderType, mPageNo);
                }
            }
        });
        mRejectOrderReasonDialog = new RejectOrderReasonDialog(getContext());
        mRejectOrderReasonDialog.setOnRejectOrderReasonClicketListener((record, type, reason) -> {
            mPresenter.requestRejectOrderToMt(record, type, reason);
        });

        mOrderChangeToMtDialog = new OrderChangeToMtDialog(getContext());
        mOrderChangeToMtDialog.setOnOrderChangeToMtClicketListener(new OnOrderChangeToMtClicketListener() {
            @Override
            public void onClicket(ResModelsRecord record, OrderChangeToMtModel.OrderChangeToMtResModel resModel, int type) {
                mPresenter.requestConfirmOrderChangeToMt(record, resModel, type);
            }

            @Override
            public void onCall(String mPhone) {
                OnlineOrderActivity.this.mPhone = mPhone;
                showCallPhoneDialog();
            }
        });
        checkPosLoadingDialog();
        // Retry reloads the POS dialog and repeats the pending add-table request without
        // arguments. Cancel asks the presenter to abandon the pending POS operation before closing
        // the dialog.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            mPresenter.requestAddTableToWx();
        }).setOnCancelClickListener((dialog, which) -> {
            mPresenter.requestCancelPosOperate();
            mCommonPosDialog.dismiss();
        });
        // Loading runs last, after the adapter and all listeners are in place.
        refresh();
    }

    @OnClick(R.id.tv_left)
    public void onClick() {
        finishView();
    }

    /**
     * Seeds the picker with the record's date, the weekday parsed from that date as yyyyMMdd, its
     * slot, and its time. The newly chosen time is used in preference to the original one.
     */
    final void showTimePopup(ResModelsRecord record) {
        String mealDate = String.valueOf(record.getMealDate());
        int weekDay = TimeUtil.getWeekDay(mealDate, "yyyyMMdd");
        int mealTimeTypeID = record.getMealTimeTypeID();
        String mealTime = TextUtils.isEmpty(record.getNewMealTime()) ? record.getMealTime() : record.getNewMealTime();
        boolean isTakeOut = false;
        int businessType = 0;
        mTimePopupWindow = new TimePopupWindow(this, mealDate, weekDay, mealTimeTypeID, mealTime, isTakeOut, businessType, 3);
        mTimePopupWindow.setListener((changedMealDate, newMealTimeTypeID, newMealTime, businessType1) -> {
            if (mealTimeTypeID != newMealTimeTypeID) {//传入的餐次类型和新选择的餐次类型不同
                // Tables reserved under the old slot are released before mMealTimeTypeID is
                // overwritten, because releaseTableList reads that field.
                releaseTableList();
                mMealTimeTypeID = newMealTimeTypeID;//记录新的餐次id
                record.setNewMealTime(newMealTime);
                record.setMealTimeTypeID(newMealTimeTypeID);
                mOnlineOrderAdapter.notifyDataSetChanged();
            } else if (mealTime != newMealTime) {
                record.setNewMealTime(newMealTime);
                mOnlineOrderAdapter.notifyDataSetChanged();
            }
        });
        mTimePopupWindow.showAtLocation(clParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only resets paging and requests page 1. Old rows stay visible until onOnlineOrderList clears
     * them when page 1 arrives.
     */
    public void refresh() {
        if (mPresenter != null) {
            mPageNo = 1;
            mPageCount = 1;
            mPresenter.requestOnlineOrderList(mOnlineOrderType, mPageNo);
        }
    }

    /**
     * Sends a release only when there are tables, then empties the list. A later call, such as the
     * one in onDestroy after a slot change, therefore sends nothing.
     */
    final void releaseTableList() {
        if (mSelectTableList.size() > 0) {
            mPresenter.requestReleaseTableList(mMealDate, mMealTimeTypeID, mSelectTableList);
            mSelectTableList.clear();
        }
    }

    /**
     * Sets which order the adapter treats as being taken. The success callbacks pass 0 to clear
     * it.
     */
    public void setOrderId(int orderId) {
        mOnlineOrderAdapter.setOrderId(orderId);
        mOnlineOrderAdapter.notifyDataSetChanged();
    }

    public int getOrderId() {
        return mOnlineOrderAdapter.getOrderId();
    }


    @Override
    public OnlineOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onOnlineOrderList(OnlineOrderListModel onlineOrderListModel) {
        PageInfo pageInfo = onlineOrderListModel.getData().getPageInfo();
        if (pageInfo.getPageNo() == 1) {
            mOnlineOrderList.clear();
        }
        mOnlineOrderList.addAll(onlineOrderListModel.getData().getResModels());
        mOnlineOrderAdapter.notifyDataSetChanged();
        mPageCount = pageInfo.getPageCount();
        if (mOnlineOrderList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddTableToWx() {
        // Each success callback below drops the chosen tables and clears the order being taken
        // without reloading the list.
        showToast("操作成功！");
        mSelectTableList.clear();
        setOrderId(0);
    }

    @Override
    public void onCancelOrderToWx() {
        showToast("撤单成功！");
        mSelectTableList.clear();
        setOrderId(0);
    }

    @Override
    public void onRejectOrderToMt() {
        mRejectOrderReasonDialog.dismiss();
        showToast("拒单成功！");
        mSelectTableList.clear();
        setOrderId(0);
    }


    /**
     * Shows the reassignment choices the presenter fetched for this record.
     */
    @Override
    public void onOrderChangeToMt(ResModelsRecord record, OrderChangeToMtModel orderChangeToMtModel) {
        mOrderChangeToMtDialog.show(record, orderChangeToMtModel);
    }

    @Override
    public void onConfirmOrderChangeToMt(ResModelsRecord record, OrderChangeToMtModel.OrderChangeToMtResModel resModel) {
        // The dialog's records are refreshed in place rather than reloaded from the server.
        mOrderChangeToMtDialog.dismiss();
        showToast("操作成功！");
        mOnlineOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderChangeFailToMt(ResModelsRecord record, OrderChangeToMtModel.OrderChangeModel resModel, List<AreaTableModel.TableModel> tableModels, String message) {
        mOrderChangeToMtDialog.dismiss();
        showToast(message);
        Intent intent = new Intent(getContext(), ChangeFailToMtDialogActivity.class);
        intent.putExtra("online_order_item", record);
        intent.putExtra("order_change_model", resModel);
        // The cast only selects the Serializable overload of putExtra; the list object itself must
        // be serializable at runtime.
        intent.putExtra("free_table_list", (Serializable) tableModels);
        intent.putExtra("table_occupy_message", message);
        startActivityForResult(intent, 148);
    }

    /**
     * The free tables of the order's meal slot become the choices of the order being taken.
     */
    @Override
    public void onFreeTableList(List<AreaTableModel.TableModel> tableModels) {
        // The list is refilled in place rather than replaced, so the adapter's reference stays
        // valid.
        mSelectTableList.clear();
        mSelectTableList.addAll(tableModels);
        mOnlineOrderAdapter.notifyDataSetChanged();
    }

    /**
     * When taking is allowed, marks the record as being taken and remembers its slot for a later
     * table release. Otherwise shows a dialog whose two buttons only dismiss it.
     */
    @Override
    public void onCheckTakeOrder(boolean canTake, ResModelsRecord record) {
        if (canTake) {
            mOnlineOrderAdapter.setOrderId(record.getId());
            mOnlineOrderAdapter.notifyDataSetChanged();
            mMealDate = record.getMealDate();
            mMealTimeTypeID = record.getMealTimeTypeID();
        } else {
            new RequestConfirmDialog.Builder(getContext()).setType(1).setTitle("您的营销账户余额不足，如需接单请尽快充值").setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                dialog.dismiss();
            }).setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> {
                dialog.dismiss();
            }).setCancelableMethod(false).createDoubleButton(true, true).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1002 matches the request made from showCallPhoneDialog. The permission is checked
        // again before dialing mPhone.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone)));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 147:// selected tables
                    // This assigns a new list object, so the adapter is given the new reference on
                    // the next line.
                    mSelectTableList = (List<AreaTableModel.TableModel>) data.getSerializableExtra("table_model_list");
                    mOnlineOrderAdapter.setSelectTableModelList(mSelectTableList);
                    mOnlineOrderAdapter.notifyDataSetChanged();
                    break;
                case 148:// updated order from ChangeFailToMtDialogActivity
                    ResModelsRecord onlineOrderItem = (ResModelsRecord) data.getSerializableExtra("online_order_item");
                    // Replaces the first record with the same id. If no record matches, the list
                    // is left unchanged.
                    for (int i = 0; i < mOnlineOrderList.size(); i++) {
                        if (mOnlineOrderList.get(i).getId() == onlineOrderItem.getId()) {
                            mOnlineOrderList.set(i, onlineOrderItem);
                            mOnlineOrderAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Updates the first record whose id matches the push; pushes for orders not on the loaded
     * pages are ignored. If isAgree is not 1, the pushed slot and booking details are copied into
     * both the meal fields and the current-meal fields, and isAgree is set to 0. If isAgree is 1,
     * only isAgree is set to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeOrderToMtPush changeOrderToMtPush) {
        for (ResModelsRecord record : mOnlineOrderList) {
            if (record.getId() == changeOrderToMtPush.getMqData().getBeans().getId()) {
                if (changeOrderToMtPush.getMqData().getBeans().getIsAgree() != 1) {
                    record.setMealDate(changeOrderToMtPush.getMqData().getMealDate());
                    record.setCurrentMealDate(changeOrderToMtPush.getMqData().getMealDate());
                    record.setMealTime(String.valueOf(changeOrderToMtPush.getMqData().getBeans().getMealTime()));
                    record.setMealTimeTypeID(changeOrderToMtPush.getMqData().getMealTimeTypeID());
                    record.setCurrentMealTimeTypeID(changeOrderToMtPush.getMqData().getMealTimeTypeID());
                    record.setTableTypeName(changeOrderToMtPush.getMqData().getBeans().getTableTypeName());
                    record.setRequirement(changeOrderToMtPush.getMqData().getBeans().getRequirement());
                    record.setPeople(changeOrderToMtPush.getMqData().getBeans().getPeople());
                    record.setBookerName(changeOrderToMtPush.getMqData().getBeans().getBookerName());
                    record.setBookerTel(changeOrderToMtPush.getMqData().getBeans().getBookerTel());
                    record.setBookerGender(changeOrderToMtPush.getMqData().getBeans().getBookerGender());
                    record.setIsAgree(0);
                } else {
                    record.setIsAgree(1);
                }
                mOnlineOrderAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only the order status of the matching record changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelOnlineOrderPush cancelOnlineOrderPush) {
        for (ResModelsRecord record : mOnlineOrderList) {
            if (record.getId() == cancelOnlineOrderPush.getMqData().getBeans().getId()) {
                record.setOrderStatus(cancelOnlineOrderPush.getMqData().getBeans().getOrderStatus());
                mOnlineOrderAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Reloads page 1 of the current filter, discarding any later pages already loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnlineOrderPush newOnlineOrderPush) {
        refresh();
    }

    /**
     * A value of -1, or an empty string, means the field is unchanged. For example, a push with
     * people 4 and mealDate -1 updates only people.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyOnlineOrderPush modifyOnlineOrderPush) {
        for (ResModelsRecord record : mOnlineOrderList) {
            if (record.getId() == modifyOnlineOrderPush.getMqData().getBeans().getId()) {
                int mealDate = modifyOnlineOrderPush.getMqData().getMealDate();
                int mealTime = modifyOnlineOrderPush.getMqData().getBeans().getMealTime();
                int mealTimeTypeID = modifyOnlineOrderPush.getMqData().getMealTimeTypeID();

                String tableTypeName = modifyOnlineOrderPush.getMqData().getBeans().getTableTypeName();
                String requirement = modifyOnlineOrderPush.getMqData().getBeans().getRequirement();
                int people = modifyOnlineOrderPush.getMqData().getBeans().getPeople();
                String bookerName = modifyOnlineOrderPush.getMqData().getBeans().getBookerName();
                String bookerTel = modifyOnlineOrderPush.getMqData().getBeans().getBookerTel();
                int bookerGender = modifyOnlineOrderPush.getMqData().getBeans().getBookerGender();
                int isAgree = modifyOnlineOrderPush.getMqData().getBeans().getIsAgree();
                String tableNames = modifyOnlineOrderPush.getMqData().getBeans().getTableNames();
                int orderID = modifyOnlineOrderPush.getMqData().getBeans().getOrderID();
                int orderStatus = modifyOnlineOrderPush.getMqData().getBeans().getOrderStatus();
                int orderItemID = modifyOnlineOrderPush.getMqData().getBeans().getOrderItemID();

                if (mealDate != -1) {
                    record.setMealDate(mealDate);
                    record.setCurrentMealDate(mealDate);
                }
                if (mealTime != -1) {
                    record.setMealTime(String.valueOf(mealTime));
                }
                if (mealTimeTypeID != -1) {
                    record.setMealTimeTypeID(mealTimeTypeID);
                    record.setCurrentMealTimeTypeID(mealTimeTypeID);
                }
                if (!TextUtils.isEmpty(tableTypeName)) {
                    record.setTableTypeName(tableTypeName);
                }
                if (!TextUtils.isEmpty(requirement)) {
                    record.setRequirement(requirement);
                }
                if (people != -1) {
                    record.setPeople(people);
                }
                if (!TextUtils.isEmpty(bookerName)) {
                    record.setBookerName(bookerName);
                }
                if (!TextUtils.isEmpty(bookerTel)) {
                    record.setBookerTel(bookerTel);
                }
                if (bookerGender != -1) {
                    record.setBookerGender(bookerGender);
                }
                if (isAgree != -1) {
                    // Any value other than -1 or 1 is stored as 0. For example, 2 becomes 0.
                    isAgree = isAgree == 1 ? isAgree : 0;
                    record.setIsAgree(isAgree);
                }
                if (!TextUtils.isEmpty(tableNames)) {
                    record.setTableNames(tableNames);
                }
                if (orderID != -1) {
                    record.setOrderID(orderID);
                }
                if (orderStatus != -1) {
                    record.setOrderStatus(orderStatus);
                }
                if (orderItemID != -1) {
                    record.setOrderItemID(orderItemID);
                }
                mOnlineOrderAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the time popup is showing only closes the popup; super is skipped, so the
        // activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (null != mTimePopupWindow) && mTimePopupWindow.isShowing()) {
            mTimePopupWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Held tables are released while the presenter is still usable, before the EventBus
        // subscription ends.
        releaseTableList();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for its dialogs and intents.
        return this;
    }
}
