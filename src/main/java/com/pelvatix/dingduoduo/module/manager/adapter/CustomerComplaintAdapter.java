/*
 * Renders each complaint row with the phone held by the adapter and the complaint's dates, shop,
 * level, content, handler and result. Integer dates are turned into text by formatDate.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.R;

/**
 * A customer's complaints: date, shop, level, content, and who handled it with what result.
 */
public class CustomerComplaintAdapter extends BaseQuickAdapter<CustomerEvaluationListModel.CustomerComplaintModel, BaseViewHolder> {

    /** The customer's phone as shown on each row (masked when the caller hides it). */
    private String mPhone = "";

    public CustomerComplaintAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Every row shows this same phone, so changing it redraws the whole list; null becomes an
     * empty string.
     */
    public void setPhone(String phone) {
        mPhone = phone != null ? phone : "";
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerEvaluationListModel.CustomerComplaintModel item) {
        // The level number is placed between a fixed prefix and suffix; null text fields become
        // empty strings after their labels.
        helper.setText(R.id.tv_phone, mPhone)
                .setText(R.id.tv_date, formatDate(item.getComplaintDate()) + "  " + (item.getShopName() != null ? item.getShopName() : ""))
                .setText(R.id.tv_level, "投诉等级：" + item.getComplaintLevel() + "级")
                .setText(R.id.tv_content, "投诉内容：" + (item.getComplaint() != null ? item.getComplaint() : ""))
                .setText(R.id.tv_result, "处理结果：" + (item.getComplaintResult() != null ? item.getComplaintResult() : ""))
                .setText(R.id.tv_processer, "处理人：" + (item.getProcessingUserName() != null ? item.getProcessingUserName() : "")
                        + "  " + formatDate(item.getProcessingDate()));
    }

    /**
     * Reads the int as year, month and day digits: 12345678 gives "1234-56-78", and 1020304 gives
     * "102-03-04" with zero padding. Zero or negative gives an empty string.
     */
    static String formatDate(int date) {
        return date > 0 ? (date / 10000) + "-" + String.format("%02d", date / 100 % 100) + "-" + String.format("%02d", date % 100) : "";
    }
}
