/*
 * Shows a customer's member cards as rows of level, card number and balance, filled from the list
 * passed to setCustomerCardList; each row is filled again in full on every bind.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 顾客的会员卡：等级、卡号和余额
 */
public class CallCustomerCardRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<CustomerMsgModel.CustomerCardModel> mList = new ArrayList<>();

    public CallCustomerCardRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setCustomerCardList(List<CustomerMsgModel.CustomerCardModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; the row's views are looked up again on every bind rather than held.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_call_customer_card, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        CustomerMsgModel.CustomerCardModel model = mList.get(position);
        setText(itemView, R.id.tv_card_level, model.getCardLevelName());
        setText(itemView, R.id.tv_card_no, model.getCardNO());
        // An empty or null balance leaves the text blank instead of showing the label alone; a
        // balance of 200 shows as 余额：200.
        setText(itemView, R.id.tv_card_balance, TextUtils.isEmpty(model.getCardBalance()) ? "" : "余额：" + model.getCardBalance());
    }

    /**
     * Each id must name a TextView in the row layout, or the cast fails.
     */
    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
