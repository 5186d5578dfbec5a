/*
 * Callbacks for one customer list row, each receiving the tapped view and the row's adapter
 * position.
 */
package com.pelvatix.dingduoduo.module.mine.listener;

import android.view.View;

/**
 * 顾客列表条目的点击：整行打开顾客档案，电话、短信按钮联系顾客
 */
public interface OnCustomerClickedListener {

    void onClick(View view, int position);

    void onCallClick(View view, int position);

    void onSmsClick(View view, int position);
}
