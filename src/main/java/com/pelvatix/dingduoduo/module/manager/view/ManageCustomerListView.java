/*
 * Callbacks of the shop customer list: the page data and four filter lists, each delivered by its
 * own method.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.ManageCustomeListModel;
import com.pelvatix.data.model.manage.ManageCustomerFilterModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * The shop's customer list and the filter choices: channels (in the shop, other staff, outside)
 * and customer classifications.
 */
public interface ManageCustomerListView extends BaseView {

    void getManageCustomerList(ManageCustomeListModel.Data data);

    void getCustomerInChannelList(List<ManageCustomerFilterModel> mCustomerChannelInList);

    void getCustomerInOtherChannelList(List<ManageCustomerFilterModel> mCustomerChannelInOtherList);

    void getCustomerOutChannelList(List<ManageCustomerFilterModel> mCustomerChannelOutList);

    void getCustomerClassifyList(List<ManageCustomerFilterModel> mCustomerClassifyList);

    /**
     * Asked of the screen rather than called with a result: the screen resolves a string resource
     * id to its text.
     */
    String getStringRes(int resId);
}
