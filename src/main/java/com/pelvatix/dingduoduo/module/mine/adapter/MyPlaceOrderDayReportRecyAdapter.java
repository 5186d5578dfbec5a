/*
 * Binds a list of day-report banquet orders into rows, each showing the booker, dates, meal type,
 * receivers, fee totals, and nested food and deposit lists. setDayReportOrderList swaps in a whole
 * list and redraws. onBindViewHolder reads one order, sums its charge items for the deposit figure
 * and, for status 3009, looks up the cancel reason text in the cached reason list. Taps on a row's
 * name go to an optional listener along with the row's adapter position.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.rank.adapter.DepositAdapter;
import com.pelvatix.dingduoduo.module.rank.adapter.FoodAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPlaceOrderDayReportRecyAdapter
        extends RecyclerView.Adapter<MyPlaceOrderDayReportRecyAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts empty so getItemCount returns zero before any data is set.
     */
    private List<MyOrderDayReportOrderListModel.DayReportOrderModel> mDayReportOrderList = new ArrayList<>();

    public MyPlaceOrderDayReportRecyAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDayReportOrderList(List<MyOrderDayReportOrderListModel.DayReportOrderModel> dayOrderList) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify call.
        mDayReportOrderList = dayOrderList;
        notifyDataSetChanged();
    }

    private OnItemClickedListener onItemClickedListener;

    /**
     * Optional; while it is null, taps on a name do nothing.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public MyPlaceOrderDayReportRecyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself.
        View view = mInflater.inflate(R.layout.item_my_place_order_day_order_list, parent, false);
        MyPlaceOrderDayReportRecyAdapter.MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyPlaceOrderDayReportRecyAdapter.MyViewHolder holder,
                                 int position) {
        MyOrderDayReportOrderListModel.DayReportOrderModel orderModel = mDayReportOrderList.get(position);
        // Status 3009 picks the cancelled label; every other status shows the booked label.
        holder.tvName.setText(
                orderModel.getBookerName() + "      " + orderModel.getBookerTel() + "      " + "宴会单（"
                        + (orderModel.getOrderStatus() == 3009 ? "已撤单）" : "已订）"));
        // Only the part after the first comma is shown, so "a,b" shows "b", while a value with no
        // comma shows an empty string.
        String[] strings = orderModel.getBanquetType().split(",");
        holder.tvBanquetType.setText(strings.length > 1 ? strings[1] : "");
        // The input pattern has a literal ".0" after the seconds, and the output pattern drops it.
        holder.tvCreateDate.setText(TimeUtil.getDateTextByFormatTransform(orderModel.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss.0", "yyyy-MM-dd HH:mm:ss"));
        // Banquet time is numeric in yyyyMMdd form, so it is turned into text before being
        // reformatted with dashes.
        holder.tvBanquetDate.setText(
                TimeUtil.getDateTextByFormatTransform(String.valueOf(orderModel.getBanquetTime()),
                        "yyyyMMdd", "yyyy-MM-dd"));
        holder.tvMealType.setText(TimeUtil.getMealTimeTypeOld(orderModel.getEatType()));

        // Shows the service name and the receiving user's name, joined by a slash.
        holder.tvReceiver.setText(
                orderModel.getUserSeviceName() + "/" + orderModel.getOrderReceiveUserName());

        // 菜品列表
        FoodAdapter adapter = new FoodAdapter((orderModel.getFoodListReq()));
        // A new FoodAdapter is built on every bind because each order has its own food list. The
        // nested layout manager is set once, in the holder.
        holder.rvFoodList.setAdapter(adapter);

        // 定金列表
        double deposit = 0.0;
        List<BanquetOrderListResModel.ChargeModel> chargeItemList = orderModel.getChargeItemList();
        // The deposit is the sum of all charge amounts; for example, charges of 500 and 300 give
        // 800.0 before formatting.
        for (BanquetOrderListResModel.ChargeModel model : chargeItemList) {
            deposit += model.getAmount();
        }
        holder.tvDeposit.setText(TextFormatUtil.formatDoubleNoZero(deposit));

        // The same charge list that was summed above also feeds the per-item deposit rows.
        DepositAdapter adapter2 = new DepositAdapter((orderModel.getChargeItemList()));
        holder.rvDepositList.setAdapter(adapter2);
        holder.tvPlaceAmount.setText(
                TextFormatUtil.formatDoubleNoZero(orderModel.getFieldFeeTotal()));
        holder.tvFoodAmount.setText(TextFormatUtil.formatDoubleNoZero(orderModel.getFoodFeeTotal()));
        holder.tvRoomAmount.setText(TextFormatUtil.formatDoubleNoZero(orderModel.getRoomFeeTotal()));
        holder.tvCelebrateAmount.setText(
                TextFormatUtil.formatDoubleNoZero(orderModel.getRiteFeeTotall()));
        holder.tvTotalAmount.setText(
                TextFormatUtil.formatDoubleNoZero(orderModel.getTotalAmount()));
        holder.tvAgreementAmount.setText(TextFormatUtil.formatDoubleNoZero(orderModel.getPrice()));
        // This empty default stays when no cached reason number matches the order's cancel type.
        String banquetCancelReason = "";
        if (orderModel.getOrderStatus() == 3009) {
            // The loop scans every cached reason without breaking, so if reason numbers repeat,
            // the last match wins.
            for (BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason reason : DataCacheUtil.getInstance()
                    .getBanquetCancelOrderReasonList()) {
                if (orderModel.getCancelOrderType() == reason.getCancelReasonNo()) {
                    banquetCancelReason = reason.getCancelReasonDesc();
                }
            }
            // Visibility is set in both branches because holders are recycled. Without the GONE
            // branch, a row reused from a cancelled order would keep showing its cancel section.
            holder.llCancel.setVisibility(View.VISIBLE);
            holder.tvCancelReason.setText(banquetCancelReason);
        } else {
            holder.llCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDayReportOrderList.size();
    }

    /**
     * Returns the order at a position, such as the position reported by the click listener.
     */
    public MyOrderDayReportOrderListModel.DayReportOrderModel getItem(int position) {
        return mDayReportOrderList.get(position);
    }

    /**
     * Resolves a string resource through the context given at construction.
     */
    public String getStringRes(int id) {
        return mContext.getString(id);
    }

    /**
     * ButterKnife fills these fields from the ids in the row layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_cancel_reason)
        TextView tvCancelReason;
        @BindView(R.id.ll_cancel)
        LinearLayout llCancel;
        @BindView(R.id.tv_create_date)
        TextView tvCreateDate;
        @BindView(R.id.tv_banquet_date)
        TextView tvBanquetDate;
        @BindView(R.id.tv_banquet_type)
        TextView tvBanquetType;
        @BindView(R.id.tv_meal_type)
        TextView tvMealType;
        @BindView(R.id.tv_receiver)
        TextView tvReceiver;
        @BindView(R.id.rv_food_list)
        RecyclerView rvFoodList;
        @BindView(R.id.tv_deposit)
        TextView tvDeposit;
        @BindView(R.id.rv_deposit_list)
        RecyclerView rvDepositList;
        @BindView(R.id.tv_place_amount)
        TextView tvPlaceAmount;
        @BindView(R.id.tv_food_amount)
        TextView tvFoodAmount;
        @BindView(R.id.tv_room_amount)
        TextView tvRoomAmount;
        @BindView(R.id.tv_celebrate_amount)
        TextView tvCelebrateAmount;
        @BindView(R.id.tv_total_amount)
        TextView tvTotalAmount;
        @BindView(R.id.tv_agreement_amount)
        TextView tvAgreementAmount;

        MyViewHolder(View view) {
            super(view);
            // Binding must run before the listener and layout managers below, because those views
            // stay null until bound.
            ButterKnife.bind(this, view);

            tvName.setOnClickListener(v -> {
                if (onItemClickedListener != null) {
                    // The position is read when the tap happens, so it follows item moves. It can
                    // be RecyclerView.NO_POSITION while the adapter is updating.
                    onItemClickedListener.onClick(v, getAdapterPosition());
                }
            });

            // Layout managers are set once per holder, so each rebind only swaps in new adapters.
            rvFoodList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            rvDepositList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
