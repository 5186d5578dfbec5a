/*
 * Drives the venue tab through Robolectric against a stub server. setUp signs in, hosts
 * PlaceFragment in a bare activity, picks the fixed day, and waits until the seeded hold shows on
 * the board. Tests click board cells, and the picks collect in the DataCacheUtil singleton's
 * chosen-place list. They then open PlaceOrderActivity with the intent the tab recorded, fill the
 * form, and check the rows in the stub store. That singleton and mControllers are the shared
 * state: the cache is cleared in setUp, and every opened screen is closed in reverse order in
 * tearDown before the server stops.
 */
package com.pelvatix.dingduoduo.module.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.scrollpanel.ScrollablePanel;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.grab.fragment.PlaceOrderListFragment;
import com.pelvatix.dingduoduo.module.place.activity.ChangePlaceActivity;
import com.pelvatix.dingduoduo.module.place.activity.PlaceOrderActivity;
import com.pelvatix.dingduoduo.module.place.fragment.PlaceFragment;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The venue tab: the availability board of a day, picking slots, and the enquiry order made
 * from them, against the stub server (shop 101: Lotus Hall and Bamboo Room, slots 9-12, 13-17,
 * 18-22; Lotus Hall 9-12 on 2030-01-15 is held by a seeded enquiry).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderFlowTest {

    /**
     * Controllers of every screen started through open, in start order, so closeAll can pause,
     * stop and destroy each one.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the whole start sequence through resume, so the returned activity already has
        // its views.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    private void closeAll() {
        // Walks backwards so a screen opened on top, such as the order screen, is closed before
        // the host under it.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        mControllers.clear();
    }

    /**
     * The picked day as yyyyMMdd digits; stored order items carry the same digits as a number in
     * arriveDate.
     */
    private static final String DAY = "20300115";

    private StubServer mServer;
    private AppCompatActivity mHost;
    private PlaceFragment mFragment;

    @Before
    public void setUp() throws Exception {
        // The store starts seeded, so the tests compare row counts with a value read first rather
        // than with zero.
        mServer = OrderTestSupport.startAndLogin("boss");
        // The chosen-place cache is a process-wide singleton, so picks left by an earlier test
        // would otherwise count in the size checks below.
        DataCacheUtil.getInstance().clearCreatePlaceOrderCache();
        mHost = open(AppCompatActivity.class, null);
        mFragment = PlaceFragment.newInstance();
        // commitNow makes the fragment's view exist before onCalendarSelect is called on it.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        // The day is built by hand and handed straight to the fragment's listener, so the calendar
        // widget itself is never touched.
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(2030);
        day.setMonth(1);
        day.setDay(15);
        mFragment.onCalendarSelect(day, false);
        // the board asks for the picked day 200 ms after the pick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Cell (2, 1) is Lotus Hall 9-12, the seeded hold; once it reads 已订, the picked day's
        // board has arrived.
        OrderTestSupport.waitFor(() -> "已订".equals(cellText(2, 1)));
    }

    @After
    public void tearDown() {
        // The main looper is idled after destroying so callbacks posted during teardown run here
        // and not in the next test.
        try {
            closeAll();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
        // Outside the try, so the server stops even when closing a screen throws.
        mServer.stop();
    }

    /** The board cell of panel row and column (row 0 date, row 1 slots, column 0 venues). */
    private TextView cell(int row, int column) {
        // A fixed child path into the panel's own views: child 0, then its child 2, then child 0
        // is the body, and the body's child 1 holds one line per venue. Any change to the panel's
        // layout breaks these casts.
        ScrollablePanel panel = mHost.findViewById(R.id.sp_place_list);
        ViewGroup root = (ViewGroup) panel.getChildAt(0);
        ViewGroup body = (ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
        ViewGroup rows = (ViewGroup) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
        // Arguments are panel positions and become child indexes by subtracting one. A row not yet
        // built gives null instead of throwing, so polling callers keep waiting. For example, row
        // 3 with two lines present returns null.
        if (rows.getChildCount() < row) {
            return null;
        }
        ViewGroup line = (ViewGroup) rows.getChildAt(row - 1);
        // The same null rule applies to columns. Columns 1 to 3 are the 9-12, 13-17 and 18-22
        // slots, and rows 2 and 3 are Lotus Hall and Bamboo Room.
        return line.getChildCount() < column ? null : line.getChildAt(column - 1).findViewById(R.id.tv_cell);
    }

    private String cellText(int row, int column) {
        TextView cell = cell(row, column);
        // Null-safe, so it can sit inside a waitFor condition before the board exists.
        return cell == null ? null : cell.getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // performClick runs the listener at once; idling then runs whatever the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks Lotus Hall 13-17 and Bamboo Room 9-12 and opens the order screen as the tab does. */
    private PlaceOrderActivity pickTwoSlotsAndGoOn() {
        return pickTwoSlotsAndGoOn(true);
    }

    private PlaceOrderActivity pickTwoSlotsAndGoOn(boolean withLayouts) {
        // The hold still showing confirms the board is on the fixed day before anything is picked.
        assertEquals("已订", cellText(2, 1));
        // The click goes to the cell's parent item view, not to the text view found by cell.
        click((View) cell(2, 2).getParent());
        click((View) cell(3, 1).getParent());
        assertEquals("已选", cellText(2, 2));
        // Exactly two picks are expected, which holds only because setUp emptied the cache.
        assertEquals(2, DataCacheUtil.getInstance().getChosedPlaceOrderList().size());
        click(mHost.findViewById(R.id.tv_next_step));
        // Robolectric only records the started intent, so the order screen is opened by hand with
        // that same intent below.
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("place_create_order", intent.getStringExtra("jump_from"));
        // the layout and head count each chosen venue gets in its row
        for (PlaceOrderListModel.PlaceOrderModel place : DataCacheUtil.getInstance().getChosedPlaceOrderList()) {
            // With withLayouts false, fieldLayout stays null, and aVenueWithoutALayoutIsRefused
            // relies on that. Otherwise the first of the venue's field tags is taken, which needs
            // at least one tag. Every venue gets a head count of 20.
            place.getPlaceTypeModel().setFieldLayout(withLayouts ? place.getPlaceTypeModel().getPlaceFieldTags().get(0).getTag() : null);
            place.getPlaceTypeModel().setPeoples(20);
        }
        // Opened only after the cache entries are edited, so the screen is created with the
        // layouts and head counts set.
        PlaceOrderActivity order = open(PlaceOrderActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    /**
     * Overwrites all four text fields on every call and always taps the male button, which the
     * stored order shows as bookerGender 0.
     */
    private void fill(PlaceOrderActivity order, String phone, String name, String people, String theme) {
        ((EditText) order.findViewById(R.id.et_customer_phone)).setText(phone);
        ((EditText) order.findViewById(R.id.et_customer_name)).setText(name);
        order.findViewById(R.id.rb_male).performClick();
        ((EditText) order.findViewById(R.id.et_customer_num)).setText(people);
        ((EditText) order.findViewById(R.id.et_meeting_theme)).setText(theme);
    }

    @Test
    public void anEnquiryForTwoSlotsIsStoredAndTheBoardShowsThemBooked() {
        // Counted before the flow so the single new row can be told apart from seeded ones.
        int before = mServer.store().table("placeOrders").size();
        PlaceOrderActivity order = pickTwoSlotsAndGoOn();
        // the sex buttons sit in their group, and every row a user fills or taps has a size
        OrderTestSupport.layout(order.getWindow().getDecorView());
        assertEquals(R.id.rg_select_sex, ((View) order.findViewById(R.id.rb_male).getParent()).getId());
        assertEquals(R.id.rg_place_purpose, ((View) order.findViewById(R.id.rb_place_type_activity).getParent()).getId());
        for (int id : new int[]{R.id.rb_male, R.id.rb_female, R.id.rb_place_type_activity, R.id.rl_enroll_end_time,
                R.id.rl_venue_budget, R.id.rl_food_budget, R.id.rl_room_budget, R.id.rl_user_service, R.id.btn_create_ask}) {
            // Each tappable row or button must have a real size.
            assertTrue(order.findViewById(id).getHeight() > 0 && order.findViewById(id).getWidth() > 0);
        }
        fill(order, "13911112222", "Zhou Lin", "40", "Board meeting");
        // The venue-budget row opens a PopupWindow, which the shadow application reports as its
        // latest.
        click(order.findViewById(R.id.rl_venue_budget));
        android.widget.PopupWindow budgets = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = budgets.getContentView().findViewById(R.id.rv_budget_layout_list);
        // The option list must be laid out, or it has no child at index 1.
        OrderTestSupport.layout(options);
        // Picks the second option; the stored fieldBudget below shows which text that option
        // carries.
        click(options.getChildAt(1));
        click(budgets.getContentView().findViewById(R.id.tv_confirm));
        click(order.findViewById(R.id.btn_create_ask));
        // The screen finishes only after the save, so waiting for isFinishing waits for the
        // request.
        OrderTestSupport.waitFor(order::isFinishing);

        List<JsonObject> orders = mServer.store().table("placeOrders");
        assertEquals(before + 1, orders.size());
        // The newest row is the last one in the table, the one this flow inserted.
        JsonObject stored = orders.get(orders.size() - 1);
        // The new enquiry is stored with status 2001.
        assertEquals(2001, Store.num(stored, "orderStatus"));
        assertEquals("Zhou Lin", Store.str(stored, "bookerName"));
        assertEquals("Board meeting", Store.str(stored, "subject"));
        assertEquals(40, Store.num(stored, "peoples"));
        assertEquals(0, Store.num(stored, "bookerGender"));
        assertEquals("1-3万", Store.str(stored, "fieldBudget"));
        JsonArray items = stored.getAsJsonArray("orderItems");
        assertEquals(2, items.size());
        assertEquals(Long.parseLong(DAY), Store.num(items.get(0).getAsJsonObject(), "arriveDate"));

        // Reloads the board. Waits until both picked cells, Lotus Hall 13-17 and Bamboo Room 9-12,
        // read 已订, while Bamboo Room 13-17 stays 可订.
        mFragment.refreshDataAndClear();
        OrderTestSupport.waitFor(() -> "已订".equals(cellText(2, 2)) && "已订".equals(cellText(3, 1)));
        assertEquals("已订", cellText(2, 2));
        assertEquals("已订", cellText(3, 1));
        assertEquals("可订", cellText(3, 2));
    }

    @Test
    public void aMissingThemeOrPhoneIsRefusedAndNothingIsSent() throws InterruptedException {
        int before = mServer.store().table("placeOrders").size();
        PlaceOrderActivity order = pickTwoSlotsAndGoOn();
        // Blank theme with a phone filled in: the theme toast is expected.
        fill(order, "13911112222", "Zhou Lin", "40", "");
        click(order.findViewById(R.id.btn_create_ask));
        assertEquals(order.getString(R.string.dialog_please_input_theme), ShadowToast.getTextOfLatestToast());

        fill(order, "", "Zhou Lin", "40", "Board meeting");
        // Now the phone is blank. No wait is needed since the previous click was on the other
        // button.
        click(order.findViewById(R.id.btn_create_place));
        assertEquals(order.getString(R.string.hint_order_please_input_phone), ShadowToast.getTextOfLatestToast());

        // the button lets one click a second through
        Thread.sleep(1100);
        fill(order, "13911112222", "Zhou Lin", "", "Board meeting");
        click(order.findViewById(R.id.btn_create_place));
        assertEquals(order.getString(R.string.dialog_please_input_people_num), ShadowToast.getTextOfLatestToast());

        // Nothing was sent: the screen is still open and the table size is unchanged.
        assertFalse(order.isFinishing());
        assertEquals(before, mServer.store().table("placeOrders").size());
    }

    @Test
    public void aVenueWithoutALayoutIsRefused() {
        int before = mServer.store().table("placeOrders").size();
        // Passing false leaves every chosen venue without a layout.
        PlaceOrderActivity order = pickTwoSlotsAndGoOn(false);
        fill(order, "13911112222", "Zhou Lin", "40", "Board meeting");
        click(order.findViewById(R.id.btn_create_ask));
        // The toast shows, and the count check below proves no request reached the server.
        assertEquals(order.getString(R.string.dialog_please_select_place_layout), ShadowToast.getTextOfLatestToast());
        assertEquals(before, mServer.store().table("placeOrders").size());
    }

    @Test
    public void aHeldSlotCannotBePicked() {
        // A cell already booked ignores the click. The chosen list stays null or empty, and the
        // bottom bar with the next-step button stays gone.
        click((View) cell(2, 1).getParent());
        assertEquals("已订", cellText(2, 1));
        assertTrue(DataCacheUtil.getInstance().getChosedPlaceOrderList() == null
                || DataCacheUtil.getInstance().getChosedPlaceOrderList().isEmpty());
        assertNotNull(mHost.findViewById(R.id.ll_bottom));
        assertEquals(View.GONE, mHost.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** The order screen for a stored venue order, as the grabbed list opens it. */
    private PlaceOrderActivity openStoredOrder(int orderID) {
        // Builds the same extras the grabbed list sends, jump_from place_order_list and the order
        // id, so the screen loads that order from the server.
        Intent intent = new Intent(mHost, PlaceOrderActivity.class);
        intent.putExtra("jump_from", "place_order_list");
        intent.putExtra("place_order_id", orderID);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, intent);
        EditText name = order.findViewById(R.id.et_customer_name);
        // The load is asynchronous; a non-empty customer name marks it done.
        OrderTestSupport.waitFor(() -> name.getText().length() > 0);
        return order;
    }

    @Test
    public void aStoredOrderIsEditedAndItsVenuesRepickedAndSaved() {
        // Order 2 is a seeded order whose slot is on the following day.
        PlaceOrderActivity order = openStoredOrder(2);
        assertEquals("Chen Jie", ((EditText) order.findViewById(R.id.et_customer_name)).getText().toString());
        ((EditText) order.findViewById(R.id.et_meeting_theme)).setText("Product launch II");

        click(order.findViewById(R.id.tv_change_place));
        // The change screen is only recorded as started, so it is opened by hand with the recorded
        // intent.
        Intent change = shadowOf(order).getNextStartedActivity();
        assertEquals(ChangePlaceActivity.class.getName(), change.getComponent().getClassName());
        ChangePlaceActivity board = open(ChangePlaceActivity.class, change);
        // cell looks up the panel on mHost, so pointing mHost at the change screen makes cell read
        // its board.
        mHost = board;
        // the order's own slot (Bamboo Room 13-17 on 2030-01-16) is shown chosen; Lotus Hall 18-22 is added
        OrderTestSupport.waitFor(() -> "已选".equals(cellText(3, 2)));
        // Adds Lotus Hall 18-22, row 2 column 3.
        click((View) cell(2, 3).getParent());
        assertEquals("已选", cellText(2, 3));
        click(board.findViewById(R.id.tv_next_step));
        // The next step finishes the change screen with a result instead of starting another
        // screen.
        assertTrue(board.isFinishing());
        Intent picked = shadowOf(board).getResultIntent();
        @SuppressWarnings("unchecked")
        List<PlaceOrderListModel.PlaceOrderModel> places = (List<PlaceOrderListModel.PlaceOrderModel>) picked.getSerializableExtra("select_place_list");
        // Two venues: the order's own slot and the added one.
        assertEquals(2, places.size());
        // the layout and head count the new venue gets in its row
        for (PlaceOrderListModel.PlaceOrderModel place : places) {
            // Only the new venue lacks a layout; the order's own venue keeps the one it was stored
            // with.
            if (place.getPlaceTypeModel().getFieldLayout() == null) {
                place.getPlaceTypeModel().setFieldLayout("剧院式");
                place.getPlaceTypeModel().setPeoples(30);
            }
        }
        // The change screen was not started by the system, so its result is handed to the order
        // screen by hand with the original request intent.
        shadowOf(order).receiveResult(change, Activity.RESULT_OK, picked);

        // btn_create_place saves the edited stored order in place. Row 2 is then read back with
        // the new subject, status 3002 and two items.
        click(order.findViewById(R.id.btn_create_place));
        OrderTestSupport.waitFor(order::isFinishing);
        JsonObject stored = mServer.store().get("placeOrders", 2);
        assertEquals("Product launch II", Store.str(stored, "subject"));
        assertEquals(3002, Store.num(stored, "orderStatus"));
        assertEquals(2, stored.getAsJsonArray("orderItems").size());
    }

    @Test
    public void anEnrolEndTimeInThePastIsRefused() {
        PlaceOrderActivity order = openStoredOrder(2);
        // Calls the picker callback directly with a time an hour ago; the second argument is null.
        order.onTimeSelect(new java.util.Date(System.currentTimeMillis() - 3600 * 1000L), null);
        assertEquals("截止时间需在当前时间之后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGrabbedOrdersOfADayOpenTheirOrder() {
        PlaceOrderListFragment list = PlaceOrderListFragment.newInstance();
        // Replaces the venue board in the same host with the grabbed-order list.
        mHost.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        // today's list, asked for on start, must be back before the picked day's, or it replaces it
        OrderTestSupport.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(list, "mGrabPlaceOrderList") != null);
        // The next day, where seeded order 2 lies.
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(2030);
        day.setMonth(1);
        day.setDay(16);
        list.onCalendarSelect(day, false);
        RecyclerView orders = list.getView().findViewById(R.id.rv_place_order_list);
        // Laid out inside the poll, so the first row's view holder exists as soon as the data
        // arrives.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(mHost.getWindow().getDecorView());
            return orders.getAdapter().getItemCount() == 1 && orders.findViewHolderForAdapterPosition(0) != null;
        });
        // the month header sits above the calendar and the list
        int[] header = new int[2], calendar = new int[2], rows = new int[2];
        list.getView().findViewById(R.id.tv_year_and_month).getLocationInWindow(header);
        list.getView().findViewById(R.id.calendarView).getLocationInWindow(calendar);
        orders.getLocationInWindow(rows);
        assertTrue(header[1] < calendar[1] && calendar[1] < rows[1]);
        // Tapping the row must open the order with the same extras openStoredOrder builds, for
        // order 2.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(mHost).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("place_order_list", open.getStringExtra("jump_from"));
        assertEquals(2, open.getIntExtra("place_order_id", 0));
    }
}
