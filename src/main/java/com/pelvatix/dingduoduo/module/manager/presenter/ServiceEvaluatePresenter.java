/*
 * Drives the service-evaluation screen through three independent requests: the shop's staff list
 * for picking a complaint handler, recording when the return-visit call was made, and saving the
 * full evaluation. Each request builds its use case from App's service, keeps it in a field and
 * reports back through ServiceEvaluateView. The staff list and the save go through ViewObserver,
 * which hides the loading box and shows errors. The call-time request uses its own observer, so
 * the view gets a plain success flag. destroy disposes whichever of the three use cases have been
 * created.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.AddServiceEvaluateUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.UpdateCheckTimeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ServiceEvaluateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Entering a service evaluation after a return-visit call: the staff list for the complaint
 * handler, the call time, and saving the evaluation.
 */
public class ServiceEvaluatePresenter extends BasePresenter<ServiceEvaluateView> {

    /**
     * Each field is null until its request first runs and is replaced on every later call;
     * ViewObserver.dispose skips the nulls.
     */
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;
    private UpdateCheckTimeUseCase mUpdateCheckTimeUseCase;
    private AddServiceEvaluateUseCase mAddServiceEvaluateUseCase;

    public void requestStoreUserServiceList() {
        mView.showLoading();
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        mGetStoreUserServiceListUseCase.execute(new ViewObserver<StoreUserServiceListModel>(() -> mView) {
            @Override
            void onResult(StoreUserServiceListModel model) {
                // A missing data block or a missing result list reaches the view as an empty list,
                // so the view never receives null here.
                mView.getStoreUserServiceList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    /**
     * Records the return-visit call time; the view is told whether it was saved.
     *
     * @param checkType  2 return visit
     * @param sourceType 2 phone
     */
    public void updateCheckTime(int checkType, int sourceType, long id, int mealDate) {
        // No loading box is shown and ViewObserver is not used here. The view learns the outcome
        // only through onUpdateCheckTime: true on a server reply and false on any error.
        mUpdateCheckTimeUseCase = App.getDingduoduoService().create(UpdateCheckTimeUseCase.class);
        mUpdateCheckTimeUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel model) {
                // The anonymous observer reads the presenter's mView when the reply arrives; if it
                // is null by then, nothing is reported.
                if (mView != null) {
                    mView.onUpdateCheckTime(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // DefaultObserver's own error handling runs before the false flag is reported.
                super.onError(e);
                if (mView != null) {
                    mView.onUpdateCheckTime(false);
                }
            }
        }, new UpdateCheckTimeUseCase.Params.Builder().checkType(checkType).sourceType(sourceType).id(id).mealDate(mealDate).build());
    }

    /**
     * Several parameters go to builder fields with other names: serviceName, environmentName and
     * dishName become the service, environment and dish evaluations, isComplaintID becomes
     * isComplaint, and level becomes complaintLevel.
     */
    public void addServiceEvaluate(String bookerName, String bookerTel, String serviceName, String environmentName, String dishName,
                                   int isComplaintID, String complaint, String complaintResult, int level, int processingDate,
                                   int processingUserID, String processingUserName, int evaluateDate, int evaluateUserID,
                                   String evaluateUserName, List<Object> tableItemModels, long orderID, double beDiscountAmount,
                                   double amount, int setTableCount, int userServiceID, String userServiceName,
                                   String leadersOpinions) {
        mView.showLoading();
        mAddServiceEvaluateUseCase = App.getDingduoduoService().create(AddServiceEvaluateUseCase.class);
        // The table items are sent as one JSON string built with Gson; a null list is sent as an
        // empty array, "[]".
        mAddServiceEvaluateUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                mView.addServiceEbaluate();
            }
        }, new AddServiceEvaluateUseCase.Params.Builder()
                .bookerName(bookerName)
                .bookerTel(bookerTel)
                .serviceEvaluate(serviceName)
                .environmentEvaluate(environmentName)
                .dishEvaluate(dishName)
                .isComplaint(isComplaintID)
                .complaint(complaint)
                .complaintResult(complaintResult)
                .complaintLevel(level)
                .processingDate(processingDate)
                .processingUserID(processingUserID)
                .processingUserName(processingUserName)
                .evaluateDate(evaluateDate)
                .evaluateUserID(evaluateUserID)
                .evaluateUserName(evaluateUserName)
                .tableItemModels(new Gson().toJson(tableItemModels != null ? tableItemModels : new ArrayList<>()))
                .orderID(orderID)
                .beDiscountAmount(beDiscountAmount)
                .amount(amount)
                .setTableCount(setTableCount)
                .userServiceID(userServiceID)
                .userServiceName(userServiceName)
                .leadersOpinions(leadersOpinions)
                .build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposes all three use cases whatever their state; any that were never created are
        // skipped.
        ViewObserver.dispose(mGetStoreUserServiceListUseCase, mUpdateCheckTimeUseCase, mAddServiceEvaluateUseCase);
    }
}
