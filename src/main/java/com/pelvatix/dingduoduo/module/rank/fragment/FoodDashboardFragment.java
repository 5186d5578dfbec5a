/*
 * Shows a food-sales dashboard for a date range and, optionally, a chosen set of service users.
 * The range lives in mStartDate and mEndDate as yyyyMMdd strings, and the user filter lives in
 * mUserServiceIds. The quick-range popup, the date picker and the user popup each rewrite that
 * state and then call refreshData, which hands it to the presenter. The presenter answers through
 * onFoodDashboard, which fills the counters, the sales-kit list, two horizontal bar charts, a ring
 * chart with its legend, and the reason table. onCreateView must create the presenter and seed the
 * dates in initView before the first refreshData.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.rank.adapter.SaleKitAdapter;
import com.pelvatix.dingduoduo.module.rank.persenter.FoodDashboardPersenter;
import com.pelvatix.dingduoduo.module.rank.view.FoodDashboardView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Also acts as the row converter for three CommonAdapter lists, with onConvert choosing the
 * binding by layout id. It is the time-picker listener for both date fields too.
 */
public class FoodDashboardFragment extends BaseFragment implements HasPresenter<FoodDashboardPersenter>, FoodDashboardView, TimePickerView.OnTimeSelectListener, CommonAdapter.Convert<Object> {
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_date_key)
    TextView tvDateKey;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_share_times)
    TextView tvShareTimes;
    @BindView(R.id.tv_popularize_customer_num)
    TextView tvPopularizeCustomerNum;
    @BindView(R.id.rv_sale_kit)
    RecyclerView rvSaleKit;
    @BindView(R.id.v_point_order_num)
    View vPointOrderNum;
    @BindView(R.id.hbc_order_num)
    HorizontalBarChart hbcOrderNum;
    @BindView(R.id.v_point_sale_predict)
    View vPointSalePredict;
    @BindView(R.id.hbc_sale_predict)
    HorizontalBarChart hbcSalePredict;
    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    private Unbinder unbinder;
    private FoodDashboardPersenter mPersenter;
    /**
     * One picker serves both the start and end fields; mSelectDate records which one the next
     * onTimeSelect writes.
     */
    TimePickerView pvTime;
    /**
     * Dropdown of quick ranges. It is built in initView after its click listener, so it exists
     * before tv_date_key can be tapped.
     */
    RecycleViewPopupWindow mDateKeyPopupWindow;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;
    @BindView(R.id.pcv_lose_rate)
    PieChartView pcvLoseRate;
    @BindView(R.id.rv_lose_rate)
    RecyclerView rvLoseRate;
    @BindView(R.id.rv_reason)
    RecyclerView rvReason;
    @BindView(R.id.ll_type_num_rate)
    LinearLayout llTypeNumRate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    private BusinessUserServicePopupWindow mUserPop;

    /**
     * Null means the list has not been requested yet. Empty means the presenter returned no users,
     * which onClick reports with a toast instead of opening the popup.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    /**
     * Both range ends are kept as yyyyMMdd strings. They are reformatted to the Chinese
     * year-month-day text only for display.
     */
    private String mStartDate;

    private String mEndDate;
    /**
     * 0 makes the next picked date the start; 1 makes it the end.
     */
    private int mSelectDate = 0;
    /**
     * Passed unchanged to the presenter. It stays null for users with the dashboard permission
     * until they pick users, and otherwise it is fixed in initView to the login user's own id.
     */
    private String mUserServiceIds;
    private CommonAdapter mPieChartViewLegendAdapter, mReasonAdapter;
    private SaleKitAdapter saleKitAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_food_dashboard, container, false);
        // Binding must happen first, because initView reads the @BindView fields straight away.
        unbinder = ButterKnife.bind(this, view);
        initPersenter();
        initView();
        // Works only after initPersenter has set mPersenter and initView has seeded today as both
        // range ends.
        refreshData();
        return view;
    }

    private void initPersenter() {
        mPersenter = new FoodDashboardPersenter();
        mPersenter.setView(this);
    }

    private void initView() {
        // Eight radii give the x and y radius of each of the four corners, so the small marker
        // views become round dots.
        ViewUtil.initBackground(vPointOrderNum, R.color.color_CCEABB, new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f}, 0, 0);
        ViewUtil.initBackground(vPointSalePredict, R.color.color_FDCB9E, new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f}, 0, 0);
        float dp8 = ViewUtil.dpToPx(8);
        ViewUtil.initBackground(llTypeNumRate, R.color.grayF6, new float[]{dp8, dp8, dp8, dp8, dp8, dp8, dp8, dp8}, 0, 0);
        tvType.setText("流失理由");
        tvType.setTextColor(getColorRes(R.color.gray9));
        tvNum.setText("数量/个");
        tvNum.setTextColor(getColorRes(R.color.gray9));
        tvRate.setText("占比");
        tvRate.setTextColor(getColorRes(R.color.gray9));
        //初始化日期
        mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        mEndDate = mStartDate;
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        initTimePicker();
        saleKitAdapter = new SaleKitAdapter();
        // The empty layout appears whenever onFoodDashboard sets an empty sales-kit list.
        saleKitAdapter.setEmptyView(R.layout.layout_empty_data, rvSaleKit);
        rvSaleKit.setAdapter(saleKitAdapter);
        //初始化柱状图
        initAxis(hbcOrderNum);
        initHorizontalBarChart(hbcOrderNum);
        initAxis(hbcSalePredict);
        initHorizontalBarChart(hbcSalePredict);
        //初始化饼状图
        pcvLoseRate.setChartRotationEnabled(false);
        pcvLoseRate.setTouchAdditional(0);
        // Both adapters pass this fragment as converter. onConvert tells them apart by the layout
        // id each one was built with.
        mPieChartViewLegendAdapter = new CommonAdapter<>(R.layout.item_pie_chart_view_legend, this);
        rvLoseRate.setAdapter(mPieChartViewLegendAdapter);
        mReasonAdapter = new CommonAdapter<>(R.layout.item_type_num_rate, this);
        rvReason.setAdapter(mReasonAdapter);
        //初始化时间type
        CommonAdapter adapter = new CommonAdapter<>(R.layout.item_order_banquet_type, this);
        List<String> data = Arrays.asList("今日", "本周", "本月", "下月", "本季度");
        // position indexes the fixed label list, and the label chooses how both range ends are
        // computed. tvDateKey is updated before notifyDataSetChanged because onConvert highlights
        // the item whose text equals tvDateKey.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            String dateKey = data.get(position);
            tvDateKey.setText(dateKey);
            adapter.notifyDataSetChanged();
            switch (dateKey) {
                case "今日": {
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    mEndDate = mStartDate;
                    break;
                }
                // The end is today shifted by 7 - weekDay days through getSystemOldDate; for
                // example, weekDay 3 gives an offset of 4. The start stays today, not the first
                // day of the week.
                case "本周": {
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    int weekDay = TimeUtil.getWeekDay(mStartDate, "yyyyMMdd");
                    int endDay = 7 - weekDay;
                    String endDate = TimeUtil.getSystemOldDate(TimeUtil.getDateByStringFormat(mStartDate, "yyyyMMdd"), endDay);
                    mEndDate = endDate;
                    break;
                }
                // The end is packed as year*10000 + month*100 + lastDay, which makes eight digits
                // in yyyyMMdd form; for example, month 7 adds 700, so the month keeps its leading
                // zero. The start stays today.
                case "本月": {
                    int year = TimeUtil.getSystemRealNowTimeYear();
                    int month = TimeUtil.getSystemRealNowTimeMonth();
                    int lastDay = TimeUtil.getMonthLastDay(year, month);
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    mEndDate = String.valueOf(year * 10000 + month * 100 + lastDay);
                    break;
                }
                // December rolls over to month 1 of the next year. The start is day 1 of the
                // target month, which is why 1 is added to preYearMonth.
                case "下月": {
                    int year = TimeUtil.getSystemRealNowTimeYear();
                    int month = TimeUtil.getSystemRealNowTimeMonth();
                    if (month == 12) {
                        year += 1;
                        month = 1;
                    } else {
                        month += 1;
                    }
                    int lastDay = TimeUtil.getMonthLastDay(year, month);
                    int preYearMonth = year * 10000 + month * 100;
                    mStartDate = String.valueOf(preYearMonth + 1);
                    mEndDate = String.valueOf(preYearMonth + lastDay);
                    break;
                }
                case "本季度": {
                    int nowYear = TimeUtil.getSystemRealNowTimeYear();
                    // Rounds the current month up to the last month of its quarter. For example,
                    // month 5 gives ((4/3)+1)*3 = 6, and month 12 gives ((11/3)+1)*3 = 12.
                    int monthLast = (((TimeUtil.getSystemRealNowTimeMonth() - 1) / 3) + 1) * 3;
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    int lastDay = TimeUtil.getMonthLastDay(nowYear, monthLast);
                    mEndDate = String.valueOf(nowYear * 10000 + monthLast * 100 + lastDay);
                    break;
                }
            }
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
            // The popup closes before the new range is requested.
            mDateKeyPopupWindow.dismiss();
            refreshData();
        });
        mDateKeyPopupWindow = new RecycleViewPopupWindow(getActivity(), adapter);
        // The data is set after the popup exists, so the first convert pass can already compare
        // against tvDateKey.
        adapter.setNewData(data);
        // A flag of 1 reveals the user selector and leaves mUserServiceIds null. Otherwise the
        // filter is pinned to the login user: group type 4 uses getBookPlatUserID, and any other
        // group uses getId.
        if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssFoodDashboard() == 1) {
            tvPerson.setVisibility(View.VISIBLE);
        } else {
            if (DataCacheUtil.getInstance().getLoginUserBean().getGroupType() == 4) {
                mUserServiceIds = String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getBookPlatUserID());
            } else {
                mUserServiceIds = String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getId());
            }
        }
    }

    /**
     * Shared setup for both bar charts. Dragging stays on so charts with more than ten rows can be
     * scrolled after onFoodDashboard zooms them, while pinch scaling is off.
     */
    private void initHorizontalBarChart(HorizontalBarChart barChart) {
        // 设置背景
        barChart.setDrawGridBackground(false);

        barChart.setDrawBorders(false);
        //能在图表上拖动
        barChart.setDragEnabled(true);
        //可触摸
        barChart.setTouchEnabled(true);
        //不可缩放
        barChart.setScaleEnabled(false);
        //隐藏Legend
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        // This text shows when onFoodDashboard calls setData(null) for an empty list.
        barChart.setNoDataText(getStringRes(R.string.caption_common_empty_data_temporary));
        barChart.setNoDataTextColor(getResources().getColor(R.color.gray9));
        // The extra offsets leave room around the plot for the user-name labels and the value
        // axis.
        barChart.setExtraLeftOffset(25);
        barChart.setExtraRightOffset(15);
        barChart.setExtraBottomOffset(20);
    }

    /**
     * In a HorizontalBarChart the X axis carries the category labels, and the two Y axes carry the
     * values. The left Y axis is hidden, so the right one shows the value labels. Both Y axes
     * start at zero so bars grow from the axis.
     */
    private void initAxis(HorizontalBarChart barChart) {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        //显示坐标轴线
        xAxis.setDrawAxisLine(true);
        //显示坐标刻度
        xAxis.setDrawLabels(true);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        //网格线宽度
        xAxis.setGridLineWidth(1f);
        //网格线颜色
        xAxis.setGridColor(getResources().getColor(R.color.grayB2));
        //文字颜色
        xAxis.setTextColor(getResources().getColor(R.color.gray9));
        //刻度精度
        xAxis.setGranularity(1f);
        //文字大小
        xAxis.setTextSize(10f);
        //X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //坐标轴线宽度
        xAxis.setAxisLineWidth(1f);
        //坐标轴线颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.grayB2));
        //解决第一个和最后一个数据显示不全的问题
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        // 设置Y轴的右边
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setAxisMinimum(0f);
        // 坐标轴线宽度
        yAxisRight.setAxisLineWidth(1f);
        // 坐标轴线的色
        yAxisRight.setAxisLineColor(getResources().getColor(R.color.grayB2));
        // 字符的色
        yAxisRight.setTextColor(getResources().getColor(R.color.gray9));
    }

    private void initTimePicker() {
        // The lower bound is today, so the picker cannot select past dates.
        Calendar now = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so 11 is the last month of the year. This gives a
        // far-future upper bound.
        endDate.set(2098, 11, 31);
        // The type array shows year, month and day wheels and hides hour, minute and second.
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
                .setDate(now)
                .setRangDate(startDate, endDate)
                .setDecorView(null).build();
    }

    @OnClick({R.id.tv_date_key, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date_key:
                mDateKeyPopupWindow.showAsDropDown(tvDateKey);
                break;
            // mSelectDate is set before show so onTimeSelect knows which end to overwrite. setDate
            // opens the wheels on the current value.
            case R.id.tv_start_date: {
                mSelectDate = 0;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvTime.show();
                break;
            }
            case R.id.tv_end_date: {
                mSelectDate = 1;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvTime.show();
                break;
            }
            // The first tap fetches the user list, and onStoreUserServiceList then opens the
            // popup. Later taps use the cached list.
            case R.id.tv_person: {
                if (mUserList == null) {
                    mPersenter.requestStoreUserServiceList();
                } else if (mUserList.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    showServiceUserPop();
                }
                break;
            }

        }
    }

    /**
     * The popup is built once, from the list available at that time, and reused afterwards.
     */
    private void showServiceUserPop() {
        if (mUserPop == null) {
            mUserPop = new BusinessUserServicePopupWindow(getContext(), mUserList, 0);
            // The label always takes the chosen names. A new request is made only when the joined
            // id string differs from the current filter.
            mUserPop.setOnSelectFinishListener((userServiceNames, userServiceIds) -> {
                tvPerson.setText(userServiceNames);
                if (!userServiceIds.equals(mUserServiceIds)) {
                    mUserServiceIds = userServiceIds;
                    refreshData();
                }
            });
        }
        mUserPop.showAtLocation(llParent.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the current range and user filter. Every change to any of the three fields ends by
     * calling this.
     */
    public void refreshData() {
        mPersenter.requestFoodDashboard(mStartDate, mEndDate, mUserServiceIds);
    }

    @Override
    public FoodDashboardPersenter getPresenter() {
        return mPersenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Writes the picked date into whichever end mSelectDate names, then re-requests. The
     * quick-range label in tvDateKey is left as it was.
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

    @Override
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        // The list is cached so later taps on tv_person skip the request.
        mUserList = storeUserServiceList;
        showServiceUserPop();
    }

    /**
     * Fills every dashboard section from one response. Each bar-chart block sizes its chart,
     * clears or builds bar data, computes a rounded axis scale, and zooms in when there are more
     * than ten rows.
     */
    @Override
    public void onFoodDashboard(FoodDashboardModel.ResModel resModel) {
        //运营数据
        tvShareNum.setText(String.valueOf(resModel.getOperationRecordModel().getShareNum()));
        tvShareTimes.setText(String.valueOf(resModel.getOperationRecordModel().getShareTimes()));
        tvPopularizeCustomerNum.setText(String.valueOf(resModel.getOperationRecordModel().getPopularizeCustomerNum()));
        //销售工具
        saleKitAdapter.setNewData(resModel.getSalesKitModels());
        //下单量
        List<FoodDashboardModel.SalesPerformanceOrderCountModel> salesPerformanceOrderCountModels = resModel.getSalesPerformanceOrderCountModels();
        int salesPerformanceOrderCountModelsSize = salesPerformanceOrderCountModels.size();
        // Row count for sizing: the list size plus one, capped at 10, with 32dp per row. For
        // example, 3 users give 4 rows (128dp), and 15 users give 10 rows (320dp). An empty list
        // gives 1 and falls to WRAP_CONTENT.
        int a = salesPerformanceOrderCountModelsSize > 10 ? 10 : salesPerformanceOrderCountModelsSize + 1;
        ViewGroup.LayoutParams layoutParams1 = hbcOrderNum.getLayoutParams();
        if (a > 1) {
            layoutParams1.height = a * ViewUtil.dpToPxInt(32);
        } else {
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        hbcOrderNum.setLayoutParams(layoutParams1);

        if (salesPerformanceOrderCountModelsSize == 0) {
            // Clearing the data makes the chart show the no-data text set in
            // initHorizontalBarChart.
            hbcOrderNum.setData(null);
            hbcOrderNum.invalidate();
        } else {
            List<BarEntry> entriesOrderNum = new ArrayList<>();
            hbcOrderNum.getXAxis().setLabelCount(a, false);
            // Entries are added in reverse, so bar index i holds model size-1-i. This formatter
            // applies the same reversal so each label matches its bar. Indexes outside the list
            // get a blank label.
            hbcOrderNum.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value < 0 || value >= salesPerformanceOrderCountModelsSize) {
                        return "";
                    }
                    return salesPerformanceOrderCountModels.get(salesPerformanceOrderCountModelsSize - 1 - (int) value).getUserServiceName();
                }
            });
            hbcOrderNum.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return TextFormatUtil.formatDoubleNoZero(value);
                }
            });
            int maxValue = 0;
            for (int i = 0; i < salesPerformanceOrderCountModelsSize; i++) {
                FoodDashboardModel.SalesPerformanceOrderCountModel salesPerformanceOrderCountModel = salesPerformanceOrderCountModels.get(salesPerformanceOrderCountModelsSize - 1 - i);
                if (salesPerformanceOrderCountModel.getOrderCount() > maxValue) {
                    maxValue = salesPerformanceOrderCountModel.getOrderCount();
                }
                entriesOrderNum.add(new BarEntry(i, salesPerformanceOrderCountModel.getOrderCount()));
            }
            int maxAxis;
            int axisCount;
            // Picks a rounded axis top and label count. A 250 maximum keeps 11 labels; 250 % 11 is
            // 8, so the top becomes (22+1)*11 = 253. A 12345 maximum has 5 digits, giving 11-2*2 =
            // 7 labels and a top of (1763+1)*7 = 12348. Two-digit values give 13 labels; for
            // example, 15 becomes (1+1)*13 = 26. A maximum of 11 or less uses 11 for both.
            if (maxValue > 11) {
                maxAxis = 11;
                int lengthDiff = String.valueOf(maxValue).length() - 3;
                axisCount = maxAxis - lengthDiff * 2;
                if (axisCount < 1) {
                    axisCount = 1;
                }
                if (maxValue % maxAxis != 0) {
                    maxAxis = (maxValue / axisCount + 1) * axisCount;
                } else {
                    maxAxis = maxValue;
                }
            } else {
                axisCount = maxAxis = 11;
            }
            // The hidden left axis gets the same range as the visible right axis so both scale the
            // bars alike.
            hbcOrderNum.getAxisLeft().setAxisMinimum(0f);
            hbcOrderNum.getAxisLeft().setAxisMaximum(maxAxis);
            hbcOrderNum.getAxisLeft().setLabelCount(axisCount, false);
            hbcOrderNum.getAxisRight().setAxisMinimum(0f);
            hbcOrderNum.getAxisRight().setAxisMaximum(maxAxis);
            hbcOrderNum.getAxisRight().setLabelCount(axisCount, false);
            BarDataSet entriesBarDataSetOrderNum = new BarDataSet(entriesOrderNum, "");
            // Returning an empty string hides the number drawn on each bar.
            entriesBarDataSetOrderNum.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
            entriesBarDataSetOrderNum.setColor(getColorRes(R.color.color_CCEABB));
            BarData entriesBarDataOrderNum = new BarData(entriesBarDataSetOrderNum);
            // Each bar fills half of its index slot, leaving a gap between neighbouring rows.
            entriesBarDataOrderNum.setBarWidth(0.5f);
            hbcOrderNum.setData(entriesBarDataOrderNum);
            // Posted so the content rect is measured first. The Y scale of size*0.1 shows about
            // ten rows at a time; for example, 15 rows zoom by 1.5. The shift equals the extra
            // height the zoom adds, contentHeight*(scale-1).
            if (salesPerformanceOrderCountModelsSize > 10) {
                hbcOrderNum.post(() -> {
                    Matrix touchMatrix = new Matrix();
                    float scaleY = salesPerformanceOrderCountModelsSize * 0.1f;
                    touchMatrix.postScale(1, scaleY);
                    float translateY = hbcOrderNum.getContentRect().height() * (scaleY - 1);
                    touchMatrix.postTranslate(0, translateY);
                    hbcOrderNum.getViewPortHandler().refresh(touchMatrix, hbcOrderNum, true);
                });
                // A touch-down stops the outer NestedScrollView from taking the gesture, so drags
                // scroll the chart, and touch-up hands it back. Returning false lets the chart
                // process the event too.
                hbcOrderNum.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        nsvContainer.requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        nsvContainer.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                });
            } else {
                // Clears a listener left from an earlier response that had more than ten rows.
                hbcOrderNum.setOnTouchListener(null);
            }
            hbcOrderNum.animateY(400);
        }
        //销售预测
        List<FoodDashboardModel.SalesPerformanceOrderPredictModel> salesPerformanceOrderPredictModels = resModel.getSalesPerformanceOrderPredictModels();
        int salesPerformanceOrderPredictModelsSize = salesPerformanceOrderPredictModels.size();
        // Uses the same row sizing and reversed indexing as the order-count chart above.
        int b = salesPerformanceOrderPredictModelsSize > 10 ? 10 : salesPerformanceOrderPredictModelsSize + 1;
        ViewGroup.LayoutParams layoutParams2 = hbcSalePredict.getLayoutParams();
        List<BarEntry> entriesBarDataSetSalePredict = new ArrayList<>();
        if (b > 1) {
            layoutParams2.height = b * ViewUtil.dpToPxInt(32);
        } else {
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        hbcSalePredict.setLayoutParams(layoutParams2);
        if (salesPerformanceOrderPredictModelsSize == 0) {
            hbcSalePredict.setData(null);
            hbcSalePredict.invalidate();
        } else {
            hbcSalePredict.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value < 0 || value >= salesPerformanceOrderPredictModelsSize) {
                        return "";
                    }
                    return salesPerformanceOrderPredictModels.get(salesPerformanceOrderPredictModelsSize - 1 - (int) value).getUserServiceName();
                }
            });
            hbcSalePredict.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return TextFormatUtil.formatDoubleNoZero(value);
                }
            });
            double maxValue = 0;
            for (int i = 0; i < salesPerformanceOrderPredictModelsSize; i++) {
                FoodDashboardModel.SalesPerformanceOrderPredictModel salesPerformanceOrderPredictModel = salesPerformanceOrderPredictModels.get(salesPerformanceOrderPredictModelsSize - 1 - i);
                double predictRevenueAmount = salesPerformanceOrderPredictModel.getPredictRevenueAmount();
                maxValue = Math.max(predictRevenueAmount, maxValue);
                entriesBarDataSetSalePredict.add(new BarEntry(i, (float) predictRevenueAmount));
            }
            int maxAxis;
            int axisCount;
            // First rounds the maximum up to a multiple of 11; for example, 250.5 becomes 23*11 =
            // 253. If the formatted text of that value is longer than 3 characters, two labels are
            // dropped per extra character and the value is rounded up to a multiple of the new
            // count. For example, 12342 formatted as five characters gives 7 labels and a top of
            // 1764*7 = 12348. When the count falls below 1 it is clamped to 1 and the multiple of
            // 11 is kept. A maximum of zero or less gets a default 0-11 scale.
            if (maxValue > 0.0d) {
                maxAxis = 11;
                maxValue = Math.ceil(maxValue / maxAxis) * maxAxis;
                int lengthDiff = TextFormatUtil.formatDoubleNoZero(maxValue).length();
                if (lengthDiff > 3) {
                    axisCount = maxAxis - (lengthDiff - 3) * 2;
                    if (axisCount < 1) {
                        axisCount = 1;
                    } else {
                        maxValue = Math.ceil(maxValue / axisCount) * axisCount;
                    }
                } else {
                    axisCount = maxAxis;
                }
            } else {
                maxAxis = 11;
                axisCount = maxAxis;
                maxValue = maxAxis;
            }
            hbcSalePredict.getAxisLeft().setAxisMinimum(0f);
            hbcSalePredict.getAxisLeft().setAxisMaximum((float) maxValue);
            hbcSalePredict.getAxisLeft().setLabelCount(axisCount, false);
            hbcSalePredict.getAxisRight().setAxisMinimum(0f);
            hbcSalePredict.getAxisRight().setAxisMaximum((float) maxValue);
            hbcSalePredict.getAxisRight().setLabelCount(axisCount, false);
            BarDataSet entriesBarDataSet = new BarDataSet(entriesBarDataSetSalePredict, "");
            entriesBarDataSet.setColor(getColorRes(R.color.color_FDCB9E));
            entriesBarDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
            BarData bardata = new BarData(entriesBarDataSet);
            bardata.setBarWidth(0.5f);
            hbcSalePredict.setData(bardata);
            if (salesPerformanceOrderPredictModelsSize > 10) {
                hbcSalePredict.post(() -> {
                    Matrix touchMatrix = new Matrix();
                    float scaleY = salesPerformanceOrderPredictModelsSize * 0.1f;
                    touchMatrix.postScale(1, scaleY);
                    float translateY = hbcSalePredict.getContentRect().height() * (scaleY - 1);
                    touchMatrix.postTranslate(0, translateY);
                    hbcSalePredict.getViewPortHandler().refresh(touchMatrix, hbcSalePredict, true);
                });
                hbcSalePredict.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        nsvContainer.requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        nsvContainer.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                });
            } else {
                hbcSalePredict.setOnTouchListener(null);
            }
            hbcSalePredict.animateY(400);
        }
        //流失原因
        List<SliceValue> values = new ArrayList<>();
        List<FoodDashboardModel.LoseCauseModel> loseCauseModels = resModel.getLoseCauseModels();
        int loseCauseSize = loseCauseModels.size();
        List<FoodDashboardModel.LoseCauseModel> legendModels = new ArrayList<>();
        // Only the first four causes get their own slices, and their rates are read as percentages
        // of 100. With more than four causes and a positive remainder, one gray "其他" slice holds
        // the rest; for example, rates 40, 20, 10 and 5 out of six causes leave a slice of 25.
        // With four or fewer causes no remainder slice is added.
        if (loseCauseSize > 0) {
            int size = loseCauseSize > 4 ? 4 : loseCauseSize;
            double s = 0;
            for (int i = 0; i < size; i++) {
                FoodDashboardModel.LoseCauseModel loseCauseModel = resModel.getLoseCauseModels().get(i);
                legendModels.add(loseCauseModel);
                double cancelOrderRate = loseCauseModel.getCancelOrderRate();
                s += cancelOrderRate;
                values.add(new SliceValue((float) cancelOrderRate, getColorRes(loseCauseModel.getColor())));
            }
            double remain = 100 - s;
            if (loseCauseSize > 4 && remain > 0) {
                values.add(new SliceValue((float) remain, getColorRes(R.color.gray9)));
                FoodDashboardModel.LoseCauseModel loseCauseModel = new FoodDashboardModel.LoseCauseModel();
                loseCauseModel.setColor(R.color.gray9);
                loseCauseModel.setCancelOrderReason("其他");
                loseCauseModel.setCancelOrderRate(remain);
                legendModels.add(loseCauseModel);
            }
        } else {
            // With no causes, one full gray slice is drawn. Its legend row uses rate -1, which
            // onConvert renders as blank text.
            values.add(new SliceValue(100, getColorRes(R.color.grayDE)));
            FoodDashboardModel.LoseCauseModel loseCauseModel = new FoodDashboardModel.LoseCauseModel();
            loseCauseModel.setColor(R.color.grayDE);
            loseCauseModel.setCancelOrderReason("暂无数据");
            loseCauseModel.setCancelOrderRate(-1);
            legendModels.add(loseCauseModel);
        }
        mPieChartViewLegendAdapter.setNewData(legendModels);
        // The 0.8 center circle cuts the pie into a thin ring with no gaps between slices.
        PieChartData pieChartData = new PieChartData(values).setHasCenterCircle(true).setCenterCircleScale(0.8f).setSlicesSpacing(0);
        pcvLoseRate.setPieChartData(pieChartData);
        // The reason table gets the full cause list, while the legend holds at most four rows plus
        // the "其他" row.
        mReasonAdapter.setNewData(resModel.getLoseCauseModels());
    }

    /**
     * Binds a row for any of the three adapters. The item's type depends on the layout: cause
     * models for the legend and reason rows, and String labels for the quick-range list.
     */
    @Override
    public void onConvert(@NonNull BaseViewHolder helper, Object item, int layoutResId, RecyclerView adapter) {
        switch (layoutResId) {
            case R.layout.item_pie_chart_view_legend: {
                FoodDashboardModel.LoseCauseModel model = (FoodDashboardModel.LoseCauseModel) item;
                ViewUtil.initBackground(helper.getView(R.id.v_point), model.getColor(), new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f}, 0, 0);
                helper.setText(R.id.tv_name, model.getCancelOrderReason());
                // Rate -1 marks the no-data placeholder row and shows no percentage.
                helper.setText(R.id.tv_rate, model.getCancelOrderRate() == -1 ? "" : TextFormatUtil.formatDoubleNoZero(model.getCancelOrderRate()) + "%");
                break;
            }
            case R.layout.item_order_banquet_type: {
                String key = (String) item;
                // The item matching the current tvDateKey text is drawn as selected, so
                // re-rendering after a pick moves the highlight.
                if (tvDateKey.getText().toString().equals(key)) {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.white));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_button_orange_back);
                } else {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.theme_text_content));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_round_gray_stroke);
                }
                helper.setText(R.id.tv_banquet_type, key);
                // Registering the child click on ll_root is what triggers the quick-range listener
                // set in initView.
                helper.addOnClickListener(R.id.ll_root);
                break;
            }
            case R.layout.item_type_num_rate: {
                FoodDashboardModel.LoseCauseModel model = (FoodDashboardModel.LoseCauseModel) item;
                helper.setText(R.id.tv_type, model.getCancelOrderReason());
                helper.setText(R.id.tv_num, String.valueOf(model.getCancelOrderCount()));
                helper.setText(R.id.tv_rate, TextFormatUtil.formatDoubleNoZero(model.getCancelOrderRate()) + "%");
                break;
            }

        }
    }
}
