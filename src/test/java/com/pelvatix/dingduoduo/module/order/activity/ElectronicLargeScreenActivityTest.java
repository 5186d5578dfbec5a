/*
 * Drives the shop's large-screen activity against a stub server after the group login made in
 * setUp, and checks what its three boards and its shop picker show. Each test builds the activity
 * through Robolectric, then polls with waitFor, laying the decor view out again on every poll
 * before looking for text, since server answers arrive off the main thread. The shop-switch tests
 * open the picker dialog, click a shop row by its label, then watch the cached login user's shop
 * ID and the header. tearDown drains the main looper before stopping the server so queued
 * callbacks still find it running.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.push.WebSocketManager;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.format.DateTimeFormatter;

/**
 * The large-screen boards of the shop: the day board shows today's booked table with its guest;
 * the banquet board and the month board load when their tab is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicLargeScreenActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // The large screen is a group right: boss signs in with 集团登录 (group login).
        mServer = StubServer.start(0, 0);
        mServer.routeJvmTraffic();
        OrderTestSupport.groupLoginOnTheLoginScreen("boss");
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs first, so callbacks still queued finish while the server
        // can answer them.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void theDayBoardShowsTodaysBookingAndTheOtherBoardsLoadOnTheirTab() {
        // The day comes from the stub store's clock, not the JVM's, packed as a yyyyMMdd number: 5
        // January 2026 becomes 20260105, the form addOrder is given.
        long today = Long.parseLong(mServer.store().now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // Four bookings for the same guest and phone, one for each order type 1 to 4, all on
        // today's date.
        for (int type = 1; type <= 4; type++)
            OrderTestSupport.addOrder(mServer, today, type, "Chen Jing", "13900000001", 4, 4);

        Activity activity = Robolectric.buildActivity(ElectronicLargeScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectronicLargeScreenActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(root);
            // The day board counts as loaded only once both the table name and the booked guest
            // appear.
            return OrderDishesTestSupport.shows(root, "Peony") && OrderDishesTestSupport.shows(root, "Chen Jing");
        });
        assertTrue(OrderDishesTestSupport.shows(root, "Peony"));
        assertTrue(OrderDishesTestSupport.shows(root, "Chen Jing"));

        ((RadioButton) activity.findViewById(R.id.rb_banquet)).performClick();
        // The click's effects are posted to the main looper; idling runs them before polling
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(root);
            // The banquet board is recognised by the 线索 text it shows once loaded.
            return OrderDishesTestSupport.shows(root, "线索");
        });
        assertTrue(OrderDishesTestSupport.shows(root, "线索"));

        ((RadioButton) activity.findViewById(R.id.rb_month)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(root);
            // The null check covers the view not existing yet while the month board is still being
            // built; the board must also be visible and show the shop's table.
            return activity.findViewById(R.id.ep_data) != null && activity.findViewById(R.id.ep_data).getVisibility() == View.VISIBLE
                    && OrderDishesTestSupport.shows(root, "Peony");
        });
        assertTrue(activity.findViewById(R.id.ep_data).getVisibility() == View.VISIBLE);
    }

    /** Opens the large screen and waits for the logged-in shop's tables. */
    private static Activity startOnTheFirstShopsTables() {
        Activity activity = Robolectric.buildActivity(ElectronicLargeScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectronicLargeScreenActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(root);
            // Peony is the table of the shop signed in at setUp; the switch tests use it as their
            // starting point.
            return OrderDishesTestSupport.shows(root, "Peony");
        });
        return activity;
    }

    @Test
    public void pickingTheOtherShopOfTheGroupLogsInThereAndShowsItsTables() {
        Activity activity = startOnTheFirstShopsTables();
        View root = activity.getWindow().getDecorView();
        // B01 must be absent at first, so its later appearance proves the switch.
        assertTrue(!OrderDishesTestSupport.shows(root, "B01"));

        activity.findViewById(R.id.ll_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker opens as a dialog; the newest dialog's decor view is laid out so its rows
        // exist to be clicked.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        OrderTestSupport.layout(dialog);
        // Clicks the ll_root of the row whose tv_banquet_type reads Garden Banquet Hall.
        OrderDishesTestSupport.clickInRow(dialog, R.id.rv_contents, R.id.tv_banquet_type, "Garden Banquet Hall", R.id.ll_root);
        // The switch has reached the app once the cached login user carries shop ID 102, the ID
        // the test expects for Garden Banquet Hall.
        OrderTestSupport.waitFor(() -> com.pelvatix.dingduoduo.util.DataCacheUtil.getInstance().getLoginUserBean().getShopID() == 102);
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(root);
            return OrderDishesTestSupport.shows(root, "B01");
        });

        assertTrue(OrderDishesTestSupport.shows(root, "B01"));
        // The first shop's table must be gone, so the board was reloaded rather than added to.
        assertTrue(!OrderDishesTestSupport.shows(root, "Peony"));
        org.junit.Assert.assertEquals("Garden Banquet Hall", ((android.widget.TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        // A successful switch also sets the activity's result to RESULT_OK.
        org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedShopSwitchKeepsTheLoggedInShopInTheHeaderAndRestartsTheWebSocket() {
        Activity activity = startOnTheFirstShopsTables();
        View root = activity.getWindow().getDecorView();
        // the other shop's login stops at its front data
        StubServer.Handler front = mServer.route("app/front.htm");
        // The current handler is kept and wrapped: requests for shop 102 fail with an ApiError of
        // code 500 and message 门店数据异常, every other shop is answered as before.
        mServer.route("app/front.htm", r -> {
            if (r.shopID() == 102) throw new StubServer.ApiError("500", "门店数据异常");
            return front.handle(r);
        });
        // The push socket is started first so the test can see whether it runs after the failed
        // switch.
        WebSocketManager.getInstance().startWebSocket();
        try {
            activity.findViewById(R.id.ll_shop).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            OrderTestSupport.layout(dialog);
            OrderDishesTestSupport.clickInRow(dialog, R.id.rv_contents, R.id.tv_banquet_type, "Garden Banquet Hall", R.id.ll_root);
            // The failure counts as shown once the newest dialog displays the stub's error
            // message.
            OrderTestSupport.waitFor(() -> OrderDishesTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "门店数据异常"));

            // The header still names the shop signed in before the attempt.
            assertEquals("Harbour Kitchen", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
            // The manager's private mStarted flag, read by reflection, must be true after the
            // failed switch.
            assertTrue((boolean) ReflectionHelpers.getField(WebSocketManager.getInstance(), "mStarted"));
        } finally {
            // Stopping the socket in finally keeps it from running into later tests even when an
            // assertion fails.
            WebSocketManager.getInstance().stopWebSocket();
        }
    }
}
