/*
 * Loads the celebration facilities and packages available between two dates and hands them to the
 * view. Only one list use case is held at a time: each request disposes the previous one, and
 * destroy disposes the last.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetCelebrateListUseCase;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetCelebrateView;

/**
 * 选择庆典项目：按时段加载可选的礼仪设施与套餐
 */
public class ModifyBanquetCelebratePresenter extends BasePresenter<ModifyBanquetCelebrateView> {

    private GetBanquetCelebrateListUseCase mGetBanquetCelebrateListUseCase;

    /**
     * @param startDate yyyyMMdd
     * @param endDate   yyyyMMdd
     */
    public void requestBanquetCelebrateList(int startDate, int endDate) {
        // Loading is shown before the request and hidden in both callbacks.
        mView.showLoading();
        // The earlier request's use case is disposed before it is replaced, so the field never
        // drops an undisposed use case.
        if (mGetBanquetCelebrateListUseCase != null) {
            mGetBanquetCelebrateListUseCase.dispose();
        }
        mGetBanquetCelebrateListUseCase = App.getDingduoduoService().create(GetBanquetCelebrateListUseCase.class);
        mGetBanquetCelebrateListUseCase.execute(new DefaultObserver<BanquetCelebrateListResModel>() {
            @Override
            public void onNext(BanquetCelebrateListResModel value) {
                if (mView == null) return;
                mView.hideLoading();
                // When data is missing the view gets an empty Data object, so it never receives
                // null.
                mView.getBanquetCelebrateList(value.getData() == null ? new BanquetCelebrateListResModel.Data() : value.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, new GetBanquetCelebrateListUseCase.Params.Builder().startDate(startDate).endDate(endDate).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetCelebrateListUseCase != null) mGetBanquetCelebrateListUseCase.dispose();
    }
}
