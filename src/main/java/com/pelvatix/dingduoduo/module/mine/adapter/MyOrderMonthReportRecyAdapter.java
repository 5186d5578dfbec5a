/*
 * Shows per-day totals of a month report, either for food orders or for place and banquet orders,
 * as chosen by setOrderType. The same four columns are filled from different model fields
 * depending on that type, and a tap passes the row position to an OnItemClickedListener.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单月报中每天的统计
 */
public class MyOrderMonthReportRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> mList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;
    /**
     * Defaults to 0, so rows show food figures until setOrderType is called.
     */
    private int mOrderType;

    public MyOrderMonthReportRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setDayReportList(List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    /**
     * 0 food, 1 place or banquet
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
        // Every row's fields and units change with the type, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_order_report, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyOrderMonthReportModel.ShopUserDayDetailStatBeans model = mList.get(position);
        // Built from the separate month and day fields; for example, month 3 and day 15 give
        // 3月15日.
        setText(itemView, R.id.tv_date, model.getStatMonth() + "月" + model.getStatDay() + "日");
        // Any type other than 0 takes the place and banquet fields, not only 1.
        boolean isFood = mOrderType == 0;
        // Food shows served orders, tables and people; place and banquet show successful orders and amount.
        setText(itemView, R.id.tv_order_count, (isFood ? model.getServiceOrderCount() : model.getSuccessOrderCount()) + "单");
        // The unit changes too: food counts tables as 桌 and other types count 场, so 4 food tables
        // show 4桌.
        setText(itemView, R.id.tv_table_count, (isFood ? model.getServiceOrderTableCount() : model.getSuccessOrderFieldCount()) + (isFood ? "桌" : "场"));
        setText(itemView, R.id.tv_person_count, (isFood ? model.getServiceOrderPeopleCount() : model.getSuccessOrderPeoples()) + "人");
        setText(itemView, R.id.tv_amount, "￥" + TextFormatUtil.formatDoubleNoZero(isFood ? model.getServiceOrderAmount() : model.getAmount()));
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) if the
                // row has just been removed.
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    /**
     * Receives the tapped row view and its adapter position at tap time; the day is found by
     * looking it up in the same list given to setDayReportList.
     */
    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
