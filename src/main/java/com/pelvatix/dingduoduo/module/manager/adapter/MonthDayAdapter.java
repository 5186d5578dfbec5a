/*
 * Turns the completion-rate list into a strip of selectable day cells, optionally led by a
 * whole-month cell whose bar shows the mean rate. The selection is kept as a day number, not a
 * position. So setSelectedPosition, setTaskFinishRateModelList and setShowAllMonth can be called
 * in any order and the right cell still lights up. Each bind reads the list, both flags and the
 * selected day, and every setter redraws all cells. A tap stores the new selection here before the
 * listener is called.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of a month, one per entry of the completion-rate list (statDay). When the whole month
 * is shown, position 0 is the whole month ("整月", day 0) and day d is at position d; otherwise day
 * d is at position d - 1. The progress bar under a day shows its completion rate.
 */
public class MonthDayAdapter extends RecyclerView.Adapter<MonthDayAdapter.ViewHolder> {

    /**
     * Never null. Item positions map onto this list with an offset of one while the whole-month
     * cell is shown.
     */
    private List<TaskFinishRateListModel.TaskFinishRateModel> mTaskFinishRateModelList = new ArrayList<>();
    /**
     * When true, a leading whole-month cell is added and every list index moves by one;
     * getItemCount and onBindViewHolder both depend on this.
     */
    private boolean mIsShowAllMonth = true;
    /**
     * When false, the bars are made INVISIBLE rather than GONE, so the cells keep their height.
     */
    private boolean mIsShowProgress = true;
    /** The selected day; 0 is the whole month. */
    private int mSelectedDay;
    private OnMonthDayClickListener mOnMonthDayClickListener;

    public interface OnMonthDayClickListener {
        /**
         * @param day the day of the month, 0 for the whole month
         */
        void onClick(View view, int day);
    }

    public void setTaskFinishRateModelList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList) {
        mTaskFinishRateModelList = taskFinishRateModelList != null ? taskFinishRateModelList : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * @param day the day to select, 0 for the whole month
     */
    public void setSelectedPosition(int day) {
        mSelectedDay = day;
        notifyDataSetChanged();
    }

    public boolean isShowAllMonth() {
        return mIsShowAllMonth;
    }

    public void setShowAllMonth(boolean showAllMonth) {
        mIsShowAllMonth = showAllMonth;
        notifyDataSetChanged();
    }

    public void setShowProgress(boolean showProgress) {
        mIsShowProgress = showProgress;
        notifyDataSetChanged();
    }

    public void setOnMonthDayClickListener(OnMonthDayClickListener onMonthDayClickListener) {
        mOnMonthDayClickListener = onMonthDayClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_month_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int day;
        float rate = 0;
        if (mIsShowAllMonth && position == 0) {
            day = 0;
            holder.tvDay.setText("整月");
            // The whole-month bar shows the mean of all listed rates: 80, 60 and 100 give 240 / 3
            // = 80. An empty list gives 0 instead of dividing by zero.
            float sum = 0;
            for (TaskFinishRateListModel.TaskFinishRateModel model : mTaskFinishRateModelList) {
                sum += model.getCompletionRate();
            }
            rate = mTaskFinishRateModelList.isEmpty() ? 0 : sum / mTaskFinishRateModelList.size();
        } else {
            // Subtract one to skip the whole-month cell: with it shown, position 3 reads list
            // index 2.
            TaskFinishRateListModel.TaskFinishRateModel model = mTaskFinishRateModelList.get(mIsShowAllMonth ? position - 1 : position);
            day = model.getStatDay();
            holder.tvDay.setText(String.valueOf(day));
            rate = model.getCompletionRate();
        }
        // A selected day that is not in the list matches no cell. Day 0 also matches nothing while
        // the whole-month cell is hidden.
        boolean selected = day == mSelectedDay;
        holder.tvDay.setTextColor(holder.tvDay.getResources().getColor(selected ? R.color.white : R.color.theme_text_title));
        holder.tvDay.setBackgroundResource(selected ? R.drawable.shape_manager_selected_accent : 0);
        holder.pbRate.setVisibility(mIsShowProgress ? View.VISIBLE : View.INVISIBLE);
        // The cast truncates, so a rate of 79.9 fills the bar only to 79.
        holder.pbRate.setProgress((int) rate);
        final int clickedDay = day;
        holder.itemView.setOnClickListener(v -> {
            // The selection is stored as a day number, so the highlight stays on that day even
            // when the list is replaced.
            mSelectedDay = clickedDay;
            notifyDataSetChanged();
            if (mOnMonthDayClickListener != null) {
                mOnMonthDayClickListener.onClick(v, clickedDay);
            }
        });
    }

    @Override
    public int getItemCount() {
        // List size plus one for the whole-month cell, so 30 listed days give 31 items.
        return mTaskFinishRateModelList.size() + (mIsShowAllMonth ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        ProgressBar pbRate;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            pbRate = itemView.findViewById(R.id.pb_rate);
        }
    }
}
