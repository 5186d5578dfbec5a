/*
 * Lets a user add another table to an existing order and then closes the screen once the add is
 * confirmed. The order arrives through the intent; a table-list fragment reports the chosen table,
 * and a dialog collects the counts of people and children before addTable sends a batch request.
 * If the store's front settings have POS on, the server reply only opens a POS wait dialog, and
 * the final outcome arrives as an EventBus push: type 9 means success, type 304 means error. Every
 * success path posts AddTableEvent, which this activity also subscribes to in order to set
 * RESULT_OK and finish.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.BatchAddTableUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.AddTableReqModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.websocket.CancelOrderPushModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.AddTableDialog;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.order.event.AddTableEvent;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class AddTableActivity extends BaseActivity {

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
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.tv_table_name)
    TextView tvTableName;

    private FragmentManager mFragmentManager;
    private OrderTableListFragment mOrderTableListFragment;
    /**
     * Table picked in the fragment; addTable reads its table ID, so a table must be chosen before
     * the dialog is confirmed.
     */
    private AreaTableModel.TableModel mSelectTableModel;
    private ResModelsRecord mOrderDetailModel;
    private BatchAddTableUseCase mBatchAddTableUseCase;
    private EventBus mEventBus;
    private String mRequestID;
    private AddTableDialog addTableDialog;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    /**
     * Taken from the intent (default 0) and used to pick which add-table permission flag applies.
     */
    private int mIsPosOpenTable;
    /**
     * The people and child counts are copied from the dialog when it is confirmed, and a POS retry
     * sends the same values again.
     */
    private int peoples;
    private int childNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_table);
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.add_table_title));
        tvRight.setVisibility(View.VISIBLE);
        checkPosLoadingDialog();
    }

    private void initStateAndData() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        // The "order_detail_item" extra is required, because the next lines dereference it at
        // once.
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");

        // The fragment lists tables for the order's meal date and meal time.
        mOrderTableListFragment = OrderTableListFragment.newInstance(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), "change_table_activity");
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.beginTransaction()
                .add(R.id.fl_table_container, mOrderTableListFragment)
                .commit();

        tvCustomerName.setText(mOrderDetailModel.getBookerName());
        // A booker gender of 0 shows as male, and any other value shows as female.
        tvCustomerSex.setText(mOrderDetailModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
        tvPeopleNum.setText(String.format(getStringRes(R.string.caption_order_person), mOrderDetailModel.getPeople()));
        tvTableName.setText(mOrderDetailModel.getTableName());

        mIsPosOpenTable = getIntent().getIntExtra("order_pos_open_table", 0);
    }

    private void initListener() {
        mOrderTableListFragment.setOnTableSelectedListener(new OnTableSelectedListener() {
            @Override
            public void onLineUpSelected() {

            }

            @Override
            public void onTableSelected(boolean isMulti, AreaTableModel.TableModel tableModel, int tableStatus, int waiterState) {
                mSelectTableModel = tableModel;

                // The dialog opens only when a table is chosen whose id differs from the order's
                // current table ID, so tapping the order's own table does nothing.
                if (mSelectTableModel != null && mSelectTableModel.getId() != mOrderDetailModel.getTableID()) {
                    DataCacheUtil.getInstance().getFrontModel();
                    createAddTableDialog();
                }
            }

            @Override
            public List<AreaTableModel.TableModel> getSelectTableList() {
                return null;
            }
        });

        svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch state is set first, and then the fragment is told whether to show
                // only empty tables.
                view.toggleSwitch(true);
                mOrderTableListFragment.isSeeOnlyEmpty(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });

        // These handlers belong to the inherited POS wait dialog. Retry sends a fresh add request
        // with a new request ID. Cancel closes the dialog and asks the server to cancel the
        // pending POS operation for this meal date and meal time, with type 2.
        mCommonPosDialog
                .setOnRetryClickListener((dialog, which) -> {
                    mCommonPosDialog.reloadData();
                    addTable();
                }).setOnCancelClickListener((dialog, which) -> {
            mCommonPosDialog.dismiss();
            requestCancelPosOperate(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), 2);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddTableEvent addTableEvent) {
        // Ends this screen after any successful add, including the one posted by this activity
        // itself (AddTableObserver with POS off, or the POS's type 9 push).
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right:
                // The right title button reloads the table list for the same meal date and meal
                // time.
                mOrderTableListFragment.requestTableAreaListData(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID());
                break;
        }
    }

    private void createAddTableDialog() {
        AddTableDialog.Builder builder = new AddTableDialog.Builder(this);
        builder.setTitle(getStringRes(R.string.dialog_title_add_table));
        builder.setAddTable(mSelectTableModel);
        builder.setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
            // The dialog is assigned before it is shown, so the counts are normally read here. If
            // it were null, the earlier values would be sent, and those start at 0.
            if (addTableDialog != null) {
                peoples = addTableDialog.getPeoples();
                childNum = addTableDialog.getChildNum();
            }
            addTable();
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.caption_common_cancel),
                (dialog, which) -> dialog.dismiss());
        // The dialog cannot be dismissed by cancelling. The user has to press a button.
        builder.setCancelableMethod(false);
        addTableDialog = builder.createDoubleButton();
        addTableDialog.show();
    }

    public void addTable() {
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        // POS 开台与非 POS 开台分别校验加台权限
        if ((mIsPosOpenTable == 1 && frontModel.getIsPosorderAddTable() == 0)
                || (mIsPosOpenTable == 0 && frontModel.getIsOrderAddTable() == 0)) {
            showToast(getStringRes(R.string.dialog_no_add_table_permission));
            return;
        }
        mBatchAddTableUseCase = App.getDingduoduoService().create(BatchAddTableUseCase.class);
        // Each attempt gets a new UUID, so a POS retry is not sent with the previous request ID.
        mRequestID = DeviceInfoUtil.getNewUUID();

        try {
            // The batch request carries exactly one table: the selected one with the dialog's
            // counts.
            List<AddTableReqModel> tableList = new ArrayList<>();
            AddTableReqModel addTableReqModel = new AddTableReqModel();
            addTableReqModel.setPeople(peoples);
            addTableReqModel.setTableID(mSelectTableModel.getTableID());
            addTableReqModel.setChildrenNum(childNum);
            tableList.add(addTableReqModel);

            BatchAddTableUseCase.Params params = new BatchAddTableUseCase.Params.Builder()
                    .requestID(mRequestID)
                    .mealDate(mOrderDetailModel.getMealDate())
                    .mealTimeTypeID(mOrderDetailModel.getMealTimeTypeID())
                    .orderID(mOrderDetailModel.getOrderID())
                    .remark("")
                    .tableItemList(tableList)
                    .build();
            mBatchAddTableUseCase.execute(new AddTableObserver(), params);
            // Loading starts after the request is submitted. It is hidden by onComplete or
            // onError, or in onNext when POS is off.
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POS 异常时关闭 POS 等待对话框
     */
    public void requestPosError() {
        if (mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush posOrderStatusChangePush) {
        // Push types other than 304 and 9 are ignored.
        switch (posOrderStatusChangePush.getType()) {
            case 304:
                Gson gson = new Gson();
                PosErrorPushModel posErrorPushModel = gson.fromJson(posOrderStatusChangePush.getMqData(), PosErrorPushModel.class);
                // Only an error bean of type 6 closes the POS wait dialog, and other 304 errors
                // leave it open.
                if (posErrorPushModel.getBeans().getType() == 6) {
                    requestPosError();
                }
                break;
            case 9:
                // A type 9 push counts only while the POS wait dialog is showing, so pushes that
                // arrive when nothing is pending are dropped.
                if (mCommonPosDialog.isShowing()) {
                    Gson gson1 = new Gson();
                    CancelOrderPushModel cancelOrderPushModel = gson1.fromJson(posOrderStatusChangePush.getMqData(), CancelOrderPushModel.class);
                    mCommonPosDialog.dismiss();
                    // When the POS asks for a message and gives a non-empty one, that text is
                    // shown. Otherwise, for example when isShowMessage is 0 or the message is
                    // empty, the default success text is used.
                    if (cancelOrderPushModel.getIsShowMessage() == 1) {   // POS 显示
                        showToast(TextUtils.isEmpty(cancelOrderPushModel.getShowMessage()) ? getStringRes(R.string.hint_add_table_success) : cancelOrderPushModel.getShowMessage());
                    } else {   // POS 隐藏
                        showToast(getStringRes(R.string.hint_add_table_success));
                    }
                    // Posting this reaches this activity's own subscriber, which finishes the
                    // screen with RESULT_OK.
                    mEventBus.post(new AddTableEvent());
                }
                break;
        }
    }

    /**
     * The meal date is sent as a string, while the meal time type stays numeric.
     */
    public void requestCancelPosOperate(int mealDate, int mMealTimeTypeID, int type) {
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mMealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    /**
     * Receives the server reply to the batch add request.
     */
    private final class AddTableObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            // With POS on, the final result comes later by push (type 9 posts AddTableEvent), so the
            // POS wait dialog replaces the loading. Otherwise success is final here.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                showPosLoading();
            } else {
                mEventBus.post(new AddTableEvent());
                hideLoading();
                showToast(getResources().getString(R.string.hint_add_table_success));
                finishView();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // With POS on, a failed request also closes any POS wait dialog, before the error is
            // reported and loading is hidden.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                requestPosError();
            }
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }

    /**
     * The cancel reply carries nothing to act on, and only errors are reported.
     */
    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops pushes and AddTableEvent from reaching a destroyed activity.
        // Disposing drops a pending add request so its observer does not run afterwards.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }

        if (mBatchAddTableUseCase != null) {
            mBatchAddTableUseCase.dispose();
        }
    }

    /**
     * The error handler gets the activity itself as context.
     */
    public Context getContext() {
        return this;
    }
}
