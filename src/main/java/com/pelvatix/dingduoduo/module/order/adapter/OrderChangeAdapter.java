/*
 * Binds each version of a changed outside-channel order to a row showing its date and meal time,
 * head count, table type and remark. The list is replaced as a whole through the setter, which
 * turns null into an empty list and redraws everything, so getItemCount always has a list to
 * measure.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The versions of an outside-channel order change: date and meal time, people, table type, remark.
 */
public class OrderChangeAdapter extends RecyclerView.Adapter<OrderChangeAdapter.ViewHolder> {

    private List<OrderChangeToMtModel.OrderChangeModel> mOrderChangeModelList = new ArrayList<>();

    public void setOrderChangeModelList(List<OrderChangeToMtModel.OrderChangeModel> orderChangeModelList) {
        mOrderChangeModelList = orderChangeModelList == null ? new ArrayList<>() : orderChangeModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_change, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderChangeToMtModel.OrderChangeModel model = mOrderChangeModelList.get(position);
        // mealDate is read as yyyyMMdd and shown with year, month and day.
        String dateText = TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getMealDate()), "yyyyMMdd", "yyyy年MM月dd日");
        // The meal time number is turned into a string, passed to TimeUtil.addZeroLeft with width
        // 4, then formatted by TimeUtil.getMealTimeText.
        String mealTimeText = TimeUtil.getMealTimeText(TimeUtil.addZeroLeft(String.valueOf(model.getMealTime()), 4));
        holder.tvDate.setText(dateText + " " + mealTimeText);
        holder.tvPerson.setText(model.getPeople() + "人");
        // A null table type or remark shows as empty text.
        holder.tvTableType.setText(model.getTableTypeName() == null ? "" : model.getTableTypeName());
        holder.tvRequirement.setText(model.getRequirement() == null ? "" : model.getRequirement());
    }

    @Override
    public int getItemCount() {
        return mOrderChangeModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvPerson, tvTableType, tvRequirement;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPerson = itemView.findViewById(R.id.tv_person);
            tvTableType = itemView.findViewById(R.id.tv_table_type);
            tvRequirement = itemView.findViewById(R.id.tv_requirement);
        }
    }
}
