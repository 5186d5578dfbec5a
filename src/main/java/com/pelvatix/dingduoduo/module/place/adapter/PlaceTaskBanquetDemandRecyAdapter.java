/*
 * Lists the banquet demands of a task order, one row per item, showing menu name, count and
 * description. setBanquetDemandList replaces the list and redraws all rows, and each bind copies
 * the item's three values into the row's text views.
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
public class PlaceTaskBanquetDemandRecyAdapter extends RecyclerView.Adapter<PlaceTaskBanquetDemandRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null, because a null list passed to setBanquetDemandList becomes empty and
     * getItemCount then returns 0. The given list is held rather than copied, so later changes to
     * it appear only after another notify.
     */
    private List<TaskOrderDetailReqModel.BanquetDemandModel> mList = new ArrayList<>();

    public PlaceTaskBanquetDemandRecyAdapter(Context context) {
        mContext = context;
    }

    public void setBanquetDemandList(List<TaskOrderDetailReqModel.BanquetDemandModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot set to false because the RecyclerView attaches them
        // itself. The parent is still passed so the row's layout parameters are resolved against
        // it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_task_banquet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskOrderDetailReqModel.BanquetDemandModel item = mList.get(position);
        // All three texts are set on every bind, so a recycled row never shows leftovers from the
        // item it held before.
        holder.tvMenuName.setText(item.getMenuName());
        holder.tvMenuCount.setText(item.getMenuCount());
        holder.tvMenuDesc.setText(item.getMenuDesc());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMenuName;
        final TextView tvMenuCount;
        final TextView tvMenuDesc;

        ViewHolder(View itemView) {
            super(itemView);
            tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            tvMenuCount = itemView.findViewById(R.id.tv_menu_count);
            tvMenuDesc = itemView.findViewById(R.id.tv_menu_desc);
        }
    }
}
