/*
 * Shows one user's task statistics for a chosen year, month and day. The screen has a
 * twelve-column chart of finished versus total tasks per month, a horizontal month picker, a day
 * strip with finish rates and a task-type summary list. MyTaskPresenter runs the requests and
 * calls back through onTaskFinishRateList, onTaskYearSummary and onTaskMonthDaySummary. The
 * selection fields mYear, mMonth and mDay are shared by every handler. Changing the year reloads
 * all three datasets, changing the month reloads the day rates and the summary, and picking a day
 * reloads only the summary.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskDetailActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthDayAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskTypeSummaryAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyTaskPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyTaskView;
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

/**
 * 我的任务页面
 */
public class MyTaskFragment extends BaseFragment implements HasPresenter<MyTaskPresenter>, MyTaskView {

    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.ccv_month_task) ColumnChartView ccvMonthTask;
    @BindView(R.id.rv_month) RecyclerView rvMonth;
    @BindView(R.id.rv_month_day) RecyclerView rvMonthDay;
    @BindView(R.id.rv_task_summary) RecyclerView rvTaskSummary;

    private MyTaskPresenter mPresenter;
    /**
     * Read once in initView and used for most requests; some handlers read the id from
     * DataCacheUtil again instead.
     */
    private int mUserId;
    private int mYear;
    private int mMonth;
    /**
     * Selected day, also used as the day strip's adapter position; it is reset to 0 on each month
     * or year change.
     */
    private int mDay;
    private TaskTypeSummaryAdapter mTaskTypeSummaryAdapter;
    /**
     * One chart data object is reused across updates; onTaskYearSummary fills the columns that
     * initView builds.
     */
    private ColumnChartData mChartDataTask = new ColumnChartData();
    private MonthDayAdapter mMonthDayAdapter = new MonthDayAdapter();
    /**
     * Bounds for year stepping, fixed once in initView.
     */
    private int mMinYear;
    private int mMaxYear;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_task, container, false);
        ButterKnife.bind(this, view);
        initPresenter();
        initView();
        return view;
    }

    private void initView() {
        // Assumes a cached login user is present; a null bean would throw here.
        mUserId = DataCacheUtil.getInstance().getLoginUserBean().getId();
        //年
        mYear = TimeUtil.getRealNowTimeYear();
        // The lower bound is one year back but never before 2021, so whenever the previous year is
        // 2020 or earlier the floor stays 2021; the upper bound is two years ahead.
        mMinYear = (mYear - 1) > 2020 ? mYear - 1 : 2021;
        mMaxYear = mYear + 2;
        tvYear.setText(String.valueOf(mYear));
        //月
        mMonth = TimeUtil.getRealNowTimeMonth();
        MonthAdapter monthAdapter = new MonthAdapter();
        monthAdapter.setOnMonthClickListener((v, month) -> {
            mMonth = month;
            // The day resets to 0, and the day strip's selection follows when onTaskFinishRateList
            // arrives for the new month.
            mDay = 0;

            // 刷新
            refreshData();

            mPresenter.requestTaskFinishRateList(DataCacheUtil.getInstance().getLoginUserBean().getId(), mYear, mMonth);
        });
        monthAdapter.setMonth(mMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Months are 1-based and positions 0-based, so month 3 scrolls to position 2.
        rvMonth.scrollToPosition(mMonth - 1);
        //日
        mMonthDayAdapter.setOnMonthDayClickListener((v, day) -> {
            mDay = day;

            // 刷新
            refreshData();
        });
        rvMonthDay.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMonthDay.setAdapter(mMonthDayAdapter);
        //年任务统计图表
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>(); // 坐标轴的值
        // Twelve empty columns are created up front so onTaskYearSummary can fill them by index;
        // column i gets the axis label i + 1.
        for (int i = 0; i < 12; i++) {
            Column column = new Column();
            column.setHasLabels(true);
            // Value labels appear only on the selected column.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
            axisValues.add(new AxisValue(i).setLabel(String.valueOf((i + 1))));
        }
        Axis axisX = new Axis(axisValues);
        axisX.setMaxLabelChars(0);
        mChartDataTask.setColumns(columns);
        mChartDataTask.setAxisXBottom(axisX);
        // With zoom and scroll off, all twelve months stay in view.
        ccvMonthTask.setZoomEnabled(false);
        ccvMonthTask.setScrollEnabled(false);
        ccvMonthTask.setColumnChartData(mChartDataTask);
        //任务类型汇总
        rvTaskSummary.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskTypeSummaryAdapter = new TaskTypeSummaryAdapter(true);
        mTaskTypeSummaryAdapter.setOnTaskTypeSummaryClickListener((v, model) -> {
            //跳转工作任务详情
            Intent intent = new Intent(getContext(), WorkerTaskDetailActivity.class);
            intent.putExtra("user_id", mUserId);
            intent.putExtra("year", mYear);
            intent.putExtra("month", mMonth);
            intent.putExtra("task_type", model.getTaskType());
            startActivity(intent);
        });
        rvTaskSummary.setAdapter(mTaskTypeSummaryAdapter);
        //请求数据
        mPresenter.requestTaskFinishRateList(mUserId, mYear, mMonth);
        mPresenter.requestTaskYearSummary(mUserId, mYear);
        refreshData();
    }

    private void initPresenter() {
        mPresenter = new MyTaskPresenter();
        mPresenter.setView(this);
    }

    @OnClick({R.id.iv_next_year, R.id.iv_pre_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next_year:
                // Stepping stops at mMaxYear; past it the click does nothing.
                if (mYear < mMaxYear) {
                    mYear ++;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    // Selection and scroll are reset at once here, and again when the new
                    // finish-rate list arrives.
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    // 刷新数据
                    refreshData();

                    mPresenter.requestTaskFinishRateList(DataCacheUtil.getInstance().getLoginUserBean().getId(), mYear, mMonth);
                    mPresenter.requestTaskYearSummary(mUserId, mYear);
                }
                break;
            case R.id.iv_pre_year:
                // Stepping back stops at mMinYear, mirroring the upper bound.
                if (mYear > mMinYear) {
                    mYear--;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    // 刷新数据
                    refreshData();

                    mPresenter.requestTaskFinishRateList(DataCacheUtil.getInstance().getLoginUserBean().getId(), mYear, mMonth);
                    mPresenter.requestTaskYearSummary(mUserId, mYear);
                }
                break;
        }
    }

    @Override
    public MyTaskPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Reloads only the task-type summary for the current year, month and day.
     */
    public void refreshData() {
        mPresenter.requestTaskMonthDaySummary(mUserId, mYear, mMonth, mDay);
    }

    @Override
    public void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList) {
        mMonthDayAdapter.setTaskFinishRateModelList(taskFinishRateModelList);
        // Reapplies the selected day after the adapter receives new rates, then scrolls to it.
        mMonthDayAdapter.setSelectedPosition(mDay);
        rvMonthDay.scrollToPosition(mDay);
    }

    @Override
    public void onTaskYearSummary(List<TaskYearSummaryModel.TaskMonthSummaryModel> taskMonthSummaryModelList) {
        //年任务统计
        for (int i = 0; i < taskMonthSummaryModelList.size(); i++) {
            List<SubcolumnValue> subcolumnValueList = new ArrayList<>();
            //已完成
            SubcolumnValue taskFinishValue = new SubcolumnValue(taskMonthSummaryModelList.get(i).getFinishedTaskCount(), getResources().getColor(R.color.green_cc));
            subcolumnValueList.add(taskFinishValue);
            //总任务数
            SubcolumnValue taskUnFinishValue = new SubcolumnValue(taskMonthSummaryModelList.get(i).getSumTaskCount(), getResources().getColor(R.color.grayEF));
            subcolumnValueList.add(taskUnFinishValue);

            mChartDataTask.getColumns().get(i).setValues(subcolumnValueList);
        }
        // Setting the data again makes the chart redraw with the new values.
        ccvMonthTask.setColumnChartData(mChartDataTask);
    }

    @Override
    public void onTaskMonthDaySummary(List<TaskMonthDaySummaryModel.TaskDaySummaryModel> taskDaySummaryModelList) {
        //任务类型汇总
        mTaskTypeSummaryAdapter.setTaskDaySummaryModelList(taskDaySummaryModelList);
        // Notifying after the list is replaced redraws every summary row.
        mTaskTypeSummaryAdapter.notifyDataSetChanged();
    }
}
