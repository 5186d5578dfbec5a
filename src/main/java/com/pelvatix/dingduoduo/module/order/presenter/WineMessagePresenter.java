/*
 * Drives the stored-wine screen. Each public request builds a use case from
 * App.getDingduoduoService(), fills its Params and runs it with a private observer, and that
 * observer turns the result into one WineMessageView callback. Lists that are loaded are recorded
 * by wine id in mWineById, and DeleteWineObserver reads that map later to hand the view the same
 * object it showed, so a delete only finds its item after a list containing it has been loaded.
 * Every observer returns early when mView is null, and destroy disposes the use cases held in the
 * six fields. Failures shown to the user go through ErrorUtil.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.wine.DeleteWineUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.wine.GetWineListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.wine.GetWinesQrCodeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.wine.SendTakeWineCodeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.wine.TakeWineListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.WineListModel;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.data.model.order.WinesQrCodeModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.WineMessageView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored wine of a customer: the deposit list (tab "1") and the take-out history (tab "2"),
 * taking out with an SMS code, deleting, and the mall mini-program QR code.
 */
public class WineMessagePresenter extends BasePresenter<WineMessageView> {

    /**
     * Each request replaces its field with a freshly created use case, so destroy reaches the
     * latest instance of each kind.
     */
    private GetWineListUseCase mGetWineListUseCase;
    private TakeWineListUseCase mTakeWineListUseCase;
    private SendTakeWineCodeUseCase mSendTakeWineCodeUseCase;
    private DeleteWineUseCase mDeleteWineUseCase;
    private GetWinesQrCodeUseCase mGetWinesQrCodeUseCase;
    private GetCustomerMsgByPhoneUseCase mGetCustomerMsgByPhoneUseCase;

    /**
     * tabType goes both into the request and into the observer, so the result comes back tagged
     * with the tab it was asked for and the view can tell deposit and take-out answers apart even
     * when both are in flight.
     */
    public void requestWineList(String phone, String tabType) {
        mView.showLoading();
        mGetWineListUseCase = App.getDingduoduoService().create(GetWineListUseCase.class);
        GetWineListUseCase.Params params = new GetWineListUseCase.Params.Builder()
                .bookerTel(phone)
                .type(tabType)
                .build();
        mGetWineListUseCase.execute(new WineListObserver(tabType), params);
    }

    /**
     * Takes out the selected items (each with its takeNumber) in one request.
     */
    public void requestTakeWineList(List<WineModel> selectWineList, String modUser, String takeName, String takeItem,
                                    String takePlace, String code, String phone) {
        // Only wineId and takeNumber of each selected item are sent; e.g. items with ids 11 and 12
        // and take numbers 2 and 1 become a JSON array of two objects, each holding one such pair,
        // passed as the wineList string.
        List<Map<String, Object>> wineList = new ArrayList<>();
        for (WineModel wineModel : selectWineList) {
            Map<String, Object> item = new HashMap<>();
            item.put("wineId", wineModel.getWineId());
            item.put("takeNumber", wineModel.getTakeNumber());
            wineList.add(item);
        }
        mView.showLoading();
        mTakeWineListUseCase = App.getDingduoduoService().create(TakeWineListUseCase.class);
        // The captcha is sent as an empty string when no code was entered, so the builder never
        // receives null for it.
        TakeWineListUseCase.Params params = new TakeWineListUseCase.Params.Builder()
                .bookerTel(phone)
                .wineList(new Gson().toJson(wineList))
                .modUser(modUser)
                .takeUser(takeName)
                .takeRoom(takeItem)
                .takeTime(takePlace)
                .captcha(code == null ? "" : code)
                .build();
        // The observer gets a copy of the selection, so later changes to the caller's list do not
        // alter what onTakeWineList receives; the WineModel objects themselves are shared.
        mTakeWineListUseCase.execute(new TakeWineListObserver(new ArrayList<>(selectWineList)), params);
    }

    /**
     * Unlike the other requests, this one shows no loading indicator, and its observer
     * correspondingly never hides one; success is a toast plus onSendTakeWineCodeSuccess.
     */
    public void sendTakeWineCode(String phone) {
        mSendTakeWineCodeUseCase = App.getDingduoduoService().create(SendTakeWineCodeUseCase.class);
        SendTakeWineCodeUseCase.Params params = new SendTakeWineCodeUseCase.Params.Builder()
                .phone(phone)
                .build();
        mSendTakeWineCodeUseCase.execute(new SendTakeWineCodeObserver(), params);
    }

    public void deleteWine(long wineId) {
        mView.showLoading();
        mDeleteWineUseCase = App.getDingduoduoService().create(DeleteWineUseCase.class);
        DeleteWineUseCase.Params params = new DeleteWineUseCase.Params.Builder()
                .wineId(wineId)
                .build();
        // The observer keeps only the id and resolves it through mWineById when the delete
        // succeeds.
        mDeleteWineUseCase.execute(new DeleteWineObserver(wineId), params);
    }

