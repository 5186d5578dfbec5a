/*
 * Runs the app's main screen: a bottom tab bar whose buttons are shown or hidden from the cached
 * login user's module permissions and shop settings, and a single container that holds one
 * fragment per tab, each created the first time its tab is checked. On creation it either logs in
 * with stored credentials through the presenter and does the tab, web socket and push setup only
 * in loginSuccess, or does that setup at once when no login is needed. Push payloads in the launch
 * intent or a later intent are parsed with Gson and routed to detail screens by their type.
 * EventBus events drive message counts, notification sounds, online order refreshes and incoming
 * call prompts, and a weakly held handler times the press-back-twice exit.
 */
package com.pelvatix.dingduoduo.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.NewOnlineOrderPush;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.jpush.BaseXinGePushModel;
import com.pelvatix.data.model.jpush.CreateOrderPushModel;
import com.pelvatix.data.model.message.MessageListResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.service.PhoneStateService;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ActivityManageUtil;
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetFragment;
import com.pelvatix.dingduoduo.module.banquet.fragment.BanquetOrderFragment;
import com.pelvatix.dingduoduo.module.common.action.CheckVisionAction;
import com.pelvatix.dingduoduo.module.common.view.CheckVisionView;
import com.pelvatix.dingduoduo.module.grab.fragment.GrabFragment;
import com.pelvatix.dingduoduo.module.login.LoginPresenter;
import com.pelvatix.dingduoduo.module.login.LoginView;
import com.pelvatix.dingduoduo.module.login.UserLoginActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.manager.activity.HomeTaskActivity;
import com.pelvatix.dingduoduo.module.manager.fragment.ManagerFragment;
import com.pelvatix.dingduoduo.module.market.fragment.MarketFragment;
import com.pelvatix.dingduoduo.module.message.event.ReadStatusEvent;
import com.pelvatix.dingduoduo.module.message.event.VoiceEvent;
import com.pelvatix.dingduoduo.module.mine.activity.CallDialogActivity;
import com.pelvatix.dingduoduo.module.mine.fragment.MineFragment;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.event.CallInEvent;
import com.pelvatix.dingduoduo.module.order.fragment.OrderFragment;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.module.place.fragment.PlaceFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.ReportFragment;
import com.pelvatix.dingduoduo.push.WebSocketManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimerUtil;
import com.pelvatix.dingduoduo.util.VoiceUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 主页activity
 */
public class HomeActivity extends BaseActivity implements HasPresenter<LoginPresenter>, LoginView, CheckVisionView {

    /**
     * Message code that onBackPressed posts with a delay; ExitCheckHandler handles it by clearing
     * mDoubleBack.
     */
    private static final int EVENT_RESET_BACK_CHECK = 0x01;
    private static final String LOG_TAG = UserLoginActivity.class.getSimpleName();
    /**
     * Like the other tab fragments below, this stays null until its tab is first checked, so every
     * method that forwards a refresh to it tests for null first.
     */
    private BanquetFragment mBanquetFragment;
    private BanquetOrderFragment mBanquetOrderFragment;

    /**
     * Checking a button in this group fires the listener set in initListener, which adds or shows
     * the matching fragment in the container.
     */
    @BindView(R.id.main_fragment_tab_rg)
    RadioGroup mainFragmentTabRg;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;
    @BindView(R.id.rb_place)
    RadioButton rbPlace;
    @BindView(R.id.rb_grab_order)
    RadioButton rbGrabOrder;
    @BindView(R.id.rb_manager)
    RadioButton rbManager;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;

    @BindView(R.id.rb_banquet)
    RadioButton rbBanquet;
    @BindView(R.id.rb_banquet_order)
    RadioButton rbBanquetOrder;
    @BindView(R.id.rb_rank)
    RadioButton rbRank;
    @BindView(R.id.rb_market)
    RadioButton rbMarket;

    /**
     * Fragments are created lazily by the tab listener and then kept for the life of the activity;
     * later tab switches only hide and show them.
     */
    private OrderFragment mOrderFragment;
    private PlaceFragment mPlaceFragment;
    private GrabFragment mGrabFragment;
    private ManagerFragment mManagerFragment;
    private MineFragment mMineFragment;

    private ReportFragment mReportFragment;
    private MarketFragment mMarketFragment;

