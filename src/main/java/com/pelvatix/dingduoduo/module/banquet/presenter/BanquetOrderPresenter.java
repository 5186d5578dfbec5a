/*
 * Drives the banquet order screen. It loads an order's detail through one of four endpoints, looks
 * up orders by booker phone, and saves business and group business orders. It also changes audit
 * status, sets deposit-free permission and checks whether tables or places are locked. Every
 * request gets a fresh use case and an observer registered through track, and destroy disposes
 * every tracked observer, which cancels answers still on the way. Most failures go through
 * onRequestError. The request methods use mView without a null check, so they must only be called
 * while the view is attached.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetOrderListByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetGroupBanquetOrderDetailEmptyShopUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetGroupBanquetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetHisBanquetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetLockTableByResourceAllocationUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModGroupCheckStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModifyBusinessOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModifyGroupBusinessUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.PermitPayDepositUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.SaveClueByGroupUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.ModifyMessageStatusUseCase;
import com.pelvatix.data.model.banquet.IsTableExitsResourceModel;
import com.pelvatix.data.model.banquet.ModStatusModel;
import com.pelvatix.data.model.banquet.TableParams;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 宴会单：加载详情，保存商机，查重，审核（通过 / 驳回），免定金使用资源，资源占用检查
 */
public class BanquetOrderPresenter extends BasePresenter<BanquetOrderView> {

    /**
     * This holds every observer handed out since the last destroy. Finished observers are not
     * removed, so the list only grows between destroys.
     */
    private final List<DisposableObserver<?>> mObservers = new ArrayList<>();

    /**
     * The same observer is returned so it can be passed straight to execute.
     */
    private <T> DisposableObserver<T> track(DisposableObserver<T> observer) {
        mObservers.add(observer);
        return observer;
    }

    public void requestHisBanquetOrderDetail(int banquetOrderID) {
        mView.showLoading();
        GetHisBanquetOrderDetailUseCase useCase = App.getDingduoduoService().create(GetHisBanquetOrderDetailUseCase.class);
        // History detail uses the same DetailObserver, so it also replaces the cached current
        // order.
        useCase.execute(track(new DetailObserver()), new GetHisBanquetOrderDetailUseCase.Params.Builder().id(banquetOrderID).build());
    }

    /**
     * from 1 is a group business: it is read through the group endpoints, the one without a shop
     * when no shop is given.
     */
    public void requestBanquetOrderDetail(int banquetOrderID, int from, int shopID) {
        mView.showLoading();
        // From 1 with shopID 0 uses the empty-shop group endpoint, and from 1 with shopID 5 uses
        // the group endpoint for shop 5. Any other from uses the plain detail endpoint, and shopID
        // is then ignored.
        if (from == 1) {
            if (shopID == 0) {
                GetGroupBanquetOrderDetailEmptyShopUseCase useCase = App.getDingduoduoService().create(GetGroupBanquetOrderDetailEmptyShopUseCase.class);
                useCase.execute(track(new DetailObserver()), new GetGroupBanquetOrderDetailEmptyShopUseCase.Params.Builder().id(banquetOrderID).build());
            } else {
                GetGroupBanquetOrderDetailUseCase useCase = App.getDingduoduoService().create(GetGroupBanquetOrderDetailUseCase.class);
                useCase.execute(track(new DetailObserver()), new GetGroupBanquetOrderDetailUseCase.Params.Builder().id(banquetOrderID).shopID(shopID).build());
            }
        } else {
            GetBanquetOrderDetailUseCase useCase = App.getDingduoduoService().create(GetBanquetOrderDetailUseCase.class);
            useCase.execute(track(new DetailObserver()), new GetBanquetOrderDetailUseCase.Params.Builder().id(banquetOrderID).build());
        }
    }

    /**
     * Marks the push message of this banquet order as read (order type 1).
     */
    public void modifyMessageStatus(int banquetOrderID) {
        ModifyMessageStatusUseCase useCase = App.getDingduoduoService().create(ModifyMessageStatusUseCase.class);
        // A plain DefaultObserver is used: no loading is shown, the result is ignored and errors
        // get DefaultObserver's handling.
        useCase.execute(track(new DefaultObserver<>()), new ModifyMessageStatusUseCase.Params.Builder()
                .setOrderId(banquetOrderID).setOrderType(1).build());
    }

