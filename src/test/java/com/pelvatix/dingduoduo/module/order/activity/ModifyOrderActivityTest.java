/*
 * Drives the order-editing screen against a stub server. open builds the screen from the stored
 * order as the detail screen passes it and waits until the customer name shows, and confirm taps
 * the button and drains the main looper. Each test then waits on the store for the saved change,
 * because the save reaches the server asynchronously. The controller is kept so tearDown can close
 * the screen before the server stops.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Editing an order from its detail (the table row): a booked order's customer is changed, and a
 * held order's table is opened for the guest.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderActivityTest {

    /**
     * Today as a yyyyMMdd number, so the orders added here fall on today and the header's weekday
     * can be checked against the current date.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;
    /**
     * Set by open and used by tearDown to take the screen through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<ModifyOrderActivity> mController;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Closing the screen stops its pending phone lookup.
        mController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private JsonObject stored(JsonObject order) {
        // Reads the order's record from the store by its id on every call, so each check sees what
        // has been saved so far.
        return mServer.store().get("orders", Store.num(order, "id"));
    }

    /** Opens the edit screen the way the detail does, once the customer fields are filled in. */
    private Activity open(JsonObject order, String name) {
        // The stored JSON is turned by Gson into the model the screen expects in its extra.
        ResModelsRecord record = new Gson().fromJson(stored(order), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOrderActivity.class)
                .putExtra("order_detail_item", record)
                .putExtra("is_hide_phone", false);
        mController = Robolectric.buildActivity(ModifyOrderActivity.class, intent).setup();
        Activity activity = mController.get();
        EditText customer = activity.findViewById(R.id.et_customer_name);
        // The fields are filled in after setup, so the test waits for the expected name before
        // typing; text typed earlier could be overwritten.
        OrderTestSupport.waitFor(() -> name.equals(customer.getText().toString()));
        return activity;
    }

    private static void confirm(Activity activity) {
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheCustomerOfABookedOrder() {
        // This order is added with two tables, which is why two stored records must carry the new
        // name afterwards.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 6, 1, 2);
        Activity activity = open(order, "Chen Jing");
        assertEquals("Chen Jing", ((EditText) activity.findViewById(R.id.et_customer_name)).getText().toString());
        // The header names the order's weekday, whatever the device's language.
        String[] weekdays = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        String header = ((android.widget.TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // DayOfWeek.getValue() runs from 1 for Monday to 7 for Sunday, hence the blank at index 0;
        // on a Wednesday it picks index 3, 星期三.
        assertTrue(header, header.contains(weekdays[java.time.LocalDate.now().getDayOfWeek().getValue()]));

        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("Chen Jingyi");
        confirm(activity);

        // The save is asynchronous, so the store is polled for the new name before asserting.
        OrderTestSupport.waitFor(() -> "Chen Jingyi".equals(Store.str(stored(order), "bookerName")));
        assertEquals("Chen Jingyi", Store.str(stored(order), "bookerName"));
        // Both tables of the order carry the change.
        assertEquals(2, mServer.store().find("orders", o -> "Chen Jingyi".equals(Store.str(o, "bookerName"))).size());
        // A successful save closes the screen by itself.
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensTheTableOfAHeldOrder() {
        // Added with an empty name and phone, so open waits for an empty customer field.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "", "", 4, 4);
        JsonObject held = new JsonObject();
        // Status 1007 with booker ID -1 is the state the order is given before opening; confirming
        // is expected to move it to 1002.
        held.addProperty("orderStatus", 1007);
        held.addProperty("bookerID", -1);
        mServer.store().update("orders", Store.num(order, "id"), held);
        Activity activity = open(order, "");

        ((EditText) activity.findViewById(R.id.et_customer_phone)).setText("13900000020");
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("Ren Jie");
        confirm(activity);

        OrderTestSupport.waitFor(() -> Store.num(stored(order), "orderStatus") == 1002);
        assertEquals(1002, Store.num(stored(order), "orderStatus"));
        // The table stays the one the order was added on, and the typed name becomes the order's
        // booker.
        assertEquals(4, Store.num(stored(order), "tableID"));
        assertEquals("Ren Jie", Store.str(stored(order), "bookerName"));
    }
}
