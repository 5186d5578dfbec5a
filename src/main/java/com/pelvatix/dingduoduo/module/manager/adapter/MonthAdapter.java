/*
 * Shows a fixed strip of twelve month cells, where position p stands for month p + 1. The selected
 * month and the last month that can be picked are kept here, and setMonth and setMaxMonth redraw
 * every cell. A tap on an enabled month that is not selected moves the selection and redraws here,
 * then tells the listener. The owner therefore does not need to call setMonth back.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;

/**
 * A row of the twelve months. The selected month is highlighted; months after the maximum month
 * are greyed and cannot be picked.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    /**
     * The highlighted month, 1 to 12. A value outside that range highlights no cell.
     */
    private int mMonth = 1;
    /**
     * Months greater than this are disabled: 12 leaves every cell enabled, and 0 or less disables
     * them all.
     */
    private int mMaxMonth = 12;
    private OnMonthClickListener mOnMonthClickListener;

    public interface OnMonthClickListener {
        /**
         * @param month 1 to 12
         */
        void onClick(View view, int month);
    }

    public void setMonth(int month) {
        mMonth = month;
        notifyDataSetChanged();
    }

    public void setMaxMonth(int maxMonth) {
        mMaxMonth = maxMonth;
        notifyDataSetChanged();
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        mOnMonthClickListener = onMonthClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int month = position + 1;
        holder.tvMonth.setText(month + "月");
        // With mMaxMonth at 6, months 7 to 12 are disabled and drawn in the grey colour.
        boolean enabled = month <= mMaxMonth;
        holder.tvMonth.setEnabled(enabled);
        holder.tvMonth.setSelected(month == mMonth);
        holder.tvMonth.setTextColor(holder.tvMonth.getResources().getColor(!enabled ? R.color.gray9
                : month == mMonth ? R.color.white : R.color.theme_text_title));
        holder.tvMonth.setBackgroundResource(month == mMonth ? R.drawable.shape_manager_selected_accent : 0);
        holder.itemView.setOnClickListener(v -> {
            // The fields are read at tap time, so a later setMaxMonth is respected. Tapping the
            // month that is already selected does nothing and fires no callback.
            if (month <= mMaxMonth && month != mMonth) {
                mMonth = month;
                notifyDataSetChanged();
                if (mOnMonthClickListener != null) {
                    mOnMonthClickListener.onClick(v, month);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;

        ViewHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
        }
    }
}
