/*
 * Shows one day's order report reached from either a personal or a manager monthly report,
 * choosing food or venue layout from the intent's order type. onCreate binds views, builds the
 * presenter, prepares the list and tabs, fills the summary from the passed day item and asks the
 * presenter for that day's orders. The presenter answers through getMyFoodOrderDayReportOrderList,
 * which keeps the full list, filters it by the selected tab and attaches the matching adapter. Tab
 * changes re-filter that stored full list, and item clicks open the booker's customer page when
 * the login user's group type or ownership allows it.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.MyFoodOrderDayReportRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.MyPlaceOrderDayReportRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyOrderDayReportPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderDayReportView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的-订单月报-订单日报
 */
public class MyOrderDayReportActivity extends BaseActivity implements HasPresenter<MyOrderDayReportPresenter>, MyOrderDayReportView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_reserve)
    TextView tvReserve;
    @BindView(R.id.tl_order_type)
    TabLayout tlOrderType;
    @BindView(R.id.ll_separate)
    LinearLayout llSeparate;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.rv_day_report_list)
    RecyclerView rvDayReportList;
    @BindView(R.id.tv_order_nums)
    TextView tvOrderNums;
    @BindView(R.id.tv_order_nums_separate)
    TextView tvOrderNumsSeparate;
    @BindView(R.id.tv_table_nums)
    TextView tvTableNums;
    @BindView(R.id.tv_table_nums_separate)
    TextView tvTableNumsSeparate;
    @BindView(R.id.iv_table_place_icon)
    ImageView ivTablePlaceIcon;
    @BindView(R.id.tv_people_nums)
    TextView tvPeopleNums;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.tv_people_nums_separate)
    TextView tvPeopleNumsSeparate;
    @BindView(R.id.tv_average_whole_cost)
    TextView tvAverageWholeCost;
    @BindView(R.id.tv_average_whole_cost_separate)
    TextView tvAverageWholeCostSeparate;
    @BindView(R.id.tv_average_people_cost)
    TextView tvAveragePeopleCost;
    @BindView(R.id.tv_average_table_cost)
    TextView tvAverageTableCost;

    private String jumpFrom;//标识从哪个页面进入订单日报
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * Chooses the layout, the adapter, the request method and the filter passed to the presenter,
     * and is read once from the intent extra with default 0.
     */
    private int mOrderType;//0为餐饮订单报表，其他为场地订单报表
    /**
     * Starts at 0 to match the first tab, which is added already selected before any listener
     * exists, so no selection callback sets it at start.
     */
    private int mSelectType = 0;//0为已订，1为已撤单，2为散客单
    /**
     * Only this field or mMangeDayReport is filled, depending on which entry branch of
     * initStateAndData matched jumpFrom.
     */
    private MyOrderMonthReportModel.ShopUserDayDetailStatBeans mMyDayReport;
    private ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans mMangeDayReport;
    /**
     * Full order list from the last presenter callback, reversed in place; it stays null until
     * that callback arrives.
     */
    private List<MyOrderDayReportOrderListModel.DayReportOrderModel> mAllDayReportOrderList;
    /**
     * Filtered subset currently shown, and the list that click handlers index by adapter position,
     * so it must stay in step with what the adapter displays.
     */
    private List<MyOrderDayReportOrderListModel.DayReportOrderModel> mShowDayReportOrderList;

    //各个配置项等
    private FrontModel mFrontModel;
    /**
     * Two adapters are built up front, but only the one matching mOrderType is attached to the
     * RecyclerView when data arrives.
     */
    private MyFoodOrderDayReportRecyAdapter mFoodAdapter;
    private MyPlaceOrderDayReportRecyAdapter mPlaceAdapter;


    private MyOrderDayReportPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_day_report);
        // Binding must come first, because every later init step touches the bound views.
        ButterKnife.bind(this);
        initPresenter();
        // initView runs before initStateAndData because that step reads mFrontModel, and the
        // presenter callback uses the adapters created here.
        initView();
        initStateAndData();
        // Listeners are attached last, so the tab added while the state is set up does not fire
        // onTabSelected.
        initListener();
    }


    private void initPresenter() {
        mPresenter = new MyOrderDayReportPresenter();
        // The activity is the presenter's view, so the results come back through
        // getMyFoodOrderDayReportOrderList.
        mPresenter.setView(this);
    }

    private void initView() {
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        // getContext returns this activity, so both adapters are tied to it.
        mFoodAdapter = new MyFoodOrderDayReportRecyAdapter(getContext());
        mPlaceAdapter = new MyPlaceOrderDayReportRecyAdapter(getContext());

        rvDayReportList.setHasFixedSize(true);
        rvDayReportList.setItemAnimator(new DefaultItemAnimator());
        rvDayReportList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //添加选项卡
        tlOrderType.addTab(tlOrderType.newTab().setText("已订").setTag(0), true);
        // Tab tags carry the mSelectType value that onTabSelected reads back, so a new tab needs
        // an integer tag matching the presenter's filter.
        tlOrderType.addTab(tlOrderType.newTab().setText("已撤单").setTag(1));

        // post defers the call until the TabLayout has been laid out, so the tab views exist when
        // the indicator is adjusted.
        tlOrderType.post(() -> TabLayoutUtil.setIndicator(tlOrderType, 10, 10));//调节TabLayout指示器宽度
    }

    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // Without a login user nothing below runs: no title, no summary, no request, and
        // mShowDayReportOrderList stays null.
        if (mLoginUserBean == null) return;
        mShowDayReportOrderList = new ArrayList<>();


        mOrderType = getIntent().getIntExtra("manage_order_type", 0);
        jumpFrom = getIntent().getStringExtra("jump_from");

        // The two entry branches differ in the serialized day type cast from "day_report_item" and
        // in its getter names, but both send the same presenter requests with the login user id
        // and the day, month and year.
        if (jumpFrom.equals(MyOrderDayReportPresenter.JUMP_FROM_MY_MONTH)) {
            //从我的--个人月报进入日报界面
            tvTitle.setText(getStringRes(R.string.caption_my_orders));
            mMyDayReport = (MyOrderMonthReportModel.ShopUserDayDetailStatBeans) getIntent().getSerializableExtra("day_report_item");
            tvMonth.setText(String.format(getStringRes(R.string.caption_year_month_day), String.valueOf(mMyDayReport.getStatYear()), String.valueOf(mMyDayReport.getStatMonth()), String.valueOf(mMyDayReport.getStatDay())));
            // Food report: adds the third tab with tag 2, shows the total and the separate block
            // for those counts, and fills the main row with counts, amount and per-person and
            // per-table averages.
            if (mOrderType == 0) {

                // Added only for the food report, so venue reports offer just tags 0 and 1.
                tlOrderType.addTab(tlOrderType.newTab().setText("散客单").setTag(2));
                tvTotalAmount.setText("(合计消费：" + TextFormatUtil.formatDouble(mMyDayReport.getTotalConsumeAmount()) + "元)");
                tvReserve.setVisibility(View.VISIBLE);
                llSeparate.setVisibility(View.VISIBLE);
                tvOrderNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_order_num), String.valueOf(mMyDayReport.getFitServiceOrderCount())));
                tvTableNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_table_num), String.valueOf(mMyDayReport.getFitServiceOrderTableCount())));
                tvPeopleNumsSeparate.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mMyDayReport.getFitServiceOrderPeopleCount())));
                tvAverageWholeCostSeparate.setText(String.format(getResources().getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(mMyDayReport.getFitServiceOrderAmount())));

                // The request is sent while the summary is still being filled; its result comes
                // back later through the view callback.
                mPresenter.requestMyFoodOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMyDayReport.getStatDay(), mMyDayReport.getStatMonth(), mMyDayReport.getStatYear());
                tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMyDayReport.getServiceOrderCount())));
                tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMyDayReport.getServiceOrderTableCount())));
                tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMyDayReport.getServiceOrderPeopleCount())));
                tvAverageWholeCost.setText(String.format(getStringRes(R.string.caption_mine_cost_num_plus), TextFormatUtil.formatDouble(mMyDayReport.getServiceOrderAmount())));
                tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_mine_avg_people_cost_num_plus), TextFormatUtil.formatDouble(mMyDayReport.getServiceOrderPerPersonConsume())));
                tvAverageTableCost.setText(String.format(getStringRes(R.string.caption_mine_avg_table_cost_num_plus), TextFormatUtil.formatDouble(mMyDayReport.getServiceOrderPerTableConsume())));

            } else {
                // A front-config flag of 1 switches the venue report to the banquet request and to
                // the table-style labels below; any other value keeps the venue style.
                if (mFrontModel.getUpgradeToBanquetList() == 1) {
                    mPresenter.requestMyPlaceBanquetOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMyDayReport.getStatDay(), mMyDayReport.getStatMonth(), mMyDayReport.getStatYear());
                } else {
                    mPresenter.requestMyPlaceOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMyDayReport.getStatDay(), mMyDayReport.getStatMonth(), mMyDayReport.getStatYear());
                }

                // The venue layout hides the count row and reuses the order, table and people text
                // views for its own figures.
                llCount.setVisibility(View.GONE);
                ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
                tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMyDayReport.getSuccessOrderCount())));

                if (mFrontModel.getUpgradeToBanquetList() == 1) {
                    ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_table_dirty);
                    tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMyDayReport.getSuccessOrderFieldCount())));
                    ivPeople.setVisibility(View.GONE);
                    // In banquet mode the people slot shows the day's amount with the cost caption
                    // and hides the people icon.
                    tvPeopleNums.setText(String.format(getStringRes(R.string.caption_mine_cost_num), String.valueOf(mMyDayReport.getAmount())));
                } else {
                    ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
                    // In venue mode the middle slot counts fields with the place caption, and the
                    // people slot shows people with its icon visible.
                    tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_place_num), String.valueOf(mMyDayReport.getSuccessOrderFieldCount())));
                    ivPeople.setVisibility(View.VISIBLE);
                    tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMyDayReport.getSuccessOrderPeoples())));
                }


            }

        } else if (jumpFrom.equals("mange_month_activity")) {
            //从管理--月报进入
            tvTitle.setText(getStringRes(R.string.caption_manage_orders));
            mMangeDayReport = (ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans) getIntent().getSerializableExtra("day_report_item");
            tvMonth.setText(String.format(getStringRes(R.string.caption_year_month_day), String.valueOf(mMangeDayReport.getStatYear()), String.valueOf(mMangeDayReport.getStatMonth()), String.valueOf(mMangeDayReport.getStatDay())));

            // Same layout split as the personal branch, filled from the manager day's getters.
            if (mOrderType == 0) {

                tlOrderType.addTab(tlOrderType.newTab().setText("散客单").setTag(2));
                tvTotalAmount.setText("(合计消费：" + TextFormatUtil.formatDouble(mMangeDayReport.getTotalConsumeAmount()) + "元)");
                tvReserve.setVisibility(View.VISIBLE);
                llSeparate.setVisibility(View.VISIBLE);
                tvOrderNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_order_num), String.valueOf(mMangeDayReport.getFitOrderCount())));
                tvTableNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_table_num), String.valueOf(mMangeDayReport.getFitSuccessOrderTableCount())));
                tvPeopleNumsSeparate.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mMangeDayReport.getFitMealPeopleCount())));
                tvAverageWholeCostSeparate.setText(String.format(getResources().getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(mMangeDayReport.getFitConsumeAmount())));

                mPresenter.requestMyFoodOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMangeDayReport.getStatDay(), mMangeDayReport.getStatMonth(), mMangeDayReport.getStatYear());
                tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMangeDayReport.getOrderCount())));
                tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMangeDayReport.getSuccessOrderTableCount())));
                tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMangeDayReport.getMealPeopleCount())));
                tvAverageWholeCost.setText(String.format(getStringRes(R.string.caption_mine_cost_num_plus), TextFormatUtil.formatDouble(mMangeDayReport.getConsumeAmount())));
                tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_mine_avg_people_cost_num_plus), TextFormatUtil.formatDouble(mMangeDayReport.getPerPersonConsume())));
                tvAverageTableCost.setText(String.format(getStringRes(R.string.caption_mine_avg_table_cost_num_plus), TextFormatUtil.formatDouble(mMangeDayReport.getPerTableConsume())));

            } else {
                if (mFrontModel.getUpgradeToBanquetList() == 1) {
                    mPresenter.requestMyPlaceBanquetOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMangeDayReport.getStatDay(), mMangeDayReport.getStatMonth(), mMangeDayReport.getStatYear());
                } else {
                    mPresenter.requestMyPlaceOrderDayReportOrderList(jumpFrom, mLoginUserBean.getId(), mMangeDayReport.getStatDay(), mMangeDayReport.getStatMonth(), mMangeDayReport.getStatYear());
                }

                // Unlike the personal branch, the icon is set only inside the banquet check below.
                llCount.setVisibility(View.GONE);
                tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMangeDayReport.getSuccessOrderCount())));

                if (mFrontModel.getUpgradeToBanquetList() == 1) {
                    ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_table_dirty);
                    tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMangeDayReport.getSuccessOrderFieldCount())));
                    ivPeople.setVisibility(View.GONE);
                    tvPeopleNums.setText(String.format(getStringRes(R.string.caption_mine_cost_num), String.valueOf(mMangeDayReport.getAmount())));
                } else {
                    ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
                    tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_place_num), String.valueOf(mMangeDayReport.getSuccessOrderFieldCount())));
                    ivPeople.setVisibility(View.VISIBLE);
                    tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMangeDayReport.getSuccessOrderPeoples())));
                }
            }
        }

    }


    private void initListener() {
        tlOrderType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a tag counts as 0; for example, choosing "已撤单" gives mSelectType 1
                // and the presenter filters mAllDayReportOrderList for that type.
                mSelectType = tab.getTag() == null ? 0 : (int) tab.getTag();
                // Always filters the stored full list rather than the current subset, so switching
                // tabs back and forth does not narrow the results step by step.
                mShowDayReportOrderList = mPresenter.filterDayReportOrderList(mOrderType, mSelectType, mAllDayReportOrderList);
                if (mOrderType == 0) {
                    // Food rows go through addFirstTimeTag before display, while venue rows are
                    // shown as filtered.
                    mFoodAdapter.setDayReportOrderList(mPresenter.addFirstTimeTag(mShowDayReportOrderList));
                } else {
                    mPlaceAdapter.setDayReportOrderList(mShowDayReportOrderList);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Each adapter gets its own click check, because food and venue apply different permission
        // rules.
        mFoodAdapter.setOnItemClickedListener(this::checkFoodPermissionAndJump);

        mPlaceAdapter.setOnItemClickedListener(this::checkPlacePermissionAndJump);
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finishView();
        }
    }


    /**
     * Opens the booker's customer page if the user has group type 1, if the adapter grants table
     * permission for the order, or if the user is the order's service user.
     */
    private void checkFoodPermissionAndJump(View view, int position) {
        // The service user id comes from the adapter item, while the order and booker ids come
        // from mShowDayReportOrderList at the same position, so both lists must line up.
        int uid = mFoodAdapter.getItem(position).getUserSeviceID();
        if (mLoginUserBean.getGroupType() == 1 ||
                mFoodAdapter.getManageTablePermission(mShowDayReportOrderList.get(position).getOrderID()) ||
                mLoginUserBean.getId() == uid) {

            // A booker id of 0 means no customer to show, so the click does nothing.
            if (mShowDayReportOrderList.get(position).getBookerID() != 0) {
                Intent intent = new Intent(MyOrderDayReportActivity.this,
                        CustomerMsgActivity.class);

                // The clicked view's tag, set by the adapter, decides whether the customer page
                // hides the phone number, and false is the default when no tag is set.
                boolean hidePhone = view.getTag() == null ? false : (boolean) view.getTag();
                intent.putExtra("is_hide_phone", hidePhone);
                intent.putExtra("customer_id", mShowDayReportOrderList.get(position).getBookerID());
                startActivity(intent);
            }

        }
    }

    /**
     * Same jump as for food orders, but the permission is group type 1 or 4 or being the service
     * user, with no adapter check.
     */
    private void checkPlacePermissionAndJump(View view, int position) {
        int uid = mPlaceAdapter.getItem(position).getUserSeviceID();
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getId() == uid) {
            if (mShowDayReportOrderList.get(position).getBookerID() != 0) {
                Intent intent = new Intent(MyOrderDayReportActivity.this,
                        CustomerMsgActivity.class);

                boolean hidePhone = view.getTag() == null ? false : (boolean) view.getTag();
                intent.putExtra("is_hide_phone", hidePhone);
                intent.putExtra("customer_id", mShowDayReportOrderList.get(position).getBookerID());
                startActivity(intent);

            }
        }

    }

    /**
     * The only path that fills the lists and attaches an adapter; until it runs the RecyclerView
     * has no adapter and tab changes have no data to show.
     */
    @Override
    public void getMyFoodOrderDayReportOrderList(List<MyOrderDayReportOrderListModel.DayReportOrderModel> dayReportOrderList) {
        mAllDayReportOrderList = dayReportOrderList;
        // The group list is handed over before the in-place reversal on the next step.
        mFoodAdapter.setGroupDayReportOrderList(mAllDayReportOrderList);

        //翻转订单日报列表
        Collections.reverse(mAllDayReportOrderList);
        // Uses the current mSelectType, so a tab picked before the data arrived is still applied.
        mShowDayReportOrderList = mPresenter.filterDayReportOrderList(mOrderType, mSelectType, mAllDayReportOrderList);
        if (mOrderType == 0) {
            rvDayReportList.setAdapter(mFoodAdapter);
            mFoodAdapter.setDayReportOrderList(mPresenter.addFirstTimeTag(mShowDayReportOrderList));
        } else {
            rvDayReportList.setAdapter(mPlaceAdapter);
            mPlaceAdapter.setDayReportOrderList(mShowDayReportOrderList);
        }
    }


    @Override
    public MyOrderDayReportPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the adapters receive at creation in initView.
        return this;
    }
}
