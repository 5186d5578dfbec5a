package com.pelvatix.dingduoduo.module.order.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWSimpleRespMessage;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView,
        TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView,
        MarketPosterView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private WeworkShareWrapModel.WeworkShareConfig mWeworkConfig;
    private Bitmap mWxBitmap;
    private int mIsPreOrder;
    private int mShareAfterCreateOrder;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private ResModelsRecord mResModelsRecord;
    private boolean mHasOwnWxMiniProgram;
    private String mMealDate;
    private String mMealTime;
    private int mMealtimeTypeID;
    private String mShareContent;
    private OrderTablePresenter mPresenter;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private Bitmap mShopLogoBitmap;
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;

    @Override
    public void shareAfterCreate(int isPreOrder, int shareType, ResModelsRecord resModelsRecord) {
        mIsPreOrder = isPreOrder;
        mShareAfterCreateOrder = shareType;
        mResModelsRecord = resModelsRecord;
        mPresenter.requestIsShowApplet();
    }

    @Override
    public void isShowApplet(boolean hasOwn) {
        // true goes through the invitation template and mini program text; false goes straight to
        // the H5 link share.
        if (hasOwn) {
            mPresenter.requestInvitationTempList();
        } else {
            shareH5BeforeCheck();
        }
    }

    private void shareH5BeforeCheck() {
        // A null mpID sends the flow through requestWechatBindCode, and getWechatBindCode
        // re-enters this check, so the H5 share runs only once an mpID is cached.
        if (DataCacheUtil.getInstance().getMpID() == null) {
            // 尚无公众号ID，先请求绑定码
            mPresenter.requestWechatBindCode(true, true);
        } else {
            shareH5();
        }
    }

    @Override
    public void onInvitationTempList(InvitationTempListModel resModel) {
        // Only the first template is used. With an empty list nothing is loaded, and the flow
        // stops without sharing, counting or returning home.
        if (resModel.getData().getResModels().size() > 0) {
            InvitationTempListModel.InvitationTempModel invitationTempModel = resModel.getData().getResModels().get(0);
            String thumbnailUrl = invitationTempModel.getThumbnailUrl();
            String imgUrl = invitationTempModel.getImgUrl();
            // Loads the thumbnail URL and falls back to the full image only when the thumbnail URL
            // is empty. The bitmap is cached on disk for later shares.
            Glide.with(this).asBitmap()
                    .load(TextUtils.isEmpty(thumbnailUrl) ? imgUrl : thumbnailUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The thumbnail shape follows mHasOwnWxMiniProgram, which must match
                            // the branch shareWxMini takes later.
                            if (mHasOwnWxMiniProgram) {
                                mWxBitmap = WechatShareUtil.createWxMiniBitmapThumbNew2(resource);
                            } else {
                                mWxBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }

                            // Once mShareContent has been built it is reused, so later shares skip
                            // the request and keep the text built the first time.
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
            if ((!TextUtils.isEmpty(beforeTimeSetting)) || (!TextUtils.isEmpty(afterTimeSetting))) {
                // mMealDate is read as yyyyMMdd and rewritten as MM月dd日. The meal time text and
                // one space go between the two template halves.
                mShareContent = beforeTimeSetting
                        + TimeUtil.getDateTextByFormatTransform(String.valueOf(mMealDate), "yyyyMMdd", "MM月dd日")
                        + TimeUtil.getMealTimeText(mMealTime)
                        + " "
                        + afterTimeSetting;
            }
        }

        // Falls back to the fixed sentence when the template is missing, inactive or has both
        // halves empty, so shareWxMini always gets non-empty text.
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

        // shareType 1 shares to WeChat and 2 to WeCom. Any other value sends nothing and neither
        // counts the invitation nor goes home.
        if (mShareAfterCreateOrder == 1) {
            if (WechatShareUtil.isInstallWechat()) {
                WechatShareUtil.shareWebToWechatFriend(mLoginUserBean.getShopName(), shareContent, mShopLogoBitmap, getUrlByOrderType(), 0);
                requestCountInvitation();
            } else {
                showToast(getResources().getString(R.string.dialog_not_install_wechat));
                backToHomeActivity();
            }
        } else if (mShareAfterCreateOrder == 2) {
            // Type 2 reads mWeworkConfig without a null check, so the WeCom config must be loaded
            // before this share runs.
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
                WWMediaMiniProgram wwData = WechatShareUtil.getWWMediaMiniProgram(mShareContent, "", mWxBitmap, corpID, schema, agentID, getWxMiniProgramPath(true));

                // A false return means the message could not be sent, and the activity goes home.
                // True counts the invitation at once, before the callback below runs, so the
                // fallback send is not counted again.
                if (!WechatShareUtil.sendMessageToWorkWx(
                        wwData, schema,
                        wwBaseResp -> {
                            // An auth response only shows a toast. The invitation has already been
                            // counted and the activity stays open.
                            if (wwBaseResp instanceof WWAuthMessage.Resp) {
                                // 企业微信授权失败
                                showToast("企业微信授权失败");
                            } else if (wwBaseResp instanceof WWSimpleRespMessage) {
                                WWSimpleRespMessage wwSimpleRespMessage = (WWSimpleRespMessage) wwBaseResp;
                                int errCode = wwSimpleRespMessage.errCode;
                                if (errCode == 90208) {
                                    // 返回 90208 时延迟改发链接消息
                                    showLoading();
                                    // The resend runs 3000 ms later through the title view's
                                    // handler. Its result is not checked, and loading is hidden
                                    // right after the send. It links to getUrlByOrderType with the
                                    // shop logo, not to the mini program page.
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
        // mIsPreOrder 0 builds a reservation link with orderID=0 and the record id as reserveID.
        // Any other value sends the record's orderID and no reserveID. isSerchHis is 1 when
        // TimeUtil.isTodayBefore holds for mMealDate.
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

    /**
     * For example, htmlSuffix true gives "/book/result/index.html?groupID=..." and false gives
     * "/book/result/index?groupID=...". The WeCom share passes true and the WeChat share passes
     * false.
     */
    private String getWxMiniProgramPath(boolean htmlSuffix) {
        String url = "/book/result/index" + (htmlSuffix ? ".html" : "") + "?groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&shopID=" + DataCacheUtil.getInstance().getLoginUserBean().getShopID()
                + "&orderID=" + mResModelsRecord.getOrderID()
                + "&reserveID=" + mResModelsRecord.getId()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app&type=group";
        return url;
    }

    /**
     * Same ids as getWxMiniProgramPath, but as a web URL under the share base. It is used when the
     * shop has no own mini program.
     */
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
        mStoreUserServiceList = modelList;
        initUserServicePopupWindow();
    }

    // 宴会类型列表
    @Override
    public void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> modelList) {
        mBanquetTypeList = modelList;
        // The list is always stored, but the banquet popup is built only when the first type has
        // at least one child.
        if (mBanquetTypeList != null && mBanquetTypeList.size() > 0 && mBanquetTypeList.get(0).getChildren() != null && mBanquetTypeList.get(0).getChildren().size() > 0) {
            initBanquetPopupWindow();
        }
    }

}
