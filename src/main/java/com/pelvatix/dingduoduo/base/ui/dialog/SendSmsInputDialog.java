/*
 * Builds the editable SMS dialog. onBind fills the content field with mSmsContent and wires the
 * close icon, while getInputText and getIsCarryChecked read the views back. startCountDown locks
 * the negative button for some seconds using mTvNegative and mNegativeText from BaseDialogBuilder,
 * so it only has an effect once create has produced that button. cleaDisposable stops a running
 * countdown.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * @Description : 给客户发短信的输入对话框：可编辑短信内容、是否携带台位信息；
 * 确定为本机短信，取消按钮为系统短信。系统短信发送过于频繁时按钮倒计时后才可再点
 */
public class SendSmsInputDialog extends Dialog {

    public SendSmsInputDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, SendSmsInputDialog> {

        /**
         * Holds at most one countdown subscription, because startCountDown clears it before adding
         * a new one.
         */
        private final CompositeDisposable mDisposable = new CompositeDisposable();
        private boolean mIsShowCloseIcon;
        private String mSmsContent;
        private String mInputHint;
        private EditText mEtContent;
        private CheckBox mCbCarry;

        public Builder(Context context) {
            super(context);
        }

        public Builder setIsShowCloseIcon(boolean isShow) {
            mIsShowCloseIcon = isShow;
            return this;
        }

        public Builder setSmsContent(String smsContent) {
            mSmsContent = smsContent;
            return this;
        }

        /**
         * The hint of the input, naming what the caller sends the typed text as (message content by default).
         */
        public Builder setInputHint(String inputHint) {
            mInputHint = inputHint;
            return this;
        }

        public String getInputText() {
            // Before onBind it returns the preset mSmsContent untouched; afterwards it returns the
            // field's current text, trimmed.
            return mEtContent == null ? mSmsContent : mEtContent.getText().toString().trim();
        }

        /**
         * Whether the table information is to be added to the message.
         */
        public boolean getIsCarryChecked() {
            // Unlike SendSmsDialog, visibility is not checked here, only the checked state.
            return mCbCarry != null && mCbCarry.isChecked();
        }

        /**
         * Disables the system SMS button for seconds, showing the time left.
         */
        public void startCountDown(int seconds) {
            TextView button = mTvNegative;
            // With no negative button view, there is nothing to lock, so the call has no effect.
            if (button == null) {
                return;
            }
            // Clearing first stops an earlier countdown from writing its own numbers over this
            // one.
            cleaDisposable();
            // The label to restore is taken from mNegativeText, not from the button's current
            // text, which may still show an old countdown.
            String text = mNegativeText;
            button.setEnabled(false);
            button.setText(mContext.getString(R.string.dialog_sms_count_down, seconds));
            // Emits 1..seconds, the first after one second and then one per second. With seconds =
            // 3 the button shows 3 at once, then 2 and 1, and at tick 3 it is re-enabled with its
            // label. observeOn moves the ticks to the main thread so the TextView can be touched.
            mDisposable.add(Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(passed -> {
                        // passed is the tick value, the number of seconds elapsed.
                        long left = seconds - passed;
                        if (left > 0) {
                            button.setText(mContext.getString(R.string.dialog_sms_count_down, left));
                        } else {
                            button.setEnabled(true);
                            button.setText(text);
                        }
                    }));
        }

        /**
         * Stops a running countdown.
         */
        public void cleaDisposable() {
            // clear disposes the running countdown but keeps the container usable, so
            // startCountDown can add a new one later.
            mDisposable.clear();
        }

        @Override
        protected SendSmsInputDialog newDialog(Context context) {
            return new SendSmsInputDialog(context);
        }

        @Override
        protected void onBind(SendSmsInputDialog dialog, View root) {
            mEtContent = root.findViewById(R.id.et_sms_content);
            mEtContent.setText(mSmsContent);
            // Only a non-null hint replaces the layout's own hint.
            if (mInputHint != null) mEtContent.setHint(mInputHint);
            mCbCarry = root.findViewById(R.id.cb_carry);
            View ivClose = root.findViewById(R.id.iv_close);
            ivClose.setVisibility(mIsShowCloseIcon ? View.VISIBLE : View.GONE);
            // The close icon dismisses directly, without calling any button listener.
            ivClose.setOnClickListener(v -> dialog.dismiss());
        }

        /**
         * The negative (system SMS) button is shown only when one was set.
         */
        public SendSmsInputDialog createDoubleButton() {
            // The negative button is requested when either its text or its listener was set; the
            // positive one always is.
            return create(R.layout.dialog_send_sms_input, mNegativeText != null || mNegativeListener != null, true);
        }
    }
}