    /**
     * The fragment now shown in the container; addFragment and swapFragment hide it before showing
     * the next one. onResume and the online order event also read it to see whether the order tab
     * is the one on screen.
     */
    private Fragment mLastVisibleFragment;
    /**
     * True from a first back press until the reset message arrives 2000 ms later; a second press
     * while it is true goes on to the default back handling.
     */
    private boolean mDoubleBack;
    /**
     * The handler takes this activity so it can clear mDoubleBack; it holds it only through a weak
     * reference.
     */
    private Handler mHandler = new ExitCheckHandler(this);

    private LoginPresenter mPresenter;
    /**
     * One Gson instance, reused for both levels of push payload parsing.
     */
    private Gson mGson = new Gson();
    /**
     * Incoming call number still waiting to be shown in CallDialogActivity. The CallInEvent
     * handler sets it, and showCallDialog clears it; it is also cleared when the number is handed
     * to a paused dialog or dropped.
     */
    private String mCallPhone;
    /**
     * Filled by initView from the data cache; until then the CallInEvent handler sees null and
     * ignores incoming calls.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    /**
     * 提示音频
     */
    private AssetFileDescriptor mCreateOrder = FileUtil.getRawFileDescription(R.raw.creat_order);
    /**
     * Each sound descriptor is opened when the activity object is constructed, before onCreate,
     * and is passed to VoiceUtil by the VoiceEvent handler.
     */
    private AssetFileDescriptor mCancelOrder = FileUtil.getRawFileDescription(R.raw.cancel_order);
    private AssetFileDescriptor mCreateOrderWx = FileUtil.getRawFileDescription(R.raw.create_order_wx);
    private AssetFileDescriptor mCreateOrderMt = FileUtil.getRawFileDescription(R.raw.create_order_mt);
    private AssetFileDescriptor mCreateOrderBd = FileUtil.getRawFileDescription(R.raw.create_order_bd);
    private AssetFileDescriptor mCreateOrderGd = FileUtil.getRawFileDescription(R.raw.create_order_gd);
    private AssetFileDescriptor mCreateOrderZfb = FileUtil.getRawFileDescription(R.raw.create_order_zfb);
    private AssetFileDescriptor mModifyOrderMt = FileUtil.getRawFileDescription(R.raw.modify_order_mt);
    private AssetFileDescriptor mCancelOnlineOrder = FileUtil.getRawFileDescription(R.raw.cancel_online_order);
    private AssetFileDescriptor mNewMessage = FileUtil.getRawFileDescription(R.raw.new_message);
    private AssetFileDescriptor mNewTask = FileUtil.getRawFileDescription(R.raw.new_task);
    private AssetFileDescriptor mNewBusinessOrder = FileUtil.getRawFileDescription(R.raw.new_business_order);
    /**
     * Registered with the presenter in initPresenter so version check results come back to this
     * activity as its CheckVisionView.
     */
    private CheckVisionAction mCheckVisionAction;
    /**
     * True between onPause and onResume; the CallInEvent handler uses it to decide whether the
     * call dialog can be opened at once.
     */
    private boolean mIsOnPaused;
    /**
     * Set by initEScreen for accounts of group type 12; such an account makes the next resume
     * after the first one finish this activity.
     */
    private boolean mIsEScreenAccount;
    /**
     * Keeps the very first onResume, which follows onCreate, from finishing the view of an
     * e-screen account.
     */
    private boolean mFirstResume = true;

