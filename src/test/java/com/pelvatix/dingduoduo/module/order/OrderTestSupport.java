/*
 * Builds a logged-in session against the stub server and gives the screen tests helpers to lay
 * views out, seed orders, run use cases synchronously and wait on the main looper. login repeats
 * the login screen's request chain: login, auth token, front settings, then the user and its
 * permissions, each use case run through run, which blocks via waitFor until the result reaches
 * the main looper. Each step stores its result in the app's shared config or cache before the next
 * request, so the order of the steps must be kept. groupLoginOnTheLoginScreen instead drives the
 * real login screen.
 */
package com.pelvatix.dingduoduo.module.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.core.domain.interactor.usecase.base.FrontUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.AuthUseCase;
import com.pelvatix.core.domain.interactor.usecase.login.LoginUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetPersonalMsgUseCase;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.net.AuthHeader;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

/**
 * Test support for the order screens: the stub server and a logged-in shop session for the order screens, made the way the login screen makes it:
 * login, auth token, front settings and the user with its permissions, against the stub server.
 */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** Starts the stub server in-process, points the JVM's traffic at it and logs the user in. */
    public static StubServer startAndLogin(String username) throws Exception {
        // One ephemeral front door (no fixed WebSocket port): the order screens use no push.
        StubServer server = StubServer.start(0, 0);
        // Routing comes before login, because login's requests must reach this server.
        server.routeJvmTraffic();
        login(username);
        return server;
    }

    /** Measures and lays out a view (and its children) at 1080x1920, as a shown screen would be. */
    public static void layout(View view) {
        // Exact specs at 1080x1920 force every child, including RecyclerView rows, to be measured
        // and attached without the view being on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void login(String username) {
        // Both addresses come from the current environment, which the routed traffic sends to the
        // stub server.
        String loginUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseLoginUrl();
        String apiUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseApiUrl();
        // The first request goes to the login address with a service built for it alone.
        App.initDingduoduoService(new DingduoduoConfig.Builder().server(loginUrl).build());
        LoginModel login = (LoginModel) run(LoginUseCase.class, new LoginUseCase.Params.Builder()
                .plat(LoginUseCase.Params.PLAT).groupUserName("pelvatix").username(username).password("123456")
                .system(LoginUseCase.Params.SYSTEM).build());

        // The service is rebuilt on the API address with a basic auth header; every later request
        // uses it.
        App.initDingduoduoService(new DingduoduoConfig.Builder().server(apiUrl)
                .authHeader(new AuthHeader.Builder().username("YOUR_AUTH_USERNAME").password("YOUR_AUTH_PASSWORD").build())
                .build());
        // Marks the next request as the auth-token request.
        DataUtil.getInstance().setIsRequestAuthToken(true);
        AuthModel auth = (AuthModel) run(AuthUseCase.class, new AuthUseCase.Params.Builder().build());
        App.getDingduoduoConfig().setAuthToken(auth.getAuthToken());
        App.getDingduoduoConfig().setLoginModel(login);
        // Token and login model go into the shared config before the config is cached, so the
        // cached copy carries them.
        App.getDingduoduoConfig().setAccessToken(login.getData().getAccess_token());
        DataCacheUtil.getInstance().setDingduoduoConfig(App.getDingduoduoConfig());

        FrontModel front = (FrontModel) run(FrontUseCase.class, new FrontUseCase.Params.Builder().build());
        DataCacheUtil.getInstance().setFrontModel(front);
        // Shop settings from the front answer are applied to the order helpers, so order screens
        // see the shop's rules.
        FoodOrderUtils.refreshShopSetting(front.getShopSetting());

        PersonalMsgModel user = (PersonalMsgModel) run(GetPersonalMsgUseCase.class, new GetPersonalMsgUseCase.Params.Builder().build());
        DataCacheUtil.getInstance().setLoginUserBean(user.getData().getLoginUserBean());
        // Permissions are derived from the cached user bean, so it must be cached first.
        DataCacheUtil.getInstance().getLoginUserBean().initModulePermission();
    }

    /** Logs in on the login screen as a user does, with 集团登录 (group login), and waits for the screen it opens. */
    public static void groupLoginOnTheLoginScreen(String username) {
        // The app's service as the app starts it.
        App.initDingduoduoService();
        com.pelvatix.dingduoduo.module.login.UserLoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.pelvatix.dingduoduo.module.login.UserLoginActivity.class).setup().get();
        ((android.widget.RadioButton) login.findViewById(com.pelvatix.dingduoduo.R.id.rb_group_login)).setChecked(true);
        ((android.widget.EditText) login.findViewById(com.pelvatix.dingduoduo.R.id.et_group_account)).setText("pelvatix");
        ((android.widget.EditText) login.findViewById(com.pelvatix.dingduoduo.R.id.et_user_account)).setText(username);
        ((android.widget.EditText) login.findViewById(com.pelvatix.dingduoduo.R.id.et_password)).setText("123456");
        login.findViewById(com.pelvatix.dingduoduo.R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits only until the screen starts another activity; which one is left to the caller.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /**
     * Stores a booked order on the given tables (ids of the seed, of one shop) for a date and meal
     * period, as the create endpoint stores it: one record per table; returns the first record.
     */
    public static JsonObject addOrder(StubServer server, long mealDate, int mealTimeTypeID, String bookerName,
                                      String bookerTel, int people, long... tableIDs) {
        // Next order id: one above the highest stored orderID, or 1 for an empty table; with 3 and
        // 7 stored it is 8.
        long orderID = 1;
        for (JsonObject o : server.store().table("orders")) orderID = Math.max(orderID, Store.num(o, "orderID") + 1);
        JsonArray names = new JsonArray();
        // Every record lists the names of all booked tables, in the order given.
        for (long id : tableIDs) names.add(Store.str(server.store().get("tables", id), "tableName"));
        JsonObject first = null;
        for (long id : tableIDs) {
            JsonObject table = server.store().get("tables", id);
            JsonObject o = new JsonObject();
            o.addProperty("shopID", Store.num(table, "shopID"));
            o.addProperty("orderID", orderID);
            o.addProperty("orderStatus", 1001);
            o.addProperty("orderType", 1);
            o.addProperty("bookerID", 1);
            o.addProperty("bookerName", bookerName);
            o.addProperty("bookerTel", bookerTel);
            o.addProperty("people", people);
            o.addProperty("mealDate", mealDate);
            o.addProperty("mealTimeTypeID", mealTimeTypeID);
            o.addProperty("mealTime", 1800);
            o.addProperty("tableID", id);
            o.addProperty("tableName", Store.str(table, "tableName"));
            o.addProperty("areaID", Store.num(table, "areaID"));
            o.addProperty("linkTableNum", tableIDs.length);
            // A deep copy per record, so no two records share one array.
            o.add("linkTableNames", names.deepCopy());
            server.store().insert("orders", o);
            // Reads the id the store assigns on insert and uses it as the order item id.
            o.addProperty("orderItemID", Store.num(o, "id"));
            if (first == null) first = o;
        }
        // Null when no table ids are given.
        return first;
    }

    /** Runs a use case on the app's service and returns its result (or fails on its error). */
    public static <T, P> Object run(Class<? extends DingduoduoUseCase<T, P>> type, P params) {
        // A one-slot array, because the observer's callbacks cannot assign a local variable.
        Object[] result = new Object[1];
        App.getDingduoduoService().create(type).execute(new DefaultObserver<T>() {
            @Override
            public void onNext(T t) {
                result[0] = t;
            }

            @Override
            public void onError(Throwable e) {
                // An error is stored in the same slot, so waitFor stops on failure too.
                result[0] = e;
            }
        }, params);
        waitFor(() -> result[0] != null);
        // Fails with the error's text; if nothing arrived in time the slot is null and the message
        // is "null".
        assertTrue(String.valueOf(result[0]), result[0] != null && !(result[0] instanceof Throwable));
        return result[0];
    }

    /** Idles the main looper until the condition holds (requests run on worker threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline of 10 seconds; reaching it does not fail, the caller's assertion does.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without waiting further.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // the server stores before it answers: let an answer already on its way reach the main looper
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last idle, so work posted during the final sleep also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
