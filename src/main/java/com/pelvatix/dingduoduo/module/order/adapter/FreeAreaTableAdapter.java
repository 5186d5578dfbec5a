/*
 * Shows either the areas or, in table mode, the tables of the selected area, with item count and
 * bind both branching on mIsTableMode. The owner sets the area list, the selected area and table,
 * and the mode, then refreshes the view itself, because none of these setters calls notify. A tap
 * reports the area or table through OnFreeAreaTableClicketListener, and the owner decides what
 * becomes selected next.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel.AreaModel;
import com.pelvatix.data.model.order.AreaTableModel.TableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnFreeAreaTableClicketListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of free areas, or of the free tables of the selected area (table mode). The selected area or
 * table is drawn checked.
 */
public class FreeAreaTableAdapter extends RecyclerView.Adapter<FreeAreaTableAdapter.ViewHolder> {

    private List<AreaModel> mAreaModelList = new ArrayList<>();
    private AreaModel mSelectArea;
    private TableModel mSelectTable;
    private boolean mIsTableMode;
    private OnFreeAreaTableClicketListener mOnFreeAreaTableClicketListener;

    public void setAreaModelList(List<AreaModel> areaModelList) {
        // The list is stored as given, without a null check or copy, so the caller passes a
        // non-null list before the grid is laid out in area mode.
        mAreaModelList = areaModelList;
    }

    public void setSelectArea(AreaModel selectArea) {
        mSelectArea = selectArea;
    }

    public void setSelectTable(TableModel selectTable) {
        mSelectTable = selectTable;
    }

    public void setIsTableMode(boolean isTableMode) {
        mIsTableMode = isTableMode;
    }

    public void setOnFreeAreaTableClicketListener(OnFreeAreaTableClicketListener onFreeAreaTableClicketListener) {
        mOnFreeAreaTableClicketListener = onFreeAreaTableClicketListener;
    }

    /**
     * Table mode reads its tables from the selected area. With no area selected, or an area
     * without tables, the grid is empty rather than failing.
     */
    private List<TableModel> getTableList() {
        if (mSelectArea == null || mSelectArea.getTableBeans() == null) {
            return new ArrayList<>();
        }
        return mSelectArea.getTableBeans();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_area_table, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mIsTableMode) {
            TableModel tableModel = getTableList().get(position);
            holder.tvName.setText(tableModel.getTableName());
            // Selection is by object identity, so the selected table must be the same instance as
            // the one in the area's list, not an equal copy.
            holder.tvName.setSelected(tableModel == mSelectTable);
            holder.itemView.setOnClickListener(v -> {
                if (mOnFreeAreaTableClicketListener != null) {
                    mOnFreeAreaTableClicketListener.onTableClicket(tableModel);
                }
            });
        } else {
            AreaModel areaModel = mAreaModelList.get(position);
            holder.tvName.setText(areaModel.getAreaName());
            // Areas are matched by identity against mSelectArea in the same way.
            holder.tvName.setSelected(areaModel == mSelectArea);
            holder.itemView.setOnClickListener(v -> {
                if (mOnFreeAreaTableClicketListener != null) {
                    mOnFreeAreaTableClicketListener.onAreaClicket(areaModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mIsTableMode ? getTableList().size() : mAreaModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
