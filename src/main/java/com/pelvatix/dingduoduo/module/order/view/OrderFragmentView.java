/*
 * Declares the callbacks through which loaded data and outcomes reach the order screen: most
 * methods receive an already-fetched model, list or set of flags, the no-argument refresh methods
 * act as bare signals, and requestNetworkError receives the Throwable of a failed request.
 * Extending BaseView and exposing getContext lets whatever drives this view reach an Android
 * Context through the interface alone.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.PersonMonthTargetModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.manage.TodayTaskModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.ShopNoticeListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

public interface OrderFragmentView extends BaseView {

    void getCalendarSummary(List<ShopOrderSummaryModel.CalendarSummaryModel> list, CalendarGooddaysResModel calendarGooddaysResModel);

    void getWechatBindCode(boolean isBoard);
    void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingList);
    void getShopNoticeList(List<ShopNoticeListModel.ShopNoticeModel> shopNoticeList);
    /**
     * The five booleans arrive as separate positional arguments, so implementers and callers must
     * keep their order identical.
     */
    void getMealTimeType(boolean moneyDetail11, boolean moneyDetail12, boolean moneyDetail13, boolean moneyDetail14, boolean moneyDetail15);
    void refreshExpressOrder();
    void refreshExpressDepositManage();

    void getShopOrderSummary(ShopOrderSummaryModel.ShopOrderSummary shopOrderSummary, String toString);

    void refreshCall(String eventid, String title, String desc);

    void refreshClearCall();

    void onTodayTask(TodayTaskModel result);

    void onPersonMonthTarget(PersonMonthTargetModel.TargetModel targetModel);

    void onOnlineOrderList(OnlineOrderListModel target);

    void onCreateOrder(String orderId, String orderNo);

    void requestNetworkError(Throwable e);
    Context getContext();
}
