/*
 * Backs the order screen by turning event-bus pushes and remote use-case results into calls on the
 * attached view, and by working out which time slot to preselect inside a meal period. Events
 * arrive through EventBus subscriptions that are registered in the constructor and removed in
 * destroy, and most handlers forward to the view only when one is attached. Each request method
 * builds a fresh use case from the app service, keeps it in a field and runs it with an inner
 * observer that checks the view again before it delivers data or errors. The default-time helpers
 * read meal-period summaries, and the path for today also rebuilds the shared mMealTimes slot list
 * on each call.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.util.SparseArray;

import com.pelvatix.core.core.websocket.model.response.ManageTableModifyPush;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.PersonMonthTargetUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.TodayTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetShopOrderSummaryAndCalendarGoodDaysUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.list.OnlineOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetShopNoticeListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetWechatBindCodeUseCase;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.MergeShopOrderSummaryAndCalendarGoodDaysModel;
import com.pelvatix.data.model.manage.PersonMonthTargetModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.manage.TodayTaskModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.ShopNoticeListModel;
import com.pelvatix.data.model.order.WechatBindCodeModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.module.order.event.CallEvent;
import com.pelvatix.dingduoduo.module.order.event.ChangeExpressDepositManageEvent;
import com.pelvatix.dingduoduo.module.order.event.ChangeExpressOrderEvent;
import com.pelvatix.dingduoduo.module.order.event.CleanCallEvent;
import com.pelvatix.dingduoduo.module.order.event.CreatOrderEvent;
import com.pelvatix.dingduoduo.module.order.view.OrderFragmentView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the order view; mView comes from BasePresenter and is set through setView, and
 * most callbacks here allow for it being null.
 */
public class OrderFragmentPresenter extends BasePresenter<OrderFragmentView> {

    /**
     * The default bus, captured at construction and kept so destroy unregisters the same instance.
     */
    private EventBus mEventBus;
    /**
     * Each use-case field holds the most recent instance created by its request method, and that
     * is the one destroy disposes; every new request replaces the previous reference.
     */
    private GetShopOrderSummaryAndCalendarGoodDaysUseCase mGetShopOrderSummaryAndCalendarGoodDaysUseCase;
    private GetShopNoticeListUseCase mGetShopNoticeListUseCase;
    private GetWechatBindCodeUseCase mGetWechatBindCodeUseCase;
    private PersonMonthTargetUseCase mPersonMonthTargetUseCase;
    private TodayTaskUseCase mTodayTaskUseCase;
    private OnlineOrderListUseCase mOnlineOrderListUseCase;
    /**
     * Set by a CallEvent and cleared only when a CleanCallEvent finds a view attached, so a clean
     * event with no prior call changes nothing on screen.
     */
    private boolean isCall;

