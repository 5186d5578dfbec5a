/*
 * Binds each layout model's tag to one text view and highlights it from a Boolean list parallel to
 * the items by index. A tap only forwards the view and position, so the caller must update that
 * list and set it again to move the highlight; the int type is only stored for the caller.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗里的选项：场地布局（类型 1）或预算档位（类型 2），单选由调用方维护
 */
public class PlaceBudgetLayoutRecyAdapter extends RecyclerView.Adapter<PlaceBudgetLayoutRecyAdapter.ViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private final Context mContext;
    /**
     * Never null: the setter swaps null for an empty list, so getItemCount returns 0 instead of
     * failing.
     */
    private List<PlaceOrderListModel.PlaceLayoutModel> mList = new ArrayList<>();
    /**
     * May be shorter than the item list; positions past its end count as unselected.
     */
    private List<Boolean> mIsSelectList = new ArrayList<>();
    private OnItemClickedListener mListener;
    private int mType;

    public PlaceBudgetLayoutRecyAdapter(Context context) {
        mContext = context;
    }

    public void setPlaceLayoutList(List<PlaceOrderListModel.PlaceLayoutModel> list) {
        // The caller's list is kept, not copied, so getPlaceLayoutList hands back that same
        // instance.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<PlaceOrderListModel.PlaceLayoutModel> getPlaceLayoutList() {
        return mList;
    }

    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList == null ? new ArrayList<>() : isSelectList;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public PlaceOrderListModel.PlaceLayoutModel getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_budget_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceOrderListModel.PlaceLayoutModel model = mList.get(position);
        holder.tvLayout.setText(model.getTag());
        // With three items and a selection list of [true], item 0 is selected and items 1 and 2
        // are not; a null entry also reads as false.
        boolean selected = position < mIsSelectList.size() && Boolean.TRUE.equals(mIsSelectList.get(position));
        holder.tvLayout.setSelected(selected);
        holder.tvLayout.setTextColor(mContext.getResources().getColor(selected ? R.color.theme_text_accent : R.color.theme_text_title));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Read at tap time, so it follows shifts in the list, but it is
                // RecyclerView.NO_POSITION (-1) while the item is being removed.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLayout;

        ViewHolder(View itemView) {
            super(itemView);
            tvLayout = itemView.findViewById(R.id.tv_layout);
        }
    }
}
