/*
 * Builds a paper-width choice dialog on top of BaseDialogBuilder. The setters store one listener
 * per width, and newDialog supplies the dialog instance. Once create has inflated the layout,
 * onBind wires the two width views. createButtonDialog fills in the title and cancel text only
 * where the caller left them null, then hands the layout to create.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 打印纸宽度选择对话框：58mm / 80mm，并可取消
 */
public class PrintSettingDialog extends Dialog {

    public PrintSettingDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, PrintSettingDialog> {

        private DialogInterface.OnClickListener mPrint58Listener;
        private DialogInterface.OnClickListener mPrint80Listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setPrint58Listener(DialogInterface.OnClickListener listener) {
            mPrint58Listener = listener;
            return this;
        }

        public Builder setPrint80Listener(DialogInterface.OnClickListener listener) {
            mPrint80Listener = listener;
            return this;
        }

        @Override
        protected PrintSettingDialog newDialog(Context context) {
            return new PrintSettingDialog(context);
        }

        @Override
        protected void onBind(PrintSettingDialog dialog, View root) {
            // Each tap passes the width itself (58 or 80) as the listener's which argument, not a
            // DialogInterface button constant, so callers switch on the number.
            root.findViewById(R.id.tv_print_58).setOnClickListener(v -> click(dialog, mPrint58Listener, 58));
            root.findViewById(R.id.tv_print_80).setOnClickListener(v -> click(dialog, mPrint80Listener, 80));
        }

        /**
         * With no listener for that width, the tap just dismisses. With a listener, the dialog
         * stays open unless that listener dismisses it.
         */
        private static void click(Dialog dialog, DialogInterface.OnClickListener listener, int width) {
            if (listener != null) {
                listener.onClick(dialog, width);
            } else {
                dialog.dismiss();
            }
        }

        public PrintSettingDialog createButtonDialog() {
            if (mTitle == null) {
                mTitle = mContext.getString(R.string.dialog_print_setting_title);
            }
            if (mNegativeText == null) {
                mNegativeText = mContext.getString(R.string.caption_common_cancel);
            }
            // Passes true and false as create's two flags, the pair RequestConfirmDialog names
            // showNegative and showPositive, so only the cancel side is requested.
            return create(R.layout.dialog_print_setting, true, false);
        }
    }
}
