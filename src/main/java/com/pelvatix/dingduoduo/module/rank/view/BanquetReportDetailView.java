/*
 * Callback that delivers one page of banquet orders to the report detail screen, together with the
 * PageInfo the implementer uses to decide on loading further pages.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 宴会报表明细界面回调
 */
public interface BanquetReportDetailView extends BaseView {

    void onBanquetList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetReportPageModel, PageInfo pageInfo);
}
