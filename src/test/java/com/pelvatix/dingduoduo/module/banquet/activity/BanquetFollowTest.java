/*
 * Drives the follow-up editor and the follow list against a StubServer signed in as "boss", and
 * checks both the screens and the server's store. Each test opens ModifyBanquetFollowActivity with
 * the extras from followIntent, clicks save, pumps the main looper and then waits for the outcome.
 * The success path reopens the same order in BanquetFollowListActivity to find the stored
 * follow-up. The failure path uses an order id the server answers with an error, and expects a
 * dialog carrying that text while the editor stays open.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Follow-ups of a banquet lead: a saved follow-up is stored, moves the lead to "following up" and
 * shows in the order's follow list; a failed save shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetFollowTest {

    /**
     * Today's yyyyMMdd digits run together as one eight-digit number, the form meal dates take in
     * this module's extras and store; any eight-digit value stays far below Integer.MAX_VALUE.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server with the "boss" account signed in; tearDown stops it.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the server is stopped, so late
        // callbacks from the last step are not left pending.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Builds the extras both follow screens read; the store's long id is narrowed to int for the
     * banquet_order_id extra, and 2001 matches the status the order is seeded with.
     */
    private Intent followIntent(Class<?> screen, long orderID) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("banquet_order_id", (int) orderID)
                .putExtra("banquet_order_status", 2001)
                .putExtra("banquet_customer_name", "Zhao Lei")
                .putExtra("banquet_customer_phone", "13900000011")
                .putExtra(" banquet_is_target_customer", 1)
                .putExtra(" banquet_follow_index", 1);
    }

    @Test
    public void savedFollowUpIsStoredAndListed() {
        // Seeds a 2001 order dated today; its stored id links the follow-up record and both
        // screens.
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, TODAY, 3, "Zhao Lei", "13900000011", 1);
        long id = Store.num(order, "id");

        Activity modify = Robolectric.buildActivity(ModifyBanquetFollowActivity.class,
                followIntent(ModifyBanquetFollowActivity.class, id)).setup().get();
        ((EditText) modify.findViewById(R.id.et_follow_content)).setText("客户想看场地");
        // Idling the main looper lets the click's work start before the test polls for the screen
        // to finish.
        modify.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(modify::isFinishing);
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        // The follow-up is found by its placeOrderID, which must equal the seeded order's id.
        JsonObject follow = mServer.store().first("banquetFollows", f -> Store.num(f, "placeOrderID") == id);
        assertNotNull(follow);
        assertEquals("客户想看场地", Store.str(follow, "followContent"));
        // Saving a follow-up also moves the order itself from 2001 to 2002, read back from the
        // seeded record.
        assertEquals(2002, Store.num(order, "orderStatus"));

        Activity list = Robolectric.buildActivity(BanquetFollowListActivity.class,
                followIntent(BanquetFollowListActivity.class, id)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_follow_list);
        // The list fills only after its own request returns, so the item count is polled before it
        // is asserted.
        OrderTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void failedSaveShowsTheServerMessageAndStoresNothing() {
        // Order id 999 is one the server rejects, and the content is left empty; the dialog must
        // carry the server's own text.
        Activity modify = Robolectric.buildActivity(ModifyBanquetFollowActivity.class,
                followIntent(ModifyBanquetFollowActivity.class, 999)).setup().get();
        modify.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(BanquetBoardTestSupport.hasText(dialog.getWindow().getDecorView(), "宴会订单不存在"));
        // Besides the dialog, the follow table must still be empty and the editor must not have
        // finished.
        assertTrue(mServer.store().table("banquetFollows").isEmpty());
        assertTrue(!modify.isFinishing());
    }
}
