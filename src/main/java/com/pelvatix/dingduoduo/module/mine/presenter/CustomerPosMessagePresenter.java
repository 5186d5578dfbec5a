/*
 * Loads what a customer's POS view needs: their customer record looked up by phone, whether the
 * shop is linked to a POS, and their paged POS purchase records. Each request builds its use case
 * from App's service and runs it with a private observer that hands the result to the attached
 * view. The presenter never chains the requests, so the view decides when to call each one. The
 * customer and purchase requests can raise the loading indicator, and every observer hides it.
 * destroy disposes whichever use cases were created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetIsBindPosShopUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPosOrderListUseCase;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.CustomerPosMessageView;

/**
 * 顾客的 POS 会员卡和消费记录
 */
public class CustomerPosMessagePresenter extends BasePresenter<CustomerPosMessageView> {

    /**
     * Each field holds the use case from the latest call of its request method and is null until
     * that method first runs.
     */
    private GetCustomerMsgByPhoneUseCase mGetCustomerMsgByPhoneUseCase;

    private GetIsBindPosShopUseCase mGetIsBindPosShopUseCase;

    private GetPosOrderListUseCase mGetPosOrderListUseCase;

    /**
     * 按来电号码查顾客档案；不是顾客时为 null
     */
    public void requestCustomerMsgByPhone(String phone) {
        mGetCustomerMsgByPhoneUseCase = App.getDingduoduoService().create(GetCustomerMsgByPhoneUseCase.class);
        GetCustomerMsgByPhoneUseCase.Params params = new GetCustomerMsgByPhoneUseCase.Params.Builder()
                .phone(phone)
                .build();
        // Unlike the incoming-call dialog's lookup, this one posts no event, so its observer needs
        // no phone.
        mGetCustomerMsgByPhoneUseCase.execute(new RequestCustomerMsgByPhoneObserver(), params);
        mView.showLoading();
    }

    /**
     * 门店是否对接 POS；对接后才有 POS 消费记录
     */
    public void requestIsBindPosShop() {
        mGetIsBindPosShopUseCase = App.getDingduoduoService().create(GetIsBindPosShopUseCase.class);
        GetIsBindPosShopUseCase.Params params = new GetIsBindPosShopUseCase.Params.Builder()
                .build();
        // This check raises no indicator, yet its observer calls hideLoading on both outcomes,
        // which can clear an indicator shown by another request.
        mGetIsBindPosShopUseCase.execute(new RequestIsBindPosShopObserver(), params);
    }

    /**
     * 顾客在 POS 的消费记录，分页
     */
    public void requestPosOrderList(int pageNo, int groupID, int shopID, String phone, boolean showLoading) {
        mGetPosOrderListUseCase = App.getDingduoduoService().create(GetPosOrderListUseCase.class);
        GetPosOrderListUseCase.Params params = new GetPosOrderListUseCase.Params.Builder()
                .pageNo(pageNo)
                .pageSize(PAGE_SIZE)
                .groupID(groupID)
                .shopID(shopID)
                .phone(phone)
                .build();
        mGetPosOrderListUseCase.execute(new RequestPosOrderListObserver(), params);
        // showLoading false leaves the indicator untouched, while hideLoading still runs when the
        // page arrives or fails.
        if (showLoading) {
            mView.showLoading();
        }
    }

    /**
     * At most 20 purchase records per page.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public void destroy() {
        super.destroy();
        if (mGetCustomerMsgByPhoneUseCase != null) {
            mGetCustomerMsgByPhoneUseCase.dispose();
        }
        if (mGetIsBindPosShopUseCase != null) {
            mGetIsBindPosShopUseCase.dispose();
        }
        if (mGetPosOrderListUseCase != null) {
            mGetPosOrderListUseCase.dispose();
        }
    }

    private class RequestCustomerMsgByPhoneObserver extends DefaultObserver<CustomerMsgModel> {

        @Override
        public void onNext(CustomerMsgModel model) {
            if (mView != null) {
                // A null data envelope reaches the view as null, the same value it receives for a
                // phone that matches no customer.
                mView.getCustomerMsg(model.getData() == null ? null : model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class RequestIsBindPosShopObserver extends DefaultObserver<PosShopMessageResModel> {

        @Override
        public void onNext(PosShopMessageResModel model) {
            if (mView != null) {
                mView.getIsBindPosShop(model.getData() == null ? null : model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // A failure is not reported as an error: the view gets null, exactly as for a shop
                // without a POS link.
                mView.getIsBindPosShop(null);
            }
        }
    }

    private class RequestPosOrderListObserver extends DefaultObserver<PosOrderListResModel> {

        @Override
        public void onNext(PosOrderListResModel model) {
            if (mView != null) {
                // Passes the records together with the paging info of the same page.
                mView.getPosOrderList(model.getData().getResModels(), model.getData().getPageInfo());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // Errors are shown through ErrorUtil with the view's context; the view receives no
                // data callback.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
