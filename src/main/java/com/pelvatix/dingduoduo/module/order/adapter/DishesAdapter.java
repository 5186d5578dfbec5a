/*
 * Binds each dish row with its name, surcharge and added count. It registers the add and delete
 * icons as child clicks, so the owner handles them through the base adapter's item child click
 * callback and rebinds the row after changing the count.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

/**
 * Dishes that can be added to a set-meal classify, with -/+ for how many of each are added.
 */
public class DishesAdapter extends BaseQuickAdapter<PreOrderDishesClassifyResModel.DishesPackageDetailModel, BaseViewHolder> {

    public DishesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderDishesClassifyResModel.DishesPackageDetailModel item) {
        helper.setText(R.id.tv_dishes_name, item.getMenuItemName());
        helper.setText(R.id.tv_dishes_price, item.getAddPrice() > 0 ? "加价¥" + TextFormatUtil.formatDoubleNoZero(item.getAddPrice()) : "");
        double num = item.getSkuQtyMore();
        // A count of zero or less shows blank text and hides the delete icon, so only rows with a
        // positive count offer a delete tap.
        helper.setText(R.id.tv_dishes_num, num > 0 ? TextFormatUtil.formatDoubleNoZero(num) : "");
        helper.setVisible(R.id.iv_delete_dishes, num > 0);
        helper.addOnClickListener(R.id.iv_add_dishes, R.id.iv_delete_dishes);
    }
}
