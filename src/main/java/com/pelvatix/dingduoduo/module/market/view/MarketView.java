/*
 * Callbacks for MarketPresenter: showActivityAreas gets the area list, and showActivities gets one
 * page of activities plus the PageInfo that holds the page count.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.market.ActivityAreaWrapModel;
import com.pelvatix.data.model.market.MarketActivityWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 首页营销标签：活动区域和区域内的活动列表
 */
public interface MarketView extends BaseView {

    void showActivityAreas(List<ActivityAreaWrapModel.AreaModel> areas);

    void showActivities(List<MarketActivityWrapModel.ActivityModel> activities, PageInfo pageInfo);
}
