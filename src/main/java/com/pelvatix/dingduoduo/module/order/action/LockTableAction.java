/*
 * Sends a lock request for one table at a meal date and meal type and reports which tables
 * changed. The observer keeps the requested table, so the success callback can name it and can
 * build a one-entry result when the reply lists nothing. onLockFinish runs on completion and on
 * error, letting the view end its pending state after either outcome.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.LockTableUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.LockTableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Locks (holds) one table for a meal date and meal type. The reply lists the tables whose status
 * changed.
 */
public class LockTableAction extends Action<LockTableView> {

    private LockTableUseCase mLockTableUseCase;

    public void lockTable(int mealDate, int mealTimeTypeId, AreaTableModel.TableModel table) {
        // Created once and reused, so later locks share the same use case and destroy disposes it.
        if (mLockTableUseCase == null) {
            mLockTableUseCase = App.getDingduoduoService().create(LockTableUseCase.class);
        }
        LockTableUseCase.Params params = new LockTableUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeId)
                .tableID(table.getTableID() != 0 ? table.getTableID() : table.getId())
                .build();
        mLockTableUseCase.execute(new LockTableObserver(table), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mLockTableUseCase != null) {
            mLockTableUseCase.dispose();
        }
    }

    private final class LockTableObserver extends DefaultObserver<ModifyOrderStatusModel> {
        /**
         * The table passed to lockTable, kept per request so overlapping locks each report their
         * own table.
         */
        private final AreaTableModel.TableModel mTable;

        LockTableObserver(AreaTableModel.TableModel table) {
            mTable = table;
        }

        @Override
        public void onNext(ModifyOrderStatusModel model) {
            super.onNext(model);
            if (mView == null) return;
            List<ModifyOrderStatusModel.TableStatusEntity> changed = model.getData() == null ? null : model.getData().getTableStatus();
            if (changed == null || changed.isEmpty()) {
                // A reply without the changed tables means only this table changed: it is now
                // held by this user (999).
                ModifyOrderStatusModel.TableStatusEntity entity = new ModifyOrderStatusModel.TableStatusEntity();
                // Uses the same id choice as the request, so the fallback entry names the table
                // that was sent.
                entity.setTableID(mTable.getTableID() != 0 ? mTable.getTableID() : mTable.getId());
                entity.setStatus(999);
                changed = new ArrayList<>();
                changed.add(entity);
            }
            mView.onLockTableSuccess(mTable, changed);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null) return;
            // Reached on success; onError below calls the same method, so the view learns the lock
            // ended either way.
            mView.onLockFinish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.onLockFinish();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
