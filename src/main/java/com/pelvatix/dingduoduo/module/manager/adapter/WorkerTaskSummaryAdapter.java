/*
 * Binds one row per worker summary, in the order given, and passes the bound model to the listener
 * when a row is tapped. The list setter redraws every row and replaces null with an empty list, so
 * getItemCount and binding never see null. Each row shows the worker's name, task count, finished
 * count and rate text.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.WorkerMonthSummaryModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per worker: name, task count, finished count and completion rate; a tap opens the
 * worker's summary.
 */
public class WorkerTaskSummaryAdapter extends RecyclerView.Adapter<WorkerTaskSummaryAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied, and entry order is row order.
     */
    private List<WorkerMonthSummaryModel.WorkerSummaryModel> mWorkerSummaryModelList = new ArrayList<>();
    private OnWorkerTaskSummaryClickListener mOnWorkerTaskSummaryClickListener;

    public interface OnWorkerTaskSummaryClickListener {
        void onClick(View view, WorkerMonthSummaryModel.WorkerSummaryModel workerSummaryModel);
    }

    public void setWorkerSummaryModelList(List<WorkerMonthSummaryModel.WorkerSummaryModel> workerSummaryModelList) {
        mWorkerSummaryModelList = workerSummaryModelList != null ? workerSummaryModelList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnWorkerTaskSummaryClickListener(OnWorkerTaskSummaryClickListener onWorkerTaskSummaryClickListener) {
        mOnWorkerTaskSummaryClickListener = onWorkerTaskSummaryClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worker_task_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkerMonthSummaryModel.WorkerSummaryModel model = mWorkerSummaryModelList.get(position);
        holder.tvName.setText(model.getRealName());
        holder.tvTaskNumber.setText(String.valueOf(model.getSumTaskCount()));
        holder.tvFinishNumber.setText(String.valueOf(model.getFinishedTaskCount()));
        // A null rate string shows as 0% rather than empty text. Both counts are printed as plain
        // numbers.
        holder.tvFinishPercent.setText(model.getCompletionRateStr() != null ? model.getCompletionRateStr() : "0%");
        // Set on every bind, so a recycled row reports the model it now shows. While no listener
        // is set, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (mOnWorkerTaskSummaryClickListener != null) {
                mOnWorkerTaskSummaryClickListener.onClick(v, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWorkerSummaryModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTaskNumber;
        TextView tvFinishNumber;
        TextView tvFinishPercent;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTaskNumber = itemView.findViewById(R.id.tv_task_number);
            tvFinishNumber = itemView.findViewById(R.id.tv_finish_number);
            tvFinishPercent = itemView.findViewById(R.id.tv_finish_percent);
        }
    }
}
