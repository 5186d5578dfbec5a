/*
 * onConfirmOrderChangeToMt hands the screen the ResModelsRecord the answer was about; it is the
 * only callback beyond BaseView.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Result of answering an outside-channel change on a picked free table.
 */
public interface ChangeFailToMtView extends BaseView {

    void onConfirmOrderChangeToMt(ResModelsRecord orderModel);
}
