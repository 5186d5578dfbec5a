/*
 * Builds the table board list for a grid of areas and their tables. setAreaModelList stores every
 * area, including an "all areas" entry that has no tables. filterTableDataByAreaID then flattens
 * either every area or one chosen area into header and table items and hands them to the adapter,
 * and convert draws each item by its type. The filter must be called after setAreaModelList, since
 * it reads that list.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * Table board grid: an area header (type 1, a full row) followed by that area's tables (type 2).
 * The adapter keeps every area and shows either all of them or the one picked in the area filter.
 */
public class AreaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Kept as passed, not copied, so later changes to the caller's list show up at the next
     * filter.
     */
    private List<AreaTableModel.AreaModel> mAreaModelList = new ArrayList<>();

    public AreaAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(AreaTableModel.TYPE_AREA, R.layout.item_banquet_board_area);
        addItemType(AreaTableModel.TYPE_TABLE, R.layout.item_banquet_board_table);
    }

    /**
     * Replaces the areas; the first entry is the "all areas" entry (id 0) with no tables.
     */
    public void setAreaModelList(List<AreaTableModel.AreaModel> areaModelList) {
        mAreaModelList = areaModelList == null ? new ArrayList<>() : areaModelList;
    }

    /**
     * Shows the area with this id, or every area for 0 or an id no longer on the board.
     *
     * @return the area shown, the "all areas" entry when every area is shown, or null when the
     * board has no areas
     */
    public AreaTableModel.AreaModel filterTableDataByAreaID(int areaId) {
        AreaTableModel.AreaModel selected = null;
        for (AreaTableModel.AreaModel areaModel : mAreaModelList) {
            // For id 0 only an entry without tables matches, so a real area that happens to have
            // id 0 is never picked on its own.
            if (areaModel.getId() == areaId && (areaId != 0 || areaModel.getTableBeans() == null)) {
                selected = areaModel;
                break;
            }
        }
        List<MultiItemEntity> items = new ArrayList<>();
        // Example with areas [all (id 0, no tables), A (id 5, two tables), B (id 7, one table)]:
        // id 7 gives [B, its table] and returns B, while id 0 or id 9 gives [A, A's two tables, B,
        // B's table] and returns the "all areas" entry.
        if (selected == null || selected.getId() == 0) {
            for (AreaTableModel.AreaModel areaModel : mAreaModelList) {
                addArea(items, areaModel);
            }
            // An unknown id still returns an entry, the first one, so the caller gets something to
            // show as the picked filter unless the list is empty.
            if (selected == null && !mAreaModelList.isEmpty()) {
                selected = mAreaModelList.get(0);
            }
        } else {
            addArea(items, selected);
        }
        setNewData(items);
        return selected;
    }

    private void addArea(List<MultiItemEntity> items, AreaTableModel.AreaModel areaModel) {
        // The "all areas" entry has no tables and gets no header.
        if (areaModel.getTableBeans() == null) return;
        items.add(areaModel);
        for (AreaTableModel.TableModel tableModel : areaModel.getTableBeans()) {
            // A table whose tableID is 0 takes its id, so later code reading tableID gets a value
            // either way; the model object itself is changed.
            if (tableModel.getTableID() == 0) {
                tableModel.setTableID(tableModel.getId());
            }
            items.add(tableModel);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == AreaTableModel.TYPE_AREA) {
            holder.setText(R.id.tv_board_area_name, ((AreaTableModel.AreaModel) item).getAreaName());
            return;
        }
        AreaTableModel.TableModel table = (AreaTableModel.TableModel) item;
        holder.setText(R.id.tv_board_table_name, table.getTableName());
        String status;
        String color;
        // Codes not listed fall to the free caption and empty colour; 1000 and 1004 share one
        // caption and colour.
        switch (table.getStatus()) {
            case 999:
                status = mContext.getString(R.string.caption_banquet_board_locked);
                color = Const.colorOccupy;
                break;
            case 1001:
                status = mContext.getString(R.string.caption_banquet_table_state_normal);
                color = Const.colorReserve;
                break;
            case 2000:
                status = mContext.getString(R.string.caption_banquet_table_state_confirming_short);
                color = Const.colorQuery;
                break;
            case 3001:
                status = mContext.getString(R.string.caption_banquet_table_state_checking_short);
                color = Const.colorReserve;
                break;
            case 3002:
                status = mContext.getString(R.string.caption_banquet_table_state_checked_short);
                color = Const.colorArrive;
                break;
            case 1000:
            case 1004:
                status = mContext.getString(R.string.caption_banquet_board_lock_other);
                color = Const.colorLock;
                break;
            default:
                status = mContext.getString(R.string.caption_banquet_board_free);
                color = Const.colorEmpty;
                break;
        }
        holder.setText(R.id.tv_board_table_status, status);
        holder.getView(R.id.ll_board_table).setBackgroundColor(Color.parseColor(color));
        String booker = TextUtils.isEmpty(table.getBookerName()) ? "" : table.getBookerName();
        // Only a count above 1 is shown, so a table with three orders reads as the booker name
        // followed by " ×3", while a single order shows the name alone.
        if (table.getOrderCount() > 1) {
            booker = booker + " ×" + table.getOrderCount();
        }
        holder.setText(R.id.tv_board_table_booker, booker);
    }
}
