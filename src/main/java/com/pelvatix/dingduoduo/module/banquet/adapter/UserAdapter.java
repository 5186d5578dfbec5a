/*
 * Shows store staff with a checkbox, each named by real name or, if that is empty, by service
 * name. The one selection is kept as a service name, not as a position or object. selectUser
 * changes it and rebinds every row, and getSelectUser searches the current data for it, so it
 * returns null once no item carries that name.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;

/**
 * Staff to pick from when assigning a role of an order. One user is selected at a time.
 */
public class UserAdapter extends BaseQuickAdapter<StoreUserServiceListModel.StoreUserServiceModel, BaseViewHolder> {

    /**
     * Null or empty means nobody is selected. If two users share a service name, both rows show
     * checked and getSelectUser returns the first of them.
     */
    private String mSelectName;

    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Selects the user with this service name. With canUnselect true, selecting the selected user
     * again clears the selection (roles other than the service user may stay empty).
     */
    public void selectUser(String serviceName, boolean canUnselect) {
        // An empty name never toggles: it falls to the else branch and simply clears the
        // selection.
        if (canUnselect && !TextUtils.isEmpty(serviceName) && serviceName.equals(mSelectName)) {
            mSelectName = null;
        } else {
            mSelectName = serviceName;
        }
        notifyDataSetChanged();
    }

    public StoreUserServiceListModel.StoreUserServiceModel getSelectUser() {
        if (TextUtils.isEmpty(mSelectName)) return null;
        for (StoreUserServiceListModel.StoreUserServiceModel user : getData()) {
            if (mSelectName.equals(user.getServiceName())) {
                return user;
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StoreUserServiceListModel.StoreUserServiceModel item) {
        helper.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getRealName()) ? item.getServiceName() : item.getRealName());
        boolean selected = !TextUtils.isEmpty(mSelectName) && mSelectName.equals(item.getServiceName());
        ((android.widget.CheckBox) helper.getView(R.id.cb_user_selected)).setChecked(selected);
    }
}
