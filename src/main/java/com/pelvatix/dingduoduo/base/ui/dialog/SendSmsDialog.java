/*
 * Builds the send-SMS dialog. The setters store flags and extra listeners, and onBind applies them
 * to the inflated layout while keeping references to the content field and the carry checkbox.
 * getInputText and getIsCarryChecked read those views back, typically from inside a button
 * listener. The negative button is always requested, but the positive one only while
 * mIsShowWechatSms is true.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 下单时给客户发送预订短信的对话框：短信内容、是否携带台号，
 * 系统短信（取消按钮）、微信短信（确定按钮）、本机短信，以及微信/企业微信邀请分享
 */
public class SendSmsDialog extends Dialog {

    public SendSmsDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, SendSmsDialog> {

        private boolean mIsShowFloatButton;
        private boolean mIsShowLocalSms;
        /**
         * Defaults to true, so the positive button is requested even when setIsShowFloatButton is
         * never called.
         */
        private boolean mIsShowWechatSms = true;
        private boolean mIsShowTempView;
        private boolean mIsShowShareInvitation;
        private boolean mIsShowWeworkInvitation;
        private DialogInterface.OnClickListener mLocalSmsListener;
        private DialogInterface.OnClickListener mWechatShareListener;
        private DialogInterface.OnClickListener mWeworkShareListener;
        /**
         * Assigned only in onBind and null before the dialog is created; the two getters below
         * guard for that.
         */
        private EditText mEtContent;
        private CheckBox mCbCarry;

        public Builder(Context context) {
            super(context);
        }

        /**
         * @param isShow      whether the extra send buttons are shown at all
         * @param isShowLocal whether sending by the phone's own SMS is offered
         * @param isShowWx    whether sending by WeChat SMS (the positive button) is offered
         */
        public Builder setIsShowFloatButton(boolean isShow, boolean isShowLocal, boolean isShowWx) {
            mIsShowFloatButton = isShow;
            mIsShowLocalSms = isShowLocal;
            mIsShowWechatSms = isShowWx;
            return this;
        }

        /**
         * Whether the "carry table number" option is shown.
         */
        public Builder setIsShowTempView(boolean isShow) {
            mIsShowTempView = isShow;
            return this;
        }

        public Builder setIsShowShareInvitation(boolean isShow) {
            mIsShowShareInvitation = isShow;
            return this;
        }

        public Builder setIsShowWeworkInvitation(boolean isShow) {
            mIsShowWeworkInvitation = isShow;
            return this;
        }

        public Builder setLocalSmsButton(DialogInterface.OnClickListener listener) {
            mLocalSmsListener = listener;
            return this;
        }

        public Builder setWechatShareButton(DialogInterface.OnClickListener listener) {
            mWechatShareListener = listener;
            return this;
        }

        public Builder setWeworkShareButton(DialogInterface.OnClickListener listener) {
            mWeworkShareListener = listener;
            return this;
        }

        public String getInputText() {
            // Returns "" rather than null before onBind, and trims the text, so "  hi " gives
            // "hi".
            return mEtContent == null ? "" : mEtContent.getText().toString().trim();
        }

        public boolean getIsCarryChecked() {
            // A hidden checkbox counts as unchecked: after setIsShowTempView(false) this returns
            // false even if the box's checked state is set.
            return mCbCarry != null && mCbCarry.getVisibility() == View.VISIBLE && mCbCarry.isChecked();
        }

        @Override
        protected SendSmsDialog newDialog(Context context) {
            return new SendSmsDialog(context);
        }

        @Override
        protected void onBind(SendSmsDialog dialog, View root) {
            mEtContent = root.findViewById(R.id.et_sms_content);
            mCbCarry = root.findViewById(R.id.cb_carry);
            mCbCarry.setVisibility(mIsShowTempView ? View.VISIBLE : View.GONE);
            // Only the container's visibility follows mIsShowFloatButton; the three extra buttons
            // below get their visibility from their own flags.
            root.findViewById(R.id.ll_float_button).setVisibility(mIsShowFloatButton ? View.VISIBLE : View.GONE);
            bindExtra(dialog, root.findViewById(R.id.tv_local_sms), mIsShowLocalSms, mLocalSmsListener);
            bindExtra(dialog, root.findViewById(R.id.tv_wechat_share), mIsShowShareInvitation, mWechatShareListener);
            bindExtra(dialog, root.findViewById(R.id.tv_wework_share), mIsShowWeworkInvitation, mWeworkShareListener);
        }

        /**
         * All three extra buttons report BUTTON_NEUTRAL, so a shared listener could not tell them
         * apart; each needs its own. A tap never dismisses the dialog by itself, and with a null
         * listener it does nothing.
         */
        private static void bindExtra(Dialog dialog, View button, boolean show, DialogInterface.OnClickListener listener) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }

        public SendSmsDialog createDoubleButton() {
            // The negative button is always requested, and the positive one follows
            // mIsShowWechatSms.
            return create(R.layout.dialog_send_sms, true, mIsShowWechatSms);
        }
    }
}
