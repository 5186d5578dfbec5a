/*
 * Drives a full-screen dashboard that shows one of four boards, chosen by the rgType radio group:
 * daily tables, monthly table schedule, food statistics and banquet statistics. Each board lives
 * in its own fragment, created lazily and swapped into fl_container. Filter state (dates, meal
 * period, area, date ranges, refresh interval) is kept in fields, and most changes end in
 * refreshData. refreshData reschedules the auto-refresh handler message and calls the presenter
 * request for the checked board. Presenter callbacks push results into the matching fragment and
 * the header counters. One RecycleViewDialog serves every option list, and the class of the tapped
 * item decides which filter it sets.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.othre.RefreshModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RecycleViewDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.common.WithoutLeakHandler;
import com.pelvatix.dingduoduo.module.login.event.ShopChangeEvent;
import com.pelvatix.dingduoduo.module.message.event.ReadStatusEvent;
import com.pelvatix.dingduoduo.module.order.action.GetGoodDaysAction;
import com.pelvatix.dingduoduo.module.order.fragment.BanquetBoardFragment;
import com.pelvatix.dingduoduo.module.order.fragment.DayBoardFragment;
import com.pelvatix.dingduoduo.module.order.fragment.FoodBoardFragment;
import com.pelvatix.dingduoduo.module.order.fragment.MonthBoardFragment;
import com.pelvatix.dingduoduo.module.order.presenter.ElectronicLargeScreenPresenter;
import com.pelvatix.dingduoduo.module.order.view.ElectronicLargeScreenView;
import com.pelvatix.dingduoduo.module.order.view.GetGoodDaysView;
import com.pelvatix.dingduoduo.push.WebSocketManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.FragmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives presenter view callbacks, good-day results, the date picker's select callback, item
 * binding for both dialog lists, and the leak-free handler's message callback that drives auto
 * refresh.
 */
