/*
 * General confirmation dialog: the question goes in the title, both buttons come from the shared
 * builder, and nothing beyond the base setup is bound.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 通用确认对话框：问题标题和两个按钮
 */
public class CommonConfirmDialog extends Dialog {

    public CommonConfirmDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, CommonConfirmDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CommonConfirmDialog newDialog(Context context) {
            return new CommonConfirmDialog(context);
        }

        /**
         * Shows both buttons. Their text comes from the setters or else from the layout.
         */
        public CommonConfirmDialog createDoubleButton() {
            return create(R.layout.dialog_request_confirm, true, true);
        }
    }
}