    /**
     * Builds the layout, the presenter and either a stored-credential login or the direct tab
     * setup, then starts the phone state service and registers for EventBus events.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Tab fragments restored by the fragment manager are not held by the fields, so they
            // are removed and the tabs add fresh ones.
            FragmentManager restoredFm = getSupportFragmentManager();
            FragmentTransaction restoredTransaction = restoredFm.beginTransaction();
            for (Fragment fragment : restoredFm.getFragments()) {
                if (fragment.getId() == R.id.fl_container) {
                    restoredTransaction.remove(fragment);
                }
            }
            // commitNow runs the removals synchronously, so the container is empty before the tab
            // listener adds fresh fragments into it; a plain commit would only be queued.
            restoredTransaction.commitNow();
        }
        setContentView(R.layout.activity_home);
        // Views must be bound before initView or initListener touch the tab buttons.
        ButterKnife.bind(this);
        initPresenter();
        // Starts false on every creation; checkEScreen may set it to true later.
        mIsEScreenAccount = false;
        //默认登陆
        if (Config.getInstance().getIsNeedLogin()) {
            // All three stored credentials must be non-empty to try a login; if any one is empty
            // the user is sent back to the login screen and no tab setup happens here.
            if (!TextUtils.isEmpty(getGroupAccount()) && !TextUtils.isEmpty(getUserAccount()) && !TextUtils.isEmpty(getPassword())) {
                mPresenter.login();
                //每次登陆都检测app版本号
                mCheckVisionAction.checkVision(false);
            } else {
                LoginUtil.loginBack(this);
            }
        } else {
            // initListener runs before initView because initView checks a tab, and only the
            // listener turns that check into an added fragment; in the other order no fragment
            // would be shown at first.
            initListener();
            initView();
            initWebSocket();
            analyzePushMessageContent(getIntent());
            checkEScreen();
        }

        //启动来电监听服务
        Intent intentPhone = new Intent(this, PhoneStateService.class);
        // From API 26 the phone state service is started as a foreground service; older versions
        // use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentPhone);
        } else {
            startService(intentPhone);
        }
        //多端悬浮窗
        EventBus.getDefault().register(this);
    }

    /**
     * The e-screen activity is started on top of this one; the flag then makes onResume finish
     * this activity once the user comes back to it.
     */
    private void initEScreen() {
        mIsEScreenAccount = true;
        FoodOrderUtils.startEScreenActivity(this);
    }

