/*
 * Callbacks for the stored wine screen: QR code, wine lists per tab, wines to take, a deleted
 * wine, the take-code send result and customer data.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.WineListModel;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.data.model.order.WinesQrCodeModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Results of the stored wine screen.
 */
public interface WineMessageView extends BaseView {

    void onWinesQrCode(WinesQrCodeModel qrCodeModel, boolean showWindow);

    /**
     * The tab type and customer name come with each list, so one method serves every tab.
     */
    void onWineList(String tabType, List<WineListModel.WineModel> wineList, String customerName);

    void onTakeWineList(List<WineModel> wineList);

    void onDeleteWine(WineModel item);

    void onSendTakeWineCodeSuccess();

    void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel);
}
