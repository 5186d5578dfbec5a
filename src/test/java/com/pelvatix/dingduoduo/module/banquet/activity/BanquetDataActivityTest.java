/*
 * Robolectric tests of the banquet board screen against an in-process stub server. Each test
 * stores banquet orders on the server, opens the screen, picks a board tab and waits until that
 * board's counters or cells show the stored orders. Table taps are checked through the lock rows
 * written to the server's store and through the started activity intent. setUp logs in and resets
 * the saved board position to 0; tearDown runs pending main looper tasks before the server stops.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
import com.pelvatix.dingduoduo.module.order.dialog.BanquetLineUpOrderListDialog;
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
 * The banquet boards: the table board counts the stored banquet orders and locks a tapped free
 * table; the month board counts the signed orders of the month.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetDataActivityTest {

    /**
     * Today as a yyyyMMdd number, computed once per class load; stored orders and lock rows carry
     * meal dates in this form.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Returns a started server with a logged-in user; every test's orders go to this server.
        mServer = OrderTestSupport.startAndLogin("boss");
        // Resets the saved board position so each test starts from the same state.
        Config.getInstance().setBanquetBoardPosition(0, false);
    }

    @After
    public void tearDown() {
        // Runs queued main looper work while the server still answers.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * The mode extra is passed as false; every test opens the screen this way.
     */
    private BanquetDataActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetDataActivity.class)
                .putExtra(BanquetDataActivity.INTENT_PARAMS_MODE, false);
        return Robolectric.buildActivity(BanquetDataActivity.class, intent).setup().get();
    }

    /** Opens the date board's tab and returns its fragment. */
    private static androidx.fragment.app.Fragment dateBoard(BanquetDataActivity activity) {
        // Tab index 1 holds the date board; idling the looper lets the tab switch and its fragment
        // transaction finish.
        TabLayout tabs = activity.findViewById(R.id.tab_container);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment board = null;
        // Returns the matching fragment, or null when no date board fragment is attached.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.pelvatix.dingduoduo.module.banquet.fragment.BanquetDataDateFragment) board = f;
        }
        return board;
    }

    @Test
    public void tableBoardCountsOrdersAndLocksATappedTable() {
        // The board opens on the first open meal type (breakfast, 1) of today.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, TODAY, 1, "Zhao Lei", "13900000011", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 1, "Sun Mei", "13900000012", 3);

        // The screen loads its data asynchronously, so every check waits on a view value first.
        BanquetDataActivity activity = start();
        TextView clue = activity.findViewById(R.id.tv_table_count_state_confirming);
        // waitFor polls until the asynchronous answer has updated the counter.
        OrderTestSupport.waitFor(() -> "1".contentEquals(clue.getText()));
        assertEquals("1", clue.getText().toString());
        // The two stored orders land in two different counters, one each.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_table_count_state_checked)).getText().toString());

        View root = activity.getWindow().getDecorView();
        // A layout pass is needed before the RecyclerView has child views whose text can be found.
        OrderTestSupport.layout(root);
        TextView free = BanquetBoardTestSupport.findText(activity.findViewById(R.id.rv_area), "A02");
        assertNotNull(free);
        ((View) free.getParent()).performClick();
        // The tap sends a lock request; the wait ends when the store holds a lock row for table 2.
        OrderTestSupport.waitFor(() -> !mServer.store().find("tableLocks", l -> Store.num(l, "tableID") == 2).isEmpty());
        JsonObject lock = mServer.store().first("tableLocks", l -> Store.num(l, "tableID") == 2);
        assertNotNull(lock);
        assertEquals(TODAY, Store.num(lock, "mealDate"));
        // Once a table is locked, the banquet order button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_banquet_order).getVisibility());
    }

    @Test
    public void tableWithTwoOrdersShowsItsQueueAndOpensTheTablesOrders() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 1, "Zhao Lei", "13900000011", 1);
        // Two orders with the same first argument, date and meal type; the counter checked below
        // reads 1 with both stored.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 1, "Qian Duo", "13900000022", 1);

        BanquetDataActivity activity = start();
        TextView auditing = activity.findViewById(R.id.tv_table_count_state_checking);
        OrderTestSupport.waitFor(() -> "1".contentEquals(auditing.getText()));
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        ((View) BanquetBoardTestSupport.findText(activity.findViewById(R.id.rv_area), "A01").getParent()).performClick();
        // The queue dialog is shown asynchronously, so the test waits for it to be showing.
        OrderTestSupport.waitFor(() -> lineUpDialog() != null);
        Dialog dialog = lineUpDialog();
        RecyclerView queue = dialog.findViewById(R.id.rv_order_list);
        // Both orders are listed in the dialog's queue.
        assertEquals(2, queue.getAdapter().getItemCount());
        OrderTestSupport.layout(dialog.getWindow().getDecorView());
        assertNotNull(BanquetBoardTestSupport.findText(queue, "Qian Duo/13900000022"));

        // Tapping a queue row must start the table order list for meal type 1.
        queue.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the started intent instead of launching the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BanquetTableOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("meal_time_type_id", 0));
    }

    /**
     * Returns the first line-up dialog that is still showing, or null.
     */
    private static Dialog lineUpDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof BanquetLineUpOrderListDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void monthBoardCountsTheSignedOrdersOfTheMonth() {
        // Two orders with different first arguments and meal types; each is expected to count
        // once, one on each counter.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 2, "Zhou Qi", "13900000013", 2);

        BanquetDataActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_container);
        // Tab index 3 holds the month board.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        TextView sign = activity.findViewById(R.id.tv_sign_count);
        TextView wanna = activity.findViewById(R.id.tv_wanna_count);
        // Waits for both counters, since they may be filled at different times.
        OrderTestSupport.waitFor(() -> "1".contentEquals(sign.getText()) && "1".contentEquals(wanna.getText()));
        assertEquals("1", sign.getText().toString());
        assertEquals("1", wanna.getText().toString());
    }

    @Test
    public void dayBoardShowsTheLeadsOfTheDayPerHall() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhou Qi", "13900000013", 1);

        BanquetDataActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_container);
        // Tab index 2 holds the day board.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_wanna_count) != null
                && "1".contentEquals(((TextView) activity.findViewById(R.id.tv_wanna_count)).getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_wanna_count)).getText().toString());
        // The one stored order leaves the sign counter at 0.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_sign_count)).getText().toString());
    }

    @Test
    public void dateBoardCountsTheSignedMealsOfTheSpan() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);

        BanquetDataActivity activity = start();
        // The table board keeps its own (hidden) counters, so the date board's are read from its view.
        androidx.fragment.app.Fragment board = dateBoard(activity);
        TextView checked = board.getView().findViewById(R.id.tv_table_count_state_checked);
        OrderTestSupport.waitFor(() -> "1".contentEquals(checked.getText()));
        assertEquals("1", checked.getText().toString());
    }

    @Test
    public void dateBoardKeepsATablesCellsUnderItsColumnWhenAnEarlierTableMissesADate() throws Exception {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 3);
        // A02 comes back without today's entry.
        StubServer.Handler kanBan = mServer.route("/api/book/shop/report/queryAppScheduleKanBan.htm");
        // Wraps the default handler: its answer is built first and then edited before it is
        // returned.
        mServer.route("/api/book/shop/report/queryAppScheduleKanBan.htm", r -> {
            JsonObject res = kanBan.handle(r);
            // Removes the first meal date entry of the second table in the answer.
            res.getAsJsonObject("data").getAsJsonArray("resModels").get(1).getAsJsonObject().getAsJsonArray("mealDateList").remove(0);
            return res;
        });

        BanquetDataActivity activity = start();
        androidx.fragment.app.Fragment board = dateBoard(activity);
        TextView checked = board.getView().findViewById(R.id.tv_table_count_state_checked);
        OrderTestSupport.waitFor(() -> "1".contentEquals(checked.getText()));
        // Reads the private mEpAdapter field by reflection; renaming that field breaks this test.
        java.lang.reflect.Field field = board.getClass().getDeclaredField("mEpAdapter");
        field.setAccessible(true);
        com.pelvatix.dingduoduo.module.banquet.adapter.TableDateExcelPanelAdapter adapter =
                (com.pelvatix.dingduoduo.module.banquet.adapter.TableDateExcelPanelAdapter) field.get(board);
        // Row 0 of the board is today.
        assertEquals(TODAY, adapter.getLeftItem(0).getMealDate());
        // A03 is the third column; its dinner is the signed one.
        assertEquals(3, adapter.getTopItem(2).getTableID());
        // The cell at row 0, column 2 must hold the stored order's status at index 1 of its meal
        // type list.
        assertEquals(3002, adapter.getMajorItem(0, 2).getMealTypeList().get(1).getOrderStatus());
    }

    @Test
    public void yearBoardSumsTheSignedMealsOfTheYear() {
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);

        BanquetDataActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_container);
        // Tab index 4 holds the year board.
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The year counter view may not exist until the tab's fragment is created, so the wait
        // checks for null first.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_sign_year_count) != null
                && "1".contentEquals(((TextView) activity.findViewById(R.id.tv_sign_year_count)).getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_sign_year_count)).getText().toString());
    }
}
