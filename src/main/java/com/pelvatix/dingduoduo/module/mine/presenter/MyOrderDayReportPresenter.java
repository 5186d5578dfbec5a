/*
 * Loads one day's orders of three kinds, food, place and place banquet, each through its own use
 * case, and narrows them for the report's tabs. All three requests share one observer type, which
 * hands the unfiltered list to the view's getMyFoodOrderDayReportOrderList and never passes null.
 * The view then calls filterDayReportOrderList to pick one tab's orders and addFirstTimeTag to
 * mark where each meal period starts. destroy disposes whichever of the three use cases were
 * created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyFoodOrderDayReportOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceBanquetOrderDayReportOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceOrderDayReportOrderListUseCase;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderDayReportView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 订单日报：某一天的订单，按已订、已撤单、散客单筛选
 */
public class MyOrderDayReportPresenter extends BasePresenter<MyOrderDayReportView> {

    /**
     * 日报从“我的”月报进入时只查本人的订单；从管理月报进入时查全店
     */
    public static final String JUMP_FROM_MY_MONTH = "my_month_activity";

    /**
     * 餐食订单已取消、宴会订单已撤单的状态
     */
    public static final int FOOD_ORDER_STATUS_CANCELLED = 1003;
    /**
     * filterDayReportOrderList compares food orders (orderType 0) with 1003, and every other
     * orderType with this value.
     */
    public static final int PLACE_ORDER_STATUS_CANCELLED = 3009;

    /**
     * One field per order kind; each holds the use case from the latest call of its request
     * method.
     */
    private GetMyFoodOrderDayReportOrderListUseCase mGetMyFoodOrderDayReportOrderListUseCase;
    private GetMyPlaceOrderDayReportOrderListUseCase mGetMyPlaceOrderDayReportOrderListUseCase;
    private GetMyPlaceBanquetOrderDayReportOrderListUseCase mGetMyPlaceBanquetOrderDayReportOrderListUseCase;

    public void requestMyFoodOrderDayReportOrderList(String jumpFrom, int shopUserID, int statDay, int statMonth, int statYear) {
        mGetMyFoodOrderDayReportOrderListUseCase = App.getDingduoduoService().create(GetMyFoodOrderDayReportOrderListUseCase.class);
        GetMyFoodOrderDayReportOrderListUseCase.Params.Builder builder = new GetMyFoodOrderDayReportOrderListUseCase.Params.Builder()
                .statYear(statYear)
                .statMonth(statMonth)
                .statDay(statDay);
        // equals is called on the constant, so a null jumpFrom is allowed. Like any source other
        // than JUMP_FROM_MY_MONTH, it sends no shopUserID and so asks for the whole shop's orders.
        if (JUMP_FROM_MY_MONTH.equals(jumpFrom)) {
            builder.shopUserID(shopUserID);
        }
        // All three request methods reuse DayReportOrderListObserver, so the view gets the same
        // callback whichever kind was requested.
        mGetMyFoodOrderDayReportOrderListUseCase.execute(new DayReportOrderListObserver(), builder.build());
        mView.showLoading();
    }

    public void requestMyPlaceOrderDayReportOrderList(String jumpFrom, int shopUserID, int statDay, int statMonth, int statYear) {
        mGetMyPlaceOrderDayReportOrderListUseCase = App.getDingduoduoService().create(GetMyPlaceOrderDayReportOrderListUseCase.class);
        GetMyPlaceOrderDayReportOrderListUseCase.Params.Builder builder = new GetMyPlaceOrderDayReportOrderListUseCase.Params.Builder()
                .statYear(statYear)
                .statMonth(statMonth)
                .statDay(statDay);
        // Same scope rule as the food request: shopUserID is added only when the screen was opened
        // from the personal monthly report.
        if (JUMP_FROM_MY_MONTH.equals(jumpFrom)) {
            builder.shopUserID(shopUserID);
        }
        mGetMyPlaceOrderDayReportOrderListUseCase.execute(new DayReportOrderListObserver(), builder.build());
        mView.showLoading();
    }

