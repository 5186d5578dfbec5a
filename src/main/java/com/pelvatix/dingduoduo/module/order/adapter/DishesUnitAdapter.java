/*
 * Lists dish units by name and passes the tapped unit object to OnUnitClassfyClickListener.
 * setUnitModelList swaps in the whole list and rebinds every row. Each bind attaches a fresh click
 * handler that closes over that row's unit.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of dish units (specifications) to pick for a temporary dish.
 */
public class DishesUnitAdapter extends RecyclerView.Adapter<DishesUnitAdapter.ViewHolder> {

    /**
     * Gets the unit model captured at the row's last bind rather than its position.
     */
    public interface OnUnitClassfyClickListener {
        void onClick(DishesUnitModel.UnitModel unitModel);
    }

    private List<DishesUnitModel.UnitModel> mUnitModelList = new ArrayList<>();
    private OnUnitClassfyClickListener mOnUnitClassfyClickListener;

    public void setUnitModelList(List<DishesUnitModel.UnitModel> unitModelList) {
        // A null list is turned into an empty one, so the grid shows nothing instead of failing in
        // getItemCount.
        mUnitModelList = unitModelList == null ? new ArrayList<>() : unitModelList;
        notifyDataSetChanged();
    }

    public void setOnUnitClassfyClickListener(OnUnitClassfyClickListener onUnitClassfyClickListener) {
        mOnUnitClassfyClickListener = onUnitClassfyClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item layout and tv_name view as the classify grid, so both adapters depend
        // on that id staying in item_dishes_unit_classify.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dishes_unit_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DishesUnitModel.UnitModel unitModel = mUnitModelList.get(position);
        holder.tvName.setText(unitModel.getName());
        holder.itemView.setOnClickListener(v -> {
            if (mOnUnitClassfyClickListener != null) {
                mOnUnitClassfyClickListener.onClick(unitModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUnitModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
