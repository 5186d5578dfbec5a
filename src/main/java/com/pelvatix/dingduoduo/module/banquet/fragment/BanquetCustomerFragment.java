/*
 * Builds and runs the customer section of a banquet order form. It fills its fields from the
 * current banquet order cached in DataCacheUtil when the view is created, and writes edits back to
 * that order when the host calls verifyParams and then refreshCustomerParams. The lists behind the
 * pickers (customer source, undertake way, enter-shop way, intention hotel, sales labels, banquet
 * types, staff and shops) are requested through BanquetCustomerPresenter. The presenter answers
 * through the BanquetCustomerView callbacks, which build or show bottom popups. One staff popup
 * serves six roles, chosen by mPersonType, and pairs a first-letter filter with a parallel list of
 * selection flags. Budget, count and theme edits go live to a ModifyCustomerBudgetListener. The
 * construction arguments decide whether a saved order is loaded, whether shops can be chosen, and
 * which staff pickers are enabled.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.banquet.CustomerFromListModel;
import com.pelvatix.data.model.banquet.EnterShopWayListModel;
import com.pelvatix.data.model.banquet.FollowStage;
import com.pelvatix.data.model.banquet.GetSalesLabelListModel;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.banquet.IntentionHotelListModel;
import com.pelvatix.data.model.banquet.UndertakeWayListModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.GuestModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetGuestActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetGuestRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.MealTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.ShopsAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.listener.ModifyCustomerBudgetListener;
import com.pelvatix.dingduoduo.module.banquet.popup.EnterShopCountPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.FollowStatePopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.MultiSelectPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.SalesLabelPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.ShopsMultiSelectPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetCustomerPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCustomerView;
import com.pelvatix.dingduoduo.module.order.activity.ContactListActivity;
import com.pelvatix.dingduoduo.module.order.adapter.OrderBanquetTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.FloatInputFilter;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own TimePickerView listener: one picker builder is shared by the talk date
 * and the banquet date, and onTimeSelect tells them apart by mSelectDate.
 */
