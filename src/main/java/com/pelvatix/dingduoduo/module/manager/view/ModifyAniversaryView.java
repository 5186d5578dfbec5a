/*
 * Callbacks of the anniversary edit screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Add or edit an anniversary: the anniversary types and relations to pick from, and the results
 * of saving or deleting.
 */
public interface ModifyAniversaryView extends BaseView {

    /**
     * Types and relations arrive together in one call, so both pickers can be filled at once.
     */
    void getAnniversaryMsgList(List<AnniversaryMsgListResModel.AnniversaryTypeModel> anniversayTypeList,
                               List<AnniversaryMsgListResModel.AnniversaryRelationModel> anniversayRelationList);

    /**
     * @param resId the message of the saved result
     */
    void getOperateAnniversaryResult(int resId);

    /**
     * Carries no data, only the fact that the anniversary was deleted.
     */
    void getDeleteAnniversaryResult();
}
