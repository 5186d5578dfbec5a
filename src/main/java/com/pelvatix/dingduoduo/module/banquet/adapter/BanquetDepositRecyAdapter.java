/*
 * Shows the deposits of a signing page, one row per deposit. Rows can be edited or deleted only
 * when the adapter was built with isCanModify. An edit is only reported to the listener. A delete
 * removes the row from the held list itself and then tells the listener which position went.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约页的定金：类型、金额、支付方式、日期、收款人、收据号和备注；可修改，删除时先从列表移除再通知调用方
 */
public class BanquetDepositRecyAdapter extends RecyclerView.Adapter<BanquetDepositRecyAdapter.ContentViewHolder> {

    public interface OnDepositLayoutChangeListener {
        void onModifyClicked(View view, int position);

        void onDeleteClicked(View view, int position);
    }

    /**
     * Starts empty so that counting and binding work before setDepositList is called.
     */
    private List<BanquetOrderDetailResModel.BanquetDepositModel> mDepositList = new ArrayList<>();
    private final LayoutInflater mInflater;
    /**
     * Fixed at construction; it decides whether the delete button shows and whether row taps are
     * reported.
     */
    private final boolean mIsCanModify;
    private OnDepositLayoutChangeListener mListener;

    public BanquetDepositRecyAdapter(Context context, boolean isCanModify) {
        mInflater = LayoutInflater.from(context);
        mIsCanModify = isCanModify;
    }

    /**
     * Keeps the given list itself, so a delete here removes from the caller's list too.
     */
    public void setDepositList(List<BanquetOrderDetailResModel.BanquetDepositModel> list) {
        mDepositList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnDepositLayoutClickListener(OnDepositLayoutChangeListener listener) {
        mListener = listener;
    }

    /**
     * Returns null outside the range 0 to size minus one, so a stale position from the listener
     * gives null rather than an exception.
     */
    public BanquetOrderDetailResModel.BanquetDepositModel getItem(int position) {
        if (position < 0 || position >= mDepositList.size()) {
            return null;
        }
        return mDepositList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_deposit, parent, false));
    }

    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetDepositModel item = mDepositList.get(position);
        holder.tvSignType.setText(text(item.getChargeName()));
        holder.tvSignMoney.setText(String.valueOf(item.getAmount()));
        holder.tvSignPayWay.setText(text(item.getPayMethod()));
        // A pay date of 0 or less means no date is set and leaves the field blank. Otherwise the
        // yyyyMMdd number is reformatted to yyyy-MM-dd.
        holder.tvSignDate.setText(item.getPayDate() > 0
                ? TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getPayDate()), "yyyyMMdd", "yyyy-MM-dd") : "");
        holder.tvSignReceiver.setText(text(item.getReceiveUserName()));
        holder.tvSignReceiveNo.setText(text(item.getReceiptNo()));
        holder.tvSignRemark.setText(text(item.getRemark()));
        holder.tvDelete.setVisibility(mIsCanModify ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Taps are ignored on a read-only list, when there is no listener, or when the holder
            // has no position. getAdapterPosition returns -1 while a row is being removed or
            // rebound.
            if (mIsCanModify && mListener != null && pos >= 0) {
                mListener.onModifyClicked(v, pos);
            }
        });
        // The button is hidden on a read-only list, so this handler only runs when changes are
        // allowed.
        holder.tvDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A -1 position would make remove throw, so the click is dropped.
            if (pos < 0) return;
            // The removal happens before the callback, so the listener sees the list without the
            // deposit, and pos is the index the deposit used to have.
            mDepositList.remove(pos);
            // Rebinds the whole list so the rows after the deleted one get their new positions.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onDeleteClicked(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDepositList.size();
    }

    /**
     * Holds the row's text views, which are looked up once for each inflated row.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSignType;
        final TextView tvSignMoney;
        final TextView tvSignPayWay;
        final TextView tvSignDate;
        final TextView tvSignReceiver;
        final TextView tvSignReceiveNo;
        final TextView tvSignRemark;
        final TextView tvDelete;

        ContentViewHolder(View view) {
            super(view);
            tvSignType = view.findViewById(R.id.tv_sign_type);
            tvSignMoney = view.findViewById(R.id.tv_sign_money);
            tvSignPayWay = view.findViewById(R.id.tv_sign_pay_way);
            tvSignDate = view.findViewById(R.id.tv_sign_date);
            tvSignReceiver = view.findViewById(R.id.tv_sign_receiver);
            tvSignReceiveNo = view.findViewById(R.id.tv_sign_receive_no);
            tvSignRemark = view.findViewById(R.id.tv_sign_remark);
            tvDelete = view.findViewById(R.id.tv_item_delete);
        }
    }
}
