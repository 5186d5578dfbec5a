/*
 * Renders takeout activity content items in item_food_out_sale, showing name, description, a
 * yuan-prefixed price and an image. Items with no image URL get the bundled promotion placeholder;
 * otherwise Glide loads the URL into the row's ImageView. The adapter holds no state beyond the
 * list passed to the constructor.
 */
package com.pelvatix.dingduoduo.module.market.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.List;

/**
 * 外卖活动的内容：名称、说明、价格和图片
 */
public class FoodOutSaleAdapter extends BaseQuickAdapter<ActivityDetailWrapModel.DataDTO.ResModelDTO.TakeoutContent, BaseViewHolder> {

    public FoodOutSaleAdapter(@Nullable List<ActivityDetailWrapModel.DataDTO.ResModelDTO.TakeoutContent> data) {
        super(R.layout.item_food_out_sale, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityDetailWrapModel.DataDTO.ResModelDTO.TakeoutContent item) {
        helper.setText(R.id.tv_content_name, item.getContentName())
                .setText(R.id.tv_content_desc, item.getContentDesc())
                .setText(R.id.tv_content_price, "￥" + TextFormatUtil.formatDoubleNoZero(item.getPrice()));
        ImageView ivContent = helper.getView(R.id.iv_content);
        // TextUtils.isEmpty treats null and "" alike, so both get the placeholder. Setting it
        // explicitly also replaces an image left in a recycled row.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            ivContent.setImageResource(R.drawable.ic_promotion_default);
        } else {
            Glide.with(ivContent.getContext()).load(item.getImgUrl()).into(ivContent);
        }
    }
}
