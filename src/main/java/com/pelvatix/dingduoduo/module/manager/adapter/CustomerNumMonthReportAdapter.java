/*
 * Shows one month-report row per customer classification, with its name as key and its customer
 * count as value.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.dingduoduo.R;

/**
 * Month report: the number of customers of each classification (new customers first).
 */
public class CustomerNumMonthReportAdapter extends BaseQuickAdapter<ManageCustomerMonthReportModel.BookerTypeCountModel, BaseViewHolder> {

    public CustomerNumMonthReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManageCustomerMonthReportModel.BookerTypeCountModel item) {
        // The count goes through String.valueOf, so a count of 12 shows as "12".
        helper.setText(R.id.tv_key, item.getTypeName())
                .setText(R.id.tv_value, String.valueOf(item.getBookerCount()));
    }
}
