/*
 * Shows the banquet orders booked on one table for one meal date and meal period, and lets staff
 * open, edit, follow up or book orders from that list. The launching fragment passes the date,
 * period and table in the intent. onCreate reads them, binds views, builds the presenter with a
 * GetBanquetOrdersAction and requests the list. The action answers through onGetBanquetOrderList,
 * which fills the adapter, switches the empty view and decides whether the booking button appears.
 * When the edit, detail or new-booking screens return, the activity marks RESULT_OK for its own
 * caller and reloads the list.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.module.banquet.action.GetBanquetOrdersAction;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.dialog.AssignmentPersonDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOperateLogDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetProgressDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.RelationshipPicDialog;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetTableOrderListPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetTableOrderListView;
import com.pelvatix.dingduoduo.module.banquet.view.GetBanquetOrdersView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 取餐台的宴会订单列表
 */
public class BanquetTableOrderListActivity extends BaseActivity implements HasPresenter<BanquetTableOrderListPresenter>,
    BanquetTableOrderListView,
    GetBanquetOrdersView {

  //宴会既往订单列表Action
  private GetBanquetOrdersAction mGoAction;
  /**
   * Created once in initPresenter. It is handed out through getPresenter.
   */
  private BanquetTableOrderListPresenter mPresenter;
  @BindView(R.id.rv_banquet_order_list) RecyclerView rvBanquetOrderList;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_meal_date) TextView tvMealDate;
  @BindView(R.id.tv_meal_type) TextView tvMealType;
  @BindView(R.id.tv_table_name) TextView tvTableName;
  @BindView(R.id.btn_banquet_order) Button btnBanquetOrder;
  @BindView(R.id.ll_empty) View llEmpty;
  /**
   * Meal date as an int in yyyyMMdd form, as initView converts it. It is 0 if the extra is
   * missing.
   */
  private int mMealDate;
  /**
   * Meal period id. It defaults to 2 when the intent has no value.
   */
  private int mMealTimeTypeId;
  /**
   * Login user from the cache, used for permission checks. The modify and EO handlers reload it
   * from the cache before use.
   */
  private PersonalMsgModel.LoginUserBean mLoginUserBean;
  private BanquetOrderRecyAdapter mAdapter;
  //当前餐台
  AreaTableModel.TableModel mTableModel;

  /**
   * A negative requestCode starts the screen without expecting a result. Any other value, for
   * example 0, uses startActivityForResult so the fragment is told when orders change.
   */
  public static void start(Fragment fragment, int requestCode, int mealDate,
      int mealTimeTypeId, AreaTableModel.TableModel table) {
    Context context = fragment.requireContext();
    Intent intent = new Intent(context, BanquetTableOrderListActivity.class);
    intent.putExtra("meal_date", mealDate);
    intent.putExtra("meal_time_type_id", mealTimeTypeId);
    // The table travels as a Serializable extra and is read back with getSerializableExtra in
    // onCreate.
    intent.putExtra("table", table);
    if (requestCode < 0) {
      fragment.startActivity(intent);
    } else {
      fragment.startActivityForResult(intent, requestCode);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_banquet_table_order_list);
    mMealDate = getIntent().getIntExtra("meal_date", 0);
    mMealTimeTypeId = getIntent().getIntExtra("meal_time_type_id", 2);
    // refreshData and initView use mTableModel without a null check, so the launching code must
    // always supply the table extra.
    mTableModel = (AreaTableModel.TableModel) getIntent().getSerializableExtra("table");
    // Binding has to happen before initView and refreshData, because both touch bound views.
    ButterKnife.bind(this);
    // Must run before refreshData, which calls mGoAction, the action that initPresenter creates.
    initPresenter();
    initData();
    initView();
    refreshData();
  }

  private void initRecyclerView() {
    mAdapter = new BanquetOrderRecyAdapter(this, true);

    //回调 --- 点击item按钮
    mAdapter.setOnItemButtonClickedListener(new BanquetOrderRecyAdapter.onExtraClickListener() {
      @Override
      public void onAssignmentPersonClick(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        AssignmentPersonDialog dialog = new AssignmentPersonDialog(BanquetTableOrderListActivity.this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialogInterface) {
            // The list reloads only if the dialog reports that an assignment changed. Closing the
            // dialog unchanged costs no request.
            if (dialog.isHasChanged()) {
              refreshData();
            }
          }
        });
        dialog.show(model);
      }

      //宴会进度
      @Override
      public void onBanquetProcessClick(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        new BanquetProgressDialog(BanquetTableOrderListActivity.this).show(model);
      }

      @Override
      public void onRelationshipClick(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        new RelationshipPicDialog(BanquetTableOrderListActivity.this).show(model);
      }

      //客户备忘录
      @Override
      public void onMemoryRecordClick(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        Intent intent = new Intent(BanquetTableOrderListActivity.this, CustomerMemoActivity.class);
        CustomerMsgModel.CustomerModel customerMsgModel = new CustomerMsgModel.CustomerModel();
        customerMsgModel.setBookerGender(model.getBookerGender());
        customerMsgModel.setPhone(model.getBookerTel());
        customerMsgModel.setBookerName(model.getBookerName());
        customerMsgModel.setId(model.getBookerID());
        intent.putExtra("customer_msg_model", customerMsgModel);
        intent.putExtra("is_hide_phone", model.isHidePhone());
        intent.putExtra("order_id", model.getId());
        // Request code 156 is not handled in onActivityResult. Coming back from the memo screen
        // therefore does not reload the list.
        startActivityForResult(intent, 156);
      }

      @Override
      public void onOperateLogClick(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        new BanquetOperateLogDialog(getContext()).show(model);
      }

      @Override
      public void onReceiveClicked(View view, int position) {

      }

      @Override public void onDetailClicked(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        // getItem can return null, so a tap is dropped when no model is found.
        if (model != null) {
          jupToDetail(model);
        }
      }

      @Override public void onFollowListClicked(View view, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        if (model == null) {
          return;
        }
        // Following an order requires group type 1 or 4, the leaders-advice permission flag set to
        // 1, or being the order's service, follow or receive user. Otherwise the tap does nothing.
        if (mLoginUserBean.getGroupType() == 1
            || mLoginUserBean.getGroupType() == 4
            || mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1
            || isHavePersonPermission(model)) {
          BanquetFollowListActivity.start(
              BanquetTableOrderListActivity.this,
              model.getId(),
              model.getOrderStatus(),
              model.getBookerName(),
              String.valueOf(view.getTag()));
        }
      }

      @Override public void onModifyClicked(View view, int position) {
        // Reloads the user from the cache so the check below uses the current login state.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        // Orders in status 2001 can be edited only when they are not group orders, whatever the
        // user's rights are. The return stops them from reaching the permission check below. For
        // example, status 2001 with group flag 1 leads to nothing.
        if (model != null && model.getOrderStatus() == 2001) {
          if (model.getIsGroupOrder() == 0) {
            jumpToModify(model);
          }
          return;
        }

        // For all other statuses, editing needs group type 1 or 4 or a personal link to the order.
        // Unlike the follow-list check, the leaders-advice flag is not considered here.
        if (model != null && (mLoginUserBean.getGroupType() == 1
            || mLoginUserBean.getGroupType() == 4
            || isHavePersonPermission(model))) {
          jumpToModify(model);
        }
      }

      @Override public void onEoOrderClicked(View view, int position) {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
        if (model != null) {
          Intent intent = new Intent(BanquetTableOrderListActivity.this, BanquetEoOrderActivity.class);
          intent.putExtra("banquet_order_id", model.getId());
          intent.putExtra("banquet_order_status", model.getOrderStatus());
          startActivity(intent);
        }
      }

      @Override public void openPic(String pictureURL, String memoId) {
        Intent intent = new Intent(BanquetTableOrderListActivity.this, BigPictureActivity.class);
        intent.putExtra("image_url", pictureURL);
        startActivity(intent);
      }

    });
    rvBanquetOrderList.setAdapter(mAdapter);
    rvBanquetOrderList.setHasFixedSize(true);
    rvBanquetOrderList.setItemAnimator(new DefaultItemAnimator());
    rvBanquetOrderList.setNestedScrollingEnabled(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvBanquetOrderList.setLayoutManager(linearLayoutManager);
  }

  private void refreshData() {
    // Requests the full list for this date, period and table. The answer arrives asynchronously in
    // onGetBanquetOrderList.
    mGoAction.requestBanquetOrderList(
        mMealDate, mMealTimeTypeId, mTableModel.getTableID());
  }

  private void initData() {
    mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
  }

  private void initPresenter() {
    // The guard makes sure the presenter and action are created only once. setView still runs on
    // every call.
    if (mPresenter == null) {
      mPresenter = new BanquetTableOrderListPresenter();
      mGoAction = new GetBanquetOrdersAction();
      // The action reports its results to this activity, which implements GetBanquetOrdersView,
      // and is registered with the presenter.
      mGoAction.setView(this);
      mPresenter.addAction(mGoAction);
    }
    mPresenter.setView(this);
  }

  private void initView() {
    initTitle();
    initRecyclerView();
    // Turns the int date into text and reformats it from yyyyMMdd to yyyy-MM-dd for display.
    tvMealDate.setText(TimeUtil.getDateTextByFormatTransform(
        String.valueOf(mMealDate), "yyyyMMdd", "yyyy-MM-dd"));
    tvMealType.setText(TimeUtil.getMealTimeTypeOld(mMealTimeTypeId));
    tvTableName.setText(mTableModel.getTableName());
  }

  private void initTitle() {
    tvTitle.setText(getStringRes(R.string.caption_banquet_order_list2));
  }

  @OnClick({R.id.btn_banquet_order, R.id.tv_left})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_left:
        finishView();
        break;
      //预定
      case R.id.btn_banquet_order:
        jumpBanquetOrder();
        break;
    }
  }

  //预定宴会订单
  private void jumpBanquetOrder() {
    Intent intent = new Intent(this, BanquetOrderActivity.class);
    //不是编辑模式
    intent.putExtra("is_modify_banquet", false);
    //2002-预定
    intent.putExtra("banquet_order_status", 2002);
    intent.putExtra("meal_time_type_id", mMealTimeTypeId);
    intent.putExtra("meal_date", mMealDate);
    // Preselects this table with the default meal time for the same date and period. The booking
    // screen therefore starts with the current table already chosen.
    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> timeModels = createTableParams();
    intent.putExtra("select_table_time_list", timeModels);
    // Request code 138 reloads the list only when the booking screen returns RESULT_OK.
    startActivityForResult(intent, 138);
  }

  //创建餐台参数
  private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> createTableParams() {
    // Starts from an empty list. The result is whatever BanquetUtils.addTable returns after it
    // receives the date, period, cached default meal time and this table.
    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> timeModels = new ArrayList<>();
    return BanquetUtils.addTable(
        mMealDate, mMealTimeTypeId,
        DataCacheUtil.getInstance().getDefaultMealTime(mMealDate, mMealTimeTypeId), mTableModel, timeModels);
  }

  private boolean isHavePersonPermission(BanquetOrderListResModel.BanquetOrderListModel model) {
    // The user counts as linked to an order if their login id equals the order's service user,
    // follow user or receive user.
    return (model.getUserSeviceID() == mLoginUserBean.getId()
        || model.getOrderFollowUser() == mLoginUserBean.getId()
        || model.getOrderReceiveUser() == mLoginUserBean.getId());
  }

  //根据订单状态跳转到编辑页面
  private void jumpToModify(BanquetOrderListResModel.BanquetOrderListModel model) {
    Intent intent = new Intent(this, BanquetOrderActivity.class);
    //是编辑模式
    intent.putExtra("is_modify_banquet", true);
    intent.putExtra("banquet_order_status", model.getOrderStatus());
    //订单id
    intent.putExtra("banquet_order_id", model.getId());
    //普通订单转商机
    if (model.getOrderStatus() == 2001) {
      intent.putExtra("is_create_business", true);
    }
    startActivityForResult(intent, 139);
  }

  //跳转到订单详情
  private void jupToDetail(BanquetOrderListResModel.BanquetOrderListModel model) {
    Intent intent = new Intent(this, BanquetOrderActivity.class);
    //是否是详情
    intent.putExtra("is_detail_banquet", true);
    intent.putExtra("banquet_order_status", model.getOrderStatus());
    //订单id
    intent.putExtra("banquet_order_id", model.getId());
    startActivityForResult(intent, 139);
  }

  //============================ 数据进出口 start ====================

  @Override
  public BanquetTableOrderListPresenter getPresenter() {
    return mPresenter;
  }
  //订单列表回调
  @Override public void onGetBanquetOrderList(
      List<BanquetOrderListResModel.BanquetOrderListModel> list) {
    // A null or empty list hides the RecyclerView and shows the empty view. The adapter still
    // receives the list, even when it is null.
    if (list == null || list.isEmpty()) {
      rvBanquetOrderList.setVisibility(View.GONE);
      llEmpty.setVisibility(View.VISIBLE);
    } else {
      rvBanquetOrderList.setVisibility(View.VISIBLE);
      llEmpty.setVisibility(View.GONE);
    }
    mAdapter.setBanquetOrderList(list);
    //设置创建宴会订单按钮是否显示
    setButtonVisible(list);
  }

  private void setButtonVisible(List<BanquetOrderListResModel.BanquetOrderListModel> list) {
    // With no orders, the button is hidden. Otherwise it appears only if every order's status is
    // 2002 or lower. For example, statuses 2001 and 2002 show it, while 2002 and 2003 hide it as
    // soon as 2003 is seen.
    if (list == null || list.isEmpty()) {
      btnBanquetOrder.setVisibility(View.GONE);
    } else {
      boolean isShow = true;
      for (BanquetOrderListResModel.BanquetOrderListModel model : list) {
        //有订单状态大于2002时不显示按钮
        if (model.getOrderStatus() > 2002) {
          isShow = false;
          break;
        }
      }
      btnBanquetOrder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
  }

  //============================ 数据进出口 end ====================

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Codes 139 and 140 reload the list whatever the result code is. They also set RESULT_OK, so
    // the launching fragment learns that something may have changed.
    switch (requestCode) {
      case 139:
      case 140:
        setResult(Activity.RESULT_OK);
        mGoAction.requestBanquetOrderList(mMealDate, mMealTimeTypeId, mTableModel.getTableID());
        break;
    }

    // New bookings, code 138, count only when the booking screen reports RESULT_OK.
    if (resultCode == Activity.RESULT_OK && requestCode == 138) {
      setResult(Activity.RESULT_OK);
      mGoAction.requestBanquetOrderList(mMealDate, mMealTimeTypeId, mTableModel.getTableID());
    }
  }

  /**
   * Returns the activity itself, which the operate-log dialog uses as its context.
   */
  @Override public Context getContext() {
    return this;
  }
}
