/*
 * Callback with confirm and cancel, each given the dialog acted on.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;

/**
 * 对话框操作回调：确定或取消，参数为被操作的对话框
 */
public interface OnOperateListener {

    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
