/*
 * Drives OperateOrderActivity, opened with operate type 3, against the stub server on one item of
 * a two-table order. setUp starts the server, logs in and caches the cancel reasons the activity
 * offers. The test passes the item's stored record to the activity, types a remark and submits. It
 * then reads the server's store to check the chosen item, its sibling item and the SMS outbox.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Cancelling a table of a two-table order with the cached cancel reason: the stored item is
 * cancelled with the reason and remark, the other table stays booked, and the customer's cancel SMS
 * is in the outbox.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateOrderActivityTest {

    /**
     * Today's digits as year, month, day, parsed into one long, the form the store's meal dates
     * are compared in. It is computed once when the class loads, so a run that crosses midnight
     * keeps the earlier day.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Every test and tearDown use this server, so it must be assigned before anything else
        // runs.
        mServer = OrderTestSupport.startAndLogin("boss");
        // The reasons the login caches from the shop's workbook.
        List<CancelOrderReasonModel.Data.CancelOrderReason> reasons = new ArrayList<>();
        // The only reason in the cache. The test never picks one, so its name is what the
        // cancelled item must carry.
        CancelOrderReasonModel.Data.CancelOrderReason reason = new CancelOrderReasonModel.Data.CancelOrderReason();
        reason.setName("预订重复");
        reason.setValue(2);
        reasons.add(reason);
        // This must be cached before the activity is built, because the activity reads the reasons
        // from the cache and not from the server.
        DataCacheUtil.getInstance().setCancelOrderReasonList(reasons);
    }

    @After
    public void tearDown() {
        // Runs callbacks still queued on the main looper while the server is up, so none of them
        // reaches a stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void cancelsTheChosenTableWithTheCachedReason() {
        // The returned JSON is one item of the new order; its id and orderID identify the item to
        // cancel and its sibling.
        JsonObject first = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 12, 1, 2);
        long firstId = Store.num(first, "id");
        // The activity gets the record as the server stores it, rebuilt through Gson into the
        // app's model, not the JSON addOrder returned.
        ResModelsRecord record = new Gson().fromJson(mServer.store().get("orders", firstId), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperateOrderActivity.class)
                .putExtra("order_detail_item", record)
                .putExtra("operate_order_type", 3);
        Activity activity = Robolectric.buildActivity(OperateOrderActivity.class, intent).setup().get();

        RecyclerView tables = activity.findViewById(R.id.rv_reserved_tables);
        // Both tables of the order must be listed before the submit is pressed.
        OrderTestSupport.waitFor(() -> tables.getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.et_requirement)).setText("客人改期");
        activity.findViewById(R.id.btn_operate_this).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The store is updated asynchronously, so the test polls it before asserting.
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("orders", firstId), "orderStatus") == 1003);
        JsonObject cancelled = mServer.store().get("orders", firstId);
        assertEquals(1003, Store.num(cancelled, "orderStatus"));
        assertEquals("预订重复", Store.str(cancelled, "cancelReason"));
        assertEquals("客人改期", Store.str(cancelled, "cancelOrderRemark"));
        // The sibling is the item with the same orderID but another id; its status must be the one
        // it was booked with.
        JsonObject other = mServer.store().first("orders", o -> Store.num(o, "orderID") == Store.num(first, "orderID")
                && Store.num(o, "id") != firstId);
        assertEquals(1001, Store.num(other, "orderStatus"));
        // Exactly one SMS goes out, and it goes to the booker's phone from addOrder.
        assertEquals(1, mServer.store().table("smsOutbox").size());
        assertEquals("13900000001", Store.str(mServer.store().table("smsOutbox").get(0), "toMobile"));
        // On success the activity finishes itself.
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
