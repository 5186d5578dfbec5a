/*
 * Delivers one page of customer birthdays and anniversaries; note that page info comes before the
 * list, unlike the POS order callbacks.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 顾客生日、纪念日列表界面回调
 */
public interface MyCustomerAnniversaryView extends BaseView {

    void onCustomerAnniversaryList(PageInfo pageInfo, List<CustomerAnniversaryListModel.CustomerAnniversaryModel> customerAnniversaryModelList);
}
