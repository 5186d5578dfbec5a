/*
 * Callbacks through which the incoming-call screen receives the caller's profile, the untreated
 * orders, whether a POS shop is bound, and pages of POS orders.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 来电弹窗界面回调
 */
public interface CallDialogView extends BaseView {

    void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel);

    void getUntreatedOrderList(List<UntreatedOrderListResModel.UntreatedOrderModel> list);

    void getIsBindPosShop(PosShopMessageResModel.PosShopMessageModel posShopMessageModel);

    /**
     * pageInfo comes with each batch so the receiver can tell the first page from later ones.
     */
    void getPosOrderList(List<PosOrderListResModel.PosOrderModel> orderList, PageInfo pageInfo);
}
