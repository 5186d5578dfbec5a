/*
 * Binds each operation-log entry of a banquet order into one row. The creation time, operator and
 * content texts are set straight from the entry with no formatting, so whatever strings the entry
 * holds are shown as they are.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.banquet.FeasOrderLogWrapModel;
import com.pelvatix.dingduoduo.R;

/**
 * Operation log entries of a banquet order: time, operator and what was done.
 */
public class FeastOrderLogAdapter extends BaseQuickAdapter<FeasOrderLogWrapModel.DataDTO.LogListDTO, BaseViewHolder> {

    public FeastOrderLogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeasOrderLogWrapModel.DataDTO.LogListDTO item) {
        helper.setText(R.id.tv_log_time, item.getCreateTime());
        helper.setText(R.id.tv_log_operator, item.getOperator());
        helper.setText(R.id.tv_log_content, item.getContent());
    }
}
