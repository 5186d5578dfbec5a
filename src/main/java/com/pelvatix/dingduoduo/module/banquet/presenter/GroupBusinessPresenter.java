/*
 * Loads the group business lists for one screen, plus the staff and shop lists its filters need,
 * and lets the shop take over a group opportunity. requestGroupBusinessList turns a single shop id
 * or the whole shop list into a comma-joined id string. It then uses from to choose one of three
 * endpoints, all of which reply through the same list observer. Each use case is created lazily on
 * first use and reused by later calls. Each reply goes through a private observer that checks the
 * view, hides loading where loading was shown, and passes errors to ErrorUtil.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetGroupBusinessListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetUserSmsShopsUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GroupStatFeastDetermineUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GroupStatFeastPredictUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ReceiveGroupBusinessUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.GroupBusinessView;

import java.util.List;

/**
 * Group business lists. from selects the list: 0 opportunities sent to this shop, 1 group daily
 * visits, 2 group banquet (约宴) list, 3 group check.
 */
public class GroupBusinessPresenter extends BasePresenter<GroupBusinessView> {

    /**
     * All three list endpoints get the same page size, and pageNo picks the page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * These six fields start null and are filled on first use. destroy disposes only the ones that
     * were created.
     */
    private GetGroupBusinessListUseCase mGetGroupBusinessListUseCase;
    private GroupStatFeastDetermineUseCase mGroupStatFeastDetermineUseCase;
    private GroupStatFeastPredictUseCase mGroupStatFeastPredictUseCase;
    private ReceiveGroupBusinessUseCase mReceiveGroupBusinessUseCase;
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;
    private GetUserSmsShopsUseCase mGetUserSmsShopsUseCase;

    public void requestGroupBusinessList(int pageNo, String startDate, String endDate, String key, int dateFlag, int tab,
                                         String userServiceIds, int followFlag, int shopId, int from,
                                         List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopsList) {
        // With no view the method returns before showing loading. Loading shown here is hidden by
        // GroupBusinessListObserver on both success and error.
        if (mView == null) return;
        mView.showLoading();
        // Shop 0 means every shop of the user's list.
        String shopIDs;
        // Example: shopId 0 with a shop list of ids 3, 7, 9 sends "3,7,9", and a null or empty
        // list sends an empty string. A non-zero shopId sends only that id.
        if (shopId != 0) {
            shopIDs = String.valueOf(shopId);
        } else {
            StringBuilder builder = new StringBuilder();
            if (shopsList != null) {
                for (GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO shop : shopsList) {
                    // A comma is written before every id except the first, so there is no leading
                    // or trailing comma.
                    if (builder.length() > 0) builder.append(',');
                    builder.append(shop.getShopID());
                }
            }
            shopIDs = builder.toString();
        }
        // 0 selects the business list and 2 selects the determine endpoint. Every other value,
        // including 1 and 3, falls to the predict endpoint. from is also sent as type.
        if (from == 0) {
            if (mGetGroupBusinessListUseCase == null) {
                mGetGroupBusinessListUseCase = App.getDingduoduoService().create(GetGroupBusinessListUseCase.class);
            }
            GetGroupBusinessListUseCase.Params params = new GetGroupBusinessListUseCase.Params.Builder()
                    .pageNo(pageNo).pageSize(PAGE_SIZE).startDate(startDate).endDate(endDate).key(key)
                    .dateFlag(dateFlag).tab(tab).userServiceIds(userServiceIds).followFlag(followFlag)
                    .shopIDs(shopIDs).type(from).build();
            // Every call gets a new observer. All three endpoints share this observer class
            // because they reply with the same model type.
            mGetGroupBusinessListUseCase.execute(new GroupBusinessListObserver(), params);
        } else if (from == 2) {
            if (mGroupStatFeastDetermineUseCase == null) {
                mGroupStatFeastDetermineUseCase = App.getDingduoduoService().create(GroupStatFeastDetermineUseCase.class);
            }
            GroupStatFeastDetermineUseCase.Params params = new GroupStatFeastDetermineUseCase.Params.Builder()
                    .pageNo(pageNo).pageSize(PAGE_SIZE).startDate(startDate).endDate(endDate).key(key)
                    .dateFlag(dateFlag).tab(tab).userServiceIds(userServiceIds).followFlag(followFlag)
                    .shopIDs(shopIDs).type(from).build();
            mGroupStatFeastDetermineUseCase.execute(new GroupBusinessListObserver(), params);
        } else {
            if (mGroupStatFeastPredictUseCase == null) {
                mGroupStatFeastPredictUseCase = App.getDingduoduoService().create(GroupStatFeastPredictUseCase.class);
            }
            GroupStatFeastPredictUseCase.Params params = new GroupStatFeastPredictUseCase.Params.Builder()
                    .pageNo(pageNo).pageSize(PAGE_SIZE).startDate(startDate).endDate(endDate).key(key)
                    .dateFlag(dateFlag).tab(tab).userServiceIds(userServiceIds).followFlag(followFlag)
                    .shopIDs(shopIDs).type(from).build();
            mGroupStatFeastPredictUseCase.execute(new GroupBusinessListObserver(), params);
        }
    }

