/*
 * Callbacks for a table-unlock request, mirroring LockTableView: success returns the table
 * together with the table status entries, and a separate finish call follows.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Callbacks of UnLockTableAction.
 */
public interface UnLockTableView extends BaseView {

    void unLockTableSuccess(AreaTableModel.TableModel lockTable, List<ModifyOrderStatusModel.TableStatusEntity> tableStatusEntityList);

    /**
     * Called once the unlock request ends, whether it succeeded or failed.
     */
    void onUnLockFinish();
}
