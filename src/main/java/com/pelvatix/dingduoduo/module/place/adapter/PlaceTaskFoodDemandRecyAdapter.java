/*
 * Lists the food demands of a task order, one row per item, showing the table name, date and head
 * count. setFoodDemandList replaces the list and redraws all rows. Each bind takes the table name
 * and date already formatted from the model, so the display format is decided there rather than in
 * this adapter.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.TaskOrderDetailReqModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务单详情的一组需求，每项一行
 */
public class PlaceTaskFoodDemandRecyAdapter extends RecyclerView.Adapter<PlaceTaskFoodDemandRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null, because a null list passed to setFoodDemandList becomes empty and getItemCount
     * returns 0. The given list is held rather than copied.
     */
    private List<TaskOrderDetailReqModel.FoodDemandModel> mList = new ArrayList<>();

    public PlaceTaskFoodDemandRecyAdapter(Context context) {
        mContext = context;
    }

    public void setFoodDemandList(List<TaskOrderDetailReqModel.FoodDemandModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot set to false because the RecyclerView attaches them
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_task_food, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskOrderDetailReqModel.FoodDemandModel item = mList.get(position);
        // The formatted getters are used for name and date, while the head count is shown through
        // getPeoples as it stands. All three are set on every bind, so a recycled row never keeps
        // older values.
        holder.tvTableName.setText(item.getFormatTableName());
        holder.tvDate.setText(item.getFormatDate());
        holder.tvPeople.setText(item.getPeoples());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTableName;
        final TextView tvDate;
        final TextView tvPeople;

        ViewHolder(View itemView) {
            super(itemView);
            tvTableName = itemView.findViewById(R.id.tv_table_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPeople = itemView.findViewById(R.id.tv_people);
        }
    }
}
