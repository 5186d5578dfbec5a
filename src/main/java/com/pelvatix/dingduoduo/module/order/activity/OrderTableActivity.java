/*
 * Drives the screen for creating a booking: the user picks a meal time, tables, adult and child
 * counts, customer details, labels, a deposit and pre-ordered dishes, and then submits. The order
 * is sent as a normal order when tables are selected and as a pre-reserve order when none are.
 * Setup runs in a fixed order (presenter, views, fragments, state, listeners), because later steps
 * read the fragments, the login user and the lists made by earlier ones. Inputs gather in instance
 * fields that the submit methods read. OrderTablePresenter and its registered actions answer
 * through the view callbacks. Those callbacks refill the form after a phone lookup, pop up
 * pickers, or continue the SMS and sharing chain that runs after an order is created.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.DishesSourceDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsDialog;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketActivityListAction;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.adapter.AnniversaryListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderBanquetTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderPersonNumFragment;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import butterknife.ButterKnife;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnAnniversaryClickListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import android.widget.RadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.DishesPackageDetailModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.jakewharton.rxbinding2.view.RxView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.module.order.listener.OnReservePosResponseListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import butterknife.OnClick;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.popup.CommonCalendarPopupWindow;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import java.util.Calendar;
import android.content.DialogInterface;
import android.net.Uri;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SmsPreviewDialog;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.content.res.AssetManager;
import androidx.core.view.ViewCompat;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import java.util.Collections;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.base.ui.dialog.TableMarketActivityDialog;
import com.pelvatix.dingduoduo.module.market.activity.MarketPosterActivity;
import android.content.Context;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import java.util.Date;

/**
 * Serves as the view for OrderTablePresenter and for each action added in initPresenter, so every
 * interface here is one channel the presenter uses to call back. The screen moves between three
 * edit steps (choose tables, enter the person count, fill in the rest), and each step shows or
 * hides whole sections. Tables chosen in the embedded list fragment are mirrored as removable
 * chips in fblSelectTable and in mSelectTableModelList. Whether that list is empty decides between
 * the normal order request and the pre-reserve request, and it also decides which SMS and share
 * options are offered.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.fbl_select_table)
    FlexboxLayout fblSelectTable;
    @BindView(R.id.rg_select_date_type)
    RadioGroup rgSelectDateType;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.tv_recept_person)
    TextView tvReceptPerson;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tv_child_nums)
    TextView tvChildNums;
    @BindView(R.id.tv_table_msg)
    TextView tvTableMsg;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_table)
    ImageView ivTable;
    @BindView(R.id.tv_auto_fit)
    TextView tvAutoFit;
    @BindView(R.id.fbl_tag_service)
    FlexboxLayout fblTagService;
    //评价
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @BindView(R.id.et_child_nums)
    EditText etChildNums;
    @BindView(R.id.iv_nums_status)
    ImageView ivNumsStatus;
    @BindView(R.id.iv_child_nums_status)
    ImageView ivChildNumsStatus;
    //仅显示无桌客人
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.btn_reserve)
    Button btnReserve;
    @BindView(R.id.btn_reserve_and_msg)
    Button btnReserveAndMsg; //预订,发短信
    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;

    @BindView(R.id.cv_share_table)
    CardView cvShareTable;
    @BindView(R.id.et_table_count)
    EditText etTableCount;
    @BindView(R.id.ll_table_count)
    LinearLayout llTableCount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_customer_msg_line5)
    TextView tvCustomerMsgLine5;
    @BindView(R.id.btn_sex_cover)
    Button btnSexCover;
    @BindView(R.id.ll_anniversary)
    LinearLayout llAnniversary;
    @BindView(R.id.rv_anniversary)
    RecyclerView rvAnniversary;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.ll_child_nums)
    LinearLayout llChildNums;
    @BindView(R.id.cb_is_take_book)
    CheckBox cbIsTakeBook; //是否需要位台卡
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    //客户分类
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.iv_type_status)
    ImageView ivTypeStatus;
    @BindView(R.id.iv_time_status)
    ImageView ivTimeStatus;
    @BindView(R.id.iv_table_status)
    ImageView ivTableStatus;

    @BindView(R.id.sc_important)
    Switch scImportant; //is important
    @BindView(R.id.ll_pre_order_dishes)
    LinearLayout llPreOrderDishes;
    @BindView(R.id.tv_pre_order_content)
    TextView tvPreOrderContent;
    @BindView(R.id.iv_tag_fold)
    ImageView ivTagFold;
    @BindView(R.id.fl_table_container)
    FrameLayout flTableContainer;
    @BindView(R.id.fl_child_num_container)
    FrameLayout flChildNumContainer;
    @BindView(R.id.fl_num_container)
    FrameLayout flNumContainer;
    @BindView(R.id.btn_remain)
    Button btnRemain;
    @BindView(R.id.btn_separate)
    Button btnSeparate;
    @BindView(R.id.et_customer_position)
    EditText etCustomerPosition;
    @BindView(R.id.et_banquet_watery)
    EditText etBanquetWatery;
    @BindView(R.id.et_customer_company)
    EditText etCustomerCompany;
    @BindView(R.id.et_customer_department)
    EditText etCustomerDepartment;
    //车牌号
    @BindView(R.id.et_customer_license_plate)
    EditText etCustomerLicensePlate;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_customer_remark)
    EditText etCustomerRemark;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    @BindView(R.id.fbl_special)
    FlexboxLayout fblSpecial;
    @BindView(R.id.iv_right_two)
    ImageView imHeaderRight;
    @BindView(R.id.iv_child_nums)
    ImageView ivChildNums;
    @BindView(R.id.iv_nums)
    ImageView ivNums;
    @BindView(R.id.ll_birthday_type)
    LinearLayout llBirthdayType;
    @BindView(R.id.ll_customer_banquet_watery)
    LinearLayout llCustomerBanquetWatery;
    // 会员卡
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.ll_customer_dishes_like)
    LinearLayout llCustomerDishesLike;
    @BindView(R.id.ll_customer_license_plate)
    LinearLayout llCustomerLicensePlate;
    //顾客信息
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    @BindView(R.id.ll_order)
    LinearLayout llCustomerOrder;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.ll_customer_tag)
    LinearLayout llCustomerTag;
    @BindView(R.id.ll_department)
    View llDepartment;
    @BindView(R.id.ll_hate)
    LinearLayout llHate;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    @BindView(R.id.ll_order_requirement)
    LinearLayout llOrderRequirement;
    @BindView(R.id.ll_pay_deposit)
    LinearLayout llPayDeposit;
    @BindView(R.id.ll_position)
    View llPosition;
    @BindView(R.id.ll_reserve)
    LinearLayout llReserve;
    //允许点酒水
    @BindView(R.id.ll_wine)
    LinearLayout llWine;
    @BindView(R.id.rl_follow_person)
    RelativeLayout rlFollowPerson;
    @BindView(R.id.rl_recept_person)
    RelativeLayout rlReceptPerson;
    @BindView(R.id.rl_user_service)
    RelativeLayout rlUserService;
    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;
    @BindView(R.id.tv_customer_msg_line1)
    TextView tvCustomerMsgLine1;
    @BindView(R.id.tv_customer_msg_line2)
    TextView tvCustomerMsgLine2;
    @BindView(R.id.tv_customer_msg_line3)
    TextView tvCustomerMsgLine3;
    @BindView(R.id.tv_customer_msg_line4)
    TextView tvCustomerMsgLine4;
    @BindView(R.id.tv_follow_person_title)
    TextView tvFollowPersonTitle;
    @BindView(R.id.tv_hate)
    TextView tvHate;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_pay_deposit)
    TextView tvPayDeposit;
    @BindView(R.id.tv_pre_order_requirement)
    TextView tvPreOrderRequirement;
    @BindView(R.id.tv_recept_person_title)
    TextView tvReceptPersonTitle;
    @BindView(R.id.tv_requirement_num)
    TextView tvRequirementNum;
    /**
     * Created in initPresenter. Side requests such as marketing lists, posters, share counts, the
     * WeCom config and invitation counts run through actions added to this presenter, and
     * requestWeworkConfig later looks one of them up by class.
     */
    private OrderTablePresenter mPresenter;

    /**
     * One of three switches, with mIsSendWxSms and mIsSendLocalSms. When all three are 0, the SMS
     * dialog is skipped and the order goes straight to checkInternationalSmsPermission. Set first
     * from the cached front settings and updated by refreshShopSetting.
     */
    private int mIsShowTableNum;
    private String mCustomerSpecial;
    /**
     * Set to 1 by requestPreReverseOrder and to 0 by requestNormalOrder, then overwritten by the
     * value the presenter passes to shareAfterCreate. getUrlByOrderType reads it to choose a
     * reserve-based share URL or an order-based one.
     */
    private int mIsPreOrder;
    /**
     * Read from the intent extra OrderFragment.express_order. When true, initView jumps straight
     * to confirmTable and the child-count row is shown from the start.
     */
    private boolean mIsExpressOrder;
    /**
     * Created in showOrHideTableArea. It owns the table grid; selections come back through
     * mOnTableSelectedListener, and the fragment asks for the current selection through the
     * getActData lambda.
     */
    private OrderTableListFragment mOrderTableListFragment;
    private OrderPersonNumFragment mOrderPersonNumFragment;
    /**
     * A second instance of the same number-picker fragment, placed in the child-count container;
     * its picks set mChildNum instead of mPersonNum.
     */
    private OrderPersonNumFragment mOrderChildNumFragment;


    private int mWeek;//1 ~ 7 周日到周六
    private int mPersonNum;
  /**
   * Tables handed in through the intent extra select_table_list. When non-empty,
   * backToHomeActivity returns RESULT_OK so the caller refreshes, and onDestroy does not release
   * the selected tables.
   */
  private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;
    private boolean mIsShowChildrenNum;
    private int mChildNum;//小孩人数


    /**
     * A new popup is built on every showTimePopup call. onKeyDown checks this field so the back
     * key closes an open popup.
     */
    private TimePopupWindow mTimePopupWindow;
    /**
     * Kept as a yyyyMMdd string and turned into an int with Integer.valueOf for each request.
     * mMealTime holds a time with a colon, which is removed before parsing, so a time of 18:30 is
     * sent as 1830.
     */
    private String mMealDate;//预定日期
    private String mMealTime;//预定时间

    private LayoutInflater mInflater;
    private PopupWindow mUserServicePopupWindow;
    /**
     * These views live inside the shared staff popup built by initUserServicePopupWindow. They
     * stay null until the staff list arrives, which is why each click handler checks
     * mUserServicePopupWindow first.
     */
    TextView tvClear, tvLabelTitle, tvConfirm;
    FlowRadioGroup frgFirstLetters;
    EditText etLabel;
    EditText etOrderRemain;
    FlexboxLayout flLabel;
    LinearLayout llAddLabel;
    TextView tvAddLabel;
    private PopupWindow mSelectLabelPopupWindow;
    /**
     * Store remark and service labels ticked in fblSpecial and fblTagService. It is filled by the
     * checkbox listeners from addALabel and rebuilt by initRemarkView after a customer lookup;
     * verifyParams checks it for a type-0 label when the shop requires one.
     */
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private PopupWindow mBanquetPopupWindow;
    FlowRadioGroup frgBanquetType;
    /**
     * Banquet classifications, each with child types. Filled by getBanquetTypeList; the banquet
     * popup is built only when the first classification has at least one child.
     */
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;
    private PopupWindow mDishesLikWindow;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    /**
     * The full card list from the customer lookup. mSingleCustomerCardList holds only its first
     * card, and the fold toggle switches the adapter between the two lists.
     */
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private TagComAdapter mCustomerTagAdapter;
    /**
     * The full tag list from the last lookup. The inline list shows at most 10 tags, and the popup
     * opened from tvCustomerAllTag shows all of them.
     */
    private List<String> mCustomerTagAll;
    private AnniversaryListAdapter mAnniversaryAdapter;
    /**
     * Both anniversary lists stay null until onAnniversaryMsgList fills them. Each anniversary
     * entry point checks them to decide between opening the editor at once and fetching the lists
     * first.
     */
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;//选中的纪念日列表
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;//选中的纪念日列表
    /**
     * Dishes returned by the pre-order screen under request code 121. Passed back into that screen
     * for further editing and sent with every order request.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;
    //储值相关-------------------------------------------------------------------
    private String mDepositCode;//卡编号
    private String mDepositRemark;
    private int mDepositDate;
    private int mDepositPayWay;
    private int mDeposit;
    private int mDepositPersonID;
    private String mDepositPersonName;

    private boolean mIsImportant;

    /**
     * Idempotency key for create requests, made with DeviceInfoUtil.getNewUUID just before a
     * request. The POS retry listener reuses the current value for separate orders.
     */
    private String mRequestID;
    private int mRequestType; //1预订,2预订并发短信,3 分单
    //需求量相关
    private String mSelectBanquetName;
    private String mBanquetType;
    /**
     * The Select letters follow whichever initial is checked in the staff popup while browsing. A
     * Confirm letter is copied from its Select letter only when a person is actually picked, so
     * reopening the popup (changeUserServiceEdit) returns to the last committed initial.
     */
    private String mSelectUserServiceLetter, mSelectReceptPersonLetter, mSelectFollowPersonLetter;
    private String mConfirmBanquetTypeClassify, mConfirmUserServiceLetter,
            mConfirmReceptPersonLetter, mConfirmFollowPersonLetter;
    /**
     * The order owner (user service) sent with every request. Preset in initView from the login
     * user, then changed through either staff popup.
     */
    private int mUserServiceShopID;
    private String mUserServiceShopName;
    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private String mUserSevicePosition;
    /**
     * Receiving and follow-up staff. An id of 0 with an empty name means nobody is chosen; the
     * popup's clear button restores that state and the label then shows the not-mandatory hint.
     */
    private int mReceptPersonID;
    private String mReceptPersonName;
    private int mFollowPersonID;
    private String mFollowPersonName;
    //会员资料相关------------------
    private String mCustomerName;
    private String mCustomerPhone;
    /**
     * Level name and number of the customer's first card, set by getCustomerMsg and sent with a
     * normal order. The phone debounce filter clears both on every phone edit, before the new
     * lookup returns.
     */
    private String mCardNO;
    private String mCardLevelName;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;

    private OrderBanquetTypeRecyAdapter mOrderBanquetTypeRecyAdapter;

    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private String mBanquetWatery;

    // 客户信息字段
    private int mCustomerSex;
    private String mSelectBanquetTypeClassify;
    private OnTableSelectedListener mOnTableSelectedListener;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private List<StorelabelListModel.StoreLabelModel> mRemarkLabelList;
    private List<StorelabelListModel.StoreLabelModel> mLikeLabelList;
    private List<StorelabelListModel.StoreLabelModel> mHateLabelList;
    /**
     * One flag per row of the staff list currently shown, kept in line by
     * setUserServiceSelectStatus each time the letter filter changes the list.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * One flag per child type in the banquet grid. Exactly one is true after a pick;
     * setBanquetSelectStatus rebuilds it whenever another classification is browsed.
     */
    private List<Boolean> mIsBanquetSelectedList;
    private PopupWindow mUserServicePopupWindowTwo;
    /**
     * Count of dish kinds and total quantity as returned by the pre-order screen.
     * initPreOrderDishesView shows a summary only when the kind count is not 0.
     */
    private double dishesDetailAllSum;
    private int dishesDetailTypeSum;
    /**
     * Set in initStateAndData from three BuildConfig.PRODUCT values. It decides between real
     * mini-program shares and web links that jump to a mini program.
     */
    private boolean mHasOwnWxMiniProgram;
    /**
     * Set after a text share is handed to WeChat, so onResume closes the screen when the user
     * comes back.
     */
    private boolean mIsSenWxSmsReturn;
    /**
     * The first selected table at the moment the floating share card was tapped;
     * onMarketActivityList matches activities against its table id.
     */
    private AreaTableModel.TableModel mShareTableModel;


    /**
     * Price total of the chosen dishes. Recomputed by refreshPreOrderDishesSumMoney and also taken
     * directly from the pre-order screen result; dishesEstimatePriceSum comes only from that
     * result.
     */
    private double dishesPriceSum;
    private double dishesEstimatePriceSum;

    /**
     * The created record passed to shareAfterCreate. Its id and order id build every share link
     * and the invitation-count request.
     */
    private ResModelsRecord mResModelsRecord;
    /**
     * Live table selection. It is created in initStateAndData, so it is still null while initView
     * runs. The fragment reads it through the getActData listener and the chips mirror it.
     */
    private List<AreaTableModel.TableModel> mSelectTableModelList;
    @BindView(R.id.rg_price_standard)
    RadioGroup rgPriceStandard;
    @BindView(R.id.et_price_standard)
    EditText etPriceStandard;
    @BindView(R.id.ll_price_standard)
    LinearLayout llPriceStandard;

    //div 营销信息
    @BindView(R.id.sc_receive_sms)
    Switch scReceiveSms;
    private SendSmsDialog.Builder mSmsBuilder;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    /**
     * Set after the system SMS app is opened, so onResume closes the screen once the user returns.
     */
    private boolean mIsSendLocalSmsReturn;

  //生日
  private int mBirthdayType;
    /**
     * 0 means no birthday. Any other value is passed to TimeUtil as a string; mBirthdayType is 1
     * for the solar radio button and 0 otherwise.
     */
    private int mBirthday;
    /**
     * Set by shareAfterCreate. 1 selects the WeChat share path and 2 the WeCom path; onResume
     * finishes the screen for either value once the user returns from the share.
     */
    private int mShareAfterCreateOrder;//下单后是否分享（0否 1是）

    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.iv_type)
    ImageView ivType;

    //-------------------------------------------------手机号
    private String mPhone;
    private String mUserName;
    //------------------------------------------------
    @BindView(R.id.et_nums)
    EditText etNums;

    /**
     * Null until onGetWeworkShareConfig runs; an empty config is stored when the server returns
     * null. createInputDialog will not build the SMS dialog until this field is set.
     */
    private WeworkShareWrapModel.WeworkShareConfig mWeworkConfig;
    /**
     * Invitation text for mini-program shares. Built by showShareContent; when empty,
     * onInvitationTempList requests it before sharing.
     */
    private String mShareContent;
    /**
     * The theme, content, URL and bitmap of the marketing share opened from the floating table
     * card. The WeCom branch of onGetWeworkShareConfig reuses them.
     */
    private String mShareUrl;
    private SharePopupWindow mSharePopupWindow;
    private Bitmap mShareBitmap;
    /**
     * Stays null until Glide finishes loading the shop logo asynchronously, or holds the bundled
     * default image when the login user has no logo path.
     */
    private Bitmap mShopLogoBitmap;
    /**
     * Thumbnail of the invitation template, sized for a mini-program card or a plain link card
     * depending on mHasOwnWxMiniProgram.
     */
    private Bitmap mWxBitmap;
    private String mSharingTheme;
    private String mSharingContent;

    /**
     * Permission flag from the login user. It enables the local-SMS button in the SMS dialog and
     * is one of the three switches that decide whether that dialog appears.
     */
    private int mIsSendLocalSms;
    /**
     * When 1, submitting with tables first fetches a server-rendered preview of the SMS and shows
     * it before the send dialog.
     */
    private int mIsShowSmsPreview;
    private SendInvitationCountAction mInvitationCountAction;
    private int mIsSendWxSms;        //  是否启用微信短信功能

    private ShareCountAction mShareCountAction;
    private MarketActivityListAction mMarketActivityListAction;
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private MarketPosterAction mMarketPosterAction;
    /**
     * Remark length limit: 200 for POS provider 1, 600 for any other provider. Used for the input
     * filter and the counter text.
     */
    private int mMaxRemarkNum;
    private DishesSourceDialog.Builder mDishesSourceBuilder;
    /**
     * Menu source used for the pre-ordered dishes. If the shop setting changes while dishes are
     * already chosen, createDishesSourceDialog asks which source to keep.
     */
    private int mDishesSource;

  /**
   * Meal period id from the intent. Together with mMealDate it identifies the table grid, and it
   * is sent with release and cancel requests.
   */
  private int mMealtimeTypeID = 0;
    // 是否可以更改用户姓名和性别
    private boolean mIsCanChangeNameSex = false;
    /**
     * Completion flags for each step. verifyParams blocks submission until the person count is
     * finished, and until tables are finished when the user can only create normal orders.
     */
    private boolean mIsNumFinished = false;
    private boolean mIsChildNumFinished = false;
    private boolean mIsTableFinished = false;
    /**
     * Cleared by confirmTable so that a later shop-setting refresh cannot show the separate-order
     * button again after tables are confirmed.
     */
    private boolean mIsSeperateBtnCanShow = true;
    private boolean mIsCustomerCardFold = true;//是否收起顾客相关信息
    /**
     * 1 while tables are being chosen, 2 while the person count is edited, 3 once either is
     * confirmed. The confirm button and chip removal only act in step 1.
     */
    private int mEditStep = 1;
    /**
     * 1 when the fragment reports a queue (line-up) selection. Line-up tables are not released on
     * date change and are unselected through changelineUpTableStatus instead of releaseTable.
     */
    private int mIsLineUpMode = 0;//是否是排队模式

  /**
   * Which role the shared staff popup fills: 1 order owner, 2 follow-up staff, 3 receiving staff.
   * Set by the click that opens the popup and read by its item, letter and clear handlers.
   */
  private int mPersonType = 1;
    /**
     * Sent with normal orders. Forced to 0 when the shop hides the table-card checkbox, so a
     * hidden box never sends 1.
     */
    private int mIsTakeBook = 1; //是否带台卡 1 是,0 否
    //公司
    private String mCustomerCompany = "";
    private String mCustomerLicensePlate = "";
    private String mPreOrderRequirement = "";

    
    /**
     * From the login user's wine permission. The wine row only appears after a successful customer
     * lookup when this is true.
     */
    private boolean mIsCanBookerWine = false; //是否可以带酒

  //选择标签
  private int mLabelType = 0;//0 喜好         1 忌口        3 备注

  //选中的标签
  private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelList = new ArrayList<>();//选中的喜好
    /**
     * Working selections edited inside the label popup. Each popup opening resets them from the
     * matching Copy list, so closing without confirming discards changes.
     */
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelList = new ArrayList<>();
  //选中标签的备份
  private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
    /**
     * Committed selections. Written by the popup's confirm button or by a customer lookup, and
     * merged into bookerTagsList when an order is sent.
     */
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();
  //添加标签ID
  private int mAddLikeLabelId = -1;
    /**
     * Ids for labels typed in by the user. They start at -1 and count down, so every new tag gets
     * a distinct negative id that no server id can take.
     */
    private int mAddHateLabelId = -1;

    /**
     * Anniversaries shown in rvAnniversary and sent with the order. Replaced by the lookup result
     * and changed by the editor result under request code 106.
     */
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();

    /**
     * Id for new anniversaries, counting down from -1. Each new entry gets its own negative id, so
     * the editor result can be matched back to it.
     */
    private int mAnniversaryId = -1;

    /**
     * True when the user may create orders with tables. Together with isAllowCreateReverseOrder it
     * decides what the table section shows and how the submit buttons are labelled.
     */
    private boolean mHasBookingPermission = false;

    /**
     * Needed, along with a shop setting, for pre-reserve orders without tables; see
     * isAllowCreateReverseOrder.
     */
    private boolean mHasReversePermission = false; // 预在台权限


    @BindView(com.pelvatix.dingduoduo.R.id.tv_title)
    TextView tvTitle;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_tips_select_table)
    TextView tvTipsSelectTable;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_tag_service)
    TextView tvTagService;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_tag_special)
    TextView tvTagSpecial;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_type)
    TextView tvType;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_time)
    TextView tvTime;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_user_service)
    TextView tvUserService;

    @BindView(com.pelvatix.dingduoduo.R.id.tv_user_service_title)
    TextView tvUserServiceTitle;


    @BindView(com.pelvatix.dingduoduo.R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;

    /**
     * Title inside the shared staff popup; the click handlers retitle it for each role before
     * showing it.
     */
    TextView tvWindowTitle;


    @BindView(com.pelvatix.dingduoduo.R.id.v_line_anniversary)
    View vLineAnniversary;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_nums)
    View viewLineNums;

    @BindView(com.pelvatix.dingduoduo.R.id.view_line_child_nums)
    View viewLineChildNums;

    @BindView(com.pelvatix.dingduoduo.R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_type)
    View viewLineType;


    @BindView(com.pelvatix.dingduoduo.R.id.view_line_remark)
    View viewLineRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any init method because they all touch bound views.
        // initFragment must run before initListener, which attaches listeners to the fragments it
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(com.pelvatix.dingduoduo.R.layout.activity_order_table);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initFragment();
        initStateAndData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is set just before the app hands off to an SMS app, WeChat or WeCom. Coming
        // back to this screen therefore means the order is done, and it closes instead of showing
        // the form again.
        if (mIsSendLocalSmsReturn || mIsSenWxSmsReturn) {
            backToHomeActivity();
        } else if (mShareAfterCreateOrder == 1 || mShareAfterCreateOrder == 2) {
            backToHomeActivity();
        }
    }

    private void initPresenter() {
        // Each action gets this activity as its view, where it has one, and is added to the
        // presenter. The presenter can then return it from getActionByType; requestWeworkConfig
        // relies on that for WeworkShareConfigAction.
        mPresenter = new OrderTablePresenter();
        mPresenter.setView(this);

        mMarketActivityListAction = new MarketActivityListAction();
        mMarketActivityListAction.setView(this);
        mPresenter.addAction(mMarketActivityListAction);

        mShareCountAction = new ShareCountAction();
        mPresenter.addAction(mShareCountAction);

        mMarketPosterAction = new MarketPosterAction();
        mMarketPosterAction.setView(this);
        mPresenter.addAction(mMarketPosterAction);

        WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
        weworkShareConfigAction.setView(this);
        mPresenter.addAction(weworkShareConfigAction);


        mInvitationCountAction = new SendInvitationCountAction();
        mInvitationCountAction.setView(this);
        mPresenter.addAction(mInvitationCountAction);
        mPresenter.setView(this);
    }
    private void initView() {
        mInflater = LayoutInflater.from(this);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(getResources().getString(R.string.caption_order_create));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);
        // The remark limit depends on the POS provider of the cached login user. The limit is
        // applied as a LengthFilter and shown as a counter of the form typed/max.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            if (loginUserBean.getPosProvider() == 1) {
                mMaxRemarkNum = 200;
                etCustomerSpecial.setMinLines(3);
            } else {
                mMaxRemarkNum = 600;
                etCustomerSpecial.setMinLines(8);
            }
        }
        etCustomerSpecial.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxRemarkNum)});
        tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), 0, mMaxRemarkNum));
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerDepartment, 10);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerPosition, 10);
        // Called with an empty string so department and position start disabled and empty; they
        // are enabled only once a company name is typed.
        setDepartmentAndPosition("");
        Bundle bundle = getIntent().getExtras();
        // Intent extras fill the meal date, period, time and weekday, any preselected tables, and
        // a phone and name to prefill. An express order skips table selection.
        mIsExpressOrder = bundle != null && bundle.getBoolean("OrderFragment.express_order", false);
        if (bundle != null) {
            mMealDate = bundle.getString("OrderFragment.extra_date", "");
            mMealtimeTypeID = bundle.getInt("OrderFragment.extra_mealtimetypeid", 0);
            mMealTime = bundle.getString("OrderFragment.extra_default_meal_time", "");
            mWeek = bundle.getInt("OrderFragment.extra_week", 0);
            mSelectBookTableList = (ArrayList<TableOrderListReqModel.TableOrderModel>) bundle.getSerializable("select_table_list");
            mPhone = bundle.getString("OrderFragment.extra_phone", "");
            // Setting the phone text fires the debounced watcher in initListener, so a prefilled
            // phone longer than 3 characters triggers a customer lookup once listeners are
            // attached.
            if (!TextUtils.isEmpty(mPhone)) {
                etCustomerPhone.setText(mPhone);
            }
            mUserName = bundle.getString("OrderFragment.extra_username", "");
            if (!TextUtils.isEmpty(mUserName)) {
                etCustomerName.setText(mUserName);
            }
            // At this point mSelectTableModelList is still null and both permission flags are
            // false. confirmTable therefore takes its no-tables path: it shows the person and
            // detail rows and leaves the person count unfinished.
            if (mIsExpressOrder) {
                confirmTable();
            }
        }
        scImportant.setChecked(mIsImportant);
        etTableCount.setText("1");
        etPriceStandard.setText("0");
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        // Heading text joined from four TimeUtil pieces: the date with its lunar text, the weekday
        // from mWeek, the meal period name and the time.
        String mealTime = TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime);
        tvTime.setText(mealTime);
        etNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etChildNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (DataCacheUtil.getInstance() != null && DataCacheUtil.getInstance().getFrontModel() != null) {
            mIsShowTableNum = DataCacheUtil.getInstance().getFrontModel().getIsShowTableNum();
            mIsSendWxSms = DataCacheUtil.getInstance().getFrontModel().getIsSendWxSms();
            mIsShowSmsPreview = DataCacheUtil.getInstance().getFrontModel().getIsShowSmsPreview();
            if (DataCacheUtil.getInstance().getFrontModel().getIsCanCreateSeparate() == 0) {
                btnSeparate.setVisibility(View.GONE);
            }
            mDishesSource = DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu();
            mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        }
        // The remaining setup needs the login user. Reserve-only users start with a table count of
        // 0; everyone else starts with 1.
        if (null != mLoginUserBean) {
            mIsSendLocalSms = mLoginUserBean.getModulePermission().getPermissLocalSms();
            mIsCanBookerWine = (mLoginUserBean.getModulePermission().getPermissBookerWine() == 1) ? true : false;  // 1 可以设置酒水  0 不可以设置酒水
            mHasBookingPermission = (mLoginUserBean.getModulePermission().getPermissCreateOrder() == 1) ? true : false;
            mHasReversePermission = (mLoginUserBean.getModulePermission().getPermissShopAppReserveOrder() == 1) ? true : false;
            if (isAllowCreateReverseOrder()) {
                etTableCount.setText("0");
            } else {
                etTableCount.setText("1");
            }
            // Group types 1 and 4 start with a no-owner placeholder as order owner, using the
            // platform user id and no phone or position. Other users become the owner themselves
            // and get the two-entry popup from initUserServicePopupWindowTwo.
            if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                mUserServiceName = getStringRes(R.string.hint_order_no_ower);
                mUserServiceID = mLoginUserBean.getBookPlatUserID();
                mUserSeviceMobile = "";
                mUserSevicePosition = "";
                mUserServiceShopID = mLoginUserBean.getShopID();
                mUserServiceShopName = mLoginUserBean.getShopName();
            } else {
                initUserServicePopupWindowTwo();
                mUserServiceName = mLoginUserBean.getRealName();
                mUserServiceID = mLoginUserBean.getId();
                mUserSeviceMobile = mLoginUserBean.getMobile();
                mUserSevicePosition = mLoginUserBean.getPosition();
                mUserServiceShopID = mLoginUserBean.getShopID();
                mUserServiceShopName = mLoginUserBean.getShopName();
            }
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
            // Only group types 1, 4 and 2 may choose follow-up and receiving staff. For the others
            // both rows are made unclickable and greyed out.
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
            tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mFollowPersonName);
            tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mReceptPersonName);
            mConfirmUserServiceLetter = getStringRes(R.string.caption_order_all);
            mConfirmFollowPersonLetter = getStringRes(R.string.caption_order_all);
            mConfirmReceptPersonLetter = getStringRes(R.string.caption_order_all);
            if (DataCacheUtil.getInstance().getFrontModel().getIsTakeBook() == 1) {
                cbIsTakeBook.setVisibility(View.VISIBLE);
            } else {
                cbIsTakeBook.setVisibility(View.INVISIBLE);
                mIsTakeBook = 0;
            }
            PersonalMsgModel.ModulePermission permission = mLoginUserBean.getModulePermission();
            if (permission != null) {
                // For group types other than 1, a permission value of 1 disables the quick-fill
                // button or the reserve-and-SMS button. The check runs only when the permission
                // object exists.
                if (mLoginUserBean.getGroupType() != 1) { // 【我】按钮和短信提醒根据权限判断
                    if (permission.getPermissEnableMineButton() == 1) {
                        tvAutoFit.setEnabled(false);
                        tvAutoFit.setBackgroundColor(getResources().getColor(R.color.grayE9));
                    } else {
                        tvAutoFit.setEnabled(true);
                        tvAutoFit.setBackground(getResources().getDrawable(R.drawable.shape_rb_bg_null));
                    }
                    if (permission.getPermissEnableSmsButton() == 1) {
                        btnReserveAndMsg.setEnabled(false);
                    } else {
                        btnReserveAndMsg.setEnabled(true);
                    }
                }
                // Without create-order permission, the confirm button stays visible only when
                // pre-reserve orders are allowed; otherwise the table step cannot be confirmed at
                // all.
                if (permission.getPermissCreateOrder() != 1) {//预定权限
                    if (isAllowCreateReverseOrder()) {
                        btnConfirm.setVisibility(View.VISIBLE);
                    } else {
                        btnConfirm.setVisibility(View.GONE);
                    }
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
                if (permission.getPermissRemain() == 1) {
                    btnRemain.setVisibility(View.VISIBLE);
                }
                // The separate-order button may already be hidden by the shop setting read above;
                // here it is also hidden when the user lacks the fit-order permission.
                if ((btnSeparate.getVisibility() == View.VISIBLE) && (permission.getPermissFitOrder() == 0)) {
                    btnSeparate.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(mLoginUserBean.getLogoImgPath())) {
                // The logo loads asynchronously and is turned into a thumbnail for share cards.
                // Until onResourceReady runs, mShopLogoBitmap stays null.
                Glide.with(this)
                        .asBitmap()
                        .load(mLoginUserBean.getLogoImgPath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                mShopLogoBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }
                        });
            } else {
                mShopLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_default);
            }
        }
        checkPosLoadingDialog();
        EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);
        mCustomerCardRecyAdapter = new CustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardRecyAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initSelectLabelPopupWindow();
        initBirthdayView();
        mAnniversaryAdapter = new AnniversaryListAdapter(this);
        // Editing needs both anniversary lists; if either is missing, the presenter fetches them
        // and onAnniversaryMsgList opens the editor. Deleting removes the entry by adapter
        // position and hides the divider once the list is empty.
        mAnniversaryAdapter.setOnAnniversaryClickedListener(new OnAnniversaryClickListener() {
            @Override
            public void onModifyClick(View view, int position) {
                if (mAnniversaryTypeModelList != null && mAnniversaryRelationModelList != null) {
                    showModifyAnniversaryDialog(mAnniversaryModelList.get(position));
                } else {
                    mPresenter.requestAnniversaryMsgList(mAnniversaryModelList.get(position));
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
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
        // Each front-model flag equal to 1 shows its row; any other value hides it. The follow and
        // receive switches each reveal the shared container they sit in.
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
        // For a normal booking the child row stays hidden here; confirmTable and confirmNum show
        // it later when the setting is on.
        mIsShowChildrenNum = frontModel.getIsShowChildrenNum() == 1 ? true : false;
        llChildNums.setVisibility((mIsExpressOrder && mIsShowChildrenNum) ? View.VISIBLE : View.GONE);
        viewLineChildNums.setVisibility((mIsExpressOrder && mIsShowChildrenNum) ? View.VISIBLE : View.GONE);


        scReceiveSms.setChecked(true);
    }

    private boolean isAllowCreateReverseOrder() {
        // True only when the shop does not block pre-reserve orders (setting value 0) and the user
        // holds the reserve permission. Both conditions are needed before an order may be placed
        // without tables.
        return DataCacheUtil.getInstance().getFrontModel().getIsNotAllowCreateReserveOrder() == 0 && mHasReversePermission;
    }

    /**
     * 请求预点菜邀请函分享统计
     */
    private void requestCountInvitation() {
        // Counts one invitation share for the created order. Nothing is sent when no record has
        // been passed to shareAfterCreate.
        if (mResModelsRecord != null) {
            mInvitationCountAction.requestCountInvitationShare(String.valueOf(mResModelsRecord.getOrderID()));
        }
    }

    private void initPreOrderDishesView() {
        // With dishes chosen, the summary shows the kind count, total quantity, price total and a
        // discount percentage. The percentage is the price minus the estimate, times 100, divided
        // by the price to 2 places: a price of 200 and an estimate of 150 give 50 × 100 / 200 =
        // 25.
        if (dishesDetailTypeSum != 0) {
            double minus = dishesPriceSum - dishesEstimatePriceSum;
            double divide = DigitalUtil.divide(minus * 100, dishesPriceSum, 2);
            tvPreOrderContent.setText(String.format(
                    getStringRes(R.string.caption_pre_order_dishes_sum),
                    dishesDetailTypeSum, TextFormatUtil.formatDoubleNoZero(dishesDetailAllSum),
                    TextFormatUtil.formatDouble(dishesPriceSum),TextFormatUtil.formatDoubleNoZero(divide)));

        } else {
            tvPreOrderContent.setText(getStringRes(R.string.caption_pre_order_dishes));
        }
    }

    private void refreshPreOrderDishesSumMoney() {
        // Recomputes the price total from the chosen dishes whenever the person count changes,
        // because refreshMakeMethodAddPrice recalculates cooking-method surcharges from
        // mPersonNum. Each dish adds quantity × price first: 2 of a dish at 30 add 60.
        if (mSelectPreOrderDishesList != null) {
            dishesPriceSum = 0;
            for (PreOrderDishesClassifyDetailModel classifyDetailModel : mSelectPreOrderDishesList) {
                dishesPriceSum += classifyDetailModel.getSkuQty() * classifyDetailModel.getSkuPrice();
                int isSetFood = classifyDetailModel.getIsSetFood();
                //判断分类
                if (isSetFood == 1 || isSetFood == 2 || isSetFood == 3) {
                    List<DishesPackageDetailModel> packageDetailList = classifyDetailModel.getDishesPackageDetailList();
                    for (DishesPackageDetailModel model : packageDetailList) {
                        model.refreshMakeMethodAddPrice(mPersonNum);
                        if (isSetFood == 1) {
                            if (model.getAddPrice() > 0) {
                                dishesPriceSum += model.getAddPrice() * model.getSkuQtyReal();
                            }
                            dishesPriceSum += model.getAddPriceValueSum();
                        } else {
                            dishesPriceSum += classifyDetailModel.getSkuQty() * model.getAddPriceValueSum();
                        }
                    }
                } else {
                    // A plain dish carries its own surcharge, added once.
                    classifyDetailModel.refreshMakeMethodAddPrice(mPersonNum);
                    dishesPriceSum += classifyDetailModel.getAddPriceValueSum();
                }
            }
            initPreOrderDishesView();
        }
    }
    /**
     * 多家人标签
     */
    private void initCustomerTag() {
        // The adapter is built on first use and kept; later lookups only call setNewData on it.
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter() {
                @Override
                public int textColor() {
                    return super.textColor();
                }

                @Override
                public float textSizeSp() {
                    return super.textSizeSp();
                }

                @Override
                public int textBgSolidColor() {
                    return super.textBgSolidColor();
                }

                @Override
                public float textBgSolidCorner() {
                    return super.textBgSolidCorner();
                }
            };
            rvTagList.setLayoutManager(new FlexboxLayoutManager(this));
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    /**
     * 多家人菜品喜好
     */
    private void initCustomerDishesLike() {
        if (mCustomerDishesLikeAdapter == null) {
            // Same tag adapter with its own background colour, so dish preferences look different
            // from customer tags.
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
     * 初始化宴会类型弹窗
     */
    private void initBanquetPopupWindow() {
        View mContentView = mInflater.inflate(R.layout.popup_banquet_type, null);
        mBanquetPopupWindow = ViewUtil.getBottomPopupWindow(mContentView);
        frgBanquetType = mContentView.findViewById(R.id.frg_banquet_type);
        // One radio button per classification. Checking one shows its child types in the grid and
        // marks which of them matches the current banquet name; only the browsed classification
        // changes, and nothing is committed until a child is tapped.
        for (BanquetTypeListResModel.BanquetTypeModel banquetTypeModel : mBanquetTypeList) {
            RadioButton flowRadioButton = ViewUtil.getFlowRadioButton(this);
            flowRadioButton.setText(banquetTypeModel.getValue());
            flowRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mOrderBanquetTypeRecyAdapter.setBanquetTypeList(banquetTypeModel.getChildren());
                    setBanquetSelectStatus(banquetTypeModel.getChildren());
                    mSelectBanquetTypeClassify = buttonView.getText().toString();
                }
            });
            frgBanquetType.addView(flowRadioButton);
        }

        frgBanquetType.check(0);
        RecyclerView rvBanquetTypeList = mContentView.findViewById(R.id.rv_banquet_type_list);
        rvBanquetTypeList.setHasFixedSize(true);
        rvBanquetTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        rvBanquetTypeList.setItemAnimator(new DefaultItemAnimator());
        mOrderBanquetTypeRecyAdapter = new OrderBanquetTypeRecyAdapter(this);
        rvBanquetTypeList.setAdapter(mOrderBanquetTypeRecyAdapter);
        mOrderBanquetTypeRecyAdapter.setOnItemClickedListener((view, position) -> {
            // A tap commits the pick: it keeps a single flag set, copies the browsed
            // classification into the confirmed one, and stores the banquet as classification and
            // name joined by a comma. For example, classification A and child B give A,B.
            for (int i = 0; i < mIsBanquetSelectedList.size(); i++) {
                mIsBanquetSelectedList.set(i, false);
            }
            mIsBanquetSelectedList.set(position, true);
            mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
            mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
            mSelectBanquetName = mOrderBanquetTypeRecyAdapter.getBanquetTypeName(position);
            mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
            tvType.setText(mSelectBanquetName);
            if (TextUtils.isEmpty(mSelectBanquetName)) {
                ivTypeStatus.setVisibility(View.GONE);
            } else {
                ivTypeStatus.setVisibility(View.VISIBLE);
            }
            mBanquetPopupWindow.dismiss();
        });
        // Defaults to the first child of the first classification, so mBanquetType is filled
        // before the user ever opens the popup. getBanquetTypeList checks beforehand that both
        // lists are non-empty.
        List<BanquetTypeListResModel.ChildrenEntity> defaultChildList = mBanquetTypeList.get(0).getChildren();
        mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify = mBanquetTypeList.get(0).getValue();
        mSelectBanquetName = defaultChildList.get(0).getValue();
        mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
        tvType.setText(mSelectBanquetName);
        mOrderBanquetTypeRecyAdapter.setBanquetTypeList(defaultChildList);
        mIsBanquetSelectedList = new ArrayList<>();
        for (int i = 0; i < defaultChildList.size(); i++) {
            if (i == 0) {
                mIsBanquetSelectedList.add(true);
            } else {
                mIsBanquetSelectedList.add(false);
            }
        }
        mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
        mContentView.findViewById(R.id.btn_back).setOnClickListener(view -> mBanquetPopupWindow.dismiss());
        // Resets the type icon to grey however the popup closes, undoing the highlight set in
        // changeTypeEdit.
        mBanquetPopupWindow.setOnDismissListener(() -> ivType.setImageResource(R.drawable.ic_order_type_gray));
    }

    private void setBanquetSelectStatus(List<BanquetTypeListResModel.ChildrenEntity> childList) {
        // Every child whose value equals mSelectBanquetName is flagged. A classification that has
        // no child with that name shows nothing selected.
        mIsBanquetSelectedList.clear();
        for (int i = 0; i < childList.size(); i++) {
            mIsBanquetSelectedList.add(false);
        }
        for (int i = 0; i < childList.size(); i++) {
            BanquetTypeListResModel.ChildrenEntity childrenEntity = childList.get(i);
            if (mSelectBanquetName.equals(childrenEntity.getValue())) {
                mIsBanquetSelectedList.set(i, true);
            }
        }
    }

  private void initUserServicePopupWindow() {
    // One popup serves three roles, chosen by mPersonType. It is built from mStoreUserServiceList
    // when that list arrives and rebuilt each time the list arrives again.
    View userServiceView = mInflater.inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(userServiceView);

    tvClear = (TextView) userServiceView.findViewById(R.id.tv_clear);
    tvConfirm = (TextView) userServiceView.findViewById(R.id.tv_confirm);
    tvWindowTitle = (TextView) userServiceView.findViewById(R.id.tv_title);
    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
    etOrderRemain = (EditText) userServiceView.findViewById(R.id.et_order_remain);
    RecyclerView rvUserServiceList = (RecyclerView) userServiceView.findViewById(R.id.rv_user_service_list);
    rvUserServiceList.setHasFixedSize(true);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    rvUserServiceList.setLayoutManager(gridLayoutManager);
    rvUserServiceList.setItemAnimator(new DefaultItemAnimator());


    mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(OrderTableActivity.this);
    rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);
    mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
      for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
        mIsUserServiceSelectedList.set(i, false);
      }
      mIsUserServiceSelectedList.set(position, true);
      mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);

      // Role 1 fills every order-owner field. When the confirm button is visible (remain-order
      // mode), the popup stays open so the user can add a remark and confirm; roles 2 and 3 store
      // only the name and id, and always close.
      switch (mPersonType) {
        case 1:
          mUserServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
          mUserServiceID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
          mUserSeviceMobile = mOrderUserServiceRecyAdapter.getUserSeviceMobile(position);
          mUserSevicePosition = mOrderUserServiceRecyAdapter.getUserSevicePosition(position);
          mUserServiceShopID = mOrderUserServiceRecyAdapter.getUserServiceShopID(position);
          mUserServiceShopName = mOrderUserServiceRecyAdapter.getUserServiceShopName(position);

          mConfirmUserServiceLetter = mSelectUserServiceLetter;
          tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
          if (tvConfirm.getVisibility() != View.VISIBLE) {
            mUserServicePopupWindow.dismiss();
          }
          break;
        case 2:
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
          mUserServicePopupWindow.dismiss();
          break;
        case 3:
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
          mUserServicePopupWindow.dismiss();
          break;
        default:

          break;
      }
    });

    frgFirstLetters = (FlowRadioGroup) userServiceView.findViewById(R.id.frg_user_service_letters);
    //整体第一个首字母状态
    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(((int) ViewUtil.dpToPx(0)),
        ((int) ViewUtil.dpToPx(0)),
        0,
        0);

    // The first letter button is the all-staff entry with view id 0. Checking it lists the whole
    // staff list and records the all caption as the browsed letter for the current role.
    RadioButton firstLetterRadioButton = getNewUserServiceRadioButton();
    firstLetterRadioButton.setText(getStringRes(R.string.caption_order_all));
    firstLetterRadioButton.setId(0);
    firstLetterRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList = mStoreUserServiceList;
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceList);
        setUserServiceSelectStatus(storeUserServiceList);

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
          default:
            break;
        }

      }
    });

    frgFirstLetters.addView(firstLetterRadioButton, params);

    // One more button per initial from the presenter; checking one filters the staff list to that
    // initial and stores the letter for the current role.
    List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
    for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
      RadioButton rb = getNewUserServiceRadioButton();

      rb.setText(userServiceFirstLetterList.get(i));
      rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList = mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
          mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceList);
          setUserServiceSelectStatus(storeUserServiceList);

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
            default:
              break;
          }
        }
      });

      frgFirstLetters.addView(rb, params);
    }
    // Checking id 0 fires the all-staff listener, which also builds mIsUserServiceSelectedList
    // before anything else reads it.
    frgFirstLetters.check(0);

    addDisposable(RxView.clicks(tvClear)
        .subscribe(o -> {

          // Clear only applies to follow-up and receiving staff. It resets the id to 0 and the
          // name to empty, and shows the hint again.
          switch (mPersonType) {
            case 2:
              mFollowPersonID = 0;
              mFollowPersonName = "";
              tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
              tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mFollowPersonName);
              break;
            case 3:
              mReceptPersonID = 0;
              mReceptPersonName = "";
              tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
              tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mReceptPersonName);
              break;
            default:
              break;
          }
          mUserServicePopupWindow.dismiss();
        }));

    addDisposable(RxView.clicks(tvConfirm)
        .subscribe(o -> {
          // Remain-order confirm. It sends a new request id, the count from getPersonNum, the date
          // and time as ints, the typed remark and the chosen owner for the selected tables.
          mRequestID = DeviceInfoUtil.getNewUUID();
          String userServiceRemain = etOrderRemain.getText().toString();

          mPresenter.requestCreateRemainOrder(
              mRequestID, getPersonNum(),
              Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")),
              mMealtimeTypeID, userServiceRemain, mUserServiceShopID, mUserServiceShopName,
              mUserServiceID, mUserSeviceMobile, mUserServiceName, mUserSevicePosition,
              mSelectTableModelList
          );

          mUserServicePopupWindow.dismiss();
        }));

    userServiceView.findViewById(R.id.btn_back).setOnClickListener(v -> mUserServicePopupWindow.dismiss());
  }

  private void initUserServicePopupWindowTwo() {
    // Two-entry owner picker for users outside group types 1 and 4. It offers the login user or
    // the no-owner placeholder and keeps its selection flags in a local list instead of the shared
    // fields.
    View userServiceView = mInflater.inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindowTwo = ViewUtil.getBottomPopupWindow(userServiceView);

    userServiceView.findViewById(R.id.tv_clear).setVisibility(View.GONE);
    userServiceView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
    ((TextView) userServiceView.findViewById(R.id.tv_title)).setText(getStringRes(R.string.hint_order_select_user_service));
    userServiceView.findViewById(R.id.et_order_remain).setVisibility(View.GONE);
    RecyclerView rvUserServiceList = (RecyclerView) userServiceView.findViewById(R.id.rv_user_service_list);
    rvUserServiceList.setHasFixedSize(true);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    rvUserServiceList.setLayoutManager(gridLayoutManager);
    rvUserServiceList.setItemAnimator(new DefaultItemAnimator());


    OrderUserServiceRecyAdapter orderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(OrderTableActivity.this);
    rvUserServiceList.setAdapter(orderUserServiceRecyAdapter);

    List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
    StoreUserServiceListModel.StoreUserServiceModel me = new StoreUserServiceListModel.StoreUserServiceModel();
    me.setRealName(mLoginUserBean.getRealName());
    me.setId(mLoginUserBean.getId());
    me.setMobile(mLoginUserBean.getMobile());
    me.setPosition(mLoginUserBean.getPosition());
    me.setShopID(mLoginUserBean.getShopID());
    me.setShopName(mLoginUserBean.getShopName());
    StoreUserServiceListModel.StoreUserServiceModel unknow = new StoreUserServiceListModel.StoreUserServiceModel();
    unknow.setRealName(getStringRes(R.string.hint_order_no_ower));
    unknow.setId(mLoginUserBean.getBookPlatUserID());
    unknow.setMobile("");
    unknow.setPosition("");
    unknow.setShopID(mLoginUserBean.getShopID());
    unknow.setShopName(mLoginUserBean.getShopName());
    // The login user is listed first and preselected, matching the owner defaults set in initView.
    list.add(me);
    list.add(unknow);
    List<Boolean> isSelectList = new ArrayList<>();
    isSelectList.add(true);
    isSelectList.add(false);
    orderUserServiceRecyAdapter.setIsSelectList(isSelectList);
    orderUserServiceRecyAdapter.setStoreUserServiceList(list);
    orderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
      for (int i = 0; i < isSelectList.size(); i++) {
        isSelectList.set(i, false);
      }
      isSelectList.set(position, true);
      orderUserServiceRecyAdapter.setIsSelectList(isSelectList);

      mUserServiceName = orderUserServiceRecyAdapter.getUserServiceName(position);
      mUserServiceID = orderUserServiceRecyAdapter.getUserServiceID(position);
      mUserSeviceMobile = orderUserServiceRecyAdapter.getUserSeviceMobile(position);
      mUserSevicePosition = orderUserServiceRecyAdapter.getUserSevicePosition(position);
      mUserServiceShopID = orderUserServiceRecyAdapter.getUserServiceShopID(position);
      mUserServiceShopName = orderUserServiceRecyAdapter.getUserServiceShopName(position);

      tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
      mUserServicePopupWindowTwo.dismiss();
    });

    userServiceView.findViewById(R.id.btn_back).setOnClickListener(v -> mUserServicePopupWindowTwo.dismiss());
  }

  private RadioButton getNewUserServiceRadioButton() {
    // Letter buttons drop the radio circle and use a state-list text colour, so the checked letter
    // shows only by colour.
    RadioButton newRadioButton = new RadioButton(this);
    newRadioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
    newRadioButton.setPadding(((int) ViewUtil.dpToPx(6)),
        ((int) ViewUtil.dpToPx(10)),
        ((int) ViewUtil.dpToPx(6)),
        ((int) ViewUtil.dpToPx(10)));
    newRadioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
    newRadioButton.setTextSize(12f);

    return newRadioButton;
  }

  private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
    // Rebuilds one flag per row of the list now shown. A row is selected when its display name and
    // id both match the stored person for the current role; the display name falls back to the
    // outside channel name when the real name is empty.
    if (null == mIsUserServiceSelectedList) {
      mIsUserServiceSelectedList = new ArrayList<>();
    }

    mIsUserServiceSelectedList.clear();
    for (int i = 0; i < storeUserServiceList.size(); i++) {
      mIsUserServiceSelectedList.add(false);
    }

    for (int i = 0; i < storeUserServiceList.size(); i++) {
      String userServiceName;
      StoreUserServiceListModel.StoreUserServiceModel storeUserService = storeUserServiceList.get(i);
      if (TextUtils.isEmpty(storeUserService.getRealName())) {
        userServiceName = storeUserService.getOutsideChannelName();
      } else {
        userServiceName = storeUserService.getRealName();
      }
      switch (mPersonType) {
        case 1:
          if (userServiceName.equals(mUserServiceName) && mUserServiceID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        case 2:
          if (userServiceName.equals(mFollowPersonName) && mFollowPersonID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        case 3:
          if (userServiceName.equals(mReceptPersonName) && mReceptPersonID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        default:
          break;
      }

    }

    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
  }

  private void initFragment() {
    // Both count pickers are added by separate commits. Commits run asynchronously, which is why
    // changeNumEdit checks isAdded before calling setNumber.
    FragmentManager fragmentManager = getSupportFragmentManager();
    mOrderPersonNumFragment = OrderPersonNumFragment.newInstance();
    fragmentManager.beginTransaction()
        .add(R.id.fl_num_container, mOrderPersonNumFragment)
        .commit();

    mOrderChildNumFragment = OrderPersonNumFragment.newInstance();
    fragmentManager.beginTransaction()
        .add(R.id.fl_child_num_container, mOrderChildNumFragment)
        .commit();

    showOrHideTableArea();
  }

  private void showOrHideTableArea() {
    // When the user can neither book, separate, remain nor pre-reserve, the grid stays visible but
    // the share card and table row are hidden. Express orders hide the grid and keep the table row
    // only for booking users.
    boolean isCanRecept = (DataCacheUtil.getInstance().getFrontModel().getIsCanCreateSeparate() == 1);
    boolean hasRemainPermission = (mLoginUserBean.getModulePermission().getPermissRemain() == 1);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (!mHasBookingPermission && !isCanRecept && !hasRemainPermission && !isAllowCreateReverseOrder()) {//后台没有开放下快速订单权限
      flTableContainer.setVisibility(View.VISIBLE);
      cvShareTable.setVisibility(View.GONE);
      llTable.setVisibility(View.GONE);
    } else {
      boolean isExpressOrder = getIntent().getExtras().getBoolean("OrderFragment.express_order");
      if (isExpressOrder) {
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        if (mHasBookingPermission) {//拥有预约权限，需要展示提交按钮
          llTable.setVisibility(View.VISIBLE);
        } else {
          llTable.setVisibility(View.GONE);
        }
      } else {
        flTableContainer.setVisibility(View.VISIBLE);
        cvShareTable.setVisibility(View.VISIBLE);
        llTable.setVisibility(View.VISIBLE);
      }
    }

    // The fragment gets the meal date as an int, the period, the caller tag order_table_activity
    // and any preselected tables. Its getActData callback returns the live selection list, not a
    // copy.
    mOrderTableListFragment = OrderTableListFragment.newInstance(Integer.valueOf(mMealDate),
        mMealtimeTypeID, "order_table_activity", mSelectBookTableList);
    fragmentManager.beginTransaction()
        .add(R.id.fl_table_container, mOrderTableListFragment)
        .commit();
    mOrderTableListFragment.setGetActDataListener(() -> mSelectTableModelList);
  }

    private void initStateAndData() {
        // Lists are created here, after initView, so nothing before this point may add to them.
        // Store labels are requested with 0, while the label popup requests with 5.
        mHasOwnWxMiniProgram = BuildConfig.PRODUCT.equals("DINGDUODUO") || BuildConfig.PRODUCT.equals("TIANCAI") || BuildConfig.PRODUCT.equals("YANXIAOER");
        mIsCanChangeNameSex = DataCacheUtil.getInstance().getFrontModel().getIsAllowUpdateBooker() == 1;
        mCustomerSex = 0;
        mSelectTableModelList = new ArrayList<>();
        mSelectStoreLabelModelList = new ArrayList<>();
        mSelectPreOrderDishesList = new ArrayList<>();
        mPresenter.requestSpecialLabelData(0);
        // The staff list is fetched only for roles that use the shared popup or when the remain
        // button is visible. Without it, mUserServicePopupWindow stays null and the role clicks do
        // nothing.
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2 || btnRemain.getVisibility() == View.VISIBLE) {
            mPresenter.requestStoreUserServiceList();
        }
        mPresenter.requestBanquetTypeList();
    }

    private void initListener() {
        if (mOrderTableListFragment != null) {
            mOrderTableListFragment.setOnAutoSelectTableListener(this::confirmTable);
            // The fragment reports each table pick or unpick. This listener keeps the chips and
            // mSelectTableModelList in step and records whether the pick was a line-up one; a
            // line-up pick or an auto-select confirms tables at once.
            mOnTableSelectedListener = new OnTableSelectedListener() {
                @Override
                public void onTableSelected(boolean isSelect, AreaTableModel.TableModel tableModel, int tableId, int isLineUp) {
                    mIsLineUpMode = isLineUp;
                    if (isSelect) {
                        addTableLabelView(tableModel);
                    } else {
                        removeTableLabelView(tableModel);
                    }
                }

                @Override
                public List<AreaTableModel.TableModel> getSelectTableList() {
                    return mSelectTableModelList;
                }

                @Override
                public void onLineUpSelected() {
                    confirmTable();
                }
            };
            mOrderTableListFragment.setOnTableSelectedListener(mOnTableSelectedListener);
        }
        etNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reparses the adult count and reprices the dishes, since
                // surcharges depend on it. An empty field counts as 0.
                if (s.length() > 0) {
                    mPersonNum = Integer.valueOf(s.toString());
                } else {
                    mPersonNum = 0;
                }
                refreshPreOrderDishesSumMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Done, Send or an Enter key-down confirms the count the same way the row click does;
        // other editor actions fall through.
        etNums.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                confirmNum();
                hideKeyboard();
                return true;
            }
            return false;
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
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                //处理事件
                confirmChildNum();
                hideKeyboard();
                return true;
            }
            return false;
        });

        mOrderPersonNumFragment.setOnNumItemSelectedListener(personNum -> {
            mPersonNum = personNum;

            // A pick of 0 empties the field, so confirmNum treats the count as unfinished instead
            // of showing 0 people.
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


        mOrderChildNumFragment.setOnNumItemSelectedListener(childNum -> {
            mChildNum = childNum;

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

        // The switch does not flip by itself: each callback sets the switch state and tells the
        // fragment whether to list only empty tables.
        svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mOrderTableListFragment.isSeeOnlyEmpty(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });
        //客户性别 单选按钮
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            // Female sets 1 and male sets 0. getCustomerMsg later selects the radio button by
            // index from this value.
            switch (checkedId) {
                case R.id.rb_female:
                    mCustomerSex = 1;
                    break;
                case R.id.rb_male:
                    mCustomerSex = 0;
                    break;
            }
        });
        //is important
        scImportant.setOnCheckedChangeListener((buttonView, isChecked) -> mIsImportant = isChecked);
        //输入手机号码之后,自动查询客户信息
        addDisposable(RxTextView.textChanges(etCustomerPhone)
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(charSequence -> {
                    // The filter clears the card fields on every change, including short input, so
                    // a stale card is never sent with a new phone. Only text longer than 3
                    // characters, 400 ms after the last edit, triggers the customer and tag
                    // lookups, which are posted to the main thread.
                    mCardLevelName = null;
                    mCardNO = null;
                    return charSequence.length() > 3;
                }).subscribe(charSequence -> etCustomerName.post(() -> {
                    mPresenter.requestCustomerMsgByPhone(etCustomerPhone.getText().toString().trim());
                    mPresenter.requestCustomerTag(etCustomerPhone.getText().toString().trim()); //获取客户标签
                })));

        //是否带台卡
        cbIsTakeBook.setOnCheckedChangeListener((buttonView, isChecked) -> mIsTakeBook = isChecked ? 1 : 0);

        etCustomerSpecial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter text shows the typed length against mMaxRemarkNum; the input filter set
                // in initView already stops input beyond the limit.
                tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), s.length(), mMaxRemarkNum));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All three submit buttons ignore further clicks for 1 second. A separate order needs at
        // least one table and sends the count from getPersonNum, not the typed count.
        addDisposable(RxView.clicks(btnSeparate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mSelectTableModelList.size() != 0) {
                        mRequestType = 3;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        mPresenter.requestCreateSeparateOrder(mRequestID, getPersonNum()
                                , Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID, mSelectTableModelList);
                    } else {
                        showToast(getResources().getString(R.string.hint_order_please_select_table));
                    }
                })
        );

        addDisposable(RxView.clicks(btnReserve)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // verifyParams also copies the form into fields, so it must run first. With
                    // tables a normal order is sent; without tables a pre-reserve order is sent.
                    if (verifyParams()) {
                        mRequestType = 1;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        if (mSelectTableModelList.size() > 0) {
                            requestNormalOrder(0, 0, 0, "", 0, 0, "");
                        } else {
                            requestPreReverseOrder(0, "", 0, 0, "");
                        }
                    }
                })
        );

        addDisposable(RxView.clicks(btnReserveAndMsg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Type 2 marks the request as reserve-and-SMS so the POS retry handler knows
                    // to rerun the SMS checks.
                    if (verifyParams()) {
                        mRequestType = 2;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        checkSmsPreviewPermission();
                    }
                })
        );

        if (mOrderTableListFragment != null) {
            mOrderTableListFragment.setOnPosResponseListener(new OnReservePosResponseListener() {
                @Override
                public void onPosResponse(String messageId) {
                    // Handled only while the POS wait dialog is showing. The success text depends
                    // on mRequestType, and a non-empty message id is sent on as WeChat text before
                    // the screen closes.
                    if (mCommonPosDialog.isShowing()) {
                        mCommonPosDialog.dismiss();
                        if (mRequestType == 1 || mRequestType == 2) {
                            showToast(App.getContext().getResources().getString(R.string.hint_normal_order_create_success));
                            if (!TextUtils.isEmpty(messageId)) {
                                sendWechatSms(messageId);
                            }
                        } else if (mRequestType == 3) {
                            showToast(App.getContext().getResources().getString(R.string.hint_separate_order_create_success));
                        }
                        backToHomeActivity();
                    }
                }

                @Override
                public void onRequestError(String callMsg) {
                    if (!isFinishing()) {
                        showToast(callMsg);
                        if (mCommonPosDialog != null) {
                            mCommonPosDialog.dismiss();
                        }
                    }
                }
            });
        }
        // Retry reruns the step matching mRequestType; type 2 goes through the SMS checks again
        // instead of sending straight away. Cancel asks the presenter to cancel the POS operation
        // for this date and period.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();

            if (mRequestType == 1) {
                requestNormalOrder(0, 0, 0, "", 0, 0, "");
            } else if (mRequestType == 2) {
                checkSmsPreviewPermission();
            } else if (mRequestType == 3) {
                mPresenter.requestCreateSeparateOrder(mRequestID, getPersonNum()
                        , Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID, mSelectTableModelList);
            }
        }).setOnCancelClickListener((dialog, which) -> {
            mPresenter.requestCancelPosOperate(mMealDate, mMealtimeTypeID, 1);
            mCommonPosDialog.dismiss();
        });

        //公历,农历切换
        rgSelectDateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching solar and lunar redraws an existing birthday in the new calendar type;
                // with no birthday, only the flag changes.
                int id = rgSelectDateType.getCheckedRadioButtonId();
                mBirthdayType = id == R.id.rb_solar ? 1 : 0;
                if (mBirthday > 0) {
                    TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
                }
            }
        });

        //公司,部门,职位输入联动
        etCustomerCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Company text drives the other two fields: an empty company disables and clears
            // department and position.
            @Override
            public void afterTextChanged(Editable s) {
                String companyStr = s.toString();
                setDepartmentAndPosition(companyStr);
            }
        });
        //处理公司输入字符数与空格限制
        etCustomerCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused the company field rejects spaces, but once unfocused it allows
                // them. setCompany writes a composite with spaces and then clears focus, so the
                // composite can be shown without being filtered.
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

            // Department and position edits rebuild the company text. Department and position
            // edits rebuild the company text.
            @Override
            public void afterTextChanged(Editable s) {
                String companyStr = etCustomerCompany.getText().toString();
                String departmentStr = s.toString();
                String positionStr = etCustomerPosition.getText().toString();
                setCompany(companyStr, departmentStr, positionStr);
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
                String companyStr = etCustomerCompany.getText().toString();
                String departmentStr = etCustomerDepartment.getText().toString();
                String positionStr = s.toString();
                setCompany(companyStr, departmentStr, positionStr);
            }
        });

        // The share card can be dragged. Raw screen coordinates are compared with those at
        // touch-down, and the view is moved with layout during the drag.
        cvShareTable.setOnTouchListener(new View.OnTouchListener() {
            //	记录按下时的坐标及view的位置
            int downY;
            int downX;
            int left;
            int top;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //	刚按下去
                    case MotionEvent.ACTION_DOWN:
//			记录按下那一刻的横，纵坐标(相对于屏幕)
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

//			获得view的 left top
                        left = v.getLeft();
                        top = v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float delatX = event.getRawX() - downX;
                        float delatY = event.getRawY() - downY;

                        int newLeft = (int) (left + delatX);
                        int newRight = newLeft + v.getWidth();

                        int newTop = (int) (top + delatY);
                        int newBottom = newTop + v.getHeight();
//			获得view最终的显示位置
                        v.layout(newLeft, newTop, newRight, newBottom);
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        //	移动距离很小视为点击
                        if (Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5) {
                            if (mSelectTableModelList.isEmpty()) {
                                showToast(getResources().getString(R.string.hint_order_please_select_table));
                            } else {
                                mShareTableModel = mSelectTableModelList.get(0);
                                String tableName = mShareTableModel.getTableName();
                                String mTodayTime = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                                mMarketActivityListAction.requestMarketActivityList(tableName, 30, -1, 1, mTodayTime, mTodayTime, 2, 1, 100);
                            }
                        } else {
                            //	按拖动距离更新margin,固定最终位置
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // After a real drag the offset becomes right and bottom margins, so
                            // the layout keeps the card where it was dropped. A drag of 30 pixels
                            // left gives upX − downX = −30 and adds 30 to the right margin.
                            layoutParams.setMargins(0, 0, layoutParams.rightMargin - (upX - downX), layoutParams.bottomMargin - (upY - downY));
                            v.setLayoutParams(layoutParams);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 客户信息联动
     *
     * @param oldCompany
     */
    private void setDepartmentAndPosition(String oldCompany) {
        // Department and position are usable only when a company is present; clearing the company
        // also clears them.
        boolean isValid = !TextUtils.isEmpty(oldCompany);
        llDepartment.setEnabled(isValid);
        llPosition.setEnabled(isValid);
        etCustomerDepartment.setEnabled(isValid);
        etCustomerPosition.setEnabled(isValid);
        if (!isValid) {
            etCustomerDepartment.setText("");
            etCustomerPosition.setText("");
        }
    }

    private void setCompany(String old, String departCom, String position) {
        // Rebuilds the company text as company, department and position joined by single spaces,
        // keeping only the first space-separated word of the current text as the company. For
        // example, Acme with Sales and Lead gives Acme Sales Lead. Text is written only when it
        // differs, which stops the watchers from calling each other forever.
        if (TextUtils.isEmpty(old)) {
            return;
        }
        StringBuilder newCompany = new StringBuilder(old.split(" ")[0]);
        if (!TextUtils.isEmpty(departCom)) {
            newCompany.append(" ");
        }
        newCompany.append(departCom);
        if (!TextUtils.isEmpty(position)) {
            newCompany.append(" ");
        }
        newCompany.append(position);
        if (!newCompany.toString().equals(old)) {
            etCustomerCompany.setText(newCompany.toString());
            etCustomerCompany.clearFocus();
        }
    }


    /**
     * 监听公司名称变化
     *
     * @param oldCompany
     */
    private void setClearCompany(String oldCompany) {
        // Puts a looked-up or searched company in place. It clears department and position, then
        // enables or disables them for the new company. Each setText fires the watchers, so the
        // order matters: the company is written first.
        String oldCompanyStr = etCustomerCompany.getText().toString();
        String oldDepartment = etCustomerDepartment.getText().toString();
        String oldPosition = etCustomerPosition.getText().toString();
        if (!oldCompanyStr.equals(oldCompany)) {
            etCustomerCompany.setText(oldCompany);
        }
        if (!oldDepartment.equals("")) {
            etCustomerDepartment.setText("");
        }
        if (!oldPosition.equals("")) {
            etCustomerPosition.setText("");
        }
        setDepartmentAndPosition(oldCompany);
    }


    @OnClick({R.id.ll_time, R.id.ll_nums, R.id.ll_child_nums, R.id.ll_type, R.id.ll_table, R.id.iv_contact, R.id.ll_birthday, R.id.ll_real_company, R.id.rl_user_service, R.id.rl_follow_person, R.id.rl_recept_person, R.id.btn_confirm, R.id.ll_pay_deposit, R.id.ll_pre_order_dishes, R.id.tv_left, R.id.ll_like, R.id.ll_hate, R.id.rl_evaluation, R.id.ll_wine, R.id.btn_remain, R.id.iv_card_fold, R.id.tv_customer_card_count, R.id.tv_auto_fit, R.id.ll_customer_remark, R.id.tv_to_dishes_like_detail, R.id.iv_add_anniversary, R.id.tv_customer_all_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The remain order needs selected tables. It opens the shared popup as owner picker
            // with confirm and remark visible, so the pick stays open until confirm sends the
            // remain request.
            case R.id.btn_remain:
                if (mSelectTableModelList.size() != 0) {
                    mPersonType = 1;
                    if (mUserServicePopupWindow != null) {
                        tvClear.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
                        etOrderRemain.setVisibility(View.VISIBLE);
                        changeUserServiceEdit();
                    }
                } else {
                    showToast(getResources().getString(R.string.hint_order_please_select_table));
                }
                break;
            case R.id.tv_auto_fit:
                // Quick fill copies the login user's phone, name and sex into the form. With no
                // phone the customer sections reset by hand, because no lookup will run.
                if (!TextUtils.isEmpty(mLoginUserBean.getMobile())) {
                    etCustomerPhone.setText(mLoginUserBean.getMobile());
                    etCustomerPhone.setSelection(etCustomerPhone.getText().length());
                } else {
                    etCustomerName.setEnabled(true);
                    etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                    llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                    btnSexCover.setVisibility(View.GONE);
                    etCustomerPhone.setText("");
                    llWine.setVisibility(View.GONE);
                    llCustomerOrder.setClickable(false);
                    llCustomerCard.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mLoginUserBean.getRealName())) {
                    etCustomerName.setText(mLoginUserBean.getRealName());
                    etCustomerName.setSelection(mLoginUserBean.getRealName().length());
                } else {
                    etCustomerName.setText("");
                }
                rgSelectSex.check(mLoginUserBean.getSex() == 0 ? R.id.rb_male : R.id.rb_female);
                break;
            case R.id.iv_card_fold:
            case R.id.tv_customer_card_count:
                // Toggles between showing every card and only the first card; the arrow icon shows
                // the current state.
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
            case R.id.btn_confirm:
                hideKeyboard();
                // Confirms tables only during step 1; in later steps the button does nothing.
                if (mEditStep == 1) {// 从第一步进
                    confirmTable();
                }
                break;
            case R.id.rl_user_service:
                // Group types 1 and 4 choose from the full staff popup; other users get the
                // two-entry popup with self and no owner.
                if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                    mPersonType = 1;
                    if (mUserServicePopupWindow != null) {
                        tvClear.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.GONE);
                        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
                        etOrderRemain.setVisibility(View.GONE);
                        changeUserServiceEdit();
                    }
                } else {
                    if (mUserServicePopupWindowTwo != null) {
                        mUserServicePopupWindowTwo.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.ll_table:
                changeTableEdit();
                break;
            case R.id.ll_real_company:
                // The company search screen reports back under request code 153, and the result
                // replaces the company through setClearCompany.
                String realCompanyStr = etCustomerCompany.getText().toString().split(" ")[0];//去掉部门,职位，只留公司
                CompanySearchActivity.start(this, "", 153);
                break;
            case R.id.ll_type:
                if (mBanquetTypeList != null && mBanquetTypeList.size() > 0) {
                    changeTypeEdit();
                }

                break;
            case R.id.iv_contact:
                // Contacts and call-log permission use request code 1002. If permission is
                // requested, onRequestPermissionsResult opens the contact list after it is
                // granted.
                if (checkPermissions(new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_CALL_LOG
                }, 1002)) {
                    startActivityForResult(new Intent(OrderTableActivity.this, ContactListActivity.class), 101);
                }
                break;
            case R.id.ll_time:
                showTimePopup();
                break;
            case R.id.ll_nums:
                // The row works as a toggle: with the picker open a tap confirms the count,
                // otherwise it opens the editor.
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
            case R.id.ll_birthday:
                // 日期选择
                hideKeyboard();
                showBirthDayPopupWindow();
                break;
            case R.id.rl_follow_person:
                mPersonType = 2;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_follow_person));
                    etOrderRemain.setVisibility(View.GONE);
                    changeUserServiceEdit();
                }
                break;
            case R.id.rl_recept_person:
                mPersonType = 3;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_recept_person));
                    etOrderRemain.setVisibility(View.GONE);
                    changeUserServiceEdit();
                }
                break;
            case R.id.ll_pay_deposit:
                // The current deposit values go out in a DepositModel so the deposit screen can
                // show them; its result, request code 126, replaces all seven deposit fields.
                Intent depositIntent = new Intent(this, PayDepositActivity.class);
                ResModelsRecord.DepositModel depositModel = new ResModelsRecord.DepositModel();
                depositModel.setAmount(mDeposit);
                depositModel.setPayWay(mDepositPayWay);
                depositModel.setReceiptCode(mDepositCode);
                depositModel.setReceiveUserID(mDepositPersonID);
                depositModel.setReceiveUserName(mDepositPersonName);
                depositModel.setReceiveDate(mDepositDate);
                depositModel.setDepositRemark(mDepositRemark);
                depositIntent.putExtra("deposit_model", depositModel);
                startActivityForResult(depositIntent, 126);
                break;
            case R.id.ll_wine:
                // The phone is needed here: it is sent twice, under both extra keys.
                String phone = etCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                Intent intent = new Intent(this, WineMessageActivity.class);
                intent.putExtra("customer_phone", phone);
                intent.putExtra("customer_phone_hide", phone);
                startActivity(intent);
                break;
            case R.id.rl_evaluation:
                String customerPhoneStr = etCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(customerPhoneStr)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                Intent phoneIntent = new Intent(this, CustomerEvaluationActivity.class);
                phoneIntent.putExtra("customer_phone", customerPhoneStr);
                startActivity(phoneIntent);
                break;
            case R.id.ll_pre_order_dishes:
                // When dishes are already chosen and the shop's menu source has changed since, the
                // user must pick a source; otherwise the current setting is taken and the picker
                // opens.
                if (!mSelectPreOrderDishesList.isEmpty() && mDishesSource != DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu()) {
                    createDishesSourceDialog(mDishesSource, DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu());
                } else {
                    mDishesSource = DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu();
                    jumpPreOrderDishesAct(mDishesSource);
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_like:
                // The label type chooses which list the shared popup edits: 0 likes, 1 dislikes, 3
                // customer remarks.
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
            case R.id.tv_to_dishes_like_detail:
                showDishesLikeWindow();
                break;
            case R.id.iv_add_anniversary:
                // New anniversaries get the next negative id. If the type and relation lists are
                // missing they are fetched first, and onAnniversaryMsgList opens the editor.
                CustomerMsgModel.AnniversaryModel model = new CustomerMsgModel.AnniversaryModel();
                model.setAnniversaryFlag(1);
                model.setId(mAnniversaryId--);
                if (mAnniversaryTypeModelList == null || mAnniversaryRelationModelList == null) {
                    mPresenter.requestAnniversaryMsgList(model);
                } else {
                    showModifyAnniversaryDialog(model);
                }
                break;
            case R.id.tv_customer_all_tag:
                // Nothing happens without tags; otherwise a popup lists every tag, not just the 10
                // shown inline.
                if (mCustomerTagAll == null || mCustomerTagAll.isEmpty()) {
                    return;
                }
                CustomerTagPopupWindow popupWindow = new CustomerTagPopupWindow(this);
                popupWindow.showAtLocation(tvCustomerAllTag, Gravity.BOTTOM, 0, 0);
                popupWindow.updateData(mCustomerTagAll);
                break;
            default:
                break;
        }
    }

    private void showBirthDayPopupWindow() {
        Calendar minCalendar = Calendar.getInstance();
        // The earliest date is day 1 of MONTH 2, and since Calendar months start at 0 that is
        // March 1900. The latest date is now, and the picker opens on the stored birthday when
        // there is one.
        minCalendar.set(Calendar.YEAR, 1900);
        minCalendar.set(Calendar.MONTH, 2);
        minCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar nowCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar showCalendar;
        if (mBirthday != 0) {
            showCalendar = TimeUtil.getCalendarByStrDate(String.valueOf(mBirthday));
        } else {
            showCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        }
        CommonCalendarPopupWindow commonCalendarPopupWindow = new CommonCalendarPopupWindow(this,
                birthday -> {
                    mBirthday = birthday;
                    TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
                }, minCalendar, nowCalendar, showCalendar);
        // Clearing sets the birthday to 0, which every reader treats as no birthday.
        commonCalendarPopupWindow.setOnDateClearListener(() -> {
            mBirthday = 0;
            tvBirthday.setText("");
        });
        commonCalendarPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 跳转至餐前点菜列表
     */
    private void jumpPreOrderDishesAct(int source) {
        jumpPreOrderDishesAct(source, mSelectPreOrderDishesList);
    }

    /**
     * 跳转至餐前点菜列表
     */
    private void jumpPreOrderDishesAct(int source, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectPreOrderDishesList) {
        Intent preOrderDishesIntent = new Intent(this, PreOrderDishesActivity.class);
        // The first selected table's name is sent when there is one. Date and time go as ints, and
        // the current adult count is sent too, because dish surcharges depend on it.
        if (!mSelectTableModelList.isEmpty()) {
            preOrderDishesIntent.putExtra("table_name", mSelectTableModelList.get(0).getTableName());
        }
        preOrderDishesIntent.putExtra("jump_from", "order_table_activity");
        // 用餐日期
        preOrderDishesIntent.putExtra("meal_date", Integer.valueOf(mMealDate));
        // 用餐时间
        preOrderDishesIntent.putExtra("meal_time", Integer.valueOf(mMealTime.replace(":", "")));
        // 就餐人数
        preOrderDishesIntent.putExtra("meal_person", mPersonNum);
        preOrderDishesIntent.putExtra("pre_order_select_dishes_list", selectPreOrderDishesList);
        preOrderDishesIntent.putExtra("pre_order_requirement", mPreOrderRequirement);
        preOrderDishesIntent.putExtra("pre_order_source", source);
        startActivityForResult(preOrderDishesIntent, 121);
    }

    private void checkSmsPreviewPermission() {
        // A preview is possible only with tables. Otherwise, or with preview off, all three SMS
        // switches at 0 skip the dialog and go straight to the area-code check with createType 1
        // and isCarry 1.
        if (mIsShowSmsPreview == 1) {
            if (!mSelectTableModelList.isEmpty()) {
                mPresenter.requestSmsPreView(mRequestID, mIsLineUpMode, mBanquetType, mPersonNum, mCustomerSex, mCustomerName, mCustomerPhone, mCustomerCompany,
                        mDeposit, Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID,
                        mCustomerSpecial, mUserServiceID, mUserServiceName, mUserSeviceMobile, mSelectTableModelList, mSelectStoreLabelModelList,
                        mPreOrderRequirement, mDishesSource, mSelectPreOrderDishesList);

            } else {
                if (mIsShowTableNum == 0 && mIsSendWxSms == 0 && mIsSendLocalSms == 0) {
                    checkInternationalSmsPermission(1, 0, 0, 1, "");
                } else {
                    createInputDialog();
                }
            }
        } else {
            if (mIsShowTableNum == 0 && mIsSendWxSms == 0 && mIsSendLocalSms == 0) {
                checkInternationalSmsPermission(1, 0, 0, 1, "");
            } else {
                createInputDialog();
            }
        }
    }



    private void checkInternationalSmsPermission(int createType, int orderStatus, int payStatus, int isCarry, String smsContent) {
        // When international SMS is enabled, the user picks one of two area codes, and verifyCode
        // 1 is sent with it. Otherwise the code is empty and verifyCode is 0. Either way the table
        // list decides between the pre-reserve and normal requests.
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (mSelectTableModelList.isEmpty()) {
                                    requestPreReverseOrder(createType, "853", 1, isCarry, smsContent);
                                } else {
                                    requestNormalOrder(createType, orderStatus, payStatus, "853", 1, isCarry, smsContent);
                                }
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                if (mSelectTableModelList.isEmpty()) {
                                    requestPreReverseOrder(createType, "86", 1, isCarry, smsContent);
                                } else {
                                    requestNormalOrder(createType, orderStatus, payStatus, "86", 1, isCarry, smsContent);
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    })
                    .createDialog()
                    .show();
        } else {
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(createType, "", 0, isCarry, smsContent);
            } else {
                requestNormalOrder(createType, orderStatus, payStatus, "", 0, isCarry, smsContent);
            }
        }
    }

    @Override
    public void getSmsPreview(String content) {
        // Blank lines wrap the preview text; confirming the preview continues with the same checks
        // as checkSmsPreviewPermission.
        showSmsPreviewDialog(mCustomerPhone, "\n" + content + "\n");
    }

    @Override
    public void sendLocalSms(String content, String phone) {
        // Opens the default SMS app on an smsto URI with the body in sms_body; the flag makes
        // onResume close this screen when the user returns.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
        mIsSendLocalSmsReturn = true;
    }

    @Override
    public void onStorelabel(List<StorelabelListModel.StoreLabelModel> list) {
        // Splits store labels by type: 5 goes to likes, 6 to dislikes and 7 to remarks. Reopening
        // the popup then shows the list for the current mLabelType, which asked for this data.
        mLikeLabelList = new ArrayList<>();
        mHateLabelList = new ArrayList<>();
        mRemarkLabelList = new ArrayList<>();
        for (StorelabelListModel.StoreLabelModel model : list) {
            switch (model.getLabelType()) {
                case 5:
                    mLikeLabelList.add(model);
                    break;
                case 6:
                    mHateLabelList.add(model);
                    break;
                case 7:
                    mRemarkLabelList.add(model);
                    break;
                default:
                    break;
            }
        }
        showSelectLabelPopupWindow();

    }

    @Override
    public void onAnniversaryMsgList(CustomerMsgModel.AnniversaryModel model, AnniversaryMsgListResModel.Data data) {
        // The editor opens only when both type and relation lists arrive; a missing list shows a
        // toast and leaves the fields null.
        if (data.getAnniversayWorkBookModels() != null) {
            mAnniversaryTypeModelList = new ArrayList<>(data.getAnniversayWorkBookModels());
            if(data.getRelationWorkBookModels() != null){
                mAnniversaryRelationModelList = new ArrayList<>(data.getRelationWorkBookModels());
                showModifyAnniversaryDialog(model);
            }else {
                showToast("无本人关系");
            }
        } else {
            showToast("无纪念日类型");
        }
    }

    @Override
    public void showCustomerTagList(List<String> list) {
        // An empty result hides the tag row. The first 10 tags are shown inline and the full list
        // is kept for the all-tags popup.
        if (list == null || list.isEmpty()) {
            llCustomerTag.setVisibility(View.GONE);
            return;
        }
        llCustomerTag.setVisibility(View.VISIBLE);
        initCustomerTag();


        mCustomerTagAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
        mCustomerTagAll = list;
    }

    @Override
    public void showCustomerDishesLikeList(List<String> list) {
        // The plain string form of dish preferences, shown as inline tags. The detail link used by
        // showCustomerDishesLike is hidden.
        if (list == null || list.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
            return;
        }
        llCustomerDishesLike.setVisibility(View.VISIBLE);
        tvToDishesLikeDetail.setVisibility(View.GONE);
        rvDishesLikeList.setVisibility(View.VISIBLE);
        tvDishesLike.setVisibility(View.GONE);
        initCustomerDishesLike();
        mCustomerDishesLikeAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
    }

    /**
     * The structured form shows only the first preference's unit and food, plus a detail link. The
     * cached window is dropped so the next showDishesLikeWindow builds it again with this list.
     */
    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> list) {
        if (list == null || list.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
            return;
        }
        this.mDishPreferenceList = list;
        mDishesLikWindow = null;
        llCustomerDishesLike.setVisibility(View.VISIBLE);
        tvToDishesLikeDetail.setVisibility(View.VISIBLE);
        rvDishesLikeList.setVisibility(View.GONE);
        tvDishesLike.setVisibility(View.VISIBLE);

        CustomerMsgModel.RgjMemberDishPreferenceModel model = list.get(0);
        tvDishesLike.setText(model.getBusinessUnitName() + " " + model.getFoodPreference());
    }

    private void showSmsPreviewDialog(String customerPhone, String content) {
        new SmsPreviewDialog.Builder(this)
                .setSendNumber(TextFormatUtil.addPhoneSpace(customerPhone))
                .setSmsContent(content)
                .setNegativeButton((dialog, witch) -> dialog.dismiss())
                .setPositiveButton((dialog, witch) -> {
                    dialog.dismiss();

                    if (mIsShowTableNum == 0
                            && mIsSendWxSms == 0
                            && mIsSendLocalSms == 0) {
                        checkInternationalSmsPermission(1, 0, 0, 1, "");
                    } else {
                        createInputDialog();
                    }
                })
                .setCancelableMethod(false)
                .createButtonDialog()
                .show();
    }

    private void requestWeworkConfig() {
        // Works only because initPresenter added a WeworkShareConfigAction; the answer comes back
        // through onGetWeworkShareConfig.
        WeworkShareConfigAction action
                = mPresenter.getActionByType(WeworkShareConfigAction.class);
        action.requestGetWeworkShareConfig();
    }


    private void createInputDialog() {
        // The dialog's WeCom button depends on the config. Without it the config is fetched first,
        // and onGetWeworkShareConfig calls back into this method.
        if (mWeworkConfig == null) {
            requestWeworkConfig();
            return;
        }
        String positiveText = getStringRes(R.string.caption_detail_system_sms);
        String negativeText = getStringRes(R.string.caption_detail_wechat_sms);

        // The float buttons for local SMS and WeChat SMS appear only when tables are selected and
        // the user or shop has them enabled.
        boolean isSufficient = !mSelectTableModelList.isEmpty();

        mSmsBuilder = new SendSmsDialog.Builder(this);
        mSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_sms_to_customer));
        mSmsBuilder.setNegativeTextColor(getResources().getColor(R.color.theme_accent));
        mSmsBuilder.setPositiveTextColor(getResources().getColor(R.color.theme_accent));
        mSmsBuilder.setIsShowFloatButton(true,
                isSufficient && mIsSendLocalSms == 1,
                isSufficient && mIsSendWxSms == 1);
        mSmsBuilder.setIsShowTempView(mIsShowTableNum == 1);
        mSmsBuilder.setIsShowShareInvitation(true);
        mSmsBuilder.setIsShowWeworkInvitation(mWeworkConfig != null
                && mWeworkConfig.isActiveOfAndroid()
                && mWeworkConfig.getModel() != null);
        // The button labelled system SMS sends createType 1 through the area-code check, with the
        // carry box value and the typed text.
        mSmsBuilder.setNegativeButton(positiveText, (dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            checkInternationalSmsPermission(1, 0, 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            dialog.dismiss();
        });
        // Local SMS needs SEND_SMS. When permission is requested, onRequestPermissionsResult code
        // 1003 reads this builder again to send the order; the dialog closes either way.
        mSmsBuilder.setLocalSmsButton((dialog, which) -> {
            if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
                String content = mSmsBuilder.getInputText();
                requestNormalOrder(1, 1, 0, "", 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            }
            dialog.dismiss();
        });
        // Both share buttons create the order with createType 0 and then tell the presenter which
        // share to run afterwards (1 for WeChat, 2 for WeCom). shareAfterCreate reports the result
        // back.
        mSmsBuilder.setWechatShareButton((dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            int isCarryChecked = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(0, "", 0, isCarryChecked, content);
            } else {
                requestNormalOrder(0, 0, 0, "", 0, isCarryChecked, content);
            }
            mPresenter.setShareAfterCreateOrder(1);
            dialog.dismiss();
        });
        mSmsBuilder.setWeworkShareButton((dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            int isCarryChecked = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(0, "", 0, isCarryChecked, content);
            } else {
                requestNormalOrder(0, 0, 0, "", 0, isCarryChecked, content);
            }
            mPresenter.setShareAfterCreateOrder(2);
            dialog.dismiss();

        });
        // The button labelled WeChat SMS sends a normal order with arguments 1, 0, 1, so it goes
        // through requestNormalOrder even without tables.
        mSmsBuilder.setPositiveButton(negativeText, (dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            requestNormalOrder(1, 0, 1, "", 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            dialog.dismiss();

        });
        mSmsBuilder.setCancelableMethod(false);

        mSmsBuilder.createDoubleButton().show();

    }

    private void requestPreReverseOrder(int isSendWxSms, String areaCode, int verifyCode, int isCarry, String smsContent) {

        // Reads every value straight from the views rather than from the fields set by
        // verifyParams. An empty table count counts as 1 and an empty price standard as 0. A new
        // request id replaces the one made at the click.
        mIsPreOrder = 1;

        String strTableCount = etTableCount.getText().toString();
        int tableCount = TextUtils.isEmpty(strTableCount) ? 1 : Integer.parseInt(strTableCount);
        String customerPhone = etCustomerPhone.getText().toString();
        String customerName = etCustomerName.getText().toString();
        mRequestID = DeviceInfoUtil.getNewUUID();
        int isLineUpMode = mOrderTableListFragment.getmIsLineUpMode();
        String customerCompany = etCustomerCompany.getText().toString();
        String customerLicensePlate = etCustomerLicensePlate.getText().toString();
        String customerSpecial = etCustomerSpecial.getText().toString();
        String banquetWatery = etBanquetWatery.getText().toString();
        // Tags sent are the committed copies from all three label groups, so unconfirmed popup
        // edits are left out.
        List<CustomerMsgModel.BookerTagsModel> bookerTagsList = new ArrayList<>();
        bookerTagsList.addAll(mSelectLikeLabelListCopy);
        bookerTagsList.addAll(mSelectHateLabelListCopy);
        bookerTagsList.addAll(mSelectRemarkLabelListCopy);

        String customerRemark = etCustomerRemark.getText().toString();
        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        int isReceiveSms = scReceiveSms.isChecked() ? 1 : 0;
        String priceStandardText = etPriceStandard.getText().toString();
        int priceStandard = TextUtils.isEmpty(priceStandardText) ? 0 : Integer.parseInt(priceStandardText);
        int priceStandardType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        mPresenter.setIsPreOrder(mIsPreOrder);
        mPresenter.requestCreatePreReceiveOrder(mRequestID, isLineUpMode, mBanquetType,
                mPersonNum, mCustomerSex, customerName, customerPhone, customerCompany, mDeposit, mDepositPayWay, mDepositCode,
                mDepositPersonID, mDepositDate, mDepositRemark,
                isSendWxSms, isCarry, smsContent,
                Integer.parseInt(mMealDate), Integer.parseInt(mMealTime.replace(":", "")), mMealtimeTypeID, banquetWatery, customerSpecial,
                mUserServiceID, mUserServiceName, mUserSeviceMobile, mUserSevicePosition, mUserServiceShopID, mUserServiceShopName,
                mSelectStoreLabelModelList, mDishesSource, mSelectPreOrderDishesList, mIsImportant, mFollowPersonID, mReceptPersonID,
                bookerTagsList, customerRemark, mBirthday, mBirthdayType, mAnniversaryModelList, isReceiveSms, tableCount,
                priceStandard,priceStandardType, areaCode, verifyCode, mChildNum, customerLicensePlate);
    }


    private void requestNormalOrder(int isSendWxSms, int orderStatus, int modifyType, String areaCode, int verifyCode, int isCarry, String smsContent) {

        // Sends the form snapshot from verifyParams and the caller's mRequestID. Table count and
        // price standard default to 1 and 0 when empty, and the second price radio gives type 1.
        mIsPreOrder = 0;
        String strTableCount = etTableCount.getText().toString();
        int tableCount = TextUtils.isEmpty(strTableCount) ? 1 : Integer.parseInt(strTableCount);
        String priceStandardText = etPriceStandard.getText().toString();
        int priceStandard = TextUtils.isEmpty(priceStandardText) ? 0 : Integer.parseInt(priceStandardText);
        int priceStandardType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        List<CustomerMsgModel.BookerTagsModel> bookerTagsList = new ArrayList<>();
        bookerTagsList.addAll(mSelectLikeLabelListCopy);
        bookerTagsList.addAll(mSelectHateLabelListCopy);
        bookerTagsList.addAll(mSelectRemarkLabelListCopy);

        String customerRemark = etCustomerRemark.getText().toString();
        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        int isReceiveSms = scReceiveSms.isChecked() ? 1 : 0;
        mPresenter.setIsPreOrder(mIsPreOrder);
        mPresenter.requestCreateNormallOrder(mRequestID, mIsLineUpMode, mBanquetType,
                mPersonNum, mCustomerSex, mCustomerName, mCustomerPhone, mCustomerCompany,
                isSendWxSms, orderStatus, modifyType, isCarry, smsContent,
                Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":","")), mMealtimeTypeID, mCustomerSpecial, mUserServiceID, mUserServiceName, mUserSeviceMobile,
                mUserSevicePosition, mUserServiceShopID, mUserServiceShopName, mIsTakeBook, mFollowPersonID, mReceptPersonID,
                mBanquetWatery, mDeposit, mDepositPayWay, mDepositCode, mDepositPersonID, mDepositDate, mDepositRemark,
                mSelectTableModelList, mSelectStoreLabelModelList, mPreOrderRequirement, mDishesSource, mSelectPreOrderDishesList,
                mIsImportant, tableCount,priceStandard,priceStandardType, bookerTagsList, customerRemark, mBirthday,
                mBirthdayType,
                mAnniversaryModelList, isReceiveSms, areaCode, verifyCode, mChildNum, mCustomerLicensePlate, mCardLevelName, mCardNO);

    }

    private int getPersonNum() {
        // Each selected table counts its minimum capacity, but at least 4. Tables with minimums 2
        // and 6 give 4 + 6 = 10; with no tables the result is 0.
        int personNum = 0;
        for (AreaTableModel.TableModel model : mSelectTableModelList) {
            if (model.getPeopleMin() < 4) {
                personNum = personNum + 4;
            } else {
                personNum = personNum + model.getPeopleMin();
            }
        }
        return personNum;
    }

  private void createDishesSourceDialog(int firstSource, int secondSource) {
    // Keeping the old source reopens the picker with the dishes already chosen. Switching to the
    // new source opens it with an empty list, because dishes from one source are not carried over
    // to the other.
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
      jumpPreOrderDishesAct(secondSource, new ArrayList<>());
      dialog.dismiss();
    });
    mDishesSourceBuilder.setCancelableMethod(false);
    mDishesSourceBuilder.createDoubleButton().show();
  }

  private boolean verifyParams() {
    // Copies the form into fields first, so those fields are filled even when a check fails. The
    // checks run in order: tables (only for booking users who cannot pre-reserve), count, phone
    // present, at most 18 characters, a valid mobile when the shop asks, name, and a type-0 remark
    // label when required.
    mCustomerPhone = etCustomerPhone.getText().toString().trim();
    mCustomerName = etCustomerName.getText().toString().trim();
    mCustomerCompany = etCustomerCompany.getText().toString().trim();
    mCustomerLicensePlate = etCustomerLicensePlate.getText().toString().trim();
    mBanquetWatery = etBanquetWatery.getText().toString().trim();
    mCustomerSpecial = etCustomerSpecial.getText().toString();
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
    // In line-up mode the popup gets the first selected table's id, or 0 with no tables. Every
    // other mode passes 0.
    int isOutSale;
    isOutSale = DataCacheUtil.getInstance().getFrontModel().getIsOutSale();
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
      // Same date and period: only the time changes and the tables stay.
      if (mealDate.equals(mMealDate) && mealTypeID == mMealtimeTypeID) {
        mMealTime = mealTime;
        tvTime.setText(TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek)
                + TimeUtil.getMealTimeType(mMealtimeTypeID)
                + TimeUtil.getMealTimeText(mMealTime));
      } else {
        // A new date or period invalidates the tables. They are released while mMealDate still
        // holds the old date, which is why the fields are written only afterwards. The table and
        // count state is then reset, the dishes repriced and the table count set back to 1.
        if (mSelectTableModelList != null
            && mSelectTableModelList.size() != 0) {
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
        mMealDate = mealDate;
        mMealtimeTypeID = mealTypeID;
        mMealTime = mealTime;
        // The fragment is told the new date and period and reloads its grid; the empty-only filter
        // and the chips are cleared to match.
        if (null != mOrderTableListFragment) {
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

  private void changeTypeEdit() {
    hideKeyboard();
    ivType.setImageResource(R.drawable.ic_order_type_orange);
    // Rechecks the committed classification, so an earlier browse that picked nothing does not
    // stay on screen.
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

  public void confirmTable() {
    mEditStep = 3;
    // A user who may only pre-reserve drops any selected tables and releases them, since that
    // user's orders carry no tables.
    if (isAllowCreateReverseOrder() && !mHasBookingPermission) {
      llTable.setVisibility(View.GONE);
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

      // The count is filled from the tables: one table gives its minimum capacity but at least 4,
      // several give the sum of their maximums. For example, one table with minimum 2 gives 4;
      // tables with maximums 8 and 10 give 18. Without tables the count is unfinished.
      if (mSelectTableModelList.size() == 1) {
        if (mSelectTableModelList.get(0).getPeopleMin() < 4) {
          mPersonNum = 4;
        } else {
          mPersonNum = mSelectTableModelList.get(0).getPeopleMin();
        }
      } else {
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
      mPersonNum = 0;
      mIsNumFinished = false;
      ivNumsStatus.setVisibility(View.GONE);
      tvNums.setText("");
      tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
    }

    refreshPreOrderDishesSumMoney();
  }

  private void checkPreOrderOrOrderPermission() {
    // The book labels are used only when the order will include tables: the user books and either
    // cannot pre-reserve or already has tables. Otherwise the pre-reserve labels are shown.
    if ((mHasBookingPermission && !isAllowCreateReverseOrder()) ||
        (mHasBookingPermission && isAllowCreateReverseOrder() && !mSelectTableModelList.isEmpty())) {
      btnReserve.setText(getString(R.string.caption_order_reserve));
      btnReserveAndMsg.setText(getString(R.string.caption_order_reserve_and_msg));
    } else {
      btnReserve.setText(getString(R.string.caption_order_yuyue));
      btnReserveAndMsg.setText(getString(R.string.caption_order_yuyue_and_msg));
    }
  }

    private void confirmNum() {
        hideKeyboard();
        mEditStep = 3;
        flNumContainer.setVisibility(View.GONE);
        if (mIsShowChildrenNum) {
            llChildNums.setVisibility(View.VISIBLE);
            viewLineChildNums.setVisibility(View.VISIBLE);
        }
        ivNums.setImageResource(R.drawable.ic_order_num_gray);

        // Users allowed to pre-reserve see the table row only if they can also book; everyone else
        // always sees it.
        if (isAllowCreateReverseOrder()) {
            if (mHasBookingPermission) {
                llTable.setVisibility(View.VISIBLE);
            } else {
                llTable.setVisibility(View.GONE);
            }
        } else {
            llTable.setVisibility(View.VISIBLE);
        }
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llPreOrderDishes.setVisibility(View.VISIBLE);
        llOrderRequirement.setVisibility(View.VISIBLE);
        viewLineRemark.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        llConfirm.setVisibility(View.GONE);
        llReserve.setVisibility(View.VISIBLE);
        etNums.setVisibility(View.GONE);
        tvNums.setVisibility(View.VISIBLE);
        String num = etNums.getText().toString().trim();
        // A typed count of 0 or an empty field leaves the count unfinished, which blocks
        // verifyParams.
        if (!TextUtils.isEmpty(num) && Integer.valueOf(num) != 0) {
            mPersonNum = Integer.valueOf(etNums.getText().toString().trim());
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf (mPersonNum)));
        } else {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        }
        refreshPreOrderDishesSumMoney();
    }

    private void changeNumEdit() {
        hideKeyboard();
        mEditStep = 2;
        ivTable.setImageResource(R.drawable.ic_order_table_gray);
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        ivNums.setImageResource(R.drawable.ic_order_num_orange);

        flNumContainer.setVisibility(View.VISIBLE);
        // The picker is given the current count only once its fragment is attached, since the add
        // commit may not have run yet.
        if (mOrderPersonNumFragment != null && mOrderPersonNumFragment.isAdded()) {
            mOrderPersonNumFragment.setNumber(mPersonNum);
        }

        flChildNumContainer.setVisibility(View.GONE);
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);

        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.GONE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_num));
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

    private void confirmChildNum() {
        hideKeyboard();
        flChildNumContainer.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);
        if (mHasBookingPermission) {
            llTable.setVisibility(View.VISIBLE);
        } else {
            llTable.setVisibility(View.GONE);
        }
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llPreOrderDishes.setVisibility(View.VISIBLE);
        llOrderRequirement.setVisibility(View.VISIBLE);
        viewLineRemark.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        llConfirm.setVisibility(View.GONE);
        llReserve.setVisibility(View.VISIBLE);
        etChildNums.setVisibility(View.GONE);
        tvChildNums.setVisibility(View.VISIBLE);
        String num = etChildNums.getText().toString().trim();
        // A child count of 0 or an empty field leaves the count at 0 and clears the text; the
        // child count is never checked by verifyParams.
        if (!TextUtils.isEmpty(num) && Integer.valueOf(num) != 0) {
            mChildNum = Integer.valueOf(etChildNums.getText().toString().trim());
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
    }

    private void changeChildNumEdit() {
        hideKeyboard();
        ivTable.setImageResource(R.drawable.ic_order_table_gray);
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_orange);

        flChildNumContainer.setVisibility(View.VISIBLE);
        if (mOrderChildNumFragment != null && mOrderChildNumFragment.isAdded()) {
            mOrderChildNumFragment.setNumber(mChildNum);
        }

        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.GONE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_num));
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

    private void changeTableEdit() {
        hideKeyboard();
        // Back to step 1: every later section is hidden, the grid, share card and confirm bar are
        // shown, and chips get their delete icons again.
        mEditStep = 1;
        ivNums.setImageResource(R.drawable.ic_order_num_gray);
        llNums.setVisibility(View.GONE);
        viewLineNums.setVisibility(View.GONE);
        flNumContainer.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);
        flChildNumContainer.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        etNums.setVisibility(View.GONE);
        if (mPersonNum != 0) tvNums.setText(String.valueOf(mPersonNum));
        tvNums.setVisibility(View.VISIBLE);
        etChildNums.setVisibility(View.GONE);
        if (mChildNum != 0) tvChildNums.setText(String.valueOf(mChildNum));
        tvChildNums.setVisibility(View.VISIBLE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);

        ivTable.setImageResource(R.drawable.ic_order_table_orange);
        flTableContainer.setVisibility(View.VISIBLE);
        cvShareTable.setVisibility(View.VISIBLE);
        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_table));

        ivTableStatus.setVisibility(View.GONE);
        svSeeEmpty.setVisibility(View.VISIBLE);
        tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTableMsg.setText(getResources().getString(R.string.caption_order_see_empty));

        setFlowSelectTableEdit(true);
    }

    public String getJsonFromResource(String fileName) {
        // Reads an asset line by line into one string without line breaks. If an IOException
        // happens, whatever was read so far is returned, possibly empty.
        StringBuilder json = new StringBuilder();
        try {
            AssetManager am = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String temp;
            while ((temp = br.readLine()) != null)
                json.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 新增弹性流式布局标签view
     *
     * @param tableModel 选中的桌子
     */
    @Override
    public void addTableLabelView(final AreaTableModel.TableModel tableModel) {
        // A table already in the list is skipped; contains uses the model's equals. The chip
        // carries the model as its tag so its click handler can find which table to drop.
        if (!mSelectTableModelList.contains(tableModel)) {
            final LinearLayout selectTableLayout = (LinearLayout) mInflater.inflate(R.layout.view_order_selected_table, null);
            selectTableLayout.setGravity(Gravity.CENTER);
            selectTableLayout.setTag(tableModel);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_8),
                    getResources().getDimensionPixelSize(R.dimen.margin_5), 0, 0);
            selectTableLayout.setLayoutParams(params);
            TextView tableText = (TextView) selectTableLayout.findViewById(R.id.iv_table_number);
            tableText.setText(tableModel.getTableName());
            selectTableLayout.setOnClickListener(v -> {
                // Chips can be removed only during step 1. A line-up table is unselected through
                // the fragment and the listener; a normal table is released and its status reset.
                // Line-up mode is then cleared and the table count updated.
                if (mEditStep == 1) {
                    AreaTableModel.TableModel tableModel1 = (AreaTableModel.TableModel) v.getTag();
                    if (mIsLineUpMode == 1) {
                        mOrderTableListFragment.changelineUpTableStatus(tableModel1, false);
                        mOnTableSelectedListener.onTableSelected(false, tableModel, 0, mIsLineUpMode);
                    } else {
                        mOrderTableListFragment.releaseTable(tableModel1);
                        mOrderTableListFragment.changeTableStatus(tableModel1, 998);
                    }
                    mSelectTableModelList.remove(tableModel1);
                    mIsLineUpMode = 0;
                    mOrderTableListFragment.changeLineUpMode(mIsLineUpMode);
                    etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
                }
            });
            fblSelectTable.addView(selectTableLayout);
            mSelectTableModelList.add(tableModel);
            etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
            setEmptyTableTips();
        }
    }

    private void setEmptyTableTips() {
        if (mSelectTableModelList.size() > 0) {
            fblSelectTable.setVisibility(View.VISIBLE);
            tvTipsSelectTable.setVisibility(View.GONE);
        } else {
            fblSelectTable.setVisibility(View.GONE);
            tvTipsSelectTable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除某个特定标签
     *
     * @param tableModel 要删除的桌子
     */
    public void removeTableLabelView(AreaTableModel.TableModel tableModel) {
        synchronized (this) {
            // Matches by table id instead of identity, since the fragment may pass a different
            // model object for the same table. The last matching chip is the one removed.
            int remove = 0;
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                AreaTableModel.TableModel model = (AreaTableModel.TableModel) fblSelectTable.getChildAt(i).getTag();
                if (model.getId() == tableModel.getId()) {
                    mSelectTableModelList.remove(model);
                    remove = i;
                }
            }
            fblSelectTable.removeView(fblSelectTable.getChildAt(remove));
            setEmptyTableTips();
        }
    }

    /**
     * 设置fblSelectTable布局中所有删除标签按钮visibility
     *
     * @param isShow true标识显示,false标识隐藏
     */
    private void setFlowSelectTableEdit(boolean isShow) {
        // Shows or hides the delete icon on every chip: shown in step 1, hidden once tables are
        // confirmed.
        if (isShow) {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                fblSelectTable.getChildAt(i).findViewById(R.id.iv_clear_table).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                fblSelectTable.getChildAt(i).findViewById(R.id.iv_clear_table).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 动态增加一个款式标签
     */
    private void addALabel(final StorelabelListModel.StoreLabelModel model, FlexboxLayout flexboxLayout) {
        CheckBox cb = ViewUtil.getRemarkTagCheckBox(this, model);
        cb.setTextSize(12);
        // The checkbox tag holds the store label, and ticking adds it to
        // mSelectStoreLabelModelList at most once.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            StorelabelListModel.StoreLabelModel model1 = (StorelabelListModel.StoreLabelModel) buttonView.getTag();
            if (isChecked) {
                if (!mSelectStoreLabelModelList.contains(model1)) {
                    mSelectStoreLabelModelList.add(model1);
                }
            } else {
                if (mSelectStoreLabelModelList.contains(model1)) {
                    mSelectStoreLabelModelList.remove(model1);
                }
            }
        });
        int check_padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(cb, check_padding, check_padding, check_padding, check_padding);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0,
                0, getResources().getDimensionPixelSize(R.dimen.margin_8));
        cb.setLayoutParams(params);

        flexboxLayout.addView(cb);
    }

    @Override
    public void showRemarkAndServiceTag(List<StorelabelListModel.StoreLabelModel> storeLabelModelList) {
        if (storeLabelModelList != null && storeLabelModelList.size() > 0) {
            List<StorelabelListModel.StoreLabelModel> specialList = new ArrayList<>();
            List<StorelabelListModel.StoreLabelModel> serviceList = new ArrayList<>();
            // Type 0 labels go to the special section and type 1 to the service section. A section
            // with no labels hides its title. Labels are appended to the existing children.
            for (int i = 0; i < storeLabelModelList.size(); i++) {
                StorelabelListModel.StoreLabelModel storeLabelModel = storeLabelModelList.get(i);
                if (storeLabelModel.getLabelType() == 0) {
                    specialList.add(storeLabelModel);
                } else if (storeLabelModel.getLabelType() == 1) {
                    serviceList.add(storeLabelModel);
                }

            }

            if (!specialList.isEmpty()) {
                tvTagSpecial.setVisibility(View.VISIBLE);
                fblSpecial.setVisibility(View.VISIBLE);
                for (int i = 0; i < specialList.size(); i++) {
                    addALabel(specialList.get(i), fblSpecial);
                }
            } else {
                tvTagSpecial.setVisibility(View.GONE);
                fblSpecial.setVisibility(View.GONE);
            }


            if (!serviceList.isEmpty()) {
                tvTagService.setVisibility(View.VISIBLE);
                fblTagService.setVisibility(View.VISIBLE);
                for (int i = 0; i < serviceList.size(); i++) {
                    addALabel(serviceList.get(i), fblTagService);
                }
            } else {
                tvTagService.setVisibility(View.GONE);
                fblTagService.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void shareAfterCreate(int isPreOrder, int shareType, ResModelsRecord resModelsRecord) {
        // Entry point of the share chain: the presenter first asks whether the shop has an
        // invitation mini program, and isShowApplet takes the matching branch.
        mIsPreOrder = isPreOrder;
        mShareAfterCreateOrder = shareType;
        mResModelsRecord = resModelsRecord;
        mPresenter.requestIsShowApplet();
    }

    @Override
    public void isShowApplet(boolean hasOwn) {
        if (hasOwn) {
            mPresenter.requestInvitationTempList();
        } else {
            shareH5BeforeCheck();
        }
    }

    private void shareH5BeforeCheck() {
        // H5 links need the official account id from DataCacheUtil. Without it a bind code is
        // requested, and getWechatBindCode calls this check again.
        if (DataCacheUtil.getInstance().getMpID() == null) {
            // 尚无公众号ID，先请求绑定码
            mPresenter.requestWechatBindCode(true, true);
        } else {
            shareH5();
        }
    }

    @Override
    public void onInvitationTempList(InvitationTempListModel resModel) {
        // Uses the first template only and does nothing when the list is empty. The thumbnail is
        // preferred over the full image, and the share waits until the bitmap is ready and the
        // text exists.
        if (resModel.getData().getResModels().size() > 0) {
            InvitationTempListModel.InvitationTempModel invitationTempModel = resModel.getData().getResModels().get(0);
            String thumbnailUrl = invitationTempModel.getThumbnailUrl();
            String imgUrl = invitationTempModel.getImgUrl();
            Glide.with(this).asBitmap()
                    .load(TextUtils.isEmpty(thumbnailUrl) ? imgUrl : thumbnailUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (mHasOwnWxMiniProgram) {
                                mWxBitmap = WechatShareUtil.createWxMiniBitmapThumbNew2(resource);
                            } else {
                                mWxBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }

                            if (TextUtils.isEmpty(mShareContent)) {
                                mPresenter.requestShareContent();
                            } else {
                                shareWxMini();
                            }
                        }
                    });

        }
    }

    @Override
    public void showShareContent(WxMiniProShareContentWrapModel.DataDTO.ModelDTO model) {
        if (model != null && model.isActive()) {
            String afterTimeSetting = model.getAfterTimeSetting();  // 时间之后的文案
            String beforeTimeSetting = model.getBeforeTimeSetting(); // 时间之前的文案
            // Server text is used when active and either part is set: the before text, the date as
            // month and day, the time, a space, then the after text. Otherwise a fixed booking
            // sentence is built from the date, period and time.
            if ((!TextUtils.isEmpty(beforeTimeSetting)) || (!TextUtils.isEmpty(afterTimeSetting))) {
                mShareContent = beforeTimeSetting
                        + TimeUtil.getDateTextByFormatTransform(String.valueOf(mMealDate), "yyyyMMdd", "MM月dd日")
                        + TimeUtil.getMealTimeText(mMealTime)
                        + " "
                        + afterTimeSetting;
            }
        }

        if (TextUtils.isEmpty(mShareContent)) {
            mShareContent = "已为您预订" + TimeUtil.getDateTextByFormatTransform(String.valueOf(mMealDate), "yyyyMMdd", "MM月dd日") + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime) + "的餐位，请您按时就餐！";
        }
        shareWxMini();
    }

    @Override
    public void getWechatBindCode(boolean hasAuth) {
        // 拿到绑定码后重新检查
        shareH5BeforeCheck();
    }

    // 分享（H5）
    private void shareH5() {
        String shareContent = "已为您预订" + TimeUtil.getDateTextByFormatTransform(String.valueOf(mMealDate), "yyyyMMdd", "MM月dd日") + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime) + "的餐位，请您按时就餐！";

        // Type 1 shares a link to a WeChat chat, scene 0. Type 2 sends a WeCom link; the share
        // dialog only offers this when the config has a model, so the config fields exist here. A
        // failed WeCom send closes the screen.
        if (mShareAfterCreateOrder == 1) {
            if (WechatShareUtil.isInstallWechat()) {
                WechatShareUtil.shareWebToWechatFriend(mLoginUserBean.getShopName(), shareContent, mShopLogoBitmap, getUrlByOrderType(), 0);
                requestCountInvitation();
            } else {
                showToast(getResources().getString(R.string.dialog_not_install_wechat));
                backToHomeActivity();
            }
        } else if (mShareAfterCreateOrder == 2) {
            String agentID = mWeworkConfig.getModel().getAgentID();
            String corpID = mWeworkConfig.getModel().getCorpID();
            String schema = mWeworkConfig.getModel().getSchema();
            if (!WechatShareUtil.sendMessageToWorkWx(
                    WechatShareUtil.getWWMediaLink(mLoginUserBean.getShopName(), shareContent, getUrlByOrderType(), mShopLogoBitmap, corpID, agentID), schema, null)) {
                // 分享失败
                backToHomeActivity();
            } else {
                // 分享成功
                requestCountInvitation();
            }
        }
    }

    private void shareWxMini() {
        // 选择了分享微信小程序
        if (mShareAfterCreateOrder == 1) {
            // A mini-program card is used when the shop has its own program; otherwise a web link
            // that opens the program. Without WeChat installed the screen closes.
            if (WechatShareUtil.isInstallWechat()) {
                if (mHasOwnWxMiniProgram) {
                    WechatShareUtil.shareWxMiniProgramToWechatFriend(mShareContent, mWxBitmap, getWxMiniProgramPath(false));
                } else {
                    WechatShareUtil.shareWebToWechatFriend("邀请函", mShareContent, mWxBitmap, getWxH5JumpMiniProgramUrl(), 0);
                }
                requestCountInvitation();
            } else {
                showToast(getResources().getString(R.string.dialog_not_install_wechat));
                backToHomeActivity();
            }
        } else if (mShareAfterCreateOrder == 2) {
            String agentID = mWeworkConfig.getModel().getAgentID();
            String corpID = mWeworkConfig.getModel().getCorpID();
            String schema = mWeworkConfig.getModel().getSchema();

            if (mHasOwnWxMiniProgram) {
                // The WeCom mini-program path uses the .html page suffix. The callback shows a
                // toast when authorisation fails, and when the reply carries error 90208 it sends
                // a plain link message after 3 seconds instead.
                WWMediaMiniProgram wwData = WechatShareUtil.getWWMediaMiniProgram(mShareContent, "", mWxBitmap, corpID, schema, agentID, getWxMiniProgramPath(true));

                if (!WechatShareUtil.sendMessageToWorkWx(
                        wwData, schema,
                        wwBaseResp -> {
                            if (wwBaseResp instanceof WWAuthMessage.Resp) {
                                // 企业微信授权失败
                                showToast("企业微信授权失败");
                            } else if (wwBaseResp instanceof WWSimpleRespMessage) {
                                WWSimpleRespMessage wwSimpleRespMessage = (WWSimpleRespMessage) wwBaseResp;
                                int errCode = wwSimpleRespMessage.errCode;
                                if (errCode == 90208) {
                                    // 返回 90208 时延迟改发链接消息
                                    showLoading();
                                    tvTitle.postDelayed(() -> {
                                        // 降低为图文分享
                                        WechatShareUtil.sendMessageToWorkWx(
                                                WechatShareUtil.getWWMediaLink(mShareContent, "", getUrlByOrderType(), mShopLogoBitmap, corpID, agentID),
                                                schema, null);
                                        hideLoading();
                                    }, 3000);

                                }
                            }
                        })
                ) {
                    // 分享失败
                    backToHomeActivity();
                } else {
                    // 分享成功
                    requestCountInvitation();
                }
            } else {
                if (!WechatShareUtil.sendMessageToWorkWx(
                        WechatShareUtil.getWWMediaLink("邀请函", mShareContent, getWxH5JumpMiniProgramUrl(), mWxBitmap, corpID, agentID), schema, null)) {
                    // 分享失败
                    backToHomeActivity();
                } else {
                    // 分享成功
                    requestCountInvitation();
                }
            }
        }
    }

    private String getUrlByOrderType() {
        String baseWechatShareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl();
        String shopUrl;
        // A pre-reserve record (mIsPreOrder 0) links by reserve id with orderID=0; an order links
        // by order id. isSerchHis is 1 when the meal date is before today.
        if (mIsPreOrder == 0) {
            // 当前是预定状态
            shopUrl = baseWechatShareUrl + "result?orderID=0&reserveID=" + mResModelsRecord.getId()
                    + "&shopID=" + mLoginUserBean.getShopID()
                    + "&isSerchHis=" + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0)
                    + "&groupID=" + mLoginUserBean.getGroupID() + "&mpID=" + DataCacheUtil.getInstance().getMpID();
        } else {
            // 当前是订单状态
            shopUrl = baseWechatShareUrl + "result?orderID=" + mResModelsRecord.getOrderID()
                    + "&shopID=" + mLoginUserBean.getShopID()
                    + "&isSerchHis=" + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0)
                    + "&groupID=" + mLoginUserBean.getGroupID() + "&mpID=" + DataCacheUtil.getInstance().getMpID();
        }

        return shopUrl;
    }

    private String getWxMiniProgramPath(boolean htmlSuffix) {
        // The path carries group, shop, order, reserve and the sharing user ids; only the WeCom
        // call asks for the .html suffix.
        String url = "/book/result/index" + (htmlSuffix ? ".html" : "") + "?groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&shopID=" + DataCacheUtil.getInstance().getLoginUserBean().getShopID()
                + "&orderID=" + mResModelsRecord.getOrderID()
                + "&reserveID=" + mResModelsRecord.getId()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app&type=group";
        return url;
    }

    private String getWxH5JumpMiniProgramUrl() {
        String baseWechatShareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl();
        String shopUrl = baseWechatShareUrl + "Minp?shopID=" + DataCacheUtil.getInstance().getLoginUserBean().getShopID()
                + "&orderID=" + mResModelsRecord.getOrderID()
                + "&reserveID=" + mResModelsRecord.getId()
                + "&groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app&type=group";
        return shopUrl;
    }

    // 查询服务员列表
    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> modelList) {
        // Every arrival rebuilds the shared staff popup from the new list.
        mStoreUserServiceList = modelList;
        initUserServicePopupWindow();
    }

    // 宴会类型列表
    @Override
    public void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> modelList) {
        mBanquetTypeList = modelList;
        // The popup is built only when the first classification has children, because
        // initBanquetPopupWindow reads element 0 of both lists.
        if (mBanquetTypeList != null && mBanquetTypeList.size() > 0 && mBanquetTypeList.get(0).getChildren() != null && mBanquetTypeList.get(0).getChildren().size() > 0) {
            initBanquetPopupWindow();
        }
    }

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        if (customerModel != null) {//客户信息
            // A found customer may lock the name and sex fields, by shop setting; the sex cover
            // button blocks the radio group while shown.
            if (!mIsCanChangeNameSex) {// 不能修改用户姓名和性别
                etCustomerName.setEnabled(false);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_light));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                btnSexCover.setVisibility(View.VISIBLE);
            } else {// 能修改用户姓名和性别
                etCustomerName.setEnabled(true);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                btnSexCover.setVisibility(View.GONE);
            }
            if (mIsCanBookerWine) {
                llWine.setVisibility(View.VISIBLE);
            }

            // 客户分类
            tvCustomerClassifyName.setText(customerModel.getRealRfmTypeName());

            // 客户掌柜
            llCustomerOrder.setVisibility(View.VISIBLE);

            String bookerTypeName = customerModel.getBookerTypeName();
            String bookerOwerName = customerModel.getBookerOwnerName();
            String comsumeAverage = TextFormatUtil.formatDouble(customerModel.getPerPersonConsume());
            // The customer's type name is shown only when set and not the no-VIP caption;
            // otherwise the shorter line omits it. A missing owner shows the no-owner text.
            if (!TextUtils.isEmpty(bookerTypeName) && !getStringRes(R.string.caption_customer_no_vip_classify).equals(bookerTypeName)) {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1),
                        bookerTypeName, comsumeAverage, TextUtils.isEmpty(bookerOwerName) ? getStringRes(R.string.hint_order_no_ower) : bookerOwerName));
            } else {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1_copy),
                        comsumeAverage, TextUtils.isEmpty(bookerOwerName) ? getStringRes(R.string.hint_order_no_ower) : bookerOwerName));
            }

            int orderCount = customerModel.getOrderCount();
            int cancelOrderCount = customerModel.getCancelOrderCount();
            tvCustomerMsgLine2.setText(String.format(getStringRes(R.string.caption_order_customer_line2), orderCount, cancelOrderCount));

            int reserveDate = customerModel.getRecentMealDate();
            String orderName = customerModel.getRecentMealTableName();
            // Table names longer than 8 characters are cut to 8 and put into the more-text format.
            if (!TextUtils.isEmpty(orderName) && orderName.length() > 8) {
                orderName = String.format(getStringRes(R.string.caption_mine_order_name_more), orderName.substring(0, 8));
            }
            tvCustomerMsgLine3.setText(String.format(getStringRes(R.string.caption_order_customer_line3),
                    reserveDate == 0 ? getStringRes(R.string.hint_order_no_consume_record) : TimeUtil.getSimpleDateText(String.valueOf(reserveDate)),
                    TextUtils.isEmpty(orderName) ? getStringRes(R.string.hint_order_no_consume_record) : orderName));

            tvCustomerMsgLine4.setText(String.format(getStringRes(R.string.caption_order_customer_line4),
                    customerModel.getRecentMealPeople() + "人", customerModel.getRecentMealAmount() + "元"));

            // 协议单位
            tvCustomerMsgLine5.setText(String.format(getStringRes(R.string.caption_order_customer_line5),
                    customerModel.getAgreementUnitName() == null ? "" : customerModel.getAgreementUnitName()));

            // Member type 2 shows member level and identity instead of cards and hides the card
            // list controls.
            if (customerModel.getUseMemberType() == 2) {
                llCustomerCard.setVisibility(View.VISIBLE);
                tvCustomerCardCount.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.GONE);
                tvCustomerCardTips.setVisibility(View.GONE);
                ivCardFold.setVisibility(View.GONE);

                tvMemberLevel.setVisibility(View.VISIBLE);
                tvMemberIdentity.setVisibility(View.VISIBLE);
                CustomerMsgModel.RgjMemberModel mMemberModel = customerModel.getRongguanjiaMemberModel();
                tvMemberLevel.setText("会员类别：" + mMemberModel.getMemberLevelName());
                tvMemberIdentity.setText("会员身份：" + mMemberModel.getMembershipName());
            } else {
                tvMemberLevel.setVisibility(View.GONE);
                tvMemberIdentity.setVisibility(View.GONE);

                // 会员卡部分
                mCustomerCardList = customerModel.getCardList();
                mSingleCustomerCardList = new ArrayList<>();
                // With cards, the first card feeds mCardLevelName and mCardNO, the list starts
                // folded to that card, and the tip sums every non-empty balance string. Balances
                // of 12.5 and 30 show 42.5.
                if (mCustomerCardList == null || mCustomerCardList.size() <= 0) {
                    mCustomerCardList = new ArrayList<>();
                    llCustomerCard.setVisibility(View.GONE);
                    tvCustomerCardTips.setVisibility(View.GONE);
                } else {
                    mCardLevelName = mCustomerCardList.get(0).getCardLevelName();
                    mCardNO = mCustomerCardList.get(0).getCardNO();
                    llCustomerCard.setVisibility(View.VISIBLE);
                    tvCustomerCardCount.setText(String.format(getStringRes(R.string.caption_order_customer_card_count), mCustomerCardList.size()));
                    mSingleCustomerCardList.add(mCustomerCardList.get(0));
                    mIsCustomerCardFold = true;
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);

                    double balance = 0;
                    for (CustomerMsgModel.CustomerCardModel cardModel : mCustomerCardList) {
                        if (!TextUtils.isEmpty(cardModel.getCardBalance())) {
                            balance += Double.parseDouble(cardModel.getCardBalance());
                        }
                    }
                    tvCustomerCardTips.setVisibility(View.VISIBLE);
                    tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero(balance) + "元]");
                }
            }

            // 评价
            rlEvaluation.setVisibility(View.VISIBLE);
            // 姓名
            mCustomerName = customerModel.getBookerName();
            etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
            // 性别
            mCustomerSex = customerModel.getBookerGender();
            // The sex value is used as a child index of the radio group.
            RadioButton radioButton = (RadioButton) rgSelectSex.getChildAt(mCustomerSex);
            radioButton.setChecked(true);
            // 公司
            mCustomerCompany = customerModel.getBookerCompany();
            setClearCompany(mCustomerCompany);
            // 车牌号
            mCustomerLicensePlate = customerModel.getLicensePlate();
            etCustomerLicensePlate.setText(TextUtils.isEmpty(mCustomerLicensePlate) ? "" : mCustomerLicensePlate);

            /**
             * 顾客标签
             * 0喜爱标签 1忌讳标签 2服务标签 3客户备注
             */
            mSelectLikeLabelList.clear();
            mSelectHateLabelList.clear();
            mSelectRemarkLabelList.clear();
            mSelectLikeLabelListCopy.clear();
            mSelectHateLabelListCopy.clear();
            mSelectRemarkLabelListCopy.clear();
            StringBuilder serviceMesssge = new StringBuilder();
            List<CustomerMsgModel.BookerTagsModel> tagsModelList = customerModel.getBookerTags();
            if (tagsModelList != null && !tagsModelList.isEmpty()) {
                // Tags are sorted by type. Types 0, 1 and 2 go into the service remark text, likes
                // (0) and dislikes (1) also go into the working lists, and type 3 goes only to
                // remarks. The copies are then set equal to the working lists.
                Collections.sort(tagsModelList, (tagsModel1, tagsModel2) ->
                        tagsModel1.getTagType() - tagsModel2.getTagType());
                for (CustomerMsgModel.BookerTagsModel tagsModel : tagsModelList) {
                    switch (tagsModel.getTagType()) {
                        case 0:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            mSelectLikeLabelList.add(tagsModel);
                            break;
                        case 1:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            mSelectHateLabelList.add(tagsModel);
                            break;
                        case 2:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            break;
                        case 3:
                            mSelectRemarkLabelList.add(tagsModel);
                            break;
                    }
                }
            }
            mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
            mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
            mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);
            // 客户生日
            mBirthday = customerModel.getBirthday();
            mBirthdayType = customerModel.getBirthdayFlag();

            mAnniversaryModelList = customerModel.getBookerAnniversaryModels() == null ?
                    new ArrayList<>() : customerModel.getBookerAnniversaryModels();

            /**
             * 营销信息
             * 是否接收营销
             */
            scReceiveSms.setChecked(customerModel.getIsPromotion() == 1);

            // 客情备注
            etCustomerSpecial.setText(serviceMesssge);
            etCustomerSpecial.setSelection(etCustomerSpecial.getText().length());
            // Ticks the store label checkboxes whose names match the customer's tags of types 0 to
            // 2.
            initRemarkView(tagsModelList);
            // 客户爱点
            // 会员类型 2 为荣管家会员
            if (customerModel.getUseMemberType() == 2) {
                showCustomerDishesLike(customerModel.getRongguanjiaMemberDishPreferenceList());
            } else {
                showCustomerDishesLikeList(customerModel.getMemberDishPreferenceList());
            }
            // 重要客户
            mIsImportant = customerModel.getIsImportant() == 1;
            scImportant.setChecked(mIsImportant);
        } else {
            // No customer found: the form is reopened for a new customer and company, plate,
            // birthday, remark and labels are reset, but the name and phone the user typed are
            // kept.
            etCustomerName.setEnabled(true);
            etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
            llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
            btnSexCover.setVisibility(View.GONE);
            // 客户分类
            tvCustomerClassifyName.setText("");

            llWine.setVisibility(View.GONE);

            // 客户掌柜
            llCustomerOrder.setVisibility(View.GONE);

            // 会员卡
            llCustomerCard.setVisibility(View.GONE);

            // 评价
            rlEvaluation.setVisibility(View.GONE);

            mCustomerCompany = "";
            setClearCompany(mCustomerCompany);
            // 车牌号
            mCustomerLicensePlate = "";
            etCustomerLicensePlate.setText(mCustomerLicensePlate);
            // 客户生日
            mBirthday = 0;
            mBirthdayType = 0;
            // 接收营销
            scReceiveSms.setChecked(true);
            // 客情备注
            etCustomerSpecial.setText("");
            initRemarkView(null);
            // 客户爱点
            showCustomerDishesLikeList(null);
        }

        // initLabelView writes the remark label names into the remark field, but the booker remark
        // on the next line then replaces that text.
        initLabelView();

        // 备注
        etCustomerRemark.setText(customerModel == null ? "" : customerModel.getBookerRemark());

        // The birthday view and anniversary list are refreshed for both branches; the divider
        // shows only when anniversaries exist.
        initBirthdayView();
        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);

        if (mAnniversaryModelList.size() == 0) {
            vLineAnniversary.setVisibility(View.GONE);
        } else {
            vLineAnniversary.setVisibility(View.VISIBLE);
        }
    }

    private void initLabelView() {
        // 标签
        String mLikeLabelNames = "";
        for (CustomerMsgModel.BookerTagsModel mLikeLabel : mSelectLikeLabelList) {
            mLikeLabelNames += mLikeLabel.getTagName() + "  ";
        }
        tvLike.setText(mLikeLabelNames);
        String mHateLabelNames = "";
        for (CustomerMsgModel.BookerTagsModel mHateLabel : mSelectHateLabelList) {
            mHateLabelNames += mHateLabel.getTagName() + "  ";
        }
        tvHate.setText(mHateLabelNames);

        String mRemrakLableNames = "";
        for (CustomerMsgModel.BookerTagsModel mRemarkLabel : mSelectRemarkLabelList) {
            mRemrakLableNames += mRemarkLabel.getTagName() + "  ";
        }
        etCustomerRemark.setText(mRemrakLableNames);
    }

    private void initRemarkView(List<CustomerMsgModel.BookerTagsModel> bookerTags) {
        // Every store label checkbox is unticked first. Each unticking goes through the addALabel
        // listener, and the selection list is cleared too, so only tags of the new customer are
        // selected afterwards.
        mSelectStoreLabelModelList.clear();
        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
            cb.setChecked(false);
        }
        for (int i = 0; i < fblTagService.getChildCount(); i++) {
            CheckBox cb = (CheckBox) fblTagService.getChildAt(i);
            cb.setChecked(false);
        }
        if (bookerTags != null) {
            for (CustomerMsgModel.BookerTagsModel tagsModel : bookerTags) {
                switch (tagsModel.getTagType()) {
                    case 0:
                    case 1:
                    case 2:
                        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
                            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) cb.getTag();
                            // Matching is by name, so a tag is ticked in every section that has a
                            // label of the same name, and the label is added to the selection
                            // once.
                            if (tagsModel.getTagName().equals(storeLabelModel.getName())) {
                                cb.setChecked(true);
                                if (!mSelectStoreLabelModelList.contains(storeLabelModel)) {
                                    mSelectStoreLabelModelList.add(storeLabelModel);
                                }
                            }
                        }
                        for (int i = 0; i < fblTagService.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) fblTagService.getChildAt(i);
                            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) cb.getTag();
                            if (tagsModel.getTagName().equals(storeLabelModel.getName())) {
                                cb.setChecked(true);
                                if (!mSelectStoreLabelModelList.contains(storeLabelModel)) {
                                    mSelectStoreLabelModelList.add(storeLabelModel);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    // 获取桌台、包厢列表
    @Override
    public void getTableListReleased() {
        // Called after tables are released; reloads the grid for the current date and period.
        mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mMealDate), mMealtimeTypeID);
    }

    @Override
    public void sendWechatSms(String smsText) {
        // Hands the text to WeChat and sets the flag so onResume closes the screen on return;
        // without WeChat the screen closes at once.
        if (WechatShareUtil.isInstallWechat()) {// 如果微信已安装
            WechatShareUtil.shareTextToWechat(smsText, 0);
            mIsSenWxSmsReturn = true;
        } else {
            showToast(getStringRes(R.string.dialog_not_install_wechat));
            backToHomeActivity();
        }
    }

    @Override
    public void backToHomeActivity() {
        // Clears the selection so onDestroy does not release tables that now belong to the order.
        // Callers that passed preselected tables get RESULT_OK so they reload.
        mSelectTableModelList.clear();
        if (mSelectBookTableList != null && mSelectBookTableList.size() > 0) {
            // 如果预定成功 需强制刷新
            setResult(RESULT_OK, new Intent());
        }

        finish();
    }

    @Override
    public void requestPosError() {
        // Closes the POS wait dialog when the POS request fails.
        if (mCommonPosDialog.isShowing()) {// POS 对话框仍在显示时关闭
            mCommonPosDialog.dismiss();
        }
    }

    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> fsr) {

        // A null list leaves every setting as it was.
        if (fsr == null) ;

        else {
            for (int j = 0; j < fsr.size(); j++) {
                // Each matching name updates the cached or local setting. Turning separate orders
                // on shows the button only if tables have not been confirmed yet.
                if (fsr.get(j).getName().equals("isCreateFITOrder")) {//设置能否拆桌按钮
                    int isCanSeperate = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    DataCacheUtil.getInstance().getFrontModel().setIsCanCreateSeparate(isCanSeperate);

                    if (isCanSeperate == 0) {
                        btnSeparate.setVisibility(View.GONE);
                    } else {
                        if (mIsSeperateBtnCanShow) {
                            btnSeparate.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (fsr.get(j).getName().equals("isShowSmsContent")) {
                    mIsShowSmsPreview = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("smsSendWithTable")) {//默认显示桌台名
                    mIsShowTableNum = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("isSendSmsByWx")) {
                    mIsSendWxSms = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("isAllowUpdateBooker")) {
                    int isCanChangeNameSex = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    mIsCanChangeNameSex = isCanChangeNameSex == 1;
                }
                if (fsr.get(j).getName().equals("isShowTableStatus")) {
                    mOrderTableListFragment.refreshTableStatus();
                }
                if (fsr.get(j).getName().equals("isAllowSubscription")) {
                    // A table-card setting other than 1 hides the checkbox and forces the value to
                    // 0.
                    int isShowTakeBook = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    if (isShowTakeBook == 1) {
                        cbIsTakeBook.setVisibility(View.VISIBLE);
                    } else {
                        cbIsTakeBook.setVisibility(View.INVISIBLE);
                        mIsTakeBook=0;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isGranted = true;
        // All results must be granted for the contacts path. The SMS path checks the first result
        // and confirms SEND_SMS again.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }
        if (requestCode == 1002) {
            if (isGranted) {
                startActivityForResult(new Intent(OrderTableActivity.this, ContactListActivity.class), 101);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_contact_permission));
            }
        } else if (requestCode == 1003) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {

                // Resumes the local SMS send held back in createInputDialog, reading the typed
                // text and carry box from the builder that is still kept.
                String smsContent = mSmsBuilder.getInputText();
                if (mSmsBuilder.getIsCarryChecked()) {
                    requestNormalOrder(1, 1, 0, "", 0, 1, smsContent);
                } else {
                    requestNormalOrder(1, 1, 0, "", 0, 0, smsContent);
                }
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for RESULT_OK; a cancelled child screen leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    String contactName = data.getStringExtra("customer_name");
                    String contactPhone = data.getStringExtra("customer_phone");
                    // A contact result always overwrites both fields, blanking any value the
                    // contact lacks. The phone change then triggers a lookup.
                    if (!TextUtils.isEmpty(contactName)) {
                        etCustomerName.setText(contactName);
                    } else {
                        etCustomerName.setText("");
                    }

                    if (!TextUtils.isEmpty(contactPhone)) {
                        etCustomerPhone.setText(contactPhone);
                    } else {
                        etCustomerPhone.setText("");
                    }
                }
            } else if (requestCode == 106) {
                // Updates in place the anniversary whose id matches. Otherwise the result is added
                // at the end: with ids 5 and −1 in the list and −2 returned, no id matches and the
                // loop adds the entry on its last turn.
                CustomerMsgModel.AnniversaryModel anniversaryModel = (CustomerMsgModel.AnniversaryModel)
                        data.getSerializableExtra("customer_anniversary");
                int anniversaryListSize = mAnniversaryModelList.size();
                if (anniversaryListSize == 0) {
                    mAnniversaryModelList.add(anniversaryModel);
                    mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                    vLineAnniversary.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < anniversaryListSize; i++) {
                    CustomerMsgModel.AnniversaryModel anniversary = mAnniversaryModelList.get(i);
                    if (anniversary.getId() == anniversaryModel.getId()) {
                        anniversary.setAnniversaryFlag(anniversaryModel.getAnniversaryFlag());
                        anniversary.setAnniversaryDate(anniversaryModel.getAnniversaryDate());
                        anniversary.setAnniversaryTypeID(anniversaryModel.getAnniversaryTypeID());
                        anniversary.setAnniversaryTypeName(anniversaryModel.getAnniversaryTypeName());
                        anniversary.setBookerID(anniversaryModel.getBookerID());
                        anniversary.setRelations(anniversaryModel.getRelations());
                        anniversary.setRelationsID(anniversaryModel.getRelationsID());
                        anniversary.setContactName(anniversaryModel.getContactName());
                        anniversary.setContactNumber(anniversaryModel.getContactNumber());
                        anniversary.setContactRemarks(anniversaryModel.getContactRemarks());
                        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                        break;
                    } else if (i == (anniversaryListSize - 1)) {
                        mAnniversaryModelList.add(anniversaryModel);
                        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                        vLineAnniversary.setVisibility(View.VISIBLE);
                    }
                }

            } else if (requestCode == 126) {
                if (data != null) {
                    ResModelsRecord.DepositModel depositModel = (ResModelsRecord.DepositModel) data.getSerializableExtra("deposit_model");
                    mDeposit = depositModel.getAmount();
                    mDepositPayWay = depositModel.getPayWay();
                    mDepositCode = depositModel.getReceiptCode();
                    mDepositPersonID = depositModel.getReceiveUserID();
                    mDepositPersonName = depositModel.getReceiveUserName();
                    mDepositDate = depositModel.getReceiveDate();
                    mDepositRemark = depositModel.getDepositRemark();
                    // A non-zero deposit shows pay way, amount, receiver, date and remark, and
                    // adds the receipt code when one is set. A zero deposit shows only the amount.
                    if (mDeposit != 0) {
                        if (TextUtils.isEmpty(mDepositCode)) {
                            tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content5),
                                    getDepositPayWayStr(depositModel.getPayWay()),
                                    mDeposit,
                                    depositModel.getReceiveUserName(),
                                    getReceiveDateStr(depositModel.getReceiveDate()),
                                    depositModel.getDepositRemark()));
                        } else {
                            tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content6),
                                    getDepositPayWayStr(depositModel.getPayWay()),
                                    mDeposit,
                                    mDepositCode,
                                    depositModel.getReceiveUserName(),
                                    getReceiveDateStr(depositModel.getReceiveDate()),
                                    depositModel.getDepositRemark()));
                        }
                    } else {
                        tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content1), mDeposit));
                    }
                }
            } else if (requestCode == 153) {

                String companyName = data.getStringExtra(CompanySearchActivity.INTENT_UNIT_NAME);

                setClearCompany(companyName);
            } else if (requestCode == 121) {
                if (data != null) {
                    // The dish list and all four totals come back from the pre-order screen, so
                    // the summary is shown without repricing. A non-empty requirement is shown in
                    // its own row.
                    mSelectPreOrderDishesList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
                            data.getSerializableExtra("pre_order_select_dishes_list");

                    dishesDetailTypeSum = data.getIntExtra("pre_order_dishes_detail_type_sum", 0);
                    dishesDetailAllSum = data.getDoubleExtra("pre_order_dishes_all_sum", 0);
                    dishesPriceSum = data.getDoubleExtra("pre_order_dishes_price_sum", 0);
                    dishesEstimatePriceSum = data.getDoubleExtra("pre_order_dishes_estimate_price_sum", 0);
                    initPreOrderDishesView();
                    mPreOrderRequirement = data.getStringExtra("pre_order_requirement");
                    if (!TextUtils.isEmpty(mPreOrderRequirement)) {
                        tvPreOrderRequirement.setVisibility(View.VISIBLE);
                        viewPreOrderRequirementLine.setVisibility(View.VISIBLE);
                        tvPreOrderRequirement.setText(String.format(getStringRes(R.string.caption_pre_order_requirement),
                                mPreOrderRequirement));
                    } else {
                        tvPreOrderRequirement.setVisibility(View.GONE);
                        viewPreOrderRequirementLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // A receive date of 0 means today
    private String getReceiveDateStr(int receiveDate) {
        // The date is read as yyyyMMdd and shown as yyyy-MM-dd.
        if (receiveDate == 0) {
            receiveDate = Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
        }
        return TimeUtil.getDateTextByFormatTransform(
                String.valueOf(receiveDate), "yyyyMMdd", "yyyy-MM-dd");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with is_refresh set reloads the grid for the current date and period.
        boolean isRefresh = intent.getBooleanExtra("is_refresh", false);
        if (isRefresh) {
            mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mMealDate), mMealtimeTypeID);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes an open time popup and skips the default back handling in super.
            if (mTimePopupWindow != null && mTimePopupWindow.isShowing()) {
                mTimePopupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public OrderTablePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        // The config serves two flows. While the share card is visible it sends the marketing
        // share to WeCom; otherwise it is kept for the SMS dialog, which is rebuilt at once.
        if (cvShareTable.getVisibility() == View.VISIBLE) {
            if (config == null) {
                showToast(getStringRes(R.string.no_supoort_wework_share));
                return;
            }
            if (!config.isActiveOfAndroid()) {
                showToast(getStringRes(R.string.no_supoort_wework_share));
                return;
            }
            WeworkShareWrapModel.WeworkShareConfig.ModelDTO weWorkDataDTO = config.getModel();
            String agentId = weWorkDataDTO.getAgentID();
            String corpID = weWorkDataDTO.getCorpID();
            String schema = weWorkDataDTO.getSchema();
            WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(mSharingTheme, mSharingContent, mShareUrl, mShareBitmap, corpID, agentId), schema, null);

        } else {
            mWeworkConfig = config == null ? new WeworkShareWrapModel.WeworkShareConfig() : config;
            createInputDialog();
        }
    }

    @Override
    public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO data) {
        mPosterModel = data;
        // The poster screen's share URL is the marketing share URL. The create-picture option is
        // offered only while a poster exists.
        if (data != null) {
            data.setShareUrl(mShareUrl);
            if (mSharePopupWindow != null) {
                mSharePopupWindow.addCreatePictureShareModel();
            }

        } else {
            if (mSharePopupWindow != null) {
                mSharePopupWindow.removeCreatePictureShareModel();
            }
        }
    }

    @Override
    public void onMarketActivityList(MarketActivityListModel model) {
        List<MarketActivityListModel.MarketActivityModel> datas = model.getData().getResModel().getMarketingActivityList();

        MarketActivityListModel.MarketActivityModel activityModel = null;
        if (datas != null) {
            // Uses the first activity whose table list includes the tapped table. When no activity
            // matches, a dialog names the table and nothing is shared.
            for (MarketActivityListModel.MarketActivityModel item : datas) {
                List<Integer> tables = item.getTableIdList();
                if (tables != null && tables.contains(mShareTableModel.getTableID())) {
                    activityModel = item;
                    break;
                }
            }
        }

        if (activityModel == null) {
            TableMarketActivityDialog dialog = new TableMarketActivityDialog(getContext());
            dialog.show(mShareTableModel.getTableName());
            return;
        }

        String idStr = activityModel.getIdStr();
        String thumbnailUrl = activityModel.getThumbnailUrl();
        String sharingChannel = activityModel.getSharingChannel();
        mSharingTheme = activityModel.getSharingTheme();
        mSharingContent = activityModel.getSharingContent();

        PersonalMsgModel.LoginUserBean mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        String baseWechatShareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl();
        // The share URL carries group, shop, activity and the sharing user ids. The thumbnail is
        // loaded only after an option is tapped, and each share also increments the share count.
        mShareUrl = baseWechatShareUrl + "marketcenter?groupID=" + mLoginUserBean.getGroupID()
                + "&shopID=" + mLoginUserBean.getShopID() + "&marketingActivityID=" + idStr
                + "&sharingUserID=" + mLoginUserBean.getId();

        mSharePopupWindow = new SharePopupWindow(getContext(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareModel shareModel = (ShareModel) adapter.getItem(position);
                Glide.with(getContext()).asBitmap().load(thumbnailUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mShareBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                        requestShareCount(Long.parseLong(idStr));
                        switch (shareModel.getType()) {
                            // The poster option blanks theme and content and drops the QR URL when
                            // the shop hides table marketing QR codes. It needs the poster from
                            // showQueryMarketingSharePoster, which is fetched just after the popup
                            // opens.
                            case CREATE_PICTURE:
                                if (mPosterModel != null) {
                                    mPosterModel.setSharingTheme("");
                                    mPosterModel.setSharingContent("");
                                    if (DataCacheUtil.getInstance().getFrontModel().getIsHideTableMarketingQR() == 1) {
                                        mPosterModel.setShareUrl("");
                                    }
                                    MarketPosterActivity.start(getContext(), mPosterModel, 1L, sharingChannel);
                                }
                                break;
                            case WEWORK:
                                requestWeworkConfig();
                                break;
                            case WECHAT_FRIEND:
                                // scene 0: chat session
                                WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 0);
                                break;
                            case WECHAT_FRIEND_CIRCLE:
                                // scene 1: moments timeline
                                WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 1);
                                break;
                            default:
                                break;
                        }
                        if (mSharePopupWindow != null) {
                            mSharePopupWindow.dismiss();
                        }
                    }
                });

            }
        });
        mSharePopupWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        // Options come from the activity's channel string; the poster query that follows may then
        // add or remove the picture option.
        List<ShareModel> shareModels = WechatShareUtil.createShareModelsFromChannels(sharingChannel);
        mSharePopupWindow.updateShareModel(shareModels);

        mMarketPosterAction.requestQueryMarketingSharePoster(idStr, "1");
    }

    private void requestShareCount(long marketingActivityID) {
        PersonalMsgModel.LoginUserBean mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // Counts one share of the activity for the login user, when one is cached.
        if (mLoginUserBean != null) {
            int sharingUserId = mLoginUserBean.getId();
            mShareCountAction.requestIncreaseSharingCount(sharingUserId, marketingActivityID);
        }
    }

  @Override
  protected void onDestroy() {
    // Tables chosen on this screen and never ordered are released on exit. Preselected tables from
    // the caller are left alone, and backToHomeActivity already cleared the list after a
    // successful order.
    if ((mSelectBookTableList == null || mSelectBookTableList.size() == 0) && mSelectTableModelList.size() != 0) {
      mPresenter.requestReleaseTableList(mMealDate, mMealtimeTypeID, mSelectTableModelList, true);
    }
    if (mShareBitmap != null) {
      mShareBitmap.recycle();
    }
    super.onDestroy();
  }

  private void initSelectLabelPopupWindow() {
    @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.popup_select_label, null);
    mSelectLabelPopupWindow = ViewUtil.getBottomPopupWindow(view);
    tvAddLabel = view.findViewById(R.id.tv_add_label);
    llAddLabel = view.findViewById(R.id.ll_add_label);
    tvAddLabel.setOnClickListener(v -> llAddLabel.setVisibility(View.VISIBLE));
    tvLabelTitle = view.findViewById(R.id.tv_label_title);
    TextView tvConfirm = view.findViewById(R.id.tv_label_confirm);
    // Confirm copies the working list of the current type into its committed copy and refreshes
    // the label texts. Closing with back keeps the old copy.
    tvConfirm.setOnClickListener(v -> {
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
    etLabel = view.findViewById(R.id.et_label);
    ImageView ivAddLabel = view.findViewById(R.id.iv_add_label);
    // A typed like or dislike becomes a checked tag with the next negative id. An empty field
    // shows the hint text as a toast; remark labels cannot be added here.
    ivAddLabel.setOnClickListener(v -> {
      String customerLabel = etLabel.getText().toString();
      if (TextUtils.isEmpty(customerLabel)) {
        String message = etLabel.getHint().toString();
        showToast(message);
      } else {
        switch (mLabelType) {
          case 0:
            CustomerMsgModel.BookerTagsModel likeLabel = new CustomerMsgModel.BookerTagsModel();
            likeLabel.setId(mAddLikeLabelId);
            likeLabel.setTagType(0);
            likeLabel.setTagName(customerLabel);
            mSelectLikeLabelList.add(likeLabel);
            mAddLikeLabelId--;
            addLabel(likeLabel, mSelectLikeLabelList, true);
            break;
          case 1:
            CustomerMsgModel.BookerTagsModel hateLabel = new CustomerMsgModel.BookerTagsModel();
            hateLabel.setId(mAddHateLabelId);
            hateLabel.setTagType(1);
            hateLabel.setTagName(customerLabel);
            mSelectHateLabelList.add(hateLabel);
            mAddHateLabelId--;
            addLabel(hateLabel, mSelectHateLabelList, true);
            break;
          default:
            break;
        }
        llAddLabel.setVisibility(View.GONE);
        etLabel.setText("");
      }
    });
    ImageView ivCancelAdd = view.findViewById(R.id.iv_cancel_add);
    ivCancelAdd.setOnClickListener(v -> {
      llAddLabel.setVisibility(View.GONE);
      etLabel.setText("");
    });
    flLabel = view.findViewById(R.id.fl_label);
    View btnBack = view.findViewById(R.id.btn_back);
    btnBack.setOnClickListener(v -> mSelectLabelPopupWindow.dismiss());
  }

  private void showSelectLabelPopupWindow() {
    // Reopening resets the working list from the committed copy. The store labels are fetched when
    // missing, and onStorelabel calls this method again once they arrive.
    llAddLabel.setVisibility(View.GONE);
    etLabel.setText("");
    flLabel.removeAllViews();
    switch (mLabelType) {
      case 0:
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
        // Each store label becomes a checkbox, ticked when a selected tag has its label id.
        // Matched tags are removed from a temporary copy, and what is left (typed or unlisted
        // tags) is appended ticked. For example, store labels A and B with A and a typed X
        // selected give A ticked, B unticked and X ticked.
        List<CustomerMsgModel.BookerTagsModel> tempLikeLabels = new ArrayList<>(mSelectLikeLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mLikeLabelList) {
          if (tempLikeLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(0);
            addLabel(bookerTagsModel, mSelectLikeLabelList, false);
          } else {
            for (int i = 0; i < tempLikeLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempLikeLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectLikeLabelList, true);
                tempLikeLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempLikeLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(0);
                  addLabel(bookerTagsModel, mSelectLikeLabelList, false);
                }
              }
            }
          }
        }
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempLikeLabels) {
          addLabel(bookerTags, mSelectLikeLabelList, true);
        }
        break;
      case 1:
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
        // Same matching as for likes, over the dislike store labels, with tag type 1.
        List<CustomerMsgModel.BookerTagsModel> tempHateLabels = new ArrayList<>(mSelectHateLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mHateLabelList) {
          if (tempHateLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(1);
            addLabel(bookerTagsModel, mSelectHateLabelList, false);
          } else {
            for (int i = 0; i < tempHateLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempHateLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectHateLabelList, true);
                tempHateLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempHateLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(1);
                  addLabel(bookerTagsModel, mSelectHateLabelList, false);
                }
              }
            }
          }
        }
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempHateLabels) {
          addLabel(bookerTags, mSelectHateLabelList, true);
        }
        break;
      case 3:
        mSelectRemarkLabelList.clear();
        mSelectRemarkLabelList.addAll(mSelectRemarkLabelListCopy);
        if (mRemarkLabelList == null) {
          showLoading();
          mPresenter.requestSpecialLabelData(5);
          return;
        }
        // Remark labels use type 3 and cannot be typed in, so the add entry is hidden.
        tvAddLabel.setVisibility(View.GONE);
        tvLabelTitle.setText("选择客户备注");
        List<CustomerMsgModel.BookerTagsModel> tempRemarkLabels = new ArrayList<>(mSelectRemarkLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mRemarkLabelList) {
          if (tempRemarkLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(3);
            addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
          } else {
            for (int i = 0; i < tempRemarkLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempRemarkLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectRemarkLabelList, true);
                tempRemarkLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempRemarkLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(3);
                  addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
                }
              }
            }
          }
        }
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempRemarkLabels) {
          addLabel(bookerTags, mSelectRemarkLabelList, true);
        }
        break;
      default:
        break;
    }
    mSelectLabelPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private void addLabel(CustomerMsgModel.BookerTagsModel bookerTagsModel, List<CustomerMsgModel.BookerTagsModel>
      selectLabel, boolean isChecked) {
    // The checkbox adds its tag to or removes it from the given working list. The starting state
    // is set before the listener is attached, so building the list does not change it.
    CheckBox checkBox = ViewUtil.getLabelCheckBox(this);
    checkBox.setText(bookerTagsModel.getTagName());
    checkBox.setTag(bookerTagsModel);
    checkBox.setChecked(isChecked);
    checkBox.setOnCheckedChangeListener((buttonView, checkState) -> {
      CustomerMsgModel.BookerTagsModel bookerTags = (CustomerMsgModel.BookerTagsModel) buttonView.getTag();
      if (checkState) {
        if (!selectLabel.contains(bookerTags)) {
          selectLabel.add(bookerTags);
        }
      } else {
        if (selectLabel.contains(bookerTags)) {
          selectLabel.remove(bookerTags);
        }
      }
    });
    int padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
    ViewCompat.setPaddingRelative(checkBox, padding, padding, padding, padding);
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT);
    int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_8);
    params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0, 0, marginBottom);
    checkBox.setLayoutParams(params);
    flLabel.addView(checkBox);
  }

  private void initBirthdayView() {
    // Birthday 0 shows empty text. The radio group follows the stored type, and checking it fires
    // the listener, which redraws the date.
    if (mBirthday == 0) {
      tvBirthday.setText("");
    } else {
      TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
    }
    if (mBirthdayType == 1) {
      rgSelectDateType.check(R.id.rb_solar);
    } else {
      rgSelectDateType.check(R.id.rb_lunar);
    }
  }

  private void showModifyAnniversaryDialog(CustomerMsgModel.AnniversaryModel anniversaryModel) {
    // The editor gets the phone and name typed now plus both lookup lists, and its result comes
    // back under request code 106.
    anniversaryModel.setBookerTel(etCustomerPhone.getText().toString());
    anniversaryModel.setBookerName(etCustomerName.getText().toString());
    Intent intent = new Intent(getContext(), ModifyAnniversaryDialogActivity.class);
    intent.putExtra("customer_anniversary", anniversaryModel);
    intent.putExtra("anniversary_type_list", mAnniversaryTypeModelList);
    intent.putExtra("anniversary_relation_list", mAnniversaryRelationModelList);
    startActivityForResult(intent, 106);
  }

  /**
   * The window and its adapter are built on first use and reused until the preference list
   * changes.
   */
  private void showDishesLikeWindow() {
    if (mDishesLikWindow == null) {
      @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
      mDishesLikWindow = ViewUtil.getBottomPopupWindow(view);
      TextView tvTitle = view.findViewById(R.id.tv_title);
      tvTitle.setText("菜品偏好");
      RecyclerView recyclerView = view.findViewById(R.id.rv_dishes_like_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      DishLikeAdapter dishLikeAdapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
      recyclerView.setAdapter(dishLikeAdapter);
      View ivCancel = view.findViewById(R.id.iv_cancel);
      ivCancel.setOnClickListener(v -> mDishesLikWindow.dismiss());
      View back = view.findViewById(R.id.btn_back);
      back.setOnClickListener(v -> mDishesLikWindow.dismiss());
    }
    mDishesLikWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private String getDepositPayWayStr(int payWay) {
    String payWayStr = "现金";
    // Codes 1 to 6 each map to a fixed label; any other code falls back to the label for 1.
    switch (payWay) {
      case 1:
        payWayStr = "现金";
        break;
      case 2:
        payWayStr = "刷卡";
        break;
      case 3:
        payWayStr = "微信";
        break;
      case 4:
        payWayStr = "支付宝";
        break;
      case 5:
        payWayStr = "转账";
        break;
      case 6:
        payWayStr = "银行划账";
        break;
      default:
        break;
    }
    return payWayStr;
  }

  private void initTimePicker() {
  }

  @Override
  public void addSpecialLabelView(StorelabelListModel.StoreLabelModel storeLabelModel) {
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onTimeSelect(Date date, View v) {
  }
}
