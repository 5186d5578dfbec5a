/*
 * Shows the dish categories as a single-choice list: the chosen row gets a white background and
 * the others stay transparent. The caller picks a row with select and reads it back with
 * getSelectGroup.
 */
package com.pelvatix.dingduoduo.module.edoorid.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;

/**
 * 价签选菜的菜品分类，单选
 */
public class EPriceTagGoodsGroupAdapter extends BaseQuickAdapter<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel, BaseViewHolder> {

    /**
     * -1 means no category is chosen.
     */
    private int mSelectPosition = -1;

    public EPriceTagGoodsGroupAdapter() {
        super(R.layout.item_eprice_tag_goods_group);
    }

    public void select(int position) {
        mSelectPosition = position;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel getSelectGroup() {
        // Positions out of range, including the starting -1, return null instead of throwing, for
        // example after the data has shrunk.
        if (mSelectPosition < 0 || getData() == null || mSelectPosition >= getData().size()) {
            return null;
        }
        return getItem(mSelectPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel item) {
        boolean selected = helper.getAdapterPosition() == mSelectPosition;
        helper.setText(R.id.tv_group_name, item.getMenuTypeName())
                .setBackgroundRes(R.id.tv_group_name, selected ? android.R.color.white : android.R.color.transparent);
    }
}
