/*
 * Shows task statistics for one worker over a chosen year, month and day, by sending requests
 * through a presenter and drawing the results it returns through the view callbacks. The worker is
 * the one given by the "user_id" extra, or else the logged-in user. When the extra is given, an
 * executor list is also loaded into a selectable row of people. The user id, year, month and day
 * are shared state that every selector changes. After each change the matching requests are sent
 * again: the day-level summary, the per-day finish rates for the month, and the yearly per-month
 * chart. Tapping a task type opens the detail screen for the current selection.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthDayAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskTypeSummaryAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.WorkerTaskSummaryPresenter;
import com.pelvatix.dingduoduo.module.manager.view.WorkerTaskSummaryView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class WorkerTaskSummaryActivity extends BaseActivity implements HasPresenter<WorkerTaskSummaryPresenter>, WorkerTaskSummaryView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.ccv_month_task)
    ColumnChartView ccvMonthTask;
    @BindView(R.id.rv_task_summary)
    RecyclerView rvTaskSummary;
    @BindView(R.id.rv_month_day)
    RecyclerView rvMonthDay;

    private WorkerTaskSummaryPresenter mPresenter;

    /**
     * Built once in initView with twelve empty columns, then updated in place by
     * onTaskYearSummary.
     */
    private ColumnChartData mChartDataTask = new ColumnChartData();
    
    private TaskTypeSummaryAdapter mTaskTypeSummaryAdapter;
    /**
     * Created when the field is set up, since onClick and onTaskFinishRateList use it directly.
     */
    private MonthDayAdapter mMonthDayAdapter = new MonthDayAdapter();
    private OrderUserServiceRecyAdapter mServiceAdapter;
    /**
     * One flag per entry of the executor list, in the same order; it stays null until that list
     * arrives.
     */
    private List<Boolean> mIsUserServiceSelectedList;

    /**
     * Both year bounds are fixed once in initView from the starting year and never move
     * afterwards.
     */
    private int mMinYear;
    private int mMaxYear;
    /**
     * The current selection sent with every request; mDay is reset to 0 whenever the month or year
     * changes.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_task_summary);
        ButterKnife.bind(this);

        // Must come before initView, because initView sends requests through mPresenter.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new WorkerTaskSummaryPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("任务管理");

        // With a user_id extra another worker is shown and the executor list is requested so the
        // user can switch workers; without it the logged-in user's own id is used and no person
        // list is loaded.
        if(getIntent().hasExtra("user_id")) {
            mUserId = getIntent().getIntExtra("user_id", 0);
            mPresenter.requestExcutorList();
        } else {
            mUserId = DataCacheUtil.getInstance().getLoginUserBean().getId();
        }
        mYear = getIntent().getIntExtra("year", TimeUtil.getRealNowTimeYear());
        // years before 2021 are never selectable
        mMinYear = mYear - 1 > 2020 ? mYear -1 : 2021;
        // The year range goes from one year back, but not below 2021, to two years ahead: a
        // starting year of 2024 allows 2023 to 2026, and 2021 allows 2021 to 2023.
        mMaxYear = mYear + 2;
        tvYear.setText(String.valueOf(mYear));

        mMonth = getIntent().getIntExtra("month", TimeUtil.getRealNowTimeMonth());
        MonthAdapter monthAdapter = new MonthAdapter();
        // A month change clears the day to 0 and reloads the day summary and that month's finish
        // rates; the year chart is not reloaded because its request takes only the user and the
        // year.
        monthAdapter.setOnMonthClickListener((view, month) -> {
            mMonth = month;
            mDay = 0;
            refreshData();
            mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
        });
        monthAdapter.setMonth(mMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Scrolls to position mMonth - 1, so month 3 scrolls to position 2.
        rvMonth.scrollToPosition(mMonth - 1);

        // A day change reloads only the day summary; the month's finish-rate list stays as it is.
        mMonthDayAdapter.setOnMonthDayClickListener((view, day) -> {
            mDay = day;
            refreshData();
        });
        rvMonthDay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMonthDay.setAdapter(mMonthDayAdapter);

        // Makes one column per month, with x values 0 to 11 labelled 1 to 12; onTaskYearSummary
        // later fills the column values by the same index.
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValuesX = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Column column = new Column();
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);

            AxisValue axisValue = new AxisValue(i);
            axisValuesX.add(axisValue.setLabel(String.valueOf(i+1)));
        }
        Axis axisX = new Axis(axisValuesX);
        axisX.setMaxLabelChars(0);
        mChartDataTask.setColumns(columns);
        mChartDataTask.setAxisXBottom(axisX);
        // With zoom and scroll turned off, the chart stays fixed on the twelve month columns.
        ccvMonthTask.setZoomEnabled(false);
        ccvMonthTask.setScrollEnabled(false);
        ccvMonthTask.setColumnChartData(mChartDataTask);

        rvTaskSummary.setLayoutManager(new LinearLayoutManager(this));
        mTaskTypeSummaryAdapter = new TaskTypeSummaryAdapter(true);
        // Passes the full current selection, including mDay, so the detail screen covers the same
        // period and worker as this one.
        mTaskTypeSummaryAdapter.setOnTaskTypeSummaryClickListener((view, model) -> {
            Intent intent = new Intent(this, WorkerTaskDetailActivity.class);
            intent.putExtra("user_id", mUserId);
            intent.putExtra("year", mYear);
            intent.putExtra("month", mMonth);
            intent.putExtra("day", mDay);
            intent.putExtra("task_type", model.getTaskType());
            startActivity(intent);
        });
        rvTaskSummary.setAdapter(mTaskTypeSummaryAdapter);

        mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
        mPresenter.requestTaskYearSummary(mUserId, mYear);
        refreshData();
    }

    /**
     * The year arrows move one step only inside [mMinYear, mMaxYear] and do nothing at the ends.
     * The day is reset to 0 before refreshData so the request uses it; the month is kept, and all
     * three data sets are reloaded.
     */
    @OnClick({R.id.iv_pre_year, R.id.iv_next_year, R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_pre_year:
                if (mYear > mMinYear){
                    mYear--;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    refreshData();
                    mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
                    mPresenter.requestTaskYearSummary(mUserId, mYear);
                }
                break;
            case R.id.iv_next_year:
                if (mYear < mMaxYear){
                    mYear++;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    refreshData();
                    mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
                    mPresenter.requestTaskYearSummary(mUserId, mYear);
                }
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    /**
     * Returns at once on a null or empty list and leaves the row unchanged. Otherwise it shows a
     * one-row horizontal grid of people and highlights the entry whose id equals mUserId.
     */
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        rvPerson.setVisibility(View.VISIBLE);
        rvPerson.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        mServiceAdapter = new OrderUserServiceRecyAdapter(this);
        mServiceAdapter.setItemWidth(ViewUtil.dpToPxInt(62));
        rvPerson.setAdapter(mServiceAdapter);
        // Clears every flag and then sets only the tapped one, so exactly one person is
        // highlighted. It then switches mUserId and reloads all three data sets, keeping the year,
        // month and day.
        mServiceAdapter.setOnItemClickedListener((view, position) -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++)
                mIsUserServiceSelectedList.set(i, false);
            mIsUserServiceSelectedList.set(position, true);
            mServiceAdapter.setIsSelectList(mIsUserServiceSelectedList);

            mUserId = list.get(position).getId();
            refreshData();
            mPresenter.requestTaskYearSummary(mUserId, mYear);
            mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
        });

        // The flags are built after the listener is set, but the listener reads the field when a
        // click happens, so it sees this list. If no id matches mUserId, nobody is highlighted.
        mIsUserServiceSelectedList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel model : list) {

            if (model.getId() == mUserId){
                mIsUserServiceSelectedList.add(true);
            } else {
                mIsUserServiceSelectedList.add(false);
            }

        }

        mServiceAdapter.setStoreUserServiceList(list);
        mServiceAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    /**
     * Reloads only the day-level task summary for the current user, year, month and day.
     */
    private void refreshData() {
        mPresenter.requestTaskMonthDaySummary(mUserId, mYear, mMonth, mDay);
    }

    @Override
    public WorkerTaskSummaryPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onExcutorList(List<StoreUserServiceListModel.StoreUserServiceModel> data) {
        onStoreUserServiceList(data);
    }

    @Override
    public void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> dataList) {
        mMonthDayAdapter.setTaskFinishRateModelList(dataList);
        mMonthDayAdapter.setSelectedPosition(mDay);
        rvMonthDay.scrollToPosition(mDay);
    }

    @Override
    public void onTaskYearSummary(List<TaskYearSummaryModel.TaskMonthSummaryModel> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            List<SubcolumnValue> valuesTask = new ArrayList<>();
            valuesTask.add(new SubcolumnValue(dataList.get(i).getFinishedTaskCount(), getResources().getColor(R.color.green_cc)));
            valuesTask.add(new SubcolumnValue(dataList.get(i).getSumTaskCount(), getResources().getColor(R.color.grayEF)));
            mChartDataTask.getColumns().get(i).setValues(valuesTask);
        }
        ccvMonthTask.setColumnChartData(mChartDataTask);
    }

    @Override
    public void onTaskMonthDaySummary(List<TaskMonthDaySummaryModel.TaskDaySummaryModel> dataList) {
        // The whole list is replaced, so the adapter is told that all rows changed.
        mTaskTypeSummaryAdapter.setTaskDaySummaryModelList(dataList);
        mTaskTypeSummaryAdapter.notifyDataSetChanged();
    }
}
