/*
 * Shows a banquet board: a grid with one row per meal date and one column per table, covering
 * either a month chosen from tabs or a 31-day window from a picked start date. Each date change
 * goes through onDateChange, which sets the window's end and calls refreshData. refreshData
 * persists the window and requests the schedule, but only once the table-color reply has come. The
 * schedule reply fills the grid and then requests good days for the date rows. Cell clicks lock,
 * unlock or open bookings, and a cell this screen holds stays in the mMealToUnlock fields until it
 * is unlocked.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.banquet.LocalSelection;
import com.pelvatix.data.model.banquet.TableBoardSelection;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetDataActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetTableOrderListActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableDateExcelPanelAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataDatePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDateView;
import com.pelvatix.dingduoduo.module.order.action.GetGoodDaysAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableColorAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.action.LockTableAction;
import com.pelvatix.dingduoduo.module.order.action.UnLockTableAction;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.dialog.BanquetLineUpOrderListDialog;
import com.pelvatix.dingduoduo.module.order.listener.OnLineUpOrderListClicketListener;
import com.pelvatix.dingduoduo.module.order.view.GetGoodDaysView;
import com.pelvatix.dingduoduo.module.order.view.GetTableColorView;
import com.pelvatix.dingduoduo.module.order.view.GetTableLineUpOrderView;
import com.pelvatix.dingduoduo.module.order.view.LockTableView;
import com.pelvatix.dingduoduo.module.order.view.UnLockTableView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view of every action registered in initPresenter and of the presenter itself, so
 * schedule, good-day, lock, unlock, color and line-up replies all come back through the callbacks
 * below.
 */
public class BanquetDataDateFragment extends BaseFragment implements HasPresenter<BanquetDataDatePresenter>, BanquetDataDateView, GetGoodDaysView, LockTableView, UnLockTableView, GetTableColorView, GetTableLineUpOrderView {

