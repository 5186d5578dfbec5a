/*
 * Callbacks for a table-lock request: success hands back the locked table together with the list
 * of table status entries returned with it.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Callbacks of LockTableAction.
 */
public interface LockTableView extends BaseView {

    void onLockTableSuccess(AreaTableModel.TableModel lockTable, List<ModifyOrderStatusModel.TableStatusEntity> tableStatusEntityList);

    /**
     * Called once the lock request ends, whether it succeeded or failed.
     */
    void onLockFinish();
}
