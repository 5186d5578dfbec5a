/*
 * Lists sales labels as single-choice text rows under a title, marking and tinting the label whose
 * id equals the given selection. updateData may be called repeatedly and rebuilds the rows from
 * scratch. A tap reports the tapped label only: the window keeps its marks and stays open, leaving
 * dismissal or a refresh to the caller. The cancel button dismisses.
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

import com.pelvatix.data.model.banquet.GetSalesLabelListModel;
import com.pelvatix.dingduoduo.R;

import java.util.List;

/**
 * 销售标签（单选），当前标签高亮
 */
public class SalesLabelPopupWindow extends PopupWindow {

    public interface OnSalesLabelSelectListener {
        void onSalesLabelSelect(GetSalesLabelListModel.SalesLabelModel label);
    }

    private final Context mContext;
    private final OnSalesLabelSelectListener mListener;
    private final LinearLayout mLlItems;

    public SalesLabelPopupWindow(Context context, OnSalesLabelSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_banquet_select_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mListener = listener;
        ((TextView) getContentView().findViewById(R.id.tv_popup_title)).setText(R.string.caption_banquet_sales_label);
        mLlItems = getContentView().findViewById(R.id.ll_popup_items);
        getContentView().findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void updateData(List<GetSalesLabelListModel.SalesLabelModel> list, GetSalesLabelListModel.SalesLabelModel selected) {
        // Old rows are dropped first; a null list leaves only the title and the cancel button
        // visible.
        mLlItems.removeAllViews();
        if (list == null) return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (GetSalesLabelListModel.SalesLabelModel model : list) {
            TextView item = (TextView) inflater.inflate(R.layout.item_banquet_popup_text, mLlItems, false);
            item.setText(model.getSalesLabel());
            // Ids are compared, so a selection object from another load still matches, and a null
            // selection highlights no row. The accent colour is set alongside the selected state
            // so that both agree.
            boolean isSelected = selected != null && selected.getId() == model.getId();
            item.setSelected(isSelected);
            item.setTextColor(mContext.getResources().getColor(isSelected ? R.color.theme_accent : R.color.theme_text_content));
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.onSalesLabelSelect(model);
            });
            mLlItems.addView(item);
        }
    }
}
