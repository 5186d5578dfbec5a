/*
 * Shows one day of banquet data: a calendar picks the date, a popup picks a service staff member,
 * and a meal tab switches between child fragments for all, lunch and dinner. onCreateView binds
 * views, creates the presenter, sets up the calendar and tabs, and asks for the staff list; the
 * presenter answers through getStoreUserServiceList and showGoodDays. The selected date
 * (mStatDate) and staff id (mUserServiceId) are shared state; new children are built with them and
 * existing children receive changes through onParamsChange. Good-day data from the presenter
 * colors calendar days and the lunch and dinner tab indicators.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.SpecialDayColorModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.BanquetBoardServiceUserPopupWindow;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataDayPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDayView;
import com.pelvatix.dingduoduo.util.DrawableUtils;
import com.pelvatix.dingduoduo.util.FragmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BanquetDataDayFragment extends BaseFragment implements HasPresenter<BanquetDataDayPresenter>, BanquetDataDayView {
    @BindView(R.id.tv_person)
    TextView tvServicePerson;
    @BindView(R.id.tl_meal_type)
    TabLayout tlMealType;
    @BindView(R.id.tv_year_month_day)
    TextView tvDay;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cld_layout)
    CalendarLayout calendarLayout;
    @BindView(R.id.rl_type_bar)
    View rlAnchor;

    /**
     * Array order fixes tab positions: 0 is all, 1 is lunch, 2 is dinner, which the tab listener
     * and setMealGoodDays rely on.
     */
    private String[] tabText = new String[]{App.getContext().getString(R.string.caption_banquet_tab_all),
            App.getContext().getString(R.string.caption_banquet_tab_launch),
            App.getContext().getString(R.string.caption_banquet_tab_dinner)};
    private Unbinder unbinder;
    private BanquetDataDayPresenter mPresenter;
    private BanquetDataDayTypeFragment mAllFragment;
    private BanquetDataDayTypeFragment mLunchFragment;
    private BanquetDataDayTypeFragment mDinnerFragment;
    /**
     * Passed to FragmentUtil.switchFragment as the fragment being replaced; it is null until the
     * first child is shown.
     */
    private Fragment mLastVisibleFragment;
    private BanquetBoardServiceUserPopupWindow mUserPop;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    /**
     * Replaced by the chosen staff member's id; onParamsChange skips pushing parameters while it
     * equals -1.
     */
    private int mUserServiceId = 0;
    private Calendar mCalendar;
    /**
     * Set from calendar.toString() of the selected day and compared in showGoodDays with each
     * merged good day's setDate turned into a string.
     */
    private String mStatDate;

    @Override
    public BanquetDataDayPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_banquet_data_day, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The presenter must exist before initView, because initView calls onDateChange, which
        // asks the presenter for good days.
        initPresenter();
        initView();
        initStateAndData();
        initListener();
        // No child fragment appears until this request returns a non-empty list, because only
        // getStoreUserServiceList calls initFragment.
        requestServicePersons();
        return v;
    }

    private void requestServicePersons() {
        mPresenter.requestStoreUserServiceList();
    }

    private void requestGoodDays(String startDay, String endDay) {
        mPresenter.requestGoodDays(startDay, endDay);
    }

    /**
     * 显示全部类型的Fragment
     */
    private void initFragment() {
        if (mAllFragment == null) {
            // Type code 0 means all meals; the tab listener uses 2 for lunch and 3 for dinner.
            mAllFragment = BanquetDataDayTypeFragment.newInstance(0, mStatDate, mUserServiceId);
        }
        showFragment(mAllFragment);
    }

    /**
     * 显示Fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentUtil.switchFragment(getChildFragmentManager(), R.id.fl_container, mLastVisibleFragment, fragment);
        // Remembered so the next switch knows which fragment to replace.
        mLastVisibleFragment = fragment;
    }

    private void initStateAndData() {
    }

    private void initListener() {
        // This listener is attached after initView has added the tabs, so selecting tab 0 there
        // does not fire it; initFragment shows the first child instead.
        tlMealType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Children are built lazily on first selection with the current date and staff id,
                // then kept and later updated through onParamsChange.
                selectTab(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        if (mAllFragment == null) {
                            mAllFragment = BanquetDataDayTypeFragment.newInstance(0, mStatDate, mUserServiceId);
                        }
                        showFragment(mAllFragment);
                        break;
                    case 1:
                        if (mLunchFragment == null) {
                            // Tab position 1 maps to type code 2, and position 2 maps to code 3.
                            mLunchFragment = BanquetDataDayTypeFragment.newInstance(2, mStatDate, mUserServiceId);
                        }
                        showFragment(mLunchFragment);
                        break;
                    case 2:
                        if (mDinnerFragment == null) {
                            mDinnerFragment = BanquetDataDayTypeFragment.newInstance(3, mStatDate, mUserServiceId);
                        }
                        showFragment(mDinnerFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick({R.id.tv_today, R.id.tv_year_month_day, R.id.tv_person})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                // Refreshes the calendar's notion of today before scrolling to it.
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_year_month_day:
                // Tapping the date text toggles the calendar layout between expanded and shrunk.
                if (calendarLayout.isExpand()) {
                    calendarLayout.shrink();
                } else {
                    calendarLayout.expand();
                }
                break;
            case R.id.tv_person:
                // When the list has not arrived, tapping re-requests it; the answer selects the
                // first staff member rather than opening the popup.
                if (mUserList == null) {
                    mPresenter.requestStoreUserServiceList();
                } else {
                    showServiceUserPop();
                }
                break;
        }
    }

    /**
     * 显示服务人员
     */
    private void showServiceUserPop() {
        // A new popup is built on each open; mUserPop only tracks the latest one so it can be
        // dismissed on selection or in onDestroyView.
        mUserPop = new BanquetBoardServiceUserPopupWindow(getContext(), m -> onServiceUserChange(m));
        mUserPop.showAsDropDown(rlAnchor);
        mUserPop.updateData(mUserList);
    }

    /**
     * 服务人员切换
     *
     * @param m
     */
    private void onServiceUserChange(StoreUserServiceListModel.StoreUserServiceModel m) {
        if (mUserPop != null) {
            mUserPop.dismiss();
        }
        tvServicePerson.setText(m.getRealName());
        mUserServiceId = m.getId();
        onParamsChange();
    }

    private void onParamsChange() {
        // Pushes nothing until a date exists and the staff id is not -1; fragments not yet created
        // get the values when they are built.
        if (mStatDate == null || mUserServiceId == -1) return;
        if (mAllFragment != null) {
            mAllFragment.updateParams(mStatDate, mUserServiceId);
        }
        if (mLunchFragment != null) {
            mLunchFragment.updateParams(mStatDate, mUserServiceId);
        }
        if (mDinnerFragment != null) {
            mDinnerFragment.updateParams(mStatDate, mUserServiceId);
        }
    }

    private void initView() {
        // The calendar's initial selection is applied before the listener is set, so the first
        // date's label, stat date and good-day request happen once during setup.
        onDateChange(calendarView.getSelectedCalendar());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                onDateChange(calendar);
            }
        });
        // Days before today cannot be selected, and the range runs from today to the same month
        // two years later, ending on that month's last day; for example, from day 10 of month 5 in
        // year Y to the last day of month 5 in year Y+2.
        calendarView.setBeforeTodayCanUse(false);
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                calendarView.getCurYear() + 2, calendarView.getCurMonth(), TimeUtil.getMonthLastDay(calendarView.getCurYear() + 2, calendarView.getCurMonth()));
        calendarView.scrollToCalendar(TimeUtil.getRealNowTimeYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        initTabView();
    }

    private void initTabView() {
        for (int i = 0; i < tabText.length; i++) {
            TabLayout.Tab tab = tlMealType.newTab()
                    .setText(tabText[i])
                    .setCustomView(R.layout.include_banquet_day_tab);
            // Only the first tab is added as selected; selectTab(0) then colors its text, since no
            // listener is attached yet.
            tlMealType.addTab(tab, i == 0);
        }
        selectTab(0);
    }

    /**
     * 设置选中状态
     *
     * @param position
     */
    private void selectTab(int position) {
        for (int i = 0; i < tlMealType.getTabCount(); i++) {
            TabLayout.Tab tab = tlMealType.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    // The custom tab layout must contain android.R.id.text1; the selected tab gets
                    // the accent color and every other tab gets the content color.
                    TextView tabTextView = tabView.findViewById(android.R.id.text1);
                    tabTextView.setTextColor(i == position ? getColorRes(R.color.colorAccent) : getColorRes(R.color.theme_text_content));
                }
            }
        }
    }

    /**
     * 显示标明午市和晚市状态
     *
     * @param lunchColor
     * @param dinnerColor
     */
    private void setMealGoodDays(String lunchColor, String dinnerColor) {
        // Assumes tabs 1 and 2 exist with custom views holding android.R.id.icon1; an empty color
        // string clears the indicator, and any other value goes through Color.parseColor, which
        // throws on a string it cannot parse.
        final TabLayout.Tab lunchTab = tlMealType.getTabAt(1);
        View lunchTabView = lunchTab.getCustomView();
        View indicatorLunch = lunchTabView.findViewById(android.R.id.icon1);
        if (!TextUtils.isEmpty(lunchColor)) {
            indicatorLunch.setBackground(DrawableUtils.getRoundRectDrawable(0, Color.parseColor(lunchColor)));
        } else {
            indicatorLunch.setBackground(null);
        }
        final TabLayout.Tab dinnerTab = tlMealType.getTabAt(2);
        View dinnerTabView = dinnerTab.getCustomView();
        View indicatorDinner = dinnerTabView.findViewById(android.R.id.icon1);
        if (!TextUtils.isEmpty(dinnerColor)) {
            indicatorDinner.setBackground(DrawableUtils.getRoundRectDrawable(0, Color.parseColor(dinnerColor)));
        } else {
            indicatorDinner.setBackground(null);
        }
    }

    private void onDateChange(Calendar calendar) {
        mCalendar = calendar;
        tvDay.setText(String.format(getStringRes(R.string.caption_year_month_day_space), calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        // This must be set before onParamsChange, which reads it to update the existing children.
        mStatDate = calendar.toString();
        onParamsChange();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        // The good-day query covers the range that TimeUtil derives from the selected year and
        // month, passed as strings.
        int summaryStartDate = TimeUtil.getSystemSummaryStartDate(year, month);
        int summaryEndDate = TimeUtil.getSummaryEndDate(year, month);
        // 查询动态日历
        requestGoodDays(String.valueOf(summaryStartDate), String.valueOf(summaryEndDate));
    }

    private void initPresenter() {
        mPresenter = new BanquetDataDayPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mUserPop != null) {
            mUserPop.dismiss();
        }
    }

    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        mUserList = list;
        if (list != null && !list.isEmpty()) {
            // The first staff member is chosen after BanquetUtils.addUserServicesAll has run on
            // the list, so it is whatever that call leaves at index 0.
            BanquetUtils.addUserServicesAll(list);
            onServiceUserChange(list.get(0));
            initFragment();
        }
    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data data) {
        if (data == null) return;
        List<CalendarGooddaysResModel.Goodday> gooddays = data.getGooddayList();
        List<CalendarGooddaysResModel.Setting> settings = data.getSettingList();
        // When either list is missing or empty, the method returns before the tab indicators are
        // touched, so they keep the colors from the previous date.
        if (data == null || gooddays == null || gooddays.isEmpty() || settings == null || settings.isEmpty())
            return;
        List<SpecialDayColorModel> colorModels = new ArrayList<>();

        // Settings are keyed by level and good days by setDate; a repeated key keeps the last
        // entry read.
        Map<Integer, CalendarGooddaysResModel.Setting> settingMap = new HashMap<>();
        for (CalendarGooddaysResModel.Setting setting : data.getSettingList()) {
            settingMap.put(setting.getLevel(), setting);
        }
        Map<Integer, Integer> gooddayMap = new HashMap<>();
        for (CalendarGooddaysResModel.Goodday goodday : data.getGooddayList()) {
            gooddayMap.put(goodday.getSetDate(), goodday.getLevel());
        }
        if (!settingMap.isEmpty() && !gooddayMap.isEmpty()) {
            for (Map.Entry<Integer, Integer> level : gooddayMap.entrySet()) {
                // A good day whose level has no matching setting gets no color.
                CalendarGooddaysResModel.Setting setting = settingMap.get(level.getValue());
                if (setting != null) {
                    SpecialDayColorModel colorModel = new SpecialDayColorModel();
                    colorModel.setColor(Color.parseColor(setting.getColour()));
                    colorModel.setMealDate(level.getKey());
                    colorModels.add(colorModel);
                }
            }
        }
        // 设置颜色标注
        if (!colorModels.isEmpty()) {
            // The month view is colored at once, and the week view 300 ms later through
            // postDelayed, both using the year and month of mCalendar.
            calendarView.setMonthSpecialDayColor(colorModels, mCalendar.getYear(), mCalendar.getMonth());
            calendarView.postDelayed(() -> calendarView.setWeekSpecialDayColor(colorModels, mCalendar), 300);
        }

        // 设置中晚餐
        List<CalendarGooddaysResModel.Goodday> mergeGooddays = data.getMergeGooddays();
        String lunchTabIndicateColor = "";
        String dinnerTabIndicateColor = "";
        // Takes the first merged good day whose setDate matches mStatDate and reads its lunch and
        // dinner colors; if none match, both stay empty and setMealGoodDays clears both
        // indicators.
        for (int i = 0; i < mergeGooddays.size(); i++) {
            if (mStatDate.equals(String.valueOf(mergeGooddays.get(i).getSetDate()))) {
                CalendarGooddaysResModel.Goodday goodday = mergeGooddays.get(i);
                if (goodday.getLunchSetting() != null) {
                    lunchTabIndicateColor = goodday.getLunchSetting().getColour();
                }
                if (goodday.getDinnerSetting() != null) {
                    dinnerTabIndicateColor = goodday.getDinnerSetting().getColour();
                }
                break;
            }
        }
        setMealGoodDays(lunchTabIndicateColor, dinnerTabIndicateColor);
    }
}
