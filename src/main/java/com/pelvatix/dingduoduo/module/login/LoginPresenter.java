/*
 * Drives sign-in from the login screen through a fixed chain of network calls, each started from
 * the previous call's success callback. A login request goes to the login server; its result is
 * kept. The service is then rebuilt against the API server to fetch an auth token, followed in
 * turn by front data, order cancel reasons, banquet cancel reasons and the personal profile. Each
 * step caches its result in DataCacheUtil, Config or the app config. The chain ends with a
 * permission check and either loginSuccess or noAppPermission on the view. Company login first
 * fetches the group's shop accounts and then enters the same chain with the first account's
 * username, while screen settings and the message count are separate single requests. Every
 * login-chain failure hides loading and hands the error to LoginErrorUtil, with this presenter as
 * the dialog's click listener so a network error can be retried.
 */
package com.pelvatix.dingduoduo.module.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetOrderCancelReasonsUseCase;
import com.pelvatix.core.domain.interactor.usecase.base.CancelOrderReasonUseCase;
import com.pelvatix.core.domain.interactor.usecase.base.FrontUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.QueryScreenSettingUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.AuthUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.CompanyLoginUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.LoginUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.MessageCountUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPersonalMsgUseCase;
import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.model.login.CompanyLoginModel;
import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.message.MessageCountResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.net.AuthHeader;
import com.pelvatix.data.net.DeviceHeader;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.push.JPushManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.TimerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for LoginErrorUtil's dialog, so the dialog's button leads back into
 * onClick, which either retries the login or dismisses the dialog.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements DialogInterface.OnClickListener {

    /**
     * Starts as the current environment's API URL. In mixed-environment builds, checkApiService
     * overwrites it with the URL of the environment the view reports.
     */
    private String mBaseApiUrl;
    /**
     * Used only by checkLoginService, which points the service at this server for the login
     * request itself.
     */
    private String mBaseLoginUrl;
    private String mBaseWebSocketUrl;
    private AuthUseCase mAuthUseCase;
    private QueryScreenSettingUseCase mQueryScreenSettingUseCase;
    private LoginUseCase mLoginUseCase;
    private FrontUseCase mFrontUseCase;
    private CancelOrderReasonUseCase mCancelOrderReasonUsecase;
    private GetOrderCancelReasonsUseCase mBanquetCancelOrderReasonUsecase;
    private GetPersonalMsgUseCase mGetPersonalMsgUseCase;
    private MessageCountUseCase mMessageCountUseCase;
    /**
     * Carries the login response from LoginObserver to AuthObserver, which reads the access token
     * from it, so getAuth must only run after it has been set.
     */
    private LoginModel mLoginModel;
    private CompanyLoginUseCase mCompanyLoginUseCase;
    /**
     * True only when the page string equals "home_activity", ignoring case. It is passed to
     * LoginErrorUtil.handle on every login-chain failure.
     */
    private boolean mIsNeedBackToLogin = false;
    /**
     * Set by each login entry point; when false the loading indicator is not shown, as in retries
     * and the login that follows a company login.
     */
    private boolean mIsShowLoading = true;

    /**
     * Only the API and websocket URLs are published to DataCacheUtil here; the login URL stays in
     * this presenter.
     */
    public LoginPresenter(String page) {
        mIsNeedBackToLogin = "home_activity".equalsIgnoreCase(page);
        mBaseApiUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseApiUrl();
        mBaseLoginUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseLoginUrl();
        mBaseWebSocketUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWebsocketUrl();

        DataCacheUtil.getInstance().setBaseApiUrl(mBaseApiUrl);
        DataCacheUtil.getInstance().setBaseWebSocketUrl(mBaseWebSocketUrl);
    }

    @Override
    public void setView(LoginView loginView) {
        mView = loginView;
    }


    /**
     * Rebuilds the service for the login request with only a server, device key and device header,
     * with no websocket address and no auth header. The previous config is copied to the cache
     * first, because the rebuild happens right after.
     */
    private void checkLoginService() {
        if (App.getDingduoduoConfig() != null) {
            //将上次的配置文件保存到datacacheutil
            DataCacheUtil.getInstance().setDingduoduoConfig(App.getDingduoduoConfig());
        }
        // In mixed-environment builds the environment chosen on the screen decides the login
        // server, so the view must be set before any login.
        if (BuildConfig.IS_MIX_ENVIRONMENT) {
            mBaseLoginUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseLoginUrl();
        }
        DeviceHeader deviceHeader = App.getDeviceHeader();
        App.initDingduoduoService(new DingduoduoConfig.Builder()
                .server(mBaseLoginUrl)
                .deviceKey(deviceHeader.getUid())
                .deviceHeader(deviceHeader)
                .build());
    }

    /**
     * Rebuilds the service against the API server with the websocket address and the auth header.
     * getAuth and companyLogin call it before creating their use cases, so those requests go to
     * the API server, not the login server.
     */
    public void checkApiService() {
        AuthHeader authHeader = new AuthHeader.Builder()
                .username("YOUR_AUTH_USERNAME")
                .password("YOUR_AUTH_PASSWORD")
                .build();
        DeviceHeader deviceHeader = App.getDeviceHeader();
        // Both URL fields are overwritten here, so later calls keep the screen's environment until
        // they are overwritten again.
        if (BuildConfig.IS_MIX_ENVIRONMENT) {
            mBaseApiUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseApiUrl();
            mBaseWebSocketUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseWebsocketUrl();
        }
        App.initDingduoduoService(new DingduoduoConfig.Builder()
                .server(mBaseApiUrl)
                .deviceKey(deviceHeader.getUid())
                .deviceHeader(deviceHeader)
                .webSocketAddress(mBaseWebSocketUrl)
                .authHeader(authHeader)
                .build());
    }

    public void queryScreenSetting(String appDeviceID) {
        // The screen-setting request goes to the API server, so the service is rebuilt first,
        // unless a login already made it the API service (a rebuild would drop its tokens).
        if (App.getDingduoduoConfig() == null || TextUtils.isEmpty(App.getDingduoduoConfig().getAuthToken())) {
            checkApiService();
        }
        mQueryScreenSettingUseCase = App.getDingduoduoService().create(QueryScreenSettingUseCase.class);
        QueryScreenSettingUseCase.Params params = new QueryScreenSettingUseCase.Params.Builder()
                .appDeviceID(appDeviceID)
                .build();
        // The result reaches the view through onGetScreenSetting; a failure goes to ErrorUtil, not
        // to the login retry dialog.
        mQueryScreenSettingUseCase.execute(new QueryScreenSettingObserver(), params);
    }

    public void login() {
        login(true);
    }

    /**
     * Performs no validation and shows no loading indicator. It always switches to the API server
     * first because the account list is requested there.
     */
    public void companyLogin() {
        checkApiService();
        // The code sent as website defaults to "0". Three specific product values of
        // BuildConfig.PRODUCT map to "1", "2" and "3", and any other product keeps "0".
        String webSiteName = "0";
        if (BuildConfig.PRODUCT.equals("TIANCAI")) {
            webSiteName = "1";
        } else if (BuildConfig.PRODUCT.equals("KUAIDING")) {
            webSiteName = "2";
        } else if (BuildConfig.PRODUCT.equals("YANXIAOER")) {
            webSiteName = "3";
        }
        mCompanyLoginUseCase = App.getDingduoduoService().create(CompanyLoginUseCase.class);
        CompanyLoginUseCase.Params params = new CompanyLoginUseCase.Params.Builder()
                .groupUserName(mView.getGroupAccount())
                .username(mView.getUserAccount())
                .password(mView.getPassword())
                .webiste(webSiteName)
                .build();
        mCompanyLoginUseCase.execute(new CompanyLoginObserver(), params);
    }

    /**
     * Uses the account typed on the screen, so a retry from onClick logs in with the view's
     * account.
     */
    public void login(boolean isShowLoading) {
        login(isShowLoading, mView.getUserAccount());
    }

    /**
     * The username argument may differ from the view's account; company login passes a shop
     * account's username. Even so, validate still checks the view's account, password and group
     * fields, and login stops silently apart from the message if one is empty.
     */
    public void login(boolean isShowLoading, String username) {
        mIsShowLoading = isShowLoading;
        if (validate()) {
            // Drops the push alias of any user still cached from an earlier login before the new
            // login starts.
            logoutJPush();
            if (mIsShowLoading) {
                mView.showLoading();
            }
            // Must run before the use case is created, because create uses whichever service App
            // currently holds.
            checkLoginService();
            LoginUseCase.Params params = new LoginUseCase.Params.Builder()
                    .plat(LoginUseCase.Params.PLAT)
                    .groupUserName(mView.getGroupAccount())
                    .username(username)
                    .password(mView.getPassword())
                    .system(LoginUseCase.Params.SYSTEM)
                    .build();
            mLoginUseCase = App.getDingduoduoService().create(LoginUseCase.class);
            mLoginUseCase.execute(new LoginObserver(), params);
        }
    }


    /**
     * Skips validate, so the caller is responsible for non-empty credentials. The later steps
     * still read the group account and password from the view when storing the logged-in user, not
     * these arguments.
     */
    public void login(boolean isShowLoading, String groupUserName, String userName, String password) {
        mIsShowLoading = isShowLoading;
        logoutJPush();
        if (mIsShowLoading) {
            mView.showLoading();
        }
        checkLoginService();
        LoginUseCase.Params params = new LoginUseCase.Params.Builder()
                .plat(LoginUseCase.Params.PLAT)
                .groupUserName(groupUserName)
                .username(userName)
                .password(password)
                .system(LoginUseCase.Params.SYSTEM)
                .build();
        mLoginUseCase = App.getDingduoduoService().create(LoginUseCase.class);
        mLoginUseCase.execute(new LoginObserver(), params);
    }

    /**
     * Checks the account, then the password, then the group account. It stops at the first empty
     * one (null or length 0) and shows that field's message; it returns true only when all three
     * are filled.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mView.getUserAccount())) {
            mView.showMessage(R.string.caption_common_error, R.string.msg_need_account);
            return false;
        } else if (TextUtils.isEmpty(mView.getPassword())) {
            mView.showMessage(R.string.caption_common_error, R.string.msg_need_password);
            return false;
        }else if (TextUtils.isEmpty(mView.getGroupAccount())) {
            mView.showMessage(R.string.caption_common_error, R.string.caption_input_company);
            return false;
        }
        return true;
    }

    /**
     * Moves the service from the login server to the API server before requesting the auth token.
     * The DataUtil flag is set first so the request runs with it in place.
     */
    private void getAuth() {
        checkApiService();
        DataUtil.getInstance().setIsRequestAuthToken(true);
        mAuthUseCase = App.getDingduoduoService().create(AuthUseCase.class);
        mAuthUseCase.execute(new AuthObserver(), new AuthUseCase.Params.Builder()
                .build());
    }

    /**
     * Runs only after AuthObserver has stored the tokens, because the front request uses the
     * rebuilt service with those tokens in its config.
     */
    private void getFront() {
        mFrontUseCase = App.getDingduoduoService().create(FrontUseCase.class);
        mFrontUseCase.execute(new FrontObserver(), new FrontUseCase.Params.Builder()
                .build());
    }

    /**
     * Requires the front model to be cached already, since it dereferences getFrontModel() without
     * a null check; FrontObserver caches it just before calling this. If the mealtime list is
     * null, nothing changes.
     */
    public void initSupperEndTime() {
        // The server date-time is stored as a long in yyyyMMddHHmmss form, so it is turned back
        // into that string before the weekday is computed.
        long times = DataCacheUtil.getInstance().getFrontModel().getDateTime();
        String startDate = String.valueOf(times);
        int weekday = TimeUtil.getWeekDay(startDate, "yyyyMMddHHmmss");
        List<FrontModel.MealtimeEntity> list = DataCacheUtil.getInstance().getFrontModel().getMealtimes();
        if (list != null) {
            // Renumbers the weekday so that 1 becomes 7 and any other value n becomes n - 1; for
            // example 3 becomes 2, which is then compared with each mealtime's weekday.
            if (weekday == 1) {
                weekday = 7;
            } else {
                weekday = weekday - 1;
            }
            for (int i = 0; i < list.size(); i++) {
                FrontModel.MealtimeEntity model = list.get(i);
                int orderType = model.getWeekday();
                // Only entries for the renumbered weekday with mealtime type ID 4 are used. The
                // loop does not break, so if several match, the last one's end time is the one
                // kept.
                if (weekday == orderType && 4 == model.getMealtimeTypeID()) {
                    DataCacheUtil.getInstance().getFrontModel().setSupperEndTime(model.getEndTime());
                    // The same end time is pushed to the calendar library's TimeUtil, so both
                    // places agree.
                    com.haibin.calendarview.TimeUtil.getInstance().setSupperEndTime(model.getEndTime());
                }
            }
        }
    }

    /**
     * Started from FrontObserver. Its observer stores the reasons and then starts the banquet
     * reasons request.
     */
    private void getCancelOrderReason() {
        mCancelOrderReasonUsecase = App.getDingduoduoService().create(CancelOrderReasonUseCase.class);
        CancelOrderReasonUseCase.Params params = new CancelOrderReasonUseCase.Params.Builder().build();
        mCancelOrderReasonUsecase.execute(new GetCancelOrderReasonObserver(), params);
    }

    private void getBanquetCancelOrderReason() {
        mBanquetCancelOrderReasonUsecase = App.getDingduoduoService().create(GetOrderCancelReasonsUseCase.class);
        // The banquet reasons are requested with isActive set to -1.
        GetOrderCancelReasonsUseCase.Params params = new GetOrderCancelReasonsUseCase.Params.Builder()
                .isActive(-1)
                .build();
        mBanquetCancelOrderReasonUsecase.execute(new GetBanquetCancelReasonObserver(), params);
    }


    /**
     * The last request of the chain; its observer decides between success and no permission.
     */
    private void getPersonalMsg() {
        mGetPersonalMsgUseCase = App.getDingduoduoService().create(GetPersonalMsgUseCase.class);
        mGetPersonalMsgUseCase.execute(new GetPersonalMsgObserver(), new GetPersonalMsgUseCase.Params.Builder().build());
    }

    /**
     * 校验App端是否有一项权限，有则返回true，无则返回false；未取到权限信息时返回true
     */
    private boolean verifyAllPermissions() {
        // Reads the user bean that GetPersonalMsgObserver has just cached, after
        // initModulePermission has filled its permission object. A missing bean or a missing
        // permission object falls through to true.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
            if (modulePermission != null) {
                // Any single non-zero module flag, or a group type of 12, is enough to grant
                // access; false is returned only when every flag is 0 and the group type is not
                // 12.
                if (modulePermission.getPermissCreateOrder() != 0 || //下单
                        modulePermission.getPermissQueryOrder() != 0 || //订单列表
                        modulePermission.getPermissPlace() != 0 || //我的台位
                        modulePermission.getPermissGrab() != 0 || //抢单
                        modulePermission.getPermissGrabPlaceOrder() != 0 || //抢台位订单
                        modulePermission.getPermissManageCustomer() != 0 || //客户
                        modulePermission.getPermissManageFood() != 0 || //菜品
                        modulePermission.getPermissManagePlace() != 0 || //台位
                        modulePermission.getPermissMyFoodOrder() != 0 || //点餐订单
                        modulePermission.getPermissMyPlaceOrder() != 0 || //占位订单
                        modulePermission.getPermissMyBonusDetail() != 0 || //奖金明细
                        modulePermission.getPermissMyBonusRanking() != 0 || //奖金排名
                        modulePermission.getPermissMyCustomer() != 0 || //我的客户
                        modulePermission.getPermissMyWaitDevelop() != 0 || //我的待开发
                        loginUserBean.getGroupType() == 12
                ) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Called only after the profile has passed the permission check, once the logged-in user is
     * cached.
     */
    private void loginJPush() {
        JPushManager.getIntents().setAlias(0L);
    }

    /**
     * Deletes the alias only when a user bean is cached from an earlier session; on a first login
     * there is nothing to remove.
     */
    private void logoutJPush() {
        if (DataCacheUtil.getInstance().getLoginUserBean() != null) {
            JPushInterface.deleteAlias(App.getContext(), 0);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // After a network error the same credentials from the view are retried without a loading
        // indicator. Any other error only closes the dialog.
        if (LoginErrorUtil.getInstance().getIsNetworkError()) {
            LoginErrorUtil.getInstance().setRetrying();
            login(false);
        } else {
            dialog.dismiss();
        }
    }

    private final class AuthObserver extends DefaultObserver<AuthModel> {
        @Override
        public void onNext(AuthModel authModel) {
            // The app config exists at this point because getAuth has just rebuilt the service.
            // The auth token, the kept login model and its access token are stored together and
            // then saved.
            App.getDingduoduoConfig().setAuthToken(authModel.getAuthToken());
            App.getDingduoduoConfig().setLoginModel(mLoginModel);
            // Depends on mLoginModel and its data being set by LoginObserver before this callback.
            App.getDingduoduoConfig().setAccessToken(mLoginModel.getData().getAccess_token());
            App.saveConfig();
            //将当前的配置文件保存到datacacheutil
            DataCacheUtil.getInstance().setDingduoduoConfig(App.getDingduoduoConfig());
            //开启定时器，90分钟更新
            TimerUtil.getInstance().startTimer(1000 * 60 * 90);
            getFront();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class FrontObserver extends DefaultObserver<FrontModel> {
        @Override
        public void onNext(FrontModel frontModel) {
            // Must be cached before the offset and initSupperEndTime run, since both read the
            // model back through DataCacheUtil.
            DataCacheUtil.getInstance().setFrontModel(frontModel);
            FoodOrderUtils.refreshShopSetting(frontModel.getShopSetting());
            long currentTime = System.currentTimeMillis();
            long serverTime = TimeUtil.getLongDateByString(String.valueOf(frontModel.getDateTime()), "yyyyMMddHHmmss");
            // Stores server time minus device time. For example, a server clock 2,000 ms ahead
            // gives +2000, and a server behind gives a negative value. The calendar library
            // receives the same offset.
            DataCacheUtil.getInstance().getFrontModel().setDifferentTime(serverTime - currentTime);
            com.haibin.calendarview.TimeUtil.getInstance().setDifferentTime(serverTime - currentTime);
            initSupperEndTime();
            getCancelOrderReason();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class GetCancelOrderReasonObserver extends DefaultObserver<CancelOrderReasonModel> {
        @Override
        public void onNext(CancelOrderReasonModel cancelOrderReasonModel) {
            CancelOrderReasonModel.Data dataBean = cancelOrderReasonModel.getData();
            List<CancelOrderReasonModel.Data.CancelOrderReason> orderReasons = null;
            if (dataBean != null) {
                orderReasons = dataBean.getResModels();
            }
            if (orderReasons == null) {
                orderReasons = new ArrayList<>();
            }
            DataCacheUtil.getInstance().setCancelOrderReasonList(orderReasons);
            getBanquetCancelOrderReason();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class GetBanquetCancelReasonObserver extends DefaultObserver<BanquetCancelReasonWrapModel> {
        @Override
        public void onNext(BanquetCancelReasonWrapModel model) {
            BanquetCancelReasonWrapModel.DataDTO dataBean = model.getData();
            List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> orderReasons = null;
            if (dataBean != null) {
                orderReasons = dataBean.getResModels();
            }
            if (orderReasons == null) {
                orderReasons = new ArrayList<>();
            }
            DataCacheUtil.getInstance().setBanquetCancelOrderReasonList(orderReasons);
            getPersonalMsg();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class GetPersonalMsgObserver extends DefaultObserver<PersonalMsgModel> {
        @Override
        public void onNext(PersonalMsgModel personalMsgModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            DataCacheUtil.getInstance().setLoginUserBean(personalMsgModel.getData().getLoginUserBean());
            // Must run before verifyAllPermissions, which reads the module permission object this
            // fills.
            DataCacheUtil.getInstance().getLoginUserBean().initModulePermission();
            if (verifyAllPermissions()) {
                ShopUserModel currentGroupUser = Config.getInstance().getCurrentGroupUser();
                if (currentGroupUser != null) {
                    List<PersonalMsgModel.RightCodeModel> rightCodes = currentGroupUser.getRightCodes();
                    // Group permissions are rebuilt only when a group user from company login is
                    // stored and carries at least one right code.
                    if (rightCodes != null && rightCodes.size() > 0) {
                        currentGroupUser.initGroupModulePermission();
                    }
                }
                PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                // Combines server data (name, IDs, shop) with the group account, password and
                // environment typed on the screen, and marks this user as the one currently logged
                // in.
                ShopUserModel currentShopUser = new ShopUserModel();
                currentShopUser.setGroupAccount(mView.getGroupAccount());
                currentShopUser.setUserAccount(loginUserBean.getUsername());
                currentShopUser.setPassword(mView.getPassword());
                currentShopUser.setGroupID(loginUserBean.getGroupID());
                currentShopUser.setShopID(loginUserBean.getShopID());
                currentShopUser.setShopName(loginUserBean.getShopName());
                currentShopUser.setUserID(loginUserBean.getId());
                currentShopUser.setUserName(loginUserBean.getRealName());
                currentShopUser.setAccountID(loginUserBean.getAccountID());
                currentShopUser.setCurrentLogining(true);
                currentShopUser.setEnvironment(mView.getEnvironment());
                if (BuildConfig.IS_MIX_ENVIRONMENT) {
                    EnvironmentUtil.getInstance().setCurrentEnvironmentStr(mView.getEnvironment());
                }
                // A positive group user ID stores the user as the current group shop user; zero or
                // below stores it as the plain current shop user.
                if (loginUserBean.getGroupUserID() > 0) {
                    Config.getInstance().setCurrentGroupShopUser(currentShopUser);
                } else {
                    Config.getInstance().setCurrentShopUser(currentShopUser);
                }
                // The login flags and push alias are set only on this branch, so a user without
                // app permission is not marked as logged in, although the user bean stays cached.
                Config.getInstance().setIsLogin(true);
                Config.getInstance().setIsNeedLogin(false);
                loginJPush();
                mView.loginSuccess();
            } else {
                mView.noAppPermission();
            }
            LoginErrorUtil.getInstance().hideDialog();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class LoginObserver extends DefaultObserver<LoginModel> {
        @Override
        public void onNext(LoginModel loginModel) {
            mLoginModel = loginModel;
            getAuth();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            mView.loginFailed(e);
            LoginErrorUtil.getInstance().handle(mView.getContext(), e, LoginPresenter.this, mIsNeedBackToLogin);
        }
    }

    private final class MessageNumObserver extends DefaultObserver<MessageCountResModel> {

        /**
         * Caches the unread count before telling the view, so the view can read the new value from
         * DataCacheUtil. No onError override exists here, so failures only get DefaultObserver's
         * handling.
         */
        @Override
        public void onNext(MessageCountResModel messageCountResModel) {
            super.onNext(messageCountResModel);
            DataCacheUtil.getInstance().setMessageNum(messageCountResModel.getData().getCount());
            if (mView != null) {
                mView.updateMessageNum();
            }
        }
    }

    private class CompanyLoginObserver extends DefaultObserver<CompanyLoginModel> {

        @Override
        public void onNext(CompanyLoginModel companyLoginModel) {
            super.onNext(companyLoginModel);
            // Every returned account becomes a ShopUserModel holding the screen's password and
            // environment. The list is expected to hold at least one entry, because its first
            // element is read below.
            List<CompanyLoginModel.CompanyShopUserModel> companyLoginModels = companyLoginModel.getData().getResModels();
            List<ShopUserModel> shopUserModels = new ArrayList<>();
            for (CompanyLoginModel.CompanyShopUserModel companyShopUserModel : companyLoginModels) {
                ShopUserModel shopUserModel = new ShopUserModel();
                shopUserModel.setAccountID(companyShopUserModel.getAccountID());
                shopUserModel.setGroupAccount(companyShopUserModel.getGroupUserName());
                shopUserModel.setUserAccount(companyShopUserModel.getUsername());
                shopUserModel.setShopName(companyShopUserModel.getShopName());
                shopUserModel.setUserName(companyShopUserModel.getRealName());
                shopUserModel.setPassword(mView.getPassword());
                shopUserModel.setEnvironment(mView.getEnvironment());
                shopUserModels.add(shopUserModel);
            }
            // The first account is marked as the current login and is also the one whose username
            // is used for the login that follows.
            shopUserModels.get(0).setCurrentLogining(true);
            Config.getInstance().setGroupShopUserList(shopUserModels);
            CompanyLoginModel.CompanyShopUserModel shopUserModel = companyLoginModels.get(0);
            ShopUserModel companyUserModel = new ShopUserModel();
            companyUserModel.setGroupAccount(mView.getGroupAccount());
            companyUserModel.setUserAccount(mView.getUserAccount());
            companyUserModel.setPassword(mView.getPassword());
            companyUserModel.setEnvironment(mView.getEnvironment());
            // The group user takes its right codes from the first account, and its group
            // permissions are built before the login chain starts.
            companyUserModel.setRightCodes(shopUserModel.getRightCodes());
            Config.getInstance().setCurrentGroupUser(companyUserModel);
            Config.getInstance().getCurrentGroupUser().initGroupModulePermission();
            // Enters the login chain without a loading indicator, with the first shop account's
            // username but the view's password and group account.
            login(false, shopUserModel.getUsername());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class QueryScreenSettingObserver extends DefaultObserver<ScreenSettingWrapModel> {

        @Override
        public void onNext(ScreenSettingWrapModel screenSettingWrapModel) {
            super.onNext(screenSettingWrapModel);
            // The data object is passed to the view as is, even when it is null.
            if (mView != null) {
                ScreenSettingWrapModel.DataDTO screenSettingModel = screenSettingWrapModel.getData();
                mView.onGetScreenSetting(screenSettingModel);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Shares company login's general error handling: loading is hidden and no retry dialog
            // appears.
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAuthUseCase != null) {
            mAuthUseCase.dispose();
        }
        if (mLoginUseCase != null) {
            mLoginUseCase.dispose();
        }
        if (mFrontUseCase != null) {
            mFrontUseCase.dispose();
        }
        if (mCancelOrderReasonUsecase != null) {
            mCancelOrderReasonUsecase.dispose();
        }
        if (mGetPersonalMsgUseCase != null) {
            mGetPersonalMsgUseCase.dispose();
        }
        if (mMessageCountUseCase != null) {
            mMessageCountUseCase.dispose();
        }
        if (mCompanyLoginUseCase != null) {
            mCompanyLoginUseCase.dispose();
        }
    }

    /**
     * Uses whichever service App holds at call time, so it should run after a login has configured
     * the API service. A plain Object is passed because the use case takes no real parameters.
     */
    public void getMessageNum() {
        mMessageCountUseCase = App.getDingduoduoService().create(MessageCountUseCase.class);
        mMessageCountUseCase.execute(new MessageNumObserver(), new Object());
    }

}
