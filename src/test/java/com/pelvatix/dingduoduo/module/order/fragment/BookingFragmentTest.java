/*
 * Robolectric tests for BookingFragment, hosted in a bare AppCompatActivity and run against a
 * StubServer that is logged in as "boss". showBoard adds the fragment for TODAY with commitNow. It
 * then re-collects the tv_content cells of sp_table_list until there are more than ROWS of them,
 * which means at least one meal-period column has been drawn. cell turns a row and column into an
 * index in that flat, depth-first list. Because the panel builds its cells anew on every change,
 * cell views taken before a tap are stale afterwards; tapAndWaitForTheBoard and showBoardCells
 * collect them again. locks counts the store's table locks for table 1 on TODAY.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderTableActivity;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The booking board of the order tab: tables of shop 101 by meal period of two days; a free
 * table is locked when tapped and released when tapped again, a booked one opens its order, and
 * the locked tables go to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {

    /**
     * The device's current date as a yyyyMMdd integer; it goes to newInstance and is compared with
     * the stored mealDate.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
    /** Header rows plus the five tables of shop 101. */
    private static final int ROWS = 7;

    /**
     * Each test starts its own server and builds its own activity and fragment through showBoard.
     */
    private StubServer mServer;
    private AppCompatActivity mActivity;
    private BookingFragment mFragment;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private List<TextView> showBoard() {
        // A plain host activity is enough, because the fragment is added to android.R.id.content.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mFragment = BookingFragment.newInstance(TODAY);
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        List<TextView> cells = new ArrayList<>();
        OrderTestSupport.waitFor(() -> {
            cells.clear();
            collect(mFragment.getView().findViewById(R.id.sp_table_list), cells);
            // More cells than ROWS means the panel holds more than one column's worth, so at least
            // one period column has loaded.
            return cells.size() > ROWS;
        });
        return cells;
    }

    /** The cell of a table row (2 = first table) and meal-period column (1 = first period). */
    private static TextView cell(List<TextView> cells, int row, int column) {
        // Worked case: with 28 cells, columns is 28 / 7 = 4, and cell(2, 1) gives 1 + 3 + 6 + 1 *
        // 3 + 0 = index 13. The formula depends on the depth-first order that collect produces.
        int columns = cells.size() / ROWS;
        return cells.get(1 + (columns - 1) + (ROWS - 1) + (row - 1) * (columns - 1) + (column - 1));
    }

    private static void collect(View view, List<TextView> out) {
        // Only tv_content text views count. Children are visited in order, depth first, which
        // fixes the flat order that cell indexes into.
        if (view instanceof TextView && view.getId() == R.id.tv_content) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private int locks() {
        // Table 1 is the table under cell(2, 1) in these tests, so a single tap there should give
        // exactly one lock.
        return mServer.store().find("tableLocks", l -> Store.num(l, "tableID") == 1 && Store.num(l, "mealDate") == TODAY).size();
    }

    @Test
    public void tappingAFreeTableLocksItAndTappingAgainReleasesIt() {
        List<TextView> cells = showBoard();
        // The tap locks the table on the server, and the board is rebuilt with the answer.
        tapAndWaitForTheBoard(cell(cells, 2, 1));
        assertEquals(1, locks());

        // The cells gathered earlier were replaced, so they are collected again before the second
        // tap.
        cells = showBoardCells();
        cell(cells, 2, 1).performClick();
        // The release is asynchronous, so the test polls until the lock row is gone.
        OrderTestSupport.waitFor(() -> locks() == 0);
        assertEquals(0, locks());
    }

    @Test
    public void lockedTablesGoToTheOrderScreen() {
        List<TextView> cells = showBoard();
        tapAndWaitForTheBoard(cell(cells, 2, 1));
        assertEquals(1, locks());

        // btn_next_step sends the locked tables on to the order screen.
        mFragment.getView().findViewById(R.id.btn_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OrderTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(TODAY), next.getStringExtra("OrderFragment.extra_date"));
        // 1 Monday .. 7 Sunday, whatever the device's language.
        assertEquals(LocalDate.now().getDayOfWeek().getValue(), next.getIntExtra("OrderFragment.extra_week", -1));
        @SuppressWarnings("unchecked")
        List<TableOrderListReqModel.TableOrderModel> tables =
                (List<TableOrderListReqModel.TableOrderModel>) next.getSerializableExtra("select_table_list");
        assertEquals(1, tables.size());
        // Only table 1 was locked, so it is the single table passed on.
        assertEquals(1, tables.get(0).getTableID());
    }

    @Test
    public void aBookedTableShowsItsGuestAndOpensTheOrder() {
        // A booked order for TODAY; the board shows it in row 3, column 1.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 2, "Chen Jing", "13900000001", 6, 2);
        List<TextView> cells = showBoard();
        TextView booked = cell(cells, 3, 1);
        assertTrue(booked.getText().toString().contains("Chen Jing"));

        booked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the id of the stored order as "order_item_id".
        assertEquals(Store.num(order, "id"), next.getIntExtra("order_item_id", 0));
    }

    @Test
    public void theBoardNamesEachDatesWeekday() {
        showBoard();
        List<String> texts = new ArrayList<>();
        collectTexts(mFragment.getView().findViewById(R.id.sp_table_list), texts);
        // Indexed by getDayOfWeek's value, 1 for Monday through 7 for Sunday, so index 0 is never
        // used.
        String[] names = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")) + " " + names[LocalDate.now().getDayOfWeek().getValue()];
        // Passing the collected texts as the message shows every text on the board if the match
        // fails.
        assertTrue(texts.toString(), texts.contains(today));
    }

    @Test
    public void changingTheAreaShowsThatAreasTables() {
        showBoard();
        android.widget.CheckBox rooms = null;
        // Every child of fblAreaList is cast to CheckBox; the loop keeps the box whose label is
        // "Private Rooms".
        for (int i = 0; i < mFragment.fblAreaList.getChildCount(); i++) {
            android.widget.CheckBox box = (android.widget.CheckBox) mFragment.fblAreaList.getChildAt(i);
            if ("Private Rooms".contentEquals(box.getText())) rooms = box;
        }
        assertNotNull(rooms);
        // Checking the box reloads the board with that area's tables.
        rooms.setChecked(true);
        List<String> names = new ArrayList<>();
        OrderTestSupport.waitFor(() -> {
            names.clear();
            collectTexts(mFragment.getView().findViewById(R.id.sp_table_list), names);
            // Polls until the room table Peony is shown and the hall table A01 is gone.
            return names.contains("Peony") && !names.contains("A01");
        });
        // Names longer than 10 characters are cut.
        assertEquals("Private Ro…", ((TextView) mFragment.getView().findViewById(R.id.tv_area)).getText().toString());
        assertTrue(names.toString(), names.contains("Peony") && !names.contains("A01"));
    }

    /**
     * Unlike collect, this gathers the text of every TextView, not just tv_content cells.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps a cell and waits until the board shows the answer (its cells are built anew). */
    private void tapAndWaitForTheBoard(TextView cell) {
        cell.performClick();
        // Tapping rebuilds the panel, so once the tapped view is no longer among the current
        // cells, the board shows the server's answer.
        OrderTestSupport.waitFor(() -> !showBoardCells().contains(cell));
    }

    /** The board's cells after the last change (the panel rebuilds its cells on each change). */
    private List<TextView> showBoardCells() {
        List<TextView> cells = new ArrayList<>();
        // Always reads the live panel, so callers get the cells from after the last rebuild.
        collect(mFragment.getView().findViewById(R.id.sp_table_list), cells);
        return cells;
    }
}
