/*
 * Shows an order's pre-ordered dishes in a RecyclerView, one row per dish with its name, any
 * remark in full-width brackets, its quantity with unit, and its amount. The caller replaces the
 * whole list with setPreOrderDishesDetailList, which redraws every row. Binding only reads the
 * models and never changes them.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情里的预点菜：菜名（备注）、数量单位、金额
 */
public class PreOrderDetailAdapter extends RecyclerView.Adapter<PreOrderDetailAdapter.DishViewHolder> {

    private final Context mContext;
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mDetailList = new ArrayList<>();

    public PreOrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setPreOrderDishesDetailList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> detailList) {
        // A null list becomes an empty one, so binding and counting never see null.
        mDetailList = detailList == null ? new ArrayList<>() : detailList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DishViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pre_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DishViewHolder holder, int position) {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mDetailList.get(position);
        String name = model.getMenuItemName() == null ? "" : model.getMenuItemName();
        // Example: name "A" with remark "B" shows "A（B）". An empty or null remark leaves the name
        // alone. A null name becomes empty first, so a remark on its own shows as "（B）".
        if (!TextUtils.isEmpty(model.getMenuRemark())) {
            name = name + "（" + model.getMenuRemark() + "）";
        }
        holder.tvDishesName.setText(name);
        // The quantity goes through formatDoubleNoZero while the amount below uses formatDouble. A
        // null unit adds nothing after the number.
        holder.tvDishesNum.setText(TextFormatUtil.formatDoubleNoZero(model.getSkuQty())
                + (model.getSkuUnit() == null ? "" : model.getSkuUnit()));
        // The price text is always set, then hidden when the amount is 0 or less. It uses
        // INVISIBLE rather than GONE, so the price view keeps its space in the row layout.
        holder.tvDishesPrice.setText("¥" + TextFormatUtil.formatDouble(model.getSkuAmount()));
        holder.tvDishesPrice.setVisibility(model.getSkuAmount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDetailList.size();
    }

    static final class DishViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDishesName;
        final TextView tvDishesNum;
        final TextView tvDishesPrice;

        DishViewHolder(View itemView) {
            super(itemView);
            tvDishesName = itemView.findViewById(R.id.tv_dishes_name);
            tvDishesNum = itemView.findViewById(R.id.tv_dishes_num);
            tvDishesPrice = itemView.findViewById(R.id.tv_dishes_price);
        }
    }
}
