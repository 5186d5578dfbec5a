/*
 * Shows a commission ranking, one row per shop user with rank, name and commission amount, filled
 * from the list given to setMyBonusRankingList and filled again on every notify.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyBonusRankingListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 提成排行
 */
public class MyBonusRankingRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty, so the list reports no rows until a list is set.
     */
    private List<MyBonusRankingListResModel.ShopUserRanking> mList = new ArrayList<>();

    public MyBonusRankingRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setMyBonusRankingList(List<MyBonusRankingListResModel.ShopUserRanking> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_bonus_ranking, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyBonusRankingListResModel.ShopUserRanking model = mList.get(position);
        // The rank goes through String.valueOf because TextView.setText(int) would read the number
        // as a string resource id.
        setText(itemView, R.id.tv_ranking, String.valueOf(model.getRanking()));
        setText(itemView, R.id.tv_name, model.getUserName());
        // The amount is formatted by TextFormatUtil.formatDoubleNoZero, as in
        // MyBonusDetailRecyAdapter.
        setText(itemView, R.id.tv_bonus, TextFormatUtil.formatDoubleNoZero(model.getRoyaltyAmount()));
    }

    /**
     * Each id must name a TextView in item_my_bonus_ranking.
     */
    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
