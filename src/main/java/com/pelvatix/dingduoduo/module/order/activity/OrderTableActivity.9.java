package com.pelvatix.dingduoduo.module.order.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.DishesSourceDialog;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that builds an order step by step: tables, meal time, head count and customer details.
 * verifyParams checks them before a reservation is made.
 */
public class OrderTableActivity extends BaseActivity
    implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener,
    WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {

  @BindView(R.id.rl_parent) RelativeLayout rlParent;
  @BindView(R.id.ll_table) LinearLayout llTable;
  @BindView(R.id.fl_table_container) FrameLayout flTableContainer;
  @BindView(R.id.ll_nums) LinearLayout llNums;
  @BindView(R.id.ll_child_nums) LinearLayout llChildNums;
  @BindView(R.id.btn_separate) Button btnSeparate;
  @BindView(R.id.btn_remain) Button btnRemain;
  @BindView(R.id.ll_confirm) LinearLayout llConfirm;
  @BindView(R.id.ll_message) LinearLayout llMessage;
  @BindView(R.id.ll_order_requirement) LinearLayout llOrderRequirement;
  @BindView(R.id.ll_pre_order_dishes) LinearLayout llPreOrderDishes;
  @BindView(R.id.ll_pay_deposit) LinearLayout llPayDeposit;
  @BindView(R.id.ll_reserve) LinearLayout llReserve;
  @BindView(R.id.iv_table_status) ImageView ivTableStatus;
  @BindView(R.id.iv_nums_status) ImageView ivNumsStatus;
  @BindView(R.id.et_customer_phone) EditText etCustomerPhone;
  @BindView(R.id.et_customer_name) EditText etCustomerName;
  @BindView(R.id.et_customer_company) EditText etCustomerCompany;
  @BindView(R.id.et_customer_license_plate) EditText etCustomerLicensePlate;
  @BindView(R.id.et_customer_special) EditText etCustomerSpecial;
  @BindView(R.id.et_banquet_watery) EditText etBanquetWatery;
  @BindView(R.id.tv_table_msg) TextView tvTableMsg;
  @BindView(R.id.iv_table) ImageView ivTable;

  @BindView(R.id.fbl_select_table) FlexboxLayout fblSelectTable;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_nums) TextView tvNums;
  FlowRadioGroup frgFirstLetters;
  FlowRadioGroup frgBanquetType;
  @BindView(R.id.iv_type) ImageView ivType;
  @BindView(R.id.sv_see_empty) SwitchView svSeeEmpty;
  @BindView(R.id.cv_share_table) CardView cvShareTable;
  @BindView(R.id.et_table_count) EditText etTableCount;

  /**
   * Person type for the staff popup. The switch in changeUserServiceEdit handles 1, 2 and 3.
   */
  private int mPersonType = 1;
  private boolean mIsNumFinished = false;
  private boolean mIsTableFinished = false;
  /**
   * Line-up mode flag: 1 is on and 0 is off.
   */
  private int mIsLineUpMode = 0;
  private boolean mHasBookingPermission = false;

  private OrderTablePresenter mPresenter;
  private List<AreaTableModel.TableModel> mSelectTableModelList;
  private OrderTableListFragment mOrderTableListFragment;//桌台列表
  private int mPersonNum;
  private String mMealDate;
  private int mWeek;
  private int mMealtimeTypeID;
  private String mMealTime;
  private String mConfirmUserServiceLetter;
  private String mConfirmFollowPersonLetter;
  private String mConfirmReceptPersonLetter;
  private String mCustomerPhone;
  private String mCustomerName;
  private String mCustomerCompany = "";
  private String mCustomerLicensePlate = "";
  private String mCustomerSpecial;
  private String mBanquetWatery;
  private int mDishesSource;
  private DishesSourceDialog.Builder mDishesSourceBuilder;
  private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
  private PopupWindow mUserServicePopupWindow;
  private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
  private List<Boolean> mIsUserServiceSelectedList;
  private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
  private TimePopupWindow mTimePopupWindow;
  private PopupWindow mBanquetPopupWindow;
  private String mConfirmBanquetTypeClassify;

  /**
   * Offers a choice between two dish sources. The chosen source is stored in mDishesSource before
   * jumping. The dialog cannot be cancelled, so one of the two buttons must be pressed.
   */
  private void createDishesSourceDialog(int firstSource, int secondSource) {
    mDishesSourceBuilder = new DishesSourceDialog.Builder(this);
    mDishesSourceBuilder.setOldSource(mPresenter.getDishesSource(firstSource));
    mDishesSourceBuilder.setNewSource(mPresenter.getDishesSource(secondSource));
    mDishesSourceBuilder.setPositiveButton((dialog, which) -> {
      mDishesSource = firstSource;
      jumpPreOrderDishesAct(firstSource);
      dialog.dismiss();
    });
    mDishesSourceBuilder.setNegativeButton((dialog, which) -> {
      mDishesSource = secondSource;
      // The second source starts from a new empty list, while the first keeps the call without
      // one.
      jumpPreOrderDishesAct(secondSource, new ArrayList<>());
      dialog.dismiss();
    });
    mDishesSourceBuilder.setCancelableMethod(false);
    mDishesSourceBuilder.createDoubleButton().show();
  }

  /**
   * Copies the form fields into members, then checks them in a fixed order. It shows a toast for
   * the first failure only and returns true when every check passes. The members are updated even
   * when it returns false.
   */
  private boolean verifyParams() {
    mCustomerPhone = etCustomerPhone.getText().toString().trim();
    mCustomerName = etCustomerName.getText().toString().trim();
    mCustomerCompany = etCustomerCompany.getText().toString().trim();
    mCustomerLicensePlate = etCustomerLicensePlate.getText().toString().trim();
    mBanquetWatery = etBanquetWatery.getText().toString().trim();
    // Unlike the other fields, the special request keeps its leading and trailing spaces.
    mCustomerSpecial = etCustomerSpecial.getText().toString();
    // A table is required only with booking permission and only when reverse orders are not
    // allowed.
    if ((mHasBookingPermission && !isAllowCreateReverseOrder()
        && !mIsTableFinished)) {
      showToast(getResources().getString(R.string.hint_order_please_select_table));
      return false;
    }

    if (!mIsNumFinished) {
      showToast(getResources().getString(R.string.hint_order_please_select_num));
      return false;
    }

    if (TextUtils.isEmpty(mCustomerPhone)) {
      showToast(getResources().getString(R.string.hint_order_please_input_phone));
      return false;
    }

    // Any number longer than 18 characters is rejected, whether or not mobile verification is on.
    if (mCustomerPhone.length() > 18) {
      showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
      return false;
    }

    if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1) {
      if (!DigitalUtil.isMobile(mCustomerPhone)) {
        showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
        return false;
      }
    }

    if (TextUtils.isEmpty(mCustomerName)) {
      showToast(getResources().getString(R.string.hint_order_please_input_name));
      return false;
    }

    if (DataCacheUtil.getInstance().getFrontModel() != null) {
      // When remark tags are required, at least one selected label must have labelType 0. Labels
      // of other types do not count, and an empty selection fails.
      if (DataCacheUtil.getInstance().getFrontModel().getIsNeedSelectRemarkTags() == 1) {
        boolean isSelected = false;
        for (StorelabelListModel.StoreLabelModel storeLabelModel : mSelectStoreLabelModelList) {
          if (storeLabelModel.getLabelType() == 0) {
            isSelected = true;
            break;
          }
        }
        if (!isSelected) {
          showToast(getResources().getString(R.string.hint_order_please_select_remark_tags));
          return false;
        }
      }
    }
    return true;
  }

  @SuppressLint("SetTextI18n")
  private void showTimePopup() {
    int isOutSale;
    isOutSale = DataCacheUtil.getInstance().getFrontModel().getIsOutSale();
    // In line-up mode the popup gets the id of the first chosen table, or 0 when none is chosen.
    // Outside line-up mode it always gets 0.
    if (mIsLineUpMode == 1) {
      mTimePopupWindow = new TimePopupWindow(this, mMealDate, mWeek, mMealtimeTypeID, mMealTime,
          false,
          (mSelectTableModelList != null
              && mSelectTableModelList.size() != 0) ? mSelectTableModelList.get(0)
              .getId() : 0, 1, isOutSale);
    } else {
      mTimePopupWindow =
          new TimePopupWindow(this, mMealDate, mWeek, mMealtimeTypeID, mMealTime, false, 0, 1, isOutSale);
    }
    mTimePopupWindow.setListener((mealDate, mealTypeID, mealTime, week) -> {
      // If the date and meal type are unchanged, only the time changes. The chosen tables, head
      // count and table count stay as they are.
      if (mealDate.equals(mMealDate) && mealTypeID == mMealtimeTypeID) {
        mMealTime = mealTime;
        tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek)
                + TimeUtil.getMealTimeType(mMealtimeTypeID)
                + TimeUtil.getMealTimeText(mMealTime));
      } else {
        // A new date or meal type drops the chosen tables. The head count is cleared and the table
        // count goes back to "1".
        if (mSelectTableModelList != null
            && mSelectTableModelList.size() != 0) {
          // Tables are released only outside line-up mode. The flag is read here, before it is
          // reset to 0 below, so this order must be kept.
          if ((mIsLineUpMode != 1)) {
            mPresenter.requestReleaseTableList(mMealDate, mMealtimeTypeID, mSelectTableModelList,
                false);
          }
          mSelectTableModelList.clear();
          mIsLineUpMode = 0;
          mOrderTableListFragment.changeLineUpMode(mIsLineUpMode);
          mIsTableFinished = false;
          tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_title));
          tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          tvTableMsg.setText(
              String.format(getResources().getString(R.string.caption_order_table_sum), 0));
          ivTableStatus.setVisibility(View.INVISIBLE);
          mPersonNum = 0;
          refreshPreOrderDishesSumMoney();
          mIsNumFinished = false;
          ivNumsStatus.setVisibility(View.GONE);
          tvNums.setText("");
          tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
          etTableCount.setText("1");
          checkPreOrderOrOrderPermission();
        }
        // The release request above still needs the old date and meal type, so they are
        // overwritten only after it has run.
        mMealDate = mealDate;
        mMealtimeTypeID = mealTypeID;
        mMealTime = mealTime;
        if (null != mOrderTableListFragment) {
          // Integer.valueOf throws NumberFormatException unless mMealDate is a plain decimal
          // number string.
          mOrderTableListFragment.refreshMealDateAndType(Integer.valueOf(mMealDate), mMealtimeTypeID);
          mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mealDate), mealTypeID,
              true);
        }
        mWeek = week;
        tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek)
            + TimeUtil.getMealTimeType(mMealtimeTypeID)
            + TimeUtil.getMealTimeText(mMealTime));
        //清除已选择的桌台
        svSeeEmpty.toggleSwitch(false);
        mOrderTableListFragment.isSeeOnlyEmpty(false);
        fblSelectTable.removeAllViews();
      }
    });
    mTimePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Checks the banquet type button whose text equals the confirmed classify. If none matches, this
   * loop checks nothing.
   */
  private void changeTypeEdit() {
    hideKeyboard();
    ivType.setImageResource(R.drawable.ic_order_type_orange);
    for (int i = 0; i < frgBanquetType.getChildCount(); i++) {
      RadioButton radioButton = (RadioButton) frgBanquetType.getChildAt(i);
      if (radioButton.getText().toString().equals(mConfirmBanquetTypeClassify)) {
        radioButton.setChecked(true);
      }
    }
    mBanquetPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private void changeUserServiceEdit() {
    hideKeyboard();
    //清空内容
    RadioButton firstRadioButton = (RadioButton) frgFirstLetters.getChildAt(0);
    firstRadioButton.setChecked(true);
    for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
      mIsUserServiceSelectedList.set(i, false);
    }
    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
    setUserServiceSelectStatus(mStoreUserServiceList);
    // mPersonType 1, 2 and 3 restore the service, follow and reception letters. Any other value
    // leaves the first letter button checked.
    switch (mPersonType) {
      case 1:
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgFirstLetters.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmUserServiceLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 2:
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgFirstLetters.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmFollowPersonLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 3:
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgFirstLetters.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmReceptPersonLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
    }
    mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Closes the table step, opens the rest of the form and derives the head count from the chosen
   * tables.
   */
  public void confirmTable() {
    mEditStep = 3;
    if (isAllowCreateReverseOrder() && !mHasBookingPermission) {
      llTable.setVisibility(View.GONE);
      // Without booking permission, a reverse order carries no tables. Any held tables are
      // therefore released and the table row is hidden.
      if (!mSelectTableModelList.isEmpty()) {
        mPresenter.requestReleaseTableList(mMealDate, mMealtimeTypeID, mSelectTableModelList, false);
        mSelectTableModelList.clear();
        fblSelectTable.removeAllViews();
      }
    }
    flTableContainer.setVisibility(View.GONE);
    cvShareTable.setVisibility(View.GONE);
    ivTable.setImageResource(R.drawable.ic_order_table_gray);
    llNums.setVisibility(View.VISIBLE);
    viewLineNums.setVisibility(View.VISIBLE);
    if (mIsShowChildrenNum) {
      llChildNums.setVisibility(View.VISIBLE);
      viewLineChildNums.setVisibility(View.VISIBLE);
    }
    llMessage.setVisibility(View.VISIBLE);
    llPayDeposit.setVisibility(View.VISIBLE);
    llPreOrderDishes.setVisibility(View.VISIBLE);
    llOrderRequirement.setVisibility(View.VISIBLE);
    viewLineRemark.setVisibility(View.VISIBLE);
    llType.setVisibility(View.VISIBLE);
    viewLineType.setVisibility(View.VISIBLE);

    mIsSeperateBtnCanShow = false;
    btnSeparate.setVisibility(View.GONE);

    btnRemain.setVisibility(View.GONE);

    llConfirm.setVisibility(View.GONE);
    llReserve.setVisibility(View.VISIBLE);
    checkPreOrderOrOrderPermission();
    svSeeEmpty.setVisibility(View.GONE);
    tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_title));
    tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    tvTableMsg.setText(
        String.format(getResources().getString(R.string.caption_order_table_sum),
            fblSelectTable.getChildCount()));
    // Completion follows the chips shown in fblSelectTable, not the list. Zero chips leave the
    // table step open and editable.
    if (fblSelectTable.getChildCount() != 0) {
      mIsTableFinished = true;
      ivTableStatus.setVisibility(View.VISIBLE);
      setFlowSelectTableEdit(false);
    } else {
      mIsTableFinished = false;
      ivTableStatus.setVisibility(View.INVISIBLE);
      setFlowSelectTableEdit(true);
    }
    if (mSelectTableModelList != null
        && mSelectTableModelList.size() > 0) {

      if (mSelectTableModelList.size() == 1) {
        if (mSelectTableModelList.get(0).getPeopleMin() < 4) {
          // A single table books at least four people. A table with peopleMin 2 gives 4, and one
          // with peopleMin 8 gives 8.
          mPersonNum = 4;
        } else {
          mPersonNum = mSelectTableModelList.get(0).getPeopleMin();
        }
      } else {
        // Several tables add up their peopleMax, not their minimum. Tables seating up to 6 and 10
        // give 16.
        int sumPersonNum = 0;
        for (AreaTableModel.TableModel tableModel : mSelectTableModelList) {
          sumPersonNum = sumPersonNum + tableModel.getPeopleMax();
        }
        mPersonNum = sumPersonNum;
      }
      mIsNumFinished = true;
      ivNumsStatus.setVisibility(View.VISIBLE);
      tvNums.setText(String.format(getResources().getString(R.string.caption_order_person),
          String.valueOf(mPersonNum)));
    } else {
      // With no tables chosen, the head count step is reopened and shows its hint.
      mPersonNum = 0;
      mIsNumFinished = false;
      ivNumsStatus.setVisibility(View.GONE);
      tvNums.setText("");
      tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
    }

    refreshPreOrderDishesSumMoney();
  }

  /**
   * The reserve captions appear with booking permission when reverse orders are not allowed. They
   * also appear when reverse orders are allowed and at least one table is chosen. Every other case
   * gets the yuyue captions.
   */
  private void checkPreOrderOrOrderPermission() {
    if ((mHasBookingPermission && !isAllowCreateReverseOrder()) ||
        (mHasBookingPermission && isAllowCreateReverseOrder() && !mSelectTableModelList.isEmpty())) {
      btnReserve.setText(getString(R.string.caption_order_reserve));
      btnReserveAndMsg.setText(getString(R.string.caption_order_reserve_and_msg));
    } else {
      btnReserve.setText(getString(R.string.caption_order_yuyue));
      btnReserveAndMsg.setText(getString(R.string.caption_order_yuyue_and_msg));
    }
  }
}
