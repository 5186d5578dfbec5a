/*
 * Shows a follow-up form for one record id. The caller sets an OnCallTrackListener, then calls
 * show with the id, phone, existing track result and leader opinions. The dialog fills a result
 * field capped at 200 characters and a leader-advice field that only a user with the matching
 * permission can edit. Cancel dismisses the dialog, call sends the id and phone, and confirm sends
 * the id plus the current text of both fields.
 */
package com.pelvatix.dingduoduo.module.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.listener.OnCallTrackListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

public class CallTrackDialog extends Dialog {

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
    @BindView(R.id.et_leader_advice)
    EditText etLeaderAdvice;
    /**
     * mPhone, mId, mTrackResult and mLeaderOpinions are all set by show; onCreate and onClick read
     * them.
     */
    private String mPhone;
    private long mId;
    private String mTrackResult;
    private String mLeaderOpinions;
    private OnCallTrackListener mOnCallTrackListener;

    public CallTrackDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_investigate_before_meal);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tvName.setText("回访人：" + DataCacheUtil.getInstance().getLoginUserBean().getRealName());
        tvDate.setText("回访时间：" + TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss"));
        // The layout's radio groups take no part in this form, so both are hidden.
        rgFeedResultTop.setVisibility(View.GONE);
        rgFeedResultBottom.setVisibility(View.GONE);
        rgFeedResultTop.check(R.id.rb_feed_confirm);

        // The filter is set before the text so the preset value is capped too, because setText
        // passes text through input filters; a 250-character track result shows only its first
        // 200.
        etResult.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etResult.setText(mTrackResult == null ? "" : mTrackResult);

        // Editing is enabled only when the permission value is exactly 1; any other value leaves
        // the field read-only with the lighter text colour.
        boolean allowEdit = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1;
        etLeaderAdvice.setEnabled(allowEdit);
        // A null opinion shows as an empty field, because TextView treats null text as empty.
        etLeaderAdvice.setText(mLeaderOpinions);
        int textColor = allowEdit ? getColorRes(R.color.theme_text_title) : getColorRes(R.color.theme_text_light);
        etLeaderAdvice.setTextColor(textColor);
    }

    private int getColorRes(int colorId) {
        // Turns a color resource id into the color value that setTextColor expects.
        return getContext().getResources().getColor(colorId);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (null != mOnCallTrackListener) {
                    // Both texts are read at click time, so a read-only leader field still passes
                    // its preset text; this branch does not dismiss the dialog.
                    mOnCallTrackListener.onSave(mId, etResult.getText().toString(), etLeaderAdvice.getText().toString());
                }
                break;
            case R.id.tv_call:
                if (null != mOnCallTrackListener) {
                    mOnCallTrackListener.onCall(mId, mPhone);
                }
                break;
        }
    }

    public void show(long id, String phone, String trackResult, String leaderOpinions) {
        mId = id;
        mPhone = phone;
        mTrackResult = trackResult;
        mLeaderOpinions = leaderOpinions;
        // On the first show the views are not bound yet, so these updates are skipped and onCreate
        // fills the fields. onCreate runs only once, so on later shows these lines refresh the
        // fields.
        if (etResult != null) {
            etResult.setText(mTrackResult == null ? "" : mTrackResult);
        }
        if (etLeaderAdvice != null) {
            etLeaderAdvice.setText(mLeaderOpinions);
        }
        super.show();
    }

    public void setOnCallTrackListener(OnCallTrackListener onCallTrackListener) {
        mOnCallTrackListener = onCallTrackListener;
    }
}
