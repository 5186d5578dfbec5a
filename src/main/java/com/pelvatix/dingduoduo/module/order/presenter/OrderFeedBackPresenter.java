/*
 * Loads, adds and modifies the customer feedback (visit) records of one order by turning view
 * input into use-case parameters and running each use case with a matching observer. Each request
 * method creates a fresh use case from the app service, stores it in its field and shows loading.
 * The observer then hides loading and either reports back to the view or hands the error to
 * ErrorUtil. Observers drop results once mView is null, and destroy disposes whichever of the
 * three use cases exist. Add and modify stamp the record with the current time and the fixed
 * status.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.AddCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyCustomerFeedBackUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.OrderFeedBackView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 订单的顾客反馈（回访记录）：列出、新增、修改
 */
public class OrderFeedBackPresenter extends BasePresenter<OrderFeedBackView> {

    /**
     * Status a feedback record saved from this list gets, as ModifyFeedBackActivity uses for a new one.
     */
    private static final int FEED_BACK_STATUS = 1;

    /**
     * Each field holds the latest use case of its kind so destroy can dispose it; a new request
     * replaces the reference.
     */
    private GetCustomerFeedBackUseCase mGetCustomerFeedBackUseCase;
    private AddCustomerFeedBackUseCase mAddCustomerFeedBackUseCase;
    private ModifyCustomerFeedBackUseCase mModifyCustomerFeedBackUseCase;

    /**
     * Loading is shown before the request; GetCustomerFeedBackObserver hides it and passes the
     * view a list that is never null.
     */
    public void requestCustomerFeedBack(int orderID) {
        mView.showLoading();
        mGetCustomerFeedBackUseCase = App.getDingduoduoService().create(GetCustomerFeedBackUseCase.class);
        GetCustomerFeedBackUseCase.Params params = new GetCustomerFeedBackUseCase.Params.Builder()
                .orderID(orderID)
                .build();
        mGetCustomerFeedBackUseCase.execute(new GetCustomerFeedBackObserver(), params);
    }

    public void requestAddCustomerFeedBack(int bookerID, int mealDate, int mealTimeTypeID, int orderID, String content) {
        // Building the parameters can throw JSONException, so the whole build sits inside the try.
        try {
            mAddCustomerFeedBackUseCase = App.getDingduoduoService().create(AddCustomerFeedBackUseCase.class);
            AddCustomerFeedBackUseCase.Params params = new AddCustomerFeedBackUseCase.Params.Builder()
                    .bookerID(bookerID)
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderID(orderID)
                    .visitContent(content)
                    .status(FEED_BACK_STATUS)
                    .visitTimeStr(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss"))
                    .build();
            // Loading is shown only after the parameters are built, so a JSONException never
            // leaves the loading indicator up.
            mView.showLoading();
            mAddCustomerFeedBackUseCase.execute(new AddCustomerFeedBackObserver(), params);
        } catch (JSONException e) {
            e.printStackTrace();
            // A build failure is reported to the view as an unsuccessful add, the same signal
            // AddCustomerFeedBackObserver gives on a server error.
            mView.getAddCustomerFeedBackResult(false);
        }
    }

    public void requestModifyCustomerFeedBack(int id, int bookerID, int mealDate, int mealTimeTypeID, int orderID, String content) {
        try {
            mModifyCustomerFeedBackUseCase = App.getDingduoduoService().create(ModifyCustomerFeedBackUseCase.class);
            // The parameters are the same as for the add request plus id, which names the existing
            // record to overwrite; status and visit time are set afresh on every modify.
            ModifyCustomerFeedBackUseCase.Params params = new ModifyCustomerFeedBackUseCase.Params.Builder()
                    .id(id)
                    .bookerID(bookerID)
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderID(orderID)
                    .visitContent(content)
                    .status(FEED_BACK_STATUS)
                    .visitTimeStr(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss"))
                    .build();
            mView.showLoading();
            mModifyCustomerFeedBackUseCase.execute(new ModifyCustomerFeedBackObserver(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Calls super first, then disposes only the use cases that were created; a null field
        // means that request never ran.
        super.destroy();
        if (mGetCustomerFeedBackUseCase != null) {
            mGetCustomerFeedBackUseCase.dispose();
        }
        if (mAddCustomerFeedBackUseCase != null) {
            mAddCustomerFeedBackUseCase.dispose();
        }
        if (mModifyCustomerFeedBackUseCase != null) {
            mModifyCustomerFeedBackUseCase.dispose();
        }
    }

    private final class GetCustomerFeedBackObserver extends DefaultObserver<CustomerFeedBackListModel> {
        @Override
        public void onNext(CustomerFeedBackListModel model) {
            // Results arriving after the view is gone are dropped, so no view method is called on
            // null.
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // A missing data object or a missing list gives an empty list, so the view always gets
            // a list to show.
            mView.getCustomerFeedBackResult(model.getData() == null || model.getData().getResModels() == null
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

    private final class AddCustomerFeedBackObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Only success is signalled; the returned CommonModel is not read.
            mView.getAddCustomerFeedBackResult(true);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The view learns of the failure before ErrorUtil shows the error.
            mView.getAddCustomerFeedBackResult(false);
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class ModifyCustomerFeedBackObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Success carries no data; the view decides how to refresh.
            mView.getModifyCustomerFeedBackResult();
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
}
