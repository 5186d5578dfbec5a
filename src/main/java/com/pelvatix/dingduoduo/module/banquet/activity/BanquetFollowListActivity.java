/*
 * Shows the follow-up records of one banquet order: it reads the order id, status and customer
 * details from the launching intent, fetches up to 100 records through a use case, and fills a
 * list, a target-customer radio group and two status rows. Whether the add button is shown depends
 * on the "from" value, the order status, the shop id and a login permission flag, and that result
 * also tells the adapter whether editing is allowed. Tapping a record or the add button opens
 * ModifyBanquetFollowActivity with request code 140; an OK result refetches the list and passes
 * any returned status back to the caller.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetFollowListUseCase;
import com.pelvatix.data.model.place.BanquetFollowListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetFollowRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class BanquetFollowListActivity extends BaseActivity {

  @BindView(R.id.tv_left)
  TextView tvLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right_text)
  TextView tvRightText;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.rb_is_target_customer)
  RadioButton rbIsTargetCustomer;
  @BindView(R.id.rb_not_target_customer)
  RadioButton rbNotTargetCustomer;
  @BindView(R.id.rg_is_target_customer)
  RadioGroup rgIsTargetCustomer;
  @BindView(R.id.tv_enter_shop_count)
  TextView tvEnterShopCount;
  @BindView(R.id.tv_follow_state)
  TextView tvFollowState;
  @BindView(R.id.rv_follow_list)
  RecyclerView rvFollowList;
  @BindView(R.id.tv_empty)
  TextView tvEmpty;
  @BindView(R.id.ll_enter_shop_count)
  View llEnterShopCount;
  @BindView(R.id.ll_follow_state)
  View llFollowState;

  /**
   * Read from the launch intent in initStateAndData and forwarded unchanged to every editor
   * launch.
   */
  private int mBanquetOrderID;
  private int mBanquetOrderStatus;
  private String mCustomerName;
  private String mCustomerPhone;
  /**
   * mShopId and mFrom come from the "shop_id" and "from" extras, which start does not put, so when
   * launched through start both stay 0.
   */
  private long mShopId;

  private int mFrom;

  private BanquetFollowRecyAdapter mAdapter;
  /**
   * Starts empty and is replaced by each non-null server list; its size drives the add cap and the
   * index sent to the editor.
   */
  private List<BanquetFollowListResModel.BanquetFollowModel> mFollowList;
  /**
   * These three values are copied from the latest response and forwarded to the editor so it opens
   * with current values.
   */
  private int mIsTargetCustomer;
  private int mEnteringSituation;
  private int mFollowStage;

  private GetBanquetFollowListUseCase mGetBanquetFollowListUseCase;

  /**
   * Uses request code 140, the same code this activity uses for its own editor launches and checks
   * in onActivityResult.
   */
  public static void start(Activity context, int banquetOrderID,
      int mBanquetOrderStatus, String customerName, String customerPhone) {
    start(context, banquetOrderID, mBanquetOrderStatus, customerName, customerPhone,
        140);
  }

  public static void start(Activity context, int banquetOrderID,
      int mBanquetOrderStatus, String customerName, String customerPhone, int requestCode) {

    Intent intent = new Intent(context, BanquetFollowListActivity.class);
    intent.putExtra("banquet_order_id", banquetOrderID);
    intent.putExtra("banquet_order_status", mBanquetOrderStatus);
    intent.putExtra("banquet_customer_name", customerName);
    intent.putExtra("banquet_customer_phone", customerPhone);
    // Started for a result so the caller can receive the status set in onActivityResult.
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_banquet_follow_list);
    // Read before initStateAndData, because button visibility and the use case both depend on it.
    mFrom = getIntent().getIntExtra("from", 0);
    ButterKnife.bind(this);

    // initView must run first: it creates mAdapter through initRecyclerView, and both later steps
    // call into mAdapter.
    initView();
    initStateAndData();
    initListener();
  }

  private void initView() {
    tvTitle.setText(getStringRes(R.string.caption_banquet_follow_list));
    tvRightText.setText(getStringRes(R.string.caption_common_add));
    // Both buttons are disabled, so the group only displays the value set from a response or an
    // editor result.
    rbIsTargetCustomer.setEnabled(false);
    rbNotTargetCustomer.setEnabled(false);

    initRecyclerView();
  }

  private void initRecyclerView() {

    mAdapter = new BanquetFollowRecyAdapter(this);
    rvFollowList.setAdapter(mAdapter);
    rvFollowList.setHasFixedSize(true);
    rvFollowList.setNestedScrollingEnabled(false);
    rvFollowList.setItemAnimator(new DefaultItemAnimator());
    rvFollowList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  }

  private void initStateAndData() {

    mBanquetOrderID = getIntent().getIntExtra("banquet_order_id", 0);
    mBanquetOrderStatus = getIntent().getIntExtra("banquet_order_status", 0);
    mCustomerName = getIntent().getStringExtra("banquet_customer_name");
    mCustomerPhone = getIntent().getStringExtra("banquet_customer_phone");
    mShopId = getIntent().getLongExtra("shop_id", 0);

    // The two status rows stay disabled until getBanquetFollowList fills them from a response.
    llEnterShopCount.setEnabled(false);
    llFollowState.setEnabled(false);
    tvName.setText(mCustomerName);
    tvPhone.setText(mCustomerPhone);

    // A number containing "*" is shown in the title color with no tap action; any other number
    // turns blue and opens the call dialog on tap.
    if (mCustomerPhone.contains("*")) {
      tvPhone.setTextColor(getResources().getColor(R.color.theme_text_title));
    } else {
      tvPhone.setTextColor(getResources().getColor(R.color.blue_20));
      tvPhone.setOnClickListener(view -> createCallPhoneDialog());
    }
    mAdapter.setBanquetOrderStatus(mBanquetOrderStatus);

    // Worked cases: from 1 with shop id 0 shows the add button; from 2, or from 0 with status
    // 3009, hides it; from 0 with any other status shows it.
    if (mFrom == 1 || mFrom == 2 || mFrom == 3
        || mBanquetOrderStatus == 3009
        || mBanquetOrderStatus == 3008) {
      if (mFrom == 1 && mShopId == 0) {
        tvRightText.setVisibility(View.VISIBLE);
      } else {
        tvRightText.setVisibility(View.GONE);
      }
    } else {
      tvRightText.setVisibility(View.VISIBLE);
    }
    //如果有领导给我的建议的编辑权限 可跟进
    if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission()
        .getPermitssAllowEditAdviceOfLeaders() == 1 && mFrom == 0) {
      tvRightText.setVisibility(View.VISIBLE);
    }

    // Taken from the final visibility, so the adapter's permission always agrees with whether the
    // add button is shown.
    mAdapter.setHasFollowPermission(tvRightText.getVisibility() == View.VISIBLE);

    mFollowList = new ArrayList<>();
    requestBanquetFollowList();
  }

  private void createCallPhoneDialog() {
    new CallPhoneDialog.Builder(this)
        .setTitle(mCustomerPhone)
        .setPositiveButton(getStringRes(R.string.caption_detail_call),
            (dialog, id) -> {
              // The call starts only when checkPermission returns true for CALL_PHONE with request
              // code 1002; the dialog is dismissed in both cases.
              if (checkPermission(
                  Manifest.permission.CALL_PHONE,
                  1002)) {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                    "tel:" + mCustomerPhone));
                startActivity(intent);
              }
              dialog.dismiss();
            })
        .setNegativeButton(getString(R.string.caption_common_cancel),
            (dialog, id) -> dialog.dismiss())
        .setCancelableMethod(false)
        .createDoubleButton()
        .show();
  }

  private void initListener() {
    mAdapter.setOnItemClickListener((view, position) -> {

      BanquetFollowListResModel.BanquetFollowModel itemModel = mAdapter.getItem(position);
      // A null item from getItem makes the tap do nothing.
      if (itemModel != null) {

        Intent intent = new Intent(this, ModifyBanquetFollowActivity.class);
        intent.putExtra("banquet_order_id", mBanquetOrderID);
        intent.putExtra("banquet_order_status", mBanquetOrderStatus);
        intent.putExtra("banquet_customer_name", mCustomerName);
        intent.putExtra("banquet_customer_phone", mCustomerPhone);
        intent.putExtra(" banquet_is_target_customer", mIsTargetCustomer);
        intent.putExtra(" banquet_follow_model", itemModel);
        // The index counts from the end: with 5 records, position 0 sends 5 and position 4 sends
        // 1.
        intent.putExtra(" banquet_follow_index", mFollowList.size() - position);
        intent.putExtra("shop_id", mShopId);
        intent.putExtra("from", mFrom);
        intent.putExtra("banquet_enter_shop_count", mEnteringSituation);
        intent.putExtra("banquet_follow_state", mFollowStage);
        startActivityForResult(intent, 140);
      }
    });
  }

  @OnClick({R.id.tv_left, R.id.tv_right_text})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_left:
        finishView();
        break;
      case R.id.tv_right_text:
        // Up to 100 records are allowed: at 99 the add proceeds with index 100, at 100 a toast is
        // shown instead.
        if (mFollowList.size() > 99) {
          showToast("最多增加100个跟进计划");
        } else {
          Intent intent = new Intent(this, ModifyBanquetFollowActivity.class);
          intent.putExtra("banquet_order_id", mBanquetOrderID);
          intent.putExtra("banquet_order_status", mBanquetOrderStatus);
          intent.putExtra("banquet_customer_name", mCustomerName);
          intent.putExtra("banquet_customer_phone", mCustomerPhone);
          intent.putExtra(" banquet_is_target_customer", mIsTargetCustomer);
          // A new record gets one past the current count, e.g. 6 when 5 exist.
          intent.putExtra(" banquet_follow_index", mFollowList.size() + 1);
          intent.putExtra("shop_id", mShopId);
          intent.putExtra("from", mFrom);
          intent.putExtra("banquet_enter_shop_count", mEnteringSituation);
          intent.putExtra("banquet_follow_state", mFollowStage);
          startActivityForResult(intent, 140);
        }
        break;
    }
  }

  private void getBanquetFollowList(BanquetFollowListResModel.Data banquetFollowList) {

    List<BanquetFollowListResModel.BanquetFollowModel> followList = banquetFollowList
        .getFollowList();
    int isTargetCustomer = banquetFollowList.getIsTargetCustomer();
    // A null list keeps the previous mFollowList, so the adapter and the empty check still get a
    // non-null list.
    if (followList != null) {
      mFollowList = followList;
    }
    mAdapter.setBanquetFollowList(mFollowList);
    if (mFollowList.size() == 0) {
      tvEmpty.setVisibility(View.VISIBLE);
    } else {
      tvEmpty.setVisibility(View.GONE);
    }

    mIsTargetCustomer = isTargetCustomer;
    // Only the value 1 checks the target button; any other value, such as 0, checks the non-target
    // button.
    rgIsTargetCustomer
        .check(isTargetCustomer == 1 ? R.id.rb_is_target_customer : R.id.rb_not_target_customer);

    mEnteringSituation = banquetFollowList.getEnteringSituation();
    mFollowStage = banquetFollowList.getFollowStage();

    // The status rows are enabled here, once real values are known.
    llEnterShopCount.setEnabled(true);
    llFollowState.setEnabled(true);
    // BanquetUtils turns the numeric ids into the names shown in the two rows.
    tvEnterShopCount.setText(BanquetUtils.getEnterShopNameById(mEnteringSituation));
    tvFollowState.setText(BanquetUtils.getFollowStateNameById(mFollowStage));

  }

  public void requestBanquetFollowList() {

    // Each call creates a fresh use case and replaces the field, then asks for page 1 with size
    // 100, the same count as the add cap.
    mGetBanquetFollowListUseCase = App.getDingduoduoService()
        .create(GetBanquetFollowListUseCase.class);
    mGetBanquetFollowListUseCase.setFrom(mFrom);
    GetBanquetFollowListUseCase.Params params = new GetBanquetFollowListUseCase.Params.Builder()
        .feastOrderID(mBanquetOrderID)
        .pageNo(1)
        .pageSize(100)
        .build();

    // Results arrive in GetBanquetFollowListObserver, which hides the loading indicator shown
    // next.
    mGetBanquetFollowListUseCase.execute(new GetBanquetFollowListObserver(), params);
    showLoading();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only an OK result for request code 140 is handled; other codes and cancelled results change
    // nothing.
    if (resultCode == Activity.RESULT_OK) {

      if (requestCode == 140) {
        // resIntent carries the order status only when the editor returned one; otherwise the
        // caller gets an OK result with no extras.
        Intent resIntent = new Intent();
        if (data != null) {
          if (data.hasExtra("banquet_order_status")) {
            mBanquetOrderStatus = data
                .getIntExtra("banquet_order_status", mBanquetOrderStatus);
            resIntent.putExtra("banquet_order_status", mBanquetOrderStatus);
          }
          if (data.hasExtra(" banquet_is_target_customer")) {
            mIsTargetCustomer = data
                .getIntExtra(" banquet_is_target_customer", mIsTargetCustomer);
            rgIsTargetCustomer.check(
                (mIsTargetCustomer == 1 ? R.id.rb_is_target_customer : R.id.rb_not_target_customer));
          }
        }

        // The list is refetched after every OK result, so the screen reflects the edited or added
        // record.
        requestBanquetFollowList();

        setResult(Activity.RESULT_OK, resIntent);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field is null until the first request, so this guard covers a destroy before any fetch.
    if (mGetBanquetFollowListUseCase != null) {
      mGetBanquetFollowListUseCase.dispose();
    }
  }

  /**
   * Receives the fetch result; loading is hidden on both success and error.
   */
  private final class GetBanquetFollowListObserver extends
      DefaultObserver<BanquetFollowListResModel> {

    @Override
    public void onNext(BanquetFollowListResModel banquetFollowListResModel) {

      hideLoading();
      // When the response has no follow list, nothing on screen is updated.
      if (banquetFollowListResModel.getData().getFollowList() != null) {

        getBanquetFollowList(banquetFollowListResModel.getData());
      }
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      hideLoading();
      // After the base handling, ErrorUtil reports the failure against this activity.
      ErrorUtil.getInstance().handle(BanquetFollowListActivity.this, e);
    }
  }
}
