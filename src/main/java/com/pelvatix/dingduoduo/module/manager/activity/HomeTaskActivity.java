/*
 * Shows a calendar-driven task list with three modes: the user's own tasks, tasks the user
 * created, and tasks of other workers. The year arrows, the month and day strips, the mode radio
 * group, the worker strip and the type/status panel each update shared fields, then call
 * refreshData or requestData. Those fields hold the date range, filters, worker id and paging
 * state. requestData picks the presenter call from mType. Presenter results come back through the
 * HomeTaskView callbacks, which fill the task adapter's shared list or the day strip's finish-rate
 * data.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthDayAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskDetailAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.TaskTypeStatusAdapter;
import com.pelvatix.dingduoduo.module.manager.dialog.ModifyTaskReusltDialog;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskClickListener;
import com.pelvatix.dingduoduo.module.manager.listener.OnTaskTypeStatusClickListener;
import com.pelvatix.dingduoduo.module.manager.presenter.HomeTaskPresenter;
import com.pelvatix.dingduoduo.module.manager.view.HomeTaskView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTaskActivity extends BaseActivity implements HasPresenter<HomeTaskPresenter>, HomeTaskView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.ll_task_type)
    LinearLayout llTaskType;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.rv_month_day)
    RecyclerView rvMonthDay;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.iv_task_type)
    ImageView ivTaskType;
    @BindView(R.id.rv_task_type)
    RecyclerView rvTaskType;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.ll_create_task)
    LinearLayout llCreateTask;
    @BindView(R.id.rb_worker_task)
    RadioButton rbWorkerTask;
    @BindView(R.id.rb_my_create)
    RadioButton rbMyCreate;

    /**
     * Year in view, kept within mMinYear..mMaxYear by the year arrows; it is the first part of the
     * packed yyyymmdd dates.
     */
    private int mYear;
    private int mMinYear;
    private int mMaxYear;
    /**
     * Selected month, 1-based, as the month strip scrolls to position mMonth - 1.
     */
    private int mMonth;
    /**
     * Selected day of month; 0 means the whole month, and refreshData then queries from the first
     * to the last day.
     */
    private int mDay;
    /**
     * 0:自己的任务   1：我创建的任务   2：员工任务
     */
    private int mType;
    /**
     * Worker whose finish rates and tasks are requested; it is the logged-in user's id in the own
     * and created modes, and 0 when the "全部" worker entry is chosen.
     */
    private int mWorkerId;
    private OrderUserServiceRecyAdapter mServiceAdapter;
    /**
     * 开始时间
     */
    private int mStartDate;
    /**
     * 结束时间
     */
    private int mEndDate;
    /**
     * 任务状态
     */
    private int mTaskStatus = -1;
    /**
     * 任务类型
     */
    private int mTaskType = 0;

    /**
     * Page to request next; every filter change resets it to 1 so onTaskList clears the list
     * instead of appending.
     */
    private int mPageNo = 1;
    /**
     * Total pages from the last response; the scroll listener loads more only while mPageNo is
     * below it.
     */
    private int mPageCount = 1;

    private HomeTaskPresenter mPresenter;

    /**
     * Owned here and handed to mTaskDetailAdapter, so onTaskList edits this list and then notifies
     * the adapter.
     */
    private List<TaskModel> mTaskModelList = new ArrayList<>();
    private TaskDetailAdapter mTaskDetailAdapter = new TaskDetailAdapter();

    private MonthDayAdapter mMonthDayAdapter = new MonthDayAdapter();

    /**
     * Stays null until the executor list first arrives, which tells the worker-mode branch whether
     * to request it.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceModelList;
    /**
     * Parallel selection flags for the worker strip, shared with mServiceAdapter; flag 0 belongs
     * to the "全部" entry.
     */
    private List<Boolean> mIsUserServiceSelectedList = new ArrayList<>();

    private ModifyTaskReusltDialog mModifyTaskReusltDialog;

    private TaskTypeStatusAdapter mTaskTypeStatusAdapter = new TaskTypeStatusAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound views, and the presenter must
        // exist first because initView already issues requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_task);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new HomeTaskPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // A non-zero task_id extra tells the presenter to update the status of the message that
        // opened this screen; 0 means no such message.
        int taskID = getIntent().getIntExtra("task_id", 0);
        if (taskID != 0)
            mPresenter.modifyMessageStatus(taskID);
        tvTitle.setText("任务详情");

        mYear = TimeUtil.getRealNowTimeYear();
        // The lower bound is one year back but never before 2021: now 2025 gives 2024, now 2021
        // gives 2020, which fails the check and becomes 2021.
        mMinYear = mYear - 1 > 2020 ? mYear - 1 : 2021;
        mMaxYear = mYear + 2;
        tvYear.setText(String.valueOf(mYear));

        mMonth = TimeUtil.getRealNowTimeMonth();
        mDay = TimeUtil.getRealNowTimeDay();

        MonthAdapter monthAdapter = new MonthAdapter();
        // Picking a month reloads that month's finish rates, falls back to the whole-month view
        // (day 0) and reloads the list from page 1.
        monthAdapter.setOnMonthClickListener((view, month) -> {
            mMonth = month;
            mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
            mDay = 0;
            mMonthDayAdapter.setSelectedPosition(mDay);
            rvMonthDay.scrollToPosition(mDay);
            refreshData();
        });
        monthAdapter.setMonth(mMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        rvMonth.scrollToPosition(mMonth - 1);

        mMonthDayAdapter.setOnMonthDayClickListener((view, day) -> {
            mDay = day;
            refreshData();
        });
        rvMonthDay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMonthDay.setAdapter(mMonthDayAdapter);

        // Switching mode sets the mode-specific filters and visibility, then resets the status
        // filter and paging and reloads. In created mode the type is fixed to 9 and its picker is
        // disabled.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_my_task:
                    //我的任务
                    mType = 0;
                    mTaskType = 0;
                    tvTaskType.setText("全部任务");
                    tvTaskType.setEnabled(true);
                    ivTaskType.setVisibility(View.VISIBLE);
                    rvPerson.setVisibility(View.GONE);
                    llCreateTask.setVisibility(View.GONE);
                    mMonthDayAdapter.setShowProgress(true);
                    mWorkerId = DataCacheUtil.getInstance().getLoginUserBean().getId();
                    mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
                    break;
                case R.id.rb_my_create:
                    //我创建的任务
                    mType = 1;
                    mTaskType = 9;
                    tvTaskType.setText("临时任务");
                    tvTaskType.setEnabled(false);
                    ivTaskType.setVisibility(View.GONE);
                    rvPerson.setVisibility(View.GONE);
                    llCreateTask.setVisibility(View.VISIBLE);
                    mMonthDayAdapter.setShowProgress(false);
                    mWorkerId = DataCacheUtil.getInstance().getLoginUserBean().getId();
                    mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
                    break;
                case R.id.rb_worker_task:
                    //员工任务
                    mType = 2;
                    mTaskType = 0;
                    tvTaskType.setText("全部任务");
                    tvTaskType.setEnabled(true);
                    ivTaskType.setVisibility(View.VISIBLE);
                    rvPerson.setVisibility(View.VISIBLE);
                    llCreateTask.setVisibility(View.GONE);
                    mMonthDayAdapter.setShowProgress(true);
                    mWorkerId = 0;
                    mPresenter.requestTaskFinishRateList(0, mYear, mMonth);
                    // The executor list is fetched only once; later visits re-select the first
                    // entry ("全部") and keep worker id 0 instead of fetching again.
                    if (mUserServiceModelList == null) {
                        mPresenter.requestExcutorList();
                    } else {
                        for (int i = 0; i < mUserServiceModelList.size(); i++) {
                            mIsUserServiceSelectedList.set(i, i == 0);
                        }
                        mServiceAdapter.notifyDataSetChanged();
                        mWorkerId = 0;
                    }
                    break;
            }
            llTaskType.setVisibility(View.GONE);
            mTaskStatus = -1;
            tvTaskStatus.setText("全部");
            mTaskDetailAdapter.setType(mType);
            mPageNo = 1;
            mPageCount = 1;
            requestData();
        });


        mTaskDetailAdapter.setTaskModelList(mTaskModelList);
        mTaskDetailAdapter.setOnTaskClickListener(new OnTaskClickListener() {
            @Override
            public void onDeleteClick(TaskModel model) {
                showConfirmDeleteDialog(model);
            }

            @Override
            public void onExecuteClick(TaskModel model) {
                mModifyTaskReusltDialog.setTaskModel(model);
                mModifyTaskReusltDialog.show();
            }

            @Override
            public void onConfirmClick(TaskModel model) {
                mPresenter.requestConfirmTask(model);
            }
        });

        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(mTaskDetailAdapter);
        rvTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the list cannot scroll further down and pages remain;
                // onTaskList appends because the page number is no longer 1.
                if (!recyclerView.canScrollVertically(1) && mPageNo < mPageCount) {
                    mPageNo++;
                    requestData();
                }
            }
        });

        tvTaskType.setText("全部任务");
        // The created-tasks and worker-tasks tabs are made visible only when the matching module
        // permission value equals 1.
        if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissCustomTask() == 1) {
            rbMyCreate.setVisibility(View.VISIBLE);
        }
        if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissTaskManage() == 1){
            rbWorkerTask.setVisibility(View.VISIBLE);
        }

        // A one-row horizontal grid, so workers scroll sideways at a fixed 62dp item width.
        rvPerson.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        mServiceAdapter = new OrderUserServiceRecyAdapter(this);
        mServiceAdapter.setItemWidth(ViewUtil.dpToPxInt(62));
        // Exactly one worker flag is left true. The clicked worker's id from the adapter then
        // drives both the finish-rate request and a page-1 task reload.
        mServiceAdapter.setOnItemClickedListener((view, position) -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, i == position);
            }
            mServiceAdapter.notifyDataSetChanged();
            mWorkerId = mServiceAdapter.getUserServiceID(position);
            mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
            mPageNo = 1;
            mPageCount = 1;
            requestData();
        });
        rvPerson.setAdapter(mServiceAdapter);

        mModifyTaskReusltDialog = new ModifyTaskReusltDialog(this);
        mModifyTaskReusltDialog.setOnModifyTaskResultListener((taskModel, taskRemark, status) -> {
            // An empty remark keeps the dialog open with a toast; the dialog is only dismissed in
            // onExecuteTask after the presenter succeeds.
            if (TextUtils.isEmpty(taskRemark)) {
                showToast("请输入执行结果");
                return;
            }
            mPresenter.requestExecuteTask(taskModel, taskRemark, status);
        });

        mTaskTypeStatusAdapter.setOnTaskTypeStatusClickListener(new OnTaskTypeStatusClickListener() {
            @Override
            public void onClickType(String typeId, String typeValue) {
                // Ids arrive as strings and are parsed as ints, so a non-numeric id throws
                // NumberFormatException here.
                mTaskType = Integer.parseInt(typeId);
                tvTaskType.setText(typeValue);
                mPageNo = 1;
                mPageCount = 1;
                requestData();
                llTaskType.setVisibility(View.GONE);
            }

            @Override
            public void onClickStatus(String statusId, String statusValue) {
                mTaskStatus = Integer.parseInt(statusId);
                tvTaskStatus.setText(statusValue);
                mPageNo = 1;
                mPageCount = 1;
                requestData();
                llTaskType.setVisibility(View.GONE);
            }
        });
        rvTaskType.setAdapter(mTaskTypeStatusAdapter);

        // The initial load runs as mode 0 (own tasks), since mType starts at 0 and no radio change
        // has fired yet.
        mWorkerId = DataCacheUtil.getInstance().getLoginUserBean().getId();
        mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
        refreshData();
    }

    private void showConfirmDeleteDialog(TaskModel taskModel) {
        // The delete request is sent only from the positive button; the dialog cannot be cancelled
        // by back or an outside touch, so the user must pick a button.
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    mPresenter.requestDeleteTask(taskModel);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * /*@Title refreshData
     * /*@Description 刷新数据
     */
    private void refreshData() {
        // Dates are packed as yyyymmdd integers. For 2024 and March with day 0 the range starts at
        // 20240301 and ends on the day count TimeUtil returns for that month. With day 15 both
        // ends are 20240315.
        if (mDay == 0) {
            mStartDate = mYear * 10000 + mMonth * 100 + 1;
            mEndDate = mYear * 10000 + mMonth * 100 + TimeUtil.getDaySumByYearMonth(mYear, mMonth, 2);
        } else {
            mStartDate = mYear * 10000 + mMonth * 100 + mDay;
            mEndDate = mYear * 10000 + mMonth * 100 + mDay;
        }
        // A new date range always clears the status filter back to "全部" and restarts paging, while
        // the type filter is kept.
        mTaskStatus = -1;
        tvTaskStatus.setText("全部");
        mPageNo = 1;
        mPageCount = 1;
        requestData();
    }

    /**
     * Sends the current filters to the presenter for mode mType. Created-task requests take no
     * type filter or worker, and worker requests add mWorkerId. Any other mType sends nothing.
     */
    private void requestData() {
        switch (mType) {
            case 0:
                //我的任务
                mPresenter.requestMyTaskList(mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
                break;
            case 1:
                //我创建的任务
                mPresenter.requestMyCreateTaskList(mStartDate, mEndDate, mTaskStatus, mPageNo);
                break;
            case 2:
                //员工的任务
                mPresenter.requestWorkerTaskList(mWorkerId, mStartDate, mEndDate, mTaskStatus, mTaskType, mPageNo);
                break;
        }
    }

    @OnClick({R.id.tv_left, R.id.iv_pre_year, R.id.ll_task_status, R.id.ll_task_type, R.id.ll_create_task, R.id.iv_next_year, R.id.tv_task_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.iv_pre_year:
                if (mYear > mMinYear) {
                    mYear--;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    refreshData();
                    mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
                }
                break;
            case R.id.ll_task_status:
                // The status and type pickers share one panel: it opens in status mode (4 columns)
                // when hidden or showing types, and a second tap on status closes it. The current
                // status is passed as the selected id.
                if (llTaskType.getVisibility() == View.GONE || mTaskTypeStatusAdapter.getIsType()) {
                    llTaskType.setVisibility(View.VISIBLE);
                    rvTaskType.setLayoutManager(new GridLayoutManager(this, 4));
                    mTaskTypeStatusAdapter.setIsType(false);
                    mTaskTypeStatusAdapter.setSelectId(String.valueOf(mTaskStatus));
                    mTaskTypeStatusAdapter.notifyDataSetChanged();
                } else {
                    llTaskType.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_task_type:
                // Tapping the panel container itself just hides it, without changing any filter.
                llTaskType.setVisibility(View.GONE);
                break;
            case R.id.tv_task_type:
                // Mirror of the status case: it opens in type mode (3 columns) with the current
                // type selected, or closes if type mode is already shown.
                if (llTaskType.getVisibility() == View.GONE || !mTaskTypeStatusAdapter.getIsType()) {
                    llTaskType.setVisibility(View.VISIBLE);
                    rvTaskType.setLayoutManager(new GridLayoutManager(this, 3));
                    mTaskTypeStatusAdapter.setIsType(true);
                    mTaskTypeStatusAdapter.setSelectId(String.valueOf(mTaskType));
                    mTaskTypeStatusAdapter.notifyDataSetChanged();
                } else {
                    llTaskType.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_create_task:
                // Request code 146 is matched in onActivityResult to reload the list after a task
                // is created.
                startActivityForResult(new Intent(this, CreateTaskActivity.class), 146);
                break;
            case R.id.iv_next_year:
                // Same as the previous-year branch but bounded by mMaxYear (current year + 2): the
                // day resets to 0, the list reloads and the month's finish rates are re-requested.
                if (mYear < mMaxYear) {
                    mYear++;
                    tvYear.setText(String.valueOf(mYear));
                    mDay = 0;
                    mMonthDayAdapter.setSelectedPosition(mDay);
                    rvMonthDay.scrollToPosition(mDay);
                    refreshData();
                    mPresenter.requestTaskFinishRateList(mWorkerId, mYear, mMonth);
                }
                break;
        }
    }

    @Override
    public HomeTaskPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * /*@Description 任务列表
     */
    @Override
    public void onTaskList(TaskListModel taskListModel) {
        // Page 1 marks a fresh query: old items are dropped and the total count label is updated;
        // later pages only append.
        if (taskListModel.getData().getPageInfo().getPageNo() == 1) {
            mTaskModelList.clear();
            tvTaskNumber.setText("任务数  " + taskListModel.getData().getPageInfo().getTotalSize());
        }

        mPageCount = taskListModel.getData().getPageInfo().getPageCount();
        mTaskModelList.addAll(taskListModel.getData().getResModels());

        // The adapter's no-more-data footer shows once the current page has reached the reported
        // page count.
        if (mPageNo < mPageCount)
            mTaskDetailAdapter.setIsShowNoMoreData(false);
        else
            mTaskDetailAdapter.setIsShowNoMoreData(true);

        mTaskDetailAdapter.notifyDataSetChanged();
    }

    /**
     * /*@Title onConfirmTask
     * /*@Description 确认任务
     */
    @Override
    public void onConfirmTask(TaskModel model) {
        // Only the local model is set to status 1 and redrawn; the list is not re-requested, so
        // paging and scroll position stay.
        model.setTaskStatus(1);
        mTaskDetailAdapter.notifyDataSetChanged();
    }

    /**
     * /*@Title onDeleteTask
     * /*@Description 删除任务
     */
    @Override
    public void onDeleteTask(TaskModel model) {
        // After a delete the whole list is reloaded from page 1 rather than removing the item
        // locally.
        mPageNo = 1;
        mPageCount = 1;
        requestData();
    }

    /**
     * /*@Title onExecuteTask
     * /*@Description 执行任务
     */
    @Override
    public void onExecuteTask(TaskModel model) {
        mModifyTaskReusltDialog.dismiss();
        mPageNo = 1;
        mPageCount = 1;
        requestData();
    }

    @Override
    public void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList) {
        mMonthDayAdapter.setTaskFinishRateModelList(taskFinishRateModelList);
        // The new rate data replaces the day strip's contents, so the current day selection and
        // scroll are applied again.
        mMonthDayAdapter.setSelectedPosition(mDay);
        rvMonthDay.scrollToPosition(mDay);
    }

    /**
     * /*@Title onExcutorList
     * /*@Description 获取执行人列表
     */
    @Override
    public void onExcutorList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceModelList) {
        mUserServiceModelList = userServiceModelList;
        // A "全部" entry is inserted at the front of the received list, which is now also the
        // field's list. Its selection flag is added first as true, so the strip starts on all
        // workers.
        StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel = new StoreUserServiceListModel.StoreUserServiceModel();
        storeUserServiceModel.setRealName("全部");
        mUserServiceModelList.add(0, storeUserServiceModel);
        mIsUserServiceSelectedList.add(true);
        for (StoreUserServiceListModel.StoreUserServiceModel model : mUserServiceModelList) {
            mIsUserServiceSelectedList.add(false);
        }
        mServiceAdapter.setStoreUserServiceList(mUserServiceModelList);
        mServiceAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 146 triggers a reload; cancelled task creation
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 146:
                    refreshData();
                    break;
            }
        }
    }
}