public class ElectronicLargeScreenActivity extends BaseActivity implements HasPresenter<ElectronicLargeScreenPresenter>, ElectronicLargeScreenView,
        TimePickerView.OnTimeSelectListener,
        CommonAdapter.Convert<Object>, WithoutLeakHandler.MessageCallBack, GetGoodDaysView {

    /**
     * Owns the board requests; mGetGoodDaysAction is added to it in initPresenter, and its results
     * come back through showGoodDays.
     */
    private ElectronicLargeScreenPresenter mPresenter;
    private GetGoodDaysAction mGetGoodDaysAction;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_title_one)
    LinearLayout llTitleOne;
    @BindView(R.id.ll_title_two)
    LinearLayout llTitleTwo;
    @BindView(R.id.ll_meal_type)
    LinearLayout llMealType;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_date_key)
    LinearLayout llDateKey;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;

    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_empty_num)
    TextView tvEmptyNum;
    @BindView(R.id.tv_wait_confirm_num)
    TextView tvWaitConfirmNum;
    @BindView(R.id.tv_in_review_num)
    TextView tvInReviewNum;
    @BindView(R.id.tv_reviewed_num)
    TextView tvReviewedNum;
    @BindView(R.id.tv_food_num)
    TextView tvFoodNum;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_meal_type)
    TextView tvMealType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.tv_date_key)
    TextView tvDateKey;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.v_business)
    View vBusiness;
    @BindView(R.id.v_banquet)
    View vBanquet;

    /**
     * Day board's date as a yyyyMMdd integer, so checkDate can compare it with today using plain
     * integer order.
     */
    private int mMealDate;
    /**
     * Month board's month as a yyyyMM integer, set to the current month on the first visit to the
     * month tab; refreshData splits it with /100 and %100.
     */
    private int mMonthDate;
    /**
     * Shops grouped by city name. The key "全部" holds every group shop, and a shop with an empty
     * city name is listed only there.
     */
    private Map<String, List<ShopUserModel>> mShopUserMap;
    /**
     * Key into mShopUserMap whose shops the shop dialog lists; onConvert highlights the city tag
     * equal to it.
     */
    private String mCity;
    private List<FrontModel.MealtimeType> mMealTimeTypeList;
    /**
     * Meal period ID sent with the day board request; initMealTypeView defaults it to the first
     * enabled period.
     */
    private int mMealTimeTypeID;
    /**
     * Day board area lists by area ID. showKanBanTableList clears it and stores the full list
     * under 0, and filterAreaDataByAreaID adds other IDs on first use.
     */
    private Map<Integer, List<AreaTableModel.AreaModel>> mAreaModelMap = new HashMap<>();
    /**
     * Area chosen on the day board; 0 selects the full list stored under key 0.
     */
    private int mAreaIdDay;
    /**
     * Area chosen on the month board. initMonthAreaModelList points it at the rebuilt object with
     * the same ID after each load, so its table list stays current.
     */
    private AreaTableModel.AreaModel mAreaMonth;
    private List<AreaTableModel.AreaModel> mMonthAreaModelList = new ArrayList<>();
    private List<RefreshModel> mRefreshModelList;
    /**
     * Delay in milliseconds before the next automatic refresh; initRefreshModelList sets it to
     * 600000, which is ten minutes.
     */
    private long mRefreshTimeInterval;
    private List<String> mDateKeyListFood;
    private String mDateKeyFood;
    /**
     * Food range as yyyyMMdd strings. initStartDateEndDateView recomputes both from mDateKeyFood,
     * and onTimeSelect sets either one alone.
     */
    private String mStartDateFood;
    private String mEndDateFood;
    private List<String> mDateKeyListBanquet;
    private String mDateKeyBanquet;
    /**
     * Banquet range as yyyyMMdd strings, recomputed from mDateKeyBanquet and mDateFlag, or set one
     * at a time by the picker.
     */
    private String mStartDateBanquet;
    private String mEndDateBanquet;
    /**
     * 0 filters the banquet board by banquet date and 1 by booking date. The value picks both the
     * default range and the picker bounds.
     */
    private int mDateFlag;

    private WithoutLeakHandler mHandler = new WithoutLeakHandler(this);
    /**
     * Code of the auto-refresh message. refreshData removes any pending copy before posting, so at
     * most one is queued.
     */
    private static int WHAT_REFRESH;
    private TimePickerView mPvDatePicker;
    /**
     * Tells onTimeSelect which field to write on the food and banquet tabs: 2 is food start, 3
     * food end, 4 banquet start and 5 banquet end. Values 0 and 1 are set for the day and month
     * tabs, where onTimeSelect branches on the tab instead.
     */
    private int mPvDatePickerType;

    private RecycleViewDialog mRecycleViewDialog;
    private RecyclerView mRvCity;
    /**
     * Adapter of the dialog's option grid, shared by shops, meal periods, areas, refresh intervals
     * and date keys; its click handler tells them apart by item class.
     */
    private CommonAdapter mRecycleViewDialogAdapter;
    private TextView tvRecycleViewDialogTitle;

    private DayBoardFragment mDayBoardFragment;
    private MonthBoardFragment mMonthBoardFragment;
    private FoodBoardFragment mFoodBoardFragment;
    private BanquetBoardFragment mBanquetBoardFragment;
    /**
     * Fragment currently in the container, passed to FragmentUtil.switchFragment as the outgoing
     * one.
     */
    private BaseFragment mLastFragment;

    /**
     * Shop last tapped in the dialog. The credential and environment getters read it during
     * companyLogin; it is null before any tap and after clearLoginStatus.
     */
    private ShopUserModel mShopUserModel;

    /**
     * Areas from the last day board load. While it is null, showAreaDialog does nothing on the day
     * tab.
     */
    private List<AreaTableModel.AreaModel> mAllAreaModelList;
    /**
     * Tables from the last month board load; showGoodDays annotates the per-day entries of each
     * one.
     */
    private List<AreaTableModel.TableModel> mAllTableModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so the no-title and full-screen
        // settings come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtil.initPageSize(this, 1920, 1080);
        setContentView(R.layout.activity_electronic_large_screen);
        // Binding needs the inflated layout. initPresenter must run before initView because
        // initView ends in refreshData, which calls the presenter.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initListener();
    }


    private void initPresenter() {
        mPresenter = new ElectronicLargeScreenPresenter();
        mPresenter.setView(this);

        // Registering the action with the presenter lets the month load trigger good-day requests
        // that report back to this activity.
        mGetGoodDaysAction = new GetGoodDaysAction();
        mGetGoodDaysAction.setView(this);
        mPresenter.addAction(mGetGoodDaysAction);
    }

    public void initView() {
        initShopUser(DataCacheUtil.getInstance().getLoginUserBean().getShopName(), DataCacheUtil.getInstance().getLoginUserBean().getRealName());
        ViewUtil.initBackground(vEmpty, Const.colorEmpty, null, 0, 0);
        ViewUtil.initBackground(vBusiness, Const.colorQuery, null, 0, 0);
        ViewUtil.initBackground(vBanquet, Const.colorReserve, null, 0, 0);
        // Today is stored first because initDateView shows it and initDatePicker uses it as the
        // picker's default date.
        mMealDate = Integer.parseInt(com.pelvatix.dingduoduo.util.TimeUtil.getRealNowTimeString("yyyyMMdd"));
        initDateView();
        initMealTypeView();
        initDatePicker();
        initRecyclerDialog();
        // The refresh list sets mRefreshTimeInterval, which the refreshData call below uses to
        // schedule the first automatic refresh.
        initRefreshModelList();
        // A DayBoardFragment the fragment manager already holds under the class-name tag is reused
        // instead of adding a second one.
        Fragment fragment = findFragment(DayBoardFragment.class);
        if (fragment == null) {
            mDayBoardFragment = new DayBoardFragment();
        } else {
            mDayBoardFragment = (DayBoardFragment) fragment;
        }
        switchFragment(mDayBoardFragment);
        refreshData(false);
    }

    private void initListener() {
        // Each tab sets which header rows show, creates its fragment once and then reuses it,
        // applies its filter defaults only on that first creation, swaps the container and
        // refetches.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_month:
                    llTitleOne.setVisibility(View.VISIBLE);
                    llMealType.setVisibility(View.GONE);
                    llArea.setVisibility(View.GONE);
                    llTitleTwo.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                    if (mMonthBoardFragment == null) {
                        Fragment fragment = findFragment(MonthBoardFragment.class);
                        if (fragment == null) {
                            mMonthBoardFragment = new MonthBoardFragment();
                        } else {
                            mMonthBoardFragment = (MonthBoardFragment) fragment;
                        }
                        // First visit to the month tab starts at the current month; later visits
                        // keep the month last picked.
                        mMonthDate = Integer.parseInt(com.pelvatix.dingduoduo.util.TimeUtil.getRealNowTimeString("yyyyMM"));
                    }
                    initDateView();
                    switchFragment(mMonthBoardFragment);
                    refreshData(false);
                    break;
                case R.id.rb_day:
                    llTitleOne.setVisibility(View.VISIBLE);
                    llMealType.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    llTitleTwo.setVisibility(View.GONE);
                    switchFragment(mDayBoardFragment);
                    llBottom.setVisibility(View.VISIBLE);
                    initDateView();
                    refreshData(false);
                    break;
                case R.id.rb_food:
                    llTitleOne.setVisibility(View.GONE);
                    llTitleTwo.setVisibility(View.VISIBLE);
                    rgDateType.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    if (mFoodBoardFragment == null) {
                        Fragment fragment = findFragment(FoodBoardFragment.class);
                        if (fragment == null) {
                            mFoodBoardFragment = new FoodBoardFragment();
                        } else {
                            mFoodBoardFragment = (FoodBoardFragment) fragment;
                        }
                        // Food defaults to "今日" and offers five presets; initStartDateEndDateView
                        // maps these texts to indexes 0 to 4.
                        mDateKeyFood = "今日";
                        mDateKeyListFood = Arrays.asList(new String[]{"今日", "本周", "本月", "下月", "本季度"});
                    }
                    // tvDateKey is shared by the food and banquet tabs, so it is reset to this
                    // tab's key before initStartDateEndDateView reads it.
                    tvDateKey.setText(mDateKeyFood);
                    initStartDateEndDateView();
                    switchFragment(mFoodBoardFragment);
                    refreshData(false);
                    break;
                case R.id.rb_banquet:
                    llTitleOne.setVisibility(View.GONE);
                    llTitleTwo.setVisibility(View.VISIBLE);
                    rgDateType.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    if (mBanquetBoardFragment == null) {
                        Fragment fragment = findFragment(BanquetBoardFragment.class);
                        if (fragment == null) {
                            mBanquetBoardFragment = new BanquetBoardFragment();
                        } else {
                            mBanquetBoardFragment = (BanquetBoardFragment) fragment;
                        }
                        // Banquet offers two presets, and initStartDateEndDateView maps them to
                        // indexes 0 and 1.
                        mDateKeyBanquet = "本月";
                        mDateKeyListBanquet = Arrays.asList(new String[]{"本月", "本季度"});
                    }
                    tvDateKey.setText(mDateKeyBanquet);
                    initStartDateEndDateView();
                    switchFragment(mBanquetBoardFragment);
                    refreshData(false);
                    break;
            }
        });
        // Switching between banquet-date and booking-date filtering rebuilds the banquet range
        // from the current key, which drops any dates picked by hand.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_banquet_date:
                    mDateFlag = 0;
                    break;
                case R.id.rb_order_date:
                    mDateFlag = 1;
                    break;
            }
            initStartDateEndDateView();
            refreshData(false);
        });
    }

    private void initShopUser(String shopName, String userName) {
        tvShopName.setText(shopName);
        tvUserName.setText(userName);
    }

    private void initDatePicker() {
        // One picker is reused by every date row. Before each show, onClick resets its wheels,
        // labels, range and date.
        Calendar defaultDate = TimeUtil.getCalendarByLongDateFormater(mMealDate, "yyyyMMdd");
        Calendar minDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar maxDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months count from zero, so index 11 makes the upper bound the last day of the
        // year given here; the lower bound is now.
        maxDate.set(2098, 11, 31);
        mPvDatePicker = new TimePickerView.Builder(getContext(), this)
                .isCenterLabel(false)
                .setSubCalSize(18)
                .setContentSize(22)
                .setSubmitColor(getContext().getResources().getColor(R.color.theme_accent))
                .setCancelColor(getContext().getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getContext().getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getContext().getResources().getColor(R.color.white)).setDate(defaultDate)
                .setRangDate(minDate, maxDate)
                .setDecorView(null)
                .build();
    }

    private void initRecyclerDialog() {
        mRecycleViewDialog = new RecycleViewDialog(this, 800, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close action keeps the shop dialog open while Config reports no login, so a shop
        // must be chosen. Every other list just closes.
        mRecycleViewDialog.setOnClicketListener(v -> {
            if ("选择门店".equals(tvRecycleViewDialogTitle.getText().toString())) {
                if (!Config.getInstance().getIsLogin()) {
                    showToast("请选择门店");
                } else {
                    mRecycleViewDialog.dismiss();
                }
            } else {
                mRecycleViewDialog.dismiss();
            }
        });
        tvRecycleViewDialogTitle = mRecycleViewDialog.getTitle();
        // Title, close text, close icon and the city row are resized in pixels for the large
        // screen. The casts require these views to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) tvRecycleViewDialogTitle.getLayoutParams();
        layoutParamsTitle.setMargins(0, 30, 0, 30);
        tvRecycleViewDialogTitle.setLayoutParams(layoutParamsTitle);
        tvRecycleViewDialogTitle.setTextSize(22f);

        TextView tvClose = mRecycleViewDialog.getTvClose();
        tvClose.setPadding(30, 15, 30, 30);
        RelativeLayout.LayoutParams layoutParamsClose = (RelativeLayout.LayoutParams) tvClose.getLayoutParams();
        layoutParamsClose.setMargins(0, 20, 0, 10);
        tvClose.setLayoutParams(layoutParamsClose);
        tvClose.setTextSize(20f);

        ImageView ivClose = mRecycleViewDialog.getIvClose();
        ivClose.setPadding(20, 20, 20, 20);
        RelativeLayout.LayoutParams layoutParamsIvClose = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
        layoutParamsIvClose.width = 60;
        layoutParamsIvClose.height = 60;
        layoutParamsIvClose.setMargins(0, 15, 10, 0);
        ivClose.setLayoutParams(layoutParamsIvClose);

        mRvCity = mRecycleViewDialog.getRvLabel();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCity.setLayoutManager(linearLayoutManager);
        RelativeLayout.LayoutParams layoutParamsCity = (RelativeLayout.LayoutParams) mRvCity.getLayoutParams();
        layoutParamsCity.setMargins(30, 20, 30, 10);
        mRvCity.setLayoutParams(layoutParamsCity);

        // Copies the group's shops under "全部", then files each shop that has a city name under
        // that city. Tag order comes from HashMap.keySet and is not fixed.
        List<ShopUserModel> shopUserList = new ArrayList<>();
        shopUserList.addAll(Config.getInstance().getGroupShopUserList());
        mShopUserMap = new HashMap<>();
        mCity = "全部";
        mShopUserMap.put(mCity, shopUserList);
        for (ShopUserModel model : shopUserList) {
            if (!TextUtils.isEmpty(model.getCityName())) {
                List<ShopUserModel> list = mShopUserMap.get(model.getCityName());
                if (null == list) {
                    list = new ArrayList<>();
                    mShopUserMap.put(model.getCityName(), list);
                }
                list.add(model);
            }
        }
        CommonAdapter commonAdapter = new CommonAdapter(R.layout.item_tag, this);
        commonAdapter.setNewData(new ArrayList<>(mShopUserMap.keySet()));
        // Tapping a city makes it current, rebinds the tags so onConvert moves the highlight, and
        // fills the grid with that city's shops.
        commonAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mCity = (String) adapter.getItem(position);
            adapter.notifyDataSetChanged();
            List<ShopUserModel> shopUsers = mShopUserMap.get(mCity);
            mRecycleViewDialogAdapter.setNewData(shopUsers);
        });
        mRvCity.setAdapter(commonAdapter);
        mRecycleViewDialogAdapter = new CommonAdapter(R.layout.item_order_banquet_type, this);
        // The tapped item's class decides the effect. Meal periods, refresh intervals and date
        // keys refetch; areas re-filter data already loaded; shops trigger a new login.
        mRecycleViewDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Object data = adapter.getItem(position);
            if (data instanceof FrontModel.MealtimeType) {
                FrontModel.MealtimeType mealTimeType = (FrontModel.MealtimeType) data;
                mMealTimeTypeID = mealTimeType.getMealtimeTypeID();
                tvMealType.setText(mealTimeType.getMealTimeTypeName());
                refreshData(false);
                mRecycleViewDialog.dismiss();
            } else if (data instanceof AreaTableModel.AreaModel) {
                // Area filtering stays local. The day tab takes the per-area list from
                // filterAreaDataByAreaID, and the month tab passes the area's own tables to the
                // fragment.
                int checkedId = rgType.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_day:
                        AreaTableModel.AreaModel area = (AreaTableModel.AreaModel) data;
                        mAreaIdDay = area.getId();
                        mDayBoardFragment.initData(filterAreaDataByAreaID());
                        tvArea.setText(area.getAreaName());
                        break;
                    case R.id.rb_month:
                        mAreaMonth = (AreaTableModel.AreaModel) data;
                        mMonthBoardFragment.initData(mAreaMonth.getTableBeans());
                        mMonthBoardFragment.setAreaText(mAreaMonth.getAreaName());
                        break;
                }
                mRecycleViewDialog.dismiss();
            } else if (data instanceof RefreshModel) {
                RefreshModel refreshModel = (RefreshModel) data;
                // The new interval takes effect because refreshData re-posts the handler message
                // with it.
                mRefreshTimeInterval = refreshModel.getTimeInterval();
                tvRefresh.setText(refreshModel.getTimeStr());
                refreshData(false);
                mRecycleViewDialog.dismiss();
            } else if (data instanceof ShopUserModel) {
                mShopUserModel = (ShopUserModel) data;
                mRecycleViewDialogAdapter.notifyDataSetChanged();
                // 切换点餐宝门店后要断开连接重连WebSocket
                WebSocketManager.getInstance().stopWebSocket();
                // The presenter reads credentials through getGroupAccount, getUserAccount and
                // getPassword, so mShopUserModel must be assigned before this call. loginSuccess
                // shows the new shop in the header, and it or loginFailed restarts the WebSocket
                // stopped above.
                mPresenter.companyLogin();
            } else if (data instanceof String) {
                // The key is stored for the checked tab and written to tvDateKey before
                // initStartDateEndDateView, which reads the range from that text.
                String dateKey = (String) data;
                int checkedId = rgType.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_food:
                        mDateKeyFood = dateKey;
                        break;
                    case R.id.rb_banquet:
                        mDateKeyBanquet = dateKey;
                        break;
                }
                tvDateKey.setText(dateKey);
                initStartDateEndDateView();
                refreshData(false);
                mRecycleViewDialog.dismiss();
            }
        });
        MaxHeightRecyclerView recyclerView = mRecycleViewDialog.getRvContents();
        // The grid has four columns and a maximum height of 200, so longer lists scroll inside the
        // dialog.
        recyclerView.setMaxHeight(200);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        RelativeLayout.LayoutParams layoutParamsRecycleView = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParamsRecycleView.setMargins(30, 20, 0, 10);
        recyclerView.setLayoutParams(layoutParamsRecycleView);
        recyclerView.setAdapter(mRecycleViewDialogAdapter);
    }

    private void initMealTypeView() {
        mMealTimeTypeList = new ArrayList<>();
        int mealTimeTypeFlag;
        // Each bit of the enabled-periods flag adds one meal period in a fixed order: 16 adds ID
        // 1, 8 adds ID 2, 4 adds ID 5, 2 adds ID 3 and 1 adds ID 4. For example, a flag of 24
        // (16+8) yields IDs 1 and 2, and ID 1 becomes the default.
        mealTimeTypeFlag = DataCacheUtil.getInstance().getOpenMealTimeType();
        if ((mealTimeTypeFlag & 16) == 16)
            mMealTimeTypeList.add(
                    new FrontModel.MealtimeType(
                            1, DataCacheUtil.getInstance().getMealTimeTypeNameById(1))

            );
        if ((mealTimeTypeFlag & 8) == 8)
            mMealTimeTypeList.add(
                    new FrontModel.MealtimeType(
                            2, DataCacheUtil.getInstance().getMealTimeTypeNameById(2))

            );

        if ((mealTimeTypeFlag & 4) == 4)
            mMealTimeTypeList.add(
                    new FrontModel.MealtimeType(
                            5, DataCacheUtil.getInstance().getMealTimeTypeNameById(5))

            );

        if ((mealTimeTypeFlag & 2) == 2)
            mMealTimeTypeList.add(
                    new FrontModel.MealtimeType(
                            3, DataCacheUtil.getInstance().getMealTimeTypeNameById(3))
            );

        if ((mealTimeTypeFlag & 1) == 1)
            mMealTimeTypeList.add(
                    new FrontModel.MealtimeType(
                            4, DataCacheUtil.getInstance().getMealTimeTypeNameById(4))
            );

        // With no bit set the list is empty, and mMealTimeTypeID and the label keep their earlier
        // values.
        if (!mMealTimeTypeList.isEmpty()) {
            mMealTimeTypeID = mMealTimeTypeList.get(0).getMealtimeTypeID();
            tvMealType.setText(mMealTimeTypeList.get(0).getMealTimeTypeName());
        }
    }

    private void initRefreshModelList() {
        mRefreshModelList = new ArrayList<>();
        // The three options are 10, 30 and 60 minutes, that is 600000, 1800000 and 3600000 ms. The
        // first is the default.
        mRefreshTimeInterval = 10 * 60 * 1000;
        mRefreshModelList.add(new RefreshModel(mRefreshTimeInterval, "10分钟自动刷新"));
        mRefreshModelList.add(new RefreshModel(mRefreshTimeInterval * 3, "30分钟自动刷新"));
        mRefreshModelList.add(new RefreshModel(mRefreshTimeInterval * 6, "60分钟自动刷新"));

    }

    private void initDateView() {
        // Only the day and month tabs show tvDate. The month is shown as year and month, built
        // from the yyyyMM integer.
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_day:
                tvDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mMealDate), "yyyyMMdd", "yyyy-MM-dd"));
                break;
            case R.id.rb_month:
                tvDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mMonthDate), "yyyyMM", "yyyy年M月"));
                break;
        }
    }

    private void initStartDateEndDateView() {
        // Converts the key shown in tvDateKey into a yyyyMMdd start and end for the checked tab,
        // building dates as year*10000 + month*100 + day. Text that matches no key leaves the
        // index at -1 and the dates unchanged.
        String nowDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_food:
                String text = tvDateKey.getText().toString();
                int index = -1;
                switch (text) {
                    case "今日":
                        index = 0;
                        break;
                    case "本周":
                        index = 1;
                        break;
                    case "本月":
                        index = 2;
                        break;
                    case "下月":
                        index = 3;
                        break;
                    case "本季度":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        mStartDateFood = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                        mEndDateFood = mStartDateFood;
                        break;
                    case 1:
                        mStartDateFood = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                        // The week ends 7 minus weekDay days after today, using
                        // TimeUtil.getWeekDay's numbering. A positive count moves getSystemOldDate
                        // forward, which the 365-day picker bounds also rely on.
                        int weekDay = TimeUtil.getWeekDay(mStartDateFood, "yyyyMMdd");
                        mEndDateFood = TimeUtil.getSystemOldDate(TimeUtil.getDateByStringFormat(mStartDateFood, "yyyyMMdd"), 7 - weekDay);
                        break;
                    case 2:
                        int currYear = TimeUtil.getSystemRealNowTimeYear();
                        int currMonth = TimeUtil.getSystemRealNowTimeMonth();
                        int maxDay = TimeUtil.getMonthLastDay(currYear, currMonth);
                        mStartDateFood = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                        // This month runs from today to the last day of the month; the end is
                        // built arithmetically, e.g. day 30 of month 4 in year Y gives Y*10000 +
                        // 400 + 30.
                        mEndDateFood = String.valueOf(currYear * 10000 + currMonth * 100 + maxDay);
                        break;
                    case 3:
                        int nextYear = TimeUtil.getSystemRealNowTimeYear();
                        int nextMonth = TimeUtil.getSystemRealNowTimeMonth();
                        // December rolls over to month 1 of the next year; any other month just
                        // increments before its first and last days are built.
                        if (nextMonth == 12) {
                            nextYear++;
                            nextMonth = 1;
                        } else {
                            nextMonth++;
                        }
                        int nextLastMonthDay = TimeUtil.getMonthLastDay(nextYear, nextMonth);
                        mStartDateFood = String.valueOf(nextYear * 10000 + nextMonth * 100 + 1);
                        mEndDateFood = String.valueOf(nextYear * 10000 + nextMonth * 100 + nextLastMonthDay);
                        break;
                    case 4:
                        int currYear1 = TimeUtil.getSystemRealNowTimeYear();
                        int currMonth1 = TimeUtil.getSystemRealNowTimeMonth();
                        // The quarter comes from the month. Month 5 gives (5-1)/3+1 = 2, whose
                        // last month is 2*3 = 6, so the range ends on the last day of month 6.
                        int quarter = (currMonth1 - 1) / 3 + 1;
                        int currQuarterLastMonth = quarter * 3;
                        mStartDateFood = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                        mEndDateFood = String.valueOf(currYear1 * 10000 + currQuarterLastMonth * 100 + TimeUtil.getMonthLastDay(currYear1, currQuarterLastMonth));
                        break;
                }
                tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDateFood, "yyyyMMdd", "yyyy年M月d日"));
                tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDateFood, "yyyyMMdd", "yyyy年M月d日"));
                break;
            case R.id.rb_banquet:
                String text1 = tvDateKey.getText().toString();
                int index1 = -1;
                switch (text1) {
                    case "本月":
                        index1 = 0;
                        break;
                    case "本季度":
                        index1 = 1;
                        break;
                }
                switch (index1) {
                    case 0:
                        int currYear = TimeUtil.getSystemRealNowTimeYear();
                        int currMonth = TimeUtil.getSystemRealNowTimeMonth();
                        // Flag 0 runs from today to the month's last day. Flag 1 runs from day 1
                        // of the month up to today.
                        switch (mDateFlag) {
                            case 0:
                                // 宴会日期(不早于今日)
                                int maxDay = TimeUtil.getMonthLastDay(currYear, currMonth);
                                mStartDateBanquet = nowDate;
                                mEndDateBanquet = String.valueOf(currYear * 10000 + currMonth * 100 + maxDay);
                                break;
                            case 1:
                                // 预定日期(不晚于今日)
                                mStartDateBanquet = String.valueOf(currYear * 10000 + currMonth * 100 + 1);
                                mEndDateBanquet = nowDate;
                                break;
                        }
                        break;
                    case 1:
                        int currYear1 = TimeUtil.getSystemRealNowTimeYear();
                        int currMonth1 = TimeUtil.getSystemRealNowTimeMonth();
                        int quarter = (currMonth1 - 1) / 3 + 1;
                        switch (mDateFlag) {
                            case 0:
                                // 宴会日期(不早于今日)
                                int currQuarterLastMonth2 = quarter * 3;
                                mStartDateBanquet = nowDate;
                                mEndDateBanquet = String.valueOf(currYear1 * 10000 + currQuarterLastMonth2 * 100 + TimeUtil.getMonthLastDay(currYear1, currQuarterLastMonth2));
                                break;
                            case 1:
                                // 预定日期(不晚于今日)
                                int currQuarterFirstMonth2 = quarter * 3 - 3 + 1;
                                mStartDateBanquet = String.valueOf(currYear1 * 10000 + currQuarterFirstMonth2 * 100 + 1);
                                mEndDateBanquet = nowDate;
                                break;
                        }
                        break;
                }
                tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDateBanquet, "yyyyMMdd", "yyyy年M月d日"));
                tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDateBanquet, "yyyyMMdd", "yyyy年M月d日"));
                break;
        }
    }

    private void refreshData(boolean conditionTime) {
        // The message is re-posted before any check, so the refresh loop keeps running even when
        // the fetch below is skipped.
        mHandler.removeMessages(WHAT_REFRESH);
        mHandler.sendEmptyMessageDelayed(WHAT_REFRESH, mRefreshTimeInterval);
        int time = TimeUtil.getSystemRealNowTimeHourMinute();
        // Automatic refreshes pass true and fetch nothing while the hour-minute value is below 800
        // or above 2200. User actions pass false and always fetch.
        if (conditionTime && (time < 800 || time > 2200)) {
            return;
        }
        // checkDate first moves filters that today has passed, so a screen left running keeps
        // requesting current dates.
        checkDate();
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_day:
                mPresenter.requestKanBanTableList(0, mMealDate, mMealTimeTypeID);
                break;
            case R.id.rb_month:
                // yyyyMM splits arithmetically: /100 is the year and %100 the month. The request
                // spans day 1 to the month's last day, e.g. month 4 of year Y gives Y0401 to
                // Y0430.
                int currYear = mMonthDate / 100;
                int currMonth = mMonthDate % 100;
                int maxDay = TimeUtil.getMonthLastDay(currYear, currMonth);
                mPresenter.requestQueryAppScheduleKanBan(currYear * 10000 + currMonth * 100 + 1, currYear * 10000 + currMonth * 100 + maxDay);
                break;
            case R.id.rb_food:
                mPresenter.requestFoodDashboard(mStartDateFood, mEndDateFood, "0");
                break;
            case R.id.rb_banquet:
                mPresenter.requestBanquetDashboard(mDateFlag, mStartDateBanquet, mEndDateBanquet, "0");
                break;

        }
    }

    private void checkDate() {
        // Moves filters forward once today has passed them. Day and month dates are raised to
        // today; a food range is rebuilt from its key if either end is past; a banquet range is
        // rebuilt only under flag 0 with a past start. An open picker is dismissed first so its
        // old selection cannot be submitted.
        String nowDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        int nowDateInt = Integer.parseInt(nowDate);
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_day:
                if (mMealDate < nowDateInt) {
                    mMealDate = nowDateInt;
                    if (mPvDatePicker.isShowing())
                        mPvDatePicker.dismiss();
                    initDateView();
                }
                break;
            case R.id.rb_month:
                // nowDateInt / 100 drops the day, giving yyyyMM to compare with mMonthDate.
                if (mMonthDate < nowDateInt / 100) {
                    mMonthDate = nowDateInt / 100;
                    if (mPvDatePicker.isShowing())
                        mPvDatePicker.dismiss();
                    initDateView();
                }
                break;
            case R.id.rb_food:
                if (Integer.parseInt(mStartDateFood) < nowDateInt || Integer.parseInt(mEndDateFood) < nowDateInt) {
                    if (mPvDatePicker.isShowing())
                        mPvDatePicker.dismiss();
                    initStartDateEndDateView();
                }
                break;
            case R.id.rb_banquet:
                switch (mDateFlag) {
                    case 0:
                        if (Integer.parseInt(mStartDateBanquet) < nowDateInt) {
                            if (mPvDatePicker.isShowing())
                                mPvDatePicker.dismiss();
                            initStartDateEndDateView();
                        }
                        break;
                }
                break;
        }
    }

    private Fragment findFragment(Class<? extends BaseFragment> fragment) {
        // Returns whatever the fragment manager holds under the class's fully qualified name, or
        // null.
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragment.getName());
        return f;
    }

    private void switchFragment(BaseFragment fragment) {
        // mLastFragment is updated after the switch so the next call passes this fragment as the
        // outgoing one.
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_container, mLastFragment, fragment);
        mLastFragment = fragment;
    }

    @OnClick({R.id.iv_shop, R.id.ll_shop, R.id.ll_meal_type, R.id.ll_area, R.id.tv_return,
            R.id.ll_date, R.id.ll_refresh, R.id.ll_date_key, R.id.ll_start_date, R.id.ll_end_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop:
            case R.id.iv_shop:
                // The shop dialog is the only list that shows the city row, and it reopens on the
                // last chosen city's shops.
                tvRecycleViewDialogTitle.setText("选择门店");
                mRvCity.setVisibility(View.VISIBLE);
                // 初始化
                List<ShopUserModel> shopUserList = mShopUserMap.get(mCity);
                mRecycleViewDialogAdapter.setNewData(shopUserList);
                mRecycleViewDialog.show();
                break;
            case R.id.tv_return:
                finishView();
                break;
            case R.id.ll_date:
                // The range is reset to now through year end here because the start and end rows
                // narrow it differently for banquet filtering.
                Calendar minDate = TimeUtil.getSystemRealNowTimeCalendar();
                Calendar maxDate = TimeUtil.getSystemRealNowTimeCalendar();
                maxDate.set(2098, 11, 31);
                mPvDatePicker.setRangDate(minDate, maxDate);
                int checkedId = rgType.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_day:
                        mPvDatePickerType = 0;
                        // The library's six flags are year, month, day, hour, minute and second.
                        // The day tab shows three wheels, the month tab two.
                        mPvDatePicker.setType(new boolean[]{true, true, true, false, false, false});
                        mPvDatePicker.setLabel("年", "月", "日", "", "", "");
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mMealDate)));
                        break;
                    case R.id.rb_month:
                        mPvDatePickerType = 1;
                        mPvDatePicker.setType(new boolean[]{true, true, false, false, false, false});
                        mPvDatePicker.setLabel("年", "月", "", "", "", "");
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mMonthDate)));
                        break;
                }
                mPvDatePicker.show();
                break;
            case R.id.ll_meal_type:
                tvRecycleViewDialogTitle.setText("餐段");
                mRvCity.setVisibility(View.GONE);
                mRecycleViewDialogAdapter.setNewData(mMealTimeTypeList);
                mRecycleViewDialog.show();
                break;
            case R.id.ll_area:
                showAreaDialog();
                break;
            case R.id.ll_refresh:
                tvRecycleViewDialogTitle.setText("刷新间隔");
                mRvCity.setVisibility(View.GONE);
                mRecycleViewDialogAdapter.setNewData(mRefreshModelList);
                mRecycleViewDialog.show();
                break;
            case R.id.ll_date_key:
                showDateKeyDialog();
                break;
            case R.id.ll_start_date:
                mPvDatePicker.setType(new boolean[]{true, true, true, false, false, false});
                mPvDatePicker.setLabel("年", "月", "日", "", "", "");
                int checkedId1 = rgType.getCheckedRadioButtonId();
                switch (checkedId1) {
                    case R.id.rb_food:
                        mPvDatePickerType = 2;
                        // Food start and end may be picked from today onward. Nothing here checks
                        // that start stays before end.
                        Calendar minDate1 = TimeUtil.getSystemRealNowTimeCalendar();
                        Calendar maxDate1 = TimeUtil.getSystemRealNowTimeCalendar();
                        maxDate1.set(2098, 11, 31);
                        mPvDatePicker.setRangDate(minDate1, maxDate1);
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mStartDateFood)));
                        break;
                    case R.id.rb_banquet:
                        mPvDatePickerType = 4;
                        // Banquet-date filtering allows today up to 365 days ahead; booking-date
                        // filtering allows 365 days back up to today.
                        switch (mDateFlag) {
                            case 0:
                                // 宴会日期(不早于今日)
                                Calendar minDate0 = TimeUtil.getSystemRealNowTimeCalendar();
                                Calendar maxDate0 = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
                                mPvDatePicker.setRangDate(minDate0, maxDate0);
                                break;
                            case 1:
                                // 预定日期(不晚于今日)
                                Calendar minDate2 = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), -365));
                                Calendar maxDate2 = TimeUtil.getSystemRealNowTimeCalendar();
                                mPvDatePicker.setRangDate(minDate2, maxDate2);
                                break;
                        }
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mStartDateBanquet)));
                        break;
                }
                mPvDatePicker.show();
                break;
            case R.id.ll_end_date:
                mPvDatePicker.setType(new boolean[]{true, true, true, false, false, false});
                mPvDatePicker.setLabel("年", "月", "日", "", "", "");
                int checkedId2 = rgType.getCheckedRadioButtonId();
                switch (checkedId2) {
                    case R.id.rb_food:
                        mPvDatePickerType = 3;
                        Calendar minDate1 = TimeUtil.getSystemRealNowTimeCalendar();
                        Calendar maxDate1 = TimeUtil.getSystemRealNowTimeCalendar();
                        maxDate1.set(2098, 11, 31);
                        mPvDatePicker.setRangDate(minDate1, maxDate1);
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mEndDateFood)));
                        break;
                    case R.id.rb_banquet:
                        mPvDatePickerType = 5;
                        switch (mDateFlag) {
                            case 0:
                                // 宴会日期(不早于今日)
                                Calendar minDate0 = TimeUtil.getSystemRealNowTimeCalendar();
                                Calendar maxDate0 = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
                                mPvDatePicker.setRangDate(minDate0, maxDate0);
                                break;
                            case 1:
                                // 预定日期(不晚于今日)
                                Calendar minDate2 = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), -365));
                                Calendar maxDate2 = TimeUtil.getSystemRealNowTimeCalendar();
                                mPvDatePicker.setRangDate(minDate2, maxDate2);
                                break;
                        }
                        mPvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mEndDateBanquet)));
                        break;
                }
                mPvDatePicker.show();
                break;
        }
    }

    private void showDateKeyDialog() {
        // Fills the grid with the checked tab's preset ranges. A pick returns as a String item and
        // is handled by the dialog's click handler.
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_food:
                mRecycleViewDialogAdapter.setNewData(mDateKeyListFood);
                break;
            case R.id.rb_banquet:
                mRecycleViewDialogAdapter.setNewData(mDateKeyListBanquet);
                break;
        }
        tvRecycleViewDialogTitle.setText("时间范围");
        mRvCity.setVisibility(View.GONE);
        mRecycleViewDialog.show();
    }

    public void showAreaDialog() {
        // On the day tab nothing opens until day data has loaded, and a built "全部桌台区域" entry is
        // put first. The month list from initMonthAreaModelList already starts with its own
        // all-areas entry.
        tvRecycleViewDialogTitle.setText("桌台区域");
        List<AreaTableModel.AreaModel> list = new ArrayList<>();
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_day:
                if (null == mAllAreaModelList) {
                    return;
                }
                AreaTableModel.AreaModel areaModel = new AreaTableModel.AreaModel();
                areaModel.setAreaName("全部桌台区域");
                list.add(areaModel);
                list.addAll(mAllAreaModelList);
                break;
            case R.id.rb_month:
                list.addAll(mMonthAreaModelList);
                break;
        }
        mRvCity.setVisibility(View.GONE);
        mRecycleViewDialogAdapter.setNewData(list);
        mRecycleViewDialog.show();
    }

    public void initTableCount(TableBoardWrapModel.DataDTO.SumModelDTO sumModel) {
        // A null summary leaves the previous counts on screen.
        if (null != sumModel) {
            tvAllNum.setText(String.valueOf(sumModel.getTotal()));
            tvEmptyNum.setText(String.valueOf(sumModel.getFree()));
            tvWaitConfirmNum.setText(String.valueOf(sumModel.getClue()));
            tvInReviewNum.setText(String.valueOf(sumModel.getAuditing()));
            tvReviewedNum.setText(String.valueOf(sumModel.getAudited()));
            tvFoodNum.setText(String.valueOf(sumModel.getFood()));
        }
    }

    public List<AreaTableModel.AreaModel> filterAreaDataByAreaID() {
        // Returns the list for mAreaIdDay and caches a one-element list per area on first use. ID
        // 0 hits the full list stored by showKanBanTableList, and an ID missing from
        // mAllAreaModelList yields null.
        List<AreaTableModel.AreaModel> list = mAreaModelMap.get(mAreaIdDay);
        if (null == list) {
            for (AreaTableModel.AreaModel model : mAllAreaModelList) {
                if (model.getId() == mAreaIdDay) {
                    list = new ArrayList<>();
                    list.add(model);
                    mAreaModelMap.put(mAreaIdDay, list);
                    break;
                }
            }
        }
        return list;
    }


    @Override
    public void onGetScreenSetting(ScreenSettingWrapModel.DataDTO data) {

    }

    @Override
    public ElectronicLargeScreenPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter reads this and the next two getters during companyLogin, so mShopUserModel
     * must be set before that call.
     */
    @Override
    public String getGroupAccount() {
        return mShopUserModel.getGroupAccount();
    }

    @Override
    public String getUserAccount() {
        return mShopUserModel.getUserAccount();
    }

    @Override
    public String getPassword() {
        return mShopUserModel.getPassword();
    }


    @Override
    public void updateMessageNum() {

    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data data) {
        // Gives each day entry of every loaded table the first good day whose setDate equals its
        // mealDate, then has the month fragment redraw. Depends on mAllTableModelList, which
        // showQueryAppScheduleKanBan stores before requesting.
        List<CalendarGooddaysResModel.Goodday> gooddays = data.getMergeGooddays();
        for (AreaTableModel.TableModel tableModel : mAllTableModelList) {
            List<TableDateWrapModel.DataDTO.MealDateDTO> mealDateList = tableModel.getMealDateList();
            for (TableDateWrapModel.DataDTO.MealDateDTO mealDate : mealDateList) {
                for (CalendarGooddaysResModel.Goodday goodday : gooddays) {
                    if (goodday.getSetDate() == mealDate.getMealDate()) {
                        mealDate.setGoodday(goodday);
                        break;
                    }
                }
            }
        }
        if (null != mMonthBoardFragment) {
            mMonthBoardFragment.initGoodDay();
        }
    }

    @Override
    public void loginSuccess() {
        // Posts the read-status and shop-change events, restarts the WebSocket stopped for the
        // switch, and shows the new shop in the header.
        EventBus.getDefault().post(new ReadStatusEvent());
        EventBus.getDefault().post(new ShopChangeEvent());
        WebSocketManager.getInstance().startWebSocket();
        initShopUser(mShopUserModel.getShopName(), mShopUserModel.getUserName());

        List<ShopUserModel> shopUserModelList = Config.getInstance().getGroupShopUserList();
        // Group entries with the chosen account ID get the current time as their use time.
        for (ShopUserModel shopUserModel : shopUserModelList) {
            if (mShopUserModel.getAccountID() == shopUserModel.getAccountID()) {
                shopUserModel.setUseTime(System.currentTimeMillis());
            }
        }
        // Marks the result as OK for the activity that started this one, then closes the shop
        // dialog.
        setResult(RESULT_OK);
        mRvCity.setVisibility(View.GONE);
        mRecycleViewDialog.dismiss();
        // Meal periods are rebuilt from DataCacheUtil before refreshData so the day request uses
        // the rebuilt default period.
        initMealTypeView();
        refreshData(false);
    }

    @Override
    public void noAppPermission() {
        // After the toast, clearLoginStatus resets the chosen shop, the header and the stored
        // login.
        showToast(App.getContext().getString(R.string.dialog_no_app_permission));
        clearLoginStatus();
    }

    /**
     * 清除当前用户信息和界面门店信息
     */
    private void clearLoginStatus() {
        // The group's shops are all unmarked as logging in before LoginUtil clears the remaining
        // login state.
        Config.getInstance().setCurrentShopUser(null);
        mShopUserModel = null;
        initShopUser("", "");
        for (ShopUserModel shopUserModel : Config.getInstance().getGroupShopUserList()) {
            shopUserModel.setCurrentLogining(false);
        }
        LoginUtil.clearLoginStatus();
    }

    @Override
    public void loginFailed(Throwable e) {
        // Only the no-shop-permission message removes the shop from every city list, including
        // "全部". The removal matches by equals.
        if ("该账号没有门店权限".equals(e.getMessage())) {
            showToast(e.getMessage());
            for (String city : mShopUserMap.keySet()) {
                List<ShopUserModel> list = mShopUserMap.get(city);
                list.remove(mShopUserModel);
            }
            mRecycleViewDialogAdapter.notifyDataSetChanged();
        }
        // The shop logged in before stays, with its header; the WebSocket stopped for the switch
        // starts again.
        WebSocketManager.getInstance().startWebSocket();
    }

    @Override
    public String getEnvironment() {
        // Falls back to the app's current environment when the chosen shop has none.
        return TextUtils.isEmpty(mShopUserModel.getEnvironment()) ? EnvironmentUtil.getInstance().getCurrentEnvironmentStr() : mShopUserModel.getEnvironment();
    }

    @Override
    public void showKanBanTableList(TableBoardWrapModel.DataDTO data) {
        // Rebuilds the area cache from fresh data, with key 0 holding the full list, then
        // reapplies the current day area and updates the counters.
        mAllAreaModelList = data.getAreas();
        mAreaModelMap.clear();
        mAreaModelMap.put(0, mAllAreaModelList);
        if (null != mDayBoardFragment) {
            mDayBoardFragment.initData(filterAreaDataByAreaID());
        }
        initTableCount(data.getSumModel());
    }

    @Override
    public void showQueryAppScheduleKanBan(TableDateWrapModel.DataDTO data) {
        // Rebuilds the month areas before handing tables to the fragment because mAreaMonth is set
        // there. Good days are then requested for the span from the first table's first day entry
        // to its last.
        mAllTableModelList = data.getResModels();
        initMonthAreaModelList();
        if (null != mMonthBoardFragment) {
            mMonthBoardFragment.initData(mAreaMonth.getTableBeans());
        }
        initTableCount(data.getSumModel());
        if (!mAllTableModelList.isEmpty()) {
            List<TableDateWrapModel.DataDTO.MealDateDTO> mealDateList = mAllTableModelList.get(0).getMealDateList();
            int size = mealDateList.size();
            if (size > 0) {
                mGetGoodDaysAction.requestGoodDays(String.valueOf(mealDateList.get(0).getMealDate()), String.valueOf(mealDateList.get(size - 1).getMealDate()));
            }
        }
    }

    private void initMonthAreaModelList() {
        // Rebuilds month areas from the tables. An ID-0 entry holding every table comes first,
        // then one entry per nonzero area ID in HashMap order. Tables with area ID 0 appear only
        // under the all entry.
        mMonthAreaModelList.clear();
        AreaTableModel.AreaModel areaModelAll = new AreaTableModel.AreaModel();
        areaModelAll.setId(0);
        areaModelAll.setAreaName("全部桌台区域");
        areaModelAll.setTableBeans(mAllTableModelList);
        mMonthAreaModelList.add(areaModelAll);
        // With no selection, or with the all entry selected, the new all entry becomes current
        // before the loop compares IDs.
        if (null == mAreaMonth || mAreaMonth.getId() == 0) {
            mAreaMonth = areaModelAll;
        }
        Map<Integer, AreaTableModel.AreaModel> areaModelMap = new HashMap<>();
        for (AreaTableModel.TableModel tableModel : mAllTableModelList) {
            int areaId = tableModel.getAreaID();
            if (areaId != 0) {
                AreaTableModel.AreaModel areaModel = areaModelMap.get(areaId);
                if (null == areaModel) {
                    areaModel = new AreaTableModel.AreaModel();
                    areaModel.setId(areaId);
                    areaModel.setAreaName(tableModel.getAreaName());
                    areaModelMap.put(areaId, areaModel);
                }
                List<AreaTableModel.TableModel> list = areaModel.getTableBeans();
                if (null == list) {
                    list = new ArrayList<>();
                    areaModel.setTableBeans(list);
                }
                list.add(tableModel);
                // If the chosen area's ID is still present, mAreaMonth moves to the rebuilt object
                // so its table list matches this load.
                if (areaId == mAreaMonth.getId()) {
                    mAreaMonth = areaModel;
                }
            }
        }
        mMonthAreaModelList.addAll(areaModelMap.values());
    }

    @Override
    public void onFoodDashboard(FoodDashboardModel.ResModel data) {
        // Results that arrive before this tab's fragment exists are dropped.
        if (null != mFoodBoardFragment) {
            mFoodBoardFragment.initData(data);
        }
    }

    @Override
    public void onBanquetDashboard(BanquetDashboardModel.ResModel data) {
        if (null != mBanquetBoardFragment) {
            mBanquetBoardFragment.initData(data);
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Day and month tabs write their date from the tab alone. Food and banquet use
        // mPvDatePickerType to tell start from end. Every pick ends in a refetch.
        int checkedId = rgType.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_day:
                mMealDate = Integer.parseInt(TimeUtil.getStringByDate(date, "yyyyMMdd"));
                initDateView();
                break;
            case R.id.rb_month:
                mMonthDate = Integer.parseInt(TimeUtil.getStringByDate(date, "yyyyMM"));
                initDateView();
                break;
            case R.id.rb_food:
                switch (mPvDatePickerType) {
                    case 2:
                        mStartDateFood = TimeUtil.getStringByDate(date, "yyyyMMdd");
                        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDateFood, "yyyyMMdd", "yyyy年M月d日"));
                        break;
                    case 3:
                        mEndDateFood = TimeUtil.getStringByDate(date, "yyyyMMdd");
                        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDateFood, "yyyyMMdd", "yyyy年M月d日"));
                        break;
                }
                break;
            case R.id.rb_banquet:
                switch (mPvDatePickerType) {
                    case 4:
                        mStartDateBanquet = TimeUtil.getStringByDate(date, "yyyyMMdd");
                        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDateBanquet, "yyyyMMdd", "yyyy年M月d日"));
                        break;
                    case 5:
                        mEndDateBanquet = TimeUtil.getStringByDate(date, "yyyyMMdd");
                        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDateBanquet, "yyyyMMdd", "yyyy年M月d日"));
                        break;
                }
                break;
        }
        refreshData(false);
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, Object item, int layoutId, RecyclerView recyclerView) {
        // Binds both list layouts. A view's tag marks that its size was already adjusted, so
        // margins and text size are applied once per recycled view.
        switch (layoutId) {
            case R.layout.item_tag:
                TextView tvTag = holder.getView(R.id.tv_tag);
                if (null == tvTag.getTag()) {
                    tvTag.setTag(true);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvTag.getLayoutParams();
                    layoutParams.setMargins(0, 0, 40, 0);
                    tvTag.setLayoutParams(layoutParams);
                    tvTag.setTextSize(18);
                }
                String city = (String) item;
                // The current city tag is colored with the accent color; the others use the title
                // color.
                if (city.equals(mCity)) {
                    holder.setTextColor(R.id.tv_tag, getColorRes(R.color.theme_text_accent));
                } else {
                    holder.setTextColor(R.id.tv_tag, getColorRes(R.color.theme_text_title));
                }
                holder.setText(R.id.tv_tag, city);
                holder.addOnClickListener(R.id.tv_tag);
                break;
            case R.layout.item_order_banquet_type:
                LinearLayout llRoot = holder.getView(R.id.ll_root);
                if (null == llRoot.getTag()) {
                    llRoot.setTag(true);
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) llRoot.getLayoutParams();
                    layoutParams.height = 60;
                    layoutParams.setMargins(0, 0, 30, 30);
                    llRoot.setLayoutParams(layoutParams);
                    TextView tv = holder.getView(R.id.tv_banquet_type);
                    tv.setTextSize(20);
                }
                // An option is highlighted when its text equals the text now shown for that
                // filter, so the highlight follows the displayed label, not an ID.
                String currText = "", text = "";
                if (item instanceof FrontModel.MealtimeType) {
                    currText = tvMealType.getText().toString();
                    text = ((FrontModel.MealtimeType) item).getMealTimeTypeName();
                } else if (item instanceof AreaTableModel.AreaModel) {
                    int checkedId = rgType.getCheckedRadioButtonId();
                    switch (checkedId) {
                        case R.id.rb_day:
                            currText = tvArea.getText().toString();
                            break;
                        case R.id.rb_month:
                            // The month tab has no area label of its own, so the current month
                            // area's name is compared instead.
                            currText = mAreaMonth.getAreaName();
                            break;
                    }
                    text = ((AreaTableModel.AreaModel) item).getAreaName();
                } else if (item instanceof RefreshModel) {
                    currText = tvRefresh.getText().toString();
                    text = ((RefreshModel) item).getTimeStr();
                } else if (item instanceof ShopUserModel) {
                    currText = tvShopName.getText().toString();
                    text = ((ShopUserModel) item).getShopName();
                } else if (item instanceof String) {
                    currText = tvDateKey.getText().toString();
                    text = (String) item;
                }
                if (currText.equals(text)) {
                    holder.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.white));
                    holder.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_button_orange_back);
                } else {
                    holder.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.theme_text_content));
                    holder.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_round_gray_stroke);
                }
                holder.setText(R.id.tv_banquet_type, text);
                holder.addOnClickListener(R.id.ll_root);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the auto-refresh message is posted, so any message refreshes with the working-hours
        // check on.
        refreshData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued auto refresh so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
