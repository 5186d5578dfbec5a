/*
 * Holds the app's persisted settings in one process-wide object backed by SharedPreferences
 * through SpUtil. The private constructor reads these once and keeps them in fields: login flags,
 * the current and remembered shop and group users, printer settings, list filter selections and
 * banquet board choices. Their getters return the field, and their setters assign the field and
 * write the matching key. The e-screen settings are not cached. Each of their getters and setters
 * goes straight to preferences, so clearEScreenConfig takes effect on the very next read. Callers
 * reach everything through getInstance, which builds the object on first use.
 */
package com.pelvatix.dingduoduo.common;

import android.content.SharedPreferences;

import com.pelvatix.data.model.banquet.LocalSelection;
import com.pelvatix.data.model.banquet.TableBoardSelection;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cached setter both assigns a field and calls SpUtil, so a value changed here is what the
 * constructor will load on the next process start; reading a cached getter never touches
 * preferences.
 */
public class Config {

    /**
     * Lazy holder idiom: the JVM initialises Holder only when getInstance first touches it, and
     * class initialisation runs once, so the constructor and its preference reads happen a single
     * time per process.
     */
    private static class Holder {
        private static final Config INSTANCE = new Config();
    }

    private static final String LOG_TAG = "Config";
    /**
     * Each constant is the preference name a value is stored under; renaming one leaves any value
     * saved under the old name unread, and the constructor falls back to its default.
     */
    private static final String KEY_CONFIG_SHOW_MODE = "com.pelvatix.dingduoduo.misc.config.key_show_mode";//展示方式
    private static final String KEY_CONFIG_IS_LOGIN = "com.pelvatix.dingduoduo.misc.config.key_config_is_login";
    private static final String KEY_CONFIG_IS_NEED_LOGIN = "com.pelvatix.dingduoduo.misc.config.key_config_is_need_login";
    private static final String KEY_CONFIG_SHOW_GUIDE_PAGE_ON_LOGIN = "com.pelvatix.dingduoduo.misc.config.key_show_guide_page_on_login";

    private static final String KEY_CONFIG_CURRENT_SHOP_USER = "com.pelvatix.dingduoduo.misc.config.key_current_shop_user";
    private static final String KEY_CONFIG_CURRENT_GROUP_USER = "com.pelvatix.dingduoduo.misc.config.key_current_group_user";
    /**
     * 商户登陆
     */
    private static final String KEY_CONFIG_SHOP_USER_LIST = "com.pelvatix.dingduoduo.misc.config.key_shop_user_list";//切换商户列表
    /**
     * 集团登陆
     */
    private static final String KEY_CONFIG_GROUP_SHOP_USER_LIST = "com.pelvatix.dingduoduo.misc.config.key_group_shop_user_list";//切换商户列表

    private static final String KEY_CONFIG_DEVICE_TOKEN = "com.pelvatix.dingduoduo.misc.config.key_config_device_token";

    private static final String KEY_CONFIG_PRINT_MESSAGE = "com.pelvatix.dingduoduo.misc.config.print_message";

    /**
     * Unlike its neighbours this name has no package-style prefix; it must stay exactly as is for
     * stored values to be found again.
     */
    private static final String KEY_CONFIG_PHONE_JOINED_ACTIVITY = "key_config_phone_joined_activity";

    /**
     * KEY_PLAY_NUM holds the counter. KEY_IS_RESET_PLAY_NUM is a one-time flag that the
     * constructor reads and then clears, see the constructor.
     */
    private static final String KEY_PLAY_NUM = "com.pelvatix.dingduoduo.misc.config.paly_num";
    private static final String KEY_IS_RESET_PLAY_NUM = "com.pelvatix.dingduoduo.misc.config.is_reset_play_num";

    /**
     * The parent ends in a dot, so each derived key is the parent plus a suffix, for example
     * KEY_ESCREEN_PARENT + "type"; clearEScreenConfig removes these keys by name, not by prefix.
     */
    private static final String KEY_ESCREEN_PARENT = "com.pelvatix.dingduoduo.misc.config.escreen.";
    private static final String KEY_ESCREEN_IS_PREVIEW = KEY_ESCREEN_PARENT + "is_preview";
    private static final String KEY_ESCREEN_TYPE = KEY_ESCREEN_PARENT + "type";
    private static final String KEY_ESCREEN_STYLE = KEY_ESCREEN_PARENT + "style";
    private static final String KEY_ESCREEN_DEVICE_ID = KEY_ESCREEN_PARENT + "device_id";
    private static final String KEY_ESCREEN_AREA_ID = KEY_ESCREEN_PARENT + "area_id";
    private static final String KEY_ESCREEN_AREA_NAME = KEY_ESCREEN_PARENT + "area_name";
    private static final String KEY_ESCREEN_TABLE_ID = KEY_ESCREEN_PARENT + "table_id";
    private static final String KEY_ESCREEN_TABLE_NAME = KEY_ESCREEN_PARENT + "table_name";
    private static final String KEY_ESCREEN_BG = KEY_ESCREEN_PARENT + "bg";

    /**
     * Their defaults (5, 5 and 2) live in the matching getters, not here.
     */
    private static final String KEY_ESCREEN_CALL_SERVICE_DURATION = KEY_ESCREEN_PARENT + "call_service_duration";
    private static final String KEY_ESCREEN_REFRESH_DURATION = KEY_ESCREEN_PARENT + "refresh_duration";
    private static final String KEY_ESCREEN_RESERVE_FEEL_TIME = KEY_ESCREEN_PARENT + "reserve_feel_time";

    private static final String KEY_ESCREEN_IMAGES_VIDEOS_FROM = KEY_ESCREEN_PARENT + "images_videos_from";

