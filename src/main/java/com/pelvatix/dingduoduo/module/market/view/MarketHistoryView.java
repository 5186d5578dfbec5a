/*
 * Both callbacks default to doing nothing, so each list page implements only the one it shows, and
 * the other result is ignored there.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.data.model.market.MarketActivityJoinedWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 营销记录：已参加的活动和已领取的券。宿主界面只切换两个列表，列表页各自接收自己的结果
 */
public interface MarketHistoryView extends BaseView {

    default void showJoinedActivities(List<MarketActivityJoinedWrapModel.JoinedModel> list) {
    }

    default void showReceivedCoupons(List<ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket> list) {
    }
}
