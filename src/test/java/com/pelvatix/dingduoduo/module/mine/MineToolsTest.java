/*
 * Robolectric tests of the mine tools: birthdays, task summaries, customer control, the promotion
 * code card, call settings, the floating call window and the version check. Each test gets a stub
 * server on free ports and is logged in as the boss account, unless a helper logs in as another
 * seeded account. start records every activity controller, including the host that show creates
 * for fragments, and tearDown dismisses the CallWindow singleton, then destroys the activities and
 * stops the server. Most tests seed store rows first, open a screen, and either poll for the
 * loaded views or read the intent the next click starts.
 */
package com.pelvatix.dingduoduo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerControlActivity;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskDetailActivity;
import com.pelvatix.dingduoduo.module.mine.activity.CallSetActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyCodeActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.module.mine.activity.VisionUpdateDialogActivity;
import com.pelvatix.dingduoduo.module.mine.fragment.MineFragment;
import com.pelvatix.dingduoduo.module.mine.fragment.MyCustomerAnniversaryFragment;
import com.pelvatix.dingduoduo.module.mine.fragment.MyCustomerControlFragment;
import com.pelvatix.dingduoduo.module.mine.fragment.MyTaskFragment;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Mine tools against the stub server: upcoming birthdays, my task statistics, my customer control,
 * my promotion code, the call pop-up settings, the floating incoming-call card and the manual
 * version check.
 */
@RunWith(RobolectricTestRunner.class)
public class MineToolsTest {

    private static final LocalDate NOW = LocalDate.now();
    /**
     * Today's date as a yyyyMMdd int, formatted with BASIC_ISO_DATE and parsed. It is computed
     * once when the class loads and is used for task dates and today's order.
     */
    private static final int TODAY = Integer.parseInt(NOW.format(DateTimeFormatter.BASIC_ISO_DATE));

    private StubServer mServer;
    /**
     * Controllers of every activity started through start, including fragment hosts, so that
     * tearDown destroys them all.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        return c.setup().get();
    }

    private <T extends Fragment> T show(T fragment) {
        // The host goes through start as well, so it is recorded and destroyed in tearDown.
        // commitNow attaches the fragment before show returns.
        start(AppCompatActivity.class, null).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the click's posted work right away, so started intents, toasts and re-queries can
        // be checked on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Ports 0 let the server take any free port for both its HTTP and push sockets.
        mServer = StubServer.start(0, 0);
        mServer.routeJvmTraffic();
        OrderTestSupport.login("boss");
    }

    @After
    public void tearDown() {
        // CallWindow is a single shared instance that outlives the test. It is dismissed first so
        // that no call window stays on the window manager for the next test.
        CallWindow.getInstance().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : mStarted) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** The birthday page as "sales", Chen Jing's birthday three days ahead: its laid-out list. */
    private MyCustomerAnniversaryFragment birthdays() {
        JsonObject birthday = new JsonObject();
        // The birthday is three days from today, moved to the year 1990 and stored as a yyyyMMdd
        // long. Only month and day decide the days remaining, which should read as 3.
        birthday.addProperty("birthday", Long.parseLong(NOW.plusDays(3).withYear(1990).format(DateTimeFormatter.BASIC_ISO_DATE)));
        // Customer 1 is given to user 1008 so it shows among the sales account's own customers
        // once logged in as that account.
        birthday.addProperty("ownerUserID", 1008);
        mServer.store().update("customers", 1, birthday);
        // The page is refused to group types 1 and 4 (the seed group is type 1): the seed's "sales"
        // account is of group type 2 and owns Chen Jing.
        OrderTestSupport.login("sales");
        MyCustomerAnniversaryFragment fragment = show(new MyCustomerAnniversaryFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_anniversary_list);
        // The list is awaited both visible and non-empty, then laid out, so callers can use
        // getChildAt(0) at once.
        OrderTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(list);
        return fragment;
    }

    @Test
    public void birthdayWithinAWeekIsListedAndASearchNarrowsIt() {
        MyCustomerAnniversaryFragment fragment = birthdays();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_anniversary_list);
        TextView remain = list.getChildAt(0).findViewById(R.id.tv_remain_days);
        // The remaining-days label reads three days ahead, from the birthday stored by the helper.
        assertEquals("3天后", remain.getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("Chen Jing"));
        // the row's call button dials the customer (the device grants the call permission)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(list.getChildAt(0).findViewById(R.id.iv_call));
        // With the permission granted, the click dials directly. The started intent's data is a
        // tel: URI with the customer's stored number.
        assertEquals("tel:13900000001", shadowOf(fragment.getActivity()).getNextStartedActivity().getDataString());

