/*
 * Callbacks for the table board: showKanBanTableList delivers the board, and onFinish follows
 * every request so the loading state can be cleared in one place.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Table board: areas with their tables and the status counters of one date and meal type.
 */
public interface BanquetDataTableView extends BaseView {

    void showKanBanTableList(TableBoardWrapModel.DataDTO dataDTO);

    /**
     * Called when a board request ends, whether it succeeded or failed.
     */
    void onFinish();
}
