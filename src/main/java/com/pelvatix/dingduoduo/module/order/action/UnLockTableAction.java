/*
 * Sends a request to release one table and passes the resulting table status changes to an
 * UnLockTableView. unLockTable builds the request and runs a ReleaseTableUseCase with a new
 * observer that carries the table and the finish flag. The observer's callbacks check that flag
 * and mView before they touch the view. destroy disposes only the use case kept in
 * mReleaseTableUseCase.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.UnLockTableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Releases a held table. With isFinishRequest true (the screen is going away) the view is not
 * called back.
 */
public class UnLockTableAction extends Action<UnLockTableView> {

    /**
     * Holds the use case of the latest call made with isFinishRequest false. A later such call
     * overwrites it, so destroy disposes only that last one.
     */
    private ReleaseTableUseCase mReleaseTableUseCase;

    public void unLockTable(int mealDate, int mealTimeTypeId, AreaTableModel.TableModel table, boolean isFinishRequest) {
        // A release sent while leaving gets its own use case, so disposing this action's use case
        // with the screen does not cancel it.
        ReleaseTableUseCase useCase = App.getDingduoduoService().create(ReleaseTableUseCase.class);
        if (!isFinishRequest) {
            mReleaseTableUseCase = useCase;
        }
        // The table's tableID is sent when it is nonzero, otherwise its id. For example, a table
        // with tableID 0 and id 42 is released as 42. The observer applies the same rule when it
        // builds its fallback entry.
        ReleaseTableUseCase.Params params = new ReleaseTableUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeId)
                .tableID(table.getTableID() != 0 ? table.getTableID() : table.getId())
                .build();
        useCase.execute(new UnLockTableObserver(table, isFinishRequest), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Null until unLockTable has run at least once with isFinishRequest false.
        if (mReleaseTableUseCase != null) {
            mReleaseTableUseCase.dispose();
        }
    }

    private final class UnLockTableObserver extends DefaultObserver<ModifyOrderStatusModel> {
        private final AreaTableModel.TableModel mTable;
        private final boolean mIsFinishRequest;

        UnLockTableObserver(AreaTableModel.TableModel table, boolean isFinishRequest) {
            mTable = table;
            mIsFinishRequest = isFinishRequest;
        }

        @Override
        public void onNext(ModifyOrderStatusModel model) {
            super.onNext(model);
            // Returns without reporting when no view is attached or when the release was sent
            // while leaving.
            if (mView == null || mIsFinishRequest) return;
            // A null data object and a null list both lead into the fallback below.
            List<ModifyOrderStatusModel.TableStatusEntity> changed = model.getData() == null ? null : model.getData().getTableStatus();
            if (changed == null || changed.isEmpty()) {
                // A reply without the changed tables means only this table changed: it is now
                // free (1006).
                ModifyOrderStatusModel.TableStatusEntity entity = new ModifyOrderStatusModel.TableStatusEntity();
                entity.setTableID(mTable.getTableID() != 0 ? mTable.getTableID() : mTable.getId());
                entity.setStatus(1006);
                changed = new ArrayList<>();
                changed.add(entity);
            }
            // The view receives the table it asked about together with the status list, whether
            // that list came from the reply or was built here.
            mView.unLockTableSuccess(mTable, changed);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null || mIsFinishRequest) return;
            mView.onUnLockFinish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null || mIsFinishRequest) return;
            // onComplete and onError both end in onUnLockFinish, so the view hears that the
            // request ended on either outcome. Here that call comes before the error is passed to
            // ErrorUtil with the view's context.
            mView.onUnLockFinish();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
