/*
 * Shows a manager's customer breakdown from one report request: four ring charts for the active,
 * sleep, lose and no-tag groups, a total count and three source counts. onCreateView binds the
 * views, shows or hides the container from the cached login user's customer permission, draws all
 * four charts at 0% and starts the request. The observer passes the report data to
 * getManageCustomerNumReport, which resets every chart and then animates each one to its rate.
 * Tapping a chart or a source row opens the customer list with a type extra. refreshData repeats
 * the permission check and the request, and onDestroyView unbinds the views and disposes the
 * request.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManageCustomerNumReportUseCase;
import com.pelvatix.data.model.manage.ManageCustomerNumReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.manager.activity.ManageCustomerListActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 顾客经营角标考核数据Fragment
 */
public class ManageCustomersFragment extends BaseFragment {

  /**
   * Source counts are read by position, not by any field: index 0 fills tvNumIn, index 1 fills
   * tvNumOut and index 2 fills tvNumReserve.
   */
  private List<ManageCustomerNumReportModel.ShopUserBookersBeans> mCustomerFromModels;
  private int mWholeCustomerNum;
  /**
   * Per-group rows from the last report; each row's typeID picks which chart it updates.
   */
  private List<ManageCustomerNumReportModel.BookerReportBeans> mCustomerNumReportModels;

  Unbinder unbinder;
  @BindView(R.id.ll_place_demand_container)
  LinearLayout llContainer;

  @BindView(R.id.tv_num_in)
  TextView tvNumIn;
  @BindView(R.id.tv_num_out)
  TextView tvNumOut;
  @BindView(R.id.tv_num_reserve)
  TextView tvNumReserve;

  @BindView(R.id.tv_active_num)
  TextView tvActiveNum;
  @BindView(R.id.tv_sleep_num)
  TextView tvSleepNum;
  @BindView(R.id.tv_lose_num)
  TextView tvLoseNum;
  @BindView(R.id.tv_no_tag_num)
  TextView tvNoTagNum;
  @BindView(R.id.tv_whole_customer_num)
  TextView tvWholeCustomerNum;

  @BindView(R.id.pcv_active)
  PieChartView pcvActive;
  @BindView(R.id.pcv_sleep)
  PieChartView pcvSleep;
  @BindView(R.id.pcv_lose)
  PieChartView pcvLose;
  @BindView(R.id.pcv_no_tag)
  PieChartView pcvNoTag;


  /**
   * Kept after setup so changePiesAnimate can change the same data objects the charts already
   * display, instead of building new ones.
   */
  private PieChartData mPieChartActiveData;
  private PieChartData mPieChartSleepData;
  private PieChartData mPieChartLoseData;
  private PieChartData mPieChartNoTagData;

  /**
   * Holds the request in flight so a new request or onDestroyView can dispose it.
   */
  private GetManageCustomerNumReportUseCase mGetManageCustomerNumReportUseCase;

  public static ManageCustomersFragment newInstance() {
    ManageCustomersFragment fragment = new ManageCustomersFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_manage_customers, container, false);
    unbinder = ButterKnife.bind(this, view);

    // The container is hidden only when the permission flag is exactly 0. A null user or a null
    // permission object leaves it visible.
    PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (loginUserBean != null && loginUserBean.getModulePermission() != null
        && loginUserBean.getModulePermission().getPermissManageCustomer() == 0) {
      llContainer.setVisibility(View.GONE);
      showToast(getStringRes(R.string.dialog_manage_customer_permission));
    } else {
      llContainer.setVisibility(View.VISIBLE);
    }

