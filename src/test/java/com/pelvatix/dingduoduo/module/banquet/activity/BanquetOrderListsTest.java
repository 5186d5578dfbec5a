/*
 * Tests the banquet order list screens against orders seeded into a stub server. The lists covered
 * are one table's orders, the search by date, the calendar view split by meal type, and the status
 * and review worklists. Each test stores orders through BanquetBoardTestSupport.addBanquetOrder
 * and starts the activity with Robolectric using the intent extras that pick its mode. It then
 * waits until the RecyclerView adapter holds the expected number of rows and checks the count, the
 * visible text or the titles. setUp logs in a fresh server before every test, and tearDown stops
 * it.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;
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
 * The banquet order lists: one table's orders, the search by period, the status worklists and the
 * review worklists, each against the orders the stub server stores.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderListsTest {

    /**
     * Today's date as a yyyyMMdd number; eight digits always fit in an int, so the (int) casts
     * below keep the value whole.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own logged-in server, so orders seeded in one test never reach
        // another.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Pending main-thread work is run while the server is still up, before it is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void tableOrderListShowsTheOrdersOfTheTable() {
        // The two orders share status, date and meal type and differ only in the last argument;
        // only the one with 1 is expected on table 1.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Other Table", "13900000012", 2);
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(1);
        table.setTableID(1);
        table.setTableName("A01");
        // Date and meal type 3 match the seeded orders; the serialized table with id 1 narrows the
        // list to that table.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetTableOrderListActivity.class)
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", 3)
                .putExtra("table", table);
        BanquetTableOrderListActivity activity = Robolectric.buildActivity(BanquetTableOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        // The list fills after a server reply, so the count is polled first; the assertion then
        // reports a mismatch with the expected and actual values.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows must be laid out before their text can be found among the RecyclerView children.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertTrue(BanquetBoardTestSupport.hasText(list, "Zhao Lei"));
    }

    @Test
    public void periodSearchFindsTheBookerByKeyword() {
        // Style 0 is set before the activity is built, and with it the rows appear in
        // rv_banquet_order_list_two.
        Config.getInstance().setBanquetOrderListStyle(0);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Qian Duo", "13900000022", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderListActivity.class)
                .putExtra("meal_date", String.valueOf(TODAY));
        BanquetOrderListActivity activity = Robolectric.buildActivity(BanquetOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list_two);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((android.widget.EditText) activity.findViewById(R.id.et_search_content)).setText("Qian");
        // Searching "Qian" must narrow the two seeded orders to the one whose booker name contains
        // it.
        activity.findViewById(R.id.tv_search).performClick();
        // Runs the click's posted work before polling for the narrowed result.
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void calendarModeListsTheDaysOrdersByMealType() {
        // Style 1 is the calendar layout, whose rows appear in rv_banquet_order_list instead.
        Config.getInstance().setBanquetOrderListStyle(1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 2, "Zhao Lei", "13900000011", 1).addProperty("eatType", 2);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Qian Duo", "13900000022", 2).addProperty("eatType", 3);
        // LocalDate.plusDays carries across month and year ends, so the third order always lands
        // on the next day.
        long tomorrow = Long.parseLong(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, tomorrow, 3, "Sun Mei", "13900000033", 3).addProperty("eatType", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderListActivity.class)
                .putExtra("meal_date", String.valueOf(TODAY));
        BanquetOrderListActivity activity = Robolectric.buildActivity(BanquetOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        // Two rows, not three, because the order dated tomorrow is left out of today's list.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        android.widget.RadioGroup mealTypes = activity.findViewById(R.id.rg_meal_type);
        // The meal type group is expected to offer exactly three choices.
        assertEquals(3, mealTypes.getChildCount());
        // Picking the dinner caption must keep only the order stored with eatType 3.
        BanquetBoardTestSupport.findText(mealTypes, activity.getString(R.string.caption_order_dinner)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked straight after idling with no polling, so the filter has to apply from the
        // main-thread work alone.
        assertEquals(1, list.getAdapter().getItemCount());
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // A non-zero height shows the filtered list is actually laid out on screen.
        assertTrue(list.getHeight() > 0);
        assertTrue(BanquetBoardTestSupport.hasText(list, "Qian Duo"));
    }

    @Test
    public void toFollowWorklistListsOnlyOrdersBeingFollowedUp() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Qian Duo", "13900000022", 2);
        // Opened with status 2002, the worklist must show the single 2002 order and skip the 3001
        // one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetHomeOrderListActivity.class)
                .putExtra("banquet_order_status", 2002);
        BanquetHomeOrderListActivity activity = Robolectric.buildActivity(BanquetHomeOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertTrue(BanquetBoardTestSupport.hasText(list, "Zhao Lei"));
    }

    @Test
    public void saleCheckWorklistListsOrdersWaitingForTheSaleCheck() {
        // Only this order carries isNeedSalesAudit=1; the other is identical apart from name,
        // phone and the last argument.
        com.google.gson.JsonObject waiting = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Qian Duo", "13900000022", 2);
        waiting.addProperty("isNeedSalesAudit", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "No Check", "13900000033", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetHomeOrderListActivity.class)
                .putExtra("from", 2);
        BanquetHomeOrderListActivity activity = Robolectric.buildActivity(BanquetHomeOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.caption_banquet_sale_check_title),
                ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void businessCancelCheckListsRowButtonSaysTheListsCheck() {
        // The cancel application flag puts this order on the business cancel check list opened
        // below.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1)
                .addProperty("isApplyCancelOrder", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetHomeOrderListActivity.class)
                .putExtra("from", 5);
        BanquetHomeOrderListActivity activity = Robolectric.buildActivity(BanquetHomeOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // The row's check button must carry the list's own check title.
        assertEquals(activity.getString(R.string.caption_business_cancel_check_title),
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.btn_card_check)).getText().toString());
    }
}
