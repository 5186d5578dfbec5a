/*
 * Fills each month-report row with a classification name and its meal-check figure through
 * BaseQuickAdapter's convert.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.dingduoduo.R;

/**
 * Month report: the meal-check rate of each classification, with checked over all orders.
 */
public class CheckMonthReportAdapter extends BaseQuickAdapter<ManageCustomerMonthReportModel.BookerTypeNuclearMealModel, BaseViewHolder> {

    public CheckMonthReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManageCustomerMonthReportModel.BookerTypeNuclearMealModel item) {
        // The value has two lines, the percent as the model returns it and then checked and total
        // orders. For example, a percent of "85%" with 17 of 20 orders shows "85%" over "(17/20)".
        helper.setText(R.id.tv_key, item.getTypeName())
                .setText(R.id.tv_value, item.getNuclearMealPercent() + "\n(" + item.getAlreadyNuclearMealOrderCount() + "/" + item.getOrderCount() + ")");
    }
}
