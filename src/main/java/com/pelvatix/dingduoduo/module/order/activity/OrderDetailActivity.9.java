package com.pelvatix.dingduoduo.module.order.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.core.core.websocket.model.response.SelfOrderStatusChangePush;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsInputDialog;
import com.pelvatix.dingduoduo.base.ui.util.ActivityManageUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.dialog.OrderMemberListDialog;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Order detail screen. It shows tailoring and feedback for an order, handles cancel and complete
 * results, and shares invitations via WeChat and WeWork.
 */
public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView, SendInvitationCountView {

    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_customer_tailor_msg)
    LinearLayout llCustomerTailorMsg;

    @BindView(R.id.tv_custom_door_num)
    TextView tvCustomDoorNum;

    @BindView(R.id.rl_custom_door_num)
    RelativeLayout rlCustomDoorNum;

    @BindView(R.id.tv_banquet_theme)
    TextView tvBanquetTheme;

    @BindView(R.id.rl_banquet_theme)
    RelativeLayout rlBanquetTheme;

    @BindView(R.id.tv_sand_table)
    TextView tvSandTable;

    @BindView(R.id.rl_sand_table)
    RelativeLayout rlSandTable;

    @BindView(R.id.tv_welcome_screen)
    TextView tvWelcomeScreen;

    @BindView(R.id.rl_welcome_screen)
    RelativeLayout rlWelcomeScreen;

    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;        //全部标签

    @BindView(R.id.ll_customer_tailor_content)
    LinearLayout llCustomerTailorContent;  //具体定制内容

    @BindView(R.id.ll_customer_feed_back_msg)
    LinearLayout llCustomerFeedBackMsg;

    @BindView(R.id.rv_customer_feed_back_list)
    RecyclerView rvCustomerFeedBackList;

    @BindView(R.id.iv_add_feed_back)
    ImageView ivAddFeedBack;

    private OrderDetailPresenter mPresenter;
    private SendSmsInputDialog.Builder mSmsBuilder;
    private int mMealTimeTypeID;   //餐段
    private int mMealDate; //日期
    private PopupWindow mShareWindow;
    private SharePopupWindow mMiniProSharePopupWindow;
    private String mShareContent; //分享内容
    private Bitmap mShopLogoBitmap;
    private Bitmap mWxBitmap;  //微信分享缩略图
    private String mJumpFrom;  //来源
    private ResModelsRecord mOrderDetailModel;
    private List<String> mCustomerTagAll;//客户标签
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();
    /**
     * Passed to each new feedback adapter; it starts as true.
     */
    private boolean mIsHideFeedEdit = true;
    private OrderFeedBackRecyAdapter mFeedBackAdapter;

    @BindView(R.id.rv_button)
    RecyclerView rvButton;

    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private boolean mHasOwnWxMiniProgram; // 有自己的小程序
    private SendInvitationCountAction mInvitationCountAction;

    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;   //企业微信
    /**
     * 1 sends the invitation and 0 sends the booking notice; see weworkShare().
     */
    private int mWewrokType; //企业微信分享类型

    @Override
    public void getPersonalTailor(OrderPersonalTailorModel.OrderPersonalTailor orderPersonalTailor) {
        // Every row is hidden first, so a refresh with fewer fields leaves no stale rows. The
        // content block reappears only if at least one field is non-empty. A null model leaves the
        // section header showing with no content.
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

    @Override
    public void getCustomerFeedBack(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackModel) {
        llCustomerFeedBackMsg.setVisibility(View.VISIBLE);
        // A null list still shows the section but keeps the previous adapter. Otherwise a new
        // adapter is built on every call.
        this.mCustomerFeedBackList = customerFeedBackModel;
        if(mCustomerFeedBackList != null) {
            // At 10 or more feedback entries the add button is hidden.
            if(mCustomerFeedBackList.size()>=10){
               ivAddFeedBack.setVisibility(View.GONE);
            }

            mFeedBackAdapter = new OrderFeedBackRecyAdapter(this);
            rvCustomerFeedBackList.setAdapter(mFeedBackAdapter);
            rvCustomerFeedBackList.setHasFixedSize(true);
            rvCustomerFeedBackList.setItemAnimator(new DefaultItemAnimator());
            rvCustomerFeedBackList.setNestedScrollingEnabled(false);
            rvCustomerFeedBackList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            // The edit flag and data are set before initFeedListener() so the listeners attach to
            // the adapter just created.
            mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);
            mFeedBackAdapter.setCustomerFeedBackList(mCustomerFeedBackList);
            initFeedListener();
        }
    }

    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingList) {
        // The settings list itself is not used here; a new list only re-runs the permission check.
        verifyOperatePermission();
    }

    //短信发送结果
    @Override
    public void getSendSmsLeftTime(int leftTime) {
        // A leftTime of 0 means the SMS was sent. Any other value goes into the failure message
        // and restarts the dialog countdown from that value.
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

    @Override
    public void onCancelPosResponse(int status, String msg) { //取消订单回调
        // The cancel result is applied only while the POS dialog is still showing. If
        // requestPosError() already dismissed it, this response is dropped.
        if (mCommonPosDialog.isShowing()) {
            mCommonPosDialog.dismiss();
            cancelFinishView(status, msg);
        }
    }

    @Override
    public void requestPosError(String msg) {
        // Errors are shown only while this screen is alive and in the foreground. Otherwise both
        // the toast and the dialog dismissal are skipped.
        if (!this.isFinishing() && ActivityManageUtil.isForeground(this, "OrderDetailActivity")) {

            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            if (null != mCommonPosDialog) {
                mCommonPosDialog.dismiss();
            }

        }
    }

    @Override
    public void getWechatBindCode(boolean showWindows) { //分享至微信
        // When the flag is false, nothing opens.
        if (showWindows) {
            mShareWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            requestWeworkConfig();  //获取企业微信数据
        }
    }

    @Override
    public int getMealDate() {
        return mMealDate;
    }

    @Override
    public int getMealTimeTypeID() {
        return mMealTimeTypeID;
    }

    public void cancelFinishView(int status, String msg) {
        // With status 1 a non-empty server message replaces the default success text. Any other
        // status always shows the default text.
        if (status == 1) {
            showToast(TextUtils.isEmpty(msg) ? getStringRes(R.string.hint_detail_cancel_success) : msg);
        } else {
            showToast(getStringRes(R.string.hint_detail_cancel_success));
        }

        // Opened from the table screen, the change is pushed over EventBus and no result is set.
        // From anywhere else the caller gets RESULT_OK instead.
        if ("order_table_activity".equals(mJumpFrom)) {
            List<AreaTableModel.TableModel> modelList = new ArrayList<>();
            AreaTableModel.TableModel tableModel = new AreaTableModel.TableModel();
            tableModel.setId(mOrderDetailModel.getTableID());
            // This uses the same table status as cancelFinishView(); keep both in step.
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

    @Override
    public void completeFinishView() {
        setResult(RESULT_OK, null);
        finishView();
    }

    @Override
    public void showCustomerTagList(List<String> customerTagList) {  //客户标签
        mCustomerTagAll = customerTagList;
        // A new popup is created on each call and filled after it is shown.
        CustomerTagPopupWindow customerTagPopupWindow = new CustomerTagPopupWindow(this);
        customerTagPopupWindow.showAtLocation(tvCustomerAllTag, Gravity.BOTTOM, 0, 0);

        customerTagPopupWindow.updateData(mCustomerTagAll);
    }

    private OrderMemberListDialog mOrderMemberListDialog;

    //随客记录
    @Override
    public void onOrderMemberList(OrderMemberListModel orderMemberListModel) {
        // With no member records, a toast is shown and no dialog opens. Otherwise one dialog
        // instance is reused across calls.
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
        // Only the first template is used, and an empty list does nothing. The thumbnail URL is
        // preferred, falling back to the full image when the thumbnail is empty.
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

                            // Mini program shares and plain web shares need differently sized
                            // thumbnails, so the bitmap is built to match the share type used
                            // later.
                            if (mHasOwnWxMiniProgram) {
                                mWxBitmap = WechatShareUtil.createWxMiniBitmapThumbNew2(resource);
                            } else {
                                mWxBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }

                            // If the share text has not been loaded yet, it is requested here.
                            // Otherwise the share popup opens at once with the cached text and
                            // bitmap.
                            if(TextUtils.isEmpty(mShareContent)){
                                mPresenter.requestShareContent();
                            }else{
                                shareWxMini();
                            }
                        }
                    });
        }
    }

    private void shareWxMini(){
        mMiniProSharePopupWindow = new SharePopupWindow(this, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mMiniProSharePopupWindow.dismiss();
                // The cases match the visible channel text of each ShareModel, so changing those
                // labels silently disables the matching branch.
                switch (((ShareModel) adapter.getItem(position)).getText()) {
                    case "微信好友":
                        if (WechatShareUtil.isInstallWechat()) {
                            if (mHasOwnWxMiniProgram) {
                                WechatShareUtil.shareWxMiniProgramToWechatFriend(mShareContent, mWxBitmap,
                                        getWxMiniProgramPath(false));
                            } else {
                                WechatShareUtil.shareWebToWechatFriend("邀请函", mShareContent,
                                        mWxBitmap, getWxH5JumpMiniProgramUrl(), 0);
                            }

                            // The share is counted only when WeChat is installed and a share was
                            // started.
                            requestCountInvitation();
                        } else {
                            showToast(getResources().getString(R.string.dialog_not_install_wechat));
                        }
                        break;
                    case "企业微信":
                        mWewrokType = 1;
                        weworkShare();
                        break;
                }
            }
        });
        mMiniProSharePopupWindow.showAtLocation(rvButton, Gravity.CENTER, 0, 0);
        mMiniProSharePopupWindow.updateShareModel(WechatShareUtil.createShareModelsFromChannels("2"));
        // weworkShare() reads mWeworkShareConfig when the user picks 企业微信, so the config request
        // is started as soon as the popup opens.
        requestWeworkConfig();
    }

    /**
     * 邀请函分享次数
     */
    private void requestCountInvitation() {
        // Without a loaded order there is no ID to report, so nothing is counted.
        if (mOrderDetailModel != null) {
            mInvitationCountAction.requestCountInvitationShare(String.valueOf(mOrderDetailModel.getOrderID()));
        }
    }

    private void weworkShare() {
        String agentId = mWeworkShareConfig.getAgentID();
        String id = mWeworkShareConfig.getCorpID();
        String schema = mWeworkShareConfig.getSchema();
        // mWewrokType picks the message. 1 sends the invitation, as a mini program when the shop
        // has its own and as a link otherwise. 0 sends a booking notice built from the order's
        // meal date, meal period and meal time.
        if (mWewrokType == 1) { //1-企业微信

            if (mHasOwnWxMiniProgram) { //分享小程序
                WWMediaMiniProgram miniProgram = WechatShareUtil.getWWMediaMiniProgram(mShareContent,
                        "", mWxBitmap, id, schema, agentId,
                        getWxMiniProgramPath(true));

                // The return value only says whether the message was handed to WeWork. The
                // invitation is counted on that, not on the user actually sending it; failures
                // come back later in handleResp.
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
                                // Posting through tvTitle runs the retry on the main thread.
                                // Loading stays visible for the whole delay until the link has
                                // been sent.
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
            // The meal date is stored as a yyyyMMdd int and shown as MM月dd日, followed by the meal
            // period text and the meal time text.
            String text = "已为您预订" + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()),
                    "yyyyMMdd",
                    "MM月dd日")
                    + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID())
                    + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()) + "的餐位，请您按时就餐！";

            String url = getUrlByOrderType();
            WWMediaLink mediaLink = WechatShareUtil.getWWMediaLink(mLoginUserBean.getShopName(), text,
                    url, mShopLogoBitmap, id, agentId);

            WechatShareUtil.sendMessageToWorkWx(mediaLink, schema, null);
            // Unlike the type 1 paths, this counts the share whether or not sendMessageToWorkWx
            // reports success.
            requestCountInvitation();
        }
    }
}
