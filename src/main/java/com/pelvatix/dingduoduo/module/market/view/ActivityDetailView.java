/*
 * Receives one activity record, the ResModelDTO nested in the detail response's DataDTO, rather
 * than the whole wrapped response.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 营销活动详情（ActivityDetailAction）的界面回调
 */
public interface ActivityDetailView extends BaseView {

    void showGetMarketingActivityDetails(ActivityDetailWrapModel.DataDTO.ResModelDTO resModelDTO);
}
