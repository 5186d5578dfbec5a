/*
 * The single callback receives the matched agreement units as the unwrapped ResModelsDTO list.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.CompanyWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 协议单位搜索结果
 */
public interface CompanySearchView extends BaseView {

    void showListAgreementUnit(List<CompanyWrapModel.DataDTO.ResModelsDTO> list);
}