    /**
     * Grid widget; the TableDateExcelPanelAdapter set in initExcelPanel supplies its date rows,
     * table columns and cells.
     */
    @BindView(R.id.ep_data)
    ExcelPanel epData;
    @BindView(R.id.tv_table_count_state_all)
    TextView tvTableCountStateAll;
    @BindView(R.id.tv_table_count_state_empty)
    TextView tvTableCountStateEmpty;
    @BindView(R.id.tv_table_count_state_confirming)
    TextView tvTableCountStateConfirming;
    @BindView(R.id.tv_table_count_state_checking)
    TextView tvTableCountStateChecking;
    @BindView(R.id.tv_table_count_state_checked)
    TextView tvTableCountStateChecked;
    @BindView(R.id.tv_table_count_state_normal)
    TextView tvTableCountStateNormal;
    /**
     * Shown instead of epData until a schedule reply yields at least one row.
     */
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.tl_month)
    TabLayout tlMonth;
    @BindView(R.id.im_year_pre)
    ImageView imYearPre;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    /**
     * Only one of the two mode containers is visible at a time, and the code reads llModeMonth's
     * visibility to tell which date mode is active.
     */
    @BindView(R.id.ll_mode_month)
    View llModeMonth;
    @BindView(R.id.ll_mode_date_range)
    View llModeDateRange;
    /**
     * Always visible in just-booking mode. Otherwise it is shown when a lock reply makes the
     * clicked cell held, and hidden again by an unlock reply or when a reload drops the held cell.
     */
    @BindView(R.id.btn_banquet_order)
    Button btnBanquetOrder;

    /**
     * Three further summary counts, filled together with the other six by setTableCount.
     */
    @BindView(R.id.tv_table_count_state_set_table_all_num)
    TextView tvTableCountStateSetTableAllNum;
    @BindView(R.id.tv_table_count_state_set_table_num)
    TextView tvTableCountStateSetTableNum;
    @BindView(R.id.tv_table_count_state_prepare_table_num)
    TextView tvTableCountStatePrepareTableNum;
    private BanquetDataDatePresenter mPresenter;
    private Unbinder unbinder;
    /**
     * Today, taken once in initDate. It is the lower bound for month tabs, years and range starts,
     * and decides which month starts from today instead of from the 1st.
     */
    private Calendar mCalendar;
    /**
     * Start of the range mode window; its end is set only in onDateChange, 30 days later.
     */
    private Calendar mRangeStartCalendar;
    private Calendar mRangeEndCalendar;
    /**
     * Start of the month mode window: today in the current month, otherwise day 1. Its end is that
     * month's last day.
     */
    private Calendar mMonthStartCalendar;
    private Calendar mMonthEndCalendar;
    /**
     * Built on first use and then reused, with only its shown date moved.
     */
    private TimePickerView mStartDatePicker;

    /**
     * Time of the last accepted cell click, for the 250 ms debounce.
     */
    private long mLastClickTime;
    private TableDateExcelPanelAdapter mEpAdapter;
    /**
     * yyyyMMdd date and meal type id passed to the order screens; initDate seeds both from the
     * saved board selection.
     */
    private int mDate;
    private int mMealTimeTypeId;
    private boolean mIsJustBooking;
    /**
     * Set by the first table-color reply; until then refreshData only requests colors.
     */
    private boolean hasRequestedTableColor;


    /**
     * Blocks cell clicks while the held cell is being unlocked ahead of a follow-up lock. It is
     * set only on that path, and onUnLockFinish or onLockFinish clears it.
     */
    private boolean mRequestingLockAndUnLock;
    /**
     * Tells unLockTableSuccess to lock the clicked cell once the held one is released.
     */
    private boolean mShouldLockTableAfterUnLock;
    /**
     * Cell of the latest accepted click: its meal type, its date row and its table column.
     */
    private TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mClickMealModel;
    private TableDateWrapModel.DataDTO.MealDateDTO mClickDate;
    private AreaTableModel.TableModel mClickTable;
    /**
     * The cell this screen holds. The three fields are set and cleared together, and the code
     * tests only mMealToUnlockTable for null before reading the other two.
     */
    @Nullable
    private TableDateWrapModel.DataDTO.MealDateDTO mMealToUnlockDate;
    @Nullable
    private AreaTableModel.TableModel mMealToUnlockTable;
    @Nullable
    private TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mMealToUnlock;
    /**
     * Created lazily by initLineUpDialogList and reused.
     */
    private BanquetLineUpOrderListDialog mLineUpOrderListDialog;
    private String TAG = getClass().getSimpleName() + "Clock";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_data_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        // mIsJustBooking must be read before initView, which uses it for the button's visibility
        // and to choose which saved selections to load.
        FragmentActivity activity = getActivity();
        if (activity instanceof BanquetDataActivity) {
            BanquetDataActivity banquetDataActivity = (BanquetDataActivity) activity;
            mIsJustBooking = banquetDataActivity.isJustBooking();
        }
        // The presenter must exist first, because initView requests table colors and initDate's
        // date setup reaches refreshData.
        initPresenter();
        initView();

        return view;
    }

    private void initView() {
        btnBanquetOrder.setVisibility(mIsJustBooking ? View.VISIBLE : View.GONE);
        // Zeros until the first schedule reply brings the summary.
        setTableCount(0, 0, 0, 0, 0, 0,0,0,0);
        initDate();
        initExcelPanel();
        // The color reply sets hasRequestedTableColor and calls refreshData, and that call loads
        // the first schedule. Calls to refreshData made earlier only request colors.
        mPresenter.requestTableColor();
    }

    private void initExcelPanel() {
        mEpAdapter = new TableDateExcelPanelAdapter(requireContext());
        mEpAdapter.setOnItemClickListener(new TableDateExcelPanelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TableDateWrapModel.DataDTO.MealDateDTO rowModel, AreaTableModel.TableModel columnModel, TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealModel) {
                //限制250ms内只能点击1次
                if (System.currentTimeMillis() - mLastClickTime < 250) return;
                //一次只能处理一个表格的加锁和解锁
                if (mRequestingLockAndUnLock) return;
                mLastClickTime = System.currentTimeMillis();
                mClickDate = rowModel;
                mClickTable = columnModel;
                mClickMealModel = mealModel;
                // These overwrite the board's date and meal type. The order screens then use the
                // clicked cell's values, and jumpBanquetOrder does when no cell is held.
                mDate = mClickDate.getMealDate();
                mMealTimeTypeId = mClickMealModel.getMealTimeTypeID();
                // 2000 opens the table's banquet order list. 999 unlocks the cell. 998, 1003, 1005
                // and 1006 lock it, first releasing any held cell. With 1001, 3001 and 3002, a
                // cell with more than one order shows the line-up list; a single order opens its
                // detail for 1001, or the banquet order list for 3001 and 3002. Other statuses do
                // nothing.
                int status = mClickMealModel.getOrderStatus();
                switch (status) {
                    case 2000:
                        jumpBanquetOrders();
                        break;
                    case 999:
                        // Releasing the clicked cell needs no follow-up lock, so the flag is
                        // cleared.
                        mPresenter.unLockTable(mDate, mMealTimeTypeId, mClickTable, false);
                        mShouldLockTableAfterUnLock = false;
                        break;
                    case 998:
                    case 1003:
                    case 1005:
                    case 1006:
                        // Another cell is held, so it is released first and clicks are blocked.
                        // unLockTableSuccess then locks the cell that mClick* name. The block
                        // stops a new click from replacing those fields before that lock is sent.
                        if (mMealToUnlockTable != null) {
                            mPresenter.unLockTable(mMealToUnlockDate.getMealDate(), mMealToUnlock.getMealTimeTypeID(), mMealToUnlockTable, false);
                            mShouldLockTableAfterUnLock = true;
                            mRequestingLockAndUnLock = true;
                        } else {
                            // Nothing is held, so the cell is locked directly; onLockTableSuccess
                            // decides whether it becomes held.
                            mPresenter.lockTable(mDate, mMealTimeTypeId, mClickTable);
                        }
                        break;
                    case 1001:
                        // A single order is opened directly by its order item id.
                        if (mClickMealModel.getOrderCount() > 1) {
                            mPresenter.requestLineUpOrderList(mDate, mClickTable.getTableID(), mMealTimeTypeId);
                        } else {
                            jumpOrderDetails(mClickMealModel.getOrderItemID());
                        }
                        break;
                    case 3001:
                    case 3002:
                        if (mClickMealModel.getOrderCount() > 1) {
                            mPresenter.requestLineUpOrderList(mDate, mClickTable.getTableID(), mMealTimeTypeId);
                        } else {
                            jumpBanquetOrders();
                        }
                        break;
                }
            }
        });
        epData.setAdapter(mEpAdapter);
    }

    /**
     * Request code 141 reloads the board on return, whatever the result.
     */
    private void jumpBanquetOrders() {
        BanquetTableOrderListActivity.start(this, 141, mDate, mMealTimeTypeId, mClickTable);
    }

    /**
     * Opens one order; request code 102 reloads the board only on RESULT_OK.
     */
    private void jumpOrderDetails(int orderItemId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("jump_from", "order_table_activity");
        intent.putExtra("meal_date", mDate);
        intent.putExtra("meal_time_type_id", mMealTimeTypeId);
        intent.putExtra("order_item_id", orderItemId);
        startActivityForResult(intent, 102);
    }

    /**
     * Starts a new banquet order with request code 138. When a cell is held, its date, meal type
     * and table are sent, so the order starts on that cell. Otherwise mDate and mMealTimeTypeId
     * are sent with no table list.
     */
    private void jumpBanquetOrder() {
        Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", false);
        intent.putExtra("banquet_order_status", 2002);
        intent.putExtra("meal_date", mMealToUnlockTable != null ? mMealToUnlockDate.getMealDate() : mDate);
        intent.putExtra("meal_time_type_id", mMealToUnlockTable != null ? mMealToUnlock.getMealTimeTypeID() : mMealTimeTypeId);
        ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableParams = createTableParams();
        if (tableParams != null) {
            intent.putExtra("select_table_time_list", tableParams);
        }
        startActivityForResult(intent, 138);
    }

    /**
     * Builds the one-table list for a new banquet order from the held cell, using the cached
     * default meal time for its date and meal type. Returns null when nothing is held, and
     * jumpBanquetOrder then leaves the extra out.
     */
    @Nullable
    private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> createTableParams() {
        if (mMealToUnlockTable != null) {
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> timeList = new ArrayList<>();
            return BanquetUtils.addTable(mMealToUnlockDate.getMealDate(), mMealToUnlock.getMealTimeTypeID(), DataCacheUtil.getInstance().getDefaultMealTime(mMealToUnlockDate.getMealDate(), mMealToUnlock.getMealTimeTypeID()), mMealToUnlockTable, timeList);
        }
        return null;
    }

    /**
     * Sets the starting date, meal type and both windows from saved selections, never earlier than
     * today. Then it shows the saved date mode and loads it.
     */
    private void initDate() {
        TableBoardSelection tableBoardSelection = Config.getInstance().getTableBoardSelection(mIsJustBooking);
        // As an int, yyyyMMdd keeps date order, so Math.max picks the later of today and the saved
        // date. Meal type 2 is used when nothing is saved.
        int systemSelectDate = Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
        mMealTimeTypeId = 2;
        if (tableBoardSelection != null) {
            systemSelectDate = Math.max(systemSelectDate, tableBoardSelection.getMealDate());
            mMealTimeTypeId = tableBoardSelection.getMealTimeTypeID();
        }
        mDate = systemSelectDate;
        mCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        long nowDateLong = Long.parseLong(TimeUtil.getStringByCalendar(mCalendar, "yyyyMMdd"));


        LocalSelection dateBoardMonthSelection = Config.getInstance().getDateBoardMonthSelection(mIsJustBooking);
        LocalSelection dateBoardRangeSelection = Config.getInstance().getDateBoardRangeSelection(mIsJustBooking);
        // Mode 0 means date range; any other value means month.
        int dateBoardSelection = Config.getInstance().getDateBoardMode();
        if (dateBoardMonthSelection != null) {
            long monthStartDate = Long.parseLong(dateBoardMonthSelection.getStartDate());
            // A saved start already in the past is replaced by today, so the board never opens on
            // an earlier date; the range start below follows the same rule.
            if (monthStartDate < nowDateLong) {
                mMonthStartCalendar = (Calendar) mCalendar.clone();
            } else {
                mMonthStartCalendar = TimeUtil.getCalendarByLongDateFormater(Long.parseLong(dateBoardMonthSelection.getStartDate()), "yyyyMMdd");
            }
        } else {
            mMonthStartCalendar = (Calendar) mCalendar.clone();
        }
        if (dateBoardRangeSelection != null) {
            long rangeStartDate = Long.parseLong(dateBoardRangeSelection.getStartDate());
            if (rangeStartDate < nowDateLong) {
                mRangeStartCalendar = (Calendar) mCalendar.clone();
            } else {
                mRangeStartCalendar = TimeUtil.getCalendarByLongDateFormater(Long.parseLong(dateBoardRangeSelection.getStartDate()), "yyyyMMdd");

            }
        } else {
            mRangeStartCalendar = (Calendar) mCalendar.clone();
        }
        llModeDateRange.setVisibility(dateBoardSelection == 0 ? View.VISIBLE : View.GONE);
        llModeMonth.setVisibility(dateBoardSelection == 0 ? View.GONE : View.VISIBLE);
        // The tabs are set up first. setDateRange then computes the active window and requests it.
        initMonthTab();
        setDateRange();
    }

    private void initMonthTab() {
        // Registered before any tab exists, so a tab that showMonthTab adds as selected reaches
        // onTabSelected and reloads the board.
        tlMonth.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the 0-based month index set in showMonthTab. Adding the difference
                // stays in the same year: for example, tag 5 with the calendar at month 2 adds 3
                // months.
                int tag = (int) tab.getTag();
                int monthOffset = tag - mMonthStartCalendar.get(Calendar.MONTH);
                mMonthStartCalendar.add(Calendar.MONTH, monthOffset);
                boolean selectCurrentMonth = mMonthStartCalendar.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH) && mMonthStartCalendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR);
                if (selectCurrentMonth) {//选择当前月份的话,月份从现在转,month的最小值为现在
                    mMonthStartCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    mMonthStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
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
        // Entering month mode needs the year label, the previous-year button state and the tabs
        // with the stored month selected; range mode gets these when it is switched to month.
        if (llModeMonth.getVisibility() == View.VISIBLE) {
            showYear(mMonthStartCalendar.get(Calendar.YEAR));
            showYearPreVisible(mMonthStartCalendar);
            showMonthTab(true);
        }
    }

    /**
     * Persists and requests the window of the visible mode. The end calendars are set only by
     * onDateChange, so a window must pass through it before this runs. The selection is saved per
     * mode and per mIsJustBooking, and initDate reads its start back on the next launch.
     */
    public void refreshData() {
        if (!hasRequestedTableColor) {
            mPresenter.requestTableColor();
            return;
        }
        int startDate;
        int endDate;
        if (llModeMonth.getVisibility() == View.VISIBLE) {
            startDate = Integer.parseInt(TimeUtil.getStringByCalendar(mMonthStartCalendar, "yyyyMMdd"));
            endDate = Integer.parseInt(TimeUtil.getStringByCalendar(mMonthEndCalendar, "yyyyMMdd"));
        } else {
            startDate = Integer.parseInt(TimeUtil.getStringByCalendar(mRangeStartCalendar, "yyyyMMdd"));
            endDate = Integer.parseInt(TimeUtil.getStringByCalendar(mRangeEndCalendar, "yyyyMMdd"));
        }
        LocalSelection localSelection = new LocalSelection(String.valueOf(startDate), String.valueOf(endDate));

        if (llModeMonth.getVisibility() == View.VISIBLE) {
            Config.getInstance().setDateBoardMonthSelection(localSelection, mIsJustBooking);
        } else {
            Config.getInstance().setDateBoardRangeSelection(localSelection, mIsJustBooking);
        }
        mPresenter.requestQueryAppScheduleKanBan(startDate, endDate);
    }

    @OnClick({R.id.im_year_next, R.id.im_year_pre, R.id.tv_start_date, R.id.tv_switch, R.id.btn_banquet_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_year_next:
                nextYear(1);
                break;
            case R.id.im_year_pre:
                nextYear(-1);
                break;
            case R.id.tv_start_date:
                showStartDatePicker();
                break;
            case R.id.tv_switch:
                switchDateMode();
                break;
            case R.id.btn_banquet_order:
                jumpBanquetOrder();
                break;

        }
    }

    /**
     * Switching to range reloads through setDateRange. Switching to month rebuilds the tabs with
     * the stored month selected; that selection reaches onTabSelected and reloads. The new mode is
     * saved for initDate.
     */
    private void switchDateMode() {
        if (llModeMonth.getVisibility() == View.VISIBLE) {

            llModeMonth.setVisibility(View.GONE);
            llModeDateRange.setVisibility(View.VISIBLE);
            setDateRange();
            Config.getInstance().setDateBoardMode(0);
        } else {
            llModeMonth.setVisibility(View.VISIBLE);
            llModeDateRange.setVisibility(View.GONE);
            showMonthTab(true);
            showYear(mMonthStartCalendar.get(Calendar.YEAR));
            showYearPreVisible(mMonthStartCalendar);
            Config.getInstance().setDateBoardMode(1);
        }
    }

    /**
     * onDateChange runs first because it sets mRangeEndCalendar, which the end label reads.
     */
    private void setDateRange() {
        onDateChange();
        if (llModeDateRange.getVisibility() == View.VISIBLE) {
            tvStartDate.setText(TimeUtil.getStringByCalendar(mRangeStartCalendar, "yyyy-MM-dd"));
            tvEndDate.setText(TimeUtil.getStringByCalendar(mRangeEndCalendar, "yyyy-MM-dd"));
        }
    }

    /**
     * Moves the month window by whole years. The candidate year is checked first, so the board
     * never goes before the current year; the previous-year button is still updated from it. The
     * tabs are rebuilt with the first one selected, and onTabSelected then moves the month to that
     * tab and reloads. Back in the current year, that tab is the current month, starting from
     * today.
     */
    private void nextYear(int offset) {
        Calendar clone = (Calendar) mMonthStartCalendar.clone();
        clone.add(Calendar.YEAR, offset);
        showYearPreVisible(clone);
        if (clone.get(Calendar.YEAR) < mCalendar.get(Calendar.YEAR)) {
            return;
        }
        mMonthStartCalendar.add(Calendar.YEAR, offset);
        showYear(mMonthStartCalendar.get(Calendar.YEAR));
        showMonthTab(false);
    }

    private void showStartDatePicker() {
        // Start dates can be picked from today onward. Picking one replaces mRangeStartCalendar
        // and reloads the 31-day window through setDateRange.
        Calendar startDate = (Calendar) mRangeStartCalendar.clone();
        Calendar currentDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar maxDate = TimeUtil.getSystemRealNowTimeCalendar();
        maxDate.set(2098, 11, 31);
        // The callback and selectable range are fixed when the picker is first built; later calls
        // only move it to the current start.
        if (mStartDatePicker == null) {
            mStartDatePicker = new TimePickerView.Builder(requireContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mRangeStartCalendar = calendar;
                    setDateRange();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(false)
                    .setSubCalSize(15)
                    .setContentSize(18)
                    .setSubmitColor(getResources().getColor(R.color.theme_accent))
                    .setCancelColor(getResources().getColor(R.color.theme_text_light))
                    .setDividerColor(getResources().getColor(R.color.theme_text_light))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setDate(startDate)
                    .setRangDate(currentDate, maxDate)
                    .setDecorView(null)
                    .build();
        } else {
            mStartDatePicker.setDate(startDate);
        }
        mStartDatePicker.show();
    }

    /**
     * Rebuilds the month tabs for mMonthStartCalendar's year. In the current year the tabs run
     * from the current month, so month index 8 gives tabs labelled 9 to 12; other years show all
     * twelve. isSelectTag selects the stored month, otherwise the first tab, and that selection
     * fires onTabSelected.
     */
    private void showMonthTab(boolean isSelectTag) {
        int startMonth = mMonthStartCalendar.get(Calendar.MONTH);
        int startYear = mMonthStartCalendar.get(Calendar.YEAR);
        int tag = mCalendar.get(Calendar.MONTH);
        int curYear = mCalendar.get(Calendar.YEAR);
        tlMonth.removeAllTabs();
        //当年从当前月份显示到12月,其他年份显示全部12个月
        for (int i = curYear == startYear ? tag : 0; i < 12; i++) {
            TabLayout.Tab tab = tlMonth.newTab().setText(String.format(getStringRes(R.string.common_month), i + 1)).setTag(i);
            boolean selected = false;
            if (isSelectTag) {
                selected = i == startMonth;
            } else {
                selected = i == (curYear == startYear ? tag : 0);
            }
            tlMonth.addTab(tab, selected);
        }
        // Runs after layout. Selecting the already selected tab goes to the empty onTabReselected,
        // so no extra reload comes from it.
        tlMonth.post(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tabAt = tlMonth.getTabAt(tlMonth.getSelectedTabPosition());
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        });

    }

    //计算开始和结束日期:开始日期为该月第一天,如果是当前月份则为今天;结束日期为该月最后一天
    private void onDateChange() {
        if (llModeMonth.getVisibility() == View.VISIBLE) {
            int currentDayOfMonth = mMonthStartCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);//1
            int lastDayOfMonth = mMonthStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);//某月最后一天

            int systemDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);//系统日
            int systemMonth = mCalendar.get(Calendar.MONTH);//系统月
            int systemYear = mCalendar.get(Calendar.YEAR);//系统年
            int monthStartCalendarMonth = mMonthStartCalendar.get(Calendar.MONTH);//选择月
            boolean is1stMonth = mMonthStartCalendar.get(Calendar.YEAR) == systemYear && monthStartCalendarMonth == systemMonth;
            // A start restored by initDate can carry any day, so the start day is normalized here
            // as well as in onTabSelected.
            if (is1stMonth) {
                mMonthStartCalendar.set(Calendar.DAY_OF_MONTH, systemDayOfMonth);
            } else {
                mMonthStartCalendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth);
            }
            mMonthEndCalendar = (Calendar) mMonthStartCalendar.clone();
            mMonthEndCalendar.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
        } else {

            // The end is 30 days after the start, so the window spans 31 days including both ends.
            mRangeEndCalendar = (Calendar) mRangeStartCalendar.clone();
            mRangeEndCalendar.add(Calendar.DATE, 30);
        }
        refreshData();
    }


    /**
     * The previous-year button is dimmed and disabled at or before the current year.
     */
    private void showYearPreVisible(Calendar calendar) {
        if (calendar.get(Calendar.YEAR) <= (mCalendar.get(Calendar.YEAR))) {
            imYearPre.setAlpha(0.5f);
            imYearPre.setEnabled(false);
        } else {
            imYearPre.setAlpha(1f);
            imYearPre.setEnabled(true);
        }
    }

    private void showYear(int year) {
        tvYear.setText(String.valueOf(year));
    }

    /**
     * Builds the presenter and its actions only once, each action reporting to this fragment.
     * setView runs on every call.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new BanquetDataDatePresenter();
            GetGoodDaysAction goodDaysAction = new GetGoodDaysAction();
            goodDaysAction.setView(this);
            mPresenter.addAction(goodDaysAction);

            LockTableAction lockTableAction = new LockTableAction();
            lockTableAction.setView(this);
            UnLockTableAction unLockTableAction = new UnLockTableAction();
            unLockTableAction.setView(this);

            GetTableColorAction getTableColorAction = new GetTableColorAction();
            getTableColorAction.setView(this);

            GetTableLineUpOrderAction getTableLineUpOrderAction = new GetTableLineUpOrderAction();
            getTableLineUpOrderAction.setView(this);

            mPresenter.addAction(lockTableAction);
            mPresenter.addAction(unLockTableAction);
            mPresenter.addAction(getTableColorAction);
            mPresenter.addAction(getTableLineUpOrderAction);
        }
        mPresenter.setView(this);
    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data data) {
        if (mEpAdapter == null) {
            return;
        }
        List<TableDateWrapModel.DataDTO.MealDateDTO> leftList = mEpAdapter.getLeftData();
        if (leftList != null) {
            for (int i = 0; i < leftList.size(); i++) {
                TableDateWrapModel.DataDTO.MealDateDTO mealDateDTO = leftList.get(i);
                List<CalendarGooddaysResModel.Goodday> mergeGooddays = data.getMergeGooddays();
                for (int j = 0; j < mergeGooddays.size(); j++) {
                    CalendarGooddaysResModel.Goodday goodday = mergeGooddays.get(j);
                    if (goodday.getSetDate() == mealDateDTO.getMealDate()) {
                        mealDateDTO.setGoodday(goodday);
                    }
                }
            }
        }
        mEpAdapter.setLeftData(leftList);
    }

    /**
     * Writes the nine summary counts, in parameter order, into their labels.
     */
    private void setTableCount(int totalNum, int nullTableNum, int inviteTableNum, int duneTableNum, int finishTableNum, int reserveTableNum,int setTableAllNum,int setTableNum,int prepareTableNum) {
        tvTableCountStateAll.setText(String.valueOf(totalNum));
        tvTableCountStateEmpty.setText(String.valueOf(nullTableNum));
        tvTableCountStateConfirming.setText(String.valueOf(inviteTableNum));
        tvTableCountStateChecking.setText(String.valueOf(duneTableNum));
        tvTableCountStateChecked.setText(String.valueOf(finishTableNum));
        tvTableCountStateNormal.setText(String.valueOf(reserveTableNum));

        tvTableCountStateSetTableAllNum.setText(String.valueOf(setTableAllNum));
        tvTableCountStateSetTableNum.setText(String.valueOf(setTableNum));
        tvTableCountStatePrepareTableNum.setText(String.valueOf(prepareTableNum));

    }

    @Override
    public void showQueryAppScheduleKanBan(TableDateWrapModel.DataDTO dataDTO) {
        vEmpty.setVisibility(View.VISIBLE);
        epData.setVisibility(View.GONE);
        if (dataDTO != null) {
            TableDateWrapModel.DataDTO.SumModelDTO sumModel = dataDTO.getSumModel();
            if (sumModel != null) {
                setTableCount(sumModel.getTotal(), sumModel.getFree(), sumModel.getClue(), sumModel.getAuditing(), sumModel.getAudited(), sumModel.getFood(),
                        sumModel.getTotalNumberAndTableCountSum(), sumModel.getTotalSetTableCountSum(), sumModel.getTotalNumberOfTablesSum());
            }
            List<AreaTableModel.TableModel> mealTypeList = dataDTO.getResModels();
            // Both stay null when there are no tables, and setAllData then receives nulls.
            List<TableDateWrapModel.DataDTO.MealDateDTO> mealDateList = null;
            List<List<TableDateWrapModel.DataDTO.MealDateDTO>> majorRowList = null;
            if (mealTypeList != null && !mealTypeList.isEmpty()) {
                // Rows come from the first table's meal dates. Each row collects, in table order,
                // every table's entry with the same date, or a blank cell for a table without one,
                // so every cell stays under its own table's column.
                mealDateList = mealTypeList.get(0).getMealDateList();
                majorRowList = new ArrayList<>();
                for (TableDateWrapModel.DataDTO.MealDateDTO leftModel : mealDateList) {
                    List<TableDateWrapModel.DataDTO.MealDateDTO> majorModels = new ArrayList<>();
                    for (AreaTableModel.TableModel topModel : mealTypeList) {
                        TableDateWrapModel.DataDTO.MealDateDTO cellModel = new TableDateWrapModel.DataDTO.MealDateDTO();
                        List<TableDateWrapModel.DataDTO.MealDateDTO> midList = topModel.getMealDateList();
                        if (midList != null && !midList.isEmpty()) {
                            for (TableDateWrapModel.DataDTO.MealDateDTO displayModel : midList) {
                                if (displayModel.getMealDate() == leftModel.getMealDate()) {
                                    cellModel = displayModel;
                                    break;
                                }
                            }
                        }
                        majorModels.add(cellModel);
                    }
                    majorRowList.add(majorModels);
                }
            }
            if (majorRowList != null && !majorRowList.isEmpty()) {
                vEmpty.setVisibility(View.GONE);
                epData.setVisibility(View.VISIBLE);
            }
            mEpAdapter.setAllData(mealDateList, mealTypeList, majorRowList);
            // Runs after the new data is in the adapter, because updateTableParams reads the held
            // cell's status from it.
            updateTableParams();
        }
        if (llModeMonth.getVisibility() == View.VISIBLE) {
            String startDate = TimeUtil.getStringByCalendar(mMonthStartCalendar, "yyyyMMdd");
            String endDate = TimeUtil.getStringByCalendar(mMonthEndCalendar, "yyyyMMdd");
            mPresenter.requestGoodDays(startDate, endDate);
        } else {
            String startDate = TimeUtil.getStringByCalendar(mRangeStartCalendar, "yyyyMMdd");
            String endDate = TimeUtil.getStringByCalendar(mRangeEndCalendar, "yyyyMMdd");
            mPresenter.requestGoodDays(startDate, endDate);
        }
    }

    @Override
    public void onLockFinish() {
        if (mShouldLockTableAfterUnLock) {
            mRequestingLockAndUnLock = false;
        }
    }

    /**
     * On success the held fields are already cleared, and the lock sent by unLockTableSuccess
     * lifts the click block through onLockFinish.
     */
    @Override
    public void onUnLockFinish() {
        // A cell still held here means the unlock did not succeed, so no follow-up lock comes.
        if (mMealToUnlockTable != null) {
            mRequestingLockAndUnLock = false;
        }
    }

    /**
     * Statuses are applied before the held fields change, so updateTableStatus finds the row and
     * meal type from the clicked cell when nothing is held. If the clicked table now reports 999,
     * the clicked cell becomes the held cell and the order button is shown outside just-booking
     * mode.
     */
    @Override
    public void onLockTableSuccess(AreaTableModel.TableModel tableId, List<ModifyOrderStatusModel.TableStatusEntity> changeStatusTables) {
        if (changeStatusTables == null || changeStatusTables.isEmpty()) return;
        updateTableStatus(changeStatusTables);
        for (ModifyOrderStatusModel.TableStatusEntity item : changeStatusTables) {
            if (item.getTableID() == tableId.getTableID() && item.getStatus() == 999) {
                mMealToUnlockDate = mClickDate;
                mMealToUnlockTable = mClickTable;
                mMealToUnlock = mClickMealModel;
                if (!mIsJustBooking) {
                    btnBanquetOrder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * updateTableStatus runs before the held fields are cleared, so it locates the released cell
     * by the held date and meal type, or by the clicked cell when nothing is held. The button
     * hides when the table returns to a status the click handler locks. The held cell is then
     * dropped, and any pending follow-up lock is sent for the clicked cell.
     */
    @Override
    public void unLockTableSuccess(AreaTableModel.TableModel tableId, List<ModifyOrderStatusModel.TableStatusEntity> changeStatusTables) {
        if (changeStatusTables != null && !changeStatusTables.isEmpty()) {
            updateTableStatus(changeStatusTables);
            for (ModifyOrderStatusModel.TableStatusEntity item : changeStatusTables) {
                if (item.getTableID() == tableId.getTableID() && (item.getStatus() == 1003 || item.getStatus() == 1005 || item.getStatus() == 1006 || item.getStatus() == 998)) {
                    if (!mIsJustBooking) {
                        btnBanquetOrder.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
        mMealToUnlockDate = null;
        mMealToUnlockTable = null;
        mMealToUnlock = null;
        if (mShouldLockTableAfterUnLock) {
            mPresenter.lockTable(mClickDate.getMealDate(), mClickMealModel.getMealTimeTypeID(), mClickTable);
        }
    }

    /**
     * After a reload, checks the held cell in the new grid. It is dropped, and the button hidden
     * outside just-booking mode, when the grid is empty or the cell's meal type no longer shows
     * 999. If its date, table or meal type is not found, it stays held.
     */
    private void updateTableParams() {
        if (mMealToUnlockTable == null) return;
        List<List<TableDateWrapModel.DataDTO.MealDateDTO>> majorRowList = mEpAdapter.getMajorData();
        if (majorRowList == null || majorRowList.isEmpty()) {
            mMealToUnlockDate = null;
            mMealToUnlockTable = null;
            mMealToUnlock = null;
            if (!mIsJustBooking) {
                btnBanquetOrder.setVisibility(View.GONE);
            }
            return;
        }
        for (int i = 0; i < majorRowList.size(); i++) {
            List<TableDateWrapModel.DataDTO.MealDateDTO> majorItem = majorRowList.get(i);
            TableDateWrapModel.DataDTO.MealDateDTO leftModel = mEpAdapter.getLeftItem(i);
            if (leftModel.getMealDate() == mMealToUnlockDate.getMealDate()) {
                if (majorItem == null || majorItem.isEmpty()) return;
                for (int j = 0; j < majorItem.size(); j++) {
                    AreaTableModel.TableModel tableModel = mEpAdapter.getTopItem(j);
                    if (tableModel.getTableID() == mMealToUnlockTable.getTableID()) {
                        TableDateWrapModel.DataDTO.MealDateDTO rightModel = majorItem.get(j);
                        List<TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO> mealTypeList = rightModel.getMealTypeList();
                        if (mealTypeList == null || mealTypeList.isEmpty()) return;
                        for (int k = 0; k < mealTypeList.size(); k++) {
                            TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealModel = mealTypeList.get(k);
                            if (mealModel.getMealTimeTypeID() == mMealToUnlock.getMealTimeTypeID()) {
                                if (mealModel.getOrderStatus() != 999) {
                                    mMealToUnlockDate = null;
                                    mMealToUnlockTable = null;
                                    mMealToUnlock = null;
                                    if (!mIsJustBooking) {
                                        btnBanquetOrder.setVisibility(View.GONE);
                                    }

                                }
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Writes each returned status into the grid. Only the row for the held date is searched, or
     * the clicked date when nothing is held. In that row, each column whose table id matches gets
     * the status on the held or clicked meal type. Row i pairs with left item i and column j with
     * top item j.
     */
    private void updateTableStatus(List<ModifyOrderStatusModel.TableStatusEntity> changeStatusTables) {
        if (changeStatusTables == null || changeStatusTables.isEmpty()) return;
        for (ModifyOrderStatusModel.TableStatusEntity changeStatusTable : changeStatusTables) {
            List<List<TableDateWrapModel.DataDTO.MealDateDTO>> majorRowList = mEpAdapter.getMajorData();
            if (majorRowList != null && !majorRowList.isEmpty()) {
                for (int i = 0; i < majorRowList.size(); i++) {
                    List<TableDateWrapModel.DataDTO.MealDateDTO> majorItem = majorRowList.get(i);
                    TableDateWrapModel.DataDTO.MealDateDTO mealDateDTO = mEpAdapter.getLeftItem(i);
                    if (mealDateDTO.getMealDate() == (mMealToUnlockTable != null ? mMealToUnlockDate : mClickDate).getMealDate()) {
                        // Only one row can match the date, so both exits leave the row loop.
                        if (majorItem == null || majorItem.isEmpty()) break;
                        for (int j = 0; j < majorItem.size(); j++) {
                            TableDateWrapModel.DataDTO.MealDateDTO rowModel = majorItem.get(j);
                            AreaTableModel.TableModel columnModel = mEpAdapter.getTopItem(j);
                            List<TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO> mealTypeList = rowModel.getMealTypeList();
                            if (mealTypeList == null || mealTypeList.isEmpty()) continue;
                            for (int k = 0; k < mealTypeList.size(); k++) {
                                TableDateWrapModel.DataDTO.MealDateDTO.MealTypeDTO mealTypeDTO = mealTypeList.get(k);
                                if (columnModel.getTableID() == changeStatusTable.getTableID() && mealTypeDTO.getMealTimeTypeID() == (mMealToUnlockTable != null ? mMealToUnlock : mClickMealModel).getMealTimeTypeID()) {
                                    mealTypeDTO.setOrderStatus(changeStatusTable.getStatus());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        mEpAdapter.notifyDataSetChanged();
    }


    @Override
    public void getTableColors(TableColorReqModel.TableColorModel tableColorModel) {
        hasRequestedTableColor = true;
        refreshData();
    }

    @Override
    public void onLineUpOrderList(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModels) {
        showLineUpDialog(lineUpOrderModels);
    }


    /**
     * Builds the dialog once. An order with a place order id opens the clicked cell's banquet
     * order list; otherwise an order item id opens that order's details. The dialog closes in
     * every case.
     */
    private void initLineUpDialogList() {
        if (mLineUpOrderListDialog == null) {
            mLineUpOrderListDialog = new BanquetLineUpOrderListDialog(getContext());
            mLineUpOrderListDialog.setOnLineUpOrderListClickListener(new OnLineUpOrderListClicketListener() {
                @Override
                public void onCreateLineUpClick() {

                }

                @Override
                public void onModifyClick(LineUpOrderListModel.LineUpOrderModel lineUpOrderModel) {
                    if (lineUpOrderModel.getPlaceOrderID() > 0) {
                        jumpBanquetOrders();
                    } else if (lineUpOrderModel.getOrderItemID() > 0) {
                        jumpOrderDetails(lineUpOrderModel.getOrderItemID());
                    }
                    mLineUpOrderListDialog.dismiss();
                }
            });
        }
    }

    /**
     * Titled with the clicked table's name, since the list was requested for that cell.
     */
    private void showLineUpDialog(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModels) {
        initLineUpDialogList();
        mLineUpOrderListDialog.show(mClickTable.getTableName(), lineUpOrderModels);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                case 138:
                    refreshData();
                    break;
            }
        }
        if (requestCode == 141) {
            refreshData();
        }

    }

    @Override
    public BanquetDataDatePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (mMealToUnlockTable != null) {
            mPresenter.unLockTable(mMealToUnlockDate.getMealDate(), mMealToUnlock.getMealTimeTypeID(), mMealToUnlockTable, true);
        }
        super.onDestroy();
    }
}
