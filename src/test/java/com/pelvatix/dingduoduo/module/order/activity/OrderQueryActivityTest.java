/*
 * Drives OrderQueryActivity on Robolectric against a stub server that each test starts and logs
 * into. Orders are seeded straight into the server, and startQuery opens the query screen for
 * today and a meal period. The test waits for the list adapter to reach the expected count, then
 * lays out the list and searches its rows by text. Each click is followed by idling the main
 * looper, and the screen the click starts is read back from the shadow activity.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The order query of a meal period: the stored orders of that date and period are listed, a
 * multi-table order once under its first table, and a row opens the order; printing without a
 * printer leads to the printer settings.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryActivityTest {

    /**
     * Kept as a string because the query screen takes the date as a string extra. Each addOrder
     * call parses it back to a number.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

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

    private Activity startQuery(int mealTimeTypeID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderQueryActivity.class)
                .putExtra("OrderFragment.extra_date", TODAY)
                .putExtra("OrderFragment.extra_mealtimetypeid", mealTimeTypeID)
                .putExtra("OrderFragment.extra_default_meal_time", "1800")
                .putExtra("OrderFragment.extra_week", LocalDate.now().getDayOfWeek().getValue() % 7);
        return Robolectric.buildActivity(OrderQueryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheOrdersOfThePeriodAndOpensOne() {
        // The extra trailing number makes this the two-table order, which must still count as one
        // row.
        OrderTestSupport.addOrder(mServer, Long.parseLong(TODAY), 3, "Chen Jing", "13900000001", 8, 1, 2);
        long peony = Store.num(OrderTestSupport.addOrder(mServer, Long.parseLong(TODAY), 3, "Liu Yang", "13900000002", 10, 4), "id");
        // Period 2 differs from the queried period 3, so this order is left out, and the two
        // dinner orders give two rows.
        OrderTestSupport.addOrder(mServer, Long.parseLong(TODAY), 2, "Lunch Guest", "13900000009", 2, 3);

        Activity activity = startQuery(3);
        RecyclerView list = activity.findViewById(R.id.rv_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // Lays out the list so its rows become child views that hasText can search.
        OrderTestSupport.layout(list);
        assertTrue(hasText(list, "Chen Jing"));
        assertTrue(hasText(list, "Liu Yang"));

        // The single-table order opens its detail; the two-table one is a group that unfolds.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), "Liu Yang")) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened with the clicked order's stored id under order_item_id.
        assertEquals(peony, next.getIntExtra("order_item_id", 0));
    }

    @Test
    public void anOrderWhoseBanquetTypeHasNoNameAfterItsCommaIsListed() {
        long id = Store.num(OrderTestSupport.addOrder(mServer, Long.parseLong(TODAY), 3, "Chen Jing", "13900000001", 8, 1), "id");
        // Edits the stored row in place before the screen loads, so the banquet type name has
        // nothing after its comma, and the order must still be listed.
        mServer.store().get("orders", id).addProperty("banquetTypeName", "婚宴,");

        Activity activity = startQuery(3);
        RecyclerView list = activity.findViewById(R.id.rv_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(list);
        assertTrue(hasText(list, "Chen Jing"));
    }

    @Test
    public void printingWithoutAPrinterLeadsToThePrinterSettings() {
        // Both Bluetooth permissions are granted first, so the print tap goes on to the printer
        // check, which finds no printer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Activity activity = startQuery(3);
        activity.findViewById(R.id.tv_right_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(dialog, "打印机未连接"));
        // The settings button is found by its exact label within the dialog's window.
        View goToSetting = find(dialog, "去设置");
        goToSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrinterConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first view, searching depth first, whose whole text equals the given text, or
     * null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Unlike find, this matches any text that contains the given one, so a customer name
        // inside a longer label counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
