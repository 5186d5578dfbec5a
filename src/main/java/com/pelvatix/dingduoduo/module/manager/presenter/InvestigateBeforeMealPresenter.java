/*
 * Supports the before-meal investigation of an order: uploading one photo at a time through
 * UploadFileRequest and saving the investigation in a single request. Each upload reports its
 * success flag and URL to the view. The save sends the pass or fail result, the investigation
 * text, the photo addresses and the leaders' opinions together. destroy disposes only the last
 * save request.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.usecase.manage.UpdateInvestigateBeforeMealUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.InvestigateBeforeMealView;

import java.io.File;
import java.util.List;

/**
 * The before-meal investigation of an order: photo upload and saving the answers.
 */
public class InvestigateBeforeMealPresenter extends BasePresenter<InvestigateBeforeMealView> {

    private UpdateInvestigateBeforeMealUseCase mUpdateInvestigateBeforeMealUseCase;

    public void requestUploadFile(File file) {
        // The view supplier is read when the upload reports, so the result goes to the view
        // attached at that time.
        UploadFileRequest.upload(file, () -> mView, (uploaded, url) -> mView.onUploadImageUrl(uploaded, url));
    }

    /**
     * @param investigateType 1 passed, 2 failed
     * @param urls            photo addresses, sent as a JSON array
     */
    public void updateInvestigateBefroMeal(long orderID, int investigateType, String investigation, List<String> urls,
                                           String leadersOpinions) {
        mView.showLoading();
        mUpdateInvestigateBeforeMealUseCase = App.getDingduoduoService().create(UpdateInvestigateBeforeMealUseCase.class);
        // The address list becomes one JSON text: two addresses "a" and "b" give ["a","b"], and an
        // empty list gives [].
        mUpdateInvestigateBeforeMealUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // Nothing from the response is passed on; a successful result alone triggers the
                // view callback.
                mView.onUpdateInvestigateBefroMeal();
            }
        }, new UpdateInvestigateBeforeMealUseCase.Params.Builder()
                .orderID(orderID)
                .investigateType(investigateType)
                .investigation(investigation)
                .imgUrls(new Gson().toJson(urls))
                .leadersOpinions(leadersOpinions)
                .build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mUpdateInvestigateBeforeMealUseCase);
    }
}
