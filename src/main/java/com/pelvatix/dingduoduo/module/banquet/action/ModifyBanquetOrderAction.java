/*
 * Sends a whole banquet order detail model to ModifyBanquetOrderUseCase and tells the view once it
 * is saved. Each call disposes the previous use case and builds a new one, so only one save is
 * tracked at a time; destroy disposes the current one. The observer hides loading, then calls
 * modifyFinished on success or hands the error to ErrorUtil.
 */
package com.pelvatix.dingduoduo.module.banquet.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModifyBanquetOrderUseCase;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.ModifyBanquetOrderResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetOrderView;

/**
 * 保存整张宴会单（创建或修改）；成功后界面以 modifyFinished 收尾
 */
public class ModifyBanquetOrderAction extends Action<ModifyBanquetOrderView> {

    private ModifyBanquetOrderUseCase mModifyBanquetOrderUseCase;

    public void modifyBanquetOrder(BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel) {
        mView.showLoading();
        // An earlier save that is still running is disposed before its replacement starts.
        if (mModifyBanquetOrderUseCase != null) {
            mModifyBanquetOrderUseCase.dispose();
        }
        mModifyBanquetOrderUseCase = App.getDingduoduoService().create(ModifyBanquetOrderUseCase.class);
        mModifyBanquetOrderUseCase.execute(new ModifyBanquetOrderObserver(),
                new ModifyBanquetOrderUseCase.Params.Builder().reqModel(bocDetailModel).build());
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mModifyBanquetOrderUseCase != null) {
            mModifyBanquetOrderUseCase.dispose();
        }
    }

    private final class ModifyBanquetOrderObserver extends DefaultObserver<ModifyBanquetOrderResModel> {
        @Override
        public void onNext(ModifyBanquetOrderResModel value) {
            // A null view means the screen is gone, so the result is dropped.
            if (mView == null) return;
            mView.hideLoading();
            // The response body is not read; reaching onNext alone counts as success.
            mView.modifyFinished();
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
