/*
 * Stores two banquet orders, one on the test's day and one on a far-off day, adds the order
 * fragment to a bare activity and checks that only the first is listed and visible. The wait polls
 * until the adapter exists and holds one row, because the list is filled after the fragment is
 * attached.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Home's banquet-order tab lists the banquet orders of the chosen day.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderFragmentTest {

    /**
     * The day the test runs as a yyyyMMdd number, so the first order always falls on that day.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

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

    @Test
    public void listsTheBanquetOrdersOfToday() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        // Same status and fourth argument as the first order, so only its day keeps it out of the
        // list.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, 20991231L, 3, "Other Day", "13900000012", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BanquetOrderFragment fragment = BanquetOrderFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_banquet_order_list);
        // The null check matters because the adapter may not be set yet when polling starts.
        OrderTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is shown under the calendar and the meal-period tabs, not squeezed to 0 px.
        OrderTestSupport.layout(host.getWindow().getDecorView());
        assertTrue(list.getHeight() > 0);
        // Finds the booker name among the row texts, confirming that the single row is the order
        // of the test's day.
        assertTrue(BanquetBoardTestSupport.hasText(list, "Zhao Lei"));
    }
}
