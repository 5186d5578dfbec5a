/*
 * Process-wide in-memory store for data many screens share: the logged-in user, the shop's front
 * data with meal periods and times, cancel reasons, the banquet order being viewed, printer state
 * and the place order draft. Screens read and write it through getInstance; the crash handler
 * stores the whole object in SharedPreferences, and the next getInstance restores it once and
 * deletes the saved copy. The meal time methods combine the front data's per-period summaries with
 * per-weekday opening times to choose a default HHmm. The draft setters all pass through a lazy
 * creator, so filling the draft never needs an init call first.
 */
package com.pelvatix.dingduoduo.util;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.CreatePlaceOrderReqModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.dingduoduo.common.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 内存数据缓存：登录用户、门店初始化信息、取消原因、当前宴会单、场地下单草稿等。
 * App 在崩溃时把它存入 SharedPreferences，下次启动第一次取用时恢复一次。
 */
public class DataCacheUtil {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile DataCacheUtil sInstance;

    /**
     * Null until login has been cached; JPushManager.setAlias depends on it.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private FrontModel mFrontModel;
    private DingduoduoConfig mDingduoduoConfig;
    private String mBaseApiUrl;
    private String mBaseWebSocketUrl;
    private List<CancelOrderReasonModel.Data.CancelOrderReason> mCancelOrderReasonList;
    private List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> mBanquetCancelOrderReasonList;
    private BanquetOrderDetailResModel.BanquetOrderDetailModel mCurrentBanquetOrderModel;
    /**
     * Holds only a flag set by callers; nothing here checks the printer itself.
     */
    private boolean mIsBluePrinterConnect;
    private String mMpID;
    private int mMessageNum;
    private List<PlaceOrderListModel.PlaceOrderModel> mChosedPlaceOrderList;
    private CreatePlaceOrderReqModel mCreatePlaceOrderReqModel;

    private DataCacheUtil() {
    }

