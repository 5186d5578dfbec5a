/*
 * Binds one row per month entry of a year's order report and picks which counters to show from the
 * order type. The owner sets the list with setMonthReportList and the type with setOrderType.
 * Either call redraws every row, and each bind reads both values, so the two calls can come in any
 * order. Taps go from the holder to the listener as a bare adapter position. That position indexes
 * the list last passed in.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The months of a year that have orders: orders, tables, people and amount. A row opens the month's report.
 * Food orders (type 0) show orders, tables, people and consumption; venue and banquet orders
 * (type 1) show successful orders, fields, people and amount.
 */
public class ManageOrderYearReportRecyAdapter extends RecyclerView.Adapter<ManageOrderYearReportRecyAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Never null, because the setter replaces null with an empty list, so getItemCount and binding
     * need no null check. The list is kept as passed, not copied, so changes the caller makes to
     * it show at the next refresh.
     */
    private List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> mList = new ArrayList<>();
    /**
     * 0 selects the food counters. Every other value takes the venue and banquet branch.
     */
    private int mOrderType;
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    public ManageOrderYearReportRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
        notifyDataSetChanged();
    }

    public void setMonthReportList(List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> list) {
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_manage_order_year_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ManageOrderYearReportListModel.ShopOrderMonthStatBeans bean = mList.get(position);
        // statMonth is printed with the 月 suffix, so 3 shows as 3月.
        holder.tvDate.setText(bean.getStatMonth() + "月");
        // Food orders count all orders but only successful tables. The other branch counts only
        // successful orders, fields and people. Both branches reuse the order-number, person and
        // amount captions, and the second slot switches to the place caption.
        if (mOrderType == 0) {
            // Each caption string is used as a format pattern and gets the count, as text, as its
            // single argument.
            holder.tvOrderNum.setText(String.format(mContext.getString(R.string.caption_mine_order_num), String.valueOf(bean.getOrderCount())));
            holder.tvTableNum.setText(String.format(mContext.getString(R.string.caption_mine_table_num), String.valueOf(bean.getSuccessOrderTableCount())));
            holder.tvPeopleNum.setText(String.format(mContext.getString(R.string.caption_order_person), String.valueOf(bean.getMealPeopleCount())));
            holder.tvAmount.setText(String.format(mContext.getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(bean.getConsumeAmount())));
        } else {
            holder.tvOrderNum.setText(String.format(mContext.getString(R.string.caption_mine_order_num), String.valueOf(bean.getSuccessOrderCount())));
            holder.tvTableNum.setText(String.format(mContext.getString(R.string.caption_mine_place_num), String.valueOf(bean.getSuccessOrderFieldCount())));
            holder.tvPeopleNum.setText(String.format(mContext.getString(R.string.caption_order_person), String.valueOf(bean.getSuccessOrderPeoples())));
            // The amount goes through TextFormatUtil.formatDouble before it is placed in the
            // caption, as in the food branch.
            holder.tvAmount.setText(String.format(mContext.getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(bean.getAmount())));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvOrderNum;
        TextView tvTableNum;
        TextView tvPeopleNum;
        TextView tvAmount;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            tvTableNum = itemView.findViewById(R.id.tv_table_num);
            tvPeopleNum = itemView.findViewById(R.id.tv_people_num);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            // The listener is set once per holder, not once per bind, so it reads the position at
            // tap time instead of capturing it.
            itemView.setOnClickListener(v -> {
                // A tap can arrive while the row is being removed or before layout, when
                // getAdapterPosition returns NO_POSITION. Passing that on would index outside the
                // list.
                if (mOnItemClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
