/*
 * Full-width drop-down that lists service staff by real name for the banquet board and hands the
 * tapped staff model to the listener. Unlike the place list it keeps no selection, so every row is
 * drawn unselected. updateData can be called any number of times to replace the rows.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * @Description : 宴会看板的服务人员（销售）选择下拉框
 */
public class BanquetBoardServiceUserPopupWindow extends PopupWindow {

    public interface OnServiceUserChangeListener {
        void onServiceUserChange(StoreUserServiceListModel.StoreUserServiceModel userModel);
    }

    private final Context mContext;
    private final OnServiceUserChangeListener mListener;
    private final LinearLayout mLlItems;

    public BanquetBoardServiceUserPopupWindow(Context context, OnServiceUserChangeListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_board_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        // The popup inflates the same list layout as the place popup, so it relies on the same
        // ll_items container.
        mLlItems = getContentView().findViewById(R.id.ll_items);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Lists the staff by name; tapping one reports it to the listener.
     */
    public void updateData(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        // Clearing before the null check means a null list empties the popup rather than keeping
        // stale staff.
        mLlItems.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_board_popup, mLlItems, false);
            item.setText(model.getRealName());
            // With a null listener a tap does nothing, and the popup never closes itself on a tap.
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onServiceUserChange(model);
                }
            });
            mLlItems.addView(item);
        }
    }
}
