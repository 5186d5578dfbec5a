/*
 * Shows banquet subtypes as selectable labels, with selection taken from a parallel list of flags
 * handed in by the caller. Clicks are reported by position; the caller decides what changes and
 * then sets new flags. Both setters replace their list and refresh the whole view, and each turns
 * null into an empty list.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会类型（某一分类下的子类型），选中标记由调用方按位置给出
 */
public class OrderBanquetTypeRecyAdapter extends RecyclerView.Adapter<OrderBanquetTypeRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private List<BanquetTypeListResModel.ChildrenEntity> mBanquetTypeList = new ArrayList<>();
    private List<Boolean> mIsSelectList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;

    public OrderBanquetTypeRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setBanquetTypeList(List<BanquetTypeListResModel.ChildrenEntity> list) {
        mBanquetTypeList = list == null ? new ArrayList<>() : list;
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

    public String getBanquetTypeName(int position) {
        // position must lie within the current type list.
        return mBanquetTypeList.get(position).getValue();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_order_banquet_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Boolean.TRUE.equals also treats a null flag as unselected. For example, flags [false,
        // true] with three types select only position 1.
        boolean selected = position < mIsSelectList.size() && Boolean.TRUE.equals(mIsSelectList.get(position));
        holder.tvBanquetType.setText(mBanquetTypeList.get(position).getValue());
        // Text colour and background are set on every bind, so a recycled row never keeps the
        // other state's look.
        holder.tvBanquetType.setSelected(selected);
        holder.tvBanquetType.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.theme_text_content));
        holder.tvBanquetType.setBackgroundResource(selected ? R.drawable.shape_bg_button_orange_back : R.drawable.shape_bg_round_gray_stroke);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it matches the current data after moves.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBanquetTypeList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBanquetType;

        ContentViewHolder(View view) {
            super(view);
            tvBanquetType = view.findViewById(R.id.tv_banquet_type);
        }
    }
}
