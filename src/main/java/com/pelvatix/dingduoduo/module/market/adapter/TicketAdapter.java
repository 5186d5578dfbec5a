/*
 * Binds coupons to a shared row layout. Amount, name, description and validity range are always
 * filled, while tv_ticket_extra depends on the mode fixed at construction. Start and end dates are
 * numbers in yyyyMMdd form; TimeUtil reformats them to yyyy/MM/dd.
 */
package com.pelvatix.dingduoduo.module.market.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

/**
 * 券列表。type 0：活动详情中可领的券（显示张数）；type 1：已领取的券（显示领取人和领取时间）
 */
public class TicketAdapter extends BaseQuickAdapter<ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime and read on every bind.
     */
    private final int mType;

    public TicketAdapter(int layoutResId, int type) {
        super(layoutResId);
        mType = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket item) {
        helper.setText(R.id.tv_ticket_amount, "￥" + TextFormatUtil.formatDoubleNoZero(item.getCouponAmount()))
                .setText(R.id.tv_ticket_name, item.getCouponName())
                .setText(R.id.tv_ticket_desc, item.getCouponDesc())
                .setText(R.id.tv_ticket_date, "有效期：" + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getStartDate()), "yyyyMMdd", "yyyy/MM/dd")
                        + " - " + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getEndDate()), "yyyyMMdd", "yyyy/MM/dd"));
        // Only exactly 0 shows the count; any other value, not just 1, takes the phone and
        // receive-time branch.
        if (mType == 0) {
            helper.setText(R.id.tv_ticket_extra, "x" + item.getCouponNum());
        } else {
            helper.setText(R.id.tv_ticket_extra, item.getPhone() + "  " + item.getReceiveTime());
        }
    }
}