        ((TextView) fragment.getView().findViewById(R.id.et_search_content)).setText("Nobody");
        click(fragment.getView().findViewById(R.id.tv_search));
        View empty = fragment.getView().findViewById(R.id.tv_empty);
        OrderTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aRowsFirstCallAsksForThePermissionThenDialsTheRowsNumber() {
        MyCustomerAnniversaryFragment fragment = birthdays();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_anniversary_list);
        // No call permission has been granted yet, so this click asks for it instead of dialing.
        click(list.getChildAt(0).findViewById(R.id.iv_call));
        // the device asks for the call permission and the user grants it
        ShadowActivity.PermissionsRequest request = shadowOf(fragment.getActivity()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Grant result 0 is PERMISSION_GRANTED. Passing the request's own code lets the fragment
        // match the answer and dial the row it was asked for.
        fragment.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals("tel:13900000001", shadowOf(fragment.getActivity()).getNextStartedActivity().getDataString());
    }

    private void task(long executor, int status) {
        // A task of shop 101 of type 9, due today, for the given executor and with the given
        // status.
        JsonObject t = new JsonObject();
        t.addProperty("shopID", 101);
        t.addProperty("taskName", "Call back");
        t.addProperty("taskType", 9);
        t.addProperty("taskTypeName", "临时任务");
        t.addProperty("taskExecuteDate", TODAY);
        t.addProperty("executorID", executor);
        t.addProperty("taskStatus", status);
        mServer.store().insert("tasks", t);
    }

