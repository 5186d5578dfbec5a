/*
 * Callback used with GetBanquetOrdersAction, whose onGetBanquetOrderList receives the fetched
 * banquet order rows.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Callback of GetBanquetOrdersAction.
 */
public interface GetBanquetOrdersView extends BaseView {

    void onGetBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels);
}
