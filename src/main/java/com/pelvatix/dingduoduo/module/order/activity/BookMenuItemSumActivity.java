/*
 * Shows a summary of reserved menu items for a chosen date range and meal time, split into tabs by
 * menu type, and can print the selected tab to a Bluetooth printer. A change of date preset,
 * picker date, meal-time radio or the right-hand button calls refreshData, which asks the
 * presenter for data. The presenter answers through onReserveMenuSummary, and onMenuItemSkuSumList
 * stores each tab's item list in that tab's tag. The adapter shows the selected tab's list, and
 * print reads the same tag. Shared state is mStartDate and mEndDate as yyyyMMdd strings, plus
 * mMealTimeTypeID. The class also renders rows for both of its adapters.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.order.ReserveMenuSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.order.presenter.BookMenuItemSumPresenter;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.module.order.view.BookMenuItemSumView;
import com.pelvatix.dingduoduo.module.printer.PrintTransFormUtil;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity;
import com.pelvatix.dingduoduo.module.printer.PrinterManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As its adapters' converter, the activity renders both the date-preset popup rows and the summary
 * rows. As the picker's listener, it receives the dates the user picks.
 */
public class BookMenuItemSumActivity extends BaseActivity implements HasPresenter<BookMenuItemSumPresenter>,
        BookMenuItemSumView, TimePickerView.OnTimeSelectListener, CommonAdapter.Convert<Object> {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date_key)
    TextView tvDateKey;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tl_classify)
    TabLayout tlClassify;
    @BindView(R.id.tv_menu_name)
    TextView tvMenuName;
    @BindView(R.id.tv_menu_classify)
    TextView tvMenuClassify;
    @BindView(R.id.tv_menu_unit)
    TextView tvMenuUnit;
    @BindView(R.id.tv_menu_price)
    TextView tvMenuPrice;
    @BindView(R.id.rv_book_menu_sum)
    RecyclerView rvBookMenuSum;
    @BindView(R.id.rg_meal_time_type)
    RadioGroup rgMealTimeType;

    private BookMenuItemSumPresenter mPresenter;
    RecycleViewPopupWindow mDateKeyPopupWindow;
    TimePickerView pvTime;
    /**
     * Tells onTimeSelect which bound the picker is editing: 0 means the start date and 1 means the
     * end date.
     */
    private int mSelectDate = 0;
    /**
     * Both bounds are kept as yyyyMMdd strings, which is the form passed to the presenter and
     * parsed again for display and printing.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Taken from the tag of the checked meal-time radio button. It stays 0 until a button is
     * checked through its listener.
     */
    private int mMealTimeTypeID;
    private CommonAdapter<ReserveMenuSummaryModel.MenuItemSkuSum> mBookMenuSumAdapter;
    private PrinterManager mPrintManager = PrinterManager.getInstance();
    private PrinterConfigModel mPrinterConfigModel;
    private RequestConfirmDialog mPrinterDisconnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_menu_item_sum);
        ButterKnife.bind(this);
        // The presenter must exist before initView, because initView ends by calling refreshData,
        // which uses mPresenter.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new BookMenuItemSumPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_book_menu_item_sum));
        tvRight.setVisibility(View.VISIBLE);
        // Both bounds start as today, so the first request covers a single day.
        mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        mEndDate = mStartDate;
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        initTimePicker();
        tvMenuName.setTextColor(getColorRes(R.color.gray9));
        tvMenuClassify.setTextColor(getColorRes(R.color.gray9));
        tvMenuUnit.setTextColor(getColorRes(R.color.gray9));
        tvMenuPrice.setTextColor(getColorRes(R.color.gray9));
        CommonAdapter<String> adapter = new CommonAdapter<>(R.layout.item_order_banquet_type, this);
        // The index i that the click listener receives is looked up in this list, so the labels
        // and the switch cases below must stay in step.
        List<String> list = Arrays.asList("今日", "明天", "下周", "本月", "下月");
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            String txt = list.get(i);
            tvDateKey.setText(txt);
            // tvDateKey is updated first so that onConvert, when it re-binds the rows, highlights
            // the newly chosen label.
            adapter.notifyDataSetChanged();
            switch (txt) {
                case "今日":
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    mEndDate = mStartDate;
                    break;
                case "明天":
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    mStartDate = TimeUtil.getSystemOldDate(TimeUtil.getDateByStringFormat(mStartDate, "yyyyMMdd"), 1);
                    mEndDate = mStartDate;
                    break;
                case "下周":
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    int weekDay = TimeUtil.getWeekDay(mStartDate, "yyyyMMdd");
                    // The offset 8 - weekDay moves the start forward by weekDay's complement. For
                    // example, a weekDay of 3 gives an offset of 5. The end date is then six days
                    // after that start, so the range spans seven days inclusive.
                    mStartDate = TimeUtil.getSystemOldDate(TimeUtil.getDateByStringFormat(mStartDate, "yyyyMMdd"), 8 - weekDay);
                    mEndDate = TimeUtil.getSystemOldDate(TimeUtil.getDateByStringFormat(mStartDate, "yyyyMMdd"), 6);
                    break;
                case "本月":
                    int year = TimeUtil.getSystemRealNowTimeYear();
                    int month = TimeUtil.getSystemRealNowTimeMonth();
                    int lastDay = TimeUtil.getMonthLastDay(year, month);
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    // The month end is built with arithmetic on a 1-based month. For month 3 with
                    // a last day of 31, the value adds 300 + 31 = 331 to year*10000, giving a
                    // yyyy0331 string. The range starts today, not on the first of the month.
                    mEndDate = String.valueOf(year * 10000 + month * 100 + lastDay);
                    break;
                case "下月":
                    int year2 = TimeUtil.getSystemRealNowTimeYear();
                    int month2 = TimeUtil.getSystemRealNowTimeMonth();
                    // December rolls over to January of the next year, so month2 never reaches 13.
                    if (month2 == 12) {
                        year2 += 1;
                        month2 = 1;
                    } else {
                        month2 += 1;
                    }
                    int lastDay2 = TimeUtil.getMonthLastDay(year2, month2);
                    // Next month runs from day 1 to its last day, built with the same year*10000 +
                    // month*100 + day arithmetic.
                    mStartDate = String.valueOf(year2 * 10000 + month2 * 100 + 1);
                    mEndDate = String.valueOf(year2 * 10000 + month2 * 100 + lastDay2);
                    break;
            }
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
            // The popup closes and the data reloads only after both bounds and their labels are
            // updated.
            mDateKeyPopupWindow.dismiss();
            refreshData();
        });
        mDateKeyPopupWindow = new RecycleViewPopupWindow(this, adapter);
        adapter.setNewData(list);
        // The button for meal-time type 0 is always added first, ahead of any meal times from the
        // cache.
        addRadioButton(0);
        //根据后台数据生成餐次Radio
        List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaries = DataCacheUtil.getInstance().getFrontModel().getMealTimeSummaryList();
        // If the cached list is null, only the type-0 button is shown.
        if (mealTimeSummaries != null) {
            for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mealTimeSummaries) {
                addRadioButton(mealTimeSummary.getMealTimeTypeID());
            }
        }
        mBookMenuSumAdapter = new CommonAdapter<>(R.layout.item_book_menu_sum, this);
        // An empty view is registered so that a null or empty tab list shows the empty-data layout
        // instead of a blank list.
        mBookMenuSumAdapter.setEmptyView(R.layout.layout_empty_data, rvBookMenuSum);
        rvBookMenuSum.setAdapter(mBookMenuSumAdapter);
        // The indicator is set through post so that it runs after the TabLayout has been laid out.
        tlClassify.post(() -> TabLayoutUtil.setIndicator(tlClassify, 2, 2));
        tlClassify.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the "全部" tab mixes menu types, so only that tab shows the classify column
                // header. onConvert hides the matching cell on every other tab.
                if (tab.getText().toString().equals("全部")) {
                    tvMenuClassify.setVisibility(View.VISIBLE);
                } else {
                    tvMenuClassify.setVisibility(View.GONE);
                }
                // A tab's tag holds its item list, which is null until data arrives or after
                // onMenuItemSkuSumList clears it.
                mBookMenuSumAdapter.setNewData((List<ReserveMenuSummaryModel.MenuItemSkuSum>) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The dialog must be built before any print click, because the print path calls show() on
        // it directly.
        initPrinterDisconnectDialog();
        // With a null list, this creates the "全部" tab with a null tag before the first response
        // arrives. Because it is the first tab, TabLayout selects it, so later lookups of the
        // selected tab find one.
        onMenuItemSkuSumList(null);
        refreshData();
    }

    /**
     * 初始化蓝牙打印机连接失败dialog
     */
    private void initPrinterDisconnectDialog() {
        // The dialog cannot be dismissed by tapping outside it. Its positive button opens
        // PrinterConnectActivity with request code 128.
        mPrinterDisconnectDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.dialog_printer_disconnect))
                .setContent(getStringRes(R.string.dialog_please_retry_connect))
                .setTitleColor(getResources().getColor(R.color.theme_text_content))
                .setContentColor(getResources().getColor(R.color.theme_text_content))
                .setNegativeColor(getResources().getColor(R.color.theme_accent))
                .setPositiveColor(getResources().getColor(R.color.theme_accent))
                .setNegativeButton(getStringRes(R.string.caption_common_know), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(getStringRes(R.string.dialog_go_to_setting), (dialog, which) -> {
                    dialog.dismiss();
                    startActivityForResult(new Intent(this, PrinterConnectActivity.class), 128);
                }).setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    /**
     * The meal-time type serves as both the view id and the tag. The listener reads the tag back
     * into mMealTimeTypeID.
     */
    private void addRadioButton(int mealTimeType) {
        String mealTimeName = FoodOrderUtils.getMealTimeTypeName(mealTimeType);
        RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        rlp.setMargins(0, 0, (int) ViewUtil.dpToPx(15), 0);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setId(mealTimeType);
        radioButton.setTag(mealTimeType);
        radioButton.setText(mealTimeName);
        radioButton.setTextColor(getColorRes(R.color.theme_text_title));
        radioButton.setTextSize(12);
        radioButton.setPadding(ViewUtil.dpToPxInt(5), 0, ViewUtil.dpToPxInt(5), 0);
        radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.selector_ic_radio_select));
        // The button is checked before its listener is attached, so this initial check does not
        // trigger a refresh.
        if ("全天".equals(mealTimeName)) {
            radioButton.setChecked(true);
        }
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mMealTimeTypeID = (int) buttonView.getTag();
                refreshData();
            }
        });
        rgMealTimeType.addView(radioButton, rlp);
    }

    /**
     * The picker range runs from today to the last day of the month two months ahead.
     * Calendar.MONTH is 0-based, so index 10 plus 2 is 12, which wraps to index 0 of the next
     * year. getMonthLastDay is given nowMonth + 1 because it takes a 1-based month, as in the "下月"
     * case.
     */
    private void initTimePicker() {
        Calendar selectedDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        int nowYear = endDate.get(Calendar.YEAR);
        int nowMonth = endDate.get(Calendar.MONTH);
        nowMonth = nowMonth + 2;
        if (nowMonth > 11) {
            nowYear++;
            nowMonth -= 12;
        }
        endDate.set(nowYear, nowMonth, TimeUtil.getMonthLastDay(nowYear, nowMonth + 1));
        pvTime = new TimePickerView.Builder(getContext(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Each bound view id selects one action below. The tv_right button only re-issues the current
     * request.
     */
    @OnClick({R.id.tv_left, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_date_key, R.id.tv_print, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_print:
                // If the Bluetooth permissions are not already granted, this click does nothing
                // more. Request code 1006 identifies the permission request.
                if (checkPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, 1006)) {
                    mPrinterConfigModel = Config.getInstance().getPrinterConfigModel();
                    // With no saved printer config, the user is sent to the dialog instead of
                    // trying to connect.
                    if (mPrinterConfigModel == null) {
                        mPrinterDisconnectDialog.show();
                    } else {
                        // The cached connect flag decides the route: print at once, or connect
                        // first. A successful connect sets the flag and saves the config before
                        // printing. A failed connect clears the flag, shows a toast and opens the
                        // dialog.
                        if (DataCacheUtil.getInstance().isBluePrinterConnect()) {
                            print();
                        } else {
                            showLoading();
                            mPrintManager.connectFrontBtPrinter(mPrinterConfigModel, new BluetoothPrinter.ConnectListener() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    DataCacheUtil.getInstance().setBluePrinterConnect(true);
                                    Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
                                    print();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    showToast(getStringRes(R.string.dialog_connect_default_printer_failed));
                                    DataCacheUtil.getInstance().setBluePrinterConnect(false);
                                    mPrinterDisconnectDialog.show();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.tv_start_date:
                // mSelectDate is set before the picker opens so that onTimeSelect writes the
                // result to the right bound.
                mSelectDate = 0;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvTime.show();
                break;
            case R.id.tv_end_date:
                mSelectDate = 1;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvTime.show();
                break;
            case R.id.tv_date_key:
                mDateKeyPopupWindow.showAsDropDown(tvDateKey);
                break;
            case R.id.tv_right:
                refreshData();
                break;
        }
    }

    /**
     * Sets the page size to 80, saves the config and applies it to the Bluetooth printer before
     * the list is checked. An empty tab therefore returns silently with that config still stored.
     */
    private void print() {
        mPrinterConfigModel.setPageSize(80);
        Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
        mPrintManager.setBtPrinterConfig(mPrinterConfigModel);
        List<ReserveMenuSummaryModel.MenuItemSkuSum> menuItemSkuSumList = (List<ReserveMenuSummaryModel.MenuItemSkuSum>)
                tlClassify.getTabAt(tlClassify.getSelectedTabPosition()).getTag();
        if (menuItemSkuSumList == null || menuItemSkuSumList.isEmpty())
            return;
        // The printed range uses zero-padded MM and dd, unlike the unpadded M and d shown on
        // screen.
        String dateTime = TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年MM月dd日")
                + "-" + TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年MM月dd日");
        // The meal-time name and the tab text are read from the current UI state, so the printout
        // matches the filters the user sees.
        String mealTimeName = FoodOrderUtils.getMealTimeTypeName(mMealTimeTypeID);
        String menuTab = tlClassify.getTabAt(tlClassify.getSelectedTabPosition()).getText().toString();
        String printMessage = PrintTransFormUtil.getBookMenuSumPrintStr(dateTime, mealTimeName, menuTab, menuItemSkuSumList);
        mPrintManager.printBookMenuSum(printMessage);
    }

    /**
     * Sends the current bounds and meal type as they are. Nothing here checks that the start date
     * is on or before the end date.
     */
    private void refreshData() {
        mPresenter.requestReserveMenuSummary(mStartDate, mEndDate, mMealTimeTypeID);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BookMenuItemSumPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onReserveMenuSummary(ReserveMenuSummaryModel model) {
        // The model, its data and the total VO must be non-null here, because the chain is
        // dereferenced without checks.
        onMenuItemSkuSumList(model.getData().getMenuItemSkuTotalVO().getMenuItemSkuSumList());
    }

    /**
     * Tabs are never removed. The tags of all tabs are cleared first so that a menu type missing
     * from the new result shows the empty view instead of old items. Then "全部" gets the full list,
     * and each menu type name gets its own sub-list. For example, items A and C of type X and item
     * B of type Y give "全部" [A, B, C], X [A, C] and Y [B].
     */
    private void onMenuItemSkuSumList(List<ReserveMenuSummaryModel.MenuItemSkuSum> menuItemSkuSumList) {
        int tabCount = tlClassify.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            tlClassify.getTabAt(i).setTag(null);
        }
        addTable("全部", menuItemSkuSumList);
        if (menuItemSkuSumList != null) {
            Map<String, List<ReserveMenuSummaryModel.MenuItemSkuSum>> menuSumMap = new HashMap<>();
            List<ReserveMenuSummaryModel.MenuItemSkuSum> itemSkuSums;
            for (ReserveMenuSummaryModel.MenuItemSkuSum sum : menuItemSkuSumList) {
                itemSkuSums = menuSumMap.get(sum.getMenuTypeName());
                if (itemSkuSums == null) {
                    itemSkuSums = new ArrayList<>();
                    menuSumMap.put(sum.getMenuTypeName(), itemSkuSums);
                }
                itemSkuSums.add(sum);
            }
            // HashMap iteration order does not follow the response order, so new type tabs are
            // appended in map order.
            for (String key : menuSumMap.keySet()) {
                addTable(key, menuSumMap.get(key));
            }
        }
        // The adapter is refreshed from the tab that is currently selected, so the user stays on
        // the same tab across reloads.
        mBookMenuSumAdapter.setNewData((List<ReserveMenuSummaryModel.MenuItemSkuSum>)
                tlClassify.getTabAt(tlClassify.getSelectedTabPosition()).getTag());
    }

    /**
     * Finds a tab by exact text. If more than one matches, the last one wins. A missing tab is
     * created with the list as its tag, and an existing tab only gets its tag replaced.
     */
    private void addTable(String tabName, List<ReserveMenuSummaryModel.MenuItemSkuSum> menuItemSkuSumList) {
        TabLayout.Tab tab = null;
        for (int i = 0; i < tlClassify.getTabCount(); i++) {
            TabLayout.Tab tabAt = tlClassify.getTabAt(i);
            if (tabName.equals(tabAt.getText())) {
                tab = tabAt;
            }
        }
        if (tab == null) {
            tab = tlClassify.newTab().setText(tabName).setTag(menuItemSkuSumList);
            tlClassify.addTab(tab);
        } else {
            tab.setTag(menuItemSkuSumList);
        }
    }

    /**
     * The chosen date is written to the bound named by mSelectDate, and the data reloads at once.
     * A start date later than the end date is accepted as is.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
        refreshData();
    }

    /**
     * The layout id decides how the item is cast: a String for the preset popup, or a
     * MenuItemSkuSum for the summary list.
     */
    @Override
    public void onConvert(@NonNull BaseViewHolder helper, Object item, int layoutId, RecyclerView parent) {
        switch (layoutId) {
            case R.layout.item_order_banquet_type:
                String txt = (String) item;
                // The preset that matches the current tvDateKey text is drawn in white on orange.
                // The rest use the gray stroke style.
                if (tvDateKey.getText().toString().equals(txt)) {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.white));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_button_orange_back);
                } else {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.theme_text_content));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_round_gray_stroke);
                }
                helper.setText(R.id.tv_banquet_type, txt);
                // Registers the child click on ll_root that feeds the preset listener set in
                // initView.
                helper.addOnClickListener(R.id.ll_root);
                break;
            case R.layout.item_book_menu_sum:
                ReserveMenuSummaryModel.MenuItemSkuSum menuItemSkuSum = (ReserveMenuSummaryModel.MenuItemSkuSum) item;
                helper.setText(R.id.tv_menu_name, menuItemSkuSum.getMenuItemName());
                // In this adapter library, setGone's boolean means visible. The classify cell is
                // therefore shown only on the "全部" tab, matching the header rule in the tab
                // listener.
                if (tlClassify.getTabAt(tlClassify.getSelectedTabPosition()).getText().toString().equals("全部")) {
                    helper.setGone(R.id.tv_menu_classify, true);
                    helper.setText(R.id.tv_menu_classify, menuItemSkuSum.getMenuTypeName());
                } else {
                    helper.setGone(R.id.tv_menu_classify, false);
                }
                // Quantity and unit are joined with a slash, for example a quantity of 3 and unit
                // "份" show as "3/份".
                helper.setText(R.id.tv_menu_unit, menuItemSkuSum.getSkuQty() + "/" + menuItemSkuSum.getSkuUnit());
                helper.setText(R.id.tv_menu_price, menuItemSkuSum.getSkuPrice());
                break;
        }
    }
}
