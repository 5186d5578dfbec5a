/*
 * Offers banquet meal times as a single-choice list. The constructor preloads 36 half-hour times
 * as hhmm integers, which setMealTimeList can replace. Binding turns each value into text and
 * colors it from the item's own selected flag. The adapter never changes that flag: a click only
 * reports the position to the listener, which must update the items and refresh.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.MealTimeModel;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会就餐时间（单选）：默认列出 06:00 到 23:30 每半小时一个时间，选中项高亮
 */
public class MealTimeRecyAdapter extends RecyclerView.Adapter<MealTimeRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private List<MealTimeModel> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;

    public MealTimeRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Hours 6 to 23 with minutes 0 and 30 give 18 × 2 = 36 entries. The value is hour × 100 +
        // minute, so 18:30 is stored as 1830 and 06:00 as 600.
        for (int hour = 6; hour < 24; hour++) {
            for (int minute = 0; minute < 60; minute += 30) {
                MealTimeModel model = new MealTimeModel();
                model.setMealTime(hour * 100 + minute);
                mList.add(model);
            }
        }
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setMealTimeList(List<MealTimeModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so the caller can set selected flags on it and then refresh
     * the adapter.
     */
    public List<MealTimeModel> getMealTimeList() {
        return mList;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public MealTimeModel getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_table_style, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        MealTimeModel item = mList.get(position);
        // Padding to four digits restores the leading zero, so 600 becomes "0600" before TimeUtil
        // turns it into display text.
        holder.tvName.setText(TimeUtil.getMealTimeText(String.format("%04d", item.getMealTime())));
        holder.tvName.setSelected(item.isSelected());
        holder.tvName.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.white : R.color.theme_text_content));
        // The shared row layout has a second text that meal times do not use.
        holder.tvContent.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it follows moves made after binding. It
                // can be -1 (RecyclerView.NO_POSITION) while the row is being removed, and getItem
                // turns that into null.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvContent;

        ContentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_item_name);
            tvContent = view.findViewById(R.id.tv_item_content);
        }
    }
}
