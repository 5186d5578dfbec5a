/*
 * Forwards a table board screen's lock, unlock, colour and line-up requests to actions the screen
 * registers through addAction. It also loads the table list for an area, meal date and meal-time
 * type through a use case created on first use. The forwarding methods need the matching action
 * added first, because each typed field is null until then. The list observer hides loading when
 * data arrives and calls the view's onFinish on completion and on failure, so the screen can end
 * its refresh either way. destroy disposes the list use case after the base class cleanup.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.KanBanTableListUseCase;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataTableView;
import com.pelvatix.dingduoduo.module.order.action.GetTableColorAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.action.LockTableAction;
import com.pelvatix.dingduoduo.module.order.action.UnLockTableAction;

/**
 * The screen adds its lock, unlock, table colour and line-up actions; this presenter keeps a
 * typed reference to each and forwards the screen's requests to them.
 */
public class BanquetDataTablePresenter extends BasePresenter<BanquetDataTableView> {

    /**
     * Filled only when addAction receives a LockTableAction; lockTable depends on it being
     * non-null.
     */
    private LockTableAction mLockTableAction;
    private UnLockTableAction mUnLockTableAction;
    private GetTableColorAction mGetTableColorAction;
    private GetTableLineUpOrderAction mGetTableLineUpOrderAction;
    /**
     * Created on the first list request and reused by later ones.
     */
    private KanBanTableListUseCase mKanBanTableListUseCase;

    @Override
    public void addAction(Action<?> action) {
        super.addAction(action);
        // Each action is stored under the first type it matches, and a later action of the same
        // type replaces the stored reference; super.addAction has already received every action.
        if (action instanceof LockTableAction) {
            mLockTableAction = (LockTableAction) action;
        } else if (action instanceof UnLockTableAction) {
            mUnLockTableAction = (UnLockTableAction) action;
        } else if (action instanceof GetTableColorAction) {
            mGetTableColorAction = (GetTableColorAction) action;
        } else if (action instanceof GetTableLineUpOrderAction) {
            mGetTableLineUpOrderAction = (GetTableLineUpOrderAction) action;
        }
    }

    public void requestTableColor() {
        // Throws a NullPointerException if no GetTableColorAction was added.
        mGetTableColorAction.requestTableColor();
    }

    public void lockTable(int mealDate, int mealTimeTypeId, AreaTableModel.TableModel table) {
        mLockTableAction.lockTable(mealDate, mealTimeTypeId, table);
    }

    public void unLockTable(int mealDate, int mealTimeTypeId, AreaTableModel.TableModel table, boolean isFinishRequest) {
        mUnLockTableAction.unLockTable(mealDate, mealTimeTypeId, table, isFinishRequest);
    }

    public void requestLineUpOrderList(int mealDate, int tableId, int mealTimeTypeId) {
        mGetTableLineUpOrderAction.requestLineUpOrderList(mealDate, tableId, mealTimeTypeId);
    }

    /**
     * areaID 0 asks for every area; the screen filters by area itself.
     */
    public void requestKanBanTableList(int areaID, int mealDate, int mealTimeTypeId) {
        // A detached view stops the request before loading is shown.
        if (mView == null) return;
        mView.showLoading();
        if (mKanBanTableListUseCase == null) {
            mKanBanTableListUseCase = App.getDingduoduoService().create(KanBanTableListUseCase.class);
        }
        KanBanTableListUseCase.Params params = new KanBanTableListUseCase.Params.Builder()
                .areaID(areaID)
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeId)
                .build();
        mKanBanTableListUseCase.execute(new KanBanTableListObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mKanBanTableListUseCase != null) {
            mKanBanTableListUseCase.dispose();
        }
    }

    private final class KanBanTableListObserver extends DefaultObserver<TableBoardWrapModel> {

        @Override
        public void onNext(TableBoardWrapModel model) {
            super.onNext(model);
            if (mView == null) return;
            mView.hideLoading();
            // Null data hides loading but leaves the current list untouched.
            if (model.getData() != null) {
                mView.showKanBanTableList(model.getData());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null) return;
            // Completion also reaches the view, so onFinish runs after the stream ends even when
            // no data was shown.
            mView.onFinish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // onFinish is also called on errors, so the screen's finish step runs whether the load
            // succeeds or fails.
            mView.onFinish();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
