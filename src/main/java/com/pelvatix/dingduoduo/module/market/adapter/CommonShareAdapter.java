/*
 * Binds each ShareModel to an icon and a label. Whatever layout is passed to the constructor must
 * contain iv_share_icon and tv_share_text, because convert writes into those ids.
 */
package com.pelvatix.dingduoduo.module.market.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;

/**
 * 分享渠道列表：图标和文字
 */
public class CommonShareAdapter extends BaseQuickAdapter<ShareModel, BaseViewHolder> {

    public CommonShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareModel item) {
        helper.setImageResource(R.id.iv_share_icon, item.getIconResId())
                .setText(R.id.tv_share_text, item.getText());
    }
}
