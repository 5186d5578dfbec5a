/*
 * The colour scheme arrives as one TableColorModel, the unwrapped part of TableColorReqModel.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Callback of GetTableColorAction.
 */
public interface GetTableColorView extends BaseView {

    void getTableColors(TableColorReqModel.TableColorModel tableColorModel);
}
