/*
 * Backs a confirm-style multi-pick list. The constructor copies the data, ticks the items whose
 * ids appear in a comma-separated string, and renders one CheckBox per item. Ticking and unticking
 * edit mSelected directly, the clear button empties it and redraws, and confirm turns it into
 * joined id and name strings plus an item list for the listener. Subclass getItemId and
 * getItemName are called from this constructor before any subclass field is assigned, so
 * implementations must not depend on such fields.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom list where several items are ticked and confirmed together. Subclasses say how an item
 * is named and identified.
 */
public abstract class MultiSelectPopupWindow<T> extends PopupWindow {

    public interface OnSelectFinishListener<T> {
        /**
         * The ticked ids and names, each joined with commas.
         */
        void onSelectFinish(String selectedIds, String selectedNames);

        void onSelectItems(List<T> selectedItems);
    }

    public TextView tvClear;
    protected final Context mContext;
    /**
     * Items in display order, copied once from the caller's list, so later changes to that list
     * are not shown.
     */
    protected final List<T> mData = new ArrayList<>();
    /**
     * Ticked items, holding the same references as mData; contains and remove rely on T's equals.
     */
    protected final List<T> mSelected = new ArrayList<>();
    private final LinearLayout mLlItems;
    private final boolean mSelectable;
    private OnSelectFinishListener<T> mListener;

    /**
     * @param selectable  false shows the list read-only
     * @param selectedIds comma-separated ids ticked at first
     */
    public MultiSelectPopupWindow(Context context, List<T> data, boolean selectable, String selectedIds) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_multi_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mSelectable = selectable;
        if (data != null) {
            mData.addAll(data);
        }
        // The break adds each item at most once, and items are added in mData order. Ids are
        // trimmed, so "3, 5" ticks the items whose ids are "3" and "5"; ids not found in the data
        // are ignored.
        if (selectedIds != null && !selectedIds.isEmpty()) {
            String[] ids = selectedIds.split(",");
            for (T item : mData) {
                for (String id : ids) {
                    if (id.trim().equals(getItemId(item))) {
                        mSelected.add(item);
                        break;
                    }
                }
            }
        }
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = getContentView();
        mLlItems = content.findViewById(R.id.ll_multi_items);
        tvClear = content.findViewById(R.id.tv_multi_clear);
        tvClear.setOnClickListener(v -> {
            mSelected.clear();
            showItems();
        });
        content.findViewById(R.id.tv_multi_confirm).setOnClickListener(v -> finishSelect());
        showItems();
    }

    protected abstract String getItemName(T item);

    protected abstract String getItemId(T item);

    public void setOnSelectFinishListener(OnSelectFinishListener<T> listener) {
        mListener = listener;
    }

    private void showItems() {
        mLlItems.removeAllViews();
        for (T item : mData) {
            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setText(getItemName(item));
            // The checked state is set before the listener is attached, so building the rows never
            // fires the listener. With selectable false the boxes are disabled, but clear and
            // confirm still work.
            checkBox.setChecked(mSelected.contains(item));
            checkBox.setEnabled(mSelectable);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!mSelected.contains(item)) mSelected.add(item);
                } else {
                    mSelected.remove(item);
                }
            });
            mLlItems.addView(checkBox);
        }
    }

    /**
     * Without a listener, confirm only dismisses; with one, it reports and leaves dismissing to
     * the listener. Items are joined in mSelected order, so ids 7 then 2 give "7,2". An empty
     * selection gives two empty strings, and onSelectItems receives a copy of the list.
     */
    private void finishSelect() {
        if (mListener == null) {
            dismiss();
            return;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (T item : mSelected) {
            if (ids.length() > 0) {
                ids.append(',');
                names.append(',');
            }
            ids.append(getItemId(item));
            names.append(getItemName(item));
        }
        mListener.onSelectFinish(ids.toString(), names.toString());
        mListener.onSelectItems(new ArrayList<>(mSelected));
    }
}
