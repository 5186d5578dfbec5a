/*
 * Shows the detail of one takeout marketing activity, identified by the id passed through start,
 * and lets the user share it. onCreate wires a presenter with three extra actions (Wework share
 * config, share poster, share count) and then requests the detail. The detail callback fills the
 * title and content list and builds the share link from the cached login user. Opening the share
 * popup also asks for a poster; choosing a channel first loads and caches a thumbnail bitmap, then
 * records a share count and dispatches to that channel. Wework sharing and the poster preview
 * finish in later callbacks.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.adapter.FoodOutSaleAdapter;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.presenter.FoodOutSaleDetailPresenter;
import com.pelvatix.dingduoduo.module.market.view.FoodOutSaleDetailView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.market.view.ShareCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.tencent.wework.api.model.WWMediaLink;

public class FoodOutSaleDetailActivity extends BaseActivity
    implements HasPresenter<FoodOutSaleDetailPresenter>, FoodOutSaleDetailView, WeworkShareConfigView, MarketPosterView, ShareCountView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nsv_container)
    View nsvContainer;
    @BindView(R.id.tv_outsale_title)
    TextView tvOutSaleTitle;
    @BindView(R.id.rv_contents)
    RecyclerView rvContents;

    private FoodOutSaleDetailPresenter mPresenter;
    private long marketingActivityID;
    private FoodOutSaleAdapter mOutSaleAdapter;
    private ActivityDetailWrapModel.DataDTO.ResModelDTO resModelDTO;

    private String shareUrl;
    private Bitmap shareBitmap;
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private SharePopupWindow sharePopupWindow;

    public static void start(Context context, long marketingActivityID) {
        Intent intent = new Intent(context, FoodOutSaleDetailActivity.class);
        // initData reads the same extra key; a missing extra yields id 0.
        intent.putExtra("intent_marketing_activity_id", marketingActivityID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_outsale_detail);
        // Binding comes before initViews, and the presenter must exist before requestDetails uses
        // it.
        ButterKnife.bind(this);
        initPresenter();
        initData();
        initViews();
        requestDetails();
    }

    private void initViews() {
        tvTitle.setText(getStringRes(R.string.caption_market_outsale_detail));
        mOutSaleAdapter = new FoodOutSaleAdapter(null);
        rvContents.setAdapter(mOutSaleAdapter);
        // The content stays hidden until a non-null detail arrives.
        nsvContainer.setVisibility(View.GONE);
    }

    private void requestDetails() {
        mPresenter.requestGetTakeOutMarketingActivityDetails(marketingActivityID);
    }

    private void initData() {
        marketingActivityID = getIntent().getLongExtra("intent_marketing_activity_id", 0);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FoodOutSaleDetailPresenter();
            mPresenter.setView(this);
            // Each action gets this activity as its view and is added to the presenter, so later
            // getActionByType calls for these classes find them.
            WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
            weworkShareConfigAction.setView(this);
            mPresenter.addAction(weworkShareConfigAction);
            MarketPosterAction marketPosterAction = new MarketPosterAction();
            marketPosterAction.setView(this);
            mPresenter.addAction(marketPosterAction);
            ShareCountAction shareCountAction = new ShareCountAction();
            shareCountAction.setView(this);
            mPresenter.addAction(shareCountAction);
        }
    }

    @OnClick({R.id.tv_left,R.id.tv_share,R.id.tv_top_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_share:
            case R.id.tv_top_share:
                showSharePopupWindow();
                break;
        }
    }

    /**
     * Does nothing until the detail has arrived, since resModelDTO is read here. Each call builds a new
     * popup, and the poster result updates whichever popup is current.
     */
    private void showSharePopupWindow() {
        if (resModelDTO == null) {
            return;
        }
        // Choosing a channel goes through createBitmapFromUrl, so the thumbnail is ready before
        // any share call reads shareBitmap.
        sharePopupWindow = new SharePopupWindow(this, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareModel item = (ShareModel) adapter.getItem(position);
                createBitmapFromUrl(item);
            }
        });
        sharePopupWindow.showAtLocation(rvContents, Gravity.CENTER, 0, 0);
        // Channel items come from the detail's sharing channel; showQueryMarketingSharePoster
        // later adds or removes the picture item.
        sharePopupWindow.updateShareModel(WechatShareUtil.createShareModelsFromChannels(resModelDTO.getSharingChannel()));
        // A poster query runs each time the popup opens and replaces mPosterModel when it answers.
        requestCreatePosterConfig();
    }

    private void requestCreatePosterConfig() {
        MarketPosterAction marketPosterAction = mPresenter.getActionByType(MarketPosterAction.class);
        // The area id is sent in its decimal string form.
        marketPosterAction.requestQueryMarketingSharePoster(resModelDTO.getMarketingActivityID(), ""+resModelDTO.getMarketingAreaID());
    }

    private void createBitmapFromUrl(ShareModel shareModel) {
        // The thumbnail is fetched once with Glide's full disk caching and kept in shareBitmap for
        // later shares. Nothing is shared until Glide delivers the image, and only onResourceReady
        // continues to the share.
        if (shareBitmap == null) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(resModelDTO.getThumbnailUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            shareBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            shareActivity(shareModel);
                        }
                    });
        } else {
            shareActivity(shareModel);
        }
    }

    private void shareActivity(ShareModel shareModel) {
        //分享
        requestShareCount();
        // The item's display text is matched against four fixed labels.
        switch (shareModel.getText()) {
            // The first two labels call the same method and differ only in the last argument, 0 or
            // 1.
            case "\u5fae\u4fe1\u597d\u53cb":
                WechatShareUtil.shareWebToWechatFriend(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(),shareBitmap,shareUrl, 0);
                break;
            case "\u5fae\u4fe1\u670b\u53cb\u5708":
                WechatShareUtil.shareWebToWechatFriend(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(),shareBitmap,shareUrl, 1);
                break;
            // This label only requests the config; sharing continues in onGetWeworkShareConfig.
            case "\u4f01\u4e1a\u5fae\u4fe1":
                WeworkShareConfigAction weworkShareConfigAction = mPresenter.getActionByType(WeworkShareConfigAction.class);
                weworkShareConfigAction.requestGetWeworkShareConfig();
                break;
            // Nothing opens for this label unless a poster result has arrived.
            case "\u751f\u6210\u9884\u89c8\u56fe":
                if (mPosterModel != null) {
                    MarketPosterActivity.start(this, mPosterModel, 3L ,resModelDTO.getSharingChannel());
                }
                break;
            default:
                break;
        }
        // The popup closes after any item, including one that matches no label.
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
        }
    }

    private void requestShareCount() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            int userID = loginUserBean.getId();
            mPresenter.requestShareCount(userID, marketingActivityID);
        }
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig weworkShareConfig) {
        // A null config and one not active for Android both end in the same toast, and nothing is
        // sent.
        if (weworkShareConfig == null) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }
        if (!weworkShareConfig.isActiveOfAndroid()) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }
        WeworkShareWrapModel.WeworkShareConfig.ModelDTO model = weworkShareConfig.getModel();
        String agentID = model.getAgentID();
        String corpID = model.getCorpID();
        String schema = model.getSchema();
        // shareUrl and shareBitmap are already set here, because this runs after a share that went
        // through createBitmapFromUrl; shareUrl stays null if no login user was cached when the
        // detail arrived.
        WWMediaLink link = WechatShareUtil.getWWMediaLink(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(),shareUrl,shareBitmap,corpID, agentID);
        WechatShareUtil.sendMessageToWorkWx(link,schema,null);
    }

    @Override
    public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO model) {
        mPosterModel = model;
        if (mPosterModel != null) {
            // The poster is given the current shareUrl, then the popup gains the picture item; a
            // null result removes that item instead.
            mPosterModel.setShareUrl(shareUrl);
            if (sharePopupWindow != null) {
                sharePopupWindow.addCreatePictureShareModel();
            }
        } else {
            if (sharePopupWindow != null) {
                sharePopupWindow.removeCreatePictureShareModel();
            }
        }
    }

    @Override
    public void showGetTakeOutMarketingActivityDetails(ActivityDetailWrapModel.DataDTO.ResModelDTO resModel) {
        resModelDTO = resModel;
        // A null detail keeps the content hidden and leaves the list without data.
        if (resModelDTO != null) {
            nsvContainer.setVisibility(View.VISIBLE);
            tvOutSaleTitle.setText(resModel.getActivityName());
        }
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            // The link appends the group, shop, activity and sharing-user ids to the environment's
            // share base. It uses the id from the intent, not the one in the detail, and it is
            // built even when the detail is null.
            shareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()+"takeoutcenter?groupID="+loginUserBean.getGroupID()+"&shopID="+loginUserBean.getShopID()+"&marketingActivityID="+marketingActivityID+"&sharingUserID="+loginUserBean.getId();
        }
        mOutSaleAdapter.setNewData(resModel==null?null:resModel.getTakeoutContentList());
    }

    @Override
    public FoodOutSaleDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showIncreaseSharingCount() {
    }
}
