/*
 * Builds the area-code choice dialog on the request-confirm layout. createDialog always overwrites
 * the title and both button texts, so only the click listener can be configured. setClickListener
 * routes both buttons to one callback, which tells the two codes apart by its which argument.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 短信区号选择对话框：确定按钮为中国大陆（+86），取消按钮为澳门（+853），
 * 点击结果以 BUTTON_POSITIVE / BUTTON_NEGATIVE 回调
 */
public class SendInternationalSmsDialog extends Dialog {

    public SendInternationalSmsDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, SendInternationalSmsDialog> {

        public Builder(Context context) {
            super(context);
        }

        /**
         * One listener for both area codes; which tells them apart.
         */
        public Builder setClickListener(DialogInterface.OnClickListener listener) {
            // Both sides share one listener; as the header says, BUTTON_POSITIVE means +86 and
            // BUTTON_NEGATIVE means +853.
            mPositiveListener = listener;
            mNegativeListener = listener;
            return this;
        }

        @Override
        protected SendInternationalSmsDialog newDialog(Context context) {
            return new SendInternationalSmsDialog(context);
        }

        public SendInternationalSmsDialog createDialog() {
            // These assignments are unconditional, so any title or button text set earlier on the
            // builder is replaced.
            mTitle = mContext.getString(R.string.dialog_international_sms_title);
            mPositiveText = mContext.getString(R.string.dialog_international_sms_86);
            mNegativeText = mContext.getString(R.string.dialog_international_sms_853);
            return create(R.layout.dialog_request_confirm, true, true);
        }
    }
}
