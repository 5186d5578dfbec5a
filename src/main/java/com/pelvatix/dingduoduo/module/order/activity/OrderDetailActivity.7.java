package com.pelvatix.dingduoduo.module.order.activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.PrintSettingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.activity.CustomerPosMessageActivity;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DetailClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderDetailButtonAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.module.printer.PrinterManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Order detail screen. Button and view clicks either open a child screen, which returns by request
 * code, or ask the presenter to act on mOrderDetailModel.
 */
public class OrderDetailActivity extends BaseActivity
        implements HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView , SendInvitationCountView {

    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    @BindView(R.id.ll_pos_consume_message)
    LinearLayout llPosConsumeMessage;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;

    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    private DetailClassifyListAdapter mClassifyAdapter;
    /**
     * Selection flags kept in step with mClassifyModelList, one per entry.
     */
    private List<Boolean> mIsSelectList;

    /**
     * Starts folded, so the card list first shows only the single-card list.
     */
    private boolean mIsCustomerCardFold = true;
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private OrderFeedBackRecyAdapter mFeedBackAdapter;

    private int mMealDate;
    private int mMealTimeTypeID;
    private int mOrderStatus;
    private String mRequestID;
    private int mRequestType;
    private String mJumpFrom;
    private boolean mIsHidePhone;
    /**
     * Null until the customer tag request fills it in.
     */
    private List<String> mCustomerTagAll;

    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();
    private OrderDetailButtonAdapter mOrderDetailButtonAdapter = new OrderDetailButtonAdapter(R.layout.item_order_detail_button);

    private ResModelsRecord mOrderDetailModel;

    private OrderDetailPresenter mPresenter;
    private TimePopupWindow mTimePopupWindow;

    private RequestConfirmDialog mPrinterDisconnectDialog;

    private PrinterManager mPrintManager = PrinterManager.getInstance();
    private PrintSettingDialog mPrintSettingDialog;
    private PrinterConfigModel mPrinterConfigModel;

    private String mShareContent;
    private PopupWindow mShareWindow;
    private Bitmap mWxBitmap;

    private void initListener() {
        lvClassify.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every flag before setting the tapped one, so at most one classify entry is
            // marked. mIsSelectList must be non-null and as long as mClassifyModelList, or
            // set(position) throws.
            clearSelectStatus();
            mIsSelectList.set(position, true);
            mClassifyAdapter.setIsSelectList(mIsSelectList);
            // Reads the status from the loaded model, not from mOrderStatus. Status 2001 goes
            // through the reserve-customer request, which takes the booker name instead of order,
            // date and meal type.
            if (2001 == mOrderDetailModel.getOrderStatus()) {
                mPresenter.requestModifyReserveCustomerClassify(mClassifyModelList.get(position), mOrderDetailModel.getBookerID(), mOrderDetailModel.getBookerName());
            } else {
                mPresenter.requestModifyOrderCustomerClassify(mClassifyModelList.get(position),
                        mOrderDetailModel.getBookerID(),
                        mOrderDetailModel.getOrderID() == 0 ? mOrderDetailModel.getId() : mOrderDetailModel.getOrderID(),
                        mMealDate, mMealTimeTypeID);
            }
        });

        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            // Retry reloads the dialog every time, but re-sends the cancel request only when the
            // pending request type is 10.
            if (mRequestType == 10) {
                mPresenter.requestCancelOrder(mRequestID, mOrderDetailModel.getOrderID(), mOrderDetailModel.getId());
            }
        }).setOnCancelClickListener((dialog, which) -> {
            mCommonPosDialog.dismiss();
            // Cancel closes the dialog before notifying the presenter, passing operate code 6 with
            // the current meal date and meal type.
            mPresenter.requestCancelPosOperate(mMealDate, mMealTimeTypeID, 6);
        });

        initFeedListener();

        mOrderDetailButtonAdapter.setListener(buttonModel -> {
            switch (buttonModel.getId()) {
                case 1://联系客户
                    // No call dialog while the phone number is hidden.
                    if (!mIsHidePhone) {
                        createCallPhoneDialog();
                    }
                    break;
                case 2://客户详情
                    // Skipped when the booker ID is 0. The customer screen is told whether the POS
                    // consume row is GONE here, so it hides that data the same way.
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
                    // Checks run in a fixed order: the template list is fetched while no bitmap
                    // exists, then the share content while it is empty. Sharing happens only once
                    // both are present.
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
                    // Both Bluetooth permissions must already be granted. Otherwise this click
                    // does nothing more, and any grant arrives under request code 1006.
                    if (checkPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, 1006)) {

                        // Printer config is re-read on every click, so a config saved elsewhere
                        // takes effect without reopening this screen.
                        mPrinterConfigModel = Config.getInstance().getPrinterConfigModel();

                        if (mPrinterConfigModel != null) {
                            // When already connected, the settings dialog shows at once. Otherwise
                            // a loading state shows while mConnectListener handles the connect
                            // result.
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
                    // Only queue type 1 passes the order's table ID to the picker. Every other
                    // type passes 0.
                    int queueTableId = mOrderDetailModel.getQueueType()==1?mOrderDetailModel.getTableID():0;
                    int isOutSale = DataCacheUtil.getInstance().getFrontModel().getIsOutSale();
                    mTimePopupWindow =
                            new TimePopupWindow(this, String.valueOf(mealDate), weekDay, mealTimeTypeID, mealTime, false,queueTableId,1,isOutSale);

                    mTimePopupWindow.setListener((newDate, newTypeId, newTime, isResetTable) -> {
                        // Compares the picked date as text against String.valueOf(mealDate), so
                        // newDate must use the same digit-only form or every pick counts as a
                        // change. Nothing is sent when date, type and time are all unchanged, and
                        // isResetTable is ignored here.
                        if (!newDate.equals(String.valueOf(mealDate)) || newTypeId != mealTimeTypeID || !newTime.equals(mealTime)) {
                            mPresenter.requestUpdateOrderMealTime(mealDate, mealTimeTypeID, newDate, newTime, newTypeId, mOrderDetailModel.getOrderID());
                        }
                    });

                    mTimePopupWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case 10://待结账单
                    // Only a table opened on the POS has unpaid bills to fetch. Any other table
                    // gets a toast instead.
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
                    Intent intent = new Intent(this, InvitationCardActivity.class);
                    intent.putExtra("order_detail_item", mOrderDetailModel);
                    intent.putExtra("is_hide_phone", mIsHidePhone);
                    startActivity(intent);
                    break;
            }
        });
    }

    private void initFeedListener() {
        mFeedBackAdapter.setOnItemClickedListener((view, position) -> {
            CustomerFeedBackListModel.CustomerFeedBackModel feedBackModel = mFeedBackAdapter.getItem(position);
            Intent intent = new Intent(this, ModifyFeedBackActivity.class);
            intent.putExtra("order_detail_item", mOrderDetailModel);
            intent.putExtra("feed_back_model", feedBackModel);
            // The index sent on is 1-based: position 0 is sent as 1.
            intent.putExtra("feed_back_model_index", position + 1);
            // Editing shares request code 0x72 with adding feedback, so both return through the
            // same result path.
            startActivityForResult(intent, 0x72);
        });
    }

    @OnClick({R.id.ll_save_phone, R.id.ll_copy_phone, R.id.tv_customer_classify, R.id.tv_arrive
            , R.id.tv_overturn, R.id.tv_change, R.id.tv_cancel, R.id.tv_add_table, R.id.tv_customer_all_tag
            , R.id.tv_to_dishes_like_detail, R.id.tv_unpay_bill, R.id.ll_add_wechat, R.id.ll_table_msg
            , R.id.rl_requirement_msg, R.id.tv_custom, R.id.tv_send_dish_menu, R.id.ll_add_work_wechat
            , R.id.iv_add_feed_back, R.id.rl_customer_tailor_title, R.id.tv_left, R.id.iv_card_fold,R.id.tv_customer_card_count,
            R.id.ll_pos_consume_message,R.id.ll_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_save_phone://保存到手机
                Intent insertIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, mOrderDetailModel.getBookerName());
                // Precondition: mButtonList is not empty. Its first entry's text is what is stored
                // as the contact's phone number.
                insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mButtonList.get(0).getText());
                startActivity(insertIntent);
                break;
            case R.id.ll_copy_phone://复制号码
                DeviceInfoUtil.copy(mButtonList.get(0).getText());
                showToast("已复制");
                break;
            case R.id.tv_customer_classify://修改标签
                toggleDrawer();
                break;
            case R.id.tv_arrive://客户到店
                if (mOrderDetailModel != null) {
                    // Orders linked to more than one table go to the operate screen (type 1
                    // arrive, type 2 overturn) and return under 0x9a, the same code used by
                    // cancel. A single table only needs a confirm dialog.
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
                Intent intent = new Intent(this, ChangeTableActivity.class);
                intent.putExtra("order_detail_item", mOrderDetailModel);
                intent.putExtra("order_pos_open_table", mOrderDetailModel.getIsPosOpenTable());
                startActivityForResult(intent, 0x68);
                break;
            case R.id.tv_cancel://取消订单
                // Status checks run in this order. Status 1002 blocks cancelling only when the
                // booker ID is 0, and otherwise falls through to the operate screen with type 3.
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
                Intent addIntent = new Intent(this, AddTableActivity.class);
                addIntent.putExtra("order_detail_item", mOrderDetailModel);
                addIntent.putExtra("order_pos_open_table", mOrderDetailModel.getIsPosOpenTable());
                startActivityForResult(addIntent, 0x8e);
                break;
            case R.id.tv_customer_all_tag://客户标签
                // A null tag list means the tags were never fetched. They are loaded by phone
                // number once, then shown from the cache, including an empty list.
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
                Intent modifyOrderIntent = new Intent(this, ModifyOrderActivity.class);
                modifyOrderIntent.putExtra("order_detail_item", mOrderDetailModel);
                modifyOrderIntent.putExtra("is_hide_phone", mIsHidePhone);
                startActivityForResult(modifyOrderIntent, 0x7a);
                break;
            case R.id.rl_requirement_msg: //客人需求
                Intent requirementIntent = new Intent(this, ChangeRequirementActivity.class);
                requirementIntent.putExtra("order_detail_item", mOrderDetailModel);
                startActivityForResult(requirementIntent, 0x67);
                break;
            case R.id.rl_customer_tailor_title://客户定制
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
                // The real number goes out as customer_phone, while the first button's text goes
                // out as customer_phone_hide.
                intent2.putExtra("customer_phone_hide", mButtonList.get(0).getText());
                startActivity(intent2);
                break;
            // Opens the same screen and request code 0x6d as the tailor title row.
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
                // Folded shows mSingleCustomerCardList with a right arrow. Expanded shows the full
                // mCustomerCardList with a down arrow.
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
}
