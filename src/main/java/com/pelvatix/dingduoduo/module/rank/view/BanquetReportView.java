/*
 * Callback that delivers the banquet report rows to the report screen as one list.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.rank.BanquetReportListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 宴会报表界面回调
 */
public interface BanquetReportView extends BaseView {

    void onBanquetReportList(List<BanquetReportListModel.BanquetReportModel> reportModelList);
}
