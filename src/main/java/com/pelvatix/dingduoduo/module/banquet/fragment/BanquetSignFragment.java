/*
 * Shows and edits the signing step of a banquet order: the venue, set-meal, wine, gift, room and
 * ceremony fees, each with a no-discount, fixed-reduction or rate option, plus the service fee,
 * guarantor, deposits, contract, invoice and the lock-table checkbox. All state lives on the order
 * model held by DataCacheUtil. initStateAndData and refreshOrderConsume read it into the views,
 * and most edit listeners write changes back into the order's sign request and then call
 * calculateConsume to recompute real amounts and totals. refreshOrderConsume also redraws section
 * visibility and radio buttons, while calculateConsume only updates result labels that are
 * non-null. Deposits, contract and invoice are edited in other activities started for a result,
 * and the answers come back through onActivityResult; a ResetDepositListEvent on EventBus merges
 * further deposits. The guarantor picker is a bottom popup that is built only after the presenter
 * delivers the staff list to getStoreUserServiceList.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.google.gson.Gson;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BigPictureActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetContractActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetDepositActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyBanquetInvoiceActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetDepositRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetPicDishesRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.EtiquetteProjectGroupByDateSignCardProviderAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.SignFoodRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.SignPlaceRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.SignRoomParentRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.event.ResetDepositListEvent;
import com.pelvatix.dingduoduo.module.banquet.listener.OnBanquetTabOperateListener;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetSignPresenter;
import com.pelvatix.dingduoduo.module.banquet.provider.EtiquettePackageForSignProvider;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetSignView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.FloatInputFilter;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BanquetSignView so its BanquetSignPresenter can hand back the staff list through
 * getStoreUserServiceList, and HasPresenter so getPresenter exposes that presenter. Several paths
 * cast getActivity() to BanquetOrderActivity, so the fragment has to be hosted by that activity.
 */
public class BanquetSignFragment extends BaseFragment implements HasPresenter<BanquetSignPresenter>, BanquetSignView {
  /**
   * Ceremony (rite) section. refreshCelebration fills this card list. The fields below follow the
   * pattern of every priced section: the radio group picks discount type 0, 1 or 2, the decrease
   * row and its result label serve type 1, the discounts row and its result label serve type 2,
   * and the sum label shows the raw fee.
   */
  @BindView(R.id.rv_celebrate_order_list)
  MaterialListView rvCelebrateOrderList;
  @BindView(R.id.tv_celebrate_remark)
  TextView tvCelebrateRemark;
  @BindView(R.id.ll_celebrate_discounts_sum)
  LinearLayout llCelebrateDiscountsSum;
  @BindView(R.id.tv_celebrate_sum)
  TextView tvCelebrateSum;
  @BindView(R.id.tv_celebrate_after_discounts_sum)
  TextView tvCelebrateAfterDiscountsSum;
  @BindView(R.id.ll_celebrate_decrease_sum)
  LinearLayout llCelebrateDecreaseSum;
  @BindView(R.id.tv_celebrate_after_decrease_sum)
  TextView tvCelebrateAfterDecreaseSum;
  @BindView(R.id.tv_sign_whole_consume)
  TextView tvSignWholeConsume;
  /**
   * Collapsible block toggled by the iv_hide_sign_consume tap, which also swaps the arrow icon
   * between right and down.
   */
  @BindView(R.id.ll_cost_consume)
  LinearLayout llCostConsume;
  @BindView(R.id.rg_celebrate_consume)
  RadioGroup rgCelebrateConsume;
  @BindView(R.id.et_celebrate_discounts_sum)
  EditText etCelebrateDiscountsSum;
  @BindView(R.id.tv_celebrate_decrease_sum)
  TextView tvCelebrateDecreaseSum;
  @BindView(R.id.et_celebrate_decrease_sum)
  EditText etCelebrateDecreaseSum;
  @BindView(R.id.tv_celebrate_discounts_sum)
  TextView tvCelebrateDiscountsSum;
  @BindView(R.id.rl_celebrate_order_container)
  RelativeLayout rlCelebrateOrderContainer;
  @BindView(R.id.rl_celebrate_consume_container)
  RelativeLayout rlCelebrateConsumeContainer;
  /**
   * Room section views, laid out like the ceremony section; refreshOrderConsume shows its two
   * containers only when the order's room list is non-empty.
   */
  @BindView(R.id.rg_room_consume)
  RadioGroup rgRoomConsume;
  @BindView(R.id.ll_room_decrease_sum)
  LinearLayout llRoomDecreaseSum;
  @BindView(R.id.et_room_discounts_sum)
  EditText etRoomDiscountsSum;
  @BindView(R.id.tv_room_discounts_sum)
  TextView tvRoomDiscountsSum;
  @BindView(R.id.ll_room_discounts_sum)
  LinearLayout llRoomDiscountsSum;
  @BindView(R.id.tv_room_after_decrease_sum)
  TextView tvRoomAfterDecreaseSum;
  @BindView(R.id.et_room_decrease_sum)
  EditText etRoomDecreaseSum;
  @BindView(R.id.tv_room_after_discounts_sum)
  TextView tvRoomAfterDiscountsSum;
  @BindView(R.id.tv_room_decrease_sum)
  TextView tvRoomDecreaseSum;
  @BindView(R.id.tv_room_sum)
  TextView tvRoomSum;
  @BindView(R.id.rl_room_consume_container)
  RelativeLayout rlRoomConsumeContainer;
  @BindView(R.id.rl_room_order_container)
  RelativeLayout rlRoomOrderContainer;
  @BindView(R.id.rv_room_order_list)
  RecyclerView rvRoomOrderList;
  @BindView(R.id.tv_room_remark)
  TextView tvRoomRemark;
  /**
   * Gift section views; the gift fee comes from getGiftFeeTotal and uses the Other-prefixed
   * discount fields of the sign model.
   */
  @BindView(R.id.rg_gift_consume)
  RadioGroup rgGiftConsume;
  @BindView(R.id.ll_gift_decrease_sum)
  LinearLayout llGiftDecreaseSum;
  @BindView(R.id.et_gift_discounts_sum)
  EditText etGiftDiscountsSum;
  @BindView(R.id.tv_gift_discounts_sum)
  TextView tvGiftDiscountsSum;
  @BindView(R.id.ll_gift_discounts_sum)
  LinearLayout llGiftDiscountsSum;
  @BindView(R.id.tv_gift_after_decrease_sum)
  TextView tvGiftAfterDecreaseSum;
  @BindView(R.id.et_gift_decrease_sum)
  EditText etGiftDecreaseSum;
  @BindView(R.id.tv_gift_after_discounts_sum)
  TextView tvGiftAfterDiscountsSum;
  @BindView(R.id.tv_gift_decrease_sum)
  TextView tvGiftDecreaseSum;
  @BindView(R.id.tv_gift_sum)
  TextView tvGiftSum;
  @BindView(R.id.rl_gift_consume_container)
  RelativeLayout rlGiftConsumeContainer;
  /**
   * Wine section views, priced from getWineFeeTotal with the Wine-prefixed discount fields of the
   * sign model.
   */
  @BindView(R.id.rg_liquor_consume)
  RadioGroup rgLiquorConsume;
  @BindView(R.id.ll_liquor_decrease_sum)
  LinearLayout llLiquorDecreaseSum;
  @BindView(R.id.et_liquor_discounts_sum)
  EditText etLiquorDiscountsSum;
  @BindView(R.id.tv_liquor_discounts_sum)
  TextView tvLiquorDiscountsSum;
  @BindView(R.id.ll_liquor_discounts_sum)
  LinearLayout llLiquorDiscountsSum;
  @BindView(R.id.tv_liquor_after_decrease_sum)
  TextView tvLiquorAfterDecreaseSum;
  @BindView(R.id.et_liquor_decrease_sum)
  EditText etLiquorDecreaseSum;
  @BindView(R.id.tv_liquor_after_discounts_sum)
  TextView tvLiquorAfterDiscountsSum;
  @BindView(R.id.tv_liquor_decrease_sum)
  TextView tvLiquorDecreaseSum;
  @BindView(R.id.tv_liquor_sum)
  TextView tvLiquorSum;
  @BindView(R.id.rl_liquor_consume_container)
  RelativeLayout rlLiquorConsumeContainer;
  /**
   * Set-meal section views, priced from getSetMenuFeeTotal with the Setmeal-prefixed discount
   * fields. The set-meal, wine and gift containers are all hidden while whole-order catering
   * pricing is switched on.
   */
  @BindView(R.id.rg_package_consume)
  RadioGroup rgPackageConsume;
  @BindView(R.id.ll_package_discounts_sum)
  LinearLayout llPackageDiscountsSum;
  @BindView(R.id.tv_package_after_decrease_sum)
  TextView tvPackageAfterDecreaseSum;
  @BindView(R.id.et_package_decrease_sum)
  EditText etPackageDecreaseSum;
  @BindView(R.id.tv_package_after_discounts_sum)
  TextView tvPackageAfterDiscountsSum;
  @BindView(R.id.tv_package_decrease_sum)
  TextView tvPackageDecreaseSum;
  @BindView(R.id.et_package_discounts_sum)
  EditText etPackageDiscountsSum;
  @BindView(R.id.tv_package_discounts_sum)
  TextView tvPackageDiscountsSum;
  @BindView(R.id.ll_package_decrease_sum)
  LinearLayout llPackageDecreaseSum;

  @BindView(R.id.tv_package_sum)
  TextView tvPackageSum;
  @BindView(R.id.rl_package_consume_container)
  RelativeLayout rlPackageConsumeContainer;
  /**
   * Food list; it is shown whenever the order has booked time slots, including under whole-order
   * pricing, when the set-meal, wine and gift price sections are hidden.
   */
  @BindView(R.id.rv_food_order_list)
  RecyclerView rvFoodOrderList;
  @BindView(R.id.tv_food_remark)
  TextView tvFoodRemark;
  @BindView(R.id.rl_food_order_container)
  RelativeLayout rlFoodOrderContainer;
  /**
   * Venue section views, priced from getFieldFeeTotal with the Field-prefixed discount fields;
   * shown only when the order's place list is non-empty.
   */
  @BindView(R.id.ll_place_discounts_sum)
  LinearLayout llPlaceDiscountsSum;
  @BindView(R.id.tv_place_sum)
  TextView tvPlaceSum;
  @BindView(R.id.tv_place_after_discounts_sum)
  TextView tvPlaceAfterDiscountsSum;
  @BindView(R.id.ll_place_decrease_sum)
  LinearLayout llPlaceDecreaseSum;
  @BindView(R.id.tv_place_after_decrease_sum)
  TextView tvPlaceAfterDecreaseSum;
  @BindView(R.id.tv_place_discounts_sum)
  TextView tvPlaceDiscountsSum;
  @BindView(R.id.tv_place_decrease_sum)
  TextView tvPlaceDecreaseSum;
  @BindView(R.id.tv_place_remark)
  TextView tvPlaceRemark;
  @BindView(R.id.rl_place_consume_container)
  RelativeLayout rlPlaceConsumeContainer;
  @BindView(R.id.rg_place_consume)
  RadioGroup rgPlaceConsume;
  @BindView(R.id.rl_place_order_container)
  RelativeLayout rlPlaceOrderContainer;
  @BindView(R.id.rv_place_order_list)
  RecyclerView rvPlaceOrderList;
  @BindView(R.id.et_place_decrease_sum)
  EditText etPlaceDecreaseSum;
  @BindView(R.id.et_place_discounts_sum)
  EditText etPlaceDiscountsSum;
  /**
   * Service fee result, set from the real-amount total, the percentage in etServiceDiscount and,
   * when the service discount is on, the rate in etServiceDiscountsSum.
   */
  @BindView(R.id.tv_service_consume)
  TextView tvServiceConsume;
  /**
   * Service fee percentage; its watcher accepts whole numbers up to 100 and writes them to
   * setServiceFeeRate.
   */
  @BindView(R.id.et_service_discount)
  EditText etServiceDiscount;
  /**
   * Service fee discount rate on a scale where 10 is full price; an empty field is stored as 10.
   */
  @BindView(R.id.et_service_discounts_sum)
  EditText etServiceDiscountsSum;
  /**
   * Letter tabs of the guarantor popup. It is not bound by ButterKnife but looked up in
   * initUserServicePopupWindow, so it stays null until the staff list has arrived; child 0 is the
   * 'all' button.
   */
  FlowRadioGroup frgFirstLetters;
  /**
   * Sum of every shown section's real amount after its discount or reduction; the same value goes
   * to setRealAmount.
   */
  @BindView(R.id.tv_after_discounts_consume)
  TextView tvAfterDiscountsConsume;
  @BindView(R.id.ll_service_discounts_sum)
  LinearLayout llServiceDiscountsSum;

