/*
 * Backs the incoming-call dialog with four independent server requests: the caller's customer
 * record, whether the shop is linked to a POS, the caller's paged POS purchases, and their open
 * orders. Each request method builds a use case from App's service, packs its parameters through
 * the use case's builder and runs it with a private observer. That observer passes the result to
 * the attached view and hides the loading indicator. The customer lookup also posts a CallEvent on
 * the default EventBus, so other subscribers learn the caller's name. destroy disposes each use
 * case that has been created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetIsBindPosShopUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPosOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetUntreatedOrderListUseCase;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.CallDialogView;
import com.pelvatix.dingduoduo.module.order.event.CallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 来电弹窗：顾客档案、待处理订单和 POS 消费记录
 */
public class CallDialogPresenter extends BasePresenter<CallDialogView> {

    /**
     * Each use case field holds the instance from the latest call of its request method. It stays
     * null until then, which is why destroy checks each one.
     */
    private GetCustomerMsgByPhoneUseCase mGetCustomerMsgByPhoneUseCase;

    private GetIsBindPosShopUseCase mGetIsBindPosShopUseCase;

    private GetPosOrderListUseCase mGetPosOrderListUseCase;

    private GetUntreatedOrderListUseCase mGetUntreatedOrderListUseCase;

    /**
     * 按来电号码查顾客档案；不是顾客时为 null
     */
    public void requestCustomerMsgByPhone(String phone) {
        mGetCustomerMsgByPhoneUseCase = App.getDingduoduoService().create(GetCustomerMsgByPhoneUseCase.class);
        GetCustomerMsgByPhoneUseCase.Params params = new GetCustomerMsgByPhoneUseCase.Params.Builder()
                .phone(phone)
                .build();
        // The phone is handed to the observer because the CallEvent must carry the number that was
        // looked up, and nothing in the reply is read for it.
        mGetCustomerMsgByPhoneUseCase.execute(new RequestCustomerMsgByPhoneObserver(phone), params);
        // The indicator is turned off by either callback of RequestCustomerMsgByPhoneObserver.
        mView.showLoading();
    }

    /**
     * 门店是否对接 POS；对接后才有 POS 消费记录
     */
    public void requestIsBindPosShop() {
        mGetIsBindPosShopUseCase = App.getDingduoduoService().create(GetIsBindPosShopUseCase.class);
        GetIsBindPosShopUseCase.Params params = new GetIsBindPosShopUseCase.Params.Builder()
                .build();
        // Unlike the customer lookup, this request shows no loading indicator, yet its observer
        // still calls hideLoading on both outcomes.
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
        // With showLoading false the indicator is left as it is, while both callbacks of
        // RequestPosOrderListObserver still call hideLoading.
        if (showLoading) {
            mView.showLoading();
        }
    }

    /**
     * 来电顾客今天及以后未处理的订单
     */
    public void requestUntreatedOrderList(String phone) {
        mGetUntreatedOrderListUseCase = App.getDingduoduoService().create(GetUntreatedOrderListUseCase.class);
        GetUntreatedOrderListUseCase.Params params = new GetUntreatedOrderListUseCase.Params.Builder()
                .phone(phone)
                .build();
        // Shows no indicator of its own, but its observer hides it when the request ends, which
        // can clear an indicator raised by another request.
        mGetUntreatedOrderListUseCase.execute(new RequestUntreatedOrderListObserver(), params);
    }

    /**
     * Fixed page size for POS purchase pages: each requested page holds at most 20 records.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * RFM 价值类型：1 活跃，2 睡眠，3 流失，其他为新客
     */
    public String getRfmTypeName(int rfmTypeID) {
        // Example: 2 gives 睡眠客户, while 0, 4 or any negative value falls to the default and gives
        // 新客户.
        switch (rfmTypeID) {
            case 1:
                return "活跃客户";
            case 2:
                return "睡眠客户";
            case 3:
                return "流失客户";
            default:
                return "新客户";
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A use case that is still null was never requested, so there is nothing to dispose.
        if (mGetCustomerMsgByPhoneUseCase != null) {
            mGetCustomerMsgByPhoneUseCase.dispose();
        }
        if (mGetIsBindPosShopUseCase != null) {
            mGetIsBindPosShopUseCase.dispose();
        }
        if (mGetPosOrderListUseCase != null) {
            mGetPosOrderListUseCase.dispose();
        }
        if (mGetUntreatedOrderListUseCase != null) {
            mGetUntreatedOrderListUseCase.dispose();
        }
    }

    private class RequestCustomerMsgByPhoneObserver extends DefaultObserver<CustomerMsgModel> {

        /**
         * The looked-up number, kept so the event can name it even though only the customer record
         * comes back.
         */
        private final String mPhone;

        RequestCustomerMsgByPhoneObserver(String phone) {
            mPhone = phone;
        }

        @Override
        public void onNext(CustomerMsgModel model) {
            // The Order tab learns the caller's name and appellation (gender 0 先生, else 女士).
            CustomerMsgModel.CustomerModel customer = model.getData() == null ? null : model.getData().getResModel();
            // The event is posted only for a known customer with a non-empty name. An unknown
            // caller or a blank name posts nothing.
            if (customer != null && !TextUtils.isEmpty(customer.getBookerName())) {
                EventBus.getDefault().post(new CallEvent(mPhone, customer.getBookerName(), App.getContext().getString(
                        customer.getBookerGender() == 0 ? R.string.caption_order_customer_male : R.string.caption_order_customer_female)));
            }
            // The event goes out before this view check, so other subscribers still hear of the
            // caller when no view is attached.
            if (mView != null) {
                // A missing data envelope reaches the view as null, the same value it gets for a
                // number that matches no customer.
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
                // A failed check is not reported as an error: the view gets null, just as for a
                // shop without a POS link, and no error message appears.
                mView.getIsBindPosShop(null);
            }
        }
    }

    private class RequestPosOrderListObserver extends DefaultObserver<PosOrderListResModel> {

        @Override
        public void onNext(PosOrderListResModel model) {
            if (mView != null) {
                // Hands over the page's records together with its paging info.
                mView.getPosOrderList(model.getData().getResModels(), model.getData().getPageInfo());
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

    private class RequestUntreatedOrderListObserver extends DefaultObserver<UntreatedOrderListResModel> {

        @Override
        public void onNext(UntreatedOrderListResModel model) {
            if (mView != null) {
                // Only the order list is passed on; this request takes no page number.
                mView.getUntreatedOrderList(model.getData().getResModels());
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
}
