/*
 * Hosts a tabbed banquet board that swaps table, date, day, month and year fragments in one
 * container, and lets the user share the marketing activity linked to the table locked on the
 * table tab. A boolean intent extra picks the mode: in just-booking mode the day, month and year
 * tabs are removed and only the table and date fragments are built. The selected tab index is
 * saved to Config for the current mode on every switch and restored on creation. The draggable
 * share card starts a chain of asynchronous callbacks: activity list lookup, share popup, poster
 * query, thumbnail load, share count increment and, for the work chat channel, a share config
 * fetch that finally sends the link. Share text, URL and thumbnail are kept in fields so later
 * callbacks can read what earlier ones stored.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.BanquetTipsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.TableMarketActivityDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataDateFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataDayFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataMonthFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataTableFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataYearFragment;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataView;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketActivityListAction;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.activity.MarketPosterActivity;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.action.GetGoodDaysAction;
import com.pelvatix.dingduoduo.module.order.view.GetGoodDaysView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.FragmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the presenter and for several actions, so their results come back through
 * the callback methods near the end of the class.
 */
public class BanquetDataActivity extends BaseActivity implements HasPresenter<BanquetDataPresenter>, BanquetDataView, GetGoodDaysView, MarketActivityListView, MarketPosterView, WeworkShareConfigView {

    /**
     * Key of the boolean extra; true selects just-booking mode, and a missing extra means false.
     */
    public static final String INTENT_PARAMS_MODE = "intent_params_mode";

    @BindView(R.id.tv_left)
    TextView tvBack;

    @BindView(R.id.cv_share_table)
    CardView cvShareTable;

    /**
     * Root layout, also used as the anchor when the share popup is shown centred.
     */
    @BindView(R.id.cl_parent)
    ConstraintLayout clPatent;

    @BindView(R.id.ll_line_container)
    View llLineContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @BindView(R.id.iv_tips)
    ImageView ivTips;

    @BindView(R.id.fl_tips)
    View flTips;

    /**
     * Tab positions map straight onto fragments in showFragmentByPosition: 0 table, 1 date, 2 day,
     * 3 month, 4 year.
     */
    @BindView(R.id.tab_container)
    TabLayout tabContainer;

    private BanquetDataPresenter mPresenter;
    /**
     * Fragment now in the container, handed to FragmentUtil as the one being replaced; null before
     * the first switch.
     */
    private Fragment mLastVisibleFragment;

    private Fragment mDateFragment;
    private BanquetDataTableFragment mTableFragment;
    /**
     * The day, month and year fragments stay null in just-booking mode, where their tabs are
     * removed.
     */
    private Fragment mDayFragment;
    private Fragment mMonthFragment;
    private Fragment mYearFragment;
    private BanquetTipsDialog mTipsDialog;

    /**
     * Stays null until the good-days response arrives; once set, the tips dialog is shown without
     * asking again.
     */
    private List<CalendarGooddaysResModel.Setting> mSettingList;
    private GetGoodDaysAction mGoodDaysAction;
    private ShareCountAction mShareCountAction;
    private WeworkShareConfigAction mWeworkShareConfigAction;
    /**
     * Poster from the last query; when null, the create-picture entry is removed from the share
     * popup.
     */
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private MarketPosterAction mMarketPosterAction;
    private MarketActivityListAction mMarketActivityListAction;
    private SharePopupWindow mSharePopupWindow;
    /**
     * Locked table captured when the share card is tapped and read again when the activity list
     * arrives.
     */
    private AreaTableModel.TableModel mShareTableModel;
    /**
     * Theme, content, URL and thumbnail of the current share, read by the work chat config
     * callback after the popup has closed.
     */
    private String mSharingTheme;
    private String mSharingContent;
    private String mShareUrl;
    private Bitmap mShareBitmap;
    private boolean mIsJustBooking;

    public boolean isJustBooking() {
        return mIsJustBooking;
    }

