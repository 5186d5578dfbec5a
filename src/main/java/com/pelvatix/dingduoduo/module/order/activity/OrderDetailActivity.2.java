package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.PrintSettingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DepositRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DetailClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderDetailButtonAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDetailAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.module.printer.PrintTransFormUtil;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity;
import com.pelvatix.dingduoduo.module.printer.PrinterManager;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one order. It loads the order by order id or by order item id, and offers
 * sharing, printing on 58 or 80 paper, and the action buttons built in initStateAndData.
 */
public class OrderDetailActivity extends BaseActivity implements HasPresenter<
        OrderDetailPresenter>  , OrderDetailView,
        WeworkShareConfigView , SendInvitationCountView {


    @BindView(R.id.tv_title)
    TextView          tvTitle;
    @BindView(R.id.rv_button)
    RecyclerView      rvButton;
    @BindView(R.id.tv_modify_order)
    TextView          tvModifyOrder;
    @BindView(R.id.rv_customer_card_list) RecyclerView rvCustomerCardList;
    @BindView(R.id.iv_right_two) ImageView          imHeaderRight;
    @BindView(R.id.dl_classify)
    DrawerLayout  dlClassify ;
    @BindView(R.id.lv_classify) ListView lvClassify;
    @BindView(R.id.rv_deposit_list) RecyclerView rvDepositList;
    @BindView(R.id.rv_pre_order_dishes_list) RecyclerView rvPreOrderDishesList;
    @BindView(R.id.rv_customer_feed_back_list) RecyclerView rvCustomerFeedBackList;
    @BindView(R.id.btn_cover_one) Button btnCoverOne;
    @BindView(R.id.btn_cover_two) Button btnCoverTwo;
    @BindView(R.id.ll_add_wechat) LinearLayout llAddWechat;
    @BindView(R.id.ll_add_work_wechat) LinearLayout llAddWorkWechat;
    @BindView(R.id.ll_copy_phone) LinearLayout llCopyPhone;
    @BindView(R.id.ll_save_phone) LinearLayout llSavePhone;
    @BindView(R.id.ll_table_msg) LinearLayout llTableMsg;

    ImageView              ivShareQrCode;
    private List<OrderDetailButtonModel>    mButtonList              = new ArrayList<>();
    private OrderDetailButtonAdapter        mOrderDetailButtonAdapter= new OrderDetailButtonAdapter(R.layout
            .item_order_detail_button);
    private CustomerCardRecyAdapter         mCustomerCardRecyAdapter ;
    private DepositRecyAdapter              mDepositRecyAdapter      ;
    private OrderFeedBackRecyAdapter        mFeedBackAdapter         ;
    private PreOrderDetailAdapter           mPreOrderAdapter         ;
    private DetailClassifyListAdapter       mClassifyAdapter         ;
    private int     mWewrokType;

    private ResModelsRecord mOrderDetailModel;   //订单model
    private Bitmap mShopLogoBitmap;
    private PopupWindow mShareWindow;
    private OrderDetailPresenter mPresenter;
    private       PersonalMsgModel.LoginUserBean mLoginUserBean;
    private       boolean                        mIsHaveArrivePermission = false;
    /**
     * Set only on the order-item path; the order_id path leaves it unchanged.
     */
    private       int                            mOrderStatus;  //订单状态
    private       SendInvitationCountAction      mInvitationCountAction ;

    private PrinterManager    mPrintManager = PrinterManager.getInstance();
    private PrinterConfigModel mPrinterConfigModel ;
    private PrintSettingDialog mPrintSettingDialog;
    private View               tvWeworkShare;
    private RequestConfirmDialog mPrinterDisconnectDialog ;

    private void initPrintDialog() {
        mPrintSettingDialog = new PrintSettingDialog.Builder(this)
                .setCancelableMethod(false)
                .setPrint58Listener((dialog, which) -> {
                    // The chosen width is stored in the shared config and pushed to the printer
                    // manager before printOrder, so the saved setting and the job use the same
                    // width. mPrinterConfigModel must be non-null by the time a width is picked.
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
                    // Request code 128 marks the return from the printer connection screen.
                    startActivityForResult(new Intent(OrderDetailActivity.this,PrinterConnectActivity.class),128);
                })
                .setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void printOrder(int paperWidth) {
        // The same paperWidth drives both the content transform and the line layout, so column
        // widths match the paper (58 or 80 here).
        List<String> taskItemContentList = PrintTransFormUtil.getFoodOrderPrintStrList(PrintTransFormUtil.transformFoodOrderPrint(mOrderDetailModel, paperWidth), paperWidth);
        String title = PrintTransFormUtil.getTtitle("\u9884\u8ba2\u901a\u77e5\u5355", paperWidth);
        mPrintManager.printFoodOrder(title, taskItemContentList);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mJumpFrom    = intent.getStringExtra("jump_from");
        mMealDate    = intent.getIntExtra("meal_date", 0);
        mMealTimeTypeID = intent.getIntExtra("meal_time_type_id", 0);

        // Same dispatch as initStateAndData, but read from the new intent, because a reused
        // instance keeps its old getIntent(). A non-zero order_id wins over order_item_id; missing
        // extras default to 0.
        int orderId = intent.getIntExtra("order_id", 0);
        if (orderId != 0) {  //请求单个订单详情
            mPresenter.requestOrderDetail(orderId);

            // A missing message_is_read extra counts as read, so the message status is changed
            // only when the caller passes false.
            boolean isRead = intent.getBooleanExtra("message_is_read", true);
            if(!isRead){
                mPresenter.modifyMessageStatus(orderId);
            }
        } else {
            mOrderStatus = intent.getIntExtra("order_status", 0);
            int orderItemId = intent.getIntExtra("order_item_id", 0);

            // Status 2001 marks a reserve order item, which has its own detail request; any other
            // status, including a missing extra (0), uses the plain order item request.
            if (2001 == mOrderStatus) {  //预定单
                mPresenter.requestReserveOrderItemDetail(orderItemId);
            } else {
                mPresenter.requestOrderItemDetail(orderItemId);
            }
        }

    }

    /**
     * Filled from the launching intent in initStateAndData and again in onNewIntent; 0 when the
     * extra is missing.
     */
    private int                mMealDate;       //用餐日期
    private int                mMealTimeTypeID; //用餐时段

    private String  mJumpFrom  ;   //跳转来源

    private void initPresenter() {
        mPresenter = new OrderDetailPresenter();
        mPresenter.setView(this);

        // Actions are registered on the presenter so they can be found again by type later (see
        // requestWeworkConfig); each gets this activity as its view.
        WeworkShareConfigAction action = new WeworkShareConfigAction();
        action.setView(this);
        mPresenter.addAction(action);

        mInvitationCountAction = new SendInvitationCountAction();
        mInvitationCountAction.setView(this);
        mPresenter.addAction(mInvitationCountAction);

        mPresenter.setView(this);
    }

    private void initView() {
            tvTitle.setText(getStringRes(R.string.caption_detail_title));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);

        dlClassify.setDrawerShadow(R.drawable.shape_drawer_shadow, Gravity.END);
        // Locked closed, so a swipe gesture does not open the drawer.
        dlClassify.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mClassifyAdapter = new DetailClassifyListAdapter(this);
        lvClassify.setAdapter(mClassifyAdapter);

        ViewUtil.initBackground(llAddWechat   , R.color.color_e5f4e4, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_b7ebb6);
        ViewUtil.initBackground(llAddWorkWechat     ,  R.color.color_EDF7F7, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_BDE7F3);
        ViewUtil.initBackground(llCopyPhone   , R.color.color_e8f1fa, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_cce0f4);
        ViewUtil.initBackground(llSavePhone   , R.color.color_f9efe9, new float[]{4,4,4,4,4,4,4,4}, 2,R.color.color_f1dccf);

        //顾客卡片初始化
        mCustomerCardRecyAdapter = new CustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardRecyAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        // Nested scrolling is off so these lists scroll with the outer page instead of on their
        // own; the same goes for the deposit, feedback and pre-order lists below.
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        llTableMsg.setEnabled(false);

        tvModifyOrder.setVisibility(View.GONE);

        // Action buttons are laid out two per row.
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

        // The dialogs are built once here and reused; both are non-cancelable, so they close only
        // through their buttons.
        initPrintDialog();
        initPrinterDisconnectDialog();
    }

    private void initShareWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_order, null);
        mShareWindow = ViewUtil.getBottomPopupWindow(popupView);

        // The QR image lives in the popup layout, not the activity layout, so it is looked up on
        // popupView instead of being bound with @BindView.
        ivShareQrCode        = (ImageView)popupView.findViewById(R.id.iv_share_qr_code);

        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_share_title);
        tvTitle.setText(getResources().getString(R.string.caption_share_to_mine));

        popupView.findViewById(R.id.btn_back).setOnClickListener(v->{
            mShareWindow.dismiss();
        });

        popupView.findViewById(R.id.tv_share_to_wechat).setOnClickListener(v->{
            shareToWechat(0);
            mShareWindow.dismiss();
        });

        tvWeworkShare = popupView.findViewById(R.id.tv_share_to_wework);
        tvWeworkShare.setOnClickListener(v->{
            // Type 0 is set before weworkShare() so that call sees it; the window is dismissed
            // only after the share has been started.
            mWewrokType = 0;
            weworkShare();
            mShareWindow.dismiss();
        });

        popupView.findViewById(R.id.iv_close_window).setOnClickListener(v->{
            mShareWindow.dismiss();
        });

    }

    /**
     * Needs mLoginUserBean and mPresenter set first; it reads permissions and starts the detail
     * request.
     */
    private void initStateAndData(){
        // List order is the grid's display order, not id order: 12 and 11 come before 6. Id 1 has
        // an empty caption.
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

        // Permission value 1 hides both cover buttons; any other value shows them.
        if (mLoginUserBean.getModulePermission().getPermissModifyOrder() == 1) {
            btnCoverOne.setVisibility(View.GONE);
            btnCoverTwo.setVisibility(View.GONE);
        } else {
            btnCoverOne.setVisibility(View.VISIBLE);
            btnCoverTwo.setVisibility(View.VISIBLE);
        }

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

        // Only the exact value 1 grants the arrive permission.
        mIsHaveArrivePermission = mLoginUserBean.getModulePermission().getPermissOrderArrive()
                == 1;

        //微信分享展示的信息
        if (!TextUtils.isEmpty(mLoginUserBean.getLogoImgPath())) {
            // The logo loads asynchronously, so mShopLogoBitmap stays null until onResourceReady
            // runs, and stays null if the load never completes. The default icon is used only when
            // no logo path is set.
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

    private void requestWeworkConfig() {
        WeworkShareConfigAction action =
                (WeworkShareConfigAction)mPresenter.getActionByType(WeworkShareConfigAction.class);
        // The cast relies on initPresenter having added a WeworkShareConfigAction; calling this
        // before initPresenter throws on the null presenter.
        action.requestGetWeworkShareConfig();
    }
}