    public void requestBanquetOrderListByPhone(String bookerTel) {
        mView.showLoading();
        GetBanquetOrderListByPhoneUseCase useCase = App.getDingduoduoService().create(GetBanquetOrderListByPhoneUseCase.class);
        useCase.execute(track(new DefaultObserver<BanquetOrderListResModel>() {
            @Override
            public void onNext(BanquetOrderListResModel value) {
                if (mView == null) return;
                mView.hideLoading();
                // Missing data or a missing list becomes an empty list, so the view always
                // receives a non-null list.
                List<BanquetOrderListResModel.BanquetOrderListModel> list = value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels();
                mView.onBanquetOrderList(list);
            }

            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }
        }), new GetBanquetOrderListByPhoneUseCase.Params.Builder().bookerTel(bookerTel).build());
    }

    /**
     * A group business without an id is a new clue entered by the group; with an id it is modified.
     */
    public void createOrModifyGroupBusinessOrder(BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel) {
        mView.showLoading();
        // An id of 0 marks an order that was never saved.
        if (bocDetailModel.getId() == 0) {
            SaveClueByGroupUseCase useCase = App.getDingduoduoService().create(SaveClueByGroupUseCase.class);
            useCase.execute(track(new FinishObserver<>()), new SaveClueByGroupUseCase.Params.Builder().reqModel(bocDetailModel).build());
        } else {
            ModifyGroupBusinessUseCase useCase = App.getDingduoduoService().create(ModifyGroupBusinessUseCase.class);
            useCase.execute(track(new FinishObserver<>()), new ModifyGroupBusinessUseCase.Params.Builder().reqModel(bocDetailModel).build());
        }
    }

    /**
     * Saves a business (lead). A new lead without a status is stored as 2001.
     */
    public void modifyBusinessOrder(BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel) {
        mView.showLoading();
        // This changes the caller's model in place, so status 2001 stays on the object after the
        // call.
        if (bocDetailModel.getOrderStatus() == 0) {
            bocDetailModel.setOrderStatus(2001);
        }
        ModifyBusinessOrderUseCase useCase = App.getDingduoduoService().create(ModifyBusinessOrderUseCase.class);
        useCase.execute(track(new FinishObserver<>()), new ModifyBusinessOrderUseCase.Params.Builder().reqModel(bocDetailModel).build());
    }

    /**
     * @param isSalesAudit 1 for the sale check
     * @param isReject     1 when the sale or group check rejects
     * @param isGroup      1 for the group check, sent to the group endpoint with the shop
     * @param auditStatus  the group check's audit state (2 rejected)
     */
    public void requestModStatus(int banquetOrderID, String status, String remark, int isSalesAudit, int isReject, int isGroup, int auditStatus, long shopID) {
        mView.showLoading();
        // The group path sends auditStatus and shopID and ignores isSalesAudit and isReject; the
        // shop path does the reverse. Both send the order ID as a string.
        if (isGroup == 1) {
            ModGroupCheckStatusUseCase useCase = App.getDingduoduoService().create(ModGroupCheckStatusUseCase.class);
            useCase.execute(track(new ModStatusObserver()), new ModGroupCheckStatusUseCase.Params.Builder()
                    .id(String.valueOf(banquetOrderID)).status(status).remark(remark).auditStatus(auditStatus).shopID(shopID).build());
        } else {
            ModStatusUseCase useCase = App.getDingduoduoService().create(ModStatusUseCase.class);
            useCase.execute(track(new ModStatusObserver()), new ModStatusUseCase.Params.Builder()
                    .id(String.valueOf(banquetOrderID)).status(status).remark(remark).isSalesAudit(isSalesAudit).isReject(isReject).build());
        }
    }

    public void requestPermitPayDeposit(int banquetOrderID, int isPermitPayDeposit) {
        mView.showLoading();
        PermitPayDepositUseCase useCase = App.getDingduoduoService().create(PermitPayDepositUseCase.class);
        useCase.execute(track(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel value) {
                if (mView == null) return;
                mView.hideLoading();
                // The view is only told that the change succeeded; the CommonModel content is not
                // read.
                mView.showPermitPayDeposit();
            }

            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }
        }), new PermitPayDepositUseCase.Params.Builder().id(banquetOrderID).isPermitPayDeposit(isPermitPayDeposit).build());
    }

    /**
     * @param type 0 tables, 1 places
     */
    public void getLockTableByResourceAllocationUseCase(int type, List<TableParams> reqModels, int banquetOrderID) {
        // Unlike the other requests, this check shows no loading indicator.
        GetLockTableByResourceAllocationUseCase useCase = App.getDingduoduoService().create(GetLockTableByResourceAllocationUseCase.class);
        useCase.execute(track(new DefaultObserver<IsTableExitsResourceModel>() {
            @Override
            public void onNext(IsTableExitsResourceModel value) {
                if (mView == null) return;
                // A missing data block counts as 0 locks. type is echoed back so the view knows
                // whether tables or places were checked.
                mView.showIsResourceExits(type, value.getData() == null ? 0 : value.getData().getIsLocks());
            }

            @Override
            public void onError(Throwable e) {
                onRequestError(e);
            }
        }), new GetLockTableByResourceAllocationUseCase.Params.Builder()
                .type(type).placeOrderID(banquetOrderID).reqModels(reqModels).build());
    }

    /**
     * This is the shared failure path. A detached view drops the error; otherwise loading is
     * hidden first and ErrorUtil shows the error.
     */
    private void onRequestError(Throwable e) {
        if (mView == null) return;
        mView.hideLoading();
        ErrorUtil.getInstance().handle(mView.getContext(), e);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing cancels delivery for requests still running, and clearing the list lets the
        // observers be collected.
        for (DisposableObserver<?> observer : mObservers) {
            observer.dispose();
        }
        mObservers.clear();
    }

    /**
     * The loaded order becomes the cached current banquet order that every tab edits.
     */
    private final class DetailObserver extends DefaultObserver<BanquetOrderDetailResModel> {
        @Override
        public void onNext(BanquetOrderDetailResModel value) {
            if (mView == null) return;
            mView.hideLoading();
            // Loading is hidden first. An answer without an order model leaves both the cache and
            // the view untouched.
            if (value.getData() == null || value.getData().getResModel() == null) {
                return;
            }
            // The cache is written before the view is notified, so a view that reads the cached
            // order in getBanquetOrderDetail sees this one.
            DataCacheUtil.getInstance().setCurrentBanquetOrderModel(value.getData().getResModel());
            mView.getBanquetOrderDetail(value.getData().getResModel());
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    /**
     * The type parameter lets the clue, group-modify and business-modify use cases share this
     * observer even though their result types differ. Only completion is reported to the view.
     */
    private final class FinishObserver<T> extends DefaultObserver<T> {
        @Override
        public void onNext(T value) {
            if (mView == null) return;
            mView.hideLoading();
            mView.modifyFinished();
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class ModStatusObserver extends DefaultObserver<ModStatusModel> {
        @Override
        public void onNext(ModStatusModel value) {
            if (mView == null) return;
            mView.hideLoading();
            // The view is told that the status changed; the ModStatusModel content is not read.
            mView.showModStatus();
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }
}
