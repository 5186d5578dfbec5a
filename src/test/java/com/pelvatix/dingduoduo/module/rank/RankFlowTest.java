/*
 * Runs the rank module's fragments and activities against a stub server whose store the tests fill
 * directly: sales orders through eaten, signed banquet orders through signedBanquet. Each test
 * starts signed in as boss, banquet tests sign in again as boss.b, then seeds rows, shows a
 * fragment in a bare host through show, and polls with waitFor until a list or text reflects the
 * store. Every activity started through start is recorded so tearDown can destroy it before the
 * server stops. Some tests also rewrite stored rows or wrap a server route to control what and
 * when the server answers.
 */
package com.pelvatix.dingduoduo.module.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.rank.activity.BanquetReportDetailActivity;
import com.pelvatix.dingduoduo.module.rank.activity.DashboardActivity;
import com.pelvatix.dingduoduo.module.rank.fragment.BanquetDashboardFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.BanquetDataAnalysisFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.BanquetReportFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.FoodDashboardFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.RankFragment;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import androidx.fragment.app.Fragment;

/**
 * Rank tab against the stub server: the sales ranking orders staff by their stored sales, and the
 * banquet report counts the stored banquet orders by type.
 */
@RunWith(RobolectricTestRunner.class)
public class RankFlowTest {

