/*
 * Shows the stores selected for a group business opportunity, one row per store, binding only the
 * store name. This adapter attaches no click handling of its own.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.dingduoduo.R;

/**
 * 集团商机选中的门店（门店名）
 */
public class ShopsAdapter extends BaseQuickAdapter<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO, BaseViewHolder> {

    public ShopsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO item) {
        helper.setText(R.id.tv_shop_name, item.getShopName());
    }
}
