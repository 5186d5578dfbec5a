/*
 * Shows electronic contract attachments, one row per file with its name. The delete and send views
 * report taps through the adapter's child-click listener. setEnable is passed as the visibility
 * flag of the send view in every row.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

/**
 * 电子合同：文件名、删除和发送签署；门店未开通电子签章时不能发送
 */
public class EContractAdapter extends BaseQuickAdapter<BanquetOrderDetailResModel.ContractAttachmentsDTO, BaseViewHolder> {

    private boolean mEnable = true;

    public EContractAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Redraws all rows, because one flag is shared by every row and is not stored per item.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BanquetOrderDetailResModel.ContractAttachmentsDTO item) {
        helper.setText(R.id.tv_contract_name, item.getFileName());
        helper.setGone(R.id.tv_send, mEnable);
        helper.addOnClickListener(R.id.iv_close, R.id.tv_send);
    }
}
