/*
 * Shows the dishes of one POS bill in three columns (name, quantity and price), where row 0 is
 * always a header. setIsShowRealPrice switches the price column between two fields of each dish.
 * The header title switches with it, so one notify updates both.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * POS 账单的菜品，第一行为表头
 */
public class PosOrderDishesRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<PosOrderDetailResModel.FoodModel> mList = new ArrayList<>();
    /**
     * Starts true, so the realPrice field and the 实收 title are used until set otherwise.
     */
    private boolean mIsShowRealPrice = true;

    public PosOrderDishesRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setPosOrderDishesList(List<PosOrderDetailResModel.FoodModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Whether the price column shows the price actually paid (default) or the list price.
     */
    public void setIsShowRealPrice(boolean isShowRealPrice) {
        mIsShowRealPrice = isShowRealPrice;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pos_order_dishes, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        PosOrderDetailResModel.FoodModel model = mList.get(position);
        // Row 0 is the blank model the callers insert: it shows the column titles.
        if (position == 0) {
            setText(itemView, R.id.tv_dishes_name, "菜品");
            setText(itemView, R.id.tv_dishes_num, "数量");
            // The title follows the same flag as the prices below, so the header and the column
            // always match.
            setText(itemView, R.id.tv_dishes_price, mIsShowRealPrice ? "实收" : "金额");
            return;
        }
        setText(itemView, R.id.tv_dishes_name, model.getFoodName());
        // The quantity is formatted by TextFormatUtil.formatDoubleNoZero, and the unit is appended
        // directly with no space, so a dish in 份 shows the formatted number followed by 份. A null
        // unit leaves the bare number.
        setText(itemView, R.id.tv_dishes_num, TextFormatUtil.formatDoubleNoZero(model.getFoodNumber()) + (model.getUnit() == null ? "" : model.getUnit()));
        // The price is formatted the same way but carries no currency sign, unlike the settlement
        // rows, which prefix ￥.
        setText(itemView, R.id.tv_dishes_price, TextFormatUtil.formatDoubleNoZero(mIsShowRealPrice ? model.getRealPrice() : model.getPrice()));
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
