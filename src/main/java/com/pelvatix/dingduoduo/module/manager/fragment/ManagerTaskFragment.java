/*
 * Shows a manager's monthly task summary for a chosen year and month, grouped either by task type
 * or by worker, with a completion pie chart, count fields and a detail list. The year arrows, the
 * month strip and the type radio group each change one piece of state (mYear, mMonth, mType) and
 * then call refreshData. refreshData checks the cached login user's task-management permission and
 * asks ManagerTaskPresenter for the matching summary. The presenter answers through
 * onTaskMonthSummary or onWorkerMonthSummary, which animate the pie, fill the counts and swap the
 * matching adapter into the one shared list. Tapping a worker row opens WorkerTaskSummaryActivity
 * for that worker and the selected year and month.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskMonthSummaryModel;
import com.pelvatix.data.model.manage.WorkerMonthSummaryModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskSummaryActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskTypeSummaryAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.WorkerTaskSummaryAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManagerTaskPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManagerTaskView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ManagerTaskFragment extends BaseFragment implements HasPresenter<ManagerTaskPresenter>, ManagerTaskView {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.pcv_finish_percent)
    PieChartView pcvFinishPercent;//完成百分比
    @BindView(R.id.tv_task_number_value)
    TextView tvTaskNumberValue;
    @BindView(R.id.tv_confirm_number_value)
    TextView tvConfirmNumberValue;
    @BindView(R.id.tv_finish_number_value)
    TextView tvFinishiNumberValue;
    @BindView(R.id.ll_task_list_title)
    LinearLayout llTaskListTitle;
    @BindView(R.id.rv_task_or_worker)
    RecyclerView rvTaskOrWorker;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_success_number_value)
    TextView tvSuccessNumberValue;
    @BindView(R.id.tv_fail_number_value)
    TextView tvFailNumberValue;


    /**
     * Created in initPresenter before initView, because initView ends with a refresh that calls
     * it.
     */
    private ManagerTaskPresenter mPresenter;
    /**
     * Both adapters live as long as the fragment; whichever summary reply arrives last decides
     * which one rvTaskOrWorker shows.
     */
    private TaskTypeSummaryAdapter mTaskTypeSummaryAdapter;
    private WorkerTaskSummaryAdapter mWorkerTaskSummaryAdapter;
    private int mType;//统计类型：0 按任务，1 按员工
    private int mYear;//年
    /**
     * Lower and upper bounds for the year arrows, fixed once in initView from the current year.
     */
    private int mMinYear;
    private int mMaxYear;
    private int mMonth;//月

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_manager_task, container, false);
        // Binding must come first, since initView and refreshData touch the bound views.
        ButterKnife.bind(this, view);
        // The presenter is built before initView because initView finishes with refreshData, which
        // calls mPresenter.
        initPresenter();
        initView();
        return view;
    }

    private void initView() {
        mYear = TimeUtil.getRealNowTimeYear();
        // The range runs from one year back to two years ahead, but never earlier than 2021: a
        // current year of 2021 gives 2021 to 2023, while any later year Y gives Y-1 to Y+2.
        mMinYear = mYear - 1 > 2020 ? mYear - 1 : 2021;
        mMaxYear = mYear + 2;
        tvYear.setText(String.valueOf(mYear));
        mMonth = TimeUtil.getRealNowTimeMonth();
        MonthAdapter monthAdapter = new MonthAdapter();
        // Picking a month keeps the current year and type and reloads.
        monthAdapter.setOnMonthClickListener((view, month) -> {
            mMonth = month;
            refreshData();
        });
        monthAdapter.setMonth(mMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Treats mMonth as 1-based, so month 3 scrolls to position 2.
        rvMonth.scrollToPosition(mMonth - 1);
        // Slice order matters: index 0 is the completed share and index 1 the rest, and the
        // summary callbacks update them by index. Starting at 0 and 1 draws an all-remaining chart
        // until data arrives.
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValueLeft = new SliceValue(0, pcvFinishPercent.getContext().getResources().getColor(R.color.green_a9));
        values.add(sliceValueLeft);
        SliceValue sliceValueRight = new SliceValue(1, pcvFinishPercent.getContext().getResources().getColor(R.color.theme_text_pie));
        values.add(sliceValueRight);
        PieChartData pieChartData = new PieChartData(values)
                .setHasCenterCircle(true)
                .setCenterCircleScale(0.9f)
                .setSlicesSpacing(0);
        pcvFinishPercent.setPieChartData(pieChartData);
        pcvFinishPercent.setChartRotationEnabled(false);
        pcvFinishPercent.setTouchAdditional(0);

        rvTaskOrWorker.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskTypeSummaryAdapter = new TaskTypeSummaryAdapter(false);
        mWorkerTaskSummaryAdapter = new WorkerTaskSummaryAdapter();
        // The extras are read at click time, so they carry whatever year and month are selected
        // when the row is tapped.
        mWorkerTaskSummaryAdapter.setOnWorkerTaskSummaryClickListener((view, workerSummaryModel) -> {
            Intent intent = new Intent(getContext(), WorkerTaskSummaryActivity.class);
            intent.putExtra("user_id", workerSummaryModel.getShopUserID());
            intent.putExtra("year", mYear);
            intent.putExtra("month", mMonth);
            startActivity(intent);
        });

        // mType starts at 0, the task view, without any check event. Switching type only reloads;
        // the matching adapter is attached when the reply arrives.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_task:
                    mType = 0;
                    llTaskListTitle.setVisibility(View.VISIBLE);
                    refreshData();
                    break;
                case R.id.rb_worker:
                    mType = 1;
                    llTaskListTitle.setVisibility(View.GONE);
                    refreshData();
                    break;

            }
        });
        // First load, using the current year and month and the task view.
        refreshData();
    }


    private void initPresenter() {
        mPresenter = new ManagerTaskPresenter();
        mPresenter.setView(this);
    }

    @Override
    public ManagerTaskPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.iv_pre_year, R.id.iv_next_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_year:
                // The arrows stop silently at the bounds; nothing is refreshed when the year is
                // already at mMinYear or mMaxYear.
                if (mYear > mMinYear) {
                    mYear--;
                    tvYear.setText(String.valueOf(mYear));
                    refreshData();
                }
                break;
            case R.id.iv_next_year:
                if (mYear < mMaxYear) {
                    mYear++;
                    tvYear.setText(String.valueOf(mYear));
                    refreshData();
                }
                break;
        }
    }

    public void refreshData() {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        // Only an explicit 0 permission blocks the page: a null user or a null permission object
        // falls through and loads data. A blocked account gets all content hidden and a toast.
        if (user != null && user.getModulePermission() != null && user.getModulePermission().getPermissTaskManage() == 0) {
            llParent.setVisibility(View.GONE);
            showToast("该账号无任务管理权限");
        } else {
            llParent.setVisibility(View.VISIBLE);
            // Any mType other than 1 requests the task summary.
            if (mType == 1) {
                mPresenter.requestWorkerMonthSummary(mYear, mMonth);
            } else {
                mPresenter.requestTaskMonthSummary(mYear, mMonth);
            }
        }
    }

    @Override
    public void onTaskMonthSummary(TaskMonthSummaryModel taskMonthSummaryModel) {
        // Expects the reply's data and its sum model to be non-null.
        TaskMonthSummaryModel.MonthSummaryModel monthSummaryModel = taskMonthSummaryModel.getData().getSumModel();
        List<SliceValue> values = pcvFinishPercent.getPieChartData().getValues();
        // The rate is used as a percentage: a rate of 75 sets the slices to 75 and 25.
        // startDataAnimation then moves them from their current values to these targets.
        values.get(0).setTarget(monthSummaryModel.getSumCompletionRate());
        values.get(1).setTarget(100 - monthSummaryModel.getSumCompletionRate());
        pcvFinishPercent.startDataAnimation();

        tvFinishPercent.setText(monthSummaryModel.getSumCompletionRateStr());
        tvTaskNumberValue.setText(String.valueOf(monthSummaryModel.getSumAllTaskCount()));
        tvConfirmNumberValue.setText(String.valueOf(monthSummaryModel.getSumConfirmedTaskCount()));
        tvFinishiNumberValue.setText(String.valueOf(monthSummaryModel.getSumFinishedTaskCount()));
        tvSuccessNumberValue.setText(String.valueOf(monthSummaryModel.getSumSuccessTaskCount()));
        tvFailNumberValue.setText(String.valueOf(monthSummaryModel.getSumFailTaskCount()));
        mTaskTypeSummaryAdapter.setTaskDaySummaryModelList(taskMonthSummaryModel.getData().getResModels());
        // Setting the adapter on each reply is what switches the shared list between task rows and
        // worker rows.
        rvTaskOrWorker.setAdapter(mTaskTypeSummaryAdapter);
    }


    @Override
    public void onWorkerMonthSummary(WorkerMonthSummaryModel workerMonthSummaryModel) {
        // Worker replies reuse TaskMonthSummaryModel.MonthSummaryModel but read its getters
        // without the Sum prefix (getCompletionRate, getConfirmedTaskCount and so on), apart from
        // getSumTaskCount.
        TaskMonthSummaryModel.MonthSummaryModel monthSummaryModel = workerMonthSummaryModel.getData().getSumModel();
        List<SliceValue> values = pcvFinishPercent.getPieChartData().getValues();
        values.get(0).setTarget(monthSummaryModel.getCompletionRate());
        values.get(1).setTarget(100 - monthSummaryModel.getCompletionRate());
        pcvFinishPercent.startDataAnimation();

        tvFinishPercent.setText(monthSummaryModel.getCompletionRateStr());
        tvTaskNumberValue.setText(String.valueOf(monthSummaryModel.getSumTaskCount()));
        tvConfirmNumberValue.setText(String.valueOf(monthSummaryModel.getConfirmedTaskCount()));
        tvFinishiNumberValue.setText(String.valueOf(monthSummaryModel.getFinishedTaskCount()));
        tvSuccessNumberValue.setText(String.valueOf(monthSummaryModel.getSuccessTaskCount()));
        tvFailNumberValue.setText(String.valueOf(monthSummaryModel.getFailTaskCount()));
        mWorkerTaskSummaryAdapter.setWorkerSummaryModelList(workerMonthSummaryModel.getData().getResModels());
        // The title row was already hidden when the worker type was selected, so only the adapter
        // changes here.
        rvTaskOrWorker.setAdapter(mWorkerTaskSummaryAdapter);
    }


}