    /**
     * Launches from a fragment, so the result is delivered to that fragment with request code 157.
     */
    public static void start(Fragment fragment,boolean isJustBooking){
        Intent intent = new Intent(fragment.requireContext(), BanquetDataActivity.class);
        intent.putExtra(INTENT_PARAMS_MODE,isJustBooking);
        fragment.startActivityForResult(intent,157);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_data_new);
        ButterKnife.bind(this);
        // Read before initFragment and initView, because both branch on the mode.
        mIsJustBooking = getIntent().getBooleanExtra(INTENT_PARAMS_MODE,false);
        initPresenter();
        initFragment();
        initView();
        initListener();

    }

    /**
     * ShareCountAction gets no view, so none of its results come back here; the good-days action
     * is built lazily elsewhere and destroyed in onDestroy.
     */
    private void initPresenter() {
        mPresenter = new BanquetDataPresenter();
        mPresenter.setView(this);
        mMarketActivityListAction = new MarketActivityListAction();
        mMarketActivityListAction.setView(this);
        mPresenter.addAction(mMarketActivityListAction);
        mShareCountAction = new ShareCountAction();
        mPresenter.addAction(mShareCountAction);
        mMarketPosterAction = new MarketPosterAction();
        mMarketPosterAction.setView(this);
        mPresenter.addAction(mMarketPosterAction);
        mWeworkShareConfigAction = new WeworkShareConfigAction();
        mWeworkShareConfigAction.setView(this);
        mPresenter.addAction(mWeworkShareConfigAction);
    }

    private void initFragment() {
        if (!mIsJustBooking
        ) {
            mDayFragment = new BanquetDataDayFragment();
            mMonthFragment = new BanquetDataMonthFragment();
            mYearFragment = new BanquetDataYearFragment();
        }else if(tabContainer.getTabCount()==5){
            TabLayout.Tab dayTab = tabContainer.getTabAt(2);
            TabLayout.Tab monthTab = tabContainer.getTabAt(3);
            TabLayout.Tab yearTab = tabContainer.getTabAt(4);
            if(dayTab!=null) {
                tabContainer.removeTab(dayTab);
            }
            if(monthTab!=null) {
                tabContainer.removeTab(monthTab);
            }
            if(yearTab!=null) {
                tabContainer.removeTab(yearTab);
            }
            tabContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
            llLineContainer.setVisibility(View.GONE);
        }
        // The table and date fragments exist in both modes.
        mTableFragment = new BanquetDataTableFragment();
        mDateFragment = new BanquetDataDateFragment();
        // Position saved for this mode by showFragment on an earlier visit.
        int banquetBoardPosition = Config.getInstance().getBanquetBoardPosition(mIsJustBooking);
        TabLayout.Tab tab = tabContainer.getTabAt(banquetBoardPosition);
        // Selecting the tab here happens before initListener attaches the listener, so the
        // explicit showFragmentByPosition call below is what puts the first fragment on screen.
        if(tab!=null){
            tab.select();
        }
        showFragmentByPosition(banquetBoardPosition);
    }

    private void showFragment(Fragment targetFragment){
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_container, mLastVisibleFragment, targetFragment);
        mLastVisibleFragment = targetFragment;
        // Stores the selected tab position rather than a fragment index; both agree because the
        // tab is selected before its fragment is shown.
        Config.getInstance().setBanquetBoardPosition(tabContainer.getSelectedTabPosition(), mIsJustBooking);
    }

    private void initListener(){
        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragmentByPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Draggable share button; a release within 5px of the press counts as a click
        cvShareTable.setOnTouchListener(new View.OnTouchListener() {
            // State captured at ACTION_DOWN: the raw touch point and the card's left and top at
            // that moment.
            int top;
            int left;
            int downX;
            int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        left = v.getLeft();
                        top = v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured from the press point. Example: pressed at (100,
                        // 200) with left 300, now at (130, 190), so the card is laid out with left
                        // 330 and its top 10px higher.
                        float moveX = event.getRawX() - downX;
                        float moveY = event.getRawY() - downY;
                        int l = (int) (left + moveX);
                        int r = v.getWidth() + l;
                        int t = (int) (top + moveY);
                        int b = v.getHeight() + t;
                        // layout() only moves the card until the next layout pass, which is why
                        // the final position is written into the margins on release.
                        v.layout(l, t, r, b);
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        // Under 5px of travel on both axes counts as a tap, e.g. 3px right and 2px
                        // down; 5px or more on either axis counts as a drag.
                        if(Math.abs(upX - downX)<5&&Math.abs(upY-downY)<5){
                            if(mTableFragment!=null){
                                mShareTableModel = mTableFragment.getLockedTable();
                                // With no locked table, the user is told to pick one and no
                                // request is sent.
                                if(mShareTableModel == null){
                                    showToast(getResources().getString(R.string.hint_order_please_select_table));
                                    break;
                                }
                                String tableName = mShareTableModel.getTableName();
                                // Today as yyyyMMdd is passed as both bounds of the date range;
                                // the list arrives in onMarketActivityList.
                                String time = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                                mMarketActivityListAction.requestMarketActivityList(tableName,30,-1,1,time,time,2,1,100);
                            }
                        }else {
                            // Ends a drag by keeping the position in the right and bottom margins.
                            // Example: dragged 40px right and 20px up, so the right margin shrinks
                            // by 40 and the bottom margin grows by 20; left and top margins become
                            // 0.
                            ConstraintLayout.LayoutParams lp =
                                    (ConstraintLayout.LayoutParams) v.getLayoutParams();
                            lp.setMargins(0,
                                    0,
                                    (lp.rightMargin-(upX - downX)),
                                    (lp.bottomMargin-(upY-downY)));
                            v.setLayoutParams(lp);
                        }
                        break;
                }
                // Consuming every event means the card gets no normal click; taps are detected
                // only in the ACTION_UP branch above.
                return true;
            }
        });
    }
    
    private void showFragmentByPosition(int position){
        // The share card is shown only while the table tab is active.
        cvShareTable.setVisibility(position==0?View.VISIBLE:View.GONE);
        switch (position){
            case 0:
                showFragment(mTableFragment);
                break;
            case 1:
                showFragment(mDateFragment);
                break;
            case 2:
                showFragment(mDayFragment);
                break;
            case 3:
                showFragment(mMonthFragment);
                break;
            case 4:
                showFragment(mYearFragment);
                break;
            // Positions outside 0 to 4 change nothing except hiding the share card.
            default:
                break;
        }
    }



    private void initView(){
        if(mIsJustBooking){
            tvTitle.setText(getStringRes(R.string.caption_order_create));
        }else {
            tvTitle.setText(getStringRes(R.string.caption_banquet_title));
        }
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_explain));
        tvRightText.setTextSize(13);
        // setCompoundDrawables draws the icon only within the bounds set on it, so the intrinsic
        // size is applied first.
        tvRightText.setCompoundDrawablePadding(ViewUtil.dpToPxInt(5));
        Drawable drawable = getDrawableRes(R.drawable.ic_banquet_warnning);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRightText.setCompoundDrawables(drawable,null,null,null);
        // On Android, setting a click listener, even null, makes the image clickable, so taps on
        // the tip image are consumed and only taps around it reach fl_tips and close the overlay.
        ivTips.setOnClickListener(null);
    }

    @OnClick(value = {
            R.id.tv_left,
            R.id.tv_right_text,
            R.id.fl_tips,
            R.id.iv_close
    })
    public void onClick(View view) {
        // The back text closes the screen, the explain text opens tips for the current tab, and
        // the tips frame and close icon both hide the overlay.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right_text:
                showTips();
                break;
            case R.id.fl_tips:
                dismissTips();
                break;
            case R.id.iv_close:
                flTips.setVisibility(View.GONE);
                break;
        }
    }

    private void dismissTips() {
        flTips.setVisibility(View.GONE);
    }

    private void showTips() {
        // Tabs 0 and 1 show a fixed tip image; tabs 2 to 4 share one dialog that needs the
        // good-day settings, fetched on first use.
        int position = tabContainer.getSelectedTabPosition();
        switch (position) {
            case 0:
                flTips.setVisibility(View.VISIBLE);
                ivTips.setImageResource(R.drawable.ic_table_board_tips);
                break;
            case 1:
                flTips.setVisibility(View.VISIBLE);
                ivTips.setImageResource(R.drawable.ic_date_borad_tips);
                break;
            case 2:
            case 3:
            case 4:
                if (mSettingList != null) {
                    showYearMonthDayBoardTips();
                } else {
                    requestGoodDaySetting();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses today as both start and end; the result arrives in showGoodDays, which opens the
     * dialog.
     */
    void requestGoodDaySetting() {
        String dateNow = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        if (mGoodDaysAction == null) {
            mGoodDaysAction = new GetGoodDaysAction();
            mGoodDaysAction.setView(this);
        }
        mGoodDaysAction.requestGoodDays(dateNow, dateNow);
    }

    /**
     * The dialog is built once with the list present at that moment and reused on later taps.
     */
    void showYearMonthDayBoardTips() {
        if (mTipsDialog == null) {
            mTipsDialog = new BanquetTipsDialog(this, mSettingList);
        }
        mTipsDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the tips dialog, destroys the lazily built good-days action and recycles the
        // last share thumbnail.
        super.onDestroy();
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        if (mGoodDaysAction != null) {
            mGoodDaysAction.destroy();
        }
        if(mShareBitmap!=null){
            mShareBitmap.recycle();
        }
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        // A null config and one not active on Android lead to the same message, and nothing is
        // sent.
        if(config ==null){
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }
        if(!config.isActiveOfAndroid()){
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }
        WeworkShareWrapModel.WeworkShareConfig.ModelDTO model = config.getModel();
        String agentId = model.getAgentID();
        String corpId = model.getCorpID();
        String schema = model.getSchema();
        // Sends the link using the theme, content, URL and thumbnail stored earlier in the share
        // flow, with the corp id, agent id and schema from the config.
        WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(mSharingTheme, mSharingContent, mShareUrl, mShareBitmap, corpId,agentId),schema, null);
    }

    @Override
    public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO model) {
        mPosterModel = model;
        if(mPosterModel!=null){
            mPosterModel.setShareUrl(mShareUrl);
            if(mSharePopupWindow!=null) {
                mSharePopupWindow.addCreatePictureShareModel();
            }
        }else {
            if(mSharePopupWindow!=null) {
                mSharePopupWindow.removeCreatePictureShareModel();
            }
        }
    }

    @Override
    public void onMarketActivityList(MarketActivityListModel model) {
        List<MarketActivityListModel.MarketActivityModel> activityList = model.getData().getResModel().getMarketingActivityList();
        MarketActivityListModel.MarketActivityModel activityModel = null;
        if(activityList!=null){
            for (MarketActivityListModel.MarketActivityModel activity : activityList){
                List<Integer> tableIdList = activity.getTableIdList();
                if(tableIdList!=null){
                    if(tableIdList.contains(mShareTableModel.getTableID())){
                        activityModel = activity;
                        break;
                    }
                }
            }
        }
        if(activityModel==null){
            TableMarketActivityDialog dialog = new TableMarketActivityDialog(getContext());
            dialog.show(mShareTableModel.getTableName());
        }else {
            String idStr = activityModel.getIdStr();
            String thumbnailUrl = activityModel.getThumbnailUrl();
            String sharingChannel = activityModel.getSharingChannel();
            mSharingTheme = activityModel.getSharingTheme();
            mSharingContent = activityModel.getSharingContent();
            PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
            if (loginUserBean != null) {
                // Share URL is the environment's share base plus marketcenter with group, shop,
                // activity and sharing-user ids; with no logged-in user, mShareUrl keeps its
                // earlier value.
                mShareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()+"marketcenter?groupID="+loginUserBean.getGroupID()+"&shopID="+loginUserBean.getShopID()+"&marketingActivityID="+idStr+"&sharingUserID="+loginUserBean.getId();
            }
            // A new popup is built for every lookup and replaces the earlier reference.
            mSharePopupWindow = new SharePopupWindow(getContext(), new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ShareModel item = (ShareModel) adapter.getItem(position);
                    // Sharing waits for the thumbnail to load, with disk caching, and happens in
                    // onResourceReady.
                    Glide.with(getContext()).asBitmap().load(thumbnailUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mShareBitmap = WechatShareUtil.createBitmapThumbnail(resource,false);
                            // The share count is increased each time a channel is picked, before
                            // the share itself runs.
                            requestShareCount(Long.parseLong(idStr));
                            switch (item.getType()) {
                                // The last argument to shareWebToWechatFriend is 0 for the friend
                                // channel and 1 for the friend-circle channel.
                                case WECHAT_FRIEND:
                                    WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 0);
                                    break;
                                case WECHAT_FRIEND_CIRCLE:
                                    WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 1);
                                    break;
                                case WEWORK:
                                    // The work chat share continues in onGetWeworkShareConfig once
                                    // the config arrives.
                                    mWeworkShareConfigAction.requestGetWeworkShareConfig();
                                    break;
                                case CREATE_PICTURE:
                                    if (mPosterModel != null) {
                                        // Theme and content are cleared on the poster; the URL is
                                        // cleared too when getIsHideTableMarketingQR returns 1.
                                        mPosterModel.setSharingTheme("");
                                        mPosterModel.setSharingContent("");
                                        if(DataCacheUtil.getInstance().getFrontModel().getIsHideTableMarketingQR()==1){
                                            mPosterModel.setShareUrl("");
                                        }
                                        MarketPosterActivity.start(getContext(), mPosterModel, 1L, sharingChannel);
                                    }
                                    break;
                            }
                            // Closes the popup after any channel, including one that does nothing
                            // because no poster exists.
                            if (mSharePopupWindow != null) {
                                mSharePopupWindow.dismiss();
                            }
                        }
                    });
                }
            });
            // The popup is shown before the poster query is sent, so showQueryMarketingSharePoster
            // finds it non-null and can add or remove the create-picture entry.
            mSharePopupWindow.showAtLocation(clPatent, Gravity.CENTER, 0, 0);
            mSharePopupWindow.updateShareModel(WechatShareUtil.createShareModelsFromChannels(sharingChannel));
            mMarketPosterAction.requestQueryMarketingSharePoster(idStr, "1");
        }

    }

    /**
     * Does nothing when no user is logged in; otherwise sends the user id with the activity id.
     */
    private void requestShareCount(long marketingActivityID) {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            int id = loginUserBean.getId();
            mShareCountAction.requestIncreaseSharingCount(id,marketingActivityID);
        }
    }

    @Override
    public void showGoodDays(CalendarGooddaysResModel.Data goodDays) {
        // A null response becomes an empty list, so the dialog still opens and later taps do not
        // ask again.
        if (goodDays == null) {
            mSettingList = new ArrayList<>();
        } else {
            mSettingList = goodDays.getSettingList();
        }
        showYearMonthDayBoardTips();
    }

    @Override
    public BanquetDataPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