    /**
     * Registers at construction, before setView runs, so a push can arrive while mView is still
     * null, which is why the view-facing handlers check it. The null check passes here because the
     * field starts as null.
     */
    public OrderFragmentPresenter() {
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    /**
     * Slot strings for the meal period handled by the latest verifyDefaultTimeToday call; the
     * not-today path neither reads nor writes it.
     */
    private List<String> mMealTimes;

    /**
     * Setting changes are forwarded only once the front model has been cached, so pushes that
     * arrive before that data loads are dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        if (DataCacheUtil.getInstance().getFrontModel() != null) {
            List<FrontModel.ShopSettingRecord> settingBeans = storeSettingChangePush.getSettingBeans();
            if (mView != null) {
                mView.refreshShopSetting(settingBeans);
            }
        }
    }

    /**
     * The express-order and deposit events carry no data used here; they only ask the view to
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeExpressOrderEvent changeExpressOrderEvent) {
        if (mView != null) {
            mView.refreshExpressOrder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeExpressDepositManageEvent changeExpressDepositManageEvent) {
        if (mView != null) {
            mView.refreshExpressDepositManage();
        }
    }

    /**
     * Updates the cached table assignments only when the push targets the logged-in user. No view
     * is called, so screens pick up the new table names and manage-all flag from the cache later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManageTableModifyPush manageModifyPush) {
        if (DataCacheUtil.getInstance().getLoginUserBean() != null
                && manageModifyPush.getUserID() == DataCacheUtil.getInstance().getLoginUserBean().getId()) {
            if (DataCacheUtil.getInstance().getFrontModel() != null) {
                DataCacheUtil.getInstance().getFrontModel().setTableNames(manageModifyPush.getTableNames());
                DataCacheUtil.getInstance().getFrontModel().setManageAllDesk(manageModifyPush.getManageAllDesk());
            }
        }
    }

    /**
     * The flag is raised even with no view attached, so a later CleanCallEvent that finds a view
     * can still clear a call that came in while detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallEvent callEvent) {
        isCall = true;
        if (mView != null) {
            mView.refreshCall(callEvent.getCallNumber(), callEvent.getUserName(), callEvent.getAppellation());
        }
    }

    /**
     * Checking isCall first means repeated clean events trigger refreshClearCall only once per
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CleanCallEvent cleanCallEvent) {
        if (mView != null && isCall) {
            isCall = false;
            mView.refreshClearCall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreatOrderEvent creatOrderEvent) {
        if (mView != null) {
            mView.onCreateOrder(creatOrderEvent.getPhone(), creatOrderEvent.getUserName());
        }
    }

    /**
     * Keys each summary by its meal-time type ID and accepts only IDs 1 to 5, so any other ID is
     * skipped, a repeated ID keeps its last entry, and a null list throws on iteration. Example:
     * entries with IDs 3, 7, 3 give a single key, 3, holding the second ID-3 entry.
     */
    public SparseArray<ShopOrderSummaryModel.MealTimeSummary> getMealTimeMap(List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList) {
        SparseArray<ShopOrderSummaryModel.MealTimeSummary> mealTimeMap = new SparseArray<>();
        for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mealTimeSummaryList) {
            switch (mealTimeSummary.getMealTimeTypeID()) {
                case 1:
                    mealTimeMap.put(1, mealTimeSummary);
                    break;
                case 2:
                    mealTimeMap.put(2, mealTimeSummary);
                    break;
                case 3:
                    mealTimeMap.put(3, mealTimeSummary);
                    break;
                case 4:
                    mealTimeMap.put(4, mealTimeSummary);
                    break;
                case 5:
                    mealTimeMap.put(5, mealTimeSummary);
                    break;
                default:
                    break;
            }
        }
        return mealTimeMap;
    }

    /**
     * Returns the chosen time as decimal text, so a result of 1130 becomes "1130", and a meal type
     * missing from the list yields "0".
     */
    public String getDefaultMealTime(boolean isToday, int mealtime, List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList) {
        if (isToday) {
            return String.valueOf(verifyDefaultTimeToday(mealtime, mealTimeSummaryList));
        } else {
            return String.valueOf(verifyDefaultTimeNotToday(mealtime, mealTimeSummaryList));
        }
    }