    /**
     * Only a cached login user with group type 12 switches to the e-screen; a null user leaves the
     * account as a normal one.
     */
    private void checkEScreen() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            if (loginUserBean.getGroupType() == 12) {
                initEScreen();
            }
        }
    }

    /**
     * When this activity is already running, the extras of a newly delivered intent are routed the
     * same way as those of the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        analyzePushMessageContent(intent);
    }

    /**
     * The presenter is tagged "home_activity" and gets this activity as its LoginView; the version
     * check action is attached to it so both share the presenter.
     */
    private void initPresenter() {
        mPresenter = new LoginPresenter("home_activity");
        mPresenter.setView(this);

        mCheckVisionAction = new CheckVisionAction();
        mCheckVisionAction.setView(this);
        mPresenter.addAction(mCheckVisionAction);
    }

    /**
     * Called after mPresenter.login succeeds; it runs the same setup as the no-login branch of
     * onCreate and also requests the message count, whose result arrives in updateMessageNum.
     */
    @Override
    public void loginSuccess() {
        initListener();
        initView();
        initWebSocket();
        analyzePushMessageContent(getIntent());
        //获取消息数量
        mPresenter.getMessageNum();
        checkEScreen();
    }

    /**
     * The account lacks app permission, so a toast is shown and the user is logged out.
     */
    @Override
    public void noAppPermission() {
        showToast(App.getContext().getString(R.string.dialog_no_app_permission));
        LoginUtil.logoutNoPermission(this);
    }

    @Override
    public void loginFailed(Throwable e) {
        LoginUtil.loginBack(this, e);
    }

    /**
     * Each tab fragment that already exists re-reads its own count; the launcher badge takes the
     * count from DataCacheUtil, not from an argument.
     */
    @Override
    public void updateMessageNum() {
        if (mOrderFragment != null) {
            mOrderFragment.initMessageNum();
        }
        if (mBanquetFragment != null) {
            mBanquetFragment.initMessageNum();
        }

        if (mMineFragment != null) {
            mMineFragment.initMessageNum();
        }

        //设置推送Badge
        JPushInterface.setBadgeNumber(App.getContext(), DataCacheUtil.getInstance().getMessageNum());
    }

    @Override
    public String getEnvironment() {
        return Config.getInstance().getCurrentShopUser().getEnvironment();
    }

    /**
     * 页面初始化
     */
    private void initView() {
        // With no cached FrontModel nothing happens: tab visibility stays as in the layout and no
        // tab is checked.
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel != null) {
            List<FrontModel.ShopSettingRecord> shopSetting = frontModel.getShopSetting();
            if (shopSetting != null) {
                if (shopSetting.size() > 0) {
                    for (int i = 0; i < shopSetting.size(); i++) {
                        // The setting's trimmed value must parse as an int; if the name appears
                        // more than once, the last entry wins.
                        if (shopSetting.get(i).getName().equals("upgradeToBanquetList")) {
                            frontModel.setUpgradeToBanquetList(Integer.parseInt(shopSetting.get(i).getValue().trim()));
                        }
                    }
                }
            }
            // With no cached login user the permission block is skipped and only the tab selection
            // below runs.
            mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
            if (mLoginUserBean != null) {
                if (mLoginUserBean.getModulePermission() != null) {
                    PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();
                    // Each tab is visible when at least one of its permission flags is non-zero;
                    // for example create 0, remain 0, fit 0 and query 1 still leaves the order tab
                    // visible.
                    if (modulePermission.getPermissCreateOrder() == 0 && modulePermission.getPermissRemain() == 0 && modulePermission.getPermissFitOrder() == 0 && modulePermission.getPermissQueryOrder() == 0) {
                        rbOrder.setVisibility(View.GONE);
                    } else {
                        rbOrder.setVisibility(View.VISIBLE);
                    }

                    if (modulePermission.getPermissPlace() == 0) {
                        rbPlace.setVisibility(View.GONE);
                    } else {
                        rbPlace.setVisibility(View.VISIBLE);
                    }
                    if (modulePermission.getPermissGrab() == 0 && modulePermission.getPermissGrabPlaceOrder() == 0 && modulePermission.getPermissTaskOrder() == 0) {
                        rbGrabOrder.setVisibility(View.GONE);
                    } else {
                        rbGrabOrder.setVisibility(View.VISIBLE);
                    }
                    if (modulePermission.getPermissManageFood() == 0 && modulePermission.getPermissManagePlace() == 0 && modulePermission.getPermissManageCustomer() == 0
                            && modulePermission.getPermissSaleTarget() == 0) {
                        rbManager.setVisibility(View.GONE);
                    } else {
                        rbManager.setVisibility(View.VISIBLE);
                    }
                    if (modulePermission.getPermissMyFoodOrder() == 0 && modulePermission.getPermissMyPlaceOrder() == 0 && modulePermission.getPermissMyBonusDetail() == 0 && modulePermission.getPermissMyBonusRanking() == 0 && modulePermission.getPermissMyCustomer() == 0 && modulePermission.getPermissMyWaitDevelop() == 0) {
                        rbMine.setVisibility(View.GONE);
                    } else {
                        rbMine.setVisibility(View.VISIBLE);
                    }

                    // Banquet mode, setting value 1, hides the place and grab tabs even when they
                    // are permitted; the banquet tab then follows the place permission and the
                    // banquet order tab follows the banquet query permission.
                    if (frontModel.getUpgradeToBanquetList() == 1) {//显示宴会相关的
                        rbPlace.setVisibility(View.GONE);
                        rbGrabOrder.setVisibility(View.GONE);
                        if (modulePermission.getPermissPlace() == 0) {
                            rbBanquet.setVisibility(View.GONE);
                        } else {
                            rbBanquet.setVisibility(View.VISIBLE);
                        }
                        if (modulePermission.getPermissBanquetQuery() == 0) {
                            rbBanquetOrder.setVisibility(View.GONE);
                        } else {
                            rbBanquetOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rbBanquet.setVisibility(View.GONE);
                        rbBanquetOrder.setVisibility(View.GONE);
                    }

                    // This runs after the banquet step, so a rank flag or banquet report flag of 1
                    // hides the banquet order tab even when banquet query allowed it, and shows
                    // the rank tab instead.
                    if (modulePermission.getPermissRank() == 1 || modulePermission.getPermissBanquetReport() == 1) {
                        rbBanquetOrder.setVisibility(View.GONE);
                        rbRank.setVisibility(View.VISIBLE);
                    } else {
                        rbRank.setVisibility(View.GONE);
                    }
                    //营销模块
                    if (modulePermission.getPermitssAllowMarketing() == 1) {
                        rbMarket.setVisibility(View.VISIBLE);
                    } else {
                        rbMarket.setVisibility(View.GONE);
                    }
                } else {
                    // Without a permission object only the manager and mine tabs are forced
                    // visible; every other tab keeps its current visibility.
                    rbManager.setVisibility(View.VISIBLE);
                    rbMine.setVisibility(View.VISIBLE);
                }

            }
            // The first visible tab in this fixed order is checked, and the market tab is not
            // among them. RadioGroup.check on the id that is already checked fires no change, so
            // when initView runs again from refreshDateAndPermission the shown fragment stays as
            // it is.
            if (rbOrder.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_order);
            } else if (rbPlace.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_place);
            } else if (rbGrabOrder.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_grab_order);
            } else if (rbBanquet.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_banquet);
            } else if (rbBanquetOrder.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_banquet_order);
            } else if (rbRank.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_rank);
            } else if (rbManager.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_manager);
            } else if (rbMine.getVisibility() == View.VISIBLE) {
                mainFragmentTabRg.check(R.id.rb_mine);
            }

        }
    }

    /**
     * tab切换事件监听
     */
    private void initListener() {
        // Each check change uses one transaction: the first time a tab is picked its fragment is
        // created and added, and later picks show the kept fragment and ask it to refresh its
        // data.
        mainFragmentTabRg.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            switch (checkedId) {
                case R.id.rb_order:
                    if (mOrderFragment == null) {
                        mOrderFragment = OrderFragment.newInstance();
                        addFragment(transaction, mOrderFragment);
                    } else {
                        swapFragment(transaction, mOrderFragment);
                        mOrderFragment.refreshData();
                    }
                    break;
                case R.id.rb_place:
                    if (mPlaceFragment == null) {
                        mPlaceFragment = PlaceFragment.newInstance();
                        addFragment(transaction, mPlaceFragment);
                    } else {
                        swapFragment(transaction, mPlaceFragment);
                        mPlaceFragment.refreshData();
                    }
                    break;
                case R.id.rb_grab_order:
                    if (mGrabFragment == null) {
                        mGrabFragment = GrabFragment.newInstance();
                        addFragment(transaction, mGrabFragment);
                    } else {
                        swapFragment(transaction, mGrabFragment);
                        mGrabFragment.refreshData();
                    }
                    break;
                case R.id.rb_manager:
                    if (mManagerFragment == null) {
                        mManagerFragment = ManagerFragment.newInstance();
                        addFragment(transaction, mManagerFragment);
                    } else {
                        swapFragment(transaction, mManagerFragment);
                        mManagerFragment.refreshData();
                    }
                    break;
                case R.id.rb_mine:
                    if (mMineFragment == null) {
                        mMineFragment = MineFragment.newInstance();
                        addFragment(transaction, mMineFragment);
                    } else {
                        swapFragment(transaction, mMineFragment);
                        mMineFragment.refreshData();
                    }

                    break;
                case R.id.rb_banquet:
                    if (mBanquetFragment == null) {
                        mBanquetFragment = BanquetFragment.newInstance();
                        addFragment(transaction, mBanquetFragment);
                    } else {
                        swapFragment(transaction, mBanquetFragment);
                        mBanquetFragment.refreshData();
                    }
                    break;
                case R.id.rb_banquet_order:
                    if (mBanquetOrderFragment == null) {
                        mBanquetOrderFragment = BanquetOrderFragment.newInstance();
                        addFragment(transaction, mBanquetOrderFragment);
                    } else {
                        swapFragment(transaction, mBanquetOrderFragment);
                        mBanquetOrderFragment.refreshData();
                    }
                    break;
                case R.id.rb_rank:
                    if (mReportFragment == null) {
                        mReportFragment = ReportFragment.getInstance();
                        addFragment(transaction, mReportFragment);
                    } else {
                        swapFragment(transaction, mReportFragment);
                        mReportFragment.initData();
                    }
                    break;
                case R.id.rb_market:
                    if (mMarketFragment == null) {
                        mMarketFragment = new MarketFragment();
                        addFragment(transaction, mMarketFragment);
                    } else {
                        swapFragment(transaction, mMarketFragment);
                        mMarketFragment.refreshAreaData();
                    }
                    break;
                default:
                    break;
            }
            // commitAllowingStateLoss does not throw when the switch happens after the state has
            // been saved; such a change can be lost on restore, which onCreate's cleanup of
            // restored fragments handles.
            transaction.commitAllowingStateLoss();
        });
    }

    /**
     * The previous fragment is hidden, not removed, so every created tab fragment stays attached
     * and keeps its state across tab switches.
     */
    private void addFragment(FragmentTransaction transaction, Fragment showFragment) {
        if (mLastVisibleFragment != null) {
            transaction.hide(mLastVisibleFragment);
        }
        transaction.add(R.id.fl_container, showFragment);
        mLastVisibleFragment = showFragment;
    }

    /**
     * Used only for fragments that were already added by addFragment; it toggles visibility
     * without adding again.
     */
    private void swapFragment(FragmentTransaction transaction, Fragment showFragment) {
        if (mLastVisibleFragment != null) {
            transaction.hide(mLastVisibleFragment);
        }
        transaction.show(showFragment);
        mLastVisibleFragment = showFragment;
    }

    /**
     * Started after login or on direct setup; onDestroy stops it.
     */
    private void initWebSocket() {
        //初始化web socket
        WebSocketManager.getInstance().startWebSocket();
    }

    /**
     * 推送消息解析
     *
     * @param intent 推送消息内容
     */
    private void analyzePushMessageContent(Intent intent) {
        // Expects the extra "jpush_message_data" to be JSON with a type and a msgData string,
        // which is itself JSON parsed per type. Missing extras, empty content, empty msgData or an
        // unlisted type do nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //解析内容获取对应类型
            String jpushMessageContent = bundle.getString("jpush_message_data");
            if (!TextUtils.isEmpty(jpushMessageContent)) {
                BaseXinGePushModel jPushModel = mGson.fromJson(jpushMessageContent, BaseXinGePushModel.class);
                String msgData = jPushModel.getMsgData();
                if (!TextUtils.isEmpty(msgData)) {
                    Intent intentJPush;
                    switch (jPushModel.getType()) {
                        //跳转至订单详情页面
                        case 1:
                        case 3:
                        case 4:
                            //这里需要刷新数据以及刷新权限
                            refreshDateAndPermission();
                            CreateOrderPushModel createOrderModel = mGson.fromJson(msgData, CreateOrderPushModel.class);
                            if (createOrderModel != null) {
                                intentJPush = new Intent(HomeActivity.this, OrderDetailActivity.class);
                                intentJPush.putExtra("jump_from", "order_detail_activity");
                                intentJPush.putExtra("meal_date", createOrderModel.getMealDate());
                                intentJPush.putExtra("meal_time_type_id", createOrderModel.getMealTimeTypeID());
                                intentJPush.putExtra("order_status", createOrderModel.getOrderStatus());
                                intentJPush.putExtra("order_item_id", createOrderModel.getId());
                                // Only the two order detail routes add FLAG_ACTIVITY_NEW_TASK; the
                                // banquet, customer and task routes start their activities without
                                // it.
                                intentJPush.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentJPush);
                            }
                            break;

                        //跳转至订单详情页面
                        case 5:
                        case 6:
                            // These types open the order detail by order id alone and mark the
                            // message as unread.
                            MessageListResModel.Message messageBean = mGson.fromJson(msgData, MessageListResModel.Message.class);
                            intentJPush = new Intent(HomeActivity.this, OrderDetailActivity.class);
                            intentJPush.putExtra("jump_from", "order_detail_activity");
                            intentJPush.putExtra("order_id", messageBean.getOrderID());
                            intentJPush.putExtra("message_is_read", false);
                            intentJPush.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentJPush);
                            break;

                        //跳转至宴会订单页面
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13:
                        case 19:
                            // The message's order id field is passed on as the banquet order id,
                            // with the follow list shown in modify mode.
                            MessageListResModel.Message banquetOrderMessageBean = mGson.fromJson(msgData, MessageListResModel.Message.class);
                            intentJPush = new Intent(HomeActivity.this, BanquetOrderActivity.class);
                            intentJPush.putExtra("banquet_is_show_follow_list", true);
                            intentJPush.putExtra("is_modify_banquet", true);
                            intentJPush.putExtra("banquet_order_id", banquetOrderMessageBean.getOrderID());
                            intentJPush.putExtra("message_is_read", false);
                            startActivity(intentJPush);
                            break;
                        //跳转至客户信息页面
                        case 14:
                        case 15:
                        case 18:
                            // For these types the order id field carries the customer id.
                            MessageListResModel.Message remindMessage = mGson.fromJson(msgData, MessageListResModel.Message.class);
                            intentJPush = new Intent(HomeActivity.this, CustomerMsgActivity.class);
                            intentJPush.putExtra("customer_id", remindMessage.getOrderID());
                            intentJPush.putExtra("message_is_read", false);
                            startActivity(intentJPush);
                            break;

                        //跳转至任务页面
                        case 16:
                            // The task id is likewise taken from the message's order id field.
                            MessageListResModel.Message taskIDMessage = mGson.fromJson(msgData, MessageListResModel.Message.class);
                            intentJPush = new Intent(HomeActivity.this, HomeTaskActivity.class);
                            intentJPush.putExtra("task_id", taskIDMessage.getOrderID());
                            startActivity(intentJPush);
                            break;

                        default:
                            break;
                    }

                }
            }
        }
    }

    /**
     * Each existing fragment reloads shop settings or state, then initView re-derives tab
     * visibility and the checked tab from the cached data.
     */
    private void refreshDateAndPermission() {
        if (mOrderFragment != null) {
            mOrderFragment.initShopMsgAndSetting();
        }
        //宴会信息
        if (mBanquetFragment != null) {
            mBanquetFragment.initShopMsgAndSetting();
        }
        if (mMineFragment != null)
            mMineFragment.initStateAndData();
        initView();
    }

    /**
     * Stops what onCreate and the setup started: the web socket, the timer, the phone state
     * service, the EventBus registration and the call window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebSocketManager.getInstance().stopWebSocket();
        TimerUtil.getInstance().stopTimer();
        Intent intentPhone = new Intent(HomeActivity.this, PhoneStateService.class);
        stopService(intentPhone);
        //多端悬浮窗
        EventBus.getDefault().unregister(this);
        CallWindow.getInstance().dismiss();
    }

    /**
     * A first press only warns and posts the reset message 2000 ms later; a second press before
     * that message arrives exits through the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mDoubleBack) {
            super.onBackPressed();
        } else {
            mDoubleBack = true;
            showToast(getStringRes(R.string.msg_press_back_again_to_exit));
            mHandler.sendEmptyMessageDelayed(EVENT_RESET_BACK_CHECK, 2000);
        }
    }

    @Override
    public LoginPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * These three credentials are read from the current shop user both by onCreate's login check
     * and by the presenter's login.
     */
    @Override
    public String getGroupAccount() {
        return Config.getInstance().getCurrentShopUser().getGroupAccount();
    }

    @Override
    public String getUserAccount() {
        return Config.getInstance().getCurrentShopUser().getUserAccount();
    }

    @Override
    public String getPassword() {
        return Config.getInstance().getCurrentShopUser().getPassword();
    }

    /**
     * A pending incoming call takes priority over the order tab refresh; the message count is
     * requested on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsOnPaused = false;
        //多端版 呼出弹框
        if (mCallPhone != null) {
            showCallDialog();
        } else if (mLastVisibleFragment instanceof OrderFragment) {
            mOrderFragment.refreshData();
        }
        mPresenter.getMessageNum();
        // For an e-screen account any resume after the first means the user came back from the
        // e-screen, so this activity finishes.
        if (!mFirstResume && mIsEScreenAccount) {
            finishView();
        }
        mFirstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsOnPaused = true;
    }

    /**
     * Only RESULT_OK results are handled; the request code picks which existing fragment gets
     * refreshed, and the fragments that are still null are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    //更改头像
                    if (mOrderFragment != null)
                        mOrderFragment.refreshAvator();
                    if (mBanquetFragment != null)
                        mBanquetFragment.refreshAvator();
                    if (mMineFragment != null)
                        mMineFragment.refreshAvator();
                    break;
                case 115:
                    if (mPlaceFragment != null)
                        mPlaceFragment.refreshDataAndClear();
                    break;
                // Besides clearing the order table selection, these two codes also reload every
                // fragment and the tab permissions.
                case 116:
                case 158:
                    if (mOrderFragment != null)
                        mOrderFragment.clearSelectTableList();
                    refreshDateAndPermission();
                    break;
                case 119:
                    if (mGrabFragment != null) {
                        mGrabFragment.refreshPlaceOrderData();
                    }
                    break;
                case 120:
                    if (mGrabFragment != null) {
                        mGrabFragment.refreshGrabData();
                    }
                    break;
                case 123:
                    if (mOrderFragment != null)
                        mOrderFragment.clearSelectTableList();
                    break;
                case 138:
                case 141:
                    // The result is forwarded unchanged to the banquet fragment's own
                    // onActivityResult, which decides what to do with it.
                    if (mBanquetFragment != null) {
                        mBanquetFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 139:
                case 140:
                    if (mBanquetOrderFragment != null) {
                        mBanquetOrderFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread; the new count reaches the fragments and the badge through
     * updateMessageNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadStatusEvent event) {
        mPresenter.getMessageNum();
    }

    /**
     * The type picks the sound. Types 0 and 1 play once when the play count is above zero,
     * platform order types play once per count, and types 6, 7 and 10 play once regardless of the
     * count. For example, type 3 with a play count of 3 makes three startPay calls, and with a
     * count of 0 it makes none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoiceEvent event) {
        Log.d("HomeActivity", "onMessageEvent: " + event.getType());
        switch (event.getType()) {
            case 0:
                //下单
                if (Config.getInstance().getPlayNum() > 0) {
                    VoiceUtil.getInstance().startPay(mCreateOrder);
                }
                break;
            case 1:
                //取消单
                if (Config.getInstance().getPlayNum() > 0) {
                    VoiceUtil.getInstance().startPay(mCancelOrder);
                }
                break;
            case 2:
                //微信下单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCreateOrderWx);
                }
                break;
            case 3:
                //创建美团订单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCreateOrderMt);
                }
                break;
            case 4:
                //修改美团订单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mModifyOrderMt);
                }
                break;
            case 5:
                //取消线上订单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCancelOnlineOrder);
                }
                break;
            case 6:
                //接收到新消息
                VoiceUtil.getInstance().startPay(mNewMessage);
                break;
            case 7:
                //接受到新任务
                VoiceUtil.getInstance().startPay(mNewTask);
                break;
            case 8:
                //百度外卖订单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCreateOrderBd);
                }
                break;
            case 9:
                //高德外卖订单
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCreateOrderGd);
                }
                break;
            case 10:
                //线上新单提示音
                VoiceUtil.getInstance().startPay(mNewBusinessOrder);
                break;
            case 11:
                //支付宝外卖
                for (int i = 0; i < Config.getInstance().getPlayNum(); i++) {
                    VoiceUtil.getInstance().startPay(mCreateOrderZfb);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the order fragment can be an OrderFragment in mLastVisibleFragment, so mOrderFragment
     * is non-null whenever this branch runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnlineOrderPush event) {
        //刷新在线订单数量
        if (mLastVisibleFragment instanceof OrderFragment) {
            mOrderFragment.refreshOnlineOrderNum();
        }
    }

    /**
     * Acts only when the user's call-in permission flag is 1. With overlay permission the call
     * window is shown over whatever is on screen; without it, the number is kept for
     * CallDialogActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallInEvent callInEvent) {
        if (mLoginUserBean != null && mLoginUserBean.getModulePermission() != null
                && mLoginUserBean.getModulePermission().getPermissAllowCallInDialog() == 1) {
            //申请了悬浮窗权限，直接显示悬浮窗
            if (PermissionUtil.checkAlertWindowPermission(App.getContext())) {
                CallWindow.getInstance().show(this, callInEvent.getPhone());
            } else {
                mCallPhone = callInEvent.getPhone();
                // While this activity is resumed the dialog can be opened at once.
                if (!mIsOnPaused) {
                    showCallDialog();
                } else {
                    // While paused, the top activity decides the outcome: another app on top
                    // leaves the number for onResume, this activity on top also leaves it for
                    // onResume, a resumed call dialog gets a new dialog, and a paused call dialog
                    // receives the number through its static field.
                    String topActivityClassName = ActivityManageUtil.getTopActivityClassName(getContext());
                    if (topActivityClassName.startsWith(getPackageName())) {
                        if (topActivityClassName.equals(getComponentName().getClassName())) {
                            //在HomeActivity中会显示，不处理
                        } else if (topActivityClassName.equals(CallDialogActivity.class.getName())) {
                            if (!CallDialogActivity.IS_PAUSED) {
                                showCallDialog();
                            } else {
                                //避免已经传入的phone未处理，直接替换显示
                                CallDialogActivity.CALL_PHONE = mCallPhone;
                                mCallPhone = null;
                            }
                        } else {
                            // Another activity of this app is on top, so the call is dropped.
                            mCallPhone = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * The number is cleared once the dialog is started, so each call is shown only once.
     */
    private void showCallDialog() {
        Intent intent = new Intent(getContext(), CallDialogActivity.class);
        intent.putExtra("customer_phone", mCallPhone);
        startActivity(intent);
        mCallPhone = null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetScreenSetting(ScreenSettingWrapModel.DataDTO data) {

    }


    /**
     * Static and holding the activity only weakly, so a pending delayed message does not keep a
     * destroyed activity alive; if the activity has been collected, the message is ignored.
     */
    private static class ExitCheckHandler extends Handler {

        private final WeakReference<HomeActivity> mRef;

        ExitCheckHandler(HomeActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = mRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case EVENT_RESET_BACK_CHECK: {
                    // After this, the next back press warns again instead of exiting.
                    activity.mDoubleBack = false;
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

}
