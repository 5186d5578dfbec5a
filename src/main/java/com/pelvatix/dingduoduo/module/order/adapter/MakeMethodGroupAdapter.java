/*
 * Shows the make-method groups of a dish as a single-selection strip. A tap hands that group's
 * method list to OnMakeMethodGroupClickListener so another list can show the methods. The
 * selection lives only in mSelectPosition, which setGroupModelList resets to the first group. The
 * owner shows the first group's methods itself, because no callback fires for that initial
 * selection.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of make methods of a dish. Clicking a group shows its methods; the clicked group is
 * drawn selected, the first one at the start.
 */
public class MakeMethodGroupAdapter extends RecyclerView.Adapter<MakeMethodGroupAdapter.ViewHolder> {

    public interface OnMakeMethodGroupClickListener {
        void onClick(View view, List<MakeMethodListModel.MakeMethodModel> makeMethodModelList);
    }

    private List<MakeMethodListModel.MakeMethodGroupModel> mGroupModelList = new ArrayList<>();
    private OnMakeMethodGroupClickListener mOnMakeMethodGroupClickListener;
    /**
     * Index of the highlighted group; it is also 0 when the list is empty, where no row matches
     * it.
     */
    private int mSelectPosition;

    public void setGroupModelList(List<MakeMethodListModel.MakeMethodGroupModel> groupModelList) {
        mGroupModelList = groupModelList == null ? new ArrayList<>() : groupModelList;
        mSelectPosition = 0;
        notifyDataSetChanged();
    }

    public List<MakeMethodListModel.MakeMethodGroupModel> getGroupModelList() {
        return mGroupModelList;
    }

    public void setOnMakeMethodGroupClickListener(OnMakeMethodGroupClickListener onMakeMethodGroupClickListener) {
        mOnMakeMethodGroupClickListener = onMakeMethodGroupClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_method_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MakeMethodListModel.MakeMethodGroupModel groupModel = mGroupModelList.get(position);
        String name = groupModel.getGroupName();
        // A group with no name is labelled by its one-based place; for example, an unnamed group
        // at position 2 shows "做法3".
        holder.tvGroupName.setText(name == null || name.isEmpty() ? "做法" + (position + 1) : name);
        holder.tvGroupName.setSelected(position == mSelectPosition);
        holder.itemView.setOnClickListener(v -> {
            // Both the old and the new row are rebound so only one group stays highlighted; moving
            // from 0 to 2 redraws rows 0 and 2 only.
            int old = mSelectPosition;
            mSelectPosition = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(mSelectPosition);
            if (mOnMakeMethodGroupClickListener != null) {
                List<MakeMethodListModel.MakeMethodModel> detailList = groupModel.getDetailList();
                // A missing detail list is passed on as an empty list, so the listener never gets
                // null.
                mOnMakeMethodGroupClickListener.onClick(v, detailList == null ? new ArrayList<>() : detailList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGroupModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
