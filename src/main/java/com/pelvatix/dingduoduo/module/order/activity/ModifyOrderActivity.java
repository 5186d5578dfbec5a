/*
 * Edits an existing order passed in the intent as a serialized ResModelsRecord. The record is
 * loaded into member fields and views, and staff can then change the meal time, adult and child
 * counts, banquet type, assigned staff, deposits, booker details, tags, birthday and
 * anniversaries; tables can be picked only for status 2001 orders when the user may create orders.
 * Remote work goes through ModifyOrderPresenter, which answers through the ModifyOrderView
 * callbacks such as getCustomerMsg, getBanquetTypeList and modifyOrderDetailSuccess. Many m-fields
 * mirror view state, and mEditStep plus paired confirm and change methods switch the form between
 * table, head-count and full-form steps. The confirm button validates input and then picks one of
 * three presenter requests by order status.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ModifyOrderResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.popup.CommonCalendarPopupWindow;
import com.pelvatix.dingduoduo.module.order.adapter.AnniversaryListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.ModifyDepositAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderBanquetTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderPersonNumFragment;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnAnniversaryClickListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.ModifyOrderPresenter;
import com.pelvatix.dingduoduo.module.order.view.ModifyOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通过订单列表进入的编辑订单页面
 */
public class ModifyOrderActivity extends BaseActivity implements HasPresenter<ModifyOrderPresenter>, ModifyOrderView, TimePickerView.OnTimeSelectListener {
    /**
     * Root layout, used as the anchor for the bottom popups shown with showAtLocation. The
     * customer-tag popup is the one exception and anchors to tvCustomerAllTag instead.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * Scrolled back to the top after a head count is picked from one of the number fragments.
     */
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Header image, set visible in initView to show the watermark logo.
     */
    @BindView(R.id.iv_right_two)
    ImageView imHeaderRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    //入座时间
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    //就餐人数
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    /**
     * Typed adult count. A TextWatcher in initListener copies it into mPersonNum, and the IME done
     * action confirms it.
     */
    @BindView(R.id.et_nums)
    EditText etNums;
    @BindView(R.id.iv_nums)
    ImageView ivNums;
    @BindView(R.id.iv_nums_status)
    ImageView ivNumsStatus;
    /**
     * Hosts the adult OrderPersonNumFragment. Its visibility decides whether tapping the count row
     * confirms the count or opens it for editing.
     */
    @BindView(R.id.fl_num_container)
    FrameLayout flNumContainer;
    //儿童数
    @BindView(R.id.ll_child_nums)
    LinearLayout llChildNums;
    @BindView(R.id.tv_child_nums)
    TextView tvChildNums;
    @BindView(R.id.et_child_nums)
    EditText etChildNums;
    @BindView(R.id.iv_child_nums)
    ImageView ivChildNums;
    @BindView(R.id.iv_child_nums_status)
    ImageView ivChildNumsStatus;
    /**
     * Hosts the second OrderPersonNumFragment, used for the child count, and toggles the same way
     * as flNumContainer.
     */
    @BindView(R.id.fl_child_num_container)
    FrameLayout flChildNumContainer;
    //桌台数
    @BindView(R.id.ll_table_count)
    LinearLayout llTableCount;
    /**
     * Shows the table count. The table labels rewrite it to the number of selected tables, and
     * submission reads it back, defaulting to 1 when it is empty.
     */
    @BindView(R.id.et_table_count)
    EditText etTableCount;
    //宴会类型
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    //桌台
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.line_table)
    View lineTable;
    @BindView(R.id.tv_table_msg)
    TextView tvTableMsg;
    @BindView(R.id.iv_table)
    ImageView ivTable;
    @BindView(R.id.iv_table_status)
    ImageView ivTableStatus;
    /**
     * Filters the table fragment to empty tables only. It is shown in the table step and hidden by
     * confirmTable.
     */
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.fl_table_container)
    FrameLayout flTableContainer;
    /**
     * Holds one inflated label per selected table, each tagged with its TableModel. Its child
     * count feeds the table summary and decides whether the clear icons show.
     */
    @BindView(R.id.fbl_select_table)
    FlexboxLayout fblSelectTable;
    @BindView(R.id.tv_tips_select_table)
    TextView tvTipsSelectTable;
    //联系方式
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    /**
     * Shown in getCustomerMsg at the same time the name field is disabled, when the shop does not
     * allow booker edits.
     */
    @BindView(R.id.btn_sex_cover)
    Button btnSexCover;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    /**
     * Important-customer switch. Its listener keeps mIsImportant in step, and that value goes into
     * requestModifyOrder.
     */
    @BindView(R.id.sc_important)
    Switch scImportant;
    @BindView(R.id.ll_customer_license_plate)
    LinearLayout llCustomerLicensePlate;
    @BindView(R.id.et_customer_license_plate)
    EditText etCustomerLicensePlate;
    @BindView(R.id.et_customer_company)
    EditText etCustomerCompany;

    /**
     * 公司部门
     */
    @BindView(R.id.ll_department)
    View llDepartment;
    @BindView(R.id.et_customer_department)
    EditText etCustomerDepartment;
    /**
     * 职位
     */
    @BindView(R.id.ll_position)
    View llPosition;
    @BindView(R.id.et_customer_position)
    EditText etCustomerPosition;

    @BindView(R.id.rl_user_service)
    RelativeLayout rlUserService;
    @BindView(R.id.tv_user_service_title)
    TextView tvUserServiceTitle;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.rl_follow_person)
    RelativeLayout rlFollowPerson;
    @BindView(R.id.tv_follow_person_title)
    TextView tvFollowPersonTitle;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;
    @BindView(R.id.rl_recept_person)
    RelativeLayout rlReceptPerson;
    @BindView(R.id.tv_recept_person_title)
    TextView tvReceptPersonTitle;
    @BindView(R.id.tv_recept_person)
    TextView tvReceptPerson;
    /**
     * Agent-booking checkbox. Its listener maps checked to 1 and unchecked to 0 in mIsTakeBook.
     */
    @BindView(R.id.cb_is_take_book)
    CheckBox cbIsTakeBook;
    @BindView(R.id.ll_pay_deposit)
    LinearLayout llPayDeposit;
    /**
     * Lists the order's deposits through ModifyDepositAdapter. Whether the rows can be edited is
     * set from the order's confirm and paid flags.
     */
    @BindView(R.id.rv_deposit_list)
    RecyclerView rvDepositList;
    @BindView(R.id.iv_add_deposit)
    ImageView ivAddDeposit;
    //异形客户卡
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;
    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.ll_price_standard)
    LinearLayout llPriceStandard;
    @BindView(R.id.et_price_standard)
    EditText etPriceStandard;
    @BindView(R.id.rg_price_standard)
    RadioGroup rgPriceStandard;
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @BindView(R.id.ll_customer_tag)
    LinearLayout llCustomerTag;
    @BindView(R.id.iv_tag_fold)
    ImageView ivTagFold;
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    @BindView(R.id.tv_customer_msg_line1)
    TextView tvCustomerMsgLine1;
    @BindView(R.id.tv_customer_msg_line2)
    TextView tvCustomerMsgLine2;
    @BindView(R.id.tv_customer_msg_line3)
    TextView tvCustomerMsgLine3;
    @BindView(R.id.tv_customer_msg_line4)
    TextView tvCustomerMsgLine4;
    @BindView(R.id.tv_customer_msg_line5)
    TextView tvCustomerMsgLine5;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.ll_customer_dishes_like)
    LinearLayout llCustomerDishesLike;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.rv_anniversary)
    RecyclerView rvAnniversary;
    @BindView(R.id.tv_auto_fit)
    TextView tvAutoFit;
    @BindView(R.id.view_line_type)
    View viewLineType;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_hate)
    LinearLayout llHate;
    @BindView(R.id.tv_hate)
    TextView tvHate;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.et_customer_remark)
    EditText etCustomerRemark;
    @BindView(R.id.ll_anniversary)
    LinearLayout llAnniversary;
    @BindView(R.id.v_line_anniversary)
    View vLineAnniversary;
    @BindView(R.id.ll_birthday_type)
    LinearLayout llBirthdayType;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rg_select_date_type)
    RadioGroup rgSelectDateType;
    @BindView(R.id.view_line_nums)
    View viewLineNums;
    @BindView(R.id.view_line_child_nums)
    View viewLineChildNums;
    @BindView(R.id.ll_customer_banquet_watery)
    LinearLayout llCustomerBanquetWatery;
    @BindView(R.id.et_banquet_watery)
    EditText etBanquetWatery;
    @BindView(R.id.ll_wine)
    LinearLayout llWine;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_confirm_table)
    Button btnConfirmTable;
    /**
     * Customer statistics block. getCustomerMsg shows it when a customer model comes back and
     * hides it otherwise.
     */
    @BindView(R.id.ll_order)
    LinearLayout llCustomerOrder;


    @BindView(R.id.ll_order_requirement)
    LinearLayout llOrderRequirement;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    /**
     * Receive-SMS row, shown only for status 1007 orders. Its switch becomes isReceiveSms in
     * requestOpenTable.
     */
    @BindView(R.id.rl_receive_sms)
    RelativeLayout rlReceiveSms;
    @BindView(R.id.sc_receive_sms)
    Switch scReceiveSms;

    private ModifyOrderPresenter mPresenter;
    /**
     * Banquet categories from the presenter. The category popup is built only when the first
     * category has children.
     */
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;
    private LayoutInflater mInflater;
    private PopupWindow mBanquetPopupWindow;
    /**
     * Holds one radio per banquet category, created in initBanquetPopupWindow. Checking a radio
     * swaps the child list shown in the grid.
     */
    FlowRadioGroup frgBanquetType;
    private OrderBanquetTypeRecyAdapter mOrderBanquetTypeRecyAdapter;
    /**
     * Selection flags kept in parallel with the children the banquet adapter currently shows: one
     * entry per child, at most one true.
     */
    private List<Boolean> mIsBanquetSelectedList;
    /**
     * Category that was active when a child was last picked. changeTypeEdit re-checks this radio
     * when the popup reopens.
     */
    private String mConfirmBanquetTypeClassify;
    /**
     * Category whose radio is checked while the user browses. It is promoted to the confirmed
     * category only when a child is clicked.
     */
    private String mSelectBanquetTypeClassify;
    private String mSelectBanquetName;
    /**
     * Banquet value sent to the server as "category,child". It falls back to the caption pair
     * built in initStateAndData when the order has none.
     */
    private String mBanquetType;

    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private PopupWindow mUserServicePopupWindow;
    /**
     * Reduced staff popup for users outside groups 1 and 4. It offers only the login user and a
     * no-owner entry.
     */
    private PopupWindow mUserServicePopupWindowTwo;
    FlowRadioGroup frgFirstLetters;
    TextView tvClear;
    TextView tvWindowTitle;
    /**
     * Adapter of the full staff popup. One adapter serves the waiter, follow-up and reception
     * pickers, and mPersonType tells them apart.
     */
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private int mIsTakeBook = 0;
    /**
     * Selection flags kept in parallel with the staff list the adapter currently shows. They are
     * rebuilt whenever the letter filter changes.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * Letter tab checked while browsing, one per person type. It is copied into the matching
     * confirm letter only when a person is picked.
     */
    private String mSelectUserServiceLetter;
    private String mSelectFollowPersonLetter;
    private String mSelectReceptPersonLetter;
    /**
     * Letter tab active at each type's last pick, restored when the popup reopens.
     * initUserServiceStatus starts all three at the "all" caption.
     */
    private String mConfirmUserServiceLetter;
    private String mConfirmFollowPersonLetter;
    private String mConfirmReceptPersonLetter;
    /**
     * Set just before the shared staff popup opens. The item-click, letter-tab and clear listeners
     * read it to decide which person's fields to write.
     */
    private int mPersonType = 1;//1、服务员2、跟进人3、接待人

    /**
     * Rebuilt on every showTimePopup. onKeyDown dismisses it on back.
     */
    private TimePopupWindow mTimePopupWindow;


    /**
     * Its card level and card number are overwritten by customer lookups and cleared once the
     * phone field is edited, and those values are sent with requestModifyOrder.
     */
    private ResModelsRecord mOrderDetailModel;//点击订单列表中的修改订单进入页面
    /**
     * 3 is chosen when the status is 1002 and the booker id is 0. verifyParams then makes the
     * phone optional and skips the name check.
     */
    private int mOrderType;//1、修改订单  3、无预订人的订单
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private String mCustomerName;
    private int mCustomerSex;
    /**
     * Masked form of the booker phone, filled only when is_hide_phone is set. When the field still
     * equals it, submission and the wine screen use the real phone from the order.
     */
    private String mCustomerPhoneHide;
    private String mCustomerPhone;
    private String mCustomerCompany = "";

    private String mCustomerLicensePlate = "";
    private boolean mIsImportant;
    /**
     * Meal date as a yyyyMMdd string, as parsed by TimeUtil.getWeekDay. The number fragment, the
     * time popup and the requests parse it with Integer.parseInt.
     */
    private String mMealDate;
    /**
     * The mOld date and time-type values keep what the intent delivered. They go into both modify
     * requests next to the new values, and getPosOpenTableMessage restores them.
     */
    private String mOldMealDate;
    private int mMealtimeTypeID;
    private int mOldMealtimeTypeID;
    private int mWeek;
    /**
     * Meal time as a string. requestModifyPreReverse parses it as an int.
     */
    private String mMealTime;
    private int mOrderId;
    private int mOrderItemId;
    /**
     * Made fresh for each accepted confirm click. A retry from the POS dialog calls the same
     * request again without regenerating it, so the retry carries the earlier id.
     */
    private String mRequestID;



    private int mPersonNum;
    /**
     * The Cache counts hold the order's original adult and child counts so getPosOpenTableMessage
     * can put them back.
     */
    private int mPersonNumCache;
    private int mChildNum;
    private int mChildNumCache;
    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private String mUserSevicePosition;
    private int mUserServiceShopID;
    private String mUserServiceShopName;
    private int mFollowPersonID;
    private String mFollowPersonName;
    private int mReceptPersonID;
    private String mReceptPersonName;
    private String mBanquetWatery;
    private boolean mIsFirstInto = true;
    /**
     * Read from the shop's isAllowUpdateBooker flag in initStateAndData and updated again by
     * refreshShopSetting. getCustomerMsg uses it to lock or unlock the name field.
     */
    private boolean mIsCanChangeNameSex = false;
    private OrderPersonNumFragment mOrderPersonNumFragment;
    private OrderPersonNumFragment mOrderChildNumFragment;
    /**
     * verifyParams refuses to submit while this is false. confirmNum, confirmTable and the POS
     * callbacks set it.
     */
    private boolean mIsNumFinished = false;
    private boolean mIsChildNumFinished = false;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private TagComAdapter mCustomerTagAdapter;
    private TagComAdapter mCustomerDishesLikeAdapter;
    /**
     * Full customer tag list for the tag popup; the inline list shows at most its first 10
     * entries.
     */
    private List<String> mCustomerTagAll;
    private OrderTableListFragment mOrderTableListFragment;
    /**
     * true means only the first card, from mSingleCustomerCardList, is listed; false lists all of
     * mCustomerCardList.
     */
    private boolean mIsCustomerCardFold = true;//异型会员卡是否折叠
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;//卡列表
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;//折叠后的卡列表
    private boolean mIsHidePhone = false;

    /**
     * Original meal time, restored by getPosOpenTableMessage.
     */
    private String mMealTimeCache;
    /**
     * Cached from the shop setting in initView. The confirm steps use it to decide whether the
     * child row may reappear.
     */
    private boolean mIsShowChildrenNum;


    /**
     * Starts false, so the lookup made in onCreate keeps the name from the order. A lookup
     * triggered by editing the phone sets it true, and the looked-up booker name then replaces the
     * field.
     */
    boolean mIsCanUpdateName; //是否可以更新姓名
    /**
     * Swallows the first phone emission. RxBinding's textChanges emits the current text on
     * subscribe, so without this the phone filled in from the order would trigger a second lookup.
     */
    boolean mIsInitPhoneListener = true;
    private int mBirthdayType;
    /**
     * 0 means no birthday. The calendar popup and the clear action write it.
     */
    private int mBirthday;//出生日期
    /**
     * Built lazily by showDishesLikeWindow and set back to null when a new preference list
     * arrives, so the next open uses the new data.
     */
    private PopupWindow mDishesLikWindow;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private ModifyDepositAdapter mModifyDepositAdapter;
    private List<ResModelsRecord.DepositModel> mDepositModelList;
    /**
     * PayDepositActivity results are matched to this list by id.
     */
    private List<ResModelsRecord.DepositModel> mDepositModelListCache;//缓存订金列表，POS开台成功时将之前填充的订金信息覆盖
    private int mIsRealPay;//是否真正收取了订金


    /**
     * The anniversary type and relation dictionaries are fetched lazily the first time an
     * anniversary is added or edited. They are then reused for later dialogs.
     */
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;
    /**
     * Temporary id for each deposit added here, counted down: the first gets -1, the next -2. The
     * id lets onActivityResult tell a returned new deposit from an edited one.
     */
    private int mDepositId = -1;
    private int mLabelType = 0;//标签类型  0喜好  1忌口  3备注标签

    /**
     * The working selections are what the label popup edits. Confirm copies them into the Copy
     * lists, and reopening the popup resets them from the copies, so dismissing without confirm
     * throws the changes away.
     */
    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelList = new ArrayList<>();
    /**
     * Committed selections. requestModifyOrder submits these, in the order like, hate, then
     * remark.
     */
    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();
    /**
     * Store labels split by type in onStorelabel. null means not fetched yet, and
     * showSelectLabelPopupWindow then requests them first.
     */
    private List<StorelabelListModel.StoreLabelModel> mLikeLabelList;
    private List<StorelabelListModel.StoreLabelModel> mHateLabelList;
    private List<StorelabelListModel.StoreLabelModel> mRemarkLabelList;
    private PopupWindow mSelectLabelPopupWindow;
    FlexboxLayout flLabel;
    TextView tvLabelTitle;
    EditText etLabel;
    TextView tvAddLabel;
    LinearLayout llAddLabel;
    /**
     * Negative ids handed out to custom like and hate labels typed into the popup, counted down
     * from -1 per type.
     */
    private int mAddLikeLabelId = -1;
    private int mAddHateLabelId = -1;
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();
    private AnniversaryListAdapter mAnniversaryAdapter;
    /**
     * Negative temporary id for each anniversary added here, counted down so onActivityResult can
     * match the dialog result back.
     */
    private int mAnniversaryId = -1;
    private OnTableSelectedListener mOnTableSelectedListener;//监听桌台选择
    //获取选择的桌台，供Fragment使用
    private List<AreaTableModel.TableModel> mSelectTableModelList = new ArrayList<>();
    //是否是排号模式（默认0）
    private int mIsLineUpMode = 0;
    //编辑的步骤（1，桌台 2，人数 3，最外层布局）
    private int mEditStep = 1;
    /**
     * Sent unchanged with the pre-reserve and open-table requests.
     */
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList = new ArrayList<>();
    /**
     * Read from the wine permission. getCustomerMsg uses it to show or hide the wine row once a
     * customer is found.
     */
    private boolean mIsCanBookerWine = false;
    private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;
    /**
     * Set at submit to whether any table was selected, and returned to the caller in
     * modifyOrderDetailSuccess.
     */
    private boolean mIsPreReserveToReserve;//是否从 预留单转为新预约单

    /**
     * The init order matters. initView creates the deposit and anniversary adapters that
     * initStateAndData fills. initStateAndData sets mOrderDetailModel and mMealDate, which
     * showOrHideTableArea reads from initFragment. initListener attaches to fragments that
     * initFragment creates, and skips the table listeners when no table fragment was made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_order);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        initFragment();
        initListener();
        // mIsCanUpdateName is still false here, so this first lookup keeps the booker name taken
        // from the order.
        requestCustomerMessage(mCustomerPhone);//初次进入页面获取顾客信息
    }

    /**
     * Fires two independent presenter requests for one phone. Their results arrive separately in
     * getCustomerMsg and showCustomerTagList.
     */
    private void requestCustomerMessage(String customerPhone) {
        mPresenter.requestCustomerMsgByPhone(customerPhone);
        mPresenter.requestCustomerTag(customerPhone);
    }

    private void initPresenter() {
        // The view is attached before any request is issued, since initStateAndData starts
        // presenter calls right away.
        mPresenter = new ModifyOrderPresenter();
        mPresenter.setView(this);
    }

    /**
     * Builds the adapters the rest of the screen fills and applies the shop's display flags. Each
     * optional row is shown when its flag equals 1 and hidden otherwise.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        tvTitle.setText(getResources().getString(R.string.caption_detail_modify_order));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        checkPosLoadingDialog();
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerDepartment, 10);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerPosition, 10);
        setDepartmentAndPosition("");
        etNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etChildNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mCustomerCardRecyAdapter = new CustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardRecyAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Group type 1 skips this check. For other groups with permissions, a
        // PermissEnableMineButton value of 1 disables and greys the fill-with-myself button.
        if (mLoginUserBean.getModulePermission() != null && mLoginUserBean.getGroupType() != 1) {
            if (mLoginUserBean.getModulePermission().getPermissEnableMineButton() == 1) {
                tvAutoFit.setEnabled(false);
                tvAutoFit.setBackgroundColor(getResources().getColor(R.color.grayE9));
            } else {
                tvAutoFit.setEnabled(true);
                tvAutoFit.setBackground(getResources().getDrawable(R.drawable.shape_rb_bg_null));
            }
        }

        //添加订金
        rvDepositList.setLayoutManager(new LinearLayoutManager(this));
        mModifyDepositAdapter = new ModifyDepositAdapter();
        // Tapping an existing deposit opens PayDepositActivity with that model under request code
        // 126. onActivityResult merges the result back by id.
        mModifyDepositAdapter.setOnModifyDepositClicketListener(model -> {
            Intent intent = new Intent(ModifyOrderActivity.this, PayDepositActivity.class);
            intent.putExtra("deposit_model", model);
            startActivityForResult(intent, 126);
        });
        rvDepositList.setAdapter(mModifyDepositAdapter);

        //编辑标签
        initSelectLabelPopupWindow();

        initBirthdayView();

        mAnniversaryAdapter = new AnniversaryListAdapter(this);
        mAnniversaryAdapter.setOnAnniversaryClickedListener(new OnAnniversaryClickListener() {
            @Override
            public void onModifyClick(View view, int position) {
                // Without both dictionaries the presenter fetches them first, and
                // onAnniversaryMsgList then opens the dialog for this same model.
                if (mAnniversaryTypeModelList == null || mAnniversaryRelationModelList == null) {
                    mPresenter.requestAnniversaryMsgList(mAnniversaryModelList.get(position));
                } else {
                    showModifyAnniversaryDialog(mAnniversaryModelList.get(position));
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Deletion is local only. The removed entry simply isn't in the list that the
                // modify requests send.
                mAnniversaryModelList.remove(position);
                mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                if (mAnniversaryModelList.size() == 0) {
                    vLineAnniversary.setVisibility(View.GONE);
                }
            }
        });

        rvAnniversary.setAdapter(mAnniversaryAdapter);
        rvAnniversary.setHasFixedSize(true);
        rvAnniversary.setItemAnimator(new DefaultItemAnimator());
        rvAnniversary.setNestedScrollingEnabled(false);
        rvAnniversary.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Each display flag shows its row when it equals 1.
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel.getIsShowSetTableCount() == 1) {
            llTableCount.setVisibility(View.VISIBLE);
        } else {
            llTableCount.setVisibility(View.GONE);
        }

        if (frontModel.getIsShowPriceStandard() == 1) {
            llPriceStandard.setVisibility(View.VISIBLE);
        } else {
            llPriceStandard.setVisibility(View.GONE);
        }

        // The follow-up and reception container is hidden first and reopened if either of the two
        // flags below is on. Each row inside is toggled on its own.
        llFollowReceptPerson.setVisibility(View.GONE);
        if (frontModel.getIsShowOrderFollowUser() == 1) {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            rlFollowPerson.setVisibility(View.VISIBLE);
        } else {
            rlFollowPerson.setVisibility(View.GONE);
        }

        if (frontModel.getIsShowOrderReceiveUser() == 1) {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            rlReceptPerson.setVisibility(View.VISIBLE);
        } else {
            rlReceptPerson.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerLike() == 1) {
            llLike.setVisibility(View.VISIBLE);
        } else {
            llLike.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerAvoid() == 1) {
            llHate.setVisibility(View.VISIBLE);
        } else {
            llHate.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerBirthday() == 1) {
            llBirthdayType.setVisibility(View.VISIBLE);
        } else {
            llBirthdayType.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerAnniversary() == 1) {
            llAnniversary.setVisibility(View.VISIBLE);
        } else {
            llAnniversary.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowLicensePlate() == 1) {
            llCustomerLicensePlate.setVisibility(View.VISIBLE);
        } else {
            llCustomerLicensePlate.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerRemark() == 1) {
            llCustomerRemark.setVisibility(View.VISIBLE);
            etCustomerRemark.setVisibility(View.VISIBLE);
        } else {
            llCustomerRemark.setVisibility(View.GONE);
            etCustomerRemark.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowWaterLabel() == 1) {
            llCustomerBanquetWatery.setVisibility(View.VISIBLE);
        } else {
            llCustomerBanquetWatery.setVisibility(View.GONE);
        }

        mIsShowChildrenNum = frontModel.getIsShowChildrenNum() == 1;
        if (mIsShowChildrenNum) {
            llChildNums.setVisibility(View.VISIBLE);
        } else {
            llChildNums.setVisibility(View.GONE);
        }
    }

    /**
     * 操作就餐人数
     */
    private void initFragment() {
        // Two instances of the same number-picker fragment are added, one for adults and one for
        // children. The commits don't run at once, which is why the change methods check isAdded
        // before calling setNumber.
        FragmentManager fragmentManager = getSupportFragmentManager();

        mOrderPersonNumFragment = OrderPersonNumFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.fl_num_container, mOrderPersonNumFragment).commit();

        mOrderChildNumFragment = OrderPersonNumFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.fl_child_num_container, mOrderChildNumFragment).commit();
        showOrHideTableArea();
    }

    /**
     * The table picker is offered only for status 2001 orders, which the comment below calls
     * pre-reserve, and only when the user has create-order permission. Even then the fragment's
     * container stays GONE until the table row is tapped; every other order hides the whole table
     * section.
     */
    private void showOrHideTableArea() {
        //预留单 且有创建权限
        int orderType = mOrderDetailModel.getOrderStatus();
        boolean isPreReserve = (orderType == 2001);
        int permisAddOrder = mLoginUserBean.getModulePermission().getPermissCreateOrder();
        boolean isCanCreateOrder = (permisAddOrder == 1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isPreReserve && isCanCreateOrder) {
            flTableContainer.setVisibility(View.GONE);
            llTable.setVisibility(View.VISIBLE);
            lineTable.setVisibility(View.VISIBLE);
            // The fragment is created with the current meal date and time type. It reads the
            // activity's live selection list through the data listener.
            mOrderTableListFragment = OrderTableListFragment.newInstance(Integer.parseInt(mMealDate), mMealtimeTypeID, "order_table_activity", mSelectBookTableList);
            fragmentManager.beginTransaction().add(R.id.fl_table_container, mOrderTableListFragment).commit();
            mOrderTableListFragment.setGetActDataListener(() -> mSelectTableModelList);
        } else {
            //非预留单不展示
            flTableContainer.setVisibility(View.GONE);
            llTable.setVisibility(View.GONE);
            lineTable.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单详情的数据
     */
    private void initStateAndData() {
        // Reads the order record and the phone-masking flag from the intent and copies every
        // editable value into fields and views. It also starts the staff and banquet list
        // requests.
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        mIsHidePhone = getIntent().getBooleanExtra("is_hide_phone", false);
        if (mOrderDetailModel != null) {
            // A status 1002 order with booker id 0 becomes type 3. Its phone and name get the hint
            // texts for an order without a booker.
            if (mOrderDetailModel.getOrderStatus() == 1002 && mOrderDetailModel.getBookerID() == 0) {
                mOrderType = 3;
                etCustomerPhone.setHint(getStringRes(R.string.hint_order_customer_phone_no));
                etCustomerName.setHint(getStringRes(R.string.hint_order_customer_name_no));
            } else {
                mOrderType = 1;
                etCustomerPhone.setHint(getStringRes(R.string.hint_order_customer_phone));
                etCustomerName.setHint(getStringRes(R.string.hint_order_customer_name));
            }

            mMealDate = String.valueOf(mOrderDetailModel.getMealDate());
            mOldMealDate = mMealDate;
            //就餐时间
            mMealtimeTypeID = mOrderDetailModel.getMealTimeTypeID();
            mOldMealtimeTypeID = mMealtimeTypeID;
            mMealTime = mOrderDetailModel.getMealTime();
            mMealTimeCache = mMealTime;
            //订单赋值
            mOrderId = mOrderDetailModel.getOrderID();
            mOrderItemId = mOrderDetailModel.getId();
            //宴会类型
            mBanquetType = mOrderDetailModel.getBanquetTypeName();
            // An order without a banquet type gets this default category,child pair, so the
            // banquet popup has something to preselect.
            if (TextUtils.isEmpty(mBanquetType)) {
                mBanquetType = "全部,普通用餐";
            }
            //预约人
            mCustomerName = mOrderDetailModel.getBookerName();
            mCustomerSex = mOrderDetailModel.getBookerGender();
            mCustomerPhone = mOrderDetailModel.getBookerTel();
            //预约人公司
            mCustomerCompany = mOrderDetailModel.getBookerCompany();
            //预约人数
            mPersonNum = mOrderDetailModel.getPeople();
            mPersonNumCache = mPersonNum;
            //儿童人数
            mChildNum = mOrderDetailModel.getChildrenNum();
            mChildNumCache = mChildNum;
            //是否是重点客户
            scImportant.setChecked(mOrderDetailModel.getIsImportant() == 1);

            etTableCount.setText(String.valueOf(mOrderDetailModel.getSetTableCount()));
            etPriceStandard.setText(String.valueOf(mOrderDetailModel.getPriceStandard()));
            // Price type 1 maps to the second radio and anything else to the first. Submission
            // maps it back the same way.
            rgPriceStandard.check(mOrderDetailModel.getPriceStandardType() == 1 ? R.id.rb_price_standard_two : R.id.rb_price_standard_one);

            //服务员
            mUserServiceID = mOrderDetailModel.getUserSeviceID();
            mUserServiceName = mOrderDetailModel.getUserSeviceName();
            mUserSeviceMobile = mOrderDetailModel.getUserSeviceMobile();
            mUserSevicePosition = mOrderDetailModel.getUserSevicePosition();
            mUserServiceShopID = mOrderDetailModel.getUserServiceShopID();
            mUserServiceShopName = mOrderDetailModel.getUserServiceShopName();

            //跟进人
            mFollowPersonID = mOrderDetailModel.getOrderFollowUser();
            mFollowPersonName = mOrderDetailModel.getOrderFollowUserName();

            //接待人
            mReceptPersonID = mOrderDetailModel.getOrderReceiveUser();
            mReceptPersonName = mOrderDetailModel.getOrderReceiveUserName();

            //是否代定
            mIsTakeBook = mOrderDetailModel.getOrderSeviceUserIsAgent();

            //宴会用水
            mBanquetWatery = mOrderDetailModel.getWaterLabel();

            //是否付过定金
            mIsRealPay = mOrderDetailModel.getIsRealPay();
            //订金信息
            mDepositModelList = mOrderDetailModel.getDepositList();
            if (mDepositModelList == null) {
                mDepositModelList = new ArrayList<>();
            }
            // Separate list holding the original deposits. getPosOpenTableMessage restores it
            // after the server reports a POS table is already open.
            mDepositModelListCache = new ArrayList<>(mDepositModelList);
            //日期
            mWeek = TimeUtil.getWeekDay(mMealDate, "yyyyMMdd");

            //时间
            String time = TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime);
            tvTime.setText(time);

            //人数
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mPersonNum)));
            etNums.setText(String.valueOf(mPersonNum));
            // An existing order counts its people as confirmed here, even when the stored count is
            // 0.
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);

            //儿童人数
            if (mChildNum == 0) {
                mIsChildNumFinished = false;
                ivChildNumsStatus.setVisibility(View.GONE);
                tvChildNums.setText("");
                tvChildNums.setHint(getResources().getString(R.string.hint_order_child_num));
            } else {
                mIsChildNumFinished = true;
                ivChildNumsStatus.setVisibility(View.VISIBLE);
                tvChildNums.setText(String.format(getResources().getString(R.string.caption_order_child_person), mChildNum));
            }

            //订金
            if (mOrderDetailModel.getIsConfirm() == 1) {
                ivAddDeposit.setVisibility(View.GONE);
                llPayDeposit.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid_stroke));
                mModifyDepositAdapter.setIsCanModify(false);
            } else if (mIsRealPay == 0) {
                if (mDepositModelList.size() > 0) {
                    // 有订金信息，不支持新增，只能修改
                    ivAddDeposit.setVisibility(View.GONE);
                } else {
                    ivAddDeposit.setVisibility(View.VISIBLE);
                }
                //没有真正付过订金才能编辑
                llPayDeposit.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white_stroke));
                mModifyDepositAdapter.setIsCanModify(true);
            } else {
                ivAddDeposit.setVisibility(View.VISIBLE);
                llPayDeposit.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white_stroke));
                //付过订金信息，不可以修改
                mModifyDepositAdapter.setIsCanModify(false);
            }
            fillDepositContent();

            //预约人相关信息
            mCustomerPhone = mCustomerPhone == null ? "" : mCustomerPhone;
            if (mIsHidePhone) {
                mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
                etCustomerPhone.setText(mCustomerPhoneHide);
            } else {
                etCustomerPhone.setText(mCustomerPhone);
            }
            // Caps input at 18 characters, the same limit verifyParams enforces.
            EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);
            etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);

            // Also empties department and position and re-enables or disables them, based on
            // whether the company is empty.
            setClearCompany(mCustomerCompany);
            etCustomerLicensePlate.setText(TextUtils.isEmpty(mCustomerLicensePlate) ? "" : mCustomerLicensePlate);
            ((RadioButton) rgSelectSex.getChildAt(mCustomerSex)).setChecked(true);

            //已点菜，样式变灰
            if (DataCacheUtil.getInstance().getFrontModel().getIsTrueOpenPos() == 1
                    && mOrderDetailModel.getIsOrderPosOpenTable() == 1) {
                posOpenTableGrayData();
            } else {
                //就餐时间
                llTime.setEnabled(true);
                llTime.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white));
                //就餐人数
                llNums.setEnabled(true);
                llNums.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white_stroke));
                //儿童数
                llChildNums.setEnabled(true);
                llChildNums.setBackground(getResources().getDrawable(R.drawable.selector_bg_button_white_stroke));
            }

            //标签展示
            if (mOrderDetailModel.getBookerTags() != null && !mOrderDetailModel.getBookerTags().isEmpty()) {
                // Tags are routed by type: 0 to likes, 1 to dislikes, 3 to remarks, matching
                // mLabelType; other types are dropped.
                List<CustomerMsgModel.BookerTagsModel> list = mOrderDetailModel.getBookerTags();
                for (CustomerMsgModel.BookerTagsModel bookerTagsModel : list) {
                    switch (bookerTagsModel.getTagType()) {
                        case 0:
                            mSelectLikeLabelList.add(bookerTagsModel);
                            break;
                        case 1:
                            mSelectHateLabelList.add(bookerTagsModel);
                            break;
                        case 3:
                            mSelectRemarkLabelList.add(bookerTagsModel);
                            break;
                        default:
                            break;
                    }
                }
            }

            // The committed copies start equal to the loaded tags, so submitting without opening
            // the label popup sends the original tags.
            mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
            mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
            mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);

            mBirthday = mOrderDetailModel.getBirthday();
            mBirthdayType = mOrderDetailModel.getBirthdayFlag();
            if (mOrderDetailModel.getBookerAnniversaryModels() != null) {
                mAnniversaryModelList = mOrderDetailModel.getBookerAnniversaryModels();
            }
            if (mLoginUserBean != null) {
                mIsCanBookerWine = mLoginUserBean.getModulePermission().getPermissBookerWine() == 1;
            }
            // Status 1007 orders show the SMS switch and the requirement field, and the confirm
            // button routes them to requestOpenTable.
            if (1007 == mOrderDetailModel.getOrderStatus()) {
                rlReceiveSms.setVisibility(View.VISIBLE);
                llOrderRequirement.setVisibility(View.VISIBLE);
                etCustomerSpecial.setText(mOrderDetailModel.getRequirement() == null ? "" : mOrderDetailModel.getRequirement());
            } else {
                rlReceiveSms.setVisibility(View.GONE);
                llOrderRequirement.setVisibility(View.GONE);
            }

        } else {
            llWine.setVisibility(View.GONE);
        }

        mIsCanChangeNameSex = DataCacheUtil.getInstance().getFrontModel().getIsAllowUpdateBooker() == 1;
        initUserServiceStatus();
        // When the shop hides agent booking the checkbox is only made invisible, and mIsTakeBook
        // is forced to 0 so the order's value is not resent.
        if (DataCacheUtil.getInstance().getFrontModel().getIsTakeBook() == 1) {
            cbIsTakeBook.setVisibility(View.VISIBLE);
            if (mIsTakeBook == 1) {
                cbIsTakeBook.setChecked(true);
            } else {
                cbIsTakeBook.setChecked(false);
            }
        } else {
            cbIsTakeBook.setVisibility(View.INVISIBLE);
            mIsTakeBook = 0;
        }
        if (mLoginUserBean.getModulePermission() != null && mLoginUserBean.getGroupType() != 1) {
            if (mLoginUserBean.getModulePermission().getPermissEnableMineButton() == 1) {
                tvAutoFit.setEnabled(false);
                tvAutoFit.setBackgroundColor(getResources().getColor(R.color.grayE9));
            } else {
                tvAutoFit.setEnabled(true);
                tvAutoFit.setBackground(getResources().getDrawable(R.drawable.shape_rb_bg_null));
            }
        }

        etBanquetWatery.setText(TextUtils.isEmpty(mBanquetWatery) ? "" : mBanquetWatery);

        // Only groups 1, 2 and 4 fetch the staff list. The full staff popup is built from that
        // response, so for other groups the follow-up and reception taps find no popup.
        if ((mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2)) {
            mPresenter.requestStoreUserServiceList();
        }
        mPresenter.requestBanquetTypeList();

        // initLabelView writes the remark tags into the remark field, and the next statement then
        // replaces that text with the order's booker remark.
        initLabelView();
        etCustomerRemark.setText(mOrderDetailModel == null ? "" : mOrderDetailModel.getBookerRemark());

        initBirthdayView();
        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
        if (mAnniversaryModelList.size() == 0) {
            vLineAnniversary.setVisibility(View.GONE);
        } else {
            vLineAnniversary.setVisibility(View.VISIBLE);
        }
        // Status 2001 orders hide the deposit row. confirmTable applies the same rule.
        if (2001 == mOrderDetailModel.getOrderStatus()) {
            llPayDeposit.setVisibility(View.GONE);
        } else {
            llPayDeposit.setVisibility(View.VISIBLE);
        }
    }

    //填充订金内容
    private void fillDepositContent() {
        // The adapter is handed the current list object and then redrawn. The list can be replaced
        // by resetDepositList or the POS callbacks, so refreshing through here keeps the adapter
        // pointed at the latest one.
        mModifyDepositAdapter.setDepositList(mDepositModelList);
        mModifyDepositAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化宴会类型popupwindow
     */
    private void initBanquetPopupWindow() {
        // Builds the banquet popup. Checking a category radio loads its children and refreshes
        // their flags, and clicking a child commits both category and child. The initial category
        // and child are worked out by the presenter from mBanquetType.
        View bookerPopupWindowView = mInflater.inflate(R.layout.popup_banquet_type, null);
        mBanquetPopupWindow = ViewUtil.getBottomPopupWindow(bookerPopupWindowView);
        frgBanquetType = (FlowRadioGroup) bookerPopupWindowView.findViewById(R.id.frg_banquet_type);
        for (BanquetTypeListResModel.BanquetTypeModel banquetTypeModel : mBanquetTypeList) {
            RadioButton rbBanquet = ViewUtil.getFlowRadioButton(this);
            rbBanquet.setText(banquetTypeModel.getValue());
            // Only the checked side acts. It swaps the grid to this category's children, re-flags
            // them against the last picked name, and records the browsed category.
            rbBanquet.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mOrderBanquetTypeRecyAdapter.setBanquetTypeList(banquetTypeModel.getChildren());
                    setBanquetSelectStatus(banquetTypeModel.getChildren());
                    mSelectBanquetTypeClassify = buttonView.getText().toString();
                }
            });
            frgBanquetType.addView(rbBanquet);
        }
        frgBanquetType.check(0);
        RecyclerView rvBanquetType = (RecyclerView) bookerPopupWindowView.findViewById(R.id.rv_banquet_type_list);
        rvBanquetType.setHasFixedSize(true);
        rvBanquetType.setLayoutManager(new GridLayoutManager(this, 3));
        rvBanquetType.setItemAnimator(new DefaultItemAnimator());//设置动画效果
        mOrderBanquetTypeRecyAdapter = new OrderBanquetTypeRecyAdapter(this);
        rvBanquetType.setAdapter(mOrderBanquetTypeRecyAdapter);
        // One-hot selection. The chosen child is joined with the browsed category, so category "A"
        // and child "B" give mBanquetType "A,B", and the popup closes.
        mOrderBanquetTypeRecyAdapter.setOnItemClickedListener((view, position) -> {

            //改变未选中数据的状态
            for (int i = 0; i < mIsBanquetSelectedList.size(); i++) {
                mIsBanquetSelectedList.set(i, false);
            }
            //设置选中数据的状态
            mIsBanquetSelectedList.set(position, true);
            //刷新数据
            mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
            //标记对应数据分类，便于重新获取popupwindow时正确显示
            mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
            //更新tvType
            mSelectBanquetName = mOrderBanquetTypeRecyAdapter.getBanquetTypeName(position);
            mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
            tvType.setText(mSelectBanquetName);
            mBanquetPopupWindow.dismiss();
        });
        //初始化选中状态
        BanquetTypeListResModel.BanquetTypeModel selectBanquetTypeModel = mPresenter.getSelectBanquetClassify(mBanquetType, mBanquetTypeList);

        List<BanquetTypeListResModel.ChildrenEntity> banquetTypeListModelList = selectBanquetTypeModel.getChildren();
        mSelectBanquetTypeClassify = selectBanquetTypeModel.getValue();
        mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
        mSelectBanquetName = mPresenter.getSelectBanquetName(mBanquetType);
        tvType.setText(mSelectBanquetName);
        mOrderBanquetTypeRecyAdapter.setBanquetTypeList(banquetTypeListModelList);
        mIsBanquetSelectedList = new ArrayList<>();
        for (BanquetTypeListResModel.ChildrenEntity banquetTypeModel : banquetTypeListModelList) {
            if (banquetTypeModel.getValue().equals(mSelectBanquetName)) {
                mIsBanquetSelectedList.add(true);
            } else {
                mIsBanquetSelectedList.add(false);
            }
        }
        mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
        bookerPopupWindowView.findViewById(R.id.btn_back).setOnClickListener(view -> mBanquetPopupWindow.dismiss());
        // The type icon turns orange in changeTypeEdit while the popup is open and goes back to
        // gray on any dismiss.
        mBanquetPopupWindow.setOnDismissListener(() -> ivType.setImageResource(R.drawable.ic_order_type_gray));
    }

    /**
     * 初始化客户标签列表
     */
    private void initCustomerTag() {
        // The adapter and layout manager are created only once; later calls reuse them.
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter();
            rvTagList.setLayoutManager(new FlexboxLayoutManager(this));
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    private void initCustomerDishesLike() {
        if (mCustomerDishesLikeAdapter == null) {

            // Same tag adapter with a different solid background color for the dish-preference
            // chips.
            mCustomerDishesLikeAdapter = new TagComAdapter() {
                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style03;
                }
            };
            rvDishesLikeList.setLayoutManager(new FlexboxLayoutManager(this));
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }

    /**
     * 设置选中状态
     */
    private void setBanquetSelectStatus(List<BanquetTypeListResModel.ChildrenEntity> list) {
        // Rebuilds the flags for a newly shown child list. A child is flagged when its value
        // equals the last picked name, so the earlier pick stays highlighted when its category is
        // shown again.
        mIsBanquetSelectedList.clear();
        for (int i = 0; i < list.size(); i++) {
            mIsBanquetSelectedList.add(false);
        }
        for (int i = 0; i < list.size(); i++) {
            BanquetTypeListResModel.ChildrenEntity banquetTypeModel = list.get(i);
            if (mSelectBanquetName.equals(banquetTypeModel.getValue())) {
                mIsBanquetSelectedList.set(i, true);
            }
        }
    }

    /**
     * 如果不是普通员工，服务员只可以选择自己
     */
    private void initUserServiceStatus() {
        // Groups 1 and 4 keep the full staff popup. Other groups get the reduced popup, and when
        // the order's waiter isn't the login user the waiter row is also made non-clickable and
        // greyed. Follow-up and reception rows are editable only for groups 1, 2 and 4.
        if (mLoginUserBean != null) {
            if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                //非普通员工
            } else {
                initUserServicePopupWindowTwo();
                //登录用户与服务员不一致
                if (mUserServiceID != mLoginUserBean.getId()) {
                    rlUserService.setClickable(false);
                    rlUserService.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                    tvUserService.setTextColor(getResources().getColor(R.color.theme_text_light));
                    tvUserServiceTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
                }
            }
            //在初始化的时候，对tv进行赋值
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
            if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2) {
                rlFollowPerson.setClickable(true);
                rlFollowPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvFollowPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_title));

                rlReceptPerson.setClickable(true);
                rlReceptPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvReceptPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
            } else {
                rlFollowPerson.setClickable(false);
                rlFollowPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_light));
                tvFollowPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_light));

                rlReceptPerson.setClickable(false);
                rlReceptPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_light));
                tvReceptPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
            }
            if (!TextUtils.isEmpty(mFollowPersonName)) {
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
                tvFollowPerson.setText(mFollowPersonName);
            } else {
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvFollowPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
            }
            if (!TextUtils.isEmpty(mReceptPersonName)) {
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
                tvReceptPerson.setText(mReceptPersonName);
            } else {
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvReceptPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
            }

            // Each picker's remembered letter tab starts at the "all" caption.
            mConfirmUserServiceLetter = getStringRes(R.string.caption_order_all);
            mConfirmFollowPersonLetter = getStringRes(R.string.caption_order_all);
            mConfirmReceptPersonLetter = getStringRes(R.string.caption_order_all);
        }
    }

    private void initListener() {
        // The table listeners exist only when showOrHideTableArea created the table fragment.
        if (mOrderTableListFragment != null) {
            mOrderTableListFragment.setOnAutoSelectTableListener(this::confirmTable);
            mOnTableSelectedListener = new OnTableSelectedListener() {
                @Override
                public void onTableSelected(boolean isSelected, AreaTableModel.TableModel tableModel, int tupleTableId, int isLineUpMode) {
                    mIsLineUpMode = isLineUpMode;
                    if (isSelected) {
                        addTableLabelView(tableModel);
                    } else {
                        removeTableLabelView(tableModel);
                    }
                }

                //获取选择桌台的数据
                @Override
                public List<AreaTableModel.TableModel> getSelectTableList() {
                    return mSelectTableModelList;
                }

                //排号模式的select
                @Override
                public void onLineUpSelected() {
                    // In line-up mode one pick ends the table step at once.
                    confirmTable();
                }
            };
            mOrderTableListFragment.setOnTableSelectedListener(mOnTableSelectedListener);
            // The switch view doesn't flip by itself here. Each callback toggles it explicitly and
            // then tells the fragment whether to list only empty tables.
            svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                    //看空台
                    mOrderTableListFragment.isSeeOnlyEmpty(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                    mOrderTableListFragment.isSeeOnlyEmpty(false);
                }
            });
        }

        etNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mPersonNum in step with every keystroke; an empty field counts as 0.
                if (s.length() > 0) {
                    mPersonNum = Integer.valueOf(s.toString());
                } else {
                    mPersonNum = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Done or Send from the keyboard, or a hardware Enter key-down, confirms the count and
        // hides the keyboard. Other actions fall through to the default handling.
        etNums.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                confirmNum();
                hideKeyboard();
                return true;
            } else {
                return false;
            }
        });

        etChildNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mChildNum = Integer.valueOf(s.toString());
                } else {
                    mChildNum = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etChildNums.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                confirmChildNum();
                hideKeyboard();
                return true;
            } else {
                return false;
            }
        });

        // A pick of 0 empties the field, so confirmNum then treats the count as unset. Any other
        // value is written with the cursor at the end before confirming.
        mOrderPersonNumFragment.setOnNumItemSelectedListener(numb -> {
            mPersonNum = numb;
            if (mPersonNum != 0) {
                etNums.setText(String.valueOf(mPersonNum));
                etNums.setSelection(etNums.getText().length());
            } else {
                etNums.setText("");
            }
            confirmNum();
            hideKeyboard();
            svContainer.scrollTo(0, 0);
        });

        mOrderChildNumFragment.setOnNumItemSelectedListener(numb -> {
            mChildNum = numb;
            if (mChildNum != 0) {
                etChildNums.setText(String.valueOf(mChildNum));
                etChildNums.setSelection(etChildNums.getText().length());
            } else {
                etChildNums.setText("");
            }
            confirmChildNum();
            hideKeyboard();
            svContainer.scrollTo(0, 0);
        });

        //性别
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    mCustomerSex = 0;
                    break;

                case R.id.rb_female:
                    mCustomerSex = 1;
                    break;

                default:
                    break;
            }
        });
        scImportant.setOnCheckedChangeListener((buttonView, isChecked) -> mIsImportant = isChecked);

        // Phone lookup, debounced by 400 ms. The filter discards text of three characters or fewer
        // and any text with '*', so "138" or a masked "138****1111" never triggers a lookup.
        addDisposable(RxTextView.textChanges(etCustomerPhone).debounce(400, TimeUnit.MILLISECONDS)
                .filter(charSequence -> {
                    // Once past the first emission, every phone change clears the order's card
                    // level and number. A new number therefore doesn't submit the previous
                    // booker's card unless the new lookup fills them again.
                    if (!mIsInitPhoneListener && mOrderDetailModel != null) {
                        mOrderDetailModel.setCardLevelName(null);
                        mOrderDetailModel.setCardNO(null);
                    }
                    boolean ret = (charSequence.length() > 3) && !String.valueOf(charSequence).contains("*");
                    if (!ret) {
                        mIsInitPhoneListener = false;
                    }
                    return ret;
                })
                .subscribe(charSequence -> {
                    // The first emission that passes the filter is the initial text and is
                    // skipped. Later ones allow the name to be overwritten and start a new lookup
                    // with the field's text.
                    if (!mIsInitPhoneListener) {
                        mIsCanUpdateName = true;
                        requestCustomerMessage(etCustomerPhone.getText().toString());
                    } else {
                        mIsInitPhoneListener = false;
                    }
                }));

        //是否代定
        cbIsTakeBook.setOnCheckedChangeListener((buttonView, isChecked) -> mIsTakeBook = isChecked ? 1 : 0);

        //确认修改
        addDisposable(RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (verifyParams()) {
                mRequestID = DeviceInfoUtil.getNewUUID();
                if (2001 == mOrderDetailModel.getOrderStatus()) {
                    requestModifyPreReverse();
                } else if (1007 == mOrderDetailModel.getOrderStatus()) {
                    requestOpenTable();
                } else {
                    requestModifyOrder();
                }
            }
        }));

        //Pos弹框重新点击
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            if (2001 == mOrderDetailModel.getOrderStatus()) {
                requestModifyPreReverse();
            } else if (1007 == mOrderDetailModel.getOrderStatus()) {
                requestOpenTable();
            } else {
                requestModifyOrder();
            }
        }).setOnCancelClickListener((dialog, which) -> {
            mPresenter.requestCancelPosOperate(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), 3);
            mCommonPosDialog.dismiss();
        });

        //选择阴历/阳历
        rgSelectDateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //阳历1，阴历0
                mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
                if (mBirthday > 0) {
                    TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
                }
            }
        });
        etCustomerCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the company disables department and position and clears them.
                String company = s.toString();
                setDepartmentAndPosition(company);
            }
        });
        etCustomerCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the company field's input filter on focus: the no-space variant while
                // focused, the plain variant otherwise. Both use the same input_company_count
                // length.
                if (hasFocus) {
                    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerCompany, getResources().getInteger(R.integer.input_company_count));
                } else {
                    EditTextUtil.setEditTextMaxLength(etCustomerCompany, getResources().getInteger(R.integer.input_company_count));
                }
            }
        });
        etCustomerDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any department or position change rebuilds the company text from the current
                // three parts.
                String company = etCustomerCompany.getText().toString();
                String department = s.toString();
                String position = etCustomerPosition.getText().toString();
                setCompany(company, department, position);
            }
        });
        etCustomerPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String company = etCustomerCompany.getText().toString();
                String department = etCustomerDepartment.getText().toString();
                String position = s.toString();
                setCompany(company, department, position);
            }
        });
    }

    /**
     * Department and position are usable only once a company is entered. Clearing the company also
     * clears both, which fires their watchers; setCompany then returns early on the empty company.
     */
    private void setDepartmentAndPosition(String company) {
        boolean isCompanyEmpty = TextUtils.isEmpty(company);
        llDepartment.setEnabled(!isCompanyEmpty);
        llPosition.setEnabled(!isCompanyEmpty);
        etCustomerDepartment.setEnabled(!isCompanyEmpty);
        etCustomerPosition.setEnabled(!isCompanyEmpty);
        if (isCompanyEmpty) {
            etCustomerDepartment.setText("");
            etCustomerPosition.setText("");
        }
    }

    /**
     * Rebuilds the company field as base, department and position joined by single spaces. The
     * base is the text before the first space, so "X", "D", "P" gives "X D P", and an empty
     * department gives "X P". The field is written only when the result differs, and focus is
     * cleared afterwards.
     */
    private void setCompany(String company, String department, String position) {
        if (TextUtils.isEmpty(company)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String c = company.split(" ")[0];
        stringBuilder.append(c);
        if (!TextUtils.isEmpty(department)) {
            stringBuilder.append(" ");
        }
        stringBuilder.append(department);
        if (!TextUtils.isEmpty(position)) {
            stringBuilder.append(" ");
        }
        stringBuilder.append(position);
        if (!stringBuilder.toString().equals(company)) {
            etCustomerCompany.setText(stringBuilder.toString());
            etCustomerCompany.clearFocus();
        }
    }

    /**
     * Replaces the company and wipes department and position. Each wipe fires setCompany: with new
     * company "X", old department "D" and position "P", clearing the department writes "X P", and
     * clearing the position then reduces it to "X".
     */
    private void setClearCompany(String company) {
        String mCustomerCompanyOld = etCustomerCompany.getText().toString();
        String department = etCustomerDepartment.getText().toString();
        String position = etCustomerPosition.getText().toString();
        if (!mCustomerCompanyOld.equals(company)) {
            etCustomerCompany.setText(company);
        }
        if (!department.equals("")) {
            etCustomerDepartment.setText("");
        }
        if (!position.equals("")) {
            etCustomerPosition.setText("");
        }
        setDepartmentAndPosition(company);
    }

    @OnClick({R.id.tv_left, R.id.ll_table, R.id.ll_time,
        R.id.ll_nums, R.id.ll_child_nums,
        R.id.iv_contact, R.id.ll_birthday, R.id.rl_follow_person, R.id.rl_recept_person,
        R.id.ll_like, R.id.ll_hate, R.id.ll_customer_remark, R.id.ll_type, R.id.btn_confirm_table,
        R.id.rl_user_service, R.id.iv_add_deposit, R.id.ll_real_company,
        R.id.tv_auto_fit, R.id.tv_to_dishes_like_detail, R.id.tv_customer_all_tag,
        R.id.iv_add_anniversary, R.id.tv_customer_card_count, R.id.iv_card_fold,
        R.id.rl_evaluation, R.id.ll_wine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                //返回
                finish();
                break;
            case R.id.ll_time:
                showTimePopup();
                break;
            case R.id.btn_confirm_table:
                confirmTable();
                break;
            case R.id.ll_table:
                changeTableEdit();
                break;
            case R.id.ll_nums:
                // The row works as a toggle: with the picker open a tap confirms, otherwise it
                // enters editing.
                if (flNumContainer.getVisibility() == View.VISIBLE) {
                    confirmNum();
                } else {
                    changeNumEdit();
                }
                break;
            case R.id.ll_child_nums:
                if (flChildNumContainer.getVisibility() == View.VISIBLE) {
                    confirmChildNum();
                } else {
                    changeChildNumEdit();
                }
                break;
            case R.id.rl_user_service:
                // Groups 1 and 4 open the full picker in waiter mode with its clear action hidden.
                // Others open the reduced popup. Both popups are null until built, hence the
                // checks.
                if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                    mPersonType = 1;
                    if (mUserServicePopupWindow != null) {
                        tvClear.setVisibility(View.GONE);
                        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
                        changeUserServiceEdit();
                    }
                } else {
                    if (mUserServicePopupWindowTwo != null) {
                        mUserServicePopupWindowTwo.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.iv_contact:
                // Request code 1002 matches the handling in onRequestPermissionsResult. When both
                // permissions are already granted the contact list opens at once under 101.
                if (checkPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG}, 1002)) {
                    startActivityForResult(new Intent(this, ContactListActivity.class), 101);
                }
                break;
            case R.id.ll_birthday:
                hideKeyboard();
                showBirthDayPopupWindow();
                break;
            // Follow-up and reception share the full staff popup, with the clear action visible so
            // the person can be removed.
            case R.id.rl_follow_person:
                mPersonType = 2;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_follow_person));
                    changeUserServiceEdit();
                }
                break;
            case R.id.rl_recept_person:
                mPersonType = 3;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_recept_person));
                    changeUserServiceEdit();
                }
                break;
            case R.id.ll_type:
                if (mBanquetTypeList != null && mBanquetTypeList.size() > 0) {
                    changeTypeEdit();
                }
                break;
            case R.id.ll_like:
                mLabelType = 0;
                showSelectLabelPopupWindow();
                break;
            case R.id.ll_hate:
                mLabelType = 1;
                showSelectLabelPopupWindow();
                break;
            case R.id.ll_customer_remark:
                mLabelType = 3;
                showSelectLabelPopupWindow();
                break;
            case R.id.tv_auto_fit:
                // Fills the login user in as the booker. Setting the phone also triggers the
                // debounced lookup. With no mobile on file the name field is unlocked and the
                // phone emptied instead.
                if (!TextUtils.isEmpty(mLoginUserBean.getMobile())) {
                    etCustomerPhone.setText(mLoginUserBean.getMobile());
                    etCustomerPhone.setSelection(etCustomerPhone.getText().length());
                } else {
                    etCustomerName.setEnabled(true);
                    etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                    llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                    btnSexCover.setVisibility(View.GONE);
                    etCustomerPhone.setText("");
                }
                if (!TextUtils.isEmpty(mLoginUserBean.getRealName())) {
                    etCustomerName.setText(mLoginUserBean.getRealName());
                    etCustomerName.setSelection(mLoginUserBean.getRealName().length());
                } else {
                    etCustomerName.setText("");
                }
                //性别
                rgSelectSex.check(mLoginUserBean.getSex() == 0 ? R.id.rb_male : R.id.rb_female);
                break;

            case R.id.iv_add_deposit:
                // A new deposit carries the order id and the next negative temporary id, -1 then
                // -2 and so on, so the returned result is appended rather than merged.
                Intent intent = new Intent(this, PayDepositActivity.class);
                ResModelsRecord.DepositModel depositModel = new ResModelsRecord.DepositModel();
                depositModel.setOrderID(mOrderDetailModel.getOrderID());
                depositModel.setId(mDepositId--);
                intent.putExtra("deposit_model", depositModel);
                startActivityForResult(intent, 126);
                break;
            case R.id.tv_to_dishes_like_detail:
                showDishesLikeWindow();
                break;
            case R.id.tv_customer_all_tag:
                if (mCustomerTagAll == null || mCustomerTagAll.isEmpty()) {
                    return;
                }
                CustomerTagPopupWindow tagPopupWindow = new CustomerTagPopupWindow(this);
                tagPopupWindow.showAtLocation(tvCustomerAllTag, Gravity.BOTTOM, 0, 0);
                tagPopupWindow.updateData(mCustomerTagAll);
                break;
            case R.id.iv_add_anniversary:
                // New anniversaries start with flag 1 and a negative temporary id. As with edits,
                // the dictionaries are fetched first when missing.
                CustomerMsgModel.AnniversaryModel anniversaryModel = new CustomerMsgModel.AnniversaryModel();
                anniversaryModel.setAnniversaryFlag(1);
                anniversaryModel.setId(mAnniversaryId--);
                if (mAnniversaryTypeModelList == null || mAnniversaryRelationModelList == null) {
                    mPresenter.requestAnniversaryMsgList(anniversaryModel);
                } else {
                    showModifyAnniversaryDialog(anniversaryModel);
                }
                break;
            case R.id.tv_customer_card_count:
            case R.id.iv_card_fold:
                // Toggles between the first card alone and the full card list, swapping the arrow
                // icon to match.
                if (mIsCustomerCardFold) {
                    mIsCustomerCardFold = false;
                    ivCardFold.setImageResource(R.drawable.ic_dishes_arrow_down);
                    mCustomerCardRecyAdapter.setBookerCardList(mCustomerCardList);
                } else {
                    mIsCustomerCardFold = true;
                    ivCardFold.setImageResource(R.drawable.ic_dishes_arrow_right);
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);
                }
                break;
            case R.id.rl_evaluation:
                // Uses mCustomerPhone, the number from the order or from the last validation, not
                // the current text of the phone field.
                if (TextUtils.isEmpty(mCustomerPhone)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                Intent evaluationIntent = new Intent(this, CustomerEvaluationActivity.class);
                evaluationIntent.putExtra("customer_phone", mCustomerPhone);
                startActivity(evaluationIntent);
                break;
            case R.id.ll_wine:
                // If the field still shows the masked number, the real phone from the order is
                // passed. Any other text with '*' is refused. Both the real and the displayed
                // number go to the wine screen.
                String phone = etCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                String p;
                if (phone.equals(mCustomerPhoneHide)) {
                    p = mOrderDetailModel.getBookerTel();
                } else {
                    if (phone.contains("*")) {
                        showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                        return;
                    }
                    p = phone;
                }
                Intent intentMessage = new Intent(this, WineMessageActivity.class);
                intentMessage.putExtra("customer_phone", p);
                intentMessage.putExtra("customer_phone_hide", phone);
                startActivity(intentMessage);
                break;
            case R.id.ll_real_company:
                String clearCompany = etCustomerCompany.getText().toString();
                clearCompany = clearCompany.split(" ")[0];
                // The company search result returns under 153 and is applied through
                // setClearCompany.
                CompanySearchActivity.start(this, "", 153);
                break;
            default:
                break;
        }
    }

    /**
     * 显示生日日期选择对话框
     */
    private void showBirthDayPopupWindow() {
        // Allowed range is from 1 March 1900, since Calendar months count from 0, up to now. The
        // picker opens on the stored birthday, or on today when none is set.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 1900);
        startCalendar.set(Calendar.MONTH, 2);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar dateCalendar;
        if (mBirthday != 0) {
            dateCalendar = TimeUtil.getCalendarByStrDate(String.valueOf(mBirthday));
        } else {
            dateCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        }
        CommonCalendarPopupWindow calendarWindow = new CommonCalendarPopupWindow(this, birthday -> {
            mBirthday = birthday;
            TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
        }, startCalendar, endCalendar, dateCalendar);
        // Clearing resets the birthday to 0 and blanks the text.
        calendarWindow.setOnDateClearListener(() -> {
            mBirthday = 0;
            tvBirthday.setText("");
        });
        calendarWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选中桌台之后添加label view
     */
    public void addTableLabelView(AreaTableModel.TableModel tableModel) {
        // Duplicates are skipped by contains, which uses TableModel equality. Each label is tagged
        // with its model so later clicks and removals can find it, and the table count is
        // rewritten to the list size.
        if (!mSelectTableModelList.contains(tableModel)) {
            LinearLayout llSelectedTableLabel = (LinearLayout) mInflater.inflate(R.layout.view_order_selected_table, null);//获取label view
            llSelectedTableLabel.setGravity(Gravity.CENTER);//居中显示
            llSelectedTableLabel.setTag(tableModel);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_5), getResources().getDimensionPixelSize(R.dimen.margin_8), 0, 0);
            llSelectedTableLabel.setLayoutParams(lp);//设置label view布局方式
            TextView tvTableNumber = (TextView) llSelectedTableLabel.findViewById(R.id.iv_table_number);
            tvTableNumber.setText(tableModel.getTableName());
            llSelectedTableLabel.setOnClickListener(v -> {
                // Labels can be removed only in the table step. Line-up picks are reset through
                // the line-up status and the selection listener; normal picks are released and
                // given status 998. Either way line-up mode goes back to 0.
                if (mEditStep == 1) {
                    AreaTableModel.TableModel tag = (AreaTableModel.TableModel) v.getTag();
                    //排号模式下，点击X选中的台
                    if (mIsLineUpMode == 1) {
                        mOrderTableListFragment.changelineUpTableStatus(tag, false);
                        mOnTableSelectedListener.onTableSelected(false, tableModel, 0, mIsLineUpMode);
                    } else {
                        mOrderTableListFragment.releaseTable(tag);
                        mOrderTableListFragment.changeTableStatus(tag, 998);
                    }
                    mSelectTableModelList.remove(tag);
                    //重置排号模式
                    mIsLineUpMode = 0;
                    mOrderTableListFragment.changeLineUpMode(mIsLineUpMode);
                    etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
                }
            });
            fblSelectTable.addView(llSelectedTableLabel);
            mSelectTableModelList.add(tableModel);
            etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
            setEmptyTableTips();
        }
    }

    /**
     * 销毁选中桌台的label view
     */
    public void removeTableLabelView(final AreaTableModel.TableModel tableModel) {
        // Finds the label whose tagged table id equals the given one, drops that model from the
        // selection, and removes the view at the found index.
        synchronized (this) {
            int removeIndex = 0;
            //循环遍历FlowLayout中所有tag与当前TableModel的id是否相等
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                AreaTableModel.TableModel tag = (AreaTableModel.TableModel) fblSelectTable.getChildAt(i).getTag();
                if (tag.getId() == tableModel.getId()) {
                    mSelectTableModelList.remove(tag);
                    removeIndex = i;
                }
            }
            fblSelectTable.removeView(fblSelectTable.getChildAt(removeIndex));
            setEmptyTableTips();
        }
    }

    /**
     * 判断是否显示空提示
     */
    private void setEmptyTableTips() {
        // Shows the label strip when at least one table is selected, otherwise the hint text.
        if (mSelectTableModelList.size() > 0) {
            fblSelectTable.setVisibility(View.VISIBLE);
            tvTipsSelectTable.setVisibility(View.GONE);
        } else {
            fblSelectTable.setVisibility(View.GONE);
            tvTipsSelectTable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the table step for the full form (step 3), restores the hidden rows and writes the
     * table summary with the label count. The adult count is then derived from the tables: one
     * table gives its minimum seats raised to at least 4 (min 2 gives 4, min 6 gives 6), and
     * several tables give the sum of their maximums (8 and 10 give 18). No table resets the count
     * to unconfirmed.
     */
    public void confirmTable() {
        btnConfirmTable.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        mEditStep = 3;
        flTableContainer.setVisibility(View.GONE);
        ivTable.setImageResource(R.drawable.ic_order_table_gray);
        llNums.setVisibility(View.VISIBLE);
        viewLineNums.setVisibility(View.VISIBLE);
        if (mIsShowChildrenNum) {
            llChildNums.setVisibility(View.VISIBLE);
            viewLineChildNums.setVisibility(View.VISIBLE);
        }
        llMessage.setVisibility(View.VISIBLE);
        // The deposit row comes back only for orders that aren't status 2001.
        if (mOrderDetailModel.getOrderStatus() != 2001) {
            llPayDeposit.setVisibility(View.VISIBLE);
        } else {
            llPayDeposit.setVisibility(View.GONE);
        }
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        svSeeEmpty.setVisibility(View.GONE);
        tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_title));
        tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTableMsg.setText(String.format(getResources().getString(R.string.caption_order_table_sum), fblSelectTable.getChildCount()));
        if (fblSelectTable.getChildCount() != 0) {//选中桌台
            ivTableStatus.setVisibility(View.VISIBLE);
            setFlowSelectTableEdit(false);
        } else {//没有选中
            ivTableStatus.setVisibility(View.INVISIBLE);
            setFlowSelectTableEdit(true);
        }
        if (mSelectTableModelList != null && mSelectTableModelList.size() > 0) {
            if (mSelectTableModelList.size() == 1) {
                if (mSelectTableModelList.get(0).getPeopleMin() < 4) {
                    mPersonNum = 4;
                } else {
                    mPersonNum = mSelectTableModelList.get(0).getPeopleMin();
                }
            } else {
                int selectTableSum = 0;
                for (AreaTableModel.TableModel tableModel : mSelectTableModelList) {
                    selectTableSum += tableModel.getPeopleMax();
                }
                mPersonNum = selectTableSum;
            }
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mPersonNum)));
        } else {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        }
    }

    /**
     * Submits a status 2001 order. Any selected table marks it for the caller as turned into a
     * normal reservation. Empty table count defaults to 1 and empty price to 0. Both the old and
     * the new date and time type are sent, and mMealTime must parse as an int.
     */
    private void requestModifyPreReverse() {
        mIsPreReserveToReserve = mSelectTableModelList.size() > 0;
        String tableCountText = etTableCount.getText().toString();
        int tableCount = TextUtils.isEmpty(tableCountText) ? 1 : Integer.parseInt(tableCountText);
        String customerName = etCustomerName.getText().toString();
        String customerCompany = etCustomerCompany.getText().toString();
        String customerLicensePlate = etCustomerLicensePlate.getText().toString();
        String banquetWatery = etBanquetWatery.getText().toString();
        String priceStandardText = etPriceStandard.getText().toString();
        int priceStandard = TextUtils.isEmpty(priceStandardText) ? 0 : Integer.parseInt(priceStandardText);
        int priceStandardType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        //阳历1，阴历0
        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        mPresenter.requestModifyReserveOrderDetail(mOrderDetailModel, Integer.parseInt(mOldMealDate),
                mOldMealtimeTypeID, mBanquetType, mCustomerSex, mUserServiceID, mUserServiceName,
                mUserSeviceMobile, mUserSevicePosition, mUserServiceShopID, mUserServiceShopName, mFollowPersonID, mReceptPersonID, mPersonNum,
                Integer.parseInt(mMealDate), mMealtimeTypeID, Integer.parseInt(mMealTime),
                customerName, mCustomerPhone, customerCompany, mSelectTableModelList, banquetWatery, mSelectStoreLabelModelList,
                priceStandard, priceStandardType, tableCount, mChildNum, customerLicensePlate, mAnniversaryModelList);
    }

    /**
     * Submits a normal order edit. When no deposit was really paid and the list is empty, a
     * placeholder deposit holding only the order id is added first. Tags come from the committed
     * copies, and the table is taken from the order record.
     */
    private void requestModifyOrder() {
        //桌台数
        String tableCountStr = etTableCount.getText().toString();
        int tableCount = TextUtils.isEmpty(tableCountStr) ? 1 : Integer.parseInt(tableCountStr);
        //标准价格
        String priceStandardStr = etPriceStandard.getText().toString();
        int priceStandard = TextUtils.isEmpty(priceStandardStr) ? 0 : Integer.parseInt(priceStandardStr);
        int priceStandardType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        if (mIsRealPay == 0 && mDepositModelList.isEmpty()) {
            ResModelsRecord.DepositModel depositModel = new ResModelsRecord.DepositModel();
            depositModel.setOrderID(mOrderDetailModel.getOrderID());
            mDepositModelList.add(depositModel);
        }

        List<CustomerMsgModel.BookerTagsModel> bookerTagsModelList = new ArrayList<>();
        bookerTagsModelList.addAll(mSelectLikeLabelListCopy);
        bookerTagsModelList.addAll(mSelectHateLabelListCopy);
        bookerTagsModelList.addAll(mSelectRemarkLabelListCopy);
        String customerRemart = etCustomerRemark.getText().toString();

        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
        tableModel.setAreaID(mOrderDetailModel.getAreaID());
        tableModel.setAreaName(mOrderDetailModel.getAreaName());
        tableModel.setTableID(mOrderDetailModel.getTableID());
        tableModel.setTableName(mOrderDetailModel.getTableName());

        mPresenter.requestModifyOrderDetail(mRequestID, mOldMealDate, mOldMealtimeTypeID, mOrderId, mOrderItemId, mMealDate, mMealTime, mMealtimeTypeID, mBanquetType, mCustomerName, mCustomerSex, mCustomerPhone,
                mCustomerCompany, mPersonNum, mUserServiceID, mUserServiceName,
                mUserSeviceMobile, mUserSevicePosition, mUserServiceShopID, mUserServiceShopName, mIsTakeBook, mFollowPersonID, mReceptPersonID,
                mBanquetWatery, mDepositModelList, mIsImportant, tableCount, priceStandard, priceStandardType, bookerTagsModelList, customerRemart, mBirthday, mBirthdayType, mAnniversaryModelList, tableModel, mChildNum, mCustomerLicensePlate, mOrderDetailModel.getCardLevelName(), mOrderDetailModel.getCardNO());
    }

    private void requestOpenTable() {
        // Open-table request for status 1007 orders. The meal time is taken from the order record
        // rather than mMealTime, and the table from the order's area and table fields.
        int isReceiveSms = scReceiveSms.isChecked() ? 1 : 0;
        String priceStandardStr = etPriceStandard.getText().toString();
        int priceStandard = TextUtils.isEmpty(priceStandardStr) ? 0 : Integer.parseInt(priceStandardStr);
        int priceStandardType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
        tableModel.setAreaID(mOrderDetailModel.getAreaID());
        tableModel.setAreaName(mOrderDetailModel.getAreaName());
        tableModel.setId(mOrderDetailModel.getTableID());
        tableModel.setTableName(mOrderDetailModel.getTableName());

        mPresenter.requestOpenTable(Integer.parseInt(mMealDate), mMealtimeTypeID,
                Integer.parseInt(mOrderDetailModel.getMealTime()),
                mOrderDetailModel, mCustomerName, mCustomerPhone, mCustomerCompany,
                tableModel, "",
                mSelectStoreLabelModelList, isReceiveSms, priceStandard, priceStandardType, mCustomerLicensePlate);
    }

    /**
     * 桌台编辑状态下
     */
    private void changeTableEdit() {
        // Enters the table step (step 1). Count, contact, deposit, wine and type rows are hidden,
        // the table fragment and empty-only switch are shown, and the labels get their clear
        // icons.
        hideKeyboard();
        //展示“确认桌台”的View
        btnConfirmTable.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.GONE);
        mEditStep = 1;

        //展人数View
        ivNums.setImageResource(R.drawable.ic_order_num_gray);//就餐人数
        llNums.setVisibility(View.GONE);
        viewLineNums.setVisibility(View.GONE);
        flNumContainer.setVisibility(View.GONE);
        //展儿童人数View
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);//儿童人数
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);
        flChildNumContainer.setVisibility(View.GONE);

        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE); //隐藏联系方式
        llPayDeposit.setVisibility(View.GONE);
        etNums.setVisibility(View.GONE);
        if (mPersonNum != 0) {
            tvNums.setText(String.valueOf(mPersonNum));
        }
        tvNums.setVisibility(View.VISIBLE);

        //展儿童人数
        etChildNums.setVisibility(View.GONE);
        if (mChildNum != 0) {
            tvChildNums.setText(String.valueOf(mChildNum));
        }
        tvChildNums.setVisibility(View.VISIBLE);

        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        ivTable.setImageResource(R.drawable.ic_order_table_orange);
        flTableContainer.setVisibility(View.VISIBLE);
        ivTableStatus.setVisibility(View.GONE);
        svSeeEmpty.setVisibility(View.VISIBLE);
        tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTableMsg.setText(getResources().getString(R.string.caption_order_see_empty));//看空台

        //选中的label view状态切换
        setFlowSelectTableEdit(true);
    }

    /**
     * Shows each table label's clear icon while editing and hides it otherwise.
     */
    private void setFlowSelectTableEdit(boolean isEdit) {
        if (isEdit) {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                View tableView = fblSelectTable.getChildAt(i);
                tableView.findViewById(R.id.iv_clear_table).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                View tableView = fblSelectTable.getChildAt(i);
                tableView.findViewById(R.id.iv_clear_table).setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTimePopup() {
        hideKeyboard();
        if (DataCacheUtil.getInstance().getFrontModel().getIsOpenLineUpMode() == 1) {
            mTimePopupWindow = new TimePopupWindow(this,
                    mMealDate, mWeek, mMealtimeTypeID, mMealTime, false,
                    mOrderDetailModel == null ? 0 : mOrderDetailModel.getTableID(),
                    2,
                    DataCacheUtil.getInstance().getFrontModel().getIsOutSale());
        } else {
            mTimePopupWindow = new TimePopupWindow(this,
                    mMealDate, mWeek, mMealtimeTypeID, mMealTime, false, 0, 2);
        }
        mTimePopupWindow.setListener((mealDate, mealTimeTypeID, mealTime, weekDay) -> {

            // The same date and time type only updates the time. A different choice replaces date,
            // weekday, time type and time, and the text is rebuilt either way.
            if (mealDate.equals(mMealDate) && mealTimeTypeID == mMealtimeTypeID) {
                mMealTime = mealTime;
                tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime));
            } else {
                mMealDate = mealDate;
                mWeek = weekDay;
                mMealtimeTypeID = mealTimeTypeID;
                mMealTime = mealTime;
                tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime));
            }
        });
        mTimePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击确认人数
     */
    private void confirmNum() {
        // Closes the adult picker and returns to the full form (step 3), restoring the rows that
        // changeNumEdit hid. The count is re-read from the text field: empty or 0 leaves it
        // unconfirmed, so verifyParams blocks submission.
        hideKeyboard();
        mEditStep = 3;
        flNumContainer.setVisibility(View.GONE);
        if (mIsShowChildrenNum) {
            llChildNums.setVisibility(View.VISIBLE);
            viewLineChildNums.setVisibility(View.VISIBLE);
        }
        ivNums.setImageResource(R.drawable.ic_order_num_gray);
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        etNums.setVisibility(View.GONE);
        tvNums.setVisibility(View.VISIBLE);

        String s = etNums.getText().toString().trim();
        if (TextUtils.isEmpty(s) || 0 == Integer.valueOf(s)) {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        } else {
            mPersonNum = Integer.valueOf(etNums.getText().toString().trim());
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mPersonNum)));
        }
    }

    /**
     * 人数编辑状态下
     */
    private void changeNumEdit() {
        // Enters the adult-count step (step 2). Every other section and the confirm button are
        // hidden, the child row is hidden too, and the picker and text field are set to the
        // current count. The fragment is updated only once it is attached.
        hideKeyboard();
        mEditStep = 2;
        //展人数View
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE); //隐藏联系方式
        llPayDeposit.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        ivNums.setImageResource(R.drawable.ic_order_num_orange);
        flNumContainer.setVisibility(View.VISIBLE);
        if (mOrderPersonNumFragment != null && mOrderPersonNumFragment.isAdded()) {
            mOrderPersonNumFragment.setNumber(mPersonNum);
        }

        //隐藏儿童数
        flChildNumContainer.setVisibility(View.GONE);
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);

        etNums.setVisibility(View.VISIBLE);
        if (mPersonNum != 0) {
            etNums.setText(String.valueOf(mPersonNum));
            etNums.setSelection(etNums.getText().length());
        } else {
            etNums.setText("");
        }
        tvNums.setVisibility(View.GONE);
        ivNumsStatus.setVisibility(View.GONE);
    }

    /**
     * 点击确认儿童人数
     */
    private void confirmChildNum() {
        // Closes the child picker and restores the same rows as confirmNum, without changing
        // mEditStep. Empty or 0 clears the child count and shows the hint.
        hideKeyboard();
        flChildNumContainer.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        etChildNums.setVisibility(View.GONE);
        tvChildNums.setVisibility(View.VISIBLE);

        String s = etChildNums.getText().toString().trim();
        if (TextUtils.isEmpty(s) || 0 == Integer.valueOf(s)) {
            mChildNum = 0;
            mIsChildNumFinished = false;
            ivChildNumsStatus.setVisibility(View.GONE);
            tvChildNums.setText("");
            tvChildNums.setHint(getResources().getString(R.string.hint_order_child_num));
        } else {
            mChildNum = Integer.valueOf(etChildNums.getText().toString().trim());
            mIsChildNumFinished = true;
            ivChildNumsStatus.setVisibility(View.VISIBLE);
            tvChildNums.setText(String.format(getResources().getString(R.string.caption_order_child_person), mChildNum));
        }
    }

    /**
     * 儿童人数编辑状态下
     */
    private void changeChildNumEdit() {
        // Opens the child picker. The same rows as for the adult count are hidden, and the picker
        // and field are seeded with mChildNum.
        hideKeyboard();
        //展人数View
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE); //隐藏联系方式
        llPayDeposit.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_orange);
        flChildNumContainer.setVisibility(View.VISIBLE);
        if (mOrderChildNumFragment != null && mOrderChildNumFragment.isAdded()) {
            mOrderChildNumFragment.setNumber(mChildNum);
        }

        etChildNums.setVisibility(View.VISIBLE);
        if (mChildNum != 0) {
            etChildNums.setText(String.valueOf(mChildNum));
            etChildNums.setSelection(etChildNums.getText().length());
        } else {
            etChildNums.setText("");
        }
        tvChildNums.setVisibility(View.GONE);
        ivChildNumsStatus.setVisibility(View.GONE);
    }

    /**
     * 宴会类型编辑状态下
     */
    private void changeTypeEdit() {
        // Re-checks the confirmed category radio before showing the popup. Its listener reloads
        // that category's children with the last pick flagged.
        hideKeyboard();
        ivType.setImageResource(R.drawable.ic_order_type_orange);
        //如果再次打开，都应该能够选中上次确定的选项
        for (int i = 0; i < frgBanquetType.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) frgBanquetType.getChildAt(i);
            if (childAt.getText().toString().equals(mConfirmBanquetTypeClassify)) {
                childAt.setChecked(true);
            }
        }
        mBanquetPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 服务员编辑状态，跟进人编辑状态
     */
    private void changeUserServiceEdit() {
        // The "all" tab is checked first and the full list loaded with flags for the current
        // person type. The tab remembered for that type is then checked, which filters the list
        // again when it isn't "all".
        hideKeyboard();
        RadioButton firstRadioButton = (RadioButton) frgFirstLetters.getChildAt(0);
        firstRadioButton.setChecked(true);
        for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
            mIsUserServiceSelectedList.set(i, false);
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);
        switch (mPersonType) {
            case 1://服务员
                for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) frgFirstLetters.getChildAt(i);
                    if (childAt.getText().toString().equals(mConfirmUserServiceLetter)) {
                        childAt.setChecked(true);
                    }
                }
                break;
            case 2://跟进人
                for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) frgFirstLetters.getChildAt(i);
                    if (childAt.getText().toString().equals(mConfirmFollowPersonLetter)) {
                        childAt.setChecked(true);
                    }
                }
                break;
            case 3://接待人
                for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) frgFirstLetters.getChildAt(i);
                    if (childAt.getText().toString().equals(mConfirmReceptPersonLetter)) {
                        childAt.setChecked(true);
                    }
                }
                break;
            default:
                break;
        }
        mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceModelList) {
        // Each staff list response rebuilds the full popup from scratch.
        mStoreUserServiceList = userServiceModelList;
        initUserServicePopupWindow();
    }

    @Override
    public void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> banquetTypeModelList) {
        // The banquet popup is built only when the first category has children; otherwise the type
        // row stays without a popup.
        mBanquetTypeList = banquetTypeModelList;
        if (mBanquetTypeList != null && mBanquetTypeList.size() > 0) {
            BanquetTypeListResModel.BanquetTypeModel bigModel = mBanquetTypeList.get(0);
            if (bigModel.getChildren() != null && bigModel.getChildren().size() > 0) {
                initBanquetPopupWindow();
            }
        }
    }

    /**
     * 初始化服务员popupwindow
     */
    private void initUserServicePopupWindow() {
        // Builds the shared staff popup: an "all" tab with id 0, one tab per first letter from the
        // presenter, and a grid whose click writes the person selected by mPersonType.
        View userServicePopupWindowView = mInflater.inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(userServicePopupWindowView);
        //清空选择
        tvClear = (TextView) userServicePopupWindowView.findViewById(R.id.tv_clear);
        tvWindowTitle = (TextView) userServicePopupWindowView.findViewById(R.id.tv_title);
        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
        RecyclerView rvUserService = (RecyclerView) userServicePopupWindowView.findViewById(R.id.rv_user_service_list);
        rvUserService.setHasFixedSize(true);
        rvUserService.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserService.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvUserService.setAdapter(mOrderUserServiceRecyAdapter);
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            //改变未选中数据的状态
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            //设置选中数据的状态
            mIsUserServiceSelectedList.set(position, true);
            //刷新数据
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
            // A waiter pick copies all six waiter fields. Follow-up and reception copy only name
            // and id, and show the hint caption when the name is empty.
            switch (mPersonType) {
                case 1://服务员
                    mUserServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
                    mUserServiceID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
                    mUserSeviceMobile = mOrderUserServiceRecyAdapter.getUserSeviceMobile(position);
                    mUserSevicePosition = mOrderUserServiceRecyAdapter.getUserSevicePosition(position);
                    mUserServiceShopID = mOrderUserServiceRecyAdapter.getUserServiceShopID(position);
                    mUserServiceShopName = mOrderUserServiceRecyAdapter.getUserServiceShopName(position);
                    mConfirmUserServiceLetter = mSelectUserServiceLetter;
                    tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
                    break;
                case 2://跟进人
                    mFollowPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
                    mFollowPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
                    mConfirmFollowPersonLetter = mSelectFollowPersonLetter;
                    if (!TextUtils.isEmpty(mFollowPersonName)) {
                        tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
                        tvFollowPerson.setText(mFollowPersonName);
                    } else {
                        tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                        tvFollowPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
                    }
                    break;
                case 3://接待人
                    mReceptPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
                    mReceptPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
                    mConfirmReceptPersonLetter = mSelectReceptPersonLetter;
                    if (!TextUtils.isEmpty(mReceptPersonName)) {
                        tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
                        tvReceptPerson.setText(mReceptPersonName);
                    } else {
                        tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                        tvReceptPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
                    }
                    break;
                default:
                    break;
            }
            mUserServicePopupWindow.dismiss();
        });
        frgFirstLetters = (FlowRadioGroup) userServicePopupWindowView.findViewById(R.id.frg_user_service_letters);
        ViewGroup.MarginLayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT
                , RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);
        //全部按钮
        RadioButton rbAll = getNewUserServiceRadioButton();
        rbAll.setText(getStringRes(R.string.caption_order_all));
        // Id 0 lets check(0) below select this "all" tab.
        rbAll.setId(0);
        rbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //刷新数据 mStoreUserServiceList
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
                switch (mPersonType) {
                    case 1://服务员
                        mSelectUserServiceLetter = buttonView.getText().toString();
                        break;
                    case 2://跟进人
                        mSelectFollowPersonLetter = buttonView.getText().toString();
                        break;
                    case 3://接待人
                        mSelectReceptPersonLetter = buttonView.getText().toString();
                        break;
                    default:
                        break;
                }
            }
        });
        frgFirstLetters.addView(rbAll, params);
        List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
        for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
            RadioButton rbUserServiceLetter = getNewUserServiceRadioButton();
            rbUserServiceLetter.setText(userServiceFirstLetterList.get(i));
            rbUserServiceLetter.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {//根据首字母筛选列表
                    // Letter tabs filter the full staff list through the presenter and re-flag the
                    // filtered list. They also record the tab for the current person type.
                    List<StoreUserServiceListModel.StoreUserServiceModel> userServiceListModels = mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(userServiceListModels);
                    setUserServiceSelectStatus(userServiceListModels);
                    switch (mPersonType) {
                        case 1://服务员
                            mSelectUserServiceLetter = buttonView.getText().toString();
                            break;
                        case 2://跟进人
                            mSelectFollowPersonLetter = buttonView.getText().toString();
                            break;
                        case 3://接待人
                            mSelectReceptPersonLetter = buttonView.getText().toString();
                            break;
                        default:
                            break;
                    }
                }
            });
            frgFirstLetters.addView(rbUserServiceLetter, params);
        }
        frgFirstLetters.check(0);//设置为全部状态

        addDisposable(RxView.clicks(tvClear).subscribe(o -> {
            // Clearing applies only to follow-up and reception, resetting id to 0 and name to
            // empty. In waiter mode the action is hidden and would only close the popup.
            if (mPersonType == 2) {
                mFollowPersonID = 0;
                mFollowPersonName = "";
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mFollowPersonName);
            } else if (mPersonType == 3) {
                mReceptPersonID = 0;
                mReceptPersonName = "";
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mReceptPersonName);
            }
            mUserServicePopupWindow.dismiss();
        }));
        userServicePopupWindowView.findViewById(R.id.btn_back).setOnClickListener(view -> mUserServicePopupWindow.dismiss());
    }

    /**
     * 初始化只能选择自己或无归属的服务员popupwindow
     */
    private void initUserServicePopupWindowTwo() {
        // Reduced popup with two fixed entries: the login user and a no-owner entry using the
        // user's bookPlatUserID. Their flags start from whichever id matches the order's waiter.
        View userServicePopupWindowView = mInflater.inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindowTwo = ViewUtil.getBottomPopupWindow(userServicePopupWindowView);
        userServicePopupWindowView.findViewById(R.id.tv_clear).setVisibility(View.GONE);
        userServicePopupWindowView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        TextView tvTitle = (TextView) userServicePopupWindowView.findViewById(R.id.tv_title);
        tvTitle.setText(getStringRes(R.string.hint_order_select_user_service));
        userServicePopupWindowView.findViewById(R.id.et_order_remain).setVisibility(View.GONE);
        RecyclerView rvUserService = (RecyclerView) userServicePopupWindowView.findViewById(R.id.rv_user_service_list);
        rvUserService.setHasFixedSize(true);
        rvUserService.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserService.setItemAnimator(new DefaultItemAnimator());
        OrderUserServiceRecyAdapter adapter = new OrderUserServiceRecyAdapter(this);
        rvUserService.setAdapter(adapter);
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        StoreUserServiceListModel.StoreUserServiceModel userServiceModel1 = new StoreUserServiceListModel.StoreUserServiceModel();
        userServiceModel1.setRealName(mLoginUserBean.getRealName());
        userServiceModel1.setId(mLoginUserBean.getId());
        userServiceModel1.setMobile(mLoginUserBean.getMobile());
        userServiceModel1.setPosition(mLoginUserBean.getPosition());
        userServiceModel1.setShopID(mLoginUserBean.getShopID());
        userServiceModel1.setShopName(mLoginUserBean.getShopName());

        StoreUserServiceListModel.StoreUserServiceModel userServiceModel2 = new StoreUserServiceListModel.StoreUserServiceModel();
        userServiceModel2.setRealName(getStringRes(R.string.hint_order_no_ower));
        userServiceModel2.setId(mLoginUserBean.getBookPlatUserID());
        userServiceModel2.setMobile("");
        userServiceModel2.setPosition("");
        userServiceModel2.setShopID(mLoginUserBean.getShopID());
        userServiceModel2.setShopName(mLoginUserBean.getShopName());

        list.add(userServiceModel1);
        list.add(userServiceModel2);

        List<Boolean> booleanList = new ArrayList<>();
        booleanList.add(mUserServiceID == mLoginUserBean.getId());
        booleanList.add(mUserServiceID == mLoginUserBean.getBookPlatUserID());
        adapter.setIsSelectList(booleanList);
        adapter.setStoreUserServiceList(list);
        adapter.setOnItemClickedListener((view, position) -> {
            //改变未选中数据的状态
            for (int i = 0; i < booleanList.size(); i++) {
                booleanList.set(i, false);
            }
            //设置选中数据的状态
            booleanList.set(position, true);
            //刷新数据
            adapter.setIsSelectList(booleanList);
            mUserServiceName = adapter.getUserServiceName(position);
            mUserServiceID = adapter.getUserServiceID(position);
            mUserSeviceMobile = adapter.getUserSeviceMobile(position);
            mUserSevicePosition = adapter.getUserSevicePosition(position);
            mUserServiceShopID = adapter.getUserServiceShopID(position);
            mUserServiceShopName = adapter.getUserServiceShopName(position);
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
            mUserServicePopupWindowTwo.dismiss();
        });
        userServicePopupWindowView.findViewById(R.id.btn_back).setOnClickListener(view -> mUserServicePopupWindowTwo.dismiss());
    }

    /**
     * 获取服务员首字母RadioButton
     */
    private RadioButton getNewUserServiceRadioButton() {
        // Letter tab styling: null button drawable, 6 and 10 dp padding, 12 sp text with the
        // accent color selector.
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
        radioButton.setPadding((int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10), (int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10));
        radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
        radioButton.setTextSize(12);
        return radioButton;
    }

    /**
     * 设置服务员选中状态
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModelList) {
        // Rebuilds the flags for the list being shown. An entry is flagged when both its name,
        // falling back to the outside channel name when the real name is empty, and its id match
        // the current person type's stored values.
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < storeUserServiceModelList.size(); i++) {
            mIsUserServiceSelectedList.add(false);
        }
        for (int i = 0; i < storeUserServiceModelList.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel userServiceModel = storeUserServiceModelList.get(i);
            String name = TextUtils.isEmpty(userServiceModel.getRealName()) ? userServiceModel.getOutsideChannelName() : userServiceModel.getRealName();
            switch (mPersonType) {
                case 1://服务员
                    if (name.equals(mUserServiceName) && mUserServiceID == userServiceModel.getId()) {
                        mIsUserServiceSelectedList.set(i, true);
                    }
                    break;
                case 2://跟进人
                    if (name.equals(mFollowPersonName) && mFollowPersonID == userServiceModel.getId()) {
                        mIsUserServiceSelectedList.set(i, true);
                    }
                    break;
                case 3://接待人
                    if (name.equals(mReceptPersonName) && mReceptPersonID == userServiceModel.getId()) {
                        mIsUserServiceSelectedList.set(i, true);
                    }
                    break;
                default:
                    break;
            }
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    /**
     * Applies a customer lookup result. It locks or unlocks the name, fills sex, company and
     * plate, writes the statistics lines and cards, and replaces tags, birthday, anniversaries and
     * dish preferences. A null model resets these to an unknown-customer state.
     */
    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        if (customerModel != null) {
            if (!mIsCanChangeNameSex) {
                etCustomerName.setEnabled(false);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_light));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                btnSexCover.setVisibility(View.VISIBLE);
            } else {
                etCustomerName.setEnabled(true);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                btnSexCover.setVisibility(View.GONE);
            }
            if (mIsCanBookerWine) {
                llWine.setVisibility(View.VISIBLE);
            } else {
                llWine.setVisibility(View.GONE);
            }
            //预约人姓名
            if (mIsCanUpdateName) {
                mCustomerName = customerModel.getBookerName();
                etCustomerName.setText(mCustomerName);
            }
            //性别
            mCustomerSex = customerModel.getBookerGender();
            ((RadioButton) rgSelectSex.getChildAt(mCustomerSex)).setChecked(true);
            mCustomerCompany = customerModel.getBookerCompany();
            setClearCompany(mCustomerCompany);
            mCustomerLicensePlate = customerModel.getLicensePlate();
            etCustomerLicensePlate.setText(TextUtils.isEmpty(mCustomerLicensePlate) ? "" : mCustomerLicensePlate);
            llCustomerOrder.setVisibility(View.VISIBLE);
            tvCustomerClassifyName.setText(customerModel.getRealRfmTypeName());
            String bookerTypeName = customerModel.getBookerTypeName();
            String companyName = customerModel.getBookerOwnerName();
            String perPersonConsume = TextFormatUtil.formatDouble(customerModel.getPerPersonConsume());
            // Customers without a type, or with the no-VIP caption, get the shorter first-line
            // format without the type.
            if (TextUtils.isEmpty(bookerTypeName) || getStringRes(R.string.caption_customer_no_vip_classify).equals(bookerTypeName)) {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1_copy), perPersonConsume, TextUtils.isEmpty(companyName) ? getStringRes(R.string.hint_order_no_ower) : companyName));
            } else {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1), bookerTypeName, perPersonConsume, TextUtils.isEmpty(companyName) ? getStringRes(R.string.hint_order_no_ower) : companyName));
            }
            tvCustomerMsgLine2.setText(String.format(getStringRes(R.string.caption_order_customer_line2),
                    customerModel.getOrderCount(), customerModel.getCancelOrderCount()));
            int mRecentMealDate = customerModel.getRecentMealDate();
            String mRecentMealTableName = customerModel.getRecentMealTableName();
            // Table names over 8 characters are cut to their first 8 and wrapped in the "more"
            // caption. A 10-character name shows its first 8 plus that caption's extra text.
            mRecentMealTableName = TextUtils.isEmpty(mRecentMealTableName) || mRecentMealTableName.length() <= 8 ? mRecentMealTableName :
                    String.format(getStringRes(R.string.caption_mine_order_name_more), mRecentMealTableName.substring(0, 8));
            tvCustomerMsgLine3.setText(String.format(getStringRes(R.string.caption_order_customer_line3),
                    mRecentMealDate == 0 ? getStringRes(R.string.hint_order_no_consume_record) : TimeUtil.getSimpleDateText(String.valueOf(mRecentMealDate)),
                    TextUtils.isEmpty(mRecentMealTableName) ? getStringRes(R.string.hint_order_no_consume_record) : mRecentMealTableName));

            tvCustomerMsgLine4.setText(String.format(getStringRes(R.string.caption_order_customer_line4), customerModel.getRecentMealPeople() + "人", customerModel.getRecentMealAmount() + "元"));
            tvCustomerMsgLine5.setText(String.format(getStringRes(R.string.caption_order_customer_line5), customerModel.getAgreementUnitName() == null ? "" : customerModel.getAgreementUnitName()));

            // Member type 2 shows level and identity lines from its member model and hides the
            // card list, card count, fold arrow and balance.
            if (customerModel.getUseMemberType() == 2) {
                //异型卡数据展示
                llCustomerCard.setVisibility(View.VISIBLE);
                tvCustomerCardCount.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.GONE);
                tvCustomerCardTips.setVisibility(View.GONE);
                ivCardFold.setVisibility(View.GONE);

                tvMemberLevel.setVisibility(View.VISIBLE);
                tvMemberIdentity.setVisibility(View.VISIBLE);

                CustomerMsgModel.RgjMemberModel rgjMemberModel = customerModel.getRongguanjiaMemberModel();
                tvMemberLevel.setText("会员类别：" + rgjMemberModel.getMemberLevelName());
                tvMemberIdentity.setText("会员身份：" + rgjMemberModel.getMembershipName());

            } else {
                tvMemberLevel.setVisibility(View.GONE);
                tvMemberIdentity.setVisibility(View.GONE);

                mCustomerCardList = customerModel.getCardList();
                mSingleCustomerCardList = new ArrayList<>();
                if (mCustomerCardList != null && mCustomerCardList.size() > 0) {
                    // Cards are shown to users allowed to view other members' cards, or to users
                    // who manage this order while the phone isn't masked. Everyone else gets an
                    // empty list and the card block hidden.
                    if (mLoginUserBean.getModulePermission().getPermissAllowViewOtherMemberCard() == 1 || (PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(), mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser()) && !mIsHidePhone)) {
                        llCustomerCard.setVisibility(View.VISIBLE);
                        tvCustomerCardCount.setText(String.format(getStringRes(R.string.caption_order_customer_card_count), mCustomerCardList.size()));
                        mSingleCustomerCardList.add(mCustomerCardList.get(0));
                        mIsCustomerCardFold = true;
                        mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);
                        double totalCardBalance = 0;
                        // Adds up all card balances, skipping blank ones: "12.5" and "7.5" give
                        // 20.
                        for (CustomerMsgModel.CustomerCardModel customerCardModel :
                                mCustomerCardList) {
                            //统计所有卡的总余额
                            if (!TextUtils.isEmpty(customerCardModel.getCardBalance())) {
                                totalCardBalance += Double.parseDouble(customerCardModel.getCardBalance());
                            }
                        }
                        tvCustomerCardTips.setVisibility(View.VISIBLE);
                        tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero(totalCardBalance) + "元]");
                    } else {
                        mCustomerCardList = new ArrayList<>();
                        llCustomerCard.setVisibility(View.GONE);
                        tvCustomerCardTips.setVisibility(View.GONE);
                    }


                } else {
                    mCustomerCardList = new ArrayList<>();
                    llCustomerCard.setVisibility(View.GONE);
                    tvCustomerCardTips.setVisibility(View.GONE);
                }
                // The first card's level and number are written into the order record, and
                // requestModifyOrder sends them.
                if (null != mCustomerCardList && !mCustomerCardList.isEmpty()) {
                    if (mOrderDetailModel != null) {
                        mOrderDetailModel.setCardLevelName(mCustomerCardList.get(0).getCardLevelName());
                        mOrderDetailModel.setCardNO(mCustomerCardList.get(0).getCardNO());
                    }
                }
            }


            rlEvaluation.setVisibility(View.VISIBLE);
            //标签
            mSelectLikeLabelList.clear();
            mSelectHateLabelList.clear();
            mSelectRemarkLabelList.clear();
            mSelectLikeLabelListCopy.clear();
            mSelectHateLabelListCopy.clear();
            mSelectRemarkLabelListCopy.clear();
            if (customerModel.getBookerTags() != null && !customerModel.getBookerTags().isEmpty()) {
                List<CustomerMsgModel.BookerTagsModel> list = customerModel.getBookerTags();
                for (CustomerMsgModel.BookerTagsModel bookerTagsModel : list) {
                    switch (bookerTagsModel.getTagType()) {
                        case 0:
                            mSelectLikeLabelList.add(bookerTagsModel);
                            break;
                        case 1:
                            mSelectHateLabelList.add(bookerTagsModel);
                            break;
                        case 3:
                            mSelectRemarkLabelList.add(bookerTagsModel);
                            break;
                        default:
                            break;
                    }
                }
            }
            mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
            mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
            mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);

            mBirthday = customerModel.getBirthday();
            mBirthdayType = customerModel.getBirthdayFlag();
            mAnniversaryModelList = customerModel.getBookerAnniversaryModels() == null ? new ArrayList<>() : customerModel.getBookerAnniversaryModels();
            scReceiveSms.setChecked(customerModel.getIsPromotion() == 1);

            if (customerModel.getUseMemberType() == 2) {
                //显示异型卡菜品偏好
                showCustomerDishesLike(customerModel.getRongguanjiaMemberDishPreferenceList());
            } else {
                showCustomerDishesLikeList(customerModel.getMemberDishPreferenceList());
            }

            // When the field still shows the masked or original phone, the order's important flag
            // is kept. Only a different customer's lookup overwrites it.
            String phoneCache = etCustomerPhone.getText().toString();
            if (phoneCache.contains("*") || phoneCache.equals(mOrderDetailModel.getBookerTel())) {
                //页面显示的时候，不需要改变重要客户状态
            } else {
                mIsImportant = customerModel.getIsImportant() == 1;
                scImportant.setChecked(mIsImportant);
            }

        } else {
            //客户信息为null
            etCustomerName.setEnabled(true);
            etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
            llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
            btnSexCover.setVisibility(View.GONE);
            tvCustomerClassifyName.setText("");
            llCustomerOrder.setVisibility(View.GONE);
            llCustomerCard.setVisibility(View.GONE);
            rlEvaluation.setVisibility(View.GONE);
            mBirthday = 0;
            mBirthdayType = 0;
            scReceiveSms.setChecked(true);
            showCustomerDishesLikeList(null);
        }
        // Shared tail for both branches. initLabelView writes remark tags into the remark field,
        // and the next statement then replaces that text with the customer's booker remark.
        initLabelView();

        etCustomerRemark.setText(customerModel == null ? "" : customerModel.getBookerRemark());
        //设置生日
        initBirthdayView();
        //设置纪念日
        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
        if (mAnniversaryModelList.size() == 0) {
            vLineAnniversary.setVisibility(View.GONE);
        } else {
            vLineAnniversary.setVisibility(View.VISIBLE);
        }
    }

    private void initLabelView() {
        // Joins each list's tag names with two trailing spaces, e.g. "A  B  ". The remark field is
        // one of the three targets.
        String like = "";
        for (CustomerMsgModel.BookerTagsModel label : mSelectLikeLabelList) {
            like += label.getTagName() + "  ";
        }
        tvLike.setText(like);
        String hate = "";
        for (CustomerMsgModel.BookerTagsModel label : mSelectHateLabelList) {
            hate += label.getTagName() + "  ";
        }
        tvHate.setText(hate);
        String remark = "";
        for (CustomerMsgModel.BookerTagsModel label : mSelectRemarkLabelList) {
            remark += label.getTagName() + "  ";
        }
        etCustomerRemark.setText(remark);
    }

    /**
     * 验证提交信息
     */
    private boolean verifyParams() {
        // Validates input and, as a side effect, copies name, company, plate, water label and
        // phone into the fields the requests read. Type 1 orders need a phone and a name, and type
        // 3 orders accept an empty phone. Every order needs a confirmed adult count.
        String customerPhone = etCustomerPhone.getText().toString().trim();
        mCustomerName = etCustomerName.getText().toString().trim();
        mCustomerCompany = etCustomerCompany.getText().toString().trim();
        mCustomerLicensePlate = etCustomerLicensePlate.getText().toString().trim();
        mBanquetWatery = etBanquetWatery.getText().toString().trim();
        if (mOrderType == 1) {
            if (TextUtils.isEmpty(customerPhone)) {
                showToast(getResources().getString(R.string.hint_order_please_input_phone));
                return false;
            }

            // An unchanged masked phone is swapped for the real one from the order. Anything
            // longer than 18 characters or still containing '*' is rejected.
            if (customerPhone.equals(mCustomerPhoneHide)) {
                mCustomerPhone = mOrderDetailModel.getBookerTel();
            } else {
                mCustomerPhone = customerPhone;
            }
            if (mCustomerPhone.length() > 18 || mCustomerPhone.contains("*")) {
                showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                return false;
            }

            // Strict mobile validation applies only when the shop enables mobile verification.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 && !DigitalUtil.isMobile(mCustomerPhone)) {
                showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                return false;
            }

            if (TextUtils.isEmpty(mCustomerName)) {
                showToast(getResources().getString(R.string.hint_order_please_input_name));
                return false;
            }

        } else if (mOrderType == 3) {
            mCustomerPhone = customerPhone;
            if (!TextUtils.isEmpty(mCustomerPhone) && DataCacheUtil.getInstance().getFrontModel().getIsOpenMobileVerify() == 1 && !DigitalUtil.isMobile(mCustomerPhone)) {
                showToast(getResources().getString(R.string.hint_order_please_input_correct_phone));
                return false;
            }
        }

        if (!mIsNumFinished) {
            showToast(getResources().getString(R.string.hint_order_please_select_num));
            return false;
        }

        return true;
    }

    @Override
    public void modifyOrderDetailSuccess() {
        // Returns the possibly changed date and time type, plus whether a pre-reserve order became
        // a reservation, so the caller can refresh the right slot.
        Intent intent = new Intent();
        intent.putExtra("meal_date", mMealDate);
        intent.putExtra("meal_time_type_id", mMealtimeTypeID);
        intent.putExtra("order_modify_pre_reserve_to_reserve", mIsPreReserveToReserve);
        setResult(RESULT_OK, intent);
        showToast(getStringRes(R.string.dialog_common_update_success));
        finishView();
    }

    @Override
    public void resetDepositList(List<ResModelsRecord.DepositModel> depositList) {
        mDepositModelList = depositList;
    }

    @Override
    public void modifyOrderDetailFailed(ModifyOrderResModel.PosOpenTableModel posOpenTableModel) {
        showToast(getStringRes(R.string.dialog_pos_open_table_remind));
        posOpenTableGrayData();
        String mealDate = String.valueOf(posOpenTableModel.getMealDate());
        String mealTime = String.valueOf(posOpenTableModel.getMealTime());
        int mealtimeTypeID = posOpenTableModel.getMealTimeTypeID();
        int numb = posOpenTableModel.getPeople();
        List<ResModelsRecord.DepositModel> tempDepositList = posOpenTableModel.getDepositList();

        //日期
        mMealDate = mealDate;
        mMealTime = mealTime;
        mMealtimeTypeID = mealtimeTypeID;
        mWeek = TimeUtil.getWeekDay(mMealDate, "yyyyMMdd");

        //时间
        String time = TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime);
        tvTime.setText(time);

        //人数
        confirmNum();
        if (numb != 0) {
            mPersonNum = numb;
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mPersonNum)));
        } else {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        }

        //订金
        if (tempDepositList != null && tempDepositList.size() > 0) {
            mDepositModelList = tempDepositList;
            fillDepositContent();
        }
    }

    @Override
    public void getPosOpenTableMessage() {
        posOpenTableGrayData();

        //日期
        mWeek = TimeUtil.getWeekDay(mOldMealDate, "yyyyMMdd");
        mMealDate = mOldMealDate;
        mMealtimeTypeID = mOldMealtimeTypeID;
        mMealTime = mMealTimeCache;

        //时间
        String time = TimeUtil.getDateTextWithLunar(mOldMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mOldMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTimeCache);
        tvTime.setText(time);

        //人数
        confirmNum();
        if (mPersonNumCache != 0) {
            mPersonNum = mPersonNumCache;
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf(mPersonNum)));
        } else {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        }

        //儿童人数
        confirmChildNum();
        if (mChildNumCache != 0) {
            mChildNum = mChildNumCache;
            mIsChildNumFinished = true;
            ivChildNumsStatus.setVisibility(View.VISIBLE);
            tvChildNums.setText(String.format(getResources().getString(R.string.caption_order_child_person), mChildNum));
        } else {
            mChildNum = 0;
            mIsChildNumFinished = false;
            ivChildNumsStatus.setVisibility(View.GONE);
            tvChildNums.setText("");
            tvChildNums.setHint(getResources().getString(R.string.hint_order_child_num));
        }

        //订金
        mDepositModelList = mDepositModelListCache;
        fillDepositContent();


    }

    /**
     * Disables the time and count rows and makes deposits read-only with no add button. It is used
     * when a POS table is open.
     */
    private void posOpenTableGrayData() {
        //就餐时间
        llTime.setEnabled(false);
        llTime.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid));
        //就餐人数
        llNums.setEnabled(false);
        llNums.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid_stroke));
        //儿童数
        llChildNums.setEnabled(false);
        llChildNums.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid_stroke));

        //订金
        ivAddDeposit.setVisibility(View.GONE);
        //设置不能进行点击操作
        llPayDeposit.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid_stroke));
        mModifyDepositAdapter.setIsCanModify(false);
        mModifyDepositAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新店铺配置
     *
     * @param shopSettingModelList 设置list
     */
    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingModelList) {
        // Scans the settings for isAllowUpdateBooker. Its trimmed value parsed as an int decides
        // editability, and a later match overrides an earlier one.
        if (shopSettingModelList != null) {
            for (int i = 0; i < shopSettingModelList.size(); i++) {
                if (shopSettingModelList.get(i).getName().equals("isAllowUpdateBooker")) {
                    //预约人信息是否可编辑
                    mIsCanChangeNameSex = Integer.valueOf(shopSettingModelList.get(i).getValue().trim()) == 1;
                }
            }
        }
    }

    @Override
    public void onChangePosResponse() {
        // A POS change counts as success only if the POS dialog is still showing, which then runs
        // the normal success path.
        if (mCommonPosDialog != null && mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
            modifyOrderDetailSuccess();
        }
    }

    @Override
    public void requestPosError(String validationMessage) {
        // Skipped once the activity is finishing. Otherwise any message is toasted and a showing
        // POS dialog is closed.
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(validationMessage)) {
                showToast(validationMessage);
            }
            if (mCommonPosDialog != null && mCommonPosDialog.isShowing()) {
                mCommonPosDialog.dismiss();
            }
        }
    }

    @Override
    public void disableDeposit() {
        // Presenter-driven lock of the deposit section, the same as the deposit part of
        // posOpenTableGrayData.
        ivAddDeposit.setVisibility(View.GONE);
        llPayDeposit.setBackground(getResources().getDrawable(R.drawable.shape_bg_rect_gray_solid_stroke));
        mModifyDepositAdapter.setIsCanModify(false);
        mModifyDepositAdapter.notifyDataSetChanged();

    }

    @Override
    public ResModelsRecord getOrderDetailModel() {
        return mOrderDetailModel;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied result counts as a failure. An empty results array leaves it true.
        boolean isPermissionSuccess = true;
        for (int granted : grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
                isPermissionSuccess = false;
            }
        }
        if (requestCode == 1002) {
            if (isPermissionSuccess) {
                startActivityForResult(new Intent(this, ContactListActivity.class), 101);
            } else {
                //设置权限
                showToast(getStringRes(R.string.dialog_please_open_contact_permission));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://客户信息
                    if (data != null) {
                        String name = data.getStringExtra("customer_name");
                        String phone = data.getStringExtra("customer_phone");
                        // Both fields are overwritten, with empty text when missing. Setting the
                        // phone also triggers the debounced customer lookup.
                        if (!TextUtils.isEmpty(name)) {
                            etCustomerName.setText(name);
                        } else {
                            etCustomerName.setText("");
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            etCustomerPhone.setText(phone);
                        } else {
                            etCustomerPhone.setText("");
                        }

                    }
                    break;
                case 126://订金
                    if (data != null) {
                        ResModelsRecord.DepositModel depositModel = (ResModelsRecord.DepositModel) data.getSerializableExtra("deposit_model");
                        // The result is stamped with this order's id and then merged by id. With
                        // list ids [5, -1], a returned -1 replaces the second entry and a returned
                        // -2 is appended.
                        depositModel.setOrderID(mOrderId);
                        int size = mDepositModelList.size() - 1;
                        if (size >= 0) {
                            for (int i = 0; i <= size; i++) {
                                if (mDepositModelList.get(i).getId() == depositModel.getId()) {
                                    mDepositModelList.set(i, depositModel);
                                    break;
                                } else if (i == size) {
                                    mDepositModelList.add(depositModel);
                                }
                            }
                        } else {
                            mDepositModelList.add(depositModel);
                        }
                        fillDepositContent();
                    }
                    break;
                case 153://公司
                    String unitName = data.getStringExtra(CompanySearchActivity.INTENT_UNIT_NAME);
                    // The chosen unit name replaces the company and wipes department and position.
                    setClearCompany(unitName);
                    break;
                case 106://纪念日
                    CustomerMsgModel.AnniversaryModel anniversaryModel = (CustomerMsgModel.AnniversaryModel) data.getSerializableExtra("customer_anniversary");
                    // An empty list takes the result directly. Otherwise a matching id has its
                    // fields copied in place, and no match appends it after the last entry.
                    int sum = mAnniversaryModelList.size();
                    if (sum == 0) {
                        mAnniversaryModelList.add(anniversaryModel);
                        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                        vLineAnniversary.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < sum; i++) {
                        CustomerMsgModel.AnniversaryModel anniversaryChangeModel = mAnniversaryModelList.get(i);
                        if (anniversaryChangeModel.getId() == anniversaryModel.getId()) {
                            anniversaryChangeModel.setAnniversaryFlag(anniversaryModel.getAnniversaryFlag());
                            anniversaryChangeModel.setAnniversaryDate(anniversaryModel.getAnniversaryDate());
                            anniversaryChangeModel.setAnniversaryTypeID(anniversaryModel.getAnniversaryTypeID());
                            anniversaryChangeModel.setAnniversaryTypeName(anniversaryModel.getAnniversaryTypeName());
                            anniversaryChangeModel.setBookerID(anniversaryModel.getBookerID());
                            anniversaryChangeModel.setRelations(anniversaryModel.getRelations());
                            anniversaryChangeModel.setRelationsID(anniversaryModel.getRelationsID());
                            anniversaryChangeModel.setContactName(anniversaryModel.getContactName());
                            anniversaryChangeModel.setContactNumber(anniversaryModel.getContactNumber());
                            anniversaryChangeModel.setContactRemarks(anniversaryModel.getContactRemarks());
                            mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                            break;
                        } else if (i == sum - 1) {
                            mAnniversaryModelList.add(anniversaryModel);
                            mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                            vLineAnniversary.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open time popup and returns without calling super. Every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTimePopupWindow != null && mTimePopupWindow.isShowing()) {
                mTimePopupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getJsonFromResource(String file) {
        // Reads an asset text file line by line and joins the lines without separators. On an
        // IOException the stack trace is printed and whatever was read so far is returned.
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(file)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public ModifyOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onStorelabel(List<StorelabelListModel.StoreLabelModel> list) {
        mLikeLabelList = new ArrayList<>();
        mHateLabelList = new ArrayList<>();
        mRemarkLabelList = new ArrayList<>();
        for (StorelabelListModel.StoreLabelModel storeLabelModel : list) {
            switch (storeLabelModel.getLabelType()) {
                case 5:
                    mLikeLabelList.add(storeLabelModel);
                    break;
                case 6:
                    mHateLabelList.add(storeLabelModel);
                    break;
                case 7:
                    mRemarkLabelList.add(storeLabelModel);
                    break;
                default:
                    break;
            }
        }
        showSelectLabelPopupWindow();
    }

    @Override
    public void onAnniversaryMsgList(CustomerMsgModel.AnniversaryModel anniversaryModel, AnniversaryMsgListResModel.Data
            data) {
        // Both dictionaries are required. When they arrive, the dialog opens for the model that
        // triggered the request; otherwise a toast names the missing part.
        if (data.getAnniversayWorkBookModels() != null) {
            mAnniversaryTypeModelList = new ArrayList<>(data.getAnniversayWorkBookModels());
            if (data.getRelationWorkBookModels() != null) {
                mAnniversaryRelationModelList = new ArrayList<>(data.getRelationWorkBookModels());
                showModifyAnniversaryDialog(anniversaryModel);
            } else {
                showToast("无本人关系");
            }
        } else {
            showToast("无纪念日类型");
        }
    }

    private void initSelectLabelPopupWindow() {
        // Builds the label popup once. Confirm commits the working list of the current type to its
        // copy and refreshes the text. The add row creates custom tags with negative ids, and only
        // for likes and dislikes.
        View view = mInflater.inflate(R.layout.popup_select_label, null);
        mSelectLabelPopupWindow = ViewUtil.getBottomPopupWindow(view);
        tvAddLabel = (TextView) view.findViewById(R.id.tv_add_label);
        llAddLabel = (LinearLayout) view.findViewById(R.id.ll_add_label);
        tvAddLabel.setOnClickListener(v -> {
            llAddLabel.setVisibility(View.VISIBLE);
        });
        tvLabelTitle = (TextView) view.findViewById(R.id.tv_label_title);
        TextView tvLabelConfirm = (TextView) view.findViewById(R.id.tv_label_confirm);
        // Commit point: the working list replaces the committed copy for the current label type,
        // so dismissing by back leaves the copy unchanged.
        tvLabelConfirm.setOnClickListener(v -> {
            switch (mLabelType) {
                case 0:
                    mSelectLikeLabelListCopy.clear();
                    mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
                    break;
                case 1:
                    mSelectHateLabelListCopy.clear();
                    mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
                    break;
                case 3:
                    mSelectRemarkLabelListCopy.clear();
                    mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);
                    break;
                default:
                    break;
            }
            initLabelView();
            mSelectLabelPopupWindow.dismiss();
        });

        etLabel = (EditText) view.findViewById(R.id.et_label);

        ImageView ivAddLabel = (ImageView) view.findViewById(R.id.iv_add_label);
        ivAddLabel.setOnClickListener(v -> {
            String labelName = etLabel.getText().toString();
            // An empty entry shows the field's hint as a toast. A new tag is added to the working
            // list and shown as a checked chip.
            if (TextUtils.isEmpty(labelName)) {
                showToast(etLabel.getHint().toString());
            } else {
                CustomerMsgModel.BookerTagsModel bookerTagsModel;
                switch (mLabelType) {
                    case 0:
                        bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                        bookerTagsModel.setId(mAddLikeLabelId);
                        bookerTagsModel.setTagType(0);
                        bookerTagsModel.setTagName(labelName);
                        mSelectLikeLabelList.add(bookerTagsModel);
                        mAddLikeLabelId--;
                        addLabel(bookerTagsModel, mSelectLikeLabelList, true);
                        break;
                    case 1:
                        bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                        bookerTagsModel.setId(mAddHateLabelId);
                        bookerTagsModel.setTagType(1);
                        bookerTagsModel.setTagName(labelName);
                        mSelectHateLabelList.add(bookerTagsModel);
                        mAddHateLabelId--;
                        addLabel(bookerTagsModel, mSelectHateLabelList, true);
                        break;
                    default:
                        break;
                }
                llAddLabel.setVisibility(View.GONE);
                etLabel.setText("");
            }
        });
        ImageView ivCancelAdd = (ImageView) view.findViewById(R.id.iv_cancel_add);
        ivCancelAdd.setOnClickListener(v -> {
            llAddLabel.setVisibility(View.GONE);
            etLabel.setText("");
        });

        flLabel = (FlexboxLayout) view.findViewById(R.id.fl_label);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mSelectLabelPopupWindow.dismiss();
        });
    }

    /**
     * Resets the working list from the committed copy, or fetches store labels first and returns
     * when they aren't loaded yet. It then shows one chip per store label, checked when its
     * labelID is selected. Selected tags left unmatched, such as custom ones, are appended as
     * checked chips.
     */
    private void showSelectLabelPopupWindow() {
        llAddLabel.setVisibility(View.GONE);
        etLabel.setText("");
        flLabel.removeAllViews();
        switch (mLabelType) {
            case 0://喜好标签
                mSelectLikeLabelList.clear();
                mSelectLikeLabelList.addAll(mSelectLikeLabelListCopy);
                if (mLikeLabelList == null) {
                    showLoading();
                    mPresenter.requestSpecialLabelData(5);
                    return;
                }
                tvAddLabel.setVisibility(View.VISIBLE);
                tvLabelTitle.setText("选择喜好");
                etLabel.setHint("请输入喜好");
                // Example: store labels 1 and 2 with selections [labelID 2, custom]. Label 1 gets
                // a new unchecked chip, label 2 gets its selection checked and removed from the
                // temp list, and the custom tag is appended checked at the end.
                List<CustomerMsgModel.BookerTagsModel> tempList = new ArrayList<>(mSelectLikeLabelList);
                for (StorelabelListModel.StoreLabelModel labelModel : mLikeLabelList) {
                    if (tempList.size() == 0) {
                        CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                        bookerTagsModel.setLabelID(labelModel.getId());
                        bookerTagsModel.setTagName(labelModel.getName());
                        bookerTagsModel.setTagType(0);
                        addLabel(bookerTagsModel, mSelectLikeLabelList, false);
                    } else {
                        for (int i = 0; i < tempList.size(); i++) {
                            CustomerMsgModel.BookerTagsModel bookerTagsModel = tempList.get(i);
                            if (bookerTagsModel.getLabelID() == labelModel.getId()) {
                                addLabel(bookerTagsModel, mSelectLikeLabelList, true);
                                tempList.remove(bookerTagsModel);
                                break;
                            } else if (i == tempList.size() - 1) {
                                bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                                bookerTagsModel.setLabelID(labelModel.getId());
                                bookerTagsModel.setTagName(labelModel.getName());
                                bookerTagsModel.setTagType(0);
                                addLabel(bookerTagsModel, mSelectLikeLabelList, false);
                            }
                        }
                    }

                }
                for (CustomerMsgModel.BookerTagsModel bookerTagsModel : tempList) {
                    addLabel(bookerTagsModel, mSelectLikeLabelList, true);
                }
                break;
            case 1://忌口标签
                mSelectHateLabelList.clear();
                mSelectHateLabelList.addAll(mSelectHateLabelListCopy);
                if (mHateLabelList == null) {
                    showLoading();
                    mPresenter.requestSpecialLabelData(5);
                    return;
                }
                tvAddLabel.setVisibility(View.VISIBLE);
                tvLabelTitle.setText("选择忌口");
                etLabel.setHint("请输入忌口");
                List<CustomerMsgModel.BookerTagsModel> hateTempList = new ArrayList<>(mSelectHateLabelList);
                for (StorelabelListModel.StoreLabelModel labelModel : mHateLabelList) {
                    if (hateTempList.size() == 0) {
                        CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                        bookerTagsModel.setLabelID(labelModel.getId());
                        bookerTagsModel.setTagName(labelModel.getName());
                        bookerTagsModel.setTagType(1);
                        addLabel(bookerTagsModel, mSelectHateLabelList, false);
                    } else {
                        for (int i = 0; i < hateTempList.size(); i++) {
                            CustomerMsgModel.BookerTagsModel bookerTagsModel = hateTempList.get(i);
                            if (bookerTagsModel.getLabelID() == labelModel.getId()) {
                                addLabel(bookerTagsModel, mSelectHateLabelList, true);
                                hateTempList.remove(bookerTagsModel);
                                break;
                            } else if (i == hateTempList.size() - 1) {
                                bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                                bookerTagsModel.setLabelID(labelModel.getId());
                                bookerTagsModel.setTagName(labelModel.getName());
                                bookerTagsModel.setTagType(1);
                                addLabel(bookerTagsModel, mSelectHateLabelList, false);
                            }
                        }
                    }

                }
                for (CustomerMsgModel.BookerTagsModel bookerTagsModel : hateTempList) {
                    addLabel(bookerTagsModel, mSelectHateLabelList, true);
                }
                break;
            case 3://客户备注
                mSelectRemarkLabelList.clear();
                mSelectRemarkLabelList.addAll(mSelectRemarkLabelListCopy);
                if (mRemarkLabelList == null) {
                    showLoading();
                    mPresenter.requestSpecialLabelData(5);
                    return;
                }
                // Remarks can't be added by hand, so the add entry is hidden for this type.
                tvAddLabel.setVisibility(View.GONE);
                tvLabelTitle.setText("选择客户备注");
                List<CustomerMsgModel.BookerTagsModel> remarkTempList = new ArrayList<>(mSelectRemarkLabelList);
                for (StorelabelListModel.StoreLabelModel labelModel : mRemarkLabelList) {
                    if (remarkTempList.size() == 0) {
                        CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                        bookerTagsModel.setLabelID(labelModel.getId());
                        bookerTagsModel.setTagName(labelModel.getName());
                        bookerTagsModel.setTagType(3);
                        addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
                    } else {
                        for (int i = 0; i < remarkTempList.size(); i++) {
                            CustomerMsgModel.BookerTagsModel bookerTagsModel = remarkTempList.get(i);
                            if (bookerTagsModel.getLabelID() == labelModel.getId()) {
                                addLabel(bookerTagsModel, mSelectRemarkLabelList, true);
                                remarkTempList.remove(bookerTagsModel);
                                break;
                            } else if (i == remarkTempList.size() - 1) {
                                bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                                bookerTagsModel.setLabelID(labelModel.getId());
                                bookerTagsModel.setTagName(labelModel.getName());
                                bookerTagsModel.setTagType(3);
                                addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
                            }
                        }
                    }

                }
                for (CustomerMsgModel.BookerTagsModel bookerTagsModel : remarkTempList) {
                    addLabel(bookerTagsModel, mSelectRemarkLabelList, true);
                }
                break;
            default:
                break;
        }
        mSelectLabelPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Adds one checkable chip for a tag. Checking adds the tagged model to the given list if it's
     * absent, and unchecking removes it, so the list always mirrors the checked chips.
     */
    private void addLabel(CustomerMsgModel.BookerTagsModel labelModel, List<CustomerMsgModel.BookerTagsModel> list, boolean isChecked) {
        CheckBox tag = ViewUtil.getLabelCheckBox(this);
        tag.setText(labelModel.getTagName());
        tag.setTag(labelModel);
        tag.setChecked(isChecked);
        tag.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            CustomerMsgModel.BookerTagsModel tagsModel = (CustomerMsgModel.BookerTagsModel) buttonView.getTag();
            if (isChecked1) {
                if (!list.contains(tagsModel)) {
                    list.add(tagsModel);
                }
            } else {
                if (list.contains(tagsModel)) {
                    list.remove(tagsModel);
                }
            }
        });
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(tag, padding, padding, padding, padding);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_6);
        lp.setMargins(leftMargin, 0, 0, bottomMargin);
        tag.setLayoutParams(lp);
        flLabel.addView(tag);
    }

    /**
     * Shows the birthday text, or empty for 0, and checks the calendar radio: 1 selects solar, and
     * any other value lunar.
     */
    private void initBirthdayView() {
        //生日
        if (mBirthday == 0) {
            tvBirthday.setText("");
        } else {
            TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
        }
        //阳历1，阴历0
        if (mBirthdayType == 1) {
            rgSelectDateType.check(R.id.rb_solar);
        } else {
            rgSelectDateType.check(R.id.rb_lunar);
        }
    }

    private void showModifyAnniversaryDialog(CustomerMsgModel.AnniversaryModel anniversaryModel) {
        // Stamps the model with the current phone and name texts, which may be masked. The dialog
        // result returns under 106.
        anniversaryModel.setBookerTel(etCustomerPhone.getText().toString());
        anniversaryModel.setBookerName(etCustomerName.getText().toString());
        Intent intent = new Intent(getContext(), ModifyAnniversaryDialogActivity.class);
        intent.putExtra("customer_anniversary", anniversaryModel);
        intent.putExtra("anniversary_type_list", mAnniversaryTypeModelList);
        intent.putExtra("anniversary_relation_list", mAnniversaryRelationModelList);
        startActivityForResult(intent, 106);
    }

    @Override
    public void showCustomerTagList(List<String> tagList) {
        // An empty or null list hides the tag row. Otherwise the first 10 tags are shown, and the
        // full list is kept for the all-tags popup.
        if (tagList == null || tagList.isEmpty()) {
            llCustomerTag.setVisibility(View.GONE);
        } else {
            llCustomerTag.setVisibility(View.VISIBLE);

            initCustomerTag();
            List<String> subList = tagList.subList(0, Math.min(tagList.size(), 10));
            mCustomerTagAdapter.setNewData(subList);
            mCustomerTagAll = tagList;
        }
    }

    @Override
    public void showCustomerDishesLikeList(List<String> fonList) {
        // Shows plain preference strings, up to 10, as chips and hides the detail link and the
        // single-line summary.
        if (fonList == null || fonList.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
        } else {
            llCustomerDishesLike.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.GONE);
            rvDishesLikeList.setVisibility(View.VISIBLE);
            tvDishesLike.setVisibility(View.GONE);

            initCustomerDishesLike();
            List<String> subList = fonList.subList(0, Math.min(fonList.size(), 10));
            mCustomerDishesLikeAdapter.setNewData(subList);
        }
    }

    /**
     * Shows only the first preference as a unit-plus-preference line, with a link to the full
     * list. Dropping the cached window makes the next open rebuild it from this list.
     */
    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> dishPreferenceList) {
        if (dishPreferenceList == null || dishPreferenceList.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
        } else {
            mDishPreferenceList = dishPreferenceList;
            mDishesLikWindow = null;
            llCustomerDishesLike.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            rvDishesLikeList.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.VISIBLE);

            CustomerMsgModel.RgjMemberDishPreferenceModel model = dishPreferenceList.get(0);
            tvDishesLike.setText(model.getBusinessUnitName() + " " + model.getFoodPreference());
        }
    }

    private void showDishesLikeWindow() {
        // The window is built on first use and reused until the preference list changes.
        if (mDishesLikWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
            mDishesLikWindow = ViewUtil.getBottomPopupWindow(view);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("菜品偏好");
            RecyclerView recyclerView = view.findViewById(R.id.rv_dishes_like_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            DishLikeAdapter dishLikeAdapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
            recyclerView.setAdapter(dishLikeAdapter);
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> mDishesLikWindow.dismiss());
            view.findViewById(R.id.btn_back).setOnClickListener(v -> mDishesLikWindow.dismiss());
        }
        mDishesLikWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initTimePicker() {
    }

    @Override
    public void onTimeSelect(Date date, View v) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
