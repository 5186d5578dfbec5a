/*
 * Shows one year of sales-target progress: yearly totals, a 12-column chart of achieved against
 * target amounts per month, and a per-staff ranking list. onCreateView binds the views, creates
 * the presenter and then runs initView, which sets the year range, builds the list and chart, and
 * calls refreshData. refreshData checks the sale-target permission and asks the presenter for the
 * year's data. The result returns through onSaleYearRank, which fills the text fields, the chart
 * columns and the ranking. The year arrows move mYear within [mMinYear, mMaxYear] and reload.
 * Tapping the chart opens MonthRevenueActivity; tapping a rank row opens SaleSummaryActivity.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.MonthRevenueActivity;
import com.pelvatix.dingduoduo.module.manager.activity.SaleSummaryActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.PersonSaleRankAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManagerTargetPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManagerTargetView;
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
 * desc   : 目标完成情况对应的界面
 */
public class ManagerTargetFragment extends BaseFragment implements HasPresenter<ManagerTargetPresenter>, ManagerTargetView {
    /**
     * Created before initView, because initView ends with refreshData, which uses it.
     */
    private ManagerTargetPresenter mPresenter;
    private int mYear;//当前年
    private PersonSaleRankAdapter mPersonSaleRankAdapter;

    /**
     * Inclusive bounds for the year arrows, set once in initView from the current year.
     */
    private int mMinYear, mMaxYear;
    /**
     * Read once in initView and sent with every rank request.
     */
    private int mUserId;
    /**
     * Keeps the same list instance across results; it is cleared and refilled, then handed to the
     * adapter.
     */
    private List<SaleYearRankModel.RankModel> mRankModelList = new ArrayList<>();
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_sale_target_value)
    TextView tvSaleTargetValue;
    @BindView(R.id.pb_sale)
    ProgressBar pbSale;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_sale_finish_value)
    TextView tvSaleFinishValue;
    @BindView(R.id.tv_sale_finished_value)
    TextView tvSaleFinishedValue;
    @BindView(R.id.ccv_month_target)
    ColumnChartView ccvMonthTarget;
    @BindView(R.id.rv_person_sale_rank)
    RecyclerView rvPersonSaleRank;

    /**
     * Built with 12 empty columns in initView; each result replaces column values by index instead
     * of creating new chart data.
     */
    private ColumnChartData mChartDataTarget = new ColumnChartData();
    /**
     * The staff id and name pairs from the latest ranking, sent whole to SaleSummaryActivity. It
     * is rebuilt on each result in ranking order.
     */
    private ArrayList<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceModelList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment manager.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_manager_target, container, false);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public ManagerTargetPresenter getPresenter() {
        return mPresenter;
    }

    private void initPresenter() {
        mPresenter = new ManagerTargetPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        mYear = TimeUtil.getRealNowTimeYear();
        // Example: in 2025 this gives min 2024 and max 2027. In 2021, 2020 fails the test, so min
        // stays 2021.
        mMinYear = mYear - 1 > 2020 ? mYear - 1 : 2021;
        mMaxYear = mYear + 2;

        tvYear.setText(String.valueOf(mYear));

        rvPersonSaleRank.setLayoutManager(new LinearLayoutManager(getContext()));
        mPersonSaleRankAdapter = new PersonSaleRankAdapter(true);
        // Uses the row's own stat year rather than mYear, and the staff list from the latest
        // result.
        mPersonSaleRankAdapter.setOnPersonSaleRankClickListener((view, rankModel) -> {
            Intent intent = new Intent(getContext(), SaleSummaryActivity.class);
            intent.putExtra("user_id", rankModel.getUserServiceID());
            intent.putExtra("user_list", mUserServiceModelList);
            intent.putExtra("year", rankModel.getStatYear());
            getContext().startActivity(intent);
        });
        rvPersonSaleRank.setAdapter(mPersonSaleRankAdapter);

        mUserId = DataCacheUtil.getInstance().getLoginUserBean().getId();

        //柱状图配置
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        // Column i is month i+1: x values 0..11 carry labels "1".."12".
        for (int i = 0; i < 12; i++) {
            Column column = new Column();
            column.setHasLabels(true);
            // A column's value labels show only while it is selected.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
            axisValues.add(new AxisValue(i).setLabel(String.valueOf(i + 1)));
        }
        Axis axis = new Axis(axisValues);
        axis.setMaxLabelChars(0);//移除柱状图下部标签
        mChartDataTarget.setColumns(columns);
        mChartDataTarget.setAxisXBottom(axis);
        // With zoom and scroll off, the chart stays fixed on all 12 columns.
        ccvMonthTarget.setZoomEnabled(false);
        ccvMonthTarget.setScrollEnabled(false);
        ccvMonthTarget.setColumnChartData(mChartDataTarget);

        // Runs last, so the chart columns exist before a result tries to fill them.
        refreshData();
    }

    @OnClick({R.id.iv_pre_year, R.id.iv_next_year, R.id.ccv_month_target})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_year:
                // At either bound a tap does nothing: no text change and no request.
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
            case R.id.ccv_month_target:
                Intent intent = new Intent(getContext(), MonthRevenueActivity.class);
                intent.putExtra("year", mYear);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only an explicit permission value of 0 hides the content. A null user or null permission
     * still sends the request.
     */
    public void refreshData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null && loginUserBean.getModulePermission() != null &&
                loginUserBean.getModulePermission().getPermissSaleTarget() == 0) {
            llParent.setVisibility(View.GONE);
            showToast("该账号无销售目标管理权限");
        } else {
            llParent.setVisibility(View.VISIBLE);
            mPresenter.requestSaleYearRank(mYear, mUserId);
        }
    }

    @Override
    public void onSaleYearRank(SaleYearRankModel model) {
        SaleYearRankModel.TotalModel totalModel = model.getData().getSalesTargetTotalModel();
        //更新年度汇总
        tvSaleTargetValue.setText(String.valueOf(((int) Math.floor(totalModel.getTargetOrderAmount()))));
        // The cast truncates, so a rate of 85.9 sets the progress to 85.
        pbSale.setProgress((int) totalModel.getOrderAmountRate());
        tvSaleFinishValue.setText((int) Math.floor(totalModel.getOrderAmount()) + "元");
        tvSaleFinishedValue.setText((int) Math.floor(totalModel.getOrderAmountRate()) + "%");
        // For the current year, the cut-off is a date derived from today with an offset of -1,
        // reformatted from yyyyMMdd to month and day. Any other year, past or future, shows the
        // fixed 12月31号.
        int year = mYear;
        int currentYear = TimeUtil.getRealNowTimeYear();
        String cutOffDate = year == currentYear ?
                TimeUtil.getDateTextByFormatTransform(TimeUtil.getSystemOldDate(TimeUtil.getRealNowTimeDate(), -1), "yyyyMMdd",
                        "M月d号") : "12月31号";
        tvEndDate.setText("截止" + cutOffDate);

        //更新月柱状图
        int monthSize = model.getData().getSalesTargetMonthModels().size();
        // Month i fills chart column i, so the list may hold at most 12 entries.
        for (int i = 0; i < monthSize; i++) {
            SaleYearRankModel.MonthModel monthModel = model.getData().getSalesTargetMonthModels().get(i);
            List<SubcolumnValue> subcolumnValues = new ArrayList<>();
            // Achieved amount first (green), target second (gray). The chart data is not set to
            // stacked, so they are drawn side by side.
            subcolumnValues.add(new SubcolumnValue(
                    (float) monthModel.getOrderAmount(), getResources().getColor(R.color.green_cc)));
            subcolumnValues.add(new SubcolumnValue(
                    (float) monthModel.getTargetOrderAmount(), getResources().getColor(R.color.grayEF)));
            mChartDataTarget.getColumns().get(i).setValues(subcolumnValues);
        }
        // The chart data is set again so the view redraws with the new values.
        ccvMonthTarget.setColumnChartData(mChartDataTarget);

        //更新排名
        mRankModelList.clear();
        mRankModelList.addAll(model.getData().getUserServiceSalesTargetRankModels());
        mUserServiceModelList.clear();
        for (SaleYearRankModel.RankModel rankModel : mRankModelList) {
            StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel = new StoreUserServiceListModel.StoreUserServiceModel();
            storeUserServiceModel.setId(rankModel.getUserServiceID());
            storeUserServiceModel.setRealName(rankModel.getUserServiceName());
            mUserServiceModelList.add(storeUserServiceModel);
        }
        mPersonSaleRankAdapter.setRankModelList(mRankModelList);
    }
}
