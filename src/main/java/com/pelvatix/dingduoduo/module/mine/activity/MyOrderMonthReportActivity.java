/*
 * Shows one month of the logged-in user's order statistics and the per-day breakdown of that
 * month, split into a meal mode and a venue mode. onCreate binds the views, creates the presenter,
 * sets up the list, then reads the cached login user and front model plus the month item passed in
 * the Intent. It fills the header from that month item and asks the presenter for the day list.
 * The presenter answers through getMyOrderMonthReportList, which stores the list and hands a
 * sorted copy to the adapter. Tapping a day opens MyOrderDayReportActivity with that day's item.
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

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.data.model.mine.MyOrderYearReportListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.mine.adapter.MyOrderMonthReportRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyOrderDayReportPresenter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyOrderMonthReportPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderMonthReportView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

/**
 * 我的订单月报表
 */
public class MyOrderMonthReportActivity extends BaseActivity implements
    HasPresenter<MyOrderMonthReportPresenter>, MyOrderMonthReportView {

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
   * Created in initPresenter before any other init step, because initStateAndData already issues
   * requests through it.
   */
  private MyOrderMonthReportPresenter mPresenter;

  /**
   * Adapter created in initView; initStateAndData sets its order type and
   * getMyOrderMonthReportList feeds it rows.
   */
  private MyOrderMonthReportRecyAdapter mAdapter;
  /**
   * Order mode read from the Intent: 0 selects the meal layout, and any other value selects the
   * venue layout.
   */
  private int mOrderType;

  private FrontModel mFrontModel;

  /**
   * Day rows as received from the presenter; the item click listener reads the clicked row from
   * this list.
   */
  private List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> mDayReportlist;

  private PersonalMsgModel.LoginUserBean mLoginUserBean;

  /**
   * Month summary item passed in the Intent; all header figures and the request's year and month
   * come from it.
   */
  private MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel mMonthReport;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_order_month_report);
    ButterKnife.bind(this);

    // The order matters: initView creates mAdapter, initStateAndData calls setOrderType on it, and
    // initListener registers on it, so moving initView later would fail on a null adapter.
    initPresenter();
    initView();
    initStateAndData();
    initListener();
  }

  private void initPresenter() {
    mPresenter = new MyOrderMonthReportPresenter();
    // The presenter reports back through this activity as its view, which is how the day list
    // reaches getMyOrderMonthReportList.
    mPresenter.setView(this);
  }

  private void initView() {
    tvTitle.setText(getStringRes(R.string.caption_my_orders));
    mAdapter = new MyOrderMonthReportRecyAdapter(getContext());
    rvMonthReportList.setAdapter(mAdapter);
    // With a fixed size set, adapter content changes do not trigger a relayout of the RecyclerView
    // itself.
    rvMonthReportList.setHasFixedSize(true);
    rvMonthReportList.setItemAnimator(new DefaultItemAnimator());
    rvMonthReportList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

  }

  /**
   * Fills the header and starts the day-list request. Every step after the login-user check
   * depends on both Intent extras being present.
   */
  private void initStateAndData() {
    mFrontModel = DataCacheUtil.getInstance().getFrontModel();
    mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    // Without a cached login user there is no id to request with, so the method stops here. The
    // header then keeps its layout defaults, no request is sent, and the adapter's order type
    // stays unset.
    if (mLoginUserBean == null) {
      return;
    }
    Intent intent = getIntent();
    // A missing extra yields 0, so an Intent without manage_order_type opens the meal layout.
    mOrderType = intent.getIntExtra("manage_order_type", 0);
    mMonthReport = (MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel) intent.getSerializableExtra("month_report_item");

    String month = String.valueOf(mMonthReport.getStatMonth());
    // The month number is inserted into a format string resource; for example, a statMonth of 3 is
    // passed as the text "3".
    tvMonth.setText(String.format(getStringRes(R.string.caption_mine_month_order), month));

    // Set before any data arrives so the adapter already knows which mode its rows will use.
    mAdapter.setOrderType(mOrderType);

    if (mOrderType == 0) {    //餐食
      // The meal total is built inline as (合计消费：X元), with X formatted by
      // TextFormatUtil.formatDouble.
      tvTotalAmount.setText("(合计消费：" + TextFormatUtil.formatDouble(
          mMonthReport.getTotalConsumeAmount()) + "元)");
      // Only the meal branch shows the reserve label and the separate row. The venue branch never
      // touches their visibility, so they keep whatever the layout declares.
      tvReserve.setVisibility(View.VISIBLE);
      llSeparate.setVisibility(View.VISIBLE);
      tvOrderNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_order_num),
          String.valueOf(mMonthReport.getFitServiceOrderCount())));
      tvTableNumsSeparate.setText(String.format(getResources().getString(R.string.caption_mine_table_num),
          String.valueOf(mMonthReport.getFitServiceOrderTableCount())));
      tvPeopleNumsSeparate.setText(String.format(getResources().getString(R.string.caption_order_person),
          String.valueOf(mMonthReport.getFitServiceOrderPeopleCount())));
      tvAverageWholeCostSeparate.setText(String.format(getResources().getString(R.string.caption_mine_cost_num),
          TextFormatUtil.formatDouble(mMonthReport.getFitServiceOrderAmount())));
      // The request takes the user id, month and year; its result comes back asynchronously
      // through getMyOrderMonthReportList.
      mPresenter.requestMyFoodOrderMonthReportList(mLoginUserBean.getId(),
          mMonthReport.getStatMonth(), mMonthReport.getStatYear());

      // The upper row uses the service-order figures, and the separate row above uses the
      // fit-service figures from the same month item.
      tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num),
          String.valueOf(mMonthReport.getServiceOrderCount())));
      tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num),
          String.valueOf(mMonthReport.getServiceOrderTableCount())));
      tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person),
          String.valueOf(mMonthReport.getServiceOrderPeopleCount())));
      tvAverageWholeCost.setText(String.format(getStringRes(R.string.caption_mine_cost_num_plus),
          TextFormatUtil.formatDouble(mMonthReport.getServiceOrderAmount())));//总额
      tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_mine_avg_people_cost_num_plus),
          TextFormatUtil.formatDouble(mMonthReport.getServiceOrderPerPersonConsume())));//人均
      tvAverageTableCost.setText(String.format(getStringRes(R.string.caption_mine_avg_table_cost_num_plus),
          TextFormatUtil.formatDouble(mMonthReport.getServiceOrderPerTableConsume())));//桌均


    } else {                  //场地
      // 根据门店设置，选择调用接口的方法
      if (DataCacheUtil.getInstance().getFrontModel().getUpgradeToBanquetList() == 1) { // 宴会版
        mPresenter.requestMyPlaceBanquetOrderMonthReportList(mLoginUserBean.getId(),
            mMonthReport.getStatMonth(), mMonthReport.getStatYear());
      } else {
        mPresenter.requestMyPlaceOrderMonthReportList(mLoginUserBean.getId(),
            mMonthReport.getStatMonth(), mMonthReport.getStatYear());
      }
      // The venue mode hides the whole averages block, so the average and per-person fields are
      // not filled in this branch.
      llCount.setVisibility(View.GONE);
      ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
      tvOrderNums.setText(String.format(getStringRes(R.string.caption_mine_order_num),
              String.valueOf(mMonthReport.getSuccessOrderCount())));

      // For banquet stores the second figure is labelled with the table caption and the third slot
      // shows the amount with the person icon hidden. Otherwise the place caption and the people
      // count are used, and the icon is shown again.
      if (mFrontModel.getUpgradeToBanquetList() == 1) {
        ivTablePlaceIcon.setImageResource(R.drawable.ic_order_table_orange);
        tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_table_num),
                String.valueOf(mMonthReport.getSuccessOrderFieldCount())));
        ivPeople.setVisibility(View.GONE);
        tvPeopleNums.setText(String.format(getStringRes(R.string.caption_mine_cost_num),
                String.valueOf(mMonthReport.getAmount())));
      } else {
        ivTablePlaceIcon.setImageResource(R.drawable.ic_mine_item_place_dirty);
        tvTableNums.setText(String.format(getStringRes(R.string.caption_mine_place_num),
                String.valueOf(mMonthReport.getSuccessOrderFieldCount())));
        ivPeople.setVisibility(View.VISIBLE);
        tvPeopleNums.setText(String.format(getStringRes(R.string.caption_order_person),
                String.valueOf(mMonthReport.getSuccessOrderPeoples())));
      }
    }
  }

  private void initListener() {
    // The day report is opened with JUMP_FROM_MY_MONTH so that it can tell it came from this page.
    // It receives the order mode and the clicked day item, which is read from mDayReportlist by
    // adapter position.
    mAdapter.setOnItemClickedListener((view, position) -> {       // 跳转日报页面
      Intent intent = new Intent(MyOrderMonthReportActivity.this.getContext(), MyOrderDayReportActivity.class);
      intent.putExtra("jump_from", MyOrderDayReportPresenter.JUMP_FROM_MY_MONTH);
      intent.putExtra("manage_order_type", mOrderType);
      intent.putExtra("day_report_item", mDayReportlist.get(position));
      startActivity(intent);
    });
  }

  /**
   * Clicks reach this method through the binding's debouncing listener on tv_left.
   */
  @OnClick(R.id.tv_left)
  public void onViewClicked(View view) {
    // The id is checked again so that more views can share this handler later without closing the
    // page by mistake.
    if (view.getId() == R.id.tv_left) {
      finishView();
    }
  }

  //接口返回数据
  @Override
  public void getMyOrderMonthReportList(List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> dayReportlist) {
    // Kept so the item click listener can look up the tapped day by position.
    mDayReportlist = dayReportlist;
    // The adapter receives the list returned by the presenter's sortDayList and not the list as
    // received.
    mAdapter.setDayReportList(mPresenter.sortDayList(mDayReportlist));
  }

  @Override
  public MyOrderMonthReportPresenter getPresenter() {
    // Exposes the presenter through HasPresenter.
    return mPresenter;
  }

  @Override
  public Context getContext() {
    // The activity serves as its own Context for the adapter and the Intent targets.
    return this;
  }
}
