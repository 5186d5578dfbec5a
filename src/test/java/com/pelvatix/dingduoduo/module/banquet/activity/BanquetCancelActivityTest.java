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
        if (cancelOrApply == 0) {
            BanquetCancelActivity.start(mHost, 149, 0, "", 0, orderID, 3001, 0, 0);
        } else {
            BanquetCancelActivity.start(mHost, 150, 0, "", 1, orderID, 3001);
        }
        android.content.Intent intent = shadowOf(mHost).getNextStartedActivity();
        BanquetCancelActivity activity = Robolectric.buildActivity(BanquetCancelActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_requirement)).setText(remark);
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cancellingMovesTheOrderToCancelled() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, 20300101, 3, "Lu Fang", "13922223333", 1);
        BanquetCancelActivity activity = cancel(Store.num(order, "id"), 0, "改期");
        OrderTestSupport.waitFor(activity::isFinishing);
        assertEquals(3009, Store.num(order, "orderStatus"));
        assertEquals("改期", Store.str(order, "cancelRemark"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyingMarksTheOrderAsAppliedToCancel() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, 20300101, 3, "Lu Fang", "13922223333", 1);
        BanquetCancelActivity activity = cancel(Store.num(order, "id"), 1, "客户取消");
        OrderTestSupport.waitFor(activity::isFinishing);
        assertEquals(1, Store.num(order, "isApplyCancelOrder"));
        assertEquals(2002, Store.num(order, "orderStatus"));
    }

    @Test
    public void aFailedCancelShowsTheServersMessage() {
        BanquetCancelActivity activity = cancel(999, 0, "改期");
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && BanquetBoardTestSupport.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宴会订单不存在"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(BanquetBoardTestSupport.hasText(dialog.getWindow().getDecorView(), "宴会订单不存在"));
        assertTrue(!activity.isFinishing());
    }
}
