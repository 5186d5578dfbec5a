/*
 * Lists the dishes already on the price tag with their name and price. The delete icon is
 * registered as a child click, so the caller's item-child listener receives the position to
 * remove.
 */
package com.pelvatix.dingduoduo.module.edoorid.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;

/**
 * 价签设置里已选的菜品，每行可删除
 */
public class EPriceTagGoodsSimpleAdapter extends BaseQuickAdapter<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel, BaseViewHolder> {

    public EPriceTagGoodsSimpleAdapter() {
        super(R.layout.item_eprice_tag_goods_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item) {
        // The price is shown as getSinglePrice returns it, with only the ¥ sign in front.
        helper.setText(R.id.tv_goods_name, item.getMenuItemName())
                .setText(R.id.tv_goods_price, "¥" + item.getSinglePrice())
                .addOnClickListener(R.id.iv_delete);
    }
}
