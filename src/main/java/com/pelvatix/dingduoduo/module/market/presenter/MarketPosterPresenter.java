package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterPreviewView;

/**
 * 分享海报预览：企业微信配置由界面添加的 WeworkShareConfigAction 请求
 */
public class MarketPosterPresenter extends BasePresenter<MarketPosterPreviewView> {
}
