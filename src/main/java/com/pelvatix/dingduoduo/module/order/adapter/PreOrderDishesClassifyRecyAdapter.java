/*
 * Binds each dish classify to a row that shows its name, a count badge for the dishes already
 * ordered in it, and a selected state. The selected state is read by index from a separate list of
 * flags. The classify list and the flag list are set independently, and each setter redraws every
 * row. A click reports the holder's adapter position at the moment of the click, which the caller
 * can resolve with getItem.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dish classifies of the pre-order screens, each with the quantity already ordered in it. The
 * classify whose flag is true in the select list is drawn selected.
 */
public class PreOrderDishesClassifyRecyAdapter extends RecyclerView.Adapter<PreOrderDishesClassifyRecyAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mClassifyList = new ArrayList<>();
    /**
     * These flags line up with mClassifyList by index. The list may be shorter than the classify
     * list, and any missing or null entry counts as not selected.
     */
    private List<Boolean> mIsSelectList = new ArrayList<>();
    private OnRecyItemClickListener mOnItemClickedListener;

    public PreOrderDishesClassifyRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list) {
        // A null list becomes empty. Otherwise the caller's list itself is stored, so later
        // changes to it appear on the next bind.
        mClassifyList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList == null ? new ArrayList<>() : isSelectList;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnRecyItemClickListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    /**
     * There is no bounds check, so an out-of-range position throws, as List.get does.
     */
    public PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel getItem(int position) {
        return mClassifyList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_pre_dishes_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel model = mClassifyList.get(position);
        holder.tvClassifyName.setText(model.getMenuTypeName());
        // For example, with three classifies and flags [true, false], position 2 is past the flag
        // list and is drawn unselected. Boolean.TRUE.equals also turns a null flag into false.
        boolean isSelect = position < mIsSelectList.size() && Boolean.TRUE.equals(mIsSelectList.get(position));
        // Both the text and the whole row carry the selected state, so either one can react to it.
        holder.tvClassifyName.setSelected(isSelect);
        holder.itemView.setSelected(isSelect);
        double num = model.getSingleClassifyDishesNum();
        // A count of zero or less hides the badge completely instead of showing a number.
        if (num > 0) {
            holder.tvClassifyNum.setVisibility(View.VISIBLE);
            holder.tvClassifyNum.setText(TextFormatUtil.formatDoubleNoZero(num));
        } else {
            holder.tvClassifyNum.setVisibility(View.GONE);
        }
        // The listener is set again on every bind. The position is read when the click happens, so
        // it can be RecyclerView.NO_POSITION if the row is gone by then.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassifyList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassifyName, tvClassifyNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvClassifyName = itemView.findViewById(R.id.tv_classify_name);
            tvClassifyNum = itemView.findViewById(R.id.tv_classify_num);
        }
    }
}
