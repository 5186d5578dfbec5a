/*
 * Drives operations on a multi-table order: loading the tables under the order, changing the
 * status of chosen tables, cancelling chosen tables, and cancelling an operation on the POS side.
 * Each request builds a new use case, stores it for disposal in destroy, and runs it with one of
 * the inner observers. Those observers return early if the view is gone, hide the loading
 * indicator, and either notify the view or pass the error to ErrorUtil. Meal date and meal time
 * values are converted to strings wherever the use case parameters take strings.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.CancelOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderItemListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyOrderStatusUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.OrderItemDetailListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.OperateOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 多桌订单的到店、翻台、取消
 */
public class OperateOrderPresenter extends BasePresenter<OperateOrderView> {

    /**
     * Each field holds the use case from the latest call of its request method and stays null
     * until then.
     */
    private GetOrderItemListUseCase mGetOrderItemListUseCase;
    private ModifyOrderStatusUseCase mModifyOrderStatusUseCase;
    private CancelOrderUseCase mCancelOrderUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;

    /**
     * 获取订单下所有桌台的明细
     */
    public void requestOrderItemList(ResModelsRecord orderDetailModel) {
        // This pairs with the hideLoading in GetOrderItemListObserver, which runs on both success
        // and error.
        mView.showLoading();
        mGetOrderItemListUseCase = App.getDingduoduoService().create(GetOrderItemListUseCase.class);
        GetOrderItemListUseCase.Params params = new GetOrderItemListUseCase.Params.Builder()
                .orderID(orderDetailModel.getOrderID())
                .mealDate(orderDetailModel.getMealDate())
                .mealTimeTypeID(orderDetailModel.getMealTimeTypeID())
                .build();
        mGetOrderItemListUseCase.execute(new GetOrderItemListObserver(), params);
    }

    /**
     * 修改所选桌台的状态，orderOpearStatus 2：到店，3：翻台
     */
    public void requestChangeOrderStatus(int mealDate, int mealTimeTypeID, String orderID, String orderItemIDs, int orderOpearStatus) {
        mView.showLoading();
        mModifyOrderStatusUseCase = App.getDingduoduoService().create(ModifyOrderStatusUseCase.class);
        ModifyOrderStatusUseCase.Params params = new ModifyOrderStatusUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                .orderID(orderID)
                .orderItemIDs(orderItemIDs)
                .orderOpearStatus(String.valueOf(orderOpearStatus))
                .build();
        // onOrderStatusModified carries nothing from the response; the view learns only that the
        // change went through.
        mModifyOrderStatusUseCase.execute(new ModifyOrderStatusObserver(), params);
    }

    /**
     * 取消所选桌台的订单
     *
     * @param operateType      1 sends the customer an SMS, 0 does not
     * @param areaCode         the international dialling code for the SMS, or empty
     * @param sendSMS          1 when the SMS goes out as an international SMS
     * @param orderItemIDs     the order items to cancel, comma separated
     * @param cancelReasonType the chosen cancel reason
     * @param remark           the cancel remark
     */
    public void requestCancelOrder(ResModelsRecord orderDetailModel, int operateType, String areaCode, int sendSMS,
                                   String orderItemIDs, int cancelReasonType, String remark) {
        // JSONException is caught around the whole request. When it is thrown, only the stack
        // trace is printed, and the view gets neither a loading indicator nor a callback.
        try {
            mCancelOrderUseCase = App.getDingduoduoService().create(CancelOrderUseCase.class);
            CancelOrderUseCase.Params params = new CancelOrderUseCase.Params.Builder()
                    .requestID(DeviceInfoUtil.getNewUUID())
                    .cancelOrderRemark(remark)
                    .cancelOrderType(String.valueOf(cancelReasonType))
                    .mealDate(String.valueOf(orderDetailModel.getMealDate()))
                    .mealTimeTypeID(String.valueOf(orderDetailModel.getMealTimeTypeID()))
                    .orderID(String.valueOf(orderDetailModel.getOrderID()))
                    .orderItemIDs(orderItemIDs)
                    .isSendSms(operateType)
                    .intTelCode(areaCode)
                    .internationalSms(sendSMS)
                    .build();
            mCancelOrderUseCase.execute(new CancelOrderObserver(), params);
            // The loading indicator is shown only when getIsOpenPos() returns 0. With POS open no
            // indicator appears, yet CancelOrderObserver still calls hideLoading when the response
            // comes.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消POS端的操作
     */
    public void requestCancelPosOperate(int mealDate, int mealTimeTypeID, int type) {
        // No loading indicator is shown for this request, and its observer reacts only to errors.
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each use case is disposed only if its request ran, since the fields start null.
        if (mGetOrderItemListUseCase != null) {
            mGetOrderItemListUseCase.dispose();
        }
        if (mModifyOrderStatusUseCase != null) {
            mModifyOrderStatusUseCase.dispose();
        }
        if (mCancelOrderUseCase != null) {
            mCancelOrderUseCase.dispose();
        }
        if (mCancelPosOperateUseCase != null) {
            mCancelPosOperateUseCase.dispose();
        }
    }

    private final class GetOrderItemListObserver extends DefaultObserver<OrderItemDetailListModel> {
        @Override
        public void onNext(OrderItemDetailListModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // A missing data block or list becomes an empty list, so onOrderItemDetailList never
            // receives null.
            mView.onOrderItemDetailList(model.getData() == null || model.getData().getResModels() == null
                    ? new ArrayList<>() : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class ModifyOrderStatusObserver extends DefaultObserver<ModifyOrderStatusModel> {
        @Override
        public void onNext(ModifyOrderStatusModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.onOrderStatusModified();
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class CancelOrderObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.onCancelOrder();
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Only onError is overridden, so a successful POS cancel reaches the view with no callback.
     * Errors are reported without hideLoading, which matches a request that never showed loading.
     */
    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