    /**
     * The first call restores a copy saved at a crash (and removes it), otherwise starts empty.
     */
    public static DataCacheUtil getInstance() {
        // The first check avoids taking the lock on every call; the second, inside the lock, stops
        // two threads from both building an instance.
        if (sInstance == null) {
            synchronized (DataCacheUtil.class) {
                if (sInstance == null) {
                    DataCacheUtil saved = null;
                    try {
                        // Reads the copy the crash handler saved; absent on a normal start, which
                        // leaves saved null.
                        saved = SpUtil.getObject(Config.KEY_DATA_CACHE_UTIL, DataCacheUtil.class);
                        if (saved != null) {
                            // Removed right after reading so a later cold start does not bring
                            // back old data from the same crash.
                            SpUtil.getDefaultEditor().remove(Config.KEY_DATA_CACHE_UTIL).apply();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    sInstance = saved != null ? saved : new DataCacheUtil();
                }
            }
        }
        return sInstance;
    }

    public PersonalMsgModel.LoginUserBean getLoginUserBean() {
        return mLoginUserBean;
    }

    public void setLoginUserBean(PersonalMsgModel.LoginUserBean loginUserBean) {
        mLoginUserBean = loginUserBean;
    }

    public FrontModel getFrontModel() {
        return mFrontModel;
    }

    public void setFrontModel(FrontModel frontModel) {
        mFrontModel = frontModel;
    }

    public void setDingduoduoConfig(DingduoduoConfig dingduoduoConfig) {
        mDingduoduoConfig = dingduoduoConfig;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        mBaseApiUrl = baseApiUrl;
    }

    public void setBaseWebSocketUrl(String baseWebSocketUrl) {
        mBaseWebSocketUrl = baseWebSocketUrl;
    }

    public List<CancelOrderReasonModel.Data.CancelOrderReason> getCancelOrderReasonList() {
        return mCancelOrderReasonList;
    }

    public void setCancelOrderReasonList(List<CancelOrderReasonModel.Data.CancelOrderReason> list) {
        mCancelOrderReasonList = list;
    }

    public List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> getBanquetCancelOrderReasonList() {
        // Never returns null; when nothing is loaded it returns a new empty list, so adding to
        // that list does not store anything here.
        return mBanquetCancelOrderReasonList == null ? new ArrayList<>() : mBanquetCancelOrderReasonList;
    }

    public void setBanquetCancelOrderReasonList(List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> list) {
        mBanquetCancelOrderReasonList = list;
    }

    /**
     * The banquet reasons are loaded with inactive ones too (for showing old orders); this returns
     * only those that can still be chosen.
     */
    public List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> getActiveBanquetCancelReasonList() {
        List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> list = new ArrayList<>();
        for (BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason reason : getBanquetCancelOrderReasonList()) {
            // Only isActive 1 counts; any other value, including 0, is left out.
            if (reason.getIsActive() == 1) {
                list.add(reason);
            }
        }
        return list;
    }

    public BanquetOrderDetailResModel.BanquetOrderDetailModel getCurrentBanquetOrderModel() {
        return mCurrentBanquetOrderModel;
    }

    public void setCurrentBanquetOrderModel(BanquetOrderDetailResModel.BanquetOrderDetailModel model) {
        mCurrentBanquetOrderModel = model;
    }

    public boolean isBluePrinterConnect() {
        return mIsBluePrinterConnect;
    }

    public void setBluePrinterConnect(boolean isConnect) {
        mIsBluePrinterConnect = isConnect;
    }

    public String getMpID() {
        return mMpID;
    }

    public void setMpID(String mpID) {
        mMpID = mpID;
    }

    public int getMessageNum() {
        return mMessageNum;
    }

    public void setMessageNum(int messageNum) {
        mMessageNum = messageNum;
    }

    /**
     * @return the shop's name for a meal period (1 早餐, 2 午餐, 3 晚餐, 4 宵夜, 5 下午茶), or "" when unknown
     */
    public String getMealTimeTypeNameById(int mealTimeTypeId) {
        // Returns the first matching period; with no front data or no types loaded it falls back
        // to "".
        if (mFrontModel != null && mFrontModel.getMealtimeTypes() != null) {
            for (FrontModel.MealtimeType type : mFrontModel.getMealtimeTypes()) {
                if (type.getMealtimeTypeID() == mealTimeTypeId) {
                    return type.getMealTimeTypeName();
                }
            }
        }
        return "";
    }

    /**
     * Meal periods open in the shop as bits: 16 早餐, 8 午餐, 4 下午茶, 2 晚餐, 1 宵夜.
     */
    public int getOpenMealTimeType() {
        // Builds a bit mask in the order breakfast, lunch, afternoon tea, dinner, supper from high
        // bit to low, so shops with breakfast, lunch and dinner give 16 | 8 | 2 = 26; unknown ids
        // add nothing.
        int open = 0;
        if (mFrontModel != null && mFrontModel.getMealtimeTypes() != null) {
            for (FrontModel.MealtimeType type : mFrontModel.getMealtimeTypes()) {
                switch (type.getMealtimeTypeID()) {
                    case 1: open |= 16; break;
                    case 2: open |= 8; break;
                    case 5: open |= 4; break;
                    case 3: open |= 2; break;
                    case 4: open |= 1; break;
                    default: break;
                }
            }
        }
        return open;
    }

    /**
     * @param weekday 1 (Monday) to 7 (Sunday), as the shop's meal times are stored
     */
    public FrontModel.MealtimeEntity getMealtimeEntity(int weekday, int mealtimeTypeId) {
        // With no front data or no matching weekday and period it returns null, and both
        // getDefaultMealTime overloads then skip the opening-time check.
        if (mFrontModel != null && mFrontModel.getMealtimes() != null) {
            for (FrontModel.MealtimeEntity entity : mFrontModel.getMealtimes()) {
                if (entity.getWeekday() == weekday && entity.getMealtimeTypeID() == mealtimeTypeId) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * The shop's default time (HHmm, four digits) for a meal period on a date (yyyyMMdd); when it
     * falls outside that day's opening of the period, the period's start time is used.
     */
    public String getDefaultMealTime(int mealDate, int mealTimeTypeId) {
        // Defaults: time 0 and start -1 mean that, if neither a summary nor an opening entry is
        // found, the check below is skipped and "0000" is returned.
        int time = 0;
        int start = -1;
        int end = -1;
        if (mFrontModel != null && mFrontModel.getMealTimeSummaryList() != null) {
            for (ShopOrderSummaryModel.MealTimeSummary summary : mFrontModel.getMealTimeSummaryList()) {
                if (summary.getMealTimeTypeID() == mealTimeTypeId) {
                    time = summary.getDefMealtime();
                    start = summary.getStartTime();
                    end = summary.getEndTime();
                    break;
                }
            }
        }
        // The weekday's opening times override the summary's start and end, so a shop's
        // day-specific hours win.
        FrontModel.MealtimeEntity entity = getMealtimeEntity(getWeekday(mealDate), mealTimeTypeId);
        if (entity != null) {
            start = entity.getStartTime();
            end = entity.getEndTime();
        }
        boolean supper = mealTimeTypeId == 4;
        // Supper times up to 04:00 are shifted past 2400 so a period like 2200 to 0200 compares in
        // order: default 0100 becomes 2500, inside 2200 to 2600, and is kept; a default of 1800 is
        // outside and becomes the start, 2200.
        if (start >= 0 && (shift(time, supper) < shift(start, supper) || shift(time, supper) > shift(end, supper))) {
            time = start;
        }
        // Zero-padded to four digits, so 930 becomes "0930".
        return String.format(Locale.US, "%04d", time);
    }

    /**
     * Like {@link #getDefaultMealTime(int, int)}, but on today's date a default already past is
     * replaced by the current time (isOutSale 1, the hour/minute mode) or by the next quarter hour
     * (slot mode), as long as the period is still open.
     *
     * @return HHmm as a number, e.g. 930 for 09:30
     */
    public int getDefaultMealTime(int mealDate, int mealTimeTypeId, int isOutSale) {
        // Starts from the same default as the two-argument overload; only today's date can change
        // it.
        String defaultTime = getDefaultMealTime(mealDate, mealTimeTypeId);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(
                mFrontModel != null ? mFrontModel.getRealNowTime() : System.currentTimeMillis()));
        FrontModel.MealtimeEntity entity = getMealtimeEntity(getWeekday(mealDate), mealTimeTypeId);
        // On any other date, or when the day has no opening entry for this period, the plain
        // default is returned as a number.
        if (!today.equals(String.valueOf(mealDate)) || entity == null) {
            return Integer.parseInt(defaultTime);
        }
        // The clock comes from the front data's system time when it is loaded, otherwise from the
        // device.
        Calendar now = Calendar.getInstance();
        if (mFrontModel != null) {
            now.setTimeInMillis(mFrontModel.getSystemRealNowTime());
        }
        int current = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        if (isOutSale != 1) {
            // Rounds up to the next quarter hour: minute 7 gives 15, minute 0 stays 0, minute 50
            // gives 60.
            int minute = (now.get(Calendar.MINUTE) + 14) / 15 * 15;
            current = now.get(Calendar.HOUR_OF_DAY) * 100 + minute;
            // Minute 60 rolls into the next hour, so 10:50 becomes 1100 rather than 1060; at 23:50
            // this gives 2400, which the % 2400 below turns into 0.
            if (minute == 60) {
                current = (now.get(Calendar.HOUR_OF_DAY) + 1) * 100;
            }
        }
        // Supper runs past midnight: times up to 04:00 count as the next day.
        boolean supper = mealTimeTypeId == 4;
        int start = shift(entity.getStartTime(), supper);
        int end = shift(entity.getEndTime(), supper);
        int time = shift(Integer.parseInt(defaultTime), supper);
        int nowTime = shift(current, supper);
        // The current time is used only when the default is already past and now lies within the
        // period; once the period has closed, the default is returned even though it is in the
        // past.
        if (time < nowTime && nowTime >= start && nowTime <= end) {
            return current % 2400;
        }
        return Integer.parseInt(defaultTime);
    }

    private static int shift(int time, boolean supper) {
        // Only supper is shifted, and only times at or before 0400, e.g. 0130 becomes 2530.
        return supper && time <= 400 ? time + 2400 : time;
    }

    /**
     * Turns a yyyyMMdd int into 1 for Monday through 7 for Sunday, matching the weekday stored
     * with the meal times, since Calendar counts Sunday as 1.
     */
    private static int getWeekday(int date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(date)));
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SUNDAY ? 7 : day - 1;
        } catch (ParseException e) {
            // A date that cannot be parsed gives 0, outside the 1 to 7 range, so getMealtimeEntity
            // finds no entity for it.
            return 0;
        }
    }

    public List<PlaceOrderListModel.PlaceOrderModel> getChosedPlaceOrderList() {
        return mChosedPlaceOrderList;
    }

    public void setChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        mChosedPlaceOrderList = list;
    }