  @BindView(R.id.rg_service_consume)
  RadioGroup rgServiceConsume;
  /**
   * Deposit list; hidden together with viewLineDeposit while the list is empty.
   */
  @BindView(R.id.rv_deposit_list)
  RecyclerView rvDepositList;
  /**
   * Released in onDestroyView. ButterKnife's unbind clears the bound view fields, which is why
   * calculateConsume checks its result labels for null.
   */
  Unbinder unbinder;
  /**
   * Clear action of the guarantor popup; looked up from the popup view rather than bound.
   */
  TextView tvClear;
  @BindView(R.id.tv_contract_name)
  TextView tvContractName;
  @BindView(R.id.tv_contract_date)
  TextView tvContractDate;
  @BindView(R.id.ll_contract)
  LinearLayout llContract;
  @BindView(R.id.tv_modify_contract)
  TextView tvModifyContract;
  @BindView(R.id.et_assurance_remark)
  EditText etAssuranceRemark;
  @BindView(R.id.tv_invoice_name)
  TextView tvInvoiceName;
  @BindView(R.id.tv_invoice_consume)
  TextView tvInvoiceConsume;
  @BindView(R.id.ll_invoice)
  LinearLayout llInvoice;
  @BindView(R.id.tv_modify_invoice)
  TextView tvModifyInvoice;
  /**
   * Final agreed price. Typing here or in the prepaid field recomputes the unpaid label, and
   * verifyParams copies this value into the sign model's price.
   */
  @BindView(R.id.et_sign_final_consume)
  EditText etSignFinalConsume;
  @BindView(R.id.et_sign_pre_pay_money)
  EditText etSignPrePayMoney;
  @BindView(R.id.tv_sign_un_pay_money)
  TextView tvSignUnPayMoney;
  @BindView(R.id.ll_parent)
  LinearLayout llParent;
  /**
   * Lock-table checkbox. verifyLockTablePermission decides whether it is enabled and, for order
   * status 2002, whether it is checked; its listener mirrors the checked state into
   * setIsLockOrder.
   */
  @BindView(R.id.cb_confirm_lock_table)
  CheckBox cbConfirmLockTable;
  /**
   * Tapping the guarantor name opens the staff popup once that popup exists.
   */
  @BindView(R.id.tv_assurance_person)
  TextView tvAssurancePerson;
  @BindView(R.id.tv_assurance_person_title)
  TextView tvAssurancePersonTitle;
  /**
   * Made visible in initStateAndData when the order's isDisAbleDeposit flag is 1.
   */
  @BindView(R.id.bt_deposit_cover)
  Button btDepositCover;
  @BindView(R.id.iv_hide_sign_consume)
  ImageView ivHideSignConsume;
  @BindView(R.id.view_line_deposit)
  View viewLineDeposit;
  @BindView(R.id.view_line_contract)
  View viewLineContract;
  @BindView(R.id.view_line_invoice)
  View viewLineInvoice;
  /**
   * Shown by initView when the fragment may not modify the order and hidden when it may;
   * justEnableContract hides it and shows the top and bottom covers instead.
   */
  @BindView(R.id.btn_cover)
  Button btnCover;
  @BindView(R.id.vg_invoice)
  View vgInvoice;
  /**
   * Made visible when the order's isDisAbleGuarantor flag is 1 or the login user's
   * permissEditAssurance flag is 1.
   */
  @BindView(R.id.bt_assurance_cover)
  Button btAssuranceCover;
  /**
   * The top and bottom covers are made visible only by justEnableContract.
   */
  @BindView(R.id.btn_top_cover)
  View btnTopCover;
  @BindView(R.id.btn_btm_cover)
  View btnBtmCover;
  /**
   * Guarantor picker. It is null before the first getStoreUserServiceList call and is replaced by
   * a freshly inflated popup on each call.
   */
  PopupWindow mUserServicePopupWindow;
  /**
   * Default EventBus; the fragment receives ResetDepositListEvent through onMessageEvent.
   */
  private EventBus mEventBus = EventBus.getDefault();
  //预定订单
  private BanquetOrderDetailResModel.BanquetOrderDetailModel mCurrentBanquetOrderModel;
  // 预定签单信息
  private BanquetOrderDetailResModel.BanquetSignParamsModel mBanquetSignParamsModel;
  // 合同信息
  private BanquetOrderDetailResModel.BanquetContractModel mBanquetContractModel;
  // 定金
  private ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> mDepositList;
  /**
   * Created in initPresenter before initStateAndData, which already needs it to request the staff
   * list.
   */
  private BanquetSignPresenter mPresenter;
  /**
   * Set by the host through setOnBanquetTabOperateListener. The lock-table checkbox listener and
   * getStoreUserServiceList call it without a null check, so it must be set before either of them
   * can run.
   */
  private OnBanquetTabOperateListener mOnBanquetTabOperateListener;
  private BanquetDepositRecyAdapter mBanquetDepositRecyAdapter;
  private SignPlaceRecyAdapter mSignPlaceRecyAdapter;
  private SignFoodRecyAdapter mSignFoodRecyAdapter;
  private SignRoomParentRecyAdapter mSignRoomParentRecyAdapter;
  /**
   * Staff list from the presenter, possibly narrowed by filterOnlyMineAssurance; the letter tabs
   * filter it again for display.
   */
  private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
  /**
   * Current guarantor name. An empty value means no guarantor, and then locking needs deposit
   * money instead.
   */
  private String mAssurancePersonName;
  /**
   * One flag per staff entry currently shown in the popup adapter, true for the entry matching the
   * guarantor. It is rebuilt whenever a letter tab is checked, so its size follows the shown list.
   */
  private List<Boolean> mIsUserServiceSelectedList;
  /**
   * Letter tab that was active when a guarantor was last picked; changeUserServiceEdit re-checks
   * it when the popup reopens.
   */
  private String mConfirmUserServiceLetter;//text name
  /**
   * Letter tab checked right now; it becomes the confirmed letter only when a staff entry is
   * clicked.
   */
  private String mSelectUserServiceLetter;//text name
  private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;  // 选择服务员
  // 是否已修改
  private boolean mIsModify;
  // 是否可修改
  private boolean mIsCanModify;

  /**
   * Copied from the order once in initStateAndData; the lock-table logic does anything only while
   * it equals 2002.
   */
  private int mOrderStatus;

  /**
   * onCreateView registers for ResetDepositListEvent once the views exist; onDestroyView
   * unregisters.
   */
  public BanquetSignFragment() {
  }

  public void setOnBanquetTabOperateListener(OnBanquetTabOperateListener listener) {
    mOnBanquetTabOperateListener = listener;
  }

