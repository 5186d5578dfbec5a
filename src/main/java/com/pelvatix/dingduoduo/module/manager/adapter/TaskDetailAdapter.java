/*
 * Lists task models as rows with buttons that depend on the list type, plus an optional closing
 * no-more-data row. The two view types are chosen by position. The caller sets the type, the
 * no-more flag and the listener, then the list. Only setTaskModelList asks for a redraw, so
 * changes to the type and the flag appear at the next bind. Each bind connects delete, confirm and
 * execute to the OnTaskClickListener with that row's model.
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
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Task rows of the task centre and the worker task detail. The list type decides the buttons:
 * 0 my tasks and 2 a worker's tasks show confirm for an unconfirmed task and execute for a
 * confirmed or executed one; 1 the tasks I created shows delete. A last row says there is no more
 * data once the last page is in.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: positions inside the list are task rows, and the single position after them is
     * the no-more row.
     */
    private static final int TYPE_TASK = 0;
    private static final int TYPE_NO_MORE = 1;

    /**
     * Must not be null: getItemCount and binding call methods on it without a check.
     */
    private List<TaskModel> mTaskModelList = new ArrayList<>();
    private int mType;
    /**
     * Adds the footer only while the list is non-empty; see getItemCount.
     */
    private boolean mIsShowNoMoreData;
    private OnTaskClickListener mOnTaskClickListener;

    public void setTaskModelList(List<TaskModel> taskModelList) {
        mTaskModelList = taskModelList;
        notifyDataSetChanged();
    }

    /**
     * @param type 0 my tasks, 1 tasks I created, 2 a worker's tasks
     */
    public void setType(int type) {
        // Stores the type only. No redraw is requested, so rows already shown keep their old
        // buttons until they are bound again.
        mType = type;
    }

    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
    }

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        mOnTaskClickListener = onTaskClickListener;
    }

    /**
     * Maps status 0 to 3 to its label. Any other value shows empty text.
     */
    static String getStatusText(int taskStatus) {
        switch (taskStatus) {
            case 0:
                return "待确认";
            case 1:
                return "待执行";
            case 2:
                return "执行成功";
            case 3:
                return "执行失败";
            default:
                return "";
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With five tasks and the footer on, positions 0 to 4 are tasks and position 5 is
        // TYPE_NO_MORE.
        return position < mTaskModelList.size() ? TYPE_TASK : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_NO_MORE) {
            // The footer binds no fields, so an empty anonymous subclass is enough. It is needed
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_manager_no_more_data, parent, false)) {
            };
        }
        return new TaskViewHolder(inflater.inflate(R.layout.item_task_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder has nothing to bind. Returning here also keeps mTaskModelList.get from
        // being called with the footer's position, which is past the end of the list.
        if (!(viewHolder instanceof TaskViewHolder)) {
            return;
        }
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        TaskModel model = mTaskModelList.get(position);
        // An empty name falls back to the label TaskModel derives from the task type.
        holder.tvTaskName.setText(TextUtils.isEmpty(model.getTaskName()) ? model.getTaskTypeStr(model.getTaskType()) : model.getTaskName());
        holder.tvTaskStatus.setText(getStatusText(model.getTaskStatus()));
        holder.tvTaskContent.setText(model.getTaskContent() != null ? model.getTaskContent() : "");
        int date = model.getTaskExecuteDate();
        // The date is a packed integer: the leading digits, then a two-digit middle part and a
        // two-digit last part. So 1230405 shows as 123-04-05, and zero or a negative value shows
        // nothing.
        holder.tvTaskDate.setText(date > 0 ? (date / 10000) + "-" + String.format("%02d", date / 100 % 100) + "-" + String.format("%02d", date % 100) : "");
        // Type 1 rows name the executor, and the other types name the creator. A null name prints
        // as empty text after the label.
        holder.tvTaskExecutor.setText(mType == 1 ? "执行人：" + (model.getExecutorName() != null ? model.getExecutorName() : "")
                : "创建人：" + (model.getCreateUserName() != null ? model.getCreateUserName() : ""));
        // The result line is hidden when there is no execute content, so rows without a result
        // stay short.
        if (TextUtils.isEmpty(model.getTaskExecuteContent())) {
            holder.tvTaskResult.setVisibility(View.GONE);
        } else {
            holder.tvTaskResult.setVisibility(View.VISIBLE);
            holder.tvTaskResult.setText("执行结果：" + model.getTaskExecuteContent());
        }
        holder.tvDelete.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        // For types 0 and 2, confirm and execute never show together: status 0 shows confirm, and
        // any other status shows execute. Type 1 shows neither and shows delete instead.
        holder.tvConfirm.setVisibility(mType != 1 && model.getTaskStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.tvExecute.setVisibility(mType != 1 && model.getTaskStatus() != 0 ? View.VISIBLE : View.GONE);
        // Status 1 reads 执行, and every other status reads 修改结果.
        holder.tvExecute.setText(model.getTaskStatus() == 1 ? "执行" : "修改结果");
        // All three listeners are reset on every bind, so a recycled holder always acts on the
        // model of its current row.
        holder.tvDelete.setOnClickListener(v -> {
            if (mOnTaskClickListener != null) {
                mOnTaskClickListener.onDeleteClick(model);
            }
        });
        holder.tvConfirm.setOnClickListener(v -> {
            if (mOnTaskClickListener != null) {
                mOnTaskClickListener.onConfirmClick(model);
            }
        });
        holder.tvExecute.setOnClickListener(v -> {
            if (mOnTaskClickListener != null) {
                mOnTaskClickListener.onExecuteClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer counts only when the flag is on and at least one task exists, so an empty
        // list shows no rows at all.
        return mTaskModelList.size() + (mIsShowNoMoreData && !mTaskModelList.isEmpty() ? 1 : 0);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskName;
        TextView tvTaskStatus;
        TextView tvTaskContent;
        TextView tvTaskDate;
        TextView tvTaskExecutor;
        TextView tvTaskResult;
        TextView tvDelete;
        TextView tvConfirm;
        TextView tvExecute;

        TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvTaskStatus = itemView.findViewById(R.id.tv_task_status);
            tvTaskContent = itemView.findViewById(R.id.tv_task_content);
            tvTaskDate = itemView.findViewById(R.id.tv_task_date);
            tvTaskExecutor = itemView.findViewById(R.id.tv_task_executor);
            tvTaskResult = itemView.findViewById(R.id.tv_task_result);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
            tvExecute = itemView.findViewById(R.id.tv_execute);
        }
    }
}
