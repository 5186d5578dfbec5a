/*
 * Lets the user pick field-and-time cells on a date-based booking grid and returns the chosen
 * cells to the caller as the activity result. onCreate wires a ChangePlacePresenter, reads any
 * earlier selection from the Intent, and then builds the calendar, picker, grid panel and chosen
 * list. Choosing a date loads that date's grid through the presenter into getPlaceOrderList, which
 * builds an empty matrix, marks cells already chosen, and asks the presenter to fill it. Fill and
 * resume results come back through getFilledPlaceOrderList and getResumeSelectPlaceList and are
 * passed to the handler, which refreshes the views. mDate, the cell matrix mPlaceOrderList and the
 * chosen list mChosedPlaceOrderList are shared by every step, and the chosen list keeps entries
 * across date changes.
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceListPanelAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceMainChosedRecyAdapter;
import com.pelvatix.dingduoduo.module.place.presenter.ChangePlacePresenter;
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
 * Serves as the presenter's view through PlaceFragmentView and reacts to both date widgets; every
 * date change ends in a presenter request for the grid of mDate.
 */
public class ChangePlaceActivity extends BaseActivity implements HasPresenter<ChangePlacePresenter>, PlaceFragmentView, CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;
    @BindView(R.id.tv_wait_confirm)
    TextView tvWaitConfirm;
    @BindView(R.id.view_wait_confirm)
    View viewWaitConfirm;

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cld_layout)
    CalendarLayout cldLayout;

    @BindView(R.id.sp_place_list)
    ScrollablePanel spPlaceList;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_place_type_name)
    TextView tvPlaceTypeName;
    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.tv_already_chose_num)
    TextView tvAlreadyChoseNum;

    @BindView(R.id.tv_already_chose_list_num)
    TextView tvAlreadyChoseListNum;
    @BindView(R.id.ll_already_chose_place_list)
    LinearLayout llAlreadyChosePlaceList;
    @BindView(R.id.rv_chosed_place_list)
    RecyclerView rvChosedPlaceList;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Type and time lists from the latest load; getPlaceTimeList hands the time list to the
     * presenter, and the panel uses it for scrolling.
     */
    List<PlaceOrderListModel.PlaceTypeModel> mPlaceTypeList;
    List<PlaceOrderListModel.PlaceTimeModel> mPlaceTimeList;
    /**
     * Cell matrix for the displayed date. A panel click at row r, column c reads entry [r - 2][c -
     * 1], so panel row 2, column 1 is matrix entry [0][0].
     */
    private List<List<PlaceOrderListModel.PlaceOrderModel>> mPlaceOrderList;
    /**
     * Every chosen cell across all dates, in the order it was picked. It is an ArrayList because
     * it travels through an Intent as a Serializable extra.
     */
    private ArrayList<PlaceOrderListModel.PlaceOrderModel> mChosedPlaceOrderList;
    /**
     * Copy of the chosen list ordered by the presenter; the chosen-list adapter displays this one,
     * so adapter positions refer to it and not to mChosedPlaceOrderList.
     */
    private List<PlaceOrderListModel.PlaceOrderModel> mSortChosedPlaceOrderList;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Displayed date as a yyyyMMdd string; mYear, mMonth and mDay come from characters 0-3, 4-5
     * and 6-7. The month is 1-based, which is why onTimeSelect adds 1 to Calendar.MONTH.
     */
    private String mDate;

    private ChangePlacePresenter mPresenter;
    private PlaceListPanelAdapter mAdapter;
    private PlaceMainChosedRecyAdapter mChoseAdapter;

    /**
     * Caller tag from the Intent; the value banquet_place_fragment switches on banquet mode in
     * several places.
     */
    private String mJumpFrom;
    /**
     * Id of the order the caller focused on, or 0 when the extra is absent.
     */
    private int mSelectOrderId;

    TimePickerView pvTime;
    /**
     * Carries async presenter results and delayed requests onto the main thread. It holds the
     * activity only weakly, and onDestroy drops its pending work.
     */
    private final MessageHandler mMessageHandler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_place);

        ButterKnife.bind(this);

        // Order matters: initStateAndData calls the presenter, and initView reads the date fields
        // and both adapters that initStateAndData sets.
        initPresenter();
        initStateAndData();
        initView();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new ChangePlacePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        initCalendar();
        initTimePicker();
        initScrollPanelView();
        initChosedRecyclerView();
    }

    private void initChosedRecyclerView() {
        // 已选列表顶部留出状态栏高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llAlreadyChosePlaceList.getLayoutParams();
        // Pushes the expanded chosen list below the status bar.
        lp.setMargins(0, ScreenUtil.getStatusBarHeight(getWindow()), 0, 0);

        rvChosedPlaceList.setAdapter(mChoseAdapter);
        rvChosedPlaceList.setHasFixedSize(true);
        rvChosedPlaceList.setItemAnimator(new DefaultItemAnimator());
        rvChosedPlaceList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initCalendar() {
        // The range starts at the library's current day, so past days cannot be picked; the upper
        // bound is fixed in code.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), 2098, 12, 31);
        calendarView.setBeforeTodayCanUse(false);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        // The year and month text and the first grid request both use the date that
        // initStateAndData settled on.
        tvDate.setText(TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "M\u6708d\u65e5"));
        tvYearAndMonth.setText(String.format(getResources().getString(R.string.caption_year_month), mYear, mMonth));
        mPresenter.requestPlaceOrderList(mDate);
    }

    private void initTimePicker() {
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are 0-based, so 11 here is the same December as 12 in the calendar
        // range.
        endDate.set(2098, 11, 31);

        // Only year, month and day wheels are shown; the picker opens on now and cannot go earlier
        // than now.
        pvTime = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), endDate)
                .setDecorView(null)
                .build();
    }

    private void initScrollPanelView() {
        mAdapter.setIsChange(false);
        spPlaceList.setPanelAdapter(mAdapter);
    }

    private void initStateAndData() {
        // Starts with empty lists so both adapters have lists even when the Intent carries no
        // selection.
        mChosedPlaceOrderList = new ArrayList<>();
        mSortChosedPlaceOrderList = new ArrayList<>();
        mChoseAdapter = new PlaceMainChosedRecyAdapter(this);
        mAdapter = new PlaceListPanelAdapter(this);
        mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);

        Intent intent = getIntent();
        if (intent.hasExtra("jump_from")) {
            mJumpFrom = intent.getStringExtra("jump_from");

            // Banquet mode turns the today button into a back button and makes the chosen adapter
            // use its banquet display.
            if (mJumpFrom.equals("banquet_place_fragment")) {
                mChoseAdapter.setIsBanquet(true);
                tvToday.setText("返回");
            /*宴会场景下隐藏待确认状态*/
                viewWaitConfirm.setVisibility(View.GONE);
                tvWaitConfirm.setVisibility(View.GONE);
            }
        }

        mSelectOrderId = intent.getIntExtra("select_place_order_id", 0);
        mAdapter.setSelectOrderId(mSelectOrderId);

        if (intent.hasExtra("select_place_list")) {
            // Unchecked cast of the caller's selection; a null or empty extra leaves the earlier
            // defaults in place.
            mChosedPlaceOrderList = (ArrayList<PlaceOrderListModel.PlaceOrderModel>) intent.getSerializableExtra("select_place_list");

            if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
                int arriveDate = mChosedPlaceOrderList.get(0).getArriveDate();
                int selectOrderId = intent.getIntExtra("select_place_order_id", 0);

                for (int i = 0; i < mChosedPlaceOrderList.size(); i++) {
                    PlaceOrderListModel.PlaceOrderModel placeOrder = mChosedPlaceOrderList.get(i);

                    // Each entry is stamped with the current time minus its index, so entries
                    // stamped in the same millisecond still differ, and lower indices get larger
                    // values.
                    placeOrder.setAddTime(System.currentTimeMillis() - i);

                    // When the focused order is found, its date becomes mDate and the loop stops,
                    // so later entries are neither stamped nor scanned for the earliest date.
                    if (selectOrderId == placeOrder.getId()) {
                        mDate = String.valueOf(placeOrder.getArriveDate());

                        mYear = Integer.parseInt(mDate.substring(0, 4));
                        mMonth = Integer.parseInt(mDate.substring(4, 6));
                        mDay = Integer.parseInt(mDate.substring(6, 8));
                        break;
                    } else if (placeOrder.getArriveDate() < arriveDate) {
                        arriveDate = placeOrder.getArriveDate();
                    }
                }

                // yyyyMMdd integers sort in date order, so the earliest chosen date is used only
                // when it is today or later.
                if (TextUtils.isEmpty(mDate) && arriveDate >= Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"))) {
                    mDate = String.valueOf(arriveDate);

                    mYear = Integer.parseInt(mDate.substring(0, 4));
                    mMonth = Integer.parseInt(mDate.substring(4, 6));
                    mDay = Integer.parseInt(mDate.substring(6, 8));
                }

                // Shows the bottom summary bar at once because the caller already had cells
                // chosen.
                mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
                mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
                llBottom.setVisibility(View.VISIBLE);
                refreshChoseViewData();
            }
        }

        // With no usable date from the Intent, the grid opens on the cached banquet date, or on
        // today when that date is already past.
        if (TextUtils.isEmpty(mDate)) {
            String curDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");

            if (DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime() < Integer.parseInt(curDate)) {
                mDate = curDate;
            } else {
                mDate = String.valueOf(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime());
            }

            mYear = Integer.parseInt(mDate.substring(0, 4));
            mMonth = Integer.parseInt(mDate.substring(4, 6));
            mDay = Integer.parseInt(mDate.substring(6, 8));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Clicks are mapped into the matrix with offsets; for example, row 3, column 2 reads entry
        // [1][1].
        mAdapter.setOnItemClickedListener((view, row, column) -> {
            PlaceOrderListModel.PlaceOrderModel placeOrder = mPlaceOrderList.get(row - 2).get(column - 1);
            // 非当天、或开台时间晚于当前时间、或已选中的桌台可以点击(置灰的不可点击)
            if (!TimeUtil.isSystemToday(mDate) || TimeUtil.comPareTime(placeOrder.getPlaceTimeModel().getBeginTime(), TimeUtil.getRealNowTimeHourMinute()) || placeOrder.isOccupied()) {
                // The adapter has the final say on whether the cell may change state.
                if (mAdapter.getIsCanOccupied(row, column)) { // 可点击但未选择的或者已选择的
                    if (placeOrder.isOccupied()) {
                        placeOrder.setOccupied(false);
                        // 从已选列表删除当前
                        int index = -1;

                        // Matches by time, field and date because the list may hold other objects
                        // for the same cell; if more than one matches, the last one is removed.
                        for (int i = 0; i < mChosedPlaceOrderList.size(); i++) {
                            PlaceOrderListModel.PlaceOrderModel orderModel = mChosedPlaceOrderList.get(i);

                            if (orderModel.getTimeID() == placeOrder.getTimeID() && orderModel.getFieldID() == placeOrder.getFieldID() && orderModel.getArriveDate() == placeOrder.getArriveDate()) {
                                index = i;
                            }
                        }

                        if (index != -1) {
                            mChosedPlaceOrderList.remove(index);
                        }
                    } else {
                        placeOrder.setOccupied(true);
                        placeOrder.setAddTime(System.currentTimeMillis());
                        // Adds the matrix cell object itself, so later flag changes on that cell
                        // show in the chosen list.
                        mChosedPlaceOrderList.add(placeOrder);
                    }

                    spPlaceList.notifyDataSetChanged();

                    // 底部list跟随栏的展示
                    if (mChosedPlaceOrderList.size() > 0) {
                        llBottom.setVisibility(View.VISIBLE);
                    }

                    mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
                    mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
                    refreshChoseViewData();
                }
            }
        });

        // The position indexes the sorted list the adapter shows, so the entry is found again in
        // the unsorted list by time, field and date.
        mChoseAdapter.setOnClearClickListener((view, position) -> {
            if (mChosedPlaceOrderList != null) {
                PlaceOrderListModel.PlaceOrderModel orderModel = mChoseAdapter.getItem(position);
                int index = -1;

                for (int i = 0; i < mChosedPlaceOrderList.size(); i++) {
                    PlaceOrderListModel.PlaceOrderModel placeOrder = mChosedPlaceOrderList.get(i);

                    if (placeOrder.getTimeID() == orderModel.getTimeID() && placeOrder.getFieldID() == orderModel.getFieldID() && placeOrder.getArriveDate() == orderModel.getArriveDate()) {
                        index = i;
                    }
                }

                if (index != -1) {
                    // The panel matrix is cleared before the list entry is removed; the match
                    // there uses field and time on the displayed date only.
                    clearSelectByPlaceOrderModel(orderModel);
                    mChosedPlaceOrderList.remove(index);

                    mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
                    mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
                    mChoseAdapter.notifyDataSetChanged();
                    refreshChoseViewData();
                }
            }
        });

        /*上滑展开已选列表*/
        llBottom.setOnTouchListener(new View.OnTouchListener() {
            // Fields keep the press point between the down and up events of one gesture.
            float startY;
            float endY;
            float startX;
            float endX;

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

                        // An upward move of more than 150 pixels between press and release swaps
                        // the bar for the full chosen list.
                        if (startY - endY > 150) {
                            llBottom.setVisibility(View.GONE);
                            llAlreadyChosePlaceList.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });

        /*下滑收起已选列表*/
        llAlreadyChosePlaceList.setOnTouchListener(new View.OnTouchListener() {
            float startY;
            float endY;
            float startX;
            float endX;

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

                        // The reverse gesture: a downward move of more than 150 pixels collapses
                        // the list back to the bar.
                        if (endY - startY > 150) {
                            llBottom.setVisibility(View.VISIBLE);
                            llAlreadyChosePlaceList.setVisibility(View.GONE);
                        }
                        break;
                }

                return false;
            }
        });

        // throttleFirst drops taps that come within 2 seconds of the last one handled. This button
        // returns even an empty selection, while btnNextStep below needs at least one cell.
        addDisposable(RxView.clicks(tvNextStep).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (mChosedPlaceOrderList != null) {
                jumpPlaceOrderAct();
            }
        }));

        addDisposable(RxView.clicks(btnNextStep).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
                jumpPlaceOrderAct();
            }
        }));
    }

    @OnClick({R.id.tv_year_and_month, R.id.tv_today, R.id.iv_clear_all_select, R.id.btn_next_step})
    public void onViewClicked(View view) {
        // Current time as yyyyMMddHHmmss, the form the picker date choice compares mDate against.
        String curDateTimeStr = TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss");

        switch (view.getId()) {
            case R.id.tv_year_and_month:
                // The picker opens on mDate when comPareDateType1 is true for it against now,
                // otherwise on the current time.
                if (TimeUtil.comPareDateType1(mDate, curDateTimeStr)) {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(mDate));
                } else {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(curDateTimeStr));
                }

                pvTime.show();
                break;
            case R.id.tv_today:
                // In banquet mode this button leaves without setting a result; otherwise it
                // returns the calendar to today.
                if ("banquet_place_fragment".equals(mJumpFrom)) {
                    finishView();
                } else {
                    calendarView.refreshDate();
                    calendarView.scrollToCurrent();
                }
                break;
            case R.id.iv_clear_all_select:
                // Trims the chosen list first, then clears the matching cells in the grid.
                clearAllSelectPlace();
                clearMainAllSelectPlaceNotOuttime();
                break;
        }
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Later code compares mDate with yyyyMMdd arrive dates and parses it by position, so this
        // string must keep that form.
        mDate = calendar.toString();

        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();

        tvToday.setVisibility(View.VISIBLE);
        tvDate.setText(TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "M\u6708d\u65e5"));
        tvYearAndMonth.setText(String.format(getResources().getString(R.string.caption_year_month), calendar.getYear(), calendar.getMonth()));

        if (isClick) {
            // Only a tap collapses the calendar; a selection made by scrolling leaves it as it is.
            calendarView.shrink();
        }

        // The request runs 200 ms later on the handler; onDestroy removes it if the activity
        // closes first.
        mMessageHandler.postDelayed(() -> mPresenter.requestPlaceOrderList(mDate), 200);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar calendar = TimeUtil.getCalendarByDate(date);
        // The picker only moves the calendar; loading the grid is left to the calendar's select
        // callback.
        mDate = TimeUtil.getStringByDate(date);

        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        tvYearAndMonth.setText(String.format(getResources().getString(R.string.caption_year_month), mYear, mMonth));

        calendarView.scrollToCalendar(mYear, mMonth, mDay);
    }

    @Override
    public void getPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> placeOrderModelList,
                                  List<PlaceOrderListModel.PlaceTypeModel> placeTypeList,
                                  List<PlaceOrderListModel.PlaceTimeModel> placeTimeList) {
        mPlaceTypeList = placeTypeList;
        mPlaceTimeList = placeTimeList;

        // 设置当前处理的日期
        mAdapter.setArriveDate(mDate);
        mAdapter.setPlaceTypeModelList(mPlaceTypeList);
        mAdapter.setPlaceTimeModelList(mPlaceTimeList);

        // 获取空白占位矩阵
        mPlaceOrderList = mPresenter.getInitPlaceOrderAllList(mPlaceTypeList, mPlaceTimeList);
        mAdapter.setPlaceOrderList(mPlaceOrderList);
        spPlaceList.notifyDataSetChanged();
        // 智能跳转时间位置到当前时间
        spPlaceList.scrollDateRecyclerView(mDate, mPlaceTimeList);

        if (placeOrderModelList != null && placeOrderModelList.size() > 0) {
            /*跳回时，默认选中此桌台*/
            if (mChosedPlaceOrderList != null) {
                // For chosen entries on this date, marks the matching incoming cell occupied and
                // gives it the chosen entry's id, so the filled grid shows it selected.
                for (PlaceOrderListModel.PlaceOrderModel mChosedPlaceOrderModel : mChosedPlaceOrderList) {
                    if (mDate.equals(String.valueOf(mChosedPlaceOrderModel.getArriveDate()))) {
                        for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : placeOrderModelList) {
                            if (mChosedPlaceOrderModel.getTimeID() == placeOrderModel.getTimeID() &&
                                    mChosedPlaceOrderModel.getFieldID() == placeOrderModel.getFieldID()) {
                                placeOrderModel.setOccupied(true);
                                placeOrderModel.setId(mChosedPlaceOrderModel.getId());
                                break;
                            }
                        }
                    }
                }
            }

            // 异步回填占位数据结果
            mPresenter.executeFilledDataPlaceOrderList(mPlaceOrderList, placeOrderModelList);
        } else {
            // 确认从下个日期(也就是无数据的日期)返回当前日期时，恢复已选数据
            if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
                // With no cells to fill, the chosen entries are still replayed onto the empty
                // matrix.
                mPresenter.executeResumeSelectPlaceList(mPlaceOrderList, mChosedPlaceOrderList);
            }
        }
    }

    @Override
    public void getFilledPlaceOrderList(List<List<PlaceOrderListModel.PlaceOrderModel>> placeOrderList) {
        // May run off the main thread, so only the field is set here and the view work is sent to
        // the handler.
        mPlaceOrderList = placeOrderList;

        Message msg = Message.obtain();
        msg.what = MessageHandler.FILLED_PLACE_ORDER_LIST_REQUEST;

        mMessageHandler.sendMessage(msg);
    }

    private void getFilledPlaceOrderListMsg() {
        // The view may already be unbound when the message arrives, so the panel is checked first.
        if (spPlaceList != null) {
            mAdapter.setPlaceOrderList(mPlaceOrderList);
            spPlaceList.notifyDataSetChanged();

            // 确认从下个日期(也就是无数据的日期)返回当前日期时，恢复已选数据
            if (mChosedPlaceOrderList != null && mChosedPlaceOrderList.size() > 0) {
                // After filling, the chosen list is replayed onto the grid; the result returns
                // through getResumeSelectPlaceList.
                mPresenter.executeResumeSelectPlaceList(mPlaceOrderList, mChosedPlaceOrderList);
            }
        }
    }

    @Override
    public void getResumeSelectPlaceList(List<List<PlaceOrderListModel.PlaceOrderModel>> placeOrderList, List<PlaceOrderListModel.PlaceOrderModel> chosedPlaceOrderList) {
        mPlaceOrderList = placeOrderList;
        // Unchecked cast: the presenter's list replaces the activity's chosen list.
        mChosedPlaceOrderList = (ArrayList<PlaceOrderListModel.PlaceOrderModel>) chosedPlaceOrderList;

        Message msg = Message.obtain();
        msg.what = MessageHandler.RESUME_SELECT_PLACE_LIST_REQUEST;

        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void requestNetworkError(Throwable throwable) {
        // Retry reloads without the loading indicator and starts a token refresh 500 ms later.
        LoginErrorUtil.getInstance().handle(getContext(), throwable, (dialog, which) -> {
            LoginErrorUtil.getInstance().setRetrying();

            refreshData(false);

            mMessageHandler.postDelayed(() -> ErrorUtil.getInstance().refreshAuthToken(), 500);
        });
    }

    private void getResumeSelectPlaceListMsg() {
        if (spPlaceList != null) {
            mAdapter.setPlaceOrderList(mPlaceOrderList);
            spPlaceList.notifyDataSetChanged();

            // Re-sorts after the resume because the presenter may have changed the chosen list.
            mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
            mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
            refreshChoseViewData();
        }
    }

    @Override
    public void getChosePlaceOrderListChanged(List<PlaceOrderListModel.PlaceOrderModel> chosedPlaceOrderList) {
        // The presenter's list becomes the chosen list, and the bottom bar is rebuilt from it.
        mChosedPlaceOrderList = (ArrayList<PlaceOrderListModel.PlaceOrderModel>) chosedPlaceOrderList;
        mSortChosedPlaceOrderList = mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList);
        mChoseAdapter.setChosedPlaceOrderList(mSortChosedPlaceOrderList);
        refreshChoseViewData();
    }

    /* 一键清理所有已选的 除了已过台的*/
    public void clearAllSelectPlace() {
        if (mChosedPlaceOrderList != null) {
            // 避免在for循环里面删除报错
            ArrayList<PlaceOrderListModel.PlaceOrderModel> chosedPlaceOrderList = new ArrayList<>(mChosedPlaceOrderList);

            for (PlaceOrderListModel.PlaceOrderModel chosedPlaceOrderModel : chosedPlaceOrderList) {
                if ("banquet_place_fragment".equals(mJumpFrom)) {
                    // 开台时间早于当前时间(也就是已开席)的不删除
                    if (isCanEditOrder(chosedPlaceOrderModel.getArriveDate(), chosedPlaceOrderModel.getPlaceTimeModel().getBeginTime())) {
                        mChosedPlaceOrderList.remove(chosedPlaceOrderModel);
                    }
                } else {
                    // 过滤已过台的 或者开台时间大于当前时间的 清空
                    if (!TimeUtil.isSystemToday(String.valueOf(chosedPlaceOrderModel.getArriveDate())) || !TimeUtil.comPareTime(TimeUtil.getRealNowTimeHourMinute(), chosedPlaceOrderModel.getPlaceTimeModel().getBeginTime())) {
                        mChosedPlaceOrderList.remove(chosedPlaceOrderModel);
                    }
                }
            }

            mChoseAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
            refreshChoseViewData();
        }
    }

    private boolean isCanEditOrder(int arriveDate, int beginTime) {
        // Builds yyyyMMddHHmm by padding the begin time to four digits; a begin time of 930
        // becomes the arrive date followed by 0930. Comparing as longs keeps date-and-time order.
        String dateTime = arriveDate + TimeUtil.addZeroLeft(String.valueOf(beginTime), 4);

        return Long.parseLong(TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmm")) <= Long.parseLong(dateTime);
    }

    /* 一键清理所有选中的（除了已过台以外） */
    public void clearMainAllSelectPlaceNotOuttime() {
        // Uses the same today-and-time test as clearAllSelectPlace, but on the grid cells of the
        // displayed date.
        if (mPlaceOrderList != null) {
            for (List<PlaceOrderListModel.PlaceOrderModel> timePlaceModel : mPlaceOrderList) {
                for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : timePlaceModel) {
                    if (!TimeUtil.isSystemToday(String.valueOf(placeOrderModel.getArriveDate())) || !TimeUtil.comPareTime(TimeUtil.getRealNowTimeHourMinute(), placeOrderModel.getPlaceTimeModel().getBeginTime())) {
                        placeOrderModel.setOccupied(false);
                    }
                }
            }

            spPlaceList.notifyDataSetChanged();
        }
    }

    /* 清除选中的此类型此时间段桌台 */
    public void clearSelectByPlaceOrderModel(PlaceOrderListModel.PlaceOrderModel placeChosedOrderModel) {
        // Clears the grid cell that matches the entry about to leave the chosen list, then redraws
        // the panel.
        if (mPlaceOrderList != null) {
            for (List<PlaceOrderListModel.PlaceOrderModel> timePlaceModel : mPlaceOrderList) {
                for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : timePlaceModel) {
                    // Matches on field and time, only when the entry's arrive date is the displayed date.
                    if (mDate != null && mDate.equals(String.valueOf(placeChosedOrderModel.getArriveDate())) && (placeOrderModel.getFieldID() == placeChosedOrderModel.getFieldID()) && (placeOrderModel.getTimeID() == placeChosedOrderModel.getTimeID())) {
                        placeOrderModel.setOccupied(false);
                    }
                }
            }

            spPlaceList.notifyDataSetChanged();
        }
    }

    /**
     * Both counters use one format string; the summary shows the last entry in the chosen list,
     * which is the one most recently picked.
     */
    private void refreshChoseViewData() {
        if (mChosedPlaceOrderList != null) {
            tvAlreadyChoseNum.setText(String.format(getResources().getString(R.string.caption_place_already_chose_num), mChosedPlaceOrderList.size()));
            tvAlreadyChoseListNum.setText(String.format(getResources().getString(R.string.caption_place_already_chose_num), mChosedPlaceOrderList.size()));

            if (mChosedPlaceOrderList.size() > 0) {
                tvPlaceTypeName.setText(mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTypeModel().getFieldName());

                tvPlaceOrderTime.setText(TimeUtil.getDateTextWithTimeSpan(String.valueOf(mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getArriveDate()),
                        mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTimeModel().getBeginTime(),
                        mChosedPlaceOrderList.get(mChosedPlaceOrderList.size() - 1).getPlaceTimeModel().getEndTime()));
            } else {
                // An empty selection hides both the bar and the expanded list.
                llBottom.setVisibility(View.GONE);
                llAlreadyChosePlaceList.setVisibility(View.GONE);
            }
        }
    }

    private void jumpPlaceOrderAct() {
        Intent intent = new Intent();

        // The result is the presenter-sorted list, cast to ArrayList so it fits in the Intent as a
        // Serializable extra.
        intent.putExtra("select_place_list", (ArrayList<PlaceOrderListModel.PlaceOrderModel>) mPresenter.sortChosedPlaceOrderList(mChosedPlaceOrderList));

        setResult(RESULT_OK, intent);

        finishView();
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a closed activity alive.
     */
    private static class MessageHandler extends Handler {
        private final static int FILLED_PLACE_ORDER_LIST_REQUEST = 1; // 回填矩阵数据请求
        private final static int RESUME_SELECT_PLACE_LIST_REQUEST = 2; // 复原已选列表请求

        private final WeakReference<ChangePlaceActivity> mActivity;

        public MessageHandler(ChangePlaceActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Takes the reference first; if the activity has been collected, the message is
            // dropped.
            ChangePlaceActivity activity = mActivity.get();
            super.handleMessage(msg);

            int result = msg.what;

            if (activity != null) {
                switch (result) {
                    case FILLED_PLACE_ORDER_LIST_REQUEST:
                        activity.getFilledPlaceOrderListMsg();
                        break;
                    case RESUME_SELECT_PLACE_LIST_REQUEST:
                        activity.getResumeSelectPlaceListMsg();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void refreshData() {
        refreshData(true);
    }

    /**
     * Reloads the grid for the current mDate, with or without the loading indicator.
     */
    public void refreshData(boolean isShowLoading) {
        mPresenter.requestPlaceOrderList(mDate, isShowLoading);
    }

    @Override
    public String getDate() {
        // Never returns null; an unset date is reported as an empty string.
        return TextUtils.isEmpty(mDate) ? "" : mDate;
    }

    @Override
    public List<PlaceOrderListModel.PlaceTimeModel> getPlaceTimeList() {
        return mPlaceTimeList;
    }

    @Override
    public List<PlaceOrderListModel.PlaceOrderModel> getChosePlaceOrderList() {
        return mChosedPlaceOrderList;
    }

    @Override
    public ChangePlacePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes all pending posts and messages, including delayed grid requests and token
        // refreshes, so none run after destruction.
        mMessageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the Context for adapters, layout managers and the error
        // dialogs.
        return this;
    }
}
