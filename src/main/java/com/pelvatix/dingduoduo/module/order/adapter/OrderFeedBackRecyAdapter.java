/*
 * Shows an order's customer feedback entries as a numbered list in a RecyclerView. The caller
 * supplies the list with setCustomerFeedBackList and switches editing with setIsHideEdit, and each
 * of these calls redraws every row. While editing is on, each row shows its edit icon and reports
 * taps to the OnItemClickedListener with the row's current adapter position. The caller can turn
 * that position back into a model through getItem.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情里的顾客反馈（回访记录）：序号和内容，可编辑时点一条进入修改
 */
public class OrderFeedBackRecyAdapter extends RecyclerView.Adapter<OrderFeedBackRecyAdapter.FeedBackViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private final Context mContext;
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();
    /**
     * Starts true, so rows are read-only, with no edit icon and no click handler, until
     * setIsHideEdit(false) is called.
     */
    private boolean mIsHideEdit = true;
    private OnItemClickedListener mListener;

    public OrderFeedBackRecyAdapter(Context context) {
        mContext = context;
    }

    public void setCustomerFeedBackList(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackList) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
        // non-null list is kept by reference.
        mCustomerFeedBackList = customerFeedBackList == null ? new ArrayList<>() : customerFeedBackList;
        notifyDataSetChanged();
    }

    public void setIsHideEdit(boolean isHideEdit) {
        mIsHideEdit = isHideEdit;
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so a position outside the current list throws
     * IndexOutOfBoundsException.
     */
    public CustomerFeedBackListModel.CustomerFeedBackModel getItem(int position) {
        return mCustomerFeedBackList.get(position);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedBackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_feed_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackViewHolder holder, int position) {
        CustomerFeedBackListModel.CustomerFeedBackModel model = mCustomerFeedBackList.get(position);
        // The shown number is the 1-based row position, not a model field: the third row reads
        // "3".
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvContent.setText(model.getVisitContent() == null ? "" : model.getVisitContent());
        holder.ivEdit.setVisibility(mIsHideEdit ? View.GONE : View.VISIBLE);
        // The listener is set or cleared on every bind because holders are recycled. Without this,
        // a holder first bound while editable would keep its click handler after editing is
        // hidden.
        holder.itemView.setOnClickListener(mIsHideEdit ? null : v -> {
            if (mListener != null) {
                // The position is read at tap time instead of using the bind-time position, so it
                // stays correct if rows move after binding.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCustomerFeedBackList.size();
    }

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    static final class FeedBackViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIndex;
        final TextView tvContent;
        final View ivEdit;

        FeedBackViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_feed_back_index);
            tvContent = itemView.findViewById(R.id.tv_feed_back_content);
            ivEdit = itemView.findViewById(R.id.iv_feed_back_edit);
        }
    }
}