public class BanquetCustomerFragment
    extends BaseFragment
    implements HasPresenter<BanquetCustomerPresenter>,
        BanquetCustomerView,
        TimePickerView.OnTimeSelectListener {

  /**
   * The shop row, the target-user row and their two dividers are shown only when mFrom is 1 or 2;
   * initStateAndData toggles all four together.
   */
  @BindView(R.id.ll_shop_name)
  View llShopName;
  @BindView(R.id.v_shop_name)
  View vShopName;
  @BindView(R.id.ll_target_user)
  View llTargetUser;
  @BindView(R.id.v_target_user)
  View vTargetUser;
  @BindView(R.id.rv_shops)
  RecyclerView rvShops;
  /**
   * Made visible only when the is_can_modify_banquet argument is false; initView sets it once and
   * nothing else changes it.
   */
  @BindView(R.id.btn_cover)
  Button btnCover;
  @BindView(R.id.ll_parent)
  LinearLayout llParent;
  /**
   * Shows either the real number or the masked copy held in mCustomerPhoneHide; verifyParams swaps
   * untouched masked text back to mCustomerPhone before checking it.
   */
  @BindView(R.id.et_customer_phone)
  EditText etCustomerPhone;
  @BindView(R.id.btn_sex_cover)
  Button btnSexCover;
  @BindView(R.id.et_customer_name)
  EditText etCustomerName;
  @BindView(R.id.rg_select_sex)
  RadioGroup rgSelectSex;
  @BindView(R.id.et_customer_company)
  EditText etCustomerCompany;
  @BindView(R.id.tv_customer_from)
  TextView tvCustomerFrom;
  @BindView(R.id.et_customer_from_remark)
  EditText etCustomerFromRemark;
  @BindView(R.id.tv_meal_type)
  TextView tvMealType;
  @BindView(R.id.tv_undertake_way)
  TextView tvUndertakeWay;
  @BindView(R.id.tv_enter_shop_way)
  TextView tvEnterShopWay;
  @BindView(R.id.et_banquet_theme)
  EditText etBanquetTheme;
  @BindView(R.id.et_banquet_watery)
  EditText etBanquetWatery;
  @BindView(R.id.cb_watery_do)
  CheckBox cbWateryDo;
  @BindView(R.id.cb_watery_arrive)
  CheckBox cbWateryArrive;
  @BindView(R.id.et_banquet_card)
  EditText etBanquetCard;
  @BindView(R.id.tv_talk_time)
  TextView tvTalkTime;
  @BindView(R.id.tv_banquet_time)
  TextView tvBanquetTime;
  @BindView(R.id.tv_banquet_type)
  TextView tvBanquetType;
  @BindView(R.id.tv_accept_person_title)
  TextView tvAcceptPersonTitle;
  @BindView(R.id.tv_accept_person)
  TextView tvAcceptPerson;
  @BindView(R.id.tv_follow_person_title)
  TextView tvFollowPersonTitle;
  @BindView(R.id.tv_follow_person)
  TextView tvFollowPerson;
  @BindView(R.id.tv_recept_person_title)
  TextView tvReceptPersonTitle;
  @BindView(R.id.tv_recept_person)
  TextView tvReceptPerson;
  @BindView(R.id.tv_plan_person_title)
  TextView tvPlanPersonTitle;
  @BindView(R.id.tv_plan_person)
  TextView tvPlanPerson;
  @BindView(R.id.tv_plan_master_title)
  TextView tvPlanMasterTitle;
  @BindView(R.id.tv_plan_master)
  TextView tvPlanMaster;
  @BindView(R.id.tv_supervisor_title)
  TextView tvSupervisorTitle;
  @BindView(R.id.tv_supervisor)
  TextView tvSupervisor;
  @BindView(R.id.rv_guest_list)
  RecyclerView rvGuestList;
  @BindView(R.id.et_weddiing_photo_company)
  EditText etWeddiingPhotoCompany;
  @BindView(R.id.et_weddiing_etiquette_company)
  EditText etWeddiingEtiquetteCompany;
  @BindView(R.id.rv_feed_back_list)
  RecyclerView rvFeedBackList;
  @BindView(R.id.et_banquet_remark)
  EditText etBanquetRemark;
  @BindView(R.id.et_celebrate_budget)
  EditText etCelebrateBudget;
  @BindView(R.id.et_room_budget)
  EditText etRoomBudget;
  @BindView(R.id.et_room_numbers)
  EditText etRoomNumbers;
  @BindView(R.id.et_place_budget)
  EditText etPlaceBudget;
  @BindView(R.id.et_attendance)
  EditText etAttendance;
  @BindView(R.id.et_food_budget)
  EditText etFoodBudget;
  @BindView(R.id.et_table_numbers)
  EditText etTableNumbers;
  @BindView(R.id.et_meal_standard)
  EditText etMealStandard;
  @BindView(R.id.tv_enter_shop_count)
  TextView tvEnterShopCount;
  @BindView(R.id.tv_follow_state)
  TextView tvFollowState;
  @BindView(R.id.tv_sales_label)
  TextView tvSalesLabel;
  @BindView(R.id.et_jieqin_address)
  EditText etJieqinAddress;
  @BindView(R.id.et_wanna_hotel)
  EditText etWannaHotel;
  @BindView(R.id.tv_shop_name)
  TextView tvShopName;
  /**
   * Tapping this icon flips llCustomerBudget between GONE and VISIBLE and swaps the arrow drawable
   * to match.
   */
  @BindView(R.id.iv_hide_customer_budget)
  ImageView ivHideCustomerBudget;
  @BindView(R.id.ll_customer_budget)
  LinearLayout llCustomerBudget;

  private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;
  /**
   * Parallel to whatever list is bound to mOrderUserServiceRecyAdapter: entry i is true when item
   * i is the person saved for the active role. setUserServiceSelectStatus rebuilds it whenever the
   * shown list changes.
   */
  private List<Boolean> mIsUserServiceSelectedList;
  /**
   * Parallel flags for the banquet children currently shown in the popup; created in
   * initBanquetPopupWindow, so it stays null until a banquet type list with children arrives.
   */
  private List<Boolean> mIsBanquetSelectedList;
  private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
  /**
   * Starts empty for new orders. It is replaced by the order's guest list on modify and by the
   * list returned from the guest editor under request code 128.
   */
  private ArrayList<GuestModel> mGuestList = new ArrayList<>();
  /**
   * Holds only meal types 0, 2 and 3, built in initStateAndData, because the building loop skips
   * 1.
   */
  private List<ShopOrderSummaryModel.MealTimeSummary> mMealTypeList;

  /**
   * Built when the staff list arrives. Until then, tapping any of the six staff rows only records
   * mPersonType and opens nothing.
   */
  private PopupWindow mUserServicePopupWindow;
  /**
   * These picker windows are created by the first non-empty list response and then reused; a null
   * window means the list has not loaded, so a tap requests it instead of showing anything.
   */
  private PopupWindow mCustomerFromWindow;
  private PopupWindow mUndertakeWayWindow;
  private PopupWindow mEnterShopWayWindow;
  private PopupWindow mMealTypeWindow;
  private PopupWindow mBanquetPopupWindow;
  private PopupWindow mIntentionHotelWindow;
  private SalesLabelPopupWindow mSalesLabelPop;
  private EnterShopCountPopupWindow mShopCountPop;
  private FollowStatePopupWindow mFollowStatePop;

  private BanquetGuestRecyAdapter mBanquetGuestRecyAdapter;
  private OrderBanquetTypeRecyAdapter mOrderBanquetTypeRecyAdapter;
  private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
  private MealTypeRecyAdapter mMealTypeAdapter;
  private TableStyleRecyAdapter mIntentionHotelAdapter;

  private PersonalMsgModel.LoginUserBean mLoginUserBean;

  FlowRadioGroup frgUserServiceFirstLetter;
  FlowRadioGroup frgBanquetType;
  private ShopsMultiSelectPopupWindow mShopsPopupWindow;
  private ModifyCustomerBudgetListener mModifyCustomerBudgetListener;

  private BanquetCustomerPresenter mPresenter;
  private LayoutInflater mInflater;
  Unbinder unbinder;
  TextView tvWindowTitle;

  /**
   * From is_modify_banquet: true loads the saved order into every field, false fills defaults such
   * as today's dates and the login user as accept person.
   */
  private boolean mIsModify;
  private boolean mIsCanModify;
  /**
   * Set when a modify load fires the first phone lookup, so getCustomerMsg uses that first reply
   * only for the memo view and leaves the loaded name, sex and company alone.
   */
  private boolean mIsFirstRequestCustomerMsg;
  private boolean mIsGroupBusiness;
  /**
   * Current and loaded enter-shop counts; the picker ignores any choice below the loaded value, so
   * the count can only stay or grow.
   */
  private int mEnteringSituation;
  private int mOriginEnteringSituation;
  /**
   * Current and loaded follow stage, kept in the same way as the enter-shop count: the loaded
   * value is the floor for any new choice.
   */
  private int mFollowStage;
  private int mOriginFollowStage;
  /**
   * 0 or 1 copies of the two water-label checkboxes, written to the order as ints.
   */
  private int mBanquetWateryIsDo;
  private int mBanquetWateryIsArrive;
  /**
   * Decides shop handling: 1 and 2 show the shop rows, only 1 loads and chooses shops, and 0 lets
   * the login user's group type or permission flags unlock the staff pickers.
   */
  private int mFrom;
  /**
   * When this is 5, the loaded phone is never masked.
   */
  private int mCheckFrom;
  /**
   * Always the real number; the masked copy, when used, lives in mCustomerPhoneHide.
   */
  private String mCustomerPhone = "";
  private String mCustomerName = "";
  private int mCustomerSex;
  private String mCustomerCompany = "";
  private String mCustomerFrom = "";
  private String mCustomerFromRemark = "";
  private String mUndertakWay = "";
  private String mEnterShopWay = "";
  private String mBanquetTheme = "";
  private String mBanquetWatery = "";
  private String mBanquetCard = "";
  /**
   * Dates are kept as yyyyMMdd digit strings, so refreshCustomerParams and the cached order can
   * turn them into ints with Integer.parseInt.
   */
  private String mTalkTime = "";
  private String mBanquetTime = "";
  private int mMealType;
  /**
   * Stored as classify and name joined by a comma; a value "A,B" means group A, item B, and
   * initBanquetPopupWindow splits it back into the two parts.
   */
  private String mBanquetType = "";
  private int mUserServiceID;
  private String mUserServiceName = "";
  private String mUserSeviceMobile = "";
  private String mUserSevicePosition = "";
  private int mUserServiceShopID;
  private String mUserServiceShopName = "";
  private int mFollowPersonID;
  private String mFollowPersonName;
  private int mReceptPersonID;
  private String mReceptPersonName;
  private int mPlanPersonID;
  private String mPlanPersonName;
  private int mPlanMasterID;
  private String mPlanMasterName;
  private int mSupervisorID;
  private String mSupervisorName;
  private String mWeddiingPhotoCompany = "";
  private String mWeddiingEtiquetteCompany = "";
  private String mBanquetRemark = "";
  /**
   * Each Select field holds the group or letter tab shown right now in a popup. The matching
   * Confirm field changes only when an item is picked, so browsing tabs and then dismissing leaves
   * both the saved choice and the tab restored next time unchanged.
   */
  private String mSelectBanquetTypeClassify;
  private String mSelectBanquetName;
  private String mConfirmBanquetTypeClassify;
  private String mSelectUserServiceLetter;
  private String mConfirmUserServiceLetter;
  private String mSelectFollowPersonLetter;
  private String mConfirmFollowPersonLetter;
  private String mSelectReceptPersonLetter;
  private String mConfirmReceptPersonLetter;
  private String mSelectPlanPersonLetter;
  private String mConfirmPlanPersonLetter;
  private String mSelectPlanMasterLetter;
  private String mConfirmPlanMasterLetter;
  private String mSelectSupervisorLetter;
  private String mConfirmSupervisorLetter;
  private int mSelectDate = 0; // 0选择谈订时间,1选择宴会时间
  /**
   * Which staff role the shared popup edits: 1 accept, 2 follow, 3 recept, 4 plan person, 5 plan
   * master, 6 supervisor, as set by the matching onViewClicked cases.
   */
  private int mPersonType = 1;
  TextView tvClear;

  /**
   * Budget and count strings pushed into the order. The count fields become "0" when their text is
   * emptied, so refreshCustomerParams can always parse them.
   */
  private String mJieqinAddress;
  private String mWannaHotel;
  private String mPlaceBudget;
  private String mPlaceAttendance;
  private String mFoodBudget;
  private String mFoodTbaleNums;
  private String mMealStandard;
  private String mRoomBudget;
  private String mRoomNums;
  private String mCelebrateBudget;

  /**
   * True until the first phone text emission passes the filter. In modify mode that first emission
   * is the loaded phone, already looked up, so it is dropped once.
   */
  boolean mIsInitPhoneListener = true;
  /**
   * Non-empty only when the loaded phone was masked for display; getCustomerPhone prefers it.
   */
  private String mCustomerPhoneHide;
  /**
   * 0 means no shop was passed; in modify mode the first shop picked replaces it, after which the
   * shop can no longer be reselected through the adapter path.
   */
  private int mSelectShopId;
  private String mSelectShopName;
  /**
   * null means the shops have not loaded; empty means they loaded with none, which
   * showShopsPopupWindow reports with a toast.
   */
  private List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> mShopsList;
  private ShopsAdapter mShopsAdapter;
  private List<GetSalesLabelListModel.SalesLabelModel> mSalesLabelModelList;
  /**
   * -1 until a label is loaded or picked, so showSalesLabelPop finds no current label unless one
   * really has that id.
   */
  private int mSalesLabeID = -1;
  private String mSalesLabel;
  /**
   * A builder rather than a picker: each date tap sets the title and date on it and builds a fresh
   * TimePickerView.
   */
  private TimePickerView.Builder pvDatePicker;

  /**
   * Must be called before the view is created. The text subscriptions in initListener emit the
   * current text as soon as they subscribe and call this listener without a null check.
   */
  public void setModifyCustomerBudgetListener(
      ModifyCustomerBudgetListener modifyCustomerBudgetListener) {
    mModifyCustomerBudgetListener = modifyCustomerBudgetListener;
  }
  /**
   * Stores every construction value in the arguments bundle, so onCreate can read them back after
   * the fragment is recreated.
   */
  public static BanquetCustomerFragment newInstance(
          boolean isModifyBanquet,
      boolean isCanModifyBanquet,
      boolean isGroupBusiness,
      int from,
      int checkFrom,
      int selectShopId,
      String selectShopName) {
    Bundle args = new Bundle();
    BanquetCustomerFragment fragment = new BanquetCustomerFragment();
    args.putBoolean("is_modify_banquet", isModifyBanquet);
    args.putBoolean("is_can_modify_banquet", isCanModifyBanquet);
    args.putBoolean("is_group_business", isGroupBusiness);
    args.putInt("from", from);
    args.putInt("banquet_check_from", checkFrom);
    args.putInt("shop_id", selectShopId);
    args.putString("shop_name", selectShopName);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Leaves out shop_id and shop_name, so onCreate reads them back as 0 and null, which means no
   * preselected shop.
   */
  public static BanquetCustomerFragment newInstance(
      boolean isModifyBanquet,
      boolean isCanModifyBanquet,
      boolean isGroupBusiness,
      int from,
      int checkFrom) {
    Bundle args = new Bundle();
    BanquetCustomerFragment fragment = new BanquetCustomerFragment();
    args.putBoolean("is_modify_banquet", isModifyBanquet);
    args.putBoolean("is_can_modify_banquet", isCanModifyBanquet);
    args.putBoolean("is_group_business", isGroupBusiness);
    args.putInt("from", from);
    args.putInt("banquet_check_from", checkFrom);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reads the arguments once. With no arguments every flag stays false and every int 0, which is
   * the new-order, non-shop path.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mIsModify = getArguments().getBoolean("is_modify_banquet");
      mIsCanModify = getArguments().getBoolean("is_can_modify_banquet");
      mIsGroupBusiness = getArguments().getBoolean("is_group_business");
      mFrom = getArguments().getInt("from");
      mCheckFrom = getArguments().getInt("banquet_check_from");
      mSelectShopId = getArguments().getInt("shop_id");
      mSelectShopName = getArguments().getString("shop_name");
    }
  }

  /**
   * The order of the init calls matters: initView creates mInflater and the adapters that
   * initStateAndData fills, and initStateAndData sets mIsInitPhoneListener and the meal list
   * before initListener subscribes to them.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_banquet_customer, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    initPresenter();
    initView();
    initStateAndData();
    initListener();
    return rootView;
  }

  /**
   * The presenter gets this fragment as its view before any request, because initStateAndData
   * starts requesting straight away.
   */
  private void initPresenter() {
    mPresenter = new BanquetCustomerPresenter();
    mPresenter.setView(this);
  }

  /**
   * mInflater must be set before initMealTypeWindow inflates with it.
   */
  private void initView() {
    mInflater = LayoutInflater.from(getActivity());
    if (!mIsCanModify) {
      btnCover.setVisibility(View.VISIBLE);
    } else {
      btnCover.setVisibility(View.GONE);
    }
    initEditTextLimit();
    initDatePicker();
    initMealTypeWindow();
    initRecyclerView();
  }

  /**
   * Each text field gets a length cap with no spaces allowed. The meal standard instead gets a
   * FloatInputFilter array that replaces its filters. The table, attendance and room counts get no
   * cap here, and the phone limit is set in initStateAndData.
   */
  private void initEditTextLimit() {
    // 客户姓名
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerName, 20);
    // 宴会主题
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etBanquetTheme, 50);
    // 来宾水牌
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etBanquetWatery, 50);
    // 来宾喜帖
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etBanquetCard, 50);
    // 婚纱摄影公司
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etWeddiingPhotoCompany, 50);
    // 婚礼仪式公司
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etWeddiingEtiquetteCompany, 50);
    // 宴会菜单预算
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etFoodBudget, 50);
    // 标准
    etMealStandard.setFilters(new InputFilter[] {new FloatInputFilter()});
    // 场地预算
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etPlaceBudget, 50);
    // 客房预算
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etRoomBudget, 50);
    // 婚庆预算
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCelebrateBudget, 50);
    // 备注
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etBanquetRemark, 600);
    // 客户来源 备注
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerFromRemark, 200);
  }

  /**
   * Shows only the year, month and day columns, as the boolean array selects. The range starts at
   * the current real time from TimeUtil, and the end keeps that clock time but moves to a fixed
   * far year.
   */
  private void initDatePicker() {
      Calendar startCalendar = TimeUtil.getSystemRealNowTimeCalendar();
      Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();
      endCalendar.set(2098, 11, 31);
      pvDatePicker =
              new TimePickerView.Builder(getActivity(), this)
                      // 选中事件回调
                      .setType(new boolean[]{true, true, true, false, false, false})
                      .setLabel("年", "月", "日", "", "", "")
                      .isCenterLabel(false)
                      .setSubCalSize(15)
                      .setContentSize(18)
                      .setSubmitColor(getResources().getColor(R.color.theme_accent))
                      .setCancelColor(getResources().getColor(R.color.theme_text_light))
                      .setDividerColor(getResources().getColor(R.color.theme_text_light))
                      .setTitleBgColor(getResources().getColor(R.color.white))
                      .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                      .setRangDate(startCalendar, endCalendar)
                      .setDecorView(null);
  }

  /**
   * Built eagerly because its items are local. The item list is supplied by initStateAndData once
   * mMealType is known, and item clicks are wired in initListener.
   */
  private void initMealTypeWindow() {
    View mealTypePopView = mInflater.inflate(R.layout.popup_meal_type, null);
    mMealTypeWindow = ViewUtil.getBottomPopupWindow(mealTypePopView);
    ((TextView) mealTypePopView.findViewById(R.id.tv_title))
        .setText(getStringRes(R.string.caption_meal_type));
    RecyclerView rvMealType = mealTypePopView.findViewById(R.id.rv_meal_type_list);
    rvMealType.setHasFixedSize(true);
    rvMealType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    rvMealType.setItemAnimator(new DefaultItemAnimator());
    mMealTypeAdapter = new MealTypeRecyAdapter(getActivity());
    rvMealType.setAdapter(mMealTypeAdapter);
    // 取消
    mealTypePopView
        .findViewById(R.id.tv_cancel)
        .setOnClickListener(
            v -> {
              mMealTypeWindow.dismiss();
            });
    // 返回
    mealTypePopView
        .findViewById(R.id.btn_back)
        .setOnClickListener(
            v -> {
              mMealTypeWindow.dismiss();
            });
  }

  /**
   * Builds and at once shows the source picker from the presenter's list. A null or empty list
   * shows a toast and leaves mCustomerFromWindow null, so the next tap requests the list again.
   */
  private void initCustomerFromWindow(List<CustomerFromListModel.CustomerFromModel> models) {
    if (models != null && !models.isEmpty()) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View view = inflater.inflate(R.layout.popup_meal_type, null);
      mCustomerFromWindow = ViewUtil.getBottomPopupWindow(view);
      ((TextView) view.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_customer_from));
      view.findViewById(R.id.tv_clear).setVisibility(View.VISIBLE);
      RecyclerView rvMealType = (RecyclerView) view.findViewById(R.id.rv_meal_type_list);
      rvMealType.setHasFixedSize(true);
      rvMealType.setLayoutManager(new GridLayoutManager(getContext(), 3));
      rvMealType.setItemAnimator(new DefaultItemAnimator());
      TableStyleRecyAdapter recyclerAdapter = new TableStyleRecyAdapter(getContext());
      rvMealType.setAdapter(recyclerAdapter);
      List<TableStyleModel> list = new ArrayList<>();
      // The entry equal to mCustomerFrom starts selected, so the source of a loaded order is
      // highlighted when the window first opens.
      for (CustomerFromListModel.CustomerFromModel model: models) {
        list.add(new TableStyleModel(model.getBookerSource(), model.getBookerSource().equals(mCustomerFrom)));
      }
      recyclerAdapter.setTableStyleList(list);
      // Clears every flag before selecting the tapped item, so at most one stays highlighted when
      // the cached window is reopened later.
      recyclerAdapter.setOnItemClickedListener(
              (view1, position) -> {
                TableStyleModel tableStyleModel = recyclerAdapter.getItem(position);
                mCustomerFrom = tableStyleModel.getTableStyle();
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                tableStyleModel.setSelected(true);
                recyclerAdapter.notifyDataSetChanged();
                tvCustomerFrom.setText(mCustomerFrom);
                mCustomerFromWindow.dismiss();
              });
      // Clear sets the field to an empty string rather than null; refreshCustomerParams later
      // writes that empty value to the order.
      view.findViewById(R.id.tv_clear).setOnClickListener(
              v -> {
                mCustomerFrom = "";
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                recyclerAdapter.notifyDataSetChanged();
                tvCustomerFrom.setText(mCustomerFrom);
                mCustomerFromWindow.dismiss();
              });
      // 取消
      view.findViewById(R.id.tv_cancel)
              .setOnClickListener(
                      v -> {
                        mCustomerFromWindow.dismiss();
                      });
      // 返回
      view.findViewById(R.id.btn_back)
              .setOnClickListener(
                      v -> {
                        mCustomerFromWindow.dismiss();
                      });
      mCustomerFromWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {
      showToast("未查询到客户来源信息");
    }
  }

  /**
   * Same flow as the source picker, bound to mUndertakWay and tvUndertakeWay instead.
   */
  private void initUndertakeWayWindow(List<UndertakeWayListModel.UndertakeWayModel> models) {
    if (models != null && !models.isEmpty()) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View view = inflater.inflate(R.layout.popup_meal_type, null);
      mUndertakeWayWindow = ViewUtil.getBottomPopupWindow(view);
      ((TextView) view.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_undertake_way));
      view.findViewById(R.id.tv_clear).setVisibility(View.VISIBLE);
      RecyclerView rvMealType = (RecyclerView) view.findViewById(R.id.rv_meal_type_list);
      rvMealType.setHasFixedSize(true);
      rvMealType.setLayoutManager(new GridLayoutManager(getContext(), 3));
      rvMealType.setItemAnimator(new DefaultItemAnimator());
      TableStyleRecyAdapter recyclerAdapter = new TableStyleRecyAdapter(getContext());
      rvMealType.setAdapter(recyclerAdapter);
      List<TableStyleModel> list = new ArrayList<>();
      for (UndertakeWayListModel.UndertakeWayModel model: models) {
        list.add(new TableStyleModel(model.getUnderTake(), model.getUnderTake().equals(mUndertakWay)));
      }
      recyclerAdapter.setTableStyleList(list);
      recyclerAdapter.setOnItemClickedListener(
              (view1, position) -> {
                TableStyleModel tableStyleModel = recyclerAdapter.getItem(position);
                mUndertakWay = tableStyleModel.getTableStyle();
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                tableStyleModel.setSelected(true);
                recyclerAdapter.notifyDataSetChanged();
                tvUndertakeWay.setText(mUndertakWay);
                mUndertakeWayWindow.dismiss();
              });
      view.findViewById(R.id.tv_clear).setOnClickListener(
              v -> {
                mUndertakWay = "";
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                recyclerAdapter.notifyDataSetChanged();
                tvUndertakeWay.setText(mUndertakWay);
                mUndertakeWayWindow.dismiss();
              });
      // 取消
      view.findViewById(R.id.tv_cancel)
              .setOnClickListener(
                      v -> {
                        mUndertakeWayWindow.dismiss();
                      });
      // 返回
      view.findViewById(R.id.btn_back)
              .setOnClickListener(
                      v -> {
                        mUndertakeWayWindow.dismiss();
                      });
      mUndertakeWayWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {
      showToast("未查询到承办方式信息");
    }
  }

  /**
   * Same flow again, bound to mEnterShopWay and tvEnterShopWay.
   */
  private void initEnterShopWayWindow(List<EnterShopWayListModel.EnterShopWayModel> models) {
    if (models != null && !models.isEmpty()) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View view = inflater.inflate(R.layout.popup_meal_type, null);
      mEnterShopWayWindow = ViewUtil.getBottomPopupWindow(view);
      ((TextView) view.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_enter_shop_way));
      view.findViewById(R.id.tv_clear).setVisibility(View.VISIBLE);
      RecyclerView rvMealType = (RecyclerView) view.findViewById(R.id.rv_meal_type_list);
      rvMealType.setHasFixedSize(true);
      rvMealType.setLayoutManager(new GridLayoutManager(getContext(), 3));
      rvMealType.setItemAnimator(new DefaultItemAnimator());
      TableStyleRecyAdapter recyclerAdapter = new TableStyleRecyAdapter(getContext());
      rvMealType.setAdapter(recyclerAdapter);
      List<TableStyleModel> list = new ArrayList<>();
      for (EnterShopWayListModel.EnterShopWayModel model: models) {
        list.add(new TableStyleModel(model.getEnterShop(), model.getEnterShop().equals(mEnterShopWay)));
      }
      recyclerAdapter.setTableStyleList(list);
      recyclerAdapter.setOnItemClickedListener(
              (view1, position) -> {
                TableStyleModel tableStyleModel = recyclerAdapter.getItem(position);
                mEnterShopWay = tableStyleModel.getTableStyle();
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                tableStyleModel.setSelected(true);
                recyclerAdapter.notifyDataSetChanged();
                tvEnterShopWay.setText(mEnterShopWay);
                mEnterShopWayWindow.dismiss();
              });
      view.findViewById(R.id.tv_clear).setOnClickListener(
              v -> {
                mEnterShopWay = "";
                for (TableStyleModel item: list) {
                  item.setSelected(false);
                }
                recyclerAdapter.notifyDataSetChanged();
                tvEnterShopWay.setText(mEnterShopWay);
                mEnterShopWayWindow.dismiss();
              });
      // 取消
      view.findViewById(R.id.tv_cancel)
              .setOnClickListener(
                      v -> {
                        mEnterShopWayWindow.dismiss();
                      });
      // 返回
      view.findViewById(R.id.btn_back)
              .setOnClickListener(
                      v -> {
                        mEnterShopWayWindow.dismiss();
                      });
      mEnterShopWayWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {
      showToast("未查询到进店方式信息");
    }
  }

  /**
   * Unlike the other pickers, the chosen value lives in etWannaHotel, which the user can also type
   * into. The selection flags therefore come from its text, and onViewClicked recomputes them on
   * reopen. Expects a non-null list.
   */
  private void initIntentionHotelWindow(List<IntentionHotelListModel.IntentionHotelModel> models) {
    if (!models.isEmpty()) {
      View mealTypePopView = LayoutInflater.from(getContext()).inflate(R.layout.popup_meal_type, null);
      mIntentionHotelWindow = ViewUtil.getBottomPopupWindow(mealTypePopView);
      ((TextView) mealTypePopView.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_wanna_hotel));
      mealTypePopView.findViewById(R.id.tv_clear).setVisibility(View.VISIBLE);
      RecyclerView rvMealType = mealTypePopView.findViewById(R.id.rv_meal_type_list);
      rvMealType.setHasFixedSize(true);
      rvMealType.setLayoutManager(new GridLayoutManager(getContext(), 3));
      rvMealType.setItemAnimator(new DefaultItemAnimator());
      mIntentionHotelAdapter = new TableStyleRecyAdapter(getContext());
      rvMealType.setAdapter(mIntentionHotelAdapter);

      List<TableStyleModel> list = new ArrayList<>();
      String selectIntentionHotel = etWannaHotel.getText().toString();
      for (IntentionHotelListModel.IntentionHotelModel model: models) {
        list.add(new TableStyleModel(model.getOtherIntentionHotel(), selectIntentionHotel.equals(model.getOtherIntentionHotel())));
      }
      mIntentionHotelAdapter.setTableStyleList(list);
      mIntentionHotelAdapter.setOnItemClickedListener(
              (view1, position) -> {
                // Picking only sets the EditText; mWannaHotel is read back from it in
                // verifyParams.
                TableStyleModel item = mIntentionHotelAdapter.getItem(position);
                etWannaHotel.setText(item.getTableStyle());
                mIntentionHotelWindow.dismiss();
              });
      mealTypePopView.findViewById(R.id.tv_clear).setOnClickListener(
              v -> {
                etWannaHotel.setText("");
                mIntentionHotelWindow.dismiss();
              });
      // 取消
      mealTypePopView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mIntentionHotelWindow.dismiss());
      // 返回
      mealTypePopView.findViewById(R.id.btn_back).setOnClickListener(v -> mIntentionHotelWindow.dismiss());

      mIntentionHotelWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {
      showToast("未查询到其他意向酒店信息");
    }
  }

  /**
   * The guest list is first bound to the empty mGuestList and bound again whenever the list object
   * is replaced.
   */
  private void initRecyclerView() {
    // 宴会嘉宾
    mBanquetGuestRecyAdapter = new BanquetGuestRecyAdapter(getContext());
    rvGuestList.setAdapter(mBanquetGuestRecyAdapter);
    rvGuestList.setHasFixedSize(true);
    rvGuestList.setNestedScrollingEnabled(false);
    rvGuestList.setItemAnimator(new DefaultItemAnimator());
    rvGuestList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mBanquetGuestRecyAdapter.setGuestList(mGuestList);
  }

  /**
   * Sets the visible shop rows and the staff defaults, then loads a saved order or fills new-order
   * defaults, and last starts the list requests.
   */
  private void initStateAndData() {
    mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (mFrom == 1 || mFrom == 2) {
      llShopName.setVisibility(View.VISIBLE);
      vShopName.setVisibility(View.VISIBLE);
      llTargetUser.setVisibility(View.VISIBLE);
      vTargetUser.setVisibility(View.VISIBLE);
      if (mFrom == 1) {
        // The shop adapter exists only for a new order or when no shop was passed; otherwise the
        // passed shop is fixed and requests use mSelectShopId.
        if (!mIsModify || mSelectShopId == 0) {
          initShopAdapter();
        }
      }
    } else {
      llShopName.setVisibility(View.GONE);
      vShopName.setVisibility(View.GONE);
      llTargetUser.setVisibility(View.GONE);
      vTargetUser.setVisibility(View.GONE);
    }
    // Runs before the modify branch, which then overwrites the default accept person with the
    // order's saved staff.
    initPersonData();
    // Both branches read from and write to this shared cached order, so the host must set it
    // before this fragment's view is created.
    BanquetOrderDetailResModel.BanquetOrderDetailModel orderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    // 用户信息
    if (!mIsModify) {
        // For a new order the phone field is empty when the listener subscribes, so the first
        // emission may go straight to the filter.
        mIsInitPhoneListener = false;
      mCustomerSex = 0;
      mTalkTime = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
      tvTalkTime.setText(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd"));
      // A positive banquet time already on the cached order wins; otherwise today is used. Either
      // way the value is written back below as an int, so other parts reading the order see the
      // same date.
      if (orderModel.getBanquetTime() > 0) {
        mBanquetTime = String.valueOf(orderModel.getBanquetTime());
      } else {
        mBanquetTime = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
      }
      tvBanquetTime.setText(
          TimeUtil.getDateTextByFormatTransform(
              mBanquetTime,
              "yyyyMMdd",
              "yyyy-MM-dd"));
      orderModel.setBanquetTime(Integer.parseInt(mBanquetTime));
      // Eat type falls back to 2 when the cached order has none.
      mMealType = orderModel.getEatType() > 0 ? orderModel.getEatType() : 2;
        // 新建时订单状态大于2001,默认跟进阶段是初步联系
        if (getActivity() != null && getActivity() instanceof BanquetOrderActivity && ((BanquetOrderActivity) getActivity()).getOrderStatus() > 2001) {
            mFollowStage = FollowStage.PRELIMINARY_CONTACT.getType();
        }
    } else {
      mCustomerPhone =
          TextUtils.isEmpty(orderModel.getBookerTel()) ? "" : orderModel.getBookerTel();
      etCustomerPhone.setText(mCustomerPhone);
      // The loaded phone is looked up once right away; the flag makes getCustomerMsg use this
      // reply only for the memo view.
      mIsFirstRequestCustomerMsg = true;
      mPresenter.requestCustomerMsgByPhone(mCustomerPhone);
      // 团餐业务不对顾客电话进行加密显示
      if (!mIsGroupBusiness && mCheckFrom != 5) {
        PersonalMsgModel.LoginUserBean userBean = DataCacheUtil.getInstance().getLoginUserBean();
        switch (userBean.getIsProtectPhone()) {
          case 0:
            if (!isHavePersonPermission(orderModel)) {
              mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
              etCustomerPhone.setText(mCustomerPhoneHide);
            }
            break;
          case 1:
            if (userBean.getGroupType() != 1) {
              mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
              etCustomerPhone.setText(mCustomerPhoneHide);
            }
            break;
          case 2:
            switch (userBean.getGroupType()) {
              case 2:
              case 3:
                if (!isHavePersonPermission(orderModel)) {
                  mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
                  etCustomerPhone.setText(mCustomerPhoneHide);
                }
                break;
              case 4:
                int planUserID = userBean.getBookPlatUserID();
                if (orderModel.getUserSeviceID() != planUserID && orderModel.getOrderFollowUser() != planUserID && orderModel.getOrderReceiveUser() != planUserID) {
                  mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
                  etCustomerPhone.setText(mCustomerPhoneHide);
                }
            }
            break;
        }
      }
      // Each text field is set from the order with null shown as an empty string, while the
      // backing field keeps the raw value.
      mCustomerName =orderModel.getBookerName();
      etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
      mCustomerSex = orderModel.getBookerGender();
      // Gender 0 checks male and any other value checks female, matching the 0/1 mapping in the
      // sex listener.
      rgSelectSex.check(mCustomerSex == 0 ? R.id.rb_male : R.id.rb_female);
      mCustomerCompany = orderModel.getBookerCompany();
      etCustomerCompany.setText(TextUtils.isEmpty(mCustomerCompany) ? "" : mCustomerCompany);
      mCustomerFrom = orderModel.getBookerSource();
      tvCustomerFrom.setText(TextUtils.isEmpty(mCustomerFrom) ? "" : mCustomerFrom);
      mCustomerFromRemark = orderModel.getSourceRemark();
      etCustomerFromRemark.setText(TextUtils.isEmpty(mCustomerFromRemark) ? "" : mCustomerFromRemark);
      mUndertakWay = orderModel.getUnderTake();
      tvUndertakeWay.setText(TextUtils.isEmpty(mUndertakWay) ? "" : mUndertakWay);
      mEnterShopWay = orderModel.getEnterShop();
      tvEnterShopWay.setText(TextUtils.isEmpty(mEnterShopWay) ? "" : mEnterShopWay);
      mBanquetTheme = orderModel.getSubject();
      etBanquetTheme.setText(TextUtils.isEmpty(mBanquetTheme) ? "" : mBanquetTheme);
      mBanquetWatery = orderModel.getWaterLabel();
      etBanquetWatery.setText(TextUtils.isEmpty(mBanquetWatery) ? "" : mBanquetWatery);
      mBanquetWateryIsDo = orderModel.getWaterLabelIsDo();
      cbWateryDo.setChecked(mBanquetWateryIsDo == 1);
      mBanquetWateryIsArrive = orderModel.getWaterLabelIsArrived();
      cbWateryArrive.setChecked(mBanquetWateryIsArrive == 1);
      mBanquetCard =orderModel.getUserFeastCard();
      etBanquetCard.setText(TextUtils.isEmpty(mBanquetCard) ? "" : mBanquetCard);
      // A contact time of 0 means none was saved, so today is used.
      mTalkTime =
          orderModel.getContactTime() == 0
              ? TimeUtil.getSystemRealNowTimeString("yyyyMMdd")
              : String.valueOf(orderModel.getContactTime());
      tvTalkTime.setText(TimeUtil.getDateTextByFormatTransform(mTalkTime, "yyyyMMdd", "yyyy-MM-dd"));
      // A banquet time of 0 is replaced by today and also written back to the cached order.
      if (orderModel.getBanquetTime() == 0) {
        mBanquetTime = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        orderModel.setBanquetTime(Integer.parseInt(mBanquetTime));
      } else {
        mBanquetTime = String.valueOf(orderModel.getBanquetTime());
      }
      tvBanquetTime.setText(
          TimeUtil.getDateTextByFormatTransform(
              mBanquetTime,
              "yyyyMMdd",
                  "yyyy-MM-dd"));
      mMealType = orderModel.getEatType();
      mBanquetType = orderModel.getBanquetType();
      mUserServiceID = orderModel.getUserSeviceID();
      mUserServiceName =orderModel.getUserSeviceName();
      mUserSeviceMobile = orderModel.getUserSeviceMobile();
      mUserSevicePosition = orderModel.getUserSevicePosition();
      mUserServiceShopID =orderModel.getUserServiceShopID();
      mUserServiceShopName =orderModel.getUserServiceShopName();
      tvAcceptPerson.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
      mFollowPersonID = orderModel.getOrderFollowUser();
      mFollowPersonName = orderModel.getOrderFollowUserName();
      mReceptPersonID = orderModel.getOrderReceiveUser();
      mReceptPersonName=orderModel.getOrderReceiveUserName();
      mPlanPersonID = orderModel.getPlanUser();
      mPlanPersonName = orderModel.getPlanUserName();
      mPlanMasterID = orderModel.getPlannerID();
      mPlanMasterName = orderModel.getPlannerName();
      mSupervisorID = orderModel.getSupervisorID();
      mSupervisorName = orderModel.getSupervisorName();
      tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? "" : mFollowPersonName);
      tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? "" : mReceptPersonName);
      tvPlanPerson.setText(TextUtils.isEmpty(mPlanPersonName) ? "" : mPlanPersonName);
      tvPlanMaster.setText(TextUtils.isEmpty(mPlanMasterName) ? "" : mPlanMasterName);
      tvSupervisor.setText(TextUtils.isEmpty(mSupervisorName) ? "" : mSupervisorName);
      mWeddiingPhotoCompany = orderModel.getPhotographCompany();
      etWeddiingPhotoCompany.setText(
          TextUtils.isEmpty(mWeddiingPhotoCompany) ? "" : mWeddiingPhotoCompany);
      mWeddiingEtiquetteCompany = orderModel.getRiteCompany();
      etWeddiingEtiquetteCompany.setText(
          TextUtils.isEmpty(mWeddiingEtiquetteCompany) ? "" : mWeddiingEtiquetteCompany);

      mJieqinAddress = orderModel.getJieqinAddress();
      etJieqinAddress.setText(mJieqinAddress);
      mWannaHotel = orderModel.getOtherIntentionHotel();
      etWannaHotel.setText(mWannaHotel);
      mPlaceBudget = orderModel.getFieldBudget();
      // The counts become strings for the shared budget fields. A count of 0 shows as an empty
      // field, and the first text emission of that empty field then sets the string back to "0".
      mPlaceAttendance = String.valueOf(orderModel.getFieldPlanPersonCount());
      mFoodBudget = orderModel.getFoodBudget();
      mFoodTbaleNums = String.valueOf(orderModel.getFoodPlanTableCount());
      mMealStandard = String.valueOf(orderModel.getFoodPriceStandard());
      mRoomBudget = orderModel.getRoomBudget();
      mRoomNums = String.valueOf(orderModel.getRoomNum());
      mCelebrateBudget = orderModel.getRiteBudget();
      mBanquetRemark = orderModel.getRequirement();

        etPlaceBudget.setText(TextUtils.isEmpty(mPlaceBudget) ? "" : mPlaceBudget);
        etAttendance.setText(mPlaceAttendance.equals("0") ? "" : mPlaceAttendance);
        etFoodBudget.setText(TextUtils.isEmpty(mFoodBudget) ? "" : mFoodBudget);
        etTableNumbers.setText(mFoodTbaleNums.equals("0") ? "" : mFoodTbaleNums);
        // A price standard of 0 shows blank; any other value is formatted by
        // TextFormatUtil.formatDouble.
        etMealStandard.setText(orderModel.getFoodPriceStandard() == 0 ? "" : TextFormatUtil.formatDouble(orderModel.getFoodPriceStandard()));
        etRoomBudget.setText(TextUtils.isEmpty(mRoomBudget) ? "" : mRoomBudget);
        etRoomNumbers.setText(mRoomNums.equals("0") ? "" : mRoomNums);
        etCelebrateBudget.setText(TextUtils.isEmpty(mCelebrateBudget) ? "" : mCelebrateBudget);
        etBanquetRemark.setText(TextUtils.isEmpty(mBanquetRemark) ? "" : mBanquetRemark);

      // A missing guest list becomes a new empty list, so the adapter and the guest editor always
      // get a non-null ArrayList.
      mGuestList =orderModel.getVipguestListReq();
      if (mGuestList == null) {
        mGuestList = new ArrayList<>();
      }
      // Every loaded guest gets a new UUID as its guest id each time the view is built, before the
      // list is bound.
      for (GuestModel guestModel : mGuestList) {
        guestModel.setGuestId(DeviceInfoUtil.getNewUUID());
      }

      mBanquetGuestRecyAdapter.setGuestList(mGuestList);

      // Enter-shop count, follow stage and sales label come only from the saved order. For a new
      // order they keep their defaults: 0, the follow stage possibly set above, and label -1.
      mEnteringSituation = orderModel.getEnteringSituation();
      mFollowStage = orderModel.getFollowStage();
      mSalesLabel = orderModel.getSalesLabel();
      mSalesLabeID = orderModel.getSalesLabeID();
    }

    // The loaded values become the floor for the follow-stage and enter-shop pickers, which ignore
    // any lower choice.
    mOriginFollowStage = mFollowStage;
    mOriginEnteringSituation = mEnteringSituation;

    tvEnterShopCount.setText(BanquetUtils.getEnterShopNameById(mEnteringSituation));
    tvFollowState.setText(BanquetUtils.getFollowStateNameById(mFollowStage));
    tvSalesLabel.setText(TextUtils.isEmpty(mSalesLabel) ? "" : mSalesLabel);


    // The 18-character phone limit matches the length check in verifyParams.
    EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);

    // 宴会时段
    tvMealType.setText(TimeUtil.getMealTimeTypeOld(mMealType));
    // Builds the meal choices from types 0 to 3 but skips 1. With mMealType 2 the list is 0 (off),
    // 2 (on), 3 (off); a saved type of 1 leaves none selected.
    mMealTypeList = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      ShopOrderSummaryModel.MealTimeSummary mealTime = new ShopOrderSummaryModel.MealTimeSummary();
      mealTime.setMealTimeTypeID(i);
      mealTime.setMealTimeTypeName(TimeUtil.getMealTimeTypeOld(i));
      if (i == mMealType) {
        mealTime.setSelected(true);
      } else {
        mealTime.setSelected(false);
      }
      if (i != 1) {
        mMealTypeList.add(mealTime);
      }
    }
    mMealTypeAdapter.setMealTypeList(mMealTypeList);
    // The passed shop name is shown only on the shop paths, mFrom 1 or 2.
    if (!TextUtils.isEmpty(mSelectShopName)) {
      if (mFrom == 1 || mFrom == 2) {
        tvShopName.setText(mSelectShopName);
      }
    }
    // 宴会
    mPresenter.requestBanquetTypeList();
    // 客服
    requestStoreUserServiceList();
    if (mFrom == 1) {
      mPresenter.requestGetUserSmsShops();
    }
  }

  /**
   * On the shop path with no fixed shop, staff are requested only when exactly one shop is chosen
   * in the adapter. A passed shop id uses that shop; the other paths request the general store
   * staff list.
   */
  private void requestStoreUserServiceList() {
      if (mFrom == 1) {
          if (!mIsModify || mSelectShopId == 0) {
              List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopList = null;
              if (mShopsAdapter != null) {
                  shopList = mShopsAdapter.getData();
              }
              if (shopList != null && !shopList.isEmpty() && shopList.size() == 1) {
                  mPresenter.requestStoreUserServiceListByShopID(shopList.get(0).getShopID());
              }
          } else if (mSelectShopId > 0){
              mPresenter.requestStoreUserServiceListByShopID(mSelectShopId);
          }
      } else {
          mPresenter.requestStoreUserServiceList();
      }
  }

    /**
     * Binds the chosen-shop list shown in rvShops; showShopDatas feeds it the shops picked in the
     * multi-select popup.
     */
    private void initShopAdapter() {
        mShopsAdapter = new ShopsAdapter(R.layout.item_shop);
        rvShops.setAdapter(mShopsAdapter);
    }

    /**
     * True for group types 1 and 4, or when the login user is the order's service, follow or
     * receive user. It decides whether the phone stays unmasked.
     */
    private boolean isHavePersonPermission(BanquetOrderDetailResModel.BanquetOrderDetailModel orderModel) {
        PersonalMsgModel.LoginUserBean userBean = DataCacheUtil.getInstance().getLoginUserBean();
        return userBean.getGroupType() == 1
                || userBean.getGroupType() == 4
                || orderModel.getUserSeviceID() == userBean.getId()
                || orderModel.getOrderFollowUser() == userBean.getId()
                || orderModel.getOrderReceiveUser() == userBean.getId();
    }

    /**
     * Sets which staff pickers are enabled and the default accept person. It is called again after
     * each shop change, which resets the accept person and the remembered letter tabs.
     */
    private void initPersonData() {
    mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (mLoginUserBean != null) {
        List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopList = null;
        if (mShopsAdapter != null) {
            shopList = mShopsAdapter.getData();
        }
        // 单店情况 或者是 编辑操作有门店情况下
        boolean isSingleShop = mFrom == 1 && shopList != null && shopList.size() == 1;
      boolean isMultiShop = mFrom == 1 && shopList != null && shopList.size() >= 1;
      boolean isModifyHavShop = mFrom == 1 && mSelectShopId > 0 && mIsModify;
        // 接待人
        if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermissEditServiceUser() == 1)) || isSingleShop || isModifyHavShop) {
        tvAcceptPersonTitle.setEnabled(true);
        tvAcceptPerson.setEnabled(true);
      } else {
        tvAcceptPersonTitle.setEnabled(false);
        tvAcceptPerson.setEnabled(false);
      }
      // Group types 1 and 4 on path 0, or any chosen shops, start with the placeholder name and
      // the login's booking platform user id. setGroupUserServices may later replace it with a
      // matching staff member.
      if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4)) || isMultiShop || isModifyHavShop) {
        mUserServiceName = getStringRes(R.string.hint_order_no_ower);
        mUserServiceID = mLoginUserBean.getBookPlatUserID();
        mUserSeviceMobile = "";
        mUserSevicePosition = "";
        mUserServiceShopID = mLoginUserBean.getShopID();
        mUserServiceShopName = mLoginUserBean.getShopName();
      } else {
        mUserServiceName = mLoginUserBean.getRealName();
        mUserServiceID = mLoginUserBean.getId();
        mUserSeviceMobile = mLoginUserBean.getMobile();
        mUserSevicePosition = mLoginUserBean.getPosition();
        mUserServiceShopID = mLoginUserBean.getShopID();
        mUserServiceShopName = mLoginUserBean.getShopName();
      }

      tvAcceptPerson.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
      // 跟进人
      if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermissEditFollowUser() == 1)) || isSingleShop || isModifyHavShop) {
        tvFollowPersonTitle.setEnabled(true);
        tvFollowPerson.setEnabled(true);
      } else {
        tvFollowPersonTitle.setEnabled(false);
        tvFollowPerson.setEnabled(false);
      }
      // 接单人
      if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermissEditReceiveUser() == 1)) || isSingleShop || isModifyHavShop) {
        tvReceptPersonTitle.setEnabled(true);
        tvReceptPerson.setEnabled(true);
      } else {
        tvReceptPersonTitle.setEnabled(false);
        tvReceptPerson.setEnabled(false);
      }
      // 策划人
      if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermissEditPlanUser() == 1)) || isSingleShop || isModifyHavShop) {
        tvPlanPersonTitle.setEnabled(true);
        tvPlanPerson.setEnabled(true);
      } else {
        tvPlanPersonTitle.setEnabled(false);
        tvPlanPerson.setEnabled(false);
      }
      // 策划经理
        if ((mFrom == 0 && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermissEditPlanUser() == 1)) || isSingleShop || isModifyHavShop) {
            tvPlanMasterTitle.setEnabled(true);
            tvPlanMaster.setEnabled(true);
        } else {
            tvPlanMasterTitle.setEnabled(false);
            tvPlanMaster.setEnabled(false);
        }
      // 执行监督人
      if (mFrom != 0 && !isSingleShop && !isModifyHavShop) {
        tvSupervisorTitle.setEnabled(false);
        tvSupervisor.setEnabled(false);
      } else {
        tvSupervisorTitle.setEnabled(true);
        tvSupervisor.setEnabled(true);
      }
      // Shows the current names again without resetting them, so a shop change keeps the follow,
      // recept, plan and supervisor choices.
      tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? "" : mFollowPersonName);
      tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? "" : mReceptPersonName);
      tvPlanPerson.setText(TextUtils.isEmpty(mPlanPersonName) ? "" : mPlanPersonName);
      tvPlanMaster.setText(TextUtils.isEmpty(mPlanMasterName) ? "" : mPlanMasterName);
      tvSupervisor.setText(TextUtils.isEmpty(mSupervisorName) ? "" : mSupervisorName);
      // Every role's remembered letter tab resets to the all tab, so the next popup opens
      // unfiltered.
      mConfirmUserServiceLetter = getStringRes(R.string.caption_order_all);
      mConfirmFollowPersonLetter = getStringRes(R.string.caption_order_all);
      mConfirmReceptPersonLetter = getStringRes(R.string.caption_order_all);
      mConfirmPlanPersonLetter = getStringRes(R.string.caption_order_all);
      mConfirmPlanMasterLetter = getStringRes(R.string.caption_order_all);
      mConfirmSupervisorLetter = getStringRes(R.string.caption_order_all);
    }
  }

  /**
   * Wires the phone lookup, the sex, checkbox and meal listeners, the live budget subscriptions,
   * guest editing and the company field limit.
   */
  private void initListener() {
    // Debounced by 400 ms, so a lookup fires only after typing pauses. The debounce delivers on an
    // RxJava computation thread, which is why UI work below is posted back to the main thread.
    addDisposable(
        RxTextView.textChanges(etCustomerPhone)
              .debounce(400, TimeUnit.MILLISECONDS)
              .filter(charSequence -> {
                  // 修改手机号码后，清空会员等级信息和会员卡等级信息
                  if (!mIsInitPhoneListener) {
                      // Any phone change after the first emission clears the card level and card
                      // number on the cached order before deciding whether to look the phone up.
                      BanquetOrderDetailResModel.BanquetOrderDetailModel bmModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                      bmModel.setCardLevelName(null);
                      bmModel.setCardNO(null);
                      boolean isRequest = true;
                      // Three characters or fewer, or any "*", skips the lookup and hides the memo
                      // view. For example "138" is skipped and "1385" is looked up.
                      if (charSequence.length() <= 3 || String.valueOf(charSequence).contains("*")) {
                          isRequest = false;
                      }
                      if (!isRequest) {
                          getActivity().runOnUiThread(() -> {
                              ((BanquetOrderActivity) getActivity())
                                      .setAddMemoView(false, null, false);
                          });
                      }
                      return isRequest;
                  } else {
                      // The dropped first emission is the initial text; clearing the flag lets
                      // every later change through the checks above.
                      mIsInitPhoneListener = false;
                      return false;
                  }
              })
              .subscribe(charSequence -> {
                  // Posting runs the lookup on the main thread, and it reads the field's current
                  // text rather than the debounced value.
                  etCustomerName.post(() -> {
                      mPresenter.requestCustomerMsgByPhone(etCustomerPhone.getText().toString().trim());
                  });
              }));
    // Male maps to 0 and female to 1; getCustomerMsg relies on the same order of the radio group's
    // children.
    rgSelectSex.setOnCheckedChangeListener(
        (radioGroup, checkId) -> {
          switch (checkId) {
            case R.id.rb_male:
              mCustomerSex = 0;
              break;
            case R.id.rb_female:
              mCustomerSex = 1;
              break;
          }
        });
    // 水牌是否已做
    cbWateryDo.setOnCheckedChangeListener((buttonView, isChecked) -> mBanquetWateryIsDo = isChecked ? 1 : 0);
    // 水牌是否已到
    cbWateryArrive.setOnCheckedChangeListener((buttonView, isChecked) -> mBanquetWateryIsArrive = isChecked ? 1 : 0);
    // 宴会时段
    mMealTypeAdapter.setOnItemClickedListener(
        (view, position) -> {
          ShopOrderSummaryModel.MealTimeSummary mealTime = mMealTypeAdapter.getItem(position);
          mMealType = mealTime.getMealTimeTypeID();
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setEatType(mMealType);
          setMealTypeSelectStatus(mealTime.getMealTimeTypeID());
          tvMealType.setText(TimeUtil.getMealTimeTypeOld(mMealType));
          mMealTypeWindow.dismiss();
        });
    // 菜品预算
    addDisposable(
        RxTextView.textChanges(etFoodBudget)
            .subscribe(
                charSequence -> {
                  mFoodBudget = charSequence.toString().trim();
                  mModifyCustomerBudgetListener.onFoodBudgetModified(mFoodBudget);
                }));
    // 宴会桌数
    addDisposable(
        RxTextView.textChanges(etTableNumbers)
            .subscribe(
                charSequence -> {
                  mFoodTbaleNums = charSequence.toString().trim();
                    // An emptied field becomes "0", so refreshCustomerParams can parse it with
                    // Integer.parseInt.
                    if (TextUtils.isEmpty(mFoodTbaleNums)) {
                        mFoodTbaleNums = "0";
                    }
                  mModifyCustomerBudgetListener.onFoodTableNumsModified(mFoodTbaleNums);
                }));
    // 预算标准
    addDisposable(
        RxTextView.textChanges(etMealStandard)
            .subscribe(
                charSequence -> {
                  // The meal standard is only stored, not reported to the listener; an empty field
                  // becomes "0" so Double.parseDouble works later.
                  mMealStandard = charSequence.toString().trim();
                    if (TextUtils.isEmpty(mMealStandard)) {
                        mMealStandard = "0";
                    }
                }));
    //  宴会主题
    addDisposable(RxTextView.textChanges(etBanquetTheme).subscribe(charSequence -> {
      mBanquetTheme = charSequence.toString().trim();
        mModifyCustomerBudgetListener.onPlaceBanquetThemeModified(mBanquetTheme);
    }));
    //  场地预算
    addDisposable(RxTextView.textChanges(etPlaceBudget).subscribe(charSequence -> {
      mPlaceBudget = charSequence.toString().trim();
        mModifyCustomerBudgetListener.onPlaceBudgetModified(mPlaceBudget);
    }));
    //  出席人数
    addDisposable(RxTextView.textChanges(etAttendance).subscribe(charSequence -> {
      mPlaceAttendance = charSequence.toString().trim();
        if (TextUtils.isEmpty(mPlaceAttendance)) {
            mPlaceAttendance = "0";
        }
      mModifyCustomerBudgetListener.onPlaceAttendanceModified(mPlaceAttendance);
    }));
    //  客房预算
    addDisposable(RxTextView.textChanges(etRoomBudget).subscribe(charSequence -> {
      mRoomBudget = charSequence.toString().trim();
        mModifyCustomerBudgetListener.onRoomBudgetModified(mRoomBudget);
    }));
    //  间夜数
    addDisposable(RxTextView.textChanges(etRoomNumbers).subscribe(charSequence -> {
      mRoomNums = charSequence.toString().trim();
        if (TextUtils.isEmpty(mRoomNums)) {
            mRoomNums = "0";
        }
      mModifyCustomerBudgetListener.onRoomNumsModified(mRoomNums);
    }));
    //  庆典预算
    addDisposable(RxTextView.textChanges(etCelebrateBudget).subscribe(charSequence -> {
      mCelebrateBudget = charSequence.toString().trim();
        mModifyCustomerBudgetListener.onCelebrateBudgetModified(mCelebrateBudget);
    }));

    //  编辑宴会嘉宾
    mBanquetGuestRecyAdapter.setOnItemClickedListener(
        (view, position) -> {
          GuestModel model = mBanquetGuestRecyAdapter.getItem(position);
          Intent intent = new Intent(getActivity(), ModifyBanquetGuestActivity.class);
          intent.putExtra("guest_list",mGuestList);
          intent.putExtra("modify_guest_model",model);
          intent.putExtra("is_modify_guest",true);
          getActivity().startActivityForResult(intent,128);
        });

    //  设定公司名称长度
    etCustomerCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
          EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerCompany,getResources().getInteger(R.integer.input_company_count));
        }else{
          EditTextUtil.setEditTextMaxLength(etCustomerCompany,getResources().getInteger(R.integer.input_company_count));
        }
      }
    });
  }

  /**
   * One handler for every tappable row. Pickers that depend on server lists either request them or
   * reopen the cached window.
   */
  @OnClick({R.id.iv_contact, R.id.tv_auto_fit,
      R.id.tv_talk_time, R.id.tv_banquet_time, R.id.tv_meal_type,
      R.id.tv_banquet_type, R.id.tv_undertake_way, R.id.tv_customer_from,
      R.id.tv_enter_shop_way, R.id.tv_sales_label, R.id.tv_enter_shop_count,
      R.id.tv_follow_state, R.id.iv_select_wanna_hotel,
      R.id.tv_accept_person,  R.id.tv_follow_person, R.id.tv_recept_person,
      R.id.tv_plan_person, R.id.tv_plan_master, R.id.tv_supervisor, R.id.iv_hide_customer_budget,
  R.id.tv_add_guest, R.id.ll_shop_name, R.id.rv_shops})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_contact: // 联系人列表
        // Needs both contact and call-log permissions under code 1002; when the check fails,
        // onRequestPermissionsResult with the same code opens the contact list once they are
        // granted.
        if (checkPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG}, 1002)) {
          Intent intent = new Intent(getActivity(), ContactListActivity.class);
          getActivity().startActivityForResult(intent, 101);
        }
        break;
      case R.id.tv_auto_fit: // 自动填充
        // Fills phone, name and sex from the login user. Setting the phone text also goes through
        // the debounced lookup listener.
        if (!TextUtils.isEmpty(mLoginUserBean.getMobile())) {
          etCustomerPhone.setText(mLoginUserBean.getMobile());
          etCustomerPhone.setSelection(etCustomerPhone.getText().length());
        } else {
          etCustomerPhone.setText("");
        }
        if (!TextUtils.isEmpty(mLoginUserBean.getRealName())) {
          etCustomerName.setText(mLoginUserBean.getRealName());
          etCustomerName.setSelection(etCustomerName.getText().length());
        } else {
          etCustomerName.setText("");
        }
        rgSelectSex.check(mLoginUserBean.getSex() == 0 ? R.id.rb_male : R.id.rb_female);
        break;
      case R.id.tv_talk_time: // 谈订时间
        // Points the shared picker at the talk date and starts it on the saved value; onTimeSelect
        // reads mSelectDate to route the result.
        mSelectDate = 0;
          pvDatePicker.setTitleText(getStringRes(R.string.caption_talk_date));
          pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mTalkTime));
            TimePickerView pickerView = pvDatePicker.build();
            pickerView.show();
        break;
      case R.id.tv_enter_shop_way: // 进店方式
          // The first tap requests the list, and the response builds and shows the window; later
          // taps reopen it.
          if (mEnterShopWayWindow == null) {
          mPresenter.requestEnterShopWayList();
        } else {
              mEnterShopWayWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        break;
      case R.id.tv_banquet_time: // 宴会时间
        BanquetOrderActivity activity = (BanquetOrderActivity) getActivity();
        // On a modified order with the activity's no-permission flag at 1 and an order status of
        // 2002 or less, the banquet date cannot be changed.
        if (mIsModify && activity.mNoPermissionModifyOpportunityDate == 1 && DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getOrderStatus() <= 2002) {
            showToast("不允许修改宴会时间");
        } else {
        mSelectDate = 1;
          pvDatePicker.setTitleText(getStringRes(R.string.caption_banquet_date));
          pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mBanquetTime));
            TimePickerView pvTime = pvDatePicker.build();
            pvTime.show();
        }
        break;
      case R.id.tv_meal_type: // 宴会时段
          mMealTypeWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.tv_banquet_type: // 宴会类型
          // Opens only once the banquet type list has loaded; the popup itself is built in
          // getBanquetTypeList.
          if (mBanquetTypeList != null && mBanquetTypeList.size() > 0) {
          changeBanquetTypeEdit();
        }
        break;
      case R.id.tv_sales_label:
          // The labels are fetched once; after a non-empty reply, taps reuse
          // mSelectionLabelModelList.
          if (mSalesLabelModelList == null) {
              mPresenter.requestSalesLabelList();
          } else {
              showSalesLabelPop();
          }
        break;
      case R.id.tv_follow_state: // 跟进阶段
        showFollowStatePop();
        break;
      case R.id.tv_enter_shop_count: // 进店次数
        showEnterShopCountPop();
        break;

      case R.id.tv_undertake_way: // 承办方式
        if (mUndertakeWayWindow == null) {
          mPresenter.requestUndertakeList();
        } else {
          mUndertakeWayWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        break;
      case R.id.tv_customer_from: // 客户来源
          if (mCustomerFromWindow == null) {
              mPresenter.requestCustomerFromList();
          } else {
              mCustomerFromWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          }
        break;
      case R.id.tv_accept_person: // 接待人
        mPersonType = 1;
        // The accept person hides the clear button, so it can be changed but not emptied; the
        // other roles show it.
        if (mUserServicePopupWindow != null) {
          tvClear.setVisibility(View.GONE);
          tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
          changePersonModifyStatus();
        }
        break;
      case R.id.tv_follow_person: // 跟进人
        mPersonType = 2;
        if (mUserServicePopupWindow != null) {
          tvClear.setVisibility(View.VISIBLE);
          tvWindowTitle.setText(getStringRes(R.string.hint_order_select_follow_person));
          changePersonModifyStatus();
        }
        break;
      case R.id.tv_recept_person: // 接单人
        mPersonType = 3;
        if (mUserServicePopupWindow != null) {
          tvClear.setVisibility(View.VISIBLE);
          tvWindowTitle.setText(getStringRes(R.string.hint_order_select_recept_person));
          changePersonModifyStatus();
        }
        break;
      case R.id.tv_plan_person: // 策划人
        mPersonType = 4;
        if (mUserServicePopupWindow != null) {
          tvClear.setVisibility(View.VISIBLE);
          tvWindowTitle.setText(getStringRes(R.string.hint_order_select_plan_person));
          changePersonModifyStatus();
        }
        break;
      case R.id.tv_plan_master: // 策划经理
          mPersonType = 5;
          if (mUserServicePopupWindow != null) {
              tvClear.setVisibility(View.VISIBLE);
              tvWindowTitle.setText(getStringRes(R.string.hint_order_select_plan_master));
              changePersonModifyStatus();
          }
          break;
      case R.id.tv_supervisor: // 执行监督人
          mPersonType = 6;
          if (mUserServicePopupWindow != null) {
              tvClear.setVisibility(View.VISIBLE);
              tvWindowTitle.setText(getStringRes(R.string.hint_order_select_supervisor));
              changePersonModifyStatus();
          }
          break;
      case R.id.iv_hide_customer_budget: // 显示客户预算详情
          if (llCustomerBudget.getVisibility() == View.VISIBLE) {
              llCustomerBudget.setVisibility(View.GONE);
              ivHideCustomerBudget.setImageResource(R.drawable.ic_banquet_arrow_right);
          } else {
              llCustomerBudget.setVisibility(View.VISIBLE);
              ivHideCustomerBudget.setImageResource(R.drawable.ic_banquet_arrow_down);
          }
        break;
        case R.id.iv_select_wanna_hotel:
            // 选择意向酒店
            if (mIntentionHotelWindow == null) {
              mPresenter.requestIntentionHotelList();
            } else {
                mIntentionHotelWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                List<TableStyleModel> tableStyleList = mIntentionHotelAdapter.getTableStyleList();
                String currentStr = etWannaHotel.getText().toString();
                for (TableStyleModel tableStyleModel : tableStyleList) {
                    tableStyleModel.setSelected(currentStr.equals(tableStyleModel.getTableStyle()));
                }
                mIntentionHotelAdapter.notifyDataSetChanged();
            }
            break;
      case R.id.tv_add_guest: // 添加宴会嘉宾
          // Adding a guest passes the current list with is_modify_guest false and no guest model.
          Intent intent = new Intent(getActivity(), ModifyBanquetGuestActivity.class);
          intent.putExtra("guest_list",mGuestList);
        intent.putExtra("is_modify_guest",false);
          getActivity().startActivityForResult(intent,128);
        break;
        // Both the shop row and the shop list open the shop popup, which may first need the shops
        // to load.
        case R.id.ll_shop_name:
        case R.id.rv_shops: // 选择门店
            showShopsPopupWindow();
            break;
    }
  }

  /**
   * Builds a new popup each time. A picked stage below mOriginFollowStage is ignored and the popup
   * stays open; with a loaded stage of 3, choosing 2 does nothing and choosing 4 is accepted.
   */
  private void showFollowStatePop() {
    mFollowStatePop =
        new FollowStatePopupWindow(requireContext(), followNode -> {
          // 跟进阶段不允许向前回退
            if (followNode.getType() >= mOriginFollowStage) {
                mFollowStatePop.dismiss();
                mFollowStage = followNode.getType();
                tvFollowState.setText(followNode.getName());
            }
          });
        mFollowStatePop.setCurrentFollowState(mOriginFollowStage);
    mFollowStatePop.showAtLocation(tvFollowState, Gravity.BOTTOM, 0, 0);
    mFollowStatePop.updateData(Arrays.asList(BanquetUtils.fsArray),
          BanquetUtils.getFollowStateById(mFollowStage));
  }

  /**
   * Same rule as the follow stage: a count below the loaded mOriginEnteringSituation is ignored
   * and the popup stays open.
   */
  private void showEnterShopCountPop() {
      mShopCountPop =
      new EnterShopCountPopupWindow(requireContext(), es -> {
          if (es.getType() >= mOriginEnteringSituation) {
              mShopCountPop.dismiss();
        mEnteringSituation = es.getType();
        tvEnterShopCount.setText(es.getName());
          }
      });
      mShopCountPop.setCurrentEnteringSituation(mOriginEnteringSituation);
      mShopCountPop.showAtLocation(tvEnterShopCount, Gravity.BOTTOM, 0, 0);
      mShopCountPop.updateData(Arrays.asList(BanquetUtils.esArray),
          BanquetUtils.getEnterShopById(mEnteringSituation));
  }

  /**
   * Finds the label whose id equals mSalesLabeID to mark as current; when none matches, null is
   * passed as the current label.
   */
  private void showSalesLabelPop() {
      mSalesLabelPop =
              new SalesLabelPopupWindow(requireContext(), label -> {
                  mSalesLabelPop.dismiss();
                  mSalesLabel = label.getSalesLabel();
                  mSalesLabeID = label.getId();
                  tvSalesLabel.setText(mSalesLabel);
              });
      mSalesLabelPop.showAtLocation(tvEnterShopCount, Gravity.BOTTOM, 0, 0);
      GetSalesLabelListModel.SalesLabelModel labelModel = null;
      for (GetSalesLabelListModel.SalesLabelModel model : mSalesLabelModelList) {
          if (model.getId() == mSalesLabeID) {
              labelModel = model;
              break;
          }
      }
      mSalesLabelPop.updateData(mSalesLabelModelList, labelModel);
  }

    /**
     * Created only once. Selection is allowed for a new order, or on path 1 when modifying without
     * a shop; any passed shop id is handed in as the preselected id string.
     */
    private void initShopsPopupWindow() {
        if (mShopsPopupWindow == null) {
            boolean isSelect = mFrom == 1 && mIsModify && mSelectShopId == 0; // APP当前页可切换
            mShopsPopupWindow = new ShopsMultiSelectPopupWindow(getActivity(), mShopsList, !mIsModify || isSelect, mSelectShopId != 0 ? String.valueOf(mSelectShopId) : "");
            mShopsPopupWindow.tvClear.setVisibility(View.GONE);
            mShopsPopupWindow.setOnSelectFinishListener(new MultiSelectPopupWindow.OnSelectFinishListener<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO>() {
                @Override
                public void onSelectItems(List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> dataList) {
                    showShopDatas(dataList);
                }

                @Override
                public void onSelectFinish(String selectedIds, String selectedNames) {
                }
            });
        }
    }

    /**
     * For a new order or one with no shop, the chosen shops replace the adapter data and the
     * cached store list, and staff are reloaded. Otherwise only the first chosen shop is taken as
     * the order's single shop.
     */
    private void showShopDatas(List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopList) {
        if (!mIsModify || mSelectShopId == 0) {
            if (mShopsAdapter != null) {
                mShopsAdapter.setNewData(shopList);
                DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setStoreNameList(shopList);
            }
            // An empty choice puts the select-shop prompt in the shop row; a non-empty choice
            // clears it, because the chosen shops show in the list instead.
            if (shopList == null || shopList.isEmpty()) {
                tvShopName.setText(getStringRes(R.string.caption_select_shop_title));
            } else {
                tvShopName.setText("");
            }
            // Reruns the staff setup and request for the new shops, which also resets the accept
            // person to its default.
            initPersonData();
            requestStoreUserServiceList();
        } else {
            if (shopList != null) {
                if (!shopList.isEmpty()) {
                    GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO model = shopList.get(0);
                    mSelectShopId = model.getShopID();
                    mSelectShopName = model.getShopName();
                    DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setShopID(model.getShopID());
                    DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setShopName(model.getShopName());
                    tvShopName.setText(model.getShopName());
                    initPersonData();
                    requestStoreUserServiceList();
                }
            }
        }
    }

    /**
     * A null list requests the shops, and the reply builds the popup without opening it, so a
     * second tap opens it.
     */
    private void showShopsPopupWindow() {
        if (mShopsList == null) {
            mPresenter.requestGetUserSmsShops();
        } else if (mShopsList.isEmpty()) {
            showToast("未获取到门店信息");
        } else {
            mShopsPopupWindow.showAtLocation(llShopName.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Shows the member memo when the lookup returns a customer with a non-zero id, telling the
     * activity whether the phone text is masked.
     */
    @Override
  public void getCustomerMsg(CustomerMsgModel.CustomerModel model) {
      if (model == null || model.getId() == 0) {
          ((BanquetOrderActivity) getActivity()).setAddMemoView(false, null, false);
      } else {
          ((BanquetOrderActivity) getActivity()).setAddMemoView(true, model, etCustomerPhone.getText().toString().contains("*"));
      }
      // After the first modify reply, each lookup fills name, sex and company from the customer
      // record, even when the returned id is 0.
      if (mIsFirstRequestCustomerMsg) {
          mIsFirstRequestCustomerMsg = false;
      } else if (model != null) {
          mCustomerName = model.getBookerName();
          etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
          etCustomerName.setSelection(etCustomerName.getText().length());

          mCustomerSex = model.getBookerGender();
          ((RadioButton) rgSelectSex.getChildAt(mCustomerSex)).setChecked(true);

          mCustomerCompany = model.getBookerCompany();
          etCustomerCompany.setText(TextUtils.isEmpty(mCustomerCompany) ? "" : mCustomerCompany);
          etCustomerCompany.setSelection(etCustomerCompany.getText().length());

          // Only the first card's level name and number go into the cached order.
          List<CustomerMsgModel.CustomerCardModel> cardList = model.getCardList();
          if (cardList != null && !cardList.isEmpty()) {
              DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setCardLevelName(cardList.get(0).getCardLevelName());
              DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setCardNO(cardList.get(0).getCardNO());
          }
      }
  }

    /**
     * Stores the shop list and shows the name of the shop matching mSelectShopId, then builds the
     * shop popup once.
     */
    @Override
    public void showGetUserSmsShops(GetUserSmsShopsModel model) {
        if (model != null) {
        mShopsList = model.getData().getUserShops().getShopList();
        if (mShopsList != null && !mShopsList.isEmpty()) {
            for (int index = 0; index < mShopsList.size(); index++) {
                if (mShopsList.get(index).getShopID() == mSelectShopId) {
                    tvShopName.setText(mShopsList.get(index).getShopName());
                    break;
                }
            }
        }
            initShopsPopupWindow();
        }
    }

    /**
     * The list callbacks that follow each pass the list straight to the builder for its picker
     * window.
     */
    @Override
    public void getCustomerFromList(List<CustomerFromListModel.CustomerFromModel> models) {
        initCustomerFromWindow(models);
    }

    @Override
    public void getUndertakeWayList(List<UndertakeWayListModel.UndertakeWayModel> models) {
        initUndertakeWayWindow(models);
    }

    @Override
    public void getEnterShopWayList(List<EnterShopWayListModel.EnterShopWayModel> models) {
        initEnterShopWayWindow(models);
    }

    @Override
    public void getIntentionHotelList(List<IntentionHotelListModel.IntentionHotelModel> models) {
        initIntentionHotelWindow(models);
    }

    /**
     * Only a non-empty list is cached; an empty one shows a toast and leaves the cache null, so
     * the next tap requests again.
     */
    @Override
    public void getSalesLabelList(List<GetSalesLabelListModel.SalesLabelModel> models) {
        if (models.isEmpty()) {
            showToast("未查询到启用的销售标签");
        } else {
            mSalesLabelModelList = models;
            showSalesLabelPop();
        }
    }

    /**
     * The picked date becomes the yyyyMMdd string the rest of the code parses. Only the banquet
     * date is pushed into the cached order at once; the talk date waits for refreshCustomerParams.
     */
    @Override
  public void onTimeSelect(Date date, View v) {
    // 日期选择回调
    if (mSelectDate == 0) {
      mTalkTime = TimeUtil.getStringByDate(date);
      tvTalkTime.setText(TimeUtil.getDateTextByFormatTransform(mTalkTime, "yyyyMMdd", "yyyy-MM-dd"));
    } else {
      mBanquetTime = TimeUtil.getStringByDate(date);
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setBanquetTime(Integer.parseInt(mBanquetTime));
      tvBanquetTime.setText(TimeUtil.getDateTextByFormatTransform(mBanquetTime, "yyyyMMdd", "yyyy-MM-dd"));
    }
  }
  // 宴会时段弹窗 选中样式
  private void setMealTypeSelectStatus(int selectId) {
    // Marks exactly the item whose id equals selectId and clears the rest.
    for (ShopOrderSummaryModel.MealTimeSummary item : mMealTypeList) {
      if (item.getMealTimeTypeID() == selectId) {
        item.setSelected(true);
      } else {
        item.setSelected(false);
      }
    }
    mMealTypeAdapter.notifyDataSetChanged();
  }

  /**
   * The popup is built only when the first group has children, since the default selection reads
   * that group's first child.
   */
  @Override
  public void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> models) {
    mBanquetTypeList = models;
    if (mBanquetTypeList != null
        && mBanquetTypeList.size() > 0
        && mBanquetTypeList.get(0).getChildren() != null
        && mBanquetTypeList.get(0).getChildren().size() > 0) {
      initBanquetPopupWindow();
    }
  }

  /**
   * Builds one radio button per top-level banquet group; checking a group shows its children and
   * rebuilds the selection flags from mSelectBanquetName.
   */
  private void initBanquetPopupWindow() {
    View banquetPopView = mInflater.inflate(R.layout.popup_banquet_type, null);
    mBanquetPopupWindow = ViewUtil.getBottomPopupWindow(banquetPopView);
    frgBanquetType = (FlowRadioGroup) banquetPopView.findViewById(R.id.frg_banquet_type);
    // 宴会名称动态显示
    for (BanquetTypeListResModel.BanquetTypeModel banquetTypeModel : mBanquetTypeList) {
      RadioButton flowRadioButton = ViewUtil.getFlowRadioButton(getActivity());
      flowRadioButton.setText(banquetTypeModel.getValue());
      flowRadioButton.setOnCheckedChangeListener(
          (buttonView, isChecked) -> {
            if (isChecked) {
              mOrderBanquetTypeRecyAdapter.setBanquetTypeList(banquetTypeModel.getChildren());
              setBanquetSelectStatus(banquetTypeModel.getChildren());
              mSelectBanquetTypeClassify = buttonView.getText().toString();
            }
          });
      frgBanquetType.addView(flowRadioButton);
    }
    frgBanquetType.check(0);

    RecyclerView rvBanquetType = banquetPopView.findViewById(R.id.rv_banquet_type_list);
    rvBanquetType.setHasFixedSize(true);
    rvBanquetType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    rvBanquetType.setItemAnimator(new DefaultItemAnimator());
    mOrderBanquetTypeRecyAdapter = new OrderBanquetTypeRecyAdapter(getActivity());
    rvBanquetType.setAdapter(mOrderBanquetTypeRecyAdapter);
    // Only an item click commits: the shown group becomes the confirmed one, and mBanquetType
    // becomes "group,name".
    mOrderBanquetTypeRecyAdapter.setOnItemClickedListener(
        (view, position) -> {
          for (int i = 0; i < mIsBanquetSelectedList.size(); i++) {
            mIsBanquetSelectedList.set(i, false);
          }
          mIsBanquetSelectedList.set(position, true);
          mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
          mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
          mSelectBanquetName = mOrderBanquetTypeRecyAdapter.getBanquetTypeName(position);
          mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
          tvBanquetType.setText(mSelectBanquetName);
          mBanquetPopupWindow.dismiss();
        });
    mIsBanquetSelectedList = new ArrayList<>();
    // A saved type splits at the comma; "A,B" gives group A and name B. The split keeps empty
    // trailing parts, so "A," gives an empty name.
    if (mIsModify
        && !TextUtils.isEmpty(mBanquetType)
        && mBanquetType.contains(",")) {
      mSelectBanquetName = mBanquetType.split(",", -1)[1];
      mSelectBanquetTypeClassify = mBanquetType.split(",", -1)[0];
      mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
      tvBanquetType.setText(mSelectBanquetName);
      // The flags are built against the saved group's children; the list itself is bound when
      // changeBanquetTypeEdit checks that group's button.
      List<BanquetTypeListResModel.ChildrenEntity> list =
          mPresenter.getBanquetChildListByClassify(
              mBanquetTypeList, mConfirmBanquetTypeClassify);
      for (BanquetTypeListResModel.ChildrenEntity childrenEntity : list) {
        if (childrenEntity.getValue().equals(mSelectBanquetName)) {
          mIsBanquetSelectedList.add(true);
        } else {
          mIsBanquetSelectedList.add(false);
        }
      }
      mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
    } else {
      // 默认选中第一组
      List<BanquetTypeListResModel.ChildrenEntity> list =
          mBanquetTypeList.get(0).getChildren();
      mSelectBanquetTypeClassify = mBanquetTypeList.get(0).getValue();
      mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
      // 默认选中第一个
      mSelectBanquetName = list.get(0).getValue();
      mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
      tvBanquetType.setText(mSelectBanquetName);
      mOrderBanquetTypeRecyAdapter.setBanquetTypeList(list);
      for (int i = 0; i < list.size(); i++) {
        if (i == 0) {
          mIsBanquetSelectedList.add(true);
        } else {
          mIsBanquetSelectedList.add(false);
        }
      }
      mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
    }
    // 返回
    banquetPopView
            .findViewById(R.id.btn_back)
            .setOnClickListener(
                    v -> {
                      mBanquetPopupWindow.dismiss();
                    });
  }

  /**
   * Sizes the flags to the new child list and marks every child whose value equals
   * mSelectBanquetName; if the name is not in this group, nothing is marked.
   */
  private void setBanquetSelectStatus(List<BanquetTypeListResModel.ChildrenEntity> banquetTypeList) {
    mIsBanquetSelectedList.clear();
    for (int i = 0; i < banquetTypeList.size(); i++) {
      mIsBanquetSelectedList.add(false);
    }
    for (int i = 0; i < banquetTypeList.size(); i++) {
      if (mSelectBanquetName.equals(banquetTypeList.get(i).getValue())) {
        mIsBanquetSelectedList.set(i, true);
      }
    }
  }

  /**
   * Re-checking the confirmed group's button fires its listener, so the popup opens on the saved
   * group with its item marked.
   */
  private void changeBanquetTypeEdit() {
    hideKeyboard();
    for (int i = 0; i < frgBanquetType.getChildCount(); i++) {
      RadioButton radioButton = (RadioButton) frgBanquetType.getChildAt(i);
      if (radioButton.getText().toString().equals(mConfirmBanquetTypeClassify)) {
        radioButton.setChecked(true);
      }
    }
    mBanquetPopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Each staff reply builds a fresh popup; the accept person is resolved against the list first.
   */
  @Override
  public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> models) {
    mStoreUserServiceList = models;
      setGroupUserServices();
    initUserServicePopupWindow();
  }
    /**
     * On shop paths, matches the accept person by real name and copies that staff member's id,
     * mobile, position and shop; for example, the placeholder name matches only a staff member
     * with that exact name.
     */
    private void setGroupUserServices() {
        List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopList = null;
        if (mShopsAdapter != null) {
            shopList = mShopsAdapter.getData();
        }
        boolean isMultiShop = mFrom == 1 && shopList != null && shopList.size() >= 1;
        boolean isModifyHavShop = mFrom == 1 && mSelectShopId > 0 && mIsModify;
        if (isMultiShop || isModifyHavShop) {
            if (mStoreUserServiceList != null) {
                for (StoreUserServiceListModel.StoreUserServiceModel serviceModel : mStoreUserServiceList) {
                    if (serviceModel.getRealName().equals(mUserServiceName)) {
                        mUserServiceID = serviceModel.getId();
                        mUserSeviceMobile = serviceModel.getMobile();
                        mUserSevicePosition = serviceModel.getPosition();
                        mUserServiceShopID = serviceModel.getShopID();
                        mUserServiceShopName = serviceModel.getShopName();
                        break;
                    }
                }
            }
        }
    }

  /**
   * One popup serves every role. Item clicks write to the fields of the role in mPersonType, and
   * the letter tabs filter the list shown.
   */
  private void initUserServicePopupWindow() {
    View userServicePopView = mInflater.inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(userServicePopView);
    tvClear = userServicePopView.findViewById(R.id.tv_clear);
    tvWindowTitle = (TextView) userServicePopView.findViewById(R.id.tv_title);
    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));

    RecyclerView rvUserService = userServicePopView.findViewById(R.id.rv_user_service_list);
    rvUserService.setHasFixedSize(true);
    rvUserService.setLayoutManager(new GridLayoutManager(getContext(), 3));
    rvUserService.setItemAnimator(new DefaultItemAnimator());
    mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(getContext());
    rvUserService.setAdapter(mOrderUserServiceRecyAdapter);
    // Clears every flag, marks the tapped item, then copies it into the active role and remembers
    // its letter tab as confirmed.
    mOrderUserServiceRecyAdapter.setOnItemClickedListener(
        (view, position) -> {
          for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
            mIsUserServiceSelectedList.set(i, false);
          }
          mIsUserServiceSelectedList.set(position, true);
          mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
          switch (mPersonType) {
            case 1:
              mUserServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
              mUserServiceID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
              mUserSeviceMobile = mOrderUserServiceRecyAdapter.getUserSeviceMobile(position);
              mUserSevicePosition = mOrderUserServiceRecyAdapter.getUserSevicePosition(position);
              mUserServiceShopID = mOrderUserServiceRecyAdapter.getUserServiceShopID(position);
              mUserServiceShopName = mOrderUserServiceRecyAdapter.getUserServiceShopName(position);
              mConfirmUserServiceLetter = mSelectUserServiceLetter;
              tvAcceptPerson.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
              break;
            case 2:
              mFollowPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
              mFollowPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
              mConfirmFollowPersonLetter = mSelectFollowPersonLetter;
              tvFollowPerson.setText(
                      TextUtils.isEmpty(mFollowPersonName) ? "" : mFollowPersonName);
              break;
            case 3:
              mReceptPersonName =
                  mOrderUserServiceRecyAdapter.getUserServiceName(position);
              mReceptPersonID =
                  mOrderUserServiceRecyAdapter.getUserServiceID(position);
              mConfirmReceptPersonLetter = mSelectReceptPersonLetter;
              tvReceptPerson.setText(
                  TextUtils.isEmpty(mReceptPersonName) ? "" : mReceptPersonName);
              break;
            case 4:
              mPlanPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
              mPlanPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
              mConfirmPlanPersonLetter = mSelectPlanPersonLetter;
              tvPlanPerson.setText(TextUtils.isEmpty(mPlanPersonName) ? "" : mPlanPersonName);
              break;
              case 5:
                  mPlanMasterName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
                  mPlanMasterID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
                  mConfirmPlanMasterLetter = mSelectPlanMasterLetter;
                  tvPlanMaster.setText(TextUtils.isEmpty(mPlanMasterName) ? "" : mPlanMasterName);
                  break;
              case 6:
                  mSupervisorName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
                  mSupervisorID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
                  mConfirmSupervisorLetter = mSelectSupervisorLetter;
                  tvSupervisor.setText(TextUtils.isEmpty(mSupervisorName) ? "" : mSupervisorName);
                  break;
          }
          mUserServicePopupWindow.dismiss();
        });

    frgUserServiceFirstLetter = userServicePopView.findViewById(R.id.frg_user_service_letters);
    RadioGroup.LayoutParams rgLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
    rgLayoutParams.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);
    RadioButton radioButton = ViewUtil.getNewUserServiceRadioButton(getContext());
    radioButton.setText(getStringRes(R.string.caption_order_all));
    // Id 0 lets check(0) and changePersonModifyStatus pick this all tab first.
    radioButton.setId(0);
    radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);
        switch (mPersonType) {
          case 1:
            mSelectUserServiceLetter = buttonView.getText().toString();
            break;
          case 2:
            mSelectFollowPersonLetter = buttonView.getText().toString();
            break;
          case 3:
            mSelectReceptPersonLetter = buttonView.getText().toString();
            break;
            case 4:
              mSelectPlanPersonLetter = buttonView.getText().toString();
              break;
              case 5:
                  mSelectPlanMasterLetter = buttonView.getText().toString();
                  break;
                  case 6:
                      mSelectSupervisorLetter = buttonView.getText().toString();
                      break;
        }
      }
    });
    frgUserServiceFirstLetter.addView(radioButton, rgLayoutParams);
    // One tab per first letter from the presenter; checking a tab shows only the staff under that
    // letter and remembers it as the role's current tab.
    List<String> userServiceLettersList =
        mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
    for (int i = 0; i < userServiceLettersList.size(); i++) {
      RadioButton flowRadioButton = ViewUtil.getNewUserServiceRadioButton(getContext());
      flowRadioButton.setText(userServiceLettersList.get(i));
      flowRadioButton.setOnCheckedChangeListener(
          (buttonView, isChecked) -> {
            if (isChecked) {
              List<StoreUserServiceListModel.StoreUserServiceModel> byFirstText =
                  mPresenter.getUserServiceListByFirstLetter(
                      buttonView.getText().toString(), mStoreUserServiceList);
              mOrderUserServiceRecyAdapter.setStoreUserServiceList(byFirstText);
              setUserServiceSelectStatus(byFirstText);
              switch (mPersonType) {
                case 1:
                  mSelectUserServiceLetter = buttonView.getText().toString();
                  break;
                case 2:
                  mSelectFollowPersonLetter = buttonView.getText().toString();
                  break;
                case 3:
                  mSelectReceptPersonLetter = buttonView.getText().toString();
                  break;
                  case 4:
                      mSelectPlanPersonLetter = buttonView.getText().toString();
                      break;
                  case 5:
                      mSelectPlanMasterLetter = buttonView.getText().toString();
                      break;
                      case 6:
                          mSelectSupervisorLetter = buttonView.getText().toString();
                          break;
              }
            }
          });
      frgUserServiceFirstLetter.addView(flowRadioButton, rgLayoutParams);
    }
    frgUserServiceFirstLetter.check(0);

    // Clear empties the active role's id and name; role 1 has no case, and its clear button is
    // hidden anyway.
    addDisposable(RxView.clicks(tvClear).subscribe(aVoid -> {
      switch (mPersonType) {
        case 2:
          mFollowPersonID = 0;
          mFollowPersonName = "";
          tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? "" : mFollowPersonName);
          break;
        case 3:
          mReceptPersonID = 0;
          mReceptPersonName = "";
          tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? "" : mReceptPersonName);
          break;
          case 4:
              mPlanPersonID = 0;
              mPlanPersonName = "";
              tvPlanPerson.setText(TextUtils.isEmpty(mPlanPersonName) ? "" : mPlanPersonName);
              break;
              case 5:
                  mPlanMasterID = 0;
                  mPlanMasterName = "";
                  tvPlanMaster.setText(TextUtils.isEmpty(mPlanMasterName) ? "" : mPlanMasterName);
                  break;
                  case 6:
                      mSupervisorID = 0;
                      mSupervisorName = "";
                      tvSupervisor.setText(TextUtils.isEmpty(mSupervisorName) ? "" : mSupervisorName);
                      break;
      }
      mUserServicePopupWindow.dismiss();
    }));

    // 返回
    userServicePopView
        .findViewById(R.id.btn_back)
        .setOnClickListener(
            v -> {
              mUserServicePopupWindow.dismiss();
            });
  }

  // 弹出修改服务人弹窗
  private void changePersonModifyStatus() {
    hideKeyboard();
    // 默认全部
    ((RadioButton) frgUserServiceFirstLetter.getChildAt(0)).setChecked(true);
    for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
      mIsUserServiceSelectedList.set(i, false);
    }
    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
    setUserServiceSelectStatus(mStoreUserServiceList);
    switch (mPersonType) {
      case 1:
        for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmUserServiceLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 2:
        for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmFollowPersonLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 3:
        for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmReceptPersonLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 4:
        for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
          RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
          if (radioButton.getText().toString().equals(mConfirmPlanPersonLetter)) {
            radioButton.setChecked(true);
          }
        }
        break;
      case 5:
          for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
              RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
              if (radioButton.getText().toString().equals(mConfirmPlanMasterLetter)) {
                  radioButton.setChecked(true);
              }
          }
          break;
          case 6:
              for (int i = 0; i < frgUserServiceFirstLetter.getChildCount(); i++) {
                  RadioButton radioButton = (RadioButton) frgUserServiceFirstLetter.getChildAt(i);
                  if (radioButton.getText().toString().equals(mConfirmSupervisorLetter)) {
                      radioButton.setChecked(true);
                  }
              }
              break;
    }
    mUserServicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Shows the real name, or the outside channel name when the real name is empty. An item is
   * marked only when both that name and the id match the active role.
   */
  private void setUserServiceSelectStatus(
      List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
    if (mIsUserServiceSelectedList == null) {
      mIsUserServiceSelectedList = new ArrayList<>();
    }
    mIsUserServiceSelectedList.clear();
    for (int i = 0; i < userServiceList.size(); i++) {
      mIsUserServiceSelectedList.add(false);
    }
    for (int i = 0; i < userServiceList.size(); i++) {
      StoreUserServiceListModel.StoreUserServiceModel serviceModel = userServiceList.get(i);
        String showName = "";
        if (TextUtils.isEmpty(serviceModel.getRealName())) {
            showName = serviceModel.getOutsideChannelName();
        } else {
            showName = serviceModel.getRealName();
        }
      switch (mPersonType) {
        case 1:
            if (showName.equals(mUserServiceName)) {
                if (mUserServiceID == serviceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
          break;
        case 2:
            if (showName.equals(mFollowPersonName)) {
                if (mFollowPersonID == serviceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
          break;
        case 3:
            if (showName.equals(mReceptPersonName)) {
                if (mReceptPersonID == serviceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
          break;
        case 4:
            if (showName.equals(mPlanPersonName)) {
                if (mPlanPersonID == serviceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
          break;
          case 5:
              if (showName.equals(mPlanMasterName)) {
                  if (mPlanMasterID == serviceModel.getId()) {
                      mIsUserServiceSelectedList.set(i, true);
                  }
              }
              break;
              case 6:
                  if (showName.equals(mSupervisorName)) {
                      if (mSupervisorID == serviceModel.getId()) {
                          mIsUserServiceSelectedList.set(i, true);
                      }
                  }
                  break;
      }
    }
    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
  }

  /**
   * Returns the masked copy when one exists, so callers get the shown form.
   */
  public String getCustomerPhone() {
    if (!TextUtils.isEmpty(mCustomerPhoneHide)) {
      return mCustomerPhoneHide;
    }
    return mCustomerPhone;
  }

  /**
   * Reads the text fields into their backing fields, so it must run before refreshCustomerParams.
   * It checks phone, name and, when a place is selected, theme, showing a toast and returning
   * false on the first failure.
   */
  public boolean verifyParams() {
    String customerPhone = etCustomerPhone.getText().toString().trim();
    mCustomerName = etCustomerName.getText().toString().trim();
    mCustomerCompany = etCustomerCompany.getText().toString().trim();
    mCustomerFromRemark = etCustomerFromRemark.getText().toString().trim();
    mBanquetTheme = etBanquetTheme.getText().toString().trim();
    mBanquetWatery = etBanquetWatery.getText().toString().trim();
    mBanquetCard = etBanquetCard.getText().toString().trim();
    mWeddiingPhotoCompany = etWeddiingPhotoCompany.getText().toString().trim();
    mWeddiingEtiquetteCompany = etWeddiingEtiquetteCompany.getText().toString().trim();
    mBanquetRemark = etBanquetRemark.getText().toString().trim();
    mWannaHotel  = etWannaHotel.getText().toString().trim();
    mJieqinAddress  = etJieqinAddress.getText().toString().trim();

    if (TextUtils.isEmpty(customerPhone)) {
      showToast(getResources().getString(R.string.dialog_input_customer_phone));
      return false;
    }
    // Untouched masked text is swapped back to the real number; a masked value that was partly
    // edited still holds "*" and fails the next check.
    if (customerPhone.equals(mCustomerPhoneHide)) {
      customerPhone = mCustomerPhone;
    }
    if (customerPhone.length() > 18 || customerPhone.contains("*")) {
      showToast(getResources().getString(R.string.dialog_input_correct_customer_phone));
      return false;
    }
    mCustomerPhone = customerPhone;
    if (TextUtils.isEmpty(mCustomerName)) {
      showToast(getResources().getString(R.string.dialog_input_customer_name));
      return false;
    }
      if (mModifyCustomerBudgetListener.isSelectedPlace() && TextUtils.isEmpty(mBanquetTheme)) {
          showToast(getResources().getString(R.string.dialog_input_banquet_theme));
          return false;
      }
    return true;
  }

  /**
   * Copies every backing field into the cached order. The count and standard strings must parse,
   * which the listeners ensure by turning empty fields into "0".
   */
  public void refreshCustomerParams() {
    BanquetOrderDetailResModel.BanquetOrderDetailModel orderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    orderModel.setBookerTel(mCustomerPhone);
    orderModel.setBookerName(mCustomerName);
    orderModel.setBookerGender(mCustomerSex);
    orderModel.setBookerCompany(mCustomerCompany);
    orderModel.setBookerSource(mCustomerFrom);
    orderModel.setSourceRemark(mCustomerFromRemark);
    orderModel.setUnderTake(mUndertakWay);
    orderModel.setEnterShop(mEnterShopWay);
    orderModel.setSubject(mBanquetTheme);
    orderModel.setWaterLabel(mBanquetWatery);
    orderModel.setWaterLabelIsDo(mBanquetWateryIsDo);
    orderModel.setWaterLabelIsArrived(mBanquetWateryIsArrive);
    orderModel.setUserFeastCard(mBanquetCard);
    orderModel.setContactTime(Integer.parseInt(mTalkTime));
    orderModel.setEatType(mMealType);
    orderModel.setBanquetType(mBanquetType);
    orderModel.setUserSeviceID(mUserServiceID);
    orderModel.setUserSeviceName(mUserServiceName);
    orderModel.setUserSeviceMobile(mUserSeviceMobile);
    orderModel.setUserSevicePosition(mUserSevicePosition);
    orderModel.setUserServiceShopID(mUserServiceShopID);
    orderModel.setUserServiceShopName(mUserServiceShopName);
    orderModel.setOrderFollowUser(mFollowPersonID);
    orderModel.setOrderFollowUserName(mFollowPersonName);
    orderModel.setOrderReceiveUser(mReceptPersonID);
    orderModel.setOrderReceiveUserName(mReceptPersonName);
    orderModel.setPlanUser(mPlanPersonID);
    orderModel.setPlanUserName(mPlanPersonName);
    orderModel.setPlannerID(mPlanMasterID);
      orderModel.setPlannerName(mPlanMasterName);
      orderModel.setSupervisorID(mSupervisorID);
      orderModel.setSupervisorName(mSupervisorName);
      orderModel.setPhotographCompany(mWeddiingPhotoCompany);
    orderModel.setRiteCompany(mWeddiingEtiquetteCompany);
      orderModel.setEnteringSituation(mEnteringSituation);
      orderModel.setFollowStage(mFollowStage);
      orderModel.setJieqinAddress(mJieqinAddress);
      orderModel.setOtherIntentionHotel(mWannaHotel);
      orderModel.setSalesLabeID(mSalesLabeID);
      orderModel.setSalesLabel(mSalesLabel);

      orderModel.setFoodBudget(mFoodBudget);
      orderModel.setFoodPlanTableCount(Integer.parseInt(mFoodTbaleNums));
      orderModel.setFoodPriceStandard(Double.parseDouble(mMealStandard));

      orderModel.setFieldBudget(mPlaceBudget);
      orderModel.setFieldPlanPersonCount(Integer.parseInt(mPlaceAttendance));

      orderModel.setRoomBudget(mRoomBudget);
      orderModel.setRoomNum(Integer.parseInt(mRoomNums));

      orderModel.setRiteBudget(mCelebrateBudget);

      orderModel.setRequirement(mBanquetRemark);

    orderModel.setVipguestListReq(mGuestList);
  }


  /**
   * Takes the banquet date from the cached order when it is non-zero and differs from the shown
   * one, unless a modified order's activity flag blocks date changes.
   */
  public void refreshBanquetTime() {
    String time = String.valueOf(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime());
    BanquetOrderActivity activity = (BanquetOrderActivity) getActivity();
    if (!"0".equals(time) && !time.equals(mBanquetTime)
        && (!mIsModify || activity.mNoPermissionModifyOpportunityDate == 0)) {
      mBanquetTime = time;
      tvBanquetTime.setText(TimeUtil.getDateTextByFormatTransform(mBanquetTime, "yyyyMMdd", "yyyy-MM-dd"));
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Any denied result clears the flag; an empty result array leaves it true.
    boolean isRequestSuccess = true;
    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        isRequestSuccess = false;
      }
    }
    if (requestCode == 1002) {
      if (isRequestSuccess) {
        Intent intent = new Intent(getActivity(), ContactListActivity.class);
        getActivity().startActivityForResult(intent, 101);
      } else {
        showToast(getStringRes(R.string.dialog_please_open_contact_permission));
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // 101 comes from the contact list and fills phone and name, with empty strings when missing.
    // 128 comes from the guest editor.
    switch (requestCode) {
      case 101: // 联系人列表reqcode
        if (data != null) {
          String customerName = data.getStringExtra("customer_name");
          String customerPhone = data.getStringExtra("customer_phone");
          if (!TextUtils.isEmpty(customerPhone)) {
            etCustomerPhone.setText(customerPhone);
          } else {
            etCustomerPhone.setText("");
          }
          if (!TextUtils.isEmpty(customerName)) {
            etCustomerName.setText(customerName);
          } else {
            etCustomerName.setText("");
          }
        }
        break;
      case 128: // 添加宴会嘉宾
          if (data != null) {
              if (data.hasExtra("guest_list")) {
                  // The returned list replaces mGuestList, so later edits and
                  // refreshCustomerParams use it.
                  mGuestList = (ArrayList<GuestModel>) data.getSerializableExtra("guest_list");
                  Log.e("test_guest", "guestList: " + mGuestList.toString());
                  mBanquetGuestRecyAdapter.setGuestList(mGuestList);
              }
          }
          break;
    }
  }

  @Override
  public BanquetCustomerPresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
