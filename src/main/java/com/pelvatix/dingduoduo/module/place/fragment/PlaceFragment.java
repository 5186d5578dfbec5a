/*
 * Drives a venue-booking screen. The user picks a date from a calendar or a year-month-day wheel.
 * For that date the presenter loads field types, time slots and existing orders, and a scrollable
 * grid shows one cell per slot. Tapping a cell toggles it into a chosen list. The presenter sorts
 * that list, which then feeds a bottom bar, a swipe-up panel and the DataCacheUtil cache before
 * the order screen opens. Presenter callbacks that replace the grid or the chosen list post
 * numbered messages to a weakly-held Handler, which applies the view updates later.
 */
package com.pelvatix.dingduoduo.module.place.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;
import com.pelvatix.dingduoduo.module.place.activity.PlaceOrderActivity;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceListPanelAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceMainChosedRecyAdapter;
import com.pelvatix.dingduoduo.module.place.presenter.PlaceFragmentPresenter;
import com.pelvatix.dingduoduo.module.place.view.PlaceFragmentView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 约场地首页
 */
public class PlaceFragment extends BaseFragment implements HasPresenter<PlaceFragmentPresenter>, PlaceFragmentView, CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cld_layout)
    CalendarLayout cldLayout;
    @BindView(R.id.ll_date_container)
    LinearLayout llDateContainer;
    @BindView(R.id.sp_place_list)
    ScrollablePanel spPlaceList;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_already_chose_num)
    TextView tvAlreadyChoseNum;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_place_type_name)
    TextView tvPlaceTypeName;
    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.tv_already_chose_list_num)
    TextView tvAlreadyChoseListNum;
    @BindView(R.id.rv_chosed_place_list)
    RecyclerView rvChosedPlaceList;
    @BindView(R.id.ll_already_chose_place_list)
    LinearLayout llAlreadyChosePlaceList;
    /**
     * Released in onDestroyView; after that the bound views are no longer usable.
     */
    Unbinder unbinder;
    /**
     * Date-only wheel picker, built once in initTimePicker and shown from the year-month caption.
     */
    TimePickerView pvTime;

    private PlaceFragmentPresenter mPresenter;
    private PlaceListPanelAdapter mAdapter;
    /**
     * Selected date as a string that the code always reads with the "yyyyMMdd" pattern; it is the
     * key for every data request.
     */
    private String mDate;
    /**
     * Month here is 1-based: onTimeSelect adds 1 to the zero-based java.util.Calendar month.
     */
    private int mYear, mMonth, mDay;
    private PlaceMainChosedRecyAdapter mChoseAdapter;
    /**
     * Selections in tap order, so its last element is treated as the most recent by
     * refreshChoseViewData; presenter callbacks may replace the whole list.
     */
    private List<PlaceOrderListModel.PlaceOrderModel> mChosedPlaceOrderList = new ArrayList<>();
    /**
     * Presenter-sorted copy of the chosen list; it is what the chosen-list panel shows and what is
     * cached.
     */
    private List<PlaceOrderListModel.PlaceOrderModel> mSortChosedPlaceOrderList = new ArrayList<>();
    /**
     * Grid model; the click handler indexes the outer list by panel row minus two and the inner
     * list by panel column minus one.
     */
    private List<List<PlaceOrderListModel.PlaceOrderModel>> mPlaceOrderList;

    /**
     * One instance per fragment; pending messages and delayed requests are cleared in
     * onDestroyView.
     */
    private final MessageHandler mMessageHandler = new MessageHandler(this);

    List<PlaceOrderListModel.PlaceTypeModel> mPlaceTypeList;
    List<PlaceOrderListModel.PlaceTimeModel> mPlaceTimeList;

    public static PlaceFragment newInstance() {
        return new PlaceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place, container, false);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        unbinder = ButterKnife.bind(this, view);

        initPresenter();
        initView();
        initStateAndData();
        initListener();

        return view;
    }

    private void initPresenter() {
        mPresenter = new PlaceFragmentPresenter();
        // Registers this fragment so the presenter can call the PlaceFragmentView callbacks below.
        mPresenter.setView(this);
    }

    private void initView() {
        // Stays disabled until refreshChoseViewData finds at least one chosen slot.
        tvNextStep.setEnabled(false);

        initCalendar();
        initTimePicker();

        initScrollPanelView();
        initChosedRecyclerView();
    }

    private void initChosedRecyclerView() {
        // The cast assumes the panel sits in a RelativeLayout. The top margin equals the status
        // bar height because the status bar was made translucent in onCreateView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAlreadyChosePlaceList.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(getActivity().getWindow()), 0, 0);

        mChoseAdapter = new PlaceMainChosedRecyAdapter(getActivity());
        rvChosedPlaceList.setAdapter(mChoseAdapter);
        // 如果确定Item Height是不变的, 那么我们可以用setHasFixedSize(true): 提高效率
        rvChosedPlaceList.setHasFixedSize(true);
        rvChosedPlaceList.setItemAnimator(new DefaultItemAnimator());
        // Vertical list, not reversed.
        rvChosedPlaceList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void initCalendar() {
        // Selectable range runs from today to 2098-12-31, and days before today are disabled.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), 2098, 12, 31);
        calendarView.setBeforeTodayCanUse(false);
        calendarView.setOnCalendarSelectListener(this);

        mYear = calendarView.getCurYear();
        mMonth = calendarView.getCurMonth();
        mDay = calendarView.getCurDay();

        // mDate is read back from the calendar's own selection so it uses the calendar's string
        // form rather than a hand-built one.
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        mDate = calendarView.getSelectedCalendar().toString();

        tvDate.setText(TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "M月d日"));
    }

    private void initTimePicker() {
        Calendar rangeEndCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        // java.util.Calendar months are zero-based, so month 11 is December, matching the calendar
        // view's 12.
        rangeEndCalendar.set(2098, 11, 31);

        // The six flags show year, month and day and hide hour, minute and second. The range
        // starts at the current time and ends at the calendar's end date.
        pvTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(this.getResources().getColor(R.color.theme_accent))
                .setCancelColor(this.getResources().getColor(R.color.theme_text_light))
                .setDividerColor(this.getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(this.getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), rangeEndCalendar)
                .setDecorView(null)
                .build();
    }

    private void initScrollPanelView() {
        mAdapter = new PlaceListPanelAdapter(getActivity());
        spPlaceList.setPanelAdapter(mAdapter);
        // Swiping is turned off on the grid.
        spPlaceList.setIsSwipeEnable(false);
    }

    private void initStateAndData() {
        // Hands the adapter the sorted list, still empty at this point.
        mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
        tvDate.setText(TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "M月d日"));
        // Caption takes the year and the 1-based month.
        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month), mYear, mMonth));

        // First load for today; results return through getPlaceOrderList.
        mPresenter.requestPlaceOrderList(mDate);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Taps are ignored in two cases. One is when the date is today and comPareTime of the
        // slot's begin time against the current hour-minute is false. The other is when the
        // adapter says the cell cannot be occupied. The occupied flag then serves as the user's
        // selection toggle.
        mAdapter.setOnItemClickedListener((view, row, column) -> {
            PlaceOrderListModel.PlaceOrderModel placeOrderModel = mPlaceOrderList.get(row - 2).get(column - 1);
            if ((TimeUtil.isSystemToday(mDate) && !TimeUtil.comPareTime(placeOrderModel.getPlaceTimeModel().getBeginTime(), TimeUtil.getRealNowTimeHourMinute()))
                    || !mAdapter.getIsCanOccupied(row, column)) return;

            // Deselecting: the matching chosen entry is found by time, field and arrive date. The
            // loop keeps the last match, so only one entry is removed.
            if (placeOrderModel.isOccupied()) {
                placeOrderModel.setOccupied(false);
                int clickedDeletePosition = -1;
                for (int i = 0; i < mChosedPlaceOrderList.size(); i++) {
                    PlaceOrderListModel.PlaceOrderModel chosenModel = mChosedPlaceOrderList.get(i);
                    if (chosenModel.getTimeID() == placeOrderModel.getTimeID() &&
                            chosenModel.getFieldID() == placeOrderModel.getFieldID() &&
                            chosenModel.getArriveDate() == placeOrderModel.getArriveDate()) {
                        clickedDeletePosition = i;
                    }
                }
                if (clickedDeletePosition != -1) {
                    mChosedPlaceOrderList.remove(clickedDeletePosition);
                }
            } else {
                placeOrderModel.setOccupied(true);
                mChosedPlaceOrderList.add(placeOrderModel);
            }
            // The bar is only shown here; hiding it when the list empties is left to
            // refreshChoseViewData.
            spPlaceList.notifyDataSetChanged();
            if (mChosedPlaceOrderList.size() > 0) {
                llBottom.setVisibility(View.VISIBLE);
            }

            // Re-sorting after every toggle keeps the panel order independent of tap order.
            mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
            mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
            refreshChoseViewData();
        });

        // The adapter position refers to the sorted list, so the model is matched back into the
        // unsorted chosen list by time, field and date.
        mChoseAdapter.setOnClearClickListener((view, position) -> {
            PlaceOrderListModel.PlaceOrderModel click = mChoseAdapter.getItem(position);
            int clickedDeletePosition = -1;
            for (int i = 0; i < mChosedPlaceOrderList.size(); i++) {
                PlaceOrderListModel.PlaceOrderModel placeOrderModel = mChosedPlaceOrderList.get(i);
                if (placeOrderModel.getTimeID() == click.getTimeID() &&
                        placeOrderModel.getFieldID() == click.getFieldID() &&
                        placeOrderModel.getArriveDate() == click.getArriveDate()) {
                    clickedDeletePosition = i;
                }
            }

            if (clickedDeletePosition != -1) {
                // The grid cell is cleared before removal so the grid and the list stay in step.
                clearSelectByPlaceOrderModel(click);
                mChosedPlaceOrderList.remove(clickedDeletePosition);
                mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
                mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
                mChoseAdapter.notifyDataSetChanged();
                refreshChoseViewData();
            }
        });

        // A swipe counts when the finger moves up more than 150 pixels between down and up. For
        // example, down at y=800 and up at y=600 gives 200, which swaps the bar for the
        // chosen-list panel. Returning false lets the view's own touch handling still run.
        llBottom.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY, endX, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        if (startY - endY > 150) {
                            llBottom.setVisibility(View.GONE);
                            llAlreadyChosePlaceList.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });

        // Mirror of the bar gesture. A downward move over 150 pixels (down at y=300, up at y=500)
        // hides the panel and shows the bar again.
        llAlreadyChosePlaceList.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY, endX, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        if (endY - startY > 150) {
                            llBottom.setVisibility(View.VISIBLE);
                            llAlreadyChosePlaceList.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap opens the order screen once; both buttons share this guard.
        addDisposable(RxView.clicks(tvNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mChosedPlaceOrderList.size() > 0) {
                        jumpPlaceOrderAct();
                    }
                }));

        addDisposable(RxView.clicks(btnNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mChosedPlaceOrderList.size() > 0) {
                        jumpPlaceOrderAct();
                    }
                }));
    }

    @OnClick({2131299222, 2131299303, 2131298723, 2131296895, 2131296402})
    public void onViewClicked(View view) {
        String currentDate = TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss");
        switch (view.getId()) {
            case R.id.tv_year_and_month:
                // When comPareDateType1 is true for mDate against now, the picker opens on the
                // selected date; otherwise it opens on the current moment.
                if (TimeUtil.comPareDateType1(mDate, currentDate)) {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(mDate));
                } else {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(currentDate));
                }
                pvTime.show();
                break;

            case R.id.tv_today:
                // Returns the calendar to today; the data load follows from the selection
                // callback.
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;

            case R.id.iv_clear_all_select:
                // Both are needed: one empties the chosen list, the other resets every grid cell's
                // flag.
                clearAllSelectPlace();
                clearMainAllSelectPlace();
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();

        tvToday.setVisibility(View.VISIBLE);
        tvDate.setText(TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "M月d日"));
        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month), calendar.getYear(), calendar.getMonth()));

        if (isClick) {
            calendarView.shrink();
        }

        mMessageHandler.postDelayed(() -> mPresenter.requestPlaceOrderList(mDate), 200);
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar selectCalendar = TimeUtil.getCalendarByDate(date);
        mDate = TimeUtil.getStringByDate(date);
        mYear = selectCalendar.get(Calendar.YEAR);
        mMonth = selectCalendar.get(Calendar.MONTH) + 1;
        mDay = selectCalendar.get(Calendar.DAY_OF_MONTH);

        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month), mYear, mMonth));
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
    }

    @Override
    public void getPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> mOrderList,
                                  List<PlaceOrderListModel.PlaceTypeModel> mPlaceTypeList, List<PlaceOrderListModel.PlaceTimeModel> mTimeList) {
        this.mPlaceTypeList = mPlaceTypeList;
        if (TimeUtil.isSystemToday(mDate)) {
            // Attention: 去除过时时间段[当天]
            this.mPlaceTimeList = mPresenter.getNoOutTimeList(mTimeList);
        } else {
            this.mPlaceTimeList = mTimeList;
        }

        // The empty label shows if either list is empty, but the date strip hides only when no
        // time slots remain.
        if (this.mPlaceTypeList.size() == 0 || this.mPlaceTimeList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        if ( this.mPlaceTimeList.size() == 0) {
            llDateContainer.setVisibility(View.GONE);
        } else {
            llDateContainer.setVisibility(View.VISIBLE);
        }

        // 给mAdapter初始化数据
        mAdapter.setArriveDate(mDate);
        mAdapter.setPlaceTypeModelList(this.mPlaceTypeList);
        mAdapter.setPlaceTimeModelList(this.mPlaceTimeList);
        // Fresh cell models replace the old grid, so the selection flags must be restored from
        // mChosedPlaceOrderList.
        mPlaceOrderList = mPresenter.getInitPlaceOrderAllList(mPlaceTypeList, this.mPlaceTimeList);
        mAdapter.setPlaceOrderList(mPlaceOrderList);
        spPlaceList.notifyDataSetChanged();
        // Scrolls the date strip to match the new date and slots.
        spPlaceList.scrollDateRecyclerView(mDate, this.mPlaceTimeList);

        if (mOrderList != null && mOrderList.size() > 0) {
            // 占满数据
            mPresenter.executeFilledDataPlaceOrderList(mPlaceOrderList, mOrderList);
        } else {
            if (mChosedPlaceOrderList.size() > 0) {
                // 刷新选中信息
                mPresenter.executeResumeSelectPlaceList(mPlaceOrderList, mChosedPlaceOrderList);
            }
        }
    }

    @Override
    public void getFilledPlaceOrderList(List<List<PlaceOrderListModel.PlaceOrderModel>> mOccupiedList) {
        this.mPlaceOrderList = mOccupiedList;
        Message msg = Message.obtain();
        msg.what = 1;
        mMessageHandler.sendMessage(msg);
    }

    private void getFilledPlaceOrderListMsg() {
        // ButterKnife clears bound views on unbind, so this check skips UI work once the view is
        // destroyed.
        if (spPlaceList != null) {
            mAdapter.setPlaceOrderList(mPlaceOrderList);
            spPlaceList.notifyDataSetChanged();

            // Filling produced new cell states, so saved selections are re-applied and come back
            // through getResumeSelectPlaceList.
            if (mChosedPlaceOrderList.size() > 0) {
                // 刷新选中信息
                mPresenter.executeResumeSelectPlaceList(mPlaceOrderList, mChosedPlaceOrderList);
            }
        }
    }

    @Override
    public void getResumeSelectPlaceList(List<List<PlaceOrderListModel.PlaceOrderModel>> mShowList, List<PlaceOrderListModel.PlaceOrderModel> mSelectList) {
        this.mPlaceOrderList = mShowList;
        if (mSelectList != null) {
            this.mChosedPlaceOrderList = mSelectList;
        }

        Message msg = Message.obtain();
        msg.what = 2;
        mMessageHandler.sendMessage(msg);
    }

    private void getResumeSelectPlaceListMsg() {
        if (spPlaceList != null) {
            mAdapter.setPlaceOrderList(mPlaceOrderList);
            spPlaceList.notifyDataSetChanged();
            // Sorting here keeps the panel in line with the restored selection.
            mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
            mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);

            // 刷新选中订单数据
            refreshChoseViewData();
        }
    }

    @Override
    public void getChosePlaceOrderListChanged(List<PlaceOrderListModel.PlaceOrderModel> mChosePlaceOrderList) {
        this.mChosedPlaceOrderList = mChosePlaceOrderList;
        mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(this.mChosedPlaceOrderList);
        mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);

        // 刷新订单信息
        refreshChoseViewData();
    }

    /**
     * Expects mPlaceOrderList to be set, which happens only after the first getPlaceOrderList
     * call.
     */
    public void clearMainAllSelectPlace() {
        for (List<PlaceOrderListModel.PlaceOrderModel> modelList : mPlaceOrderList) {
            for (PlaceOrderListModel.PlaceOrderModel model : modelList) {
                model.setOccupied(false);
            }
        }

        spPlaceList.notifyDataSetChanged();
    }

    /**
     * Resets only matching cells; the chosen list itself is changed by the caller.
     */
    public void clearSelectByPlaceOrderModel(PlaceOrderListModel.PlaceOrderModel click) {
        for (List<PlaceOrderListModel.PlaceOrderModel> modelList : mPlaceOrderList) {
            for (PlaceOrderListModel.PlaceOrderModel model : modelList) {
                // Field, time and date are compared, because the chosen list can hold other dates.
                if (model.getArriveDate() == click.getArriveDate() && model.getFieldID() == click.getFieldID() && model.getTimeID() == click.getTimeID()) {
                    model.setOccupied(false);
                }
            }
        }

        spPlaceList.notifyDataSetChanged();
    }

    /**
     * Clears the list in place, so anything holding this same list sees it empty. With size zero,
     * refreshChoseViewData disables next, hides bar and panel, and caches an empty sorted list.
     */
    public void clearAllSelectPlace() {
        if (mChosedPlaceOrderList != null) {
            mChosedPlaceOrderList.clear();
        }

        mChoseAdapter.notifyDataSetChanged();
        refreshChoseViewData();
    }

    /**
     * 刷新选中的Item
     */
    private void refreshChoseViewData() {
        // Both count labels use the same caption: one is in the bottom bar, the other in the
        // panel.
        tvAlreadyChoseNum.setText(String.format(getResources().getString(R.string.caption_place_already_chose_num), mChosedPlaceOrderList.size()));
        tvAlreadyChoseListNum.setText(String.format(getResources().getString(R.string.caption_place_already_chose_num), mChosedPlaceOrderList.size()));

        if (mChosedPlaceOrderList.size() > 0) {
            // The summary shows the last-tapped slot. For example, after tapping A then B, B's
            // field name and B's date with begin-end time are shown.
            tvPlaceTypeName.setText(mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTypeModel().getFieldName());
            tvPlaceOrderTime.setText(TimeUtil.getDateTextWithTimeSpan(String.valueOf(mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getArriveDate()),
                    mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTimeModel().getBeginTime(),
                    mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTimeModel().getEndTime()));
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
            llBottom.setVisibility(View.GONE);
            llAlreadyChosePlaceList.setVisibility(View.GONE);
        }

        // Runs on every refresh so the cache always matches the current selection, including when
        // it is empty.
        mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
        DataCacheUtil.getInstance().setChosedPlaceOrderList(mSortChosedPlaceOrderList);
    }

    private void jumpPlaceOrderAct() {
        // The "jump_from" extra tells the order screen where it was opened from; the selected
        // slots travel through DataCacheUtil, not the intent.
        Intent intent = new Intent(getActivity(), PlaceOrderActivity.class);
        intent.putExtra("jump_from", "place_create_order");
        // Started from the host activity, so the result with request code 115 reaches the
        // activity's onActivityResult, not this fragment.
        getActivity().startActivityForResult(intent, 115);
    }

    public void refreshDataAndClear()  {
        // Clears the selection first so the reload cannot restore old picks, then drops the
        // order-creation cache.
        clearAllSelectPlace();
        refreshData(true);
        DataCacheUtil.getInstance().clearCreatePlaceOrderCache();
    }

    public void refreshData() {
        // Same as refreshData(true).
        refreshData(true);
    }

    /**
     * 获取预约信息
     */
    public void refreshData(boolean isPosNoti) {
        // The presenter is created in onCreateView, so calls that come earlier do nothing.
        if (mPresenter != null) {
            mPresenter.requestPlaceOrderList(mDate, isPosNoti);
        }
    }

    @Override
    public void requestNetworkError(Throwable error) {
        // The dialog's retry action marks a retry in progress and reloads with false. The auth
        // token refresh is delayed 500 ms through the handler.
        LoginErrorUtil.getInstance().handle(getContext(), error, (dialog, which) -> {
            LoginErrorUtil.getInstance().setRetrying();
            refreshData(false);
            mMessageHandler.postDelayed(() -> ErrorUtil.getInstance().refreshAuthToken(), 500);
        });
    }

    @Override
    public String getDate() {
        // Returns "" for both null and empty, so the presenter never receives null.
        if (TextUtils.isEmpty(mDate)) {
            return "";
        }

        return mDate;
    }

    @Override
    public List<PlaceOrderListModel.PlaceTimeModel> getPlaceTimeList() {
        // Null until the first response; after that it holds today's filtered or full slot list.
        return mPlaceTimeList;
    }

    @Override
    public List<PlaceOrderListModel.PlaceOrderModel> getChosePlaceOrderList() {
        // Returns the live list, not a copy.
        return mChosedPlaceOrderList;
    }

    @Override
    public PlaceFragmentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The weak reference keeps pending messages from holding the fragment in memory. Message 1
     * applies a filled grid; message 2 applies a restored selection.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<PlaceFragment> mPlaceFragment;

        public MessageHandler(PlaceFragment fragment) {
            mPlaceFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaceFragment fragment = mPlaceFragment.get();
            super.handleMessage(msg);
            int what = msg.what;

            // A message that arrives after the fragment has been collected is dropped.
            if (fragment == null) return;
            switch (what) {
                case 1:
                    fragment.getFilledPlaceOrderListMsg();
                    break;

                case 2:
                    fragment.getResumeSelectPlaceListMsg();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops pending messages and delayed runnables, including calendar reloads and token
        // refreshes, so none run after the views are unbound.
        mMessageHandler.removeCallbacksAndMessages(null);
    }
}