  /**
   * Stores both flags under the argument keys that onCreate reads back.
   */
  public static BanquetSignFragment newInstance(boolean isModify, boolean isCanModify) {
    BanquetSignFragment fragment = new BanquetSignFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_modify_banquet", isModify);
    bundle.putBoolean("is_can_modify_banquet", isCanModify);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Without arguments both flags stay false, so initView shows btnCover and the deposit adapter is
   * created with mIsCanModify false.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mIsModify = getArguments().getBoolean("is_modify_banquet");
      mIsCanModify = getArguments().getBoolean("is_can_modify_banquet");
    }
  }

  /**
   * The order matters. Binding comes first so the view fields exist, the presenter is created
   * before initStateAndData requests staff, the adapters are built in initView before
   * initStateAndData fills them, and listeners are attached last so the setText and check calls of
   * the initial fill reach no watcher or radio listener. The isRegistered check keeps a repeated
   * onCreateView from registering twice, which EventBus rejects with an exception.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_banquet_sign, container, false);
    unbinder = ButterKnife.bind(this, view);
    initPresenter();
    initView();
    initStateAndData();
    initListener();
    if (!mEventBus.isRegistered(this)) {
      mEventBus.register(this);
    }
    return view;
  }

  /**
   * The presenter's view is this fragment, so its results come back through the BanquetSignView
   * callbacks.
   */
  private void initPresenter() {
    mPresenter = new BanquetSignPresenter();
    mPresenter.setView(this);
  }

  //看见改合同字，其他全灰色
  private void justEnableContract() {
    // Shows the top and bottom covers and hides btnCover. It is called only from initStateAndData,
    // when the fragment may not modify the order, the order status is 3002 and the contract-edit
    // permission flag is 1.
    btnTopCover.setVisibility(View.VISIBLE);
    btnCover.setVisibility(View.GONE);
    btnBtmCover.setVisibility(View.VISIBLE);

  }

  /**
   * btnCover follows mIsCanModify: visible when modification is not allowed, gone when it is.
   */
  private void initView() {
    if (!mIsCanModify) {
      btnCover.setVisibility(View.VISIBLE);
    } else {
      btnCover.setVisibility(View.GONE);
    }

    // Reduction fields use FloatInputFilter's default constructor, discount-rate fields use (2, 1)
    // and the final and prepaid money fields use (2, 10); the limits those arguments set are
    // decided inside FloatInputFilter.
    etPlaceDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etPlaceDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etPackageDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etPackageDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etLiquorDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etLiquorDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etGiftDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etGiftDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etRoomDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etRoomDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etCelebrateDecreaseSum.setFilters(new InputFilter[]{new FloatInputFilter()});
    etCelebrateDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etServiceDiscountsSum.setFilters(new InputFilter[]{new FloatInputFilter(2, 1)});
    etSignFinalConsume.setFilters(new InputFilter[]{new FloatInputFilter(2, 10)});
    etSignPrePayMoney.setFilters(new InputFilter[]{new FloatInputFilter(2, 10)});
    // The guarantee remark is limited through EditTextUtil with a length of 600.
    EditTextUtil.setEditTextMaxLengthAndNoSpace(etAssuranceRemark, 600);
    initRecyclerView();
  }

  /**
   * Four vertical lists: deposits, venue, food and rooms. Only the deposit adapter receives
   * mIsCanModify, and nested scrolling is turned off on each list.
   */
  private void initRecyclerView() {
    mBanquetDepositRecyAdapter = new BanquetDepositRecyAdapter(getContext(), mIsCanModify);
    rvDepositList.setAdapter(mBanquetDepositRecyAdapter);
    rvDepositList.setHasFixedSize(true);
    rvDepositList.setNestedScrollingEnabled(false);
    rvDepositList.setItemAnimator(new DefaultItemAnimator());
    rvDepositList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    mSignPlaceRecyAdapter = new SignPlaceRecyAdapter(getContext());
    rvPlaceOrderList.setAdapter(mSignPlaceRecyAdapter);
    rvPlaceOrderList.setHasFixedSize(true);
    rvPlaceOrderList.setNestedScrollingEnabled(false);
    rvPlaceOrderList.setItemAnimator(new DefaultItemAnimator());
    rvPlaceOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    mSignFoodRecyAdapter = new SignFoodRecyAdapter(getContext());
    rvFoodOrderList.setAdapter(mSignFoodRecyAdapter);
    rvFoodOrderList.setHasFixedSize(true);
    rvFoodOrderList.setNestedScrollingEnabled(false);
    rvFoodOrderList.setItemAnimator(new DefaultItemAnimator());
    rvFoodOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    mSignRoomParentRecyAdapter = new SignRoomParentRecyAdapter(getContext());
    rvRoomOrderList.setAdapter(mSignRoomParentRecyAdapter);
    rvRoomOrderList.setHasFixedSize(true);
    rvRoomOrderList.setNestedScrollingEnabled(false);
    rvRoomOrderList.setItemAnimator(new DefaultItemAnimator());
    rvRoomOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
  }

  /**
   * Builds the bottom popup for choosing a guarantor. It can only run once the staff list has
   * arrived, because the letter tabs come from the presenter's first-letter list for
   * mStoreUserServiceList.
   */
  private void initUserServicePopupWindow() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(view);

    TextView tvTitle = view.findViewById(R.id.tv_title);
    tvTitle.setText(getStringRes(R.string.caption_select_assurance_person));

    tvClear = view.findViewById(R.id.tv_clear);
    tvClear.setVisibility(View.VISIBLE);

    RecyclerView rvUserServiceList = view.findViewById(R.id.rv_user_service_list);
    rvUserServiceList.setHasFixedSize(true);
    // Staff entries are laid out three per row.
    rvUserServiceList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
    mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(getActivity());
    rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);

    //选定员工后，记录
    mOrderUserServiceRecyAdapter.setOnItemClickedListener((v, p) -> {
      // 重定状态
      for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
        mIsUserServiceSelectedList.set(i, false);
      }
      // Exactly one flag is set, at the clicked index. The flag list has the adapter's shown size
      // because the checked letter tab rebuilt it through setUserServiceSelectStatus.
      mIsUserServiceSelectedList.set(p, true);
      mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
      // ID, shop ID, shop name and name are all read from the adapter at the clicked index, so
      // they describe the same entry even when a letter tab narrows the list.
      mBanquetSignParamsModel.setGuarantorID(mOrderUserServiceRecyAdapter.getUserServiceID(p));
      mBanquetSignParamsModel.setGuarantorShopID(mOrderUserServiceRecyAdapter.getUserServiceShopID(p));
      mBanquetSignParamsModel.setGuarantorShopName(mOrderUserServiceRecyAdapter.getUserServiceShopName(p));
      mAssurancePersonName = mOrderUserServiceRecyAdapter.getUserServiceName(p);
      mBanquetSignParamsModel.setGuarantorName(mAssurancePersonName);

      // Puts the fragment's deposit list, contract and sign model back into the cached order so
      // the cache holds the objects just edited.
      refreshCurrentBanquetOrder();

      // Remembering the tab lets changeUserServiceEdit reopen the popup on the same letter.
      mConfirmUserServiceLetter = mSelectUserServiceLetter;
      tvAssurancePerson.setText(TextUtils.isEmpty(mAssurancePersonName) ? "" : mAssurancePersonName);
      ((BanquetOrderActivity) getActivity()).onAssurancePersonChange();
      // A new guarantor can make locking allowed, so the checkbox is re-evaluated before the popup
      // closes.
      verifyLockTablePermission();
      mUserServicePopupWindow.dismiss();
    });

    // Clearing writes zero IDs and empty names to the cached order's sign request directly, then
    // notifies the activity and re-evaluates the lock checkbox just as a pick does.
    tvClear.setOnClickListener(v -> {
      mAssurancePersonName = "";
      tvAssurancePerson.setText(mAssurancePersonName);
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setGuarantorID(0);
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setGuarantorName("");
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setGuarantorShopID(0);
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setGuarantorShopName("");
      ((BanquetOrderActivity) getActivity()).onAssurancePersonChange();
      verifyLockTablePermission();
      mUserServicePopupWindow.dismiss();
    });

    // The 'all' button gets id 0 so that check(0) below selects it; its listener shows the whole
    // staff list.
    frgFirstLetters = view.findViewById(R.id.frg_user_service_letters);
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);
    RadioButton rbAll = ViewUtil.getNewUserServiceRadioButton(getActivity());
    rbAll.setText(getStringRes(R.string.caption_order_all));
    rbAll.setId(0);
    rbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);
        mSelectUserServiceLetter = buttonView.getText().toString();
      }
    });
    frgFirstLetters.addView(rbAll, layoutParams);
    // One more button per first letter; each one, when checked, shows the presenter's list of
    // staff with that letter and rebuilds the selection flags for it.
    List<String> firstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
    for (int i = 0; i < firstLetterList.size(); i++) {
      RadioButton radioButton = ViewUtil.getNewUserServiceRadioButton(getActivity());
      radioButton.setText(firstLetterList.get(i));
      radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList =
              mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
          mOrderUserServiceRecyAdapter.setStoreUserServiceList(userServiceList);
          setUserServiceSelectStatus(userServiceList);
          mSelectUserServiceLetter = buttonView.getText().toString();
        }
      });
      frgFirstLetters.addView(radioButton, layoutParams);
    }
    // Checking 'all' fires its listener, which fills the adapter, builds the selection flags and
    // records the 'all' text as the selected letter.
    frgFirstLetters.check(0);

    // Back only closes the popup; the guarantor stays as it was.
    view.findViewById(R.id.btn_back).setOnClickListener(v1 -> {
      mUserServicePopupWindow.dismiss();
    });
  }

  /**
   * Fills the page from the cached order. A missing order is created and cached; an existing one
   * first gets its food fee total recomputed, because the service fee and whole-order totals read
   * it. Missing sign and contract requests are created and attached too, so later code can use
   * them without null checks.
   */
  public void initStateAndData() {
    PersonalMsgModel.LoginUserBean loginUser = DataCacheUtil.getInstance().getLoginUserBean();
    mCurrentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    if (mCurrentBanquetOrderModel == null) {
      mCurrentBanquetOrderModel = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
      DataCacheUtil.getInstance().setCurrentBanquetOrderModel(mCurrentBanquetOrderModel);
    } else {
      updateFoodFeeTotal();
    }
    // Captured here only; verifyLockTablePermission and the checkbox listener read this copy, not
    // the cached order.
    mOrderStatus = mCurrentBanquetOrderModel.getOrderStatus();
    mBanquetSignParamsModel = mCurrentBanquetOrderModel.getSignbillReq();
    if (mBanquetSignParamsModel == null) {
      mBanquetSignParamsModel = new BanquetOrderDetailResModel.BanquetSignParamsModel();
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setSignbillReq(mBanquetSignParamsModel);
    }
    mBanquetContractModel = mCurrentBanquetOrderModel.getContractReq();
    if (mBanquetContractModel == null) {
      mBanquetContractModel = new BanquetOrderDetailResModel.BanquetContractModel();
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setContractReq(mBanquetContractModel);
    }
    // An empty or missing deposit list is replaced by a new list that is not yet attached to the
    // order; refreshCurrentBanquetOrder attaches it later.
    mDepositList = mCurrentBanquetOrderModel.getChargeItemListReq();
    if (mDepositList == null || mDepositList.size() == 0) {
      mDepositList = new ArrayList<>();
      rvDepositList.setVisibility(View.GONE);
      viewLineDeposit.setVisibility(View.GONE);
    } else {
      rvDepositList.setVisibility(View.VISIBLE);
      viewLineDeposit.setVisibility(View.VISIBLE);
    }
    mBanquetDepositRecyAdapter.setDepositList(mDepositList);
    if (mCurrentBanquetOrderModel.getIsDisAbleDeposit() == 1) {
      btDepositCover.setVisibility(View.VISIBLE);
    }
    // 保证人
    mAssurancePersonName = mBanquetSignParamsModel.getGuarantorName();
    tvAssurancePerson.setText(TextUtils.isEmpty(mAssurancePersonName) ? "" : mAssurancePersonName);

    // For login group types other than 1 and 4 the guarantor can be picked only while none is set;
    // for types 1 and 4 the enabled state is left as laid out.
    if (loginUser.getGroupType() != 1 && loginUser.getGroupType() != 4) {
      if (TextUtils.isEmpty(mAssurancePersonName)) {
        // 未指定过保证人
        tvAssurancePerson.setEnabled(true);
        tvAssurancePersonTitle.setEnabled(true);
      } else {
        tvAssurancePerson.setEnabled(false);
        tvAssurancePersonTitle.setEnabled(false);
      }
    }
    etAssuranceRemark.setText(TextUtils.isEmpty(mBanquetSignParamsModel.getGuaranteeRemark()) ? "" : mBanquetSignParamsModel.getGuaranteeRemark());

    // The guarantor cover appears when either flag is 1; nothing here hides it again.
    if (mCurrentBanquetOrderModel.getIsDisAbleGuarantor() == 1
        || loginUser.getModulePermission().getPermissEditAssurance() == 1) {
      btAssuranceCover.setVisibility(View.VISIBLE);
    }

    // The staff list comes back through getStoreUserServiceList, which may set a default guarantor
    // and then builds the popup.
    mPresenter.requestStoreUserServiceList();
    // The saved lock flag sets the checkbox first, but for status 2002 verifyLockTablePermission
    // then overrides the checked state from the current guarantor and deposits.
    if (mBanquetSignParamsModel.getIsLockOrder() == 1) {
      cbConfirmLockTable.setChecked(true);
    } else {
      cbConfirmLockTable.setChecked(false);
    }
    verifyLockTablePermission();
    // Draws every priced section and checks the stored discount radio buttons; the listeners are
    // not attached yet, so these checks do not recalculate.
    refreshOrderConsume();

    // Contract details are shown only when a signer is present; the stored sign date is a number
    // turned into text and reformatted from yyyyMMdd to yyyy-MM-dd.
    mBanquetContractModel = mCurrentBanquetOrderModel.getContractReq();
    if (mBanquetContractModel == null || TextUtils.isEmpty(mBanquetContractModel.getSigner())) {
      llContract.setVisibility(View.GONE);
      viewLineContract.setVisibility(View.GONE);
      tvContractName.setText("");
      tvContractDate.setText("");
    } else {
      llContract.setVisibility(View.VISIBLE);
      viewLineContract.setVisibility(View.VISIBLE);
      tvContractName.setText(mBanquetContractModel.getSigner());
      tvContractDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mBanquetContractModel.getSignDate()), "yyyyMMdd", "yyyy-MM-dd"));

    }
    // The invoice row is hidden only when the company name is empty and the amount is 0 together.
    if (TextUtils.isEmpty(mBanquetSignParamsModel.getInvoiceCompany()) && mBanquetSignParamsModel.getInvoiceAmount() == 0) {
      llInvoice.setVisibility(View.GONE);
      viewLineInvoice.setVisibility(View.GONE);
    } else {
      llInvoice.setVisibility(View.VISIBLE);
      viewLineInvoice.setVisibility(View.VISIBLE);
      tvInvoiceName.setText(mBanquetSignParamsModel.getInvoiceCompany());
      tvInvoiceConsume.setText(String.format(getStringRes(R.string.caption_my_bonus_amount), TextFormatUtil.formatDouble(mBanquetSignParamsModel.getInvoiceAmount())));
    }
    PersonalMsgModel.LoginUserBean userBean = DataCacheUtil.getInstance().getLoginUserBean();
    int isAllowFeastOrderEditContract = userBean.getModulePermission().getPermirssAllowFeastOrderEditContract();
    int orderStatus = mCurrentBanquetOrderModel.getOrderStatus();
    // Contract-only mode needs all three conditions: no modification allowed, order status 3002
    // and the contract-edit permission flag equal to 1.
    Boolean coverContractEnable = !mIsCanModify && orderStatus == 3002
        && isAllowFeastOrderEditContract == 1;
    if (coverContractEnable) {
      justEnableContract();
    }
  }

  /**
   * Derives the food fee total used by whole-order pricing and stores it on the order. Per time
   * slot, table counts are summed. Dishes and wine are either table count × price standard (type
   * 1) or the sum of their items, and gifts with giftSign 2 add agreed price × count. A null
   * booked slot, table, dish or gift list counts as empty.
   */
  private void updateFoodFeeTotal() {
    // 是否开启整单计价
    boolean isFoodWholePrice = DataCacheUtil.getInstance().getFrontModel().getOpenBanquetCateringTotal() == 1;

    // Separate running sums for dishes, wine and counted gifts; wholeTotal collects per-table
    // price standards instead and is used only when whole-order pricing is on.
    double dishesFeeTotal = 0.0;
    double winePriceTotal = 0.0;
    double presentTotal = 0.0;
    double wholeTotal = 0.0;

    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> foodTimeModels = mCurrentBanquetOrderModel.getBookOrderModels();
    if (foodTimeModels == null) {
      foodTimeModels = new ArrayList<>();
    }
    // Example: a slot with tables of count 3 and 2 has tableCount 5; with food type 1 and a food
    // price standard of 800 it adds 5 × 800 = 4000 to dishesFeeTotal.
    for (BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel : foodTimeModels) {
      int tableCount = 0;
      if (timeModel.getTableItemModels() != null) {
        for (AreaTableModel.TableModel tableModel : timeModel.getTableItemModels()) {
          tableCount += tableModel.getSetTableCount();
          // Under whole-order pricing each table adds count × its own price standard, e.g. 3 ×
          // 1000 + 2 × 1200 = 5400 for the same slot.
          if (isFoodWholePrice) {
            wholeTotal += tableModel.getSetTableCount() * tableModel.getPriceStandard();
          }
        }
      }
      // 按桌数计价
      if (timeModel.getFoodSetMealType() == 1) {
        dishesFeeTotal += tableCount * timeModel.getFoodPriceStandard();
      } else {
        dishesFeeTotal += calculateDishesConsume(timeModel.getSetMealList());
      }
      // 按桌数计价
      if (timeModel.getWineSetMealType() == 1) {
        winePriceTotal += tableCount * timeModel.getWinePriceStandard();
      } else {
        winePriceTotal += calculateDishesConsume(timeModel.getWineList());
      }
      if (timeModel.getOrderGiftList() != null) {
        for (BanquetGiftListResModel.BanquetGiftModel giftModel : timeModel.getOrderGiftList()) {
          if (giftModel.getGiftSign() == 2) {
            // 计入合计的赠品
            presentTotal += giftModel.getAgreePrice() * giftModel.getGiftCount();
          }
        }
      }
    }
    // With whole-order pricing on, the dishes, wine and gift sums are discarded and only the
    // table-based total is kept.
    double foodTotal = dishesFeeTotal + winePriceTotal + presentTotal;
    if (isFoodWholePrice) {
      foodTotal = wholeTotal;
    }
    // Stored on the order so refreshOrderConsume and calculateConsume can add it to the order sum
    // and the service fee base.
    mCurrentBanquetOrderModel.setFoodFeeTotal(foodTotal);
  }

  /**
   * Sums price × quantity for each dish, plus set-meal surcharges. Example: a dish at 88 with
   * quantity 2 gives 176; a set item with add price 10, quantity 1 and number 3 adds 10 × 1 × 3 =
   * 30, for 206 in all. A null list gives 0.
   */
  private double calculateDishesConsume(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> detailModels) {
    double price = 0.0;
    if (detailModels != null) {
      for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel : detailModels) {
        price += detailModel.getSkuPrice() * detailModel.getSkuQty();
        if (detailModel.getSetFoodList() != null) {
          // 套餐加价
          for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel packageClassifyModel : detailModel.getSetFoodList()) {
            if (packageClassifyModel.getItems() != null) {
              for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel : packageClassifyModel.getItems()) {
                // Items whose add price or number is not positive add nothing.
                if (dishesPackageDetailModel.getAddPrice() > 0 && dishesPackageDetailModel.getNumber() > 0) {
                  price += dishesPackageDetailModel.getAddPrice() * dishesPackageDetailModel.getSkuQty() * dishesPackageDetailModel.getNumber();
                }
              }
            }
          }
        }
      }
    }
    return price;
  }

  /**
   * Handles the add-deposit, modify-contract, modify-invoice, guarantor and collapse taps. The
   * editors are started through getActivity().startActivityForResult, so their results arrive at
   * the activity and reach this fragment's onActivityResult only if the activity passes them on
   * with request codes 135, 136 and 137.
   */
  @OnClick({R.id.tv_modify_contract, R.id.tv_add_deposit, R.id.tv_modify_invoice, R.id.tv_assurance_person,
      R.id.iv_hide_sign_consume})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.tv_add_deposit:
        intent = new Intent(getActivity(), ModifyBanquetDepositActivity.class);
        intent.putExtra("is_modify_deposit", false);
        // The current list is handed to the deposit editor, and the edited list comes back under
        // the same extra name.
        intent.putExtra("banquet_sign_deposit_list", mDepositList);
        getActivity().startActivityForResult(intent, 135);
        break;
      case R.id.tv_modify_contract:
        intent = new Intent(getActivity(), ModifyBanquetContractActivity.class);
        intent.putExtra(" banquet_sign_contract_model", mBanquetContractModel);
        getActivity().startActivityForResult(intent, 136);
        break;
      case R.id.tv_modify_invoice:
        intent = new Intent(getActivity(), ModifyBanquetInvoiceActivity.class);
        // The whole sign model goes to the invoice editor, and onActivityResult replaces the
        // fragment's sign model with the returned one.
        intent.putExtra("banquet_sign_params_model", mBanquetSignParamsModel);
        getActivity().startActivityForResult(intent, 137);
        break;
      case R.id.tv_assurance_person:
        hideKeyboard();
        // Before getStoreUserServiceList has built the popup the tap only hides the keyboard.
        if (mUserServicePopupWindow != null) {
          changeUserServiceEdit();
        }
        break;
      case R.id.iv_hide_sign_consume:
        if (llCostConsume.getVisibility() == View.VISIBLE) {
          llCostConsume.setVisibility(View.GONE);
          ivHideSignConsume.setImageResource(R.drawable.ic_banquet_arrow_right);
        } else {
          llCostConsume.setVisibility(View.VISIBLE);
          ivHideSignConsume.setImageResource(R.drawable.ic_banquet_arrow_down);
        }
        break;
    }
  }

  // 校验是否可锁台
  private void verifyLockTablePermission() {
    // Only status 2002 can enable the checkbox. Locking is allowed when the resource-assignment
    // switch is 0, or it is 1 with isBringIntoCourt 1, and in either case a guarantor is named or
    // the presenter finds deposit money. Example: switch 1 with isBringIntoCourt 0 disables and
    // unchecks it even with a guarantor set.
    if (mOrderStatus == 2002) {
      int isBringIntoCourt = mCurrentBanquetOrderModel.getIsBringIntoCourt();
      FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
      // 已进入会场 or 未开启分配开关 and 有保证人 or 有定金
      if (((frontModel.getIsOpenFeastResAssign() == 1 && isBringIntoCourt == 1)
          || frontModel.getIsOpenFeastResAssign() == 0)
          && (!TextUtils.isEmpty(mAssurancePersonName) || mPresenter.isHaveDepositMoney(mDepositList))) {
        // Enabling also checks the box, which, once the listener is attached, turns on the create
        // button and writes isLockOrder 1.
        cbConfirmLockTable.setEnabled(true);
        cbConfirmLockTable.setChecked(true);
      } else {
        cbConfirmLockTable.setEnabled(false);
        cbConfirmLockTable.setChecked(false);
      }
    } else {
      // For other statuses only the enabled state changes; the checked state loaded from
      // isLockOrder stays.
      cbConfirmLockTable.setEnabled(false);
    }
  }

  /**
   * Redraws with the stored discount radio buttons re-checked.
   */
  public void refreshOrderConsume() {
    refreshOrderConsume(true);
  }

  /**
   * Redraws every priced section from the cached order and writes each real amount, the totals and
   * the service fee back into the sign model. Receivable sums the raw fees, actual sums the
   * amounts after discount or reduction. Passing false leaves the radio groups as they are, so the
   * redraw does not trigger their listeners.
   */
  public void refreshOrderConsume(boolean isSelectRadio) {

    // Re-read each time so a cached order replaced elsewhere is picked up.
    mCurrentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    mBanquetSignParamsModel = mCurrentBanquetOrderModel.getSignbillReq();
    mBanquetContractModel = mCurrentBanquetOrderModel.getContractReq();
    double receiableTotal = 0.0;//应收合计
    double actualTotal = 0.0;//实际合计
    double placeFeeTotal = 0.0;
    //会场总消费
    tvPlaceRemark.setText("会场备注：" + (TextUtils.isEmpty(mCurrentBanquetOrderModel.getFieldRemark()) ?
        "" : mCurrentBanquetOrderModel.getFieldRemark()));
    // Venue: hidden when no places are booked, and then it adds nothing to either total.
    if (mCurrentBanquetOrderModel.getPlaceItemListReq() != null &&
        mCurrentBanquetOrderModel.getPlaceItemListReq().size() != 0) {
      rlPlaceOrderContainer.setVisibility(View.VISIBLE);
      rlPlaceConsumeContainer.setVisibility(View.VISIBLE);

      mSignPlaceRecyAdapter.setChosedPlaceOrderList(mCurrentBanquetOrderModel.getPlaceItemListReq());
      placeFeeTotal = mCurrentBanquetOrderModel.getFieldFeeTotal();
      tvPlaceSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(placeFeeTotal)));
      receiableTotal += placeFeeTotal;
      // Type 0 means no discount, so the real amount equals the fee.
      if (mBanquetSignParamsModel.getFieldDiscountType() == 0) {
        showPlaceNotDiscount();
        mBanquetSignParamsModel.setFieldRealAmount(placeFeeTotal);
        actualTotal += placeFeeTotal;
      } else if (mBanquetSignParamsModel.getFieldDiscountType() == 1) {//直接减免
        showPlaceDecrease();
        if (isSelectRadio) {
          rgPlaceConsume.check(R.id.rb_place_direct_decrease);
        }
        // A reduction larger than the fee is reset to 0 in the model: fee 5000 with reduction 6000
        // leaves a real amount of 5000, while reduction 800 gives 4200.
        double placeDecreaseSum = mBanquetSignParamsModel.getFieldSubtractAmount();
        if (placeDecreaseSum > placeFeeTotal) {
          mBanquetSignParamsModel.setFieldSubtractAmount(0);
          placeDecreaseSum = 0;
        }
        // Once listeners are attached, this setText fires the reduction watcher, which stores the
        // value and calls calculateConsume again.
        etPlaceDecreaseSum.setText(placeDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(placeDecreaseSum));
        //        直接减免结果=总费用-减免金额
        double placeDecrease = placeFeeTotal == 0 ? 0 : (placeFeeTotal < placeDecreaseSum ? 0 : placeFeeTotal - placeDecreaseSum);
        mBanquetSignParamsModel.setFieldRealAmount(placeDecrease);
        tvPlaceAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(placeDecrease)));
        actualTotal += placeDecrease;
      } else {
        // Any type other than 0 and 1 lands in this rate branch here, whereas calculateConsume
        // computes a rate only for type 2.
        showPlaceDiscounts();
        if (isSelectRadio) {
          rgPlaceConsume.check(R.id.rb_place_discounts);
        }
        // Rates use a 10-point scale: rate 8.5 on 5000 gives 4250. A rate of 10 or more leaves the
        // field empty, which the listener stores as 10. The product passes through formatDouble
        // and back to double, so the real amount keeps only the precision formatDouble prints.
        double placeDiscount = mBanquetSignParamsModel.getFieldDiscountRate();
        etPlaceDiscountsSum.setText(placeDiscount >= 10 ? "" : TextFormatUtil.formatDouble(placeDiscount));
        //  折扣结果=费用*(折扣/10)
        double placeDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (placeFeeTotal * (placeDiscount / 10)));
        mBanquetSignParamsModel.setFieldRealAmount(placeDiscountsPrice);
        tvPlaceAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(placeDiscountsPrice)));
        actualTotal += placeDiscountsPrice;
      }
    } else {
      // The adapter gets an empty list so stale rows disappear.
      rlPlaceOrderContainer.setVisibility(View.GONE);
      rlPlaceConsumeContainer.setVisibility(View.GONE);

      mSignPlaceRecyAdapter.setChosedPlaceOrderList(new ArrayList<>());
    }
    //酒席消费
    // 是否开启整单计价
    boolean isFoodWholePrice = DataCacheUtil.getInstance().getFrontModel().getOpenBanquetCateringTotal() == 1;
    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> foodTimeModels = mCurrentBanquetOrderModel.getBookOrderModels();
    tvFoodRemark.setText("餐饮备注："
        + (TextUtils.isEmpty(mCurrentBanquetOrderModel.getFoodRemark()) ? "" : mCurrentBanquetOrderModel.getFoodRemark()));
    // Food: the list shows whenever time slots exist. Whole-order pricing hides set meals, wine
    // and gifts and adds none of them here; the food total joins later in the service fee base and
    // the order sum instead.
    if (foodTimeModels != null && foodTimeModels.size() != 0) {
      rlFoodOrderContainer.setVisibility(View.VISIBLE);
      mSignFoodRecyAdapter.setBanquetFoodList(foodTimeModels);
      if (isFoodWholePrice) {
        rlPackageConsumeContainer.setVisibility(View.GONE);
        rlLiquorConsumeContainer.setVisibility(View.GONE);
        rlGiftConsumeContainer.setVisibility(View.GONE);
      } else {
        rlPackageConsumeContainer.setVisibility(View.VISIBLE);
        rlLiquorConsumeContainer.setVisibility(View.VISIBLE);
        rlGiftConsumeContainer.setVisibility(View.VISIBLE);
        // Set meals follow the same three discount types and clamping as the venue.
        double packageFeeTotal = mCurrentBanquetOrderModel.getSetMenuFeeTotal();
        tvPackageSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(packageFeeTotal)));
        receiableTotal += packageFeeTotal;
        if (mBanquetSignParamsModel.getSetmealDiscountType() == 0) {
          showPackageNotDiscount();
          mBanquetSignParamsModel.setSetmealRealAmount(packageFeeTotal);
          actualTotal += packageFeeTotal;
        } else if (mBanquetSignParamsModel.getSetmealDiscountType() == 1) {
          showPackageDecrease();
          if (isSelectRadio) {
            rgPackageConsume.check(R.id.rb_package_direct_decrease);
          }
          double packageDecreaseSum = mBanquetSignParamsModel.getSetmealSubtractAmount();
          if (packageDecreaseSum > packageFeeTotal) {
            mBanquetSignParamsModel.setSetmealSubtractAmount(0);
            packageDecreaseSum = 0;
          }
          etPackageDecreaseSum.setText(packageDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(packageDecreaseSum));
          //        直接减免结果=总费用-减免金额
          double packageDecrease = packageFeeTotal == 0 ? 0 : (packageFeeTotal < packageDecreaseSum ? 0 : packageFeeTotal - packageDecreaseSum);
          mBanquetSignParamsModel.setSetmealRealAmount(packageDecrease);
          tvPackageAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(packageDecrease)));
          actualTotal += packageDecrease;
        } else {
          showPackageDiscounts();
          if (isSelectRadio) {
            rgPackageConsume.check(R.id.rb_package_discounts);
          }
          double packageDiscount = mBanquetSignParamsModel.getSetmealDiscountRate();
          etPackageDiscountsSum.setText(packageDiscount >= 10 ? "" : TextFormatUtil.formatDouble(packageDiscount));
          //  折扣结果=费用*(折扣/10)
          double packageDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
              (packageFeeTotal * (packageDiscount / 10)));
          mBanquetSignParamsModel.setSetmealRealAmount(packageDiscountsPrice);
          tvPackageAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(packageDiscountsPrice)));
          actualTotal += packageDiscountsPrice;
        }
        // 酒席 - 用户酒水消费刷新逻辑
        double liquorFeeTotal = mCurrentBanquetOrderModel.getWineFeeTotal();
        // Wine: type 0 hides its inputs inline, type 1 clamps and subtracts like the venue, any
        // other type applies the rate.
        tvLiquorSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(liquorFeeTotal)));
        receiableTotal += liquorFeeTotal;
        if (mBanquetSignParamsModel.getWineDiscountType() == 0) {
          llLiquorDecreaseSum.setVisibility(View.GONE);
          llLiquorDiscountsSum.setVisibility(View.GONE);
          tvLiquorAfterDecreaseSum.setVisibility(View.GONE);
          tvLiquorAfterDiscountsSum.setVisibility(View.GONE);
          mBanquetSignParamsModel.setWineRealAmount(liquorFeeTotal);
          actualTotal += liquorFeeTotal;
        } else if (mBanquetSignParamsModel.getWineDiscountType() == 1) {//减免
          if (isSelectRadio) {
            rgLiquorConsume.check(R.id.rb_liquor_direct_decrease);
          }
          showLiquorDecrease();
          double liquorDecreaseSum = mBanquetSignParamsModel.getWineSubtractAmount();
          //        直接减免金额若超过总费用，直接减免金额重置为0
          if (liquorDecreaseSum > liquorFeeTotal) {
            mBanquetSignParamsModel.setWineSubtractAmount(0);
            liquorDecreaseSum = 0;
          }
          etLiquorDecreaseSum.setText(liquorDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(liquorDecreaseSum));
          double liquorDecrease = liquorFeeTotal == 0 ? 0 : (liquorFeeTotal < liquorDecreaseSum ? 0 : liquorFeeTotal - liquorDecreaseSum);
          mBanquetSignParamsModel.setWineRealAmount(liquorDecrease);
          tvLiquorAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(liquorDecrease)));
          actualTotal += liquorDecrease;
        } else {
          if (isSelectRadio) {
            rgLiquorConsume.check(R.id.rb_liquor_discounts);

          }
          showLiquorDiscounts();
          double liquorDiscounts = mBanquetSignParamsModel.getWineDiscountRate();
          etLiquorDiscountsSum.setText(liquorDiscounts >= 10 ? "" : TextFormatUtil.formatDouble(liquorDiscounts));
          double liquorDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble(liquorFeeTotal * (liquorDiscounts / 10)));
          mBanquetSignParamsModel.setWineRealAmount(liquorDiscountsPrice);
          tvLiquorAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(liquorDiscountsPrice)));
          actualTotal += liquorDiscountsPrice;
        }

        // 酒席 - 赠菜消费刷新逻辑
        double giftFeeTotal = mCurrentBanquetOrderModel.getGiftFeeTotal();//赠菜
        // Gifts use the Other-prefixed fields of the sign model under the same rules.
        tvGiftSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(giftFeeTotal)));
        receiableTotal += giftFeeTotal;
        if (mBanquetSignParamsModel.getOtherDiscountType() == 0) {
          llGiftDecreaseSum.setVisibility(View.GONE);
          llGiftDiscountsSum.setVisibility(View.GONE);
          tvGiftAfterDecreaseSum.setVisibility(View.GONE);
          tvGiftAfterDiscountsSum.setVisibility(View.GONE);
          mBanquetSignParamsModel.setOtherRealAmount(giftFeeTotal);
          actualTotal += giftFeeTotal;
        } else if (mBanquetSignParamsModel.getOtherDiscountType() == 1) {
          if (isSelectRadio) {
            rgGiftConsume.check(R.id.rb_gift_direct_decrease);
          }
          showGiftDecrease();
          double giftDecreaseSum = mBanquetSignParamsModel.getOtherSubtractAmount();
          //        直接减免金额若超过总费用，直接减免金额重置为0
          if (giftDecreaseSum > giftFeeTotal) {
            mBanquetSignParamsModel.setOtherSubtractAmount(0);
            giftDecreaseSum = 0;
          }
          etGiftDecreaseSum.setText(giftDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(giftDecreaseSum));
          //        直接减免结果=总费用-减免金额
          double giftDecrease = giftFeeTotal == 0 ? 0 : (giftFeeTotal < giftDecreaseSum ? 0 : giftFeeTotal - giftDecreaseSum);
          mBanquetSignParamsModel.setOtherRealAmount(giftDecrease);
          tvGiftAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(giftDecrease)));
          actualTotal += giftDecrease;
        } else {
          if (isSelectRadio) {
            rgGiftConsume.check(R.id.rb_gift_discounts);
          }
          showGiftDiscounts();
          double giftDiscounts = mBanquetSignParamsModel.getOtherDiscountRate();
          etGiftDiscountsSum.setText(giftDiscounts >= 10 ? "" : TextFormatUtil.formatDouble(giftDiscounts));
          double giftDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble(giftFeeTotal * (giftDiscounts / 10)));
          mBanquetSignParamsModel.setOtherRealAmount(giftDiscountsPrice);
          tvGiftAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(giftDiscountsPrice)));
          actualTotal += giftDiscountsPrice;
        }
      }
    } else {
      // With no time slots all food-related containers hide and none of them adds to the totals.
      rlFoodOrderContainer.setVisibility(View.GONE);
      rlPackageConsumeContainer.setVisibility(View.GONE);
      rlLiquorConsumeContainer.setVisibility(View.GONE);
      rlGiftConsumeContainer.setVisibility(View.GONE);
      mSignFoodRecyAdapter.setBanquetFoodList(new ArrayList<>());
    }
    //客房总消费
    tvRoomRemark.setText("客房备注：" + (TextUtils.isEmpty(mCurrentBanquetOrderModel.getRoomRemark()) ? "" : mCurrentBanquetOrderModel.getRoomRemark()));
    // Rooms follow the venue rules with the Room-prefixed fields.
    if (mCurrentBanquetOrderModel.getRoomListReq() != null &&
        mCurrentBanquetOrderModel.getRoomListReq().size() != 0) {
      rlRoomOrderContainer.setVisibility(View.VISIBLE);
      rlRoomConsumeContainer.setVisibility(View.VISIBLE);

      mSignRoomParentRecyAdapter.setBanquetRoomTimeList(mCurrentBanquetOrderModel.getRoomListReq());
      double roomFeeTotal = mCurrentBanquetOrderModel.getRoomFeeTotal();
      tvRoomSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(roomFeeTotal)));
      receiableTotal += roomFeeTotal;
      if (mBanquetSignParamsModel.getRoomDiscountType() == 0) {
        showRoomNotDiscount();
        mBanquetSignParamsModel.setRoomRealAmount(roomFeeTotal);
        actualTotal += roomFeeTotal;
      } else if (mBanquetSignParamsModel.getRoomDiscountType() == 1) {//直接减免
        showRoomDecrease();
        if (isSelectRadio) {
          rgRoomConsume.check(R.id.rb_room_direct_decrease);
        }
        double roomDecreaseSum = mBanquetSignParamsModel.getRoomSubtractAmount();
        //        直接减免金额若超过总费用，直接减免金额重置为0
        if (roomDecreaseSum > roomFeeTotal) {
          mBanquetSignParamsModel.setRoomSubtractAmount(0);
          roomDecreaseSum = 0;
        }
        etRoomDecreaseSum.setText(roomDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(roomDecreaseSum));
        //        直接减免结果=总费用-减免金额
        double roomDecrease = roomFeeTotal == 0 ? 0 : (roomFeeTotal < roomDecreaseSum ? 0 : roomFeeTotal - roomDecreaseSum);
        mBanquetSignParamsModel.setRoomRealAmount(roomDecrease);
        tvRoomAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(roomDecrease)));
        actualTotal += roomDecrease;
      } else {
        showRoomDiscounts();
        if (isSelectRadio) {
          rgRoomConsume.check(R.id.rb_room_discounts);
        }
        double roomDiscount = mBanquetSignParamsModel.getRoomDiscountRate();
        etRoomDiscountsSum.setText(roomDiscount >= 10 ? "" : TextFormatUtil.formatDouble(roomDiscount));
        //  折扣结果=费用*(折扣/10)
        double roomDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (roomFeeTotal * (roomDiscount / 10)));
        mBanquetSignParamsModel.setRoomRealAmount(roomDiscountsPrice);
        tvRoomAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(roomDiscountsPrice)));
        actualTotal += roomDiscountsPrice;
      }
    } else {
      rlRoomOrderContainer.setVisibility(View.GONE);
      rlRoomConsumeContainer.setVisibility(View.GONE);

      mSignRoomParentRecyAdapter.setBanquetRoomTimeList(new ArrayList<>());
    }
    //礼仪总消费
    tvCelebrateRemark.setText("庆典备注：" + (TextUtils.isEmpty(mCurrentBanquetOrderModel.getRiteRemark()) ? "" : mCurrentBanquetOrderModel.getRiteRemark()));
    // Ceremonies follow the venue rules with the Rite-prefixed fields; refreshCelebration runs in
    // both branches so the card list is also cleared when nothing is booked.
    if (mCurrentBanquetOrderModel.getRiteListReq() != null &&
        mCurrentBanquetOrderModel.getRiteListReq().size() != 0) {
      rlCelebrateOrderContainer.setVisibility(View.VISIBLE);
      rlCelebrateConsumeContainer.setVisibility(View.VISIBLE);

      refreshCelebration();
      double riteFeeTotal = mCurrentBanquetOrderModel.getRiteFeeTotal();
      tvCelebrateSum.setText(String.format(getStringRes(R.string.caption_cost_sum), TextFormatUtil.formatDouble(riteFeeTotal)));
      receiableTotal += riteFeeTotal;
      if (mBanquetSignParamsModel.getRiteDiscountType() == 0) {
        showCelebrateNotDiscount();
        mBanquetSignParamsModel.setRiteRealAmount(riteFeeTotal);
        actualTotal += riteFeeTotal;
      } else if (mBanquetSignParamsModel.getRiteDiscountType() == 1) {//直接减免
        showCelebrateDecrease();
        if (isSelectRadio) {
          rgCelebrateConsume.check(R.id.rb_celebrate_direct_decrease);
        }
        double celebrateDecreaseSum = mBanquetSignParamsModel.getRiteSubtractAmount();
        //        直接减免金额若超过总费用，直接减免金额重置为0
        if (celebrateDecreaseSum > riteFeeTotal) {
          mBanquetSignParamsModel.setRiteSubtractAmount(0);
          celebrateDecreaseSum = 0;
        }
        etCelebrateDecreaseSum.setText(celebrateDecreaseSum == 0 ? "" : TextFormatUtil.formatDouble(celebrateDecreaseSum));
        //        直接减免结果=总费用-减免金额
        double celebrateDecrease = riteFeeTotal == 0 ? 0 : (riteFeeTotal < celebrateDecreaseSum ? 0 : riteFeeTotal - celebrateDecreaseSum);
        mBanquetSignParamsModel.setRiteRealAmount(celebrateDecrease);
        tvCelebrateAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(celebrateDecrease)));
        actualTotal += celebrateDecrease;
      } else {
        showCelebrateDiscounts();
        if (isSelectRadio) {
          rgCelebrateConsume.check(R.id.rb_celebrate_discounts);
        }
        double celebrateDiscount = mBanquetSignParamsModel.getRiteDiscountRate();
        etCelebrateDiscountsSum.setText(celebrateDiscount >= 10 ? "" : TextFormatUtil.formatDouble(celebrateDiscount));
        //  折扣结果=费用*(折扣/10)
        double celebrateDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (riteFeeTotal * (celebrateDiscount / 10)));
        mBanquetSignParamsModel.setRiteRealAmount(celebrateDiscountsPrice);
        tvCelebrateAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(celebrateDiscountsPrice)));
        actualTotal += celebrateDiscountsPrice;
      }
    } else {
      rlCelebrateOrderContainer.setVisibility(View.GONE);
      rlCelebrateConsumeContainer.setVisibility(View.GONE);
      refreshCelebration();
    }
    // The actual total now holds every shown section's real amount.
    tvAfterDiscountsConsume.setText(TextFormatUtil.formatDouble(actualTotal));
    mBanquetSignParamsModel.setRealAmount(actualTotal);

    // 服务费
    // 1.根据服务费开关展示相关服务费折扣
    if (mBanquetSignParamsModel.getServiceType() == 0) {
      // Service type 0 hides the service discount row; type 1 shows it, and the charge is later
      // multiplied by the discount rate.
      llServiceDiscountsSum.setVisibility(View.GONE);
      if (isSelectRadio) {
        rgServiceConsume.check(R.id.rb_service_not_discount);
      }
    } else {
      llServiceDiscountsSum.setVisibility(View.VISIBLE);
      if (isSelectRadio) {
        rgServiceConsume.check(R.id.rb_service_discounts);
      }
    }
    double orderSum = 0, serviceCharge = 0;
    // The service fee rate is a percentage; 0 means no service fee and an empty percentage field.
    double serviceReceivableFree = mBanquetSignParamsModel.getServiceFeeRate();
    double serviceRealDiscount = mBanquetSignParamsModel.getServiceFeeDiscountRate();
    etServiceDiscountsSum.setText(serviceRealDiscount >= 10 ? "" : TextFormatUtil.formatDouble(serviceRealDiscount));
    if (serviceReceivableFree == 0) {
      etServiceDiscount.setText("");
    } else {
      // The percentage is shown as its integer part, so a stored 12.5 appears as 12.
      etServiceDiscount.setText(String.valueOf((int) serviceReceivableFree));
      // 酒席总值
      // 是否开启整单计价
      if (isFoodWholePrice) {
        // Under whole-order pricing the base adds the stored food fee total to the discounted
        // sections.
        double foodFeeTotal = mCurrentBanquetOrderModel.getFoodFeeTotal();
        orderSum = actualTotal + foodFeeTotal;
      } else {
        orderSum = actualTotal;
      }
      // Example: base 10000 at rate 10 gives 1000; with service type 1 and discount 8 it becomes
      // 800.
      serviceCharge = orderSum * (serviceReceivableFree / 100);
      // 是否开启服务费折扣
      if (mBanquetSignParamsModel.getServiceType() == 1) {
        serviceCharge = serviceCharge * (serviceRealDiscount / 10);
      }

    }
    tvServiceConsume.setText(TextFormatUtil.formatDouble(serviceCharge));
    mBanquetSignParamsModel.setServiceFeeAmount(serviceCharge);
    // Order sum = base + service fee, e.g. 10000 + 800 = 10800. The fee total stores only the
    // receivable section fees, without the food total or service fee.
    if (isFoodWholePrice) {
      double foodFeeTotal = mCurrentBanquetOrderModel.getFoodFeeTotal();
      orderSum = actualTotal + foodFeeTotal + serviceCharge;
    } else {
      orderSum = actualTotal + serviceCharge;
    }
    tvSignWholeConsume.setText(TextFormatUtil.formatDouble(orderSum));
    mBanquetSignParamsModel.setTotalAmount(orderSum);
    mBanquetSignParamsModel.setFeeTotal(receiableTotal);
    // Price and prepaid show empty when 0; once listeners exist these setText calls also refresh
    // the unpaid label.
    etSignFinalConsume.setText(mBanquetSignParamsModel.getPrice() == 0 ? "" : TextFormatUtil.formatDouble(mBanquetSignParamsModel.getPrice()));
    etSignPrePayMoney.setText(mBanquetSignParamsModel.getPreAmount() == 0 ? "" : TextFormatUtil.formatDouble(mBanquetSignParamsModel.getPreAmount()));
  }


  /**
   * Recomputes the same real amounts, totals and service fee as refreshOrderConsume but leaves
   * visibility, radio buttons and input fields alone, so listeners can call it on every edit.
   * Result labels are written only when non-null, so it can run after the views are unbound. It
   * does not reset a reduction above the fee; the real amount is then 0, e.g. fee 500 with
   * reduction 600 gives 0.
   */
  public void calculateConsume() {

    mCurrentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    mBanquetSignParamsModel = mCurrentBanquetOrderModel.getSignbillReq();
    // Missing sign and contract models are created and attached to the cached order before use.
    if (mBanquetSignParamsModel == null) {
      mBanquetSignParamsModel = new BanquetOrderDetailResModel.BanquetSignParamsModel();
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setSignbillReq(mBanquetSignParamsModel);
    }
    mBanquetContractModel = mCurrentBanquetOrderModel.getContractReq();
    if (mBanquetContractModel == null) {
      mBanquetContractModel = new BanquetOrderDetailResModel.BanquetContractModel();
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setContractReq(mBanquetContractModel);
    }
    double receiableTotal = 0.0;
    double actualTotal = 0.0;
    //会场总消费
    if (mCurrentBanquetOrderModel.getPlaceItemListReq() != null &&
        mCurrentBanquetOrderModel.getPlaceItemListReq().size() != 0) {
      double placeFeeTotal = mCurrentBanquetOrderModel.getFieldFeeTotal();
      receiableTotal += placeFeeTotal;
      // Only types 0, 1 and 2 set the real amount; any other value leaves the previous real amount
      // in the model and adds nothing to the actual total, though the fee still counts as
      // receivable.
      if (mBanquetSignParamsModel.getFieldDiscountType() == 0) {
        mBanquetSignParamsModel.setFieldRealAmount(placeFeeTotal);
        actualTotal += placeFeeTotal;
      } else if (mBanquetSignParamsModel.getFieldDiscountType() == 1) {//直接减免
        double placeDecreaseSum = mBanquetSignParamsModel.getFieldSubtractAmount();
        //        直接减免结果=总费用-减免金额
        double placeDecrease = placeFeeTotal == 0 ? 0 : (placeFeeTotal < placeDecreaseSum ? 0 : placeFeeTotal - placeDecreaseSum);
        mBanquetSignParamsModel.setFieldRealAmount(placeDecrease);
        if (tvPlaceAfterDecreaseSum != null) {
          tvPlaceAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(placeDecrease)));
        }
        actualTotal += placeDecrease;
      } else if (mBanquetSignParamsModel.getFieldDiscountType() == 2) {
        double placeDiscount = mBanquetSignParamsModel.getFieldDiscountRate();
        //  折扣结果=费用*(折扣/10)
        double placeDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (placeFeeTotal * (placeDiscount / 10)));
        mBanquetSignParamsModel.setFieldRealAmount(placeDiscountsPrice);
        if (tvPlaceAfterDiscountsSum != null) {
          tvPlaceAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(placeDiscountsPrice)));
        }
        actualTotal += placeDiscountsPrice;
      }
    }
    //酒席消费
    // 是否开启整单计价
    boolean isFoodWholePrice = DataCacheUtil.getInstance().getFrontModel().getOpenBanquetCateringTotal() == 1;
    ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> foodTimeModels = mCurrentBanquetOrderModel.getBookOrderModels();
    // Under whole-order pricing set meals, wine and gifts are skipped entirely, as in
    // refreshOrderConsume.
    if (foodTimeModels != null && foodTimeModels.size() != 0) {
      if (!isFoodWholePrice) {
        double packageFeeTotal = mCurrentBanquetOrderModel.getSetMenuFeeTotal();
        receiableTotal += packageFeeTotal;
        if (mBanquetSignParamsModel.getSetmealDiscountType() == 0) {
          mBanquetSignParamsModel.setSetmealRealAmount(packageFeeTotal);
          actualTotal += packageFeeTotal;
        } else if (mBanquetSignParamsModel.getSetmealDiscountType() == 1) {
          double packageDecreaseSum = mBanquetSignParamsModel.getSetmealSubtractAmount();
          //        直接减免结果=总费用-减免金额
          double packageDecrease = packageFeeTotal == 0 ? 0 : (packageFeeTotal < packageDecreaseSum ? 0 : packageFeeTotal - packageDecreaseSum);
          mBanquetSignParamsModel.setSetmealRealAmount(packageDecrease);
          if (tvPackageAfterDecreaseSum != null) {
            tvPackageAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(packageDecrease)));
          }
          actualTotal += packageDecrease;
        } else if (mBanquetSignParamsModel.getSetmealDiscountType() == 2) {
          double packageDiscount = mBanquetSignParamsModel.getSetmealDiscountRate();
          //  折扣结果=费用*(折扣/10)
          double packageDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
              (packageFeeTotal * (packageDiscount / 10)));
          mBanquetSignParamsModel.setSetmealRealAmount(packageDiscountsPrice);
          if (tvPackageAfterDiscountsSum != null) {
            tvPackageAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(packageDiscountsPrice)));
          }
          actualTotal += packageDiscountsPrice;
        }
        // 酒席 - 用户酒水消费刷新逻辑
        double liquorFeeTotal = mCurrentBanquetOrderModel.getWineFeeTotal();
        receiableTotal += liquorFeeTotal;
        if (mBanquetSignParamsModel.getWineDiscountType() == 0) {
          mBanquetSignParamsModel.setWineRealAmount(liquorFeeTotal);
          actualTotal += liquorFeeTotal;
        } else if (mBanquetSignParamsModel.getWineDiscountType() == 1) {//减免
          double liquorDecreaseSum = mBanquetSignParamsModel.getWineSubtractAmount();
          //        直接减免结果=总费用-减免金额
          double liquorDecrease = liquorFeeTotal == 0 ? 0 : (liquorFeeTotal < liquorDecreaseSum ? 0 : liquorFeeTotal - liquorDecreaseSum);
          mBanquetSignParamsModel.setWineRealAmount(liquorDecrease);
          if (tvLiquorAfterDecreaseSum != null) {
            tvLiquorAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(liquorDecrease)));
          }
          actualTotal += liquorDecrease;
        } else if (mBanquetSignParamsModel.getWineDiscountType() == 2) {
          double liquorDiscounts = mBanquetSignParamsModel.getWineDiscountRate();
          //  折扣结果=费用*(折扣/10)
          double liquorDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
              (liquorFeeTotal * (liquorDiscounts / 10)));
          mBanquetSignParamsModel.setWineRealAmount(liquorDiscountsPrice);
          if (tvLiquorAfterDiscountsSum != null) {
            tvLiquorAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(liquorDiscountsPrice)));
          }
          actualTotal += liquorDiscountsPrice;
        }

        // 酒席 - 赠菜消费刷新逻辑
        double giftFeeTotal = mCurrentBanquetOrderModel.getGiftFeeTotal();
        receiableTotal += giftFeeTotal;
        if (mBanquetSignParamsModel.getOtherDiscountType() == 0) {
          mBanquetSignParamsModel.setOtherRealAmount(giftFeeTotal);
          actualTotal += giftFeeTotal;
        } else if (mBanquetSignParamsModel.getOtherDiscountType() == 1) {
          double giftDecreaseSum = mBanquetSignParamsModel.getOtherSubtractAmount();
          //        直接减免结果=总费用-减免金额
          double giftDecrease = giftFeeTotal == 0 ? 0 : (giftFeeTotal < giftDecreaseSum ? 0 : giftFeeTotal - giftDecreaseSum);
          mBanquetSignParamsModel.setOtherRealAmount(giftDecrease);
          if (tvGiftAfterDecreaseSum != null) {
            tvGiftAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(giftDecrease)));
          }
          actualTotal += giftDecrease;
        } else if (mBanquetSignParamsModel.getOtherDiscountType() == 2) {
          double giftDiscounts = mBanquetSignParamsModel.getOtherDiscountRate();
          //  折扣结果=费用*(折扣/10)
          double giftDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
              (giftFeeTotal * (giftDiscounts / 10)));
          mBanquetSignParamsModel.setOtherRealAmount(giftDiscountsPrice);
          if (tvGiftAfterDiscountsSum != null) {
            tvGiftAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(giftDiscountsPrice)));
          }
          actualTotal += giftDiscountsPrice;
        }
      }
    }
    //客房总消费
    if (mCurrentBanquetOrderModel.getRoomListReq() != null &&
        mCurrentBanquetOrderModel.getRoomListReq().size() != 0) {
      double roomFeeTotal = mCurrentBanquetOrderModel.getRoomFeeTotal();
      receiableTotal += roomFeeTotal;
      if (mBanquetSignParamsModel.getRoomDiscountType() == 0) {
        mBanquetSignParamsModel.setRoomRealAmount(roomFeeTotal);
        actualTotal += roomFeeTotal;
      } else if (mBanquetSignParamsModel.getRoomDiscountType() == 1) {//直接减免
        double roomDecreaseSum = mBanquetSignParamsModel.getRoomSubtractAmount();
        //        直接减免结果=总费用-减免金额
        double roomDecrease = roomFeeTotal == 0 ? 0 : (roomFeeTotal < roomDecreaseSum ? 0 : roomFeeTotal - roomDecreaseSum);
        mBanquetSignParamsModel.setRoomRealAmount(roomDecrease);
        if (tvRoomAfterDecreaseSum != null) {
          tvRoomAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(roomDecrease)));
        }
        actualTotal += roomDecrease;
      } else if (mBanquetSignParamsModel.getRoomDiscountType() == 2) {
        double roomDiscount = mBanquetSignParamsModel.getRoomDiscountRate();
        //  折扣结果=费用*(折扣/10)
        double roomDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (roomFeeTotal * (roomDiscount / 10)));
        mBanquetSignParamsModel.setRoomRealAmount(roomDiscountsPrice);
        if (tvRoomAfterDiscountsSum != null) {
          tvRoomAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(roomDiscountsPrice)));
        }
        actualTotal += roomDiscountsPrice;
      }
    }
    //礼仪
    if (mCurrentBanquetOrderModel.getRiteListReq() != null &&
        mCurrentBanquetOrderModel.getRiteListReq().size() != 0) {
      double riteFeeTotal = mCurrentBanquetOrderModel.getRiteFeeTotal();
      receiableTotal += riteFeeTotal;

      if (mBanquetSignParamsModel.getRiteDiscountType() == 0) {
        mBanquetSignParamsModel.setRiteRealAmount(riteFeeTotal);
        actualTotal += riteFeeTotal;
      } else if (mBanquetSignParamsModel.getRiteDiscountType() == 1) {//直接减免
        double riteDecreaseSum = mBanquetSignParamsModel.getRiteSubtractAmount();
        //        直接减免结果=总费用-减免金额
        double riteDecrease = riteFeeTotal == 0 ? 0 : (riteFeeTotal < riteDecreaseSum ? 0 : riteFeeTotal - riteDecreaseSum);
        mBanquetSignParamsModel.setRiteRealAmount(riteDecrease);
        if (tvCelebrateAfterDecreaseSum != null) {
          tvCelebrateAfterDecreaseSum.setText(String.format(getStringRes(R.string.caption_after_decrease_sum), TextFormatUtil.formatDouble(riteDecrease)));
        }
        actualTotal += riteDecrease;
      } else if (mBanquetSignParamsModel.getRiteDiscountType() == 2) {
        double riteDiscount = mBanquetSignParamsModel.getRiteDiscountRate();
        //  折扣结果=费用*(折扣/10)
        double riteDiscountsPrice = Double.parseDouble(TextFormatUtil.formatDouble
            (riteFeeTotal * (riteDiscount / 10)));
        mBanquetSignParamsModel.setRiteRealAmount(riteDiscountsPrice);
        if (tvCelebrateAfterDiscountsSum != null) {
          tvCelebrateAfterDiscountsSum.setText(String.format(getStringRes(R.string.caption_after_discounts_sum), TextFormatUtil.formatDouble(riteDiscountsPrice)));
        }
        actualTotal += riteDiscountsPrice;
      }
    }
    if (tvAfterDiscountsConsume != null) {
      tvAfterDiscountsConsume.setText(TextFormatUtil.formatDouble(actualTotal));
    }
    // Written before the service fee is derived from the same total.
    mBanquetSignParamsModel.setRealAmount(actualTotal);
    // 服务费
    double orderSum = 0, serviceCharge = 0;
    double serviceReceivableFree = mBanquetSignParamsModel.getServiceFeeRate();
    double serviceRealDiscount = mBanquetSignParamsModel.getServiceFeeDiscountRate();

    // Service fee: rate as a percentage of the base, then times discount / 10 when service type is
    // 1; a rate of 0 leaves the charge at 0.
    if (serviceReceivableFree != 0) {
      // 酒席总值
      // 是否开启整单计价
      if (isFoodWholePrice) {
        double foodFeeTotal = mCurrentBanquetOrderModel.getFoodFeeTotal();
        orderSum = actualTotal + foodFeeTotal;
      } else {
        orderSum = actualTotal;
      }
      serviceCharge = orderSum * (serviceReceivableFree / 100);
      // 是否开启服务费折扣
      if (mBanquetSignParamsModel.getServiceType() == 1) {
        serviceCharge = serviceCharge * (serviceRealDiscount / 10);
      }

    }
    if (tvServiceConsume != null) {
      tvServiceConsume.setText(TextFormatUtil.formatDouble(serviceCharge));
    }
    mBanquetSignParamsModel.setServiceFeeAmount(serviceCharge);
    // Same totals as refreshOrderConsume: base plus service fee, with the fee total from the
    // receivable section fees.
    if (isFoodWholePrice) {
      double foodFeeTotal = mCurrentBanquetOrderModel.getFoodFeeTotal();
      orderSum = actualTotal + foodFeeTotal + serviceCharge;
    } else {
      orderSum = actualTotal + serviceCharge;
    }
    if (tvSignWholeConsume != null) {
      tvSignWholeConsume.setText(TextFormatUtil.formatDouble(orderSum));
    }

    mBanquetSignParamsModel.setTotalAmount(orderSum);
    mBanquetSignParamsModel.setFeeTotal(receiableTotal);
  }

  /**
   * Unpaid = final price − prepaid through DigitalUtil.subtract, empty fields counting as 0; e.g.
   * 12000 and 3000 show 9000. The fields are read directly, so the model's price and prepaid
   * amount are not updated here.
   */
  public void calculateUnPayMoney() {
    String strFinalConsume = etSignFinalConsume.getText().toString();
    double finalConsume = TextUtils.isEmpty(strFinalConsume) ? 0 : Double.parseDouble(strFinalConsume);
    String strPrePayMoney = etSignPrePayMoney.getText().toString();
    double prePayMoney = TextUtils.isEmpty(strPrePayMoney) ? 0 : Double.parseDouble(strPrePayMoney);
    double unPayMoney = DigitalUtil.subtract(finalConsume, prePayMoney);
    tvSignUnPayMoney.setText(TextFormatUtil.formatDoubleNoZero(unPayMoney));
  }

  /**
   * Each section has three view helpers: decrease shows the reduction row and its result label,
   * discounts shows the rate row and its result label, and not-discount hides all four.
   */
  private void showPlaceDecrease() {
    llPlaceDecreaseSum.setVisibility(View.VISIBLE);
    llPlaceDiscountsSum.setVisibility(View.GONE);
    tvPlaceAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvPlaceAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showPlaceNotDiscount() {
    llPlaceDecreaseSum.setVisibility(View.GONE);
    llPlaceDiscountsSum.setVisibility(View.GONE);
    tvPlaceAfterDecreaseSum.setVisibility(View.GONE);
    tvPlaceAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showPlaceDiscounts() {
    llPlaceDecreaseSum.setVisibility(View.GONE);
    llPlaceDiscountsSum.setVisibility(View.VISIBLE);
    tvPlaceAfterDecreaseSum.setVisibility(View.GONE);
    tvPlaceAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  private void showPackageNotDiscount() {
    llPackageDecreaseSum.setVisibility(View.GONE);
    llPackageDiscountsSum.setVisibility(View.GONE);
    tvPackageAfterDecreaseSum.setVisibility(View.GONE);
    tvPackageAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showPackageDecrease() {
    llPackageDecreaseSum.setVisibility(View.VISIBLE);
    llPackageDiscountsSum.setVisibility(View.GONE);
    tvPackageAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvPackageAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showPackageDiscounts() {
    llPackageDecreaseSum.setVisibility(View.GONE);
    llPackageDiscountsSum.setVisibility(View.VISIBLE);
    tvPackageAfterDecreaseSum.setVisibility(View.GONE);
    tvPackageAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  private void showLiquorNotDiscount() {
    llLiquorDecreaseSum.setVisibility(View.GONE);
    llLiquorDiscountsSum.setVisibility(View.GONE);
    tvLiquorAfterDecreaseSum.setVisibility(View.GONE);
    tvLiquorAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showLiquorDecrease() {
    llLiquorDecreaseSum.setVisibility(View.VISIBLE);
    llLiquorDiscountsSum.setVisibility(View.GONE);
    tvLiquorAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvLiquorAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showLiquorDiscounts() {
    llLiquorDecreaseSum.setVisibility(View.GONE);
    llLiquorDiscountsSum.setVisibility(View.VISIBLE);
    tvLiquorAfterDecreaseSum.setVisibility(View.GONE);
    tvLiquorAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  private void showGiftNotDiscount() {
    llGiftDecreaseSum.setVisibility(View.GONE);
    llGiftDiscountsSum.setVisibility(View.GONE);
    tvGiftAfterDecreaseSum.setVisibility(View.GONE);
    tvGiftAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showGiftDecrease() {
    llGiftDecreaseSum.setVisibility(View.VISIBLE);
    llGiftDiscountsSum.setVisibility(View.GONE);
    tvGiftAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvGiftAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showGiftDiscounts() {
    llGiftDecreaseSum.setVisibility(View.GONE);
    llGiftDiscountsSum.setVisibility(View.VISIBLE);
    tvGiftAfterDecreaseSum.setVisibility(View.GONE);
    tvGiftAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  private void showRoomNotDiscount() {
    llRoomDecreaseSum.setVisibility(View.GONE);
    llRoomDiscountsSum.setVisibility(View.GONE);
    tvRoomAfterDecreaseSum.setVisibility(View.GONE);
    tvRoomAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showRoomDecrease() {
    llRoomDecreaseSum.setVisibility(View.VISIBLE);
    llRoomDiscountsSum.setVisibility(View.GONE);
    tvRoomAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvRoomAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showRoomDiscounts() {
    llRoomDecreaseSum.setVisibility(View.GONE);
    llRoomDiscountsSum.setVisibility(View.VISIBLE);
    tvRoomAfterDecreaseSum.setVisibility(View.GONE);
    tvRoomAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  private void showCelebrateNotDiscount() {
    llCelebrateDecreaseSum.setVisibility(View.GONE);
    llCelebrateDiscountsSum.setVisibility(View.GONE);
    tvCelebrateAfterDecreaseSum.setVisibility(View.GONE);
    tvCelebrateAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showCelebrateDecrease() {
    llCelebrateDecreaseSum.setVisibility(View.VISIBLE);
    llCelebrateDiscountsSum.setVisibility(View.GONE);
    tvCelebrateAfterDecreaseSum.setVisibility(View.VISIBLE);
    tvCelebrateAfterDiscountsSum.setVisibility(View.GONE);
  }

  private void showCelebrateDiscounts() {
    llCelebrateDecreaseSum.setVisibility(View.GONE);
    llCelebrateDiscountsSum.setVisibility(View.VISIBLE);
    tvCelebrateAfterDecreaseSum.setVisibility(View.GONE);
    tvCelebrateAfterDiscountsSum.setVisibility(View.VISIBLE);
  }

  /**
   * 事件监听
   */
  private void initListener() {
    // 餐饮图片监听
    mSignFoodRecyAdapter.setOnPicDishesOperateListener(new BanquetPicDishesRecyAdapter.OnPicDishesOperateListener() {
      // Only the picture tap does something, opening BigPictureActivity with the picture URL; the
      // rename and delete callbacks have empty bodies here.
      @Override
      public void onModifyImgName(View view, int position) {

      }

      @Override
      public void onDeleteImgName(View view, int position) {

      }

      @Override
      public void onClickDishes(View view, String picUrl, String imgName) {
        Intent intent = new Intent(getActivity(), BigPictureActivity.class);
        intent.putExtra("image_url", picUrl);
        startActivity(intent);
      }
    });

    // Each radio group stores its section's discount type as 0, 1 or 2, both on the fragment's
    // sign model and on the cached order's sign request; types 0 and 2 recalculate at once.
    rgPlaceConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_place_not_discount:
          showPlaceNotDiscount();
          mBanquetSignParamsModel.setFieldDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldDiscountType(0);
          calculateConsume();
          break;
        // The reduction case does not call calculateConsume directly: refilling the reduction
        // field fires its text watcher, which stores the amount and recalculates.
        case R.id.rb_place_direct_decrease:
          showPlaceDecrease();
          mBanquetSignParamsModel.setFieldDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldDiscountType(1);
          double placeDecreaseSum = mBanquetSignParamsModel.getFieldSubtractAmount();
          etPlaceDecreaseSum.setText(placeDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(placeDecreaseSum));
          break;
        case R.id.rb_place_discounts:
          showPlaceDiscounts();
          mBanquetSignParamsModel.setFieldDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldDiscountType(2);
          calculateConsume();
          break;
      }
    });

    rgPackageConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_package_not_discount:
          showPackageNotDiscount();
          mBanquetSignParamsModel.setSetmealDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealDiscountType(0);
          calculateConsume();
          break;
        case R.id.rb_package_direct_decrease:
          showPackageDecrease();
          mBanquetSignParamsModel.setSetmealDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealDiscountType(1);
          double packageDecreaseSum = mBanquetSignParamsModel.getSetmealSubtractAmount();
          etPackageDecreaseSum.setText(packageDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(packageDecreaseSum));
          break;
        case R.id.rb_package_discounts:
          showPackageDiscounts();
          mBanquetSignParamsModel.setSetmealDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealDiscountType(2);
          calculateConsume();
          break;
      }
    });
    rgLiquorConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_liquor_not_discount:
          showLiquorNotDiscount();
          mBanquetSignParamsModel.setWineDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineDiscountType(0);
          calculateConsume();
          break;
        case R.id.rb_liquor_direct_decrease:
          showLiquorDecrease();
          mBanquetSignParamsModel.setWineDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineDiscountType(1);
          double liquorDecreaseSum = mBanquetSignParamsModel.getWineSubtractAmount();
          etLiquorDecreaseSum.setText(liquorDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(liquorDecreaseSum));
          break;
        case R.id.rb_liquor_discounts:
          showLiquorDiscounts();
          mBanquetSignParamsModel.setWineDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineDiscountType(2);
          calculateConsume();
          break;
      }
    });
    rgGiftConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_gift_not_discount:
          showGiftNotDiscount();
          mBanquetSignParamsModel.setOtherDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherDiscountType(0);
          calculateConsume();
          break;
        case R.id.rb_gift_direct_decrease:
          showGiftDecrease();
          mBanquetSignParamsModel.setOtherDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherDiscountType(1);
          double liquorDecreaseSum = mBanquetSignParamsModel.getOtherSubtractAmount();
          etGiftDecreaseSum.setText(liquorDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(liquorDecreaseSum));
          break;
        case R.id.rb_gift_discounts:
          showGiftDiscounts();
          mBanquetSignParamsModel.setOtherDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherDiscountType(2);
          calculateConsume();
          break;
      }
    });
    rgRoomConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_room_not_discount:
          showRoomNotDiscount();
          mBanquetSignParamsModel.setRoomDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomDiscountType(0);
          calculateConsume();
          break;
        case R.id.rb_room_direct_decrease:
          showRoomDecrease();
          mBanquetSignParamsModel.setRoomDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomDiscountType(1);
          double roomDecreaseSum = mBanquetSignParamsModel.getRoomSubtractAmount();
          etRoomDecreaseSum.setText(roomDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(roomDecreaseSum));
          break;
        case R.id.rb_room_discounts:
          showRoomDiscounts();
          mBanquetSignParamsModel.setRoomDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomDiscountType(2);
          calculateConsume();
          Log.e("test_sign", new Gson().toJson(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq()));
          break;
      }
    });
    rgCelebrateConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_celebrate_not_discount:
          showCelebrateNotDiscount();
          mBanquetSignParamsModel.setRiteDiscountType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteDiscountType(0);
          calculateConsume();
          break;
        case R.id.rb_celebrate_direct_decrease:
          showCelebrateDecrease();
          mBanquetSignParamsModel.setRiteDiscountType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteDiscountType(1);
          double celebrateDecreaseSum = mBanquetSignParamsModel.getRiteSubtractAmount();
          etCelebrateDecreaseSum.setText(celebrateDecreaseSum == 0 ? ""
              : TextFormatUtil.formatDouble(celebrateDecreaseSum));
          break;
        case R.id.rb_celebrate_discounts:
          showCelebrateDiscounts();
          mBanquetSignParamsModel.setRiteDiscountType(2);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteDiscountType(2);
          calculateConsume();
          break;
      }
    });
    // Service type 0 or 1; unlike the section groups, it recalculates for every checked id.
    rgServiceConsume.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.rb_service_not_discount:
          llServiceDiscountsSum.setVisibility(View.GONE);
          mBanquetSignParamsModel.setServiceType(0);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setServiceType(0);
          break;
        case R.id.rb_service_discounts:
          llServiceDiscountsSum.setVisibility(View.VISIBLE);
          mBanquetSignParamsModel.setServiceType(1);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setServiceType(1);
          break;
      }
      calculateConsume();
    });

    // Reduction watcher. beforeTextChanged remembers the text while it is empty or within the fee;
    // onTextChanged accepts empty text, or text not starting with '0' and not above the fee, and
    // otherwise restores the remembered text. Example with fee 500: '500' is kept, one more 0
    // gives '5000', which is replaced by '500'; '0' and '0.5' are refused the same way. The fee
    // comes from the fragment's order reference.
    etPlaceDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double placeFeeTotal = mCurrentBanquetOrderModel.getFieldFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= placeFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double placeFeeTotal = mCurrentBanquetOrderModel.getFieldFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= placeFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          // Restoring the text re-enters this watcher with the remembered text before this call
          // stores it and recalculates.
          etPlaceDecreaseSum.setText(outStr);
          etPlaceDecreaseSum.setSelection(etPlaceDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // RxBinding's textChanges emits the current text as soon as it is subscribed, so this runs
    // once while listeners are attached; an empty field is stored as rate 10, and every later
    // change recalculates.
    addDisposable(RxTextView.textChanges(etPlaceDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setFieldDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));

    // Set-meal reduction watcher, bounded by getSetMenuFeeTotal and writing
    // setSetmealSubtractAmount.
    etPackageDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double packageFeeTotal = mCurrentBanquetOrderModel.getSetMenuFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= packageFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double packageFeeTotal = mCurrentBanquetOrderModel.getSetMenuFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= packageFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          etPackageDecreaseSum.setText(outStr);
          etPackageDecreaseSum.setSelection(etPackageDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    addDisposable(RxTextView.textChanges(etPackageDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setSetmealDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));
    // Wine reduction watcher, bounded by getWineFeeTotal and writing setWineSubtractAmount.
    etLiquorDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double liquorFeeTotal = mCurrentBanquetOrderModel.getWineFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= liquorFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double liquorFeeTotal = mCurrentBanquetOrderModel.getWineFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= liquorFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          etLiquorDecreaseSum.setText(outStr);
          etLiquorDecreaseSum.setSelection(etLiquorDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    addDisposable(RxTextView.textChanges(etLiquorDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setWineDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));
    // Gift reduction watcher, bounded by getGiftFeeTotal and writing setOtherSubtractAmount.
    etGiftDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double giftFeeTotal = mCurrentBanquetOrderModel.getGiftFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= giftFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double giftFeeTotal = mCurrentBanquetOrderModel.getGiftFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= giftFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          etGiftDecreaseSum.setText(outStr);
          etGiftDecreaseSum.setSelection(etGiftDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    addDisposable(RxTextView.textChanges(etGiftDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setOtherDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));
    // Room reduction watcher, bounded by getRoomFeeTotal and writing setRoomSubtractAmount.
    etRoomDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double roomFeeTotal = mCurrentBanquetOrderModel.getRoomFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= roomFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double roomFeeTotal = mCurrentBanquetOrderModel.getRoomFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= roomFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          etRoomDecreaseSum.setText(outStr);
          etRoomDecreaseSum.setSelection(etRoomDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    addDisposable(RxTextView.textChanges(etRoomDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRoomDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));
    // Ceremony reduction watcher, bounded by getRiteFeeTotal and writing setRiteSubtractAmount.
    etCelebrateDecreaseSum.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double celebrateFeeTotal = mCurrentBanquetOrderModel.getRiteFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || Double.parseDouble(inputStr) <= celebrateFeeTotal) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        double celebrateFeeTotal = mCurrentBanquetOrderModel.getRiteFeeTotal();
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr) || (!inputStr.startsWith("0") && Double.parseDouble(inputStr)
            <= celebrateFeeTotal)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteSubtractAmount
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          etCelebrateDecreaseSum.setText(outStr);
          etCelebrateDecreaseSum.setSelection(etCelebrateDecreaseSum.getText().length());
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteSubtractAmount
              (TextUtils.isEmpty(outStr) ? 0 : Double.parseDouble(outStr));
          calculateConsume();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    addDisposable(RxTextView.textChanges(etCelebrateDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setRiteDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));
    etServiceDiscount.addTextChangedListener(new TextWatcher() {
      private String outStr = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        String inputStr = s.toString();
        // Only texts of up to two characters and "100" are remembered, so no other
        // three-character text is ever the restore target.
        if (inputStr.length() <= 2 || "100".equals(inputStr)) {
          outStr = inputStr;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputStr = s.toString();
        // The pattern matches 0 to 9, 10 to 99 and 100; with the leading-zero check, '7', '45' and
        // '100' are stored directly, while '101' is longer than two characters and restored.
        Pattern pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$");
        Matcher matcher = pattern.matcher(inputStr);
        if ((!inputStr.startsWith("0") && matcher.find()) || "".equals(inputStr)) {
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setServiceFeeRate
              (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
          calculateConsume();
        } else {
          // Rejected text longer than two characters is replaced by the last remembered text, with
          // the cursor at its end. Shorter rejected text such as
          // "0" or "05" is still parsed and stored, giving 0 and 5.
          if (inputStr.length() > 2) {
            etServiceDiscount.setText(outStr);
            etServiceDiscount.setSelection(etServiceDiscount.getText().length());
          } else {
            DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setServiceFeeRate
                (TextUtils.isEmpty(inputStr) ? 0 : Double.parseDouble(inputStr));
            calculateConsume();
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    addDisposable(RxTextView.textChanges(etServiceDiscountsSum).subscribe(charSequence -> {
      DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setServiceFeeDiscountRate
          (TextUtils.isEmpty(charSequence.toString()) ? 10 : Double.parseDouble(charSequence.toString()));
      calculateConsume();
    }));

    // Both money fields only refresh the unpaid label; the model gets them when verifyParams and
    // refreshCelebrateParams run.
    addDisposable(RxTextView.textChanges(etSignFinalConsume).subscribe(charSequence -> {
      calculateUnPayMoney();
    }));
    addDisposable(RxTextView.textChanges(etSignPrePayMoney).subscribe(charSequence -> {
      calculateUnPayMoney();
    }));
    // Editing a deposit reopens the deposit editor with request code 135 and the selected item, so
    // onActivityResult handles it like an add.
    mBanquetDepositRecyAdapter.setOnDepositLayoutClickListener(new BanquetDepositRecyAdapter.OnDepositLayoutChangeListener() {
      @Override
      public void onModifyClicked(View view, int position) {
        BanquetOrderDetailResModel.BanquetDepositModel depositModel = mBanquetDepositRecyAdapter.getItem(position);
        if (depositModel != null) {
          Intent intent = new Intent(getActivity(), ModifyBanquetDepositActivity.class);
          intent.putExtra("is_modify_deposit", true);
          intent.putExtra("select_sign_deposit_model", depositModel);
          intent.putExtra("banquet_sign_deposit_list", mDepositList);
          getActivity().startActivityForResult(intent, 135);
        }
      }

      // After a delete, the lock checkbox and the list's visibility are re-evaluated from whatever
      // mDepositList holds when the callback runs.
      @Override
      public void onDeleteClicked(View view, int position) {
        verifyLockTablePermission();
        if (!mDepositList.isEmpty()) {
          rvDepositList.setVisibility(View.VISIBLE);
          viewLineDeposit.setVisibility(View.VISIBLE);
        } else {
          rvDepositList.setVisibility(View.GONE);
          viewLineDeposit.setVisibility(View.GONE);
        }


      }
    });

    // Only for status 2002: checking enables the create button through the tab listener and sets
    // isLockOrder to 1, unchecking reverses both. verifyLockTablePermission drives this listener
    // whenever it changes the checked state.
    cbConfirmLockTable.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (mOrderStatus == 2002) {
        if (isChecked) {
          mOnBanquetTabOperateListener.enableCreateBanquetBtn(true);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setIsLockOrder(1);
        } else {
          mOnBanquetTabOperateListener.enableCreateBanquetBtn(false);
          DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq().setIsLockOrder(0);
        }
      }
    });
  }

  /**
   * Rebuilds the flag list to the given list's size, all false, then marks entries whose display
   * name (real name, or outside channel name when the real name is empty) equals the guarantor
   * name and whose ID equals the stored guarantor ID; a matching name with another ID stays
   * unmarked.
   */
  private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
    if (mIsUserServiceSelectedList == null) {
      mIsUserServiceSelectedList = new ArrayList<>();
    }
    mIsUserServiceSelectedList.clear();
    for (int i = 0; i < userServiceList.size(); i++) {
      mIsUserServiceSelectedList.add(false);
    }
    // 选中当前保证人
    for (int i = 0; i < userServiceList.size(); i++) {
      StoreUserServiceListModel.StoreUserServiceModel userService = userServiceList.get(i);
      String userServiceName = TextUtils.isEmpty(userService.getRealName())
          ? userService.getOutsideChannelName() : userService.getRealName();
      if (userServiceName.equals(mAssurancePersonName)
          && mBanquetSignParamsModel.getGuarantorID() == userService.getId()) {
        mIsUserServiceSelectedList.set(i, true);
      }
    }
    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
  }

  /**
   * Reopens the popup on the full list first, then re-checks the letter tab confirmed with the
   * last pick, whose listener narrows the list and rebuilds the flags. If no tab text matches, the
   * full list stays.
   */
  private void changeUserServiceEdit() {
    hideKeyboard();
    ((RadioButton) frgFirstLetters.getChildAt(0)).setChecked(true);
    for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
      mIsUserServiceSelectedList.set(i, false);
    }
    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
    setUserServiceSelectStatus(mStoreUserServiceList);
    // 恢复上次确认的首字母
    for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
      RadioButton radioButton = (RadioButton) frgFirstLetters.getChildAt(i);
      if (radioButton.getText().toString().equals(mConfirmUserServiceLetter)) {
        radioButton.setChecked(true);
      }
    }
    mUserServicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Presenter callback with the staff list. When the login user is not group type 1 and no
   * guarantor is set, types other than 4 see only the filterOnlyMineAssurance result, and with the
   * default-login-as-guarantor switch at 1 the login user can become guarantor. The popup is
   * rebuilt at the end in every case.
   */
  @Override
  public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
    mStoreUserServiceList = storeUserServiceList;
    PersonalMsgModel.LoginUserBean loginUser = DataCacheUtil.getInstance().getLoginUserBean();
    if (loginUser.getGroupType() != 1 && TextUtils.isEmpty(mAssurancePersonName)) {
      if (loginUser.getGroupType() != 4) {
        mStoreUserServiceList = mPresenter.filterOnlyMineAssurance(mStoreUserServiceList);
      }
      // 默认登录人为保证人
      if (DataCacheUtil.getInstance().getFrontModel().getIsOpenDefaultLoginAsGuarantor() == 1) {
        int isBringIntoCourt = mCurrentBanquetOrderModel.getIsBringIntoCourt();
        int orderStatus = mCurrentBanquetOrderModel.getOrderStatus();
        int isOpenFeastResAssign = DataCacheUtil.getInstance().getFrontModel().getIsOpenFeastResAssign();
        // The default is skipped only when the order status is 2002, resource assignment is 1 and
        // isBringIntoCourt is 0; any other combination assigns it.
        if (orderStatus != 2002 || isOpenFeastResAssign != 1 || isBringIntoCourt != 0) {
          // Group type 4 uses a string resource as the name and its bookPlatUserID as the ID;
          // other types use their real name and user ID.
          if (loginUser.getGroupType() == 4) {
            mAssurancePersonName = getStringRes(R.string.hint_order_no_ower);
            mBanquetSignParamsModel.setGuarantorID(loginUser.getBookPlatUserID());
          } else {
            mAssurancePersonName = loginUser.getRealName();
            mBanquetSignParamsModel.setGuarantorID(loginUser.getId());
          }
          mBanquetSignParamsModel.setGuarantorName(mAssurancePersonName);
          mBanquetSignParamsModel.setGuarantorShopID(loginUser.getShopID());
          mBanquetSignParamsModel.setGuarantorShopName(loginUser.getShopName());
          ((BanquetOrderActivity) getActivity()).onAssurancePersonChange();
          // The create button is enabled directly here, then the lock checkbox is re-evaluated.
          mOnBanquetTabOperateListener.enableCreateBanquetBtn(true);
          tvAssurancePerson.setText(TextUtils.isEmpty(mAssurancePersonName) ? "" : mAssurancePersonName);
          verifyLockTablePermission();
        }
      }
    }
    initUserServicePopupWindow();
  }

  /**
   * Objects read back from an Intent are separate instances from the cached ones, so this puts the
   * fragment's current deposit list, contract and sign model into the cached order and stores it
   * again.
   */
  private void refreshCurrentBanquetOrder() {
    mCurrentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    mCurrentBanquetOrderModel.setChargeItemListReq(mDepositList);
    mCurrentBanquetOrderModel.setContractReq(mBanquetContractModel);
    mCurrentBanquetOrderModel.setSignbillReq(mBanquetSignParamsModel);
    DataCacheUtil.getInstance().setCurrentBanquetOrderModel(mCurrentBanquetOrderModel);
  }

  /**
   * Copies the final price text into the cached sign request, empty counting as 0, and returns
   * true in every case.
   */
  public boolean verifyParams() {
    String strFinalConsume = etSignFinalConsume.getText().toString();
    DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getSignbillReq()
        .setPrice(TextUtils.isEmpty(strFinalConsume) ? 0 : Double.parseDouble(strFinalConsume));
    return true;
  }

  /**
   * Copies the guarantee remark and the prepaid amount, empty counting as 0, from their fields
   * into the cached sign request.
   */
  public void refreshCelebrateParams() {
    BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    currentBanquetOrderModel.getSignbillReq().setGuaranteeRemark(etAssuranceRemark.getText().toString());
    String strPrePayMoney = etSignPrePayMoney.getText().toString();
    currentBanquetOrderModel.getSignbillReq()
        .setPreAmount(TextUtils.isEmpty(strPrePayMoney) ? 0 : Double.parseDouble(strPrePayMoney));
  }

  /**
   * Results of the three editors. Each case ignores a missing Intent or extra, replaces the
   * fragment's own copy with the returned object, redraws its row and ends with
   * refreshCurrentBanquetOrder so the cache holds the new object.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 135:
        if (data != null && data.hasExtra("banquet_sign_deposit_list")) {
          // A returned deposit list can change whether locking is allowed, so the checkbox is
          // re-evaluated.
          mDepositList = (ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>) data.getSerializableExtra("banquet_sign_deposit_list");
          mBanquetDepositRecyAdapter.setDepositList(mDepositList);
          if (!mDepositList.isEmpty()) {
            rvDepositList.setVisibility(View.VISIBLE);
            viewLineDeposit.setVisibility(View.VISIBLE);
          } else {
            rvDepositList.setVisibility(View.GONE);
            viewLineDeposit.setVisibility(View.GONE);
          }
          verifyLockTablePermission();
          refreshCurrentBanquetOrder();
        }
        break;
      case 136:
        if (data != null && data.hasExtra(" banquet_sign_contract_model")) {
          mBanquetContractModel = (BanquetOrderDetailResModel.BanquetContractModel) data.getSerializableExtra(" banquet_sign_contract_model");
          if (!TextUtils.isEmpty(mBanquetContractModel.getSigner())) {
            llContract.setVisibility(View.VISIBLE);
            viewLineContract.setVisibility(View.VISIBLE);
            tvContractName.setText(mBanquetContractModel.getSigner());
            tvContractDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mBanquetContractModel.getSignDate()), "yyyyMMdd", "yyyy-MM-dd"));
          } else {
            llContract.setVisibility(View.GONE);
            viewLineContract.setVisibility(View.GONE);
            tvContractName.setText("");
            tvContractDate.setText("");
          }
          refreshCurrentBanquetOrder();
        }
        break;
      case 137:
        if (data != null && data.hasExtra("banquet_sign_params_model")) {
          // The whole sign model is replaced by the returned one, not only its invoice fields; the
          // row hides when the company is empty and the amount is 0.
          mBanquetSignParamsModel = (BanquetOrderDetailResModel.BanquetSignParamsModel) data.getSerializableExtra("banquet_sign_params_model");
          if (TextUtils.isEmpty(mBanquetSignParamsModel.getInvoiceCompany()) && mBanquetSignParamsModel.getInvoiceAmount() == 0) {
            llInvoice.setVisibility(View.GONE);
            viewLineInvoice.setVisibility(View.GONE);
          } else {
            llInvoice.setVisibility(View.VISIBLE);
            viewLineInvoice.setVisibility(View.VISIBLE);
            tvInvoiceName.setText(mBanquetSignParamsModel.getInvoiceCompany());
            tvInvoiceConsume.setText(String.format(getStringRes(R.string.caption_my_bonus_amount), TextFormatUtil.formatDouble(mBanquetSignParamsModel.getInvoiceAmount())));
          }
          refreshCurrentBanquetOrder();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Merges deposits sent over EventBus on the main thread; a null or empty list is ignored.
   * Existing deposits equal to incoming ones are removed and the incoming list is appended, e.g.
   * [A, B] with [B', C], where B' equals B, becomes [A, B', C]. With no existing deposits the
   * event's list itself is adopted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ResetDepositListEvent event) {
    if (event.getDepositList() != null && !event.getDepositList().isEmpty()) {
      if (mDepositList != null && !mDepositList.isEmpty()) {
        // 以新的定金替换已有的同一定金
        List<BanquetOrderDetailResModel.BanquetDepositModel> repeatList = new ArrayList<>();
        for (BanquetOrderDetailResModel.BanquetDepositModel depositModel : event.getDepositList()) {
          if (mDepositList.contains(depositModel)) {
            repeatList.add(depositModel);
          }
        }
        if (!repeatList.isEmpty()) {
          mDepositList.removeAll(repeatList);
        }
        mDepositList.addAll(event.getDepositList());
      } else {
        mDepositList = event.getDepositList();
      }
      // The merged list goes to the fragment's order reference and the adapter, and the list is
      // shown because it is non-empty now.
      mCurrentBanquetOrderModel.setChargeItemListReq(mDepositList);
      mBanquetDepositRecyAdapter.setDepositList(mDepositList);
      mBanquetDepositRecyAdapter.notifyDataSetChanged();
      rvDepositList.setVisibility(View.VISIBLE);
      viewLineDeposit.setVisibility(View.VISIBLE);
      verifyLockTablePermission();
    }
  }

  /**
   * Unbinds views first, then stops receiving deposit events; bound view fields are null
   * afterwards.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    if (mEventBus != null && mEventBus.isRegistered(this)) {
      mEventBus.unregister(this);
    }
  }

  @Override
  public BanquetSignPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Rebuilds the ceremony cards from scratch: package trees first, in booking order, then one
   * grouped card per booking time range. It returns right after clearing when no ceremonies are
   * booked.
   */
  private void refreshCelebration() {
    List<Card> cardList = new ArrayList<>();
    rvCelebrateOrderList.getAdapter().clearAll();
    if (mCurrentBanquetOrderModel.getRiteListReq() == null) {
      rvCelebrateOrderList.getAdapter().notifyDataSetChanged();
      return;
    }
    // 礼仪套餐
    for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel timeModel : mCurrentBanquetOrderModel.getRiteListReq()) {
      if (timeModel != null && timeModel.getTreeVOList() != null && !timeModel.getTreeVOList().isEmpty()) {
        for (BanquetCelebrateListResModel.PackageTree packageTree : timeModel.getTreeVOList()) {
          cardList.add(buildEtiquettePackageCard(packageTree));
        }
      }
    }
    // 礼仪项目按时间段分组
    Map<String, List<BanquetCelebrateListResModel.Facility>> facilityMap = new HashMap<>();
    // Facilities are keyed by the formatted start-end text, so slots with the same range share one
    // card; the map is a HashMap, so group cards come in no defined order.
    for (BanquetOrderDetailResModel.BanquetCelebrateTimeModel timeModel : mCurrentBanquetOrderModel.getRiteListReq()) {
      if (timeModel.getRiteListReq() != null && !timeModel.getRiteListReq().isEmpty()) {
        for (BanquetCelebrateListResModel.Facility facility : timeModel.getRiteListReq()) {
          String timeKey = TimeUtil.getDateTextByFormatTransform(String.valueOf(timeModel.getBookStartDate()),
              "yyyyMMddHHmm", "M月d日HH:mm") + "-"
              + TimeUtil.getDateTextByFormatTransform(String.valueOf(timeModel.getBookEndDate()),
              "yyyyMMddHHmm", "M月d日HH:mm");
          if (facilityMap.get(timeKey) == null) {
            facilityMap.put(timeKey, new ArrayList<>());
          }
          facilityMap.get(timeKey).add(facility);
        }
      }
    }
    if (!facilityMap.isEmpty()) {
      for (Map.Entry<String, List<BanquetCelebrateListResModel.Facility>> entry : facilityMap.entrySet()) {
        cardList.add(buildtiquetteProjectGroupCard(entry.getKey(), entry.getValue()));
      }
    }
    rvCelebrateOrderList.getAdapter().addAll(cardList);
    rvCelebrateOrderList.getAdapter().notifyDataSetChanged();
  }

  /**
   * Package card built with EtiquettePackageForSignProvider; the false argument is passed to the
   * provider as it stands.
   */
  private Card buildEtiquettePackageCard(BanquetCelebrateListResModel.PackageTree packageTree) {
    return new Card.Builder(getContext())
        .withProvider(new EtiquettePackageForSignProvider(packageTree, false))
        .setLayout(R.layout.card_etiquette_package_for_sign)
        .endConfig()
        .build();
  }

  /**
   * Card for one time range: the range text is both tag and title, and the facilities are listed
   * through an EtiquetteProjectGroupByDateSignCardProviderAdapter.
   */
  private Card buildtiquetteProjectGroupCard(String title, List<BanquetCelebrateListResModel.Facility> facilityList) {
    EtiquetteProjectGroupByDateSignCardProviderAdapter adapter = new EtiquetteProjectGroupByDateSignCardProviderAdapter(
        getContext(), facilityList, R.layout.item_banquet_edit_celebrate_sign, false);
    return new Card.Builder(getContext())
        .setTag(title)
        .withProvider(new ListCardProvider())
        .setLayout(R.layout.card_sign_classify_etiquette_project_groupby_date_sign)
        .setTitle(title)
        .setTitleColor(getColorRes(R.color.theme_text_title))
        .setAdapter(adapter)
        .endConfig()
        .build();
  }
}
