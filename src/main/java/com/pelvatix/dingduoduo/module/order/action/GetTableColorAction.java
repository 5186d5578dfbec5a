/*
 * Fetches the shop's table status colours and passes them to the view, sending failures to
 * ErrorUtil. The use case is created once and reused by later requests, and destroy disposes it.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetTableColorsUseCase;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.GetTableColorView;

/**
 * Reads the shop's table status colours.
 */
public class GetTableColorAction extends Action<GetTableColorView> {

    private GetTableColorsUseCase mGetTableColorsUseCase;

    public void requestTableColor() {
        // Created lazily, so repeated refreshes reuse one use case and destroy has a single
        // instance to dispose.
        if (mGetTableColorsUseCase == null) {
            mGetTableColorsUseCase = App.getDingduoduoService().create(GetTableColorsUseCase.class);
        }
        // The request carries no parameters, but an empty builder is still needed to supply the
        // Params object.
        mGetTableColorsUseCase.execute(new GetTableColorsObserver(), new GetTableColorsUseCase.Params.Builder().build());
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mGetTableColorsUseCase != null) {
            mGetTableColorsUseCase.dispose();
        }
    }

    private final class GetTableColorsObserver extends DefaultObserver<TableColorReqModel> {

        @Override
        public void onNext(TableColorReqModel model) {
            super.onNext(model);
            if (mView == null) return;
            // A reply without a data block reaches the view as null, so the view must accept null
            // colours.
            mView.getTableColors(model.getData() == null ? null : model.getData().getResModel());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
