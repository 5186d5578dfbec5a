/*
 * Seeds three orders on different tables and opens BanquetFollowPlanListActivity with a flag extra
 * of 1. It waits for the list to hold two rows, then checks that a lead's name is shown. Statuses
 * 2001 and 2002 are expected in the list, while 3002 is expected to be left out.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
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
 * The follow-up plan lists every lead (new or being followed up) of the shop, and no signed order.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetFollowPlanListActivityTest {

    /**
     * Computed once when the class loads, as a yyyyMMdd number.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, logged in as boss.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void listsAllLeads() {
        // A lead dated far ahead is still expected in the list, so the list is not limited to
        // today.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, 20991231L, 3, "Zhao Lei", "13900000011", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhou Qi", "13900000013", 2);
        // Status 3002 is the order that must not appear, which keeps the count at 2.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetFollowPlanListActivity.class)
                .putExtra(" banquet_follow_list_flag", 1);
        BanquetFollowPlanListActivity activity = Robolectric.buildActivity(BanquetFollowPlanListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_follow_plan_list);
        // The list fills after an asynchronous request, so the count is awaited before it is
        // asserted.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The layout pass creates the rows that hasText then searches for the lead's name.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertTrue(BanquetBoardTestSupport.hasText(list, "Zhao Lei"));
    }
}
