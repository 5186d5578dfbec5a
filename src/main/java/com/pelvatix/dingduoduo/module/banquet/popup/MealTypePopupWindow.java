/*
 * Builds a drop-down of meal types as one inflated text row per entry, marking the current one
 * selected by id. The window is created once and refilled through updateData, which discards
 * earlier rows each time. A tap only reports the tapped type; neither the selection mark nor the
 * window's visibility changes, so the caller re-runs updateData or dismisses.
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

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * Drop-down list of the open meal types of the table board.
 */
public class MealTypePopupWindow extends PopupWindow {

    public interface OnMealTypeSelectListener {
        void onMealTypeSelect(FrontModel.MealtimeType model);
    }

    private final Context mContext;
    private final OnMealTypeSelectListener mListener;
    private final LinearLayout mLlItems;

    public MealTypePopupWindow(Context context, OnMealTypeSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_board_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        mLlItems = getContentView().findViewById(R.id.ll_items);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Lists the meal types; the current one is shown selected.
     */
    public void updateData(List<FrontModel.MealtimeType> list, FrontModel.MealtimeType current) {
        // Clearing first keeps repeated calls from stacking rows, and a null list therefore leaves
        // the window empty.
        mLlItems.removeAllViews();
        if (list == null) return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (FrontModel.MealtimeType model : list) {
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_board_popup, mLlItems, false);
            item.setText(model.getMealTimeTypeName());
            // A null current marks nothing; otherwise ids are compared, so a different object with
            // the same id still shows as selected.
            item.setSelected(current != null && current.getMealtimeTypeID() == model.getMealtimeTypeID());
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onMealTypeSelect(model);
            });
            mLlItems.addView(item);
        }
    }
}
