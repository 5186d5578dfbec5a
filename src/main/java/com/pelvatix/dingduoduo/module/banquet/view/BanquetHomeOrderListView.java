package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Status and review worklists.
 */
public interface BanquetHomeOrderListView extends BaseView {

    /**
     * A review worklist page arrived.
     */
    void showStatFeastPermitPayDeposit(BanquetHomeOrderListResModel entity);

    /**
     * Shows one page of orders: page 1 replaces the rows, later pages are appended.
     */
    void getBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> list, PageInfo info);
}
