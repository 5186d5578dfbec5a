/*
 * Forwards a banquet date screen's table requests (lock, unlock, colours, line-up orders, good
 * days) to action objects the screen registers through addAction. It also loads the schedule board
 * for a date range through a use case created on first use. The forwarding methods assume the
 * matching action was added first, because each typed field stays null until then. A board request
 * shows loading and runs the use case with a fresh observer; that observer hides loading and gives
 * the result or the error to the view if it is still attached. destroy disposes the board use case
 * after the base class cleanup.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.QueryAppScheduleKanBanUseCase;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.dingduoduo.module.order.action.GetGoodDaysAction;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDateView;
import com.pelvatix.dingduoduo.module.order.action.GetTableColorAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.action.LockTableAction;
import com.pelvatix.dingduoduo.module.order.action.UnLockTableAction;

/**
 * The screen adds its lock, unlock, table colour and line-up actions; this presenter keeps a
 * typed reference to each and forwards the screen's requests to them.
 */
public class BanquetDataDatePresenter extends BasePresenter<BanquetDataDateView> {

    /**
     * Set only by addAction and null until the screen registers a LockTableAction, so lockTable
     * would throw a NullPointerException before that.
     */
    private LockTableAction mLockTableAction;
    private UnLockTableAction mUnLockTableAction;
    private GetTableColorAction mGetTableColorAction;
    private GetTableLineUpOrderAction mGetTableLineUpOrderAction;
    private GetGoodDaysAction mGetGoodDaysAction;
    /**
     * Created on the first board request and reused by later ones, so destroy has only this one
     * instance to dispose.
     */
    private QueryAppScheduleKanBanUseCase mQueryAppScheduleKanBanUseCase;

    @Override
    public void addAction(Action<?> action) {
        // The base class receives every action, including types this chain ignores; the typed
        // fields are only shortcuts used for forwarding.
        super.addAction(action);
        // An action is stored under the first type it matches, so an action of two of these types
        // fills only the earlier field. A second action of the same type replaces the stored
        // reference.
        if (action instanceof LockTableAction) {
            mLockTableAction = (LockTableAction) action;
        } else if (action instanceof UnLockTableAction) {
            mUnLockTableAction = (UnLockTableAction) action;
        } else if (action instanceof GetTableColorAction) {
            mGetTableColorAction = (GetTableColorAction) action;
        } else if (action instanceof GetTableLineUpOrderAction) {
            mGetTableLineUpOrderAction = (GetTableLineUpOrderAction) action;
        } else if (action instanceof GetGoodDaysAction) {
            mGetGoodDaysAction = (GetGoodDaysAction) action;
        }
    }

    public void requestTableColor() {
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

    public void requestGoodDays(String startDate, String endDate) {
        mGetGoodDaysAction.requestGoodDays(startDate, endDate);
    }

    public void requestQueryAppScheduleKanBan(int startDate, int endDate) {
        // Without an attached view nothing is requested, so no loading indicator is left open with
        // nobody to hide it.
        if (mView == null) return;
        mView.showLoading();
        if (mQueryAppScheduleKanBanUseCase == null) {
            mQueryAppScheduleKanBanUseCase = App.getDingduoduoService().create(QueryAppScheduleKanBanUseCase.class);
        }
        QueryAppScheduleKanBanUseCase.Params params = new QueryAppScheduleKanBanUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .build();
        // Each call gets a new observer, which delivers to whatever view is attached when the
        // result arrives.
        mQueryAppScheduleKanBanUseCase.execute(new QueryAppScheduleKanBanObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mQueryAppScheduleKanBanUseCase != null) {
            mQueryAppScheduleKanBanUseCase.dispose();
        }
    }

    private final class QueryAppScheduleKanBanObserver extends DefaultObserver<TableDateWrapModel> {

        @Override
        public void onNext(TableDateWrapModel model) {
            super.onNext(model);
            if (mView == null) return;
            mView.hideLoading();
            // getData() is passed on unchecked, so the view must handle null data.
            mView.showQueryAppScheduleKanBan(model.getData());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // Loading is hidden before the error is handled, so the spinner does not stay up after
            // a failure.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
