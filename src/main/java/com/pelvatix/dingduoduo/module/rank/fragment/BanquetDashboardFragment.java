/*
 * Drives a sales dashboard screen: it works out a date range and an optional staff filter, asks
 * BanquetDashboardPersenter for figures, and draws the reply as counters, a ten-stage funnel, a
 * loss-cause pie chart with legend, and a loss-reason table. onCreateView binds the views, creates
 * the presenter, sets up listeners and the default range, then sends the first request. The
 * date-type radio group, the month/quarter popup, the date picker and the staff popup each update
 * the shared fields mDateFlag, mStartDate, mEndDate or mUserServiceIds before calling refreshData.
 * Replies come back through the BanquetDashboardView callbacks, and onConvert binds the rows of
 * all three list adapters.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FunnelView;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.rank.persenter.BanquetDashboardPersenter;
import com.pelvatix.dingduoduo.module.rank.view.BanquetDashboardView;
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
 * Serves as the presenter's view, the date picker's selection listener and the row binder for
 * every CommonAdapter it creates, so one object receives all callbacks.
 */
public class BanquetDashboardFragment extends BaseFragment implements HasPresenter<BanquetDashboardPersenter>, BanquetDashboardView, TimePickerView.OnTimeSelectListener, CommonAdapter.Convert<Object> {

    private Unbinder unbinder;
    /**
     * Built once in initTimePicker and shared by the start and end date fields; mSelectDate
     * records which field opened it.
     */
    TimePickerView pvTime;
    private BanquetDashboardPersenter mPersenter;

    /**
     * 0 means the picker is editing mStartDate and 1 means mEndDate; onTimeSelect reads it to
     * decide which bound to overwrite.
     */
    private int mSelectDate = 0;


