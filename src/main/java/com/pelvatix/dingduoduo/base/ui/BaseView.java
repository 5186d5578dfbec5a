/*
 * The callbacks every presenter and action may call on its screen: loading, toasts and a Context.
 */
package com.pelvatix.dingduoduo.base.ui;

import android.content.Context;

/**
 * Presenter 与 Action 对界面的公共回调：加载框、提示和上下文
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    Context getContext();
}
