/*
 * Loads everything the customer section of a banquet order needs: the customer for a phone number,
 * banquet types, customer sources, undertake ways, enter-shop ways, intention hotels, sales
 * labels, customer managers and the user's shops. None of these requests shows loading. Each is
 * wrapped in a ListObserver that delivers only while a view is attached and reports errors through
 * the shared handler. Observers build up in one list disposed on destroy, so the lists load in
 * parallel and arrive in no fixed order. Three helpers work on lists already loaded, for the
 * cascading type picker and the letter-indexed manager picker.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerFromListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetEnterShopWayListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetIntentionHotelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetSalesLabelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetUndertakeWayListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetUserSmsShopsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetBanquetTypeListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.banquet.CustomerFromListModel;
import com.pelvatix.data.model.banquet.EnterShopWayListModel;
import com.pelvatix.data.model.banquet.GetSalesLabelListModel;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.banquet.IntentionHotelListModel;
import com.pelvatix.data.model.banquet.UndertakeWayListModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCustomerView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 宴会单客户页：按电话带出客户，加载宴会类型、客户来源、承接方式、进店方式、意向酒店、销售标签、客户经理和集团门店
 */
public class BanquetCustomerPresenter extends BasePresenter<BanquetCustomerView> {

    /**
     * One entry per request, emptied only in destroy.
     */
    private final List<DisposableObserver<?>> mObservers = new ArrayList<>();

    private <T> DisposableObserver<T> track(DisposableObserver<T> observer) {
        mObservers.add(observer);
        return observer;
    }

    /**
     * Taken from the logged-in user on every call rather than cached.
     */
    private int shopID() {
        return DataCacheUtil.getInstance().getLoginUserBean().getShopID();
    }

    public void requestCustomerMsgByPhone(String phone) {
        GetCustomerMsgByPhoneUseCase useCase = App.getDingduoduoService().create(GetCustomerMsgByPhoneUseCase.class);
        useCase.execute(track(new ListObserver<CustomerMsgModel>() {
            @Override
            void deliver(CustomerMsgModel value) {
                // An unknown phone has no customer; the booker fields are then left as typed.
                if (value.getData() != null && value.getData().getResModel() != null) {
                    mView.getCustomerMsg(value.getData().getResModel());
                }
            }
        }), new GetCustomerMsgByPhoneUseCase.Params.Builder().phone(phone).build());
    }

    public void requestBanquetTypeList() {
        GetBanquetTypeListUseCase useCase = App.getDingduoduoService().create(GetBanquetTypeListUseCase.class);
        useCase.execute(track(new ListObserver<BanquetTypeListResModel>() {
            @Override
            void deliver(BanquetTypeListResModel value) {
                // An empty or missing type list is not delivered at all, so the view keeps
                // whatever types it showed before.
                if (value.getData() != null && value.getData().getFeastVOS() != null && !value.getData().getFeastVOS().isEmpty()) {
                    mView.getBanquetTypeList(value.getData().getFeastVOS());
                }
            }
        }), new GetBanquetTypeListUseCase.Params.Builder().isAll(0).build());
    }

