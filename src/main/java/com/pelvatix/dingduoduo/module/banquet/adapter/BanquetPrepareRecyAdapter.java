/*
 * Lists a banquet's preparation tasks, each as department and leader on one line, and days before
 * the banquet and a remark on the next. Tapping the row or its delete text reports the row's
 * current position and TYPE_EDIT or TYPE_DELETE through ItemClickedListener. The list passed in is
 * kept as is and shown until the next setBanquetPrepareModelList call.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会筹办事项：部门、负责人、提前天数和说明；点条目编辑，点删除删除
 */
public class BanquetPrepareRecyAdapter extends RecyclerView.Adapter<BanquetPrepareRecyAdapter.ContentViewHolder> {

    /**
     * Values of the type argument given to onItemClicked, telling an edit tap from a delete tap.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_DELETE = 2;

    public interface ItemClickedListener {
        void onItemClicked(int position, int type);
    }

    private List<BanquetOrderDetailResModel.BanquetPrepareModel> mBanquetPrepareModelList = new ArrayList<>();
    private ItemClickedListener mItemClickedListener;

    public void setBanquetPrepareModelList(List<BanquetOrderDetailResModel.BanquetPrepareModel> list) {
        // Keeps the caller's list itself; null shows no rows.
        mBanquetPrepareModelList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setItemClickedListener(ItemClickedListener listener) {
        mItemClickedListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banquet_prepare, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetPrepareModel item = mBanquetPrepareModelList.get(position);
        // A null department or leader name becomes empty, so the line never shows "null"; the two
        // names are split by two spaces.
        holder.tvDepartment.setText((item.getDepartmentName() == null ? "" : item.getDepartmentName())
                + "  " + (item.getLeaderUserName() == null ? "" : item.getLeaderUserName()));
        // For example, 3 days and a null remark show "宴会前3天  " followed by nothing.
        holder.tvContent.setText("宴会前" + item.getBeforePrepareDays() + "天  " + (item.getRemark() == null ? "" : item.getRemark()));
        // The delete text has its own listener, so tapping it reports TYPE_DELETE only, not an
        // edit as well.
        holder.itemView.setOnClickListener(v -> notifyClicked(holder, TYPE_EDIT));
        holder.tvDelete.setOnClickListener(v -> notifyClicked(holder, TYPE_DELETE));
    }

    /**
     * Reads the position when tapped; a row already removed (position -1) or a missing listener
     * drops the tap.
     */
    private void notifyClicked(ContentViewHolder holder, int type) {
        int position = holder.getAdapterPosition();
        if (mItemClickedListener != null && position >= 0) {
            mItemClickedListener.onItemClicked(position, type);
        }
    }

    @Override
    public int getItemCount() {
        return mBanquetPrepareModelList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDepartment;
        final TextView tvContent;
        final TextView tvDelete;

        ContentViewHolder(View view) {
            super(view);
            tvDepartment = view.findViewById(R.id.tv_item_name);
            tvContent = view.findViewById(R.id.tv_item_content);
            tvDelete = view.findViewById(R.id.tv_item_delete);
        }
    }
}
