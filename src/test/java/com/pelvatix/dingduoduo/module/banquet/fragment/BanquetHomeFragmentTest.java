/*
 * Fills the stub server's banquet orders for the logged-in account, attaches the banquet fragment
 * to a bare activity and waits until its counters, day summary and follow-up list show those
 * orders. Each test stores its orders before the fragment is added, and the waits poll the text
 * because the fragment's data arrives after it is attached.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
 * The banquet home of the banquet shop: the counters and the short follow-up list come from the
 * stored banquet orders.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetHomeFragmentTest {

    /**
     * The day the test runs as an eight-digit year-month-day number, so stored orders always fall
     * on that day.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Starts the stub and logs in as the given account; tearDown stops it only after queued
        // main-looper work has run.
        mServer = OrderTestSupport.startAndLogin("boss.b");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private void addOrder(int status, String name, String tel) {
        JsonObject o = BanquetBoardTestSupport.addBanquetOrder(mServer, status, TODAY, 3, name, tel, 1);
        // Tags the order with shopID 102 through the object the helper returns, as both tests do
        // for every order.
        o.addProperty("shopID", 102);
    }

    @Test
    public void countersAndFollowUpsShowTheStoredOrders() {
        // Four orders by status: two 2001, one 2002 and one 3001. The business, to-follow and
        // to-sign counters below expect 2, 1 and 1, and the follow-up list expects 3 rows.
        addOrder(2001, "LeadOne", "13955550001");
        addOrder(2001, "LeadTwo", "13955550002");
        addOrder(2002, "Following", "13955550003");
        addOrder(3001, "ToSign", "13955550004");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BanquetFragment fragment = new BanquetFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView business = host.findViewById(R.id.tv_business);
        // Polls until the business counter shows 2; the assertEquals below repeats the check so a
        // timeout still fails with both texts shown.
        OrderTestSupport.waitFor(() -> business.getText().toString().equals(host.getString(R.string.caption_banquet_business_num, 2)));

        assertEquals(host.getString(R.string.caption_banquet_business_num, 2), business.getText().toString());
        assertEquals(host.getString(R.string.caption_banquet_to_follow_num, 1), ((TextView) host.findViewById(R.id.tv_to_follow)).getText().toString());
        assertEquals(host.getString(R.string.caption_banquet_to_sign_num, 1), ((TextView) host.findViewById(R.id.tv_to_sign)).getText().toString());
        RecyclerView follows = host.findViewById(R.id.rv_follow_plan_list);
        // Counted on the adapter, not on laid-out children, so all 3 rows count even if some are
        // off screen.
        assertEquals(3, follows.getAdapter().getItemCount());
    }

    @Test
    public void daySummaryCountsTheLunchAndDinnerBanquetsOfTheDay() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 2, "Lunch", "13955550011", 6).addProperty("shopID", 102);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Dinner", "13955550012", 7, 8).addProperty("shopID", 102);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BanquetFragment()).commitNow();
        TextView summary = host.findViewById(R.id.tv_day_summary);
        // The expected text is built from the same resource with its six arguments, so the check
        // does not depend on the wording of any locale.
        String expected = host.getString(R.string.caption_banquet_order_day_summary, 2, 3, 1, 1, 1, 2);
        OrderTestSupport.waitFor(() -> expected.contentEquals(summary.getText()));

        assertEquals(expected, summary.getText().toString());
        // Layout is forced only after the text has arrived, so the height and width checks measure
        // the final content.
        OrderTestSupport.layout(host.getWindow().getDecorView());
        assertTrue(summary.getHeight() > 0);
        TextView newBusiness = host.findViewById(R.id.tv_new_business);
        assertEquals(host.getString(R.string.caption_banquet_new_business), newBusiness.getText().toString());
        assertTrue(newBusiness.getWidth() > 0);
        assertTrue(((TextView) host.findViewById(R.id.tv_more_follow_plan)).length() > 0);
    }
}
