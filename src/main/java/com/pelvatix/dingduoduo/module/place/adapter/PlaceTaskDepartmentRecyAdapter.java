/*
 * Lists the department entries of a task order, one row per entry, showing the department name and
 * its remark. setDepartmentList replaces the list and redraws all rows, and each bind copies the
 * two values into the row's text views.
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
public class PlaceTaskDepartmentRecyAdapter extends RecyclerView.Adapter<PlaceTaskDepartmentRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null, because a null list passed to setDepartmentList becomes empty, so an order with
     * no departments shows no rows. The given list is held rather than copied.
     */
    private List<TaskOrderDetailReqModel.DepartmentModel> mList = new ArrayList<>();

    public PlaceTaskDepartmentRecyAdapter(Context context) {
        mContext = context;
    }

    public void setDepartmentList(List<TaskOrderDetailReqModel.DepartmentModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot set to false because the RecyclerView attaches them
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_task_department, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskOrderDetailReqModel.DepartmentModel item = mList.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // name or remark.
        holder.tvDepartmentName.setText(item.getDepartmentName());
        holder.tvRemark.setText(item.getRemark());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDepartmentName;
        final TextView tvRemark;

        ViewHolder(View itemView) {
            super(itemView);
            tvDepartmentName = itemView.findViewById(R.id.tv_department_name);
            tvRemark = itemView.findViewById(R.id.tv_remark);
        }
    }
}
