package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cancelling a banquet, or applying to cancel it, with a cached reason and a remark.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetCancelActivityTest {

    private StubServer mServer;
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss.b");
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** Started as BanquetOrderActivity starts it (0 cancel, 1 apply), then the reason typed and sent. */
    private BanquetCancelActivity cancel(long orderID, int cancelOrApply, String remark) {
        // Mirrors the two ways the order screen starts this activity: cancelOrApply 0 passes two
        // extra trailing arguments, 1 does not. 3001 goes in the status position of both calls.
        if (cancelOrApply == 0) {
            BanquetCancelActivity.start(mHost, 149, 0, "", 0, orderID, 3001, 0, 0);
        } else {
            BanquetCancelActivity.start(mHost, 150, 0, "", 1, orderID, 3001);
        }
        // Takes the intent the host would have started and builds the activity from it, as the
        // system would.
        android.content.Intent intent = shadowOf(mHost).getNextStartedActivity();
        BanquetCancelActivity activity = Robolectric.buildActivity(BanquetCancelActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_requirement)).setText(remark);
        activity.findViewById(R.id.button).performClick();
        // Runs the main-looper work queued by the send button.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cancellingMovesTheOrderToCancelled() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, 20300101, 3, "Lu Fang", "13922223333", 1);
        // The request finishes off the main thread, so the test waits for the screen to finish
        // before reading the store.
        BanquetCancelActivity activity = cancel(Store.num(order, "id"), 0, "改期");
        OrderTestSupport.waitFor(activity::isFinishing);
        // A direct cancel is expected to move the order to status 3009 and to store the typed
        // remark.
        assertEquals(3009, Store.num(order, "orderStatus"));
        assertEquals("改期", Store.str(order, "cancelRemark"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyingMarksTheOrderAsAppliedToCancel() {
        // Applying leaves the status at 2002 and only sets isApplyCancelOrder to 1.
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, 20300101, 3, "Lu Fang", "13922223333", 1);
        BanquetCancelActivity activity = cancel(Store.num(order, "id"), 1, "客户取消");
        OrderTestSupport.waitFor(activity::isFinishing);
        assertEquals(1, Store.num(order, "isApplyCancelOrder"));
        assertEquals(2002, Store.num(order, "orderStatus"));
    }

    @Test
    public void aFailedCancelShowsTheServersMessage() {
        // Order 999 is never stored, so the server's error text is expected in a dialog and the
        // screen stays open.
        BanquetCancelActivity activity = cancel(999, 0, "改期");
        // Waits for the dialog's text, not just the dialog, since the dialog may appear before its
        // message is set.
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && BanquetBoardTestSupport.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宴会订单不存在"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(BanquetBoardTestSupport.hasText(dialog.getWindow().getDecorView(), "宴会订单不存在"));
        assertTrue(!activity.isFinishing());
    }

    /** A following order of the banquet shop served by the given user, opened as the lists open it. */
    private BanquetOrderActivity openOrder(JsonObject order, int checkFrom) {
        // checkFrom is the list the order is opened from; the review flow below passes 5, the same
        // value the review list is started with.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 2002)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_check_from", checkFrom);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        // The customer-name field appears only after the order has loaded, so the buttons read
        // later are then in their final state.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Presses the order screen's cancel button and sends the cancel screen it opens (a null remark: as it opened). */
    private void sendCancel(BanquetOrderActivity activity, int button, String remark) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails at once if the button opened any screen other than the cancel screen.
        assertEquals(BanquetCancelActivity.class.getName(), intent.getComponent().getClassName());
        BanquetCancelActivity cancel = Robolectric.buildActivity(BanquetCancelActivity.class, intent).setup().get();
        // With a null remark the cancel screen sends whatever it opened with, which lets the test
        // show the salesperson's remark reaching the manager.
        if (remark != null) ((EditText) cancel.findViewById(R.id.et_requirement)).setText(remark);
        cancel.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(cancel::isFinishing);
    }

    @Test
    public void aSalesApplicationToCancelIsReviewedAndCancelledByTheManager() {
        // Today as the yyyyMMdd number used for meal dates, so the order counts as due today.
        long today = Long.parseLong(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd")));
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, today, 3, "Lu Fang", "13922223333", 1);
        // Changed on the returned record after insert; the later asserts read the same record, so
        // these changes are what the server sees.
        order.addProperty("shopID", 102);
        order.addProperty("userSeviceID", 1007);
        // sales.b may only apply to cancel.
        OrderTestSupport.login("sales.b");
        BanquetOrderActivity sales = openOrder(order, 0);
        assertEquals(android.view.View.VISIBLE, sales.findViewById(R.id.btn_banquet_apply_cancel).getVisibility());
        assertEquals(android.view.View.GONE, sales.findViewById(R.id.btn_banquet_cancel).getVisibility());
        sendCancel(sales, R.id.btn_banquet_apply_cancel, "客户改期");
        assertEquals(1, Store.num(order, "isApplyCancelOrder"));

        // boss.b reviews business cancellations and cancels with the salesperson's remark.
        OrderTestSupport.login("boss.b");
        // from 5 is the list of orders with pending cancel applications; it must contain only this
        // order.
        android.content.Intent review = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BanquetHomeOrderListActivity.class)
                .putExtra("from", 5);
        BanquetHomeOrderListActivity list = Robolectric.buildActivity(BanquetHomeOrderListActivity.class, review).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        BanquetOrderActivity boss = openOrder(order, 5);
        assertEquals(android.view.View.VISIBLE, boss.findViewById(R.id.btn_banquet_cancel).getVisibility());
        sendCancel(boss, R.id.btn_banquet_cancel, null);
        // The manager's cancel is expected to set status 3009 and keep the salesperson's remark.
        assertEquals(3009, Store.num(order, "orderStatus"));
        assertEquals("客户改期", Store.str(order, "cancelRemark"));
    }
}
