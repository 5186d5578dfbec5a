/*
 * onTakeClick carries the typed fields and the code; onSendTakeWineCode only asks for a code to be
 * sent.
 */
package com.pelvatix.dingduoduo.module.order.listener;

/**
 * Actions of the take-out-wine dialog.
 */
public interface OnTakeWineClickListener {
    void onTakeClick(String takeName, String takeItem, String takePlace, boolean sendCode, String code);

    void onSendTakeWineCode();
}
