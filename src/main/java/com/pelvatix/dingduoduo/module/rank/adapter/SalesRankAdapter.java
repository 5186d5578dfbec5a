/*
 * Renders sales ranking entries after the top three as rows showing rank number, name initial,
 * name, phone and an order summary. The mType flag chosen at construction decides whether rows
 * show only order counts or counts plus the sales amount. The list is used exactly as passed in.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.rank.SalesRankListModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 销售排行：前三名之后的名次，名次从 4 开始
 */
public class SalesRankAdapter extends RecyclerView.Adapter<SalesRankAdapter.RankViewHolder> {

    /**
     * 0 按销售额排行，1 按订单数排行
     */
    private final int mType;
    private final List<SalesRankListModel.SalesRankModel> mList;

    public SalesRankAdapter(int type, List<SalesRankListModel.SalesRankModel> list) {
        mType = type;
        // Callers must pass a non-null list, because it is kept by reference and getItemCount
        // calls size on it.
        mList = list;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        SalesRankListModel.SalesRankModel model = mList.get(position);
        // Position 0 is shown as rank 4 because the first three ranks are not in this list.
        // Position 5 therefore shows 9.
        holder.tvRankNum.setText(String.valueOf(position + 4));
        String name = model.getShopUserName();
        // The letter badge is the first character of the name. It is blank when the name is null
        // or empty, so substring is never called on an empty string, which would throw.
        holder.tvLetter.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        holder.tvName.setText(name);
        holder.tvPhone.setText(model.getMobile());
        // Type 1 shows only the count, for example 12单. Every other type also appends ￥ and
        // salesAmount as Java converts it to text.
        if (mType == 1) {
            holder.tvOrder.setText(model.getOrderCount() + "单");
        } else {
            holder.tvOrder.setText(model.getOrderCount() + "单 ￥" + model.getSalesAmount());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView tvRankNum;
        TextView tvLetter;
        TextView tvName;
        TextView tvPhone;
        TextView tvOrder;

        RankViewHolder(@NonNull View view) {
            super(view);
            tvRankNum = view.findViewById(R.id.tv_rank_num);
            tvLetter = view.findViewById(R.id.tv_letter);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvOrder = view.findViewById(R.id.tv_order);
        }
    }
}
