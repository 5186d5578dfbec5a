/*
 * Lists a deposit's records as tappable summary rows for editing. Each row shows one sentence
 * built from a string resource chosen by the amount and the receipt code, and tapping an enabled
 * row passes that row's DepositModel to the listener given to setOnModifyDepositClicketListener.
 * setIsCanModify switches all rows between an enabled look with an arrow and a disabled look
 * without one.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnModifyDepositClicketListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifyDepositAdapter extends RecyclerView.Adapter<ModifyDepositAdapter.ModifhDepositViewHolder> {

    /**
     * setDepositList and setIsCanModify only store their values without notifying the adapter, so
     * callers must set them before the list is shown or trigger a refresh themselves.
     */
    private List<ResModelsRecord.DepositModel> mDepositList = new ArrayList<>();
    private OnModifyDepositClicketListener mOnModifyDepositClicketListener;
    private boolean mIsCanModify = true;

    @NonNull
    @Override
    public ModifhDepositViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_modify_deposit, parent, false);
        return new ModifhDepositViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModifhDepositViewHolder holder, int position) {
        Context context = holder.rlModifyDeposit.getContext();
        ResModelsRecord.DepositModel depositModel = mDepositList.get(position);
        // Both branches set the enabled state, background and arrow, so a recycled row never keeps
        // the other state; a disabled row does not pass touches on to the click listener set
        // below.
        if (mIsCanModify) {
            holder.rlModifyDeposit.setEnabled(true);
            holder.rlModifyDeposit.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
            holder.ivArrowDeposit.setVisibility(View.VISIBLE);
        } else {
            holder.rlModifyDeposit.setEnabled(false);
            holder.rlModifyDeposit.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_gray_round_gray_stroke));
            holder.ivArrowDeposit.setVisibility(View.GONE);
        }


        int depositAmount = depositModel.getAmount();
        String code = depositModel.getReceiptCode();
        // A nonzero amount uses content7 when there is no receipt code, or content8, which takes
        // the code as an extra argument between amount and operator name; a zero amount uses
        // content1, which receives only the amount.
        if (depositAmount != 0) {
            if (TextUtils.isEmpty(code)) {
                holder.tvDeposit.setText(
                        String.format(context.getResources().getString(R.string.caption_order_pay_deposit_content7),
                                getDepositPayWayStr(depositModel.getPayWay()),
                                depositAmount, depositModel.getReceiveUserName(),
                                getReceiveDateStr(depositModel.getReceiveDate()),
                                depositModel.getDepositRemark()));
            } else {
                holder.tvDeposit.setText(
                        String.format(context.getResources().getString(R.string.caption_order_pay_deposit_content8),
                                getDepositPayWayStr(depositModel.getPayWay()),
                                depositAmount, code, depositModel.getReceiveUserName(),
                                getReceiveDateStr(depositModel.getReceiveDate()),
                                depositModel.getDepositRemark()));
            }
        } else {
            holder.tvDeposit.setText(
                    String.format(context.getResources().getString(R.string.caption_order_pay_deposit_content1), depositAmount));
        }

        // The lambda captures this bind's model and checks the listener at tap time, so the
        // listener may be set after rows are bound.
        holder.rlModifyDeposit.setOnClickListener(view -> {
            if (mOnModifyDepositClicketListener != null) {
                mOnModifyDepositClicketListener.onClick(depositModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDepositList.size();
    }

    class ModifhDepositViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_deposit)
        TextView tvDeposit;
        @BindView(R.id.iv_arrow_deposit)
        ImageView ivArrowDeposit;
        @BindView(R.id.rl_modify_deposit)
        RelativeLayout rlModifyDeposit;

        public ModifhDepositViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnModifyDepositClicketListener(OnModifyDepositClicketListener onModifyDepositClicketListener) {
        mOnModifyDepositClicketListener = onModifyDepositClicketListener;
    }

    public void setDepositList(List<ResModelsRecord.DepositModel> depositList) {
        mDepositList = depositList;
    }

    public void setIsCanModify(boolean isCanModify) {
        mIsCanModify = isCanModify;
    }

    /**
     * 订金-收款日期
     */
    private String getReceiveDateStr(int receiveDate) {
        // A date of 0 is replaced by the yyyyMMdd text from TimeUtil.getSystemRealNowTimeString,
        // parsed to a number; either way the yyyyMMdd digits become yyyy-MM-dd text.
        return TimeUtil.getDateTextByFormatTransform(
                String.valueOf(receiveDate == 0
                        ? Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"))
                        : receiveDate),
                "yyyyMMdd",
                "yyyy-MM-dd");
    }


    /**
     * 获取订金支付方式
     */
    private String getDepositPayWayStr(int payWay) {
        // Codes 1 to 6 map to fixed captions; any other code, such as 0 or 7, falls back to the
        // same text as code 1.
        String detailPayWay = "现金";
        switch (payWay) {
            case 1:
                /*现金*/
                detailPayWay = "现金";
                break;
            case 2:
                /*刷卡*/
                detailPayWay = "刷卡";
                break;
            case 3:
                /*微信*/
                detailPayWay = "微信";
                break;
            case 4:
                /*支付宝*/
                detailPayWay = "支付宝";
                break;
            case 5:
                /*转账*/
                detailPayWay = "转账";
                break;
            case 6:
                /*银行划账*/
                detailPayWay = "银行划账";
                break;

            default:
                /*现金*/
                detailPayWay = "现金";
                break;
        }
        return detailPayWay;
    }
}
