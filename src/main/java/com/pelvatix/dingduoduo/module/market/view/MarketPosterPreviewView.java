package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 分享海报预览界面
 */
public interface MarketPosterPreviewView extends BaseView {
}