    /**
     * The JVM's date as a yyyyMMdd number, e.g. 20260105, used as the booking, banquet and meal
     * day of every seeded row.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;
    /**
     * Controllers of each activity started through start, fragment hosts included, destroyed in
     * tearDown.
     */
    private final java.util.List<ActivityController<?>> mStarted = new java.util.ArrayList<>();

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // show passes a null intent for its bare host activity.
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        // setup runs create, start and resume, so the returned activity is on screen.
        return c.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        // Any free port for the push socket too, so parallel runs do not compete for the app's push port.
        mServer = StubServer.start(0, 0);
        mServer.routeJvmTraffic();
        // Banquet tests sign in again as boss.b before seeding, since signedBanquet takes the shop
        // of whoever is signed in.
        OrderTestSupport.login("boss");
    }

    @After
    public void tearDown() {
        // Pending callbacks run first, while the server can still answer them.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed screens dispose their requests, so no late answer reaches the next test.
        for (ActivityController<?> c : mStarted) c.pause().stop().destroy();
        // A second idle runs what destroying the screens posted.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private void eaten(long userID, double amount) {
        // A type 3 booking for today, then rewritten in the store: status 1002, the staff member
        // in userSeviceID and the consumed amount.
        JsonObject o = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", 1002);
        ch.addProperty("userSeviceID", userID);
        ch.addProperty("consumeAmount", amount);
        // The update finds the row by the id read back from the object addOrder returned.
        mServer.store().update("orders", Store.num(o, "id"), ch);
    }

    private <T extends Fragment> T show(T fragment) {
        // A plain AppCompatActivity hosts the fragment, so only the fragment's own code loads
        // data.
        AppCompatActivity host = start(AppCompatActivity.class, null);
        // commitNow attaches the fragment synchronously, so getView is non-null when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void salesRankingOrdersStaffByTheirStoredSales() {
        // User 1003 gets orders of 300 and 200, user 1001 one of 800: 1001 ranks first with 1
        // order and 800, 1003 second with 2 orders and 300 + 200 = 500, as the texts below read.
        eaten(1003, 300);
        eaten(1001, 800);
        eaten(1003, 200);
        // Names come from the store's users table, so the test follows the stub's seed data.
        String boss = Store.str(mServer.store().get("users", 1001), "realName");
        String waiter = Store.str(mServer.store().get("users", 1003), "realName");
        RankFragment fragment = show(new RankFragment());
        TextView first = fragment.getView().findViewById(R.id.tv_name_one);
        // The first row's name is the sign that the ranking has arrived.
        OrderTestSupport.waitFor(() -> boss.equals(first.getText().toString()));
        assertEquals(boss, first.getText().toString());
        assertEquals("1单 ￥800", ((TextView) fragment.getView().findViewById(R.id.tv_order_one)).getText().toString());
        assertEquals(waiter, ((TextView) fragment.getView().findViewById(R.id.tv_name_two)).getText().toString());
        assertEquals("2单 ￥500", ((TextView) fragment.getView().findViewById(R.id.tv_order_two)).getText().toString());
    }

    /** A signed banquet of the signed-in user's shop. */
    private void signedBanquet(String type) {
            JsonObject o = new JsonObject();
            // The shop comes from the cached login user, so the order belongs to whoever is signed
            // in when it is seeded.
            o.addProperty("shopID", com.pelvatix.dingduoduo.util.DataCacheUtil.getInstance().getLoginUserBean().getShopID());
            // Every seeded banquet starts at status 3002; tests needing another status rewrite it
            // afterwards.
            o.addProperty("orderStatus", 3002);
            // The type is an id and a name joined by a comma, as the tests pass it, e.g. "1,婚宴".
            o.addProperty("banquetType", type);
            o.addProperty("banquetTime", TODAY);
            // The fee totals the banquet order screen stores.
            o.addProperty("foodFeeTotal", 8000);
            // Each order thus totals 8000 + 2000 = 10000, so two orders sum to 20000 in the report
            // and dashboard tests.
            o.addProperty("roomFeeTotal", 2000);
            // One meal today with a single table, nested the way the banquet order carries its
            // bookings.
            JsonObject meal = new JsonObject();
            meal.addProperty("mealDate", TODAY);
            JsonArray tables = new JsonArray();
            JsonObject t = new JsonObject();
            t.addProperty("tableID", 1);
            tables.add(t);
            meal.add("tableItemModels", tables);
            JsonArray meals = new JsonArray();
            meals.add(meal);
            o.add("bookOrderModels", meals);
            mServer.store().insert("banquetOrders", o);
    }

    @Test
    public void banquetReportCountsTheStoredBanquetOrdersByType() {
        // The banquet shop's boss, whose banquets are made in the app.
        OrderTestSupport.login("boss.b");
        // Three orders of two types give two report rows; the first, asserted below, counts 2.
        for (String type : new String[]{"1,婚宴", "1,婚宴", "2,寿宴"}) signedBanquet(type);
        BanquetReportFragment fragment = show(new BanquetReportFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_banquet_report_list);
        // The row count is polled as the sign that the report has loaded.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Laid out so the list has bound child views before getChildAt is used.
        OrderTestSupport.layout(list);
        TextView count = list.getChildAt(0).findViewById(R.id.tv_order_num);
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void banquetReportSumsTheFeesTheOrdersStore() {
        OrderTestSupport.login("boss.b");
        // Two weddings of 10000 each: the single type row shows 20000.
        signedBanquet("1,婚宴");
        signedBanquet("1,婚宴");
        BanquetReportFragment fragment = show(new BanquetReportFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_banquet_report_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(list);
        assertEquals("20000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void banquetReportDetailListsTheTypesOrdersByStatus() {
        OrderTestSupport.login("boss.b");
        // Four orders: three of type 婚宴 and one of 寿宴.
        for (String type : new String[]{"1,婚宴", "1,婚宴", "2,寿宴", "1,婚宴"}) signedBanquet(type);
        // As saved orders carry it: the create time (no deposits).
        for (JsonObject o : mServer.store().table("banquetOrders")) {
            o.addProperty("createTime", "2026-01-05 10:00:00.0");
        }
        JsonObject withdrawn = new JsonObject();
        withdrawn.addProperty("orderStatus", 3009);
        // The highest id is the last order inserted, a wedding, which is then set to status 3009.
        long last = mServer.store().table("banquetOrders").stream().mapToLong(o -> Store.num(o, "id")).max().getAsLong();
        mServer.store().update("banquetOrders", last, withdrawn);
        BanquetReportFragment fragment = show(new BanquetReportFragment());
        RecyclerView report = fragment.getView().findViewById(R.id.rv_banquet_report_list);
        // The report lists the two types.
        OrderTestSupport.waitFor(() -> report.getAdapter().getItemCount() == 2);
        OrderTestSupport.layout(report);
        // Clicking the first row, whose type the intent check below shows is 婚宴, asks the fragment
        // to start the detail screen.
        report.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the shadow rather than launched, then started through start so
        // tearDown destroys it too.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("1,婚宴", intent.getStringExtra("banquet_type"));
        Activity detail = start(BanquetReportDetailActivity.class, intent);
        assertEquals("婚宴", ((TextView) detail.findViewById(R.id.tv_banquet_type)).getText().toString());
        RecyclerView orders = detail.findViewById(R.id.rv_banquet_order);
        // All: the two signed weddings and the withdrawn one.
        OrderTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 3);
        assertEquals(3, orders.getAdapter().getItemCount());
        // the rows are shown: an order without deposits shows 0
        OrderTestSupport.layout(detail.getWindow().getDecorView());
        // The first row's tv_deposit reads 0 since no order carries deposits.
        assertEquals("0", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_deposit)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tl_order_type)).getTabAt(2).select();
        // The tab at index 2 narrows the list to one of the three weddings.
        OrderTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    @Test
    public void banquetReportDetailDropsTheReplyOfTheTabLeft() {
        OrderTestSupport.login("boss.b");
        signedBanquet("1,婚宴");
        signedBanquet("1,婚宴");
        // Every order gets the same create time, as in the previous test.
        for (JsonObject o : mServer.store().table("banquetOrders")) o.addProperty("createTime", "2026-01-05 10:00:00.0");
        // The "all" list answers only once the booked tab has been shown.
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // The current handler is kept so the wrapper can delegate to it.
        StubServer.Handler list = mServer.route("/api/feast/order/listBanquetPlaceOrders.htm");
        mServer.route("/api/feast/order/listBanquetPlaceOrders.htm", r -> {
            // Requests whose statusFlag is not 6, or absent, go straight through; only the flag-6
            // request waits on the latch, for at most 10 seconds.
            if (r.num("statusFlag", 0) != 6) return list.handle(r);
            release.await(10, java.util.concurrent.TimeUnit.SECONDS);
            JsonObject res = list.handle(r);
            // answered marks that the held reply has been produced, so the test knows the late
            // answer was sent.
            answered.set(true);
            return res;
        });
        // Extras as the report passes them: the type, with today as both start and end date.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BanquetReportDetailActivity.class)
                .putExtra("banquet_type", "1,婚宴")
                .putExtra("banquet_start_date", String.valueOf(TODAY))
                .putExtra("banquet_end_date", String.valueOf(TODAY));
        Activity detail = start(BanquetReportDetailActivity.class, intent);
        RecyclerView orders = detail.findViewById(R.id.rv_banquet_order);
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tl_order_type)).getTabAt(1).select();
        // The list of the tab at index 1 loads while the other request is still held.
        OrderTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 2);
        // Only now is the held request let go, so its answer arrives after the tab changed.
        release.countDown();
        OrderTestSupport.waitFor(answered::get);
        // The count must still be that of the tab at index 1 once the late reply has been sent.
        assertEquals(2, orders.getAdapter().getItemCount());
    }

    @Test
    public void foodDashboardShowsTheStaffsOrdersOfToday() {
        // Orders of 800 and 300 for two staff members give the two rows the staff list waits for.
        eaten(1001, 800);
        eaten(1003, 300);
        // a cancelled order's cause shows in the lose-reason list
        JsonObject cancelled = new JsonObject();
        cancelled.addProperty("orderStatus", 1003);
        cancelled.addProperty("cancelReason", "预订重复");
        // A third booking is rewritten to status 1003 with cancelReason 预订重复.
        mServer.store().update("orders", Store.num(OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1), "id"), cancelled);
        FoodDashboardFragment fragment = show(new FoodDashboardFragment());
        RecyclerView kits = fragment.getView().findViewById(R.id.rv_sale_kit);
        OrderTestSupport.waitFor(() -> kits.getAdapter().getItemCount() == 2);
        assertEquals(2, kits.getAdapter().getItemCount());
        // a staff row keeps the name and each figure in its own column
        OrderTestSupport.layout(fragment.getView());
        View row = kits.getChildAt(0);
        int[] ids = {R.id.tv_user_name, R.id.tv_order_count, R.id.tv_person_count, R.id.tv_amount};
        // Checked pairwise, each column's right edge must not pass the next one's left edge: name,
        // order count, person count, amount.
        for (int i = 1; i < ids.length; i++) {
            assertTrue(row.findViewById(ids[i - 1]).getRight() <= row.findViewById(ids[i]).getLeft());
        }
        RecyclerView reasons = fragment.getView().findViewById(R.id.rv_reason);
        // The reason list was laid out by the layout call above, so its first child exists.
        assertEquals("预订重复", ((TextView) reasons.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void banquetDashboardCountsTheSignedOrders() {
        // Two signed orders of 10000 each: count 2 and amount ￥20000.
        signedBanquet("1,婚宴");
        signedBanquet("2,寿宴");
        BanquetDashboardFragment fragment = show(new BanquetDashboardFragment());
        TextView signed = fragment.getView().findViewById(R.id.tv_new_order_num);
        // The new-order count is polled as the sign that the dashboard has loaded.
        OrderTestSupport.waitFor(() -> "2".equals(signed.getText().toString()));
        assertEquals("2", signed.getText().toString());
        // the deal amount sums the fee totals the orders store
        assertEquals("￥20000", ((TextView) fragment.getView().findViewById(R.id.tv_new_transaction_amount)).getText().toString());
    }

    @Test
    public void banquetDashboardNamesTheCancelCauses() {
        signedBanquet("1,婚宴");
        JsonObject cancelled = new JsonObject();
        cancelled.addProperty("orderStatus", 3009);
        // With cancelOrderType 2 the test expects the cause shown as 选择其他酒店.
        cancelled.addProperty("cancelOrderType", 2);
        // The single stored banquet's id is read from the table's first row.
        mServer.store().update("banquetOrders", Store.num(mServer.store().table("banquetOrders").get(0), "id"), cancelled);
        BanquetDashboardFragment fragment = show(new BanquetDashboardFragment());
        RecyclerView reasons = fragment.getView().findViewById(R.id.rv_reason);
        // One reason row, from the one cancelled order.
        OrderTestSupport.waitFor(() -> reasons.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(fragment.getView());
        assertEquals("选择其他酒店", ((TextView) reasons.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void theBanquetDashboardOpensForStaffWithoutTheFoodDashboard() {
        // The food dashboard rights are switched off on the cached login user before the screen
        // opens.
        com.pelvatix.data.model.mine.PersonalMsgModel.ModulePermission permission =
                com.pelvatix.dingduoduo.util.DataCacheUtil.getInstance().getLoginUserBean().getModulePermission();
        permission.setPermitssFoodDashboard(0);
        permission.setPermitssSalerFoodDashboard(0);
        // Opened the way the banquet home opens it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("dashboard_tab_selected_position", 1);
        // The extra asks for tab position 1.
        DashboardActivity dashboard = start(DashboardActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // Of the rank module's fragments, the last one that is not hidden is taken as the one on
        // screen.
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments())
            if (f.getClass().getName().contains(".module.rank.fragment.") && !f.isHidden()) shown = f;
        // Without food dashboard rights the banquet dashboard must still be shown.
        assertTrue(shown instanceof BanquetDashboardFragment);
    }

    @Test
    public void dataAnalysisListsTheOrdersByType() {
        signedBanquet("1,婚宴");
        signedBanquet("2,寿宴");
        BanquetDataAnalysisFragment fragment = show(new BanquetDataAnalysisFragment());
        ((com.google.android.material.tabs.TabLayout) fragment.getView().findViewById(R.id.tl_analysis)).getTabAt(2).select();
        // Selecting the tab at index 2 brings up the order-analysis child fragment; idling runs
        // that transaction.
        shadowOf(Looper.getMainLooper()).idle();
        // orderList is checked for null first, since the child fragment's view may not exist yet.
        OrderTestSupport.waitFor(() -> orderList(fragment) != null && orderList(fragment).getAdapter().getItemCount() == 2);
        // One row per order type: 婚宴 and 寿宴.
        assertEquals(2, orderList(fragment).getAdapter().getItemCount());
    }

    /** The list of the order-analysis tab (the other tabs' lists stay in the view tree, hidden). */
    private static RecyclerView orderList(BanquetDataAnalysisFragment host) {
        // Searches the child fragment manager for the order-analysis fragment that has a view, and
        // returns its rv_analysis list.
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (f instanceof com.pelvatix.dingduoduo.module.rank.fragment.OrderAnalysisFragment && f.getView() != null)
                return f.getView().findViewById(R.id.rv_analysis);
        // Null until that fragment exists with a view; callers poll until it does.
        return null;
    }
}
