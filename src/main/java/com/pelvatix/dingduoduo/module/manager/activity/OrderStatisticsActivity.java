/*
 * Shows one customer's order statistics: header details from intent extras, a twelve-column
 * monthly chart for a year, and a paged list of that year's orders. The presenter is created and
 * given this view before any request. Startup then asks for list page 1 of the current year and
 * for the all-years report. The report callback may move the shown year to its last entry and
 * request the list again. mYear, mPageNo and mHasNextPage are shared by the year arrows, scroll
 * paging and both callbacks, which all reset or advance them in step.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;
import com.pelvatix.data.model.manage.OrderYearReportReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.view.ScrollBottomScrollView;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerOrderStatisticsRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.OrderStatisticsPresenter;
import com.pelvatix.dingduoduo.module.manager.view.OrderStatisticsView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.animation.ChartAnimationListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 *  顾客账单统计 单个顾客
 */
public class OrderStatisticsActivity extends BaseActivity implements HasPresenter<OrderStatisticsPresenter>, OrderStatisticsView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_consume_tables)
    TextView tvCustomerConsumeTables;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ccv_year_chart)
    ColumnChartView ccvYearChart;
    @BindView(R.id.tv_list_year)
    TextView tvListYear;
    @BindView(R.id.tv_consume_tables)
    TextView tvConsumeTables;
    @BindView(R.id.rv_order_statistics_list)
    RecyclerView rvOrderStatisticsList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.sv_container)
    ScrollBottomScrollView svContainer;
    /**
     * Created in initPresenter and given this activity as its view; it must exist before
     * initStateAndData sends requests.
     */
    private OrderStatisticsPresenter mPresenter;

    /**
     * Read from the "customer_id" extra, defaulting to 0, and sent with every list and report
     * request.
     */
    private int mCustomerId;
    /**
     * Year shown in both year labels, used to pick chart data from mAllYearReport and to request
     * the list.
     */
    private int mYear;
    /**
     * Set once at startup from TimeUtil and used as the upper limit for the next-year arrow.
     */
    private int mCurrentYear;
    /**
     * Page 1 makes the next list response replace the list; higher pages append to it.
     */
    private int mPageNo = 1;
    private int mYearConsumeTables;
    /**
     * Cleared before each scroll-driven or year-change request, so the next scroll-to-bottom event
     * does nothing until a response restores it from hasNextPage.
     */
    private boolean mHasNextPage;

    /**
     * Replaced wholesale by the report callback and may become null; changeYearData then skips all
     * chart updates.
     */
    private List<OrderYearReportReqModel.OrderYearReportModel> mAllYearReport = new ArrayList<>();
    private CustomerOrderStatisticsRecyAdapter mAdapter;
    private List<OrderStatisticsListReqModel.OrderStatisticsModel> mOrderStatisticsList = new ArrayList<>();
    /**
     * Built once in initColumnDatas; later updates change its subcolumn targets and animate,
     * rather than building new data.
     */
    private ColumnChartData mColumnChartData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics);
        // Binding must happen before initView, which reads the bound fields.
        ButterKnife.bind(this);

        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new OrderStatisticsPresenter();
        mPresenter.setView(this);
    }


    private void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0: sex 0 gives the male icon and label, any other value
        // gives the female ones, and the tables count shows 0.
        mCustomerId = intent.getIntExtra("customer_id", 0);
        String name = intent.getStringExtra("customer_name");
        int sex = intent.getIntExtra("customer_sex", 0);
        int tables = intent.getIntExtra("customer_statistics", 0);

        tvTitle.setText(getStringRes(R.string.caption_customer_order_statistics));
        ivCustomerIcon.setImageResource(sex == 0 ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
        tvCustomerName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvCustomerSex.setText(sex == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
        tvCustomerConsumeTables.setText(String.format(getStringRes(R.string.caption_customer_consume_tables), tables));
        mYear = TimeUtil.getRealNowTimeYear();
        mCurrentYear = mYear;
        tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
        tvListYear.setText(String.format(getStringRes(R.string.caption_year), String.valueOf(mYear)));
        // 设置表格可点击
        ccvYearChart.setValueSelectionEnabled(true);

        rvOrderStatisticsList.setHasFixedSize(true);
        rvOrderStatisticsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvOrderStatisticsList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CustomerOrderStatisticsRecyAdapter(this);
        rvOrderStatisticsList.setAdapter(mAdapter);

        // Shows 0 until the year report arrives and changeYearData fills in the real count.
        tvConsumeTables.setText(String.format(getStringRes(R.string.caption_customer_consume_tables), 0));
    }

    private void initStateAndData() {
        // The chart columns must exist before the report callback, because changeYearData sets
        // targets on these existing subcolumns.
        initColumnDatas();
        mPresenter.getOrderStatisticsList(mCustomerId, mYear, mPageNo);
        // Both requests are sent at once; the report callback may later change mYear and send
        // another page-1 list request.
        mPresenter.getOrderYearReport(mCustomerId);
    }

    /**
     * Builds twelve columns, each with a single subcolumn starting at 0, with x-axis labels "1" to
     * "12" for indexes 0 to 11; only a selected column shows its value label.
     */
    private void initColumnDatas() {
        List<Column> columnList = new ArrayList<>();
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            List<SubcolumnValue> subcolumnValueList = new ArrayList<>();
            subcolumnValueList.add(new SubcolumnValue(0, getResources().getColor(R.color.green_cc)));
            Column column = new Column(subcolumnValueList);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columnList.add(column);
            axisXValues.add(new AxisValue(i).setLabel(String.valueOf(i + 1)));
        }
        mColumnChartData = new ColumnChartData(columnList);
        // Two label characters fit the widest month label, "12".
        Axis axisX = new Axis(axisXValues).setTextColor(getResources().getColor(R.color.theme_text_light)).setMaxLabelChars(2);
        Axis axisY = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
        axisX.setName(getStringRes(R.string.caption_mine_month));
        mColumnChartData.setAxisXBottom(axisX);
        mColumnChartData.setAxisYLeft(axisY);

        ccvYearChart.setZoomEnabled(false);
        ccvYearChart.setScrollEnabled(false);
        ccvYearChart.setColumnChartData(mColumnChartData);
        // After each data animation, the maximum viewport is rebuilt with its top scaled by 1.4
        // and applied as the current one, e.g. a top of 50 becomes 70, leaving space above the
        // tallest column.
        ccvYearChart.setDataAnimationListener(new ChartAnimationListener() {
            @Override
            public void onAnimationStarted() {
            }

            @Override
            public void onAnimationFinished() {
                //重设视图
                Viewport v = ccvYearChart.getMaximumViewport();
                v = new Viewport(v.left, v.top * 1.4F, v.right, v.bottom);
                ccvYearChart.setMaximumViewport(v);
                ccvYearChart.setCurrentViewport(v);
            }
        });

    }

    private void initListener() {
        // When the scroll view reaches the bottom, the next page is requested only if the last
        // response reported more; the flag is cleared first, so repeated bottom events send one
        // request per page.
        svContainer.registerOnScrollViewScrollToBottom(() -> {
            if (mHasNextPage) {
                mHasNextPage = false;
                mPageNo++;
                mPresenter.getOrderStatisticsList(mCustomerId, mYear, mPageNo);
            }
        });
    }

    @OnClick({R.id.tv_left,  R.id.iv_pre_year, R.id.iv_next_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.iv_pre_year:
                // 上一年 重置数据
                if (mYear > 2015) {
                    mYear--;
                    tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
                    tvListYear.setText(String.format(getStringRes(R.string.caption_year), String.valueOf(mYear)));
                    // The chart is redrawn from the cached report without a new request, while the
                    // list is hidden and restarted at page 1, blocking scroll paging until its
                    // response arrives.
                    changeYearData();
                    hideList();
                    mPageNo = 1;
                    mHasNextPage = false;
                    mPresenter.getOrderStatisticsList(mCustomerId, mYear, mPageNo);
                }
                break;
            case R.id.iv_next_year:
                // 下一年 重置数据
                if (mYear < mCurrentYear) {
                    mYear++;
                    tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
                    tvListYear.setText(String.format(getStringRes(R.string.caption_year), String.valueOf(mYear)));
                    changeYearData();
                    hideList();
                    mPageNo = 1;
                    mHasNextPage = false;
                    mPresenter.getOrderStatisticsList(mCustomerId, mYear, mPageNo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getOrderYearReport(List<OrderYearReportReqModel.OrderYearReportModel> allYearReport) {
        mAllYearReport = allYearReport;
        if (mAllYearReport != null && mAllYearReport.size() > 0) {
            // The last entry's year becomes the year shown. If it differs from the year the list
            // was requested for, the list is requested again for that year.
            int previousYear = mYear;
            mYear = mAllYearReport.get(mAllYearReport.size() - 1).getStatYear();
            tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
            tvListYear.setText(String.format(getStringRes(R.string.caption_year), String.valueOf(mYear)));
            // At startup the list was already requested for the current year, so it is fetched
            // again only when the report's last year differs, e.g. a current year of 2024 and a
            // last entry of 2023.
            if (mYear != previousYear) {
                hideList();
                mPageNo = 1;
                mHasNextPage = false;
                mPresenter.getOrderStatisticsList(mCustomerId, mYear, mPageNo);
            }
        }
        // Runs even for a null or empty report: null leaves the chart and count untouched, and an
        // empty list animates every column to 0 and shows 0 tables.
        changeYearData();
    }

    /**
     * 改变图表动画
     * @param allMonthReport 所有月份的统计订单数量
     */
    private void changeColumnsAnimate(List<OrderYearReportReqModel.OrderMonthReportModel> allMonthReport) {
        // Column i gets the presenter's order count for month i + 1, so the first column holds
        // month 1.
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            Column column = mColumnChartData.getColumns().get(i);
            SubcolumnValue v = column.getValues().get(0);
            v.setTarget(mPresenter.getMonthOrderNum(i + 1, allMonthReport));
        }
        ccvYearChart.startDataAnimation(0);
        Axis axisY = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
        int maxOrderNum = mPresenter.getMaxOrderNum(allMonthReport);
        // Y-axis labels get at least three characters, and more once the maximum has more digits:
        // a maximum of 250 gives 3, and 12345 gives 5.
        if (maxOrderNum < 1000) {
            axisY.setMaxLabelChars(3);
        } else {
            axisY.setMaxLabelChars(String.valueOf(maxOrderNum).length());
        }
        mColumnChartData.setAxisYLeft(axisY);
        // The data is set on the chart again so the replaced y-axis takes effect.
        ccvYearChart.setColumnChartData(mColumnChartData);
    }

    /**
     * 恢复成 初始柱状图数据
     */
    private void changeColumnsAnimateTo0() {
        // Every column target is set to 0 and animated, used when the cached report has no usable
        // entry for mYear.
        ccvYearChart.setColumnChartData(mColumnChartData);
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            Column column = mColumnChartData.getColumns().get(i);
            SubcolumnValue v = column.getValues().get(0);
            v.setTarget(0);
        }
        ccvYearChart.startDataAnimation();
    }

    /**
     * Searches the cached report for mYear. An entry whose month list is null counts as missing.
     * The loop doesn't stop at a match, so if several entries match, the last one with months sets
     * the count and chart.
     */
    private void changeYearData() {
        if (mAllYearReport != null) {
            boolean hasYear = false;
            for (OrderYearReportReqModel.OrderYearReportModel i : mAllYearReport) {
                if (mYear == i.getStatYear()) {
                    List<OrderYearReportReqModel.OrderMonthReportModel> allMonthReport = i.getMonthList();
                    if (allMonthReport != null) {
                        mYearConsumeTables = i.getTableCount();
                        changeColumnsAnimate(allMonthReport);
                        hasYear = true;
                    }
                }
            }
            if (!hasYear) {
                mYearConsumeTables = 0;
                changeColumnsAnimateTo0();
            }
            // The count shown is the matched entry's table count, or 0 when no usable entry was
            // found.
            tvConsumeTables.setText(String.format(getStringRes(R.string.caption_customer_consume_tables), mYearConsumeTables));
        }

    }

    @Override
    public void getOrderStatisticsList(boolean hasNextPage, List<OrderStatisticsListReqModel.OrderStatisticsModel> orderStatisticsList) {
        // The list for page 1 is cleared and later pages are appended: 10 items on page 1 and 10
        // on page 2 give 20 shown.
        if (mPageNo == 1) {
            mOrderStatisticsList.clear();
        }
        mHasNextPage = hasNextPage;
        mOrderStatisticsList.addAll(orderStatisticsList);
        // Visibility depends on the accumulated list, not just this page, so an empty later page
        // keeps earlier items showing.
        if (mOrderStatisticsList != null && mOrderStatisticsList.size() != 0) {
            showList();
        } else {
            hideList();
        }
        // The adapter's no-more-data flag is the opposite of hasNextPage for the response just
        // received.
        if (!hasNextPage) {
            mAdapter.setIsShowNoMoreData(true);
        } else {
            mAdapter.setIsShowNoMoreData(false);
        }
        // The adapter is given the whole accumulated list each time, not just the new page.
        mAdapter.setOrderStatisticsList(mOrderStatisticsList);
    }

    private void showList() {
        rvOrderStatisticsList.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    /**
     * Shows the empty text in place of the list; year changes call it before their new list
     * request so an old year's orders aren't shown.
     */
    private void hideList() {
        rvOrderStatisticsList.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public OrderStatisticsPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the presenter's view interface asks for.
        return this;
    }

}
