/*
 * A single method, so it can be given as a lambda.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import android.view.View;

/**
 * Click on a row of a RecyclerView, with the row's adapter position.
 */
public interface OnRecyItemClickListener {
    void onClick(View view, int position);
}
