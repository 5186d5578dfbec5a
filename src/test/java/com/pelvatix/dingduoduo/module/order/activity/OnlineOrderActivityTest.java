/*
 * Drives the online-order list against a stub server seeded with three channel orders and checks
 * each action through the store. click and tables find a row by its booker text and act inside it,
 * and accept chains take, add table, pick and confirm, waiting between steps because the row
 * changes after each server reply. Channel changes go through a dialog and, when the moved table
 * is taken, through ChangeFailToMtDialogActivity, built here from the intent the list screen
 * records. Two tests connect the push WebSocket to the stub server and post channel requests,
 * checking that the list refreshes from the push alone.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.order.dialog.ChangeFailToMtDialogActivity;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Online orders (WeChat and Meituan) of the seed: accepting one on a free table books the table and
 * moves its status; cancelling and rejecting with a reason; answering a channel's change.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderActivityTest {

    private StubServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        mActivity = Robolectric.buildActivity(OnlineOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineOrderActivity.class)).setup().get();
        RecyclerView list = mActivity.findViewById(R.id.rv_online_order);
        // The list is filled from the server asynchronously; tests start only once all three seed
        // orders are shown.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private void click(String booker, int viewId) {
        // Taps the given view inside the row whose booker text matches.
        OrderDishesTestSupport.clickInRow(mActivity, R.id.rv_online_order, R.id.tv_booker, booker, viewId);
    }

    private JsonObject online(long id) {
        // Online orders are kept apart from booked orders, in their own store collection, read
        // here by id.
        return mServer.store().get("onlineOrders", id);
    }

    /** The table choices shown in the row of the booker's order. */
    private RadioGroup tables(String booker) {
        // The row is looked up again on each call, since the list may rebind its rows after every
        // reply.
        return OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order, R.id.tv_booker, booker)
                .findViewById(R.id.rg_table);
    }

    /** Takes the order of the booker on the table shown under that name. */
    private void accept(String booker, String table) {
        click(booker, R.id.bt_take);
        // The take panel appears only after the first tap has been handled, so the table button is
        // tapped after it shows.
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(),
                R.id.rv_online_order, R.id.tv_booker, booker).findViewById(R.id.ll_take).getVisibility() == View.VISIBLE);
        click(booker, R.id.bt_add_table);
        // The table choices are loaded after the add-table tap; the group is empty until then.
        OrderTestSupport.waitFor(() -> tables(booker).getChildCount() > 0);
        RadioGroup tables = tables(booker);
        for (int i = 0; i < tables.getChildCount(); i++) {
            RadioButton button = (RadioButton) tables.getChildAt(i);
            // A label ends with a space and the table name, so matching the suffix avoids a name
            // that merely ends in the same letters; every matching button is clicked.
            if (button.getText().toString().endsWith(" " + table)) button.performClick();
        }
        click(booker, R.id.bt_confirm_take);
    }

    @Test
    public void acceptingAnOrderBooksThePickedTableAndMarksItReceived() {
        accept("Chen Jie", "A02");
        // Accepting is asynchronous, so the store is polled until the online order's status is
        // 2004.
        OrderTestSupport.waitFor(() -> Store.num(online(1), "orderStatus") == 2004);

        assertEquals(2004, Store.num(online(1), "orderStatus"));
        // Accepting creates a booked order that shares the online order's orderID; A02 is table 2,
        // and the phone comes from the online order.
        JsonObject booked = mServer.store().first("orders", o -> Store.num(o, "orderID") == Store.num(online(1), "orderID"));
        assertNotNull(booked);
        assertEquals(2, Store.num(booked, "tableID"));
        assertEquals(20270115, Store.num(booked, "mealDate"));
        assertEquals(1001, Store.num(booked, "orderStatus"));
        assertEquals("13900000011", Store.str(booked, "bookerTel"));
        // The row now shows the table and the received status.
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.shows(OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(),
                R.id.rv_online_order, R.id.tv_booker, "Chen Jie"), "已接单"));
        View row = OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order, R.id.tv_booker, "Chen Jie");
        assertTrue(OrderDishesTestSupport.shows(row, "已接单"));
        assertTrue(OrderDishesTestSupport.shows(row, "A02"));
    }

    @Test
    public void aTableBookedMeanwhileIsRefusedWithItsMessage() {
        click("Chen Jie", R.id.bt_take);
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(),
                R.id.rv_online_order, R.id.tv_booker, "Chen Jie").findViewById(R.id.ll_take).getVisibility() == View.VISIBLE);
        click("Chen Jie", R.id.bt_add_table);
        OrderTestSupport.waitFor(() -> tables("Chen Jie").getChildCount() > 0);
        ((RadioButton) tables("Chen Jie").getChildAt(0)).performClick();
        // Someone books the first table before the order is accepted on it.
        OrderTestSupport.addOrder(mServer, 20270115, 3, "Other Guest", "13900000099", 2, 1);
        click("Chen Jie", R.id.bt_confirm_take);
        // The refusal comes back as a dialog, so the test waits for any dialog text.
        OrderTestSupport.waitFor(() -> !OrderDishesTestSupport.latestDialogContent().isEmpty());

        assertEquals("A01已被预订", OrderDishesTestSupport.latestDialogContent());
        // The online order keeps its status of 2001 when the booking fails.
        assertEquals(2001, Store.num(online(1), "orderStatus"));
    }

    @Test
    public void cancellingAWeChatOrderAndRejectingAMeituanOrderWithAReason() {
        click("Chen Jie", R.id.bt_cancel);
        // Cancelling needs no reason; only the status changes, to 2003.
        OrderTestSupport.waitFor(() -> Store.num(online(1), "orderStatus") == 2003);
        assertEquals(2003, Store.num(online(1), "orderStatus"));

        click("Liu Yang", R.id.bt_reject);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_type_two)).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> Store.num(online(2), "orderStatus") == 2003);

        assertEquals(2003, Store.num(online(2), "orderStatus"));
        assertEquals(2, Store.num(online(2), "cancelOrderType"));
        // The reason dialog closes once the rejection is confirmed.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void agreeingToAChannelChangeMovesTheBookingOrPicksAFreeTableWhenItsTableIsTaken() {
        // Peony is table 4, the one the disagreeing test later finds still booked.
        accept("Liu Yang", "Peony");
        OrderTestSupport.waitFor(() -> Store.num(online(2), "orderStatus") == 2004);
        // The change button appears only once the accepted order has a pending channel change.
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                R.id.tv_booker, "Liu Yang").findViewById(R.id.bt_change).getVisibility() == View.VISIBLE);
        // Captured before the change so the booked order can be found after its table and date
        // have moved.
        long orderID = Store.num(online(2), "orderID");
        // The Peony room is taken on the day the guest moves to, so agreeing fails on it.
        OrderTestSupport.addOrder(mServer, 20270116, 3, "Other Guest", "13900000099", 2, 4);

        click("Liu Yang", R.id.bt_change);
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_order_change) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing fails on the taken table, and the screen answers by starting the free-table
        // screen for a result.
        OrderTestSupport.waitFor(() -> shadowOf(mActivity).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(ChangeFailToMtDialogActivity.class.getName(), next.getComponent().getClassName());
        // The failed attempt has not moved the online order's date yet.
        assertEquals(20270115, Store.num(online(2), "mealDate"));

        // On the free-table screen the user picks the Orchid room and agrees.
        Activity fail = Robolectric.buildActivity(ChangeFailToMtDialogActivity.class, next).setup().get();
        // Tapping the table value opens the free-table popup that pickTable reads.
        fail.findViewById(R.id.tv_table_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickTable("Orchid");
        fail.findViewById(R.id.tv_confirm).performClick();
        // The screen closes itself once the change is saved.
        OrderTestSupport.waitFor(fail::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(fail).getResultCode());
        assertEquals(20270116, Store.num(online(2), "mealDate"));
        // The online order names and keeps the new table.
        assertEquals("Orchid", Store.str(online(2), "tableNames"));
        // Orchid is table 5, and both the online order and its booked order now carry it and the
        // new date.
        assertEquals(5, Store.num(online(2), "tableID"));
        JsonObject booked = mServer.store().first("orders", o -> Store.num(o, "orderID") == orderID);
        assertEquals(5, Store.num(booked, "tableID"));
        assertEquals(20270116, Store.num(booked, "mealDate"));
    }

    @Test
    public void disagreeingWithAChannelChangeKeepsTheBooking() {
        accept("Liu Yang", "Peony");
        OrderTestSupport.waitFor(() -> Store.num(online(2), "orderStatus") == 2004);
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                R.id.tv_booker, "Liu Yang").findViewById(R.id.bt_change).getVisibility() == View.VISIBLE);
        long orderID = Store.num(online(2), "orderID");

        click("Liu Yang", R.id.bt_change);
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_order_change) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining answers the change with code 6 and closes the dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        OrderTestSupport.waitFor(() -> Store.num(online(2), "changeAnswer") == 6);
        OrderTestSupport.waitFor(() -> !dialog.isShowing());

        assertEquals("操作成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Answered: the row no longer offers the change.
        OrderTestSupport.layout(mActivity.getWindow().getDecorView());
        assertEquals(View.GONE, OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                R.id.tv_booker, "Liu Yang").findViewById(R.id.bt_change).getVisibility());
        assertEquals(0, Store.num(online(2), "isAgree"));
        // Declining drops the pending change, leaving the field absent or null, and neither
        // order's table or date moves.
        assertTrue(!online(2).has("outsideChannelUpdateOrder") || online(2).get("outsideChannelUpdateOrder").isJsonNull());
        assertEquals(20270115, Store.num(online(2), "mealDate"));
        JsonObject booked = mServer.store().first("orders", o -> Store.num(o, "orderID") == orderID);
        assertEquals(4, Store.num(booked, "tableID"));
        assertEquals(20270115, Store.num(booked, "mealDate"));
    }

    @Test
    public void aNewChannelOrderIsPushedAndTheListRefreshes() throws Exception {
        // Points the app's push socket at the stub server's port so pushes reach this process.
        com.pelvatix.dingduoduo.app.App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().startWebSocket();
        try {
            // Posting before the shop's socket is registered would send the push to no one, so the
            // test waits for a client of shop 101.
            OrderTestSupport.waitFor(() -> !mServer.push().clients("101").isEmpty());
            // The guest books through the WeChat channel.
            java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                    new java.net.URL("http://api.shop.main-app.example/channel/order/create.htm").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("shopID=101&orderType=5&mealDate=20270120&mealTimeTypeID=3&people=3"
                    + "&bookerName=Ma%20Li&bookerTel=13900000077").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // The request is sent when the response code is read; 200 means the server took the
            // order.
            assertEquals(200, post.getResponseCode());

            RecyclerView list = mActivity.findViewById(R.id.rv_online_order);
            // Nothing reloads the list here but the push, so a fourth row shows that it arrived.
            OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
            OrderTestSupport.layout(mActivity.getWindow().getDecorView());
            assertTrue(OrderDishesTestSupport.shows(mActivity.getWindow().getDecorView(), "Ma Li"));
            // Exactly one push of type 112 was stored for the new order.
            assertEquals(1, mServer.store().find("pushes", p -> p.get("data").getAsString().contains("\"type\":112")).size());
        } finally {
            // Stops the socket even when an assertion fails, so it does not outlive the server.
            com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().stopWebSocket();
        }
    }

    /**
     * Posts a form to the stub server's channel API and fails the test unless it answers 200.
     */
    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                new java.net.URL("http://api.shop.main-app.example" + path).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void aChannelsChangeIsPushedAndOfferedForAnswer() throws Exception {
        // A Meituan guest books, the shop takes the booking, then the guest changes it on Meituan.
        com.pelvatix.dingduoduo.app.App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().startWebSocket();
        try {
            OrderTestSupport.waitFor(() -> !mServer.push().clients("101").isEmpty());
            post("/channel/order/create.htm", "shopID=101&orderType=6&mealDate=20270120&mealTimeTypeID=3&people=3"
                    + "&bookerName=Ma%20Li&bookerTel=13900000077");
            RecyclerView list = mActivity.findViewById(R.id.rv_online_order);
            OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
            JsonObject order = mServer.store().first("onlineOrders", o -> "Ma Li".equals(Store.str(o, "bookerName")));
            // A fresh channel order has no pending change, so isAgree starts at 0 and the change
            // button stays hidden after accepting.
            assertEquals(0, Store.num(order, "isAgree"));
            accept("Ma Li", "A03");
            OrderTestSupport.waitFor(() -> Store.num(order, "orderStatus") == 2004);
            assertEquals(View.GONE, OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                    R.id.tv_booker, "Ma Li").findViewById(R.id.bt_change).getVisibility());

            // The change is matched to the order by its outerOrderID and moves the date and party
            // size.
            post("/channel/order/change.htm", "outerOrderID=" + Store.str(order, "outerOrderID") + "&mealDate=20270121&people=5");
            OrderTestSupport.waitFor(() -> OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                    R.id.tv_booker, "Ma Li").findViewById(R.id.bt_change).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_online_order,
                    R.id.tv_booker, "Ma Li").findViewById(R.id.bt_change).getVisibility());
            // The pending change sets isAgree to 1 and is kept under outsideChannelUpdateOrder
            // with its new date until answered.
            assertEquals(1, Store.num(order, "isAgree"));
            assertEquals(20270121, Store.num(order.getAsJsonObject("outsideChannelUpdateOrder"), "mealDate"));
            // Exactly one push of type 132 was stored for the change.
            assertEquals(1, mServer.store().find("pushes", p -> p.get("data").getAsString().contains("\"type\":132")).size());
        } finally {
            com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().stopWebSocket();
        }
    }

    /** Picks a table in the free-table popup of the change screen. */
    private static void pickTable(String tableName) {
        // The popup is the application's latest, so this runs right after the tap that opened it;
        // it taps the root of the row with the given table name.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderDishesTestSupport.clickInRow(content, R.id.rv_area_table_list, R.id.tv_name, tableName, R.id.ll_root);
    }
}
