/*
 * Shows one month of a shop's order statistics, taken from a month summary passed in the launching
 * Intent, and asks the presenter for that month's per-day list. onCreate binds views first, then
 * creates the presenter, sets up the list, fills the header and issues the request, and finally
 * attaches the item listener. The presenter must exist before initStateAndData, because that
 * method calls it. The Intent's order type picks one of two layouts. In the non-zero type, the
 * cached upgrade flag also picks which request is sent and what the labels say. The day list comes
 * back through getManageFoodOrderMonthReportList, and tapping a row opens the day report for that
 * entry.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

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

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.ManageOrderMonthReportRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ManageOrderMonthReportPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageOrderMonthReportView;
import com.pelvatix.dingduoduo.module.mine.activity.MyOrderDayReportActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

public class ManageOrderMonthReportActivity extends BaseActivity implements HasPresenter<ManageOrderMonthReportPresenter>, ManageOrderMonthReportView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_order_nums)
    TextView tvOrderNums;
    @BindView(R.id.iv_table_place_icon)
    ImageView ivTablePlaceIcon;
    @BindView(R.id.tv_table_nums)
    TextView tvTableNums;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.tv_people_nums)
    TextView tvPeopleNums;
    @BindView(R.id.tv_average_whole_cost)
    TextView tvAverageWholeCost;
    @BindView(R.id.tv_average_people_cost)
    TextView tvAveragePeopleCost;
    @BindView(R.id.tv_average_table_cost)
    TextView tvAverageTableCost;
    @BindView(R.id.rv_month_report_list)
    RecyclerView rvMonthReportList;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_reserve)
    TextView tvReserve;
    @BindView(R.id.ll_separate)
    LinearLayout llSeparate;
    @BindView(R.id.tv_order_nums_separate)
    TextView tvOrderNumsSeparate;
    @BindView(R.id.tv_table_nums_separate)
    TextView tvTableNumsSeparate;
    @BindView(R.id.tv_people_nums_separate)
    TextView tvPeopleNumsSeparate;
    @BindView(R.id.tv_average_whole_cost_separate)
    TextView tvAverageWholeCostSeparate;

    /**
     * Created in initPresenter with this activity as its view. Anything that uses it must run
     * after that call.
     */
    private ManageOrderMonthReportPresenter mPresenter;
    private ManageOrderMonthReportRecyAdapter mAdapter;

    /**
     * Read from the "manage_order_type" extra, defaulting to 0 when the extra is absent. It is
     * passed to the adapter and forwarded to the day screen.
     */
    private int mOrderType;
    /**
     * Must be present in the Intent. If it is null, the first use in initStateAndData throws.
     */
    private ManageOrderYearReportListModel.ShopOrderMonthStatBeans mMonthReport;
    /**
     * Stays null until the presenter's callback arrives, and row clicks index into it by position.
     */
    private List<ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans> mDayReportlist;

    /**
     * A snapshot of the cached front model taken in initStateAndData, which supplies the upgrade
     * flag.
     */
    private FrontModel mFrontModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_month_report);

        // Binding has to come first, because every init step below reads @BindView fields.
        ButterKnife.bind(this);

        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter= new ManageOrderMonthReportPresenter();
        mPresenter.setView(this);
    }


    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_manage_orders));

        mAdapter = new ManageOrderMonthReportRecyAdapter(getContext());
        rvMonthReportList.setAdapter(mAdapter);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so data
        // changes can skip a full relayout.
        rvMonthReportList.setHasFixedSize(true);
        rvMonthReportList.setItemAnimator(new DefaultItemAnimator());
        rvMonthReportList.setLayoutManager(new LinearLayoutManager(ManageOrderMonthReportActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void initStateAndData() {
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();

        // A missing extra falls back to 0 and takes the first layout branch.
        mOrderType = getIntent().getIntExtra("manage_order_type", 0);
        mMonthReport = (ManageOrderYearReportListModel.ShopOrderMonthStatBeans) getIntent().getSerializableExtra("month_report_item");

        // The month number goes into the caption's placeholder as text. For example, a stat month
        // of 3 fills it with "3".
        tvMonth.setText(String.format(getStringRes(R.string.caption_mine_month_order), String.valueOf(mMonthReport.getStatMonth())));

        // The adapter gets the type before any rows arrive, so the first rows it shows already
        // match this type.
        mAdapter.setOrderType(mOrderType);
        // type 0 是餐厅  type 1 是宴会厅
        if (mOrderType == 0) {
            //餐厅流水
            tvTotalAmount.setText("(\u5408\u8ba1\u6d88\u8d39\uff1a" + TextFormatUtil.formatDouble(mMonthReport.getTotalConsumeAmount()) + "\u5143)");
            // Only this branch shows the reserve label and the separate row, and that row is
            // filled from the summary's fit-prefixed figures.
            tvReserve.setVisibility(View.VISIBLE);
            llSeparate.setVisibility(View.VISIBLE);
            tvOrderNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_order_num), String.valueOf(mMonthReport.getFitOrderCount())));
            tvTableNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_table_num), String.valueOf(mMonthReport.getFitSuccessOrderTableCount())));
            tvPeopleNumsSeparate.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mMonthReport.getFitMealPeopleCount())));
            tvAverageWholeCostSeparate.setText(String.format(getResources().getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(mMonthReport.getFitConsumeAmount())));

            //餐厅月订单流水列表
            mPresenter.requestMyFoodOrderMonthReportList(mMonthReport.getStatMonth(), mMonthReport.getStatYear());

            // The main header uses the summary's overall figures, which contrasts with the
            // fit-prefixed figures in the separate row above.
            tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMonthReport.getOrderCount())));
            tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMonthReport.getSuccessOrderTableCount())));
            tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMonthReport.getMealPeopleCount())));
            tvAverageWholeCost.setText(String.format(getStringRes(R.string.caption_mine_cost_num_plus), TextFormatUtil.formatDouble(mMonthReport.getConsumeAmount())));
            tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_mine_avg_people_cost_num_plus), TextFormatUtil.formatDouble(mMonthReport.getPerPersonConsume())));
            tvAverageTableCost.setText(String.format(getStringRes(R.string.caption_mine_avg_table_cost_num_plus), TextFormatUtil.formatDouble(mMonthReport.getPerTableConsume())));

        } else {
            //宴会厅流水
            if (DataCacheUtil.getInstance().getFrontModel().getUpgradeToBanquetList() == 1) {
                // A flag value of 1 requests banquet data, and any other value requests place
                // data. The same flag later picks the labels.
                mPresenter.requestMyPlaceBanquetOrderMonthReportList(mMonthReport.getStatMonth(), mMonthReport.getStatYear());
            } else {
                mPresenter.requestMyPlaceOrderMonthReportList(mMonthReport.getStatMonth(), mMonthReport.getStatYear());
            }


            // The count row is used only for type 0, so it is hidden here.
            llCount.setVisibility(View.GONE);
            // This icon is overwritten in both arms of the flag check below.
            ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
            tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(mMonthReport.getSuccessOrderCount())));

            if(mFrontModel.getUpgradeToBanquetList()==1){
                ivTablePlaceIcon.setImageResource(R.drawable.ic_order_table_orange);
                // With the flag set, the table slot shows the field count, and the people slot
                // shows the amount under the cost caption with its icon hidden.
                tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num), String.valueOf(mMonthReport.getSuccessOrderFieldCount())));
                ivPeople.setVisibility(View.GONE);
                tvPeopleNums.setText(String.format(getStringRes(R.string.caption_mine_cost_num), String.valueOf(mMonthReport.getAmount())));
            }else {
                ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
                // Without the flag, the place caption is used and the people icon is shown again
                // with the people count.
                tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_place_num), String.valueOf(mMonthReport.getSuccessOrderFieldCount())));
                ivPeople.setVisibility(View.VISIBLE);
                tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person), String.valueOf(mMonthReport.getSuccessOrderPeoples())));
            }



        }
    }


    private void initListener() {
        // The callback's i is the clicked position, and it is used to index mDayReportlist. This
        // relies on the day list having arrived.
        mAdapter.setOnItemClickedListener((view, i) -> {
            Intent intent = new Intent(getContext(), MyOrderDayReportActivity.class);
            // These extras tell the day screen where it was opened from and which order type
            // applies.
            intent.putExtra("jump_from", "mange_month_activity");
            intent.putExtra("manage_order_type", mOrderType);
            intent.putExtra("day_report_item", mDayReportlist.get(i));
            startActivity(intent);
        });
    }

    @OnClick({
            R.id.tv_left
    })
    public void onViewClicked(View view) {
        // tv_left is the only id listed, so any other view reaching this handler does nothing.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    @Override
    public void getManageFoodOrderMonthReportList(List<ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans> dayReportlist) {
        // The list is stored as received and used for row clicks. The adapter is given the result
        // of the presenter's sortDayList instead.
        this.mDayReportlist = dayReportlist;
        mAdapter.setDayReportList(mPresenter.sortDayList(mDayReportlist));
    }

    @Override
    public ManageOrderMonthReportPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the adapter and the Intents it builds.
        return this;
    }

}
