/*
 * Checks the screen that totals the day's pre-ordered dishes per dish, and its printing, against a
 * stub server logged in as boss. addOrder creates orders for today by the server's own clock,
 * preOrder attaches two dish lines to each one, and the activity then loads and groups them. The
 * printing tests set the shared Config printer model and DataCacheUtil's connection flag before
 * opening the screen, because the print button reads that global state. The Bluetooth ticket is
 * read from Robolectric's socket shadow, which is reached through reflection.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.format.DateTimeFormatter;

/**
 * The day's totals of pre-ordered dishes: the dishes of today's orders are summed per dish; a
 * cancelled order does not count.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMenuItemSumActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Adds both dishes with the given quantities to the order as the store holds it, looked up by
     * the passed order's id; the order must already be in the store.
     */
    private void preOrder(JsonObject order, double pork, double cucumber) {
        JsonArray items = new JsonArray();
        items.add(item("红烧肉", "热菜", 68, pork));
        items.add(item("拍黄瓜", "凉菜", 18, cucumber));
        mServer.store().get("orders", com.pelvatix.stubserver.Store.num(order, "id")).add("orderMenuItemList", items);
    }

    /**
     * Builds one dish line in the JSON shape the store keeps, always with the unit 份.
     */
    private static JsonObject item(String name, String type, double price, double qty) {
        JsonObject it = new JsonObject();
        it.addProperty("menuItemName", name);
        it.addProperty("menuTypeName", type);
        it.addProperty("skuPrice", price);
        it.addProperty("skuUnit", "份");
        it.addProperty("skuQty", qty);
        return it;
    }

    @Test
    public void todaysPreOrderedDishesAreSummedPerDish() {
        // Today comes from the stub store's clock as a yyyyMMdd number, so the orders fall on the
        // day the screen asks for even if the JVM clock differs.
        long today = Long.parseLong(mServer.store().now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // Across the two counted orders, pork totals 1 + 2 = 3 and cucumber 2 + 1 = 3, which the
        // 3.0/份 rows expect. The third argument, 2 or 3, is what the radio with id 3 later filters
        // on.
        preOrder(OrderTestSupport.addOrder(mServer, today, 2, "Chen Jing", "13900000001", 4, 1), 1, 2);
        preOrder(OrderTestSupport.addOrder(mServer, today, 3, "Huang Wei", "13900000002", 6, 2), 2, 1);
        // This order would add 5 of each dish; once status 1003 is set it must be left out of both
        // totals.
        JsonObject cancelled = OrderTestSupport.addOrder(mServer, today, 3, "Zhou Ping", "13900000013", 2, 3);
        preOrder(cancelled, 5, 5);
        cancelled.addProperty("orderStatus", 1003);

        Activity activity = Robolectric.buildActivity(BookMenuItemSumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookMenuItemSumActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_menu_sum);
        // The list shows two rows, one per dish: lines for the same dish from different orders
        // merge into one row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertTrue(OrderDishesTestSupport.shows(
                OrderDishesTestSupport.findRow(activity.getWindow().getDecorView(), R.id.rv_book_menu_sum, R.id.tv_menu_name, "红烧肉"), "3.0/份"));
        assertTrue(OrderDishesTestSupport.shows(
                OrderDishesTestSupport.findRow(activity.getWindow().getDecorView(), R.id.rv_book_menu_sum, R.id.tv_menu_name, "拍黄瓜"), "3.0/份"));
        assertEquals(2, list.getAdapter().getItemCount());

        // The shop's meal periods (front settings) each have a radio: dinner sums dinner's dishes only.
        ((android.widget.RadioGroup) activity.findViewById(R.id.rg_meal_time_type)).findViewById(3).performClick();
        // Radio id 3 keeps only the order whose third argument was 3, so pork drops to 2.0. Each
        // poll lays out the tree first, because new rows are bound only on layout.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(activity.getWindow().getDecorView());
            return OrderDishesTestSupport.shows(list, "2.0/份");
        });
        assertTrue(OrderDishesTestSupport.shows(
                OrderDishesTestSupport.findRow(activity.getWindow().getDecorView(), R.id.rv_book_menu_sum, R.id.tv_menu_name, "红烧肉"), "2.0/份"));
    }

    /**
     * Seeds one order for today with pork 2 and cucumber 1, grants the Bluetooth permissions used
     * by printing, and opens the screen once both dish rows have loaded.
     */
    private Activity openWithTodaysDishes() {
        long today = Long.parseLong(mServer.store().now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        preOrder(OrderTestSupport.addOrder(mServer, today, 3, "Huang Wei", "13900000002", 6, 2), 2, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);
        Activity activity = Robolectric.buildActivity(BookMenuItemSumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookMenuItemSumActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_menu_sum);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void printingWithoutAPrinterOffersTheConnectScreen() {
        // With no printer model in the shared Config, print shows the disconnected-printer dialog
        // instead of printing.
        com.pelvatix.dingduoduo.common.Config.getInstance().setPrinterConfigModel(null);
        Activity activity = openWithTodaysDishes();
        activity.findViewById(R.id.tv_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_printer_disconnect),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // The dialog's positive button starts the printer connect screen for result.
        dialog.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTotalsArePrintedOnTheConfiguredPrinter() throws Exception {
        com.pelvatix.dingduoduo.module.printer.PrinterConfigModel printer = new com.pelvatix.dingduoduo.module.printer.PrinterConfigModel();
        printer.setName("Receipt-58");
        printer.setAddress("00:11:22:33:44:55");
        com.pelvatix.dingduoduo.common.Config.getInstance().setPrinterConfigModel(printer);
        // The cached flag starts at false, so printing must first connect to the configured
        // address; the wait below sees the flag turn true.
        com.pelvatix.dingduoduo.util.DataCacheUtil.getInstance().setBluePrinterConnect(false);
        Activity activity = openWithTodaysDishes();
        activity.findViewById(R.id.tv_print).performClick();

        // The printer's serial channel receives the ticket.
        java.lang.reflect.Field front = com.pelvatix.dingduoduo.module.printer.PrinterManager.class.getDeclaredField("mFrontPrinter");
        front.setAccessible(true);
        Object bt = front.get(com.pelvatix.dingduoduo.module.printer.PrinterManager.getInstance());
        java.lang.reflect.Field socketField = bt.getClass().getDeclaredField("mSocket");
        socketField.setAccessible(true);
        // The socket field is read only after the connection flag is true, because before that it
        // may not be set.
        OrderTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return com.pelvatix.dingduoduo.util.DataCacheUtil.getInstance().isBluePrinterConnect();
        });
        android.bluetooth.BluetoothSocket socket;
        try {
            socket = (android.bluetooth.BluetoothSocket) socketField.get(bt);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Robolectric's ShadowBluetoothSocket exposes whatever the app writes to the socket's
        // output stream through this input stream.
        java.io.InputStream sink = shadowOf(socket).getOutputStreamSink();
        OrderTestSupport.waitFor(() -> {
            try {
                return sink.available() > 0;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // available() above 0 only shows that the first bytes arrived; the short sleep lets the
        // rest of the ticket arrive before the buffer is sized.
        Thread.sleep(200);
        byte[] buffer = new byte[sink.available()];
        int read = sink.read(buffer);
        // The bytes are decoded as GBK, so the dish names match only if the ticket is written in
        // that charset.
        String ticket = new String(buffer, 0, read, java.nio.charset.Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("红烧肉"));
        assertTrue(ticket, ticket.contains("拍黄瓜"));
        // The test set only the name and address, yet after printing the configured model reports
        // a page size of 80.
        assertEquals(80, com.pelvatix.dingduoduo.common.Config.getInstance().getPrinterConfigModel().getPageSize());
    }
}
