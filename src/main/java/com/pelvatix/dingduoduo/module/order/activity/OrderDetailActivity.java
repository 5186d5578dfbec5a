/*
 * Shows one order's detail screen. The launching intent picks which OrderDetailPresenter request
 * loads the order, and the presenter answers through the OrderDetailView callbacks, chiefly
 * getOrderItemDetailModel. That callback resets the screen, fills sections by order status code,
 * then runs verifyOperatePermission to decide which controls stay editable from the user's group
 * type, module permissions, shop front settings and meal date. The action grid comes from
 * mButtonList, a fixed-order list addressed by the INDEX_ constants and filtered into the grid
 * adapter by initButtonShowHide. Sub-screens return through onActivityResult, which reloads the
 * order or closes the screen; share, SMS, call and Bluetooth print flows share fields such as
 * mShareContent, mWxBitmap and mWeworkShareConfig.
 */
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
import com.pelvatix.dingduoduo.BuildConfig;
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
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.printer.PrintTransFormUtil;
import com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import java.io.UnsupportedEncodingException;
import android.app.Dialog;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import android.Manifest;
import android.provider.ContactsContract;
import butterknife.OnClick;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.activity.CustomerPosMessageActivity;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.pelvatix.data.model.order.OrderLocalSmsModel;
import com.pelvatix.dingduoduo.base.ui.dialog.CommonMessageDialog;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import android.util.Log;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.core.core.websocket.model.response.SelfOrderStatusChangePush;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.base.ui.util.ActivityManageUtil;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import com.pelvatix.dingduoduo.module.printer.PrintResultEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides OrderDetailView, the activity is the view for the work-WeChat share config action and
 * the invitation count action registered in initPresenter, so their answers arrive through
 * onGetWeworkShareConfig and the SendInvitationCountView methods.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, HasPresenter<OrderDetailPresenter>,
        WeworkShareConfigView, SendInvitationCountView {
    @BindView(R.id.iv_right_two) ImageView          imHeaderRight;


    @BindView(R.id.tv_title)
    TextView          tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.tv_modify_order)
    TextView          tvModifyOrder;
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
    TextView tvSendDishMenu;//发送菜单
    @BindView(R.id.tv_price_tandard)
    TextView tvPriceTandard;

    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.rv_deposit_list)
    RecyclerView rvDepositList;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.ll_pre_order_title)
    LinearLayout llPreOrderTitle;//预点菜标题区域
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.v_line_customer_card)
    View vLineCustomerCard;
    @BindView(R.id.ll_pre_order_dishes)
    LinearLayout llPreOrderDishes;//预点菜区域控件
    @BindView(R.id.tv_pre_order_content)
    TextView tvPreOrderContent;//预点菜汇总信息
    @BindView(R.id.rv_pre_order_dishes_list)
    RecyclerView rvPreOrderDishesList;//预点菜列表
    @BindView(R.id.ll_dishes_like_list_title)
    LinearLayout llDishesLikeTitle;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;//菜品喜好
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_pre_order_requirement)
    TextView tvPreOrderRequirement;//预点菜要求

    @BindView(R.id.rl_requirement_msg)
    RelativeLayout rlRequirementMsg;
    @BindView(R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;//预点菜要求虚线
    @BindView(R.id.tv_remark_modify)
    TextView tvRemarkModify;
    @BindView(R.id.tv_service_modify)
    TextView tvServiceModify;
    @BindView(R.id.view_pre_order_dishes_list_line)
    View viewPreOrderDishesListLine;//预点菜虚线

    @BindView(R.id.rv_customer_feed_back_list)
    RecyclerView rvCustomerFeedBackList;
    @BindView(R.id.ll_customer_feed_back_msg)
    LinearLayout llCustomerFeedBackMsg;
    @BindView(R.id.iv_add_feed_back)
    ImageView ivAddFeedBack;//添加客户跟进信息

    @BindView(R.id.rl_customer_tailor_title)
    RelativeLayout rlCustomerTailorTitle;

    @BindView(R.id.ll_customer_tailor_content)
    LinearLayout llCustomerTailorContent;  //具体定制内容
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.rl_customer_tag)
    RelativeLayout rlCustomerTag;
    @BindView(R.id.ll_customer_tailor_msg)
    LinearLayout llCustomerTailorMsg;//客户定制信息
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;


    @BindView(R.id.ll_customer_msg)
    LinearLayout llCustomerMsg;
    @BindView(R.id.tv_dishes_modify)
    TextView tvDishesModify;//预点菜修改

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
    RecyclerView      rvButton;
    @BindView(R.id.btn_cover_one)
    Button btnCoverOne;
    @BindView(R.id.btn_cover_two)
    Button btnCoverTwo;

    @BindView(R.id.ll_pos_consume_message)
    LinearLayout llPosConsumeMessage;

    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;        //全部标签
    @BindView(R.id.dl_classify)
    DrawerLayout  dlClassify ;
    @BindView(R.id.lv_classify)
    ListView lvClassify;

    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;

    @BindView(R.id.ll_receive_container)
    LinearLayout llReceiveContainer;//确认接单容器

    /**
     * Not a bound view: initShareWindow finds it inside the share popup, and
     * getOrderItemDetailModel writes the order's QR code into it. initView must therefore build
     * the popup before the first order detail arrives.
     */
    ImageView              ivShareQrCode;
    /**
     * The work-WeChat entry in the plain share popup. onGetWeworkShareConfig shows it only when
     * the fetched config is active on Android and hides it otherwise.
     */
    private View               tvWeworkShare;

    /**
     * Built anew on each tap of the modify-time button, so each popup starts from the order's
     * current date, meal period and time.
     */
    private TimePopupWindow mTimePopupWindow;
    /**
     * Full customer tag list from the last requestCustomerTag answer. Null means it was never
     * fetched, so the first tap on the all-tags link asks the presenter and later taps reuse this
     * list.
     */
    private List<String> mCustomerTagAll;
    /**
     * Created lazily by initCustomerTag the first time tags need showing, then reused for every
     * later load.
     */
    private TagComAdapter mCustomerTagAdapter;
    /**
     * Starts from the order_status extra and is overwritten from the model on each detail load. It
     * changes locally to 1002 or 1006 when an arrive or overturn result arrives, so the cancel
     * handler reads the latest local state.
     */
    private       int                            mOrderStatus;  //订单状态
    /**
     * Shared printer manager. The paper-size buttons push the chosen page size into it before each
     * print.
     */
    private PrinterManager mPrintManager = PrinterManager.getInstance();

    /**
     * Positional list: the INDEX_ constants address it, so the add order in initStateAndData must
     * stay in step with them. The grid click listener switches on each model's own id, the first
     * constructor argument, not on the position. For example, INDEX_SEND_SEND_INVITATION_CARD is 5
     * but the model at that position has id 12.
     */
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();
    /**
     * Only ever receives the filtered copy built by initButtonShowHide, so flag changes on
     * mButtonList reach the grid only after that method runs.
     */
    private OrderDetailButtonAdapter mOrderDetailButtonAdapter = new OrderDetailButtonAdapter(R.layout.item_order_detail_button);
    /**
     * When true, the call button does nothing, the shown phone is masked, and the
     * copy/save/add-friend row is hidden. showCustomerMsg clears it and verifyOperatePermission
     * may set it again, so the two must run in that order.
     */
    private boolean mIsHidePhone;
    /**
     * Reset to false on every detail load. It is set true only for status 1001, and for 1002 with
     * a real booker, before showTableMsg reads it to decide on the add-table link.
     */
    private boolean isAddTableShow;
    private PreOrderDetailAdapter           mPreOrderAdapter         ;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private DepositRecyAdapter              mDepositRecyAdapter      ;
    private OrderFeedBackRecyAdapter        mFeedBackAdapter         ;
    private CustomerCardRecyAdapter         mCustomerCardRecyAdapter ;

    /**
     * Full card list for the expanded view. mSingleCustomerCardList holds only its first card for
     * the folded view, and the fold toggle swaps the adapter between the two.
     */
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    /**
     * Parallel to mClassifyModelList, with entry i true when classification i is selected.
     * getClassifyModelList builds it, and the drawer click handler clears it and marks only the
     * tapped position.
     */
    private List<Boolean> mIsSelectList;

    /**
     * 呼出电话dialog的builder
     */
    private CallPhoneDialog.Builder mCallBuilder;

    /**
     * Request id generated by createMessageDialog for a cancel. It is kept so the POS retry button
     * resends the same cancel under the same id.
     */
    private String mRequestID;
    private int mPlaceOrderID;
    /**
     * Set to 10 when createMessageDialog sends a cancel. The retry listener in initListener
     * resends the cancel only when it holds 10.
     */
    private int mRequestType;
    /**
     * Meal period id. It is taken from the intent, then from the loaded model, or from an
     * order-edit result (request 122), and is exposed to the presenter layer through
     * getMealTimeTypeID.
     */
    private int                mMealTimeTypeID; //用餐时段

    /**
     * Meal date as an eight-digit yyyyMMdd integer. The TimeUtil date checks read it through
     * String.valueOf, and getMealDate returns it.
     */
    private int                mMealDate;       //用餐日期

    /**
     * The loaded order: null until the first detail callback and replaced whole on each reload.
     * Listeners reference the field, so they see the latest order at tap time.
     */
    private ResModelsRecord mOrderDetailModel;   //订单model
    /**
     * A separate list that getClassifyModelList clears and refills, so the drawer adapter and the
     * drawer click handler index the same entries.
     */
    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    private DetailClassifyListAdapter       mClassifyAdapter         ;
    /**
     * Feedback entries, taken from the order or from getCustomerFeedBack. Its size decides whether
     * the add icon shows, with ten entries as the cap.
     */
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();//客户跟进信息

    /**
     * True while only the first customer card is listed. It is reset to true on every permission
     * pass that shows cards.
     */
    private boolean mIsCustomerCardFold = true;

    /**
     * Cached shop front settings and login user. onCreate finishes the screen when either is null,
     * so later code assumes both were present at start.
     */
    private FrontModel mFrontModel;
    private       PersonalMsgModel.LoginUserBean mLoginUserBean;

    /**
     * Rebuilt each time the dishes-source dialog opens.
     */
    private DishesSourceDialog.Builder mDishesSourceBuilder;//点单来源选择弹框

    private SendSmsInputDialog.Builder mSmsBuilder;
    //发送微信SMS
    private SendSmsInputDialog.Builder mWechatSmsBuilder;
    /**
     * 0 for the phone SMS dialog and 1 for the WeChat notice dialog. getLocalSms reads it to
     * decide whether the returned text opens the SMS app or is shared as WeChat text.
     */
    private int mSmsType;

    /**
     * mShareWindow is built once in initShareWindow, mDishesLikWindow is built on its first open,
     * and mMiniProSharePopupWindow is rebuilt by every shareWxMini call.
     */
    private PopupWindow mShareWindow;
    private PopupWindow mDishesLikWindow;
    private SharePopupWindow mMiniProSharePopupWindow;
    /**
     * Text for invitation shares. Once non-empty it is reused, so later invitation taps skip
     * requestShareContent and go straight to shareWxMini.
     */
    private String mShareContent; //分享内容

    /**
     * Null until onGetWeworkShareConfig receives an active config. weworkShare reads its agent id,
     * corp id and schema, and the entries that lead to weworkShare are shown only after this is
     * set.
     */
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;   //企业微信
    /**
     * 0 when work-WeChat is picked in the plain share window, which sends a booking link. 1 when
     * it is picked in the mini-program popup, which sends the invitation. weworkShare branches on
     * it.
     */
    private int mWewrokType; //企业微信分享类型
    /**
     * Category set by the status switch in getOrderItemDetailModel: 1 for full orders, 3 for
     * status 1002 without a booker, 4 for statuses 2001 to 2004, and 5 for 1007. Statuses 1003 and
     * 1006 leave it unchanged. The permission pass, the share URL and the pre-order screen all
     * read it.
     */
    private int mOrderType = 0;
    /**
     * Whether overturn may appear. verifyOperatePermission recomputes it, and the arrive handlers
     * read it to decide whether overturn replaces arrive.
     */
    private boolean isShowOverTable = true;
    /**
     * Cleared when the user may not cancel or the POS has opened the table. Once cleared, the
     * later cancel check does not bring the cancel button back.
     */
    private boolean isCanShowCancelBtn = true;
    /**
     * Computed per load from PermissionUtil.isHaveTablePermission on the order's linked table
     * names. It lets a user edit and add tables to an order they did not create.
     */
    private boolean mIsManageTablePermission = false; //手工开台权限
    /**
     * Set once in initStateAndData, true when the arrive permission flag equals 1.
     */
    private       boolean                        mIsHaveArrivePermission = false;
    /**
     * Whether feedback rows hide their edit control. It is passed to the feedback adapter after
     * each permission pass and to any new adapter built by getCustomerFeedBack.
     */
    private boolean mIsHideFeedEdit = true;

    private OrderDetailPresenter mPresenter;
    /**
     * Kept besides its registration with the presenter so requestCountInvitation can call it
     * directly.
     */
    private       SendInvitationCountAction      mInvitationCountAction ;
    private RequestConfirmDialog mPrinterDisconnectDialog ;
    private PrintSettingDialog mPrintSettingDialog;
    /**
     * Invitation thumbnail, null until the first template image loads. The invitation button uses
     * that null to decide whether templates still need fetching.
     */
    private Bitmap mWxBitmap;  //微信分享缩略图
    /**
     * Logo used by link shares. It is filled asynchronously when the user has a logo path, so a
     * share made before the image loads passes a null bitmap.
     */
    private Bitmap mShopLogoBitmap;
    /**
     * Read from Config when the print button is tapped. The 58 and 80 buttons set its page size,
     * and the connect listener saves it back to Config on success.
     */
    private PrinterConfigModel mPrinterConfigModel ;
    /**
     * Selects between mini-program shares and web-link shares, and how the invitation thumbnail is
     * cut.
     */
    private boolean mHasOwnWxMiniProgram;//是否有自己的小程序

    /**
     * Caller tag from the jump_from extra. When it equals order_table_activity, a cancel posts a
     * table status event instead of setting a result. It is also forwarded to
     * OperateOrderActivity.
     */
    private String  mJumpFrom  ;   //跳转来源

    /**
     * These are positions in mButtonList, not button ids. Each constant must equal the position at
     * which initStateAndData adds that button.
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
    /**
     * Created on the first non-empty member list and reused after that.
     */
    private OrderMemberListDialog mOrderMemberListDialog;

    /**
     * 蓝牙打印机连接结果回调
     */
    private BluetoothPrinter.ConnectListener mConnectListener = new BluetoothPrinter.ConnectListener() {
        // Used when the print button connects a printer. On success the connection flag is set,
        // the config is stored and the paper-size dialog shows. On error a toast shows, the flag
        // is cleared and the reconnect dialog opens. Both paths hide the loading indicator shown
        // before connecting.
        @Override
        public void onSuccess() {
            hideLoading();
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
        // Binding has to come before initView and before any presenter callback that touches
        // views.
        ButterKnife.bind(this);
        // The presenter must exist before initStateAndData, which fires the first load requests
        // through it.
        initPresenter();
        // Each test compares the build's product constant with a literal, so the result never
        // depends on runtime state, and the first test makes it always true.
        mHasOwnWxMiniProgram = BuildConfig.PRODUCT.equals("DINGDUODUO")
                || BuildConfig.PRODUCT.equals("TIANCAI")
                || BuildConfig.PRODUCT.equals("YANXIAOER");
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // Both objects are dereferenced throughout the permission checks. Without them the screen
        // shows a toast and finishes without building views or registering for events.
        if (mFrontModel != null && mLoginUserBean != null) {
            initView();
            initStateAndData();
            initListener();
            // Registers so onMessageEvent receives PrintResultEvent; onDestroy unregisters.
            EventBus.getDefault().register(this);
        } else {
            showToast("未获取到账户信息");
            finishView();
        }
    }

    /**
     * Builds the non-cancelable paper-size dialog shown once a printer is connected. Each button
     * writes its width (58 or 80) into the printer config, stores it in Config and hands it to the
     * print manager before printing at that width.
     */
    private void initPrintDialog() {
        mPrintSettingDialog = new PrintSettingDialog.Builder(this)
                .setCancelableMethod(false)
                .setPrint58Listener((dialog, which) -> {
                    mPrinterConfigModel.setPageSize(58);
                    Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
                    mPrintManager.setBtPrinterConfig(mPrinterConfigModel);
                    printOrder(58);
                    dialog.dismiss();
                })
                .setPrint80Listener((dialog, which) -> {
                    mPrinterConfigModel.setPageSize(80);
                    Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
                    mPrintManager.setBtPrinterConfig(mPrinterConfigModel);
                    printOrder(80);
                    dialog.dismiss();
                })
                .createButtonDialog();


    }

    /**
     * Non-cancelable dialog shown when no printer config exists, a connect fails, or a print
     * reports failure. Its positive button opens PrinterConnectActivity with request code 128.
     */
    private void initPrinterDisconnectDialog() {
        mPrinterDisconnectDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.dialog_printer_disconnect))
                .setContent(getStringRes(R.string.dialog_please_retry_connect))
                .setTitleColor(getResources().getColor(R.color.theme_text_content))
                .setContentColor(getResources().getColor(R.color.theme_text_content))
                .setNegativeColor(getResources().getColor(R.color.theme_accent))
                .setPositiveColor(getResources().getColor(R.color.theme_accent))
                .setNegativeButton(getStringRes(R.string.caption_common_know), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(getStringRes(R.string.dialog_go_to_setting), (dialog, which) -> {
                    dialog.dismiss();
                    startActivityForResult(new Intent(OrderDetailActivity.this,PrinterConnectActivity.class),128);
                })
                .setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    /**
     * Turns the loaded order into print lines laid out for the given paper width, builds a title
     * sized to the same width, and hands both to the print manager. mOrderDetailModel must be
     * loaded before this runs.
     */
    private void printOrder(int paperWidth) {
        List<String> taskItemContentList = PrintTransFormUtil.getFoodOrderPrintStrList(PrintTransFormUtil.transformFoodOrderPrint(mOrderDetailModel, paperWidth), paperWidth);
        String title = PrintTransFormUtil.getTtitle("\u9884\u8ba2\u901a\u77e5\u5355", paperWidth);
        mPrintManager.printFoodOrder(title, taskItemContentList);
    }

    /**
     * Handles a relaunch of the running screen: reads the same extras as initStateAndData and
     * loads the newly requested order. setIntent is not called, so getIntent still returns the
     * first intent, which onDestroy reads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mJumpFrom    = intent.getStringExtra("jump_from");
        mMealDate    = intent.getIntExtra("meal_date", 0);
        mMealTimeTypeID = intent.getIntExtra("meal_time_type_id", 0);

        // A non-zero order_id loads by order id. Otherwise order_item_id is used, and status 2001
        // sends it to the reserve-order request instead of the item request.
        int orderId = intent.getIntExtra("order_id", 0);
        if (orderId != 0) {  //请求单个订单详情
            mPresenter.requestOrderDetail(orderId);

            // Defaults to true, so only an explicit false extra triggers modifyMessageStatus.
            boolean isRead = intent.getBooleanExtra("message_is_read", true);
            if(!isRead){
                mPresenter.modifyMessageStatus(orderId);
            }
        } else {
            mOrderStatus = intent.getIntExtra("order_status", 0);
            int orderItemId = intent.getIntExtra("order_item_id", 0);

            if (2001 == mOrderStatus) {  //预定单
                mPresenter.requestReserveOrderItemDetail(orderItemId);
            } else {
                mPresenter.requestOrderItemDetail(orderItemId);
            }
        }

    }

    /**
     * Registers both actions with the presenter so it can hand them out by type, as
     * requestWeworkConfig does, and both report back to this activity.
     */
    private void initPresenter() {
        mPresenter = new OrderDetailPresenter();
        mPresenter.setView(this);

        WeworkShareConfigAction action = new WeworkShareConfigAction();
        action.setView(this);
        mPresenter.addAction(action);

        mInvitationCountAction = new SendInvitationCountAction();
        mInvitationCountAction.setView(this);
        mPresenter.addAction(mInvitationCountAction);

        mPresenter.setView(this);
    }

    /**
     * One-time view setup: header, classification drawer, list adapters, button backgrounds, share
     * popup and printer dialogs. It runs before initStateAndData so every adapter exists when the
     * first detail callback arrives.
     */
    private void initView() {
            tvTitle.setText(getStringRes(R.string.caption_detail_title));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);

        dlClassify.setDrawerShadow(R.drawable.shape_drawer_shadow, Gravity.END);
        // Locked closed, so a swipe cannot open the classification drawer; toggleDrawer still
        // opens it in code when the classification label is tapped.
        dlClassify.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mClassifyAdapter = new DetailClassifyListAdapter(this);
        lvClassify.setAdapter(mClassifyAdapter);

        // The eight radius values give each of the four corners equal x and y radii of 4, with a
        // stroke width of 2 in the second color.
        ViewUtil.initBackground(llAddWechat   , R.color.color_e5f4e4, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_b7ebb6);
        ViewUtil.initBackground(llAddWorkWechat     ,  R.color.color_EDF7F7, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_BDE7F3);
        ViewUtil.initBackground(llCopyPhone   , R.color.color_e8f1fa, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_cce0f4);
        ViewUtil.initBackground(llSavePhone   , R.color.color_f9efe9, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_f1dccf);

        //顾客卡片初始化
        mCustomerCardRecyAdapter = new CustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardRecyAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Disabled until verifyOperatePermission finds the user may modify the order. Its enabled
        // state later also gates several grid buttons.
        llTableMsg.setEnabled(false);

        tvModifyOrder.setVisibility(View.GONE);

        // Two-column grid that only ever receives the visible buttons.
        rvButton.setLayoutManager(new GridLayoutManager(this, 2));
        rvButton.setAdapter(mOrderDetailButtonAdapter);

        //定金列表
        mDepositRecyAdapter = new DepositRecyAdapter(this);
        rvDepositList.setAdapter(mDepositRecyAdapter);
        rvDepositList.setHasFixedSize(true);
        rvDepositList.setItemAnimator(new DefaultItemAnimator());
        rvDepositList.setNestedScrollingEnabled(false);
        rvDepositList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        //顾客反馈
        mFeedBackAdapter = new OrderFeedBackRecyAdapter(this);
        rvCustomerFeedBackList.setAdapter(mFeedBackAdapter);
        rvCustomerFeedBackList.setHasFixedSize(true);
        rvCustomerFeedBackList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerFeedBackList.setNestedScrollingEnabled(false);
        rvCustomerFeedBackList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));


        mPreOrderAdapter = new PreOrderDetailAdapter(this);
        rvPreOrderDishesList.setAdapter(mPreOrderAdapter);
        rvPreOrderDishesList.setHasFixedSize(true);
        rvPreOrderDishesList.setItemAnimator(new DefaultItemAnimator());
        rvPreOrderDishesList.setNestedScrollingEnabled(false);
        rvPreOrderDishesList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));

        checkPosLoadingDialog();
        initShareWindow();

        initPrintDialog();
        initPrinterDisconnectDialog();
    }

    /**
     * Builds the bottom share popup once. The QR code view found here is filled later by
     * getOrderItemDetailModel.
     */
    private void initShareWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_order, null);
        mShareWindow = ViewUtil.getBottomPopupWindow(popupView);

        ivShareQrCode        = (ImageView)popupView.findViewById(R.id.iv_share_qr_code);

        // This local tvTitle shadows the bound field of the same name, so only the popup's heading
        // changes here.
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_share_title);
        tvTitle.setText(getResources().getString(R.string.caption_share_to_mine));

        popupView.findViewById(R.id.btn_back).setOnClickListener(v->{
            mShareWindow.dismiss();
        });

        popupView.findViewById(R.id.tv_share_to_wechat).setOnClickListener(v->{
            // Share type 0 is passed straight through to WechatShareUtil.shareWebToWechatFriend.
            shareToWechat(0);
            mShareWindow.dismiss();
        });

        tvWeworkShare = popupView.findViewById(R.id.tv_share_to_wework);
        tvWeworkShare.setOnClickListener(v->{
            // Type 0 makes weworkShare send the booking link rather than the invitation.
            mWewrokType = 0;
            weworkShare();
            mShareWindow.dismiss();
        });

        popupView.findViewById(R.id.iv_close_window).setOnClickListener(v->{
            mShareWindow.dismiss();
        });

    }

    /**
     * Adds the twelve action buttons in the exact order the INDEX_ constants expect, each with its
     * starting visibility flag. It then applies the modify-order permission to the cover buttons,
     * parses the launch extras to fire the first load, reads the arrive permission, and starts
     * loading the shop logo.
     */
    private void initStateAndData(){
        // The call button starts with empty text. showCustomerMsg and verifyOperatePermission
        // later put the raw or masked phone number into it.
        mButtonList.add(new OrderDetailButtonModel(1, "",
                R.drawable.ic_detail_call, true));

        mButtonList.add(new OrderDetailButtonModel(2,
                getStringRes(R.string.caption_detail_custom_msg),
                R.drawable.ic_detail_customer_msg, true));

        mButtonList.add(new OrderDetailButtonModel(3,
                getStringRes(R.string.caption_detail_send_sms),
                R.drawable.ic_detail_sms, true));

        mButtonList.add(new OrderDetailButtonModel(4,
                getStringRes(R.string.caption_detail_table_img),
                R.drawable.ic_detail_sms, true));

        mButtonList.add(new OrderDetailButtonModel(5,
                getStringRes(R.string.caption_detail_share_wechat),
                R.drawable.ic_detail_share, true));

        mButtonList.add(new OrderDetailButtonModel(12,
                getStringRes(R.string.caption_detail_send_invitation_card),
                R.drawable.ic_detail_share, true));

        mButtonList.add(new OrderDetailButtonModel(11,
                getStringRes(R.string.caption_detail_send_wechat),
                R.drawable.ic_detail_share, true));

        mButtonList.add(new OrderDetailButtonModel(6,
                getStringRes(R.string.caption_detail_order_member),
                R.drawable.ic_detail_order_member, false));

        mButtonList.add(new OrderDetailButtonModel(7,
                getStringRes(R.string.caption_detail_check_meal_sms),
                R.drawable.ic_detail_sms, false));

        mButtonList.add(new OrderDetailButtonModel(8,
                getStringRes(R.string.caption_detail_print_order),
                R.drawable.ic_printer, true));

        mButtonList.add(new OrderDetailButtonModel(9,
                getStringRes(R.string.caption_order_modify_time),
                R.drawable.ic_customer_remember, false));

        mButtonList.add(new OrderDetailButtonModel(10,
                getStringRes(R.string.caption_unpay_bill_list),
                R.drawable.ic_unpay_bill, false));

        // A modify-order permission of 1 hides both cover buttons; any other value leaves them
        // visible.
        if (mLoginUserBean.getModulePermission().getPermissModifyOrder() == 1) {
            btnCoverOne.setVisibility(View.GONE);
            btnCoverTwo.setVisibility(View.GONE);
        } else {
            btnCoverOne.setVisibility(View.VISIBLE);
            btnCoverTwo.setVisibility(View.VISIBLE);
        }

        // Same extra parsing as onNewIntent: a non-zero order_id wins over order_item_id.
        mJumpFrom    = getIntent().getStringExtra("jump_from");
        mMealDate    = getIntent().getIntExtra("meal_date", 0);
        mMealTimeTypeID = getIntent().getIntExtra("meal_time_type_id", 0);

        int orderId = getIntent().getIntExtra("order_id", 0);
        if (orderId != 0) {  //请求单个订单详情
            mPresenter.requestOrderDetail(orderId);

            boolean isRead = getIntent().getBooleanExtra("message_is_read", true);
            if(!isRead){
                mPresenter.modifyMessageStatus(orderId);
            }
        } else {
            mOrderStatus = getIntent().getIntExtra("order_status", 0);
            int orderItemId = getIntent().getIntExtra("order_item_id", 0);

            if (2001 == mOrderStatus) {  //预定单
                mPresenter.requestReserveOrderItemDetail(orderItemId);
            } else {
                mPresenter.requestOrderItemDetail(orderItemId);
            }
        }

        mIsHaveArrivePermission = mLoginUserBean.getModulePermission().getPermissOrderArrive()
                == 1;

        //微信分享展示的信息
        if (!TextUtils.isEmpty(mLoginUserBean.getLogoImgPath())) {
            // The logo loads asynchronously and is cut to a thumbnail. An empty logo path uses the
            // bundled default image immediately instead.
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

    /**
     * Asks for the work-WeChat share config each time a share surface opens. The answer arrives in
     * onGetWeworkShareConfig and toggles the work-WeChat entries there.
     */
    private void requestWeworkConfig() {
        WeworkShareConfigAction action =
                mPresenter.getActionByType(WeworkShareConfigAction.class);
        // The lookup relies on initPresenter having added a WeworkShareConfigAction; calling this
        // before initPresenter throws on the null presenter.
        action.requestGetWeworkShareConfig();
    }

    /**
     * 初始化顾客标签RecyclerView数据列表
     */
    private void initCustomerTag() {
        // Creates the tag adapter with a flexbox layout only once, so tags wrap across lines;
        // later calls change nothing.
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter() {
                @Override
                public float textSizeSp() {
                    return 12;
                }
            };
            FlexboxLayoutManager fbLayoutManager = new FlexboxLayoutManager(this);
            rvTagList.setLayoutManager(fbLayoutManager);
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    /**
     * 初始化顾客喜好菜品RecyclerView数据列表
     */
    private void initCustomerDishesLike() {
        // Same lazy setup as initCustomerTag, but the chips get a different fill color.
        if (mCustomerDishesLikeAdapter == null) {
            mCustomerDishesLikeAdapter = new TagComAdapter() {

                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style03;
                }

                @Override
                public float textSizeSp() {
                    return 12;
                }
            };
            FlexboxLayoutManager fbLayoutManager = new FlexboxLayoutManager(this);
            rvDishesLikeList.setLayoutManager(fbLayoutManager);
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }
    /**
     * 展示RGJ菜品喜好信息{@link CustomerMsgModel.RgjMemberDishPreferenceModel}
     *
     * @param rgjMemberDishPreferenceList rgj菜品喜好信息
     */
    @Override
    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> rgjMemberDishPreferenceList) {
        // Shows only the first entry inline, as business unit name plus preference, and keeps the
        // whole list for the detail popup while hiding the chip list. A null or empty list hides
        // the dishes-like title and text.
        rvDishesLikeList.setVisibility(View.GONE);
        if (rgjMemberDishPreferenceList != null && !rgjMemberDishPreferenceList.isEmpty()) {
            mDishPreferenceList = rgjMemberDishPreferenceList;
            llDishesLikeTitle.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            rvDishesLikeList.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.VISIBLE);
            CustomerMsgModel.RgjMemberDishPreferenceModel dishPreferenceModel = rgjMemberDishPreferenceList.get(0);
            tvDishesLike.setText(dishPreferenceModel.getBusinessUnitName() + " " + dishPreferenceModel.getFoodPreference());
        } else {
            llDishesLikeTitle.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
        }
    }

    /**
     * Used instead of showCustomerDishesLike for a plain string list. It hides the inline text and
     * detail link and shows up to ten chips; for example, 14 preferences give subList(0, min(14,
     * 10)), the first 10.
     */
    @Override
    public void showCustomerDishesLikeList(List<String> memberDishPreferenceList) {
        tvDishesLike.setVisibility(View.GONE);
        tvToDishesLikeDetail.setVisibility(View.GONE);
        if (memberDishPreferenceList != null && !memberDishPreferenceList.isEmpty()) {
            rvDishesLikeList.setVisibility(View.VISIBLE);
            llDishesLikeTitle.setVisibility(View.VISIBLE);
            initCustomerDishesLike();
            mCustomerDishesLikeAdapter.setNewData(memberDishPreferenceList.subList(0, Math.min(memberDishPreferenceList.size(), 10)));
        } else {
            rvDishesLikeList.setVisibility(View.GONE);
            llDishesLikeTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOrderMealTimeSuccess() {
        // RESULT_OK lets the caller see the meal time update as successful.
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * 分享微信小程序文案
     */
    @Override
    public void showShareContent(WxMiniProShareContentWrapModel.DataDTO.ModelDTO shareContent) {
        // When the configured template is active and has at least one non-empty part,
        // mShareContent becomes the before-text, then the meal date reformatted from yyyyMMdd to
        // month-day, then the meal time text, a space and the after-text. If mShareContent is
        // still empty, the fixed booking sentence with the meal period is used. shareWxMini then
        // opens the popup that reads it.
        if (shareContent != null && shareContent.isActive()) {
            String afterTimeSetting = shareContent.getAfterTimeSetting();
            String beforeTimeSetting = shareContent.getBeforeTimeSetting();
            if (!TextUtils.isEmpty(beforeTimeSetting) || !TextUtils.isEmpty(afterTimeSetting)) {
                mShareContent = beforeTimeSetting + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日") + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()) + " " + afterTimeSetting;
            }
        }

        if (TextUtils.isEmpty(mShareContent)) {
            mShareContent = "已为您预订"
                    + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日")
                    + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID())
                    + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime())
                    + "的餐位，请您按时就餐！";
        }

        shareWxMini();
    }

    /**
     * Main render callback. It records the order and resets bottom buttons and like/hate/remark
     * rows to a known state. It then sets grid flags from invitation, permission and POS data,
     * fills sections by order status, runs verifyOperatePermission, draws the share QR code, and
     * fills dish preferences and member tags. A null model leaves only the reset applied.
     */
    @Override
    public void getOrderItemDetailModel(ResModelsRecord resRecords) {
        mOrderDetailModel = resRecords;
        isAddTableShow = false;
        // Re-read from the cache on every load, so the permission pass uses the current shop
        // settings.
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        llBottom.setVisibility(View.VISIBLE);
        // Arrive shows only when checkMealDate finds the meal date is today or earlier.
        tvArrive.setVisibility(checkMealDate() ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvChange.setVisibility(View.VISIBLE);
        tvCustom.setVisibility(View.VISIBLE);
        viewLine1.setVisibility(View.VISIBLE);
        viewLine2.setVisibility(View.VISIBLE);
        viewLine3.setVisibility(View.VISIBLE);
        viewLine4.setVisibility(View.VISIBLE);
        llPreOrderTitle.setClickable(true);
        tvDishesModify.setEnabled(true);
        tvCustomerLike.setVisibility(View.GONE);
        llCustomerLike.setVisibility(View.GONE);
        tvCustomerHate.setVisibility(View.GONE);
        llCustomerHate.setVisibility(View.GONE);
        tvCustomerRemark.setVisibility(View.GONE);
        llCustomerRemark.setVisibility(View.GONE);
        if (mOrderDetailModel != null) {
            // An invitation flag of 0 hides the order-member button and labels the share button as
            // a plain share. Otherwise the member button shows for every status except 2001, and
            // the share button is labeled as an invitation.
            if (mOrderDetailModel.getIsShowInnvitation() == 0) {
                //没有邀约
                mButtonList.get(INDEX_ORDER_MEMBER).setShow(false);
                mButtonList.get(INDEX_SHARE_WECHAT).setText(getStringRes(R.string.caption_detail_share_wechat));
            } else {
                //有邀约且订单状态不是2001时展示
                mButtonList.get(INDEX_ORDER_MEMBER).setShow(mOrderDetailModel.getOrderStatus() != 2001);
                mButtonList.get(INDEX_SHARE_WECHAT).setText(getStringRes(R.string.caption_detail_send_invitation));
            }
            // The invitation-card button needs both a status other than 2001 and manage rights
            // through the order's creator, follower or receiver.
            boolean changeFollow = !(2001 == mOrderDetailModel.getOrderStatus()) && PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(), mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser());
            mButtonList.get(INDEX_SEND_SEND_INVITATION_CARD).setShow(changeFollow);
            StringBuilder likeStr = new StringBuilder();
            StringBuilder hateStr = new StringBuilder();
            String remarkStr = mOrderDetailModel.getBookerRemark();
            List<CustomerMsgModel.BookerTagsModel> bookerTags = mOrderDetailModel.getBookerTags();
            // Tag type 0 goes to likes and 1 to dislikes, each name followed by two spaces. For
            // example, tags A(0), B(1) and C(0) give likes "A  C  " and dislikes "B  ". Tags of
            // other types are dropped.
            if (bookerTags != null && !bookerTags.isEmpty()) {
                for (CustomerMsgModel.BookerTagsModel tagsModel : bookerTags) {
                    switch (tagsModel.getTagType()) {
                        case 0:
                            likeStr.append(tagsModel.getTagName()).append("  ");
                            break;
                        case 1:
                            hateStr.append(tagsModel.getTagName()).append("  ");
                            break;
                        default:
                            break;
                    }

                }
            }
            // Each of the like, dislike and remark rows shows only when its text is non-empty,
            // because the reset above hid them all.
            if (!TextUtils.isEmpty(likeStr.toString())) {
                llCustomerLike.setVisibility(View.VISIBLE);
                tvCustomerLike.setVisibility(View.VISIBLE);
                tvCustomerLike.setText("喜好：" + likeStr);
            }
            if (!TextUtils.isEmpty(hateStr.toString())) {
                llCustomerHate.setVisibility(View.VISIBLE);
                tvCustomerHate.setVisibility(View.VISIBLE);
                tvCustomerHate.setText("忌口：" + hateStr);
            }
            if (!TextUtils.isEmpty(remarkStr)) {
                llCustomerRemark.setVisibility(View.VISIBLE);
                tvCustomerRemark.setVisibility(View.VISIBLE);
                tvCustomerRemark.setText("备注：" + remarkStr);
            }
            mPlaceOrderID = mOrderDetailModel.getPlaceOrderID();
            mIsManageTablePermission = PermissionUtil.isHaveTablePermission(mOrderDetailModel.getLinkTableNames());
            mMealDate = mOrderDetailModel.getMealDate();
            mMealTimeTypeID = mOrderDetailModel.getMealTimeTypeID();
            mOrderStatus = mOrderDetailModel.getOrderStatus();
            // Unpaid-bill access needs POS provider 1, POS truly open, status 1002 and a table.
            // Without a booker, the header link shows when the user may view unpaid bills. With a
            // booker, the grid button shows instead and also needs manage rights. In the booker-0
            // branch the grid flag keeps its earlier value.
            if (mLoginUserBean.getPosProvider() == 1
                    && DataCacheUtil.getInstance().getFrontModel().getIsTrueOpenPos() == 1
                    && mOrderStatus == 1002
                    && mOrderDetailModel.getTableID() != 0) {//有餐位
                if (mOrderDetailModel.getBookerID() == 0) {
                    if (mLoginUserBean.getModulePermission().getPermitssAllowViewUnpayBill() == 1) {//查询账单权限
                        tvUnpayBill.setVisibility(View.VISIBLE);
                    } else {
                        tvUnpayBill.setVisibility(View.GONE);
                    }
                } else {
                    tvUnpayBill.setVisibility(View.GONE);
                    if (mLoginUserBean.getModulePermission().getPermitssAllowViewUnpayBill() == 1
                            && PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(), mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                        mButtonList.get(INDEX_UNPAY_BILL_LIST).setShow(true);
                    } else {
                        mButtonList.get(INDEX_UNPAY_BILL_LIST).setShow(false);
                    }
                }
            } else {
                tvUnpayBill.setVisibility(View.GONE);
                mButtonList.get(INDEX_UNPAY_BILL_LIST).setShow(false);
            }

            // Status decides which sections fill and sets mOrderType. verifyOperatePermission, the
            // share URL and the pre-order screen read mOrderType, so this switch must run before
            // them.
            switch (mOrderStatus) {
                // Full order: every section, add-table allowed, bottom buttons set for this
                // status, and a clickable pre-order section.
                case 1001:
                    isAddTableShow = true;
                    showRestaurantMsg();
                    showCustomerMsg();
                    showTableMsg();
                    showRequirementMsg();
                    //底部按钮逻辑
                    changeOrderStatus(mOrderStatus, false);
                    showPreOrderMsg(true);
                    showTailorAndFeedBackMsg();
                    mOrderType = 1;
                    break;
                case 1002:
                    // Booker id 0 shows only the restaurant, customer and table sections with a
                    // cancel-only bottom bar (type 3). A real booker gets the same treatment as
                    // 1001.
                    if (0 == (mOrderDetailModel.getBookerID())) {
                        //底部只有取消按钮
                        showRestaurantMsg();
                        showCustomerMsg();
                        showTableMsg();
                        hideOtherBtnExceptCancel(false);
                        mOrderType = 3;
                    } else {
                        isAddTableShow = true;
                        showRestaurantMsg();
                        showCustomerMsg();
                        showTableMsg();
                        showRequirementMsg();
                        //底部按钮逻辑
                        changeOrderStatus(mOrderStatus, false);
                        showPreOrderMsg(true);
                        showTailorAndFeedBackMsg();
                        mOrderType = 1;
                    }
                    break;
                case 1003:
                case 1006:
                    showRestaurantMsg();
                    // Read-only statuses. Booker 0 shows customer and table, booker -1 shows only
                    // the table, and a real booker also gets requirements, a non-clickable
                    // pre-order section, tailoring and feedback. mOrderType is not changed here.
                    if (0 == (mOrderDetailModel.getBookerID())) {
                        showCustomerMsg();
                        showTableMsg();
                    } else if (-1 == (mOrderDetailModel.getBookerID())) {
                        showTableMsg();
                    } else {
                        showCustomerMsg();
                        showTableMsg();
                        showRequirementMsg();
                        showPreOrderMsg(false);
                        showTailorAndFeedBackMsg();
                    }
                    break;
                // Cancel-only bottom bar with no customer section. Type 5 later ANDs the
                // reserve-to-book permission into the modify check.
                case 1007:
                    //底部只有取消按钮
                    showRestaurantMsg();
                    showTableMsg();
                    hideOtherBtnExceptCancel(false);
                    mOrderType = 5;
                    break;
                // These statuses force the share button visible and show a clickable pre-order
                // section. Passing true to hideOtherBtnExceptCancel keeps the customer-file
                // button.
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                    //底部按钮逻辑
                    mButtonList.get(INDEX_SHARE_WECHAT).setShow(true);
                    showRestaurantMsg();
                    showCustomerMsg();
                    showTableMsg();
                    showRequirementMsg();
                    showPreOrderMsg(true);
                    hideOtherBtnExceptCancel(true);
                    mOrderType = 4;
                    break;
                default:
                    break;
            }
            //操作权限
            verifyOperatePermission();
            // The QR content is the URL from getUrlByOrderType, so this line must follow the
            // switch that sets mOrderType. If encoding fails the bitmap is null and the view is
            // cleared.
            ivShareQrCode.setImageBitmap(encodeAsBitmap(getUrlByOrderType()));
            List<CustomerMsgModel.RgjMemberDishPreferenceModel> rgjreferenceList = mOrderDetailModel.getRongguanjiaMemberDishPreferenceList();
            // A non-empty list of the first preference kind wins. Otherwise the member string list
            // is shown, and showCustomerDishesLikeList hides everything when that list is empty
            // too.
            if (rgjreferenceList != null && !rgjreferenceList.isEmpty()) {
                //有rgj菜品喜好则展示，否则展示会员菜品喜好列表
                showCustomerDishesLike(rgjreferenceList);
            } else {
                showCustomerDishesLikeList(mOrderDetailModel.getMemberDishPreferenceList());
            }
            // Shows at most ten member tags inline; the full list is fetched on demand by the
            // all-tags link.
            List<String> customerTagList = mOrderDetailModel.getMemberLabelList();
            if (customerTagList != null && !customerTagList.isEmpty()) {
                rlCustomerTag.setVisibility(View.VISIBLE);
                initCustomerTag();
                mCustomerTagAdapter.setNewData(customerTagList.subList(0, Math.min(customerTagList.size(), 10)));
            } else {
                rlCustomerTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works out what the user may see and do: it masks the phone, shows or hides the member-card
     * section, and adjusts arrive, overturn, change, cancel, modify and the grid buttons. It locks
     * the screen for closed statuses, place-order orders or dates TimeUtil.isTodayBefore flags. It
     * runs after each load and after refreshShopSetting, and needs mOrderDetailModel and
     * mOrderType set first.
     */
    private void verifyOperatePermission() {

        int grouptype = mLoginUserBean.getGroupType();

        // For group types other than 1, without table rights and not the creator: PermissionUtil's
        // negative follow/receive check locks the order via setCanNotOperateByService, and its
        // positive check restores the raw phone on the call button.
        if (grouptype != 1 && !mIsManageTablePermission) {

            if (mLoginUserBean.getId() != mOrderDetailModel.getUserSeviceID()) {
                if (PermissionUtil.isNotModifyOrderFollowReceptPermission(mOrderDetailModel
                        .getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                    setCanNotOperateByService();
                }

                if (PermissionUtil.isHaveFollowReceptPermission(mOrderDetailModel.getOrderFollowUser
                        (), mOrderDetailModel.getOrderReceiveUser())) {
                    mIsHidePhone = false;
                    mButtonList.get(INDEX_CALL).setText(mOrderDetailModel.getBookerTel());
                }
            }
        }

        // Protect-phone mode 0 keeps the call button's current text, which
        // setCanNotOperateByService may already have masked. Mode 1 masks for every group type
        // except 1. Mode 2 masks group types 2 and 3 unless the user's id is the creator, follower
        // or receiver, and compares the book-platform user id for type 4.
        String phone = mOrderDetailModel.getBookerTel();
        switch (mLoginUserBean.getIsProtectPhone()) {
            case 0:
                phone = mButtonList.get(INDEX_CALL).getText();
                break;
            case 1:
                if (grouptype != 1) {
                    mIsHidePhone = true;
                }
                break;
            case 2:
                switch (grouptype) {
                    case 2:
                    case 3:
                        int serviceId = mLoginUserBean.getId();
                        if (mOrderDetailModel.getUserSeviceID() != serviceId && mOrderDetailModel
                                .getOrderFollowUser() != serviceId && mOrderDetailModel
                                .getOrderReceiveUser() !=
                                serviceId) {
                            mIsHidePhone = true;
                        }
                        break;
                    case 4:
                        int bookPlatUserID = mLoginUserBean.getBookPlatUserID();
                        if (mOrderDetailModel.getUserSeviceID() != bookPlatUserID &&
                                mOrderDetailModel.getOrderFollowUser() != bookPlatUserID &&
                                mOrderDetailModel.getOrderReceiveUser() != bookPlatUserID) {
                            mIsHidePhone = true;
                        }
                        break;
                }
                break;
        }
        // The chosen value is masked only if mIsHidePhone ended up true, then written back to the
        // call button.
        String phoneShow = (mIsHidePhone) ? DigitalUtil.phoneHide(phone) : phone;
        mButtonList.get(INDEX_CALL).setText(phoneShow);

        // The copy/save/add-friend row follows the mask, so a masked number cannot be copied or
        // saved from it.
        if (mIsHidePhone) {
            llPhoneButton.setVisibility(View.GONE);
        } else {
            llPhoneButton.setVisibility(View.VISIBLE);
        }

        // Member data shows when the user may view other members' cards, or when the user has
        // manage rights over this order and the phone is not masked.
        if ((mLoginUserBean.getModulePermission().getPermissAllowViewOtherMemberCard() == 1) ||
                (PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(),
                        mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel
                                .getOrderReceiveUser()) && !mIsHidePhone)) {

            llPosConsumeMessage.setVisibility(View.VISIBLE);

            // Use-member type 2 shows level and identity from the dedicated member model and hides
            // the card list. Other types build the card list from the booker's stats.
            if (mOrderDetailModel.getUseMemberType() == 2) {

                llCustomerCard.setVisibility(View.VISIBLE);
                tvCustomerCardCount.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.GONE);
                tvCustomerCardTips.setVisibility(View.GONE);
                ivCardFold.setVisibility(View.GONE);
                tvMemberLevel.setVisibility(View.VISIBLE);
                tvMemberIdentity.setVisibility(View.VISIBLE);

                CustomerMsgModel.RgjMemberModel mRgjMemberModel = mOrderDetailModel
                        .getRongguanjiaMemberModel();
                tvMemberLevel.setText("会员类别：" + mRgjMemberModel.getMemberLevelName());
                tvMemberIdentity.setText("会员身份：" + mRgjMemberModel.getMembershipName());

            } else {

                tvMemberLevel.setVisibility(View.GONE);
                tvMemberIdentity.setVisibility(View.GONE);

                ResModelsRecord.BookerOrderStatVO bookerOrderStatVO = mOrderDetailModel.getBookerOrderStatVO();
                if (bookerOrderStatVO != null && bookerOrderStatVO.getCardList() != null &&
                        !bookerOrderStatVO.getCardList().isEmpty()) {

                    // Sums every non-empty balance string; for example "100", "" and "50.5" give
                    // 150.5. A non-numeric balance would make Double.parseDouble throw
                    // NumberFormatException.
                    double cardAmount = 0;
                    mCustomerCardList = bookerOrderStatVO.getCardList();
                    mSingleCustomerCardList = new ArrayList<>();
                    mSingleCustomerCardList.add(mCustomerCardList.get(0));

                    for (CustomerMsgModel.CustomerCardModel cardModel : mCustomerCardList) {
                        if (!TextUtils.isEmpty(cardModel.getCardBalance())) {
                            cardAmount += Double.parseDouble(cardModel.getCardBalance());
                        }
                    }

                    llCustomerCard.setVisibility(View.VISIBLE);
                    tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero
                            (cardAmount) + "元]");
                    vLineCustomerCard.setVisibility(View.VISIBLE);
                    rvCustomerCardList.setVisibility(View.VISIBLE);
                    tvCustomerCardCount.setText(String.format(getStringRes(R.string
                            .caption_order_customer_card_count), mCustomerCardList.size()));
                    // Each pass starts folded, listing only the first card; the fold toggle in
                    // onViewClicked expands it.
                    mIsCustomerCardFold = true;
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);

                } else {
                    // An empty list here means the fold toggle never hands the adapter a null
                    // list.
                    mCustomerCardList = new ArrayList<>();
                    llCustomerCard.setVisibility(View.GONE);
                }
            }
        } else {
            llCustomerCard.setVisibility(View.GONE);
            llPosConsumeMessage.setVisibility(View.GONE);
        }

        /**
         * 根据当前时间校验就餐时间
         */
        if (!TimeUtil.isTodayBefore(String.valueOf(mMealDate))) {
            // This block runs only when TimeUtil.isTodayBefore returns false for the meal date;
            // otherwise the else at the end locks everything. Inside, statuses 1003, 1006, 1005,
            // 2003 and 2004 lock the screen whatever the date.
            if (mOrderStatus == 1003 || mOrderStatus ==
                    1006 || mOrderStatus == 1005 || mOrderStatus ==
                    2003 || mOrderStatus == 2004) {
                setCanNotOperateByHistory();
            } else {
                // An order with a non-zero place-order id is locked too, but customer tailoring
                // stays editable.
                if (mOrderDetailModel.getPlaceOrderID() != 0) {
                    setCanNotOperateByHistory();
                    rlCustomerTailorTitle.setClickable(true);
                    tvTailorModify.setEnabled(true);
                } else {

                    if (!mIsHaveArrivePermission) {
                        tvArrive.setVisibility(View.GONE);
                    }
                    // Change table hides only when both the change and the exchange permissions
                    // are 0.
                    if (mLoginUserBean.getModulePermission().getPermissOrderChange() == 0 &&
                            mLoginUserBean.getModulePermission().getPermissOrderExchange() == 0) {
                        tvChange.setVisibility(View.GONE);
                    }
                    // Group type 1 may always cancel; others need the cancel permission. Clearing
                    // isCanShowCancelBtn stops later steps from showing cancel again.
                    if (grouptype != 1 && mLoginUserBean.getModulePermission().getPermissCancelOrder() == 0) {
                        tvCancel.setVisibility(View.GONE);
                        isCanShowCancelBtn = false;
                    }
                    // With POS truly open, overturn starts hidden. It is allowed again only when
                    // the shop's after-overturn flag is 1, for type 1 orders, or for type 3 orders
                    // with the overturn permission on today's date. The button itself shows only
                    // at status 1002.
                    if (mFrontModel.getIsTrueOpenPos() == 1) {
                        isShowOverTable = false;
                        tvOverturn.setVisibility(View.GONE);
                        if (DataCacheUtil.getInstance().getFrontModel().getIsAfterOverTable() == 1) {
                            if (mOrderType == 1) {
                                isShowOverTable = true;
                                if (mOrderStatus == 1002) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                }
                            } else if (mOrderType == 3) {
                                if (mLoginUserBean.getModulePermission().getPermissOverTable() ==
                                        1 && TimeUtil.isToday(String.valueOf(mMealDate))) {
                                    isShowOverTable = true;
                                    if (mOrderStatus == 1002) {
                                        tvOverturn.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // Arrive hides when the shop's before-arrive flag is 0. Otherwise a type 1
                        // order at status 1001 shows it, given the arrive right and a meal date
                        // not after today.
                        if (mFrontModel.getIsBeforeArrive() == 0) {
                            tvArrive.setVisibility(View.GONE);
                        } else {
                            if (mOrderType == 1 && mOrderStatus ==
                                    1001) {
                                if (mIsHaveArrivePermission) {
                                    if (checkMealDate()) {
                                        tvArrive.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without POS, overturn is allowed by default. Type 1 shows overturn at
                        // status 1002, or arrive at 1001. Type 3 repeats the permission-and-today
                        // check.
                        isShowOverTable = true;
                        if (mOrderType == 1) {
                            if (mOrderStatus == 1002) {
                                tvOverturn.setVisibility(View.VISIBLE);
                            } else if (mOrderStatus == 1001) {
                                if (mIsHaveArrivePermission) {
                                    if (checkMealDate()) {
                                        tvArrive.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (mOrderType == 3) {
                            if (mLoginUserBean.getModulePermission().getPermissOverTable() == 1 &&
                                    TimeUtil.isToday(String.valueOf(mMealDate))) {
                                isShowOverTable = true;
                                if (mOrderStatus == 1002) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // A not-allow-overturn permission of 1 overrides every path above.
                    if (isShowOverTable) {
                        if (mLoginUserBean.getModulePermission().getPermitssNotAllowOverturn() == 1) {
                            isShowOverTable = false;
                            tvOverturn.setVisibility(View.GONE);
                        }
                    }

                    // A table opened through the POS removes cancel. If the order itself opened
                    // the POS table, pre-order editing is blocked for every type except 4.
                    if (mFrontModel.getIsTrueOpenPos() == 1) {
                        if (mOrderDetailModel.getIsPosOpenTable() == 1) {

                            tvCancel.setVisibility(View.GONE);
                            isCanShowCancelBtn = false;
                            if (mOrderDetailModel.getIsOrderPosOpenTable() == 1) {

                                if (mOrderType != 4) {
                                    llPreOrderTitle.setClickable(false);
                                    tvDishesModify.setEnabled(false);
                                }
                            }
                        }
                    }

                    // When the shop's allow-cancel-app-order flag is 1 and the order type is not
                    // 3, cancel hides. Otherwise it reappears only if no earlier step cleared
                    // isCanShowCancelBtn. A null front model counts as 0.
                    if ((DataCacheUtil.getInstance().getFrontModel() != null ?
                            DataCacheUtil.getInstance().getFrontModel().getIsAllowCancelAppOrder()
                            : 0) == 1 && mOrderDetailModel.getOrderType() != 3) {
                        tvCancel.setVisibility(View.GONE);
                    } else {
                        if (isCanShowCancelBtn) {
                            tvCancel.setVisibility(View.VISIBLE);
                        }
                    }

                    // Decides whether the table block and modify link are editable. Group type 1
                    // always may; others need the modify permission, which type 5 ANDs with
                    // reserve-to-book (1 & 0 gives 0, so editing stays off). With the permission,
                    // the creator or a table manager may edit, and anyone else only when
                    // follower/receiver rules allow.
                    if (mOrderType == 1 || mOrderType ==
                            3 || mOrderType == 4 || mOrderType ==
                            5) {

                        int isCanChangeMsg = 0;
                        PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();
                        if (modulePermission != null) {
                            isCanChangeMsg = modulePermission.getPermissModifyOrder();
                        }

                        if (mOrderType == 5) {
                            isCanChangeMsg &= modulePermission.getPermitssAllowReserveToBook();
                        }

                        if (grouptype == 1) {
                            llTableMsg.setEnabled(true);
                            tvModifyOrder.setVisibility(View.VISIBLE);
                        } else {
                            if (isCanChangeMsg == 1) {
                                if (mIsManageTablePermission || mLoginUserBean.getId() ==
                                        mOrderDetailModel.getUserSeviceID()) {
                                    llTableMsg.setEnabled(true);
                                    tvModifyOrder.setVisibility(View.VISIBLE);
                                } else {
                                    if (PermissionUtil.isNotModifyOrderFollowReceptPermission
                                            (mOrderDetailModel.getOrderFollowUser(),
                                                    mOrderDetailModel.getOrderReceiveUser())) {
                                        llTableMsg.setEnabled(false);
                                        tvModifyOrder.setVisibility(View.GONE);
                                    } else {
                                        llTableMsg.setEnabled(true);
                                        tvModifyOrder.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                llTableMsg.setEnabled(false);
                                tvModifyOrder.setVisibility(View.GONE);
                            }
                        }
                    }

                    // An enabled table block gates several grid buttons: time change (status 1001
                    // only), table image (setting on, type 1), check-meal SMS (setting on, last
                    // visit status not 1 or 4, status 1001), and printing and the WeChat notice
                    // (type 1).
                    if (llTableMsg.isEnabled()) {
                        if (mOrderStatus == 1001) {
                            mButtonList.get(INDEX_MODIFY_TOTAL_TIME).setShow(true);
                        } else {
                            mButtonList.get(INDEX_MODIFY_TOTAL_TIME).setShow(false);
                        }
                        if (mFrontModel.getIsSendTableImg() == 1 && mOrderType ==
                                1) {
                            mButtonList.get(INDEX_SEND_TABLE_IMG).setShow(true);
                        } else {
                            mButtonList.get(INDEX_SEND_TABLE_IMG).setShow(false);
                        }
                        if (mFrontModel.getIsSendCheckOrderSms() == 1 && mOrderDetailModel
                                .getLastVisitStatus() != 1 && mOrderDetailModel
                                .getLastVisitStatus() != 4 && mOrderDetailModel.getOrderStatus() ==
                                1001) {
                            mButtonList.get(INDEX_CHECK_MEAL_SMS).setShow(true);
                        } else {
                            mButtonList.get(INDEX_CHECK_MEAL_SMS).setShow(false);
                        }
                        if (mOrderType == 1) {
                            mButtonList.get(INDEX_PRINT_ORDER).setShow(true);
                        } else {
                            mButtonList.get(INDEX_PRINT_ORDER).setShow(false);
                        }
                        if (mOrderType == 1) {
                            mButtonList.get(INDEX_SEND_WECHAT_SMS).setShow(true);
                        } else {
                            mButtonList.get(INDEX_SEND_WECHAT_SMS).setShow(false);
                        }
                    } else {
                        mButtonList.get(INDEX_MODIFY_TOTAL_TIME).setShow(false);
                        mButtonList.get(INDEX_SEND_TABLE_IMG).setShow(false);
                        mButtonList.get(INDEX_CHECK_MEAL_SMS).setShow(false);
                        mButtonList.get(INDEX_PRINT_ORDER).setShow(false);
                        mButtonList.get(INDEX_SEND_WECHAT_SMS).setShow(false);
                    }

                    // Pushes the updated flags to the grid; without this call the grid keeps its
                    // old set.
                    initButtonShowHide();

                    // Feedback may be added only when the modify link is visible and fewer than
                    // ten entries exist. Edit controls on existing rows follow the same
                    // visibility.
                    if (tvModifyOrder.getVisibility() == View.VISIBLE) {
                        if (mCustomerFeedBackList == null || mCustomerFeedBackList.size() < 10) {
                            ivAddFeedBack.setVisibility(View.VISIBLE);
                        }
                        mIsHideFeedEdit = false;
                    } else {
                        ivAddFeedBack.setVisibility(View.GONE);
                        mIsHideFeedEdit = true;
                    }

                    mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);
                }
            }
        } else {
            setCanNotOperateByHistory();
        }
    }

    /**
     * Read-only lock: hides time change and check-meal SMS in the grid, disables classification,
     * requirement, remark, service, tailoring, feedback and pre-order editing, and hides the
     * bottom bar. Other grid buttons keep their flags.
     */
    private void setCanNotOperateByHistory() {

        mButtonList.get(INDEX_MODIFY_TOTAL_TIME).setShow(false);
        mButtonList.get(INDEX_CHECK_MEAL_SMS).setShow(false);
        initButtonShowHide();
        tvCustomerClassify.setClickable(false);
        rlRequirementMsg.setClickable(false);
        tvRemarkModify.setEnabled(false);
        tvServiceModify.setEnabled(false);

        rlCustomerTailorTitle.setClickable(false);
        tvTailorModify.setEnabled(false);

        ivAddFeedBack.setVisibility(View.GONE);
        mIsHideFeedEdit = true;
        mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);

        llPreOrderTitle.setClickable(false);
        tvDishesModify.setEnabled(false);

        llBottom.setVisibility(View.GONE);
    }

    /**
     * Lock for a user without rights over this order: masks the current call text and hides the
     * customer-facing grid buttons (file, SMS, table image, share, WeChat notice, members,
     * check-meal), along with the editing controls and the bottom bar.
     */
    private void setCanNotOperateByService() {

        tvCustomerClassify.setClickable(false);
        mIsHidePhone = true;
        // Masks the text already on the call button, which showCustomerMsg set to the raw phone.
        mButtonList.get(INDEX_CALL).setText(DigitalUtil.phoneHide(mButtonList.get(INDEX_CALL).getText()));
        mButtonList.get(INDEX_CUSTOMER_FILE).setShow(false);
        mButtonList.get(INDEX_SEND_SMS).setShow(false);
        mButtonList.get(INDEX_SEND_TABLE_IMG).setShow(false);
        mButtonList.get(INDEX_SHARE_WECHAT).setShow(false);
        mButtonList.get(INDEX_SEND_WECHAT_SMS).setShow(false);
        mButtonList.get(INDEX_ORDER_MEMBER).setShow(false);
        mButtonList.get(INDEX_CHECK_MEAL_SMS).setShow(false);
        rlRequirementMsg.setClickable(false);
        tvRemarkModify.setEnabled(false);
        tvServiceModify.setEnabled(false);

        rlCustomerTailorTitle.setClickable(false);
        tvTailorModify.setEnabled(false);

        ivAddFeedBack.setVisibility(View.GONE);
        mIsHideFeedEdit = true;
        mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);

        llBottom.setVisibility(View.GONE);
    }

    /**
     * Encodes the given text as a square QR code sized by a dimension resource. A WriterException
     * is logged and null returned. An IllegalArgumentException, which the encoder raises for input
     * it rejects, also yields null.
     */
    private Bitmap encodeAsBitmap(String content) {

        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        Bitmap bitmap = null;
        BitMatrix matrix = null;

        try {
            matrix = barcodeWriter.encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    (int) getResources().getDimension(R.dimen.common_item_height_155),
                    (int) getResources().getDimension(R.dimen.common_item_height_155)
            );
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Shows the shop name and a receive line built from the creator's name and the presenter's
     * label for the order type.
     */
    private void showRestaurantMsg() {
        llRestaurantMsg.setVisibility(View.VISIBLE);
        tvRestaurantName.setText(mOrderDetailModel.getShopName());
        tvReceiveOrder.setText(String.format(getStringRes(R.string.caption_detail_receive_msg),
                mOrderDetailModel.getUserSeviceName(), mPresenter.getOrderType(mOrderDetailModel.getOrderType())));
    }

    /**
     * Fills the customer block only when the order has a booker, and starts the classification
     * list request whose answer fills the drawer. It sets the raw phone and clears mIsHidePhone,
     * so verifyOperatePermission must run afterwards to mask it again.
     */
    private void showCustomerMsg() {
        if (mOrderDetailModel.getBookerID() != 0) {
            llCustomerMsg.setVisibility(View.VISIBLE);
            tvCustomerClassify.setText(mOrderDetailModel.getBookerTypeName());
            tvCustomerClassifyName.setText(mOrderDetailModel.getRealRfmTypeName());
            mPresenter.requestClassifyList();
            tvCustomerName.setText(mOrderDetailModel.getBookerName());
            ivCustomerIcon.setImageResource(mOrderDetailModel.getBookerGender() == 0
                    ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
            tvCustomerSex.setText(mOrderDetailModel.getBookerGender() == 0
                    ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
            tvCustomerClassify.setText(mOrderDetailModel.getBookerTypeName());
            mIsHidePhone = false;
            mButtonList.get(INDEX_CALL).setText(mOrderDetailModel.getBookerTel());

            ResModelsRecord.BookerOrderStatVO bookerOrderStatVO = mOrderDetailModel.getBookerOrderStatVO();
            if (bookerOrderStatVO != null) {
                // Average spend shows only when the booker has at least one active order.
                if (bookerOrderStatVO.getActiveOrderCount() > 0) {
                    tvConsumeAverage.setVisibility(View.VISIBLE);
                    String personCount = TextFormatUtil.formatDouble(bookerOrderStatVO.getActivePerPersonConsume());
                    String tableCount = TextFormatUtil.formatDouble(bookerOrderStatVO.getActivePerTableConsume());
                    tvConsumeAverage.setText(String.format(getStringRes(R.string.caption_detail_customer_cost_msg1),
                            String.valueOf(bookerOrderStatVO.getActiveDay()), String.valueOf(bookerOrderStatVO.getActiveOrderCount()),
                            personCount, tableCount));
                }

                if (!TextUtils.isEmpty(bookerOrderStatVO.getRecentMealTableName())) {
                    tvTableMsg.setVisibility(View.VISIBLE);
                    String tableName = bookerOrderStatVO.getRecentMealTableName();
                    // Shorten long table names, measured by GBK byte length
                    try {
                        // In GBK each Chinese character takes two bytes, so a ten-character name
                        // is 20 bytes and is cut by getCharLimitString to the limit of 16. An
                        // unsupported charset leaves the name as it is.
                        if (tableName.getBytes("GBK").length > 16) {
                            tableName = String.format(getStringRes(R.string.caption_mine_order_name_more),
                                    TextFormatUtil.getCharLimitString(tableName, 16));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    tvTableMsg.setText(String.format(getStringRes(R.string.caption_detail_customer_cost_msg2),
                            String.valueOf(bookerOrderStatVO.getRecentMealDays()), String.valueOf(bookerOrderStatVO.getRecentMealPeople()),
                            tableName, bookerOrderStatVO.getRecentUserServiceName()));
                }
                // The receive-count container shows only for a non-zero service order count.
                if (bookerOrderStatVO.getServiceOrderCount() != 0) {
                    llReceiveContainer.setVisibility(View.VISIBLE);
                    tvOrderNum.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(bookerOrderStatVO.getServiceOrderCount())));
                }
            }
        } else {
            llCustomerMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the table block. Add-table shows for group type 1 when isAddTableShow is set. Other
     * users need all of: a link to the order (table rights, creator, follower or receiver), the
     * add-table permission, status 1001 or 1002, and isAddTableShow.
     */
    private void showTableMsg() {
        llTableMsg.setVisibility(View.VISIBLE);
        String time = mOrderDetailModel.getMealTime();
        tvAddTable.setVisibility(View.GONE);
        if (1 == mLoginUserBean.getGroupType() && isAddTableShow) {
            tvAddTable.setVisibility(View.VISIBLE);
        } else {
            int orderStatus = mOrderDetailModel.getOrderStatus();
            if ((PermissionUtil.isHaveTablePermission(mOrderDetailModel.getLinkTableNames()) ||
                    mLoginUserBean.getId() == mOrderDetailModel.getUserSeviceID()
                    || mLoginUserBean.getId() == mOrderDetailModel.getOrderFollowUser()
                    || mLoginUserBean.getId() == mOrderDetailModel.getOrderReceiveUser())
                    && mLoginUserBean.getModulePermission().getPermissAddTable() == 1
                    && (1001 == orderStatus || 1002 == orderStatus)) {
                if (isAddTableShow) {
                    tvAddTable.setVisibility(View.VISIBLE);
                }
            }
        }
        // Meal time is padded to four digits and split; for example "930" becomes "0930", giving
        // hour "09" and minute "30".
        tvTableEatDate.setText(String.format(getStringRes(R.string.caption_detail_time_and_person),
                TimeUtil.getDateTextWithWeek(String.valueOf(mOrderDetailModel.getMealDate())), TimeUtil.addZeroLeft(time, 4).substring(0, 2),
                TimeUtil.addZeroLeft(time, 4).substring(2), mOrderDetailModel.getPeople()));
        if (!TextUtils.isEmpty(mOrderDetailModel.getTableName())) {
            tvTableArrange.setVisibility(View.VISIBLE);
            SpannableString arrangeStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_arrange_table), mOrderDetailModel.getTableName()));
            // The span offsets are fixed: the first 7 characters of the formatted text turn grey
            // and the rest bold, so the resource's label must stay 7 characters long. The banquet,
            // watery, unit and order-time lines use the same offset.
            arrangeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            arrangeStr.setSpan(new StyleSpan(Typeface.BOLD), 7, arrangeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTableArrange.setText(arrangeStr);
        } else {
            tvTableArrange.setVisibility(View.GONE);
        }

        tvTableCount.setText(mOrderDetailModel.getSetTableCount() + "桌");
        tvPriceTandard.setText(mOrderDetailModel.getPriceStandard() + (mOrderDetailModel.getPriceStandardType() == 1 ? "元/人" : "元/桌"));

        String followPerson = mOrderDetailModel.getOrderFollowUserName();
        String receptPerson = mOrderDetailModel.getOrderReceiveUserName();
        if (TextUtils.isEmpty(followPerson) && TextUtils.isEmpty(receptPerson)) {
            llFollowReceptPerson.setVisibility(View.GONE);
        } else {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(followPerson)) {
                tvFollowPerson.setVisibility(View.VISIBLE);
                SpannableString followStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_follow_person),
                        TextFormatUtil.getCharLimitString(followPerson, 20)));
                // The follow and receive lines use a 6-character grey prefix, and names are cut to
                // 20 by getCharLimitString before formatting.
                followStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                followStr.setSpan(new StyleSpan(Typeface.BOLD), 6, followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFollowPerson.setText(followStr);
            } else {
                tvFollowPerson.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(receptPerson)) {
                tvReceptPerson.setVisibility(View.VISIBLE);
                SpannableString receptStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_recept_person),
                        TextFormatUtil.getCharLimitString(receptPerson, 20)));
                receptStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                receptStr.setSpan(new StyleSpan(Typeface.BOLD), 6, receptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReceptPerson.setText(receptStr);
            } else {
                tvReceptPerson.setVisibility(View.GONE);
            }
        }

        SpannableString banquetStr;
        // An empty banquet type falls back to the simple-meal caption. A comma-separated value
        // shows its second part, so "a,b" shows "b". The -1 limit keeps empty parts, so "a," shows
        // an empty name.
        if (TextUtils.isEmpty(mOrderDetailModel.getBanquetTypeName())) {
            banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                    getStringRes(R.string.caption_simple_eat)));
        } else {
            if (mOrderDetailModel.getBanquetTypeName().contains(",")) {
                String[] banquetSplitStr = mOrderDetailModel.getBanquetTypeName().split(",", -1);
                banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                        banquetSplitStr[1]));
            } else {
                banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                        mOrderDetailModel.getBanquetTypeName()));
            }
        }
        banquetStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        banquetStr.setSpan(new StyleSpan(Typeface.BOLD), 7, banquetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTableBanquet.setText(banquetStr);

        String waterLable = mOrderDetailModel.getWaterLabel();
        int waterLableDo = mOrderDetailModel.getWaterLabelIsDo();
        int waterLableArrive = mOrderDetailModel.getWaterLabelIsArrived();
        if (!TextUtils.isEmpty(waterLable)) {
            tvBanquetWatery.setVisibility(View.VISIBLE);
            SpannableString banquetWatery;
            // With both the done and arrived flags set, the three-value template is used; with one
            // flag, the two-value template with that flag's caption; with neither, the one-value
            // template.
            if (waterLableDo == 1 && waterLableArrive == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery3), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_do), getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else if (waterLableDo == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery2), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_do)));
            } else if (waterLableArrive == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery2), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery1), waterLable));
            }
            banquetWatery.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            banquetWatery.setSpan(new StyleSpan(Typeface.BOLD), 7, banquetWatery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBanquetWatery.setText(banquetWatery);
        } else {
            tvBanquetWatery.setVisibility(View.GONE);
        }

        List<ResModelsRecord.DepositModel> depositList = mOrderDetailModel.getDepositList();
        List<ResModelsRecord.DepositModel> mDepositMoney;
        // Null or empty deposits give an empty list; otherwise the presenter drops zero-amount
        // deposits before the adapter receives them.
        if (depositList == null || depositList.size() == 0) {
            mDepositMoney = new ArrayList<>();
        } else {
            mDepositMoney = mPresenter.removeZeroDeposit(depositList);
        }
        mDepositRecyAdapter.setDepositList(mDepositMoney);

        SpannableString unitStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_customer_unit),
                mOrderDetailModel.getUnitName() == null ? "" : mOrderDetailModel.getUnitName()));
        unitStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitStr.setSpan(new StyleSpan(Typeface.BOLD), 7, unitStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnitName.setText(unitStr);

        String orderTime = TimeUtil.getDateTextNoLunar(String.valueOf(mOrderDetailModel.getCreateTime()));
        SpannableString orderTimeStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_order_time), orderTime));
        orderTimeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span ends at the time text's length after the 7-character prefix, so any
        // template text after the time stays plain.
        orderTimeStr.setSpan(new StyleSpan(Typeface.BOLD), 7, orderTime.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTableOrderDate.setText(orderTimeStr);

        SpannableString orderFromStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_order_from),
                mOrderDetailModel.getUserSeviceName(), mPresenter.getOrderType(mOrderDetailModel.getOrderType())));
        // The order-source line uses a 5-character grey prefix.
        orderFromStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderFromStr.setSpan(new StyleSpan(Typeface.BOLD), 5, orderFromStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderFrom.setText(orderFromStr);
    }

    private void showRequirementMsg() {
        rlRequirementMsg.setVisibility(View.VISIBLE);
        // A null requirement shows as empty text, and the service tags are joined by
        // getRequirementStr.
        tvTableSpecial.setText(mOrderDetailModel.getRequirement() == null ? "" : mOrderDetailModel.getRequirement());
        tvTableService.setText(getRequirementStr(mOrderDetailModel.getOrderTagModels()));
    }

    /**
     * 展示预点菜信息
     */
    private void showPreOrderMsg(boolean isCanShowPreOrderPermission) {
        // With no menu item list it returns at once, leaving the summary, list and title click
        // listener as an earlier load set them. The flag lets the title open the pre-order screen,
        // subject to the rights check further down.
        llPreOrderDishes.setVisibility(View.VISIBLE);
        if (mOrderDetailModel.getOrderMenuItemList() == null) {
            return;
        }
        // The presenter builds the per-dish display list from the menu items and the party size.
        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> opreOrderDishesDetailList = mPresenter.statisticPackageDetailQtyPrice(mOrderDetailModel.getOrderMenuItemList(), mOrderDetailModel.getPeople());
        ResModelsRecord.PreOrderSummary summaryModel = mOrderDetailModel.getOrderMenuItemSum();
        String requireRemark = mOrderDetailModel.getMenuRemark();

        if (summaryModel != null) {

            int skuId = summaryModel.getSkuID();
            double skuQty = summaryModel.getSkuQty();
            double skuAmount = summaryModel.getSkuAmount();
            double estimateAmount = summaryModel.getEstimateAmount();
            //skuId不为0时显示数量、总价和折扣率，否则只显示标题
            if (skuId != 0) {
                // The discount percent is (skuAmount - estimateAmount) * 100 / skuAmount to 2
                // places; for example, 200 and 160 give 20.
                double discount = DigitalUtil.divide((skuAmount - estimateAmount) * 100, skuAmount, 2);
                tvPreOrderContent.setText(String.format(getStringRes(R.string.caption_pre_order_dishes_sum), skuId, TextFormatUtil.formatDoubleNoZero(skuQty), TextFormatUtil.formatDouble(skuAmount), TextFormatUtil.formatDoubleNoZero(discount)));
            } else {
                tvPreOrderContent.setText(getStringRes(R.string.caption_pre_order_dishes));
            }
        }

        if (opreOrderDishesDetailList == null || opreOrderDishesDetailList.size() == 0) {
            viewPreOrderDishesListLine.setVisibility(View.GONE);
            rvPreOrderDishesList.setVisibility(View.GONE);
            tvSendDishMenu.setVisibility(View.GONE);
        } else {
            viewPreOrderDishesListLine.setVisibility(View.VISIBLE);
            rvPreOrderDishesList.setVisibility(View.VISIBLE);
            tvSendDishMenu.setVisibility(View.VISIBLE);
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel : opreOrderDishesDetailList) {
                // Sets each item's id to its sku id before the adapter receives the list.
                detailModel.setId(detailModel.getSkuID());
            }
            mPreOrderAdapter.setPreOrderDishesDetailList(opreOrderDishesDetailList);

        }

        //消费要求
        if (TextUtils.isEmpty(requireRemark)) {
            viewPreOrderRequirementLine.setVisibility(View.GONE);
            tvPreOrderRequirement.setVisibility(View.GONE);
        } else {
            viewPreOrderRequirementLine.setVisibility(View.VISIBLE);
            tvPreOrderRequirement.setVisibility(View.VISIBLE);
            tvPreOrderRequirement.setText(String.format(getStringRes(R.string.caption_pre_order_requirement), requireRemark));
        }

        //如果存在查看制定订单点单权限，且可以点单，则可以进入预点菜界面
        if (isCanShowPreOrderPermission) {
            // All four conditions together mean the user has no rights over this order. The title
            // then stops opening the pre-order screen, modify is disabled, and the send-menu link
            // hides.
            if (mLoginUserBean.getGroupType() != 1//不是商家权限
                    && !mIsManageTablePermission //不是管台权限
                    && mLoginUserBean.getId() != mOrderDetailModel.getUserSeviceID() //不是创建账户
                    && PermissionUtil.isNotModifyOrderFollowReceptPermission(mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                llPreOrderTitle.setOnClickListener(null);
                tvDishesModify.setEnabled(false);
                tvSendDishMenu.setVisibility(View.GONE);
                return;
            }
            llPreOrderTitle.setOnClickListener(v -> {//点击查看详细预点菜
                // With no selected dishes, or when the order's menu source equals the shop's
                // current one, the screen opens directly. Otherwise the user picks between keeping
                // the old source and switching.
                if (opreOrderDishesDetailList == null || opreOrderDishesDetailList.size() == 0 || mFrontModel.getIsUseThirdMenu() == mOrderDetailModel.getMenuSource()) {
                    jumpPreOrderDishesAct(mFrontModel.getIsUseThirdMenu());
                } else {
                    createDishesSourceDialog(mOrderDetailModel.getMenuSource(), mFrontModel.getIsUseThirdMenu());
                }
            });
        } else {
            llPreOrderTitle.setOnClickListener(null);
            tvDishesModify.setEnabled(false);
            tvSendDishMenu.setVisibility(View.GONE);
        }
    }

    /**
     * With international SMS on, a dialog lets the user pick a code: the negative button sends
     * "853" and the positive "86", both with flag 1. Otherwise the request goes out with an empty
     * code and flag 0.
     */
    private void showTableImgSmsDialog() {
        FrontModel mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel.getIsSendInternationalSms() == 1) {//开启了前台发送国际短信功能
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((d, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "853", 1);
                                d.dismiss();
                                break;
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "86", 1);
                                d.dismiss();
                                break;
                        }
                    })
                    .createDialog().show();
        } else {
            mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "", 0);
        }
    }

    /**
     * 确认发送核餐短信
     */
    private void showConfirmSendCheckMealSmsDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("确认发送核餐短信？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // The presenter takes a list, so the single order id is wrapped in one.
                    List<Integer> orderIdList = new ArrayList<>();
                    orderIdList.add(mOrderDetailModel.getOrderID());
                    checkInternationalSmsPermission(orderIdList);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 确认短信发送弹窗
     */
    private void checkInternationalSmsPermission(List<Integer> orderIdList) {
        // Same code choice as the table image SMS, applied to the check-meal request.
        FrontModel mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel.getIsSendInternationalSms() == 1) {//开启了前台发送国际短信功能
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((d, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.sendCheckMealSms(orderIdList, "853", 1);
                                d.dismiss();
                                break;
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.sendCheckMealSms(orderIdList, "86", 1);
                                d.dismiss();
                                break;
                        }
                    })
                    .createDialog().show();
        } else {
            mPresenter.sendCheckMealSms(orderIdList, "", 0);
        }
    }

    /**
     * 确认客户到达
     */
    private void showConfirmCustomerArriveDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("请确认客户已经到达？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // Type 2 requests arrival. The answer comes back through
                    // getOrderStatusModified case 2.
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()), String.valueOf(mOrderDetailModel.getId()), 2);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 确认翻台
     */
    private void showConfirmOverturnDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("确认翻台吗？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // Type 3 requests overturn. getOrderStatusModified case 3 closes the screen
                    // when authorized.
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()), String.valueOf(mOrderDetailModel.getId()), 3);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 弹出点单来源选择弹框
     */
    private void createDishesSourceDialog(int oldMenuType, int newMenuType) {
        // The positive button keeps the order's old source with its current dishes. The negative
        // button switches to the shop's current source with an empty selection.
        mDishesSourceBuilder = new DishesSourceDialog.Builder(this);
        mDishesSourceBuilder.setOldSource(mPresenter.getDishesSource(oldMenuType));
        mDishesSourceBuilder.setNewSource(mPresenter.getDishesSource(newMenuType));
        mDishesSourceBuilder.setPositiveButton((dialog, which) -> {
            jumpPreOrderDishesAct(oldMenuType);
            dialog.dismiss();
        });

        mDishesSourceBuilder.setNegativeButton((dialog, which) -> {
            jumpPreOrderDishesAct(newMenuType, new ArrayList<>());
            dialog.dismiss();
        });
        mDishesSourceBuilder.setCancelableMethod(false);
        mDishesSourceBuilder.createDoubleButton().show();
    }

    /**
     * 跳转到预点单页面
     */
    private void jumpPreOrderDishesAct(int menuType) {
        // Opens the pre-order screen with the order's existing menu items.
        jumpPreOrderDishesAct(menuType, mOrderDetailModel.getOrderMenuItemList());
    }

    /**
     * 跳转到预点单页面
     *
     * @param menuType       点单来源
     * @param orderMenuItems 当前订单的点单列表
     */
    private void jumpPreOrderDishesAct(int menuType, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItems) {
        // Passes everything the pre-order screen needs. Its result arrives with request code 121,
        // which reloads the order.
        Intent intent = new Intent(this, PreOrderDishesActivity.class);
        if (mOrderDetailModel.getTableName() != null && !mOrderDetailModel.getTableName().isEmpty()) {
            intent.putExtra("table_name", mOrderDetailModel.getTableName());
        }
        intent.putExtra("jump_from", "order_detail_activity");  //订单详情页跳转
        intent.putExtra("order_status", mOrderDetailModel.getOrderStatus());
        intent.putExtra("meal_date", mOrderDetailModel.getMealDate());
        // Meal time is parsed as an integer, so a non-numeric value would throw
        // NumberFormatException.
        intent.putExtra("meal_time", Integer.valueOf(mOrderDetailModel.getMealTime()));
        intent.putExtra("meal_person", mOrderDetailModel.getPeople());
        // Type 4 orders are flagged as reserve orders.
        intent.putExtra("is_reserve_order", mOrderType == 4 ? 1 : 0);
        intent.putExtra("meal_time_type_id", mOrderDetailModel.getMealTimeTypeID());
        intent.putExtra("pre_order_requirement", mOrderDetailModel.getMenuRemark());
        intent.putExtra("pre_order_source", menuType);

        // Status 2001 identifies the order by its record id; other statuses use the order id.
        if (2001 == mOrderDetailModel.getOrderStatus()) {
            intent.putExtra("food_order_id", mOrderDetailModel.getId());
        } else {
            intent.putExtra("food_order_id", mOrderDetailModel.getOrderID());
        }

        intent.putExtra("pre_order_select_dishes_list", orderMenuItems);
        startActivityForResult(intent, 121);
    }

    /**
     * Joins tag names, each followed by a space; for example A and B give "A B ". A null or empty
     * list gives an empty string.
     */
    private String getRequirementStr(List<ResModelsRecord.OrderTagModel> tagList) {
        StringBuilder builder = new StringBuilder();
        if (tagList != null && tagList.size() > 0) {
            for (ResModelsRecord.OrderTagModel tag : tagList) {
                builder.append(tag.getName()).append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * 展示客户定制信息和客户跟进信息
     */
    private void showTailorAndFeedBackMsg() {
        // Hides every tailor row first, so each row and the container show only when its field is
        // non-empty. Feedback is then shown, with the add icon hidden at ten or more entries.
        llCustomerTailorMsg.setVisibility(View.VISIBLE);
        llCustomerTailorContent.setVisibility(View.GONE);
        rlBanquetTheme.setVisibility(View.GONE);
        rlCustomDoorNum.setVisibility(View.GONE);
        rlSandTable.setVisibility(View.GONE);
        rlWelcomeScreen.setVisibility(View.GONE);
        OrderPersonalTailorModel.OrderPersonalTailor personalTailor = mOrderDetailModel.getBookOrderPersonalize();
        if (personalTailor != null) {
            //宴会主题
            if (!TextUtils.isEmpty(personalTailor.getTheme())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlBanquetTheme.setVisibility(View.VISIBLE);
                tvBanquetTheme.setText(personalTailor.getTheme());
            }
            //客户定制门牌号
            if (!TextUtils.isEmpty(personalTailor.getDoorplate())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlCustomDoorNum.setVisibility(View.VISIBLE);
                tvCustomDoorNum.setText(personalTailor.getDoorplate());
            }
            //沙盘
            if (!TextUtils.isEmpty(personalTailor.getSandTable())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlSandTable.setVisibility(View.VISIBLE);
                tvSandTable.setText(personalTailor.getSandTable());
            }
            //迎宾屏
            if (!TextUtils.isEmpty(personalTailor.getWelcomeScreen())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlWelcomeScreen.setVisibility(View.VISIBLE);
                tvWelcomeScreen.setText(personalTailor.getWelcomeScreen());
            }
        }

        llCustomerFeedBackMsg.setVisibility(View.VISIBLE);
        mCustomerFeedBackList = mOrderDetailModel.getBookOrderVisits();
        if (mCustomerFeedBackList != null) {
            if (mCustomerFeedBackList.size() >= 10) {
                ivAddFeedBack.setVisibility(View.GONE);
            }
            mFeedBackAdapter.setCustomerFeedBackList(mCustomerFeedBackList);
        }
    }

    /**
     * 隐藏取消按钮以外的按钮，无取消订单权限时隐藏底部区域
     */
    private void hideOtherBtnExceptCancel(boolean isPreOrderCancelPermission) {
        // Cancel-only bottom bar: hides arrive, overturn, change and custom plus the tailor and
        // feedback sections, and the flag keeps or hides the customer-file button. Cancel shows
        // for group type 1 or a non-zero cancel permission; otherwise the whole bottom bar hides.
        tvArrive.setVisibility(View.GONE);
        tvOverturn.setVisibility(View.GONE);
        tvChange.setVisibility(View.GONE);
        tvCustom.setVisibility(View.GONE);
        llCustomerTailorMsg.setVisibility(View.GONE);
        llCustomerFeedBackMsg.setVisibility(View.GONE);
        mButtonList.get(INDEX_CUSTOMER_FILE).setShow(isPreOrderCancelPermission);
        mButtonList.get(INDEX_SEND_SMS).setShow(false);
        mButtonList.get(INDEX_SEND_TABLE_IMG).setShow(false);
        initButtonShowHide();
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getModulePermission().getPermissCancelOrder() != 0) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            isCanShowCancelBtn = false;
        }
    }

    /**
     * 筛选不显示的按钮
     */
    private void initButtonShowHide() {
        // Copies the visible models into a new list in mButtonList order, so the grid order stays
        // fixed and only the set of buttons changes.
        List<OrderDetailButtonModel> list = new ArrayList<>();
        for (OrderDetailButtonModel model : mButtonList) {
            if (model.isShow()) {
                list.add(model);
            }
        }
        mOrderDetailButtonAdapter.setNewData(list);
    }

    private void initListener() {
        // Single-choice classification: clear all, mark the tapped one, then send the change.
        // Status 2001 uses the reserve variant; others pass the order id, or the record id when
        // the order id is 0. The answer arrives in getClassifyModified.
        lvClassify.setOnItemClickListener((parent, view, position, id) -> {
            clearSelectStatus();
            mIsSelectList.set(position, true);
            mClassifyAdapter.setIsSelectList(mIsSelectList);
            if (2001 == mOrderDetailModel.getOrderStatus()) {
                mPresenter.requestModifyReserveCustomerClassify(mClassifyModelList.get(position), mOrderDetailModel.getBookerID(), mOrderDetailModel.getBookerName());
            } else {
                mPresenter.requestModifyOrderCustomerClassify(mClassifyModelList.get(position),
                        mOrderDetailModel.getBookerID(),
                        mOrderDetailModel.getOrderID() == 0 ? mOrderDetailModel.getId() : mOrderDetailModel.getOrderID(),
                        mMealDate, mMealTimeTypeID);
            }
        });

        // Retry reloads the POS dialog and, for a pending cancel (type 10), resends it under the
        // same request id. Cancel dismisses the dialog and asks the presenter to cancel the POS
        // operation with code 6 for this meal date and period.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            if (mRequestType == 10) {
                mPresenter.requestCancelOrder(mRequestID, mOrderDetailModel.getOrderID(), mOrderDetailModel.getId());
            }
        }).setOnCancelClickListener((dialog, which) -> {
            mCommonPosDialog.dismiss();
            mPresenter.requestCancelPosOperate(mMealDate, mMealTimeTypeID, 6);
        });

        initFeedListener();

        // Dispatches on the model id, not the list index.
        mOrderDetailButtonAdapter.setListener(buttonModel -> {
            switch (buttonModel.getId()) {
                case 1://联系客户
                    // A masked phone disables calling.
                    if (!mIsHidePhone) {
                        createCallPhoneDialog();
                    }
                    break;
                case 2://客户详情
                    // Needs a booker. Request code 0x69 (105) reloads the order when it returns
                    // RESULT_OK.
                    if (mOrderDetailModel.getBookerID() != 0) {
                        Intent intent = new Intent(this, CustomerMsgActivity.class);
                        intent.putExtra("customer_id", mOrderDetailModel.getBookerID());
                        intent.putExtra("is_hide_phone", mIsHidePhone);
                        intent.putExtra("is_hide_pos_customer_consume_message", llPosConsumeMessage.getVisibility() == View.GONE);
                        startActivityForResult(intent, 0x69);
                    }
                    break;
                case 3://客户留言
                    createInputDialog();
                    break;
                case 4://桌位推送
                    showTableImgSmsDialog();
                    break;
                case 5://微信邀请
                    // Invitation chain: with no thumbnail it fetches templates
                    // (onInvitationTempList loads the image and continues); with a thumbnail but
                    // no text it fetches content (showShareContent); otherwise it shares at once.
                    // Without invitations, a null mp id first requests the bind code, and
                    // getWechatBindCode then opens the window.
                    if (mOrderDetailModel.getIsShowInnvitation() == 1) {
                        if (mWxBitmap == null) {
                            mPresenter.requestInvitationTempList();
                        }else{
                            if (TextUtils.isEmpty(mShareContent)) {
                                mPresenter.requestShareContent();
                            } else {
                                shareWxMini();
                            }
                        }
                    } else if (DataCacheUtil.getInstance().getMpID() == null) {
                        mPresenter.requestWechatBindCode(true, true);
                    } else {
                        mShareWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        requestWeworkConfig();
                    }
                    break;
                case 6://订单成员
                    mPresenter.requestOrderMemberList(mOrderDetailModel.getOrderID());
                    break;
                case 7://验餐推送
                    showConfirmSendCheckMealSmsDialog();
                    break;
                case 8://蓝牙小票
                    // Asks for the Bluetooth permissions with request code 1006. Without a saved
                    // printer config the reconnect dialog shows; a connected printer goes straight
                    // to the size dialog; otherwise it connects with mConnectListener behind a
                    // loading indicator.
                    if (checkPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, 1006)) {

                        mPrinterConfigModel = Config.getInstance().getPrinterConfigModel();

                        if (mPrinterConfigModel != null) {
                            if (DataCacheUtil.getInstance().isBluePrinterConnect()) {
                                mPrintSettingDialog.show();
                            } else {
                                showLoading();
                                mPrintManager.connectFrontBtPrinter(mPrinterConfigModel, mConnectListener);
                            }
                        } else {
                            mPrinterDisconnectDialog.show();
                        }
                    }
                    break;
                case 9://修改用餐日期时间
                    String mealTime = mOrderDetailModel.getMealTime();
                    int mealTimeTypeID = mOrderDetailModel.getMealTimeTypeID();
                    int mealDate = mOrderDetailModel.getMealDate();
                    int weekDay = TimeUtil.getWeekDay(String.valueOf(mealDate),"yyyyMMdd");
                    // Queue type 1 passes the order's table id to the popup; any other type passes
                    // 0.
                    int queueTableId = mOrderDetailModel.getQueueType()==1?mOrderDetailModel.getTableID():0;
                    int isOutSale = DataCacheUtil.getInstance().getFrontModel().getIsOutSale();
                    mTimePopupWindow =
                            new TimePopupWindow(this, String.valueOf(mealDate), weekDay, mealTimeTypeID, mealTime, false,queueTableId,1,isOutSale);

                    mTimePopupWindow.setListener((newDate, newTypeId, newTime, isResetTable) -> {
                        // The update is sent only when the date, period or time differs.
                        // updateOrderMealTimeSuccess then closes the screen.
                        if (!newDate.equals(String.valueOf(mealDate)) || newTypeId != mealTimeTypeID || !newTime.equals(mealTime)) {
                            mPresenter.requestUpdateOrderMealTime(mealDate, mealTimeTypeID, newDate, newTime, newTypeId, mOrderDetailModel.getOrderID());
                        }
                    });

                    mTimePopupWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case 10://待结账单
                    // Without a POS-opened table no request is made and a toast shows instead.
                    if (mOrderDetailModel.getIsPosOpenTable() == 1) {
                        mPresenter.requestUnpayBillList(mOrderDetailModel.getTableID());
                    } else {
                        showToast("当前桌台未查询到待结账单");
                    }
                    break;
                case 11://添加微信
                    createWechatInputDialog();
                    break;
                case 12://制作邀请卡
                    // Passes the order and the phone-mask flag to the invitation card screen,
                    // which is not started for a result.
                    Intent intent = new Intent(this, InvitationCardActivity.class);
                    intent.putExtra("order_detail_item", mOrderDetailModel);
                    intent.putExtra("is_hide_phone", mIsHidePhone);
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Sends the position as a 1-based feedback index. Request code 0x72 (114) refetches feedback.
     * getCustomerFeedBack calls this method again because it replaces the adapter.
     */
    private void initFeedListener() {
        mFeedBackAdapter.setOnItemClickedListener((view, position) -> {
            CustomerFeedBackListModel.CustomerFeedBackModel feedBackModel = mFeedBackAdapter.getItem(position);
            Intent intent = new Intent(this, ModifyFeedBackActivity.class);
            intent.putExtra("order_detail_item", mOrderDetailModel);
            intent.putExtra("feed_back_model", feedBackModel);
            intent.putExtra("feed_back_model_index", position + 1);
            startActivityForResult(intent, 0x72);
        });
    }

    /**
     * Butter Knife routes clicks on all of these ids here.
     */
    @OnClick({R.id.ll_save_phone, R.id.ll_copy_phone, R.id.tv_customer_classify, R.id.tv_arrive
            , R.id.tv_overturn, R.id.tv_change, R.id.tv_cancel, R.id.tv_add_table, R.id.tv_customer_all_tag
            , R.id.tv_to_dishes_like_detail, R.id.tv_unpay_bill, R.id.ll_add_wechat, R.id.ll_table_msg
            , R.id.rl_requirement_msg, R.id.tv_custom, R.id.tv_send_dish_menu, R.id.ll_add_work_wechat
            , R.id.iv_add_feed_back, R.id.rl_customer_tailor_title, R.id.tv_left, R.id.iv_card_fold,R.id.tv_customer_card_count,
            R.id.ll_pos_consume_message,R.id.ll_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_save_phone://保存到手机
                // Saves the call button text, which may be masked, as the new contact's phone.
                Intent insertIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, mOrderDetailModel.getBookerName());
                insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mButtonList.get(INDEX_CALL).getText());
                startActivity(insertIntent);
                break;
            case R.id.ll_copy_phone://复制号码
                // Copies the call button text, which is masked whenever mIsHidePhone is true.
                DeviceInfoUtil.copy(mButtonList.get(INDEX_CALL).getText());
                showToast("已复制");
                break;
            case R.id.tv_customer_classify://修改标签
                toggleDrawer();
                break;
            case R.id.tv_arrive://客户到店
                if (mOrderDetailModel != null) {
                    // Orders with more than one linked table go to OperateOrderActivity to pick
                    // tables, with operate type 1 and request code 0x9a (154). A single table is
                    // confirmed inline.
                    if (mOrderDetailModel.getLinkTableNum() > 1) {
                        Intent intent = new Intent(this, OperateOrderActivity.class);
                        intent.putExtra("order_detail_item", mOrderDetailModel);
                        intent.putExtra("jump_from", mJumpFrom);
                        intent.putExtra("operate_order_type", 1);
                        startActivityForResult(intent, 0x9a);
                    } else {
                        showConfirmCustomerArriveDialog();
                    }
                }
                break;
            case R.id.tv_overturn://订单翻台
                if (mOrderDetailModel != null) {
                    // Same split for overturn, with operate type 2.
                    if (mOrderDetailModel.getLinkTableNum() > 1) {
                        Intent intent = new Intent(this, OperateOrderActivity.class);
                        intent.putExtra("order_detail_item", mOrderDetailModel);
                        intent.putExtra("jump_from", mJumpFrom);
                        intent.putExtra("operate_order_type", 2);
                        startActivityForResult(intent, 0x9a);
                    } else {
                        showConfirmOverturnDialog();
                    }
                }
                break;
            case R.id.tv_change://换台
                // Request code 0x68 (104) reloads the order.
                Intent intent = new Intent(this, ChangeTableActivity.class);
                intent.putExtra("order_detail_item", mOrderDetailModel);
                intent.putExtra("order_pos_open_table", mOrderDetailModel.getIsPosOpenTable());
                startActivityForResult(intent, 0x68);
                break;
            case R.id.tv_cancel://取消订单
                // Statuses 2001 and 1007, and 1002 without a booker, cancel through a confirm
                // dialog whose text selects the presenter call. Every other order goes to
                // OperateOrderActivity with operate type 3.
                if (2001 == mOrderStatus) {
                    createMessageDialog(getStringRes(R.string.caption_order_pre_reserve));
                } else if (1007 == mOrderStatus) {
                    createMessageDialog(getStringRes(R.string.caption_order_remain));
                } else if (1002 == mOrderStatus && mOrderDetailModel.getBookerID() == 0) {
                    createMessageDialog(getStringRes(R.string.caption_order_separate));
                } else {
                    Intent cancelOrderIntent = new Intent(this, OperateOrderActivity.class);
                    cancelOrderIntent.putExtra("order_detail_item", mOrderDetailModel);
                    cancelOrderIntent.putExtra("jump_from", mJumpFrom);
                    cancelOrderIntent.putExtra("operate_order_type", 3);
                    startActivityForResult(cancelOrderIntent, 0x9a);
                }
                break;
            case R.id.tv_add_table://添加台位
                // Request code 0x8e (142) reloads the order.
                Intent addIntent = new Intent(this, AddTableActivity.class);
                addIntent.putExtra("order_detail_item", mOrderDetailModel);
                addIntent.putExtra("order_pos_open_table", mOrderDetailModel.getIsPosOpenTable());
                startActivityForResult(addIntent, 0x8e);
                break;
            case R.id.tv_customer_all_tag://客户标签
                // The first tap fetches the full tag list by booker phone; later taps reuse
                // mCustomerTagAll.
                if (mCustomerTagAll == null) {
                    mPresenter.requestCustomerTag(mOrderDetailModel.getBookerTel());
                } else {
                    showCustomerTagList(mCustomerTagAll);
                }
                break;
            case R.id.tv_to_dishes_like_detail://客户菜品偏好
                showDishesLikeWindow();
                break;
            case R.id.tv_unpay_bill://待结账单
                if (mOrderDetailModel.getIsPosOpenTable() == 1) {
                    mPresenter.requestUnpayBillList(mOrderDetailModel.getTableID());
                } else {
                    showToast("当前桌台未查询到待结账单");
                }
                break;
            case R.id.ll_add_wechat://添加微信
                if (WechatShareUtil.isInstallWechat()) {
                    showToWechartDialog();
                } else {
                    showToast(getResources().getString(R.string.dialog_not_install_wechat));
                }
                break;
            case R.id.ll_add_work_wechat:
                if (WechatShareUtil.isInstallWorkWechat()) {
                    showToWorkWechartDialog();
                } else {
                    showToast(getResources().getString(R.string.dialog_not_install_wework));
                }
                break;
            case R.id.ll_table_msg://台位更改
                // Request code 0x7a (122) may return a new meal date and period.
                Intent modifyOrderIntent = new Intent(this, ModifyOrderActivity.class);
                modifyOrderIntent.putExtra("order_detail_item", mOrderDetailModel);
                modifyOrderIntent.putExtra("is_hide_phone", mIsHidePhone);
                startActivityForResult(modifyOrderIntent, 0x7a);
                break;
            case R.id.rl_requirement_msg: //客人需求
                // Request code 0x67 (103) reloads the order.
                Intent requirementIntent = new Intent(this, ChangeRequirementActivity.class);
                requirementIntent.putExtra("order_detail_item", mOrderDetailModel);
                startActivityForResult(requirementIntent, 0x67);
                break;
            case R.id.rl_customer_tailor_title://客户定制
                // Request code 0x6d (109) refetches only the tailoring; the custom button below
                // opens the same screen.
                Intent customIntent = new Intent(this, PersonalTailorActivity.class);
                customIntent.putExtra("order_detail_item", mOrderDetailModel);
                startActivityForResult(customIntent, 0x6d);
                break;
            case R.id.ll_pos_consume_message:
                Intent intent1 = new Intent(this, CustomerPosMessageActivity.class);
                intent1.putExtra("customer_phone", mOrderDetailModel.getBookerTel());
                startActivity(intent1);
                break;
            case R.id.ll_evaluation:
                Intent intent2 = new Intent(this, CustomerEvaluationActivity.class);
                intent2.putExtra("customer_phone", mOrderDetailModel.getBookerTel());
                intent2.putExtra("customer_phone_hide", mButtonList.get(INDEX_CALL).getText());
                startActivity(intent2);
                break;
            case R.id.tv_custom://个人订制
                Intent tailorIntent = new Intent(this, PersonalTailorActivity.class);
                tailorIntent.putExtra("order_detail_item", mOrderDetailModel);
                startActivityForResult(tailorIntent, 0x6d);
                break;
            case R.id.iv_add_feed_back://新增客户反馈
                Intent addFeedBackIntent = new Intent(this, ModifyFeedBackActivity.class);
                addFeedBackIntent.putExtra("order_detail_item", mOrderDetailModel);
                startActivityForResult(addFeedBackIntent, 0x72);
                break;
            case R.id.tv_customer_card_count://展开收起
            case R.id.iv_card_fold:
                // Toggles between the full card list and the single-card list, and flips the arrow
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
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_send_dish_menu:
                DishMenuActivity.start(this, mOrderDetailModel, mIsHidePhone);
                break;
            default:
                break;
        }
    }

    /**
     * Confirm dialog that copies the call text and opens WeChat by its package name. If no launch
     * intent exists for that package, a toast shows instead.
     */
    private void showToWechartDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(0)
                .setTitle("\u7535\u8bdd\u53f7\u5df2\u6210\u529f\u590d\u5236\uff0c\n\u8bf7\u524d\u5f80\u5fae\u4fe1\u641c\u7d22\u5e76\u6dfb\u52a0\u597d\u53cb")
                .setPositiveButton(getStringRes(R.string.caption_goto_wechart), (dialog, which) -> {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent != null) {
                        DeviceInfoUtil.copy(mButtonList.get(INDEX_CALL).getText());
                        startActivity(intent);
                    } else {
                        showToast("启动微信失败");
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, i) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * Same flow as showToWechartDialog, for the work-WeChat package.
     */
    private void showToWorkWechartDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(0)
                .setTitle("\u7535\u8bdd\u53f7\u5df2\u6210\u529f\u590d\u5236\uff0c\n\u8bf7\u524d\u5f80\u4f01\u4e1a\u5fae\u4fe1\u641c\u7d22\u5e76\u6dfb\u52a0\u597d\u53cb")
                .setPositiveButton(getStringRes(R.string.caption_goto_work_wechart), (dialog, which) -> {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.wework");
                    if (intent != null) {
                        DeviceInfoUtil.copy(mButtonList.get(INDEX_CALL).getText());
                        startActivity(intent);
                    } else {
                        showToast("启动企业微信失败");
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, i) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 发起微信分享
     */
    private void shareToWechat(int shareType) {
        // Shares a web link titled with the booking date, meal period and time, using the shop
        // name and logo. The link comes from getUrlByOrderType, and the share count is recorded
        // after the share call.
        if (WechatShareUtil.isInstallWechat()) {
            String title = String.format("已为您预订%s%s%s的餐位，请您按时就餐！",
                    TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日"),
                    TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID()),
                    TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()));
            String content = mLoginUserBean.getShopName();
            Bitmap bitmap = mShopLogoBitmap;
            String url = getUrlByOrderType();

            WechatShareUtil.shareWebToWechatFriend(content,
                    title,
                    bitmap,
                    url,
                    shareType);
            requestCountInvitation();
        } else {
            showToast(getResources().getString(R.string.dialog_not_install_wechat));
        }
    }


    /**
     * Type 4 orders link by reserve id with orderID=0; other types link by order id and carry no
     * reserve id. isSerchHis is 1 when TimeUtil.isTodayBefore reports true for the meal date.
     */
    private String getUrlByOrderType() {
        return mOrderType == 4 ?
                EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "result?orderID=0&reserveID="
                        + mOrderDetailModel.getId() + "&shopID="
                        + mLoginUserBean.getShopID() + "&isSerchHis="
                        + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0) + "&groupID="
                        + mLoginUserBean.getGroupID() + "&mpID="
                        + DataCacheUtil.getInstance().getMpID()
                : EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "result?orderID="
                + mOrderDetailModel.getOrderID() + "&shopID="
                + mLoginUserBean.getShopID() + "&isSerchHis="
                + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0) + "&groupID="
                + mLoginUserBean.getGroupID() + "&mpID="
                + DataCacheUtil.getInstance().getMpID();
    }

    /**
     * 打开或关闭客户分类的Drawer
     */
    private void toggleDrawer() {
        // The drawer is locked closed, so these calls are the only way to open or close it.
        if (dlClassify.isDrawerOpen(Gravity.END)) {
            dlClassify.closeDrawer(Gravity.END);
        } else {
            dlClassify.openDrawer(Gravity.END);
        }
    }

    private void createMessageDialog(String content) {
        // Confirmation for cancels that skip OperateOrderActivity. The table and creator lines are
        // left empty when unknown.
        String table = "";
        if (!TextUtils.isEmpty(mOrderDetailModel.getTableName())) {
            table = String.format(getStringRes(R.string.dialog_detail_arrange_table), mOrderDetailModel.getTableName());
        }
        // Time is padded to four digits and split; for example "1830" becomes "18" and "30".
        String time = String.format(getStringRes(R.string.dialog_detail_time_person),
                String.format(getStringRes(R.string.caption_detail_time),
                        TimeUtil.addZeroLeft(mOrderDetailModel.getMealTime(), 4).substring(0, 2),
                        TimeUtil.addZeroLeft(mOrderDetailModel.getMealTime(), 4).substring(2)),
                mOrderDetailModel.getPeople());
        String serviceName = "";
        if (!TextUtils.isEmpty(mOrderDetailModel.getUserSeviceName())) {
            serviceName = String.format(getStringRes(R.string.dialog_detail_reserve_user), mOrderDetailModel.getUserSeviceName());
        }
        new CommonMessageDialog
                .Builder(this)
                .setTitle(String.format(getStringRes(R.string.caption_cancel_order), content))
                .setContent1(table)
                .setContent2(time)
                .setContent3(serviceName)
                .setPositiveButton(getStringRes(R.string.hint_confirm_cancel_order), (dialog, which) -> {
                    // The message text selects the request by matching the same resources used at
                    // the call site. Separate and remain cancels get a fresh UUID and request type
                    // 10 for POS retry, pre-reserve uses the reserve cancel, and any other text
                    // sends nothing.
                    if (getStringRes(R.string.caption_order_separate).equals(content) || getStringRes(R.string.caption_order_remain).equals(content)) {
                        mRequestType = 10;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        mPresenter.requestCancelOrder(mRequestID, mOrderDetailModel.getOrderID(), mOrderDetailModel.getId());
                    } else if (getStringRes(R.string.caption_order_pre_reserve).equals(content)) {
                        mPresenter.requestCancelPreReserveOrder(mOrderDetailModel.getId());
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), ((dialog, which) -> dialog.dismiss()))
                .setCancelableMethod(false)
                .createDoubleButton()
                .show();
    }

    /**
     * 创建拨打电话的弹窗
     */
    private void createCallPhoneDialog() {
        mCallBuilder = new CallPhoneDialog.Builder(this);
        mCallBuilder.setTitle(mOrderDetailModel.getBookerTel());
        // Calls only if the permission is already granted. Request code 1002 matches the branch in
        // onRequestPermissionsResult that places the call once granted. The dialog closes either
        // way.
        mCallBuilder.setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
            if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                OrderDetailActivity.this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + mOrderDetailModel.getBookerTel())));
            }
            dialog.dismiss();
        });
        mCallBuilder.setNegativeButton(getString(R.string.caption_common_cancel), ((dialog, which) -> dialog.dismiss()));
        mCallBuilder.setCancelableMethod(false);
        mCallBuilder.createDoubleButton().show();
    }

    /**
     * 创建微信发送短信的弹窗
     */
    private void createWechatInputDialog() {
        // The notice is shared over WeChat, so this stops early when WeChat is not installed.
        // mSmsType 1 makes getLocalSms share the returned text.
        if (!WechatShareUtil.isInstallWechat()) {
            showToast(getStringRes(R.string.dialog_not_install_wechat));
            return;
        }

        mSmsType = 1;
        mWechatSmsBuilder = new SendSmsInputDialog.Builder(this);
        mWechatSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_wechat_sms_to_customer));
        // What is typed is sent as temporaryNumber: the number the notice goes to instead of the customer's.
        mWechatSmsBuilder.setInputHint(getStringRes(R.string.caption_detail_sms_temporary_number));
        mWechatSmsBuilder.setIsShowCloseIcon(true);
        mWechatSmsBuilder.setPositiveTextColor(getColorRes(R.color.theme_accent));
        mWechatSmsBuilder.setPositiveButton(getStringRes(R.string.caption_detail_send_wechat), (dialog, which) -> {
            //发送微信
            String content = mWechatSmsBuilder.getInputText();
            // The carry checkbox maps to 1 when checked and 0 otherwise.
            int type = mWechatSmsBuilder.getIsCarryChecked() ? 1 : 0;
            mPresenter.requestlocalSms(mOrderDetailModel.getId(),
                    mOrderDetailModel.getMealDate(),
                    mOrderDetailModel.getMealTimeTypeID(),
                    content,
                    type);
            dialog.dismiss();
        });
        mWechatSmsBuilder.setCancelableMethod(false);
        mWechatSmsBuilder.createDoubleButton().show();

        mWechatSmsBuilder.getDialog().setOnDismissListener(dialog -> {
            if (mSmsBuilder != null) {
                mSmsBuilder.cleaDisposable();
            }
        });
    }

    /**
     * 创建发送短信的弹窗
     */
    private void createInputDialog() {
        // Phone SMS dialog; mSmsType 0 makes getLocalSms open the SMS app. isIdton is true when
        // the enable-SMS-button permission is not 1; only then does the system SMS button send,
        // and its color reflects that.
        mSmsType = 0;
        boolean isIdton = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissEnableSmsButton() != 1;
        mSmsBuilder = new SendSmsInputDialog.Builder(this);
        mSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_sms_to_customer));
        mSmsBuilder.setInputHint(getStringRes(R.string.caption_detail_sms_temporary_number));
        mSmsBuilder.setIsShowCloseIcon(true);
        mSmsBuilder.setNegativeTextColor(isIdton ? getColorRes(R.color.theme_accent) : getColorRes(R.color.theme_text_light));
        mSmsBuilder.setPositiveTextColor(getColorRes(R.color.theme_accent));
        mSmsBuilder.setPositiveButton(getStringRes(R.string.caption_detail_local_sms), (dialog, which) -> {
            // Request code 1003 matches the branch in onRequestPermissionsResult that reads this
            // dialog's input and sends once granted.
            if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
                String content = mSmsBuilder.getInputText();
                int type = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                mPresenter.requestlocalSms(mOrderDetailModel.getId(),
                        mOrderDetailModel.getMealDate(),
                        mOrderDetailModel.getMealTimeTypeID(),
                        content,
                        type);
            }
            dialog.dismiss();
        });
        mSmsBuilder.setNegativeButton(getString(R.string.caption_detail_system_sms),
                (dialog, which) -> {
                    // When isIdton is false the button does nothing and the dialog stays open.
                    if (isIdton) {
                        {
                            String content = mSmsBuilder.getInputText();
                            int type = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                            checkInternationalSmsPermission(type, content);
                        }
                    }
                });
        mSmsBuilder.setCancelableMethod(false);
        mSmsBuilder.createDoubleButton().show();
        mSmsBuilder.getDialog().setOnDismissListener(dialog -> {
            if (mSmsBuilder != null) {
                mSmsBuilder.cleaDisposable();
            }
        });
    }

    /**
     * System-SMS variant: the positive button sends "86" and the negative "853", both with flag 1.
     * Without international SMS it sends an empty code with flag 0.
     */
    private void checkInternationalSmsPermission(int isCarry, String content) {
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((dialog, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                                        mOrderDetailModel.getMealDate(),
                                        mOrderDetailModel.getMealTimeTypeID(),
                                        String.valueOf(mOrderDetailModel.getOrderID()),
                                        content,
                                        isCarry,
                                        "86",
                                        1);
                                dialog.dismiss();
                                break;
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                                        mOrderDetailModel.getMealDate(),
                                        mOrderDetailModel.getMealTimeTypeID(),
                                        String.valueOf(mOrderDetailModel.getOrderID()),
                                        content,
                                        isCarry,
                                        "853",
                                        1);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    })
                    .createDialog()
                    .show();
        } else {
            mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                    mOrderDetailModel.getMealDate(),
                    mOrderDetailModel.getMealTimeTypeID(),
                    String.valueOf(mOrderDetailModel.getOrderID()),
                    content,
                    isCarry,
                    "",
                    0);
        }
    }

    /**
     * Sets every selection flag to false, leaving the list size unchanged.
     */
    private void clearSelectStatus() {
        for (int i = 0; i < mIsSelectList.size(); i++) {
            mIsSelectList.set(i, false);
        }
    }

    /**
     * Copies the models and marks each one whose type name equals the order's current booker type
     * name; duplicate names would mark several entries.
     */
    @Override
    public void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> models) {
        mClassifyModelList.clear();
        mClassifyModelList.addAll(models);
        mIsSelectList = new ArrayList<>();

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getBookTypeName().equals(mOrderDetailModel.getBookerTypeName())) {
                mIsSelectList.add(true);
            } else {
                mIsSelectList.add(false);
            }
        }

        mClassifyAdapter.setClassifyModelList(mClassifyModelList);
        mClassifyAdapter.setIsSelectList(mIsSelectList);
    }

    /**
     * Applies the new classification to the local model and labels, closes the drawer, and sets
     * RESULT_OK so the caller knows the order changed.
     */
    @Override
    public void getClassifyModified(ClassifyListResultModel.ClassifyModel classifyModel) {
        tvCustomerClassify.setText(classifyModel.getBookTypeName());
        mOrderDetailModel.setBookerTypeName(classifyModel.getBookTypeName());
        mOrderDetailModel.setBookerTypeID(classifyModel.getId());
        tvCustomerClassifyName.setText(mOrderDetailModel.getRealRfmTypeName());
        toggleDrawer();
        setResult(RESULT_OK, null);
    }

    /**
     * Both sides are yyyyMMdd integers, so numeric order matches calendar order: today's date
     * gives true and tomorrow's gives false.
     */
    private boolean checkMealDate() {
        return mOrderDetailModel.getMealDate() <= Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
    }

    /**
     * Updates the status and the arrive/overturn pair. With isHaveAuth it also sets RESULT_OK, and
     * for 998 or 1006 closes the screen. getOrderItemDetailModel passes false, so nothing closes
     * from there.
     */
    public void changeOrderStatus(int status, boolean isHaveAuth) {
        this.mOrderStatus = status;
        if (isHaveAuth) {
            setResult(RESULT_OK, null);
        }
        switch (status) {
            case 1001:
                tvOverturn.setVisibility(View.GONE);
                if (mIsHaveArrivePermission && checkMealDate()) {
                    tvArrive.setVisibility(View.VISIBLE);
                }

                break;
            case 1002:
                tvArrive.setVisibility(View.GONE);
                if (isShowOverTable) {
                    tvOverturn.setVisibility(View.VISIBLE);
                } else {
                    tvOverturn.setVisibility(View.GONE);
                }
                break;
            case 998:
            case 1006:
                if (isHaveAuth) {
                    finishView();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Local follow-up to the arrive (2) and overturn (3) requests. Arrive moves the status to 1002
     * and swaps arrive for overturn when allowed; overturn sets 1006 and closes the screen when
     * authorized.
     */
    @Override
    public void getOrderStatusModified(int status, boolean isHaveAuth) {
        switch (status) {
            case 2:
                tvArrive.setVisibility(View.GONE);
                mOrderStatus = 1002;
                if (isShowOverTable) {
                    tvOverturn.setVisibility(View.VISIBLE);
                } else {
                    tvOverturn.setVisibility(View.GONE);
                }
                break;
            case 3:
                mOrderStatus = 1006;
                if (isHaveAuth) {
                    finishView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 opens the SMS app with the returned recipient and text; type 1 shares the text to
     * WeChat.
     */
    @Override
    public void getLocalSms(OrderLocalSmsModel.LocalSmsModel model) {
        String content = model.getSmsContent();
        if (mSmsType == 0) {
            Uri uri = Uri.parse("smsto:" + model.getToMobile());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            startActivity(intent);
        } else if (mSmsType == 1) {
            WechatShareUtil.shareTextToWechat(content, 0);
        }
    }

    /**
     * Same tailor rendering as showTailorAndFeedBackMsg, used for the refetch after the tailor
     * screen returns.
     */
    @Override
    public void getPersonalTailor(OrderPersonalTailorModel.OrderPersonalTailor orderPersonalTailor) {
        llCustomerTailorMsg.setVisibility(View.VISIBLE);
        llCustomerTailorContent.setVisibility(View.GONE);
        rlBanquetTheme.setVisibility(View.GONE);
        rlCustomDoorNum.setVisibility(View.GONE);
        rlSandTable.setVisibility(View.GONE);
        rlWelcomeScreen.setVisibility(View.GONE);

        if(orderPersonalTailor != null) {
            if(!TextUtils.isEmpty(orderPersonalTailor.getTheme())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlBanquetTheme.setVisibility(View.VISIBLE);
                tvBanquetTheme.setText(orderPersonalTailor.getTheme());
            }

            if(!TextUtils.isEmpty(orderPersonalTailor.getDoorplate())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlCustomDoorNum.setVisibility(View.VISIBLE);
                tvCustomDoorNum.setText(orderPersonalTailor.getDoorplate());
            }

            if(!TextUtils.isEmpty(orderPersonalTailor.getSandTable())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlSandTable.setVisibility(View.VISIBLE);
                tvSandTable.setText(orderPersonalTailor.getSandTable());
            }

            if(!TextUtils.isEmpty(orderPersonalTailor.getWelcomeScreen())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlWelcomeScreen.setVisibility(View.VISIBLE);
                tvWelcomeScreen.setText(orderPersonalTailor.getWelcomeScreen());
            }
        }
    }

    /**
     * Builds a fresh adapter, so the click listener is attached again through initFeedListener and
     * the current edit flag is reapplied. A null list leaves the old adapter in place.
     */
    @Override
    public void getCustomerFeedBack(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackModel) {
        llCustomerFeedBackMsg.setVisibility(View.VISIBLE);
        this.mCustomerFeedBackList = customerFeedBackModel;
        if(mCustomerFeedBackList != null) {
            if(mCustomerFeedBackList.size()>=10){
               ivAddFeedBack.setVisibility(View.GONE);
            }

            mFeedBackAdapter = new OrderFeedBackRecyAdapter(this);
            rvCustomerFeedBackList.setAdapter(mFeedBackAdapter);
            rvCustomerFeedBackList.setHasFixedSize(true);
            rvCustomerFeedBackList.setItemAnimator(new DefaultItemAnimator());
            rvCustomerFeedBackList.setNestedScrollingEnabled(false);
            rvCustomerFeedBackList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);
            mFeedBackAdapter.setCustomerFeedBackList(mCustomerFeedBackList);
            initFeedListener();
        }
    }

    /**
     * Re-runs the permission pass with the latest shop settings; an order must already have
     * loaded.
     */
    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingList) {
        verifyOperatePermission();
    }

    //短信发送结果
    @Override
    public void getSendSmsLeftTime(int leftTime) {
        // 0 means sent: a toast shows and the dialog closes. Any other value goes into the failure
        // toast and starts the dialog's countdown with that value.
        if (leftTime == 0) {
            showToast(getStringRes(R.string.caption_detail_send_sms_success));
            mSmsBuilder.dismissDialog();
        } else {
            showToast(String.format(getStringRes(R.string.caption_detail_send_sms_failed), leftTime));
            if (mSmsBuilder != null) {
                mSmsBuilder.startCountDown(leftTime);
            }
        }
    }

    /**
     * Acts only while the POS dialog is showing, so a response after dismissal is ignored.
     */
    @Override
    public void onCancelPosResponse(int status, String msg) { //取消订单回调
        if (mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
            cancelFinishView(status, msg);
        }
    }

    /**
     * Errors surface only while this screen is in the foreground and not finishing.
     */
    @Override
    public void requestPosError(String msg) {
        if (!this.isFinishing() && ActivityManageUtil.isForeground(this, "OrderDetailActivity")) {

            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            if (null != mCommonPosDialog) {
                mCommonPosDialog.dismiss();
            }

        }
    }

    /**
     * Opens the share window only when asked, and fetches the work-WeChat config for it.
     */
    @Override
    public void getWechatBindCode(boolean showWindows) { //分享至微信
        if (showWindows) {
            mShareWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            requestWeworkConfig();  //获取企业微信数据
        }
    }

    /**
     * Exposes the current meal date through the view contract.
     */
    @Override
    public int getMealDate() {
        return mMealDate;
    }

    @Override
    public int getMealTimeTypeID() {
        return mMealTimeTypeID;
    }

    /**
     * Status 1 prefers the server message; any other status uses the default success text. The
     * same table-event-or-result step as the no-argument version follows.
     */
    public void cancelFinishView(int status, String msg) {
        if (status == 1) {
            showToast(TextUtils.isEmpty(msg) ? getStringRes(R.string.hint_detail_cancel_success) : msg);
        } else {
            showToast(getStringRes(R.string.hint_detail_cancel_success));
        }

        // Coming from the table screen, it posts a table status change with status 1003 for this
        // order's table instead of setting a result.
        if ("order_table_activity".equals(mJumpFrom)) {
            List<AreaTableModel.TableModel> modelList = new ArrayList<>();
            AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
            tableModel.setId(mOrderDetailModel.getTableID());
            tableModel.setStatus(1003);
            modelList.add(tableModel);
            SelfOrderStatusChangePush changePush = new SelfOrderStatusChangePush();
            changePush.setTableModelList(modelList);
            EventBus.getDefault().post(changePush);
        } else {
            setResult(RESULT_OK, null);
        }
        finishView();
    }

    @Override
    public void cancelFinishView() {
        showToast(getStringRes(R.string.hint_detail_cancel_success));
        if ("order_table_activity".equals(mJumpFrom)) {  //如果是从订单台位进入，取消订单是直接将台位改为闲置
            List<AreaTableModel.TableModel> modelList = new ArrayList<>();
            AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
            tableModel.setId(mOrderDetailModel.getTableID());
            tableModel.setStatus(1003);
            modelList.add(tableModel);
            SelfOrderStatusChangePush changePush = new SelfOrderStatusChangePush();
            changePush.setTableModelList(modelList);
            EventBus.getDefault().post(changePush);
        } else {
            setResult(RESULT_OK, null);
        }
        finishView();
    }

    /**
     * Sets RESULT_OK so the caller refreshes, then closes.
     */
    @Override
    public void completeFinishView() {
        setResult(RESULT_OK, null);
        finishView();
    }

    /**
     * Caches the list for later taps and opens a new tag popup each time.
     */
    @Override
    public void showCustomerTagList(List<String> customerTagList) {  //客户标签
        mCustomerTagAll = customerTagList;
        CustomerTagPopupWindow customerTagPopupWindow = new CustomerTagPopupWindow(this);
        customerTagPopupWindow.showAtLocation(tvCustomerAllTag, Gravity.BOTTOM, 0, 0);

        customerTagPopupWindow.updateData(mCustomerTagAll);
    }

    //随客记录
    @Override
    public void onOrderMemberList(OrderMemberListModel orderMemberListModel) {
        // An empty list shows a toast and opens nothing.
        if (orderMemberListModel.getData().getResModels().isEmpty()) {
            showToast("暂无随客记录信息");
            return;
        }
        if (mOrderMemberListDialog == null) {
            mOrderMemberListDialog = new OrderMemberListDialog(this);
        }
        mOrderMemberListDialog.show(orderMemberListModel);
    }

    //拿到分享模板
    @Override
    public void onInvitationTempList(InvitationTempListModel model) {
        // Uses only the first template, preferring its thumbnail over the full image. The loaded
        // bitmap is cut differently depending on mHasOwnWxMiniProgram, then the chain continues to
        // fetching content or sharing.
        if (model.getData().getResModels().size() > 0) {
            InvitationTempListModel.InvitationTempModel tempModel = model.getData().getResModels().get(0);
            String thumbnailUrl = tempModel.getThumbnailUrl();
            String openImgUrl = tempModel.getImgUrl();

            Glide.with(this)
                    .asBitmap()
                    .load(TextUtils.isEmpty(thumbnailUrl) ? openImgUrl : thumbnailUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            if (mHasOwnWxMiniProgram) {
                                mWxBitmap = WechatShareUtil.createWxMiniBitmapThumbNew2(resource);
                            } else {
                                mWxBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }

                            if(TextUtils.isEmpty(mShareContent)){
                                mPresenter.requestShareContent();
                            }else{
                                shareWxMini();
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the share popup with channel list "2". Friend shares use the mini program or a web
     * page depending on mHasOwnWxMiniProgram and are counted. The work-WeChat entry is added or
     * removed when the config answer arrives.
     */
    private void shareWxMini(){
        mMiniProSharePopupWindow = new SharePopupWindow(this, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mMiniProSharePopupWindow.dismiss();
                switch (((ShareModel) adapter.getItem(position)).getText()) {
                    case WechatShareUtil.SHARE_WECHAT_FRIEND:
                        if (WechatShareUtil.isInstallWechat()) {
                            if (mHasOwnWxMiniProgram) {
                                WechatShareUtil.shareWxMiniProgramToWechatFriend(mShareContent, mWxBitmap,
                                        getWxMiniProgramPath(false));
                            } else {
                                WechatShareUtil.shareWebToWechatFriend("邀请函", mShareContent,
                                        mWxBitmap, getWxH5JumpMiniProgramUrl(), 0);
                            }

                            requestCountInvitation();
                        } else {
                            showToast(getResources().getString(R.string.dialog_not_install_wechat));
                        }
                        break;
                    case WechatShareUtil.SHARE_WEWORK:
                        mWewrokType = 1;
                        weworkShare();
                        break;
                }
            }
        });
        mMiniProSharePopupWindow.showAtLocation(rvButton, Gravity.CENTER, 0, 0);
        mMiniProSharePopupWindow.updateShareModel(WechatShareUtil.createShareModelsFromChannels("2"));
        requestWeworkConfig();
    }

    /**
     * 邀请函分享次数
     */
    private void requestCountInvitation() {
        // Records one share only when an order is loaded.
        if (mOrderDetailModel != null) {
            mInvitationCountAction.requestCountInvitationShare(String.valueOf(mOrderDetailModel.getOrderID()));
        }
    }

    /**
     * Reads mWeworkShareConfig, which the entries leading here make visible only after an active
     * config arrived. Type 1 sends the invitation as a mini program or a link; type 0 sends a
     * booking link.
     */
    private void weworkShare() {
        String agentId = mWeworkShareConfig.getAgentID();
        String id = mWeworkShareConfig.getCorpID();
        String schema = mWeworkShareConfig.getSchema();
        if (mWewrokType == 1) { //1-企业微信

            if (mHasOwnWxMiniProgram) { //分享小程序
                WWMediaMiniProgram miniProgram = WechatShareUtil.getWWMediaMiniProgram(mShareContent,
                        "", mWxBitmap, id, schema, agentId,
                        getWxMiniProgramPath(true));

                boolean isSuccess = WechatShareUtil.sendMessageToWorkWx(miniProgram, schema, new IWWAPIEventHandler() {
                    @Override
                    public void handleResp(BaseMessage resp) {
                        Log.d("TAG", "handleResp: " + resp.toString());
                        if (resp instanceof WWAuthMessage.Resp) {
                            showToast("企业微信授权失败");
                        } else if (resp instanceof WWSimpleRespMessage) {
                            WWSimpleRespMessage simpleMsg = (WWSimpleRespMessage) resp;
                            Log.d("TAG", "handleResp: " + simpleMsg.errCode + " msg: " + simpleMsg.errMsg);
                            // 小程序分享失败时改为延迟发送链接
                            if (simpleMsg.errCode == 90208) {
                                showLoading();
                                tvTitle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(mShareContent,
                                                "", getUrlByOrderType(), mShopLogoBitmap, id, agentId), schema, null);
                                        hideLoading();
                                    }
                                }, 3000);
                            }
                        }
                    }
                });
                // Counts only when the send reports success; the delayed fallback link is not
                // counted.
                if(isSuccess){
                    requestCountInvitation();
                }
            } else {
                boolean isSuccess = WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink("邀请函", mShareContent,
                        getWxH5JumpMiniProgramUrl(), mWxBitmap, id, agentId),
                        schema, null);
                if(isSuccess){
                    requestCountInvitation();
                }
            }
        } else if (mWewrokType == 0) {
            String text = "已为您预订" + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()),
                    "yyyyMMdd",
                    "MM月dd日")
                    + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID())
                    + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()) + "的餐位，请您按时就餐！";

            String url = getUrlByOrderType();
            WWMediaLink mediaLink = WechatShareUtil.getWWMediaLink(mLoginUserBean.getShopName(), text,
                    url, mShopLogoBitmap, id, agentId);

            WechatShareUtil.sendMessageToWorkWx(mediaLink, schema, null);
            // Type 0 counts the share whatever the send returns.
            requestCountInvitation();
        }
    }

    /**
     * Code 1002 places the call once the permission is granted; code 1003 reads the SMS dialog's
     * input and sends a local SMS. Denials show toasts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mOrderDetailModel.getBookerTel())));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        } else if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                // Reads mSmsBuilder, so it relies on the dialog built by createInputDialog.
                String content = mSmsBuilder.getInputText();
                int isArriveShop = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                mPresenter.requestlocalSms(mOrderDetailModel.getId(), mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), content, isArriveShop);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only RESULT_OK results act. 103, 104, 105, 121 and 142 reload by record id; 109 refetches
     * tailoring; 114 refetches feedback; 154 handles operate results; 122 handles order edits.
     * Each path sets RESULT_OK so the caller refreshes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                case 104:
                case 105:
                case 121:
                case 142:
                    // Status 2001 reloads through the reserve request, others through the order
                    // item request.
                    if (mOrderDetailModel != null) {
                        if (2001 == mOrderDetailModel.getOrderStatus()) {
                            mPresenter.requestReserveOrderItemDetail(mOrderDetailModel.getId());
                        } else {
                            mPresenter.requestOrderItemDetail(mOrderDetailModel.getId());
                        }
                    }
                    setResult(RESULT_OK, null);
                    break;
                case 109:
                    if (mOrderDetailModel != null) {
                        mPresenter.requestPersonalTailor(mMealDate, mOrderDetailModel.getOrderID(), mPlaceOrderID);
                    }
                    setResult(RESULT_OK, null);
                    break;
                case 114:
                    if (mOrderDetailModel != null) {
                        mPresenter.requestCustomerFeedBack(mOrderDetailModel.getOrderID());
                    }
                    setResult(RESULT_OK, null);
                    break;
                case 154:
                    data.hasExtra("order_detail_item");
                    ResModelsRecord orderDetailModel = (ResModelsRecord) data.getSerializableExtra("order_detail_item");
                    int operateType = data.getIntExtra("operate_order_type", 0);
                    // Operate type 1 (arrive) marks this order 1002 and swaps arrive for overturn
                    // when allowed; types 2 and 3 close the screen with RESULT_OK. Each applies
                    // only when the returned order has the same record id.
                    switch (operateType) {
                        case 1:
                            if (orderDetailModel.getId() == mOrderDetailModel.getId()) {
                                mOrderStatus = 1002;
                                tvArrive.setVisibility(View.GONE);
                                if (isShowOverTable) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                } else {
                                    tvOverturn.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 2:
                        case 3:
                            if (orderDetailModel.getId() == mOrderDetailModel.getId()) {
                                setResult(RESULT_OK);
                                finishView();
                            }
                            break;
                    }
                    break;
                case 122:
                    if (mOrderDetailModel != null) {
                        if (data != null && data.hasExtra("meal_date") && data.hasExtra("meal_time_type_id")) {
                            // The date comes back as a string extra and is parsed; the period is
                            // an int extra.
                            mMealDate = Integer.parseInt(data.getStringExtra("meal_date"));
                            mMealTimeTypeID = data.getIntExtra("meal_time_type_id", 0);
                        }
                        if (2001 == mOrderStatus) {
                            mPresenter.requestReserveOrderItemDetail(mOrderDetailModel.getId());
                        } else {
                            mPresenter.requestOrderItemDetail(mOrderDetailModel.getId());
                        }
                    }
                    setResult(RESULT_OK, null);
                    // A pre-reserve-to-reserve change closes this screen after the result is set.
                    if (data != null && data.hasExtra("order_modify_pre_reserve_to_reserve")
                            && data.getBooleanExtra("order_modify_pre_reserve_to_reserve", false)) {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * An active Android config is stored, and the work-WeChat entry is shown in both share
     * surfaces; otherwise the entry is removed or hidden. Either surface may not exist yet, hence
     * the null checks.
     */
    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig data) {
        if (data != null && data.isActiveOfAndroid()) {
            mWeworkShareConfig = data.getModel();
            if (mMiniProSharePopupWindow != null) {
                mMiniProSharePopupWindow.addWeworkShareModel();
            }
            if (tvWeworkShare != null) {
                tvWeworkShare.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMiniProSharePopupWindow != null) {
                mMiniProSharePopupWindow.removeWeworkShareModel();
            }
            if (tvWeworkShare != null) {
                tvWeworkShare.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 微信小程序页面路径
     */
    private String getWxMiniProgramPath(boolean isH5NeedSuffix) {
        // The flag adds ".html", so true gives "/book/result/index.html?groupID=..." followed by
        // the shop, order, record and user ids.
        return "/book/result/index" + (isH5NeedSuffix ? ".html" : "") + "?groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&shopID=" + DataCacheUtil.getInstance().getLoginUserBean().getShopID()
                + "&orderID=" + mOrderDetailModel.getOrderID() + "&reserveID=" + mOrderDetailModel.getId()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app" + "&type=group";
    }

    /**
     * 微信小程序跳转H5地址
     */
    private String getWxH5JumpMiniProgramUrl() {
        // Web page under the environment's share base URL carrying the same ids, used for link
        // shares when there is no own mini program.
        return EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "Minp?shopID=" +
                DataCacheUtil.getInstance().getLoginUserBean().getShopID() +
                "&orderID=" + mOrderDetailModel.getOrderID() + "&reserveID=" + mOrderDetailModel.getId()
                + "&groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app" + "&type=group";
    }

    @Override
    public OrderDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shows the call window after close when the launching intent asked for it.
        if (getIntent().getBooleanExtra("is_show_call_window", false)) {
            CallWindow.getInstance().show();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A failure clears the connection flag and offers reconnecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintResultEvent event) {
        if (event.isSuccess()) {
            showToast(getStringRes(R.string.dialog_print_success));
        } else {
            DataCacheUtil.getInstance().setBluePrinterConnect(false);
            mPrinterDisconnectDialog.show();
        }
    }

    /**
     * 0 means sent; any other value goes into the failure toast.
     */
    @Override
    public void onSendTableImgSmsLeftTime(int time) {
        if (time == 0) {
            showToast(getStringRes(R.string.caption_detail_send_sms_success));
        } else {
            showToast(String.format(getStringRes(R.string.caption_detail_send_table_img_failed), time));
        }
    }

    /**
     * Several bills open the list screen and exactly one opens its detail screen; none shows a
     * toast.
     */
    @Override
    public void onUnpayBillList(List<UnpayBillListModel.UnpayBillModel> bills) {
        if (bills == null || bills.isEmpty()) {
            showToast("\u5f53\u524d\u684c\u53f0\u672a\u67e5\u8be2\u5230\u5f85\u7ed3\u8d26\u5355");
            return;
        }
        int size = bills.size();
        if (size > 1) {
            Intent intent = new Intent(this, UnpayBillListActivity.class);
            // Copied into an ArrayList so the list can go in as a Serializable extra.
            ArrayList list = new ArrayList(bills);
            intent.putExtra("unpay_bill_list", list);
            startActivity(intent);
        } else if (size > 0) {
            Intent intent = new Intent(this, UnpayBillDetailActivity.class);
            intent.putExtra("unpay_bill", bills.get(0));
            startActivity(intent);
        }
    }

    /**
     * The popup is built once, with the mDishPreferenceList reference held at first open; later
     * opens reuse the same window and adapter.
     */
    private void showDishesLikeWindow() {
        if (mDishesLikWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
            mDishesLikWindow = ViewUtil.getBottomPopupWindow(view);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("\u83dc\u54c1\u504f\u597d");

            RecyclerView rv = view.findViewById(R.id.rv_dishes_like_list);
            LinearLayoutManager mDishesLikeLayoutManager = new LinearLayoutManager(this);
            rv.setLayoutManager(mDishesLikeLayoutManager);
            DishLikeAdapter mDishLikeAdapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
            rv.setAdapter(mDishLikeAdapter);

            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> mDishesLikWindow.dismiss());
            view.findViewById(R.id.btn_back).setOnClickListener(v -> mDishesLikWindow.dismiss());
        }
        mDishesLikWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Returns this activity as the view's context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
