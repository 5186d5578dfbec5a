/*
 * Turns MultiSelectPopupWindow into a staff picker: items are named by real name and keyed by
 * their id as text. An initial id of 0 presets nobody. Its own listener wraps the parent's. On
 * finish the popup dismisses itself, turns the comma-joined names into a list joined with 、, and
 * passes 全部 instead when no id is chosen.
 */
package com.pelvatix.dingduoduo.module.banquet.popup;

import android.content.Context;

import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

/**
 * Picks the receiving staff a list is filtered by. The listener gets the names joined with "、"
 * (or "全部" when nobody is ticked) and the ids joined with commas (empty for all).
 */
public class BusinessUserServicePopupWindow extends MultiSelectPopupWindow<StoreUserServiceListModel.StoreUserServiceModel> {

    public interface OnUserSelectFinishListener {
        void onSelectFinish(String names, String ids);
    }

    /**
     * selectedUserId 0 starts with nobody ticked.
     */
    public BusinessUserServicePopupWindow(Context context, List<StoreUserServiceListModel.StoreUserServiceModel> users, int selectedUserId) {
        // 0 becomes an empty string, so no id is preset; any other id is passed as its decimal
        // text.
        super(context, users, true, selectedUserId != 0 ? String.valueOf(selectedUserId) : "");
    }

    public void setOnSelectFinishListener(OnUserSelectFinishListener listener) {
        // The outer listener may be null, and the popup still dismisses itself on finish.
        setOnSelectFinishListener(new OnSelectFinishListener<StoreUserServiceListModel.StoreUserServiceModel>() {
            @Override
            public void onSelectFinish(String selectedIds, String selectedNames) {
                dismiss();
                if (listener != null) {
                    // Example: ids "3,7" with names "A,B" reach the listener as "A、B" and "3,7";
                    // empty ids give "全部" and an empty id string.
                    listener.onSelectFinish(selectedIds.isEmpty() ? "全部" : selectedNames.replace(",", "、"), selectedIds);
                }
            }

            @Override
            public void onSelectItems(List<StoreUserServiceListModel.StoreUserServiceModel> selectedItems) {
            }
        });
    }

    @Override
    protected String getItemName(StoreUserServiceListModel.StoreUserServiceModel item) {
        return item.getRealName();
    }

    @Override
    protected String getItemId(StoreUserServiceListModel.StoreUserServiceModel item) {
        return String.valueOf(item.getId());
    }
}