    @Test
    public void myTaskSummaryCountsMyTasksOfTheMonthAndOpensTheirDetail() {
        // User 1001 gets two tasks, one with status 2 and one with status 0. User 1003's task is
        // not counted. The summary should show 2 tasks with 1 done, so status 2 counts as done
        // here.
        task(1001, 2);
        task(1001, 0);
        task(1003, 2);
        MyTaskFragment fragment = show(new MyTaskFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_task_summary);
        // Both of user 1001's tasks share type 9, so they form one summary row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(list);
        View row = list.getChildAt(0);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_task_number)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_success_number)).getText().toString());
        click(row);
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WorkerTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's task type and the logged-in user's id.
        assertEquals(9, detail.getIntExtra("task_type", 0));
        assertEquals(1001, detail.getIntExtra("user_id", 0));
    }

    @Test
    public void myCustomerControlShowsTodaysPatrolAndOpensMyList() {
        // An order dated today, assigned to user 1001 by its service-staff field, so my control
        // screen has one of today's orders to patrol.
        JsonObject o = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        ch.addProperty("userSeviceID", 1001);
        mServer.store().update("orders", Store.num(o, "id"), ch);
        MyCustomerControlFragment fragment = show(MyCustomerControlFragment.newInstance());
        TextView patrol = fragment.getView().findViewById(R.id.tv_patrol_count);
        // The patrol count reads 0 of 1 for today's single assigned order.
        OrderTestSupport.waitFor(() -> "0/1".contentEquals(patrol.getText()));
        assertEquals("0/1", patrol.getText().toString());

        click(fragment.getView().findViewById(R.id.ll_customer_control));
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CustomerControlActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is started for real, and the full control list must show that one
        // order.
        Activity control = start(CustomerControlActivity.class, intent);
        RecyclerView list = control.findViewById(R.id.rv_customer_control);
        OrderTestSupport.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Native graphics: the card is drawn from the views' drawing caches, which the legacy shadows share instead of copy. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void myCodeFromTheMineHeaderShowsTheGroupAndItsShareChannels() {
        MineFragment mine = show(MineFragment.newInstance());
        View code = mine.getView().findViewById(R.id.ll_mine_code);
        // The header's tag is set once the promotion data has loaded. Clicking earlier would not
        // start the code screen with its data.
        OrderTestSupport.waitFor(() -> code.getTag() != null);
        click(code);
        Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(MyCodeActivity.class.getName(), intent.getComponent().getClassName());
        // the shop's stored pictures, as addresses of the file host that serves them
        com.pelvatix.data.model.mine.GroupAccountPromotionBackgroundImgModel.Data data =
                (com.pelvatix.data.model.mine.GroupAccountPromotionBackgroundImgModel.Data) intent.getSerializableExtra("intent_group_account_promotion_code");
        JsonObject shop = mServer.store().get("shops", 101);
        assertEquals("http://res.example/" + Store.str(shop, "promotionQRCodeUrl"), data.getPromotionQRCodeUrl());
        assertEquals("http://res.example/" + Store.str(shop, "defaultPromotionImgUrl"), data.getDefaultPromotionImgUrl());
        // Fetches the QR code address over HTTP and expects status 200 with a non-empty body. An
        // IOException is rethrown as AssertionError so the test fails with its cause.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(data.getPromotionQRCodeUrl()).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(c.getInputStream().readAllBytes().length > 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Activity activity = start(MyCodeActivity.class, intent);
        // The expected group name is looked up through user 1001's stored groupID.
        String group = Store.str(mServer.store().get("groups", Store.num(mServer.store().get("users", 1001), "groupID")), "groupName");
        assertEquals(group, ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
        RecyclerView shares = activity.findViewById(R.id.rv_share_types);
        // WeChat, Moments and, with the shop's active WeCom config, WeCom.
        OrderTestSupport.waitFor(() -> shares.getAdapter().getItemCount() == 3);
        assertEquals(3, shares.getAdapter().getItemCount());
        // Opens the share panel, which must become visible before its channels are tapped.
        click(activity.findViewById(R.id.ll_share));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_share).getVisibility());
        // No WeChat client here: the card is rendered and saved, then the share says WeChat is missing.
        OrderTestSupport.layout(shares);
        click(shares.getChildAt(0));
        String missing = RuntimeEnvironment.getApplication().getString(R.string.dialog_not_install_wechat);
        OrderTestSupport.waitFor(() -> missing.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(missing, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callSettingsOpenTheOverlayPermissionAndTheAppSettings() {
        Activity activity = start(CallSetActivity.class, null);
        // The floating-window row opens the overlay permission page for this app's package. The
        // lock-screen row opens the app's details settings.
        click(activity.findViewById(R.id.ll_float_show));
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + activity.getPackageName(), overlay.getDataString());
        click(activity.findViewById(R.id.ll_lock_show));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void floatingCallCardShowsTheStoredCustomerOfTheNumber() {
        Context app = RuntimeEnvironment.getApplication();
        // What Home does on a CallInEvent when overlays are allowed (Home itself needs the push socket of a full login).
        CallWindow.getInstance().show(app, "13900000001");
        // The shadow window manager lists the views added to it. The call window is the one
        // containing sv_container, found by scanning all of them.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View window = null;
        for (View v : wm.getViews()) if (v.findViewById(R.id.sv_container) != null) window = v;
        assertNotNull(window);
        TextView name = window.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> "Chen Jing".contentEquals(name.getText()));
        assertEquals("Chen Jing", name.getText().toString());
        // Closing must remove the call window: no view containing sv_container may remain.
        click(window.findViewById(R.id.iv_close));
        assertTrue(wm.getViews().stream().noneMatch(v -> v.findViewById(R.id.sv_container) != null));
    }

    @Test
    public void aSecondCallShowsNoneOfThePreviousCallersDataWhileItLoads() {
        Context app = RuntimeEnvironment.getApplication();
        // show on the shared instance adds the window and starts the first caller's lookup.
        CallWindow.getInstance().show(app, "13900000001");
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View window = null;
        for (View v : wm.getViews()) if (v.findViewById(R.id.sv_container) != null) window = v;
        TextView name = window.findViewById(R.id.tv_customer_name);
        RecyclerView posOrders = window.findViewById(R.id.rv_customer_order_list);
        OrderTestSupport.waitFor(() -> "Chen Jing".contentEquals(name.getText()) && posOrders.getAdapter().getItemCount() == 1);
        // the next caller's answers have not come yet
        CallWindow.getInstance().show(app, "13900000002");
        assertEquals(app.getString(R.string.caption_new_customer), name.getText().toString());
        assertEquals(0, posOrders.getAdapter().getItemCount());
        OrderTestSupport.waitFor(() -> "Liu Yang".contentEquals(name.getText()));
        assertEquals("Liu Yang", name.getText().toString());
    }

    @Test
    public void manualVersionCheckOffersTheNewerRelease() {
        // A release row with a high version number and isMustUpdate 0. The manual check should
        // offer it through the update dialog screen.
        JsonObject release = new JsonObject();
        release.addProperty("clientType", "996");
        release.addProperty("versionNo", "99.0.0");
        release.addProperty("isMustUpdate", 0);
        release.addProperty("downloadUrl", "http://m.main-app.example/app/99.0.0.apk");
        release.addProperty("releaseDate", "20240301120000");
        release.addProperty("updateRemark", "New booking board");
        mServer.store().insert("appVersions", release);
        Activity activity = start(PersonalMsgActivity.class, null);
        click(activity.findViewById(R.id.ll_version_update));
        // peekNextStartedActivity polls without consuming the intent. The getNextStartedActivity
        // call below then takes it.
        OrderTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(VisionUpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());
    }
}
