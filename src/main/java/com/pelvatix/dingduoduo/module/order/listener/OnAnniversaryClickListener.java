/*
 * Modify and delete taps of a row, passing the tapped view and the row position.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import android.view.View;

/**
 * 纪念日列表项的修改、删除点击
 */
public interface OnAnniversaryClickListener {

    void onModifyClick(View view, int position);

    void onDeleteClick(View view, int position);
}
