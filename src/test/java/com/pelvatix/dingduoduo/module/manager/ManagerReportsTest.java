/*
 * Robolectric tests of the manager reports: each test seeds rows in the stub server's store, opens
 * a manager screen, and checks that its views show numbers derived from those rows. setUp starts
 * the server and logs in as the boss account before every test, and tearDown drains the main
 * looper before stopping the server. Screens load their data asynchronously, so each test polls
 * with OrderTestSupport.waitFor until the awaited text or row count appears, then asserts it once
 * more. eaten turns a freshly added order into a consumed one, and show hosts a fragment in a
 * throwaway activity. settle posts a bill to the server's POS route directly.
 */
package com.pelvatix.dingduoduo.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.ManageCustomerListActivity;
import com.pelvatix.dingduoduo.module.manager.activity.ManageOrderMonthReportActivity;
import com.pelvatix.dingduoduo.module.manager.fragment.ManageCustomersFragment;
import com.pelvatix.dingduoduo.module.manager.fragment.ManagerFragment;
import com.pelvatix.dingduoduo.module.manager.fragment.ManagerTargetFragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Manager tab reports against the stub server: the yearly order chart and month report count the
 * stored orders, the customer KPIs and list count the stored customers, and the target page sums
 * the seeded targets and the sales made.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerReportsTest {

    /**
     * Read once when the class loads. Order dates are built as YEAR * 10000 + MMdd, so YEAR *
     * 10000 + 301 is a yyyyMMdd int in month 3 of the current year, the year the yearly report
     * covers.
     */
    private static final int YEAR = LocalDate.now().getYear();

    /**
     * Replaced in every setUp, so store changes made by one test are not seen by the server of the
     * next.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs while the server still answers, and only then is the
        // server stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** An eaten order item of shop 101 on a date, booked by a staff member, with its amount. */
    private JsonObject eaten(int date, long userID, double amount) {
        // The shared helper stores a new order. The returned row's store "id" is then used to
        // patch that same row.
        JsonObject o = OrderTestSupport.addOrder(mServer, date, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        // Status code 1002 is the one this helper writes for an eaten order. The reports count
        // orders by this status, together with the staff member and the consumed amount set below.
        ch.addProperty("orderStatus", 1002);
        ch.addProperty("userSeviceID", userID);
        ch.addProperty("consumeAmount", amount);
        // Returns the row as it is after the update, so callers such as settle can read its
        // orderID.
        return mServer.store().update("orders", Store.num(o, "id"), ch);
    }

    private <T extends Fragment> T show(T fragment) {
        // The host is created and brought to resumed by setup(). commitNow attaches the fragment
        // at once, so getView() is already non-null when show returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void yearChartShowsTheStoredOrdersOfEachMonth() {
        // Two orders fall in month 1 and one in month 3, with none in month 2. The chart should
        // therefore read 2, 0 and 1 for its first three columns.
        eaten(YEAR * 10000 + 101, 1001, 100);
        eaten(YEAR * 10000 + 102, 1001, 100);
        eaten(YEAR * 10000 + 301, 1001, 100);
        ManagerFragment manager = show(ManagerFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView months = manager.getView().findViewById(R.id.rv_month_order_statistics_list);
        // The month list gets one row for each month that has orders: here months 1 and 3, so two
        // rows. Its arrival marks the end of the data load.
        OrderTestSupport.waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 2);
        // Advances the main looper's clock by two seconds, so chart updates posted with a delay
        // have run before the columns are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ColumnChartView chart = manager.getView().findViewById(R.id.ccv_year_chart);
        // Column index i holds month i + 1. Each value is compared with a tolerance of 0.01
        // because the chart stores floats.
        assertEquals(2f, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0.01);
        assertEquals(0f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0.01);
        assertEquals(1f, chart.getColumnChartData().getColumns().get(2).getValues().get(0).getValue(), 0.01);
        assertEquals(2, months.getAdapter().getItemCount());
    }

    @Test
    public void monthReportListsTheDaysOfTheMonth() {
        eaten(YEAR * 10000 + 101, 1001, 100);
        eaten(YEAR * 10000 + 105, 1001, 100);
        // The month activity reads its month from the "month_report_item" extra. orderCount 2
        // matches the two orders seeded above.
        ManageOrderYearReportListModel.ShopOrderMonthStatBeans month = new ManageOrderYearReportListModel.ShopOrderMonthStatBeans();
        month.setStatYear(YEAR);
        month.setStatMonth(1);
        month.setOrderCount(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageOrderMonthReportActivity.class)
                .putExtra("month_report_item", month)
                .putExtra("manage_order_type", 0);
        Activity activity = Robolectric.buildActivity(ManageOrderMonthReportActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_month_report_list);
        // The two orders fall on different days of month 1, so the day list has two rows.
        OrderTestSupport.waitFor(() -> days.getAdapter().getItemCount() == 2);
        assertEquals(2, days.getAdapter().getItemCount());
        // The total label ends with the count 2 followed by its unit text.
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_nums)).getText().toString().endsWith("2单"));
    }

    @Test
    public void customerKpisCountTheShopsCustomers() {
        // The expected total is counted from the store's customers of shop 101 instead of a fixed
        // number, so the test follows whatever the seed holds.
        int customers = mServer.store().find("customers", c -> Store.num(c, "shopID") == 101).size();
        ManageCustomersFragment fragment = show(ManageCustomersFragment.newInstance());
        TextView total = fragment.getView().findViewById(R.id.tv_whole_customer_num);
        OrderTestSupport.waitFor(() -> String.valueOf(customers).contentEquals(total.getText()));
        assertEquals(String.valueOf(customers), total.getText().toString());
    }

    @Test
    public void customerListFindsACustomerByKeyword() {
        int customers = mServer.store().find("customers", c -> Store.num(c, "shopID") == 101).size();
        Activity activity = Robolectric.buildActivity(ManageCustomerListActivity.class).setup().get();
        TextView sum = activity.findViewById(R.id.tv_sum_people);
        // The sum label wraps the count in fixed prefix and suffix text. contentEquals compares it
        // with the CharSequence without a toString.
        OrderTestSupport.waitFor(() -> ("共" + customers + "人").contentEquals(sum.getText()));
        assertEquals("共" + customers + "人", sum.getText().toString());

        ((EditText) activity.findViewById(R.id.et_search_content)).setText("Chen");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> "共1人".contentEquals(sum.getText()));
        assertEquals("共1人", sum.getText().toString());
    }

    /** Taps an item of one of the customer list's filter columns. */
    private static void tap(Activity activity, int listID, int position) {
        // Lays out the whole window first. Without it the RecyclerView has bound no view holders,
        // and findViewHolderForAdapterPosition would return null.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        ((RecyclerView) activity.findViewById(listID)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click's posted work, such as a re-query or a panel update, before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingTheSourcePanelOnAnotherGroupKeepsThePickedStaffFilter() {
        Activity activity = Robolectric.buildActivity(ManageCustomerListActivity.class).setup().get();
        // Reads a private list by reflection and waits until the channel data has loaded. Before
        // that, the filter columns have no rows to tap.
        OrderTestSupport.waitFor(() -> !((List<?>) ReflectionHelpers.getField(activity, "mCustomerChannelInList")).isEmpty());
        TextView sum = activity.findViewById(R.id.tv_sum_people);
        CheckBox from = activity.findViewById(R.id.cb_customer_from);
        // Checking the source box opens its filter panel, whose left and right lists the next taps
        // use.
        from.setChecked(true);
        // Left position 2 selects a group and right position 1 selects one staff member. The box's
        // text becomes that member's name, and two customers match.
        tap(activity, R.id.rv_filter_left_list, 2);
        tap(activity, R.id.rv_filter_right_list, 1);
        OrderTestSupport.waitFor(() -> "共2人".contentEquals(sum.getText()));
        assertEquals("Wang Li", from.getText().toString());
        // outside is tapped on the left, then the panel is closed with no outside channel picked
        from.setChecked(true);
        // Left position 3 is the group that the comment above calls outside. Unchecking the box
        // then closes the panel without any right-hand pick.
        tap(activity, R.id.rv_filter_left_list, 3);
        from.setChecked(false);
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("Chen");
        activity.findViewById(R.id.tv_search).performClick();
        // The keyword search runs with the earlier staff filter still applied. Only one customer
        // matches both, so a count of 1 shows the staff pick survived closing the panel.
        OrderTestSupport.waitFor(() -> "共1人".contentEquals(sum.getText()));
        assertEquals("共1人", sum.getText().toString());
    }

    @Test
    public void pickingACustomClassifyDropsTheRfmTypeItsLabelNoLongerShows() {
        // Customers 1 and 4 both get bookerTypeID 1. Customer 1 gets rfmTypeID 1 and customer 4
        // gets rfmTypeID 2.
        JsonObject vip = new JsonObject();
        vip.addProperty("bookerTypeID", 1);
        vip.addProperty("rfmTypeID", 1);
        mServer.store().update("customers", 1, vip);
        vip.addProperty("rfmTypeID", 2);
        mServer.store().update("customers", 4, vip);
        // The "mange_rfm_type" extra (spelled as the activity reads it) opens the list already
        // filtered to rfm type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageCustomerListActivity.class)
                .putExtra("mange_rfm_type", 1);
        Activity activity = Robolectric.buildActivity(ManageCustomerListActivity.class, intent).setup().get();
        OrderTestSupport.waitFor(() -> !((List<?>) ReflectionHelpers.getField(activity, "mCustomerClassifyList")).isEmpty());
        TextView sum = activity.findViewById(R.id.tv_sum_people);
        CheckBox classify = activity.findViewById(R.id.cb_customer_classify);
        classify.setChecked(true);
        // Left position 5 and right position 0 pick the custom classify whose label is the text
        // asserted next.
        tap(activity, R.id.rv_filter_left_list, 5);
        tap(activity, R.id.rv_filter_right_list, 0);
        assertEquals("VIP", classify.getText().toString());
        // Both customers with bookerTypeID 1 are counted, including customer 4 whose rfm type is
        // 2. The count of 2 therefore shows the rfm type 1 filter was dropped when the classify
        // was picked.
        OrderTestSupport.waitFor(() -> "共2人".contentEquals(sum.getText()));
        assertEquals("共2人", sum.getText().toString());
    }

    @Test
    public void targetPageSumsTargetsAndSales() {
        // The seed's every-month target of the boss (30000) counts twelve times in the year.
        eaten(YEAR * 10000 + 110, 1001, 36000);
        // The fragment is built with its constructor here, unlike the newInstance factories used
        // for the other fragments.
        ManagerTargetFragment fragment = show(new ManagerTargetFragment());
        TextView value = fragment.getView().findViewById(R.id.tv_sale_target_value);
        // The target is 30000 × 12 = 360000. Waiting for it also waits for the sales figures,
        // which the assertions below read right away.
        OrderTestSupport.waitFor(() -> "360000".contentEquals(value.getText()));
        assertEquals("360000", value.getText().toString());
        assertEquals("36000元", ((TextView) fragment.getView().findViewById(R.id.tv_sale_finish_value)).getText().toString());
        // 36000 / 360000 = 0.10, shown as a whole percentage.
        assertEquals("10%", ((TextView) fragment.getView().findViewById(R.id.tv_sale_finished_value)).getText().toString());
        RecyclerView rank = fragment.getView().findViewById(R.id.rv_person_sale_rank);
        // Only checks that the ranking has at least one row, since the seeded staff may add more.
        assertTrue(rank.getAdapter().getItemCount() >= 1);
    }

    /** The POS settles an order's bill (the stub's stand-in for the POS); returns the answer. */
    private static String settle(JsonObject order, int amount) throws Exception {
        // A plain HttpURLConnection to the server's POS settle route, outside the app's own
        // request code.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                new java.net.URL("http://api.shop.main-app.example/pos/order/settle.htm").openConnection();
        post.setDoOutput(true);
        // The form body carries the order's "orderID" field, not its store "id". setDoOutput(true)
        // above makes this a body-carrying request.
        post.getOutputStream().write(("shopID=101&orderID=" + Store.num(order, "orderID") + "&amount=" + amount).getBytes());
        // Reads the whole answer as UTF-8, so callers can search it for the server's message text.
        return new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void aBillSettledAtThePosIsTheSalesMade() throws Exception {
        // a booked order has not eaten: the POS can't settle it
        JsonObject booked = OrderTestSupport.addOrder(mServer, YEAR * 10000 + 110, 3, "Xu Wen", "13900000004", 4, 2);
        // The answer holds the server's refusal text for an order that has not been seated.
        assertTrue(settle(booked, 500).contains("未开台"));
        // a seated order, its bill not settled yet
        JsonObject seated = eaten(YEAR * 10000 + 110, 1001, 0);
        // The settled 36000 gives the same figures as targetPageSumsTargetsAndSales: 36000 in
        // sales, which is 10% of the 360000 target.
        settle(seated, 36000);
        ManagerTargetFragment fragment = show(new ManagerTargetFragment());
        TextView finish = fragment.getView().findViewById(R.id.tv_sale_finish_value);
        OrderTestSupport.waitFor(() -> "36000元".contentEquals(finish.getText()));
        assertEquals("36000元", finish.getText().toString());
        assertEquals("10%", ((TextView) fragment.getView().findViewById(R.id.tv_sale_finished_value)).getText().toString());
    }
}
