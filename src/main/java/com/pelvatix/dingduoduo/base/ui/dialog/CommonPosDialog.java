/*
 * Waiting dialog shown while the POS side handles a request. Each show starts a 30-second
 * countdown whose ticks update the message. When the countdown runs out, the spinner is replaced
 * by retry and cancel buttons, and retry can call reloadData to wait again. Back and outside
 * touches cannot close it, so it closes only through dismiss, which also stops the timer.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 等待 POS 端处理的对话框。超时后显示重试和取消按钮
 */
public class CommonPosDialog extends Dialog {

    /**
     * 等待 POS 响应的时长（毫秒）
     */
    private static final long WAIT_MILLIS = 30 * 1000;

    private TextView mTvMessage;
    private ProgressBar mPbLoading;
    private LinearLayout mLlButtons;
    private CountDownTimer mTimer;
    private OnClickListener mRetryListener;
    private OnClickListener mCancelListener;

    public CommonPosDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_pos);
        // Forced off here in onCreate, so a setCancelable call made before the first show is
        // overridden.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mTvMessage = findViewById(R.id.tv_pos_message);
        mPbLoading = findViewById(R.id.pb_pos_loading);
        mLlButtons = findViewById(R.id.ll_pos_buttons);
        findViewById(R.id.tv_pos_retry).setOnClickListener(v -> {
            if (mRetryListener != null) {
                // Retry has no default action, so the listener decides whether to close the dialog
                // or call reloadData.
                mRetryListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        findViewById(R.id.tv_pos_cancel).setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                // Without a cancel listener, the button just closes the dialog.
                dismiss();
            }
        });
    }

    public CommonPosDialog setOnRetryClickListener(OnClickListener listener) {
        mRetryListener = listener;
        return this;
    }

    public CommonPosDialog setOnCancelClickListener(OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before reloadData uses
        // them.
        super.show();
        reloadData();
    }

    /**
     * Back to the waiting state: hides the buttons and restarts the countdown.
     */
    public void reloadData() {
        // Before the first show the views are not bound yet, and this call does nothing.
        if (mTvMessage == null) {
            return;
        }
        mPbLoading.setVisibility(View.VISIBLE);
        mLlButtons.setVisibility(View.GONE);
        mTvMessage.setText(R.string.dialog_pos_waiting);
        // Stops the previous countdown so a retry never leaves two timers writing the message.
        cancelTimer();
        mTimer = new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left using integer division; for example, 15400 ms remaining
                // shows 15.
                mTvMessage.setText(getContext().getString(R.string.dialog_pos_waiting_second, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                showTimeout();
            }
        }.start();
    }

    private void showTimeout() {
        mPbLoading.setVisibility(View.GONE);
        mLlButtons.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.dialog_pos_timeout);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first, so onFinish cannot change the views after the dialog has
        // closed.
        cancelTimer();
        super.dismiss();
    }
}
