package com.pelvatix.dingduoduo.module.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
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
 * The grab tab: open enquiries, grabbing one, and the task orders, against the stub server (shop
 * 101 has one open enquiry, id 1, and one task order).
 */
@RunWith(RobolectricTestRunner.class)
public class GrabFlowTest {

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    private void closeAll() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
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
        mServer = OrderTestSupport.startAndLogin("boss");
        mHost = open(AppCompatActivity.class, null);
        mFragment = GrabFragment.newInstance();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commitNow();
        OrderTestSupport.layout(mHost.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        try {
            closeAll();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
        mServer.stop();
    }

    private RecyclerView list(int id, int size) {
        RecyclerView list = mHost.findViewById(id);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == size);
        assertEquals(size, list.getAdapter().getItemCount());
        OrderTestSupport.layout(mHost.getWindow().getDecorView());
        return list;
    }

    @Test
    public void grabbingAnOpenEnquiryGivesItToTheUserAndTakesItOffTheList() {
        RecyclerView enquiries = list(R.id.rv_enquiry_list, 1);
        enquiries.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(EnquiryOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("place_order_id", 0));

        EnquiryOrderActivity enquiry = open(EnquiryOrderActivity.class, intent);
        TextView customer = enquiry.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> customer.getText().length() > 0);
        assertEquals("Liu Yang", customer.getText().toString());
        enquiry.findViewById(R.id.btn_grab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(enquiry::isFinishing);

        JsonObject order = mServer.store().get("placeOrders", 1);
        assertEquals(2002, Store.num(order, "orderStatus"));
        assertEquals(1001, Store.num(order, "userSeviceID"));
        mFragment.refreshGrabData();
        list(R.id.rv_enquiry_list, 0);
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
        OrderTestSupport.waitFor(() -> departments.getAdapter().getItemCount() > 0);
        assertEquals(2, departments.getAdapter().getItemCount());
        assertTrue(((TextView) detail.findViewById(R.id.tv_task_title)).getText().toString().contains("Annual sales meeting"));
    }
}
