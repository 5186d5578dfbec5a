/*
 * Results of the order-edit screen come back one callback per request: staff and banquet type
 * lists, customer data, store labels, anniversaries, shop settings and the save outcome. A few
 * methods run the other way, letting the caller read the order being edited and a Context from the
 * screen. The POS callbacks cover a loading state, an error message and a response after a change.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ModifyOrderResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 修改订单页的界面回调
 */
public interface ModifyOrderView extends BaseView {

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceModelList);

    void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> banquetTypeModelList);

    void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel);

    void modifyOrderDetailSuccess();

    void resetDepositList(List<ResModelsRecord.DepositModel> depositList);

    /**
     * On failure the POS open-table model is passed back rather than a message.
     */
    void modifyOrderDetailFailed(ModifyOrderResModel.PosOpenTableModel posOpenTableModel);

    void getPosOpenTableMessage();

    void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingModelList);

    void onChangePosResponse();

    void showPosLoading();

    void requestPosError(String validationMessage);

    void disableDeposit();

    /**
     * Unlike the callbacks around it, this one supplies data: the order record the screen is
     * editing.
     */
    ResModelsRecord getOrderDetailModel();

    void onStorelabel(List<StorelabelListModel.StoreLabelModel> list);

    void onAnniversaryMsgList(CustomerMsgModel.AnniversaryModel anniversaryModel, AnniversaryMsgListResModel.Data data);

    void showCustomerTagList(List<String> tagList);

    void showCustomerDishesLikeList(List<String> fonList);

    Context getContext();
}
