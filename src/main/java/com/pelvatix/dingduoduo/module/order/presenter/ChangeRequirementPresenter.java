/*
 * Edits an order's requirement text and special labels. It loads the store's label list and the
 * labels already on an order, then saves the change through one of two requests: one for a dining
 * order, one for a reserve order. When the shop runs POS (isOpenPos 1), an accepted dining-order
 * save is not yet final. The view shows a POS wait, and the outcome arrives later as a
 * PosOrderStatusChangePush on the EventBus, which onMessageEvent turns into success or a POS
 * error. The presenter registers with the EventBus when built, and must be destroyed to unregister
 * and to dispose its requests.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderTagListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyOrderRequirementUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyReserveOrderRequirementUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreLabelListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.OrderTagListResultModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.ChangeRequirementView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 修改订单备注要求与特殊标签
 */
public class ChangeRequirementPresenter extends BasePresenter<ChangeRequirementView> {

    /**
     * POS request type of a requirement change, as the POS status and error pushes report it: an order
     * modification (10, cancelled as operation 3 like one), a type WebSocketManager passes on.
     */
    private static final int POS_TYPE_MODIFY_REQUIREMENT = 10;

    private GetStoreLabelListUseCase mGetStoreLabelListUseCase;
    private GetOrderTagListUseCase mGetOrderTagListUseCase;
    private ModifyOrderRequirementUseCase mModifyOrderRequirementUseCase;
    private ModifyReserveOrderRequirementUseCase mModifyReserveOrderRequirementUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    /**
     * A single Gson instance is reused to parse the JSON error body carried inside POS pushes.
     */
    private final Gson mGson = new Gson();

    public ChangeRequirementPresenter() {
        // This registration is paired with the unregister in destroy; a presenter that is never
        // destroyed stays registered and keeps receiving pushes.
        EventBus.getDefault().register(this);
    }

    /**
     * 门店特殊标签（备注标签）
     */
    public void requestSpecialLabelData() {
        // Loading is hidden by GetStoreLabelListObserver on both success and error.
        mView.showLoading();
        mGetStoreLabelListUseCase = App.getDingduoduoService().create(GetStoreLabelListUseCase.class);
        GetStoreLabelListUseCase.Params params = new GetStoreLabelListUseCase.Params.Builder()
                .cmd(0)
                .build();
        mGetStoreLabelListUseCase.execute(new GetStoreLabelListObserver(), params);
    }

    /**
     * 订单已选的特殊标签，type 1：点餐单（orderID），2：预订单（id）
     */
    public void requestOrderTagListData(int bookerID, int orderID, int type) {
        mGetOrderTagListUseCase = App.getDingduoduoService().create(GetOrderTagListUseCase.class);
        GetOrderTagListUseCase.Params params = new GetOrderTagListUseCase.Params.Builder()
                .bookerID(bookerID)
                .orderID(orderID)
                .type(type)
                .build();
        // No loading indicator is shown for this request, and its observer does not hide one.
        mGetOrderTagListUseCase.execute(new GetOrderTagListObserver(), params);
    }

    public void requestModifyRequirement(String requestID, int bookerID, int mealDate, String mealTime, int mealTimeTypeID,
                                         int orderID, String requirement, List<StorelabelListModel.StoreLabelModel> labels) {
        try {
            mModifyOrderRequirementUseCase = App.getDingduoduoService().create(ModifyOrderRequirementUseCase.class);
            ModifyOrderRequirementUseCase.Params params = new ModifyOrderRequirementUseCase.Params.Builder()
                    .requestID(requestID)
                    .bookerID(bookerID)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderID(orderID)
                    .requirement(requirement)
                    .tagModels(labels)
                    .build();
            // Passing true tells the observer that, with POS on, the final result comes by push.
            mModifyOrderRequirementUseCase.execute(new ModifyRequirementObserver(true), params);
            // With POS on, no plain loading is shown here; on success the observer shows the POS
            // wait instead.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestModifyReserveRequirement(int bookerID, int mealDate, String mealTime, int mealTimeTypeID,
                                                int id, String requirement, List<StorelabelListModel.StoreLabelModel> labels) {
        try {
            mModifyReserveOrderRequirementUseCase = App.getDingduoduoService().create(ModifyReserveOrderRequirementUseCase.class);
            ModifyReserveOrderRequirementUseCase.Params params = new ModifyReserveOrderRequirementUseCase.Params.Builder()
                    .bookerID(bookerID)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .id(id)
                    .requirement(requirement)
                    .tagModels(labels)
                    .build();
            // Loading is always shown here, unlike the dining-order request, and the observer
            // hides it on both outcomes.
            mView.showLoading();
            // A reserve order is not at the POS yet, so it never waits for a POS reply.
            mModifyReserveOrderRequirementUseCase.execute(new ModifyRequirementObserver(false), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only errors are reported to the view; a successful cancel is not passed on.
     */
    public void requestCancelPosOperate(int mealDate, int mealTimeTypeID, int type) {
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    ErrorUtil.getInstance().handle(mView.getContext(), e);
                }
            }
        }, params);
    }

