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

/**
 * Screen that builds a table order. It serves as the view for OrderTablePresenter and several
 * market and invitation actions, and as the time picker's selection listener, so those
 * collaborators report their results back through this instance.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {

    /**
     * ButterKnife assigns the annotated fields when the activity is bound, so each is null before
     * that. They must not be private, because the generated binder writes to them directly.
     */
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
    Button btnReserveAndMsg;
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
    CheckBox cbIsTakeBook;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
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
    Switch scImportant;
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
    /**
     * The field name does not follow the layout id, so search by R.id.iv_right_two when tracing
     * this view.
     */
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
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.ll_customer_dishes_like)
    LinearLayout llCustomerDishesLike;
    @BindView(R.id.ll_customer_license_plate)
    LinearLayout llCustomerLicensePlate;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    /**
     * Bound to R.id.ll_order even though the field is named llCustomerOrder.
     */
    @BindView(R.id.ll_order)
    LinearLayout llCustomerOrder;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.ll_customer_tag)
    LinearLayout llCustomerTag;
    /**
     * Declared as View rather than a layout subclass. ButterKnife casts to the field type, so this
     * binding survives a change of the container type in the layout, where a narrower type would
     * throw ClassCastException.
     */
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
    /**
     * Declared as View for the same reason as llDepartment.
     */
    @BindView(R.id.ll_position)
    View llPosition;
    @BindView(R.id.ll_reserve)
    LinearLayout llReserve;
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
    private OrderTablePresenter mPresenter;

    /**
     * Flags here are ints rather than booleans. Java starts them at 0, so each one reads as its 0
     * state until it is assigned.
     */
    private int mIsShowTableNum;
    private String mCustomerSpecial;
    private int mIsPreOrder;
    private boolean mIsExpressOrder;
    /**
     * Non-annotated references such as these fragments, popups and models stay null until code
     * assigns them, so any use before that point needs a null check.
     */
    private OrderTableListFragment mOrderTableListFragment;
    private OrderPersonNumFragment mOrderPersonNumFragment;
    /**
     * Uses the same class as mOrderPersonNumFragment. The two fields keep the separate instances
     * apart.
     */
    private OrderPersonNumFragment mOrderChildNumFragment;


    /**
     * Uses the same numbering as java.util.Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is
     * 7, so a Calendar value can be stored here unchanged.
     */
    private int mWeek;//1 ~ 7 周日到周六
    private int mPersonNum;//大人人数
    private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;
    private boolean mIsShowChildrenNum;
    private int mChildNum;//小孩人数


    private TimePopupWindow mTimePopupWindow;
    private String mMealDate;//预定日期
    private String mMealTime;//预定时间

    private LayoutInflater mInflater;
    private PopupWindow mUserServicePopupWindow;
    TextView tvClear, tvLabelTitle, tvConfirm;
    FlowRadioGroup frgFirstLetters;
    EditText etLabel;
    EditText etOrderRemain;
    FlexboxLayout flLabel;
    LinearLayout llAddLabel;
    TextView tvAddLabel;
    private PopupWindow mSelectLabelPopupWindow;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private PopupWindow mBanquetPopupWindow;
    FlowRadioGroup frgBanquetType;
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;
    private PopupWindow mDishesLikWindow;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private TagComAdapter mCustomerTagAdapter;
    private List<String> mCustomerTagAll;
    private AnniversaryListAdapter mAnniversaryAdapter;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;//选中的纪念日列表
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;//选中的纪念日列表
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

    private String mRequestID;
    private int mRequestType;
    //需求量相关
    private String mSelectBanquetName;
    private String mBanquetType;
    private String mSelectUserServiceLetter, mSelectReceptPersonLetter, mSelectFollowPersonLetter;
    private String mConfirmBanquetTypeClassify, mConfirmUserServiceLetter,
            mConfirmReceptPersonLetter, mConfirmFollowPersonLetter;
    private int mUserServiceShopID;
    private String mUserServiceShopName;
    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private String mUserSevicePosition;
    private int mReceptPersonID;
    private String mReceptPersonName;
    private int mFollowPersonID;
    private String mFollowPersonName;
    //会员资料相关------------------
    private String mCustomerName;
    private String mCustomerPhone;
    private String mCardNO;
    private String mCardLevelName;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;

    private OrderBanquetTypeRecyAdapter mOrderBanquetTypeRecyAdapter;

    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private String mBanquetWatery;
    private int mCustomerSex;
    private String mSelectBanquetTypeClassify;
    private OnTableSelectedListener mOnTableSelectedListener;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private List<StorelabelListModel.StoreLabelModel> mRemarkLabelList;
    private List<StorelabelListModel.StoreLabelModel> mLikeLabelList;
    private List<StorelabelListModel.StoreLabelModel> mHateLabelList;
    /**
     * Entries are boxed Booleans. A null entry throws NullPointerException when it is unboxed in a
     * condition.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    private List<Boolean> mIsBanquetSelectedList;
    private PopupWindow mUserServicePopupWindowTwo;
    /**
     * Kept as a double, so sums pick up binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so an exact equality test against a typed amount can fail.
     */
    private double dishesDetailAllSum;
    private int dishesDetailTypeSum;
    private boolean mHasOwnWxMiniProgram;
    private boolean mIsSenWxSmsReturn;
    private AreaTableModel.TableModel mShareTableModel;


    /**
     * Same double rounding applies to these price totals as to dishesDetailAllSum.
     */
    private double dishesPriceSum;
    private double dishesEstimatePriceSum;

    private ResModelsRecord mResModelsRecord;
    private List<AreaTableModel.TableModel> mSelectTableModelList;
    @BindView(R.id.rg_price_standard)
    RadioGroup rgPriceStandard;
    @BindView(R.id.et_price_standard)
    EditText etPriceStandard;
    @BindView(R.id.ll_price_standard)
    LinearLayout llPriceStandard;
    @BindView(R.id.sc_receive_sms)
    Switch scReceiveSms;
    private SendSmsDialog.Builder mSmsBuilder;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    private boolean mIsSendLocalSmsReturn;
    private int mBirthdayType;
    private int mBirthday;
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

    private WeworkShareWrapModel.WeworkShareConfig mWeworkConfig;
    private String mShareContent;
    private String mShareUrl;
    private SharePopupWindow mSharePopupWindow;
    /**
     * The activity holds these bitmaps, so their pixel data stays reachable until the fields are
     * cleared or the activity itself is released.
     */
    private Bitmap mShareBitmap;
    private Bitmap mShopLogoBitmap;
    private Bitmap mWxBitmap;
    private String mSharingTheme;
    private String mSharingContent;

    /**
     * Int flags with the same zero default as mIsPreOrder.
     */
    private int mIsSendLocalSms;
    private int mIsShowSmsPreview;
    private SendInvitationCountAction mInvitationCountAction;
    private int mIsSendWxSms;

    private ShareCountAction mShareCountAction;
    private MarketActivityListAction mMarketActivityListAction;
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private MarketPosterAction mMarketPosterAction;
    private int mMaxRemarkNum;
    private DishesSourceDialog.Builder mDishesSourceBuilder;
    private int mDishesSource;

    private int mMealtimeTypeID;


}