    /**
     * Uses only the first summary whose type matches mealtime and returns from inside the loop;
     * with no match or an empty list the result stays 0. The tests go through
     * TimeUtil.comPareTime, first on the default time against start and end, then on the current
     * time. They pick the first slot for which comPareTime(slot, now) holds or that equals now,
     * the stored default, or the period start.
     */
    private int verifyDefaultTimeToday(int mealtime, List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList) {
        int selectMealTime = 0;
        for (ShopOrderSummaryModel.MealTimeSummary mealTime : mealTimeSummaryList) {
            if (mealTime.getMealTimeTypeID() != mealtime) {
                continue;
            }
            // Rebuilds the slot list for this period, passing 15 and the meal type; a bound stored
            // as 2400 is passed as "0000".
            mMealTimes = TimeUtil.getTimeList(mealTime.getStartTime() == 2400 ? "0000" : String.valueOf(mealTime.getStartTime())
                    , mealTime.getEndTime() == 2400 ? "0000" : String.valueOf(mealTime.getEndTime())
                    , 15, mealtime);
            // Only the working copies below are shifted. defaultTime keeps its stored form, so
            // every value returned from here is an unshifted one.
            int defaultTime = mealTime.getDefMealtime();
            int nowHourMunite = TimeUtil.getRealNowTimeHourMinute();
            int startHourMunite = mealTime.getStartTime();
            int endHourMunite = mealTime.getEndTime();

            // Meal type 4 is the only one whose times are shifted. Example: start 2200, end 200,
            // default 2300 and now 130 become 2200, 2600, 2300 and 2530, so now lies past the
            // start and below the end instead of below both.
            if (mealtime == 4) {
                // times up to 04:00 are moved past 24:00 so they compare as part of the same night
                int nightDefaultTime = defaultTime;
                if (nightDefaultTime >= 0 && nightDefaultTime <= 400) {
                    nightDefaultTime += 2400;
                }
                // The current time gets the same shift, so a clock reading of 130 compares as
                // 2530.
                if (nowHourMunite >= 0 && nowHourMunite <= 400) {
                    nowHourMunite += 2400;
                }
                if (startHourMunite >= 0 && startHourMunite <= 400) {
                    startHourMunite += 2400;
                }
                if (endHourMunite >= 0 && endHourMunite <= 400) {
                    endHourMunite += 2400;
                }

                // With the default inside the shifted window, if now is inside too and
                // comPareTime(now, default) holds, the first matching slot is chosen; otherwise
                // the stored default is kept.
                if (TimeUtil.comPareTime(nightDefaultTime, startHourMunite) && !TimeUtil.comPareTime(nightDefaultTime, endHourMunite)) {
                    if (TimeUtil.comPareTime(nowHourMunite, startHourMunite) && !TimeUtil.comPareTime(nowHourMunite, endHourMunite)) {
                        if (TimeUtil.comPareTime(nowHourMunite, nightDefaultTime)) {
                            for (String mealTimeChild : mMealTimes) {
                                int currentTime = Integer.valueOf(mealTimeChild.replace(":", ""));
                                // Each slot is shifted before comparing, but the unshifted
                                // currentTime is what gets returned. Example: "01:45" parses to
                                // 145, compares as 2545, and 145 is returned.
                                int nightCurrentTime = currentTime >= 0 && currentTime <= 400 ? currentTime + 2400 : currentTime;
                                if (TimeUtil.comPareTime(nightCurrentTime, nowHourMunite) || nightCurrentTime == nowHourMunite) {
                                    return currentTime;
                                }
                            }
                            // No slot matched, so the stored default is returned rather than 0.
                            return defaultTime;
                        }
                        selectMealTime = mealTime.getDefMealtime();
                    } else {
                        selectMealTime = mealTime.getDefMealtime();
                    }
                } else {
                    // With the default outside the window, a current time inside it selects the
                    // first matching slot or else the default; if now is outside as well, the
                    // period start is used.
                    if (TimeUtil.comPareTime(nowHourMunite, startHourMunite) && !TimeUtil.comPareTime(nowHourMunite, endHourMunite)) {
                        for (String mealTimeChild : mMealTimes) {
                            int currentTime = Integer.valueOf(mealTimeChild.replace(":", ""));
                            int nightCurrentTime = currentTime >= 0 && currentTime <= 400 ? currentTime + 2400 : currentTime;
                            if (TimeUtil.comPareTime(nightCurrentTime, nowHourMunite) || nightCurrentTime == nowHourMunite) {
                                return currentTime;
                            }
                        }
                        return defaultTime;
                    }
                    // The raw start time, not the shifted startHourMunite.
                    selectMealTime = mealTime.getStartTime();
                }

            } else {
                // The same decision tree as the night branch, applied to the raw stored values.
                if (TimeUtil.comPareTime(defaultTime, startHourMunite) && !TimeUtil.comPareTime(defaultTime, endHourMunite)) {
                    if (TimeUtil.comPareTime(nowHourMunite, startHourMunite) && !TimeUtil.comPareTime(nowHourMunite, endHourMunite)) {
                        if (TimeUtil.comPareTime(nowHourMunite, defaultTime)) {
                            for (String mealTimeChild : mMealTimes) {
                                int currentTime = Integer.valueOf(mealTimeChild.replace(":", ""));
                                if ((TimeUtil.comPareTime(currentTime, nowHourMunite) || currentTime == nowHourMunite)) {
                                    return currentTime;
                                }
                            }
                            return defaultTime;
                        }
                        selectMealTime = mealTime.getDefMealtime();
                    } else {
                        selectMealTime = mealTime.getDefMealtime();
                    }
                } else {
                    if (TimeUtil.comPareTime(nowHourMunite, startHourMunite) && !TimeUtil.comPareTime(nowHourMunite, endHourMunite)) {
                        for (String mealTimeChild : mMealTimes) {
                            int currentTime = Integer.valueOf(mealTimeChild.replace(":", ""));
                            if ((TimeUtil.comPareTime(currentTime, nowHourMunite) || currentTime == nowHourMunite)) {
                                return currentTime;
                            }
                        }
                        // Unlike the inner no-match path above, this one assigns and falls through
                        // to the return below; the result is the same default.
                        selectMealTime = defaultTime;
                    } else {
                        selectMealTime = mealTime.getStartTime();
                    }
                }
            }
            // Returns after the first matching summary, so later entries of the same type are
            // ignored.
            return selectMealTime;
        }
        return selectMealTime;
    }

