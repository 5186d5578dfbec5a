/*
 * Shows a dialog in which the user enters a phone number and an SMS code, then hands them to an
 * OnActionClickListener supplied by the caller. onCreate inflates the layout and binds views and
 * clicks through ButterKnife before initView sets the confirm caption from type. Tapping the
 * get-code button asks the listener to send a code and starts a 60-second countdown that disables
 * that button. Tapping confirm passes phone and code on only when both are non-empty; close simply
 * dismisses.
 */
package com.pelvatix.dingduoduo.module.market.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;

public class ConfirmTakePopupWindow extends Dialog {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    private OnActionClickListener listener;
    private CountDownTimer mCountDownTimer;
    /**
     * 0 selects the confirm-get-ticket caption; any other value selects the check-phone caption.
     */
    private int type;

    public ConfirmTakePopupWindow(Context context, int type, OnActionClickListener listener) {
        super(context, R.style.common_dialog);

        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_phone_input);
        // Binding has to follow setContentView, because the lookups search the dialog's window and
        // would fail on an empty one.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Uses the same text as onFinish, so a cancelled and a finished countdown leave the button
     * looking alike.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        tvGetSms.setEnabled(true);
        tvGetSms.setText("获取验证码");
    }

    private void initView() {
        tvConfirm.setText((type == 0) ? R.string.caption_confirm_get_ticket : R.string.caption_check_phone);

    }


    @OnClick({R.id.im_close, R.id.tv_confirm, R.id.tv_get_sms})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Only emptiness is checked here; any format check on the number is left to the
                // listener.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(etPhone.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(etCode.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(phone, code);
                }
                break;
            case R.id.tv_get_sms:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(etPhone.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts only when a listener exists, so without one the button
                // stays enabled.
                if (listener != null) {
                    listener.onGetCode(phone);
                    startCountDown();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the timer. Later calls cancel the running one and reset the button
     * before start restarts it at the full 60 seconds, so repeated requests never run two timers.
     */
    public void startCountDown() {
        if (mCountDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms; integer division truncates, so 42500 ms
            // left shows "42s".
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabling on every tick keeps the button disabled even right after
                    // cancelTimer re-enabled it during a restart.
                    tvGetSms.setEnabled(false);
                    tvGetSms.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvGetSms.setEnabled(true);
                    tvGetSms.setText("获取验证码");
                }
            };
        } else {
            cancelTimer();
        }
        mCountDownTimer.start();
    }

    public interface OnActionClickListener {

        void onGetCode(String phone);

        void onConfirm(String phone, String code);
    }

}