    private static final String KEY_ESCREEN_SHOW_PRIVATE_IMAGE = KEY_ESCREEN_PARENT + "show_private_image";
    private static final String KEY_ESCREEN_SHOW_PRIVATE_VIDEO = KEY_ESCREEN_PARENT + "show_private_video";
    private static final String KEY_ESCREEN_SHOW_PRIVATE_WELCOME = KEY_ESCREEN_PARENT + "show_private_welcome";
    private static final String KEY_ESCREEN_SHOW_TABLE_NAME = KEY_ESCREEN_PARENT + "show_table_name";
    private static final String KEY_ESCREEN_SHOW_REVERSE_MSG = KEY_ESCREEN_PARENT + "show_reverse_msg";
    private static final String KEY_ESCREEN_SHOW_CALL_SERVICE = KEY_ESCREEN_PARENT + "show_call_service";
    private static final String KEY_ESCREEN_SHOW_SELF_SERVICE = KEY_ESCREEN_PARENT + "show_self_service";
    private static final String KEY_ESCREEN_PRIVATE_WELCOME_COLOR = KEY_ESCREEN_PARENT + "private_welcome_color";

    private static final String KEY_ESCREEN_ETAG_NAME_COLOR = KEY_ESCREEN_PARENT + "etag_name_color";
    private static final String KEY_ESCREEN_ETAG_PRICE_COLOR = KEY_ESCREEN_PARENT + "etag_price_color";
    private static final String KEY_ESCREEN_ETAG_SHOW_DESC = KEY_ESCREEN_PARENT + "etag_show_desc";
    private static final String KEY_ESCREEN_ETAG_LOGO = KEY_ESCREEN_PARENT + "etag_logo";

    private static final String KEY_ESCREEN_ETAG_DISHES = KEY_ESCREEN_PARENT + "dishes";

    /**
     * A selection's key is this base with its where number appended and no separator, so where 1
     * gives "...selection_from1" and where 11 gives "...selection_from11"; the two stay distinct
     * only because the full number is appended.
     */
    private static final String KEY_SELECTION_BASE = "com.pelvatix.dingduoduo.misc.config.selection_from";
    /**
     * Most banquet entries come in pairs, one for normal mode and one ending in BOOKING_MODE or
     * BOOKING_POSITION for booking mode; the bookingState argument of the board setters picks the
     * pair member.
     */
    private static final String KEY_SELECTION_BANQUET_BOARD = "com.pelvatix.dingduoduo.misc.config.banquet_board";
    private static final String KEY_SELECTION_BANQUET_BOARD_BOOKING_POSITION = "com.pelvatix.dingduoduo.misc.config.banquet_board_booking_position";
    private static final String KEY_SELECTION_BANQUET_TABLE_BOARD = "com.pelvatix.dingduoduo.misc.config.banquet_table_board";
    private static final String KEY_SELECTION_BANQUET_DATE_BOARD_RANGE = "com.pelvatix.dingduoduo.misc.config.banquet_date_board_range";
    private static final String KEY_SELECTION_BANQUET_DATE_BOARD_MONTH = "com.pelvatix.dingduoduo.misc.config.banquet_date_board_month";
    private static final String KEY_SELECTION_BANQUET_DATE_BOARD_MODE = "com.pelvatix.dingduoduo.misc.config.banquet_date_board_mode";
    private static final String KEY_SELECTION_BANQUET_DATE_BOARD_RANGE_BOOKING_MODE = "com.pelvatix.dingduoduo.misc.config.banquet_date_board_range_booking_mode";
    private static final String KEY_SELECTION_BANQUET_DATE_BOARD_MONTH_BOOKING_MODE = "com.pelvatix.dingduoduo.misc.config.banquet_date_board_month_booking_mode";

    private static final String KEY_SELECTION_BANQUET_TABLE_BOARD_BOOKING_MODE = "com.pelvatix.dingduoduo.misc.config.banquet_table_board_booking_mode";

    private static final String KEY_BANQUET_ORDER_LIST_STYLE = "com.pelvatix.dingduoduo.misc.config.banquet_order_list_style";//宴会单样式

    public static final String KEY_DATA_CACHE_UTIL = "com.pelvatix.dingduoduo.misc.config.data_cache_util";

    /**
     * Cached copies of stored values, filled once by the constructor and kept in step by the
     * setters below.
     */
    private String mDeviceToken;
    private boolean mIsLogin;
    private boolean mIsNeedLogin;
    private boolean mShowGuidePageOnLogin;
    private int mShowMode;
    /**
     * Never null right after construction, because an empty ShopUserModel is substituted when
     * nothing is stored; a later setCurrentShopUser(null) or setCurrentGroupUser(null) can make
     * them null.
     */
    private ShopUserModel mCurrentShopUser;
    private ShopUserModel mCurrentGroupUser;
    /**
     * Also replaced by empty lists in the constructor when nothing is stored, so the list code
     * below can iterate them without a null check.
     */
    private List<ShopUserModel> mShopUserList;
    private List<ShopUserModel> mGroupShopUserList;
    /**
     * May be null when no printer settings have been saved; the constructor does not substitute a
     * default.
     */
    private PrinterConfigModel mPrinterConfigModel;
    private String mJoinActivityPhone;
    private int mPlayNum;

    /**
     * Selections for where values 1 to 6, in this order; each is null until one is saved for that
     * number.
     */
    private LocalSelection mBusinessSelection;
    private LocalSelection mFollowSelection;
    private LocalSelection mSignSelection;
    private LocalSelection mAlreadySelection;
    private LocalSelection mAlreadyMineSelection;
    private LocalSelection mFollowPlanSelection;


    /**
     * Selections for where values 7 to 10.
     */
    private LocalSelection mBusinessCancelCheckSelection;
    private LocalSelection mResourceCheckSelection;
    private LocalSelection mSaleCheckSelection;
    private LocalSelection mShopCheckSelection;


    /**
     * Selections for where values 11 to 16.
     */
    private LocalSelection mGroupBusinessOfReceiveSelection;
    private LocalSelection mGroupBusinessOfShopSelection;
    private LocalSelection mGroupDayVisitOfReceiveSelection;
    private LocalSelection mGroupDayVisitOfShopSelection;
    private LocalSelection mGroupFeastPredictSelection;
    private LocalSelection mGroupCheckSelection;


    /**
     * Normal-mode position; its booking-mode twin is mBanquetBoardBookingPosition.
     */
    private int mBanquetBoardPosition;

