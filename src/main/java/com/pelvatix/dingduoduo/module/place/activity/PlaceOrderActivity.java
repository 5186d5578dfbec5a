/*
 * Collects booking details for one or more chosen venue slots and submits them through
 * PlaceOrderPresenter, either as a new order or as an edit of an existing one, depending on the
 * "jump_from" intent extra. onCreate binds views, then builds the presenter, the views, the
 * initial state and the listeners, in that order. The presenter answers through the PlaceOrderView
 * callbacks: labels, user-service list, customer lookup, reserve money list and order detail. In
 * "place_create_order" mode, edits are mirrored into the DataCacheUtil singleton so a draft is
 * restored on the next visit. One bottom popup serves both a chosen place's layout (adapter type
 * 1) and the venue, food or room budgets (type 2).
 */
package com.pelvatix.dingduoduo.module.place.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.place.CreatePlaceOrderReqModel;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.order.activity.ContactListActivity;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.module.order.event.AddTableEvent;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceBudgetLayoutRecyAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceChosedRecyAdapter;
import com.pelvatix.dingduoduo.module.place.adapter.PlaceReserveMoneyRecyAdapter;
import com.pelvatix.dingduoduo.module.place.presenter.PlaceOrderPresenter;
import com.pelvatix.dingduoduo.module.place.view.PlaceOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TimePickerView.OnTimeSelectListener itself, so deadline picks from pvTime arrive in
 * onTimeSelect; PlaceOrderView is the callback surface the presenter reports results through.
 */