    public void requestMyPlaceBanquetOrderDayReportOrderList(String jumpFrom, int shopUserID, int statDay, int statMonth, int statYear) {
        mGetMyPlaceBanquetOrderDayReportOrderListUseCase = App.getDingduoduoService().create(GetMyPlaceBanquetOrderDayReportOrderListUseCase.class);
        GetMyPlaceBanquetOrderDayReportOrderListUseCase.Params.Builder builder = new GetMyPlaceBanquetOrderDayReportOrderListUseCase.Params.Builder()
                .statYear(statYear)
                .statMonth(statMonth)
                .statDay(statDay);
        // Same scope rule again for banquet orders.
        if (JUMP_FROM_MY_MONTH.equals(jumpFrom)) {
            builder.shopUserID(shopUserID);
        }
        mGetMyPlaceBanquetOrderDayReportOrderListUseCase.execute(new DayReportOrderListObserver(), builder.build());
        mView.showLoading();
    }

    /**
     * A new list of the orders of one tab: 0 booked (not cancelled, with a booker), 1 cancelled,
     * 2 walk-in food orders (no booker). A null list gives an empty one.
     */
    public List<MyOrderDayReportOrderListModel.DayReportOrderModel> filterDayReportOrderList(int orderType, int selectType,
                                                                                         List<MyOrderDayReportOrderListModel.DayReportOrderModel> list) {
        // A fresh list is always returned, so the caller can keep the full list and filter it
        // again for another tab.
        List<MyOrderDayReportOrderListModel.DayReportOrderModel> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // orderType 0 means food orders; any other value is treated as a place order.
        int cancelled = orderType == 0 ? FOOD_ORDER_STATUS_CANCELLED : PLACE_ORDER_STATUS_CANCELLED;
        for (MyOrderDayReportOrderListModel.DayReportOrderModel model : list) {
            boolean isCancelled = model.getOrderStatus() == cancelled;
            // Only food orders count as walk-ins. For place orders tab 2 is therefore always
            // empty, and a place order is never kept out of tab 0 for lacking a booker.
            boolean isWalkIn = orderType == 0 && model.getBookerID() == 0;
            // Example for food orders: status 1003 with booker 7 goes to tab 1, another status
            // with booker 0 goes to tab 2, and another status with booker 7 goes to tab 0. A
            // cancelled walk-in appears only in tab 1. A selectType other than 0, 1 or 2 yields an
            // empty list.
            switch (selectType) {
                case 0:
                    if (!isCancelled && !isWalkIn) {
                        result.add(model);
                    }
                    break;
                case 1:
                    if (isCancelled) {
                        result.add(model);
                    }
                    break;
                case 2:
                    if (!isCancelled && isWalkIn) {
                        result.add(model);
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Marks the first order of each meal period, so the list shows the period's name above it.
     * Returns the same list.
     */
    public List<MyOrderDayReportOrderListModel.DayReportOrderModel> addFirstTimeTag(List<MyOrderDayReportOrderListModel.DayReportOrderModel> list) {
        // Set.add returns true only the first time a meal period is seen. For eat types 1, 1, 2, 1
        // the flags become true, false, true, false. Because the flags follow list order, the list
        // must already be grouped by period for each header to sit above its whole group.
        Set<Integer> seen = new HashSet<>();
        for (MyOrderDayReportOrderListModel.DayReportOrderModel model : list) {
            // Every model's flag is overwritten, so calling this again on a reordered list gives
            // fresh tags.
            model.setFirstTime(seen.add(model.getEatType()));
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetMyFoodOrderDayReportOrderListUseCase != null) {
            mGetMyFoodOrderDayReportOrderListUseCase.dispose();
        }
        if (mGetMyPlaceOrderDayReportOrderListUseCase != null) {
            mGetMyPlaceOrderDayReportOrderListUseCase.dispose();
        }
        if (mGetMyPlaceBanquetOrderDayReportOrderListUseCase != null) {
            mGetMyPlaceBanquetOrderDayReportOrderListUseCase.dispose();
        }
    }

    private class DayReportOrderListObserver extends DefaultObserver<MyOrderDayReportOrderListModel> {

        @Override
        public void onNext(MyOrderDayReportOrderListModel model) {
            if (mView != null) {
                List<MyOrderDayReportOrderListModel.DayReportOrderModel> list = model.getData().getResModels();
                // A missing list becomes an empty one, so the view never receives null from this
                // observer.
                mView.getMyFoodOrderDayReportOrderList(list == null ? new ArrayList<>() : list);
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // A failed request of any of the three kinds ends here, and the view receives no
                // list.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