    /**
     * Normal and booking-mode table board selections, chosen by the bookingState flag in
     * get/setTableBoardSelection.
     */
    private TableBoardSelection mTableBoardSelection;
    private TableBoardSelection mTableBoardBookingModeSelection;
    private LocalSelection mDateBoardRangeSelection;
    private LocalSelection mDateBoardMonthSelection;

    /**
     * Stored as a plain int, 0 when never set; no range is checked here.
     */
    private int mDateBoardMode;

    private int mBanquetBoardBookingPosition;
    private LocalSelection mDateBoardRangeBookingModeSelection;
    private LocalSelection mDateBoardMonthBookingModeSelection;
    private int mBanquetOrderListStyle;//宴会单首页菜单样式

    /**
     * Concatenates every cached field in declaration order. The e-screen settings are not fields,
     * so they never appear in this output.
     */
    @Override
    public String toString() {
        return "Config(mDeviceToken=" + this.mDeviceToken + ", mIsLogin=" + this.mIsLogin + ", mIsNeedLogin=" + this.mIsNeedLogin + ", mShowGuidePageOnLogin=" + this.mShowGuidePageOnLogin + ", mShowMode=" + this.mShowMode + ", mCurrentShopUser=" + this.mCurrentShopUser + ", mCurrentGroupUser=" + this.mCurrentGroupUser + ", mShopUserList=" + this.mShopUserList + ", mGroupShopUserList=" + this.mGroupShopUserList + ", mPrinterConfigModel=" + this.mPrinterConfigModel + ", mJoinActivityPhone=" + this.mJoinActivityPhone + ", mPlayNum=" + this.mPlayNum + ", mBusinessSelection=" + this.mBusinessSelection + ", mFollowSelection=" + this.mFollowSelection + ", mSignSelection=" + this.mSignSelection + ", mAlreadySelection=" + this.mAlreadySelection + ", mAlreadyMineSelection=" + this.mAlreadyMineSelection + ", mFollowPlanSelection=" + this.mFollowPlanSelection + ", mBusinessCancelCheckSelection=" + this.mBusinessCancelCheckSelection + ", mResourceCheckSelection=" + this.mResourceCheckSelection + ", mSaleCheckSelection=" + this.mSaleCheckSelection + ", mShopCheckSelection=" + this.mShopCheckSelection + ", mGroupBusinessOfReceiveSelection=" + this.mGroupBusinessOfReceiveSelection + ", mGroupBusinessOfShopSelection=" + this.mGroupBusinessOfShopSelection + ", mGroupDayVisitOfReceiveSelection=" + this.mGroupDayVisitOfReceiveSelection + ", mGroupDayVisitOfShopSelection=" + this.mGroupDayVisitOfShopSelection + ", mGroupFeastPredictSelection=" + this.mGroupFeastPredictSelection + ", mGroupCheckSelection=" + this.mGroupCheckSelection + ", mBanquetBoardPosition=" + this.mBanquetBoardPosition + ", mTableBoardSelection=" + this.mTableBoardSelection + ", mTableBoardBookingModeSelection=" + this.mTableBoardBookingModeSelection + ", mDateBoardRangeSelection=" + this.mDateBoardRangeSelection + ", mDateBoardMonthSelection=" + this.mDateBoardMonthSelection + ", mDateBoardMode=" + this.mDateBoardMode + ", mBanquetBoardBookingPosition=" + this.mBanquetBoardBookingPosition + ", mDateBoardRangeBookingModeSelection=" + this.mDateBoardRangeBookingModeSelection + ", mDateBoardMonthBookingModeSelection=" + this.mDateBoardMonthBookingModeSelection + ", mBanquetOrderListStyle=" + this.mBanquetOrderListStyle + ")";
    }