public class PlaceOrderActivity extends BaseActivity implements HasPresenter<PlaceOrderPresenter>, PlaceOrderView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_change_place)
    TextView tvChangePlace;
    @BindView(R.id.iv_change_arrow)
    ImageView ivChangeArrow;
    @BindView(R.id.rv_chosed_place_list)
    RecyclerView rvChosedPlaceList;
    //--------------------------------------下单必填信息---------------------------
    @BindView(R.id.rg_place_purpose)
    RadioGroup rgPlacePurpose;
    /**
     * Its text changes are debounced in initListener and trigger a customer lookup by phone; input
     * is limited to 18 characters in initView, matching the length check in verifyParams.
     */
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    /**
     * Hidden when a phone lookup returns no customer or when a programmatic phone change
     * suppresses the lookup.
     */
    @BindView(R.id.ll_customer_history)
    LinearLayout llCustomerHistory;
    @BindView(R.id.tv_customer_msg_line1)
    TextView tvCustomerMsgLine1;
    @BindView(R.id.tv_customer_msg_line2)
    TextView tvCustomerMsgLine2;
    @BindView(R.id.tv_customer_msg_line3)
    TextView tvCustomerMsgLine3;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.et_customer_num)
    EditText etCustomerNum;
    /**
     * A click fills phone, name and sex from the logged-in user without triggering a phone lookup.
     */
    @BindView(R.id.tv_auto_fit)
    TextView tvAutoFit;
    /**
     * Clickability, background and text colours are set in initStateAndData from the login user's
     * group type and the jump mode; a click opens the user-service popup only once that popup
     * exists.
     */
    @BindView(R.id.rl_user_service)
    RelativeLayout rlUserService;
    @BindView(R.id.tv_user_service_title)
    TextView tvUserServiceTitle;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.et_meeting_theme)
    EditText etMeetingTheme;
    /**
     * Shows the chosen deadline in the "yyyy/MM/dd/HH:mm" pattern, from the picker or from a
     * stored yyyyMMddHHmm value.
     */
    @BindView(R.id.tv_enroll_end_time)
    TextView tvEnrollEndTime;
    //------------------------------------选填信息-----------------------------------
    @BindView(R.id.tv_venue_budget)
    TextView tvVenueBudget;
    @BindView(R.id.et_venue_request)
    EditText etVenueRequest;
    @BindView(R.id.tv_venue_request_num)
    TextView tvVenueRequestNum;
    @BindView(R.id.tv_food_budget)
    TextView tvFoodBudget;
    @BindView(R.id.et_food_request)
    EditText etFoodRequest;
    @BindView(R.id.tv_food_request_num)
    TextView tvFoodRequestNum;
    @BindView(R.id.tv_room_budget)
    TextView tvRoomBudget;
    @BindView(R.id.et_room_request)
    EditText etRoomRequest;
    @BindView(R.id.tv_room_request_num)
    TextView tvRoomRequestNum;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    /**
     * Shown only when the loaded order detail carries a contract refuse remark.
     */
    @BindView(R.id.rl_reject)
    RelativeLayout rlReject;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    /**
     * Holds one CheckBox per store label, each carrying its StoreLabelModel as the view tag; the
     * label helpers cast every child back to CheckBox and read that tag.
     */
    @BindView(R.id.fbl_special)
    FlexboxLayout fblSpecial;
    @BindView(R.id.tv_requirement_num)
    TextView tvRequirementNum;

    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * Its text or visibility depends on the jump mode, and verifyPerimission hides it for some
     * group types in create mode.
     */
    @BindView(R.id.btn_create_ask)
    Button btnCreateAsk;
    @BindView(R.id.btn_create_place)
    Button btnCreatePlace;
    @BindView(R.id.rv_reserve_list)
    RecyclerView rvReserveList;
    /**
     * Hidden whenever the reserve money total is zero.
     */
    @BindView(R.id.tv_reserve_money_sum)
    TextView tvReserveMoneySum;
    /**
     * Anchor view for both bottom popups, which are shown at the bottom centre of it.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Deadline picker built once in initTimePicker; its date is reset before showing in some modes
     * and restored from stored deadlines.
     */
    private TimePickerView pvTime;

    private LayoutInflater mInflater;
    private PlaceChosedRecyAdapter mChosePlaceAdapter;
    /**
     * Read from the intent extra "jump_from" and compared against string literals throughout; only
     * "place_create_order" writes edits into the draft cache.
     */
    private String mJumpFrom;
    /**
     * Stays null until getPlaceOrderDetail runs; the change-place click does nothing while it is
     * null, and saving from "place_order_list" reads its order status.
     */
    private PlaceOrderDetailReqModel.PlaceOrderDetailModel mPlaceOrderDetailModel;
    /**
     * 1 when the service radio is checked, 2 for the activity radio; restoring maps 1 back to the
     * service radio and anything else to activity.
     */
    private int mPurpose = 1;
    /**
     * -1 means no sex chosen yet and is rejected by verifyParams; 0 maps to the male radio and 1
     * to female.
     */
    private int mCustomerSex = -1;
    private int mCustomerPeople;
    private String mCustomerSpecial;
    /**
     * Working copy of the special-requirement text; the text listener resets it to the current
     * text, and customer tags are appended to it before it is written back.
     */
    private StringBuilder mSbSpecal;
    private PopupWindow mUserServiceWindow;
    /**
     * Full user-service list for the popup; letter tabs filter it through the presenter without
     * modifying it.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private RecyclerView rvBudgetLayoutList;
    private PlaceBudgetLayoutRecyAdapter mPlaceBudgetLayoutRecyAdapter;
    private FlowRadioGroup frgFirstLetters;
    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    /**
     * Letter tab that was active when a user service was last picked; reopening the popup
     * re-checks this tab, whereas mSelectUserServiceLetter tracks whichever tab is checked right
     * now.
     */
    private String mConfirmUserServiceLetter;
    private String mSelectUserServiceLetter;


    /**
     * Parallel to the list currently shown in the user-service adapter, with at most one true
     * entry after an item click.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * Parallel to the adapter's current layout or budget list; it must be rebuilt by
     * initBudgetLayoutListSelectStatus whenever that list is replaced, because the click and
     * preselect code index it by position.
     */
    private List<Boolean> mIsPlaceLayoutSelectedList;


    private PopupWindow mPlaceBudgetLayoutWindow;
    /**
     * Cleared each time the popup opens, so confirming without tapping an item changes nothing.
     */
    private PlaceOrderListModel.PlaceLayoutModel mSelectPlaceLayout;

    private String mMeetingTheme;
    /**
     * The picked deadline as a Date; mEnrollEndTime below holds the same moment as a long whose
     * decimal digits follow yyyyMMddHHmm, with 0 meaning no deadline.
     */
    private Date mSelectEnrollEndTime;
    private long mEnrollEndTime;
    /**
     * In create mode these are the store's charge items; in edit mode, before merging, they are
     * the order's charge items, matched on chargeID in getPlaceReserveMoneyList.
     */
    private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> mPlaceReserveMoneyModelList;
    private PlaceReserveMoneyRecyAdapter mReserveMoneyAdapter;
    private double mReserveMoneySum;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    /**
     * Kept as an ArrayList because it is passed as a Serializable intent extra to
     * ChangePlaceActivity and read back the same way.
     */
    private ArrayList<PlaceOrderListModel.PlaceOrderModel> mChosedPlaceOrderList;
    /**
     * Budget choices supplied by the presenter, shown in the shared popup in type 2 mode.
     */
    private List<PlaceOrderListModel.PlaceLayoutModel> mPlaceBudgetList;
    private String mVenueBudget;
    private String mVenueRemark = "";
    private String mFoodBudget;
    private String mFoodRemark = "";
    private String mRoomBudget;
    private String mRoomRemark = "";
    /**
     * 0 means no existing order; the submit buttons turn it into the first request argument, 0 for
     * 0 and 1 otherwise.
     */
    private int mOrderID = 0;
    private PlaceOrderPresenter mPresenter;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private String mCustomerPhone;
    private String mCustomerName;

    /**
     * Which budget the popup's confirm writes to: 1 venue, 2 food, 3 room.
     */
    private int mSelectBudgetIndex;
    private DataCacheUtil mDataCacheUtil;
    /**
     * One-shot switch: when false, the next debounced phone emission skips the lookup, hides the
     * history panel and sets it back to true.
     */
    private boolean mIsRequestCustomerMsg = true;
    /**
     * Position in the chosen-place adapter whose layout the popup is editing in type 1 mode.
     */
    private int mSelectPlaceIndex;

    /**
     * initStateAndData needs the adapters and pvTime created by initView, and initListener needs
     * mJumpFrom set by initStateAndData, so this order must be kept. RxTextView.textChanges emits
     * the current text on subscribe, so text restored before initListener is seen once by each
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);

        initPresenter();

        initView();
        initStateAndData();
        initListener();
    }

    /**
     * Any posted AddTableEvent closes this screen; ThreadMode.MAIN delivers it on the main thread
     * so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddTableEvent event) {
        finish();
    }

    private void initPresenter() {
        mPresenter = new PlaceOrderPresenter();
        mPresenter.setView(this);
    }

    /**
     * The 18-character phone limit set here matches the length check in verifyParams.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);

        initRecyclerView();
        initTimePicker();

        initPlaceBudgetLayoutWindow();

        EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);

    }

    private void initRecyclerView() {
        //已选场地list
        mChosePlaceAdapter = new PlaceChosedRecyAdapter(this);
        rvChosedPlaceList.setAdapter(mChosePlaceAdapter);
        rvChosedPlaceList.setHasFixedSize(true);
        rvChosedPlaceList.setItemAnimator(new DefaultItemAnimator());
        rvChosedPlaceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //预定金list
        mReserveMoneyAdapter = new PlaceReserveMoneyRecyAdapter(this);
        rvReserveList.setAdapter(mReserveMoneyAdapter);
        rvReserveList.setHasFixedSize(true);
        rvReserveList.setItemAnimator(new DefaultItemAnimator());
        rvReserveList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Only year, month, day, hour and minute wheels are shown. The range runs from now to an upper
     * bound built from the current calendar with month index 11, which is December because
     * Calendar months start at 0.
     */
    private void initTimePicker() {
        Calendar calendarSpace = TimeUtil.getSystemRealNowTimeCalendar();
        calendarSpace.set(Calendar.YEAR, 2199);
        calendarSpace.set(Calendar.MONTH, 11);
        calendarSpace.set(Calendar.DAY_OF_MONTH, 30);

        pvTime = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(16)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), calendarSpace)
                .setDecorView(null)
                .build();
    }

    /**
     * Builds the shared layout/budget popup once. What confirm does depends on the adapter type
     * set just before showing: type 1 edits the layout of the place at mSelectPlaceIndex, and any
     * other type writes the budget chosen by mSelectBudgetIndex.
     */
    private void initPlaceBudgetLayoutWindow() {
        View contentView = mInflater.inflate(R.layout.popup_place_budget_layout, null);
        mPlaceBudgetLayoutWindow = ViewUtil.getBottomPopupWindow(contentView);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        rvBudgetLayoutList = contentView.findViewById(R.id.rv_budget_layout_list);
        rvBudgetLayoutList.setHasFixedSize(true);
        rvBudgetLayoutList.setLayoutManager(new GridLayoutManager(this, 4));
        rvBudgetLayoutList.setItemAnimator(new DefaultItemAnimator());
        mPlaceBudgetLayoutRecyAdapter = new PlaceBudgetLayoutRecyAdapter(this);
        rvBudgetLayoutList.setAdapter(mPlaceBudgetLayoutRecyAdapter);

        // Single selection: every flag is cleared and only the tapped position is marked, then the
        // adapter redraws from the flags.
        mPlaceBudgetLayoutRecyAdapter.setOnItemClickedListener((view, position) -> {
            mSelectPlaceLayout = mPlaceBudgetLayoutRecyAdapter.getItem(position);
            for (int i = 0; i < mIsPlaceLayoutSelectedList.size(); i++) {
                mIsPlaceLayoutSelectedList.set(i, false);
            }
            mIsPlaceLayoutSelectedList.set(position, true);
            mPlaceBudgetLayoutRecyAdapter.setIsSelectList(mIsPlaceLayoutSelectedList);
        });

        // throttleFirst drops repeat taps within one second. When nothing was tapped since
        // opening, mSelectPlaceLayout is still null and the popup just closes.
        addDisposable(RxView.clicks(tv_confirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (mSelectPlaceLayout != null) {
                if (mPlaceBudgetLayoutRecyAdapter.getType() == 1) {
                    changeSamePlaceLayout(mSelectPlaceIndex, mSelectPlaceLayout);
                } else {
                    switch (mSelectBudgetIndex) {
                        case 1:
                            mVenueBudget = mSelectPlaceLayout.getTag();
                            // The caption string formats the budget tag into the label, the same
                            // way initStateAndData renders the default budget.
                            tvVenueBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mVenueBudget));
                            // Only a new order keeps a draft; in edit modes the value lives only
                            // in mVenueBudget until submit.
                            if (mJumpFrom.equals("place_create_order")) {
                                mDataCacheUtil.setFieldBudget(mVenueBudget);
                            }
                            break;
                        case 2:
                            mFoodBudget = mSelectPlaceLayout.getTag();
                            tvFoodBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mFoodBudget));
                            if (mJumpFrom.equals("place_create_order")) {
                                mDataCacheUtil.setFoodBudget(mFoodBudget);
                            }
                            break;
                        case 3:
                            mRoomBudget = mSelectPlaceLayout.getTag();
                            tvRoomBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mRoomBudget));
                            if (mJumpFrom.equals("place_create_order")) {
                                mDataCacheUtil.setRoomBudget(mRoomBudget);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            mPlaceBudgetLayoutWindow.dismiss();
        }));

        addDisposable(RxView.clicks(tv_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mPlaceBudgetLayoutWindow.dismiss();
        }));

        addDisposable(RxView.clicks(contentView.findViewById(R.id.btn_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mPlaceBudgetLayoutWindow.dismiss();
        }));

    }

    /**
     * Sets the tapped item's layout and capacity, and resets its head count to that capacity.
     * Other chosen items with the same field ID get the same layout only if theirs is still empty.
     * Example: three slots of field 7, where slot A already has a layout and slot B is blank;
     * choosing a layout for slot C fills C and B, and A keeps its own.
     */
    private void changeSamePlaceLayout(int selectPlaceIndex, PlaceOrderListModel.PlaceLayoutModel placeLayout) {
        mChosedPlaceOrderList.get(selectPlaceIndex).getPlaceTypeModel().setFieldLayout(placeLayout.getTag());
        mChosedPlaceOrderList.get(selectPlaceIndex).getPlaceTypeModel().setFieldLayoutOfPeoples(placeLayout.getLayoutOfPeoples());
        mChosedPlaceOrderList.get(selectPlaceIndex).getPlaceTypeModel().setPeoples(placeLayout.getLayoutOfPeoples());
        for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : mChosedPlaceOrderList) {
            if (placeOrderModel.getFieldID() == mChosedPlaceOrderList.get(selectPlaceIndex).getFieldID()) {
                if (TextUtils.isEmpty(placeOrderModel.getPlaceTypeModel().getFieldLayout())) {
                    placeOrderModel.getPlaceTypeModel().setFieldLayout(placeLayout.getTag());
                    placeOrderModel.getPlaceTypeModel().setFieldLayoutOfPeoples(placeLayout.getLayoutOfPeoples());
                    placeOrderModel.getPlaceTypeModel().setPeoples(placeLayout.getLayoutOfPeoples());
                }
            }
        }
        mChosePlaceAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
    }

    /**
     * Built only after the user-service list arrives, so mUserServiceWindow stays null until then.
     * The first tab is an "all" button with id 0, followed by one button per first letter the
     * presenter derives from mStoreUserServiceList.
     */
    private void initUserServiceWindow() {
        View contentView = mInflater.inflate(R.layout.popup_user_service, null);
        mUserServiceWindow = ViewUtil.getBottomPopupWindow(contentView);
        RecyclerView rvUserServiceList = contentView.findViewById(R.id.rv_user_service_list);
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);

        // Picking a service records its id, name and mobile, and remembers the active letter tab
        // as the confirmed one so that reopening the popup shows that tab again.
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            mIsUserServiceSelectedList.set(position, true);
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);

            mUserServiceID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
            mUserServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
            mUserSeviceMobile = mOrderUserServiceRecyAdapter.getUserSeviceMobile(position);
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
            mConfirmUserServiceLetter = mSelectUserServiceLetter;
            mUserServiceWindow.dismiss();
            // In create mode the pick is written to the draft cache so it survives leaving the
            // screen.
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setUserSeviceID(mUserServiceID);
                mDataCacheUtil.setUserSeviceName(mUserServiceName);
                mDataCacheUtil.setUserSeviceMobile(mUserSeviceMobile);
            }
        });

        frgFirstLetters = contentView.findViewById(R.id.frg_user_service_letters);
        RadioGroup.MarginLayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);
        RadioButton radioButtonAll = getNewUserServiceRadioButton();
        radioButtonAll.setText(getStringRes(R.string.caption_order_all));
        radioButtonAll.setId(0);
        // Checking "all" shows the whole list and recomputes which row matches the current
        // service.
        radioButtonAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
                mSelectUserServiceLetter = buttonView.getText().toString();
            }
        });
        frgFirstLetters.addView(radioButtonAll, layoutParams);
        List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
        for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
            RadioButton radioButton = getNewUserServiceRadioButton();
            radioButton.setText(userServiceFirstLetterList.get(i));
            // Each letter tab asks the presenter for the services under that letter and recomputes
            // the selection flags for that shorter list.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModels = mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceModels);
                    setUserServiceSelectStatus(storeUserServiceModels);
                    mSelectUserServiceLetter = buttonView.getText().toString();
                }
            });
            frgFirstLetters.addView(radioButton, layoutParams);
        }
        // Checking id 0 fires the "all" listener, which fills the adapter and selection flags
        // before the popup is first shown.
        frgFirstLetters.check(0);
        contentView.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mUserServiceWindow.dismiss();
        });
    }

    /**
     * The radio indicator is replaced by a plain drawable, so the checked state shows only through
     * the text colour selector.
     */
    private RadioButton getNewUserServiceRadioButton() {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
        radioButton.setPadding((int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10), (int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10));
        radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
        radioButton.setTextSize(12);
        return radioButton;
    }

    /**
     * The "jump_from" extra must be present, because equals is called on it directly. Budgets
     * start at the default caption and counters at zero before any restore overwrites them.
     */
    private void initStateAndData() {
        mJumpFrom = getIntent().getStringExtra("jump_from");
        //前台订场标题和按钮区别
        if (mJumpFrom.equals("place_create_order")) {
            tvTitle.setText(getStringRes(R.string.caption_place_create_order));
        } else {
            tvTitle.setText(getStringRes(R.string.caption_place_modify_order));
        }

        mDataCacheUtil = DataCacheUtil.getInstance();

        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        mSbSpecal = new StringBuilder();
        mSelectStoreLabelModelList = new ArrayList<>();
        mPlaceBudgetList = mPresenter.getPlaceBudgetList();
        mVenueBudget = getStringRes(R.string.caption_place_budget_default);
        mFoodBudget = getStringRes(R.string.caption_place_budget_default);
        mRoomBudget = getStringRes(R.string.caption_place_budget_default);
        tvVenueBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mVenueBudget));
        tvFoodBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mFoodBudget));
        tvRoomBudget.setText(String.format(getStringRes(R.string.caption_place_budget), mRoomBudget));
        tvVenueRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), 0));
        tvFoodRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), 0));
        tvRoomRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), 0));
        tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), 0));
        // When creating, or when the group type is not 1: group types 1 and 4 get a selectable
        // service, preset to getBookPlatUserID with the placeholder name and no mobile, and other
        // types are locked to themselves. Editing as group type 1 is selectable and preset to the
        // user.
        if (mLoginUserBean != null) {
            if (mJumpFrom.equals("place_create_order") || mLoginUserBean.getGroupType() != 1) {
                if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                    rlUserService.setClickable(true);
                    rlUserService.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                    tvUserService.setTextColor(getResources().getColor(R.color.theme_text_title));
                    tvUserServiceTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
                    mUserServiceID = mLoginUserBean.getBookPlatUserID();
                    mUserServiceName = getStringRes(R.string.hint_order_no_ower);
                    mUserSeviceMobile = "";
                } else {
                    rlUserService.setClickable(false);
                    rlUserService.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                    tvUserService.setTextColor(getResources().getColor(R.color.theme_text_light));
                    tvUserServiceTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
                    mUserServiceID = mLoginUserBean.getId();
                    mUserServiceName = mLoginUserBean.getRealName();
                    mUserSeviceMobile = mLoginUserBean.getMobile();
                }
            } else {
                rlUserService.setClickable(true);
                rlUserService.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                tvUserService.setTextColor(getResources().getColor(R.color.theme_text_title));
                tvUserServiceTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
                mUserServiceID = mLoginUserBean.getId();
                mUserServiceName = mLoginUserBean.getRealName();
                mUserSeviceMobile = mLoginUserBean.getMobile();
            }
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
        }


        // Order detail loading and cached-label restore happen later in
        // addSpecialLabelViewFinished, so the label checkboxes exist before anything tries to
        // check them.
        mPresenter.requestSpecialLabelData();

        // Only group types 1 and 4 fetch the service list; for others the popup is never built and
        // tapping the service row does nothing.
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
            mPresenter.requestStoreUserServiceList();
        }


        // Editing modes show the change-place control and read the order id; "grab_wait_budget"
        // relabels the ask button, and the other two modes hide it, with "place_order_list"
        // turning the place button into a save.
        if (!mJumpFrom.equals("place_create_order")) {
            tvChangePlace.setVisibility(View.VISIBLE);
            ivChangeArrow.setVisibility(View.VISIBLE);
            mOrderID = getIntent().getIntExtra("place_order_id", 0);
            if (mJumpFrom.equals("grab_wait_budget")) {
                btnCreateAsk.setText(getStringRes(R.string.caption_place_report_budget));
            } else if (mJumpFrom.equals("grab_already_budget")) {
                btnCreateAsk.setVisibility(View.GONE);
            } else if (mJumpFrom.equals("place_order_list")) {
                btnCreateAsk.setVisibility(View.GONE);
                btnCreatePlace.setText(getStringRes(R.string.caption_common_save));
            }
        } else {
            tvChangePlace.setVisibility(View.GONE);
            ivChangeArrow.setVisibility(View.GONE);

            // In create mode the chosen places come from the cache rather than from a server
            // detail.
            mPresenter.requestPlaceReserveMoneylist();
            mChosedPlaceOrderList = (ArrayList<PlaceOrderListModel.PlaceOrderModel>) DataCacheUtil.getInstance().getChosedPlaceOrderList();
            mChosePlaceAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);

            // With no draft yet, the cache is initialised and seeded with the defaults computed
            // above so later partial updates have a base.
            if (mDataCacheUtil.getCreatePlaceOrderReqModel() == null) {
                mDataCacheUtil.initCreatePlaceOrderCache();
                mDataCacheUtil.setPurpose(mPurpose);
                mDataCacheUtil.setUserSeviceID(mUserServiceID);
                mDataCacheUtil.setUserSeviceName(mUserServiceName);
                mDataCacheUtil.setUserSeviceMobile(mUserSeviceMobile);

                mDataCacheUtil.setFieldBudget(mVenueBudget);
                mDataCacheUtil.setFoodBudget(mFoodBudget);
                mDataCacheUtil.setRoomBudget(mRoomBudget);
            } else {
                // Otherwise every field is restored from the draft and pushed into the views.
                CreatePlaceOrderReqModel createPlaceOrderReqModel = mDataCacheUtil.getCreatePlaceOrderReqModel();
                mPurpose = createPlaceOrderReqModel.getPurpose();
                mCustomerPhone = createPlaceOrderReqModel.getBookerTel();
                mCustomerName = createPlaceOrderReqModel.getBookerName();
                mCustomerSex = createPlaceOrderReqModel.getBookerGender();
                mCustomerPeople = createPlaceOrderReqModel.getPeoples();
                mUserServiceID = createPlaceOrderReqModel.getUserSeviceID();
                mUserServiceName = createPlaceOrderReqModel.getUserSeviceName();
                mUserSeviceMobile = createPlaceOrderReqModel.getUserSeviceMobile();
                mMeetingTheme = createPlaceOrderReqModel.getSubject();

                rgPlacePurpose.check(mPurpose == 1 ? R.id.rb_place_type_service : R.id.rb_place_type_activity);
                // Cleared before setting the phone so the restored number, emitted when the phone
                // listener subscribes, does not trigger a lookup that would overwrite the restored
                // name and labels.
                mIsRequestCustomerMsg = false;
                etCustomerPhone.setText(TextUtils.isEmpty(mCustomerPhone) ? "" : mCustomerPhone);
                etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
                // A stored -1 leaves both sex radios unchecked.
                if (mCustomerSex != -1) {
                    rgSelectSex.check(mCustomerSex == 0 ? R.id.rb_male : R.id.rb_female);
                }
                // A head count of 0 is shown as an empty field rather than "0".
                etCustomerNum.setText(mCustomerPeople == 0 ? "" : String.valueOf(mCustomerPeople));
                tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
                etMeetingTheme.setText(TextUtils.isEmpty(mMeetingTheme) ? "" : mMeetingTheme);

                mEnrollEndTime = createPlaceOrderReqModel.getOfferEndDate();
                mPlaceReserveMoneyModelList = createPlaceOrderReqModel.getPlaceReserveMoneyList();
                mVenueBudget = createPlaceOrderReqModel.getFieldBudget();
                mVenueRemark = createPlaceOrderReqModel.getFieldRemark();
                mFoodBudget = createPlaceOrderReqModel.getFoodBudget();
                mFoodRemark = createPlaceOrderReqModel.getFoodRemark();
                mRoomBudget = createPlaceOrderReqModel.getRoomBudget();
                mRoomRemark = createPlaceOrderReqModel.getRoomRemark();
                mCustomerSpecial = createPlaceOrderReqModel.getRequirement();
                if (createPlaceOrderReqModel.getStoreLabelList() != null) {
                    mSelectStoreLabelModelList.clear();
                    mSelectStoreLabelModelList.addAll(createPlaceOrderReqModel.getStoreLabelList());
                }

                // A stored 0 means no deadline. Otherwise the long's digits are parsed with
                // yyyyMMddHHmm, and both the picker and the label are set from the result.
                if (mEnrollEndTime != 0) {
                    mSelectEnrollEndTime = TimeUtil.getDateByLongFormat(mEnrollEndTime, "yyyyMMddHHmm");
                    pvTime.setDate(TimeUtil.getCalendarByDate(mSelectEnrollEndTime));
                    tvEnrollEndTime.setText(TimeUtil.getStringByDate(mSelectEnrollEndTime, "yyyy/MM/dd/HH:mm"));
                }


                tvVenueBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mVenueBudget) ? "" : mVenueBudget));
                etVenueRequest.setText(TextUtils.isEmpty(mVenueRemark) ? "" : mVenueRemark);
                tvFoodBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mFoodBudget) ? "" : mFoodBudget));
                etFoodRequest.setText(TextUtils.isEmpty(mFoodRemark) ? "" : mFoodRemark);
                tvRoomBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mRoomBudget) ? "" : mRoomBudget));
                etRoomRequest.setText(TextUtils.isEmpty(mRoomRemark) ? "" : mRoomRemark);
                // The buffer is seeded so customer tags appended later continue after the restored
                // text.
                if (!TextUtils.isEmpty(mCustomerSpecial)) {
                    mSbSpecal.setLength(0);
                    mSbSpecal.append(mCustomerSpecial);
                    etCustomerSpecial.setText(mSbSpecal.toString());
                }
            }
        }


        // Runs after mLoginUserBean and the mode-specific button setup, so its hiding is applied
        // last.
        verifyPerimission();
    }

    /**
     * In create mode, users of group type 2 or 3 cannot send an enquiry, so the ask button is
     * hidden.
     */
    private void verifyPerimission() {
        if (mJumpFrom.equals("place_create_order")) {
            if (mLoginUserBean.getGroupType() == 2 || mLoginUserBean.getGroupType() == 3) {
                btnCreateAsk.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every listener below that writes to mDataCacheUtil does so only in create mode; edit modes
     * keep values in fields until verifyParams re-reads the inputs.
     */
    private void initListener() {
        // An id matching neither radio leaves mCustomerSex as it was, but the value is still
        // written to the cache.
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    mCustomerSex = 0;
                    break;
                case R.id.rb_female:
                    mCustomerSex = 1;
                    break;
            }
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setBookerGender(mCustomerSex);
            }
        });

        rgPlacePurpose.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_place_type_service:
                    mPurpose = 1;
                    break;
                case R.id.rb_place_type_activity:
                    mPurpose = 2;
                    break;
            }
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setPurpose(mPurpose);
            }
        });


        // Waits 400 ms after typing stops and ignores numbers of 3 characters or fewer. debounce
        // emits off the main thread, so the work is posted onto the UI thread via etCustomerName.
        addDisposable(RxTextView.textChanges(etCustomerPhone).debounce(400, TimeUnit.MILLISECONDS).filter(phone -> phone.length() > 3).subscribe(phone -> {
            etCustomerName.post(() -> {
                if (mJumpFrom.equals("place_create_order")) {
                    mDataCacheUtil.setBookerTel(TextUtils.isEmpty(phone.toString().trim()) ? "" : phone.toString().trim());
                }
                // When suppressed, this emission is consumed, the switch is re-armed for the next
                // change and the history panel is hidden.
                if (mIsRequestCustomerMsg) {
                    mPresenter.requestCustomerMsgByPhone(phone.toString().trim());
                } else {
                    mIsRequestCustomerMsg = true;
                    llCustomerHistory.setVisibility(View.GONE);
                }
            });
        }));

        addDisposable(RxTextView.textChanges(etCustomerName).subscribe(charSequence -> {
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setBookerName(TextUtils.isEmpty(charSequence.toString().trim()) ? "" : charSequence.toString().trim());
            }
        }));

        // An empty field is cached as 0, which verifyParams later rejects as a missing head count.
        addDisposable(RxTextView.textChanges(etCustomerNum).subscribe(charSequence -> {
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setPeoples(TextUtils.isEmpty(charSequence.toString().trim()) ? 0 : Integer.valueOf(charSequence.toString().trim()));
            }
        }));


        addDisposable(RxTextView.textChanges(etMeetingTheme).subscribe(charSequence -> {
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setSubject(TextUtils.isEmpty(charSequence.toString().trim()) ? "" : charSequence.toString().trim());
            }
        }));

        // The counter shows the raw length, spaces included, while the cached remark is trimmed.
        addDisposable(RxTextView.textChanges(etVenueRequest).subscribe(charSequence -> {
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setFieldRemark(TextUtils.isEmpty(charSequence.toString().trim()) ? "" : charSequence.toString().trim());
            }
            tvVenueRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), charSequence.length()));
        }));

        addDisposable(RxTextView.textChanges(etFoodRequest).subscribe(charSequence ->{
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setFoodRemark(TextUtils.isEmpty(charSequence.toString().trim()) ? "" : charSequence.toString().trim());
            }
            tvFoodRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), charSequence.length()));
        }));

        addDisposable(RxTextView.textChanges(etRoomRequest).subscribe(charSequence ->{
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setRoomRemark(TextUtils.isEmpty(charSequence.toString()) ? "" : charSequence.toString());
            }
            tvRoomRequestNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), charSequence.length()));
        }));

        // Keeps mSbSpecal in step with manual edits, so tags appended in getCustomerMsg build on
        // what the user typed.
        addDisposable(RxTextView.textChanges(etCustomerSpecial).subscribe(charSequence -> {
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setRequirement(TextUtils.isEmpty(charSequence.toString().trim()) ? "" : charSequence.toString().trim());
            }
            mSbSpecal.setLength(0);
            mSbSpecal.append(charSequence);
            tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num), charSequence.length()));
        }));

        // Each amount is rounded to cents: "3.456" gives 345.6 after multiplying by 100,
        // Math.round gives 346, and dividing by 100 stores 3.46. The total is then recomputed over
        // every item rather than adjusted, so repeated edits cannot drift.
        mReserveMoneyAdapter.setOnTextChangedListener((text, position) -> {
            double itemMoney;
            if (TextUtils.isEmpty(text)) {
                itemMoney = 0;
            } else {
                double v = Double.valueOf(text);
                long l = Math.round(v * 100);
                itemMoney = (double) l / 100;
            }
            mPlaceReserveMoneyModelList.get(position).setAmount(itemMoney);
            mReserveMoneySum = 0;
            for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel model : mPlaceReserveMoneyModelList) {
                mReserveMoneySum += model.getAmount();
            }
            String formatReserveMoney = TextFormatUtil.formatDouble(mReserveMoneySum);
            // A zero total hides the label entirely instead of showing a zero amount.
            tvReserveMoneySum.setVisibility(mReserveMoneySum == 0 ? View.GONE : View.VISIBLE);
            tvReserveMoneySum.setText(String.format(getStringRes(R.string.caption_place_reserve_money), formatReserveMoney));

            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setPlaceReserveMoneyList(mPlaceReserveMoneyModelList);
            }
        });

        // Opening the layout editor for one place uses a 4-column grid of that place's own layout
        // tags and type 1, then preselects the layout the place already has.
        mChosePlaceAdapter.setOnPlaceLayoutClickListener(new PlaceChosedRecyAdapter.OnPlaceLayoutChangeListener() {
            @Override
            public void onOnPlaceLayoutClick(View view, int position) {
                mSelectPlaceIndex = position;
                rvBudgetLayoutList.setLayoutManager(new GridLayoutManager(PlaceOrderActivity.this, 4));
                List<PlaceOrderListModel.PlaceLayoutModel> placeLayoutList = mChosePlaceAdapter.getItem(position).getPlaceTypeModel().getPlaceFieldTags();
                mPlaceBudgetLayoutRecyAdapter.setPlaceLayoutList(placeLayoutList);
                initBudgetLayoutListSelectStatus();
                mPlaceBudgetLayoutRecyAdapter.setType(1);
                changeLayoutBudgetEdit(mChosePlaceAdapter.getItem(position).getPlaceTypeModel().getFieldLayout());

            }

            @Override
            public void onOnPLaceLayoutPeopleChanged(String people, int position) {
                PlaceOrderListModel.PlaceOrderModel chosePlaceItem = mChosePlaceAdapter.getItem(position);
                if (mChosedPlaceOrderList != null) {
                    for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : mChosedPlaceOrderList) {
                        if (chosePlaceItem.getArriveDate() == placeOrderModel.getArriveDate() && chosePlaceItem.getTimeID() == placeOrderModel.getTimeID() && chosePlaceItem.getFieldID() == placeOrderModel.getFieldID()) {
                            chosePlaceItem.getPlaceTypeModel().setPeoples(Integer.valueOf(people));
                        }
                    }
                }
            }
        });

        // verifyParams copies the inputs into fields before anything is sent. "grab_wait_budget"
        // sends code 2003 and "place_create_order" sends 2001, while other modes leave 0 and a
        // null message. Each code is passed twice, and the first argument is 1 only when an order
        // id exists.
        addDisposable(RxView.clicks(btnCreateAsk).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (verifyParams()) {

                String needSureMsg = null;
                int placeOrderReqCode = 0;
                if (mJumpFrom.equals("grab_wait_budget")) {
                    needSureMsg = getStringRes(R.string.dialog_budget_order_success);
                    placeOrderReqCode = 2003;
                } else if (mJumpFrom.equals("place_create_order")) {
                    needSureMsg = getStringRes(R.string.dialog_create_enquiry_order_success);
                    placeOrderReqCode = 2001;
                }
                mPresenter.requestCreatePlaceOrder(mOrderID == 0 ? 0 : 1, placeOrderReqCode, mOrderID, placeOrderReqCode, mChosedPlaceOrderList, mPurpose, mCustomerPhone, mCustomerName, mCustomerSex, mCustomerPeople, mUserServiceID, mUserServiceName, mUserSeviceMobile, mMeetingTheme, mEnrollEndTime, mPlaceReserveMoneyModelList, mVenueBudget, mVenueRemark, mFoodBudget, mFoodRemark, mRoomBudget, mRoomRemark, mCustomerSpecial, mSelectStoreLabelModelList, needSureMsg);
            }
        }));

        // Saving from "place_order_list" reuses the loaded order's own status in both code slots
        // with a 0 first argument; every other mode sends 3001 with the 0/1 flag from mOrderID.
        addDisposable(RxView.clicks(btnCreatePlace).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (verifyParams()) {
                if (mJumpFrom.equals("place_order_list")) {
                    mPresenter.requestCreatePlaceOrder(0, mPlaceOrderDetailModel.getOrderStatus(), mOrderID, mPlaceOrderDetailModel.getOrderStatus(), mChosedPlaceOrderList, mPurpose, mCustomerPhone, mCustomerName, mCustomerSex, mCustomerPeople, mUserServiceID, mUserServiceName, mUserSeviceMobile, mMeetingTheme, mEnrollEndTime, mPlaceReserveMoneyModelList, mVenueBudget, mVenueRemark, mFoodBudget, mFoodRemark, mRoomBudget, mRoomRemark, mCustomerSpecial, mSelectStoreLabelModelList, getStringRes(R.string.dialog_changde_order_success));
                } else {
                    mPresenter.requestCreatePlaceOrder(mOrderID == 0 ? 0 : 1, 3001, mOrderID, 3001, mChosedPlaceOrderList, mPurpose, mCustomerPhone, mCustomerName, mCustomerSex, mCustomerPeople, mUserServiceID, mUserServiceName, mUserSeviceMobile, mMeetingTheme, mEnrollEndTime, mPlaceReserveMoneyModelList, mVenueBudget, mVenueRemark, mFoodBudget, mFoodRemark, mRoomBudget, mRoomRemark, mCustomerSpecial, mSelectStoreLabelModelList, getStringRes(R.string.dialog_create_place_order_success));
                }
            }
        }));

    }

    @OnClick({R.id.tv_left, R.id.iv_contact, R.id.rl_user_service, R.id.rl_enroll_end_time, R.id.rl_venue_budget, R.id.rl_food_budget, R.id.rl_room_budget, R.id.tv_auto_fit, R.id.tv_change_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            // Needs the loaded detail for the order id; the returned place list is handled under
            // request code 118 in onActivityResult.
            case R.id.tv_change_place:
                if (mPlaceOrderDetailModel != null) {
                    Intent intent = new Intent(this, ChangePlaceActivity.class);
                    intent.putExtra("select_place_list", mChosedPlaceOrderList);
                    intent.putExtra("select_place_order_id", mPlaceOrderDetailModel.getId());
                    startActivityForResult(intent, 118);
                }
                break;
            // If the permissions are not granted yet, the contact list is opened from
            // onRequestPermissionsResult under request code 1002 instead.
            case R.id.iv_contact:
                if (checkPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG}, 1002)) {
                    startActivityForResult(new Intent(this, ContactListActivity.class), 101);
                }

                break;
            // Each budget row records which budget confirm should write, then opens the shared
            // popup preselecting the current tag.
            case R.id.rl_venue_budget:
                mSelectBudgetIndex = 1;
                showBudgetLayoutWindow(mVenueBudget);
                break;
            case R.id.rl_food_budget:
                mSelectBudgetIndex = 2;
                showBudgetLayoutWindow(mFoodBudget);
                break;
            case R.id.rl_room_budget:
                mSelectBudgetIndex = 3;
                showBudgetLayoutWindow(mRoomBudget);
                break;
            // The popup exists only after the service list has loaded for group types 1 or 4.
            case R.id.rl_user_service:
                if (mUserServiceWindow != null) {
                    changeUserServiceEdit();
                }
                break;
            // In create mode, or when no deadline was picked, the picker starts at now; editing
            // modes reopen it at the stored deadline.
            case R.id.rl_enroll_end_time:
                hideKeyboard();
                if (mJumpFrom.equals("place_create_order") || mSelectEnrollEndTime == null) {
                    mSelectEnrollEndTime = TimeUtil.getRealNowTimeDate();
                    pvTime.setDate(TimeUtil.getCalendarByDate(mSelectEnrollEndTime));
                }
                pvTime.show();
                break;
            // Filling in the user's own details suppresses the next phone lookup. A sex of 0
            // checks male, and any other value checks female.
            case R.id.tv_auto_fit:
                mIsRequestCustomerMsg = false;
                etCustomerPhone.setText(TextUtils.isEmpty(mLoginUserBean.getMobile()) ? "" : mLoginUserBean.getMobile());
                etCustomerName.setText(TextUtils.isEmpty(mLoginUserBean.getRealName()) ? "" : mLoginUserBean.getRealName());
                rgSelectSex.check(mLoginUserBean.getSex() == 0 ? R.id.rb_male : R.id.rb_female);
                break;

        }
    }

    /**
     * Budget mode uses a 5-column grid over the presenter's budget list and type 2, so confirm
     * writes to the budget chosen by mSelectBudgetIndex.
     */
    public void showBudgetLayoutWindow(String tag) {
        rvBudgetLayoutList.setLayoutManager(new GridLayoutManager(this, 5));
        mPlaceBudgetLayoutRecyAdapter.setPlaceLayoutList(mPlaceBudgetList);
        initBudgetLayoutListSelectStatus();
        mPlaceBudgetLayoutRecyAdapter.setType(2);
        changeLayoutBudgetEdit(tag);
    }

    /**
     * Must run after the adapter's list is replaced and before changeLayoutBudgetEdit marks the
     * current tag, because both index this list by position.
     */
    private void initBudgetLayoutListSelectStatus() {
        if (mIsPlaceLayoutSelectedList == null) {
            mIsPlaceLayoutSelectedList = new ArrayList<>();
        }
        mIsPlaceLayoutSelectedList.clear();
        for (int i = 0; i < mPlaceBudgetLayoutRecyAdapter.getPlaceLayoutList().size(); i++) {
            mIsPlaceLayoutSelectedList.add(false);
        }
        mPlaceBudgetLayoutRecyAdapter.setIsSelectList(mIsPlaceLayoutSelectedList);
    }

    /**
     * A date is accepted only when comPareTimeByDate holds against now; otherwise a toast is shown
     * and the previous choice is kept. The cache stores the date as a long whose digits follow
     * yyyyMMddHHmm.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        if (TimeUtil.comPareTimeByDate(date, TimeUtil.getRealNowTimeDate())) {
            this.mSelectEnrollEndTime = date;
            tvEnrollEndTime.setText(TimeUtil.getStringByDate(mSelectEnrollEndTime, "yyyy/MM/dd/HH:mm"));
            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setOfferEndDate(Long.valueOf(TimeUtil.getStringByDate(mSelectEnrollEndTime, "yyyyMMddHHmm")));
            }
        } else {
            showToast("截止时间需在当前时间之后");
        }
    }

    /**
     * Each label checkbox carries its model as the tag. Checking adds it to the selection unless
     * an entry with the same id is already there; unchecking removes the last entry with that id,
     * and nothing happens if none is found.
     */
    @Override
    public void addSpecialLabelView(StorelabelListModel.StoreLabelModel labelModel) {
        CheckBox remarkTagCheckBox = ViewUtil.getRemarkTagCheckBox(this, labelModel);
        remarkTagCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) buttonView.getTag();
            if (isChecked) {
                boolean itemSelected = false;
                for (StorelabelListModel.StoreLabelModel model : mSelectStoreLabelModelList) {
                    if (model.getId() == storeLabelModel.getId()) {
                        itemSelected = true;
                    }
                }
                if (!itemSelected) {
                    mSelectStoreLabelModelList.add(storeLabelModel);
                }
            } else {
                int removeIndex = -1;
                for (int i = 0; i < mSelectStoreLabelModelList.size(); i++) {
                    if (mSelectStoreLabelModelList.get(i).getId() == storeLabelModel.getId()) {
                        removeIndex = i;
                    }
                }
                if (removeIndex != -1) {
                    mSelectStoreLabelModelList.remove(removeIndex);
                }
            }

            if (mJumpFrom.equals("place_create_order")) {
                mDataCacheUtil.setStoreLabelList(mSelectStoreLabelModelList);
            }
        });
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(remarkTagCheckBox, padding, padding, padding, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin_bottom = getResources().getDimensionPixelSize(R.dimen.margin_8);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0, 0, margin_bottom);
        remarkTagCheckBox.setLayoutParams(layoutParams);
        fblSpecial.addView(remarkTagCheckBox);
    }

    /**
     * Editing an existing order loads its detail now that the label boxes exist. Otherwise cached
     * labels are lit, and a restored phone number is looked up explicitly, because the suppressed
     * text emission skipped it.
     */
    @Override
    public void addSpecialLabelViewFinished() {
        if (!mJumpFrom.equals("place_create_order") && mOrderID != 0) {
            mPresenter.requestPlaceOrderDetail(mOrderID);
        } else {
            if (mDataCacheUtil.getCreatePlaceOrderReqModel() != null && mDataCacheUtil.getCreatePlaceOrderReqModel().getStoreLabelList() != null) {
                lightSpecialLabelsByList(mDataCacheUtil.getCreatePlaceOrderReqModel().getStoreLabelList());
            }
            if (!TextUtils.isEmpty(mCustomerPhone)) {
                mPresenter.requestCustomerMsgByPhone(mCustomerPhone);
            }
        }
    }

    /**
     * Works on a copy so entries can be removed while the incoming list is iterated. In the two
     * grab modes, services whose real name equals the placeholder string are dropped, so that
     * placeholder cannot be chosen there.
     */
    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        mStoreUserServiceList = new ArrayList<>(storeUserServiceList);
        if (mJumpFrom.equals("grab_wait_budget") || mJumpFrom.equals("grab_already_budget")) {
            for (StoreUserServiceListModel.StoreUserServiceModel userServiceModel : storeUserServiceList) {
                if (userServiceModel.getRealName().equals(getStringRes(R.string.hint_order_no_ower))) {
                    mStoreUserServiceList.remove(userServiceModel);
                }
            }
        }
        initUserServiceWindow();
    }

    /**
     * In create mode a found customer replaces the special text, labels, name and sex. Clearing
     * the text also empties mSbSpecal through its listener, so tags are appended to a clean
     * buffer: tags "A" then "B", both not of type 2, give "A B". Type 2 tags check the matching
     * label instead. A null result hides the history panel.
     */
    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel data) {
        if (data != null) {
            if (mJumpFrom.equals("place_create_order")) {
                etCustomerSpecial.setText("");
                for (int i = 0; i < fblSpecial.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) fblSpecial.getChildAt(i);
                    checkBox.setChecked(false);
                }
                mSelectStoreLabelModelList.clear();
                mDataCacheUtil.setStoreLabelList(mSelectStoreLabelModelList);

                mCustomerName = data.getBookerName();
                etCustomerName.setText(mCustomerName);
                mCustomerSex = data.getBookerGender();
                rgSelectSex.check(mCustomerSex == 0 ? R.id.rb_male : R.id.rb_female);
                List<CustomerMsgModel.BookerTagsModel> bookerTags = data.getBookerTags();
                if (bookerTags != null) {
                    for (CustomerMsgModel.BookerTagsModel tag : bookerTags) {
                        String tagName = tag.getTagName();
                        if (tag.getTagType() == 2) {
                            lightSpecialLabels(tagName);
                        } else {
                            String specialContent = etCustomerSpecial.getText().toString();
                            if (specialContent.length() == 0) {
                                mSbSpecal.append(tagName);
                            } else if (!specialContent.contains(tagName)) {
                                mSbSpecal.append(" ").append(tagName);
                            }
                        }
                        etCustomerSpecial.setText(mSbSpecal);
                        etCustomerSpecial.setSelection(etCustomerSpecial.getText().length());
                    }
                }
            }

        } else {
            llCustomerHistory.setVisibility(View.GONE);
        }

    }

    /**
     * Only items whose isActive is 1 are kept. In create mode, amounts already entered are copied
     * onto fresh items by id; in edit mode they are copied from the order's charge items by
     * chargeID. Items no longer active are dropped from the result.
     */
    @Override
    public void getPlaceReserveMoneyList(List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> placeReserveMoneyList) {
        List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> filterList = new ArrayList<>();
        for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel reserveMoneyModel : placeReserveMoneyList) {
            if (reserveMoneyModel.getIsActive() == 1) {
                filterList.add(reserveMoneyModel);
            }
        }
        if (mJumpFrom.equals("place_create_order")) {
            if (mPlaceReserveMoneyModelList == null || mPlaceReserveMoneyModelList.size() == 0) {
                mPlaceReserveMoneyModelList = new ArrayList<>();
                mPlaceReserveMoneyModelList.addAll(filterList);
            } else {
                for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel model : mPlaceReserveMoneyModelList) {
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterList.get(i).getId() == model.getId()) {
                            filterList.get(i).setAmount(model.getAmount());
                        }
                    }
                }
                mPlaceReserveMoneyModelList = filterList;
            }
            mDataCacheUtil.setPlaceReserveMoneyList(mPlaceReserveMoneyModelList);

        } else {
            if (mPlaceReserveMoneyModelList == null || mPlaceReserveMoneyModelList.size() == 0) {
                mPlaceReserveMoneyModelList = filterList;
            } else {
                List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> moneyModelList = new ArrayList(mPlaceReserveMoneyModelList);
                for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel model : moneyModelList) {
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterList.get(i).getId() == model.getChargeID()) {
                            filterList.get(i).setAmount(model.getAmount());
                        }
                    }
                }
                mPlaceReserveMoneyModelList = filterList;
            }
        }
        mReserveMoneyAdapter.setPlaceReserveMoneyModelList(mPlaceReserveMoneyModelList);
    }

    /**
     * RESULT_OK lets the screen that started this one know an order was created or saved.
     */
    @Override
    public void createPlaceOrderSuccess(String successMsg) {
        showToast(successMsg);
        setResult(RESULT_OK, null);
        finishView();
    }

    /**
     * Detail items are converted to place models by the presenter, and every field is restored
     * into the views. Setting the phone here still emits a lookup, but in edit modes
     * getCustomerMsg only hides the history panel when nothing is found.
     */
    @Override
    public void getPlaceOrderDetail(PlaceOrderDetailReqModel.PlaceOrderDetailModel detailModel) {
        mPlaceOrderDetailModel = detailModel;
        mChosedPlaceOrderList = new ArrayList<>();
        List<PlaceOrderDetailReqModel.OrderItemsModel> orderItems = detailModel.getOrderItems();
        if (orderItems != null) {
            for (PlaceOrderDetailReqModel.OrderItemsModel model : orderItems) {
                PlaceOrderListModel.PlaceOrderModel itemModel = mPresenter.getTransformPlaceOrderModel(model);
                mChosedPlaceOrderList.add(itemModel);
            }
            mChosePlaceAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
        }
        mPurpose = detailModel.getPurpose();
        mCustomerPhone = detailModel.getBookerTel();
        mCustomerName = detailModel.getBookerName();
        mCustomerSex = detailModel.getBookerGender();
        mCustomerPeople = detailModel.getPeoples();
        mUserServiceID = detailModel.getUserSeviceID();
        mUserServiceName = detailModel.getUserSeviceName();
        mUserSeviceMobile = detailModel.getUserSeviceMobile();
        mMeetingTheme = detailModel.getSubject();

        rgPlacePurpose.check(mPurpose == 1 ? R.id.rb_place_type_service : R.id.rb_place_type_activity);
        etCustomerPhone.setText(TextUtils.isEmpty(mCustomerPhone) ? "" : mCustomerPhone);
        etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
        rgSelectSex.check(mCustomerSex == 0 ? R.id.rb_male : R.id.rb_female);
        etCustomerNum.setText(mCustomerPeople == 0 ? "" : String.valueOf(mCustomerPeople));
        tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
        etMeetingTheme.setText(TextUtils.isEmpty(mMeetingTheme) ? "" : mMeetingTheme);

        mEnrollEndTime = detailModel.getOfferEndDate();
        // The order's charge items are kept here so the reserve money request at the end can merge
        // their amounts by chargeID.
        mPlaceReserveMoneyModelList = detailModel.getOrderChargeItems();
        mVenueBudget = detailModel.getFieldBudget();
        mVenueRemark = detailModel.getFieldRemark();
        mFoodBudget = detailModel.getFoodBudget();
        mFoodRemark = detailModel.getFoodRemark();
        mRoomBudget = detailModel.getRoomBudget();
        mRoomRemark = detailModel.getRoomRemark();
        mCustomerSpecial = detailModel.getRequirement();


        if (mEnrollEndTime != 0) {
            mSelectEnrollEndTime = TimeUtil.getDateByLongFormat(mEnrollEndTime, "yyyyMMddHHmm");
            pvTime.setDate(TimeUtil.getCalendarByDate(mSelectEnrollEndTime));
            tvEnrollEndTime.setText(TimeUtil.getStringByDate(mSelectEnrollEndTime, "yyyy/MM/dd/HH:mm"));
        }

        if (TextUtils.isEmpty(detailModel.getContractRefuseRemark())) {
            rlReject.setVisibility(View.GONE);
        } else {
            rlReject.setVisibility(View.VISIBLE);
            tvRejectReason.setText(detailModel.getContractRefuseRemark());
        }
        tvVenueBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mVenueBudget) ? "" : mVenueBudget));
        etVenueRequest.setText(TextUtils.isEmpty(mVenueRemark) ? "" : mVenueRemark);
        tvFoodBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mFoodBudget) ? "" : mFoodBudget));
        etFoodRequest.setText(TextUtils.isEmpty(mFoodRemark) ? "" : mFoodRemark);
        tvRoomBudget.setText(String.format(getStringRes(R.string.caption_place_budget), TextUtils.isEmpty(mRoomBudget) ? "" : mRoomBudget));
        etRoomRequest.setText(TextUtils.isEmpty(mRoomRemark) ? "" : mRoomRemark);
        if (!TextUtils.isEmpty(mCustomerSpecial)) {
            mSbSpecal.setLength(0);
            mSbSpecal.append(mCustomerSpecial);
            etCustomerSpecial.setText(mSbSpecal.toString());
        }
        // The label boxes already exist, because this detail is only requested from
        // addSpecialLabelViewFinished.
        if (detailModel.getOrderItemTags() != null) {
            lightSpecialLabelsByList(detailModel.getOrderItemTags());
        }
        // Requested last so the charge items above are in place before getPlaceReserveMoneyList
        // merges amounts.
        mPresenter.requestPlaceReserveMoneylist();
    }

    /**
     * Re-checking the confirmed letter tab fires its listener, which refilters the list and
     * recomputes which row is selected before the popup appears.
     */
    private void changeUserServiceEdit() {
        hideKeyboard();
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) frgFirstLetters.getChildAt(i);
            if (radioButton.getText().toString().equals(mConfirmUserServiceLetter)) {
                radioButton.setChecked(true);
            }
        }
        mUserServiceWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Marks every entry whose tag equals the current value; an empty tag leaves all entries
     * unmarked. The pending pick is cleared so confirm without a tap changes nothing.
     */
    private void changeLayoutBudgetEdit(String tag) {
        hideKeyboard();
        if (!TextUtils.isEmpty(tag)) {
            List<PlaceOrderListModel.PlaceLayoutModel> placeLayoutList = mPlaceBudgetLayoutRecyAdapter.getPlaceLayoutList();
            for (int i = 0; i < placeLayoutList.size(); i++) {
                if (placeLayoutList.get(i).getTag().equals(tag)) {
                    mIsPlaceLayoutSelectedList.set(i, true);
                }
            }
        }
        mPlaceBudgetLayoutRecyAdapter.setIsSelectList(mIsPlaceLayoutSelectedList);
        mSelectPlaceLayout = null;
        mPlaceBudgetLayoutWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A row counts as the current service only when both the id and the shown name match, where
     * the name falls back to the outside channel name when the real name is empty.
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModels) {
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < storeUserServiceModels.size(); i++) {
            mIsUserServiceSelectedList.add(false);
        }

        for (int i = 0; i < storeUserServiceModels.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel model = storeUserServiceModels.get(i);
            String userServiceName = TextUtils.isEmpty(model.getRealName()) ? model.getOutsideChannelName() : model.getRealName();
            if (TextUtils.equals(mUserServiceName, userServiceName) && mUserServiceID == model.getId()) {
                mIsUserServiceSelectedList.set(i, true);
            }
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    /**
     * Only labels of type 1 are matched by name. Checking a box also fires its listener, which
     * adds the label by id, so the contains check guards a second add.
     */
    public void lightSpecialLabels(String tagName) {
        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) fblSpecial.getChildAt(i);
            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) checkBox.getTag();
            if (storeLabelModel.getLabelType() == 1) {
                if (tagName.equals(storeLabelModel.getName())) {
                    checkBox.setChecked(true);
                    if (!mSelectStoreLabelModelList.contains(storeLabelModel)) {
                        mSelectStoreLabelModelList.add(storeLabelModel);
                    }
                }
            }
        }
        if (mJumpFrom.equals("place_create_order")) {
            mDataCacheUtil.setStoreLabelList(mSelectStoreLabelModelList);
        }
    }

    /**
     * Matches by name across all label types. Checking each box runs its listener, which adds the
     * label to the selection and, in create mode, writes the cache.
     */
    public void lightSpecialLabelsByList(List<StorelabelListModel.StoreLabelModel> storeLabelList) {
        for (StorelabelListModel.StoreLabelModel model : storeLabelList) {
            for (int i = 0; i < fblSpecial.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) fblSpecial.getChildAt(i);
                StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) checkBox.getTag();
                if (model.getName().equals(storeLabelModel.getName())){
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Copies every input into its field before checking, so the fields are updated even when
     * validation fails. Checks run in a fixed order, and the first failure shows a toast and
     * returns false. The deadline, remarks, budgets and special text are optional.
     */
    private boolean verifyParams() {
        mCustomerPhone = etCustomerPhone.getText().toString().trim();
        mCustomerName = etCustomerName.getText().toString().trim();
        mCustomerPeople = TextUtils.isEmpty(etCustomerNum.getText().toString().trim()) ? 0 : Integer.valueOf(etCustomerNum.getText().toString().trim());
        mMeetingTheme = etMeetingTheme.getText().toString().trim();
        if (mSelectEnrollEndTime != null) {
            mEnrollEndTime = Long.valueOf(TimeUtil.getStringByDate(mSelectEnrollEndTime, "yyyyMMddHHmm"));
        }
        mVenueRemark = etVenueRequest.getText().toString().trim();
        mFoodRemark = etFoodRequest.getText().toString().trim();
        mRoomRemark = etRoomRequest.getText().toString().trim();
        mCustomerSpecial = etCustomerSpecial.getText().toString().trim();

        if (mChosedPlaceOrderList == null || mChosedPlaceOrderList.size() == 0) {
            showToast(getResources().getString(R.string.dialog_please_select_place));
            return false;
        }
        // Every chosen place needs a layout, and its head count must not exceed that layout's
        // capacity; a slot of 60 in a layout for 50 shows a long toast naming the field, the time
        // span and 50.
        for (PlaceOrderListModel.PlaceOrderModel placeOrderModel : mChosedPlaceOrderList) {
            if (TextUtils.isEmpty(placeOrderModel.getPlaceTypeModel().getFieldLayout())) {
                showToast(getStringRes(R.string.dialog_please_select_place_layout));
                return false;
            } else {
                if (placeOrderModel.getPlaceTypeModel().getPeoples() > placeOrderModel.getPlaceTypeModel().getFieldLayoutOfPeoples()) {
                    showLongToast(String.format(getStringRes(R.string.dialog_place_people_out_error), placeOrderModel.getPlaceTypeModel().getFieldName(), TimeUtil.getDateTextWithTimeSpan(String.valueOf(placeOrderModel.getArriveDate()), placeOrderModel.getPlaceTimeModel().getBeginTime(), placeOrderModel.getPlaceTimeModel().getEndTime()), placeOrderModel.getPlaceTypeModel().getFieldLayoutOfPeoples()));
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(mCustomerPhone)) {
            showToast(getResources().getString(R.string.hint_order_please_input_phone));
            return false;
        }

        if (mCustomerPhone.length() > 18) {
            showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
            return false;
        }

        if (TextUtils.isEmpty(mCustomerName)) {
            showToast(getResources().getString(R.string.hint_order_please_input_name));
            return false;
        }

        if (mCustomerSex == -1) {
            showToast(getResources().getString(R.string.dialog_please_select_sex));
            return false;
        }

        if (mCustomerPeople == 0) {
            showToast(getResources().getString(R.string.dialog_please_input_people_num));
            return false;
        }

        if (TextUtils.isEmpty(mMeetingTheme)) {
            showToast(getResources().getString(R.string.dialog_please_input_theme));
            return false;
        }


        return true;

    }

    /**
     * Contacts open only when every requested permission in the result is granted; otherwise a
     * toast asks for the contact permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasAllGranted = true;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                hasAllGranted = false;
            }
        }

        if (requestCode == 1002) {
            if (hasAllGranted) {
                startActivityForResult(new Intent(this, ContactListActivity.class), 101);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_contact_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Results are used only with RESULT_OK. A contact pick overwrites name and phone, and the new
     * phone text then triggers the debounced customer lookup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        String customerName = data.getStringExtra("customer_name");
                        String customerPhone = data.getStringExtra("customer_phone");
                        if (!TextUtils.isEmpty(customerName)) {
                            etCustomerName.setText(customerName);
                        } else {
                            etCustomerName.setText("");
                        }
                        if (!TextUtils.isEmpty(customerPhone)) {
                            etCustomerPhone.setText(customerPhone);
                        } else {
                            etCustomerPhone.setText("");
                        }
                    }
                    break;
                // A changed place list from ChangePlaceActivity replaces the chosen list
                // wholesale.
                case 118:
                    if (data != null && data.hasExtra("select_place_list")) {
                        mChosedPlaceOrderList = (ArrayList<PlaceOrderListModel.PlaceOrderModel>) data.getSerializableExtra("select_place_list");
                        mChosePlaceAdapter.setChosedPlaceOrderList(mChosedPlaceOrderList);
                    }
                    break;
            }
        }
    }

    @Override
    public PlaceOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Hands the presenter this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
