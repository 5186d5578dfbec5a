/*
 * Shows a year of banquet booking statistics: four year-wide counts, a list of month summary rows
 * that expand into per-month detail rows, and good-day data fed to the adapter. onCreateView binds
 * views, creates the presenter, then sets the shown year to the current one, requests its summary,
 * and builds the list. The presenter answers through showYearSummary, showYearMonthData and
 * showGoodDays. mSelectCalendar is shared state: the year arrows move its year, tapping a month
 * row moves it to that month, and requestGoodDays reads it and changes its day. mCalendar holds
 * the creation-time date and stops navigation to earlier years.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.app.Activity;
import android.content.Context;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.data.model.place.BanquetDataYearModel;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetDataYearAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataYearPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataYearView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BanquetDataYearFragment extends BaseFragment implements HasPresenter<BanquetDataYearPresenter>, BanquetDataYearView{

    @BindView(R.id.tv_empty_year_count)
    TextView tvEmptyCount;
    @BindView(R.id.tv_wanna_year_count)
    TextView tvWannaCount;
    @BindView(R.id.tv_lock_year_count)
    TextView tvLockCount;
    @BindView(R.id.tv_sign_year_count)
    TextView tvSignCount;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Released in onDestroyView; null if onCreateView never ran.
     */
    private Unbinder unbinder;

    private BanquetDataYearPresenter mPresenter;

    /**
     * Date at creation; its year is the lowest year the arrows allow, and its month and day pick
     * the start of the good-day range.
     */
    private Calendar mCalendar;
    /**
     * Currently selected year and, after a month row is tapped, month; all summary, detail and
     * good-day requests read it.
     */
    private Calendar mSelectCalendar;
    private BanquetDataYearAdapter mAdapter;

    /**
     * yyyyMM value of the month whose details were last requested; addDetailsToMonth uses it to
     * match the reply to a row.
     */
    private int mSelectStatMonth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_data_year, container, false);
        // Binding has to come before initView, since initDate writes into tvYear through
        // onYearChange.
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        return view;
    }

    private void requestYearSummaryData() {
        // Only the year goes to the presenter; month and day of the selection are ignored here.
        int mStatYear = mSelectCalendar.get(Calendar.YEAR);
        mPresenter.requestYearSummaryData(mStatYear);
    }

    private void initView() {
        initDate();
        initRecyclerView();
    }

    private void initDate() {
        mCalendar = Calendar.getInstance();
        mSelectCalendar = Calendar.getInstance();
        // Shows the current year and requests its summary.
        onYearChange();
    }

    @OnClick({R.id.im_year_pre, R.id.im_year_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.im_year_pre:
                // -1 moves to the previous year, +1 below to the next; nextYear rejects years
                // before the current one.
                nextYear(-1);
                break;
            case R.id.im_year_next:
                nextYear(1);
                break;
            default:
                break;
        }
    }

    private void requestGoodDays() {
        // Last day of the selected month, such as 30 for a 30-day month or 28 or 29 for February.
        int maximum= mSelectCalendar.getActualMaximum(Calendar.DATE);
        // A clone, so the end date keeps that last day while mSelectCalendar's own day is changed
        // below.
        Calendar tempCalendar = (Calendar) mSelectCalendar.clone();
        tempCalendar.set(Calendar.DATE, maximum);

        // When the selected month is the current month of the current year the range starts today;
        // any other month starts on day 1. Either way it ends on the month's last day.
        if (mSelectCalendar.get(Calendar.MONTH)==mCalendar.get(Calendar.MONTH)&&mSelectCalendar.get(Calendar.YEAR)==mCalendar.get(Calendar.YEAR)) {
            mSelectCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE));
        }else{
            mSelectCalendar.set(Calendar.DATE,1);
        }


        // Both ends are sent as yyyyMMdd strings.
        String dateBegin = TimeUtil.getStringByDate(mSelectCalendar.getTime(), "yyyyMMdd");
        String dateEnd = TimeUtil.getStringByDate(tempCalendar.getTime(), "yyyyMMdd");
        mPresenter.requestGoodDays(dateBegin, dateEnd);
    }

    private void nextYear(int add) {
        // Moves first, then checks; a year earlier than the current one is undone and a warning
        // shown. Moving forward has no limit.
        mSelectCalendar.add(Calendar.YEAR, add);
        if(mSelectCalendar.get(Calendar.YEAR) < mCalendar.get(Calendar.YEAR)){
            mSelectCalendar.add(Calendar.YEAR, -add);
            showToast(getStringRes(R.string.caption_banquet_year_warnning));
            return;
        }
        onYearChange();
    }

    private void onYearChange() {
        int year = mSelectCalendar.get(Calendar.YEAR);
        tvYear.setText(String.valueOf(year));
        onParamsChange();
    }

    private void onParamsChange() {
        requestYearSummaryData();
    }

    private void initRecyclerView() {
        // The list starts empty; rows arrive through showYearSummary.
        mAdapter = new BanquetDataYearAdapter(null, mSelectCalendar.get(Calendar.YEAR), this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity data = (MultiItemEntity) adapter.getItem(position);
            if(data == null){
                return;
            }
            // Only type 0, a month summary row, reacts to taps; detail rows and other types do
            // nothing.
            switch (data.getItemType()){
                // 月份概况条目
                case 0:
                    BanquetMonthSummaryModel.DataDTO.ResModelsDTO dataBean = (BanquetMonthSummaryModel.DataDTO.ResModelsDTO) data;
                    // A tap on an expanded row collapses it; otherwise its details are shown,
                    // loading them first if needed.
                    if(dataBean.isExpanded()){
                        mAdapter.collapse(position);
                    }else{
                        // statMonth is a yyyyMM number: substring(4) gives the two month digits,
                        // so a value ending in 03 sets MONTH to 2 (zero-based), and substring(0,4)
                        // gives the year.
                        int statMonth = dataBean.getStatMonth();
                        // Taken before the calendar is moved, so it is the year shown when the row
                        // was tapped.
                        int year = mSelectCalendar.get(Calendar.YEAR);
                        // Day is set to 1 before the month so a day such as 31 cannot roll into
                        // the next month when a shorter month is set.
                        mSelectCalendar.set(Calendar.DATE, 1);
                        mSelectCalendar.set(Calendar.MONTH, Integer.parseInt(String.valueOf(statMonth).substring(4))-1);
                        mSelectCalendar.set(Calendar.YEAR, Integer.parseInt(String.valueOf(statMonth).substring(0,4)));
                        List<BanquetDataYearModel.DataDTO.ResModelsDTO> subItems = dataBean.getSubItems();
                        // Details are fetched only when the row has no sub-items yet;
                        // mSelectStatMonth is recorded so the reply can be matched to this row.
                        if(subItems == null || subItems.isEmpty()){
                            mSelectStatMonth = statMonth;
                            // Months flagged as having data request the full month detail; others
                            // request the empty-month variant, which takes a 1-based month.
                            if(dataBean.getSum().isHasData()){
                                mPresenter.requestYearMonthData(year, statMonth);
                            }else {
                                mPresenter.requestYearMonthEmptyData(year, mSelectCalendar.get(Calendar.MONTH)+1);
                            }
                        }else {
                            // Details were already loaded, so the row is just expanded again
                            // without a request.
                            mAdapter.expand(position);
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        rvData.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new BanquetDataYearPresenter();
        mPresenter.setView(this);
    }

    /**
     * 更新月概况
     * @param model
     */
    @Override
    public void showYearSummary(BanquetMonthSummaryModel model) {
        List<BanquetMonthSummaryModel.DataDTO.ResModelsDTO> resModels = model.getData().getResModels();
        // The rows are copied into a new list and replace every row, so any expanded months
        // collapse and loaded details are dropped.
        mAdapter.setNewData(new ArrayList<>(resModels));
        BanquetDataDayModel.DataDTO.SumDTO sum = model.getData().getSum();
        tvEmptyCount.setText(String.valueOf(sum.getEmptyOrderCount()));
        tvWannaCount.setText(String.valueOf(sum.getOpportunityOrderCount()));
        tvLockCount.setText(String.valueOf(sum.getLockOrderCount()));
        tvSignCount.setText(String.valueOf(sum.getSignOrderCount()));
    }

    /**
     * 把详细数据加到月概况下，成功后请求吉日
     * @param model
     */
    @Override
    public void showYearMonthData(BanquetDataYearModel model) {
        addDetailsToMonth(model);
        // Details are added whatever the code, but good days are requested only when the response
        // code equals BaseResponse.SUCCESS_CODE.
        if(BaseResponse.SUCCESS_CODE.equals(model.getCode())){
            requestGoodDays();
        }
    }

    /**
     * 给月详情赋值
     * @param model
     */
    private void addDetailsToMonth(BanquetDataYearModel model) {
        List<BanquetDataYearModel.DataDTO.ResModelsDTO> resModels = model.getData().getResModels();
        // An empty or missing list leaves the adapter unchanged and nothing is expanded.
        if (resModels == null || resModels.isEmpty()) return;
        BanquetDataYearModel.DataDTO.ResModelsDTO dataBean = null;
        // Takes the first entry whose statMonth equals the month that was tapped; if none matches,
        // nothing is added.
        for (int i = 0; i < resModels.size(); i++) {
            BanquetDataYearModel.DataDTO.ResModelsDTO data = resModels.get(i);
            if(data.getStatMonth() == mSelectStatMonth){
                dataBean = data;
                break;
            }
        }

        if(dataBean == null){
            return;
        }
        // Finds the summary row for the same month, adds the detail as its sub-item and expands
        // it; if the list was replaced in the meantime and the row is gone, nothing changes.
        List<MultiItemEntity> data = mAdapter.getData();
        int parent = -1;
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = data.get(i);
            if(entity.getItemType() == 0){
                if(((BanquetMonthSummaryModel.DataDTO.ResModelsDTO) entity).getStatMonth() == mSelectStatMonth){
                    parent = i;
                    ((BanquetMonthSummaryModel.DataDTO.ResModelsDTO) entity).addSubItem(dataBean);
                    break;
                }
            }
        }

        if(parent != -1){
            mAdapter.expand(parent);
        }
    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data data) {
        // The adapter decides how the good-day data is shown.
        mAdapter.updateGoodDays(data);
    }

    @Override
    public BanquetDataYearPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 139 triggers a reload, and it reloads the
        // summary of the selected year.
        if(resultCode == Activity.RESULT_OK && requestCode == 139){
            requestYearSummaryData();
        }
    }

    @Nullable
    @Override
    public Context getCContext() {
        // Returns the fragment's context, which is null while the fragment is not attached.
        return getContext();
    }
}
