/*
 * Runs login for a LoginView as a chain of use cases, each started from the previous one's success
 * callback. login() validates input and points the service at the login server; LoginObserver then
 * requests an auth token against the API server; AuthObserver stores the tokens and fetches front
 * data; FrontObserver caches that data and loads the user profile; GetPersonalMsgObserver saves
 * the shop user and reports success. companyLogin() runs first for group accounts, stores the
 * returned shop users and then calls login(). The steps share state through App's service and
 * config, DataCacheUtil, Config and the URL and model fields here, and any failing step hides
 * loading and reports the error to the view.
 */
package com.pelvatix.dingduoduo.module.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.FrontUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.AuthUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.CompanyLoginUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.LoginUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPersonalMsgUseCase;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.model.login.CompanyLoginModel;
import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.model.login.ShopUserModel;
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
import com.pelvatix.dingduoduo.base.ui.util.LoginUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.push.JPushManager;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.TimerUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListPresenter<T extends LoginView> extends BasePresenter<T> {

    private AuthUseCase mAuthUseCase;
    private LoginUseCase mLoginUseCase;
    private FrontUseCase mFrontUseCase;
    private GetPersonalMsgUseCase mGetPersonalMsgUseCase;
    private CompanyLoginUseCase mCompanyLoginUseCase;

    /**
     * Login response kept between the login and auth steps. AuthObserver reads its access token,
     * so it must be set before the auth request succeeds.
     */
    private LoginModel mLoginModel;

    /**
     * Field initializers run before the constructor body, so these URLs come from whichever
     * environment is current when the presenter is created. GetPersonalMsgObserver may later
     * replace the API and WebSocket ones.
     */
    private String mBaseApiUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseApiUrl();
    private String mBaseLoginUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseLoginUrl();
    private String mBaseWebSocketUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWebsocketUrl();

    /**
     * Publishes the starting API and WebSocket URLs to DataCacheUtil as soon as the presenter
     * exists.
     */
    public ShopListPresenter() {
        DataCacheUtil.getInstance()
                .setBaseApiUrl(mBaseApiUrl);
        DataCacheUtil.getInstance()
                .setBaseWebSocketUrl(mBaseWebSocketUrl);
    }

    /**
     * Rebuilds the app service against the API server, with the auth header and WebSocket address.
     * With isNeedGet false, or in a build without mixed environments, it uses the stored fields.
     * With isNeedGet true in a mixed build, it uses the environment chosen in the view, so auth
     * and later requests hit that environment.
     */
    public void checkApiService(boolean isNeedGet) {
        AuthHeader authHeader = new AuthHeader.Builder()
                .username("YOUR_AUTH_USERNAME")
                .password("YOUR_AUTH_PASSWORD")
                .build();
        // The device header's uid doubles as the device key for the service.
        DeviceHeader deviceHeader = App.getDeviceHeader();
        String baseApiUrl = mBaseApiUrl;
        String baseWebSocketUrl = mBaseWebSocketUrl;
        if (BuildConfig.IS_MIX_ENVIRONMENT && isNeedGet) {
            baseApiUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseApiUrl();
            baseWebSocketUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseWebsocketUrl();
        }
        App.initDingduoduoService(
                new DingduoduoConfig.Builder()
                        .server(baseApiUrl)
                        .deviceKey(deviceHeader.getUid())
                        .deviceHeader(deviceHeader)
                        .webSocketAddress(baseWebSocketUrl)
                        .authHeader(authHeader)
                        .build());
    }

    /**
     * Saves the current config to DataCacheUtil, then replaces the app service with one aimed at
     * the login server that has no auth header or WebSocket address. In a mixed build the login
     * URL field is overwritten with the view's environment and keeps that value.
     */
    private void checkLoginService() {
        DataCacheUtil.getInstance().setDingduoduoConfig(App.getDingduoduoConfig());
        DeviceHeader deviceHeader = App.getDeviceHeader();
        if (BuildConfig.IS_MIX_ENVIRONMENT) {
            mBaseLoginUrl = EnvironmentUtil.getInstance().getEnvironmentModelByStr(mView.getEnvironment()).getBaseLoginUrl();
        }
        App.initDingduoduoService(
                new DingduoduoConfig.Builder()
                        .server(mBaseLoginUrl)
                        .deviceKey(deviceHeader.getUid())
                        .deviceHeader(deviceHeader)
                        .build());
    }

    /**
     * Entry point of the login chain; if validation fails it only shows a message. The service is
     * switched to the login server before App.getDingduoduoService() is read, so LoginUseCase is
     * created against that server.
     */
    public void login() {
        if (validate()) {
            logoutJPush();
            mView.showLoading();
            checkLoginService();
            LoginUseCase.Params params = new LoginUseCase.Params.Builder()
                    .plat(LoginUseCase.Params.PLAT)
                    .groupUserName(mView.getGroupAccount())
                    .username(mView.getUserAccount())
                    .password(mView.getPassword())
                    .system(LoginUseCase.Params.SYSTEM)
                    .build();
            mLoginUseCase = App.getDingduoduoService().create(LoginUseCase.class);
            mLoginUseCase.execute(new LoginObserver(), params);
        }
    }

    /**
     * Requests the shop users of the group account saved in Config, so Config must already hold a
     * current group user. The call uses whatever service is current. The build's PRODUCT picks the
     * website code, which stays "0" for any product not listed. Success continues in
     * CompanyLoginObserver.
     */
    public void companyLogin() {
        String webSiteStr = "0";
        if (BuildConfig.PRODUCT.equals("TIANCAI")) {
            webSiteStr = "1";
        } else if (BuildConfig.PRODUCT.equals("KUAIDING")) {
            webSiteStr = "2";
        } else if (BuildConfig.PRODUCT.equals("YANXIAOER")) {
            webSiteStr = "3";
        }
        mCompanyLoginUseCase = App.getDingduoduoService().create(CompanyLoginUseCase.class);
        ShopUserModel shopUserModel = Config.getInstance().getCurrentGroupUser();
        CompanyLoginUseCase.Params params = new CompanyLoginUseCase.Params.Builder()
                .groupUserName(shopUserModel.getGroupAccount())
                .username(shopUserModel.getUserAccount())
                .password(shopUserModel.getPassword())
                .webiste(webSiteStr)
                .build();
        mCompanyLoginUseCase.execute(new CompanyLoginObserver(), params);
    }

    /**
     * Checks user account, then password, then group account, and reports only the first empty
     * one. TextUtils.isEmpty treats null and "" alike, so an empty account and an empty password
     * show only the account message.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mView.getUserAccount())) {
            mView.showMessage(R.string.caption_common_error, R.string.msg_need_account);
            return false;
        } else if (TextUtils.isEmpty(mView.getPassword())) {
            mView.showMessage(R.string.caption_common_error, R.string.msg_need_password);
            return false;
        } else if (TextUtils.isEmpty(mView.getGroupAccount())) {
            mView.showMessage(R.string.caption_common_error, R.string.caption_input_company);
            return false;
        }
        return true;
    }

    /**
     * Second step: switches back to the API server, using the view's environment in mixed builds,
     * sets the auth-token flag in DataUtil, then requests the token.
     */
    private void getAuth() {
        checkApiService(true);
        DataUtil.getInstance().setIsRequestAuthToken(true);
        mAuthUseCase = App.getDingduoduoService().create(AuthUseCase.class);
        mAuthUseCase.execute(new AuthObserver(), new AuthUseCase.Params.Builder().build());
    }

    /**
     * Runs against the service built in getAuth, which by now carries the stored tokens.
     */
    private void getFront() {
        mFrontUseCase = App.getDingduoduoService().create(FrontUseCase.class);
        mFrontUseCase.execute(new FrontObserver(), new FrontUseCase.Params.Builder().build());
    }

    /**
     * Derives the weekday from the cached front model's server time (format yyyyMMddHHmmss) and
     * looks for the mealtime on the weekday before it, wrapping 1 to 7. For example, a current
     * weekday of 3 searches 2, and a current weekday of 1 searches 7. The front model must be
     * cached first. A null mealtime list leaves the end time unchanged.
     */
    public void initSupperEndTime() {
        int currentWeekDays = TimeUtil.getWeekDay(String.valueOf(DataCacheUtil.getInstance()
                .getFrontModel()
                .getDateTime()), "yyyyMMddHHmmss");
        List<FrontModel.MealtimeEntity> mealtimes = DataCacheUtil.getInstance()
                .getFrontModel()
                .getMealtimes();
        if (mealtimes != null) {
            int weekDaySupper = currentWeekDays == 1 ? 7 : (currentWeekDays - 1);
            for (int i = 0; i < mealtimes.size(); i++) {
                FrontModel.MealtimeEntity mealtimeEntity = mealtimes.get(i);
                // Only entries of mealtime type 4 count. If several match, the last one in the
                // list sets the end time, in both the cached front model and the calendar's
                // TimeUtil.
                if (weekDaySupper == mealtimeEntity.getWeekday()
                        && mealtimeEntity.getMealtimeTypeID() == 4) {
                    DataCacheUtil.getInstance()
                            .getFrontModel()
                            .setSupperEndTime(mealtimeEntity.getEndTime());
                    com.haibin.calendarview.TimeUtil.getInstance().setSupperEndTime(mealtimeEntity.getEndTime());
                }
            }
        }
    }

    private void getPersonalMsg() {
        mGetPersonalMsgUseCase = App.getDingduoduoService().create(GetPersonalMsgUseCase.class);
        mGetPersonalMsgUseCase.execute(new GetPersonalMsgObserver(), new GetPersonalMsgUseCase.Params.Builder().build());
    }

    /**
     * Returns false only when the profile and its module permission are both present and all
     * fourteen flags are 0. A missing profile or permission object counts as permitted, and a
     * single flag at 1 is enough to pass.
     */
    private boolean verifyAllPermissions() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance()
                .getLoginUserBean();
        if (loginUserBean != null) {

            PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
            if (modulePermission != null) {
                if (modulePermission.getPermissCreateOrder() == 0
                        && modulePermission.getPermissQueryOrder() == 0
                        && modulePermission.getPermissPlace() == 0
                        && modulePermission.getPermissGrab() == 0
                        && modulePermission.getPermissGrabPlaceOrder() == 0
                        && modulePermission.getPermissManageCustomer() == 0
                        && modulePermission.getPermissManageFood() == 0
                        && modulePermission.getPermissManagePlace() == 0
                        && modulePermission.getPermissMyFoodOrder() == 0
                        && modulePermission.getPermissMyPlaceOrder() == 0
                        && modulePermission.getPermissMyBonusDetail() == 0
                        && modulePermission.getPermissMyBonusRanking() == 0
                        && modulePermission.getPermissMyCustomer() == 0
                        && modulePermission.getPermissMyWaitDevelop() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private void loginJPush() {
        JPushManager.getIntents().setAlias(0L);
    }

    /**
     * Removes the push alias only when a user profile is already cached, so a login with no cached
     * profile skips it.
     */
    private void logoutJPush() {
        if (DataCacheUtil.getInstance().getLoginUserBean() != null) {
            JPushInterface.deleteAlias(App.getContext(), 0);
        }
    }

    /**
     * Step one result: keeps the login model for the auth step and continues the chain.
     */
    private final class LoginObserver extends DefaultObserver<LoginModel> {
        @Override
        public void onNext(LoginModel model) {
            mLoginModel = model;
            getAuth();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The view may be detached by the time a request fails; then only the base handling
            // runs.
            if (mView == null) return;
            mView.hideLoading();
            // Network errors also get the shared error handling, and the view is told the login
            // failed either way. The service is then pointed back at the API server from the
            // stored URLs, because login() had switched it to the login server.
            if (ErrorUtil.getInstance()
                    .anaylzeNetWorkError(e)) {
                ErrorUtil.getInstance()
                        .handle(mView.getContext(), e);
            }
            mView.loginFailed(e);
            checkApiService(false);
        }
    }

    private final class AuthObserver extends DefaultObserver<AuthModel> {

        @Override
        public void onNext(AuthModel model) {
            // Stores the auth token and mLoginModel's access token in the app config, persists it
            // and mirrors it to DataCacheUtil before any further request. It then starts a timer
            // of 90 * 60 * 1000 = 5,400,000 ms (90 minutes) and fetches front data.
            App.getDingduoduoConfig()
                    .setAuthToken(model.getAuthToken());
            App.getDingduoduoConfig().setLoginModel(mLoginModel);
            App.getDingduoduoConfig().setAccessToken(mLoginModel.getData()
                    .getAccess_token());
            App.saveConfig();
            DataCacheUtil.getInstance()
                    .setDingduoduoConfig(App.getDingduoduoConfig());
            TimerUtil.getInstance().startTimer(90 * 60 * 1000);
            getFront();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            mView.loginFailed(e);
            if (ErrorUtil.getInstance()
                    .anaylzeNetWorkError(e)) {
                ErrorUtil.getInstance()
                        .handle(mView.getContext(), e);
            }
        }
    }

    private final class FrontObserver extends DefaultObserver<FrontModel> {

        @Override
        public void onNext(FrontModel model) {
            // Caches the front model first, because both the clock offset below and
            // initSupperEndTime read the cached copy.
            DataCacheUtil.getInstance()
                    .setFrontModel(model);
            FoodOrderUtils.refreshShopSetting(model.getShopSetting());
            long currentSystemTime = System.currentTimeMillis();
            long serverTime = TimeUtil.getLongDateByString(String.valueOf(model.getDateTime()), "yyyyMMddHHmmss");
            // Offset is server time minus device time, stored in both the front model and the
            // calendar TimeUtil: a server clock 5 seconds ahead of the device gives +5000 ms.
            DataCacheUtil.getInstance().getFrontModel().setDifferentTime(serverTime - currentSystemTime);
            com.haibin.calendarview.TimeUtil.getInstance().setDifferentTime(serverTime - currentSystemTime);
            initSupperEndTime();
            getPersonalMsg();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            mView.loginFailed(e);
            if (ErrorUtil.getInstance()
                    .anaylzeNetWorkError(e)) {
                ErrorUtil.getInstance()
                        .handle(mView.getContext(), e);
            }
        }
    }

    private final class GetPersonalMsgObserver extends DefaultObserver<PersonalMsgModel> {
        @Override
        public void onNext(PersonalMsgModel model) {
            // A detached view stops the chain here, before anything is saved.
            if (mView == null) return;
            mView.hideLoading();
            DataCacheUtil.getInstance()
                    .setLoginUserBean(model.getData()
                            .getLoginUserBean());
            // The profile must be cached and its module permission initialized before
            // verifyAllPermissions reads it.
            DataCacheUtil.getInstance()
                    .getLoginUserBean()
                    .initModulePermission();
            // With permission, the typed credentials plus the profile's IDs and names become the
            // current shop user. Without it, the view is told and nothing is marked as logged in.
            if (verifyAllPermissions()) {
                PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance()
                        .getLoginUserBean();
                ShopUserModel shopUserModel = new ShopUserModel();
                shopUserModel.setGroupAccount(mView.getGroupAccount());
                shopUserModel.setUserAccount(mView.getUserAccount());
                shopUserModel.setPassword(mView.getPassword());
                shopUserModel.setGroupID(loginUserBean.getGroupID());
                shopUserModel.setShopID(loginUserBean.getShopID());
                shopUserModel.setShopName(loginUserBean.getShopName());
                shopUserModel.setUserID(loginUserBean.getId());
                shopUserModel.setUserName(loginUserBean.getRealName());
                shopUserModel.setAccountID(loginUserBean.getAccountID());
                shopUserModel.setCurrentLogining(true);
                shopUserModel.setEnvironment(mView.getEnvironment());

                // Refreshing the URL fields here makes later checkApiService(false) calls use the
                // environment the user logged in to.
                if (BuildConfig.IS_MIX_ENVIRONMENT) {//内外混合版本 把环境设置为登录环境
                    EnvironmentUtil.getInstance().setCurrentEnvironmentStr(mView.getEnvironment());
                    mBaseApiUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseApiUrl();
                    mBaseWebSocketUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWebsocketUrl();
                }
                // A group user ID above 0 stores the user as the current group shop user;
                // otherwise it becomes the plain current shop user.
                if (loginUserBean.getGroupUserID() > 0)
                    Config.getInstance()
                            .setCurrentGroupShopUser(shopUserModel);
                else
                    Config.getInstance()
                            .setCurrentShopUser(shopUserModel);
                // Login state is set before the push alias and the success callback, so code
                // reacting to loginSuccess already sees the user as logged in.
                Config.getInstance()
                        .setIsLogin(true);
                Config.getInstance()
                        .setIsNeedLogin(false);
                loginJPush();
                mView.loginSuccess();
            } else {
                mView.noAppPermission();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            mView.loginFailed(e);
            if (ErrorUtil.getInstance()
                    .anaylzeNetWorkError(e)) {
                ErrorUtil.getInstance()
                        .handle(mView.getContext(), e);
            }
        }
    }

    @Override
    public void destroy() {
        // Each use case field is set only once its step has started, hence the null checks before
        // disposing.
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
        if (mGetPersonalMsgUseCase != null) {
            mGetPersonalMsgUseCase.dispose();
        }
        if (mCompanyLoginUseCase != null) {
            mCompanyLoginUseCase.dispose();
        }
    }

    /**
     * Handles the group account's shop user list. The typed account must appear in it; otherwise
     * the view gets a login failure instead of continuing.
     */
    private class CompanyLoginObserver extends DefaultObserver<CompanyLoginModel> {

        @Override
        public void onNext(CompanyLoginModel model) {
            super.onNext(model);
            List<CompanyLoginModel.CompanyShopUserModel> shopIds = model.getData().getResModels();
            boolean isHaveShopIds = false;
            for (CompanyLoginModel.CompanyShopUserModel userModels : shopIds) {
                // The username comparison is exact and case-sensitive, and the first match ends
                // the search.
                if (userModels.getUsername().equals(mView.getUserAccount())) {
                    isHaveShopIds = true;
                    break;
                }
            }
            if (isHaveShopIds) {
                List<ShopUserModel> shopUserModelList = new ArrayList<>();
                // Every returned user is kept, each with the typed password and environment, and
                // only the one matching the typed account is marked current. For example, users a
                // and b with b typed give two entries, with b current.
                for (CompanyLoginModel.CompanyShopUserModel companyShopUserModel : shopIds) {
                    ShopUserModel shopUserModel = new ShopUserModel();
                    shopUserModel.setAccountID(companyShopUserModel.getAccountID());
                    shopUserModel.setGroupAccount(companyShopUserModel.getGroupUserName());
                    shopUserModel.setUserAccount(companyShopUserModel.getUsername());
                    shopUserModel.setShopName(companyShopUserModel.getShopName());
                    shopUserModel.setUserName(companyShopUserModel.getRealName());
                    shopUserModel.setCityName(companyShopUserModel.getCityName());
                    shopUserModel.setPassword(mView.getPassword());
                    shopUserModel.setEnvironment(mView.getEnvironment());
                    if (companyShopUserModel.getUsername().equals(mView.getUserAccount())) {
                        shopUserModel.setCurrentLogining(true);
                    }
                    shopUserModelList.add(shopUserModel);
                }
                // The list is saved before login() starts, which then runs the full chain with the
                // view's own input.
                Config.getInstance().setGroupShopUserList(shopUserModelList);
                login();
            } else {
                mView.loginFailed(new Throwable("该账号没有门店权限"));
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // A RequestFailedException shows a login-error dialog whose button blanks the saved
            // account and password, stores that user as the current group shop user and logs out.
            // Other errors go to the shared handler.
            if (e instanceof RequestFailedException) {
                LoginErrorUtil.getInstance().handle(mView.getContext(), e, (dialog, which) -> {
                    dialog.dismiss();
                    ShopUserModel shopUserModel = Config.getInstance().getCurrentShopUser();
                    shopUserModel.setUserAccount("");
                    shopUserModel.setPassword("");
                    Config.getInstance()
                            .setCurrentGroupShopUser(shopUserModel);
                    LoginUtil.logout(outerPresenter().mView.getContext());
                }, true);
            } else {
                ErrorUtil.getInstance().handle(mView.getContext(), e);

            }
        }

        /**
         * Gives the dialog callback the enclosing presenter, so its view is read at the moment the
         * button is pressed.
         */
        private ShopListPresenter<T> outerPresenter() {
            return ShopListPresenter.this;
        }
    }
}
