/*
 * Shows one welfare marketing activity and lets the user claim it, view past claims and share it.
 * onCreate registers with EventBus, binds views, reads the activity id and stored phone, and
 * builds a presenter with four actions whose view is this activity. It then requests the details,
 * and the container stays hidden until showGetMarketingActivityDetails fills pictures,
 * descriptions, tickets, the date range and the share URL. Claiming and viewing records go through
 * a phone-and-SMS-code popup, and the success callbacks store the phone in Config. Sharing needs
 * loaded details: picking a channel first loads a thumbnail bitmap, then dispatches to WeChat,
 * WeWork or the poster screen, and the poster option comes and goes with the poster query's
 * answer.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.ActivityDetailAction;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.adapter.PictureAdapter;
import com.pelvatix.dingduoduo.module.market.adapter.TicketAdapter;
import com.pelvatix.dingduoduo.module.market.event.ShareSuccessEvent;
import com.pelvatix.dingduoduo.module.market.popup.ConfirmTakePopupWindow;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.popup.TakeSuccessPopupWindow;
import com.pelvatix.dingduoduo.module.market.presenter.WelfareDetailPresenter;
import com.pelvatix.dingduoduo.module.market.view.ActivityDetailView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.market.view.ShareCountView;
import com.pelvatix.dingduoduo.module.market.view.WelfareDetailView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements a view interface for each presenter action, so every action added in initPresenter
 * can call its results back into this activity.
 */