    // ---- draft of the place (venue) order being created ----

    public CreatePlaceOrderReqModel getCreatePlaceOrderReqModel() {
        return mCreatePlaceOrderReqModel;
    }

    /**
     * Replaces any existing draft with an empty one, so earlier values are dropped.
     */
    public void initCreatePlaceOrderCache() {
        mCreatePlaceOrderReqModel = new CreatePlaceOrderReqModel();
    }

    public void clearCreatePlaceOrderCache() {
        // Also clears the chosen place orders, so leaving the flow resets both parts together.
        mCreatePlaceOrderReqModel = null;
        mChosedPlaceOrderList = null;
    }

    /**
     * Creates the draft on first use, which lets any setter below be called before
     * initCreatePlaceOrderCache.
     */
    private CreatePlaceOrderReqModel draft() {
        if (mCreatePlaceOrderReqModel == null) {
            initCreatePlaceOrderCache();
        }
        return mCreatePlaceOrderReqModel;
    }

    public void setPurpose(int purpose) {
        draft().setPurpose(purpose);
    }

    public void setBookerTel(String bookerTel) {
        draft().setBookerTel(bookerTel);
    }

    public void setBookerName(String bookerName) {
        draft().setBookerName(bookerName);
    }

    public void setBookerGender(int bookerGender) {
        draft().setBookerGender(bookerGender);
    }

