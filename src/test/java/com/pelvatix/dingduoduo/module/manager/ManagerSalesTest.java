/*
 * Exercises the revenue, sales summary, person sale, worker task and customer month report screens
 * under Robolectric against a stub server logged in as the boss. setUp always stores one order
 * dated today for staff member 1001 with a consume amount of 2000, so every test starts from that
 * single sale against the seed's monthly target of 30000. Each test builds its screen with intent
 * extras for year, month or user, polls until the loaded figure appears, and then asserts the
 * others.
 */
package com.pelvatix.dingduoduo.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.MonthRevenueActivity;
import com.pelvatix.dingduoduo.module.manager.activity.PersonSaleActivity;
import com.pelvatix.dingduoduo.module.manager.activity.SaleSummaryActivity;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskDetailActivity;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskSummaryActivity;
import com.pelvatix.dingduoduo.module.manager.fragment.ManageCustomerMonthReportFragment;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Revenue, sales summaries, the worker task screens and the customer-control month report against
 * the stub server: each shows the figures of the stored targets, orders and tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerSalesTest {

    private static final LocalDate NOW = LocalDate.now();
    /**
     * Today as a yyyyMMdd int, the date format used by the stored orders, customers and tasks.
     */
    private static final int TODAY = Integer.parseInt(NOW.format(DateTimeFormatter.BASIC_ISO_DATE));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        // The seed's target of the boss is his every month's (year 0, month 0): 30000.
        JsonObject o = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1);
        // The added order is rewritten to the eaten status with staff 1001 and amount 2000; the
        // update is keyed by the row's store id.
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", 1002);
        ch.addProperty("userSeviceID", 1001);
        ch.addProperty("consumeAmount", 2000);
        mServer.store().update("orders", Store.num(o, "id"), ch);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void monthRevenueShowsTargetAndDone() {
        Activity activity = Robolectric.buildActivity(MonthRevenueActivity.class,
                intent(MonthRevenueActivity.class).putExtra("year", NOW.getYear())).setup().get();
        // 30000 is one month's target and 2000 is the setUp order, so both are the current month's
        // figures of the given year.
        OrderTestSupport.waitFor(() -> "30000".equals(text(activity, R.id.tv_target_value)));
        assertEquals("30000", text(activity, R.id.tv_target_value));
        assertEquals("2000", text(activity, R.id.tv_finish_value));
    }

    @Test
    public void monthRevenueShowsTheTableAverage() {
        // A second order on two tables: 4000 over 2 orders and 3 tables.
        JsonObject o = OrderTestSupport.addOrder(mServer, TODAY, 3, "Liu Yang", "13900000002", 6, 2, 3);
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", 1002);
        ch.addProperty("userSeviceID", 1001);
        ch.addProperty("consumeAmount", 1000);
        // One order may span several rows with the same orderID, so every matching row is
        // rewritten. With 1000 on each of its two rows plus setUp's 2000, the finish reaches 4000.
        for (JsonObject row : mServer.store().find("orders", r -> Store.num(r, "orderID") == Store.num(o, "orderID"))) {
            mServer.store().update("orders", Store.num(row, "id"), ch);
        }
        Activity activity = Robolectric.buildActivity(MonthRevenueActivity.class,
                intent(MonthRevenueActivity.class).putExtra("year", NOW.getYear())).setup().get();
        OrderTestSupport.waitFor(() -> "4000".equals(text(activity, R.id.tv_finish_value)));
        assertEquals("2000元", text(activity, R.id.tv_order_average_finish));
        // 4000 over 2 orders is 2000 per order. 4000 over 3 tables is 1333.33, shown as 1333 with
        // the fraction dropped.
        assertEquals("1333元", text(activity, R.id.tv_table_average_finish));
    }

    @Test
    public void saleSummaryShowsTheYearAndTheMonths() {
        Activity activity = Robolectric.buildActivity(SaleSummaryActivity.class, intent(SaleSummaryActivity.class)
                .putExtra("user_id", 1001).putExtra("year", NOW.getYear())).setup().get();
        // The year view shows 12 × 30000 = 360000 as the target. The null check covers the view
        // not yet being in the layout when polling starts.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_target_value) != null
                && "360000元".equals(text(activity, R.id.tv_target_value)));
        assertEquals("360000元", text(activity, R.id.tv_target_value));
        assertEquals("2000元", text(activity, R.id.tv_finish_value));

        // Switching to the month tab fills the month list with one row per month of the year,
        // hence 12.
        activity.findViewById(R.id.rb_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView months = activity.findViewById(R.id.rv_month_summary);
        OrderTestSupport.waitFor(() -> months != null && months.getAdapter().getItemCount() == 12);
        assertEquals(12, months.getAdapter().getItemCount());
    }

    @Test
    public void personSaleShowsTheMonthsTargetAndDone() {
        // A customer owned by 1001 and created today feeds the day's new-customer chart.
        JsonObject c = new JsonObject();
        c.addProperty("shopID", 101);
        c.addProperty("ownerUserID", 1001);
        c.addProperty("createDate", TODAY);
        mServer.store().insert("customers", c);
        Activity activity = Robolectric.buildActivity(PersonSaleActivity.class, intent(PersonSaleActivity.class)
                .putExtra("year", NOW.getYear()).putExtra("month", NOW.getMonthValue()).putExtra("user_id", 1001)).setup().get();
        OrderTestSupport.waitFor(() -> "30000元".equals(text(activity, R.id.tv_sale_target_value)));
        assertEquals("30000元", text(activity, R.id.tv_sale_target_value));
        assertEquals("2000元", text(activity, R.id.tv_sale_finish_value));
        // the day's new customers
        LineChart news = activity.findViewById(R.id.lc_new);
        // The chart has one point per day of the month, so today's point sits at index dayOfMonth
        // - 1 (index 14 on the 15th) and must hold the one new customer.
        assertEquals(1f, news.getLineData().getDataSetByIndex(0).getValues().get(NOW.getDayOfMonth() - 1).getY(), 0f);
    }

    @Test
    public void workerTaskScreensShowTheWorkersTasks() {
        // A type 9 task for worker 1003, dated today. The summary groups by type, so it yields one
        // row, and the detail screen filtered to type 9 counts one task.
        JsonObject t = new JsonObject();
        t.addProperty("shopID", 101);
        t.addProperty("taskName", "Call guests");
        t.addProperty("taskType", 9);
        t.addProperty("taskTypeName", "临时任务");
        t.addProperty("taskExecuteDate", TODAY);
        t.addProperty("executorID", 1003);
        t.addProperty("taskStatus", 1);
        mServer.store().insert("tasks", t);
        Activity summary = Robolectric.buildActivity(WorkerTaskSummaryActivity.class, intent(WorkerTaskSummaryActivity.class)
                .putExtra("user_id", 1003).putExtra("year", NOW.getYear()).putExtra("month", NOW.getMonthValue())).setup().get();
        RecyclerView types = summary.findViewById(R.id.rv_task_summary);
        OrderTestSupport.waitFor(() -> types.getAdapter().getItemCount() == 1);
        assertEquals(1, types.getAdapter().getItemCount());

        Activity detail = Robolectric.buildActivity(WorkerTaskDetailActivity.class, intent(WorkerTaskDetailActivity.class)
                .putExtra("user_id", 1003).putExtra("year", NOW.getYear()).putExtra("month", NOW.getMonthValue())
                .putExtra("task_type", 9)).setup().get();
        // The task number label ends with the count, so only its suffix is checked.
        OrderTestSupport.waitFor(() -> text(detail, R.id.tv_task_number).endsWith("1"));
        assertTrue(text(detail, R.id.tv_task_number).endsWith("1"));
    }

    @Test
    public void customerMonthReportCountsTheMonthsOrders() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is built with argument 0 and attached synchronously with commitNow, so its
        // view exists right away.
        ManageCustomerMonthReportFragment fragment = ManageCustomerMonthReportFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView patrol = fragment.getView().findViewById(R.id.tv_patrol_num);
        // The setUp order is the month's only one, so the total reads 1.
        OrderTestSupport.waitFor(() -> "总量：1".contentEquals(patrol.getText()));
        assertEquals("总量：1", patrol.getText().toString());
        // The figure sits three include levels deep, so it is found through each container id in
        // turn. It must count setUp's one order.
        View arrived = fragment.getView().findViewById(R.id.ll_customer_msg).findViewById(R.id.inc_left).findViewById(R.id.inc_one);
        assertEquals("1", ((TextView) arrived.findViewById(R.id.tv_value)).getText().toString());
    }
}
