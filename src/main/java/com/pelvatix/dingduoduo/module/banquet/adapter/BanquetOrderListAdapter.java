/*
 * Fills rows of a caller-chosen layout, which must contain the three ids set below, from
 * BanquetOrderListModel items through BaseQuickAdapter.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

/**
 * 同一预订人电话下已有的宴会单：预订人、电话、宴会日期和客户经理
 */
public class BanquetOrderListAdapter extends BaseQuickAdapter<BanquetOrderListResModel.BanquetOrderListModel, BaseViewHolder> {

    public BanquetOrderListAdapter(int layoutResId, List<BanquetOrderListResModel.BanquetOrderListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BanquetOrderListResModel.BanquetOrderListModel item) {
        // Name and phone share one view with two spaces between them, and a null part becomes
        // empty.
        helper.setText(R.id.tv_booker_name, (item.getBookerName() == null ? "" : item.getBookerName())
                + "  " + (item.getBookerTel() == null ? "" : item.getBookerTel()));
        // A date of 0 or less shows empty; any other date has its yyyyMMdd digits turned into
        // yyyy-MM-dd.
        helper.setText(R.id.tv_banquet_date, item.getBanquetDateReq() > 0
                ? TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBanquetDateReq()), "yyyyMMdd", "yyyy-MM-dd") : "");
        helper.setText(R.id.tv_user_service_name, item.getUserSeviceName() == null ? "" : item.getUserSeviceName());
    }
}
