/*
 * Renders each classification's repurchase entry through BaseQuickAdapter, which calls convert
 * once per item. The layout is the resource the caller passes to the constructor, and it must
 * contain tv_key and tv_value.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.dingduoduo.R;

/**
 * Month report: the repurchase rate of each classification, with repurchasing over last month's customers.
 */
public class RepeatMonthReportAdapter extends BaseQuickAdapter<ManageCustomerMonthReportModel.BookerTypeRepurchaseModel, BaseViewHolder> {

    public RepeatMonthReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManageCustomerMonthReportModel.BookerTypeRepurchaseModel item) {
        // The value spans two lines: the percent, then the counts in brackets. Counts of 5 and 20
        // give the percent, a line break, then (5/20).
        helper.setText(R.id.tv_key, item.getTypeName())
                .setText(R.id.tv_value, item.getRepurchasePercent() + "\n(" + item.getRepurchaseBookerCount() + "/" + item.getLastMonthConsumeBookerCount() + ")");
    }
}
