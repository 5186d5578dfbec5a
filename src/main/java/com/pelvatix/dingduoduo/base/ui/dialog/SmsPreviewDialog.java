/*
 * Builds a read-only SMS preview. The setters store the number and content, onBind shows them, and
 * createButtonDialog forces the preview title, defaults both button texts and creates the dialog
 * with both buttons. Continuing the send is left to the positive listener set through
 * BaseDialogBuilder.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 短信预览对话框：接收号码和短信内容，确定后继续发送
 */
public class SmsPreviewDialog extends Dialog {

    public SmsPreviewDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, SmsPreviewDialog> {

        private String mSendNumber;
        private String mSmsContent;

        public Builder(Context context) {
            super(context);
        }

        public Builder setSendNumber(String sendNumber) {
            mSendNumber = sendNumber;
            return this;
        }

        public Builder setSmsContent(String smsContent) {
            mSmsContent = smsContent;
            return this;
        }

        @Override
        protected SmsPreviewDialog newDialog(Context context) {
            return new SmsPreviewDialog(context);
        }

        @Override
        protected void onBind(SmsPreviewDialog dialog, View root) {
            ((TextView) root.findViewById(R.id.tv_send_number)).setText(mSendNumber);
            ((TextView) root.findViewById(R.id.tv_sms_content)).setText(mSmsContent);
        }

        public SmsPreviewDialog createButtonDialog() {
            // The title is always overwritten, while caller-set button texts are kept and only
            // null ones get defaults.
            mTitle = mContext.getString(R.string.dialog_sms_preview_title);
            if (mPositiveText == null) {
                mPositiveText = mContext.getString(R.string.caption_common_confirm);
            }
            if (mNegativeText == null) {
                mNegativeText = mContext.getString(R.string.caption_common_cancel);
            }
            // Both flags are true, so both the confirm and the cancel side are requested.
            return create(R.layout.dialog_sms_preview, true, true);
        }
    }
}
