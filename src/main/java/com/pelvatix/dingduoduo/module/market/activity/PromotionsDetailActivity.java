/*
 * Shows the detail page of one marketing activity, chosen by an id passed in the intent, and lets
 * the user share it. On creation the activity binds views, registers for events, reads the id, and
 * builds a presenter with four actions that all call back into this activity. It then requests the
 * details, which fill the page and build shareUrl. Pressing share opens a popup and asks for
 * poster settings. Picking a channel loads a thumbnail once, counts the share, then sends it by
 * the chosen channel. resModelDTO, shareUrl, shareBitmap and mPosterModel are the state these
 * asynchronous callbacks share.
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
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.ActivityDetailAction;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.adapter.PictureAdapter;
import com.pelvatix.dingduoduo.module.market.event.ShareSuccessEvent;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.presenter.PromotionsDetailPresenter;
import com.pelvatix.dingduoduo.module.market.view.ActivityDetailView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.market.view.PromotionsDetailView;
import com.pelvatix.dingduoduo.module.market.view.ShareCountView;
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
 * One instance serves as the view for the presenter and for every action, so each action's result
 * comes back to a method here.
 */
public class PromotionsDetailActivity extends BaseActivity
  implements HasPresenter<PromotionsDetailPresenter>, PromotionsDetailView, ShareCountView,
  ActivityDetailView, WeworkShareConfigView, MarketPosterView {

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.rv_pictures) RecyclerView rvPictures;
  @BindView(R.id.tv_date_limits) TextView tvDateLimits;
  @BindView(R.id.tv_prom_title) TextView tvPromTitle;
  @BindView(R.id.tv_prom_simple_desc) TextView tvSimpleDesc;
  /**
   * Hidden whenever the activity description is empty.
   */
  @BindView(R.id.ll_prom_simple_desc) View llSimpleDesc;
  /**
   * Kept hidden until a non-null detail result arrives.
   */
  @BindView(R.id.nsv_container) View nsvContainer;
  /**
   * vTitleTop and vTitleBtm are resized to match the title's measured width once the title is laid
   * out.
   */
  @BindView(R.id.v_title_top) View vTitleTop;
  @BindView(R.id.v_title_btm) View vTitleBtm;


  private PromotionsDetailPresenter mPresenter;

  /**
   * Stays null until details arrive. While it is null, the share popup does not open.
   */
  private ActivityDetailWrapModel.DataDTO.ResModelDTO resModelDTO;
  /**
   * Falls back to 0 when the intent carries no id.
   */
  private long marketingActivityID;
  private PictureAdapter mPictureAdapter;
  /**
   * No code here reassigns this field, so every details request sends an empty string.
   */
  private String bookerTel = "";
  private SharePopupWindow sharePopupWindow;
  /**
   * Null until a detail result arrives while a login user is cached.
   */
  private String shareUrl;
  /**
   * Loaded on the first share and reused for every later share and for the work share message.
   */
  private Bitmap shareBitmap;


  /**
   * The extra key must match the one read in initStateAndData and onNewIntent.
   */
  public static void start(Context context,long marketingActivityID) {
    Intent starter = new Intent(context, PromotionsDetailActivity.class);
    starter.putExtra("intent_marketing_activity_id",marketingActivityID);
    context.startActivity(starter);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotions_detail);
    ButterKnife.bind(this);
    // Registration is paired with unregister in onDestroy.
    EventBus.getDefault().register(this);
    // The id must be read before initPresenter, because that method sends the details request with
    // it.
    initStateAndData();
    initPresenter();
    initView();
  }

  private void initStateAndData() {
    marketingActivityID = getIntent().getLongExtra("intent_marketing_activity_id",0L);
  }

  private void initPresenter() {
    // The null check keeps actions from being added twice if this method runs again.
    if (mPresenter == null) {
      mPresenter = new PromotionsDetailPresenter();
      ShareCountAction shareCountAction = new ShareCountAction();
      shareCountAction.setView(this);
      mPresenter.addAction(shareCountAction);
      ActivityDetailAction detailAction = new ActivityDetailAction();
      detailAction.setView(this);
      mPresenter.addAction(detailAction);
      WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
      weworkShareConfigAction.setView(this);
      mPresenter.addAction(weworkShareConfigAction);
      MarketPosterAction posterAction = new MarketPosterAction();
      posterAction.setView(this);
      mPresenter.addAction(posterAction);
    }
    mPresenter.setView(this);
    mPresenter.requestGetMarketingActivityDetails(bookerTel,marketingActivityID);
  }

  /**
   * A reused instance reloads its details with the new id, using the presenter that already
   * exists.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    marketingActivityID = intent.getLongExtra("intent_marketing_activity_id",0L);
    mPresenter.requestGetMarketingActivityDetails(bookerTel,marketingActivityID);
  }

  private void initView() {
    initTitle();
    initPictures();
    nsvContainer.setVisibility(View.GONE);
  }

  private void initPictures() {
    mPictureAdapter = new PictureAdapter(R.layout.item_market_picture);
    rvPictures.setAdapter(mPictureAdapter);
  }

  private void showSharePopupWindow() {
    // Until details arrive there is no channel list or id to share, so the button does nothing.
    if (resModelDTO == null) {
      return;
    }
    // A new popup is built on each press. Picking an item passes its ShareModel on to load the
    // thumbnail and then share.
    sharePopupWindow = new SharePopupWindow(this,new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareModel shareModel = (ShareModel) adapter.getItem(position);
        createBitmapFromUrl(shareModel);
      }
    });
    sharePopupWindow.showAtLocation(rvPictures, Gravity.CENTER,0,0);
    sharePopupWindow.updateShareModel(WechatShareUtil.createShareModelsFromChannels(resModelDTO.getSharingChannel()));
    //获取生成海报配置
    requestCreatePosterConfig();
  }

  /**
   * The result comes back in showQueryMarketingSharePoster, which adds or removes the
   * create-picture entry in the popup.
   */
  private void requestCreatePosterConfig() {
    MarketPosterAction marketPosterAction = mPresenter.getActionByType(MarketPosterAction.class);
    marketPosterAction.requestQueryMarketingSharePoster(resModelDTO.getId()+"",resModelDTO.getMarketingAreaID()+"");
  }

  private void createBitmapFromUrl(ShareModel item) {
    // The first share loads thumbnailUrl through Glide with full disk caching and shrinks it with
    // createBitmapThumbnail. The share then runs inside the load callback. Later shares skip the
    // load and share at once.
    if (shareBitmap == null) {
      Glide.with(getContext()).asBitmap()
        .load(resModelDTO.getThumbnailUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
          shareBitmap = WechatShareUtil.createBitmapThumbnail(bitmap,false);
          shareActivity(item);
        }
      });
    }else {
      shareActivity(item);
    }
  }

  private void shareActivity(ShareModel item) {
    // The share count is sent before dispatch for every channel, including CREATE_PICTURE and the
    // work share, which finishes later.
    requestShareCount();
    switch (item.getText()){
      // The last argument, 0 here and 1 for the circle case, is the only difference between the
      // two share targets.
      case WechatShareUtil.SHARE_WECHAT_FRIEND:
        WechatShareUtil.shareWebToWechatFriend(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(), shareBitmap,shareUrl,0);
        break;
      case WechatShareUtil.SHARE_WECHAT_FRIEND_CIRCLE:
        WechatShareUtil.shareWebToWechatFriend(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(), shareBitmap,shareUrl,1);
        break;
      case WechatShareUtil.SHARE_WEWORK:
        // The share itself happens in onGetWeworkShareConfig once the config arrives.
        WeworkShareConfigAction weworkShareConfigAction = mPresenter.getActionByType(WeworkShareConfigAction.class);
        weworkShareConfigAction.requestGetWeworkShareConfig();
        break;
      case WechatShareUtil.CREATE_PICTURE:
        // The poster screen opens only if the poster query has already returned data. Otherwise
        // this choice does nothing beyond the count.
        if (mPosterModel != null) {
          MarketPosterActivity.start(this, mPosterModel,1L, resModelDTO.getSharingChannel());
        }
        break;
    }
    // The popup closes after every channel choice.
    if (sharePopupWindow != null) {
      sharePopupWindow.dismiss();
    }
  }

  private void initTitle() {
    tvTitle.setText(getStringRes(R.string.caption_market_promotionsdetail));
  }

  /**
   * Both share buttons lead to the same popup.
   */
  @OnClick({R.id.tv_left, R.id.tv_share,R.id.tv_top_share})
  public void onViewClicked(View view) {
    switch (view.getId()){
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
   * The count is skipped when no login user is cached.
   */
  private void requestShareCount() {
    //分享次数+1
    PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (loginUserBean != null) {
      int userId = loginUserBean.getId();
      mPresenter.requestShareCount(userId,marketingActivityID);
    }
  }

  @Override public PromotionsDetailPresenter getPresenter() {
    return mPresenter;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ShareSuccessEvent event) {
  }

  @SuppressLint("SetTextI18n")
  @Override public void showGetMarketingActivityDetails(ActivityDetailWrapModel.DataDTO.ResModelDTO resModelDTO) {
    // A null result is still stored, so resModelDTO goes back to null and sharing stops.
    if (resModelDTO != null) {
      nsvContainer.setVisibility(View.VISIBLE);
    }
    this.resModelDTO = resModelDTO;
    if (resModelDTO == null) {
      return;
    }
    // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for a
    // format it does not know.
    nsvContainer.setBackgroundColor(Color.parseColor(resModelDTO.getBackgroundColor()));

    List<ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO> imgsList = resModelDTO.getMarketingActivityImgsList();
    // An empty or missing image list is replaced by one entry showing a bundled default drawable.
    if (imgsList == null || imgsList.isEmpty()) {
      //商品图片为空，使用默认
      imgsList = new ArrayList<>();
      ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO defDto = new ActivityDetailWrapModel.DataDTO.ResModelDTO.MarketingActivityImgsListDTO();
      defDto.setImageResId(R.drawable.ic_promotion_default);
      imgsList.add(defDto);
      mPictureAdapter.setNewData(imgsList);
    } else {
      mPictureAdapter.setNewData(imgsList);
    }
    //简介为空时隐藏简介区域
    llSimpleDesc.setVisibility(TextUtils.isEmpty(resModelDTO.getActivityDesc()) ? View.GONE : View.VISIBLE);

    //其他参数信息填充
    tvSimpleDesc.setText(resModelDTO.getActivityDesc());
    tvPromTitle.setText(resModelDTO.getActivityName());
    // Posting delays the work until after layout, so getMeasuredWidth is real. For example, a
    // 200px title with 30dp converting to 60px gives 200+120=320px. That width is then clamped
    // between 50dp and the screen width.
    tvPromTitle.post(new Runnable() {
      @Override public void run() {
        int title_length = tvPromTitle.getMeasuredWidth()+ ViewUtil.dpToPxInt(30f)*2;
        if (title_length < ViewUtil.dpToPxInt(50f)) {
          title_length =   ViewUtil.dpToPxInt(50f);
        }
        if (title_length > ScreenUtil.getScreenWidth(getContext())) {
          title_length = ScreenUtil.getScreenWidth(getContext());
        }
        ViewGroup.LayoutParams top_layoutParams = vTitleTop.getLayoutParams();
        top_layoutParams.width = title_length;
        vTitleTop.setLayoutParams(top_layoutParams);

        ViewGroup.LayoutParams btm_layoutParams = vTitleBtm.getLayoutParams();
        btm_layoutParams.width = title_length;
        vTitleBtm.setLayoutParams(btm_layoutParams);
      }
    });
    //是否是宴席大厅
    if (resModelDTO.getIsBanquetHallPromotion() == 1) {
      tvDateLimits.setVisibility(View.GONE);
    }else {
      tvDateLimits.setVisibility(View.VISIBLE);
      tvDateLimits.setText("活动期限："+ TimeUtil.getDateTextByFormatTransform(String.valueOf(resModelDTO.getStartDate()), "yyyyMMdd","yyyy/MM/dd")+" - "+
        TimeUtil.getDateTextByFormatTransform(String.valueOf(resModelDTO.getEndDate()), "yyyyMMdd","yyyy/MM/dd"));
    }
    //微信分享的链接
    PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
    if (loginUserBean != null) {
      // The link combines the environment's share base with group, shop, activity and sharing-user
      // ids taken from the cached login user.
      shareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()+"marketcenter?groupID="+loginUserBean.getGroupID()+"&shopID="+loginUserBean.getShopID()+"&marketingActivityID="+marketingActivityID+"&sharingUserID="+loginUserBean.getId();
    }
  }

  @Override public void showIncreaseSharingCount() {

  }

  /**
   * A toast is shown when no config arrives or the config is not active for Android. Otherwise the
   * message is built from the theme, content, shareUrl, the cached bitmap, corpID and agentID, and
   * sent using the schema as the app id.
   */
  @Override public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig data) {
    if (data == null) {
      showToast(getStringRes(R.string.no_supoort_wework_share));
    }else {
      if (data.isActiveOfAndroid()) {
        WeworkShareWrapModel.WeworkShareConfig.ModelDTO dtoModel = data.getModel();
        String agentId = dtoModel.getAgentID();
        String corpID = dtoModel.getCorpID();
        String appId = dtoModel.getSchema();
        WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(resModelDTO.getSharingTheme(),resModelDTO.getSharingContent(),shareUrl,shareBitmap,corpID,agentId),appId,null);
      } else {
        showToast(getStringRes(R.string.no_supoort_wework_share));
      }
    }
  }

  /**
   * Returns the activity itself, which the actions and Glide use as their Context.
   */
  @Override public Context getContext() {
    return this;
  }

  /**
   * Null until the poster query returns data, and reset whenever a query returns null.
   */
  private MarketSharePosterWrapModel.DataDTO mPosterModel;
  /**
   * Copies the current shareUrl onto the poster model so the poster screen gets the link. A null
   * result removes the create-picture entry from an open popup.
   */
  @Override public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO data) {
    mPosterModel = data;
    if (mPosterModel != null) {
      mPosterModel.setShareUrl(shareUrl);
      if (sharePopupWindow != null) {
        sharePopupWindow.addCreatePictureShareModel();
      }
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
