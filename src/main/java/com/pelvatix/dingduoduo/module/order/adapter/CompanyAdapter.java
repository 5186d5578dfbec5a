/*
 * Binds company-unit search results into BaseQuickAdapter rows, one unit name per row, using the
 * row layout the caller passes in.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.CompanyWrapModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议单位搜索结果列表：每行一个单位名称
 */
public class CompanyAdapter extends BaseQuickAdapter<CompanyWrapModel.DataDTO.ResModelsDTO, BaseViewHolder> {

    public CompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces the rows with the latest search result; null shows an empty list.
     */
    public void setLocalNewData(List<CompanyWrapModel.DataDTO.ResModelsDTO> list) {
        setNewData(list == null ? new ArrayList<>() : list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyWrapModel.DataDTO.ResModelsDTO item) {
        // Only the unit name is bound, so the layout given to the constructor must contain
        // tv_unit_name.
        helper.setText(R.id.tv_unit_name, item.getUnitName());
    }
}
