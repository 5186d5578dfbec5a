/*
 * Lets staff move a reserved order to another table (change) or swap tables with another order
 * (exchange). It reads the order record from the launching intent and embeds a table-list
 * fragment, and each table tap passes through account permissions and store POS settings before a
 * confirm dialog appears. Confirming sends a change (request type 6) or exchange (7) use case
 * tagged with a fresh request ID. With POS off, the observer returns the new table name and id as
 * the activity result; with POS on, the fragment's POS response callback does this, and the POS
 * dialog's retry and cancel buttons resend or cancel the operation. Pushes relayed by the fragment
 * keep the shown table and queue state current, and a push that cancels or completes this order
 * closes the screen.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ChangeTableUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ExchangeTableUseCase;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.websocket.TableArrivePushModel;
import com.pelvatix.data.model.websocket.TableChangePushModel;
import com.pelvatix.data.model.websocket.TableExChangePushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.ChangeTableDialog;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnChangePosResponseListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableChangeListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 换桌页面
 */

public class ChangeTableActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate, so they stay null until bind runs and nothing may
     * read them earlier.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_table_name)
    TextView tvTableName;
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;

    /**
     * Registered in initStateAndData and unregistered in onDestroy, so onMessageEvent receives
     * store setting pushes only while the screen is alive.
     */
    private EventBus mEventBus;// 事件处理对象
    /**
     * Each use case is created anew by its request method, so the field holds the latest instance;
     * onDestroy disposes the change and exchange ones when present.
     */
    private ChangeTableUseCase mChangeTableUseCase;
    private ExchangeTableUseCase mExchangeTableUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    private FragmentManager mFragmentManager;
    private OrderTableListFragment mOrderTableListFragment;
    /**
     * The order being moved, read from the "order_detail_item" extra. Push handlers update its
     * table and queue type in place, so later checks and request parameters see current values.
     */
    private ResModelsRecord mOrderDetailModel;
    /**
     * The table last tapped in the fragment. It is stored before any permission check runs, so it
     * can hold a table that was then rejected; request parameters and result extras read it.
     */
    private AreaTableModel.TableModel mSelectTableModel;
    private ChangeTableDialog.Builder builder;
    private boolean mIsHaveChangePermission;
    private boolean mIsHaveExchangePermission;
    /**
     * Read from the "order_pos_open_table" extra, defaulting to 0; 1 selects the store's
     * after-open rules and 0 the before-open rules when a tap is checked.
     */
    private int mIsPosOpenTable;
    /**
     * Set only when the confirm dialog is accepted, so the retry and cancel buttons do nothing
     * before the first confirm.
     */
    private int mRequestType;// POS请求类型，6：换桌，7：对换桌台
    /**
     * A new UUID is made on each confirm, but retries reuse it, so a retried request carries the
     * same ID as its first attempt.
     */
    private String mRequestID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_table);
        // Binding must precede initView, which writes to bound views; initStateAndData must
        // precede initListener because the listeners are attached to the fragment it creates.
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.hint_detail_select_table));
        tvRight.setVisibility(View.VISIBLE);
        checkPosLoadingDialog();
    }

    /**
     * The left header button closes the screen; the right one reloads the fragment's table list
     * for the order's meal date and meal period.
     */
    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right:
                mOrderTableListFragment.requestTableAreaListData(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID());
                break;
            default:
                break;
        }
    }

    private void initStateAndData() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        // The caller must supply this extra; every following step dereferences the record,
        // starting with the fragment's arguments.
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        mOrderTableListFragment = OrderTableListFragment.newInstance(mOrderDetailModel.getMealDate(),
                mOrderDetailModel.getMealTimeTypeID(), "change_table_activity");
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.beginTransaction().
                add(R.id.fl_table_container, mOrderTableListFragment).commit();
        tvCustomerName.setText(mOrderDetailModel.getBookerName());
        // Gender 0 shows the male caption and any other value the female one.
        tvCustomerSex.setText(mOrderDetailModel.getBookerGender() == 0 ?
                getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
        tvPeopleNum.setText(String.format(getStringRes(R.string.caption_order_person), mOrderDetailModel.getPeople()));
        tvTableName.setText(mOrderDetailModel.getTableName());
        mIsPosOpenTable = getIntent().getIntExtra("order_pos_open_table", 0);
        // Without a logged-in user both permission flags stay false, so every change or exchange
        // tap ends in a no-permission toast.
        if (DataCacheUtil.getInstance().getLoginUserBean() != null) {
            mIsHaveChangePermission = (DataCacheUtil.getInstance().getLoginUserBean()
                    .getModulePermission().getPermissOrderChange() == 1);
            mIsHaveExchangePermission = (DataCacheUtil.getInstance().getLoginUserBean()
                    .getModulePermission().getPermissOrderExchange() == 1);
        }
    }

    private void initListener() {
        // Type 1 is a change and type 2 an exchange. The checks run in order: account permission,
        // then the block on queued orders for exchange, then the target must differ from the
        // current table, then the store POS rules. Example: POS is truly open, the order was
        // opened at POS (mIsPosOpenTable 1), and isAfterChangeTable is 0, so a type 1 tap shows
        // the no-permission toast and returns without a dialog.
        mOrderTableListFragment.setOnTableSelectedListener(new OnTableSelectedListener() {
            @Override
            public void onTableSelected(boolean isEnable, AreaTableModel.TableModel item, int type, int position) {
                mSelectTableModel = item;
                if (type == 1 && !mIsHaveChangePermission) {
                    showToast(getStringRes(R.string.dialog_account_no_change_table_permission));
                } else if (type == 2 && !mIsHaveExchangePermission) {
                    showToast(getStringRes(R.string.dialog_account_no_exchange_table_permission));
                } else if (type == 2 && mOrderDetailModel.getQueueType() == 1) { // 排队单不能对换桌台
                    showToast(getStringRes(R.string.dialog_line_up_order_cant_exchange));
                } else if (mSelectTableModel != null && mSelectTableModel.getId() != mOrderDetailModel.getTableID()) {
                    // 是否开启Pos，1:是，0:否
                    FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
                    // When the store has not truly opened POS, the before/after-open rules are
                    // skipped and any permitted tap goes straight to the dialog.
                    if (frontModel.getIsTrueOpenPos() == 1) {
                        switch (type) {
                            case 1:
                                if ((mIsPosOpenTable == 1 && frontModel.getIsAfterChangeTable() == 0)//开台后换桌
                                        || (mIsPosOpenTable == 0 && frontModel.getIsBeforeChangeTable() == 0)) {//开台前换桌
                                    showToast(getStringRes(R.string.dialog_no_change_table_permission));
                                    return;
                                }
                                break;
                            case 2:
                                if ((mIsPosOpenTable == 1 && frontModel.getIsAfterExchangeTable() == 0)
                                        || (mIsPosOpenTable == 0 && frontModel.getIsBeforeExchangeTable() == 0)) {
                                    showToast(getStringRes(R.string.dialog_no_exchange_table_permission));
                                    return;
                                }
                                break;
                        }
                    }
                    // The dialog's confirm button turns this type into request type 6 or 7.
                    createChangeDialog(type);
                } else {
                    showToast(getStringRes(R.string.dialog_can_not_chang_table));
                }
            }

            @Override
            public void onLineUpSelected() {

            }

            @Override
            public List<AreaTableModel.TableModel> getSelectTableList() {
                return null;
            }
        });

        svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch state is set here explicitly; then the fragment is told whether to
                // list only empty tables.
                view.toggleSwitch(true);
                mOrderTableListFragment.isSeeOnlyEmpty(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });

        mOrderTableListFragment.setOnChangePosResponseListener(new OnChangePosResponseListener() {
            @Override
            public void onPosResponse() {
                // The isShowing guard ignores responses that arrive while no POS dialog is shown.
                // Otherwise it returns the same result extras as the non-POS path, taken from the
                // selected table.
                if (mCommonPosDialog.isShowing()) {
                    mCommonPosDialog.dismiss();
                    if (mRequestType == 6) {
                        showToast(getStringRes(R.string.hint_detail_change_table_success));
                    } else if (mRequestType == 7) {
                        showToast(getStringRes(R.string.hint_detail_exchange_table_success));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("table_name", mSelectTableModel.getTableName());
                    intent.putExtra("table_id", mSelectTableModel.getId());
                    setResult(RESULT_OK, intent);
                    finishView();
                }
            }

            @Override
            public void onRequestError(String message) {
                // Skips the toast once the activity is finishing, since the screen is already
                // going away.
                if (!isFinishing()) {
                    showToast(message);
                    if (mCommonPosDialog != null) {
                        mCommonPosDialog.dismiss();
                    }
                }
            }
        });

        // Retry keeps the current mRequestID and resends the same operation after reloading the
        // dialog.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            if (mRequestType == 6) {
                changeTable();
            } else if (mRequestType == 7) {
                exchangeTable();
            }
        }).setOnCancelClickListener((dialog, which) -> {
            // Cancel maps request type 6 to cancel operation 4 and type 7 to operation 5, matching
            // the codes documented on requestCancelPosOperate.
            mCommonPosDialog.dismiss();
            if (mRequestType == 6) {
                requestCancelPosOperate(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), 4);
            } else if (mRequestType == 7) {
                requestCancelPosOperate(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), 5);
            }
        });

        // 收换桌、对换桌台及订单取消或完成的推送
        mOrderTableListFragment.setOnTableChangeListener(new OnTableChangeListener() {
            @Override
            public void onTableChanged(int mqType, JsonObject body) {
                // mqType 7 carries a single change and 8 an exchange; any other type is ignored. A
                // push applies only when its meal date and meal period match this order's.
                Gson gson = new Gson();
                switch (mqType) {
                    case 7:
                        TableChangePushModel changePushModel = gson.fromJson(body, TableChangePushModel.class);
                        if (mOrderDetailModel != null && mOrderDetailModel.getMealDate() == changePushModel.getMealDate()
                                && mOrderDetailModel.getMealTimeTypeID() == changePushModel.getMealTimeTypeID()
                                && changePushModel.getBeans() != null) {
                            ModifyOrderStatusModel.ChangeTableInfoEntity infoEntity = changePushModel.getBeans().getChangeTableInfo();
                            // Only this order's entry updates the stored table and the header
                            // label, so the same-table check and later requests use the new table.
                            if (infoEntity.getId() == mOrderDetailModel.getId()) {
                                mOrderDetailModel.setTableID(infoEntity.getTableID());
                                mOrderDetailModel.setTableName(infoEntity.getTableName());
                                tvTableName.setText(mOrderDetailModel.getTableName());
                            }
                            // A change push that lists this order among queued orders resets its
                            // queue type to 0, which lifts the queue-order block on exchange in
                            // onTableSelected.
                            if (changePushModel.getBeans().getQueueOrderMqBeans() != null) {
                                for (TableChangePushModel.LineUpOrderModel orderModel : changePushModel.getBeans().getQueueOrderMqBeans()) {
                                    if (orderModel.getId() == mOrderDetailModel.getId()) { // 换桌就不是排队状态了
                                        mOrderDetailModel.setQueueType(0);
                                    }
                                }
                            }
                        }
                        break;
                    case 8:
                        TableExChangePushModel tablePushModel = gson.fromJson(body, TableExChangePushModel.class);
                        if (mOrderDetailModel != null && mOrderDetailModel.getMealDate() == tablePushModel.getMealDate()
                                && mOrderDetailModel.getMealTimeTypeID() == tablePushModel.getMealTimeTypeID()
                                && tablePushModel.getBeans() != null) {
                            // An exchange moves two orders, so each entry is compared and only the
                            // one with this order's id changes the display.
                            for (ModifyOrderStatusModel.ChangeTableInfoEntity infoEntity : tablePushModel.getBeans().getChangeTableInfos()) {
                                if (infoEntity.getId() == mOrderDetailModel.getId()) {
                                    mOrderDetailModel.setTableID(infoEntity.getTableID());
                                    mOrderDetailModel.setTableName(infoEntity.getTableName());
                                    tvTableName.setText(mOrderDetailModel.getTableName());
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onOrderCancelOrComplete(JsonObject body) {
                Gson gson = new Gson();
                TableArrivePushModel servicePushModel = gson.fromJson(body, TableArrivePushModel.class);
                if (mOrderDetailModel != null && mOrderDetailModel.getMealDate() == servicePushModel.getMealDate()
                        && mOrderDetailModel.getMealTimeTypeID() == servicePushModel.getMealTimeTypeID()
                        && servicePushModel.getBeans() != null) {
                    // finishView is called for each matching id; the loop does not stop at the
                    // first match.
                    for (int orderId : servicePushModel.getBeans().getOrderItemIDs()) {
                        if (orderId == mOrderDetailModel.getId()) {
                            finishView();
                        }
                    }
                    if (servicePushModel.getBeans().getQueueOrderMqBeans() != null) {
                        for (TableChangePushModel.LineUpOrderModel orderModel : servicePushModel.getBeans().getQueueOrderMqBeans()) {
                            if (orderModel.getId() == mOrderDetailModel.getId()) { // 排队单被移除了，因此不是排队状态了
                                mOrderDetailModel.setQueueType(0);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a two-button dialog that shows the old and new table names. Confirm makes a new
     * request ID, maps type 1 to request type 6 (change) or type 2 to type 7 (exchange), sends it,
     * then dismisses; any other type only dismisses.
     */
    private void createChangeDialog(int changeTableType) {
        builder = new ChangeTableDialog.Builder(this);
        builder.setTitle(getStringRes(R.string.caption_detail_change_table));
        builder.setOldTbale(mOrderDetailModel.getTableName());
        builder.setChangeTable(mSelectTableModel.getTableName());
        builder.setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
            mRequestID = DeviceInfoUtil.getNewUUID();
            if (changeTableType == 1) {
                mRequestType = 6;
                changeTable();
            } else if (changeTableType == 2) {
                mRequestType = 7;
                exchangeTable();
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.caption_common_cancel),
                (dialog, which) -> dialog.dismiss());
        builder.setCancelableMethod(false);
        builder.createDoubleButton().show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and disposes the change and exchange use cases if they were
        // ever created.
        super.onDestroy();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (mChangeTableUseCase != null) {
            mChangeTableUseCase.dispose();
        }
        if (mExchangeTableUseCase != null) {
            mExchangeTableUseCase.dispose();
        }
    }

    /**
     * 换桌
     */
    public void changeTable() {
        // Each call replaces the stored use case. The request carries the order id, the current
        // order item and table, the target table, the meal date and period, and the shared request
        // ID.
        mChangeTableUseCase = App.getDingduoduoService().create(ChangeTableUseCase.class);
        ChangeTableUseCase.Params params = new ChangeTableUseCase.Params.Builder()
                .requestID(mRequestID)
                .orderID(mOrderDetailModel.getOrderID())
                .currentOrderItemID(mOrderDetailModel.getId())
                .currentTableID(mOrderDetailModel.getTableID())
                .exchangeTableID(mSelectTableModel.getId())
                .mealDate(mOrderDetailModel.getMealDate())
                .mealTimeTypeID(mOrderDetailModel.getMealTimeTypeID())
                .build();
        // The target table's name and id are copied into the observer at send time, so the result
        // reflects the table chosen for this request even if mSelectTableModel changes later.
        mChangeTableUseCase.execute(new ChangeTableObserver().
                setTableName(mSelectTableModel.getTableName()).setTableID(mSelectTableModel.getId()), params);
        // The loading indicator is shown only when getIsOpenPos is 0; ChangeTableObserver hides it
        // on error or completion.
        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
            showLoading();
        }
    }

    /**
     * 对换桌台
     */
    public void exchangeTable() {
        mExchangeTableUseCase = App.getDingduoduoService().create(ExchangeTableUseCase.class);
        // Unlike a change, an exchange also sends the target table's order item id, so both orders
        // in the swap are named in the request.
        ExchangeTableUseCase.Params params = new ExchangeTableUseCase.Params.Builder()
                .requestID(mRequestID)
                .currentOrderItemID(mOrderDetailModel.getId())
                .currentTableID(mOrderDetailModel.getTableID())
                .exchangeOrderItemID(mSelectTableModel.getOrderItemID())
                .exchangeTableID(mSelectTableModel.getId())
                .mealDate(mOrderDetailModel.getMealDate())
                .mealTimeTypeID(mOrderDetailModel.getMealTimeTypeID())
                .build();
        mExchangeTableUseCase.execute(new ExchangeTableObserver()
                .setTableName(mSelectTableModel.getTableName()).setTableID(mSelectTableModel.getId()), params);
    }

    /**
     * Called by the observers on failure when POS is open; it dismisses the POS dialog only if it
     * is showing.
     */
    public void requestPosError() {
        if (mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
        }
    }

    /**
     * 取消POS操作
     *
     * @param operate 4：换桌，5：对换桌台
     */
    public void requestCancelPosOperate(int mealDate, int mealTimeTypeID, int operate) {
        // The int meal date is converted to a string for this use case's parameters.
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mealTimeTypeID)
                .type(operate)
                .build();
        // The observer ignores the response body; only errors are reported, through ErrorUtil.
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    /**
     * Runs on the main thread because it touches the fragment. The fragment refreshes its table
     * status once for each pushed setting named "isShowTableStatus", and other setting names are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush event) {
        // 更新门店设置
        if (DataCacheUtil.getInstance().getFrontModel() != null) {
            List<FrontModel.ShopSettingRecord> records = event.getSettingBeans();
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getName().equals("isShowTableStatus")) {
                        mOrderTableListFragment.refreshTableStatus();
                    }
                }
            }
        }
    }

    /**
     * Holds the target table's name and id captured when the request was sent. With POS off,
     * onNext returns them as the result and finishes; with POS on, it calls showPosLoading and
     * leaves finishing to the fragment's POS response callback.
     */
    private final class ChangeTableObserver extends DefaultObserver<CommonModel> {

        private String mTableName;
        private int mTableID;

        ChangeTableObserver setTableName(String tableName) {
            mTableName = tableName;
            return this;
        }

        ChangeTableObserver setTableID(int tableID) {
            mTableID = tableID;
            return this;
        }

        @Override
        public void onNext(CommonModel response) {
            // Example: with getIsOpenPos 0, picking a table whose name and id are stored here
            // returns those two extras with RESULT_OK and closes the screen.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                showToast(getStringRes(R.string.hint_detail_change_table_success));
                Intent intent = new Intent();
                intent.putExtra("table_name", mTableName);
                intent.putExtra("table_id", mTableID);
                setResult(RESULT_OK, intent);
                finishView();
            } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                showPosLoading();
            }
        }

        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            // With POS open, the POS dialog is dismissed before the error is reported and the
            // loading indicator hidden.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                requestPosError();
            }
            ErrorUtil.getInstance().handle(getContext(), exception);
            hideLoading();
        }

        @Override
        public void onComplete() {
            // Hides the loading indicator that changeTable shows when POS is off.
            super.onComplete();
            hideLoading();
        }
    }

    /**
     * Same role as ChangeTableObserver for exchanges, except that onNext first checks the response
     * code against BaseResponse.SUCCESS_CODE.
     */
    private final class ExchangeTableObserver extends DefaultObserver<CommonModel> {

        private String mTableName;
        private int mTableID;

        ExchangeTableObserver setTableName(String tableName) {
            mTableName = tableName;
            return this;
        }

        ExchangeTableObserver setTableID(int tableID) {
            mTableID = tableID;
            return this;
        }

        @Override
        public void onNext(CommonModel response) {
            // Success needs code "000". A failing code with a null message falls through with no
            // toast and no result.
            if (BaseResponse.SUCCESS_CODE.equals(response.getCode())) {
                // 成功
                if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                    showToast(getStringRes(R.string.hint_detail_exchange_table_success));
                    Intent intent = new Intent();
                    intent.putExtra("table_name", mTableName);
                    intent.putExtra("table_id", mTableID);
                    setResult(RESULT_OK, intent);
                    finishView();
                    hideLoading();
                } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                    // With POS open, a success only calls showPosLoading; the fragment's POS
                    // response callback later returns the result and closes the screen.
                    showPosLoading();
                }
            } else if (!BaseResponse.SUCCESS_CODE.equals(response.getCode()) && (response.getMessage() != null)) {
                // 提示Toast
                if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                    // On a failing code with POS open, the POS dialog is dismissed first; then the
                    // server message is shown with surrounding whitespace trimmed.
                    requestPosError();
                }
                showToast(response.getMessage().trim());
                hideLoading();
            }
        }

        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            // Transport or parsing errors follow the same path as in ChangeTableObserver: dismiss
            // the POS dialog if POS is open, report through ErrorUtil, hide loading.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                requestPosError();
            }
            ErrorUtil.getInstance().handle(getContext(), exception);
            hideLoading();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }


    /**
     * Observer for the POS cancel request; success bodies are ignored and only errors are shown to
     * the user.
     */
    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel response) {

        }

        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            ErrorUtil.getInstance().handle(getContext(), exception);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }

    /**
     * Returns the activity itself so the inner observers can pass a Context to ErrorUtil.
     */
    public Context getContext() {
        return this;
    }
}