    /**
     * The shop takes over the group's opportunity; the screen then opens it for editing.
     */
    public void receiveGroupBusiness(BanquetOrderListResModel.BanquetOrderListModel model) {
        if (mView == null) return;
        mView.showLoading();
        if (mReceiveGroupBusinessUseCase == null) {
            mReceiveGroupBusinessUseCase = App.getDingduoduoService().create(ReceiveGroupBusinessUseCase.class);
        }
        // Only the id goes to the server. The observer keeps the whole row so success can hand
        // that same row back to the view.
        mReceiveGroupBusinessUseCase.execute(new ReceiveGroupBusinessObserver(model),
                new ReceiveGroupBusinessUseCase.Params.Builder().placeOrderID(model.getId()).build());
    }

    /**
     * Unlike the list request, this one shows no loading, and an error is only reported.
     */
    public void requestStoreUserServiceList() {
        if (mGetStoreUserServiceListUseCase == null) {
            mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        }
        mGetStoreUserServiceListUseCase.execute(new StoreUserServiceListObserver(),
                new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    /**
     * No loading is shown here either. Its observer passes the reply model to the view as it is.
     */
    public void requestGetUserSmsShops() {
        if (mGetUserSmsShopsUseCase == null) {
            mGetUserSmsShopsUseCase = App.getDingduoduoService().create(GetUserSmsShopsUseCase.class);
        }
        mGetUserSmsShopsUseCase.execute(new UserSmsShopsObserver(), new GetUserSmsShopsUseCase.Params.Builder().build());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetGroupBusinessListUseCase != null) mGetGroupBusinessListUseCase.dispose();
        if (mGroupStatFeastDetermineUseCase != null) mGroupStatFeastDetermineUseCase.dispose();
        if (mGroupStatFeastPredictUseCase != null) mGroupStatFeastPredictUseCase.dispose();
        if (mReceiveGroupBusinessUseCase != null) mReceiveGroupBusinessUseCase.dispose();
        if (mGetStoreUserServiceListUseCase != null) mGetStoreUserServiceListUseCase.dispose();
        if (mGetUserSmsShopsUseCase != null) mGetUserSmsShopsUseCase.dispose();
    }

    /**
     * Handles the replies of all three list endpoints from requestGroupBusinessList.
     */
    private final class GroupBusinessListObserver extends DefaultObserver<BanquetHomeOrderListResModel> {
        @Override
        public void onNext(BanquetHomeOrderListResModel model) {
            if (mView == null) return;
            mView.hideLoading();
            // A reply with no data block still hides loading, but the view then gets no list call
            // and keeps what it already shows.
            if (model.getData() != null) {
                mView.onGroupBusinessList(model.getData().getResModels(), model.getData().getPageInfo());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class ReceiveGroupBusinessObserver extends DefaultObserver<CommonModel> {
        /**
         * This is the row the user chose; it is returned to the view unchanged once the server
         * accepts the takeover.
         */
        private final BanquetOrderListResModel.BanquetOrderListModel mModel;

        ReceiveGroupBusinessObserver(BanquetOrderListResModel.BanquetOrderListModel model) {
            mModel = model;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            if (mView == null) return;
            mView.hideLoading();
            mView.onReceiveGroupBusiness(mModel);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class StoreUserServiceListObserver extends DefaultObserver<StoreUserServiceListModel> {
        @Override
        public void onNext(StoreUserServiceListModel model) {
            if (mView == null) return;
            // A missing data block or list reaches the view as an empty list.
            mView.getStoreUserServiceList(model.getData() == null || model.getData().getResModels() == null
                    ? new java.util.ArrayList<>() : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class UserSmsShopsObserver extends DefaultObserver<GetUserSmsShopsModel> {
        @Override
        public void onNext(GetUserSmsShopsModel model) {
            if (mView == null) return;
            // The whole model is passed on without any null checks of its parts.
            mView.showGetUserSmsShops(model);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