    public void setPeoples(int peoples) {
        draft().setPeoples(peoples);
    }

    public void setUserSeviceID(int userSeviceID) {
        draft().setUserSeviceID(userSeviceID);
    }

    public void setUserSeviceName(String userSeviceName) {
        draft().setUserSeviceName(userSeviceName);
    }

    public void setUserSeviceMobile(String userSeviceMobile) {
        draft().setUserSeviceMobile(userSeviceMobile);
    }

    public void setSubject(String subject) {
        draft().setSubject(subject);
    }

    public void setOfferEndDate(Long offerEndDate) {
        // A null end date is stored as 0 because the draft takes a primitive value.
        draft().setOfferEndDate(offerEndDate == null ? 0 : offerEndDate);
    }

    public void setPlaceReserveMoneyList(List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> list) {
        draft().setPlaceReserveMoneyList(list);
    }

    public void setFieldBudget(String fieldBudget) {
        draft().setFieldBudget(fieldBudget);
    }

    public void setFieldRemark(String fieldRemark) {
        draft().setFieldRemark(fieldRemark);
    }

    public void setFoodBudget(String foodBudget) {
        draft().setFoodBudget(foodBudget);
    }

    public void setFoodRemark(String foodRemark) {
        draft().setFoodRemark(foodRemark);
    }

    public void setRoomBudget(String roomBudget) {
        draft().setRoomBudget(roomBudget);
    }

    public void setRoomRemark(String roomRemark) {
        draft().setRoomRemark(roomRemark);
    }

    public void setRequirement(String requirement) {
        draft().setRequirement(requirement);
    }

    public void setStoreLabelList(List<StorelabelListModel.StoreLabelModel> storeLabelList) {
        draft().setStoreLabelList(storeLabelList);
    }
}