public class WelfareDetailActivity extends BaseActivity implements HasPresenter<WelfareDetailPresenter>, WelfareDetailView
    , ShareCountView, ActivityDetailView, WeworkShareConfigView, MarketPosterView
{

    @BindView(R.id.tv_title)
    TextView              tvTitle;
    @BindView(R.id.rv_pictures)
    RecyclerView          rvPictures;
    @BindView(R.id.nsv_container)
    View                  nsvContainer;
    @BindView(R.id.tv_date_limits)
    TextView              tvDateLimits;
    /**
     * Enabled only when the loaded detail reports activity progress 1 and can-join 1.
     */
    @BindView(R.id.tv_take_ticket)
    TextView              tvTake;
    @BindView(R.id.tv_welfare_desc)
    TextView              tvDesc;
    @BindView(R.id.tv_welfare_simple_desc)
    TextView              tvSimpleDesc;
    @BindView(R.id.ll_welfare_simple_desc)
    View                  llSimpleDesc;
    @BindView(R.id.ll_welfare_desc)
    View                  llDesc;
    @BindView(R.id.rv_tickets)
    RecyclerView          rvTickets;
    /**
     * Visible only when the detail's ticket list is non-empty.
     */
    @BindView(R.id.ll_tickets_action)
    View                  llTicketsAction;
    private PictureAdapter mPictureAdapter;
    private TicketAdapter  mTicketAdapter;
    private SharePopupWindow sharePopupWindow;
    private ConfirmTakePopupWindow takePopupWindow;

    private WelfareDetailPresenter   mPresenter;
    /**
     * Read from the launching intent, and 0 when the extra is absent. Used by the detail, join and
     * share-count requests and in the share URL.
     */
    private long                     marketingActivityID;
    /**
     * Phone stored in Config after a successful claim or SMS check, passed with every detail
     * request.
     */
    private String                   bookerTel = "";
    /**
     * Latest loaded detail. It stays null until the first non-null detail arrives, and sharing is
     * blocked while it is null.
     */
    private ActivityDetailWrapModel.DataDTO.ResModelDTO resModelDTO;
    /**
     * Thumbnail attached to WeChat and WeWork share messages, replaced on each share and recycled
     * in onDestroy.
     */
    private Bitmap      shareBitmap;
    /**
     * Built from the login user and activity id each time details load, and also copied into the
     * poster model.
     */
    private String      shareUrl;
    /**
     * Latest poster query result; when non-null, the share popup offers the create-picture option.
     */
    private MarketSharePosterWrapModel.DataDTO mPosterModel;

    /**
     * The extra key must match the one read in initStateAndData and onNewIntent.
     */
    public static void start(Context context, long marketingActivityID) {
        Intent intent = new Intent(context, WelfareDetailActivity.class);
        intent.putExtra("intent_marketing_activity_id", marketingActivityID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_detail);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        // initStateAndData must come before initPresenter, because the detail request sent there
        // uses marketingActivityID and bookerTel.
        initStateAndData();
        initPresenter();
        initView();
    }

    private void initStateAndData() {
        Intent     intent   = getIntent();
        marketingActivityID = intent.getLongExtra("intent_marketing_activity_id",0);
        bookerTel = Config.getInstance().getPhoneJoinedActivity();
    }

    private void initPresenter() {
        // The guard keeps actions from being added twice; setView and the detail request still run
        // on every call.
        if (mPresenter == null) {
            mPresenter = new WelfareDetailPresenter();

            ShareCountAction   shareCountAction = new ShareCountAction();
            shareCountAction.setView(this);
            // Each action gets this activity as its view, so its results come back through the
            // matching show or on method below.
            mPresenter.addAction(shareCountAction);

            ActivityDetailAction activityDetailAction = new ActivityDetailAction();
            activityDetailAction.setView(this);
            mPresenter.addAction(activityDetailAction);

            WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
            weworkShareConfigAction.setView(this);
            mPresenter.addAction(weworkShareConfigAction);

            MarketPosterAction marketPosterAction = new MarketPosterAction();
            marketPosterAction.setView(this);
            mPresenter.addAction(marketPosterAction);

        }
        mPresenter.setView(this);
        mPresenter.requestGetMarketingActivityDetails(bookerTel,marketingActivityID);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Reloads details for the new intent's id and phone. Popups, adapters and the earlier
        // resModelDTO remain until the new details replace them.
        marketingActivityID = intent.getLongExtra("intent_marketing_activity_id",0);
        bookerTel = Config.getInstance().getPhoneJoinedActivity();
        mPresenter.requestGetMarketingActivityDetails(bookerTel,marketingActivityID);
    }

    private void initView() {
        initTitle();
        initPictures();
        initTickets();

        // Hidden until showGetMarketingActivityDetails receives a non-null detail and shows it.
        nsvContainer.setVisibility(View.GONE);
    }

    private void initTickets() {
        mTicketAdapter = new TicketAdapter(R.layout.item_ticket,0);
        rvTickets.setAdapter(mTicketAdapter);
    }

    private void initPictures() {
        mPictureAdapter = new PictureAdapter(R.layout.item_market_picture);
        rvPictures.setAdapter(mPictureAdapter);
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_market_welfaredetail));
    }

    @OnClick({R.id.tv_left, R.id.tv_records, R.id.tv_share, R.id.tv_share_now,R.id.tv_take_ticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_records:
                // Without a stored phone the user must first pass an SMS check (type 1) before
                // seeing records; with one, records open directly.
                final String tel = Config.getInstance().getPhoneJoinedActivity();
                if (TextUtils.isEmpty(tel)) {
                    showTakePopupWindow(1);
                } else {
                    MarketHistoryActivity.start(this,2);
                }
                break;
            case R.id.tv_share:
            case R.id.tv_share_now:
                showSharePopupWindow();
                break;
            case R.id.tv_take_ticket:
                showTakePopupWindow(0);
                break;
            default:
                break;
        }
    }

    /**
     * For type 0, confirming sends a join request with the phone, the code and the cached login
     * user's group, shop and id. Any other type only checks the SMS code. Sending a code and
     * joining both do nothing when no login user is cached, but the code check does not need one.
     */
    private void showTakePopupWindow(int type) {
        // Each call replaces takePopupWindow, so showJoinActivity and showCheckSmsVerifyCode
        // dismiss the most recent popup.
        takePopupWindow = new ConfirmTakePopupWindow(this, type, new ConfirmTakePopupWindow.OnActionClickListener() {
            @Override
            public void onConfirm(String phone, String code) {
                if (type == 0) {
                    PersonalMsgModel.LoginUserBean loginUserBean =
                            DataCacheUtil.getInstance().getLoginUserBean();
                    if (loginUserBean != null) {
                        mPresenter.requestJoinActivity(
                            phone,
                            loginUserBean.getGroupID(),
                            marketingActivityID,
                            loginUserBean.getId(),
                            loginUserBean.getShopID(),
                            code
                        );
                    }
                } else {
                    mPresenter.requestCheckSmsVerifyCode(phone, code);
                }
            }

            @Override
            public void onGetCode(String phone) {
                PersonalMsgModel.LoginUserBean loginUserBean =
                        DataCacheUtil.getInstance().getLoginUserBean();
                if (loginUserBean != null) {
                    mPresenter.requestSendSmsVerifyCode(
                        phone, loginUserBean.getGroupID(), loginUserBean.getShopID()
                    );
                }
            }
        });
        takePopupWindow.show();
    }

    private void showTakeSuccessPopupWindow(String phone) {
        final TakeSuccessPopupWindow popupWindow =
                new TakeSuccessPopupWindow(this, phone, new TakeSuccessPopupWindow.OnActionClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the success popup opens the same history screen as the
                        // records button.
                        MarketHistoryActivity.start(WelfareDetailActivity.this,2);
                    }
                });
        popupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
    }

    private void showSharePopupWindow() {
        // Nothing can be shared until a detail has loaded, since channels, theme and content all
        // come from it.
        if (resModelDTO == null) {
            return;
        }
        sharePopupWindow =
                new SharePopupWindow(this,
                        new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ShareModel item = (ShareModel)adapter.getItem(position);
                                createBitmapFromUrl(item);
                            }
                        });

        sharePopupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
        // The channel list shown comes from the detail's sharingChannel value.
        sharePopupWindow.updateShareModel(
                WechatShareUtil.createShareModelsFromChannels(resModelDTO.getSharingChannel())
        );

        // A poster query is sent each time the popup opens, and its answer adds or removes the
        // create-picture option in showQueryMarketingSharePoster.
        requestCreatePosterConfig();
    }

    private void requestCreatePosterConfig(){
        // Relies on a MarketPosterAction having been added to the presenter in initPresenter.
        MarketPosterAction marketPosterAction = mPresenter.getActionByType(MarketPosterAction.class);
        // Both ids are sent as strings, made by concatenating them with an empty string.
        marketPosterAction.requestQueryMarketingSharePoster(""+resModelDTO.getId(),""+resModelDTO.getMarketingAreaID());
    }

    private void shareActivity(ShareModel item) {
        // The share count is reported for every selected item before the channel switch, including
        // items that match no case.
        requestShareCount();
        switch (item.getText()) {
            // This call and the friend-circle case below differ only in the final argument: 0
            // here, 1 there.
            case WechatShareUtil.SHARE_WECHAT_FRIEND:
                WechatShareUtil.shareWebToWechatFriend(
                        resModelDTO.getSharingTheme(),
                        resModelDTO.getSharingContent(),
                        shareBitmap,
                        shareUrl,
                        0
                );
                break;
            case WechatShareUtil.SHARE_WECHAT_FRIEND_CIRCLE:
                WechatShareUtil.shareWebToWechatFriend(
                        resModelDTO.getSharingTheme(),
                        resModelDTO.getSharingContent(),
                        shareBitmap,
                        shareUrl,
                        1
                );
                break;
            // The WeWork share finishes in onGetWeworkShareConfig, which uses the shareBitmap and
            // shareUrl already set by this point.
            case WechatShareUtil.SHARE_WEWORK:
                WeworkShareConfigAction weworkShareConfigAction = mPresenter.getActionByType(
                        WeworkShareConfigAction.class
                );
                weworkShareConfigAction.requestGetWeworkShareConfig();
                break;
            case WechatShareUtil.CREATE_PICTURE:
                // The poster screen opens only if the last poster query returned data; otherwise
                // the item only closes the popup.
                if (mPosterModel  != null) {
                    MarketPosterActivity.start(this, mPosterModel, 2, resModelDTO.getSharingChannel());
                }
                break;
            default:
                break;
        }

        // The popup is closed after any choice.
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
        }
    }

    /**
     * The thumbnail is loaded before any channel runs, so shareActivity is called only from
     * onResourceReady, with shareBitmap already replaced. The item is captured so the channel can
     * be chosen once the image arrives.
     */
    private void createBitmapFromUrl(final ShareModel item) {
        Glide.with(getContext())
                .asBitmap()
                .load(resModelDTO.getThumbnailUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareBitmap = WechatShareUtil.createBitmapThumbnail(
                            resource, false
                        );

                        shareActivity(item);
                    }
                });
    }

    /**
     * Skipped when no login user is cached; otherwise reports the user id with the current
     * activity id.
     */
    private void requestShareCount() {
        final PersonalMsgModel.LoginUserBean loginUserBean =
                DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            int id = loginUserBean.getId();
            mPresenter.requestShareCount(id,marketingActivityID);
        }
    }

    @Override
    public WelfareDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showSendSmsVerifyCode() {
        showToast("验证码发送成功");
    }

    @Override
    public void showJoinActivity(String phone) {
        if (takePopupWindow != null) {
            takePopupWindow.dismiss();
        }
        showTakeSuccessPopupWindow(phone);
        Config.getInstance().setPhoneJoinedActivity(phone);
    }

    @Override
    public void showCheckSmsVerifyCode(String phone) {
        if (takePopupWindow != null) {
            takePopupWindow.dismiss();
        }
        Config.getInstance().setPhoneJoinedActivity(phone);
        MarketHistoryActivity.start(this,2);
    }

    @Override
    public void showIncreaseSharingCount() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Recycles the last thumbnail made for sharing, if any.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent event) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showGetMarketingActivityDetails(ActivityDetailWrapModel.DataDTO.ResModelDTO data) {

        if (data == null){
            return;
        }
        // The container becomes visible only for a non-null detail.
        nsvContainer.setVisibility(View.VISIBLE);

        this.resModelDTO = data;

        String bgColor = data.getBackgroundColor();
        // The colour string goes straight to Color.parseColor, which accepts forms such as
        // "#RRGGBB".
        nsvContainer.setBackgroundColor(Color.parseColor(bgColor));

        List<ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO> marketingActivityImgsListDTOS =
                data.getMarketingActivityImgsList();

        // A null or empty image list is replaced with a one-item list holding the local default
        // drawable, so the picture list always has at least one entry.
        if (marketingActivityImgsListDTOS == null || marketingActivityImgsListDTOS.isEmpty()) {
            List<ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO> defaultList = new ArrayList<>();
            ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO temp = new ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO();
            temp.setImageResId(R.drawable.ic_welfare_default);
            defaultList.add(temp);
            mPictureAdapter.setNewData(defaultList);
        } else {
            mPictureAdapter.setNewData(marketingActivityImgsListDTOS);
        }

        // Each description section is hidden when its text is null or empty; the text view is
        // still given the value.
        llSimpleDesc.setVisibility(TextUtils.isEmpty(data.getActivityDesc()) ? View.GONE : View.VISIBLE);
        tvSimpleDesc.setText(data.getActivityDesc());

        llDesc.setVisibility(TextUtils.isEmpty(data.getEventRemark()) ? View.GONE : View.VISIBLE);
        tvDesc.setText(data.getEventRemark());

        final List<ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket> eventDetailList = data.getEventDetailList();
        // The action row is hidden for a null or empty ticket list, while the adapter still
        // receives that list.
        llTicketsAction.setVisibility(eventDetailList != null && !eventDetailList.isEmpty() ? View.VISIBLE : View.GONE);
        mTicketAdapter.setNewData(data.getEventDetailList());

        // For example, progress 1 with can-join 0 leaves the take button disabled; only 1 and 1
        // enable it.
        final boolean takeEnabled = data.getActivityProgress() == 1 && data.getCanJoinActivity() == 1;

        tvTake.setEnabled(takeEnabled);

        // The start and end values are turned into strings and reformatted from yyyyMMdd to
        // yyyy/MM/dd, joined by " - ".
        tvDateLimits.setText("活动期限："+
                TimeUtil.getDateTextByFormatTransform(
                        String.valueOf(data.getStartDate()),
                        "yyyyMMdd",
                        "yyyy/MM/dd"
                )+
                " - "+
                TimeUtil.getDateTextByFormatTransform(
                        String.valueOf(data.getEndDate()),
                        "yyyyMMdd",
                        "yyyy/MM/dd"
                ));

        final PersonalMsgModel.LoginUserBean loginUserBean =
                DataCacheUtil.getInstance().getLoginUserBean();
        // Rebuilt on every detail load while a login user is cached. For example, group 1, shop
        // 2, activity 3 and user 4 give base +
        // "welfarecenter?groupID=1&shopID=2&marketingActivityID=3&sharingUserID=4".
        if (loginUserBean != null) {
        shareUrl =
                EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()+
                        "welfarecenter"+
                        "?groupID="+
                        loginUserBean.getGroupID()+
                        "&shopID="+
                        loginUserBean.getShopID()+
                        "&marketingActivityID="+
                        marketingActivityID+
                        "&sharingUserID="+
                        loginUserBean.getId()
        ;
        }
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        // A missing config and one that is inactive for Android both show the same toast.
        if (config == null) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
        } else if (!config.isActiveOfAndroid()) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
        } else {
            // The WeWork message combines the config's corp id, agent id and schema with the
            // detail's theme and content and the current share URL and bitmap.
            WeworkShareWrapModel.WeworkShareConfig.ModelDTO model = config.getModel();
            String agentID = model.getAgentID();
            String corpID  = model.getCorpID();
            String schema  = model.getSchema();
            WechatShareUtil.sendMessageToWorkWx(
                    WechatShareUtil.getWWMediaLink(
                            resModelDTO.getSharingTheme(),
                            resModelDTO.getSharingContent(),
                            shareUrl,
                            shareBitmap,
                            corpID,
                            agentID
                    ),
                    schema,
                    null
            );
        }
    }

    @Override
    public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO data) {
        // Stored even when null, which turns off the create-picture path in shareActivity.
        mPosterModel = data;

        if (mPosterModel != null) {
            // The poster gets the current share URL so the poster screen can use it.
            mPosterModel.setShareUrl(shareUrl);

            // The popup is updated only if it was created, so an answer that comes back after the
            // popup existed still adjusts its options.
            if (sharePopupWindow != null) {
                sharePopupWindow.addCreatePictureShareModel();
            }
        } else {
            if (sharePopupWindow != null) {
                sharePopupWindow.removeCreatePictureShareModel();
            }
        }
    }
}
