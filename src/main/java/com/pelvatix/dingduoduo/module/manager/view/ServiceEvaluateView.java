/*
 * Callbacks of the service evaluation screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Entering a service evaluation: the staff to pick the complaint handler from, the recorded call
 * time and the saved evaluation.
 */
public interface ServiceEvaluateView extends BaseView {

    /**
     * isOk is true when the call time was saved and false on any error.
     */
    void onUpdateCheckTime(boolean isOk);

    void addServiceEbaluate();

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userList);
}
