/*
 * Asks why an order is rejected: a radio group sets a reason code from 1 to 5, and an edit field
 * takes free text. Confirm passes the order, the code and the text to
 * OnRejectOrderReasonClicketListener. show(order) stores the order and, once the views exist,
 * resets the choice to the first option and clears the text before showing, so a reused dialog
 * does not keep the last answer.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnRejectOrderReasonClicketListener;

public class RejectOrderReasonDialog extends Dialog {

    @BindView(R.id.rg_reason_type)
    RadioGroup rgReasonType;
    @BindView(R.id.et_other_reason)
    EditText etOtherReason;

    private OnRejectOrderReasonClicketListener mOnRejectOrderReasonClicketListener;
    private ResModelsRecord mOrder;
    /**
     * Reason code sent on confirm; it starts at 1 and changes only through the radio group
     * listener.
     */
    private int mType = 1;

    public RejectOrderReasonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject_order_reason);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        // Each radio id maps to its own code, e.g. rb_type_three gives 3; any other id leaves
        // mType unchanged.
        rgReasonType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_five:
                    mType = 5;
                    break;
                case R.id.rb_type_four:
                    mType = 4;
                    break;
                case R.id.rb_type_three:
                    mType = 3;
                    break;
                case R.id.rb_type_two:
                    mType = 2;
                    break;
                case R.id.rb_type_one:
                    mType = 1;
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The text is sent even when it is empty, and the dialog is not dismissed here.
                if (mOnRejectOrderReasonClicketListener != null) {
                    mOnRejectOrderReasonClicketListener.onConfirm(mOrder, mType, etOtherReason.getText().toString());
                }
                break;
        }
    }

    public void setOnRejectOrderReasonClicketListener(OnRejectOrderReasonClicketListener onRejectOrderReasonClicketListener) {
        mOnRejectOrderReasonClicketListener = onRejectOrderReasonClicketListener;
    }

    public void show(ResModelsRecord order) {
        mOrder = order;
        // Views are bound only in onCreate, which runs during the first show, so on the first call
        // they are still null and the reset is skipped.
        if (rgReasonType != null) {
            // Checking rb_type_one fires the listener above whenever the selection changes, which
            // sets mType back to 1.
            rgReasonType.check(R.id.rb_type_one);
            etOtherReason.setText("");
        }
        super.show();
    }
}
