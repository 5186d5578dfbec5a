/*
 * Lists staff rank entries in the order received. The rank shown is only the position plus one,
 * and no sorting happens here. Each row shows the amount done against the target, both floored,
 * and the rate as text and as a bar. The unit label comes from the year/month flag fixed in the
 * constructor. A tap passes the bound RankModel itself, not a position, to the listener.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff ranking by sales: place, name, amount done against target and the completion rate.
 * A row opens that person's sales summary.
 */
public class PersonSaleRankAdapter extends RecyclerView.Adapter<PersonSaleRankAdapter.ViewHolder> {

    /** true: the ranking of a year; false: of a month. */
    private final boolean mIsYear;
    /**
     * Never null, because setRankModelList replaces null with an empty list. Row order is list
     * order.
     */
    private List<SaleYearRankModel.RankModel> mRankModelList = new ArrayList<>();
    private OnPersonSaleRankClickListener mOnPersonSaleRankClickListener;

    public interface OnPersonSaleRankClickListener {
        void onClick(View view, SaleYearRankModel.RankModel rankModel);
    }

    public PersonSaleRankAdapter(boolean isYear) {
        mIsYear = isYear;
    }

    public void setRankModelList(List<SaleYearRankModel.RankModel> rankModelList) {
        mRankModelList = rankModelList != null ? rankModelList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnPersonSaleRankClickListener(OnPersonSaleRankClickListener onPersonSaleRankClickListener) {
        mOnPersonSaleRankClickListener = onPersonSaleRankClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_sale_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SaleYearRankModel.RankModel model = mRankModelList.get(position);
        // The rank comes from the row position, not from any field of the model.
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvName.setText(model.getUserServiceName());
        // Both amounts are floored, then cast to int. 1234.56 against 5000.0 shows as 1234/5000
        // followed by the year or month unit.
        holder.tvAmount.setText((int) Math.floor(model.getOrderAmount()) + "/" + (int) Math.floor(model.getTargetOrderAmount())
                + (mIsYear ? "元(年)" : "元(月)"));
        // A rate of 85.7 shows as 85%, and the bar below is cast straight to 85.
        holder.tvRate.setText((int) Math.floor(model.getOrderAmountRate()) + "%");
        holder.pbRate.setProgress((int) model.getOrderAmountRate());
        // The lambda captures the model bound in this call, so the listener gets the entry this
        // row currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (mOnPersonSaleRankClickListener != null) {
                mOnPersonSaleRankClickListener.onClick(v, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRankModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvName;
        TextView tvAmount;
        TextView tvRate;
        ProgressBar pbRate;

        ViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvRate = itemView.findViewById(R.id.tv_rate);
            pbRate = itemView.findViewById(R.id.pb_rate);
        }
    }
}
