/*
 * Confirmation dialog before a phone call. The caller sets the number as the title and the call
 * and cancel buttons through the shared builder, and createDoubleButton shows both.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 拨打电话确认对话框：标题为号码，呼叫/取消按钮
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, CallPhoneDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CallPhoneDialog newDialog(Context context) {
            return new CallPhoneDialog(context);
        }

        /**
         * Both buttons are shown, and a button without a listener only closes the dialog.
         */
        public CallPhoneDialog createDoubleButton() {
            return create(R.layout.dialog_call_phone, true, true);
        }
    }
}