    /**
     * Private so that getInstance is the only way to get the object. It loads each cached value
     * with its default, and a missing value never throws here.
     */
    private Config() {
        // Empty string, not null, when no token is stored.
        this.mDeviceToken = SpUtil.getString(KEY_CONFIG_DEVICE_TOKEN,"");
        this.mShopUserList = SpUtil.getObjectList(KEY_CONFIG_SHOP_USER_LIST, ShopUserModel.class);//切换商户列表
        // SpUtil.getObjectList may yield null when the key is absent; an empty list keeps the list
        // methods below free of null checks.
        if (mShopUserList == null) {
            this.mShopUserList = new ArrayList<ShopUserModel>();
        }
        this.mGroupShopUserList = SpUtil.getObjectList(KEY_CONFIG_GROUP_SHOP_USER_LIST, ShopUserModel.class);
        if (mGroupShopUserList == null) {
            this.mGroupShopUserList = new ArrayList<ShopUserModel>();
        }

        // An empty model stands in for "no user", so callers can call its getters right after
        // startup.
        this.mCurrentShopUser = SpUtil.getObject(KEY_CONFIG_CURRENT_SHOP_USER, ShopUserModel.class);
        if (mCurrentShopUser == null) {
            mCurrentShopUser = new ShopUserModel();
        }
        this.mCurrentGroupUser = SpUtil.getObject(KEY_CONFIG_CURRENT_GROUP_USER, ShopUserModel.class);
        if (mCurrentGroupUser == null) {
            mCurrentGroupUser = new ShopUserModel();
        }
        this.mIsLogin = SpUtil.getBoolean(KEY_CONFIG_IS_LOGIN, false);
        this.mIsNeedLogin = SpUtil.getBoolean(KEY_CONFIG_IS_NEED_LOGIN, false);
        // Defaults to true, unlike the two login flags above, which default to false.
        this.mShowGuidePageOnLogin = SpUtil.getBoolean(KEY_CONFIG_SHOW_GUIDE_PAGE_ON_LOGIN, true);
        // Defaults to 1 when nothing is stored.
        this.mShowMode = SpUtil.getInt(KEY_CONFIG_SHOW_MODE, 1);
        // Null, not empty, when no phone has been saved.
        this.mJoinActivityPhone = SpUtil.getString(KEY_CONFIG_PHONE_JOINED_ACTIVITY, null);
        // Left null when absent; getPrinterConfigModel then returns null.
        this.mPrinterConfigModel = SpUtil.getObject(KEY_CONFIG_PRINT_MESSAGE, PrinterConfigModel.class);
        // The reset flag defaults to true, so the first construction on a fresh preference store
        // clears the flag and writes a play count of 1 through setPlayNum. Every later start finds
        // the flag false and reads the stored count, for example 3 if setPlayNum(3) was the last
        // call.
        if (SpUtil.getBoolean(KEY_IS_RESET_PLAY_NUM, true)) {
            SpUtil.putBoolean(KEY_IS_RESET_PLAY_NUM, false);
            setPlayNum(1);
        } else {
            mPlayNum = SpUtil.getInt(KEY_PLAY_NUM, 1);
        }
        // selections are stored under KEY_SELECTION_BASE + their "where" value
        mBusinessSelection = SpUtil.getObject(KEY_SELECTION_BASE + 1, LocalSelection.class);
        mFollowSelection = SpUtil.getObject(KEY_SELECTION_BASE + 2, LocalSelection.class);
        mSignSelection = SpUtil.getObject(KEY_SELECTION_BASE + 3, LocalSelection.class);
        mAlreadySelection = SpUtil.getObject(KEY_SELECTION_BASE + 4, LocalSelection.class);
        mAlreadyMineSelection = SpUtil.getObject(KEY_SELECTION_BASE + 5, LocalSelection.class);
        mFollowPlanSelection = SpUtil.getObject(KEY_SELECTION_BASE + 6, LocalSelection.class);

        // where 7 to 10, matching the cases in getSelectionByWhere and setSelection.
        mBusinessCancelCheckSelection = SpUtil.getObject(KEY_SELECTION_BASE + 7, LocalSelection.class);
        mResourceCheckSelection = SpUtil.getObject(KEY_SELECTION_BASE + 8, LocalSelection.class);
        mSaleCheckSelection = SpUtil.getObject(KEY_SELECTION_BASE + 9, LocalSelection.class);
        mShopCheckSelection = SpUtil.getObject(KEY_SELECTION_BASE + 10, LocalSelection.class);

        // where 11 to 16; any where number added later needs a load line here, a field, and a case
        // in both switch statements.
        mGroupBusinessOfReceiveSelection = SpUtil.getObject(KEY_SELECTION_BASE + 11, LocalSelection.class);
        mGroupBusinessOfShopSelection = SpUtil.getObject(KEY_SELECTION_BASE + 12, LocalSelection.class);

        mGroupDayVisitOfReceiveSelection = SpUtil.getObject(KEY_SELECTION_BASE + 13, LocalSelection.class);
        mGroupDayVisitOfShopSelection = SpUtil.getObject(KEY_SELECTION_BASE + 14, LocalSelection.class);
        mGroupFeastPredictSelection = SpUtil.getObject(KEY_SELECTION_BASE + 15, LocalSelection.class);
        mGroupCheckSelection = SpUtil.getObject(KEY_SELECTION_BASE + 16, LocalSelection.class);

        // Board positions, date board mode and list style all default to 0; the table and date
        // selections stay null when absent.
        mBanquetBoardPosition = SpUtil.getInt(KEY_SELECTION_BANQUET_BOARD, 0);
        mTableBoardSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_TABLE_BOARD, TableBoardSelection.class);
        mTableBoardBookingModeSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_TABLE_BOARD_BOOKING_MODE, TableBoardSelection.class);

        mDateBoardRangeSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_DATE_BOARD_RANGE, LocalSelection.class);
        mDateBoardMonthSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_DATE_BOARD_MONTH, LocalSelection.class);

        mDateBoardRangeBookingModeSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_DATE_BOARD_RANGE_BOOKING_MODE, LocalSelection.class);
        mDateBoardMonthBookingModeSelection = SpUtil.getObject(KEY_SELECTION_BANQUET_DATE_BOARD_MONTH_BOOKING_MODE, LocalSelection.class);

        mDateBoardMode = SpUtil.getInt(KEY_SELECTION_BANQUET_DATE_BOARD_MODE, 0);

        mBanquetBoardBookingPosition = SpUtil.getInt(KEY_SELECTION_BANQUET_BOARD_BOOKING_POSITION, 0);
        mBanquetOrderListStyle = SpUtil.getInt(KEY_BANQUET_ORDER_LIST_STYLE, 0);
    }

    /**
     * Returns the same instance on every call; see Holder.
     */
    public static Config getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Removes the listed e-screen keys in one editor batch, so later getters return their defaults
     * (for example -1 for type and "#F8D9D8" for the colours). No cached field changes because
     * none holds e-screen values.
     */
    public void clearEScreenConfig() {
        SharedPreferences.Editor editor = SpUtil.getDefaultEditor();
        editor.remove(KEY_ESCREEN_IS_PREVIEW);
        editor.remove(KEY_ESCREEN_TYPE);
        editor.remove(KEY_ESCREEN_STYLE);
        editor.remove(KEY_ESCREEN_DEVICE_ID);
        editor.remove(KEY_ESCREEN_TABLE_ID);
        editor.remove(KEY_ESCREEN_TABLE_NAME);
        editor.remove(KEY_ESCREEN_AREA_ID);
        editor.remove(KEY_ESCREEN_AREA_NAME);
        editor.remove(KEY_ESCREEN_BG);
        editor.remove(KEY_ESCREEN_CALL_SERVICE_DURATION);
        editor.remove(KEY_ESCREEN_REFRESH_DURATION);
        editor.remove(KEY_ESCREEN_RESERVE_FEEL_TIME);
        editor.remove(KEY_ESCREEN_IMAGES_VIDEOS_FROM);
        editor.remove(KEY_ESCREEN_SHOW_PRIVATE_IMAGE);
        editor.remove(KEY_ESCREEN_SHOW_PRIVATE_VIDEO);
        editor.remove(KEY_ESCREEN_SHOW_PRIVATE_WELCOME);
        editor.remove(KEY_ESCREEN_SHOW_REVERSE_MSG);
        editor.remove(KEY_ESCREEN_SHOW_CALL_SERVICE);
        editor.remove(KEY_ESCREEN_SHOW_SELF_SERVICE);
        editor.remove(KEY_ESCREEN_PRIVATE_WELCOME_COLOR);
        editor.remove(KEY_ESCREEN_ETAG_NAME_COLOR);
        editor.remove(KEY_ESCREEN_ETAG_PRICE_COLOR);
        editor.remove(KEY_ESCREEN_ETAG_SHOW_DESC);
        editor.remove(KEY_ESCREEN_ETAG_LOGO);
        editor.remove(KEY_ESCREEN_ETAG_DISHES);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the removal.
        editor.apply();
    }

    /**
     * Returns null when unset, while the background getter below returns an empty string.
     */
    public String getEScreenDishes() {
        return SpUtil.getString(KEY_ESCREEN_ETAG_DISHES, null);
    }

    public void setEScreenDishes(String dishes) {
        SpUtil.putString(KEY_ESCREEN_ETAG_DISHES, dishes);
    }

    public String getEScreenBg() {
        return SpUtil.getString(KEY_ESCREEN_BG, "");
    }

    public void setEScreenBg(String bg) {
        SpUtil.putString(KEY_ESCREEN_BG, bg);
    }

    /**
     * -1 means no type has been stored; getEScreenImageVideoFrom reads this value to choose its
     * own default.
     */
    public int getEScreenType() {
        return SpUtil.getInt(KEY_ESCREEN_TYPE, -1);
    }

    public void setEScreenType(int type) {
        SpUtil.putInt(KEY_ESCREEN_TYPE, type);
    }

    /**
     * Also -1 when unset.
     */
    public int getEScreenStyle() {
        return SpUtil.getInt(KEY_ESCREEN_STYLE, -1);
    }

    public void setEScreenStyle(int style) {
        SpUtil.putInt(KEY_ESCREEN_STYLE, style);
    }

    public String getEScreenDeviceId() {
        return SpUtil.getString(KEY_ESCREEN_DEVICE_ID, null);
    }

    public void setEScreenDeviceId(String deviceId) {
        SpUtil.putString(KEY_ESCREEN_DEVICE_ID, deviceId);
    }

    /**
     * 0 when unset; the table id getter below uses the same default.
     */
    public int getEScreenTableAreaId() {
        return SpUtil.getInt(KEY_ESCREEN_AREA_ID, 0);
    }

    public void setEScreenTableAreaId(int areaId) {
        SpUtil.putInt(KEY_ESCREEN_AREA_ID, areaId);
    }

    public String getEScreenTableAreaName() {
        return SpUtil.getString(KEY_ESCREEN_AREA_NAME, "");
    }

    public void setEScreenTableAreaName(String areaName) {
        SpUtil.putString(KEY_ESCREEN_AREA_NAME, areaName);
    }

    public int getEScreenTableId() {
        return SpUtil.getInt(KEY_ESCREEN_TABLE_ID, 0);
    }

    public void setEScreenTableId(int tableId) {
        SpUtil.putInt(KEY_ESCREEN_TABLE_ID, tableId);
    }

    public String getEScreenTableName() {
        return SpUtil.getString(KEY_ESCREEN_TABLE_NAME, "");
    }

    public void setEScreenTableName(String tableName) {
        SpUtil.putString(KEY_ESCREEN_TABLE_NAME, tableName);
    }

    /**
     * Defaults to 5 when unset; the unit is not fixed here, it is whatever the caller stored.
     */
    public int getEScreenCallServiceDuration() {
        return SpUtil.getInt(KEY_ESCREEN_CALL_SERVICE_DURATION, 5);
    }

    public void setEScreenCallServiceDuration(int duration) {
        SpUtil.putInt(KEY_ESCREEN_CALL_SERVICE_DURATION, duration);
    }

    public int getEScreenRefreshDuration() {
        return SpUtil.getInt(KEY_ESCREEN_REFRESH_DURATION, 5);
    }

    public void setEScreenRefreshDuration(int duration) {
        SpUtil.putInt(KEY_ESCREEN_REFRESH_DURATION, duration);
    }

    /**
     * Defaults to 2 when unset.
     */
    public int getEScreenReserveFeelTime() {
        return SpUtil.getInt(KEY_ESCREEN_RESERVE_FEEL_TIME, 2);
    }

    public void setEScreenReserveFeelTime(int time) {
        SpUtil.putInt(KEY_ESCREEN_RESERVE_FEEL_TIME, time);
    }

    /**
     * When no source is stored the default follows the type: a stored type of 0 gives 0, and any
     * other type, including the unset -1, gives 1. A stored value always wins over this rule.
     */
    public int getEScreenImageVideoFrom() {
        return SpUtil.getInt(KEY_ESCREEN_IMAGES_VIDEOS_FROM, getEScreenType() == 0 ? 0 : 1);
    }

    public void setEScreenImageVideoFrom(int from) {
        SpUtil.putInt(KEY_ESCREEN_IMAGES_VIDEOS_FROM, from);
    }

    /**
     * The show flags are stored as ints, not booleans. These three and the table-name flag default
     * to 0.
     */
    public int getEScreenShowPrivateImage() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_PRIVATE_IMAGE, 0);
    }

    public void setEScreenShowPrivateImage(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_PRIVATE_IMAGE, show);
    }

    public int getEScreenShowPrivateVideo() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_PRIVATE_VIDEO, 0);
    }

    public void setEScreenShowPrivateVideo(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_PRIVATE_VIDEO, show);
    }

    public int getEScreenShowPrivateWelcome() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_PRIVATE_WELCOME, 0);
    }

    public void setEScreenShowPrivateWelcome(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_PRIVATE_WELCOME, show);
    }

    public void setEScreenShowTableName(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_TABLE_NAME, show);
    }

    public int getEScreenShowTableName() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_TABLE_NAME, 0);
    }

    /**
     * Unlike the flags above, reverse message, call service and self service default to 1.
     */
    public int getEScreenShowReverseMsg() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_REVERSE_MSG, 1);
    }

    public void setEScreenShowReverseMsg(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_REVERSE_MSG, show);
    }

    public int getEScreenShowCallService() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_CALL_SERVICE, 1);
    }

    public void setEScreenShowCallService(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_CALL_SERVICE, show);
    }

    public int getEScreenShowSelfService() {
        return SpUtil.getInt(KEY_ESCREEN_SHOW_SELF_SERVICE, 1);
    }

    public void setEScreenShowSelfService(int show) {
        SpUtil.putInt(KEY_ESCREEN_SHOW_SELF_SERVICE, show);
    }

    /**
     * The welcome, name and price colours share the same default colour string when unset.
     */
    public String getEScreenPrivateWelcomeColor() {
        return SpUtil.getString(KEY_ESCREEN_PRIVATE_WELCOME_COLOR, "#F8D9D8");
    }

    public void setEScreenPrivateWelcomeColor(String color) {
        SpUtil.putString(KEY_ESCREEN_PRIVATE_WELCOME_COLOR, color);
    }

    public String getEScreenEtagNameColor() {
        return SpUtil.getString(KEY_ESCREEN_ETAG_NAME_COLOR, "#F8D9D8");
    }

    public void setEScreenEtagNameColor(String color) {
        SpUtil.putString(KEY_ESCREEN_ETAG_NAME_COLOR, color);
    }

    public String getEScreenEtagPriceColor() {
        return SpUtil.getString(KEY_ESCREEN_ETAG_PRICE_COLOR, "#F8D9D8");
    }

    public void setEScreenEtagPriceColor(String color) {
        SpUtil.putString(KEY_ESCREEN_ETAG_PRICE_COLOR, color);
    }

    /**
     * Int flag, 0 when unset.
     */
    public int getEScreenEtagShowDesc() {
        return SpUtil.getInt(KEY_ESCREEN_ETAG_SHOW_DESC, 0);
    }

    public void setEScreenEtagShowDesc(int show) {
        SpUtil.putInt(KEY_ESCREEN_ETAG_SHOW_DESC, show);
    }

    /**
     * Null when no logo is stored.
     */
    public String getEScreenEtagLogo() {
        return SpUtil.getString(KEY_ESCREEN_ETAG_LOGO, null);
    }

    public void setEScreenEtagLogo(String logo) {
        SpUtil.putString(KEY_ESCREEN_ETAG_LOGO, logo);
    }

    /**
     * Served from the cached field, unlike the e-screen getters above.
     */
    public int getDateBoardMode() {
        return mDateBoardMode;
    }

    /**
     * Writes the preference, then updates the field; the stored value and the field end up equal.
     */
    public void setDateBoardMode(int dateBoardMode) {
        SpUtil.putInt(KEY_SELECTION_BANQUET_DATE_BOARD_MODE, dateBoardMode);
        mDateBoardMode = dateBoardMode;
    }

    /**
     * true selects the booking-mode selection, false the normal one; either may be null if never
     * saved.
     */
    public LocalSelection getDateBoardRangeSelection(boolean bookingState) {
        if (bookingState) {
            return mDateBoardRangeBookingModeSelection;
        } else {
            return mDateBoardRangeSelection;
        }
    }

    /**
     * The setter tests !bookingState while the getter tests bookingState, but both give the same
     * mapping: false goes to the normal key and field, and true goes to the booking-mode ones.
     */
    public void setDateBoardRangeSelection(LocalSelection dateBoardRangeSelection, boolean bookingState) {
        if (!bookingState) {
            SpUtil.putObject(KEY_SELECTION_BANQUET_DATE_BOARD_RANGE, dateBoardRangeSelection);
            mDateBoardRangeSelection = dateBoardRangeSelection;
        } else {
            SpUtil.putObject(KEY_SELECTION_BANQUET_DATE_BOARD_RANGE_BOOKING_MODE, dateBoardRangeSelection);
            mDateBoardRangeBookingModeSelection = dateBoardRangeSelection;
        }
    }

    /**
     * Same bookingState mapping as the range getter; the result may be null.
     */
    public LocalSelection getDateBoardMonthSelection(boolean bookingState) {
        if (bookingState) {
            return mDateBoardMonthBookingModeSelection;
        } else {
            return mDateBoardMonthSelection;
        }
    }

    /**
     * false saves to the normal month key and field, and true to the booking-mode ones.
     */
    public void setDateBoardMonthSelection(LocalSelection dateBoardMonthSelection, boolean bookingState) {
        if (!bookingState) {
            SpUtil.putObject(KEY_SELECTION_BANQUET_DATE_BOARD_MONTH, dateBoardMonthSelection);
            mDateBoardMonthSelection = dateBoardMonthSelection;
        } else {
            SpUtil.putObject(KEY_SELECTION_BANQUET_DATE_BOARD_MONTH_BOOKING_MODE, dateBoardMonthSelection);
            mDateBoardMonthBookingModeSelection = dateBoardMonthSelection;
        }
    }

    /**
     * true returns the booking-mode table selection, false the normal one.
     */
    public TableBoardSelection getTableBoardSelection(boolean bookingState) {
        if (bookingState) {
            return mTableBoardBookingModeSelection;
        } else {
            return mTableBoardSelection;
        }
    }

    /**
     * Persists under the key that matches bookingState, then updates the field that
     * getTableBoardSelection reads for the same flag.
     */
    public void setTableBoardSelection(TableBoardSelection tableBoardSelection, boolean bookingState) {
        if (bookingState) {
            SpUtil.putObject(KEY_SELECTION_BANQUET_TABLE_BOARD_BOOKING_MODE, tableBoardSelection);
            mTableBoardBookingModeSelection = tableBoardSelection;
        } else {
            SpUtil.putObject(KEY_SELECTION_BANQUET_TABLE_BOARD, tableBoardSelection);
            mTableBoardSelection = tableBoardSelection;
        }
    }

    /**
     * false returns mBanquetBoardPosition and true returns mBanquetBoardBookingPosition; both
     * default to 0.
     */
    public int getBanquetBoardPosition(boolean bookingState) {
        if (!bookingState) {
            return mBanquetBoardPosition;
        } else {
            return mBanquetBoardBookingPosition;
        }
    }

    /**
     * bustinessType is stored as the position for the chosen mode, so a later
     * getBanquetBoardPosition with the same flag returns it.
     */
    public void setBanquetBoardPosition(int bustinessType, boolean bookingState) {
        if (!bookingState) {
            SpUtil.putInt(KEY_SELECTION_BANQUET_BOARD, bustinessType);
            mBanquetBoardPosition = bustinessType;
        } else {
            SpUtil.putInt(KEY_SELECTION_BANQUET_BOARD_BOOKING_POSITION, bustinessType);
            mBanquetBoardBookingPosition = bustinessType;
        }
    }

    /**
     * Maps a where number to its cached selection, for example 9 gives mSaleCheckSelection. It
     * returns null for a number outside 1 to 16 and for a slot never saved.
     */
    public LocalSelection getSelectionByWhere(int where) {
        LocalSelection selection = null;
        switch (where) {
            case 1:
                selection = mBusinessSelection;
                break;
            case 2:
                selection = mFollowSelection;
                break;
            case 3:
                selection = mSignSelection;
                break;
            case 4:
                selection = mAlreadySelection;
                break;
            case 5:
                selection = mAlreadyMineSelection;
                break;
            case 6:
                selection = mFollowPlanSelection;
                break;

            case 7:
                selection = mBusinessCancelCheckSelection;
                break;
            case 8:
                selection = mResourceCheckSelection;
                break;
            case 9:
                selection = mSaleCheckSelection;
                break;
            case 10:
                selection = mShopCheckSelection;
                break;

            case 11:
                selection = mGroupBusinessOfReceiveSelection;
                break;
            case 12:
                selection = mGroupBusinessOfShopSelection;
                break;
            case 13:
                selection = mGroupDayVisitOfReceiveSelection;
                break;
            case 14:
                selection = mGroupDayVisitOfShopSelection;
                break;
            case 15:
                selection = mGroupFeastPredictSelection;
                break;
            case 16:
                selection = mGroupCheckSelection;
                break;
        }
        return selection;
    }

    /**
     * selection must be non-null, since getWhere is called on it first. Where 1 to 16 updates the
     * matching field. The preference write below runs for any where value, but only 1 to 16 are
     * reloaded by the constructor or returned by getSelectionByWhere.
     */
    public void setSelection(LocalSelection selection) {
        switch (selection.getWhere()) {
            case 1:
                mBusinessSelection = selection;
                break;
            case 2:
                mFollowSelection = selection;
                break;
            case 3:
                mSignSelection = selection;
                break;
            case 4:
                mAlreadySelection = selection;
                break;
            case 5:
                mAlreadyMineSelection = selection;
                break;
            case 6:
                mFollowPlanSelection = selection;
                break;
            case 7:
                mBusinessCancelCheckSelection = selection;
                break;
            case 8:
                mResourceCheckSelection = selection;
                break;
            case 9:
                mSaleCheckSelection = selection;
                break;
            case 10:
                mShopCheckSelection = selection;
                break;

            case 11:
                mGroupBusinessOfReceiveSelection = selection;
                break;
            case 12:
                mGroupBusinessOfShopSelection = selection;
                break;
            case 13:
                mGroupDayVisitOfReceiveSelection = selection;
                break;
            case 14:
                mGroupDayVisitOfShopSelection = selection;
                break;
            case 15:
                mGroupFeastPredictSelection = selection;
                break;
            case 16:
                mGroupCheckSelection = selection;
                break;
        }
        // Uses the same key scheme as the constructor, base plus where, so the selection is
        // restored under the same number on the next start.
        SpUtil.putObject(KEY_SELECTION_BASE + selection.getWhere(), selection);
    }

    public String getPhoneJoinedActivity() {
        return mJoinActivityPhone;
    }

    /**
     * Assigns, then persists; passing null stores null under the key.
     */
    public void setPhoneJoinedActivity(String phone) {
        this.mJoinActivityPhone = phone;
        SpUtil.putString(KEY_CONFIG_PHONE_JOINED_ACTIVITY, mJoinActivityPhone);
    }

    public boolean getIsLogin() {
        return mIsLogin;
    }

    /**
     * The parameter shadows the field, so this.mIsLogin is the field; the put below uses the
     * parameter, which holds the same value.
     */
    public void setIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
        SpUtil.putBoolean(KEY_CONFIG_IS_LOGIN, mIsLogin);
    }

    public boolean getIsNeedLogin() {
        return this.mIsNeedLogin;
    }

    /**
     * Cached and stored together; defaults to false on the next start if never set.
     */
    public void setIsNeedLogin(boolean isNeedLogin) {
        this.mIsNeedLogin = isNeedLogin;
        SpUtil.putBoolean(KEY_CONFIG_IS_NEED_LOGIN, mIsNeedLogin);
    }

    public void setShowGuidePageOnLogin(boolean showGuidePageOnLogin) {
        mShowGuidePageOnLogin = showGuidePageOnLogin;
        SpUtil.putBoolean(KEY_CONFIG_SHOW_GUIDE_PAGE_ON_LOGIN, mShowGuidePageOnLogin);
    }

    public boolean isShowGuidePageOnLogin() {
        return mShowGuidePageOnLogin;
    }

    public int getShowMode() {
        return mShowMode;
    }

    /**
     * Stored as an int; no range check is made here.
     */
    public void setShowMode(int showMode) {
        mShowMode = showMode;
        SpUtil.putInt(KEY_CONFIG_SHOW_MODE, mShowMode);
    }

    public ShopUserModel getCurrentShopUser() {
        return mCurrentShopUser;
    }

    public ShopUserModel getCurrentGroupUser() {
        return mCurrentGroupUser;
    }

    /**
     * Saves user as the current shop user, then folds it into the remembered shop-user list and
     * persists that list. For example, with [A id 1, B id 2] and a user with id 2, B is refreshed
     * and flagged current while A is unflagged. With id 3, both are unflagged and a copy is
     * appended.
     */
    public void setCurrentShopUser(ShopUserModel user) {
        mCurrentShopUser = user;
        // The current user is persisted even when null, so getCurrentShopUser can return null
        // after such a call.
        SpUtil.putObject(KEY_CONFIG_CURRENT_SHOP_USER, mCurrentShopUser);
        // A null user only clears the current user; the list is left untouched.
        if (user == null) {
            return;
        }
        mShopUserList = getShopUserList();
        boolean hasChangedUser = false;
        // Entries are matched by account id. Every matching entry gets the new details and a fresh
        // use time, and every other entry is marked as not currently logged in.
        for (ShopUserModel shopUser : mShopUserList) {
            if (shopUser.getAccountID() == mCurrentShopUser.getAccountID()) {
                hasChangedUser = true;
                shopUser.setCurrentLogining(true);
                shopUser.setGroupAccount(user.getGroupAccount());
                shopUser.setUserAccount(user.getUserAccount());
                shopUser.setShopName(user.getShopName());
                shopUser.setUserName(user.getUserName());
                shopUser.setPassword(user.getPassword());
                shopUser.setEnvironment(user.getEnvironment());
                shopUser.setUseTime(System.currentTimeMillis());
            } else {
                shopUser.setCurrentLogining(false);
            }
        }
        // No entry had this account id, so a copy of the user is added rather than the caller's
        // object, and later changes to user do not alter the list.
        if (!hasChangedUser) {
            ShopUserModel shopUser = new ShopUserModel();
            // The new entry's current flag is copied from user, not forced to true, unlike entries
            // matched in the loop above.
            shopUser.setCurrentLogining(mCurrentShopUser.isCurrentLogining());
            shopUser.setGroupID(mCurrentShopUser.getGroupID());
            shopUser.setGroupAccount(mCurrentShopUser.getGroupAccount());
            shopUser.setShopID(mCurrentShopUser.getShopID());
            shopUser.setShopName(mCurrentShopUser.getShopName());
            shopUser.setUserID(mCurrentShopUser.getUserID());
            shopUser.setUserName(mCurrentShopUser.getUserName());
            shopUser.setUserAccount(mCurrentShopUser.getUserAccount());
            shopUser.setAccountID(mCurrentShopUser.getAccountID());
            shopUser.setPassword(mCurrentShopUser.getPassword());
            shopUser.setEnvironment(user.getEnvironment());
            shopUser.setUseTime(System.currentTimeMillis());
            mShopUserList.add(shopUser);
        }
        // Writes the whole list back so the flags, use times and any new entry survive a restart.
        setShopUserList(mShopUserList);
    }

    /**
     * Writes the current shop-user field and key, the same storage setCurrentShopUser uses, but
     * does not touch the remembered shop-user list or mCurrentGroupUser.
     */
    public void setCurrentGroupShopUser(ShopUserModel groupShopUser) {
        mCurrentShopUser = groupShopUser;
        SpUtil.putObject(KEY_CONFIG_CURRENT_SHOP_USER, mCurrentShopUser);
    }

    /**
     * Persists under the group-user key; the group user list is not changed.
     */
    public void setCurrentGroupUser(ShopUserModel groupUser) {
        mCurrentGroupUser = groupUser;
        SpUtil.putObject(KEY_CONFIG_CURRENT_GROUP_USER, mCurrentGroupUser);
    }

    /**
     * Returns the cached list itself, not a copy; changes made through it reach the cache at once
     * but are stored only when setShopUserList is called.
     */
    public List<ShopUserModel> getShopUserList() {
        return mShopUserList;
    }

    /**
     * Also the live cached list; store changes with setGroupShopUserList.
     */
    public List<ShopUserModel> getGroupShopUserList() {
        return mGroupShopUserList;
    }

    /**
     * If DataCacheUtil reports a login user with a group user id above 0, the whole group-user
     * list is cleared and saved. Otherwise every shop-user entry whose account id equals the
     * current shop user's is removed and the list is saved.
     */
    public void removeCurrentUserFromList() {
        if (DataCacheUtil.getInstance().getLoginUserBean() != null && DataCacheUtil.getInstance().getLoginUserBean().getGroupUserID() > 0) {
            this.mGroupShopUserList.clear();
            setGroupShopUserList(mGroupShopUserList);
        } else {
            // Iterates over a copy so that removing from mShopUserList inside the loop does not
            // disturb the iteration.
            List<ShopUserModel> users = new ArrayList<>(this.mShopUserList);
            for (ShopUserModel shopUser : users) {
                // Reads mCurrentShopUser without a null check, so this branch needs a non-null
                // current shop user.
                if (shopUser.getAccountID() == mCurrentShopUser.getAccountID()) {
                    mShopUserList.remove(shopUser);
                }
            }
            setShopUserList(mShopUserList);
        }
    }

    /**
     * Keeps the caller's list as the cache, so getShopUserList afterwards returns that same list
     * object.
     */
    public void setShopUserList(List<ShopUserModel> userList) {
        mShopUserList = userList;
        SpUtil.putObjectList(KEY_CONFIG_SHOP_USER_LIST, mShopUserList);
    }

    /**
     * Keeps the caller's list as the cache and persists it.
     */
    public void setGroupShopUserList(List<ShopUserModel> groupUserList) {
        mGroupShopUserList = groupUserList;
        SpUtil.putObjectList(KEY_CONFIG_GROUP_SHOP_USER_LIST, mGroupShopUserList);
    }

    public PrinterConfigModel getPrinterConfigModel() {
        return mPrinterConfigModel;
    }

    /**
     * Accepts null; getPrinterConfigModel then returns null until another call.
     */
    public void setPrinterConfigModel(PrinterConfigModel printerConfigModel) {
        mPrinterConfigModel = printerConfigModel;
        SpUtil.putObject(KEY_CONFIG_PRINT_MESSAGE, mPrinterConfigModel);
    }

    /**
     * Cached and stored; the constructor's one-time reset also goes through here.
     */
    public void setPlayNum(int playNum) {
        mPlayNum = playNum;
        SpUtil.putInt(KEY_PLAY_NUM, mPlayNum);
    }

    public int getPlayNum() {
        return mPlayNum;
    }

    /**
     * Writes only when the style changes, so setting the current value again costs no preference
     * write.
     */
    public void setBanquetOrderListStyle(int bankStyle) {
        if (mBanquetOrderListStyle != bankStyle) {
            mBanquetOrderListStyle = bankStyle;
            SpUtil.putInt(KEY_BANQUET_ORDER_LIST_STYLE, mBanquetOrderListStyle);

        }
    }

    public int getBanquetOrderListStyle() {
        return this.mBanquetOrderListStyle;
    }
}
