/*
 * Binds one row per task-type summary, showing its counts and a rate text. The constructor flag
 * fixes, for the adapter's whole life, whether rows show an arrow and accept taps.
 * setTaskDaySummaryModelList redraws every row, and each bind reads only the list and the flag. A
 * tap passes that row's bound model to the listener.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Task counts by task type: total, finished, success, fail and completion rate. When the rows
 * are clickable they show an arrow and report the tapped type.
 */
public class TaskTypeSummaryAdapter extends RecyclerView.Adapter<TaskTypeSummaryAdapter.ViewHolder> {

    /**
     * Fixed at construction. Every bind uses it to decide both the arrow's visibility and whether
     * a click handler is set.
     */
    private final boolean mIsClickable;
    /**
     * Never null, because the setter replaces null with an empty list. Row order is list order.
     */
    private List<TaskMonthDaySummaryModel.TaskDaySummaryModel> mTaskDaySummaryModelList = new ArrayList<>();
    private OnTaskTypeSummaryClickListener mOnTaskTypeSummaryClickListener;

    public interface OnTaskTypeSummaryClickListener {
        void onClick(View view, TaskMonthDaySummaryModel.TaskDaySummaryModel model);
    }

    public TaskTypeSummaryAdapter(boolean isClickable) {
        mIsClickable = isClickable;
    }

    public void setTaskDaySummaryModelList(List<TaskMonthDaySummaryModel.TaskDaySummaryModel> taskDaySummaryModelList) {
        mTaskDaySummaryModelList = taskDaySummaryModelList != null ? taskDaySummaryModelList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnTaskTypeSummaryClickListener(OnTaskTypeSummaryClickListener onTaskTypeSummaryClickListener) {
        mOnTaskTypeSummaryClickListener = onTaskTypeSummaryClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_type_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskMonthDaySummaryModel.TaskDaySummaryModel model = mTaskDaySummaryModelList.get(position);
        // An empty type name falls back to TaskModel's label for the type code. A new TaskModel is
        // created here only to reach that instance method.
        holder.tvTaskType.setText(TextUtils.isEmpty(model.getTaskTypeName())
                ? new TaskModel().getTaskTypeStr(model.getTaskType()) : model.getTaskTypeName());
        holder.tvTaskNumber.setText(String.valueOf(model.getSumTaskCount()));
        holder.tvFinishNumber.setText(String.valueOf(model.getFinishedTaskCount()));
        holder.tvSuccessNumber.setText(String.valueOf(model.getSuccessTaskCount()));
        holder.tvFailNumber.setText(String.valueOf(model.getFailTaskCount()));
        // A null rate string shows as 0% rather than empty text. The counts above are printed as
        // plain numbers.
        holder.tvFinishPercent.setText(model.getCompletionRateStr() != null ? model.getCompletionRateStr() : "0%");
        holder.tvArrow.setVisibility(mIsClickable ? View.VISIBLE : View.GONE);
        // When rows are not clickable, the handler is set to null, which also clears any handler
        // left on a recycled view. When they are, the lambda captures the model from this bind.
        holder.itemView.setOnClickListener(mIsClickable ? v -> {
            if (mOnTaskTypeSummaryClickListener != null) {
                mOnTaskTypeSummaryClickListener.onClick(v, model);
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return mTaskDaySummaryModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskType;
        TextView tvTaskNumber;
        TextView tvFinishNumber;
        TextView tvSuccessNumber;
        TextView tvFailNumber;
        TextView tvFinishPercent;
        TextView tvArrow;

        ViewHolder(View itemView) {
            super(itemView);
            tvTaskType = itemView.findViewById(R.id.tv_task_type);
            tvTaskNumber = itemView.findViewById(R.id.tv_task_number);
            tvFinishNumber = itemView.findViewById(R.id.tv_finish_number);
            tvSuccessNumber = itemView.findViewById(R.id.tv_success_number);
            tvFailNumber = itemView.findViewById(R.id.tv_fail_number);
            tvFinishPercent = itemView.findViewById(R.id.tv_finish_percent);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
        }
    }
}
