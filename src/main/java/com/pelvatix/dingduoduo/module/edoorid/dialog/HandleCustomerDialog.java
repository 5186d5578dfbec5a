/*
 * A confirm/cancel dialog whose buttons forward to OnOperateListener, passing the dialog itself.
 */
package com.pelvatix.dingduoduo.module.edoorid.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.dialog.OnOperateListener;

/**
 * A message with confirm and cancel; the listener decides what each does.
 */
public class HandleCustomerDialog extends Dialog {

    public HandleCustomerDialog(Context context, OnOperateListener listener) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_handle_customer);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // When there is a listener, confirm does not close the dialog; the listener
                // receives the dialog and has to dismiss it. Without a listener, confirm only
                // closes it.
                listener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Cancel always closes the dialog first and then notifies the listener.
            dismiss();
            if (listener != null) {
                listener.onCancel(this);
            }
        });
    }
}
