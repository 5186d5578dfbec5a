/*
 * Sends the store's answer to an outside-channel order change and, on success, updates the local
 * order to match. The request carries the order's current meal date and period, the change record
 * with the agree flag, the table items, the group and shop IDs of the cached login user, and a new
 * request ID. The observer keeps the order, the change response and the flag, then writes the
 * changed fields onto that same order object before handing it to the view.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ConfirmOrderChangeToMtUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.ChangeFailToMtView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import org.json.JSONException;

/**
 * Answers an outside-channel order change whose first confirm failed: agree (5) on a picked free
 * table, or disagree (6).
 */
public class ChangeFailToMtPresenter extends BasePresenter<ChangeFailToMtView> {

    private ConfirmOrderChangeToMtUseCase mConfirmOrderChangeToMtUseCase;

    public void requestConfirmOrderChangeToMt(ResModelsRecord order, OrderChangeToMtModel.OrderChangeToMtResModel orderChangeToMtResModel, int isAgree) {
        mConfirmOrderChangeToMtUseCase = App.getDingduoduoService().create(ConfirmOrderChangeToMtUseCase.class);
        try {
            // Building the params can throw JSONException; in that case nothing is sent, loading
            // is never shown and only the stack trace is printed.
            ConfirmOrderChangeToMtUseCase.Params params = new ConfirmOrderChangeToMtUseCase.Params.Builder()
                    .currentMealDate(order.getMealDate())
                    .currentMealTimeTypeID(order.getMealTimeTypeID())
                    .outsideChannelUpdateOrder(orderChangeToMtResModel.getOutsideChannelUpdateOrder(), isAgree)
                    .tableItemModels(orderChangeToMtResModel.getTableItemModels())
                    .groupID(String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getGroupID()))
                    .shopID(String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getShopID()))
                    .requestID(DeviceInfoUtil.getNewUUID())
                    .build();
            // The observer keeps references to the caller's order and change model; no copies are
            // made, so the caller's order is the one updated.
            mConfirmOrderChangeToMtUseCase.execute(new ConfirmOrderChangeToMtObserver(order, orderChangeToMtResModel, isAgree), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then any pending confirm request is disposed.
        super.destroy();
        if (mConfirmOrderChangeToMtUseCase != null) {
            mConfirmOrderChangeToMtUseCase.dispose();
        }
    }

    private final class ConfirmOrderChangeToMtObserver extends DefaultObserver<CommonModel> {
        private final ResModelsRecord mOrder;
        private final OrderChangeToMtModel.OrderChangeToMtResModel mResModel;
        private final int mIsAgree;

        ConfirmOrderChangeToMtObserver(ResModelsRecord order, OrderChangeToMtModel.OrderChangeToMtResModel resModel, int isAgree) {
            mOrder = order;
            mResModel = resModel;
            mIsAgree = isAgree;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            // The base handler sees the response first; after that, a detached view makes the
            // callback stop.
            super.onNext(commonModel);
            if (mView == null) return;
            mView.hideLoading();
            // Agreeing moves the order to the changed slot and the picked table.
            if (mIsAgree == 5) {
                // On agree, the meal date, period and time, table type, requirement, party size
                // and booker details are copied from the change; the meal time is stored as a
                // string.
                OrderChangeToMtModel.OrderChangeModel change = mResModel.getOutsideChannelUpdateOrder();
                mOrder.setMealDate(change.getMealDate());
                mOrder.setMealTime(String.valueOf(change.getMealTime()));
                mOrder.setMealTimeTypeID(change.getMealTimeTypeID());
                mOrder.setTableTypeName(change.getTableTypeName());
                mOrder.setRequirement(change.getRequirement());
                mOrder.setPeople(change.getPeople());
                mOrder.setBookerName(change.getBookerName());
                mOrder.setBookerTel(change.getBookerTel());
                mOrder.setBookerGender(change.getBookerGender());
                // Only the first table item is applied, and only when the list is non-empty;
                // otherwise the order keeps its current table.
                if (mResModel.getTableItemModels() != null && !mResModel.getTableItemModels().isEmpty()) {
                    mOrder.setTableID(mResModel.getTableItemModels().get(0).getId());
                    mOrder.setTableNames(mResModel.getTableItemModels().get(0).getTableName());
                }
            }
            // The flag is reset to 0 for either answer before the view gets the order.
            mOrder.setIsAgree(0);
            mView.onConfirmOrderChangeToMt(mOrder);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // An error only hides loading and goes to ErrorUtil; the order is left unchanged.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
