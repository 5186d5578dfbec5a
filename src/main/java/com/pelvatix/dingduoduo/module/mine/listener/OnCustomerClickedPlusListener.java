/*
 * Adds a callback that carries a related person's phone number instead of a row position.
 */
package com.pelvatix.dingduoduo.module.mine.listener;

/**
 * 顾客列表条目的点击，另加拨打关联人电话
 */
public interface OnCustomerClickedPlusListener extends OnCustomerClickedListener {

    void onRelationUserCallClick(String phone);
}
