package com.pelvatix.dingduoduo.module.order.activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.DishesSourceDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.PrintSettingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsInputDialog;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DepositRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DetailClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderDetailButtonAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDetailAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.dialog.OrderMemberListDialog;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.module.printer.PrinterManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, HasPresenter<OrderDetailPresenter>,
        WeworkShareConfigView, SendInvitationCountView {

    @BindView(R.id.iv_right_two)
    ImageView imHeaderRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;

    @BindView(R.id.tv_modify_order)
    TextView tvModifyOrder;
    @BindView(R.id.tv_overturn)
    TextView tvOverturn;
    @BindView(R.id.tv_receive_order)
    TextView tvReceiveOrder;

    @BindView(R.id.rl_custom_door_num)
    RelativeLayout rlCustomDoorNum;
    @BindView(R.id.tv_custom_door_num)
    TextView tvCustomDoorNum;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.tv_consume_average)
    TextView tvConsumeAverage;
    @BindView(R.id.tv_table_eat_date)
    TextView tvTableEatDate;
    @BindView(R.id.tv_table_msg)
    TextView tvTableMsg;
    @BindView(R.id.ll_table_msg)
    LinearLayout llTableMsg;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.ll_copy_phone)
    LinearLayout llCopyPhone;
    @BindView(R.id.ll_save_phone)
    LinearLayout llSavePhone;
    @BindView(R.id.ll_add_wechat)
    LinearLayout llAddWechat;
    @BindView(R.id.ll_add_work_wechat)
    LinearLayout llAddWorkWechat;
    @BindView(R.id.tv_sand_table)
    TextView tvSandTable;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_banquet_theme)
    TextView tvBanquetTheme;
    @BindView(R.id.tv_welcome_screen)
    TextView tvWelcomeScreen;
    @BindView(R.id.ll_restaurant_msg)
    LinearLayout llRestaurantMsg;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_unpay_bill)
    TextView tvUnpayBill;
    @BindView(R.id.tv_table_banquet)
    TextView tvTableBanquet;
    @BindView(R.id.tv_table_count)
    TextView tvTableCount;
    @BindView(R.id.tv_table_service)
    TextView tvTableService;
    @BindView(R.id.tv_table_order_date)
    TextView tvTableOrderDate;
    @BindView(R.id.tv_table_arrange)
    TextView tvTableArrange;
    @BindView(R.id.tv_table_special)
    TextView tvTableSpecial;
    @BindView(R.id.tv_add_table)
    TextView tvAddTable;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_phone_button)
    LinearLayout llPhoneButton;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.rl_sand_table)
    RelativeLayout rlSandTable;
    @BindView(R.id.view_line_4)
    View viewLine4;
    @BindView(R.id.rl_banquet_theme)
    RelativeLayout rlBanquetTheme;
    @BindView(R.id.tv_banquet_watery)
    TextView tvBanquetWatery;
    @BindView(R.id.rl_welcome_screen)
    RelativeLayout rlWelcomeScreen;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_send_dish_menu)
    TextView tvSendDishMenu;
    @BindView(R.id.tv_price_tandard)
    TextView tvPriceTandard;

    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.rv_deposit_list)
    RecyclerView rvDepositList;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.ll_pre_order_title)
    LinearLayout llPreOrderTitle;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.v_line_customer_card)
    View vLineCustomerCard;

    @BindView(R.id.ll_pre_order_dishes)
    LinearLayout llPreOrderDishes;

    @BindView(R.id.tv_pre_order_content)
    TextView tvPreOrderContent;

    @BindView(R.id.rv_pre_order_dishes_list)
    RecyclerView rvPreOrderDishesList;
    @BindView(R.id.ll_dishes_like_list_title)
    LinearLayout llDishesLikeTitle;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_pre_order_requirement)
    TextView tvPreOrderRequirement;

    @BindView(R.id.rl_requirement_msg)
    RelativeLayout rlRequirementMsg;
    @BindView(R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;
    @BindView(R.id.tv_remark_modify)
    TextView tvRemarkModify;
    @BindView(R.id.tv_service_modify)
    TextView tvServiceModify;
    @BindView(R.id.view_pre_order_dishes_list_line)
    View viewPreOrderDishesListLine;

    @BindView(R.id.rv_customer_feed_back_list)
    RecyclerView rvCustomerFeedBackList;
    @BindView(R.id.ll_customer_feed_back_msg)
    LinearLayout llCustomerFeedBackMsg;
    @BindView(R.id.iv_add_feed_back)
    ImageView ivAddFeedBack;

    @BindView(R.id.rl_customer_tailor_title)
    RelativeLayout rlCustomerTailorTitle;
    @BindView(R.id.ll_customer_tailor_content)
    LinearLayout llCustomerTailorContent;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.rl_customer_tag)
    RelativeLayout rlCustomerTag;
    @BindView(R.id.ll_customer_tailor_msg)
    LinearLayout llCustomerTailorMsg;
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;


    @BindView(R.id.ll_customer_msg)
    LinearLayout llCustomerMsg;
    @BindView(R.id.tv_dishes_modify)
    TextView tvDishesModify;

    @BindView(R.id.tv_customer_like)
    TextView tvCustomerLike;
    @BindView(R.id.ll_customer_like)
    LinearLayout llCustomerLike;
    @BindView(R.id.tv_customer_hate)
    TextView tvCustomerHate;
    @BindView(R.id.ll_customer_hate)
    LinearLayout llCustomerHate;
    @BindView(R.id.tv_customer_remark)
    TextView tvCustomerRemark;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;


    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;

    @BindView(R.id.tv_recept_person)
    TextView tvReceptPerson;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;

    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;//会员身份


    @BindView(R.id.tv_tailor_modify)
    TextView tvTailorModify;
    @BindView(R.id.rv_button)
    RecyclerView rvButton;
    @BindView(R.id.btn_cover_one)
    Button btnCoverOne;
    @BindView(R.id.btn_cover_two)
    Button btnCoverTwo;

    @BindView(R.id.ll_pos_consume_message)
    LinearLayout llPosConsumeMessage;

    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;

    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    @BindView(R.id.lv_classify)
    ListView lvClassify;

    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;

    @BindView(R.id.ll_receive_container)
    LinearLayout llReceiveContainer;//确认接单容器

    ImageView ivShareQrCode;
    private View tvWeworkShare;

    private TimePopupWindow mTimePopupWindow;

    private List<String> mCustomerTagAll;
    private TagComAdapter mCustomerTagAdapter;
    private int mOrderStatus;
    /**
     * This holds the shared PrinterManager instance from getInstance(), taken once when the
     * activity is created.
     */
    private PrinterManager mPrintManager = PrinterManager.getInstance();
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();
    /**
     * The button adapter exists from construction, with its item layout fixed, so it never needs a
     * null check. mButtonList also starts empty, not null.
     */
    private OrderDetailButtonAdapter mOrderDetailButtonAdapter = new OrderDetailButtonAdapter(R.layout.item_order_detail_button);
    private boolean mIsHidePhone;
    private boolean isAddTableShow;

    private PreOrderDetailAdapter mPreOrderAdapter;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private DepositRecyAdapter mDepositRecyAdapter;
    private OrderFeedBackRecyAdapter mFeedBackAdapter;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;

    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private List<Boolean> mIsSelectList;

    /**
     * 呼出电话dialog的builder
     */
    private CallPhoneDialog.Builder mCallBuilder;

    private String mRequestID;
    private int mPlaceOrderID;
    private int mRequestType;
    private int mMealTimeTypeID;
    private int mMealDate;
    private ResModelsRecord mOrderDetailModel;
    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    private DetailClassifyListAdapter mClassifyAdapter;
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();
    /**
     * The customer card section starts folded.
     */
    private boolean mIsCustomerCardFold = true;//客户卡包卡片是否折叠

    private FrontModel mFrontModel;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    private DishesSourceDialog.Builder mDishesSourceBuilder;

    private SendSmsInputDialog.Builder mSmsBuilder;
    //发送微信SMS
    private SendSmsInputDialog.Builder mWechatSmsBuilder;
    private int mSmsType;

    private PopupWindow mShareWindow;
    private PopupWindow mDishesLikWindow;
    private SharePopupWindow mMiniProSharePopupWindow;
    private String mShareContent;

    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;
    private int mWewrokType;
    /**
     * The order type is 0 until it is changed.
     */
    private int mOrderType = 0;
    /**
     * These flags default to showing the over-table option, allowing the cancel button, and hiding
     * feedback editing.
     */
    private boolean isShowOverTable = true;
    private boolean isCanShowCancelBtn = true;//是否能显示取消按钮
    /**
     * Both permissions start as false, so manual table opening and arrival actions stay off unless
     * they are turned on explicitly.
     */
    private boolean mIsManageTablePermission = false; //手工开台权限
    private boolean mIsHaveArrivePermission = false; //预定单 到店操作
    private boolean mIsHideFeedEdit = true;//是否隐藏客户反馈编辑

    private OrderDetailPresenter mPresenter;

    private SendInvitationCountAction mInvitationCountAction;

    private RequestConfirmDialog mPrinterDisconnectDialog;
    private PrintSettingDialog mPrintSettingDialog;
    private Bitmap mWxBitmap;
    private Bitmap mShopLogoBitmap;
    private PrinterConfigModel mPrinterConfigModel;
    private boolean mHasOwnWxMiniProgram;//是否有自己的小程序
    private String mJumpFrom;

    /**
     * These indexes run from 0 to 11 with no gaps or repeats, one for each detail action.
     */
    private static final int INDEX_CALL = 0;//呼客
    private static final int INDEX_CUSTOMER_FILE = 1;//客户档案
    private static final int INDEX_SEND_SMS = 2;//发送客户短信
    private static final int INDEX_SEND_TABLE_IMG = 3;//发送桌台图片
    private static final int INDEX_SHARE_WECHAT = 4;//分享微信
    private static final int INDEX_SEND_SEND_INVITATION_CARD = 5;//发送邀请函
    private static final int INDEX_SEND_WECHAT_SMS = 6;//发送微信SMS
    private static final int INDEX_ORDER_MEMBER = 7;//订单会员
    private static final int INDEX_CHECK_MEAL_SMS = 8;
    private static final int INDEX_PRINT_ORDER = 9;//打印单据
    private static final int INDEX_MODIFY_TOTAL_TIME = 10;//修改时长
    private static final int INDEX_UNPAY_BILL_LIST = 11;//未支付账单列表
    private OrderMemberListDialog mOrderMemberListDialog;

    /**
     * 蓝牙打印机连接结果回调
     */
    private BluetoothPrinter.ConnectListener mConnectListener = new BluetoothPrinter.ConnectListener() {
        // Both the print settings dialog and mPrinterConfigModel must be set before a connection
        // attempt uses this listener. This callback calls show() on the dialog and saves the
        // config model.
        @Override
        public void onSuccess() {
            // The loading indicator is hidden first, so it is gone before the settings dialog
            // appears.
            hideLoading();
            // The cached connected flag is set to true and the config is saved before the dialog
            // opens. The dialog is shown only after a successful connect.
            DataCacheUtil.getInstance().setBluePrinterConnect(true);
            Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
            mPrintSettingDialog.show();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_connect_default_printer_failed));
            DataCacheUtil.getInstance().setBluePrinterConnect(false);
            mPrinterDisconnectDialog.show();
        }
    };


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // This must follow setContentView, because the @BindView fields are looked up in the
        // layout inflated there. Before this call, every bound view field is null.
        ButterKnife.bind(this);
        initPresenter();
        // Each test compares two string literals, so the result never depends on runtime state,
        // and the first test makes it always true.
        mHasOwnWxMiniProgram = "DINGDUODUO".equals("DINGDUODUO")
                || "DINGDUODUO".equals("TIANCAI")
                || "DINGDUODUO".equals("YANXIAOER");
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // Both cached account models must exist before any view setup runs. If either is missing,
        // none of initView, initStateAndData or initListener runs, and the activity finishes after
        // a toast.
        if (mFrontModel != null && mLoginUserBean != null) {
            initView();
            initStateAndData();
            initListener();
            // The activity registers on EventBus only on this path. When the account models are
            // missing, it finishes without ever registering.
            EventBus.getDefault().register(this);
        } else {
            showToast("未获取到账户信息");
            finishView();
        }
    }

}
