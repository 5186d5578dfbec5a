/*
 * Lists the dishes of one chosen category so they can be picked onto a price tag. setNewDataM must
 * be called first: it stores the category list, flags each dish already on the tag, and leaves the
 * rows empty. selectGoodsGroup then filters the stored categories by id and by a name keyword and
 * shows the matches. Each row shows an add or added caption, and taps on that caption reach the
 * item-child click listener set by the caller.
 */
package com.pelvatix.dingduoduo.module.edoorid.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 价签选菜的菜品列表：显示所选分类中名称含关键字的菜品；已选的标为已添加
 */
public class EPriceTagGoodsAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds the category list handed to setNewDataM, as the same list object. Its dishes carry the
     * select flags that the rows read.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mGroups = new ArrayList<>();

    public EPriceTagGoodsAdapter() {
        super(R.layout.item_eprice_tag_goods);
    }

    /**
     * Keeps every group and marks the dishes already on the tag (same id) as selected.
     */
    public void setNewDataM(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> groups,
                            List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selected) {
        // Null becomes an empty list, so selectGoodsGroup can always loop over mGroups.
        mGroups = groups == null ? new ArrayList<>() : groups;
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel group : mGroups) {
            if (group.getMenuItemList() == null) {
                continue;
            }
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish : group.getMenuItemList()) {
                boolean isSelect = false;
                if (selected != null) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel s : selected) {
                        // A dish counts as selected when any entry of selected has the same id.
                        // For example, selected ids {3, 7} flag dishes 3 and 7 in every category.
                        if (s.getId() == dish.getId()) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                // Every dish is written, so a dish that has left selected is cleared from an
                // earlier call.
                dish.setSelect(isSelect);
            }
        }
        // The rows stay empty until a category is chosen through selectGoodsGroup.
        setNewData(new ArrayList<>());
    }

    /**
     * Shows the dishes of one group; a non-empty keyword keeps the names that contain it.
     */
    public void selectGoodsGroup(int groupId, String keyword) {
        List<MultiItemEntity> items = new ArrayList<>();
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel group : mGroups) {
            // Every category whose id matches contributes its dishes, in list order. Categories
            // without a dish list are skipped.
            if (group.getId() != groupId || group.getMenuItemList() == null) {
                continue;
            }
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish : group.getMenuItemList()) {
                // A null or empty keyword keeps every dish. Otherwise the name must contain the
                // keyword as a case-sensitive substring, and dishes with no name are dropped.
                if (keyword == null || keyword.isEmpty()
                        || (dish.getMenuItemName() != null && dish.getMenuItemName().contains(keyword))) {
                    items.add(dish);
                }
            }
        }
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast holds because selectGoodsGroup adds only dish models.
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) item;
        helper.setText(R.id.tv_goods_name, dish.getMenuItemName())
                .setText(R.id.tv_goods_price, "¥" + dish.getSinglePrice())
                .setText(R.id.tv_add, dish.isSelect() ? R.string.caption_eprice_goods_added : R.string.caption_eprice_goods_add)
                .addOnClickListener(R.id.tv_add);
    }
}
