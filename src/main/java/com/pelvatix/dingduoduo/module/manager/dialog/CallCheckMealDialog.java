/*
 * Shows a follow-up form for one CustomerControlPatrolListModel.ResModel record. The caller sets a
 * listener, then calls show(resModel), which records the current time before the dialog is
 * created. Two radio groups act as one set of choices: picking a button in either group clears the
 * other and writes both a result code and a preset caption. Cancel dismisses the dialog, call
 * passes the record to the listener, and confirm passes the record, time, code and edited text to
 * the listener.
 */
package com.pelvatix.dingduoduo.module.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.listener.OnCallCheckMealListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

public class CallCheckMealDialog extends Dialog {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rg_feed_result_top)
    RadioGroup rgFeedResultTop;
    @BindView(R.id.rg_feed_result_bottom)
    RadioGroup rgFeedResultBottom;
    @BindView(R.id.et_result)
    EditText etResult;

    private int mSelectRadioGroup = 1;//1:上面的被选中，2：下面的被选中
    /**
     * Time string taken in show(); it is shown in tvDate and passed to onSave.
     */
    private String mDateStr;
    private CustomerControlPatrolListModel.ResModel mResModel;
    private int mFeedBackResult = 1;//1:已确认，2：未接听，3，暂不参加，4：取消(默认值为:1)
    private OnCallCheckMealListener mOnCallCheckMealListener;

    public CallCheckMealDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_meal);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tvName.setText("回访人：" + DataCacheUtil.getInstance().getLoginUserBean().getRealName());
        tvDate.setText("回访时间：" + mDateStr);
        // The other group is cleared only when it holds the selection, so moving within one group
        // does not clear the group being used.
        rgFeedResultTop.setOnCheckedChangeListener((group, checkedId) -> {
            if (2 == mSelectRadioGroup) {
                rgFeedResultBottom.clearCheck();
            }
            mSelectRadioGroup = 1;
            setResultByRadio(checkedId);

        });
        // Clearing a group fires its own listener with -1. For example, the top group is active
        // and the user taps a bottom button: this listener clears the top group, whose listener
        // sees flag 1, clears nothing, keeps flag 1 and ignores -1. Then this listener sets flag 2
        // and the bottom code.
        rgFeedResultBottom.setOnCheckedChangeListener((group, checkedId) -> {
            if (1 == mSelectRadioGroup) {
                rgFeedResultTop.clearCheck();
            }
            mSelectRadioGroup = 2;
            setResultByRadio(checkedId);
        });
        // This runs the top listener once, so a new dialog starts with code 1 and the confirm
        // caption already in etResult.
        rgFeedResultTop.check(R.id.rb_feed_confirm);
    }

    /**
     * Maps a button id to its result code and replaces any typed text with that option's caption.
     * An id with no case, such as -1 from clearCheck, changes neither the code nor the text.
     */
    private void setResultByRadio(final int radioId) {
        switch (radioId) {
            case R.id.rb_feed_confirm:
                mFeedBackResult = 1;
                etResult.setText(getContext().getString(R.string.caption_detail_feed_back_confirm));
                break;
            case R.id.rb_feed_not_attach:
                mFeedBackResult = 2;
                etResult.setText(getContext().getString(R.string.caption_detail_feed_back_not_attach));
                break;
            case R.id.rb_feed_wait:
                mFeedBackResult = 3;
                etResult.setText(getContext().getString(R.string.caption_detail_feed_back_wait));
                break;
            case R.id.rb_feed_cancel:
                mFeedBackResult = 4;
                etResult.setText(getContext().getString(R.string.caption_detail_feed_back_cancel));
                break;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (null != mOnCallCheckMealListener) {
                    // Sends the text as the user edited it, which can differ from the caption;
                    // this branch does not dismiss the dialog.
                    mOnCallCheckMealListener.onSave(mResModel, mDateStr, mFeedBackResult, etResult.getText().toString());
                }
                break;
            case R.id.tv_call:
                if (null != mOnCallCheckMealListener) {
                    mOnCallCheckMealListener.onCall(mResModel);
                }
                break;
        }
    }

    public void setOnCallCheckMealListener(OnCallCheckMealListener onCallCheckMealListener) {
        mOnCallCheckMealListener = onCallCheckMealListener;
    }

    /**
     * Use this instead of the inherited show(), which would not set mResModel or mDateStr. The
     * time is taken before super.show(), because on the first show super.show() runs onCreate, and
     * onCreate reads mDateStr.
     */
    public void show(CustomerControlPatrolListModel.ResModel resModel) {
        mResModel = resModel;
        mDateStr = TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss");
        super.show();
    }
}
