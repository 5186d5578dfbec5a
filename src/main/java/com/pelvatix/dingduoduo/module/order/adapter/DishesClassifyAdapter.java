/*
 * Lists dish classifies by their menu type name and hands the tapped classify object to
 * OnDishesClassifyClickListener. The owner supplies the list through setClassifyModelList, which
 * also rebinds the whole grid. Rows use the same item layout as DishesUnitAdapter.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of dish classifies to file a temporary dish under.
 */
public class DishesClassifyAdapter extends RecyclerView.Adapter<DishesClassifyAdapter.ViewHolder> {

    /**
     * Receives the model captured when the row was last bound, not a position, so the owner needs
     * no lookup into the list.
     */
    public interface OnDishesClassifyClickListener {
        void onClick(PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel classify);
    }

    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mClassifyModelList = new ArrayList<>();
    private OnDishesClassifyClickListener mOnDishesClassifyClickListener;

    public void setClassifyModelList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> classifyModelList) {
        // Null becomes an empty list, so getItemCount returns 0. The given list is kept by
        // reference, and the grid is rebound at once.
        mClassifyModelList = classifyModelList == null ? new ArrayList<>() : classifyModelList;
        notifyDataSetChanged();
    }

    public void setOnDishesClassifyClickListener(OnDishesClassifyClickListener onDishesClassifyClickListener) {
        mOnDishesClassifyClickListener = onDishesClassifyClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dishes_unit_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel classify = mClassifyModelList.get(position);
        holder.tvName.setText(classify.getMenuTypeName());
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing; the listener may be set before or after the
            // list.
            if (mOnDishesClassifyClickListener != null) {
                mOnDishesClassifyClickListener.onClick(classify);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassifyModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
