/*
 * Runs the app's start-up path under Robolectric against a stub server and checks three kinds of
 * result: client state in Config and DataCacheUtil, the server's sessions table, and the screens
 * that get started. The paths covered are launch, the guide, shop and group login, and Home. setUp
 * starts the server and clears the login state Config keeps, so every test begins logged out.
 * Tests log in through the real login screen with login or loginToHome, then build Home from the
 * intent that screen recorded. Some tests change the store, Config or system settings first, or
 * post EventBus events, to steer what Home does. All screens are destroyed in reverse order after
 * each test, and the server is stopped last.
 */
package com.pelvatix.dingduoduo.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.MainActivity;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenLandscapeFullActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenManageSelectActivity;
import com.pelvatix.dingduoduo.module.home.HomeActivity;
import com.pelvatix.dingduoduo.module.message.event.VoiceEvent;
import com.pelvatix.dingduoduo.module.mine.activity.CallDialogActivity;
import com.pelvatix.dingduoduo.module.mine.activity.VisionUpdateDialogActivity;
import com.pelvatix.dingduoduo.module.order.event.CallInEvent;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start path: launch, guide, the login screen (shop and group login) and Home with the tabs
 * the user's rights give, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Every controller built in a test, whether by open or by loginToHome, so that closeAll
     * reaches all of them.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    private void closeAll() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                // A screen that already finished itself can throw here; the catch keeps the loop
                // going for the older screens.
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        mControllers.clear();
    }

    /**
     * Granted to the application only in the guide test, so MainActivity's launch runs with all of
     * these held.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_MULTICAST_STATE", "android.permission.READ_LOGS", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_CALL_LOG", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.WAKE_LOCK", "android.permission.VIBRATE", "android.permission.WRITE_SETTINGS",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.CHANGE_NETWORK_STATE",
            "android.permission.GET_TASKS", "android.permission.REQUEST_INSTALL_PACKAGES"};

    private StubServer mServer;
    /**
     * The Home built by loginToHome; it is also added to mControllers, so it is closed with the
     * rest.
     */
    private ActivityController<HomeActivity> mHomeController;

    @Before
    public void setUp() throws Exception {
        // Started before any screen, so the app's first requests already reach the stub.
        mServer = StubServer.start(0);
        mServer.routeJvmTraffic();
        // Clears whatever login state an earlier test left in Config: not logged in, no group
        // shops, no current group user.
        Config.getInstance().setIsLogin(false);
        Config.getInstance().getGroupShopUserList().clear();
        Config.getInstance().setCurrentGroupUser(null);
    }

    @After
    public void tearDown() {
        try {
            closeAll();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
        mServer.stop();
    }

    private static void idle() {
        // Runs every task the main looper has due now; tasks delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills in the form and taps login. The group account field is always filled and only the
     * radio choice switches the mode. It returns after one idle, so callers must wait for any
     * server reply themselves.
     */
    private UserLoginActivity login(boolean group, String account, String password) {
        UserLoginActivity activity = open(UserLoginActivity.class, null);
        ((RadioButton) activity.findViewById(group ? R.id.rb_group_login : R.id.rb_shop_login)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_group_account)).setText("pelvatix");
        ((EditText) activity.findViewById(R.id.et_user_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        idle();
        return activity;
    }

    /** Logs in and returns the Home screen the login screen opens. */
    private HomeActivity loginToHome(boolean group, String account) {
        // Every seeded account used with this helper logs in with this password.
        UserLoginActivity activity = login(group, account, "123456");
        // peek leaves the intent queued, so the getNextStartedActivity call below still receives
        // it.
        OrderTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened after login", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Home is built from the recorded intent, so it sees exactly the extras the login screen
        // sent.
        mHomeController = Robolectric.buildActivity(HomeActivity.class, home);
        mControllers.add(mHomeController);
        mHomeController.setup();
        idle();
        return mHomeController.get();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The text of the last message dialog shown (the loading dialog has none). */
    private static String dialogText() {
        // Searches from the newest dialog back and skips those without tv_content, such as the
        // loading dialog; returns null when no message dialog was shown.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.tv_content);
            if (content != null) {
                return content.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void launchShowsTheGuideOnceThenTheLoginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Config.getInstance().setShowGuidePageOnLogin(true);

        MainActivity first = open(MainActivity.class, null);
        // Advances the looper clock two seconds, so delayed start-up tasks within that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(first.findViewById(R.id.vp_guide_images));
        // With the guide showing, nothing is started until the user taps.
        assertNull(shadowOf(first).peekNextStartedActivity());
        first.findViewById(R.id.btn_login_now).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Nothing resets the guide flag between the two launches, so the second launch must skip
        // the guide and start the login screen straight away.
        MainActivity second = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(second.findViewById(R.id.vp_guide_images));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bossLogsInAndHomeOpensOnTheOrderTab() {
        // Counted first because a successful login adds exactly one session row.
        int sessions = mServer.store().table("sessions").size();
        HomeActivity home = loginToHome(false, "boss");

        assertEquals(sessions + 1, mServer.store().table("sessions").size());
        assertTrue(Config.getInstance().getIsLogin());
        assertEquals("boss", Config.getInstance().getCurrentShopUser().getUserAccount());
        assertEquals(101, DataCacheUtil.getInstance().getLoginUserBean().getShopID());
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_order));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_order)).isChecked());
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_place));
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_grab_order));
        assertEquals(View.GONE, visibility(home, R.id.rb_banquet));

        // the unread count of the user's messages reaches the cache behind the badges
        long unread = mServer.store().find("messages", m -> Store.num(m, "userID") == 1001 && Store.num(m, "isRead") == 0).size();
        OrderTestSupport.waitFor(() -> DataCacheUtil.getInstance().getMessageNum() == unread);
        assertEquals(unread, DataCacheUtil.getInstance().getMessageNum());
    }

    @Test
    public void bossOfTheBanquetShopSeesTheBanquetTabsAndNotPlaceOrGrab() {
        HomeActivity home = loginToHome(false, "boss.b");
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_banquet));
        assertEquals(View.GONE, visibility(home, R.id.rb_place));
        assertEquals(View.GONE, visibility(home, R.id.rb_grab_order));
    }

    @Test
    public void waiterSeesOnlyTheTabsHisRightsGive() {
        HomeActivity home = loginToHome(false, "waiter");
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_order));
        assertEquals(View.VISIBLE, visibility(home, R.id.rb_mine));
        assertEquals(View.GONE, visibility(home, R.id.rb_place));
        assertEquals(View.GONE, visibility(home, R.id.rb_grab_order));
        assertEquals(View.GONE, visibility(home, R.id.rb_manager));
        assertEquals(View.GONE, visibility(home, R.id.rb_rank));
        assertEquals(View.GONE, visibility(home, R.id.rb_market));
    }

    @Test
    public void groupLoginLogsInTheFirstShopAndTheShopListSwitchesToTheOther() {
        loginToHome(true, "boss");
        // A group login keeps both shops' users in Config and logs in the first one, boss.
        assertEquals(2, Config.getInstance().getGroupShopUserList().size());
        assertEquals("boss", Config.getInstance().getCurrentShopUser().getUserAccount());

        ShopListActivity shops = open(ShopListActivity.class, null);
        OrderTestSupport.layout(shops.getWindow().getDecorView());
        RecyclerView list = shops.findViewById(R.id.rv_shop_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Picks the second shop, and tv_right confirms the choice; the screen then returns
        // RESULT_OK and Config switches to boss.b in shop 102.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        shops.findViewById(R.id.tv_right).performClick();
        idle();
        OrderTestSupport.waitFor(shops::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());
        assertEquals("boss.b", Config.getInstance().getCurrentShopUser().getUserAccount());
        assertEquals(102, DataCacheUtil.getInstance().getLoginUserBean().getShopID());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        int sessions = mServer.store().table("sessions").size();
        login(false, "boss", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_need_password), dialogText());
        // An unchanged session count shows that no login request reached the server.
        assertEquals(sessions, mServer.store().table("sessions").size());
    }

    @Test
    public void aWrongPasswordAndADisabledAccountShowTheServersMessage() {
        UserLoginActivity wrong = login(false, "boss", "654321");
        OrderTestSupport.waitFor(() -> "密码错误".equals(dialogText()));
        assertEquals("密码错误", dialogText());
        assertNull(shadowOf(wrong).peekNextStartedActivity());

        // The second login uses a new screen; dialogText reads the newest dialog, so the earlier
        // wrong-password message cannot match.
        UserLoginActivity disabled = login(false, "former", "123456");
        OrderTestSupport.waitFor(() -> "账号已停用".equals(dialogText()));
        assertEquals("账号已停用", dialogText());
        assertNull(shadowOf(disabled).peekNextStartedActivity());
    }

    @Test
    public void logoutClosesTheSessionAndReturnsToTheLoginScreen() {
        loginToHome(false, "boss");
        // Counted after the login, so the logout must remove exactly one session.
        int sessions = mServer.store().table("sessions").size();
        PersonalMsgActivity mine = open(PersonalMsgActivity.class, null);
        mine.findViewById(R.id.btn_logout).performClick();
        idle();
        OrderTestSupport.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sessions - 1, mServer.store().table("sessions").size());
        assertTrue(!Config.getInstance().getIsLogin());
    }

    @Test
    public void aShopLoginAfterAGroupLoginAndLogoutOffersNoLargeScreen() {
        loginToHome(true, "boss");
        PersonalMsgActivity mine = open(PersonalMsgActivity.class, null);
        mine.findViewById(R.id.btn_logout).performClick();
        idle();
        // the logout returns to the login screen
        OrderTestSupport.waitFor(() -> shadowOf(mine).getNextStartedActivity() != null);

        // A shop login as waiter follows the group session that was just logged out.
        HomeActivity home = loginToHome(false, "waiter");
        RecyclerView buttons = home.findViewById(R.id.rv_bottom_btn);
        OrderTestSupport.layout(buttons);
        assertTrue(buttons.getChildCount() > 0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Each bottom button's text is compared with the large-screen label; contentEquals
            // compares the String with the CharSequence directly.
            assertTrue(!"电子大屏".contentEquals(((TextView) buttons.getChildAt(i).findViewById(R.id.tv_button_text)).getText()));
        }
    }

    @Test
    public void savedCredentialsLogInSilentlyAtHome() {
        // the app starts again with the account of an earlier login saved
        ShopUserModel saved = new ShopUserModel();
        // The saved user carries the seed's password and the current environment string, so Home
        // can log in again without the form.
        saved.setAccountID(1);
        saved.setGroupAccount("pelvatix");
        saved.setUserAccount("boss");
        saved.setPassword("123456");
        saved.setEnvironment(EnvironmentUtil.getInstance().getCurrentEnvironmentStr());
        Config.getInstance().setCurrentShopUser(saved);
        // Marking the user as logged in while still needing a login is what makes Home start the
        // silent login itself.
        Config.getInstance().setIsLogin(true);
        Config.getInstance().setIsNeedLogin(true);
        int sessions = mServer.store().table("sessions").size();
        // a newer release is out: the check that goes with the silent login offers it
        com.google.gson.JsonObject release = new com.google.gson.JsonObject();
        // A release row in the store, so the version check run with the silent login finds a newer
        // release and starts VisionUpdateDialogActivity.
        release.addProperty("clientType", "996");
        release.addProperty("versionNo", "3.0.0");
        release.addProperty("isMustUpdate", 0);
        release.addProperty("downloadUrl", "http://m.main-app.example/app/3.0.0.apk");
        release.addProperty("releaseDate", "20240301120000");
        mServer.store().insert("appVersions", release);

        HomeActivity home = open(HomeActivity.class, null);
        // isNeedLogin is cleared once the silent login finishes; the session count then shows that
        // a real request was made.
        OrderTestSupport.waitFor(() -> !Config.getInstance().getIsNeedLogin());
        assertEquals(sessions + 1, mServer.store().table("sessions").size());
        OrderTestSupport.waitFor(() -> ((RadioButton) home.findViewById(R.id.rb_order)).isChecked());
        // The message carries the last dialog's text, so a failure shows what Home displayed
        // instead.
        assertTrue("dialogs: " + dialogText(), ((RadioButton) home.findViewById(R.id.rb_order)).isChecked());
        // 1001 is the boss user's id, the same id used in the unread-message filter above.
        assertEquals(1001, DataCacheUtil.getInstance().getLoginUserBean().getId());
        assertNotNull(started(home, VisionUpdateDialogActivity.class));
    }

    /** The first screen of the given type the activity started (within 10 s), or null. */
    private static Intent started(Activity activity, Class<?> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        OrderTestSupport.waitFor(() -> {
            // Drains started intents oldest first and stops at the first match. Intents that do
            // not match are consumed, so a later call cannot see them.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(activity).getNextStartedActivity()) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void anIncomingCallAtHomeOpensTheCallCardWhenTheRightAllowsIt() {
        // boss has the call pop-up right in the seed
        HomeActivity home = loginToHome(false, "boss");
        // no overlay permission: the card opens as a screen
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new CallInEvent("13900000001"));
        idle();
        Intent card = started(home, CallDialogActivity.class);
        assertNotNull(card);
        // The number carried by the event reaches the card as its customer_phone extra.
        assertEquals("13900000001", card.getStringExtra("customer_phone"));
    }

    @Test
    public void aVoicePromptPlaysItsSoundTheSetNumberOfTimes() {
        HomeActivity home = loginToHome(false, "boss");
        int[] players = new int[1];
        // Every media source reports a 100 ms duration and no preparation delay, so playback needs
        // no real file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        // Counts the MediaPlayers created; a play number of 3 must lead to three players.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        try {
            Config.getInstance().setPlayNum(3);
            VoiceEvent wechatOrder = new VoiceEvent();
            wechatOrder.setType(2);
            org.greenrobot.eventbus.EventBus.getDefault().post(wechatOrder);
            idle();
            assertEquals(3, players[0]);
        } finally {
            // The listener and the play number outlive the test, so both are reset even if the
            // assertion fails.
            org.robolectric.shadows.ShadowMediaPlayer.setCreateListener(null);
            Config.getInstance().setPlayNum(1);
        }
    }

    @Test
    public void aJPushOrderMessageOpensTheOrderDetail() {
        loginToHome(false, "boss");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The payload is JSON whose msgData is itself a JSON string, so its quotes are escaped
        // twice; order id 7 and mealDate 20300101 reappear as the detail's extras.
        push.putExtra("jpush_message_data", "{\"type\":1,\"msgData\":\"{\\\"id\\\":7,\\\"mealDate\\\":20300101,"
                + "\\\"mealTimeTypeID\\\":3,\\\"orderStatus\\\":1001}\"}");
        // A second Home receives the push intent; the loop drains every screen it started and
        // keeps the last OrderDetailActivity intent.
        HomeActivity home = open(HomeActivity.class, push);
        idle();
        Intent detail = null;
        for (Intent started = shadowOf(home).getNextStartedActivity(); started != null; started = shadowOf(home).getNextStartedActivity()) {
            if (OrderDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
                detail = started;
            }
        }
        assertNotNull(detail);
        assertEquals(7, detail.getIntExtra("order_item_id", 0));
        assertEquals(20300101, detail.getIntExtra("meal_date", 0));
    }

    @Test
    public void anEScreenAccountGoesFromHomeToTheScreenSetup() {
        // With no screen configuration stored, the screen account is sent from Home to the setup
        // screen.
        Config.getInstance().clearEScreenConfig();
        HomeActivity home = loginToHome(false, "screen");
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !EScreenManageSelectActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        // The screen account's login bean reports group type 12.
        assertEquals(12, DataCacheUtil.getInstance().getLoginUserBean().getGroupType());
    }

    @Test
    public void aScreenSetUpFromAnotherPhoneOpensItsDisplayAfterLogin() {
        Config.getInstance().clearEScreenConfig();
        // Sets the device id to the appDeviceID of the row inserted below, so the server's lookup
        // for this device finds that row.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "door-101-peony-2");
        // another phone bound this device (its id read by QR) to Peony as a full-screen landscape door plate
        com.google.gson.JsonObject screen = new com.google.gson.JsonObject();
        screen.addProperty("appDeviceID", "door-101-peony-2");
        screen.addProperty("shopID", 101);
        screen.addProperty("screenType", 0);
        screen.addProperty("tableID", 4);
        screen.addProperty("tableName", "Peony");
        screen.addProperty("tableAreaID", 2);
        screen.addProperty("tableAreaName", "Private Rooms");
        com.google.gson.JsonObject settings = new com.google.gson.JsonObject();
        // The settings' showState of "2" comes back as screen style 2, and screenType 0 and
        // tableID 4 are copied into Config after login.
        settings.addProperty("showState", "2");
        screen.add("settings", settings);
        mServer.store().insert("screenSettings", screen);

        HomeActivity home = loginToHome(false, "screen");
        assertEquals(0, Config.getInstance().getEScreenType());
        assertEquals(2, Config.getInstance().getEScreenStyle());
        assertEquals(4, Config.getInstance().getEScreenTableId());
        assertNotNull(started(home, EScreenLandscapeFullActivity.class));
    }
}
