/*
 * Fetches the shop's areas with their tables, for choosing a table on the door-sign setup, and
 * passes the area list to EScreenSelectTableView. The shop id comes from the cached login user.
 * One observer delivers the list on success and sends errors to ErrorUtil, and destroy disposes
 * the request.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.edoorid.GetActiveTableListUseCase;
import com.pelvatix.data.model.order.ActvieTableListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenSelectTableView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

/**
 * 门牌屏选择桌台：本店的区域与桌台
 */
public class EScreenSelectTablePresenter extends BasePresenter<EScreenSelectTableView> {

    /**
     * Replaced on each request, so destroy disposes only the latest one.
     */
    private GetActiveTableListUseCase mUseCase;

    public void requestActiveTableList() {
        // With no cached login user the shop id is sent as "0"; otherwise a shopID of 42, for
        // example, is sent as "42".
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        mUseCase = App.getDingduoduoService().create(GetActiveTableListUseCase.class);
        mUseCase.execute(new ActiveTableObserver(), new GetActiveTableListUseCase.Params.Builder()
                .shopID(String.valueOf(user == null ? 0 : user.getShopID()))
                .build());
    }

    private final class ActiveTableObserver extends DefaultObserver<ActvieTableListModel> {
        @Override
        public void onNext(ActvieTableListModel model) {
            // A response without data does not call the view at all, so the view keeps whatever
            // list it already shows.
            if (mView != null && model.getData() != null) {
                mView.onActvieTableList(model.getData().getAreaModels());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // Errors need the view's Context, so they are dropped once mView is null.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    @Override
    public void destroy() {
        // The request is disposed after the base teardown, but only if one was ever started.
        super.destroy();
        if (mUseCase != null) {
            mUseCase.dispose();
        }
    }
}
