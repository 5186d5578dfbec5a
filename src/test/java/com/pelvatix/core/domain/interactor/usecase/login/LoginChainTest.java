/*
 * Runs the real request stack end to end against one stub server shared by every test in the
 * class. A login service on the login host obtains an access token, an API service then obtains an
 * auth token, and later use cases run with both tokens set on the API config. Each use case goes
 * through run, which blocks until the observer sees a value or an error. The assertions therefore
 * check the result type first, with the result as the failure message, before reading fields.
 * Server-side effects such as sessions are confirmed by reading the stub's store directly.
 */
package com.pelvatix.core.domain.interactor.usecase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.core.DingduoduoService;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.core.domain.interactor.executor.JobExecutor;
import com.pelvatix.core.domain.interactor.executor.UiThread;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetOrderCancelReasonsUseCase;
import com.pelvatix.core.domain.interactor.usecase.base.CancelOrderReasonUseCase;
import com.pelvatix.core.domain.interactor.usecase.base.FrontUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.MessageCountUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPersonalMsgUseCase;
import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.model.login.CompanyLoginModel;
import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.model.message.MessageCountResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.net.AuthHeader;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in chain as LoginPresenter runs it (login, then auth, then front) through
 * DingduoduoService, RestClient and CloudRepositoryImpl against the stub cloud server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChainTest {

    private static final String LOGIN_URL = "http://login.main-app.example/";
    private static final String API_URL = "http://api.shop.main-app.example/";

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once on a fixed port before all tests. Traffic routing is in place
        // before any use case sends a request, so LOGIN_URL and API_URL reach the stub.
        sServer = StubServer.start(18089);
        sServer.routeJvmTraffic();
    }

    @AfterClass
    public static void stopServer() {
        // The server is stopped once, after every test in the class has run.
        sServer.stop();
    }

    /** Runs a use case and waits for its result on the main looper. */
    private static <T, P> Object run(DingduoduoService service, Class<? extends DingduoduoUseCase<T, P>> type, P params) {
        // A one-element array lets the anonymous observer hand its result out. It holds either the
        // value from onNext or the Throwable from onError.
        Object[] result = new Object[1];
        service.create(type).execute(new DefaultObserver<T>() {
            @Override
            public void onNext(T t) {
                result[0] = t;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }
        }, params);
        // Results are posted to the main looper, which Robolectric only runs when told. The loop
        // idles it until a result lands or 15 seconds pass. On timeout null is returned, and the
        // caller's instanceof assertion fails with "null" as its message.
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result[0];
    }

    private static LoginUseCase.Params login(String password) {
        // Every login uses the same group and user. Only the password varies, so the
        // wrong-password test differs from a successful sign-in in one field.
        return new LoginUseCase.Params.Builder()
                .plat(LoginUseCase.Params.PLAT)
                .groupUserName("pelvatix")
                .username("boss")
                .password(password)
                .system(LoginUseCase.Params.SYSTEM)
                .build();
    }

    /** Logs in as boss and runs auth; returns the API service carrying both tokens. */
    private static DingduoduoService signIn() {
        DingduoduoService loginService = new DingduoduoService(new DingduoduoConfig.Builder()
                .server(LOGIN_URL).build(), new JobExecutor(), UiThread.getInstance(), null);
        Object login = run(loginService, LoginUseCase.class, login("123456"));
        assertTrue(String.valueOf(login), login instanceof LoginModel);
        String accessToken = ((LoginModel) login).getData().getAccess_token();
        // A successful login must have created a server-side session for the returned token.
        assertNotNull(sServer.store().session(accessToken));

        DingduoduoConfig apiConfig = new DingduoduoConfig.Builder()
                .server(API_URL)
                .authHeader(new AuthHeader.Builder().username("YOUR_AUTH_USERNAME").password("YOUR_AUTH_PASSWORD").build())
                .build();
        DingduoduoService apiService = new DingduoduoService(apiConfig, new JobExecutor(), UiThread.getInstance(), null);
        DataUtil.getInstance().setIsRequestAuthToken(true);
        Object auth = run(apiService, AuthUseCase.class, new AuthUseCase.Params.Builder().build());
        assertTrue(String.valueOf(auth), auth instanceof AuthModel);
        // Both tokens go onto the config that apiService was built with, so every use case later
        // created from it sends them.
        apiConfig.setAuthToken(((AuthModel) auth).getAuthToken());
        apiConfig.setAccessToken(accessToken);
        return apiService;
    }

    @Test
    public void signInChainLoadsTheShopSettingsReasonsAndUser() {
        DingduoduoService api = signIn();
        Object front = run(api, FrontUseCase.class, new FrontUseCase.Params.Builder().build());
        assertTrue(String.valueOf(front), front instanceof FrontModel);
        // The test checks the shop id the stub store returns for this account.
        assertEquals("101", ((FrontModel) front).getShopID());

        Object reasons = run(api, CancelOrderReasonUseCase.class, new CancelOrderReasonUseCase.Params.Builder().build());
        assertTrue(String.valueOf(reasons), reasons instanceof CancelOrderReasonModel);
        assertTrue(((CancelOrderReasonModel) reasons).getData().getResModels().size() > 0);
        Object banquetReasons = run(api, GetOrderCancelReasonsUseCase.class,
                new GetOrderCancelReasonsUseCase.Params.Builder().isActive(-1).build());
        assertTrue(String.valueOf(banquetReasons), banquetReasons instanceof BanquetCancelReasonWrapModel);
        assertTrue(((BanquetCancelReasonWrapModel) banquetReasons).getData().getResModels().size() > 0);

        Object user = run(api, GetPersonalMsgUseCase.class, new GetPersonalMsgUseCase.Params.Builder().build());
        assertTrue(String.valueOf(user), user instanceof PersonalMsgModel);
        PersonalMsgModel.LoginUserBean bean = ((PersonalMsgModel) user).getData().getLoginUserBean();
        // initModulePermission runs before getModulePermission is read, and the permission
        // assertion below relies on that order.
        bean.initModulePermission();
        assertEquals(1, bean.getModulePermission().getPermissQueryOrder());

        // This use case takes no params, so null is passed. The stub reports a count of 2.
        Object count = run(api, MessageCountUseCase.class, null);
        assertTrue(String.valueOf(count), count instanceof MessageCountResModel);
        assertEquals(2, ((MessageCountResModel) count).getData().getCount());
    }

    @Test
    public void logoutEndsTheSession() {
        DingduoduoService api = signIn();
        // After logout the same tokens must be refused. The next request fails with the stub's
        // token-expired code instead of returning shop settings.
        Object logout = run(api, LogoutUseCase.class, new LogoutUseCase.Params.Builder().build());
        assertTrue(String.valueOf(logout), logout instanceof CommonModel);
        Object front = run(api, FrontUseCase.class, new FrontUseCase.Params.Builder().build());
        assertTrue(String.valueOf(front), front instanceof RequestFailedException);
        assertEquals(Store.CODE_TOKEN_EXPIRED, ((RequestFailedException) front).getCode());
    }

    @Test
    public void groupLoginListsTheShopAccountsOfTheUser() {
        // No login or auth call comes first, because the group login goes out with only the auth
        // header.
        DingduoduoService apiService = new DingduoduoService(new DingduoduoConfig.Builder()
                .server(API_URL)
                .authHeader(new AuthHeader.Builder().username("YOUR_AUTH_USERNAME").password("YOUR_AUTH_PASSWORD").build())
                .build(), new JobExecutor(), UiThread.getInstance(), null);
        Object result = run(apiService, CompanyLoginUseCase.class, new CompanyLoginUseCase.Params.Builder()
                .groupUserName("pelvatix").username("boss").password("123456").webiste("0").build());
        assertTrue(String.valueOf(result), result instanceof CompanyLoginModel);
        // The stub lists two shop accounts for this user.
        assertEquals(2, ((CompanyLoginModel) result).getData().getResModels().size());
    }

    @Test
    public void wrongPasswordFailsWithTheServersCode() {
        DingduoduoService loginService = new DingduoduoService(new DingduoduoConfig.Builder()
                .server(LOGIN_URL).build(), new JobExecutor(), UiThread.getInstance(), null);
        // The session count is taken before the attempt, so the test can show that a failed login
        // creates no session.
        int sessions = sServer.store().table("sessions").size();
        Object result = run(loginService, LoginUseCase.class, login("wrong"));
        assertTrue(String.valueOf(result), result instanceof RequestFailedException);
        assertEquals(Store.CODE_BAD_PASSWORD, ((RequestFailedException) result).getCode());
        assertEquals(sessions, sServer.store().table("sessions").size());
    }
}
