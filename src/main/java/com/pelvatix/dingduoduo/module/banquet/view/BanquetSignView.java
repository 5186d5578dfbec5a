/*
 * Callback of the signing page, which only receives the store's service user list.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 签约页的回调
 */
public interface BanquetSignView extends BaseView {

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList);
}
