/*
 * Callbacks through which one staff member's customer-control data reaches the screen. The
 * return-visit list, the patrol list and the three track lists arrive separately, alongside the
 * day's report.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackOneListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackThreeListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackTwoListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Customer control of a staff member and day: the patrol, return-visit and track lists, the day's
 * counts, and the results of the calls, SMS and feedback.
 */
public interface CustomerControlListView extends BaseView {

    /**
     * Delivers the text of the after-meal visit SMS.
     */
    void onAfterMealVisitSmsContent(String smsContent);

    void onCustomerControlReturnList(List<CustomerControlReturnListModel.ResModel> resModelList);

    void onCustomerControlPatrolList(List<CustomerControlPatrolListModel.ResModel> resModelList);

    void onCustomerControlTrackOneList(List<CustomerControlTrackOneListModel.ResModel> resModelList);

    void onCustomerControlTrackTwoList(List<CustomerControlTrackTwoListModel.ResModel> resModelList);

    void onCustomerControlTrackThreeList(List<CustomerControlTrackThreeListModel.ResModel> resModelList);

    /**
     * Carries the day's counts as a single ResModel rather than a list.
     */
    void onCustomerControlDayReport(CustomerControlDayReportModel.ResModel resModel);

    /**
     * @param isRefreshData whether the contact time was saved, so the list should be reloaded
     * @param sourceType    1 SMS, 2 phone
     */
    void onUpdateCheckTime(boolean isRefreshData, int sourceType);

    void onAddCustomerFeedBack();

    /**
     * Carries no data, only the fact that the track result was saved.
     */
    void onUpdateTrackResult();

    /**
     * Like onUpdateCheckTime, the flag tells whether the track time was saved and so whether the
     * list should be reloaded.
     */
    void onUpdateTrackTime(boolean isRefreshData);
}
