/*
 * Fills each unpaid POS bill row through BaseQuickAdapter's convert hook. The caller supplies the
 * row layout, which must contain the five text views used here.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.List;

/**
 * 台位的 POS 待结账单列表：账单号、区域桌台、开台时间、开台人、金额
 */
public class UnpayBillListAdapter extends BaseQuickAdapter<UnpayBillListModel.UnpayBillModel, BaseViewHolder> {

    public UnpayBillListAdapter(int layoutResId, @Nullable List<UnpayBillListModel.UnpayBillModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnpayBillListModel.UnpayBillModel item) {
        helper.setText(R.id.tv_pos_order_number, item.getBillNo());
        // A null area or table name becomes empty. The area is followed by a space only when it
        // exists, so area "A" with no table name shows "A ".
        helper.setText(R.id.tv_pos_table_name, (item.getAreaName() == null ? "" : item.getAreaName() + " ")
                + (item.getTableName() == null ? "" : item.getTableName()));
        helper.setText(R.id.tv_pos_open_time, item.getStartTime());
        helper.setText(R.id.tv_pos_open_person, item.getCreateBy());
        // The amount is formatted and prefixed with the fixed label text.
        helper.setText(R.id.tv_pos_bill_amount, "账单金额：" + TextFormatUtil.formatDoubleNoZero(item.getBillAmount()));
    }
}
