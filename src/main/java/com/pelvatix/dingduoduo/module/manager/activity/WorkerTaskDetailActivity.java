/*
 * Shows one worker's tasks for a single day or a whole month, filtered by the task type from the
 * intent and by a status picked in a grid panel, with page-by-page loading as the list is
 * scrolled. The activity builds the date range and filters, then asks WorkerTaskDetailPresenter
 * for a page. The presenter answers through onTaskList, onConfirmTask and onExecuteTask. The task
 * list is shared with TaskDetailAdapter, so every change to it ends with notifyDataSetChanged. The
 * paging fields mPageNo and mPageCount go back to 1 on every new query so that the next reply
 * clears the list.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskDetailAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskTypeStatusAdapter;
import com.pelvatix.dingduoduo.module.manager.dialog.ModifyTaskReusltDialog;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskClickListener;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskTypeStatusClickListener;
import com.pelvatix.dingduoduo.module.manager.presenter.WorkerTaskDetailPresenter;
import com.pelvatix.dingduoduo.module.manager.view.WorkerTaskDetailView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工任务详情
 */
public class WorkerTaskDetailActivity extends BaseActivity implements HasPresenter<WorkerTaskDetailPresenter>,
        WorkerTaskDetailView {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_task_type)
    TextView tvTaskType;

    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;

    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;

    @BindView(R.id.rv_task)
    RecyclerView rvTask;

    @BindView(R.id.rl_task_status)
    RelativeLayout rlTaskStatus;

    @BindView(R.id.rv_task_status)
    RecyclerView rvTaskStatus;

    private WorkerTaskDetailPresenter mPresenter; //V-P层

    private TaskDetailAdapter mTaskDetailAdapter = new TaskDetailAdapter();

    private int mUserId; // 员工id
    private int mStartDate; // 开始时间
    private int mEndDate; // 结束时间
    private int mTaskType; //任务类型
    /**
     * Starts at -1 and is sent to the presenter unchanged until a status is picked in the grid.
     */
    private int mTaskStatus = -1; //任务状态
    /**
     * mPageNo counts up as pages are requested, and mPageCount is replaced by each reply; both
     * reset to 1 on every new query.
     */
    private int mPageNo = 1; // 当前页码
    private int mPageCount = 1; //总页数

    /**
     * The same list object is handed to mTaskDetailAdapter, so clearing or appending here changes
     * what the adapter shows.
     */
    private List<TaskModel> mTaskModelList = new ArrayList<>();

    private TaskTypeStatusAdapter mTaskTypeStatusAdapter = new TaskTypeStatusAdapter();

    private ModifyTaskReusltDialog mModifyTaskReusltDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_task_detail);
        ButterKnife.bind(this);
        // The presenter must exist before initView, which both wires listeners that call
        // mPresenter and sends the first request.
        initPersenter();
        initView();
    }

    private void initPersenter() {
        mPresenter = new WorkerTaskDetailPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("任务详情");
        // A missing extra gives 0, which is sent to the presenter as the user id.
        mUserId = getIntent().getIntExtra("user_id", 0);
        int year = getIntent().getIntExtra("year", TimeUtil.getRealNowTimeYear());
        int month = getIntent().getIntExtra("month", TimeUtil.getRealNowTimeMonth());
        int day = getIntent().getIntExtra("day", 0);
        // A day of 0, which is also the default, selects the whole month instead of one day.
        if (day == 0) { //表示整月
            tvDate.setText(month + "月整月");
            // Dates are packed as year*10000 + month*100 + day; for month 5 the range starts at
            // year*10000 + 501 and ends at the month's day count from TimeUtil, such as year*10000
            // + 531.
            mStartDate = year * 10000 + month * 100 + 1;
            mEndDate = year * 10000 + month * 100 + TimeUtil.getDaySumByYearMonth(year, month, 2);
        } else {
            tvDate.setText(month + "月" + day + "日");
            mStartDate = year * 10000 + month * 100 + day;
            mEndDate = year * 10000 + month * 100 + day;
        }
        mTaskType = getIntent().getIntExtra("task_type", 0);
        tvTaskType.setText(new TaskModel().getTaskTypeStr(mTaskType));
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        mTaskDetailAdapter.setType(2);
        mTaskDetailAdapter.setTaskModelList(mTaskModelList);
        mTaskDetailAdapter.setOnTaskClickListener(new OnTaskClickListener() {
            @Override
            public void onExecuteClick(TaskModel taskModel) {
                // mModifyTaskReusltDialog is only assigned further down, but this runs on a tap,
                // after initView has finished.
                mModifyTaskReusltDialog.setTaskModel(taskModel);
                mModifyTaskReusltDialog.show();
            }

            @Override
            public void onConfirmClick(TaskModel taskModel) {
                mPresenter.requestConfirmTask(taskModel);
            }

            @Override
            public void onDeleteClick(TaskModel taskModel) {

            }
        });
        rvTask.setAdapter(mTaskDetailAdapter);
        rvTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //手指不能向上滑动了
                if (!recyclerView.canScrollVertically(1)) {
                    if (mPageNo < mPageCount) {
                        mPageNo++;
                        mPresenter.requestWorkerTaskList(mUserId, mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
                    }
                }
            }
        });

        mModifyTaskReusltDialog = new ModifyTaskReusltDialog(this);
        mModifyTaskReusltDialog.setOnModifyTaskResultListener((taskModel, taskResult, judgeResult) -> {
            // An empty result only shows a toast and leaves the dialog open; judgeResult is passed
            // through unchecked.
            if (TextUtils.isEmpty(taskResult)) { //输入的任务执行结果为空
                showToast("请输入执行结果");
                return;
            }
            mPresenter.requestExecuteTask(taskModel, taskResult, judgeResult);
        });

        mTaskTypeStatusAdapter.setIsType(false);
        mTaskTypeStatusAdapter.setOnTaskTypeStatusClickListener(new OnTaskTypeStatusClickListener() {
            @Override
            public void onClickStatus(String id, String statusName) {
                // The status id must be numeric text, or parseInt throws NumberFormatException.
                mTaskStatus = Integer.parseInt(id);
                tvTaskStatus.setText(statusName);
                // Resetting to page 1 makes onTaskList clear the old rows instead of appending to
                // them.
                mPageNo = 1; //加载第一页数据
                mPageCount = 1;
                mPresenter.requestWorkerTaskList(mUserId, mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
                rlTaskStatus.setVisibility(View.GONE);
            }

            @Override
            public void onClickType(String id, String columnName) {

            }
        });
        rvTaskStatus.setLayoutManager(new GridLayoutManager(this, 4));
        rvTaskStatus.setAdapter(mTaskTypeStatusAdapter);

        mPresenter.requestWorkerTaskList(mUserId, mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
    }

    @Override
    public WorkerTaskDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onTaskList(TaskListModel taskListModel) {
        // Only a page-1 reply clears the list and updates the total count; later pages append.
        if (taskListModel.getData().getPageInfo().getPageNo() == 1) {
            mTaskModelList.clear();
            tvTaskNumber.setText("任务数  " + taskListModel.getData().getPageInfo().getTotalSize());
        }
        mPageCount = taskListModel.getData().getPageInfo().getPageCount();
        mTaskModelList.addAll(taskListModel.getData().getResModels());
        // The adapter's "no more data" state is shown once the current page reaches the reported
        // page count.
        if (mPageNo < mPageCount) {
            mTaskDetailAdapter.setIsShowNoMoreData(false);
        } else {
            mTaskDetailAdapter.setIsShowNoMoreData(true);
        }
        mTaskDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirmTask(TaskModel taskModel) {
        // Marks the task locally with status 1 and redraws, instead of reloading from the server.
        taskModel.setTaskStatus(1);
        mTaskDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExecuteTask(TaskModel taskModel) {
        mModifyTaskReusltDialog.dismiss();
        // After an execution the whole list is reloaded from page 1, because the task's fields may
        // have changed.
        mPageNo = 1; //加载第一页数据
        mPageCount = 1;
        mPresenter.requestWorkerTaskList(mUserId, mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.tv_left, R.id.ll_task_status, R.id.rl_task_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left: //返回
                finishView();
                break;
            case R.id.ll_task_status: //点击任务状态
                // Tapping the status bar toggles the panel; opening it highlights the current
                // mTaskStatus, for example "-1" before any pick.
                if (rlTaskStatus.getVisibility() == View.GONE) {
                    rlTaskStatus.setVisibility(View.VISIBLE);
                    mTaskTypeStatusAdapter.setSelectId(String.valueOf(mTaskStatus));
                    mTaskTypeStatusAdapter.notifyDataSetChanged();
                } else {
                    rlTaskStatus.setVisibility(View.GONE);
                }
                break;
            // A tap on the panel's own container closes it without changing the filter.
            case R.id.rl_task_status: //隐藏任务状态选择
                rlTaskStatus.setVisibility(View.GONE);
                break;
        }
    }
}
