/*
 * Offers banquet meal periods as a single-choice list, empty until setMealTypeList supplies the
 * summaries. Each row shows the period's type name and is highlighted from the item's own selected
 * flag, which the adapter never changes. Clicks only pass the position to the listener, which must
 * update the flags and refresh.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会餐段（单选）
 */
public class MealTypeRecyAdapter extends RecyclerView.Adapter<MealTypeRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    /**
     * Kept by reference from setMealTypeList, so selection changes the caller makes on that list
     * show after a refresh.
     */
    private List<ShopOrderSummaryModel.MealTimeSummary> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;

    public MealTypeRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setMealTypeList(List<ShopOrderSummaryModel.MealTimeSummary> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public ShopOrderSummaryModel.MealTimeSummary getItem(int position) {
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
        ShopOrderSummaryModel.MealTimeSummary item = mList.get(position);
        holder.tvName.setText(item.getMealTimeTypeName());
        holder.tvName.setSelected(item.isSelected());
        // Selected rows get white text over the selected background; other rows get the theme
        // content color.
        holder.tvName.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.white : R.color.theme_text_content));
        // The row layout is shared with the table style list, and its second text is not used
        // here.
        holder.tvContent.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Read at click time so the position follows moves. It can be -1 during removal,
                // and getItem returns null for that.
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
