/*
 * Lists departments for a single choice, highlighting the one whose id matches a
 * current-department object the caller shares with the adapter. A tap copies the tapped
 * department's id and name into that shared object, rebinds all rows so the highlight moves, and
 * only then tells the caller. The caller reads the choice from its own shared object, not from the
 * adapter.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.DepartmentListResMode;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筹办部门（单选）。当前部门是调用方的一个共享对象：点选时把所点部门写进它再通知调用方，与它同 id 的部门高亮
 */
public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ContentViewHolder> {

    public interface OnItemClicket {
        void onItemClicked(View view, int position);
    }

    /**
     * Shared with the caller and written in place on each tap; it must not be null, since every
     * bind reads its id.
     */
    private final DepartmentListResMode.DepartmentModel mCurrentDepartment;
    private List<DepartmentListResMode.DepartmentModel> mDepartmentModelList = new ArrayList<>();
    private OnItemClicket mOnItemClicket;

    /**
     * currentDepartment is kept and mutated directly, so its id decides which row starts
     * highlighted.
     */
    public DepartmentAdapter(DepartmentListResMode.DepartmentModel currentDepartment) {
        mCurrentDepartment = currentDepartment;
    }

    public void setDepartmentModelList(List<DepartmentListResMode.DepartmentModel> list) {
        mDepartmentModelList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClicket(OnItemClicket onItemClicket) {
        mOnItemClicket = onItemClicket;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_banquet_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        DepartmentListResMode.DepartmentModel item = mDepartmentModelList.get(position);
        // Selection is by id alone, so two departments with the same id would both be highlighted.
        boolean selected = item.getId() == mCurrentDepartment.getId();
        holder.tvName.setText(item.getDepartmentName());
        holder.tvName.setTextColor(holder.itemView.getResources().getColor(selected ? R.color.white : R.color.theme_text_content));
        holder.tvName.setBackgroundResource(selected ? R.drawable.shape_bg_button_orange_back : R.drawable.shape_bg_round_gray_stroke);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0) return;
            // The shared object is updated before notifyDataSetChanged, so the rebind already
            // highlights the tapped row; the listener runs last and sees the new choice.
            DepartmentListResMode.DepartmentModel clicked = mDepartmentModelList.get(pos);
            mCurrentDepartment.setId(clicked.getId());
            mCurrentDepartment.setDepartmentName(clicked.getDepartmentName());
            notifyDataSetChanged();
            if (mOnItemClicket != null) {
                mOnItemClicket.onItemClicked(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDepartmentModelList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ContentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_banquet_type);
        }
    }
}
