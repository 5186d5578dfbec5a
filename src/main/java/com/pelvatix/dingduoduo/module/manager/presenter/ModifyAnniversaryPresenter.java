/*
 * Loads the anniversary types and relations, and sends add, change and delete requests for a
 * customer's anniversary, each through its own use case. Every request shows loading, creates a
 * fresh use case, stores it in its field and runs it with a ViewObserver bound to mView. destroy
 * disposes all four after the base teardown. Add and change report the same save-success string
 * resource to the view, while delete has its own callback with no argument. The view supplies
 * every value, and the presenter only copies them into the request builders.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.AddAnniversaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.DeleteAnniversaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetAnniversaryMsgListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.ModifyAnniversaryUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ModifyAniversaryView;

import java.util.ArrayList;

/**
 * Adds, changes or deletes a customer's anniversary; supplies the anniversary types and relations.
 */
public class ModifyAnniversaryPresenter extends BasePresenter<ModifyAniversaryView> {

    /**
     * Each new request of a kind overwrites its field, so only the latest instance of each use
     * case reaches dispose.
     */
    private GetAnniversaryMsgListUseCase mGetAnniversaryMsgListUseCase;
    private AddAnniversaryUseCase mAddAnniversaryUseCase;
    private ModifyAnniversaryUseCase mModifyAnniversaryUseCase;
    private DeleteAnniversaryUseCase mDeleteAnniversaryUseCase;

    public void requestAnniversaryMsgList() {
        mView.showLoading();
        mGetAnniversaryMsgListUseCase = App.getDingduoduoService().create(GetAnniversaryMsgListUseCase.class);
        mGetAnniversaryMsgListUseCase.execute(new ViewObserver<AnniversaryMsgListResModel>(() -> mView) {
            @Override
            void onResult(AnniversaryMsgListResModel model) {
                // Either list may be missing, and each is replaced by a new empty list on its own.
                // The view therefore always gets two non-null lists: types first, relations
                // second.
                AnniversaryMsgListResModel.Data data = model.getData();
                mView.getAnniversaryMsgList(
                        data != null && data.getAnniversayWorkBookModels() != null ? data.getAnniversayWorkBookModels() : new ArrayList<>(),
                        data != null && data.getRelationWorkBookModels() != null ? data.getRelationWorkBookModels() : new ArrayList<>());
            }
        }, new GetAnniversaryMsgListUseCase.Params.Builder().build());
    }

    /**
     * customerId is sent as bookerID and orderId is a long while the other ids are int. No record
     * id is sent here; requestModifyAnniversary is the variant that adds one.
     */
    public void requestAddAnniversary(int anniversaryTypeID, String anniversaryTypeName, int relationsID, String relations,
                                      int anniversaryDate, int anniversaryFlag, int customerId, int shopId, long orderId,
                                      String contactName, String contactNumber, String contactRemarks) {
        mView.showLoading();
        mAddAnniversaryUseCase = App.getDingduoduoService().create(AddAnniversaryUseCase.class);
        mAddAnniversaryUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // The success message is passed as a string resource id, not as text.
                mView.getOperateAnniversaryResult(R.string.dialog_common_save_success);
            }
        }, new AddAnniversaryUseCase.Params.Builder()
                .anniversaryTypeID(anniversaryTypeID)
                .anniversaryTypeName(anniversaryTypeName)
                .relationsID(relationsID)
                .relations(relations)
                .anniversaryDate(anniversaryDate)
                .anniversaryFlag(anniversaryFlag)
                .bookerID(customerId)
                .shopID(shopId)
                .orderID(orderId)
                .contactName(contactName)
                .contactNumber(contactNumber)
                .contactRemarks(contactRemarks)
                .build());
    }

    /**
     * This takes the same values as requestAddAnniversary plus id, placed between shopId and
     * orderId. Because these are all int, an argument in the wrong position still compiles.
     */
    public void requestModifyAnniversary(int anniversaryTypeID, String anniversaryTypeName, int relationsID, String relations,
                                         int anniversaryDate, int anniversaryFlag, int customerId, int shopId, int id,
                                         long orderId, String contactName, String contactNumber, String contactRemarks) {
        mView.showLoading();
        mModifyAnniversaryUseCase = App.getDingduoduoService().create(ModifyAnniversaryUseCase.class);
        mModifyAnniversaryUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // An edit reports the same save-success resource as an add, so this callback alone
                // does not tell the two apart.
                mView.getOperateAnniversaryResult(R.string.dialog_common_save_success);
            }
        }, new ModifyAnniversaryUseCase.Params.Builder()
                .id(id)
                .anniversaryTypeID(anniversaryTypeID)
                .anniversaryTypeName(anniversaryTypeName)
                .relationsID(relationsID)
                .relations(relations)
                .anniversaryDate(anniversaryDate)
                .anniversaryFlag(anniversaryFlag)
                .bookerID(customerId)
                .shopID(shopId)
                .orderID(orderId)
                .contactName(contactName)
                .contactNumber(contactNumber)
                .contactRemarks(contactRemarks)
                .build());
    }

    /**
     * A delete sends only the record id and the customer, shop and order it belongs to.
     */
    public void requestDeleteAnniversary(int id, int customerId, int shopId, long orderId) {
        mView.showLoading();
        mDeleteAnniversaryUseCase = App.getDingduoduoService().create(DeleteAnniversaryUseCase.class);
        mDeleteAnniversaryUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // Unlike add and change, no message id is passed here.
                mView.getDeleteAnniversaryResult();
            }
        }, new DeleteAnniversaryUseCase.Params.Builder().id(id).bookerID(customerId).shopID(shopId).orderID(orderId).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetAnniversaryMsgListUseCase, mAddAnniversaryUseCase, mModifyAnniversaryUseCase, mDeleteAnniversaryUseCase);
    }
}
