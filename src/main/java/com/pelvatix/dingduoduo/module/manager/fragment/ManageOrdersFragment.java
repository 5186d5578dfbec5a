/*
 * Shows a store's orders per month for one year, both as a 12-column chart and as a list, for
 * either food orders or place/banquet orders. onCreateView reads the cached login permissions to
 * choose the order type and what is visible, then sets up the views, starts a presenter request
 * and builds a zeroed chart. The presenter answers through getManageOrderYearReportList with data
 * for every year. The fragment caches that data, takes the months of the displayed year, animates
 * the columns to them and lists the non-empty months in sorted order. The year arrows only
 * re-slice the cached data, while the radio group and refreshData issue new requests.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.ManageOrderMonthReportActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.ManageOrderYearReportRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManageOrderPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.animation.ChartAnimationListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 经营管理-订单统计页面.
 */
public class ManageOrdersFragment extends BaseFragment implements HasPresenter<ManageOrderPresenter>, ManageOrderView {
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.rb_place_order)
    RadioButton rbPlaceOrder;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.ccv_year_chart)
    ColumnChartView ccvYearChart;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_place_demand_container)
    LinearLayout llContainer;
    @BindView(R.id.rv_month_order_statistics_list)
    RecyclerView rvMonthOrderStatisticsList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private ManageOrderYearReportRecyAdapter mAdapter;
    private ManageOrderPresenter mPresenter;

    private List<ManageOrderYearReportListModel.ShopOrderYearStatBeans> mAllYearsDataList;//所有年的所有月的数据列表
    private List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> mSelectYearData;//当前选中年的数据列表
    /**
     * The item click handler indexes this list by adapter position, so it must match the list last
     * given to the adapter.
     */
    private List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> mShowYearData;//当前展示的数据列表

    private ColumnChartData mColumnChartData;

    /**
     * Moved by the arrows within 2015..mCurrentYear; matched against getStatYear() of each cached
     * year.
     */
    private int mYear;//当前展开年份
    private int mCurrentYear;//当前实际年份
    private FrontModel mFrontModel;
    /**
     * Also overwritten by the orderType passed to each data callback, and sent to the month report
     * screen with each item click.
     */
    private int mOrderType = 0;//0:点菜 1：订位或宴会

    //图表设置
    private boolean mIsHasAxes = true;
    private boolean mIsHasAxesNames = true;
    private boolean mIsHasColumnLabels = false;
    /**
     * Passed to setValueSelectionEnabled, so a column can be tapped to select it.
     */
    private boolean mIsColumnsHasSelected = true;
    /**
     * With labels off and this on, a column's value label is drawn only while that column is
     * selected.
     */
    private boolean mIsLabelsOnlyForSelected = true;

    public static ManageOrdersFragment newInstance() {
        return new ManageOrdersFragment();
    }

    /**
     * Permission outcomes: food 0 and place 0 hides everything and returns early. Food 0 only
     * hides the radio group and sets type 1 (place). Place 0 only hides the radio group and sets
     * type 0 (food). Both non-zero shows the radio group with type 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        // With no cached login user or no permission object, all permission checks are skipped,
        // mOrderType stays 0 and visibility stays as the layout defines it.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null && loginUserBean.getModulePermission() != null) {
            PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
            if (modulePermission.getPermissManageFood() == 0 && modulePermission.getPermissManagePlace() == 0) {
                llContainer.setVisibility(View.GONE);
                rgOrderType.setVisibility(View.GONE);
                showToast(getString(R.string.dialog_manage_order_permission));
                // This return skips initView, initStateAndData and initListener, so no adapter,
                // chart data or request is created.
                return view;
            } else {
                llContainer.setVisibility(View.VISIBLE);
                if (modulePermission.getPermissManageFood() == 0 || modulePermission.getPermissManagePlace() == 0) {
                    if (modulePermission.getPermissManageFood() == 0) {
                        rgOrderType.setVisibility(View.GONE);
                        mOrderType = 1;
                    } else if (modulePermission.getPermissManagePlace() == 0) {
                        rgOrderType.setVisibility(View.GONE);
                        mOrderType = 0;
                    }
                } else {
                    rgOrderType.setVisibility(View.VISIBLE);
                    mOrderType = 0;
                }
            }
        }
        // initView must come first: initStateAndData reads mFrontModel, and initListener uses
        // mAdapter, both set there.
        initView();
        initStateAndData();
        initListener();
        return view;
    }

    /**
     * The presenter is given this fragment as its view before any request is made.
     */
    private void initPresenter() {
        mPresenter = new ManageOrderPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        ccvYearChart.setValueSelectionEnabled(mIsColumnsHasSelected);

        mAdapter = new ManageOrderYearReportRecyAdapter(getContext());
        rvMonthOrderStatisticsList.setAdapter(mAdapter);
        rvMonthOrderStatisticsList.setHasFixedSize(true);
        rvMonthOrderStatisticsList.setItemAnimator(new DefaultItemAnimator());
        // Turning off nested scrolling lets the list scroll as part of the outer NestedScrollView
        // instead of on its own.
        rvMonthOrderStatisticsList.setNestedScrollingEnabled(false);
        rvMonthOrderStatisticsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The cached FrontModel's getUpgradeToBanquetList() == 1 renames the place tab to banquet;
        // the same flag chooses the banquet request wherever a place report is requested.
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel != null) {
            rbPlaceOrder.setText(getString(mFrontModel.getUpgradeToBanquetList() == 1 ?
                    R.string.caption_manage_banquet_order : R.string.caption_manage_place_order));
        }
    }

    /**
     * Both years start at the current year, so the forward arrow does nothing until the back arrow
     * is used. Type 0 requests the food report. Any other type requests the banquet report when
     * the flag is 1, otherwise the place report. The zeroed chart is then built.
     */
    private void initStateAndData() {
        mYear = TimeUtil.getRealNowTimeYear();
        mCurrentYear = mYear;
        String tvYearString = String.format(getStringRes(R.string.caption_year),mYear);
        tvYear.setText(tvYearString);
        mShowYearData = new ArrayList<>();
        if (mOrderType == 0) {
            mPresenter.requestManageFoodOrderReportList();
        } else {
            if (mFrontModel != null && mFrontModel.getUpgradeToBanquetList() == 1) {
                mPresenter.requestManagePlaceBanquetOrderReportList();
            } else {
                mPresenter.requestManagePlaceOrderReportList();
            }
        }
        initColumnDatas();
    }

    /**
     * The radio handler does not change mOrderType itself; it only requests data, and the callback
     * sets the type from the orderType it reports.
     */
    private void initListener() {
        mAdapter.setOnItemClickedListener((v, position) -> {
            Intent intent = new Intent(getContext(), ManageOrderMonthReportActivity.class);
            // The month bean is put into the Intent as an extra, keyed by position in
            // mShowYearData.
            intent.putExtra("month_report_item", mShowYearData.get(position));
            intent.putExtra("manage_order_type", mOrderType);
            startActivity(intent);
        });

        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_food_order:
                    mPresenter.requestManageFoodOrderReportList();
                    break;
                case R.id.rb_place_order:
                    if (mFrontModel != null && mFrontModel.getUpgradeToBanquetList() == 1) {
                        mPresenter.requestManagePlaceBanquetOrderReportList();
                    } else {
                        mPresenter.requestManagePlaceOrderReportList();
                    }
                    break;
            }
        });
    }

    /**
     * The year is clamped to 2015..mCurrentYear: at 2015 the back arrow does nothing, and at
     * mCurrentYear the forward arrow does nothing. Each accepted step updates the label and
     * re-slices the cached data without a new request.
     */
    @OnClick({R.id.iv_next_year, R.id.iv_pre_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_year:
                if (mYear > 2015) {
                    mYear = mYear - 1;
                    String tvYearString = String.format(getStringRes(R.string.caption_year),mYear);
                    tvYear.setText(tvYearString);
                    changeYearData();
                }
                break;
            case R.id.iv_next_year:
                if (mYear < mCurrentYear){
                    mYear = mYear + 1;
                    String tvYearString = String.format(getStringRes(R.string.caption_year),mYear);
                    tvYear.setText(tvYearString);
                    changeYearData();
                }
                break;
        }
    }

    /**
     * 初始化图表数据.
     */
    private void initColumnDatas() {
        // Twelve columns, each with one zero-valued subcolumn. Column i is labelled i+1, so index
        // 0 is month 1. changeColumnsAnimate and changeColumnsAnimateTo0 rely on exactly one value
        // per column at index 0.
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            values = new ArrayList<>();
            values.add(new SubcolumnValue(0, getResources().getColor(R.color.green_cc)));
            Column column = new Column(values);
            column.setHasLabels(mIsHasColumnLabels);
            column.setHasLabelsOnlyForSelected(mIsLabelsOnlyForSelected);
            columns.add(column);
            axisValues.add(new AxisValue(i).setLabel(String.valueOf(i + 1)));
        }
        mColumnChartData = new ColumnChartData(columns);

        // mIsHasAxes is always true here, so the else branch that removes the axes does not run.
        if (mIsHasAxes) {
            Axis axisX = new Axis(axisValues).setTextColor(getResources().getColor(R.color.theme_text_light))
                    .setMaxLabelChars(2);
            Axis axisY = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
            if (mIsHasAxesNames) {
                axisX.setName(getStringRes(R.string.caption_mine_month));
            }
            mColumnChartData.setAxisXBottom(axisX);
            mColumnChartData.setAxisYLeft(axisY);
        } else {
            mColumnChartData.setAxisXBottom(null);
            mColumnChartData.setAxisYLeft(null);
        }

        // Zoom and scroll are turned off so the viewport set by the animation listener stays put.
        ccvYearChart.setZoomEnabled(false);
        ccvYearChart.setScrollEnabled(false);
        ccvYearChart.setColumnChartData(mColumnChartData);

        ccvYearChart.setDataAnimationListener(new ChartAnimationListener() {
            @Override
            public void onAnimationStarted() {
            }

            // After each data animation, the top of the maximum viewport is multiplied by 1.4 and
            // made current. Example: a tallest column of 50 gives a top of 70.
            @Override
            public void onAnimationFinished() {
                Viewport currentPort = ccvYearChart.getMaximumViewport();
                //纵轴上限放大，给柱顶留出空间
                Viewport nextPort = new Viewport(currentPort.left, currentPort.top * 1.4f, currentPort.right, currentPort.bottom);
                ccvYearChart.setMaximumViewport(nextPort);
                ccvYearChart.setCurrentViewport(nextPort);
            }
        });
    }

    /**
     * The orderType from the callback replaces mOrderType before the adapter is told. Every year
     * entry is scanned, so if two entries share mYear the later one wins. Months are filtered for
     * empty ones and then sorted for the list, while the chart gets the unfiltered month list.
     * When no entry matches, the columns animate to 0 and the adapter gets an empty list.
     */
    @Override
    public void getManageOrderYearReportList(int orderType, final List<ManageOrderYearReportListModel.ShopOrderYearStatBeans> dataList) {
        mAllYearsDataList = dataList;
        mOrderType = orderType;
        mAdapter.setOrderType(mOrderType);

        boolean isHasData = false;
        for (ManageOrderYearReportListModel.ShopOrderYearStatBeans shopOrderYearStatBeans : dataList) {
            if (mYear == shopOrderYearStatBeans.getStatYear()) {
                mSelectYearData = shopOrderYearStatBeans.getShopOrderMonthStatBeans();
                changeColumnsAnimate(mSelectYearData);
                mShowYearData = mPresenter.sortMonth(mPresenter.filterEmptyMonth(mSelectYearData));
                mAdapter.setMonthReportList(mShowYearData);
                svContainer.scrollTo(0, 0);
                isHasData = true;
            }
        }
        if (!isHasData) {
            changeColumnsAnimateTo0();
            mAdapter.setMonthReportList(new ArrayList<>());
        }
    }

    /**
     * Each column's target is the presenter's count for month i+1, passed to startDataAnimation(0)
     * as the duration. The Y axis is rebuilt to fit the largest count: below 1000 it reserves 3
     * label characters, otherwise one per digit, so a maximum of 12345 reserves 5.
     */
    private void changeColumnsAnimate(List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> dataList) {
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            float orderNum = mPresenter.getMonthOrderNum(i + 1,dataList);
            SubcolumnValue column = mColumnChartData.getColumns().get(i).getValues().get(0);
            column.setTarget(orderNum);
        }
        ccvYearChart.startDataAnimation(0);
        Axis axis = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
        int maxOrderNum = mPresenter.getMaxOrderNum(dataList);
        if (maxOrderNum < 1000){
            axis.setMaxLabelChars(3);
        } else {
            String maxOrderNumString = String.valueOf(maxOrderNum);
            axis.setMaxLabelChars(maxOrderNumString.length());
        }
        mColumnChartData.setAxisYLeft(axis);
        ccvYearChart.setColumnChartData(mColumnChartData);
    }

    /**
     * The chart data is set on the view again before the targets are zeroed, then animated with
     * the default duration.
     */
    private void changeColumnsAnimateTo0(){
        ccvYearChart.setColumnChartData(mColumnChartData);
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            SubcolumnValue column = mColumnChartData.getColumns().get(i).getValues().get(0);
            column.setTarget(0);
        }
        ccvYearChart.startDataAnimation();
    }

    /**
     * Does nothing until the first callback has cached mAllYearsDataList. Year selection works as
     * in the callback, but the scroll position is not reset.
     */
    private void changeYearData(){
        if (mAllYearsDataList != null) {
            boolean isHasData = false;
            for (ManageOrderYearReportListModel.ShopOrderYearStatBeans shopOrderYearStatBeans : mAllYearsDataList) {
                if (mYear == shopOrderYearStatBeans.getStatYear()) {
                    isHasData = true;
                    mSelectYearData = shopOrderYearStatBeans.getShopOrderMonthStatBeans();
                    changeColumnsAnimate(mSelectYearData);
                    mShowYearData = mPresenter.sortMonth(mPresenter.filterEmptyMonth(mSelectYearData));
                    mAdapter.setMonthReportList(mShowYearData);
                }
            }
            if (!isHasData) {
                changeColumnsAnimateTo0();
                mAdapter.setMonthReportList(new ArrayList<>());
            }
        }
    }

    /**
     * 刷新（切换界面）.
     */
    public void refreshData() {
        // Unlike onCreateView, the restricted cases issue their request here directly. With both
        // permissions, mOrderType is kept and the matching radio button is checked. check() fires
        // the listener set in initListener when the selection changes, and that listener issues
        // its own request besides the one below.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null && loginUserBean.getModulePermission() != null) {
            PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
            if (modulePermission.getPermissManageFood() == 0 && modulePermission.getPermissManagePlace() == 0) {
                rgOrderType.setVisibility(View.GONE);
                llContainer.setVisibility(View.GONE);
                showToast(getString(R.string.dialog_manage_order_permission));
                return;
            } else {
                if (modulePermission.getPermissManageFood() == 0 || modulePermission.getPermissManagePlace() == 0) {
                    if (modulePermission.getPermissManageFood() == 0) {
                        llContainer.setVisibility(View.VISIBLE);
                        rgOrderType.setVisibility(View.GONE);
                        mOrderType = 1;
                        if (mFrontModel != null && mFrontModel.getUpgradeToBanquetList() == 1) {
                            mPresenter.requestManagePlaceBanquetOrderReportList();
                        } else {
                            mPresenter.requestManagePlaceOrderReportList();
                        }
                    } else if (modulePermission.getPermissManagePlace() == 0) {
                        llContainer.setVisibility(View.VISIBLE);
                        rgOrderType.setVisibility(View.GONE);
                        mOrderType = 0;
                        mPresenter.requestManageFoodOrderReportList();
                    }
                } else {
                    llContainer.setVisibility(View.VISIBLE);
                    rgOrderType.setVisibility(View.VISIBLE);
                    if (mOrderType == 0) {
                        rgOrderType.check(R.id.rb_food_order);
                        mPresenter.requestManageFoodOrderReportList();
                    } else {
                        rgOrderType.check(R.id.rb_place_order);
                        if (mFrontModel != null && mFrontModel.getUpgradeToBanquetList() == 1) {
                            mPresenter.requestManagePlaceBanquetOrderReportList();
                        } else {
                            mPresenter.requestManagePlaceOrderReportList();
                        }
                    }
                }
            }
        }
    }

    /**
     * Strings resolve through App.getContext(), not the fragment's own context.
     */
    @Override
    public String getStringRes(int resID) {
        return App.getContext().getString(resID);
    }

    /**
     * Lets the presenter read which order type is being shown.
     */
    @Override
    public int getOrderType() {
        return mOrderType;
    }

    @Override
    public ManageOrderPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Releases the view references bound in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
