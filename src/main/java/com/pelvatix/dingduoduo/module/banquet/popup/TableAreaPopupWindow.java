/*
 * Builds a drop-down of table areas as one inflated text row per area, marking the current area by
 * id. The window is created once and refilled through updateData. Rows follow the order of the
 * given list, and no entry is added here, so an all-areas row appears first only if the caller put
 * it there. A tap reports the area and changes nothing else.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * Drop-down list of the table areas of the table board; the first entry is all areas.
 */
public class TableAreaPopupWindow extends PopupWindow {

    public interface OnTableAreaSelectListener {
        void onTableAreaSelect(AreaTableModel.AreaModel model);
    }

    private final Context mContext;
    private final OnTableAreaSelectListener mListener;
    private final LinearLayout mLlItems;

    public TableAreaPopupWindow(Context context, OnTableAreaSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_board_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        mLlItems = getContentView().findViewById(R.id.ll_items);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Lists the areas; the current one (matched by id) is shown selected.
     */
    public void updateData(List<AreaTableModel.AreaModel> list, AreaTableModel.AreaModel current) {
        // Clearing first keeps repeated calls from stacking rows; a null list leaves the drop-down
        // empty.
        mLlItems.removeAllViews();
        if (list == null) return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (AreaTableModel.AreaModel model : list) {
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_board_popup, mLlItems, false);
            item.setText(model.getAreaName());
            // A null current marks no row; ids are compared, so an equal id on another object
            // still counts as current.
            item.setSelected(current != null && current.getId() == model.getId());
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onTableAreaSelect(model);
            });
            mLlItems.addView(item);
        }
    }
}
