/*
 * Drives an online-order screen. Each request method gets a use case from
 * App.getDingduoduoService(), fills its Params builder from a ResModelsRecord order and from the
 * login data cached in DataCacheUtil, and runs it with an inner observer. Each observer hides
 * loading and forwards the result to the OnlineOrderView only while mView is non-null. The
 * add-table flow stores its order, table and options in fields, so the no-argument overload,
 * requestCancelPosOperate and the EventBus push handler can work on the same pending order. The
 * presenter registers on the default EventBus when built; destroy() unregisters it and disposes
 * every use case that was created.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.AddTableToWxUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.CancelOrderToWxUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ConfirmOrderChangeToMtUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetFreeTableListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderChangeToMtUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.RejectOrderToMtUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.list.CheckTakeOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.list.OnlineOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.AddTableToWxModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CheckTakeOrderModel;
import com.pelvatix.data.model.order.FreeTableListModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.data.model.websocket.TableReservePushModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.OnlineOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class OnlineOrderPresenter extends BasePresenter<OnlineOrderView> {

    /**
     * Use case fields hold the instance created by the most recent matching request, so destroy()
     * can dispose it; each request overwrites its field with a new instance.
     */
    private OnlineOrderListUseCase mOnlineOrderListUseCase;
    private AddTableToWxUseCase mAddTableToWxUseCase;
    private CancelOrderToWxUseCase mCancelOrderToWxUseCase;
    private RejectOrderToMtUseCase mRejectOrderToMtUseCase;
    private GetOrderChangeToMtUseCase mGetOrderChangeToMtUsecase;
    private ConfirmOrderChangeToMtUseCase mConfirmOrderChangeToMtUseCase;
    private GetFreeTableListUseCase mGetFreeTableListUseCase;
    private ReleaseTableListUseCase mReleaseTableListUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    private CheckTakeOrderUseCase mCheckTakeOrderUseCase;


    /**
     * Registration is what lets onMessageEvent receive PosOrderStatusChangePush events; destroy()
     * undoes it, so every constructed presenter must be destroyed.
     */
    public OnlineOrderPresenter() {
        //订阅pos判定信息推送
        EventBus.getDefault().register(this);
    }

    /**
     * Shows loading at once, so a view must already be attached. Asks for one page of orders of
     * the given type with a fixed page size of 5; GetOnlineOrderListObserver passes the result to
     * onOnlineOrderList.
     */
    public void requestOnlineOrderList(int type, int pageNo) {
        mView.showLoading();
        mOnlineOrderListUseCase = App.getDingduoduoService().create(OnlineOrderListUseCase.class);
        OnlineOrderListUseCase.Params params = new OnlineOrderListUseCase.Params.Builder()
                .type(type)
                .pageNo(pageNo)
                .pageSize(5)
                .build();

        mOnlineOrderListUseCase.execute(new GetOnlineOrderListObserver(), params);
    }

    /**
     * Pending add-table state. requestAddTableToWx writes it before building its params.
     * AddTableToWxObserver, requestCancelPosOperate and onMessageEvent case 3 read it.
     */
    private ResModelsRecord mOrder;
    private AreaTableModel.TableModel mTableModel;
    private int mIsSendSms; //是否发送短信
    private String mIntTelCode;//国际区号
    private int mInternationalSms;//国际用户发送短信
    private int mIsSendSmsWithTableID; //发送至包厢时是否一起发送台位
    private String mTemporaryNumber; //临时码
    private int mAddTableSource; //添加台位来源

    /**
     * All arguments are stored before the params are built, so the no-argument overload can resend
     * this request and later callbacks know which order and table are pending. If the builder
     * throws JSONException, the stack trace is printed, nothing is sent and no loading is shown,
     * but the fields already hold the new values.
     */
    public void requestAddTableToWx(ResModelsRecord order, AreaTableModel.TableModel tableModel,
                                    int isSendSms, String intTelCode, int internationalSms,int isSendSmsWithTableID,
                                    String temporaryNumber,int addTableSource) {
        this.mOrder = order;
        this.mTableModel = tableModel;
        this.mIsSendSms = isSendSms;
        this.mIsSendSmsWithTableID = isSendSmsWithTableID;
        this.mTemporaryNumber = temporaryNumber;
        this.mAddTableSource = addTableSource;
        this.mIntTelCode = intTelCode;
        this.mInternationalSms = internationalSms;

        mAddTableToWxUseCase = App.getDingduoduoService().create(AddTableToWxUseCase.class);

        try {
            // A new request ID is generated on every call, so a resend through the no-argument
            // overload carries a different ID. mealTime uses the order's new meal time when it is
            // non-empty and otherwise its original one.
            AddTableToWxUseCase.Params params = new AddTableToWxUseCase.Params.Builder()
                    .requestID(DeviceInfoUtil.getNewUUID())
                    .id(order.getId())
                    .outerOrderID(order.getOuterOrderID())
                    .orderType(order.getOrderType())
                    .mealDate(order.getMealDate())
                    .mealTimeTypeID(order.getMealTimeTypeID())
                    .currentMealDate(order.getCurrentMealDate())
                    .currentMealTimeTypeID(order.getCurrentMealTimeTypeID())
                    .mealTime(TextUtils.isEmpty(order.getNewMealTime()) ? order.getMealTime() : order.getNewMealTime())
                    .orderID(order.getOrderID())
                    .people(order.getPeople())
                    .bookerGender(order.getBookerGender())
                    .bookerName(order.getBookerName())
                    .bookerTel(order.getBookerTel())
                    .requirement(order.getRequirement())
                    .areaID(tableModel.getAreaID())
                    .areaName(tableModel.getAreaName())
                    .tableID(tableModel.getId())
                    .tableName(tableModel.getTableName())
                    .isSendSms(isSendSms)
                    .isSendSmsWithTableID(isSendSmsWithTableID)
                    .temporaryNumber(temporaryNumber)
                    .addTableSource(addTableSource)
                    .intTelCode(intTelCode)
                    .internationalSms(mInternationalSms)
                    .build();

            // The use case is executed before showLoading runs; both run on the calling thread.
            mAddTableToWxUseCase.execute(new AddTableToWxObserver(), params);

            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends the last add-table request from the stored fields. It needs an earlier call to the
     * full overload: until then mOrder is null, and order.getId() throws a NullPointerException.
     */
    public void requestAddTableToWx() {
        requestAddTableToWx(mOrder,mTableModel,mIsSendSms,mIntTelCode,mInternationalSms,mIsSendSmsWithTableID,
                mTemporaryNumber,mAddTableSource);
    }

    /**
     * Sends the order's id, meal date and meal-time type as strings. The observer keeps this order
     * so that on success it can set its status to 2003.
     */
    public void requestCancelOrderToWx(ResModelsRecord order) {
        mCancelOrderToWxUseCase = App.getDingduoduoService().create(CancelOrderToWxUseCase.class);

        CancelOrderToWxUseCase.Params params = new CancelOrderToWxUseCase.Params.Builder()
                .id(String.valueOf(order.getId()))
                .mealDate(String.valueOf(order.getMealDate()))
                .mealTimeTypeID(String.valueOf(order.getMealTimeTypeID()))
                .build();

        mCancelOrderToWxUseCase.execute(new CancelOrderToWxObserver(order), params);

        mView.showLoading();
    }

    /**
     * Besides the order's fields, sends the group and shop IDs of the cached login user and the
     * cancel type as a string. A JSONException from the builder stops the request before loading
     * is shown.
     */
    public void requestRejectOrderToMt(ResModelsRecord order, int cancelOrderType, String remark) {
        mRejectOrderToMtUseCase = App.getDingduoduoService().create(RejectOrderToMtUseCase.class);

        try {
            RejectOrderToMtUseCase.Params params = new RejectOrderToMtUseCase.Params.Builder()
                    .id(String.valueOf(order.getId()))
                    .outerOrderID(order.getOuterOrderID())
                    .orderType(order.getOrderType())
                    .mealDate(String.valueOf(order.getMealDate()))
                    .mealTimeTypeID(String.valueOf(order.getMealTimeTypeID()))
                    .requirement(order.getRequirement())
                    .groupID(String.valueOf((DataCacheUtil.getInstance().getLoginUserBean().getGroupID())))
                    .shopID(String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getShopID()))
                    .cancelOrderType(String.valueOf(cancelOrderType))
                    .remark(remark)
                    .build();

            mRejectOrderToMtUseCase.execute(new RejectOrderToMtObserver(order), params);

            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the change up by the order's orderID, not its id, together with the meal date and
     * meal-time type. The observer returns both the order and the change model to
     * onOrderChangeToMt.
     */
    public void requestOrderChangeToMt(ResModelsRecord order) {
        mView.showLoading();

        mGetOrderChangeToMtUsecase = App.getDingduoduoService().create(GetOrderChangeToMtUseCase.class);

        GetOrderChangeToMtUseCase.Params params = new GetOrderChangeToMtUseCase.Params.Builder()
                .orderID(String.valueOf(order.getOrderID()))
                .mealDate(String.valueOf(order.getMealDate()))
                .mealTimeTypeID(String.valueOf(order.getMealTimeTypeID()))
                .build();

        mGetOrderChangeToMtUsecase.execute(new OrderChangeToMtObserver(order), params);
    }

    /**
     * The current meal date and slot come from the order; the proposed change goes in with the
     * isAgree value. The observer keeps the order, the change model and isAgree, so on success it
     * can copy the change into the order and on error it can fall back to the free-table lookup.
     */
    public void requestConfirmOrderChangeToMt(ResModelsRecord order, OrderChangeToMtModel.OrderChangeToMtResModel orderChangeToMtResModel, int isAgree) {
        mConfirmOrderChangeToMtUseCase = App.getDingduoduoService().create(ConfirmOrderChangeToMtUseCase.class);

        try {
            ConfirmOrderChangeToMtUseCase.Params params = new ConfirmOrderChangeToMtUseCase.Params.Builder()
                    .currentMealDate(order.getMealDate())
                    .currentMealTimeTypeID(order.getMealTimeTypeID())
                    .outsideChannelUpdateOrder(orderChangeToMtResModel.getOutsideChannelUpdateOrder(), isAgree)
                    .tableItemModels(orderChangeToMtResModel.getTableItemModels())
                    .groupID(String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getGroupID()))
                    .shopID(String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getShopID()))
                    .requestID(DeviceInfoUtil.getNewUUID())
                    .build();

            mConfirmOrderChangeToMtUseCase.execute(new ConfirmOrderChangeToMtObserVer(order,orderChangeToMtResModel,isAgree), params);

            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from ConfirmOrderChangeToMtObserVer.onError. It does not show loading itself; the
     * loading shown by the confirm request is still visible and FreeTableListObserVer hides it. It
     * sends area 0 and uses the meal date and slot of the proposed change, not the order's current
     * ones.
     */
    public void requestFreeTableList(ResModelsRecord order, OrderChangeToMtModel.OrderChangeModel orderChangeModel,String message) {
        mGetFreeTableListUseCase = App.getDingduoduoService().create(GetFreeTableListUseCase.class);

        GetFreeTableListUseCase.Params params = new GetFreeTableListUseCase.Params.Builder()
                .areaID(0)
                .mealDate(orderChangeModel.getMealDate())
                .mealTimeTypeID(orderChangeModel.getMealTimeTypeID())
                .build();

        mGetFreeTableListUseCase.execute(new FreeTableListObserVer(order,orderChangeModel,message), params);
    }

    /**
     * Runs with a plain DefaultObserver, so the view gets no loading state, result or error from
     * this call. A JSONException from the builder prints a stack trace and no request is sent.
     */
    public void requestReleaseTableList(int mealDate, int mealTimeTypeID, List<AreaTableModel.TableModel> tableModelList) {
        try {
            mReleaseTableListUseCase = App.getDingduoduoService().create(ReleaseTableListUseCase.class);

            ReleaseTableListUseCase.Params params = new ReleaseTableListUseCase.Params.Builder()
                    .mealDate(String.valueOf(mealDate))
                    .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                    .tableModels(tableModelList)
                    .build();

            //释放
            mReleaseTableListUseCase.execute(new DefaultObserver<>(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads mOrder, so a prior requestAddTableToWx call is needed, or a NullPointerException is
     * thrown after loading is shown. The request type is fixed at 2, and the observer only hides
     * loading or reports the error.
     */
    public void requestCancelPosOperate() {
        mView.showLoading();
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);

        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mOrder.getMealDate()))
                .mealTimeTypeID(mOrder.getMealTimeTypeID())
                .type(2)
                .build();

        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);

    }

    /**
     * Before a table is added to an online order, the free tables of its meal slot are looked up
     * and handed to the view to pick from.
     */
    public void requestPosOperateVerify(int mealDate, int mealTimeTypeID, ResModelsRecord order, AreaTableModel.TableModel tableModel) {
        // The meal date and slot come from the arguments, not from the order. This request
        // replaces mGetFreeTableListUseCase, the same field requestFreeTableList uses.
        mView.showLoading();
        mGetFreeTableListUseCase = App.getDingduoduoService().create(GetFreeTableListUseCase.class);
        // A null tableModel sends area 0, the same area value requestFreeTableList sends.
        GetFreeTableListUseCase.Params params = new GetFreeTableListUseCase.Params.Builder()
                .areaID(tableModel == null ? 0 : tableModel.getAreaID())
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .build();
        // The anonymous observer sends the table list straight to onFreeTableList, or hides
        // loading and passes the error to ErrorUtil.
        mGetFreeTableListUseCase.execute(new DefaultObserver<FreeTableListModel>() {
            @Override
            public void onNext(FreeTableListModel freeTableListModel) {
                super.onNext(freeTableListModel);
                if (mView != null) {
                    mView.hideLoading();
                    mView.onFreeTableList(freeTableListModel.getData().getTableModels());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.hideLoading();
                    ErrorUtil.getInstance().handle(mView.getContext(), e);
                }
            }
        }, params);
    }

    /**
     * Checks whether the order may be taken, with the product type fixed as "booking".
     * CheckTakeOrderObserVer returns the answer together with this order.
     */
    public void checkTakeOrder(ResModelsRecord order) {
        mView.showLoading();
        mCheckTakeOrderUseCase = App.getDingduoduoService().create(CheckTakeOrderUseCase.class);

        CheckTakeOrderUseCase.Params params = new CheckTakeOrderUseCase.Params.Builder()
                .id(String.valueOf(order.getId()))
                .orderType(order.getOrderType())
                .productType("booking")
                .build();

        mCheckTakeOrderUseCase.execute(new CheckTakeOrderObserVer(order), params);

    }

    /**
     * The base cleanup runs first, then the EventBus unregistration, then disposal. A use case
     * field is null, and skipped, only when its request never ran on this presenter.
     */
    @Override
    public void destroy() {
        super.destroy();

        //取消订阅pos判定信息推送
        EventBus.getDefault().unregister(this);

        if (mOnlineOrderListUseCase != null) {
            mOnlineOrderListUseCase.dispose();
        }

        if (mAddTableToWxUseCase != null) {
            mAddTableToWxUseCase.dispose();
        }

        if (mCancelOrderToWxUseCase != null) {
            mCancelOrderToWxUseCase.dispose();
        }

        if (mRejectOrderToMtUseCase != null) {
            mRejectOrderToMtUseCase.dispose();
        }

        if (mGetOrderChangeToMtUsecase != null) {
            mGetOrderChangeToMtUsecase.dispose();
        }

        if (mConfirmOrderChangeToMtUseCase != null) {
            mConfirmOrderChangeToMtUseCase.dispose();
        }

        if (mGetFreeTableListUseCase != null) {
            mGetFreeTableListUseCase.dispose();
        }

        if (mReleaseTableListUseCase != null) {
            mReleaseTableListUseCase.dispose();
        }

        if (mCancelPosOperateUseCase != null) {
            mCancelPosOperateUseCase.dispose();
        }

        if (mCheckTakeOrderUseCase != null) {
            mCheckTakeOrderUseCase.dispose();
        }

    }

    /**
     * Keeps its own order reference, which shadows the presenter's mOrder. The update lands on the
     * cancelled order, not on the pending add-table order.
     */
    private class CancelOrderToWxObserver extends DefaultObserver<CommonModel> {

        private ResModelsRecord mOrder;

        public CancelOrderToWxObserver(ResModelsRecord order) {
            this.mOrder = order;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);

            if (mView != null) {
                mView.hideLoading();
                // The status changes only while a view is attached; if mView is null the order
                // object is left as it was.
                mOrder.setOrderStatus(2003);
                mView.onCancelOrderToWx();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Reads the presenter's mOrder and mTableModel, so it updates whatever the most recent
     * requestAddTableToWx call stored.
     */
    private class AddTableToWxObserver extends DefaultObserver<AddTableToWxModel> {

        @Override
        public void onNext(AddTableToWxModel addTableToWxModel) {
            super.onNext(addTableToWxModel);

            if (mView != null) {
                mView.hideLoading();
                // When the cached front model reports getIsOpenPos() equal to 0, the response
                // completes the add-table at once. Otherwise the POS waiting state is shown, and
                // the outcome arrives later through onMessageEvent type 3 or type 304.
                if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                    mOrder.setTableID(mTableModel.getId());
                    mOrder.setTableNames(mTableModel.getTableName());
                    mOrder.setOrderStatus(2004);
                    // The order item ID, order ID and booker phone are taken from the first bean
                    // only when mqData and its bean list are both present; otherwise the order
                    // keeps its previous values.
                    AddTableToWxModel.MqDataEntity mqData = addTableToWxModel.getData().getMqData();
                    if (mqData != null) {
                        List<ResModelsRecord> beans = mqData.getBeans();
                        if (beans != null && !beans.isEmpty()) {
                            mOrder.setOrderItemID(beans.get(0).getOrderItemID());
                            mOrder.setOrderID(beans.get(0).getOrderID());
                            mOrder.setBookerTel(beans.get(0).getBookerTel());
                        }
                    }
                    mView.onAddTableToWx();
                } else {
                    mView.showPosLoading();
                }

            }
        }

        /**
         * Hides both the normal and the POS loading, because either may be showing when the
         * request fails.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                mView.hidePosLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Passes the order it was built with, not the presenter's mOrder, to the view together with
     * the fetched change.
     */
    private class OrderChangeToMtObserver extends DefaultObserver<OrderChangeToMtModel> {

        private ResModelsRecord mOrder;

        public OrderChangeToMtObserver(ResModelsRecord order) {
            this.mOrder = order;
        }

        @Override
        public void onNext(OrderChangeToMtModel orderChangeToMtModel) {
            super.onNext(orderChangeToMtModel);

            if (mView != null) {
                mView.hideLoading();
                mView.onOrderChangeToMt(mOrder, orderChangeToMtModel);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Like CancelOrderToWxObserver, sets status 2003 on its own order only while a view is
     * attached, then notifies the view.
     */
    private class RejectOrderToMtObserver extends DefaultObserver<CommonModel> {

        private ResModelsRecord mOrder;

        public RejectOrderToMtObserver(ResModelsRecord order) {
            this.mOrder = order;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);

            if (mView != null) {
                mView.hideLoading();
                mOrder.setOrderStatus(2003);

                mView.onRejectOrderToMt();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Keeps the values of one confirm call, so the response is matched with the order and change
     * it was sent for.
     */
    private class ConfirmOrderChangeToMtObserVer extends DefaultObserver<CommonModel> {

        private ResModelsRecord mOrder;
        private OrderChangeToMtModel.OrderChangeToMtResModel mOrderChangeToMtResModel;
        private int mIsAgree;


        public ConfirmOrderChangeToMtObserVer(ResModelsRecord order, OrderChangeToMtModel.OrderChangeToMtResModel orderChangeToMtResModel, int isAgree) {
            this.mOrder = order;
            this.mOrderChangeToMtResModel = orderChangeToMtResModel;
            this.mIsAgree = isAgree;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);

            if (mView != null) {
                mView.hideLoading();
                // Only when isAgree is 5 are the change's meal date, meal time (turned into a
                // string), slot, table type, requirement, people and booker name, phone and gender
                // copied into the order. Any other value leaves those fields as they were.
                if (mIsAgree == 5) {
                    OrderChangeToMtModel.OrderChangeModel orderChangeModel = mOrderChangeToMtResModel.getOutsideChannelUpdateOrder();
                    mOrder.setMealDate(orderChangeModel.getMealDate());
                    mOrder.setMealTime(String.valueOf(orderChangeModel.getMealTime()));
                    mOrder.setMealTimeTypeID(orderChangeModel.getMealTimeTypeID());
                    mOrder.setTableTypeName(orderChangeModel.getTableTypeName());
                    mOrder.setRequirement(orderChangeModel.getRequirement());
                    mOrder.setPeople(orderChangeModel.getPeople());
                    mOrder.setBookerName(orderChangeModel.getBookerName());
                    mOrder.setBookerTel(orderChangeModel.getBookerTel());
                    mOrder.setBookerGender(orderChangeModel.getBookerGender());
                }

                // The order's isAgree is reset to 0 whichever value was sent, before the view is
                // notified.
                mOrder.setIsAgree(0);
                mView.onConfirmOrderChangeToMt(mOrder,mOrderChangeToMtResModel);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                // Code "10100001" in a RequestFailedException is handled apart: loading stays on
                // and the free tables for the change's meal slot are fetched with the server
                // message. For example, a failure with that code leads to onOrderChangeFailToMt,
                // while any other code or exception type goes to ErrorUtil.
                if (e instanceof RequestFailedException
                        && "10100001".equals(((RequestFailedException) e).getCode())) {
                    String message = e.getMessage();
                    //获取空闲包厢列表
                    requestFreeTableList(mOrder,mOrderChangeToMtResModel.getOutsideChannelUpdateOrder(),message);
                } else {
                    mView.hideLoading();
                    ErrorUtil.getInstance().handle(mView.getContext(), e);
                }
            }
        }
    }

    /**
     * Ends the fallback chain started by ConfirmOrderChangeToMtObserVer. It delivers the order,
     * the rejected change, the free tables and the stored server message in one call.
     */
    private class FreeTableListObserVer extends DefaultObserver<FreeTableListModel> {

        private ResModelsRecord mOrder;
        private OrderChangeToMtModel.OrderChangeModel mOrderChangeModel;
        private String mMessage;

        public FreeTableListObserVer(ResModelsRecord order, OrderChangeToMtModel.OrderChangeModel orderChangeModel,String message) {
            this.mOrder = order;
            this.mOrderChangeModel = orderChangeModel;
            this.mMessage = message;
        }

        @Override
        public void onNext(FreeTableListModel freeTableListModel) {
            super.onNext(freeTableListModel);

            if (mView != null) {
                mView.hideLoading();

                mView.onOrderChangeFailToMt(mOrder,mOrderChangeModel,freeTableListModel.getData().getTableModels(),mMessage);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Unlike the other observers, its onNext does not call super.onNext; it only forwards the page
     * to the view.
     */
    private final class GetOnlineOrderListObserver extends DefaultObserver<OnlineOrderListModel> {

        @Override
        public void onNext(OnlineOrderListModel onlineOrderListModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.onOnlineOrderList(onlineOrderListModel);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Only hides loading on success; the view receives no separate callback.
     */
    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);

            if (mView != null) {
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Nothing is shown on error: loading is hidden and onCheckTakeOrder is not called.
     */
    private class CheckTakeOrderObserVer extends DefaultObserver<CheckTakeOrderModel> {

        private ResModelsRecord mOrder;

        public CheckTakeOrderObserVer(ResModelsRecord order) {
            this.mOrder = order;
        }

        @Override
        public void onNext(CheckTakeOrderModel checkTakeOrderModel) {
            super.onNext(checkTakeOrderModel);

            if (mView != null) {
                mView.hideLoading();
                mView.onCheckTakeOrder(checkTakeOrderModel.getData().isEnableTakeOrder(),mOrder);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (mView != null) {
                mView.hideLoading();
            }
        }
    }

    /**
     * Delivered on the main thread, so the view methods below run on the UI thread. Types other
     * than 3 and 304 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush eventBean) {
        if (mView == null) {
            return;
        }
        switch (eventBean.getType()) {
            // Acts only when an add-table request has stored both an order and a table, and the
            // first bean's table ID equals the pending table's ID. For example, pending table 12
            // and a bean with tableID 12 give the order table 12 and status 2004; a bean with
            // tableID 15 is ignored and the POS waiting state stays.
            case 3: //推送订台信息处理
                if (mOrder != null && mTableModel != null) {
                    String message = eventBean.getMqData();
                    // Gson parses the push's mqData JSON string into the reserve model, whose
                    // first bean supplies the order item ID, order ID and booker phone.
                    TableReservePushModel tableReservePushModel = new Gson().fromJson(message, TableReservePushModel.class);
                    List<TableReservePushModel.ChildEntity> beans = tableReservePushModel.getBeans();
                    if (beans != null && !beans.isEmpty()) {
                        if (mTableModel.getId() == beans.get(0).getTableID()) {
                            mOrder.setTableID(mTableModel.getId());
                            mOrder.setTableNames(mTableModel.getTableName());
                            mOrder.setOrderStatus(2004);
                            mOrder.setOrderItemID(beans.get(0).getOrderItemID());
                            mOrder.setOrderID(beans.get(0).getOrderID());
                            mOrder.setBookerTel(beans.get(0).getBookerTel());
                            mView.onAddTableToWx();
                            //通知view隐藏pos等待页面
                            mView.hidePosLoading();
                        }
                    }
                }
                break;
            // Parses the error push and shows its message, falling back to the fixed text below
            // when the message is null or empty. It then hides the POS waiting state.
            case 304:
                String message = eventBean.getMqData();
                PosErrorPushModel pushModel = new Gson().fromJson(message, PosErrorPushModel.class);
                String errorMsg = pushModel.getBeans().getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "POS\u672a\u77e5\u5f02\u5e38";
                }
                mView.showToast(errorMsg);
                mView.hidePosLoading();
                break;
        }
    }

}