    /**
     * Ignores the clock. It checks only whether the default passes the comPareTime tests against
     * start and end, returning it if so and the start time if not, and builds no slot list.
     * Example: default 130 in a 2200 to 200 night period compares as 2530 against 2200 and 2600,
     * and the raw 130 is returned through getDefMealtime.
     */
    private int verifyDefaultTimeNotToday(int mealtime, List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList) {
        int selectMealTime = 0;
        for (ShopOrderSummaryModel.MealTimeSummary mealTime : mealTimeSummaryList) {
            if (mealTime.getMealTimeTypeID() != mealtime) {
                continue;
            }
            int defaultTime = mealTime.getDefMealtime();
            int startHourMunite = mealTime.getStartTime();
            int endHourMunite = mealTime.getEndTime();

            if (mealtime == 4) {
                // Shifting defaultTime in place has no effect on the result because both outcomes
                // are read again from the summary, not taken from these locals.
                if (defaultTime >= 0 && defaultTime <= 400) {
                    defaultTime += 2400;
                }
                if (startHourMunite >= 0 && startHourMunite <= 400) {
                    startHourMunite += 2400;
                }
                if (endHourMunite >= 0 && endHourMunite <= 400) {
                    endHourMunite += 2400;
                }
                if (TimeUtil.comPareTime(defaultTime, startHourMunite) && !TimeUtil.comPareTime(defaultTime, endHourMunite)) {
                    selectMealTime = mealTime.getDefMealtime();
                } else {
                    selectMealTime = mealTime.getStartTime();
                }
            } else {
                if (TimeUtil.comPareTime(defaultTime, startHourMunite) && !TimeUtil.comPareTime(defaultTime, endHourMunite)) {
                    selectMealTime = mealTime.getDefMealtime();
                } else {
                    selectMealTime = mealTime.getStartTime();
                }
            }
            return selectMealTime;
        }
        return selectMealTime;
    }

    /**
     * Overload that always shows the loading indicator.
     */
    public void requestShopOrderSummary(String mealDate, int startDate, int endDate) {
        requestShopOrderSummary(mealDate, startDate, endDate, true);
    }

/***************************************************** UseCase *******************************************************************************************/

    public void requestShopOrderSummary(String mealDate, int startDate, int endDate, boolean isShowLoading) {
        // With no view, neither the spinner nor the request starts.
        if (mView == null) {
            return;
        }
        if (isShowLoading) {
            mView.showLoading();
        }
        // A new use case on every call; the field keeps only the latest one for destroy.
        mGetShopOrderSummaryAndCalendarGoodDaysUseCase = App.getDingduoduoService().create(GetShopOrderSummaryAndCalendarGoodDaysUseCase.class);
        GetShopOrderSummaryAndCalendarGoodDaysUseCase.Params params = new GetShopOrderSummaryAndCalendarGoodDaysUseCase.Params.Builder()
                .mealDate(mealDate).startDate(startDate).endDate(endDate).build();
        // The meal date rides on the observer, so the result is reported with the date this
        // request was made for, even if another request starts meanwhile.
        mGetShopOrderSummaryAndCalendarGoodDaysUseCase.execute(new GetShopOrderSummaryObserver().setMealDate(mealDate), params);
    }


/************************************************* Observer *************************************************************************************************/

    private final class GetShopOrderSummaryObserver extends DefaultObserver<MergeShopOrderSummaryAndCalendarGoodDaysModel> {

        private String mMealDate;

        public GetShopOrderSummaryObserver setMealDate(String mMealDate) {
            this.mMealDate = mMealDate;
            return this;
        }

