/*
 * Fills a vertical list with one text row per FollowStage each time updateData runs. The row whose
 * type equals the selected one is marked selected, and any row typed below mCurrent is disabled
 * and drawn at 0.4 alpha. Clicking an enabled row passes its model to the listener. Nothing here
 * dismisses the popup or moves mCurrent, so the caller does both.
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

import com.pelvatix.data.model.banquet.FollowStage;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * Follow stage list of a banquet lead. A stage below the current one is shown disabled: the stage cannot move back.
 */
public class FollowStatePopupWindow extends PopupWindow {

    public interface OnFollowStateSelectListener {
        void onFollowStateSelect(FollowStage model);
    }

    private final Context mContext;
    private final OnFollowStateSelectListener mListener;
    private final LinearLayout mLlItems;
    /**
     * Starts at 0, so until setCurrentFollowState is called every row with a non-negative type
     * stays enabled.
     */
    private int mCurrent;

    public FollowStatePopupWindow(Context context, OnFollowStateSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_board_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        mLlItems = getContentView().findViewById(R.id.ll_items);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The lowest value that may still be picked; set before updateData.
     */
    public void setCurrentFollowState(int current) {
        mCurrent = current;
    }

    public void updateData(List<FollowStage> list, FollowStage selected) {
        // Removing the old rows first makes each call a full replacement; with a null list the
        // popup shows no rows.
        mLlItems.removeAllViews();
        if (list == null) return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (FollowStage model : list) {
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_board_popup, mLlItems, false);
            item.setText(model.getName());
            // Compared by type, not by reference, so a selected model from a different list still
            // highlights its row.
            item.setSelected(selected != null && selected.getType() == model.getType());
            // Example: with mCurrent 3, stages typed 2, 3 and 4 leave stage 2 disabled and faded,
            // while 3 and 4 can be clicked; a disabled row never reaches the listener.
            item.setEnabled(model.getType() >= mCurrent);
            item.setAlpha(model.getType() >= mCurrent ? 1f : 0.4f);
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onFollowStateSelect(model);
            });
            mLlItems.addView(item);
        }
    }
}
