/*
 * Shows activity pictures, one ImageView per row. A remote URL is loaded with Glide; otherwise the
 * item's own local resource id is displayed, so each item carries its own fallback.
 */
package com.pelvatix.dingduoduo.module.market.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.R;

/**
 * 活动图片：有网络地址时加载网络图，否则显示本地默认图
 */
public class PictureAdapter extends BaseQuickAdapter<ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO, BaseViewHolder> {

    public PictureAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO item) {
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        // Null and empty URLs both take this branch. Local placeholder items therefore need only
        // getImageResId and no URL.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            ivPicture.setImageResource(item.getImageResId());
        } else {
            Glide.with(ivPicture.getContext()).load(item.getImgUrl()).into(ivPicture);
        }
    }
}
