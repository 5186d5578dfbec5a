/*
 * Callbacks for the order detail screen, one per request: the order record, customer tags and dish
 * preferences, share content, classifies, status changes, SMS and invitation data, feedback,
 * members and unpaid bills. Some methods run the other way: getMealDate, getMealTimeTypeID and
 * getContext let the caller read inputs from the screen. The three finish methods and the POS
 * callbacks let the caller close the screen or report POS outcomes.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.OrderLocalSmsModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 订单详情界面的回调：OrderDetailPresenter 把各请求结果交回界面
 */
public interface OrderDetailView extends BaseView {

    void getOrderItemDetailModel(ResModelsRecord resRecords);

    void showCustomerTagList(List<String> customerTagList);

    /**
     * Preferences come in two shapes: model objects here, plain strings in
     * showCustomerDishesLikeList.
     */
    void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> rgjMemberDishPreferenceList);

    void showCustomerDishesLikeList(List<String> memberDishPreferenceList);

    void showShareContent(WxMiniProShareContentWrapModel.DataDTO.ModelDTO shareContent);

    void updateOrderMealTimeSuccess();

    void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> models);

    void getClassifyModified(ClassifyListResultModel.ClassifyModel classifyModel);

    /**
     * Passes the new status code together with a permission flag.
     */
    void getOrderStatusModified(int status, boolean isHaveAuth);

    void getLocalSms(OrderLocalSmsModel.LocalSmsModel model);

    void getPersonalTailor(OrderPersonalTailorModel.OrderPersonalTailor orderPersonalTailor);

    void getCustomerFeedBack(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackModel);

    void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingList);

    void getSendSmsLeftTime(int leftTime);

    /**
     * A POS cancel response brings a status code and a message; failures go to requestPosError
     * with only a message.
     */
    void onCancelPosResponse(int status, String msg);

    void requestPosError(String msg);

    void getWechatBindCode(boolean showWindows);

    /**
     * Returns an int here, while QueryOrderView's getMealDate returns a String.
     */
    int getMealDate();

    int getMealTimeTypeID();

    void cancelFinishView();

    void completeFinishView();

    void finishView();

    void showPosLoading();

    void onOrderMemberList(OrderMemberListModel orderMemberListModel);

    void onInvitationTempList(InvitationTempListModel model);

    void onSendTableImgSmsLeftTime(int time);

    void onUnpayBillList(List<UnpayBillListModel.UnpayBillModel> bills);

    Context getContext();
}