        @Override
        public void onNext(MergeShopOrderSummaryAndCalendarGoodDaysModel value) {
            if (mView == null) {
                return;
            }
            // Loading and the login error dialog are hidden before the payload checks, so an empty
            // response still clears them.
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            if (value == null || value.getShopOrderSummaryModel() == null || value.getShopOrderSummaryModel().getData() == null) {
                return;
            }
            if (mView == null) {
                return;
            }

            // The meal-type flags are derived only when resModel is present; each becomes true if
            // any summary carries that type ID, so a null list reports all five as false.
            if (value.getShopOrderSummaryModel().getData().getResModel() != null) {
                //初始化餐段
                List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList = value.getShopOrderSummaryModel().getData().getResModel().getMealTimeSummary();
                boolean isWorkRestTime = false;
                boolean isBreakfastTime = false;
                boolean isLunchTimes = false;
                boolean isSupperTimes = false;
                boolean isDinnerTimes = false;
                if (mealTimeSummaryList != null) {
                    for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mealTimeSummaryList) {
                        if (mealTimeSummary.getMealTimeTypeID() == 1) {
                            isWorkRestTime = true;
                            continue;
                        }

                        if (mealTimeSummary.getMealTimeTypeID() == 2) {
                            isBreakfastTime = true;
                            continue;
                        }

                        if (mealTimeSummary.getMealTimeTypeID() == 3) {
                            isLunchTimes = true;
                            continue;
                        }

                        if (mealTimeSummary.getMealTimeTypeID() == 4) {
                            isSupperTimes = true;
                            continue;
                        }

                        if (mealTimeSummary.getMealTimeTypeID() == 5) {
                            isDinnerTimes = true;
                            continue;
                        }
                    }
                }
                //设置餐段
                mView.getMealTimeType(isWorkRestTime, isBreakfastTime, isLunchTimes, isSupperTimes, isDinnerTimes);
                // Hands over the date stored on this observer, not the date of any later request.
                mView.getShopOrderSummary(value.getShopOrderSummaryModel().getData().getResModel(), mMealDate);
            }

            // The calendar update depends only on the booked-table list, so it can run even when
            // resModel was missing; the good-days model is passed on as received.
            if (value.getShopOrderSummaryModel().getData().getBookedTableCountVOList() != null) {
                mView.getCalendarSummary(value.getShopOrderSummaryModel().getData().getBookedTableCountVOList(), value.getCalendarGooddaysResModel());
            }
        }