    /**
     * showWindow opens the QR popup; without it only the QR entry is shown or hidden.
     */
    public void requestWinesQrCode(boolean showWindow) {
        mGetWinesQrCodeUseCase = App.getDingduoduoService().create(GetWinesQrCodeUseCase.class);
        // The shop comes from the cached login user, so a logged-in user must already be cached
        // when this is called.
        GetWinesQrCodeUseCase.Params params = new GetWinesQrCodeUseCase.Params.Builder()
                .shopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID())
                .build();
        mGetWinesQrCodeUseCase.execute(new WinesQrCodeObserver(showWindow), params);
    }

    public void requestCustomerMsgByPhone(String phone) {
        mGetCustomerMsgByPhoneUseCase = App.getDingduoduoService().create(GetCustomerMsgByPhoneUseCase.class);
        GetCustomerMsgByPhoneUseCase.Params params = new GetCustomerMsgByPhoneUseCase.Params.Builder()
                .phone(phone)
                .build();
        mGetCustomerMsgByPhoneUseCase.execute(new CustomerMsgObserver(), params);
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then every use case created so far is disposed; a null
        // field means that request was never made.
        super.destroy();
        if (mGetWineListUseCase != null) mGetWineListUseCase.dispose();
        if (mTakeWineListUseCase != null) mTakeWineListUseCase.dispose();
        if (mSendTakeWineCodeUseCase != null) mSendTakeWineCodeUseCase.dispose();
        if (mDeleteWineUseCase != null) mDeleteWineUseCase.dispose();
        if (mGetWinesQrCodeUseCase != null) mGetWinesQrCodeUseCase.dispose();
        if (mGetCustomerMsgByPhoneUseCase != null) mGetCustomerMsgByPhoneUseCase.dispose();
    }

    private final class WineListObserver extends DefaultObserver<WineListModel> {
        private final String mTabType;

        WineListObserver(String tabType) {
            mTabType = tabType;
        }

        @Override
        public void onNext(WineListModel wineListModel) {
            super.onNext(wineListModel);
            if (mView == null) return;
            mView.hideLoading();
            // A missing data block yields a null list, which is still passed to the view;
            // customerName is then null, as it is for an empty list.
            List<WineModel> list = wineListModel.getData() == null ? null : wineListModel.getData().getResModels();
            // The customer's name comes with the stored items.
            String customerName = list != null && !list.isEmpty() ? list.get(0).getBookerName() : null;
            // Items are recorded before the view is told, so a delete started from the list just
            // shown can already resolve its id.
            rememberWines(list);
            mView.onWineList(mTabType, list, customerName);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class TakeWineListObserver extends DefaultObserver<CommonModel> {
        private final List<WineModel> mWineList;

        TakeWineListObserver(List<WineModel> wineList) {
            mWineList = wineList;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);
            if (mView == null) return;
            mView.hideLoading();
            // The success toast is shown before the view receives the taken items.
            mView.showToast("取酒成功");
            mView.onTakeWineList(mWineList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class SendTakeWineCodeObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);
            if (mView == null) return;
            mView.showToast("验证码已发送");
            mView.onSendTakeWineCodeSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Holds only the id; findWine returns null for an id that no loaded list contained, and
     * onDeleteWine then receives that null.
     */
    private final class DeleteWineObserver extends DefaultObserver<CommonModel> {
        private final long mWineId;

        DeleteWineObserver(long wineId) {
            mWineId = wineId;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);
            if (mView == null) return;
            mView.hideLoading();
            // The item is handed back by its id, since the list may have been refreshed meanwhile.
            mView.onDeleteWine(findWine(mWineId));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Shared by loads of both tabs; a later list replaces the object stored for an id already
     * present, e.g. reloading tab "1" swaps in the new WineModel for each of its ids.
     */
    private final Map<Long, WineModel> mWineById = new HashMap<>();

    private WineModel findWine(long wineId) {
        return mWineById.get(wineId);
    }

    /**
     * Remembers the shown items by id so a delete can hand the same object back.
     */
    private void rememberWines(List<WineModel> wineList) {
        // A null list, as produced when the response has no data, leaves the map unchanged.
        if (wineList == null) return;
        for (WineModel wineModel : wineList) {
            mWineById.put(wineModel.getWineId(), wineModel);
        }
    }

    private final class WinesQrCodeObserver extends DefaultObserver<WinesQrCodeModel> {
        private final boolean mShowWindow;

        WinesQrCodeObserver(boolean showWindow) {
            mShowWindow = showWindow;
        }

        @Override
        public void onNext(WinesQrCodeModel winesQrCodeModel) {
            super.onNext(winesQrCodeModel);
            if (mView == null) return;
            // The flag is passed on so the view chooses between opening the popup and only
            // updating the QR entry.
            mView.onWinesQrCode(winesQrCodeModel, mShowWindow);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // When the popup was not asked for, a failure is dropped, so a background check of the
            // QR entry shows no error message.
            if (mView == null || !mShowWindow) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class CustomerMsgObserver extends DefaultObserver<CustomerMsgModel> {
        @Override
        public void onNext(CustomerMsgModel customerMsgModel) {
            super.onNext(customerMsgModel);
            if (mView == null) return;
            // A response without data gives the view null rather than a model.
            mView.getCustomerMsg(customerMsgModel.getData() == null ? null : customerMsgModel.getData().getResModel());
        }
    }
}