    /**
     * Staff filter sent with every request. initView fills it with the login user's own id only
     * when the dashboard permission flag is not 1. Otherwise it stays null until a person is
     * picked from the popup.
     */
    private String mUserServiceIds;
    /**
     * Null means the staff list has not been requested yet, while an empty list means it was
     * fetched with no entries; onClick treats the two cases differently.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;


    /**
     * Both bounds are kept as yyyyMMdd strings, the format TimeUtil parses and formats here.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * 0 when the rb_banquet_date radio is checked and 1 for rb_order_date. It decides which side
     * of the range is pinned to today, both in initStartDateEndDateView and in the picker limits.
     */
    private int mDateFlag;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_date_key)
    TextView tvDateKey;
    @BindView(R.id.tv_current_clue_num)
    TextView tvCurrentClueNum;
    @BindView(R.id.tv_new_clue_num)
    TextView tvNewClueNum;
    @BindView(R.id.tv_online_clue_num)
    TextView tvOnlineClueNum;
    @BindView(R.id.tv_online_clue_not_communicated_num)
    TextView tvOnlineClueNotCommunicatedNum;
    @BindView(R.id.tv_current_chance_num)
    TextView tvCurrentChanceNum;
    @BindView(R.id.tv_new_chance_num)
    TextView tvNewChanceNum;
    @BindView(R.id.tv_current_not_signed_num)
    TextView tvCurrentNotSignedNum;
    @BindView(R.id.tv_new_not_signed_num)
    TextView tvNewNotSignedNum;
    @BindView(R.id.tv_not_signed_total_set_table_num)
    TextView tvNotSignedTotalSetTableNum;
    @BindView(R.id.tv_current_order_num)
    TextView tvCurrentOrderNum;
    @BindView(R.id.tv_new_order_num)
    TextView tvNewOrderNum;
    @BindView(R.id.tv_order_total_set_table_num)
    TextView tvOrderTotalSetTableNum;
    @BindView(R.id.tv_new_transaction_amount)
    TextView tvNewTransactionAmount;
    @BindView(R.id.tv_current_lose_num)
    TextView tvCurrentLoseNum;
    @BindView(R.id.tv_new_lose_num)
    TextView tvNewLoseNum;
    @BindView(R.id.tv_new_lose_amount)
    TextView tvNewLoseAmount;
    @BindView(R.id.fv_conversion_funnel)
    FunnelView fvConversionFunnel;
    @BindView(R.id.tv_appointment_plan_num)
    TextView tvAppointmentPlanNum;
    @BindView(R.id.tv_writed_follow_times)
    TextView tvWritecFollowTimes;
    @BindView(R.id.tv_executed_success_num)
    TextView tvExecutedSuccessNum;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_share_times)
    TextView tvShareTimes;
    @BindView(R.id.tv_popularize_customer_num)
    TextView tvPopularizeCustomerNum;
    @BindView(R.id.tv_execution_num)
    TextView tvExecutionNum;
    @BindView(R.id.tv_execution_total_amount)
    TextView tvExecutionTotalAmount;
    @BindView(R.id.tv_execution_receivable_amount)
    TextView tvExecutionReceivableAmount;
    @BindView(R.id.tv_execution_return_rate)
    TextView tvExecutionReturnRate;
    @BindView(R.id.pcv_lose_rate)
    PieChartView pcvLoseRate;
    //饼图图例RecyclerView
    @BindView(R.id.rv_lose_rate)
    RecyclerView rvLoseRate;
    @BindView(R.id.ll_type_num_rate)
    LinearLayout llTypeNumRate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.rv_reason)
    RecyclerView rvReason;
    /**
     * The legend adapter shows at most ten entries built in onBanquetDashboard, while the reason
     * adapter shows the full loss-cause list.
     */
    private CommonAdapter mPieChartViewLegendAdapter;
    private CommonAdapter mReasonAdapter;

    /**
     * Popup offering the month/quarter choice; its selection is stored only as the text of
     * tvDateKey, which later code reads back.
     */
    RecycleViewPopupWindow mDateKeyPopupWindow;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initView touches any view. initView must run before
        // refreshData, because it fills mStartDate and mEndDate that the request sends.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_banquet_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPersenter();
        initView();
        refreshData();
        return view;
    }

    private void initPersenter() {
        mPersenter = new BanquetDashboardPersenter();
        // The presenter reports results back through the BanquetDashboardView methods of this
        // fragment.
        mPersenter.setView(this);
    }

    private void initView() {
        // The default period is the current month; initStartDateEndDateView switches on this exact
        // text, so the label doubles as state.
        tvDateKey.setText("本月");
        // Changing the date type recomputes both bounds for the current month/quarter choice. A
        // refresh is sent even if the checked id matches neither case, in which case the flag
        // stays unchanged.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_banquet_date:
                    mDateFlag = 0;
                    initStartDateEndDateView();
                    break;
                case R.id.rb_order_date:
                    mDateFlag = 1;
                    initStartDateEndDateView();
                    break;
            }
            refreshData();
        });
        // The same radius goes into all eight slots, giving rounded corners all round the header
        // row.
        float corner = ViewUtil.dpToPx(8);
        ViewUtil.initBackground(llTypeNumRate, R.color.grayF6, new float[]{corner, corner, corner, corner, corner, corner, corner, corner}, 0, 0);
        tvType.setText("流失理由");
        tvType.setTextColor(getColorRes(R.color.gray9));
        tvNum.setText("数量/个");
        tvNum.setTextColor(getColorRes(R.color.gray9));
        tvRate.setText("占比");
        tvRate.setTextColor(getColorRes(R.color.gray9));
        initStartDateEndDateView();
        initTimePicker();
        // Fills the funnel from an empty model so it draws before the first response arrives.
        initFunnelView(new BanquetDashboardModel.ConversionFunnelModel());
        pcvLoseRate.setChartRotationEnabled(false);
        pcvLoseRate.setTouchAdditional(0);
        // Each adapter gets its own layout id and this fragment as converter; onConvert tells the
        // rows apart by matching those layout ids.
        mPieChartViewLegendAdapter = new CommonAdapter<>(R.layout.item_pie_chart_view_legend, this);
        rvLoseRate.setAdapter(mPieChartViewLegendAdapter);
        mReasonAdapter = new CommonAdapter<>(R.layout.item_type_num_rate, this);
        rvReason.setAdapter(mReasonAdapter);
        CommonAdapter orderTypeAdapter = new CommonAdapter<>(R.layout.item_order_banquet_type, this);
        // The list order matches the adapter positions, so the click position indexes straight
        // into it.
        List<String> typeList = Arrays.asList("本月", "本季度");
        // Row clicks arrive as child clicks because onConvert registers ll_root for this layout.
        // The new label is set first, so the data-set refresh re-highlights the chosen row and the
        // range is recomputed from it before the new request.
        orderTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String selectType = typeList.get(position);
            tvDateKey.setText(selectType);
            orderTypeAdapter.notifyDataSetChanged();
            initStartDateEndDateView();
            mDateKeyPopupWindow.dismiss();
            refreshData();
        });
        mDateKeyPopupWindow = new RecycleViewPopupWindow(getActivity(), orderTypeAdapter);
        orderTypeAdapter.setNewData(typeList);
        // With permission flag 1 the person selector is shown and no staff id is preset. Otherwise
        // the filter is fixed to the current user: group type 4 uses getBookPlatUserID, any other
        // group uses getId.
        if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssBanquetDashboard() == 1) {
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
     * Builds a range in which one bound is always today and the other is the edge of the current
     * month or quarter. If the label matches neither case, the previous bounds are kept and only
     * redisplayed.
     */
    private void initStartDateEndDateView() {
        // Today as yyyyMMdd, used as the start for banquet dates and as the end for order dates.
        String yyyyMMdd = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        switch (tvDateKey.getText().toString()) {
            case "本月":
                int year = TimeUtil.getSystemRealNowTimeYear();
                int month = TimeUtil.getSystemRealNowTimeMonth();
                switch (mDateFlag) {
                    case 0:
                        //根据年月获取月末最后一天的日期
                        int day = TimeUtil.getMonthLastDay(year, month);
                        mStartDate = yyyyMMdd;
                        // Packs the date into a yyyyMMdd number. For month 2 with last day 28 the
                        // sum is year*10000 + 200 + 28, so the string ends in 0228.
                        mEndDate = String.valueOf(year * 10000 + month * 100 + day);
                        break;
                    case 1:
                        mStartDate = String.valueOf(year * 10000 + month * 100 + 1);
                        mEndDate = yyyyMMdd;
                        break;
                }
                break;
            case "本季度":
                year = TimeUtil.getSystemRealNowTimeYear();
                month = TimeUtil.getSystemRealNowTimeMonth();
                switch (mDateFlag) {
                    case 0:
                        //根据年月获取月末最后一天的日期
                        int seasonLastMonth = ((month - 1) / 3 + 1) * 3;
                        int day = TimeUtil.getMonthLastDay(year, seasonLastMonth);
                        mStartDate = yyyyMMdd;
                        mEndDate = String.valueOf(year * 10000 + seasonLastMonth * 100 + day);
                        break;
                    case 1:
                        // First month of the quarter is two before its last month; month 5 gives 6
                        // - 2 = 4, so the start string ends in 0401.
                        int seasonFirstMonth = (((month - 1) / 3 + 1) * 3 - 2);
                        mStartDate = String.valueOf(year * 10000 + seasonFirstMonth * 100 + 1);
                        mEndDate = yyyyMMdd;
                        break;
                }
                break;
        }
        // The yyyyMMdd values are kept for requests, while the labels show the same dates in the
        // 年月日 display pattern.
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
    }


    /**
     * The picker shows only year, month and day columns. The range set here suits date type 0 and
     * is reset by initTimePickerViewRangDate before each show, since mDateFlag can change after
     * construction.
     */
    private void initTimePicker() {
        Calendar nowTime = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startTime = TimeUtil.getSystemRealNowTimeCalendar();
        // Date 365 days away from today, turned back into a Calendar to serve as the far bound of
        // the picker range.
        Calendar endTime = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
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
                .setDate(nowTime)
                .setRangDate(startTime, endTime)
                .setDecorView(null)
                .build();
    }


    /**
     * ButterKnife routes clicks on the four bound header views here.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_date_key, R.id.tv_end_date, R.id.tv_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                mSelectDate = 0;
                initTimePickerViewRangDate();
                // Reset the range first so the preselected date is checked against the limits for
                // the current date type.
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvTime.show();
                break;
            case R.id.tv_end_date:
                mSelectDate = 1;
                initTimePickerViewRangDate();
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvTime.show();
                break;
            case R.id.tv_person:
                // The first tap only fetches the list, and onStoreUserServiceList opens the popup
                // when it arrives. Later taps reuse the cached list, and an empty list gives a
                // toast instead of a popup.
                if (mUserList == null) {
                    mPersenter.requestStoreUserServiceList();
                } else {
                    if (mUserList.isEmpty()) {
                        showToast("未获取到接单人信息");
                    } else {
                        showServiceUserPop();
                    }
                }
                break;
            case R.id.tv_date_key:
                mDateKeyPopupWindow.showAsDropDown(tvDateKey);
                break;
        }
    }

    /**
     * Type 0 allows dates from today up to the +365 offset and type 1 from the -365 offset up to
     * today, matching which side of the range is pinned to today in initStartDateEndDateView.
     */
    private void initTimePickerViewRangDate() {
        switch (mDateFlag) {
            case 0:
                Calendar nowTime = TimeUtil.getSystemRealNowTimeCalendar();
                Calendar endTime = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
                pvTime.setRangDate(nowTime, endTime);
                break;
            case 1:
                Calendar startTime = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), -365));
                nowTime = TimeUtil.getSystemRealNowTimeCalendar();
                pvTime.setRangDate(startTime, nowTime);
                break;
        }
    }


    private BusinessUserServicePopupWindow mUserPop;

    /**
     * The popup is created once with the list known at that moment and reused afterwards.
     */
    private void showServiceUserPop() {
        if (mUserPop == null) {
            mUserPop = new BusinessUserServicePopupWindow(getContext(), mUserList, 0);
            // The label always takes the chosen name, but no request is sent when the chosen id
            // equals the current filter.
            mUserPop.setOnSelectFinishListener((name, id) -> {
                tvPerson.setText(name);
                if (id.equals(mUserServiceIds)) {
                    return;
                }
                mUserServiceIds = id;
                refreshData();
            });
        }
        // Anchored to the root view so it appears along the bottom edge of the window.
        mUserPop.showAtLocation(llParent.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends whatever range, date type and staff filter are current; results come back through
     * onBanquetDashboard.
     */
    public void refreshData() {
        mPersenter.requestBanquetDashboard(mDateFlag, mStartDate, mEndDate, mUserServiceIds);
    }


    @Override
    public BanquetDashboardPersenter getPresenter() {
        return mPersenter;
    }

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
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        mUserList = list;
        showServiceUserPop();
    }

    @Override
    public void onBanquetDashboard(BanquetDashboardModel.ResModel model) {
        BanquetDashboardModel.SalesKitModel salesKitModel = model.getSalesKitModel();
        tvCurrentClueNum.setText(String.valueOf(salesKitModel.getCurrentClueCount()));
        tvNewClueNum.setText(String.valueOf(salesKitModel.getNewClueCount()));
        tvOnlineClueNum.setText(String.valueOf(salesKitModel.getOnlineClueCount()));
        tvOnlineClueNotCommunicatedNum.setText(String.valueOf(salesKitModel.getToBeCommunicatedOnlineClueCount()));
        tvCurrentChanceNum.setText(String.valueOf(salesKitModel.getCurrentChanceCount()));
        tvNewChanceNum.setText(String.valueOf(salesKitModel.getNewChanceCount()));
        tvCurrentNotSignedNum.setText(String.valueOf(salesKitModel.getCurrentToBeSignedCount()));
        tvNewNotSignedNum.setText(String.valueOf(salesKitModel.getNewToBeSignedCount()));
        tvNotSignedTotalSetTableNum.setText(String.valueOf(salesKitModel.getNewToBeSignedTotalSetTableCount()));
        tvCurrentOrderNum.setText(String.valueOf(salesKitModel.getCurrentOrderCount()));
        tvNewOrderNum.setText(String.valueOf(salesKitModel.getNewOrderCount()));
        tvOrderTotalSetTableNum.setText(String.valueOf(salesKitModel.getNewOrderTotalSetTableCount()));
        tvNewTransactionAmount.setText("￥" + TextFormatUtil.formatDoubleNoZero(salesKitModel.getNewTransactionAmount()));
        tvCurrentLoseNum.setText(String.valueOf(salesKitModel.getCurrentLoseOrderCount()));
        tvNewLoseNum.setText(String.valueOf(salesKitModel.getNewLoseOrderCount()));
        tvNewLoseAmount.setText("￥" + TextFormatUtil.formatDoubleNoZero(salesKitModel.getNewLossAmount()));

        initFunnelView(model.getConversionFunnelModel());

        BanquetDashboardModel.OperationRecordModel operationRecordModel = model.getOperationRecordModel();
        tvAppointmentPlanNum.setText(String.valueOf(operationRecordModel.getAppointmentTaskNum()));
        tvWritecFollowTimes.setText(String.valueOf(operationRecordModel.getWritedTaskExecuteContentNum()));
        tvExecutedSuccessNum.setText(String.valueOf(operationRecordModel.getExecutedSuccessfullyNum()));
        tvShareNum.setText(String.valueOf(operationRecordModel.getShareNum()));
        tvShareTimes.setText(String.valueOf(operationRecordModel.getShareTimes()));
        tvPopularizeCustomerNum.setText(String.valueOf(operationRecordModel.getPopularizeCustomerNum()));

        BanquetDashboardModel.OrderExecutionModel orderExecutionModel = model.getOrderExecutionModel();
        tvExecutionNum.setText(String.valueOf(orderExecutionModel.getExecutionNum()));
        tvExecutionTotalAmount.setText("￥" + TextFormatUtil.formatDoubleNoZero(orderExecutionModel.getExecutionTotalAmount()));
        tvExecutionReceivableAmount.setText("￥" + TextFormatUtil.formatDoubleNoZero(orderExecutionModel.getExecutionReceivableAmount()));
        tvExecutionReturnRate.setText(TextFormatUtil.formatDoubleNoZero(orderExecutionModel.getExecutionReturnRate()) + "%");

        List<SliceValue> values = new ArrayList<>();
        List<BanquetDashboardModel.LoseCauseModel> loseCauses = new ArrayList<>();
        // Up to ten causes are shown individually. With eleven or more, only nine are shown, and
        // the gap to 100 becomes a grey 其他 slice.
        int size = model.getLoseCauseList().size();
        if (size > 0) {
            // 超过10项时只显示前9项，其余合并为“其他”
            int count = size > 10 ? 9 : size;
            // Despite its name, this adds up the rates of the slices already shown; the remainder
            // is computed after the loop.
            double otherRate = 0;
            for (int i = 0; i < count; i++) {
                BanquetDashboardModel.LoseCauseModel item = model.getLoseCauseList().get(i);
                loseCauses.add(item);
                double rate = item.getCancelOrderRate();
                otherRate += rate;

                SliceValue sliceValue = new SliceValue((float) rate, getColorRes(item.getColor()));
                values.add(sliceValue);
            }
            // The rates are treated as percentages. If twelve causes arrive and the first nine add
            // up to 82.5, the 其他 slice gets 17.5.
            double rate = 100d - otherRate;
            // With no leftover share, no 其他 slice is added even when causes were dropped.
            if (size > 10 && rate > 0) {
                SliceValue sliceValue = new SliceValue((float) rate, getColorRes(R.color.gray9));
                values.add(sliceValue);
                BanquetDashboardModel.LoseCauseModel item = new BanquetDashboardModel.LoseCauseModel();
                item.setColor(R.color.gray9);
                item.setCancelOrderReason("其他");
                item.setCancelOrderRate(rate);
                loseCauses.add(item);
            }
        } else {
            // An empty list still draws a full grey ring with a placeholder legend entry, so the
            // chart is never blank.
            SliceValue sliceValue = new SliceValue(100f, getColorRes(R.color.grayDE));
            values.add(sliceValue);
            BanquetDashboardModel.LoseCauseModel item = new BanquetDashboardModel.LoseCauseModel();
            item.setColor(R.color.grayDE);
            item.setCancelOrderReason("暂无数据");
            // -1 marks the placeholder; onConvert shows an empty rate text for it instead of a
            // percentage.
            item.setCancelOrderRate(-1);
            loseCauses.add(item);
        }
        mPieChartViewLegendAdapter.setNewData(loseCauses);
        // A center circle at 0.8 scale turns the pie into a ring, and zero spacing keeps slices
        // touching.
        PieChartData data = new PieChartData(values).setHasCenterCircle(true).setCenterCircleScale(0.8f).setSlicesSpacing(0);
        pcvLoseRate.setPieChartData(data);
        // The reason table gets the whole list without the top-nine cut, so it can have more rows
        // than the legend.
        mReasonAdapter.setNewData(model.getLoseCauseList());

    }

    /**
     * Builds the ten funnel stages in display order. Each stage has a fill color, a text color, a
     * caption, and a value string that joins the count and the formatted ratio with "|". The win
     * and loss stages use their own text colors to stand apart.
     */
    private void initFunnelView(BanquetDashboardModel.ConversionFunnelModel model) {
        List<FunnelView.FunnelModel> list = new ArrayList<>();
        FunnelView.FunnelModel item0 = new FunnelView.FunnelModel("#1443E2", "#333333", "新增客户", model.getNewCustomerCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getNewCustomerRatio()) + "%");
        list.add(item0);
        FunnelView.FunnelModel item1 = new FunnelView.FunnelModel("#1A77EA", "#333333", "线索客资剩余", model.getClueCustomerResourceSurplusCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getClueCustomerResourceSurplusRatio()) + "%");
        list.add(item1);

        FunnelView.FunnelModel item2 = new FunnelView.FunnelModel("#2295E3", "#333333", "无进程（商机）", model.getProcesslessCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getProcesslessRatio()) + "%");
        list.add(item2);
        FunnelView.FunnelModel item3 = new FunnelView.FunnelModel("#4AB3F9", "#333333", "初步联系（商机）", model.getPreliminaryContactCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getPreliminaryContactRatio()) + "%");
        list.add(item3);
        FunnelView.FunnelModel item4 = new FunnelView.FunnelModel("#76C4F8", "#333333", "已加微信（商机）", model.getAddedWechatCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getAddedWechatRatio()) + "%");
        list.add(item4);
        FunnelView.FunnelModel item5 = new FunnelView.FunnelModel("#93D3FF", "#333333", "进店看厅（商机）", model.getObserveHallCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getObserveHallRatio()) + "%");
        list.add(item5);
        FunnelView.FunnelModel item6 = new FunnelView.FunnelModel("#AED9F6", "#333333", "需求确定（商机）", model.getConfirmRequirementCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getConfirmRequirementRatio()) + "%");
        list.add(item6);
        FunnelView.FunnelModel item7 = new FunnelView.FunnelModel("#A8DFA7", "#333333", "准备订单（商机）", model.getPrepareOrderCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getPrepareOrderRatio()) + "%");
        list.add(item7);
        FunnelView.FunnelModel item8 = new FunnelView.FunnelModel("#F46D43", "#F46D43", "赢单成交", model.getFeastOrderCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getFeastOrderRatio()) + "%");
        list.add(item8);
        FunnelView.FunnelModel item9 = new FunnelView.FunnelModel("#D5D5D5", "#999999", "输单流失", model.getLoseOrderCount() + "|" + TextFormatUtil.formatDoubleNoZero(model.getLoseOrderRatio()) + "%");
        list.add(item9);
        fvConversionFunnel.setFunnelData(list);
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder helper, Object item, int position, RecyclerView parent) {
        switch (position) {
            case R.layout.item_order_banquet_type:
                String banquet = (String) item;
                // Highlights the option whose text equals the current tvDateKey label; the click
                // listener calls notifyDataSetChanged so the highlight follows the selection.
                if (tvDateKey.getText().toString().equals(banquet)) {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.white));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_button_orange_back);
                } else {
                    helper.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.theme_text_content));
                    helper.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_round_gray_stroke);
                }
                helper.setText(R.id.tv_banquet_type, banquet);
                helper.addOnClickListener(R.id.ll_root);
                break;
            case R.layout.item_pie_chart_view_legend:
                BanquetDashboardModel.LoseCauseModel model = (BanquetDashboardModel.LoseCauseModel) item;
                // The cause's color resource tints a small dot with eight equal radii, making it
                // round.
                ViewUtil.initBackground(helper.getView(R.id.v_point), model.getColor(), new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f}, 0, 0);
                helper.setText(R.id.tv_name, model.getCancelOrderReason());
                // Compares the rate with the -1 placeholder value set for the empty case, leaving
                // the rate text blank for that entry.
                helper.setText(R.id.tv_rate, model.getCancelOrderRate() == -1 ? "" : TextFormatUtil.formatDoubleNoZero(model.getCancelOrderRate()) + "%");

                break;
            case R.layout.item_type_num_rate:
                model = (BanquetDashboardModel.LoseCauseModel) item;
                helper.setText(R.id.tv_type, model.getCancelOrderReason());
                helper.setText(R.id.tv_num, String.valueOf(model.getCancelOrderCount()));
                // Unlike the legend, the table has no placeholder check, since it only receives
                // the server's list.
                helper.setText(R.id.tv_rate, TextFormatUtil.formatDoubleNoZero(model.getCancelOrderRate()) + "%");

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never got as far as binding.
        if (unbinder != null) unbinder.unbind();
    }

}
