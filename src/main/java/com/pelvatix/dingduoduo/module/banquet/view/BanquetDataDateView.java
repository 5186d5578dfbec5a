/*
 * Callback of the date board; showQueryAppScheduleKanBan delivers the schedule board data for the
 * requested span.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Date board: meal dates against tables for a date span.
 */
public interface BanquetDataDateView extends BaseView {

    void showQueryAppScheduleKanBan(TableDateWrapModel.DataDTO dataDTO);
}
