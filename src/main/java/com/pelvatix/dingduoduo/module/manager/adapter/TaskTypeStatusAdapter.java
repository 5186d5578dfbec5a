/*
 * Shows a grid of id/label pairs taken from one of two fixed tables, chosen by the type flag. The
 * entry whose id equals the selected id is highlighted. setIsType and setSelectId only store their
 * values and ask for no redraw, so the change shows at the next bind. A tap updates the selection
 * and redraws here. It then reports the id and label to onClickType or onClickStatus, depending on
 * which table is in use.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskTypeStatusClickListener;

/**
 * The task filter grid: either the task types (0 all, 9 temporary) or the task statuses (-1 all,
 * 0 to be confirmed, 1 to be executed, 2 success, 3 fail). The entry whose id is the selected id is
 * highlighted.
 */
public class TaskTypeStatusAdapter extends RecyclerView.Adapter<TaskTypeStatusAdapter.ViewHolder> {

    /**
     * Each row is {id, label}, and the id is matched against mSelectId as a string.
     */
    private static final String[][] TYPES = {{"0", "全部任务"}, {"9", "临时任务"}};
    private static final String[][] STATUSES = {{"-1", "全部"}, {"0", "待确认"}, {"1", "待执行"}, {"2", "执行成功"}, {"3", "执行失败"}};

    /**
     * Chooses TYPES or STATUSES for both the item count and the binding, so switching it changes
     * the number of rows.
     */
    private boolean mIsType = true;
    private String mSelectId = "";
    private OnTaskTypeStatusClickListener mOnTaskTypeStatusClickListener;

    public boolean getIsType() {
        return mIsType;
    }

    public void setIsType(boolean isType) {
        mIsType = isType;
    }

    public void setSelectId(String selectId) {
        mSelectId = selectId;
    }

    public void setOnTaskTypeStatusClickListener(OnTaskTypeStatusClickListener onTaskTypeStatusClickListener) {
        mOnTaskTypeStatusClickListener = onTaskTypeStatusClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_type_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String[] entry = (mIsType ? TYPES : STATUSES)[position];
        holder.tvName.setText(entry[1]);
        // Ids are compared as strings. An id of "0" in either table matches a selected id of "0";
        // which label lights up depends on the table in use.
        boolean selected = entry[0].equals(mSelectId);
        holder.tvName.setTextColor(holder.tvName.getResources().getColor(selected ? R.color.white : R.color.theme_text_title));
        holder.tvName.setBackgroundResource(selected ? R.drawable.shape_manager_selected_accent : R.drawable.shape_manager_unselected);
        holder.itemView.setOnClickListener(v -> {
            // The entry is captured from this bind, but the flag is read at tap time to choose
            // which callback runs.
            mSelectId = entry[0];
            notifyDataSetChanged();
            if (mOnTaskTypeStatusClickListener != null) {
                if (mIsType) {
                    mOnTaskTypeStatusClickListener.onClickType(entry[0], entry[1]);
                } else {
                    mOnTaskTypeStatusClickListener.onClickStatus(entry[0], entry[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mIsType ? TYPES : STATUSES).length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