    public void requestCustomerFromList() {
        GetCustomerFromListUseCase useCase = App.getDingduoduoService().create(GetCustomerFromListUseCase.class);
        useCase.execute(track(new ListObserver<CustomerFromListModel>() {
            @Override
            void deliver(CustomerFromListModel value) {
                // Missing data becomes a new empty list, so the view always gets a list it can
                // iterate; the same rule holds for the other lookup lists below.
                mView.getCustomerFromList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetCustomerFromListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestUndertakeList() {
        GetUndertakeWayListUseCase useCase = App.getDingduoduoService().create(GetUndertakeWayListUseCase.class);
        useCase.execute(track(new ListObserver<UndertakeWayListModel>() {
            @Override
            void deliver(UndertakeWayListModel value) {
                mView.getUndertakeWayList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetUndertakeWayListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestEnterShopWayList() {
        GetEnterShopWayListUseCase useCase = App.getDingduoduoService().create(GetEnterShopWayListUseCase.class);
        useCase.execute(track(new ListObserver<EnterShopWayListModel>() {
            @Override
            void deliver(EnterShopWayListModel value) {
                mView.getEnterShopWayList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetEnterShopWayListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestIntentionHotelList() {
        GetIntentionHotelListUseCase useCase = App.getDingduoduoService().create(GetIntentionHotelListUseCase.class);
        useCase.execute(track(new ListObserver<IntentionHotelListModel>() {
            @Override
            void deliver(IntentionHotelListModel value) {
                mView.getIntentionHotelList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetIntentionHotelListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestSalesLabelList() {
        GetSalesLabelListUseCase useCase = App.getDingduoduoService().create(GetSalesLabelListUseCase.class);
        useCase.execute(track(new ListObserver<GetSalesLabelListModel>() {
            @Override
            void deliver(GetSalesLabelListModel value) {
                mView.getSalesLabelList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetSalesLabelListUseCase.Params.Builder().shopID(shopID()).build());
    }

    /**
     * Builds the request without a shop id, while the variant below sets one. Both report through
     * the same view method, so if both run, whichever answers last fills the list.
     */
    public void requestStoreUserServiceList() {
        GetStoreUserServiceListUseCase useCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        useCase.execute(track(new UserServiceObserver()), new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    public void requestStoreUserServiceListByShopID(int shopID) {
        GetStoreUserServiceListUseCase useCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        useCase.execute(track(new UserServiceObserver()), new GetStoreUserServiceListUseCase.Params.Builder().shopID(shopID).build());
    }

    public void requestGetUserSmsShops() {
        GetUserSmsShopsUseCase useCase = App.getDingduoduoService().create(GetUserSmsShopsUseCase.class);
        useCase.execute(track(new ListObserver<GetUserSmsShopsModel>() {
            @Override
            void deliver(GetUserSmsShopsModel value) {
                // The whole model goes to the view unchecked, so the view must handle a missing
                // data block itself.
                mView.showGetUserSmsShops(value);
            }
        }), new GetUserSmsShopsUseCase.Params.Builder().flag(1).build());
    }

    /**
     * The child types of the classify with the given name; empty when there is none.
     */
    public List<BanquetTypeListResModel.ChildrenEntity> getBanquetChildListByClassify(List<BanquetTypeListResModel.BanquetTypeModel> banquetTypeList, String classify) {
        // A type whose value matches but whose children are null is skipped, and the search goes
        // on. For example, two entries valued "A", the first without children, return the second
        // one's children. A null list or no usable match gives a new empty list.
        if (banquetTypeList != null) {
            for (BanquetTypeListResModel.BanquetTypeModel banquetTypeModel : banquetTypeList) {
                if (banquetTypeModel.getValue() != null && banquetTypeModel.getValue().equals(classify)
                        && banquetTypeModel.getChildren() != null) {
                    return banquetTypeModel.getChildren();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Distinct non-empty first letters, sorted.
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        // For example, first letters B, A, B and an empty one give [A, B]: contains removes the
        // duplicates and isEmpty drops the blanks.
        List<String> letters = new ArrayList<>();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                if (!TextUtils.isEmpty(model.getFirstLetter()) && !letters.contains(model.getFirstLetter())) {
                    letters.add(model.getFirstLetter());
                }
            }
        }
        // Natural String order is case-sensitive, so "a" sorts after "Z".
        Collections.sort(letters, String::compareTo);
        return letters;
    }

    /**
     * firstLetter must not be null, because equals is called on it. Matching is exact and
     * case-sensitive, results keep the input order, and a null list gives an empty list.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                if (firstLetter.equals(model.getFirstLetter())) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposal stops late answers from reaching the view; the list is then emptied.
        for (DisposableObserver<?> observer : mObservers) {
            observer.dispose();
        }
        mObservers.clear();
    }

    /**
     * Without a view, both callbacks do nothing. There is no loading to hide, because these
     * requests never show one.
     */
    private abstract class ListObserver<T> extends DefaultObserver<T> {
        abstract void deliver(T value);

        @Override
        public void onNext(T value) {
            if (mView != null) {
                deliver(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Shared by both customer-manager requests; it turns missing data into an empty list before
     * handing it to the view.
     */
    private final class UserServiceObserver extends ListObserver<StoreUserServiceListModel> {
        @Override
        void deliver(StoreUserServiceListModel value) {
            mView.getStoreUserServiceList(value.getData() == null || value.getData().getResModels() == null
                    ? new ArrayList<>() : value.getData().getResModels());
        }
    }
}
