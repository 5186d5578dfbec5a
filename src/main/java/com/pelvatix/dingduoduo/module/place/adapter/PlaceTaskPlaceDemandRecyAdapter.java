/*
 * Lists the place demands of a task order, one row per item, showing the place name, date, head
 * count and subject. setPlaceDemandList replaces the list. A caller can also give one pixel width
 * through setShowMaxWidth, and every place-name view is then set to that width so the names share
 * a column. Both setters redraw all rows.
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
public class PlaceTaskPlaceDemandRecyAdapter extends RecyclerView.Adapter<PlaceTaskPlaceDemandRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null, because a null list passed to setPlaceDemandList becomes empty. The given list
     * is held rather than copied.
     */
    private List<TaskOrderDetailReqModel.PlaceDemandModel> mList = new ArrayList<>();

    public PlaceTaskPlaceDemandRecyAdapter(Context context) {
        mContext = context;
    }

    public void setPlaceDemandList(List<TaskOrderDetailReqModel.PlaceDemandModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Width in pixels for every place-name view. The default of 0 leaves the width the layout
     * gives the view.
     */
    private int mShowMaxWidth;

    /**
     * The widest place name in pixels, so the names line up in one column.
     */
    public void setShowMaxWidth(int showMaxWidth) {
        mShowMaxWidth = showMaxWidth;
        // Rebinds all rows so that names already on screen take the new width as well.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_task_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskOrderDetailReqModel.PlaceDemandModel item = mList.get(position);
        // The name and date come from the model's formatted getters. All four texts are set on
        // every bind.
        holder.tvPlaceName.setText(item.getFormatPlaceName());
        holder.tvDate.setText(item.getFormatDate());
        holder.tvPeople.setText(item.getPeoples());
        holder.tvSubject.setText(item.getSubject());
        // Only a positive width is applied. A value of 0 or less leaves whatever width the
        // recycled view already has.
        if (mShowMaxWidth > 0) {
            holder.tvPlaceName.setWidth(mShowMaxWidth);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlaceName;
        final TextView tvDate;
        final TextView tvPeople;
        final TextView tvSubject;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPeople = itemView.findViewById(R.id.tv_people);
            tvSubject = itemView.findViewById(R.id.tv_subject);
        }
    }
}