        /**
         * Network failures are reported to the view through requestNetworkError; any other error
         * goes to the shared ErrorUtil handler with the view's context.
         */
        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            if (ErrorUtil.getInstance().anaylzeNetWorkError(exception)) {
                mView.requestNetworkError(exception);
            } else {
                ErrorUtil.getInstance().handle(mView.getContext(), exception);
            }
        }
    }

    /**
     * Does nothing until a user is logged in, since the group and shop IDs come from the cached
     * login user.
     */
    public void requestShopNoticeList() {
        if (DataCacheUtil.getInstance().getLoginUserBean() == null) {
            return;
        }
        mGetShopNoticeListUseCase = App.getDingduoduoService().create(GetShopNoticeListUseCase.class);
        GetShopNoticeListUseCase.Params params = new GetShopNoticeListUseCase.Params.Builder().flag(2)
                .groupID(DataCacheUtil.getInstance().getLoginUserBean().getGroupID())
                .shopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID()).build();
        mGetShopNoticeListUseCase.execute(new GetShopNoticeListObserver(), params);
    }

    private final class GetShopNoticeListObserver extends DefaultObserver<ShopNoticeListModel> {
        @Override
        public void onNext(ShopNoticeListModel value) {
            if (mView == null) {
                return;
            }
            // Only a non-null resModel is delivered to the view.
            if (value.getData().getResModel() != null) {
                if (mView != null) {
                    mView.getShopNoticeList(value.getData().getResModel());
                }
            }
        }

        /**
         * Beyond super.onError nothing is done, so the view gets no error callback.
         */
        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            if (mView == null) {
                return;
            }

        }
    }

    /**
     * startMonth and endMonth both receive month, so the query covers a single month of the given
     * year.
     */
    public void requestMonthTarget(int year, int month, int userServiceID) {
        mPersonMonthTargetUseCase = App.getDingduoduoService().create(PersonMonthTargetUseCase.class);
        PersonMonthTargetUseCase.Params params = new PersonMonthTargetUseCase.Params.Builder().statYear(year).startMonth(month).endMonth(month).userServiceID(userServiceID).build();
        mPersonMonthTargetUseCase.execute(new PersonMonthTargetObserver(), params);
    }

    private class PersonMonthTargetObserver extends DefaultObserver<PersonMonthTargetModel> {
        @Override
        public void onNext(PersonMonthTargetModel value) {
            super.onNext(value);
            // A response whose data is null is dropped.
            if (mView != null && value.getData() != null) {
                mView.onPersonMonthTarget(value.getData().getSalesTargetHomePageModel());
            }
        }
    }


    /**********************任务****************/
    public void requestTodayTask() {
        // The request takes no parameters, so the builder is built empty.
        mTodayTaskUseCase = App.getDingduoduoService().create(TodayTaskUseCase.class);
        TodayTaskUseCase.Params params = new TodayTaskUseCase.Params.Builder().build();
        mTodayTaskUseCase.execute(new TodayTaskObserver(), params);
    }

    private class TodayTaskObserver extends DefaultObserver<TodayTaskModel> {
        @Override
        public void onNext(TodayTaskModel value) {
            super.onNext(value);
            if (mView != null) {
                mView.onTodayTask(value);
            }
        }
    }

    public void requestOnlineOrderList(int orderState, int pageNum) {
        mOnlineOrderListUseCase = App.getDingduoduoService().create(OnlineOrderListUseCase.class);
        // The page size is fixed at 5, and orderState is passed as the type filter.
        OnlineOrderListUseCase.Params params = new OnlineOrderListUseCase.Params.Builder().type(orderState).pageNo(pageNum).pageSize(5).build();
        mOnlineOrderListUseCase.execute(new GetOnlineOrderListObserver(), params);
    }


    private final class GetOnlineOrderListObserver extends DefaultObserver<OnlineOrderListModel> {
        @Override
        public void onNext(OnlineOrderListModel value) {
            if (mView == null) {
                return;
            }
            mView.onOnlineOrderList(value);
        }
    }


    /**
     * isShowDialog travels on the observer so getWechatBindCode receives the caller's choice; the
     * spinner is shown after execute has been called.
     */
    public void requestWechatBindCode(boolean isShowLoading, boolean isShowDialog) {
        mGetWechatBindCodeUseCase = App.getDingduoduoService().create(GetWechatBindCodeUseCase.class);
        GetWechatBindCodeUseCase.Params params = new GetWechatBindCodeUseCase.Params.Builder().build();
        mGetWechatBindCodeUseCase.execute(new GetWechatBindCodeObserver().setIsShowDialog(isShowDialog), params);
        if (isShowLoading) {
            mView.showLoading();
        }
    }

    private final class GetWechatBindCodeObserver extends DefaultObserver<WechatBindCodeModel> {

        boolean isShowDialog;

        public GetWechatBindCodeObserver setIsShowDialog(boolean mIsShowDialog) {
            this.isShowDialog = mIsShowDialog;
            return this;
        }

        @Override
        public void onNext(WechatBindCodeModel value) {
            if (mView == null) {
                return;
            }

            mView.hideLoading();
            // The mpID is cached before the view is called, so the view can read it from
            // DataCacheUtil inside getWechatBindCode.
            DataCacheUtil.getInstance().setMpID(value.getData().getMpID());
            mView.getWechatBindCode(isShowDialog);
        }

        /**
         * Only hides loading; the view is not told of the failure.
         */
        @Override
        public void onError(Throwable exception) {
            super.onError(exception);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
        }
    }









    /***************************************************** lifecycle *****************************************************************************************/

    @Override
    public void setView(OrderFragmentView orderFragmentView) {
        // Stores the view that the handlers and observers call; callbacks that check mView drop
        // their results until this has been set.
        this.mView = orderFragmentView;
    }


    @Override
    public void destroy() {
        // Unregisters from the bus only while still registered, then disposes whichever stored use
        // cases were created; a null field means that request never ran.
        super.destroy();
        if (mEventBus != null && mEventBus.isRegistered(this))
            mEventBus.unregister(this);
        if (mGetShopOrderSummaryAndCalendarGoodDaysUseCase != null) {
            mGetShopOrderSummaryAndCalendarGoodDaysUseCase.dispose();
        }
        if (mGetShopNoticeListUseCase != null) {
            mGetShopNoticeListUseCase.dispose();
        }
        if (mGetWechatBindCodeUseCase != null) {
            mGetWechatBindCodeUseCase.dispose();
        }
        if (mPersonMonthTargetUseCase != null) {
            mPersonMonthTargetUseCase.dispose();
        }
        if (mTodayTaskUseCase != null) {
            mTodayTaskUseCase.dispose();
        }
    }
}
