/*
 * Sends all new wine rows to the server in one call and reports to AddWineView. requestAddWineList
 * shows loading and builds the params from the first row's booker fields plus the whole list as
 * JSON. On success it hands the same list back to the view; on error ErrorUtil reports the
 * Throwable. Both paths hide loading and do nothing if the view is gone. destroy disposes the last
 * use case so a pending call stops reporting.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.wine.AddWineListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.AddWineView;

import java.util.List;

/**
 * Stores all rows of the new-wine form in one request.
 */
public class AddWinePresenter extends BasePresenter<AddWineView> {

    /**
     * A new instance is created for each request, and destroy disposes only the latest one.
     */
    private AddWineListUseCase mAddWineListUseCase;

    public void requestAddWineList(List<WineModel> wineList) {
        mView.showLoading();
        mAddWineListUseCase = App.getDingduoduoService().create(AddWineListUseCase.class);
        // wineList must hold at least one row, since get(0) throws on an empty list; booker name
        // and phone come only from that first row, with null sent as "".
        WineModel first = wineList.get(0);
        AddWineListUseCase.Params params = new AddWineListUseCase.Params.Builder()
                .bookerTel(first.getBookerTel() == null ? "" : first.getBookerTel())
                .bookerName(first.getBookerName() == null ? "" : first.getBookerName())
                .wineList(new Gson().toJson(wineList))
                .build();
        mAddWineListUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel commonModel) {
                super.onNext(commonModel);
                // mView is null once the view has detached, so late results are dropped.
                if (mView == null) return;
                mView.hideLoading();
                mView.showToast("存酒成功");
                // The list passed in is handed back as it was sent, not a copy from the server.
                mView.onAddWineList(wineList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAddWineListUseCase != null) {
            mAddWineListUseCase.dispose();
        }
    }
}
