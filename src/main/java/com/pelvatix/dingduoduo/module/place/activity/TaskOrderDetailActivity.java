/*
 * Shows the details of one task order, looked up by the "common_id" integer passed in the
 * launching intent. onCreate binds the views, sets up four vertical lists and starts the request
 * while a loading indicator shows. The observer hides loading and prepares the response's lists:
 * it joins table and field names into newline-separated text, formats dates, measures the widest
 * field name into mShowPlaceMaxWidth and drops departments with blank remarks. It then hands the
 * model to getTaskOrderDetail, which fills or hides each row and puts a caption row in front of
 * the food, place and banquet lists. Errors go to ErrorUtil, and onDestroy disposes the use case.
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetTaskOrderDetailUseCase;
import com.pelvatix.data.model.place.TaskOrderDetailReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceTaskBanquetDemandRecyAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceTaskDepartmentRecyAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceTaskFoodDemandRecyAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceTaskPlaceDemandRecyAdapter;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务单详情界面
 */
public class TaskOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    /**
     * Each ll* container wraps the tv* value of the same name; getTaskOrderDetail shows or hides
     * the whole row depending on whether that value is present.
     */
    @BindView(R.id.ll_task_title)
    LinearLayout llTaskTitle;
    @BindView(R.id.ll_task_number)
    LinearLayout llTaskNumber;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    @BindView(R.id.ll_meeting_theme)
    LinearLayout llMeetingTheme;
    @BindView(R.id.ll_signed_sales)
    LinearLayout llSignedSales;
    @BindView(R.id.ll_task_date)
    LinearLayout llTaskDate;
    @BindView(R.id.ll_sales_phone)
    LinearLayout llSalesPhone;
    @BindView(R.id.ll_task_requirement)
    LinearLayout llTaskRequirement;

    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_meeting_theme)
    TextView tvMeetingTheme;
    @BindView(R.id.tv_signed_sales)
    TextView tvSignedSales;
    @BindView(R.id.tv_task_date)
    TextView tvTaskDate;
    @BindView(R.id.tv_sales_phone)
    TextView tvSalesPhone;
    @BindView(R.id.tv_task_requirement)
    TextView tvTaskRequirement;
    /**
     * This divider shows only when the food list has entries; tvFoodEmpty shows in its place
     * otherwise.
     */
    @BindView(R.id.view_line_food)
    View viewLineFood;
    @BindView(R.id.rv_food_demand_list)
    RecyclerView rvFoodDemandList;
    @BindView(R.id.tv_food_empty)
    TextView tvFoodEmpty;
    @BindView(R.id.rv_place_demand_list)
    RecyclerView rvPlaceDemandList;
    @BindView(R.id.tv_place_empty)
    TextView tvPlaceEmpty;

    @BindView(R.id.view_line_banquet)
    View viewLineBanquet;
    @BindView(R.id.rv_banquet_demand_list)
    RecyclerView rvBanquetDemandList;
    @BindView(R.id.tv_banquet_empty)
    TextView tvBanquetEmpty;

    @BindView(R.id.rv_department_cooperate_list)
    RecyclerView rvDepartmentCooperateList;
    @BindView(R.id.tv_department_empty)
    TextView tvDepartmentEmpty;

    /**
     * Renders the supplement clause as HTML; when the clause is empty, tvSupplementEmpty is shown
     * instead.
     */
    @BindView(R.id.wv_supplement_conditions)
    WebView wvSupplementConditions;
    @BindView(R.id.tv_supplement_empty)
    TextView tvSupplementEmpty;

    /**
     * Created in initView and filled by getTaskOrderDetail, so they must exist before any response
     * is handled.
     */
    private PlaceTaskFoodDemandRecyAdapter mFoodDemandAdapter;
    private PlaceTaskPlaceDemandRecyAdapter mPlaceDemandAdapter;
    private PlaceTaskBanquetDemandRecyAdapter mBanquetDemandAdapter;
    private PlaceTaskDepartmentRecyAdapter mDepartmentAdapter;
    /**
     * Width in pixels of the widest measured field name plus 30dp, taken over every order item of
     * every place entry; it starts at 0, only grows, and is passed to the place adapter.
     */
    private int mShowPlaceMaxWidth = 0;

    /**
     * Assigned in requestTaskOrderDetail and kept so onDestroy can dispose it; null until the
     * request is made.
     */
    private GetTaskOrderDetailUseCase mGetTaskOrderDetailUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_order_detail);
        // Views must be bound before initView touches them, and initView must run before the
        // request because the response handler uses the adapters it creates.
        ButterKnife.bind(this);
        initView();
        initStateAndData();

        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_place_task_order));

        mFoodDemandAdapter = new PlaceTaskFoodDemandRecyAdapter(this);
        rvFoodDemandList.setAdapter(mFoodDemandAdapter);
        // Nested scrolling is turned off on each list so that the lists move with the enclosing
        // NestedScrollView instead of scrolling separately.
        rvFoodDemandList.setHasFixedSize(true);
        rvFoodDemandList.setItemAnimator(new DefaultItemAnimator());
        rvFoodDemandList.setNestedScrollingEnabled(false);
        rvFoodDemandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mPlaceDemandAdapter = new PlaceTaskPlaceDemandRecyAdapter(this);
        rvPlaceDemandList.setAdapter(mPlaceDemandAdapter);
        rvPlaceDemandList.setHasFixedSize(true);
        rvPlaceDemandList.setItemAnimator(new DefaultItemAnimator());
        rvPlaceDemandList.setNestedScrollingEnabled(false);
        rvPlaceDemandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBanquetDemandAdapter = new PlaceTaskBanquetDemandRecyAdapter(this);
        rvBanquetDemandList.setAdapter(mBanquetDemandAdapter);
        rvBanquetDemandList.setHasFixedSize(true);
        rvBanquetDemandList.setItemAnimator(new DefaultItemAnimator());
        rvBanquetDemandList.setNestedScrollingEnabled(false);
        rvBanquetDemandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mDepartmentAdapter = new PlaceTaskDepartmentRecyAdapter(this);
        rvDepartmentCooperateList.setAdapter(mDepartmentAdapter);
        rvDepartmentCooperateList.setHasFixedSize(true);
        rvDepartmentCooperateList.setItemAnimator(new DefaultItemAnimator());
        rvDepartmentCooperateList.setNestedScrollingEnabled(false);
        rvDepartmentCooperateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initStateAndData() {
        // Falls back to 0 when the extra is missing, and the request is still sent with that id.
        int commonId = getIntent().getIntExtra("common_id", 0);
        requestTaskOrderDetail(commonId);
    }

    private void initListener() {

    }

    /**
     * The left title-bar button closes the screen through finishView.
     */
    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    /***
     * 显示任务单详情
     */
    private void getTaskOrderDetail(TaskOrderDetailReqModel.TaskOrderDetailModel taskOrderDetailModel) {

        // Expects a model the observer has already prepared, with formatted dates and names and
        // with the blank-remark departments already removed.
        svContainer.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(taskOrderDetailModel.getTitle())) {
            llTaskTitle.setVisibility(View.VISIBLE);
            tvTaskTitle.setText(taskOrderDetailModel.getTitle());
        } else {
            llTaskTitle.setVisibility(View.GONE);
        }

        // A task order number of 0 is treated as absent and hides the row.
        if (taskOrderDetailModel.getTaskorderNO() != 0) {
            llTaskNumber.setVisibility(View.VISIBLE);
            tvTaskNumber.setText(String.valueOf(taskOrderDetailModel.getTaskorderNO()));
        } else {
            llTaskNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getBookerName())) {
            llCustomerName.setVisibility(View.VISIBLE);
            tvCustomerName.setText(taskOrderDetailModel.getBookerName());
        } else {
            llCustomerName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getMeetSubject())) {
            llMeetingTheme.setVisibility(View.VISIBLE);
            tvMeetingTheme.setText(taskOrderDetailModel.getMeetSubject());
        } else {
            llMeetingTheme.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getUserSeviceName())) {
            llSignedSales.setVisibility(View.VISIBLE);
            tvSignedSales.setText(taskOrderDetailModel.getUserSeviceName());
        } else {
            llSignedSales.setVisibility(View.GONE);
        }

        // Both dates are integers in yyyyMMdd form and must be non-zero; each one is turned into
        // text and rewritten with dots as yyyy.MM.dd.
        if(taskOrderDetailModel.getStartDate() != 0 && taskOrderDetailModel.getEndDate() != 0) {
            llTaskDate.setVisibility(View.VISIBLE);
            String startDateText = TimeUtil.getDateTextByFormatTransform(String.valueOf(taskOrderDetailModel.getStartDate()),
                    "yyyyMMdd", "yyyy.MM.dd");
            String endDateText = TimeUtil.getDateTextByFormatTransform(String.valueOf(taskOrderDetailModel.getEndDate()),
                    "yyyyMMdd", "yyyy.MM.dd");
            // The format resource takes two placeholders, filled with the start text and then the
            // end text.
            tvTaskDate.setText(String.format(getStringRes(R.string.caption_place_task_date_format), startDateText, endDateText));
        } else {
            llTaskDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getUserSeviceMobile())) {
            llSalesPhone.setVisibility(View.VISIBLE);
            tvSalesPhone.setText(taskOrderDetailModel.getUserSeviceMobile());
        } else {
            llSalesPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getRemark())) {
            llTaskRequirement.setVisibility(View.VISIBLE);
            tvTaskRequirement.setText(taskOrderDetailModel.getRemark());
        } else {
            llTaskRequirement.setVisibility(View.GONE);
        }

        List<TaskOrderDetailReqModel.FoodDemandModel> mealOrder = taskOrderDetailModel.getMealOrder();
        if (mealOrder != null && mealOrder.size() != 0)
        {
            viewLineFood.setVisibility(View.VISIBLE);
            tvFoodEmpty.setVisibility(View.GONE);
            // A blank model whose fields hold the column captions is added at index 0, so the
            // adapter draws the captions as its first row; three meals become four rows.
            TaskOrderDetailReqModel.FoodDemandModel headerModel = new TaskOrderDetailReqModel.FoodDemandModel();
            headerModel.setFormatDate(getStringRes(R.string.caption_place_food_time));
            headerModel.setFormatTableName(getStringRes(R.string.caption_place_table_name));
            headerModel.setPeoples(getStringRes(R.string.caption_place_food_people));
            // Changes the response's own list, so this method should run only once per model, or a
            // second caption row would appear.
            mealOrder.add(0, headerModel);
            mFoodDemandAdapter.setFoodDemandList(mealOrder);
        }
        else
        {
            viewLineFood.setVisibility(View.GONE);
            tvFoodEmpty.setVisibility(View.VISIBLE);
        }

        List<TaskOrderDetailReqModel.PlaceDemandModel> placeOrder = taskOrderDetailModel.getPlaceOrder();
        if (placeOrder != null && placeOrder.size() != 0)
        {
            tvPlaceEmpty.setVisibility(View.GONE);
            // Same caption-row approach as the food list, with one caption per column the place
            // adapter shows.
            TaskOrderDetailReqModel.PlaceDemandModel headerModel = new TaskOrderDetailReqModel.PlaceDemandModel();
            headerModel.setFormatDate(getStringRes(R.string.caption_place_venue_time));
            headerModel.setFormatPlaceName(getStringRes(R.string.caption_place_venue_name));
            headerModel.setPeoples(getStringRes(R.string.caption_place_venue_people));
            headerModel.setSubject(getStringRes(R.string.caption_place_venue_theme));
            headerModel.setFieldRemark(getStringRes(R.string.caption_place_venue_requirements));
            headerModel.setFoodRemark(getStringRes(R.string.caption_place_food_requirements));
            headerModel.setRoomRemark(getStringRes(R.string.caption_place_room_requirements));
            headerModel.setRequirement(getStringRes(R.string.caption_common_requirement));
            headerModel.setDeposit(getStringRes(R.string.caption_place_venue_deposit));
            placeOrder.add(0, headerModel);
            mPlaceDemandAdapter.setPlaceDemandList(placeOrder);
        } else {
            tvPlaceEmpty.setVisibility(View.VISIBLE);
        }

        List<TaskOrderDetailReqModel.BanquetDemandModel> banquetMenus = taskOrderDetailModel.getBanquetmenus();
        if (banquetMenus != null && banquetMenus.size() != 0)
        {
            viewLineBanquet.setVisibility(View.VISIBLE);
            tvBanquetEmpty.setVisibility(View.GONE);
            // The banquet list gets its own caption row; the requirement column reuses the common
            // requirement caption.
            TaskOrderDetailReqModel.BanquetDemandModel headerModel = new TaskOrderDetailReqModel.BanquetDemandModel();
            headerModel.setMenuName(getStringRes(R.string.caption_place_banquet_name));
            headerModel.setMenuCount(getStringRes(R.string.caption_place_banquet_num));
            headerModel.setMenuDesc(getStringRes(R.string.caption_common_requirement));
            banquetMenus.add(0, headerModel);
            mBanquetDemandAdapter.setBanquetDemandList(banquetMenus);
        } else {
            viewLineBanquet.setVisibility(View.GONE);
            tvBanquetEmpty.setVisibility(View.VISIBLE);
        }

        // This list holds only departments with a non-empty remark, because the observer removed
        // the rest; if all were removed, the empty text shows.
        List<TaskOrderDetailReqModel.DepartmentModel> departmentList = taskOrderDetailModel.getDepartments();
        if (departmentList != null && departmentList.size() != 0) {
            tvDepartmentEmpty.setVisibility(View.GONE);
            mDepartmentAdapter.setDepartmentList(departmentList);
        } else {
            tvDepartmentEmpty.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(taskOrderDetailModel.getSupplementClause())) {
            tvSupplementEmpty.setVisibility(View.GONE);
            // Loads the clause as HTML text with no base URL and UTF-8 encoding.
            wvSupplementConditions.loadDataWithBaseURL(null, taskOrderDetailModel.getSupplementClause(),
                    "text/html", "utf-8", null);
        } else {
            tvSupplementEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 任务单详情接口请求
     */
    private void requestTaskOrderDetail(int id) {
        // A new use case is built from the app service on each call and stored so onDestroy can
        // release it.
        mGetTaskOrderDetailUseCase = App.getDingduoduoService().create(GetTaskOrderDetailUseCase.class);

        GetTaskOrderDetailUseCase.Params params = new GetTaskOrderDetailUseCase.Params.Builder().
                id(id).build();

        // The observer hides the loading indicator in both onNext and onError.
        mGetTaskOrderDetailUseCase.execute(new GetTaskOrderDetailObserver(), params);

        showLoading();
    }

    /**
     * Lets the inner observer pass the activity as a Context to ErrorUtil.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Gets the response, prepares its lists for display, and only then calls getTaskOrderDetail.
     */
    private final class GetTaskOrderDetailObserver extends DefaultObserver<TaskOrderDetailReqModel> {
        @Override
        public void onNext(TaskOrderDetailReqModel baseHttpModel) {

            hideLoading();

            // When the result model is null nothing is rendered; loading is already hidden.
            // getData() itself is expected to be non-null.
            if(baseHttpModel.getData().getResModel() != null) {
                TaskOrderDetailReqModel.TaskOrderDetailModel taskOrderDetailModel = baseHttpModel.getData().getResModel();

                List<TaskOrderDetailReqModel.FoodDemandModel> food = taskOrderDetailModel.getMealOrder();
                List<TaskOrderDetailReqModel.PlaceDemandModel> place = taskOrderDetailModel.getPlaceOrder();
                List<TaskOrderDetailReqModel.DepartmentModel> department = taskOrderDetailModel.getDepartments();
                if (food != null)
                {
                    for (TaskOrderDetailReqModel.FoodDemandModel item: food)
                    {
                        // Table names are joined with "\n" between entries and no trailing
                        // newline, and empty entries become "" so the line count is kept: ["A",
                        // null, "C"] becomes "A\n\nC". The list must not be null.
                        List<String> tableNameList = item.getTableNameList();
                        StringBuilder tableNameBuilder = new StringBuilder();
                        for (int j = 0; j < tableNameList.size(); j++)
                        {
                            String tableName = tableNameList.get(j);
                            if(j != tableNameList.size() - 1)
                            {
                                tableNameBuilder.append(TextUtils.isEmpty(tableName) ? "" : tableName).append("\n");
                            } else {
                                tableNameBuilder.append(TextUtils.isEmpty(tableName) ? "" : tableName);
                            }
                        }
                        item.setFormatTableName(tableNameBuilder.toString());
                        // Combines the arrival date, reformatted from yyyyMMdd to yyyy.MM.dd, with
                        // the arrival time into one display string.
                        item.setFormatDate(TimeUtil.getDateTextByFormatTransformWithTime(String.valueOf(item.getArriveDate()),
                                item.getArriveTime(), "yyyyMMdd", "yyyy.MM.dd"));
                    }
                }

                // One Paint at 14sp and one Rect are reused to measure every field name in pixels.
                Paint p = new Paint();
                p.setTextSize(ViewUtil.spToPx(14.0F));
                Rect bounds = new Rect();
                if (place != null)
                {
                    for (TaskOrderDetailReqModel.PlaceDemandModel item: place)
                    {
                        // Every place entry must carry a non-null order item list. Times and field
                        // names are joined line by line, so line n of each column refers to the
                        // same item.
                        List<TaskOrderDetailReqModel.PlaceDemandItemModel> orderItems = item.getOrderItems();
                        StringBuilder timeBuilder = new StringBuilder();
                        StringBuilder nameBuilder = new StringBuilder();
                        for (int j = 0; j < orderItems.size(); j++) {
                            TaskOrderDetailReqModel.PlaceDemandItemModel itemModel = orderItems.get(j);
                            // Each item's time text combines its arrival date with its begin and
                            // end times.
                            String time = TimeUtil.getDateTextByFormatTransformWithTimes(String.valueOf(itemModel.getArriveDate()),
                                    itemModel.getBeginTime(), itemModel.getEndTime(), "yyyyMMdd", "yyyy.MM.dd");
                            // A missing field name becomes "", which keeps lines aligned and makes
                            // measuring safe.
                            String fieldName = TextUtils.isEmpty(itemModel.getFieldName()) ? "" : itemModel.getFieldName();
                            if(j != orderItems.size() - 1) {
                                timeBuilder.append(time);
                                timeBuilder.append("\n");

                                nameBuilder.append(fieldName);
                                nameBuilder.append("\n");
                            } else {
                                timeBuilder.append(time);

                                nameBuilder.append(fieldName);
                            }

                            // 记录场地名称所需的最大显示宽度
                            p.getTextBounds(fieldName, 0, fieldName.length(), bounds);
                            // Width is the text bounds plus 30dp. For example, a name measuring
                            // 120px on a device where 30dp is 90px gives 210, which replaces the
                            // maximum if larger; an empty name counts as 30dp.
                            int nameRealMaxWidth = (int) (bounds.width() + ViewUtil.dpToPx(30.0F));
                            if(nameRealMaxWidth > mShowPlaceMaxWidth) {
                                mShowPlaceMaxWidth = nameRealMaxWidth;
                            }
                        }

                        item.setFormatDate(timeBuilder.toString());
                        item.setFormatPlaceName(nameBuilder.toString());
                    }
                }
                // Called even when there is no place list, in which case the adapter gets the
                // current value, 0 until a field name has been measured.
                mPlaceDemandAdapter.setShowMaxWidth(mShowPlaceMaxWidth);

                if (department != null && department.size() != 0)
                {
                    // The loop runs over a copy because removing from the list being iterated
                    // would throw ConcurrentModificationException; departments with a blank remark
                    // are dropped from the original list.
                    ArrayList<TaskOrderDetailReqModel.DepartmentModel> copyDepartmentList = new ArrayList<>(department);
                    for (TaskOrderDetailReqModel.DepartmentModel item: copyDepartmentList)
                    {
                        if (TextUtils.isEmpty(item.getRemark()))
                        {
                            department.remove(item);
                        }
                    }
                }

                // Renders the prepared model; all list preparation above must finish first.
                getTaskOrderDetail(taskOrderDetailModel);
            }
        }

        @Override
        public void onError(Throwable exception) {

            // Runs the base observer handling first, then hides loading, then lets ErrorUtil
            // report the failure using this activity as the context.
            super.onError(exception);

            hideLoading();

            ErrorUtil.getInstance().handle(getContext(), exception);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no request was ever made; disposing releases the
        // request's subscription when the screen is destroyed.
        if (mGetTaskOrderDetailUseCase != null) {
            mGetTaskOrderDetailUseCase.dispose();
        }
    }
}
