/*
 * Drives the customer memo screen: fetching a customer's memos, adding a memo with image
 * addresses, deleting a memo and uploading a single image. Each server call shows loading, creates
 * a new use case from the app service and stores it in its field so destroy can dispose it.
 * Results come back only through the view's callbacks. Uploads go through UploadFileRequest, which
 * passes the success flag and URL straight to the view's onUploadImageUrl.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.usecase.manage.AddCustomerMemoUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.DeleteCustomerMemoUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerMemoListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.CustomerMemoListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerMemoView;

import java.io.File;
import java.util.List;

/**
 * Customer memos: list, add (text and uploaded images), delete, and image upload.
 */
public class CustomerMemoPresenter extends BasePresenter<CustomerMemoView> {

    private GetCustomerMemoListUseCase mGetCustomerMemoListUseCase;
    private AddCustomerMemoUseCase mAddCustomerMemoUseCase;
    private DeleteCustomerMemoUseCase mDeleteCustomerMemoUseCase;

    public void requestCustomerMemoList(int customerId, String phone) {
        mView.showLoading();
        mGetCustomerMemoListUseCase = App.getDingduoduoService().create(GetCustomerMemoListUseCase.class);
        // A null phone is sent as an empty string, so the builder never receives null. The
        // customer id is passed through unchanged.
        mGetCustomerMemoListUseCase.execute(new ViewObserver<CustomerMemoListModel>(() -> mView) {
            @Override
            void onResult(CustomerMemoListModel model) {
                // A response without data is dropped, so for this request the view gets no list
                // callback at all, not even an empty one.
                if (model.getData() != null) {
                    mView.onCustomerMemoList(model);
                }
            }
        }, new GetCustomerMemoListUseCase.Params.Builder().bookerID(customerId).phone(phone != null ? phone : "").build());
    }

    /**
     * @param imageUrls addresses of the uploaded images, sent as a JSON array
     */
    public void requestAddCustomerMemo(int customerId, String content, long orderId, List<String> imageUrls) {
        mView.showLoading();
        mAddCustomerMemoUseCase = App.getDingduoduoService().create(AddCustomerMemoUseCase.class);
        // The addresses go to the server as one JSON text. Two entries "a" and "b" become
        // ["a","b"], an empty list becomes [], and a null list becomes the text null.
        mAddCustomerMemoUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                mView.onAddCustomerMemo();
            }
        }, new AddCustomerMemoUseCase.Params.Builder()
                .bookerID(customerId)
                .memoContent(content)
                .orderID(orderId)
                .imgUrls(new Gson().toJson(imageUrls))
                .build());
    }

    public void requestDeleteCustomerMemo(CustomerMemoListModel.ResModel resModel) {
        mView.showLoading();
        mDeleteCustomerMemoUseCase = App.getDingduoduoService().create(DeleteCustomerMemoUseCase.class);
        mDeleteCustomerMemoUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // The same ResModel that was sent is handed back on success, so the view knows
                // which row went without reading the response.
                mView.onDeleteCustomerMemo(resModel);
            }
        }, new DeleteCustomerMemoUseCase.Params.Builder().id(resModel.getId()).build());
    }

    public void requestUploadFile(File file) {
        // The view supplier is read when the upload reports, not when it starts, so the result
        // goes to the view attached at that moment.
        UploadFileRequest.upload(file, () -> mView, (uploaded, url) -> mView.onUploadImageUrl(uploaded, url));
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetCustomerMemoListUseCase, mAddCustomerMemoUseCase, mDeleteCustomerMemoUseCase);
    }
}
