/*
 * Shows a banquet order's deposit charges as a RecyclerView list, one text row per charge. The
 * list given to the constructor is held by reference and read only at bind time, so each row's
 * label comes from its position and that charge's amount.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会单的定金明细
 */
public class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.DepositViewHolder> {

    private final List<BanquetOrderListResModel.ChargeModel> mList;

    public DepositAdapter(List<BanquetOrderListResModel.ChargeModel> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public DepositViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DepositViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_report_deposit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DepositViewHolder holder, int position) {
        // Labels are numbered from 1, so the row at position 0 reads 定金1 and position 2 reads 定金3.
        // Each label ends with the amount passed through formatDoubleNoZero.
        holder.tvDepositItem.setText("定金" + (position + 1) + "：￥" + TextFormatUtil.formatDoubleNoZero(mList.get(position).getAmount()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class DepositViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepositItem;

        DepositViewHolder(@NonNull View view) {
            super(view);
            tvDepositItem = view.findViewById(R.id.tv_deposit_item);
        }
    }
}
