/*
 * Shows revenue figures for one month against their targets, with a year selector, a horizontal
 * month strip and a ranked list of per-person sales. onCreate binds the views, creates the
 * MonthRevenuePresenter, and only then runs initView, which sets the starting year and month and
 * ends by requesting data through that presenter. Every change of year or month calls refreshData
 * again with the current year, month and logged-in user id. onMonthRevenue writes the returned
 * totals into the text views, picks an up, down or blank arrow for each target pair, and refills
 * the ranking list. Tapping a ranked person opens SaleSummaryActivity for that person's month.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.MonthRevenueModel;
import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.MonthAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.PersonSaleRankAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.MonthRevenuePresenter;
import com.pelvatix.dingduoduo.module.manager.view.MonthRevenueView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MonthRevenueActivity extends BaseActivity implements HasPresenter<MonthRevenuePresenter>,
        MonthRevenueView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.tv_target_value)
    TextView tvTargetValue;
    @BindView(R.id.tv_finish_value)
    TextView tvFinishValue;
    @BindView(R.id.tv_target_percent)
    TextView tvTargetPercent;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.pb_sale)
    ProgressBar pbSale;

    @BindView(R.id.tv_order_target)
    TextView tvOrderTarget;
    @BindView(R.id.iv_order_arrow)
    ImageView ivOrderArrow;
    @BindView(R.id.tv_order_finish)
    TextView tvOrderFinish;

    @BindView(R.id.tv_person_target)
    TextView tvPersonTarget;
    @BindView(R.id.iv_person_arrow)
    ImageView ivPersonArrow;
    @BindView(R.id.tv_person_finish)
    TextView tvPersonFinish;

    @BindView(R.id.tv_table_target)
    TextView tvTableTarget;
    @BindView(R.id.iv_table_arrow)
    ImageView ivTableArrow;
    @BindView(R.id.tv_table_finish)
    TextView tvTableFinish;

    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.iv_new_arrow)
    ImageView ivNewArrow;
    @BindView(R.id.tv_new_finish)
    TextView tvNewFinish;

    @BindView(R.id.tv_order_average_target)
    TextView tvOrderAverageTarget;
    @BindView(R.id.iv_order_average_arrow)
    ImageView ivOrderAverageArrow;
    @BindView(R.id.tv_order_average_finish)
    TextView tvOrderAverageFinish;

    @BindView(R.id.tv_person_average_target)
    TextView tvPersonAverageTarget;
    @BindView(R.id.iv_person_average_arrow)
    ImageView ivPersonAverageArrow;
    @BindView(R.id.tv_person_average_finish)
    TextView tvPersonAverageFinish;

    @BindView(R.id.tv_table_average_target)
    TextView tvTableAverageTarget;
    @BindView(R.id.iv_table_average_arrow)
    ImageView ivTableAverageArrow;
    @BindView(R.id.tv_table_average_finish)
    TextView tvTableAverageFinish;

    @BindView(R.id.rv_person_sale_rank)
    RecyclerView rvPersonSaleRank;

    /**
     * mYear and mMonth are the period on screen; mMinYear and mMaxYear bound the year buttons and
     * are set once in initView, so stepping the year does not move them.
     */
    private int mYear;
    private int mMinYear;
    private int mMaxYear;
    private int mMonth;
    private MonthRevenuePresenter mPresenter;
    private int mUserId;
    /**
     * Reused across responses: cleared and refilled in onMonthRevenue, and the same instance is
     * handed to the rank adapter each time.
     */
    private List<SaleYearRankModel.RankModel> mRankModelList = new ArrayList<>();
    private PersonSaleRankAdapter mPersonSaleRankAdapter;
    /**
     * Declared as ArrayList rather than List so it can go to Intent.putExtra as a Serializable
     * extra; it is rebuilt from the ranking on every response, so it stays empty until the first
     * one arrives.
     */
    private ArrayList<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_revenue);
        ButterKnife.bind(this);

        // The presenter must exist before initView, which ends by requesting data through it.
        initPresenter();
        initView();
    }

    private void initView() {
        tvTitle.setText("月营收明细");

        // Falls back to the current year when the caller passes no year extra.
        mYear = getIntent().getIntExtra("year", TimeUtil.getRealNowTimeYear());
        // The lower bound is one year back but never below 2021, and the upper bound is two years
        // ahead; a start year of 2021 gives 2021 to 2023, and 2025 gives 2024 to 2027.
        mMinYear = mYear - 1 > 2020 ? mYear - 1 : 2021;
        mMaxYear = mYear + 2;

        tvYear.setText(String.valueOf(mYear));

        // The month starts at the current month whatever year was passed in.
        mMonth = TimeUtil.getRealNowTimeMonth();

        MonthAdapter monthAdapter = new MonthAdapter();
        // Picking a month keeps the selected year and reloads.
        monthAdapter.setOnMonthClickListener((view, month) -> {
            mMonth = month;
            refreshData();
        });
        monthAdapter.setMonth(mMonth);
        rvMonth.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMonth.setAdapter(monthAdapter);
        // Months are 1-based while adapter positions start at 0, so month 3 scrolls to position 2.
        rvMonth.scrollToPosition(mMonth - 1);

        mUserId = DataCacheUtil.getInstance().getLoginUserBean().getId();

        rvPersonSaleRank.setLayoutManager(new LinearLayoutManager(getContext()));
        mPersonSaleRankAdapter = new PersonSaleRankAdapter(false);
        // Year and month come from the tapped row, not from mYear and mMonth, and the whole staff
        // list built in onMonthRevenue goes along with the chosen id.
        mPersonSaleRankAdapter.setOnPersonSaleRankClickListener((view, personSaleRankModel) -> {
            Intent intent = new Intent(MonthRevenueActivity.this, SaleSummaryActivity.class);
            intent.putExtra("user_id", personSaleRankModel.getUserServiceID());
            intent.putExtra("user_list", mUserServiceModelList);
            intent.putExtra("year", personSaleRankModel.getStatYear());
            intent.putExtra("month", personSaleRankModel.getStatMonth());
            startActivity(intent);
        });
        rvPersonSaleRank.setAdapter(mPersonSaleRankAdapter);

        // First load, with the starting year and the current month.
        refreshData();
    }

    private void initPresenter() {
        mPresenter = new MonthRevenuePresenter();
        mPresenter.setView(this);
    }

    @OnClick({R.id.tv_left, R.id.iv_pre_year, R.id.iv_next_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;

            case R.id.iv_pre_year:
                // Each year button acts only inside the bounds from initView; at a bound the tap
                // does nothing and nothing reloads.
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

        }
    }

    private void refreshData() {
        // Sends the current year, month and user id; the result comes back through onMonthRevenue.
        mPresenter.requestMonthRevenue(mYear, mMonth, mUserId);
    }

    @Override
    public MonthRevenuePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onMonthRevenue(MonthRevenueModel model) {
        // All summary figures come from one total model; amounts are rounded to whole numbers only
        // for display.
        MonthRevenueModel.TotalModel totalModel = model.getData().getSalesTargetTotalModel();

        tvTargetValue.setText(String.valueOf(Math.round(totalModel.getTargetOrderAmount())));
        tvTargetPercent.setText("目标占比" + Math.round(totalModel.getTargetOrderAmountRate()) + "%");
        tvFinishValue.setText(String.valueOf(Math.round(totalModel.getOrderAmount())));

        // The span starts at index 3, just past the three-character prefix, so only the number and
        // percent sign take the accent colour; for a rate of 87.6 the text is 已完成88% and
        // characters 3 to 6 are coloured.
        SpannableString spannableString = new SpannableString("已完成" +
                Math.round(totalModel.getOrderAmountRate()) + "%");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_text_accent)), 3,
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFinishPercent.setText(spannableString);

        // The bar truncates the rate instead of rounding it, so 87.6 gives 87 on the bar while the
        // text reads 88.
        pbSale.setProgress((int) totalModel.getOrderAmountRate());

        tvOrderAverageTarget.setText(Math.round(totalModel.getTargetPerOrderConsume()) + "元");
        tvOrderAverageFinish.setText(Math.round(totalModel.getPerOrderConsume()) + "元");
        // Each metric below uses this rule: target above actual shows a down arrow, equal values
        // the empty shape, actual above target an up arrow. The check uses unrounded values, so a
        // target of 300.2 against 299.6 shows 300元 on both sides yet a down arrow.
        if (totalModel.getTargetPerOrderConsume() > totalModel.getPerOrderConsume()) {
            ivOrderAverageArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetPerOrderConsume() == totalModel.getPerOrderConsume()) {
            ivOrderAverageArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivOrderAverageArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        // Counts are shown as they arrive, without rounding; a target of 120 orders with 130 done
        // gives an up arrow.
        tvOrderTarget.setText(totalModel.getTargetOrderCount() + "单");
        tvOrderFinish.setText(totalModel.getOrderCount() + "单");
        if (totalModel.getTargetOrderCount() > totalModel.getOrderCount()) {
            ivOrderArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetOrderCount() == totalModel.getOrderCount()) {
            ivOrderArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivOrderArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        tvPersonAverageTarget.setText(Math.round(totalModel.getTargetPerPersonConsume()) + "元");
        tvPersonAverageFinish.setText(Math.round(totalModel.getPerPersonConsume()) + "元");
        if (totalModel.getTargetPerPersonConsume() > totalModel.getPerPersonConsume()) {
            ivPersonAverageArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetPerPersonConsume() == totalModel.getPerPersonConsume()) {
            ivPersonAverageArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivPersonAverageArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        tvPersonTarget.setText(totalModel.getTargetPeopleCount() + "人");
        tvPersonFinish.setText(totalModel.getPeopleCount() + "人");
        if (totalModel.getTargetPeopleCount() > totalModel.getPeopleCount()) {
            ivPersonArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetPeopleCount() == totalModel.getPeopleCount()) {
            ivPersonArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivPersonArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        tvTableAverageTarget.setText(Math.round(totalModel.getTargetPerTableConsume()) + "元");
        tvTableAverageFinish.setText(Math.round(totalModel.getPerTableConsume()) + "元");
        if (totalModel.getTargetPerTableConsume() > totalModel.getPerTableConsume()) {
            ivTableAverageArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetPerTableConsume() == totalModel.getPerTableConsume()) {
            ivTableAverageArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivTableAverageArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        tvTableTarget.setText(totalModel.getTargetTableCount() + "桌");
        tvTableFinish.setText(totalModel.getTableCount() + "桌");
        if (totalModel.getTargetTableCount() > totalModel.getTableCount()) {
            ivTableArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetTableCount() == totalModel.getTableCount()) {
            ivTableArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivTableArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        tvNew.setText(totalModel.getTargetNewBookerCount() + "人");
        tvNewFinish.setText(totalModel.getNewBookerCount() + "人");
        if (totalModel.getTargetNewBookerCount() > totalModel.getNewBookerCount()) {
            ivNewArrow.setImageResource(R.mipmap.icon_arrow_down);
        } else if (totalModel.getTargetNewBookerCount() == totalModel.getNewBookerCount()) {
            ivNewArrow.setImageResource(R.drawable.shape_rb_bg_null);
        } else {
            ivNewArrow.setImageResource(R.mipmap.icon_arrow_up);
        }

        // Refilled in place so the adapter and this activity keep sharing one instance.
        mRankModelList.clear();
        mRankModelList.addAll(model.getData().getUserServiceSalesTargetRankModels());

        // Staff entries are rebuilt from the ranking with only id and name set, so
        // SaleSummaryActivity receives exactly the people ranked in this response.
        mUserServiceModelList.clear();

        for (SaleYearRankModel.RankModel rankModel : mRankModelList) {
            StoreUserServiceListModel.StoreUserServiceModel userServiceModel = new StoreUserServiceListModel.StoreUserServiceModel();
            userServiceModel.setId(rankModel.getUserServiceID());
            userServiceModel.setRealName(rankModel.getUserServiceName());

            mUserServiceModelList.add(userServiceModel);
        }

        mPersonSaleRankAdapter.setRankModelList(mRankModelList);
    }
}
