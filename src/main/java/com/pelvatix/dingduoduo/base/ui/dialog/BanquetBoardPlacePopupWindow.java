/*
 * Full-width drop-down that lists places (tables) for the banquet board and reports a tap to the
 * listener. updateData rebuilds the rows from a list and marks the row whose index matches
 * mSelect. setSelect changes mSelect and re-marks the rows already shown, so either method may be
 * called first. A tap only calls the listener, so moving the highlight or closing the popup is up
 * to the caller.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * @Description : 宴会看板的场地（台位）选择下拉框
 */
public class BanquetBoardPlacePopupWindow extends PopupWindow {

    public interface OnPlaceChangeListener {
        void onPlaceChange(AreaTableModel.TableModel tableModel);
    }

    private final Context mContext;
    private final OnPlaceChangeListener mListener;
    private final LinearLayout mLlItems;
    /**
     * Index of the highlighted row. -1 means none, and an index at or beyond the row count also
     * highlights nothing.
     */
    private int mSelect = -1;

    public BanquetBoardPlacePopupWindow(Context context, OnPlaceChangeListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_board_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        mLlItems = getContentView().findViewById(R.id.ll_items);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Lists the places; tapping one reports it to the listener.
     */
    public void updateData(List<AreaTableModel.TableModel> list) {
        // Old rows are removed before the null check, so a null list leaves the popup empty rather
        // than showing stale places.
        mLlItems.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < list.size(); i++) {
            AreaTableModel.TableModel model = list.get(i);
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_board_popup, mLlItems, false);
            item.setText(model.getTableName());
            item.setSelected(i == mSelect);
            // Each lambda captures its own model, so a row reports the place it shows no matter
            // how many rows follow it.
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPlaceChange(model);
                }
            });
            mLlItems.addView(item);
        }
    }

    /**
     * Highlights the place at position.
     */
    public void setSelect(int position) {
        mSelect = position;
        for (int i = 0; i < mLlItems.getChildCount(); i++) {
            mLlItems.getChildAt(i).setSelected(i == position);
        }
    }
}
