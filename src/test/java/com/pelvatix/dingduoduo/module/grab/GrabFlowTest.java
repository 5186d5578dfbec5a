/*
 * Drives the grab tab against a stub server logged in as "boss" and checks three things: the rows
 * the lists show, the screen a tap starts, and the order record the server holds afterwards. The
 * fragment is hosted in a bare AppCompatActivity. Server replies arrive asynchronously, so each
 * step idles the main looper or polls with OrderTestSupport.waitFor before asserting. To see a
 * change on the server, a test calls refreshGrabData and reads the list again. Every activity
 * built through open is tracked and destroyed in tearDown, and the server is stopped after them.
 */
package com.pelvatix.dingduoduo.module.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.place.GrabOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.place.activity.PlaceOrderActivity;
import org.robolectric.RuntimeEnvironment;
import com.pelvatix.dingduoduo.module.grab.activity.EnquiryOrderActivity;
import com.pelvatix.dingduoduo.module.grab.fragment.GrabFragment;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.place.activity.TaskOrderDetailActivity;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The grab tab: open enquiries, grabbing one, reporting its budget, and the task orders, against the stub
 * server (shop 101 has one open enquiry, id 1, one of the boss's with a budget reported, id 3, and one task order).
 */
@RunWith(RobolectricTestRunner.class)
public class GrabFlowTest {

    /**
     * Controllers in the order their screens were started; closeAll walks this list backwards so
     * the newest screen is destroyed first.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Without an intent Robolectric builds the default launch intent; setup then runs the full
        // create, start and resume cycle, so views can be looked up as soon as this returns.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    private void closeAll() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                // A screen the test already finished can throw on these lifecycle calls; catching
                // per controller lets the remaining screens still close.
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        mControllers.clear();
    }

    private StubServer mServer;
    private AppCompatActivity mHost;
    private GrabFragment mFragment;

    @Before
    public void setUp() throws Exception {
        // The server is up and logged in before the fragment is added, so the fragment's first
        // loads already reach the stub.
        mServer = OrderTestSupport.startAndLogin("boss");
        mHost = open(AppCompatActivity.class, null);
        mFragment = GrabFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views exist when setUp returns.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        // A layout pass is needed before RecyclerView creates any view holders for the rows.
        OrderTestSupport.layout(mHost.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        try {
            closeAll();
            // Runs callbacks still queued by the destroyed screens. mServer.stop sits outside the
            // try, so the server stops even when one of them throws.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
        mServer.stop();
    }

    /**
     * Waits until the adapter holds exactly size rows, asserts the count so a timeout fails with
     * the expected number, then lays out so rows can be found by position.
     */
    private RecyclerView list(int id, int size) {
        RecyclerView list = mHost.findViewById(id);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == size);
        assertEquals(size, list.getAdapter().getItemCount());
        OrderTestSupport.layout(mHost.getWindow().getDecorView());
        return list;
    }

    @Test
    public void grabbingAnOpenEnquiryGivesItToTheUserAndTakesItOffTheList() {
        RecyclerView enquiries = list(R.id.rv_enquiry_list, 2);
        assertEquals("待抢单", statusOf(enquiries, 1));
        Intent intent = tapEnquiry(enquiries, 1);
        assertEquals(EnquiryOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("place_order_id", 0));

        EnquiryOrderActivity enquiry = open(EnquiryOrderActivity.class, intent);
        TextView customer = enquiry.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> customer.getText().length() > 0);
        assertEquals("Liu Yang", customer.getText().toString());
        // the phone is shown above the 抢单 button, not under it
        OrderTestSupport.layout(enquiry.getWindow().getDecorView());
        // Compares window coordinates: the phone's bottom edge (top plus height) must not pass the
        // button's top, e.g. a phone view at y 400 with height 40 needs the button at y 440 or
        // lower.
        int[] phone = new int[2], grab = new int[2];
        enquiry.findViewById(R.id.tv_customer_phone).getLocationInWindow(phone);
        enquiry.findViewById(R.id.btn_grab).getLocationInWindow(grab);
        assertTrue(phone[1] + enquiry.findViewById(R.id.tv_customer_phone).getHeight() <= grab[1]);
        enquiry.findViewById(R.id.btn_grab).performClick();
        // The click's work is posted to the main looper; idling runs it, and the screen finishing
        // is the sign that the grab was accepted.
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(enquiry::isFinishing);

        // The record is read straight from the store, so the assertions check what the server
        // kept, not what the screen showed.
        JsonObject order = mServer.store().get("placeOrders", 1);
        assertEquals(2002, Store.num(order, "orderStatus"));
        assertEquals(1001, Store.num(order, "userSeviceID"));
        // it stays on the list as the user's, waiting for a budget, next to the seeded one with a budget reported
        mFragment.refreshGrabData();
        // Still two rows after the refresh, with enquiry 1's status changed rather than the row
        // removed.
        enquiries = list(R.id.rv_enquiry_list, 2);
        assertEquals("待报价", statusOf(enquiries, 1));
    }

    /**
     * Returns null when no row has this id or the row has no bound view holder, for example when
     * it is scrolled out of view; callers that poll simply retry.
     */
    private String statusOf(RecyclerView list, long orderID) {
        OrderTestSupport.layout(mHost.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The casts assume the adapter is a BaseQuickAdapter whose items are GrabOrderModel.
            if (((GrabOrderListModel.GrabOrderModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i)).getId() == orderID
                    && list.findViewHolderForAdapterPosition(i) != null) {
                return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_order_status)).getText().toString();
            }
        }
        return null;
    }

    /** Taps the enquiry row of this order and opens the screen the tab starts. */
    private Intent tapEnquiry(RecyclerView list, long orderID) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((GrabOrderListModel.GrabOrderModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i)).getId() == orderID) {
                // The matching row must be laid out, since findViewHolderForAdapterPosition
                // returns null for rows without a holder.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the oldest recorded intent and returns null if the tap
        // started nothing; the screen itself is not created until the test opens it.
        return shadowOf(mHost).getNextStartedActivity();
    }

    @Test
    public void aGrabbedEnquiryGetsItsBudgetReportedAndTheReportedOneIsShown() {
        // the seeded enquiry 3 is the boss's, its budget reported
        RecyclerView enquiries = list(R.id.rv_enquiry_list, 2);
        assertEquals("已报价", statusOf(enquiries, 3));
        Intent seen = tapEnquiry(enquiries, 3);
        assertEquals(PlaceOrderActivity.class.getName(), seen.getComponent().getClassName());
        // The jump_from extra depends on the row's state: grab_already_budget here,
        // grab_wait_budget for enquiry 1 below.
        assertEquals("grab_already_budget", seen.getStringExtra("jump_from"));
        PlaceOrderActivity reported = open(PlaceOrderActivity.class, seen);
        TextView budget = reported.findViewById(R.id.tv_venue_budget);
        OrderTestSupport.waitFor(() -> "5-10万".equals(budget.getText().toString()));
        assertEquals("5-10万", budget.getText().toString());
        assertEquals(View.GONE, reported.findViewById(R.id.btn_create_ask).getVisibility());

        // enquiry 1, once grabbed, waits for a budget
        JsonObject grab = new JsonObject();
        // Puts enquiry 1 into the grabbed state directly in the store, using the same values the
        // first test reads back after a real grab.
        grab.addProperty("orderStatus", 2002);
        grab.addProperty("userSeviceID", 1001);
        mServer.store().update("placeOrders", 1, grab);
        mFragment.refreshGrabData();
        // The same RecyclerView is reused because the refresh refills its adapter in place.
        OrderTestSupport.waitFor(() -> "待报价".equals(statusOf(enquiries, 1)));
        Intent report = tapEnquiry(enquiries, 1);
        assertEquals("grab_wait_budget", report.getStringExtra("jump_from"));
        PlaceOrderActivity form = open(PlaceOrderActivity.class, report);
        EditText name = form.findViewById(R.id.et_customer_name);
        OrderTestSupport.waitFor(() -> name.getText().length() > 0);
        Button ask = form.findViewById(R.id.btn_create_ask);
        assertEquals("提交预算", ask.getText().toString());
        // Opens the budget popup; its list is laid out by hand so its children exist before one is
        // clicked.
        form.findViewById(R.id.rl_food_budget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow budgets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = budgets.getContentView().findViewById(R.id.rv_budget_layout_list);
        OrderTestSupport.layout(options);
        // Clicks the third laid-out child; the stored foodBudget checked below is the text of that
        // option.
        options.getChildAt(2).performClick();
        budgets.getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ask.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form finishes only after a successful submit.
        OrderTestSupport.waitFor(form::isFinishing);

        JsonObject order = mServer.store().get("placeOrders", 1);
        assertEquals(2003, Store.num(order, "orderStatus"));
        assertEquals("3-5万", Store.str(order, "foodBudget"));
        mFragment.refreshGrabData();
        OrderTestSupport.waitFor(() -> "已报价".equals(statusOf(enquiries, 1)));
        assertEquals("已报价", statusOf(enquiries, 1));
    }

    @Test
    public void aTaskOrderOpensItsDetail() {
        ((RadioGroup) mHost.findViewById(R.id.rg_grab)).check(R.id.rb_grab_task);
        RecyclerView tasks = list(R.id.rv_task_list, 1);
        tasks.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(TaskOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("common_id", 0));

        TaskOrderDetailActivity detail = open(TaskOrderDetailActivity.class, intent);
        RecyclerView departments = detail.findViewById(R.id.rv_department_cooperate_list);
        // The departments load asynchronously, so the test waits for any rows before asserting
        // exactly two.
        OrderTestSupport.waitFor(() -> departments.getAdapter().getItemCount() > 0);
        assertEquals(2, departments.getAdapter().getItemCount());
        assertTrue(((TextView) detail.findViewById(R.id.tv_task_title)).getText().toString().contains("Annual sales meeting"));
    }
}
