/*
 * Receives just the DataDTO of the poster response, so implementations need a null check before
 * reading it.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 分享海报配置（MarketPosterAction）的界面回调；没有海报或请求失败时为 null
 */
public interface MarketPosterView extends BaseView {

    void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO data);
}
