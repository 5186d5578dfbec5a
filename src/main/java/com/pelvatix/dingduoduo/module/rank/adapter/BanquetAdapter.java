/*
 * Shows one card per banquet order in a RecyclerView, filling text fields from the order model and
 * two nested lists for its food items and charge items. Callers pass the whole list through
 * setOrderListModelList, which replaces the held list and redraws every row. onBindViewHolder then
 * reads the item at each position, reformats its dates and totals its charges. It also resolves a
 * cancel reason, taken either from the order's own remark or from a cached reason list.
 */
package com.pelvatix.dingduoduo.module.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：宴会adapter
 */

public class BanquetAdapter extends RecyclerView.Adapter<BanquetAdapter.BanquetViewHolder> {


    /**
     * Starts empty so getItemCount returns 0 before any data arrives; it is replaced as a whole by
     * setOrderListModelList, never appended to.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mOrderListModelList = new ArrayList<>();

    @NonNull
    @Override
    public BanquetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView, not the inflater, attaches
        // the row to its parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet, parent, false);
        return new BanquetViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BanquetViewHolder holder, int position) {
        BanquetOrderListResModel.BanquetOrderListModel wrapMode = mOrderListModelList.get(position);
        // Status 3009 selects the 已撤单 label and any other status selects 已订; the same value
        // decides further down whether a cancel reason is filled in.
        holder.tvName.setText(wrapMode.getBookerName() + "      " + wrapMode.getBookerTel() + "      " + "宴会单（" + (wrapMode.getOrderStatus() == 3009 ? "已撤单）" : "已订）"));
        // The parse pattern ends in a literal ".0", so the fractional part in the stored create
        // time is dropped from the displayed text.
        holder.tvCreateDate.setText(TimeUtil.getDateTextByFormatTransform(wrapMode.getCreateTime(), "yyyy-MM-dd HH:mm:ss.0", "yyyy-MM-dd HH:mm:ss"));
        holder.tvBanquetDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(wrapMode.getMealDate()), "yyyyMMdd", "yyyy-MM-dd"));
        holder.tvMealType.setText(TimeUtil.getMealTimeTypeOld(wrapMode.getEatType()));
        holder.tvReceiver.setText(wrapMode.getUserSeviceName());

        // A new FoodAdapter is made on every bind because a recycled row may still show another
        // order's items; the layout manager was set once in the holder.
        holder.rvFoodList.setAdapter(new FoodAdapter(wrapMode.getFoodListReq()));

        // Example: charges of 100 and 50.5 add up to 150.5 before formatting, and an empty charge
        // list leaves 0.
        double amount = 0;
        for (BanquetOrderListResModel.ChargeModel chargeModel : wrapMode.getChargeItemListReq()
        ) {
            amount += chargeModel.getAmount();
        }
        holder.tvDeposit.setText(TextFormatUtil.formatDoubleNoZero(amount));
        holder.rvDepositList.setAdapter(new DepositAdapter(wrapMode.getChargeItemListReq()));

        String reason = "";
        if(wrapMode.getOrderStatus() == 3009){
            if(TextUtils.isEmpty(wrapMode.getAuditRemark())){
                // The cancel type number is matched against every cached reason with no break, so
                // the last match wins; with no match the reason stays empty.
                for (BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason m : DataCacheUtil.getInstance().getBanquetCancelOrderReasonList()
                ) {
                    if(wrapMode.getCancelOrderType() == m.getCancelReasonNo()){
                        reason = m.getCancelReasonDesc();
                    }
                }

            } else {
                reason = wrapMode.getAuditRemark();
            }
        }
        // Set even when empty, so a recycled row never keeps an earlier order's reason.
        holder.tvCancelReason.setText(reason);
    }

    @Override
    public int getItemCount() {
        return mOrderListModelList.size();
    }

    public void setOrderListModelList(List<BanquetOrderListResModel.BanquetOrderListModel> OrderListModelList
    ) {
        // Keeps the caller's list reference itself rather than a copy.
        mOrderListModelList = OrderListModelList;
        notifyDataSetChanged();
    }

    class BanquetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_create_date)
        TextView tvCreateDate;
        @BindView(R.id.tv_banquet_date)
        TextView tvBanquetDate;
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
        @BindView(R.id.tv_cancel_reason)
        TextView tvCancelReason;

        /**
         * Binding must come first because the two nested RecyclerView fields are only filled by
         * it; their layout managers are set once per holder, not per bind.
         */
        public BanquetViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            rvFoodList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            rvDepositList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

}
