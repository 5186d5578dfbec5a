/*
 * Lists booker ranks after the top three, numbering the rows from 4. Each row shows the first
 * character of the name, then the name, phone, and order count with amount. The list comes in
 * through the constructor.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.rank.BookerRankListModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 预订人排行：前三名之后的名次，名次从 4 开始
 */
public class BookerRankAdapter extends RecyclerView.Adapter<BookerRankAdapter.RankViewHolder> {

    /**
     * Held by reference and never replaced, so the owner changes this same list and must notify
     * the adapter itself.
     */
    private final List<BookerRankListModel.BookerRankModel> mList;

    public BookerRankAdapter(List<BookerRankListModel.BookerRankModel> list) {
        mList = list;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        BookerRankListModel.BookerRankModel model = mList.get(position);
        // Row 0 shows rank 4, so the list passed in must already leave out the top three.
        holder.tvRankNum.setText(String.valueOf(position + 4));
        String name = model.getBookerName();
        // The first character of the name is shown as the letter, and a null or empty name shows
        // nothing there.
        holder.tvLetter.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        holder.tvName.setText(name);
        holder.tvPhone.setText(model.getMobile());
        // Count and amount are joined as they are, with no number formatting, giving text of the
        // form "<count>单 ￥<amount>".
        holder.tvOrder.setText(model.getOrderCount() + "单 ￥" + model.getConsumeAmount());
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