    // These run whether or not the container was hidden above, so the charts are built and the
    // report is requested in both cases.
    initView();
    initStateAndData();
    return view;
  }


  private void initView() {
    initPieDatas();
  }

  private void initStateAndData() {
    requestManageCustomersReportList();
  }


  /**
   * Chart buttons and their rows send "mange_rfm_type": no-tag is 0, active 1, sleep 2 and lose 3,
   * the same numbers as typeIDs in the report. The three source rows instead send
   * "mange_from_type": in is 1, out 2 and reserve 3. Each bound id has a case, so every click adds
   * exactly one extra.
   */
  @OnClick({R.id.ll_in, R.id.ll_out, R.id.ll_reserve,
      R.id.btn_active, R.id.rl_active, R.id.btn_sleep, R.id.rl_sleep,
      R.id.btn_lose, R.id.rl_lose, R.id.btn_no_tag, R.id.rl_no_tag})
  public void onViewClicked(View view) {
    Intent intent = new Intent(getContext(), ManageCustomerListActivity.class);
    switch (view.getId()) {
      case R.id.btn_active: {
        intent.putExtra("mange_rfm_type", 1);
        break;
      }
      case R.id.rl_active: {
        intent.putExtra("mange_rfm_type", 1);
        break;
      }
      case R.id.btn_sleep: {
        intent.putExtra("mange_rfm_type", 2);
        break;
      }
      case R.id.rl_sleep: {
        intent.putExtra("mange_rfm_type", 2);
        break;
      }
      case R.id.btn_lose: {
        intent.putExtra("mange_rfm_type", 3);
        break;
      }
      case R.id.rl_lose: {
        intent.putExtra("mange_rfm_type", 3);
        break;
      }
      case R.id.btn_no_tag: {
        intent.putExtra("mange_rfm_type", 0);
        break;
      }
      case R.id.rl_no_tag: {
        intent.putExtra("mange_rfm_type", 0);
        break;
      }
      case R.id.ll_in: {
        intent.putExtra("mange_from_type", 1);
        break;
      }
      case R.id.ll_out: {
        intent.putExtra("mange_from_type", 2);
        break;
      }
      case R.id.ll_reserve: {
        intent.putExtra("mange_from_type", 3);
        break;
      }
    }
    startActivity(intent);
  }


  private void initPieDatas() {
    // Each chart starts with a coloured slice of 0 and a grey slice of 1, so it first draws as a
    // full grey ring. changePiesAnimate later sets targets in percent, and the slices animate to
    // them.
    List<SliceValue> pieDataActives = new ArrayList<>();
    pieDataActives.add(new SliceValue(0, getResources().getColor(R.color.green_a9)));
    pieDataActives.add(new SliceValue(1, getResources().getColor(R.color.theme_text_pie)));

    // Only the colours and the second centre caption differ between the four charts. The first
    // centre text starts at "0%", and changePiesAnimate overwrites it.
    mPieChartActiveData = new PieChartData(pieDataActives)
        .setHasCenterCircle(true)
        .setCenterCircleScale(0.9f)
        .setCenterText1FontSize(14)
        .setCenterText1Color(getResources().getColor(R.color.green))
        .setCenterText1("0%")
        .setCenterText2FontSize(12)
        .setCenterText2Color(getResources().getColor(R.color.theme_text_light))
        .setCenterText2(getStringRes(R.string.caption_manage_customers_active));
    pcvActive.setPieChartData(mPieChartActiveData);
    tvActiveNum.setText(String.format(getStringRes(R.string.caption_order_person), 0));

    List<SliceValue> pieDataSleeps = new ArrayList<>();
    pieDataSleeps.add(new SliceValue(0, getResources().getColor(R.color.yellow_f9)));
    pieDataSleeps.add(new SliceValue(1, getResources().getColor(R.color.theme_text_pie)));

    mPieChartSleepData = new PieChartData(pieDataSleeps)
        .setHasCenterCircle(true)
        .setCenterCircleScale(0.9f)
        .setCenterText1FontSize(14)
        .setCenterText1Color(getResources().getColor(R.color.yellow_f9))
        .setCenterText1("0%")
        .setCenterText2FontSize(12)
        .setCenterText2Color(getResources().getColor(R.color.theme_text_light))
        .setCenterText2(getStringRes(R.string.caption_manage_customers_sleep));
    pcvSleep.setPieChartData(mPieChartSleepData);
    tvSleepNum.setText(String.format(getStringRes(R.string.caption_order_person), 0));

    List<SliceValue> pieDataLoses = new ArrayList<>();
    pieDataLoses.add(new SliceValue(0, getResources().getColor(R.color.red_f0)));
    pieDataLoses.add(new SliceValue(1, getResources().getColor(R.color.theme_text_pie)));

    mPieChartLoseData = new PieChartData(pieDataLoses)
        .setHasCenterCircle(true)
        .setCenterCircleScale(0.9f)
        .setCenterText1FontSize(14)
        .setCenterText1Color(getResources().getColor(R.color.red_f0))
        .setCenterText1("0%")
        .setCenterText2FontSize(12)
        .setCenterText2Color(getResources().getColor(R.color.theme_text_light))
        .setCenterText2(getStringRes(R.string.caption_manage_customers_lose));
    pcvLose.setPieChartData(mPieChartLoseData);
    tvLoseNum.setText(String.format(getStringRes(R.string.caption_order_person), 0));

    List<SliceValue> pieDataNoTags = new ArrayList<>();
    pieDataNoTags.add(new SliceValue(0, getResources().getColor(R.color.brown_b0)));
    pieDataNoTags.add(new SliceValue(1, getResources().getColor(R.color.theme_text_pie)));

    mPieChartNoTagData = new PieChartData(pieDataNoTags)
        .setHasCenterCircle(true)
        .setCenterCircleScale(0.9f)
        .setCenterText1FontSize(14)
        .setCenterText1Color(getResources().getColor(R.color.brown_b0))
        .setCenterText1("0%")
        .setCenterText2FontSize(12)
        .setCenterText2Color(getResources().getColor(R.color.theme_text_light))
        .setCenterText2(getStringRes(R.string.caption_manage_customers_no_tag));
    pcvNoTag.setPieChartData(mPieChartNoTagData);
    tvNoTagNum.setText(String.format(getStringRes(R.string.caption_order_person), 0));

  }

  /**
   * 设置饼图动画
   *
   * @param pieChart          饼图实体View
   * @param text              显示客人数的文本
   * @param pieData           饼图数据PieChartData
   * @param value             百分比, 40
   * @param customerPerNumStr 客人数, 120
   */
  private void changePiesAnimate(PieChartView pieChart, TextView text, PieChartData pieData, float value, int customerPerNumStr) {
    // Rounds the percentage to two decimals. For example, 40.456 becomes 4045.6, rounds to 4046
    // and divides back to 40.46.
    float rate = Math.round(value * 100) / (float) 100;

    // Assumes the two-slice layout built in initPieDatas: slice 0 gets the rate and every later
    // slice gets the rest of 100. With a rate of 40 the slices animate to 40 and 60.
    for (int index = 0; index < pieData.getValues().size(); index++) {
      SliceValue sliceValue = pieData.getValues().get(index);
      if (index == 0) {
        sliceValue.setTarget(rate);
      } else {
        sliceValue.setTarget(100 - rate);
      }
    }
    pieChart.startDataAnimation();
    // Float concatenation keeps one decimal for whole values, so a rate of 40 shows as "40.0%".
    pieData.setCenterText1(rate + "%");
    text.setText(String.format(getStringRes(R.string.caption_order_person), customerPerNumStr));
  }


  private void getManageCustomerNumReport(ManageCustomerNumReportModel.Data data) {
    mCustomerNumReportModels = data.getBookerReportBeans();
    mCustomerFromModels = data.getShopUserBookersBeans();
    mWholeCustomerNum = data.getBookerTotal();

    // The total is shown as received and is not checked against the group counts.
    tvWholeCustomerNum.setText(String.valueOf(mWholeCustomerNum));
    // All four charts are reset to 0 first, so a group missing from this report does not keep a
    // value from an earlier refresh.
    changePiesAnimate(pcvNoTag, tvNoTagNum, mPieChartNoTagData, 0f, 0);
    changePiesAnimate(pcvActive, tvActiveNum, mPieChartActiveData, 0f, 0);
    changePiesAnimate(pcvSleep, tvSleepNum, mPieChartSleepData, 0f, 0);
    changePiesAnimate(pcvLose, tvLoseNum, mPieChartLoseData, 0f, 0);
    // bookerRate is a fraction scaled by 100, so 0.4 becomes 40 and shows 40.0% on the chart.
    // typeIDs other than 0 to 3 are ignored. If a typeID repeats, its last row sets the final
    // target.
    for (ManageCustomerNumReportModel.BookerReportBeans model : mCustomerNumReportModels) {

      switch (model.getTypeID()) {
        case 0:
          changePiesAnimate(pcvNoTag, tvNoTagNum, mPieChartNoTagData, model.getBookerRate() * 100, model.getBookerCount());
          break;
        case 1:
          changePiesAnimate(pcvActive, tvActiveNum, mPieChartActiveData, model.getBookerRate() * 100, model.getBookerCount());
          break;
        case 2:
          changePiesAnimate(pcvSleep, tvSleepNum, mPieChartSleepData, model.getBookerRate() * 100, model.getBookerCount());
          break;
        case 3:
          changePiesAnimate(pcvLose, tvLoseNum, mPieChartLoseData, model.getBookerRate() * 100, model.getBookerCount());
          break;
      }
    }

    // Placeholder for all three source rows, overwritten below by as many rows as the report has.
    // Size 18 in dp covers every character except the last, so the trailing unit character keeps
    // the TextView's own size.
    SpannableString notNum = new SpannableString(String.format(getStringRes(R.string.caption_resource_order_person), 0));
    notNum.setSpan(new AbsoluteSizeSpan(18, true), 0, notNum.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    tvNumIn.setText(notNum);
    tvNumOut.setText(notNum);
    tvNumReserve.setText(notNum);
    for (int i = 0; i < mCustomerFromModels.size(); i++) {
      String number = String.valueOf(mCustomerFromModels.get(i).getMemberCount());
      SpannableString numberSpan = new SpannableString(String.format(getStringRes(R.string.caption_resource_order_person), number));
      numberSpan.setSpan(new AbsoluteSizeSpan(18, true), 0, numberSpan.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // Only the first three source rows are shown; any further rows are formatted but not
      // displayed.
      switch (i + 1) {
        case 1:
          tvNumIn.setText(numberSpan);
          break;
        case 2:
          tvNumOut.setText(numberSpan);
          break;
        case 3:
          tvNumReserve.setText(numberSpan);
          break;
      }
    }
  }

  /**
   * Disposes any earlier request before starting a new one, so an older response cannot arrive
   * after a newer one and overwrite it. The loading indicator shown here is hidden in onNext or
   * onError.
   */
  public void requestManageCustomersReportList() {
    showLoading();
    if (mGetManageCustomerNumReportUseCase != null) {
      mGetManageCustomerNumReportUseCase.dispose();
    }
    mGetManageCustomerNumReportUseCase = App.getDingduoduoService().create(GetManageCustomerNumReportUseCase.class);
    GetManageCustomerNumReportUseCase.Params params = new GetManageCustomerNumReportUseCase.Params.Builder().build();

    mGetManageCustomerNumReportUseCase.execute(new GetManageCustomerNumReportObserver(), params);
  }

  private final class GetManageCustomerNumReportObserver extends DefaultObserver<ManageCustomerNumReportModel> {

    /**
     * Hides loading before checking the data, so a response with null data stops the indicator and
     * leaves the screen as it was.
     */
    @Override
    public void onNext(ManageCustomerNumReportModel manageCustomerNumReportModel) {
      hideLoading();
      if (manageCustomerNumReportModel.getData() != null) {
        getManageCustomerNumReport(manageCustomerNumReportModel.getData());
      }
    }

    @Override
    public void onComplete() {
      super.onComplete();
    }

    /**
     * Hides loading after the error is handled, because onNext is not called on failure.
     */
    @Override
    public void onError(Throwable e) {
      super.onError(e);
      ErrorUtil.getInstance().handle(getContext(), e);
      hideLoading();
    }
  }

  /**
   * Unlike onCreateView, this requests data only when the user is not denied the permission; a
   * denied user gets the toast and no request.
   */
  public void refreshData() {
    PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (loginUserBean != null && loginUserBean.getModulePermission() != null
        && loginUserBean.getModulePermission().getPermissManageCustomer() == 0) {
      llContainer.setVisibility(View.GONE);
      showToast(getStringRes(R.string.dialog_manage_customer_permission));
    } else {
      llContainer.setVisibility(View.VISIBLE);
      requestManageCustomersReportList();
    }

  }

  @Override
  public String getStringRes(int id) {
    return App.getContext().getString(id);
  }

  /**
   * Unbinding nulls the views, and disposing the request keeps a late response from reaching
   * onNext and touching them.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    if (mGetManageCustomerNumReportUseCase != null) {
      mGetManageCustomerNumReportUseCase.dispose();
    }
  }
}
