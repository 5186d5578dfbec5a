/*
 * One shared instance, created on the first getInstance call through the Holder class. Its
 * showConfirmDialog builds and shows a cancel/confirm dialog for a message using
 * RequestConfirmDialog.Builder. It keeps no state between calls, so each call makes a new dialog
 * for the given context.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 简单确认对话框：显示提示语，点击确定执行回调
 */
public class LocalDialog {

    private LocalDialog() {
    }

    public static LocalDialog getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Shows msg with cancel and confirm; confirm closes the dialog and runs onConfirm.
     */
    public void showConfirmDialog(Context context, String msg, View.OnClickListener onConfirm) {
        RequestConfirmDialog.Builder builder = new RequestConfirmDialog.Builder(context);
        builder.setType(1)
                .setTitle(msg)
                .setNegativeButton(R.string.caption_common_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.caption_common_confirm, (dialog, which) -> {
                    // The dialog closes before the callback runs. The callback receives the
                    // builder's positive button view, and a null onConfirm makes confirm only
                    // close the dialog.
                    dialog.dismiss();
                    if (onConfirm != null) {
                        onConfirm.onClick(builder.mTvPositive);
                    }
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    private static class Holder {
        private static final LocalDialog INSTANCE = new LocalDialog();
    }
}
