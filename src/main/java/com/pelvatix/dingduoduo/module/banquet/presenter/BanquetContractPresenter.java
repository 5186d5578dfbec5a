/*
 * Drives the contract page: reloading the banquet order, reading the contract template setting and
 * the shop's signing setting, generating a contract, validating the signer, sending the signing
 * SMS and deleting a contract. Each request shows loading and is wrapped in a RequestObserver,
 * which hides loading and hands the response to that request's deliver step, or routes errors to
 * the shared handler. Observers build up in one list and are all disposed on destroy, so requests
 * run side by side instead of cancelling one another. Shop-scoped requests read the shop id from
 * the logged-in user at call time.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.DeleteElectronContractUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GenerateElectronContractUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCompanyEsigningSettingOfShopUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetElectronContractSettingUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetGroupBanquetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.SendEsigningSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ValidatePersonEsigningUseCase;
import com.pelvatix.data.model.banquet.DeleteElectronContractModel;
import com.pelvatix.data.model.banquet.ElectronContractSettingWrapModel;
import com.pelvatix.data.model.banquet.ElectronContractWrapModel;
import com.pelvatix.data.model.banquet.EsigningSettingWrapModel;
import com.pelvatix.data.model.banquet.SendEsigningSmsModel;
import com.pelvatix.data.model.banquet.ValidatePersonEsigningModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetContractView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 合同页：电子合同模板、生成、签章设置、签署人校验、签署短信、删除，以及重新加载宴会单
 */
public class BanquetContractPresenter extends BasePresenter<BanquetContractView> {

    /**
     * Grows by one entry per request and is only emptied in destroy.
     */
    private final List<DisposableObserver<?>> mObservers = new ArrayList<>();

    private <T> DisposableObserver<T> track(DisposableObserver<T> observer) {
        mObservers.add(observer);
        return observer;
    }

    /**
     * Read fresh on each call, so a change of logged-in shop is picked up by the next request.
     */
    private int shopID() {
        return DataCacheUtil.getInstance().getLoginUserBean().getShopID();
    }

    /**
     * from 1 reads a group order of the given shop; otherwise the shop's own order.
     */
    public void requestBanquetOrderDetail(int banquetOrderID, int from, int shopID) {
        mView.showLoading();
        RequestObserver<BanquetOrderDetailResModel> observer = new RequestObserver<BanquetOrderDetailResModel>() {
            @Override
            void deliver(BanquetOrderDetailResModel value) {
                // The order is stored in DataCacheUtil before the view is told. When the response
                // has no data, neither happens and only the loading is hidden.
                if (value.getData() != null && value.getData().getResModel() != null) {
                    DataCacheUtil.getInstance().setCurrentBanquetOrderModel(value.getData().getResModel());
                    mView.getBanquetOrderDetail(value.getData().getResModel());
                }
            }
        };
        // Any other value, such as 0, ignores the shopID argument and loads the order by id alone.
        if (from == 1) {
            GetGroupBanquetOrderDetailUseCase useCase = App.getDingduoduoService().create(GetGroupBanquetOrderDetailUseCase.class);
            useCase.execute(track(observer), new GetGroupBanquetOrderDetailUseCase.Params.Builder().id(banquetOrderID).shopID(shopID).build());
        } else {
            GetBanquetOrderDetailUseCase useCase = App.getDingduoduoService().create(GetBanquetOrderDetailUseCase.class);
            useCase.execute(track(observer), new GetBanquetOrderDetailUseCase.Params.Builder().id(banquetOrderID).build());
        }
    }

    public void requestGetElectronContractSetting() {
        mView.showLoading();
        GetElectronContractSettingUseCase useCase = App.getDingduoduoService().create(GetElectronContractSettingUseCase.class);
        useCase.execute(track(new RequestObserver<ElectronContractSettingWrapModel>() {
            @Override
            void deliver(ElectronContractSettingWrapModel value) {
                // A missing data block becomes an empty DataDTO, so the view always receives a
                // non-null setting.
                mView.showGetElectronContractSetting(value.getData() == null ? new ElectronContractSettingWrapModel.DataDTO() : value.getData());
            }
        }), new GetElectronContractSettingUseCase.Params.Builder().shopID(shopID()).build());
    }

