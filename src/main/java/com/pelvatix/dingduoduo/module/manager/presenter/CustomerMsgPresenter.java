/*
 * Feeds the customer profile screen. It loads a customer by id and then the shop's classification
 * list, loads member tags and dish preferences by phone, changes the customer's classification and
 * marks the message that opened the screen as read. getCustomerMsg moves on to requestClassifyList
 * only after a customer record arrives, so the classification list is never requested for a
 * customer that failed to load. The tag, preference and read-status calls use a plain
 * DefaultObserver and show no loading, so they can run alongside the main load. Each request keeps
 * its newest use case in a field, and destroy disposes all six.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.ModifyCustomerClassifyUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.ModifyMessageStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerMsgByIDUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberDishPreferenceUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberLabelUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetClassifyListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.CustomerArchiveModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.DishesLikeModel;
import com.pelvatix.data.model.order.TagModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerMsgView;

import java.util.ArrayList;

/**
 * The customer profile: the customer by id with the classifications to pick from, member tags and
 * dish preferences by phone, and changing the classification.
 */
public class CustomerMsgPresenter extends BasePresenter<CustomerMsgView> {

    /** Message type of a customer message (JPush types 14, 15 and 18 open the profile). */
    private static final int MESSAGE_TYPE_CUSTOMER = 14;

    private GetCustomerMsgByIDUseCase mGetCustomerMsgByIDUseCase;
    private GetClassifyListUseCase mGetClassifyListUseCase;
    private ModifyCustomerClassifyUseCase mModifyCustomerClassifyUseCase;
    private GetMemberLabelUseCase mGetMemberLabelUseCase;
    private GetMemberDishPreferenceUseCase mGetMemberDishPreferenceUseCase;
    private ModifyMessageStatusUseCase mModifyMessageStatusUseCase;

    /**
     * Loads the customer; the classification list follows once the customer is in.
     */
    public void getCustomerMsg(int bookerID) {
        mView.showLoading();
        mGetCustomerMsgByIDUseCase = App.getDingduoduoService().create(GetCustomerMsgByIDUseCase.class);
        mGetCustomerMsgByIDUseCase.execute(new ViewObserver<CustomerArchiveModel>(() -> mView) {
            @Override
            void onResult(CustomerArchiveModel model) {
                // Both the data block and the booker info must be present. Without them the view
                // gets no customer and the classification list is never requested.
                if (model.getData() != null && model.getData().getBookerInfoBean() != null) {
                    mView.getCustomerMsg(model.getData().getBookerInfoBean());
                    requestClassifyList();
                }
            }
        }, new GetCustomerMsgByIDUseCase.Params.Builder().id(bookerID).build());
    }

    /**
     * Runs only from getCustomerMsg's result and has no showLoading of its own.
     */
    private void requestClassifyList() {
        mGetClassifyListUseCase = App.getDingduoduoService().create(GetClassifyListUseCase.class);
        mGetClassifyListUseCase.execute(new ViewObserver<ClassifyListResultModel>(() -> mView) {
            @Override
            void onResult(ClassifyListResultModel model) {
                // A missing data block or a missing bean list becomes an empty list, so the view
                // always receives a non-null list.
                mView.getClassifyModelList(model.getData() != null && model.getData().getBookerTypeBeans() != null
                        ? model.getData().getBookerTypeBeans() : new ArrayList<>());
            }
        }, new GetClassifyListUseCase.Params.Builder().onlySearchShop(1).build());
    }

    /**
     * Marks the customer message that opened the profile as read; nothing is shown either way.
     */
    public void modifyMessageStatus(int bookerID) {
        mModifyMessageStatusUseCase = App.getDingduoduoService().create(ModifyMessageStatusUseCase.class);
        // The customer id goes into the order-id field, paired with type 14. The empty
        // DefaultObserver means nothing in this presenter reacts to the result.
        mModifyMessageStatusUseCase.execute(new DefaultObserver<>(), new ModifyMessageStatusUseCase.Params.Builder()
                .setOrderId(bookerID)
                .setOrderType(MESSAGE_TYPE_CUSTOMER)
                .build());
    }

    /**
     * Sends the classification's id and display name together with the customer's name, which is
     * empty when null, and the order id.
     */
    public void modifyCustomerClassify(ClassifyListResultModel.ClassifyModel classifyModel, int bookerID, String bookerName, long orderId) {
        mView.showLoading();
        mModifyCustomerClassifyUseCase = App.getDingduoduoService().create(ModifyCustomerClassifyUseCase.class);
        mModifyCustomerClassifyUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel model) {
                // On success the chosen classification is passed back as given, so the view can
                // show it without reloading the customer.
                mView.getClassifyModified(classifyModel);
            }
        }, new ModifyCustomerClassifyUseCase.Params.Builder()
                .id(bookerID)
                .bookerTypeID(classifyModel.getId())
                .bookerTypeName(classifyModel.getBookTypeName())
                .bookerName(bookerName != null ? bookerName : "")
                .orderID(orderId)
                .build());
    }

    /**
     * The member tags of the phone; a failure leaves the tags as they are.
     */
    public void requestCustomerTag(String phone) {
        // The phone is passed exactly as received, null included, unlike the memo and evaluation
        // requests, which replace null with an empty string.
        mGetMemberLabelUseCase = App.getDingduoduoService().create(GetMemberLabelUseCase.class);
        mGetMemberLabelUseCase.execute(new DefaultObserver<TagModel>() {
            @Override
            public void onNext(TagModel model) {
                // DefaultObserver is not given a view supplier, so the view is checked here. A
                // response without data, or a view that is gone, is dropped, and the tags shown
                // stay as they were.
                if (mView != null && model.getData() != null) {
                    mView.showCustomerTagList(model.getData().getMemberLabelList() != null
                            ? model.getData().getMemberLabelList() : new ArrayList<>());
                }
            }
        }, new GetMemberLabelUseCase.Params.Builder().customerMobile(phone).build());
    }

    /**
     * The dish preferences of the phone; a failure leaves them as they are.
     */
    public void requestCustomerDishesLike(String phone) {
        mGetMemberDishPreferenceUseCase = App.getDingduoduoService().create(GetMemberDishPreferenceUseCase.class);
        mGetMemberDishPreferenceUseCase.execute(new DefaultObserver<DishesLikeModel>() {
            @Override
            public void onNext(DishesLikeModel model) {
                // One response fills two view lists. getMemberDishPreferenceList goes to
                // showCustomerDishesLikeList and getRongguanjiaMemberDishPreferenceList goes to
                // showCustomerDishesLike, and each becomes an empty list when absent.
                if (mView != null && model.getData() != null) {
                    mView.showCustomerDishesLikeList(model.getData().getMemberDishPreferenceList() != null
                            ? model.getData().getMemberDishPreferenceList() : new ArrayList<>());
                    mView.showCustomerDishesLike(model.getData().getRongguanjiaMemberDishPreferenceList() != null
                            ? model.getData().getRongguanjiaMemberDishPreferenceList() : new ArrayList<>());
                }
            }
        }, new GetMemberDishPreferenceUseCase.Params.Builder().customerMobile(phone).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Fields for requests that were never made are still null when passed here.
        ViewObserver.dispose(mGetCustomerMsgByIDUseCase, mGetClassifyListUseCase, mModifyCustomerClassifyUseCase,
                mGetMemberLabelUseCase, mGetMemberDishPreferenceUseCase, mModifyMessageStatusUseCase);
    }
}
