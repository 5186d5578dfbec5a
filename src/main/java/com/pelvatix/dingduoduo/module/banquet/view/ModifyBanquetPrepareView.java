/*
 * Callbacks for the preparing department and staff page. Each arrives separately: the store's
 * service users, the department list, and the users of one department.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.DepartmentListResMode;
import com.pelvatix.data.model.place.DepartmentUserListResModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 筹办部门与人员页的回调
 */
public interface ModifyBanquetPrepareView extends BaseView {

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList);

    void getDepartmentList(List<DepartmentListResMode.DepartmentModel> departmentModelList);

    void onDepartmentUserList(List<DepartmentUserListResModel.UserModel> mInfo);
}
