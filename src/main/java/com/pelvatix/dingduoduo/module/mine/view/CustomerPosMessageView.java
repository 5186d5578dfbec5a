/*
 * Callbacks for the customer POS screen: the customer profile, the POS shop binding, and pages of
 * POS orders.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import android.content.Context;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 顾客 POS 信息界面回调
 */
public interface CustomerPosMessageView extends BaseView {

    /**
     * The screen is the context its errors are shown in.
     */
    @Override
    default Context getContext() {
        // The cast requires the implementing class to be a Context such as an Activity; any other
        // implementer throws ClassCastException here.
        return (Context) this;
    }

    void getCustomerMsg(CustomerMsgModel.CustomerModel model);

    void getIsBindPosShop(PosShopMessageResModel.PosShopMessageModel model);

    void getPosOrderList(List<PosOrderListResModel.PosOrderModel> list, PageInfo info);
}
