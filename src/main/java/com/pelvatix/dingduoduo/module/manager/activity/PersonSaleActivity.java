/*
 * Shows one user's monthly sales-target screen: a summary block with target, achieved amount and
 * completion rate, plus eight line charts of daily figures (revenue, order count, per-order spend,
 * people, per-person spend, tables, per-table spend and new bookers). onCreate binds the views and
 * attaches a PersonSalePresenter. initView then reads month, year and user_id from the intent,
 * stores the month length in mDaySum, configures each chart over an empty Entry list and asks the
 * presenter for the day summary. Results arrive through onSaleDaySummary, which writes the totals
 * and per-day averages and refills the same Entry lists in place before refreshing each chart.
 * mDaySum must be set before any axis is built, because the x-axis range and the per-day averages
 * both depend on it.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelvatix.data.model.manage.SaleDaySummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.presenter.PersonSalePresenter;
import com.pelvatix.dingduoduo.module.manager.view.PersonSaleView;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the PersonSaleView for its own presenter, which initPersenter connects with
 * setView(this).
 */
public class PersonSaleActivity extends BaseActivity implements HasPresenter<PersonSalePresenter>,
        PersonSaleView {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views may be touched before that
     * call.
     */
    @BindView(R.id.lc_revenue) LineChart lcRevenue;
    @BindView(R.id.tv_sale_date) TextView tvSaleDate;
    @BindView(R.id.tv_month) TextView tvMonth;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_sale_target_value) TextView tvSaleTargetValue;
    @BindView(R.id.tv_sale_finished_value) TextView tvSaleFinishedValue;
    @BindView(R.id.pb_sale) ProgressBar pbSale;
    @BindView(R.id.tv_sale_finish_value) TextView tvSaleFinishValue;
    @BindView(R.id.tv_revenue_average_day) TextView tvRevenueAverageDay;
    @BindView(R.id.lc_order) LineChart lcOrder;
    @BindView(R.id.tv_order_average_day) TextView tvOrderAverageDay;
    @BindView(R.id.tv_order_num_average_day) TextView tvOrderNumAverageDay;
    @BindView(R.id.tv_order_average_value) TextView tvOrderAverageValue;
    @BindView(R.id.tv_order_num_value) TextView tvOrderNumValue;
    @BindView(R.id.lc_order_average) LineChart lcOrderAverage;
    @BindView(R.id.lc_person_average) LineChart lcPersonAverage;
    @BindView(R.id.tv_person_average_value) TextView tvPersonAverageValue;
    @BindView(R.id.tv_person_num_value) TextView tvPersonNumValue;
    @BindView(R.id.tv_person_average_day) TextView tvPersonAverageDay;
    @BindView(R.id.tv_person_num_average_day) TextView tvPersonNumAverageDay;
    @BindView(R.id.lc_person) LineChart lcPerson;
    @BindView(R.id.lc_table) LineChart lcTable;
    @BindView(R.id.lc_table_average) LineChart lcTableAverage;
    @BindView(R.id.tv_table_num_averagr_day) TextView tvTableNumAverageDay;
    @BindView(R.id.tv_table_average_day) TextView tvTableAverageDay;
    @BindView(R.id.tv_table_average_value) TextView tvTableAverageValue;
    @BindView(R.id.tv_table_num_value) TextView tvTableNumValue;
    @BindView(R.id.lc_new) LineChart lcNew;
    @BindView(R.id.tv_new_average_day) TextView tvNewAverageDay;
    @BindView(R.id.tv_new_value) TextView tvNewValue;
    private PersonSalePresenter mPresenter;
    /**
     * Each list backs the single data set of one chart, built in initLine. onSaleDaySummary clears
     * and refills the list object itself rather than replacing it, so the chart's data set reads
     * the new entries once notified. An entry's x value is its position in the server list.
     */
    private List<Entry> mRevenueDataList = new ArrayList<>();
    private List<Entry> mOrderDataList = new ArrayList<>();
    private List<Entry> mOrderAverageDataList = new ArrayList<>();
    private List<Entry> mPersonAverageDataList = new ArrayList<>();
    private List<Entry> mPersonDataList = new ArrayList<>();
    private List<Entry> mTableAverageDataList = new ArrayList<>();
    private List<Entry> mTableDataList = new ArrayList<>();
    private List<Entry>  mNewDataList = new ArrayList<>();
    /**
     * Number of days in the selected month as returned by TimeUtil. It fixes the x-axis maximum
     * (mDaySum - 1) and is the divisor for every per-day average.
     */
    private int mDaySum;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_sale);
        // Binding must come before initView, which sets text and configures charts on the bound
        // views.
        ButterKnife.bind(this);
        // The presenter must exist before initView, because initView ends by calling
        // requestSaleDaySummary on it.
        initPersenter();
        initView();
    }

    private void initPersenter () {
        mPresenter = new PersonSalePresenter();
        mPresenter.setView(this);
    }
    private void initView () {
        tvTitle.setText("个人销售目标");
        // The month is the 1-based number shown in the title (e.g. 3 gives "3月"), while TimeUtil
        // receives month - 1. A missing extra yields 0.
        int month = getIntent().getIntExtra("month",0);
        tvMonth.setText(month + "月");
        // Without a "year" extra, the current year is used.
        int year = getIntent().getIntExtra("year",TimeUtil.getRealNowTimeYear());
        mDaySum =   TimeUtil.getDaySumByYearMonth(year,month - 1,2);
        // dataSum is the last day printed in the date range. It starts as the whole month and is
        // only shortened for the current month.
        int dataSum = mDaySum;
        // For the current month the range ends yesterday. On the 15th, for example, dataSum
        // becomes 14 and the label reads "M月1号~M月14号". On the 1st no full day has passed, so the
        // label is hidden; its text is still set below.
        if (year ==  TimeUtil.getRealNowTimeYear() && month == TimeUtil.getRealNowTimeMonth()) {
            if (TimeUtil.getRealNowTimeDay() == 1)   tvSaleDate.setVisibility(View.GONE);
            else {
                tvSaleDate.setVisibility(View.VISIBLE);
                dataSum = TimeUtil.getRealNowTimeDay() - 1;
            }
        }else  tvSaleDate.setVisibility(View.VISIBLE);
        tvSaleDate.setText(month +"月1号~" + month +"月" +dataSum +"号");
        // A missing user_id is passed to the presenter as 0.
        int userId = getIntent().getIntExtra("user_id",0);

        // Each chart is set up in the same order: axes, then its data set, then chart behaviour.
        // initLineChart sets the visible x range after setData has attached the data.
        initAxis(lcRevenue);
        // Colors are ARGB strings. The "#33" alpha gives the revenue fill a translucent tint,
        // while the other charts use "#FF", an opaque fill.
        initLine(lcRevenue,mRevenueDataList,Color.parseColor("#CCE197"),Color.parseColor("#33CCE197"));
        initLineChart(lcRevenue);

        initAxis(lcOrder);
        initLine(lcOrder,mOrderDataList,Color.parseColor("#E1B497"),Color.parseColor("#FFE1B497"));
        initLineChart(lcOrder);

        initAxis(lcOrderAverage);
        initLine(lcOrderAverage,mOrderAverageDataList,Color.parseColor("#E1B497"),Color.parseColor("#FFE1B497"));
        initLineChart(lcOrderAverage);

        initAxis(lcPersonAverage);
        initLine(lcPersonAverage,mPersonAverageDataList,Color.parseColor("#91C7EF"),Color.parseColor("#FF91C7EF"));
        initLineChart(lcPersonAverage);

        initAxis(lcPerson);
        initLine(lcPerson,mPersonDataList,Color.parseColor("#91C7EF"),Color.parseColor("#FF91C7EF"));
        initLineChart(lcPerson);

        initAxis(lcTableAverage);
        initLine(lcTableAverage,mTableAverageDataList,Color.parseColor("#E5C6EF"),Color.parseColor("#FFE5C6EF"));
        initLineChart(lcTableAverage);

        initAxis(lcTable);
        initLine(lcTable,mTableDataList,Color.parseColor("#E5C6EF"),Color.parseColor("#FFE5C6EF"));
        initLineChart(lcTable);

        initAxis(lcNew);
        initLine(lcNew,mNewDataList,Color.parseColor("#E59495"),Color.parseColor("#FFE59495"));
        initLineChart(lcNew);

        // The request is issued last, once every chart holds a data set at index 0, because
        // onSaleDaySummary fetches each chart's data set by that index.
        mPresenter.requestSaleDaySummary(year,month,userId);
    }

    /**
     * Dragging is on and scaling is off. With a visible x range of 11, about twelve consecutive
     * days are on screen, and the rest of the month is reached by scrolling sideways.
     */
    private void initLineChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setVisibleXRange(0, 11);
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
    }
    /**
     * Shows only a bottom x-axis with day labels and hides both y-axes, keeping the left one's
     * minimum at 0.
     */
    private void initAxis(LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.gray9));
        xAxis.setAxisMinimum(0);
        // x indices are zero-based, so a 31-day month spans 0 to 30 and the last point sits on the
        // axis edge.
        xAxis.setAxisMaximum(mDaySum -1);
        // Up to 12 labels are requested without forcing the count. Granularity 1 keeps labels on
        // whole days, never between two indices.
        xAxis.setLabelCount(12, false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(11);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.grayED));
        xAxis.setAvoidFirstLastClipping(true);
        // x index is zero-based, labels show the day of month
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value+1);
            }
        });
        // The left y-axis stays hidden, but its minimum of 0 anchors every line and its fill to a
        // zero baseline.
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setEnabled(false);
        yAxis.setAxisMinimum(0);
        lineChart.getAxisRight().setEnabled(false);
    }
    /**
     * Wraps dataList in one unlabelled LineDataSet with dots, a fill under the line and value
     * labels, then installs it as the chart's only data.
     */
    private void initLine(LineChart lineChart,List<Entry> dataList,int lineColor,int fillColor) {
        LineDataSet dataSet = new LineDataSet(dataList, "");
        dataSet.setCircleRadius(3);
        dataSet.setCircleColor(lineColor);
        dataSet.setCircleHoleColor(lineColor);
        dataSet.setColor(lineColor);
        dataSet.setValueTextSize(8);
        dataSet.setValueTextColor(getResources().getColor(R.color.black6));
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Small positive values are rounded up so a nonzero day never reads as zero. 0.4
                // shows "1", 2.7 shows "2" and 0 shows "0".
                if (value > 0 && value < 1) {
                    return  "1";
                }else {
                    return String.valueOf((int) Math.floor(value));
                }
            }
        });
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(fillColor);
        // Highlighting is off, so a tap does not mark a point, while touch stays enabled for
        // dragging.
        dataSet.setHighlightEnabled(false);
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        lineChart.setData(lineData);
    }

    /**
     * Only the left title-bar view is bound, and it closes the screen through the base activity's
     * finishView.
     */
    @OnClick({R.id.tv_left})
    public void onClick ( View view) {
        if (view.getId() == R.id.tv_left) {
            finishView();
        }
    }

    @Override
    public PersonSalePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The activity is its own Context for the presenter-facing view interface.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Expects getData() and all eight daily lists to be non-null. It fills the summary first, then
     * rebuilds each chart from its list in the same way.
     */
    @Override
    public void onSaleDaySummary(SaleDaySummaryModel saleDaySummaryModel) {
        SaleDaySummaryModel.TotalModel totalModel = saleDaySummaryModel.getData().getUserServiceSalesTargetTotalModel();
        // Money amounts are floored to whole yuan, so 1234.9 shows "1234元".
        tvSaleTargetValue.setText((int)Math.floor(totalModel.getTargetOrderAmount()) + "元");
        tvSaleFinishValue.setText((int)Math.floor(totalModel.getOrderAmount()) + "元");
        tvSaleFinishedValue.setText((int)Math.floor(totalModel.getOrderAmountRate()) + "%");
        // The progress value is truncated just as the percentage text is floored. A rate of 87.6
        // gives "87%" and progress 87.
        pbSale.setProgress((int)totalModel.getOrderAmountRate());
        tvOrderAverageValue.setText(String.valueOf((int)Math.floor(totalModel.getTargetPerOrderConsume())));
        tvOrderNumValue.setText(String.valueOf(totalModel.getTargetOrderCount()));
        tvPersonAverageValue.setText(String.valueOf((int)Math.floor(totalModel.getTargetPerPersonConsume())));
        tvPersonNumValue.setText(String.valueOf(totalModel.getTargetPeopleCount()));
        tvTableAverageValue.setText(String.valueOf((int)Math.floor(totalModel.getTargetPerTableConsume())));
        tvTableNumValue.setText(String.valueOf(totalModel.getTargetTableCount()));
        tvNewValue.setText(String.valueOf((int)Math.floor(totalModel.getTargetNewBookerCount())));

        // The daily revenue target divides the monthly target by mDaySum, the full month, not by
        // the days elapsed. For example, 31000 over 31 days shows "约1000元".
        tvRevenueAverageDay.setText("约" + (int)Math.floor(DigitalUtil.divide(totalModel.getTargetOrderAmount(), mDaySum,2))  + "元");
        // The per-order, per-person and per-table daily figures are the target averages
        // themselves; an average is not divided by days.
        tvOrderAverageDay.setText("约" +(int) Math.floor(totalModel.getTargetPerOrderConsume())  + "元");
        // Counts per day divide the monthly count target by mDaySum. A result strictly between 0
        // and 1 still shows "1": 20 orders over 31 days gives about 0.6, so "约1单", while 100 over
        // 31 gives about 3.2, so "约3单".
        double allOrderAllDay = DigitalUtil.divide(totalModel.getTargetOrderCount(), mDaySum,1);
        tvOrderNumAverageDay.setText("约" +((allOrderAllDay > 0 && allOrderAllDay < 1 ) ?"1" : ((int) Math.floor(allOrderAllDay))) + "单");
        tvPersonAverageDay.setText("约" +(int) Math.floor(totalModel.getTargetPerPersonConsume())  + "元");
        double allPersonAllDay = DigitalUtil.divide(totalModel.getTargetPeopleCount(), mDaySum,1);
        tvPersonNumAverageDay.setText("约" +((allPersonAllDay > 0 && allPersonAllDay < 1 ) ?"1" : ((int) Math.floor(allPersonAllDay))) + "人");
        tvTableAverageDay.setText("约" +(int) Math.floor(totalModel.getTargetPerTableConsume())  + "元");
        double allTableAllDay = DigitalUtil.divide(totalModel.getTargetTableCount(), mDaySum,1);
        tvTableNumAverageDay.setText("约" +((allTableAllDay > 0 && allTableAllDay < 1 ) ?"1" : ((int) Math.floor(allTableAllDay))) + "桌");
        double allNewAllDay = DigitalUtil.divide(totalModel.getTargetNewBookerCount(), mDaySum,1);
        tvNewAverageDay.setText("约" +((allNewAllDay > 0 && allNewAllDay < 1 ) ?"1" : ((int) Math.floor(allNewAllDay))) + "人");

        // The i-th server item is plotted at x = i with its amount cast to float, so the first
        // element is labelled day 1.
        List<SaleDaySummaryModel.RevenueModel> revenueModels =  saleDaySummaryModel.getData().getUserServiceSalesOrderAmountMonthModels();
        mRevenueDataList.clear();
        for (int i = 0;i < revenueModels.size(); i++) {
            mRevenueDataList.add(new Entry(i,(float)revenueModels.get(i).getOrderAmount()));
        }
        ((LineDataSet) lcRevenue.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcRevenue.getLineData().notifyDataChanged();
        lcRevenue.notifyDataSetChanged();
        lcRevenue.invalidate();


        // The per-order spend chart follows the same clear, fill and notify pattern against its
        // own list.
        List<SaleDaySummaryModel.OrderAverageModel> orderAverageModels =  saleDaySummaryModel.getData().getUserServiceSalesPerOrderConsumeMonthModels();
        mOrderAverageDataList.clear();
        for (int i = 0;i < orderAverageModels.size(); i++) {
            mOrderAverageDataList.add(new Entry(i,(float)orderAverageModels.get(i).getPerOrderConsume()));
        }
        ((LineDataSet) lcOrderAverage.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcOrderAverage.getLineData().notifyDataChanged();
        lcOrderAverage.notifyDataSetChanged();
        lcOrderAverage.invalidate();


        // Order counts go into Entry as they are, without the float cast used for the money
        // values.
        List<SaleDaySummaryModel.OrderNumModel> orderNumModels =  saleDaySummaryModel.getData().getUserServiceSalesOrderCountMonthModels();
        mOrderDataList.clear();
        for (int i = 0;i < orderNumModels.size(); i++) {
            mOrderDataList.add(new Entry(i,orderNumModels.get(i).getOrderCount()));
        }
        ((LineDataSet) lcOrder.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcOrder.getLineData().notifyDataChanged();
        lcOrder.notifyDataSetChanged();
        lcOrder.invalidate();


        List<SaleDaySummaryModel.PersonAverageModel> personAverageModels =  saleDaySummaryModel.getData().getUserServiceSalesPerPersonConsumeMonthModels();
        mPersonAverageDataList.clear();
        for (int i = 0;i < personAverageModels.size(); i++) {
            mPersonAverageDataList.add(new Entry(i,(float)personAverageModels.get(i).getPerPersonConsume()));
        }
        ((LineDataSet) lcPersonAverage.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcPersonAverage.getLineData().notifyDataChanged();
        lcPersonAverage.notifyDataSetChanged();
        lcPersonAverage.invalidate();

        // The people-count list is read with the same position-as-x rule as the other charts.
        List<SaleDaySummaryModel.PersonNumModel> personNumModels =  saleDaySummaryModel.getData().getUserServiceSalesPeopleCountMonthModels();
        mPersonDataList.clear();
        for (int i = 0;i < personNumModels.size(); i++) {
            mPersonDataList.add(new Entry(i,personNumModels.get(i).getPeopleCount()));
        }
        ((LineDataSet) lcPerson.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcPerson.getLineData().notifyDataChanged();
        lcPerson.notifyDataSetChanged();
        lcPerson.invalidate();

        List<SaleDaySummaryModel.TableAverageModel> tableAverageModels =  saleDaySummaryModel.getData().getUserServiceSalesPerTableConsumeMonthModels();
        mTableAverageDataList.clear();
        for (int i = 0;i < tableAverageModels.size(); i++) {
            mTableAverageDataList.add(new Entry(i,(float)tableAverageModels.get(i).getPerTableConsume()));
        }
        ((LineDataSet) lcTableAverage.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcTableAverage.getLineData().notifyDataChanged();
        lcTableAverage.notifyDataSetChanged();
        lcTableAverage.invalidate();

        // The table-count list is rebuilt like the others; a shorter list leaves the later days of
        // the axis empty.
        List<SaleDaySummaryModel.TableNumModel> tableNumModels =  saleDaySummaryModel.getData().getUserServiceSalesTableCountMonthModels();
        mTableDataList.clear();
        for (int i = 0;i < tableNumModels.size(); i++) {
            mTableDataList.add(new Entry(i,tableNumModels.get(i).getTableCount()));
        }
        ((LineDataSet) lcTable.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcTable.getLineData().notifyDataChanged();
        lcTable.notifyDataSetChanged();
        lcTable.invalidate();


        // The new-booker chart is the last one refreshed, using the same four-step refresh.
        List<SaleDaySummaryModel.NewCustomerModel> newCustomerModels =  saleDaySummaryModel.getData().getUserServiceSalesNewBookerCountMonthModels();
        mNewDataList.clear();
        for (int i = 0;i < newCustomerModels.size(); i++) {
            mNewDataList.add(new Entry(i,newCustomerModels.get(i).getNewBookerCount()));
        }
        ((LineDataSet) lcNew.getLineData().getDataSetByIndex(0)).notifyDataSetChanged();
        lcNew.getLineData().notifyDataChanged();
        lcNew.notifyDataSetChanged();
        lcNew.invalidate();
    }
}
