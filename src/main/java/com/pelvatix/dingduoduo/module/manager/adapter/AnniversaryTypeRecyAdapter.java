/*
 * Lists the anniversary types to choose from. It uses the same option layout and the same selected
 * or unselected styling as the relation picker. Highlighting comes only from each model's
 * isSelected flag, so a tap just reports the position. Whoever handles it must change the flags
 * and call a refresh.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anniversary types to pick from; the selected one is highlighted.
 */
public class AnniversaryTypeRecyAdapter extends RecyclerView.Adapter<AnniversaryTypeRecyAdapter.ViewHolder> {

    private final Context mContext;
    private List<AnniversaryMsgListResModel.AnniversaryTypeModel> mList = new ArrayList<>();
    /**
     * Null means taps do nothing.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    public AnniversaryTypeRecyAdapter(Context context) {
        mContext = context;
    }

    public void setAnniversaryTypeList(List<AnniversaryMsgListResModel.AnniversaryTypeModel> list) {
        // Keeps the caller's list as is; null becomes an empty list so that getItemCount stays at
        // zero.
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public AnniversaryMsgListResModel.AnniversaryTypeModel getItem(int position) {
        // The position must be in range; out-of-range values throw from List.get rather than
        // returning null.
        return mList.get(position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_anniversary_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnniversaryMsgListResModel.AnniversaryTypeModel model = mList.get(position);
        holder.tvName.setText(model.getAnniversaryTypeName());
        // Colour and background are both set on every bind, from isSelected, so reused views drop
        // the previous row's look.
        holder.tvName.setTextColor(mContext.getResources().getColor(model.isSelected() ? R.color.white : R.color.theme_text_title));
        holder.tvName.setBackgroundResource(model.isSelected() ? R.drawable.shape_manager_selected_accent : R.drawable.shape_manager_unselected);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(v -> {
                // A position of NO_POSITION, as during a removal, is not reported.
                if (mOnItemClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
