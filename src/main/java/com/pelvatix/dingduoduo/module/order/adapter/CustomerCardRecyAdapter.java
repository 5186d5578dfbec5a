/*
 * Lists a customer's membership cards, one row each with level name, card number and balance, all
 * taken as text from the card model. The list is replaced whole by setBookerCardList. It is
 * display-only, since the rows have no click handling.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客会员卡列表：卡等级、卡号、余额
 */
public class CustomerCardRecyAdapter extends RecyclerView.Adapter<CustomerCardRecyAdapter.CardViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Never null, because the setter swaps null for an empty list; counting and binding therefore
     * need no check.
     */
    private List<CustomerMsgModel.CustomerCardModel> mBookerCardList = new ArrayList<>();

    public CustomerCardRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setBookerCardList(List<CustomerMsgModel.CustomerCardModel> bookerCardList) {
        mBookerCardList = bookerCardList == null ? new ArrayList<>() : bookerCardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(mInflater.inflate(R.layout.item_customer_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        CustomerMsgModel.CustomerCardModel cardModel = mBookerCardList.get(position);
        // Each null field shows as blank instead of passing null to setText. The balance is shown
        // exactly as the string the model holds, with no number formatting here.
        holder.tvCardLevelName.setText(cardModel.getCardLevelName() == null ? "" : cardModel.getCardLevelName());
        holder.tvCardNo.setText(cardModel.getCardNO() == null ? "" : cardModel.getCardNO());
        holder.tvCardBalance.setText(cardModel.getCardBalance() == null ? "" : cardModel.getCardBalance());
    }

    @Override
    public int getItemCount() {
        return mBookerCardList.size();
    }

    /**
     * Looks up its three text views once per inflated row, so binding only sets text.
     */
    static final class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCardLevelName;
        final TextView tvCardNo;
        final TextView tvCardBalance;

        CardViewHolder(View itemView) {
            super(itemView);
            tvCardLevelName = itemView.findViewById(R.id.tv_card_level_name);
            tvCardNo = itemView.findViewById(R.id.tv_card_no);
            tvCardBalance = itemView.findViewById(R.id.tv_card_balance);
        }
    }
}
