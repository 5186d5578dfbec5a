/*
 * Lists the components of one set meal inside a shopping-bag row, each as a name plus "x",
 * quantity and unit. The caller states whether the dish is a fixed set with setIsSetFood and how
 * many are in the bag with setSkuQty, then passes the components with setPreOrderDishesDetailList.
 * Only that last call redraws, so the other two must be called first.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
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
 * The chosen components of a set meal inside a shopping-bag row: name, quantity and unit.
 */
public class PackageDetailShopBagAdapter extends RecyclerView.Adapter<PackageDetailShopBagAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> mDetailList = new ArrayList<>();
    /**
     * Only the value 1 makes the shown quantities scale by mSkuQty. Any other value shows each
     * component's own quantity.
     */
    private int mIsSetFood;
    /**
     * The number of sets in the bag. Zero or a negative value turns the scaling off.
     */
    private double mSkuQty;

    public PackageDetailShopBagAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setIsSetFood(int isSetFood) {
        mIsSetFood = isSetFood;
    }

    public void setSkuQty(double skuQty) {
        mSkuQty = skuQty;
    }

    public void setPreOrderDishesDetailList(List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailList) {
        // A null list becomes an empty one, and every row is redrawn.
        mDetailList = detailList == null ? new ArrayList<>() : detailList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_package_detail_shop_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreOrderDishesClassifyResModel.DishesPackageDetailModel model = mDetailList.get(position);
        holder.tvDishesName.setText(model.getMenuItemName());
        // A fixed set meal (1) lists its components per set, so they count once per set ordered.
        double qty = mIsSetFood == 1 && mSkuQty > 0 ? model.getSkuQty() * mSkuQty : model.getSkuQty();
        // Example: a component of quantity 2 in a fixed set with mSkuQty 3 shows x6 followed by
        // its unit. With mSkuQty 0, or when the dish is not a fixed set, it shows x2. A null unit
        // adds nothing.
        holder.tvDishesNum.setText("x" + TextFormatUtil.formatDoubleNoZero(qty) + (model.getSkuUnit() == null ? "" : model.getSkuUnit()));
    }

    @Override
    public int getItemCount() {
        return mDetailList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDishesName, tvDishesNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvDishesName = itemView.findViewById(R.id.tv_dishes_name);
            tvDishesNum = itemView.findViewById(R.id.tv_dishes_num);
        }
    }
}