    /**
     * ThreadMode.MAIN delivers pushes on the main thread, so the view can be updated directly;
     * pushes that arrive after the view is detached are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush push) {
        if (mView == null) {
            return;
        }
        // A push whose type is the requirement change ends the POS wait as a success.
        if (push.getType() == POS_TYPE_MODIFY_REQUIREMENT) {
            mView.onChangePosResponse();
        } else if (push.getType() == 304) {
            // For type 304, the MQ data is parsed as a PosErrorPushModel. The error reaches the
            // view only when its inner type is the requirement change, so POS errors for other
            // operations are ignored here.
            PosErrorPushModel errorModel = mGson.fromJson(push.getMqData(), PosErrorPushModel.class);
            if (errorModel.getBeans() != null && errorModel.getBeans().getType() == POS_TYPE_MODIFY_REQUIREMENT) {
                mView.requestPosError(errorModel.getBeans().getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops pushes reaching this presenter; the request disposes follow.
        EventBus.getDefault().unregister(this);
        if (mGetStoreLabelListUseCase != null) {
            mGetStoreLabelListUseCase.dispose();
        }
        if (mGetOrderTagListUseCase != null) {
            mGetOrderTagListUseCase.dispose();
        }
        if (mModifyOrderRequirementUseCase != null) {
            mModifyOrderRequirementUseCase.dispose();
        }
        if (mModifyReserveOrderRequirementUseCase != null) {
            mModifyReserveOrderRequirementUseCase.dispose();
        }
        if (mCancelPosOperateUseCase != null) {
            mCancelPosOperateUseCase.dispose();
        }
    }

    private final class GetStoreLabelListObserver extends DefaultObserver<StorelabelListModel> {
        @Override
        public void onNext(StorelabelListModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            List<StorelabelListModel.StoreLabelModel> list = model.getData() == null ? null : model.getData().getResModels();
            // A missing body or list becomes an empty list, so the view never gets null.
            mView.getStoreLabelListSuccess(list == null ? new ArrayList<>() : list);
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

    private final class GetOrderTagListObserver extends DefaultObserver<OrderTagListResultModel> {
        @Override
        public void onNext(OrderTagListResultModel model) {
            if (mView == null) {
                return;
            }
            List<OrderTagListResultModel.OrderTagModel> list = model.getData() == null ? null : model.getData().getResModels();
            // The same null-to-empty rule applies to the tags already chosen for the order.
            mView.getOrderTagListSuccess(list == null ? new ArrayList<>() : list);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class ModifyRequirementObserver extends DefaultObserver<CommonModel> {

        /**
         * True for an order the POS may hold: with POS on, the result comes later in a push.
         */
        private final boolean mMayWaitForPos;

        ModifyRequirementObserver(boolean mayWaitForPos) {
            mMayWaitForPos = mayWaitForPos;
        }

        @Override
        public void onNext(CommonModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The POS setting is read from the cached front model when the response arrives, not
            // when the request was sent.
            if (mMayWaitForPos && DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                mView.showPosLoading();
            } else {
                mView.getModifyOrderRequirementSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            if (mMayWaitForPos && DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                // With POS on, the view first gets a POS error with an empty message; ErrorUtil
                // then handles the network error in every case.
                mView.requestPosError("");
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
