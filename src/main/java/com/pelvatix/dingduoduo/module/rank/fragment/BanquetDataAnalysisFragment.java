/*
 * Runs a banquet data analysis screen with a date range header, a radio group and three tabs. The
 * radio group chooses whether the range applies to banquet date (flag 0) or order date (flag 1),
 * and each tab hosts a child fragment. The range is held as yyyyMMdd strings in mStartDate and
 * mEndDate. Any change to the date key, the picked dates, the date type or the tab ends in
 * refreshData, which asks the presenter for the selected tab's data. The presenter answers through
 * the view callbacks, and each callback hands its list to the matching child fragment.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.os.Bundle;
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
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.rank.OrderAnalysisModel;
import com.pelvatix.data.model.rank.SourceAnalysisModel;
import com.pelvatix.data.model.rank.TableAnalysisModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.rank.persenter.BanquetDataAnalysisPersenter;
import com.pelvatix.dingduoduo.module.rank.view.BanquetDataAnalysisView;
import com.pelvatix.dingduoduo.util.FragmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment is itself the presenter's view, the time picker's selection callback, the tab
 * listener and the popup adapter's item renderer, so all of these callbacks land in this one
 * object.
 */
public class BanquetDataAnalysisFragment extends BaseFragment implements HasPresenter<BanquetDataAnalysisPersenter>, BanquetDataAnalysisView, TimePickerView.OnTimeSelectListener, TabLayout.OnTabSelectedListener, CommonAdapter.Convert<String> {
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_date_key)
    TextView tvDateKey;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tl_analysis)
    TabLayout tlAnalysis;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;


    //查询操作
    private BanquetDataAnalysisPersenter mPersenter;
    //开始
    private String mStartDate;
    /**
     * End of the query range as yyyyMMdd. It is sent together with mStartDate and mDateFlag in
     * every presenter request.
     */
    private String mEndDate;

    private SourceAnalysisFragment mSourceAnalysisFragment;
    private OrderAnalysisFragment mOrderAnalysisFragment;
    private TableAnalysisFragment mTableAnalysisFragment;
    /**
     * Child fragment currently shown in fl_analysis. It stays null until the first switchFragment
     * call.
     */
    private BaseFragment mLastFragment;
    /**
     * Drop-down list of the date keys, shown under tvDateKey.
     */
    RecycleViewPopupWindow mDateKeyPopupWindow;
    TimePickerView pvTime;
    /**
     * 0 while the picker edits the start date and 1 while it edits the end date. onTimeSelect
     * reads it to decide which end to write.
     */
    private int mSelectDate = 0;

    /**
     * 0 for banquet date and 1 for order date, starting at 0. It picks how ranges are computed and
     * is sent with each request.
     */
    private int mDateFlag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_banquet_data_analysis, container, false);
        // Views must be bound before initView, which reads the bound fields at once.
        unbinder = ButterKnife.bind(this, inflate);
        initPersenter();
        initView();
        return inflate;
    }


    private void initPersenter() {
        mPersenter = new BanquetDataAnalysisPersenter();
        mPersenter.setView(this);
    }

    /**
     * Sets the default key and range, wires the date type, tab and popup listeners, and shows the
     * first tab.
     */
    private void initView() {
        tvDateKey.setText("本月");
        mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        int year = TimeUtil.getSystemRealNowTimeYear();
        int month = TimeUtil.getSystemRealNowTimeMonth();
        int day = TimeUtil.getMonthLastDay(year, month);
        // Packs the date into yyyyMMdd. For example, month 11 and day 30 add 1100 + 30 to year *
        // 10000, giving yyyy1130.
        mEndDate = String.valueOf(year * 10000 + month * 100 + day);
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        // Fires only on a real change. Each branch recomputes the range for the current key under
        // the new flag and then reloads.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_banquet_date:
                    mDateFlag = 0;
                    //同步日期到正确的位置
                    initStartDateEndDateView();
                    break;
                case R.id.rb_order_date:
                    mDateFlag = 1;
                    //同步日期到正确的位置
                    initStartDateEndDateView();
                    break;
            }
            refreshData();
        });
        initTimePicker();
        // Called directly because the tab listener is only added below. This shows the first child
        // fragment and makes the first request.
        onTabSelected(tlAnalysis.getTabAt(0));
        // Posted so the indicator width is applied after the tab layout has been laid out.
        tlAnalysis.post(() -> {
            TabLayoutUtil.setIndicator(tlAnalysis, 12, 12);
        });
        tlAnalysis.addOnTabSelectedListener(this);
        CommonAdapter<String> adapter = new CommonAdapter<>(R.layout.item_order_banquet_type, this);
        List<String> dateKeys = Arrays.asList("本月", "本季度");
        // Item taps arrive as child clicks because onConvert registers ll_root as a clickable
        // child.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            String keyValue = dateKeys.get(position);
            tvDateKey.setText(keyValue);
            // Re-runs onConvert so the highlight moves to the newly chosen key.
            adapter.notifyDataSetChanged();
            switch (keyValue) {
                case "本月":
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    // year, month and day are the values captured when initView ran, not values
                    // read again at click time.
                    mEndDate = String.valueOf(year * 10000 + month * 100 + day);
                    break;
                case "本季度":
                    int y = TimeUtil.getSystemRealNowTimeYear();
                    int m = TimeUtil.getSystemRealNowTimeMonth();
                    //计算季度
                    int quarter = (m - 1) / 3 + 1;
                    //本季度末月份，三个月中的最后一个月
                    int quarterLastMonth = quarter * 3;
                    mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                    // For month 5, the quarter is (5 - 1) / 3 + 1 = 2 and the last month is 6, so
                    // the end date is the last day of month 6.
                    mEndDate = String.valueOf(y * 10000 + quarterLastMonth * 100 + TimeUtil.getMonthLastDay(y, quarterLastMonth));
                    break;
            }
            // Recomputes both dates from the key text and mDateFlag. With order date selected, the
            // range becomes the first day of the period through today.
            initStartDateEndDateView();
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
            mDateKeyPopupWindow.dismiss();
            refreshData();
        });
        // Created after the listener is attached. setNewData then fills the list that the listener
        // indexes by position.
        mDateKeyPopupWindow = new RecycleViewPopupWindow(getActivity(), adapter);
        adapter.setNewData(dateKeys);
    }

    //设置筛选日期
    private void initStartDateEndDateView() {
        // Derives the range from the key shown in tvDateKey and from mDateFlag. Banquet date runs
        // from today to the period's last day; order date runs from the period's first day to
        // today.
        String currentDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        String keyValue = tvDateKey.getText().toString();
        int year;
        int month;
        int day;
        // Only the exact key strings match. Any other text leaves both dates unchanged, although
        // the labels are still redrawn.
        switch (keyValue) {
            case "本季度":
                year = TimeUtil.getSystemRealNowTimeYear();
                month = TimeUtil.getSystemRealNowTimeMonth();
                switch (mDateFlag) {
                    case 0:
                        //计算季度
                        int quarter = (month - 1) / 3 + 1;
                        //本季度末月份，三个月中的最后一个月
                        int quarterLastMonth = quarter * 3;
                        day = TimeUtil.getMonthLastDay(year, quarterLastMonth);
                        mStartDate = currentDate;
                        mEndDate = String.valueOf(year * 10000 + quarterLastMonth * 100 + day);
                        break;
                    case 1:
                        //计算季度
                        int currentQuarter = (month - 1) / 3 + 1;
                        //本季度首月，三个月中的第一个月
                        int quarterFirstMonth = currentQuarter * 3 - 2;
                        // For month 8, the quarter is 3 and the first month is 3 * 3 - 2 = 7, so
                        // the start is day 1 of month 7 (yyyy0701).
                        mStartDate = String.valueOf(year * 10000 + quarterFirstMonth * 100 + 1);
                        mEndDate = currentDate;
                        break;
                }
                break;
            case "本月":
                year = TimeUtil.getSystemRealNowTimeYear();
                month = TimeUtil.getSystemRealNowTimeMonth();
                switch (mDateFlag) {
                    case 0:
                        day = TimeUtil.getMonthLastDay(year, month);
                        mStartDate = currentDate;
                        mEndDate = String.valueOf(year * 10000 + month * 100 + day);
                        break;
                    case 1:
                        // Adding 1 gives the first day of the current month.
                        mStartDate = String.valueOf(year * 10000 + month * 100 + 1);
                        mEndDate = currentDate;
                        break;
                }
                break;
        }
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
    }


    /**
     * Builds a single picker with only the year, month and day columns and this fragment as its
     * callback.
     */
    private void initTimePicker() {
        Calendar selectedDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        // The limits here come from today and a 365-day offset through getSystemOldDate. They are
        // replaced before each showing by initTimePickerViewRangDate.
        Calendar endDate = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
        pvTime = new TimePickerView.Builder(getContext(), this)//选中事件回调
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    @OnClick({R.id.tv_date_key, R.id.tv_end_date, R.id.tv_start_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date_key:
                mDateKeyPopupWindow.showAsDropDown(tvDateKey);
                break;
            case R.id.tv_start_date:
                // Records which end is being edited before the picker opens, so the later callback
                // writes the right field.
                mSelectDate = 0;
                initTimePickerViewRangDate();
                // Opens the picker on the current start date.
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvTime.show();
                break;
            case R.id.tv_end_date:
                mSelectDate = 1;
                initTimePickerViewRangDate();
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvTime.show();
                break;
        }
    }

    /**
     * Sets the picker's limits by date type. Flag 0 passes today and the result of
     * getSystemOldDate with 365; flag 1 passes the result with -365 and today.
     */
    private void initTimePickerViewRangDate() {
        switch (mDateFlag) {
            case 0:
                Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
                Calendar endDate = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), 365));
                pvTime.setRangDate(startDate, endDate);
                break;
            case 1:
                Calendar startDate2 = TimeUtil.getCalendarByStrDate(TimeUtil.getSystemOldDate(TimeUtil.getSystemRealNowTimeDate(), -365));
                Calendar endDate2 = TimeUtil.getSystemRealNowTimeCalendar();
                pvTime.setRangDate(startDate2, endDate2);
                break;
        }
    }


    /**
     * Positions 0, 1 and 2 map to source, table and order analysis. If no tab is selected,
     * position -1 sends no request.
     */
    public void refreshData() {
        switch (tlAnalysis.getSelectedTabPosition()) {
            case 0:
                mPersenter.requestSouceAnalysis(mStartDate, mEndDate, mDateFlag);
                break;
            case 1:
                mPersenter.requestTableAnalysis(mStartDate, mEndDate, mDateFlag);
                break;
            case 2:
                mPersenter.requestOrderAnalysis(mStartDate, mEndDate, mDateFlag);
                break;
        }
    }

    /*************************************生命周期****************************************/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /*************************************接口回调****************************************/

    @Override
    public void onTimeSelect(Date date, View v) {
        // The picked date goes back to yyyyMMdd for the query and is reformatted for the label.
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
        // Every pick reloads the current tab at once.
        refreshData();
    }

    @Override
    public BanquetDataAnalysisPersenter getPresenter() {
        return mPersenter;
    }

    /**
     * Goes to the source child fragment, which is created when tab 0 is first selected.
     */
    @Override
    public void onSouceAnalysis(List<SourceAnalysisModel.ResModel> list) {
        mSourceAnalysisFragment.refreshData(list);
    }

    /**
     * Goes to the table child fragment, which is created when tab 1 is first selected.
     */
    @Override
    public void onTableAnalysis(List<TableAnalysisModel.ResModel> list) {
        mTableAnalysisFragment.refreshData(list);
    }

    /**
     * Goes to the order child fragment, which is created when tab 2 is first selected.
     */
    @Override
    public void onOrderAnalysis(List<OrderAnalysisModel.ResModel> list) {
        mOrderAnalysisFragment.refreshData(list);
    }

    /**
     * Passes the previous and next child to FragmentUtil, then remembers the next child for the
     * following switch.
     */
    private void switchFragment(BaseFragment toFragment) {
        FragmentUtil.switchFragment(getChildFragmentManager(), R.id.fl_analysis, mLastFragment, toFragment);
        mLastFragment = toFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each child fragment is created on first selection and reused afterwards. Every selection
        // switches the container and reloads that tab's data.
        switch (tab.getPosition()) {
            case 0:
                if (mSourceAnalysisFragment == null) {
                    mSourceAnalysisFragment = new SourceAnalysisFragment();
                }
                switchFragment(mSourceAnalysisFragment);
                refreshData();
                break;
            case 1:
                if (mTableAnalysisFragment == null) {
                    mTableAnalysisFragment = new TableAnalysisFragment();
                }
                switchFragment(mTableAnalysisFragment);
                refreshData();
                break;
            case 2:
                if (mOrderAnalysisFragment == null) {
                    mOrderAnalysisFragment = new OrderAnalysisFragment();
                }
                switchFragment(mOrderAnalysisFragment);
                refreshData();
                break;
        }
    }

    /**
     * No action: leaving a tab needs no cleanup.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * No action: tapping the selected tab again does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Renders each date key entry and highlights the one that equals tvDateKey's text.
     */
    @Override
    public void onConvert(@NonNull BaseViewHolder baseViewHolder, String str, int position, RecyclerView parent) {
        if (tvDateKey.getText().toString().equals(str)) {
            baseViewHolder.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.white));
            baseViewHolder.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_button_orange_back);
        } else {
            baseViewHolder.setTextColor(R.id.tv_banquet_type, getColorRes(R.color.theme_text_content));
            baseViewHolder.setBackgroundRes(R.id.tv_banquet_type, R.drawable.shape_bg_round_gray_stroke);
        }
        baseViewHolder.setText(R.id.tv_banquet_type, str);
        // Registers ll_root as a clickable child so taps reach the item child click listener set
        // in initView.
        baseViewHolder.addOnClickListener(R.id.ll_root);
    }
}
