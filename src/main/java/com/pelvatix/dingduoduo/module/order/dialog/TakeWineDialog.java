/*
 * Collects the details for taking out stored wine and hands them to an OnTakeWineClickListener on
 * confirm: barman name, a date-time picked on a wheel, the room field (sent as vipMobile) and an
 * optional verification code. Each show() clears the inputs and resets the date to now. It also
 * reads from the cached front model whether the code row is needed. When it is, a 60-second
 * countdown is prepared, setTvSendCodeStyle(false) starts it and dismiss() cancels it.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnTakeWineClickListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public class TakeWineDialog extends Dialog implements TimePickerView.OnTimeSelectListener {
    @BindView(R.id.et_barman)
    EditText etBarman;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_room)
    EditText etRoom;
    private TimePickerView pvDatePicker;
    private OnTakeWineClickListener mOnTakeWineClickListener;
    private boolean mIsOpenTakeWineCaptcha;
    private CountDownTimer mCountDownTimer;

    /**
     * @param context 上下文
     */
    public TakeWineDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public void setOnTakeWineClickListener(OnTakeWineClickListener onTakeWineClickListener) {
        mOnTakeWineClickListener = onTakeWineClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks the views up in the window.
        setContentView(R.layout.dialog_take_wine);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvDate.setText(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd"));
        initDatePicker();
        setCancelable(false);
    }

    private void initDatePicker() {
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months count from 0, so the lower bound is the first day of the year 2000. The
        // upper bound is the current time, so future moments cannot be picked.
        startDate.set(2000, 0, 1);
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // All six wheels are shown, so the pick matches the yyyy-MM-dd HH:mm:ss text that confirm
        // later parses. This dialog is the selection listener (see onTimeSelect).
        pvDatePicker = new TimePickerView.Builder(getContext(), this)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getContext().getResources().getColor(R.color.theme_accent))
                .setCancelColor(getContext().getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getContext().getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getContext().getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate, endDate).setDecorView(null).isDialog(true)
                .setOutSideCancelable(false).build();
    }

    @OnClick({R.id.tv_send_code, R.id.tv_cancel, R.id.tv_confirm, R.id.ll_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send_code:
                // Disabled at once so a second tap cannot request another code. Only
                // setTvSendCodeStyle(true) re-enables it, which also happens when the countdown
                // finishes.
                tvSendCode.setEnabled(false);
                if (mOnTakeWineClickListener != null) {
                    mOnTakeWineClickListener.onSendTakeWineCode();
                }
                break;
            case R.id.tv_confirm:
                if (mOnTakeWineClickListener != null) {
                    String takecode = etCode.getText().toString();
                    String users = etBarman.getText().toString();
                    // Turns the shown text into the compact form: a value shown as yyyy-MM-dd
                    // HH:mm:ss becomes the 14 digits yyyyMMddHHmmss.
                    String comeTimes = TimeUtil.getDateTextByFormatTransform(tvDate.getText().toString(),
                            "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
                    String vipMobile = etRoom.getText().toString();
                    // The captcha flag tells the listener whether takecode matters. When the code
                    // row is hidden, takecode is the empty string set in show().
                    mOnTakeWineClickListener.onTakeClick(users, vipMobile, comeTimes,
                            mIsOpenTakeWineCaptcha, takecode);
                }
                break;
            case R.id.ll_date:
                pvDatePicker.setDate(TimeUtil.getSystemRealNowTimeCalendar());
                pvDatePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // super.show() must run first, because on the first show it triggers onCreate, which binds
        // the views used below.
        super.show();
        etBarman.setText("");
        tvDate.setText(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss"));
        // Read on every show, so a changed cached setting takes effect the next time the dialog
        // opens.
        mIsOpenTakeWineCaptcha =
                DataCacheUtil.getInstance().getFrontModel().getIsOpenTakeWineCaptcha() == 1;
        etCode.setText("");
        etRoom.setText("");
        if (mIsOpenTakeWineCaptcha) {
            llCode.setVisibility(View.VISIBLE);
            setTvSendCodeStyle(true);
            //初始化倒计时
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    setTvSendCodeStyle(true);
                }
            };
        } else {
            llCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops onTick from writing to the button after the dialog is gone. The next
        // show() builds a new timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        tvDate.setText(TimeUtil.getStringByDate(date, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 设置获取验证码按钮样式
     *
     * @param isGetCapthcha 是否可获取验证码
     */
    public void setTvSendCodeStyle(boolean isGetCapthcha) {
        if (isGetCapthcha) {
            tvSendCode.setText("获取");
            tvSendCode.setEnabled(true);
        } else {
            tvSendCode.setEnabled(false);
            // Relies on the timer built in show(), which exists only when the captcha row is
            // enabled.
            mCountDownTimer.start();
        }
    }

}
