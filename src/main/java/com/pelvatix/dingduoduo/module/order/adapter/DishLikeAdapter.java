/*
 * Fills each row with a business unit name and its food preference text; the row layout is chosen
 * by the caller through layoutResId.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 菜品偏好弹窗的列表：每行一个经营单元及其偏好菜品
 */
public class DishLikeAdapter extends BaseQuickAdapter<CustomerMsgModel.RgjMemberDishPreferenceModel, BaseViewHolder> {

    public DishLikeAdapter(int layoutResId, @Nullable List<CustomerMsgModel.RgjMemberDishPreferenceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerMsgModel.RgjMemberDishPreferenceModel item) {
        // A null name or preference is shown as empty text, so a recycled row never keeps the
        // previous item's values.
        helper.setText(R.id.tv_business_unit_name, item.getBusinessUnitName() == null ? "" : item.getBusinessUnitName());
        helper.setText(R.id.tv_food_preference, item.getFoodPreference() == null ? "" : item.getFoodPreference());
    }
}
