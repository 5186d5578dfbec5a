/*
 * Shows one row per banquet type with its order count, table count and total amount. A tap on a
 * row hands that row's model to a listener. The screen supplies the list through
 * setReportModelList, and the adapter keeps that reference without copying it.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.rank.BanquetReportListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会报表：每行一种宴会类型的订单数、桌数和金额，点击进入明细
 */
public class BanquetReportAdapter extends RecyclerView.Adapter<BanquetReportAdapter.ReportViewHolder> {

    public interface OnBanquetReportClickListener {
        void onBanquetReportClick(View view, BanquetReportListModel.BanquetReportModel model);
    }

    /**
     * Starts empty, so the row count is 0 before any list is set.
     */
    private List<BanquetReportListModel.BanquetReportModel> mReportModelList = new ArrayList<>();
    private OnBanquetReportClickListener mListener;

    public void setReportModelList(List<BanquetReportListModel.BanquetReportModel> reportModelList) {
        mReportModelList = reportModelList;
        notifyDataSetChanged();
    }

    public void setOnBanquetReportClickListener(OnBanquetReportClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        BanquetReportListModel.BanquetReportModel model = mReportModelList.get(position);
        // The type arrives as "id,name"; only the name is shown.
        String type = model.getBanquetType() == null ? "" : model.getBanquetType();
        // Example: "3,婚宴" shows "婚宴". Only the first comma splits, so "3,婚宴,A" shows "婚宴,A", and
        // text without a comma shows whole.
        holder.tvBanquetType.setText(type.contains(",") ? type.substring(type.indexOf(",") + 1) : type);
        holder.tvOrderNum.setText(String.valueOf(model.getOrderCount()));
        holder.tvTableNum.setText(String.valueOf(model.getTableCount()));
        // The amount text comes from TextFormatUtil.formatDoubleNoZero.
        holder.tvAmount.setText(TextFormatUtil.formatDoubleNoZero(model.getTotalAmount()));
        // The listener is checked at tap time, so one set after binding still gets taps. The model
        // passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBanquetReportClick(v, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReportModelList.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView tvBanquetType;
        TextView tvOrderNum;
        TextView tvTableNum;
        TextView tvAmount;

        ReportViewHolder(@NonNull View view) {
            super(view);
            tvBanquetType = view.findViewById(R.id.tv_banquet_type);
            tvOrderNum = view.findViewById(R.id.tv_order_num);
            tvTableNum = view.findViewById(R.id.tv_table_num);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }
}
