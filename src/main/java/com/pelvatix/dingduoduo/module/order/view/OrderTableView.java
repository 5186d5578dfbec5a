/*
 * Callbacks for the order-placing screen: customer data, tags and anniversaries, store labels,
 * staff and banquet type lists, invitation templates, share content and shop settings each come
 * back through their own method. Other calls drive the screen: adding label views, sending SMS or
 * message text, sharing after creation, releasing tables, going home and finishing. getContext is
 * the only method that reads from the screen.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 下单页面：OrderTablePresenter 把各请求结果回调到这里
 */
public interface OrderTableView extends BaseView {

    void getSmsPreview(String content);

    void sendLocalSms(String content, String phone);

    void onStorelabel(List<StorelabelListModel.StoreLabelModel> list);

    void onAnniversaryMsgList(CustomerMsgModel.AnniversaryModel model, AnniversaryMsgListResModel.Data data);

    void showCustomerTagList(List<String> list);

    void showCustomerDishesLikeList(List<String> list);

    void addTableLabelView(AreaTableModel.TableModel tableModel);

    void addSpecialLabelView(StorelabelListModel.StoreLabelModel storeLabelModel);

    void showRemarkAndServiceTag(List<StorelabelListModel.StoreLabelModel> storeLabelModelList);

    /**
     * isPreOrder and shareType are passed as ints together with the created order record.
     */
    void shareAfterCreate(int isPreOrder, int shareType, ResModelsRecord resModelsRecord);

    void isShowApplet(boolean hasOwn);

    void onInvitationTempList(InvitationTempListModel resModel);

    void showShareContent(WxMiniProShareContentWrapModel.DataDTO.ModelDTO model);

    void getWechatBindCode(boolean hasAuth);

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> modelList);

    void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> modelList);

    void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel);

    void getTableListReleased();

    void sendWechatSms(String smsText);

    void backToHomeActivity();

    /**
     * Unlike the requestPosError of the other views, this one takes no message.
     */
    void requestPosError();

    void refreshShopSetting(List<FrontModel.ShopSettingRecord> fsr);

    void showPosLoading();

    void hidePosLoading();

    void finishView();

    Context getContext();
}
