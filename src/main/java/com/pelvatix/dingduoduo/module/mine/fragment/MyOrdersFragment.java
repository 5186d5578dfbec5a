/*
 * Shows one year of the user's order statistics as a twelve-column monthly chart and a list of the
 * months that have data. Creating the view reads the cached login user's module permissions to
 * choose which sections show and the order type: 0 requests food orders, any other value place
 * orders. It then builds a zeroed chart and asks the presenter for every year's report at once.
 * Results return through getMyOrderYearReportList, which caches them and shows the entry for
 * mYear. The year arrows reselect from that cache without a new request, while the radio group and
 * refreshData request again, and tapping a list row opens the month report for that row.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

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
import com.pelvatix.data.model.mine.MyOrderYearReportListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.mine.activity.MyOrderMonthReportActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.MyOrderYearReportRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyOrderPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderView;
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

public class MyOrdersFragment extends BaseFragment implements HasPresenter<MyOrderPresenter>, MyOrderView {
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.ccv_year_chart)
    ColumnChartView ccvYearChart;
    @BindView(R.id.rv_month_order_statistics_list)
    RecyclerView rvMonthOrderStatisticsList;
    @BindView(R.id.ll_place_demand_container)
    LinearLayout llContainer;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rb_place_order)
    RadioButton rbPlaceOrder;

    private MyOrderPresenter mPresenter;
    private MyOrderYearReportRecyAdapter mAdapter;
    /**
     * Year on screen. The arrows keep it between 2015 and mCurrentYear.
     */
    private int mYear;
    /**
     * Every year returned by the last presenter callback. It stays null until the first result
     * arrives, and changeYearData does nothing while it is null.
     */
    private List<MyOrderYearReportListModel.ShopUserYearStatBeansModel> mAllYearsDataList;
    private List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> mSelectYearData;
    /**
     * Filtered, sorted months handed to the adapter. List taps index into it, so it must match
     * what the adapter was last given.
     */
    private List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> mShowYearData;
    /**
     * 0 selects food orders and 1 place orders. The permission checks set it, and so does the
     * orderType passed back with each result.
     */
    private int mOrderType = 0;
    /**
     * Year when the data was first set up, used as the upper limit for the next-year arrow.
     */
    private int mCurrentYear;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * Holds the twelve columns built once in initColumnDatas. Later updates change their values in
     * place instead of building new columns.
     */
    private ColumnChartData mColumnChartData;
    // 是否显示坐标轴
    private boolean mIsHasAxes = true;
    //是否显示坐标轴名
    private boolean mIsHasAxesNames = true;
    //图表上数据是否显示(除了选中)
    private boolean mIsHasColumnLabels = false;
    //图表点击是否选中数据
    private boolean mIsColumnsHasSelected = true;
    //是否只有选中的时候才显示数据
    private boolean mIsLabelsOnlyForSelected = true;
    /**
     * Cached front-end settings. Its upgradeToBanquetList flag, when equal to 1, switches the
     * place-order caption and request to the banquet variants.
     */
    private FrontModel mFrontModel;

    public MyOrdersFragment() {
    }

    public static MyOrdersFragment newInstance() {
        MyOrdersFragment fragment = new MyOrdersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before initStateAndData sends the first request.
        initPresenter();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // With no cached user, it returns before any chart, adapter or listener is set up.
        if (mLoginUserBean == null) {
            return view;
        }
        if (mLoginUserBean.getModulePermission() != null) {
            PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();
            // Neither permission: the content and selector are hidden and a toast explains why,
            // but setup below still runs and requests food data with mOrderType 0.
            if (modulePermission.getPermissMyFoodOrder() == 0 && modulePermission.getPermissMyPlaceOrder() == 0) {
                llContainer.setVisibility(View.GONE);
                rgOrderType.setVisibility(View.GONE);
                showToast(getString(R.string.dialog_no_my_order_permission));
            } else {
                llContainer.setVisibility(View.VISIBLE);
                // With exactly one permission the selector is hidden and the type is fixed: no
                // food permission gives type 1 (place), no place permission gives type 0 (food).
                // With both, the default is food.
                if (modulePermission.getPermissMyFoodOrder() == 0 || modulePermission.getPermissMyPlaceOrder() == 0) {
                    if (modulePermission.getPermissMyFoodOrder() == 0) {
                        rgOrderType.setVisibility(View.GONE);
                        mOrderType = 1;
                    } else {
                        if (modulePermission.getPermissMyPlaceOrder() == 0) {
                            rgOrderType.setVisibility(View.GONE);
                            mOrderType = 0;
                        }
                    }
                } else {
                    mOrderType = 0;
                }
            }
        }
        // If the user carries no permission object, mOrderType keeps its default of 0 and the full
        // screen is set up.
        initView();
        initStateAndData();
        initListener();
        return view;
    }

    private void initPresenter() {
        mPresenter = new MyOrderPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        ccvYearChart.setValueSelectionEnabled(mIsColumnsHasSelected);
        mAdapter = new MyOrderYearReportRecyAdapter(getContext());
        rvMonthOrderStatisticsList.setAdapter(mAdapter);
        rvMonthOrderStatisticsList.setHasFixedSize(true);
        rvMonthOrderStatisticsList.setItemAnimator(new DefaultItemAnimator());
        // The list sits inside svContainer, so nested scrolling is turned off and the outer scroll
        // view scrolls the page.
        rvMonthOrderStatisticsList.setNestedScrollingEnabled(false);
        rvMonthOrderStatisticsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        // A value of 1 labels the place tab with the banquet caption; any other value uses the
        // plain place caption.
        int upgradeToBanquetList = mFrontModel.getUpgradeToBanquetList();
        rbPlaceOrder.setText(getString(upgradeToBanquetList == 1 ? R.string.caption_manage_banquet_order : R.string.caption_manage_place_order));
    }

    private void initStateAndData() {
        mYear = TimeUtil.getRealNowTimeYear();
        // Fixes the upper limit for the next-year arrow at today's year, so later years can't be
        // reached.
        mCurrentYear = mYear;
        tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
        mShowYearData = new ArrayList<>();
        // Chooses one of three requests: food for type 0, otherwise banquet or plain place orders
        // depending on upgradeToBanquetList.
        if (mOrderType == 0) {
            mPresenter.requestMyFoodOrderYearReportList(mLoginUserBean.getId());
        } else {
            int upgradeToBanquetList = mFrontModel.getUpgradeToBanquetList();
            if (upgradeToBanquetList == 1) {
                mPresenter.requestMyPlaceBanquetOrderYearReportList(mLoginUserBean.getId());
            } else {
                mPresenter.requestMyPlaceOrderYearReportList(mLoginUserBean.getId());
            }
        }
        // Builds the zero-height columns. changeColumnsAnimate reads mColumnChartData when a
        // result is shown.
        initColumnDatas();
    }

    private void initListener() {
        mAdapter.setOnItemClickedListener((view, position) -> {
            Intent intent = new Intent(getContext(), MyOrderMonthReportActivity.class);
            // Passes the tapped month's model and the current order type to the month report
            // screen under these extra keys.
            intent.putExtra("month_report_item", mShowYearData.get(position));
            intent.putExtra("manage_order_type", mOrderType);
            startActivity(intent);
        });
        // Switching tabs only sends the request. mOrderType changes when the result comes back
        // with its orderType.
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_food_order:
                    mPresenter.requestMyFoodOrderYearReportList(mLoginUserBean.getId());
                    break;
                case R.id.rb_place_order:
                    int upgradeToBanquetList = mFrontModel.getUpgradeToBanquetList();
                    if (upgradeToBanquetList == 1) {
                        mPresenter.requestMyPlaceBanquetOrderYearReportList(mLoginUserBean.getId());
                    } else {
                        mPresenter.requestMyPlaceOrderYearReportList(mLoginUserBean.getId());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.iv_pre_year, R.id.iv_next_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pre_year:
                // Going back stops at 2015, and going forward stops at mCurrentYear. Each step
                // only reselects from the cached years.
                if (mYear > 2015) {
                    mYear -= 1;
                    tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
                    changeYearData();
                }
                break;
            case R.id.iv_next_year:
                if (mYear < mCurrentYear) {
                    mYear += 1;
                    tvYear.setText(String.format(getStringRes(R.string.caption_year), mYear));
                    changeYearData();
                }
                break;
            default:
                break;
        }
    }

    private void initColumnDatas() {
        // Column i stands for month i + 1, so index 0 is labeled "1" and index 11 is labeled "12".
        int numColumns = 12;
        // One column per month, each with a single subcolumn.
        List<Column> cols = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            // Every column starts at 0 and later rises to the month's count through setTarget and
            // the data animation.
            SubcolumnValue v = new SubcolumnValue(0, getResources().getColor(R.color.green_cc));
            values.add(v);
            Column column = new Column(values);
            column.setHasLabels(mIsHasColumnLabels);
            column.setHasLabelsOnlyForSelected(mIsLabelsOnlyForSelected);
            cols.add(column);
            axisValues.add(new AxisValue(i).setLabel(String.valueOf(i+1)));
        }
        mColumnChartData = new ColumnChartData(cols);
        if (mIsHasAxes) {
            // Two label characters are enough for the longest month label, "12".
            Axis xAxis = new Axis(axisValues).setTextColor(getResources().getColor(R.color.theme_text_light)).setMaxLabelChars(2);
            Axis yAxis = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
            if (mIsHasAxesNames) {
                xAxis.setName(getStringRes(R.string.caption_mine_month));
            }
            mColumnChartData.setAxisXBottom(xAxis);
            mColumnChartData.setAxisYLeft(yAxis);
        } else {
            mColumnChartData.setAxisXBottom(null);
            mColumnChartData.setAxisYLeft(null);
        }
        // The chart is fixed in place, so its viewport changes only through the animation listener
        // below.
        ccvYearChart.setZoomEnabled(false);
        ccvYearChart.setScrollEnabled(false);

        ccvYearChart.setColumnChartData(mColumnChartData);
        ccvYearChart.setDataAnimationListener(new ChartAnimationListener() {
            @Override
            public void onAnimationStarted() {
            }

            @Override
            public void onAnimationFinished() {
                // Raise the top of the viewport to leave room above the tallest column.
                Viewport chartMaxSize = ccvYearChart.getMaximumViewport();
                // Raises the top by 40%. For example, a top of 50 becomes 70, leaving blank space
                // above the tallest column for its label. Both the maximum and current viewport
                // are set so the view shows the new bounds.
                Viewport v = new Viewport(chartMaxSize.left, chartMaxSize.top * 1.4f, chartMaxSize.right, chartMaxSize.bottom);
                ccvYearChart.setMaximumViewport(v);
                ccvYearChart.setCurrentViewport(v);
            }
        });
    }

    @Override
    public void getMyOrderYearReportList(int orderType, List<MyOrderYearReportListModel.ShopUserYearStatBeansModel> list) {
        mAllYearsDataList = list;
        mOrderType = orderType;
        mAdapter.setOrderType(mOrderType);
        boolean showYearData = false;
        for (MyOrderYearReportListModel.ShopUserYearStatBeansModel itemGroup : list) {
            if (mYear == itemGroup.getStatYear()) {
                mSelectYearData = itemGroup.getShopUserMonthDetailStatBeans();
                changeColumnsAnimate(mSelectYearData);
                // The chart gets all months, including empty ones at zero, while the list gets
                // only the months left after the presenter's filter, in the presenter's sort
                // order.
                mShowYearData = mPresenter.sortMonth(mPresenter.filterEmptyMonth(mSelectYearData));
                mAdapter.setMonthReportList(mShowYearData);
                // Scrolls the page back to the top so the new chart is in view.
                svContainer.scrollTo(0, 0);
                showYearData = true;
            }
        }
        // No entry for the selected year: the bars shrink to zero and the list is cleared.
        if (!showYearData) {
            changeColumnsAnimateTo0();
            mAdapter.setMonthReportList(new ArrayList<>());
        }
    }

    private void changeColumnsAnimate(List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> shopUserMonthDetailStatBeans) {
        float monthOrderNum;
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            SubcolumnValue value = mColumnChartData.getColumns().get(i).getValues().get(0);
            // Looks up the count for month i + 1 (the presenter's getMonthOrderNum) and sets it as
            // the target value of column i.
            monthOrderNum = mPresenter.getMonthOrderNum(i + 1, shopUserMonthDetailStatBeans);
            value.setTarget(monthOrderNum);
        }
        ccvYearChart.startDataAnimation(0);
        Axis yAxis = new Axis().setTextColor(getResources().getColor(R.color.theme_text_light));
        int maxOrderNum = mPresenter.getMaxOrderNum(shopUserMonthDetailStatBeans);

        // Widens the y-axis labels for large counts. Below 1000 it keeps three characters, while a
        // maximum of 12345 gets five, its digit count.
        if (maxOrderNum < 1000) {
            yAxis.setMaxLabelChars(3);
        } else {
            yAxis.setMaxLabelChars(String.valueOf(maxOrderNum).length());

        }
        mColumnChartData.setAxisYLeft(yAxis);
        // Sets the data again so the replaced y-axis takes effect.
        ccvYearChart.setColumnChartData(mColumnChartData);
    }

    private void changeColumnsAnimateTo0() {
        // Sets the shared data on the chart first, then sets every column's target to 0 and
        // animates down to it.
        ccvYearChart.setColumnChartData(mColumnChartData);
        for (int i = 0; i < mColumnChartData.getColumns().size(); i++) {
            SubcolumnValue value = mColumnChartData.getColumns().get(i).getValues().get(0);
            value.setTarget(0);
        }
        ccvYearChart.startDataAnimation();
    }

    /**
     * Switches the shown year using only the cached list, so it sends no request. Unlike the
     * callback, it leaves the scroll position as it is.
     */
    private void changeYearData() {
        boolean showYearData = false;
        if (mAllYearsDataList != null) {
            for (MyOrderYearReportListModel.ShopUserYearStatBeansModel itemGroup : mAllYearsDataList) {
                if (mYear == itemGroup.getStatYear()) {
                    mSelectYearData = itemGroup.getShopUserMonthDetailStatBeans();
                    changeColumnsAnimate(mSelectYearData);
                    showYearData = true;
                    mShowYearData = mPresenter.sortMonth(mPresenter.filterEmptyMonth(mSelectYearData));
                    mAdapter.setMonthReportList(mShowYearData);
                }
            }
            if (!showYearData) {
                changeColumnsAnimateTo0();
                mAdapter.setMonthReportList(new ArrayList<>());
            }
        }
    }

    @Override
    public String getStringRes(int resId) {
        // Resolves text through the application context from App rather than this fragment's
        // context.
        return App.getContext().getString(resId);
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    /**
     * Re-reads the cached user and applies permissions again, then requests fresh data. It uses
     * views, the presenter and mFrontModel, so it must run after onCreateView has completed
     * set-up.
     */
    public void refreshData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mLoginUserBean != null) {
            PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();
            if (modulePermission != null) {
                if (modulePermission.getPermissMyFoodOrder() == 0 && modulePermission.getPermissMyPlaceOrder() == 0) {
                    llContainer.setVisibility(View.GONE);
                    rgOrderType.setVisibility(View.GONE);
                    showToast(getString(R.string.dialog_no_my_order_permission));
                } else {
                    // With exactly one permission, the order type is forced to the permitted kind
                    // and that report is requested directly, with the selector hidden.
                    if (modulePermission.getPermissMyFoodOrder() == 0 || modulePermission.getPermissMyPlaceOrder() == 0) {
                        if (modulePermission.getPermissMyFoodOrder() == 0) {
                            llContainer.setVisibility(View.VISIBLE);
                            rgOrderType.setVisibility(View.GONE);
                            mOrderType = 1;
                            if (mFrontModel.getUpgradeToBanquetList() == 1) {
                                mPresenter.requestMyPlaceBanquetOrderYearReportList(mLoginUserBean.getId());
                            } else {
                                mPresenter.requestMyPlaceOrderYearReportList(mLoginUserBean.getId());
                            }
                        } else {
                            if (modulePermission.getPermissMyPlaceOrder() == 0) {
                                llContainer.setVisibility(View.VISIBLE);
                                rgOrderType.setVisibility(View.GONE);
                                mOrderType = 0;
                                mPresenter.requestMyFoodOrderYearReportList(mLoginUserBean.getId());
                            }
                        }
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                        rgOrderType.setVisibility(View.VISIBLE);
                        // With both permissions the selector is shown and its checked button is
                        // synced to mOrderType before requesting the matching report.
                        if (mOrderType == 0) {
                            rgOrderType.check(R.id.rb_food_order);
                            mPresenter.requestMyFoodOrderYearReportList(mLoginUserBean.getId());
                        } else {
                            rgOrderType.check(R.id.rb_place_order);
                            int upgradeToBanquetList = mFrontModel.getUpgradeToBanquetList();
                            if (upgradeToBanquetList == 1) {
                                mPresenter.requestMyPlaceBanquetOrderYearReportList(mLoginUserBean.getId());
                            } else {
                                mPresenter.requestMyPlaceOrderYearReportList(mLoginUserBean.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public MyOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the arrow click listeners set by ButterKnife.bind.
        unbinder.unbind();
    }
}
