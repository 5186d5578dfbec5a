package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 促销活动详情界面；详情和分享的回调由各 Action 的界面接口提供
 */
public interface PromotionsDetailView extends BaseView {
}
