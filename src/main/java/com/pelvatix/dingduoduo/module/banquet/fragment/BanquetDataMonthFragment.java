/*
 * Shows a banquet board for one month, filtered by place and by service user, and lets the user
 * step through months and years that are not before the present. The fragment sends requests
 * through BanquetDataMonthPresenter and gets results back through the BanquetDataMonthView
 * callbacks. The place list and user list each pick their first entry, and year and month tabs set
 * the month. A month-data request is sent only once place, user and month are all known. Each
 * month result fills the pager page for the current place and then triggers a good-day request,
 * whose result is merged into that same page.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.BanquetBoardPlacePopupWindow;
import com.pelvatix.dingduoduo.base.ui.dialog.BanquetBoardServiceUserPopupWindow;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetMonthBoardViewPagerAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataMonthPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataMonthView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class BanquetDataMonthFragment extends BaseFragment implements HasPresenter<BanquetDataMonthPresenter>, BanquetDataMonthView {

    /**
     * Upper bound for the month tabs; tags are 0-based Calendar months, so the loop runs to index
     * 11.
     */
    private static final int MONTH_COUNT_OF_YEAR = 12;

    @BindView(R.id.tv_year)
    TextView tvYear;


    @BindView(R.id.tl_month)
    TabLayout tlMonth;

    @BindView(R.id.tv_hall_name)
    TextView tvHallName;

    @BindView(R.id.tv_person)
    TextView tvPerson;

    @BindView(R.id.tv_empty_count)
    TextView tvEmptyCount;

    @BindView(R.id.tv_wanna_count)
    TextView tvWannaCount;

    @BindView(R.id.tv_lock_count)
    TextView tvLockCount;

    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;

    @BindView(R.id.im_year_pre)
    ImageView imYearPre;

    @BindView(R.id.tv_table_limits)
    TextView tvTableLimits;

    @BindView(R.id.vp_data)
    ViewPager vpData;

    @BindView(R.id.view_line3)
    View vLine3;


    /**
     * Year and month being viewed; the day is today's in the current month and the 1st otherwise.
     */
    private Calendar mSelectCalendar;
    /**
     * The current time, captured once in initDate; it is the lower bound for year and month
     * navigation.
     */
    private Calendar mCalendar;
    private Unbinder unbinder;
    private BanquetDataMonthPresenter mPresenter;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    private BanquetBoardServiceUserPopupWindow mUserPop;
    private BanquetBoardPlacePopupWindow mPlacePop;
    private BanquetMonthBoardViewPagerAdapter mPagerAdapter;
    /**
     * Place list from the presenter; pager page i shows place i, and null means the list has not
     * arrived yet.
     */
    List<AreaTableModel.TableModel> mPlaceFieldVOs;
    /**
     * Month key in yyyyMM form that is sent with the month-data request.
     */
    private String mStatMonth;
    /**
     * -1 means no service user chosen yet, and onParamsChange will not send a request.
     */
    private int mUserServiceId = -1;
    private int mPlaceId = -1;
    /**
     * Index of the selected place in mPlaceFieldVOs, which is also its pager page.
     */
    private int mTablePosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_data_month, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before requestPlace and requestServiceUser, which both call it.
        initPresenter();

        requestPlace();
        requestServiceUser();
        initView();

        return view;
    }


    //当前月所有日期
    private void requestGoodDays() {
        // The range runs from the selected day to the month's last day; for the current month it
        // starts at today, for other months at day 1, and for February in a leap year it ends on
        // the 29th.
        int endDay = mSelectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar endCalendar = (Calendar) mSelectCalendar.clone();
        endCalendar.set(Calendar.DAY_OF_MONTH, endDay);
        String startDate = TimeUtil.getStringByDate(mSelectCalendar.getTime(), "yyyyMMdd");
        String endDate = TimeUtil.getStringByDate(endCalendar.getTime(), "yyyyMMdd");
        mPresenter.requestGoodDays(startDate, endDate);
    }

    private void nextTable() {

    }

    private void initView() {
        initDate();
        initViewPager();
    }

    private void initViewPager() {
        // The adapter is seeded with the starting month, and onDateChange updates it on every
        // later change.
        mPagerAdapter = new BanquetMonthBoardViewPagerAdapter(this);
        mPagerAdapter.updateDate(mSelectCalendar.get(Calendar.YEAR), mSelectCalendar.get(Calendar.MONTH));
        vpData.setAdapter(mPagerAdapter);
        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page n selects place n, which resends the month request for that
                // place.
                onPlaceChange(mPlaceFieldVOs.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestPlace() {
        mPresenter.requestBanquetPlaceList();
    }


    private void requestServiceUser() {
        mPresenter.requestStoreUserServiceList();
    }

    private void initDate() {

        // Both start at now; mSelectCalendar changes later while mCalendar stays fixed.
        mCalendar = Calendar.getInstance();
        mSelectCalendar = Calendar.getInstance();

        showYear(mSelectCalendar.get(Calendar.YEAR));
        initMonthTab();
    }

    private void initMonthTab() {
        showYearPreVisible(mSelectCalendar);

        // The listener is registered before showMonthTab builds the tabs, so selecting the first
        // new tab moves mSelectCalendar to that tab's month.
        tlMonth.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the 0-based month, so adding the difference lands on it within the
                // same year; for example, on month 2 with tag 5, adding 3 gives month 5.
                int date = (int) tab.getTag();
                mSelectCalendar.add(Calendar.MONTH, date - mSelectCalendar.get(Calendar.MONTH));
                // Only the current month keeps today's day, so ranges and data do not start in the
                // past; every other month starts on day 1.
                if (mSelectCalendar.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH) && mSelectCalendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)) {
                    ///当前月
                    mSelectCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    mSelectCalendar.set(Calendar.DAY_OF_MONTH,  1);
                }

                onDateChange();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showMonthTab();
    }

    private void showMonthTab() {
        int year = mSelectCalendar.get(Calendar.YEAR);

        int currentYear = mCalendar.get(Calendar.YEAR);
        int currentMonth = mCalendar.get(Calendar.MONTH);
        int start = 0;
        // For the current year, tabs start at the current month, so month index 4 gives 8 tabs
        // (indices 4 to 11); later years show all 12.
        if (currentYear == year) {
            start = currentMonth;
        }

        tlMonth.removeAllTabs();

        for (int i = start; i < MONTH_COUNT_OF_YEAR; i++) {
            TabLayout.Tab tab = tlMonth.newTab().setText(String.format(getStringRes(R.string.common_month), i + 1)).setTag(i);
            // Only the first tab is added as selected, and selecting it fires onTabSelected.
            tlMonth.addTab(tab, i == start);
        }

        onDateChange();
    }


    private void onDateChange() {
        int year = mSelectCalendar.get(Calendar.YEAR);
        int month = mSelectCalendar.get(Calendar.MONTH);
        if (mPagerAdapter != null) {
            mPagerAdapter.updateDate(year, month);
        }
        String monthStr = String.valueOf(month + 1);
        // Pads one-digit months so the key is always yyyyMM; month index 8 gives "09", and index
        // 10 gives "11".
        if (monthStr.length() != 2) {
            monthStr = "0" + monthStr;
        }
        mStatMonth = year + "" + monthStr;
        onParamsChange();

    }

    private void showYear(int year) {
        tvYear.setText(String.valueOf(year));
    }

    private void initPresenter() {
        mPresenter = new BanquetDataMonthPresenter();
        mPresenter.setView(this);
    }

    @OnClick({R.id.im_year_pre, R.id.im_year_next, R.id.tv_hall_name, R.id.tv_person, R.id.tv_table_limits})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_year_pre:
                //上一年
                nextYear(-1);
                break;
            case R.id.im_year_next:
                //下一年
                nextYear(1);
                break;
            case R.id.tv_hall_name:
            case R.id.tv_table_limits:
                // Both hall name and table limits open the place picker; if the list has not
                // loaded, it is requested again instead.
                if (mPlaceFieldVOs == null) {
                    mPresenter.requestBanquetPlaceList();
                    return;
                }
                showPlacePop();
                break;
            case R.id.tv_person:
                if (mUserList == null) {
                    mPresenter.requestStoreUserServiceList();
                    return;
                }
                showServiceUserPop();
                break;
        }
    }

    private void nextYear(int delta) {
        Calendar calendar = (Calendar) mSelectCalendar.clone();
        calendar.add(Calendar.YEAR, delta);

        // The button state follows the target year even when the move is refused below.
        showYearPreVisible(calendar);

        // Navigation never goes before the current year.
        if (calendar.get(Calendar.YEAR) < mCalendar.get(Calendar.YEAR)) {
            return;
        }

        mSelectCalendar.add(Calendar.YEAR, delta);
        showYear(mSelectCalendar.get(Calendar.YEAR));
        //切换年份，重置月份
        showMonthTab();

    }

    private void showYearPreVisible(Calendar calendar) {
        // Previous-year is disabled whenever the given year is the current one or earlier.
        if (calendar.get(Calendar.YEAR) <= mCalendar.get(Calendar.YEAR)) {
            //不晚于当前年份
            imYearPre.setAlpha(0.5f);
            imYearPre.setEnabled(false);
        } else {
            imYearPre.setAlpha(1f);
            imYearPre.setEnabled(true);
        }
    }


    private void showServiceUserPop() {
        // A new popup is built on each open; picking an entry goes to onServiceUserChange.
        mUserPop = new BanquetBoardServiceUserPopupWindow(getContext(), this::onServiceUserChange);
        mUserPop.showAsDropDown(vLine3);
        mUserPop.updateData(mUserList);
    }


    private void showPlacePop() {
        // The popup is built anew each time, and the current place is marked as selected.
        mPlacePop = new BanquetBoardPlacePopupWindow(getContext(), this::onPlaceChange);
        mPlacePop.showAsDropDown(vLine3);
        mPlacePop.updateData(mPlaceFieldVOs);
        mPlacePop.setSelect(mTablePosition);
    }


    private void onServiceUserChange(StoreUserServiceListModel.StoreUserServiceModel userModel) {
        if (mUserPop != null) {
            mUserPop.dismiss();
        }
        tvPerson.setText(userModel.getRealName());
        mUserServiceId = userModel.getId();
        onParamsChange();
    }

    private void onPlaceChange(AreaTableModel.TableModel tableModel) {
        if (mPlacePop != null) {
            mPlacePop.dismiss();
        }
        // The place's index is used both as the pager page and as the popup's selection.
        mTablePosition = mPlaceFieldVOs.indexOf(tableModel);
        tvHallName.setText(tableModel.getTableName());
        mPlaceId = tableModel.getId();
        // Fills the table_limits format with the place's minimum and maximum number of people.
        tvTableLimits.setText(String.format(getStringRes(R.string.table_limits), tableModel.getPeopleMin(), tableModel.getPeopleMax()));
        onParamsChange();
    }

    private void onParamsChange() {
        // Place, user and month arrive separately, so this sends the request only after all three
        // are set, and sends it again whenever any of them changes.
        if (mPlaceId != -1 && mUserServiceId != -1 && mStatMonth != null) {
            mPresenter.requestBanquetMonthData(mPlaceId, mUserServiceId, mStatMonth);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getCContext() {
        return getContext();
    }

    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userModels) {
        mUserList = userModels;
        // A null or empty list is still stored, which lets a later click show the picker, but
        // nothing is selected.
        if (userModels == null || userModels.isEmpty()) {
            return;
        }
        // mUserList is the same list object, so the picker shows it as that call leaves it, and
        // the entry then at index 0 becomes the starting choice.
        BanquetUtils.addUserServicesAll(userModels);
        onServiceUserChange(userModels.get(0));
    }

    @Override
    public void getBanquetPlaceList(List<AreaTableModel.TableModel> tableModels) {
        mPlaceFieldVOs = tableModels;
        if (tableModels == null || tableModels.isEmpty()) {
            return;
        }
        // One pager page per place.
        mPagerAdapter.setDataSize(mPlaceFieldVOs.size());
        onPlaceChange(tableModels.get(0));
    }

    @Override
    public void showBanquetMonthBoard(BanquetDataDayModel banquetDataDayModel) {
        // The result is stored at the current place's page before the pager scrolls there.
        mPagerAdapter.addNewItem(mTablePosition, banquetDataDayModel);

        //滚至当前场地
        vpData.setCurrentItem(mTablePosition);
        BanquetDataDayModel.DataDTO.SumDTO sumDTO = banquetDataDayModel.getData().getSum();
        tvEmptyCount.setText(String.valueOf(sumDTO.getEmptyOrderCount()));
        tvWannaCount.setText(String.valueOf(sumDTO.getOpportunityOrderCount()));
        tvLockCount.setText(String.valueOf(sumDTO.getLockOrderCount()));
        tvSignCount.setText(String.valueOf(sumDTO.getSignOrderCount()));

        // Good days are fetched after each month result so they can be merged into the model just
        // stored.
        requestGoodDays();
    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data data) {
        BanquetDataDayModel model = mPagerAdapter.getData(mTablePosition);
        if (model.getData() != null) {
            List<BanquetDataDayModel.DataDTO.ResModelsDTO> dataModels = model.getData().getResModels();
            // For each day entry, the good day with a matching date is attached; if more than one
            // matches, the last one wins.
            for (int i = 0; i < dataModels.size(); i++) {
                BanquetDataDayModel.DataDTO.ResModelsDTO dataModel = dataModels.get(i);
                List<CalendarGooddaysResModel.Goodday> goodays = data.getMergeGooddays();
                for (int j = 0; j < goodays.size(); j++) {
                    CalendarGooddaysResModel.Goodday goodday = goodays.get(j);
                    if (goodday.getSetDate() == dataModel.getStatDate()) {
                        dataModel.setGoodday(goodday);
                    }
                }
            }
            mPagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result for request code 139 reloads the board with the current filters.
            if (requestCode == 139) {
                onParamsChange();
            }
        }
    }

    @Override
    public BanquetDataMonthPresenter getPresenter() {
        return mPresenter;
    }

}
