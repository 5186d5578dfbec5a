package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 通讯录/通话记录选择页
 */
public interface ContactListView extends BaseView {
}
