/*
 * Shows a store's staff as selectable name chips in a RecyclerView. The caller supplies the staff
 * list and a separate list of selection flags by position. On a tap the caller receives the
 * adapter position and reads the staff member back through the position-based getters. Deciding
 * what is selected, and passing the new flags to setIsSelectList, stays with the caller.
 * setItemWidth makes every chip the same pixel width.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店员工（客户经理、跟进人、担保人等）的选择列表，选中标记由调用方按位置给出
 */
public class OrderUserServiceRecyAdapter extends RecyclerView.Adapter<OrderUserServiceRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList = new ArrayList<>();
    /**
     * Matches mStoreUserServiceList by index and may be shorter. Any index past its end, or
     * holding null or false, counts as not selected.
     */
    private List<Boolean> mIsSelectList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;
    /** Width of each item in pixels; 0 keeps the layout's width. */
    private int mItemWidth;

    public OrderUserServiceRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        // A null list becomes an empty one. Each of these setters redraws every row.
        mStoreUserServiceList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Flag i marks position i; a missing flag counts as not selected.
     */
    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList == null ? new ArrayList<>() : isSelectList;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Gives every item this width (pixels), for a horizontal row of staff.
     */
    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
        notifyDataSetChanged();
    }

    /**
     * These getters have no bounds check and throw for a position outside the list. They read the
     * current list, so a position taken before a later setStoreUserServiceList call may now point
     * at a different staff member.
     */
    public StoreUserServiceListModel.StoreUserServiceModel getUserService(int position) {
        return mStoreUserServiceList.get(position);
    }

    public int getUserServiceID(int position) {
        return mStoreUserServiceList.get(position).getId();
    }

    public String getUserServiceName(int position) {
        return mStoreUserServiceList.get(position).getRealName();
    }

    public String getUserSeviceMobile(int position) {
        return mStoreUserServiceList.get(position).getMobile();
    }

    public String getUserSevicePosition(int position) {
        return mStoreUserServiceList.get(position).getPosition();
    }

    public int getUserServiceShopID(int position) {
        return mStoreUserServiceList.get(position).getShopID();
    }

    public String getUserServiceShopName(int position) {
        return mStoreUserServiceList.get(position).getShopName();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_order_banquet_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Example: with 5 staff and flags [true, false], row 0 is selected and rows 1 to 4 are
        // not. Boolean.TRUE.equals also treats a null flag as false without unboxing.
        boolean selected = position < mIsSelectList.size() && Boolean.TRUE.equals(mIsSelectList.get(position));
        // The width is overridden only when it is positive, and only when the item view already
        // has layout params from being inflated with a parent.
        if (mItemWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                params.width = mItemWidth;
                holder.itemView.setLayoutParams(params);
            }
        }
        holder.tvName.setText(mStoreUserServiceList.get(position).getRealName());
        holder.tvName.setSelected(selected);
        // A selected chip gets white text on the orange shape, and the rest get theme_text_content
        // on the gray outline. setSelected also lets any state-based drawable or color in the
        // layout follow the same flag.
        holder.tvName.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.theme_text_content));
        holder.tvName.setBackgroundResource(selected ? R.drawable.shape_bg_button_orange_back : R.drawable.shape_bg_round_gray_stroke);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time, so the caller gets the row's current index
                // even if rows moved after binding.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStoreUserServiceList.size();
    }

    /**
     * Reuses the item_order_banquet_type layout, and the staff name goes into its tv_banquet_type
     * view.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ContentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_banquet_type);
        }
    }
}
