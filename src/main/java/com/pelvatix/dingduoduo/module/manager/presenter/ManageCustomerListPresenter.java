/*
 * Builds requests for the shop customer list and for its two filter sources, then turns each reply
 * into the list the view shows. Every request method creates a new use case from the app service,
 * stores it in a field, and runs it with a ViewObserver given a supplier of mView. destroy first
 * runs the base teardown and then hands all three fields to ViewObserver.dispose. Channel and
 * classify replies are both mapped into ManageCustomerFilterModel entries, so the view deals with
 * a single filter type. The three requests share no state and need no call order.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetManageChannelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManageCustomerListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetClassifyListUseCase;
import com.pelvatix.data.model.manage.ManageChannelListModel;
import com.pelvatix.data.model.manage.ManageCustomeListModel;
import com.pelvatix.data.model.manage.ManageCustomerFilterModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageCustomerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's customer list with its filters. A filter passed as null is left out of the request.
 */
public class ManageCustomerListPresenter extends BasePresenter<ManageCustomerListView> {

    /**
     * Fixed number of rows per page, sent with every customer-list request; the caller only
     * chooses the page number.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Each field holds the use case created by the latest request of its kind, so destroy can hand
     * it to ViewObserver.dispose.
     */
    private GetManageCustomerListUseCase mGetManageCustomerListUseCase;
    private GetManageChannelListUseCase mGetManageChannelListUseCase;
    private GetClassifyListUseCase mGetClassifyListUseCase;

    public void requestManageCustomerList(Integer pageNum, Integer rfmTypeID, Integer bookerTypeID, Integer groupType,
                                          Integer shopUserID, Integer sortType, String condition) {
        // The loading state is shown before the request is built. Only the customer list does
        // this; the channel and classify requests start without it.
        mView.showLoading();
        // Page number and page size are always set. Each filter below is set only when it is
        // given, so the request carries just the chosen filters.
        GetManageCustomerListUseCase.Params.Builder builder = new GetManageCustomerListUseCase.Params.Builder()
                .pageNo(pageNum)
                .pageSize(PAGE_SIZE);
        if (rfmTypeID != null) {
            builder.rfmTypeID(rfmTypeID);
        }
        if (bookerTypeID != null) {
            builder.bookerTypeID(bookerTypeID);
        }
        if (groupType != null) {
            builder.groupType(groupType);
        }
        if (shopUserID != null) {
            builder.shopUserID(shopUserID);
        }
        if (sortType != null) {
            builder.sortType(sortType);
        }
        // An empty search text is treated like null and is not sent, so a cleared search box gives
        // the same request as no search.
        if (condition != null && !condition.isEmpty()) {
            builder.condition(condition);
        }
        // A new use case is created on every call and replaces the field, so destroy reaches only
        // the latest one.
        mGetManageCustomerListUseCase = App.getDingduoduoService().create(GetManageCustomerListUseCase.class);
        mGetManageCustomerListUseCase.execute(new ViewObserver<ManageCustomeListModel>(() -> mView) {
            @Override
            void onResult(ManageCustomeListModel model) {
                // A reply without data never reaches the view. A reply with data but no customer
                // list first gets an empty list set into it, so the view never reads a null list.
                if (model.getData() != null) {
                    if (model.getData().getUserBookerBeans() == null) {
                        model.getData().setUserBookerBeans(new ArrayList<>());
                    }
                    mView.getManageCustomerList(model.getData());
                }
            }
        }, builder.build());
    }

    /**
     * Each channel list starts with an "all" entry (id null) for the whole group.
     */
    public void requestManageChannelList() {
        mGetManageChannelListUseCase = App.getDingduoduoService().create(GetManageChannelListUseCase.class);
        mGetManageChannelListUseCase.execute(new ViewObserver<ManageChannelListModel>(() -> mView) {
            @Override
            void onResult(ManageChannelListModel model) {
                // When the reply has no data, no view method is called. Otherwise all three groups
                // are turned into filter lists, even a group that is itself null.
                ManageChannelListModel.Data data = model.getData();
                if (data == null) {
                    return;
                }
                // The in-channel, other-channel and out-channel groups go to three separate view
                // methods. Each group gets its own leading entry from toFilterList.
                mView.getCustomerInChannelList(toFilterList(data.getInChannelList()));
                mView.getCustomerInOtherChannelList(toFilterList(data.getInOtherChannelList()));
                mView.getCustomerOutChannelList(toFilterList(data.getOutChannelList()));
            }
        }, new GetManageChannelListUseCase.Params.Builder().build());
    }

    public void requestCustomerClassifyList() {
        mGetClassifyListUseCase = App.getDingduoduoService().create(GetClassifyListUseCase.class);
        mGetClassifyListUseCase.execute(new ViewObserver<ClassifyListResultModel>(() -> mView) {
            @Override
            void onResult(ClassifyListResultModel model) {
                // The list is built even when the reply has no data or no booker types, so the
                // view always receives a list. At worst that list is empty, and unlike the channel
                // lists it has no "all" entry.
                List<ManageCustomerFilterModel> list = new ArrayList<>();
                if (model.getData() != null && model.getData().getBookerTypeBeans() != null) {
                    for (ClassifyListResultModel.ClassifyModel classifyModel : model.getData().getBookerTypeBeans()) {
                        ManageCustomerFilterModel filterModel = new ManageCustomerFilterModel();
                        filterModel.setId(classifyModel.getId());
                        filterModel.setName(classifyModel.getBookTypeName());
                        list.add(filterModel);
                    }
                }
                mView.getCustomerClassifyList(list);
            }
        }, new GetClassifyListUseCase.Params.Builder().onlySearchShop(1).build());
    }

    /**
     * Builds a new list: first the entry named with the localized "all" caption, then one entry
     * per channel in input order, copying id and name. A null channel list yields only the "all"
     * entry, so the result is never empty.
     */
    private List<ManageCustomerFilterModel> toFilterList(List<ManageChannelListModel.ChannelModel> channels) {
        List<ManageCustomerFilterModel> list = new ArrayList<>();
        ManageCustomerFilterModel all = new ManageCustomerFilterModel();
        // The caption is read from the view, so this relies on mView being non-null when the reply
        // arrives.
        all.setName(mView.getStringRes(R.string.caption_order_all));
        list.add(all);
        if (channels != null) {
            for (ManageChannelListModel.ChannelModel channel : channels) {
                ManageCustomerFilterModel filterModel = new ManageCustomerFilterModel();
                filterModel.setId(channel.getId());
                filterModel.setName(channel.getName());
                list.add(filterModel);
            }
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first; then the use cases created so far are passed together for
        // disposal.
        ViewObserver.dispose(mGetManageCustomerListUseCase, mGetManageChannelListUseCase, mGetClassifyListUseCase);
    }
}
