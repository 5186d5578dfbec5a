/*
 * Lists a customer's orders in a plain RecyclerView adapter with two view types: order rows backed
 * by the list, and one trailing "no more data" row. The screen sets the list with
 * setOrderStatisticsList and the footer flag with setIsShowNoMoreData. getItemCount and
 * getItemViewType both derive the footer from the list size.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's orders: date and meal, table and people, amount, status and the staff who booked.
 * A last row says there is no more data once the last page is in.
 */
public class CustomerOrderStatisticsRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: positions inside the list are orders, and the one position past its end is the
     * footer.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_NO_MORE = 1;

    private final Context mContext;
    private List<OrderStatisticsListReqModel.OrderStatisticsModel> mList = new ArrayList<>();
    private boolean mIsShowNoMoreData;

    public CustomerOrderStatisticsRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is kept as is, not copied, and null becomes an empty list. The whole list
     * is rebound.
     */
    public void setOrderStatisticsList(List<OrderStatisticsListReqModel.OrderStatisticsModel> list) {
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * This sets only the flag and triggers no refresh, so it should come before
     * setOrderStatisticsList, whose notify then applies it.
     */
    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer, for example position 20 in a list
        // of 20 orders.
        return position < mList.size() ? TYPE_ORDER : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_NO_MORE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_manager_no_more_data, parent, false)) {
            };
        }
        return new OrderViewHolder(inflater.inflate(R.layout.item_customer_order_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holds no data. Returning here keeps mList.get from reading past the list's
        // end.
        if (!(viewHolder instanceof OrderViewHolder)) {
            return;
        }
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        OrderStatisticsListReqModel.OrderStatisticsModel model = mList.get(position);
        // The date is followed by one space and the meal period from TimeUtil.getMealTimeTypeOld.
        holder.tvDate.setText(CustomerComplaintAdapter.formatDate(model.getMealDate()) + " "
                + TimeUtil.getMealTimeTypeOld(model.getMealTimeTypeID()));
        // The table name, or "" when null, and the people caption are separated by two spaces. The
        // people count is passed to the caption as a string.
        holder.tvTable.setText((model.getTableName() != null ? model.getTableName() : "") + "  "
                + String.format(mContext.getString(R.string.caption_order_person), String.valueOf(model.getBookPeople())));
        holder.tvAmount.setText(String.format(mContext.getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(model.getConsumeAmount())));
        holder.tvStatus.setText(model.getOrderStatusName() != null ? model.getOrderStatusName() : "");
        holder.tvUser.setText(model.getUserServiceName() != null ? model.getUserServiceName() : "");
    }

    @Override
    public int getItemCount() {
        // The footer is added only when the flag is set and the list is non-empty. So 20 orders
        // with the flag set give 21 rows, and an empty list gives 0 rows even with the flag.
        return mList.size() + (mIsShowNoMoreData && !mList.isEmpty() ? 1 : 0);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTable;
        TextView tvAmount;
        TextView tvStatus;
        TextView tvUser;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTable = itemView.findViewById(R.id.tv_table);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvUser = itemView.findViewById(R.id.tv_user);
        }
    }
}
