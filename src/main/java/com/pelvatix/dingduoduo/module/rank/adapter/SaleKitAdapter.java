/*
 * Binds per-salesperson totals into item_sale_kit rows through BaseQuickAdapter, which inflates
 * the layout given to the constructor and calls convert once for each item in its data.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

/**
 * 料理看板的销售工具：每位销售的订单数、人数和金额
 */
public class SaleKitAdapter extends BaseQuickAdapter<FoodDashboardModel.SalesKitModel, BaseViewHolder> {

    public SaleKitAdapter() {
        super(R.layout.item_sale_kit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FoodDashboardModel.SalesKitModel item) {
        // Counts go through String.valueOf first. An int passed to setText would be taken as a
        // string resource id, not as text. The amount is formatted with formatDoubleNoZero.
        helper.setText(R.id.tv_user_name, item.getUserServiceName())
                .setText(R.id.tv_order_count, String.valueOf(item.getOrderCount()))
                .setText(R.id.tv_person_count, String.valueOf(item.getPersonCount()))
                .setText(R.id.tv_amount, TextFormatUtil.formatDoubleNoZero(item.getOrderAmount()));
    }
}
