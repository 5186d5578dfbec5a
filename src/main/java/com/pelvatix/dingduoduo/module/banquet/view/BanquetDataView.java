package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * The banquet board host screen. Its data comes through the actions it registers.
 */
public interface BanquetDataView extends BaseView {
}