    /**
     * @param mode 0 send the sign SMS, 1 show the sign QR code; handed back with the setting
     */
    public void requestGetCompanyEsigningSettingOfShop(int mode) {
        mView.showLoading();
        GetCompanyEsigningSettingOfShopUseCase useCase = App.getDingduoduoService().create(GetCompanyEsigningSettingOfShopUseCase.class);
        useCase.execute(track(new RequestObserver<EsigningSettingWrapModel>() {
            @Override
            void deliver(EsigningSettingWrapModel value) {
                // mode is not sent to the server; it is handed back unchanged with the setting so
                // the view knows which follow-up to run.
                mView.showGetCompanyEsigningSettingOfShop(value.getData() == null ? new EsigningSettingWrapModel.DataDTO() : value.getData(), mode);
            }
        }), new GetCompanyEsigningSettingOfShopUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestGenerateElectronContract(long electronFileID, int banquetOrderID) {
        mView.showLoading();
        GenerateElectronContractUseCase useCase = App.getDingduoduoService().create(GenerateElectronContractUseCase.class);
        useCase.execute(track(new RequestObserver<ElectronContractWrapModel>() {
            @Override
            void deliver(ElectronContractWrapModel value) {
                // Unlike the other handlers, this one passes the data through as it is, so the
                // view may receive null.
                mView.showGenerateElectronContract(value.getData());
            }
        }), new GenerateElectronContractUseCase.Params.Builder().electronFileID(electronFileID).placeOrderID(banquetOrderID).build());
    }

    public void requestValidatePersonEsigning(int placeOrderID, int contractID) {
        mView.showLoading();
        ValidatePersonEsigningUseCase useCase = App.getDingduoduoService().create(ValidatePersonEsigningUseCase.class);
        useCase.execute(track(new RequestObserver<ValidatePersonEsigningModel>() {
            @Override
            void deliver(ValidatePersonEsigningModel value) {
                // A missing data block is replaced with an empty DataDTO, so the view never
                // receives null.
                mView.showValidatePersonEsigning(value.getData() == null ? new ValidatePersonEsigningModel.DataDTO() : value.getData());
            }
        }), new ValidatePersonEsigningUseCase.Params.Builder().placeOrderID(placeOrderID).contractID(contractID).build());
    }

    public void requestSendEsigningSms(int bookerID, int contractID, int placeOrderID, String signerMobile) {
        mView.showLoading();
        SendEsigningSmsUseCase useCase = App.getDingduoduoService().create(SendEsigningSmsUseCase.class);
        useCase.execute(track(new RequestObserver<SendEsigningSmsModel>() {
            @Override
            void deliver(SendEsigningSmsModel value) {
                // The response body is not inspected; any successful emission counts as sent.
                mView.sendEsigningSmsSuccess();
            }
        }), new SendEsigningSmsUseCase.Params.Builder().bookerID(bookerID).contractID(contractID)
                .placeOrderID(placeOrderID).signerMobile(signerMobile).build());
    }

    public void requestDeleteElectronContract(int contractID) {
        mView.showLoading();
        DeleteElectronContractUseCase useCase = App.getDingduoduoService().create(DeleteElectronContractUseCase.class);
        useCase.execute(track(new RequestObserver<DeleteElectronContractModel>() {
            @Override
            void deliver(DeleteElectronContractModel value) {
                // As with the SMS, only success is signalled and the response content is ignored.
                mView.deleteElectronContractSuccess();
            }
        }), new DeleteElectronContractUseCase.Params.Builder().id(contractID).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing stops pending deliveries to a page that is going away; clearing then drops the
        // references.
        for (DisposableObserver<?> observer : mObservers) {
            observer.dispose();
        }
        mObservers.clear();
    }

    /**
     * onNext returns early when no view is attached. Otherwise loading is hidden before deliver
     * runs, so anything deliver shows appears without the spinner. Errors also hide loading before
     * going to the shared handler.
     */
    private abstract class RequestObserver<T> extends DefaultObserver<T> {
        abstract void deliver(T value);

        @Override
        public void onNext(T value) {
            if (mView == null) return;
            mView.hideLoading();
            deliver(value);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
