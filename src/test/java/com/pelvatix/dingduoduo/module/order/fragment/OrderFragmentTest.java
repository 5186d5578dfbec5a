/*
 * Robolectric tests for OrderFragment, hosted in a bare AppCompatActivity and run against a
 * StubServer that is logged in as "boss". show() commits the fragment and polls until the day
 * summary contains 桌, as the sign that the first load is done. showWithCall turns on the express
 * order setting before showing the fragment, then posts a CallEvent on the default EventBus.
 * clickButton and showsButton find bottom buttons by caption, and force a layout first so the
 * RecyclerView has children. Orders and tasks are seeded into the store before show(), so the
 * first load includes them; screens the fragment starts are read back with getNextStartedActivity.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.HomeTaskActivity;
import com.pelvatix.dingduoduo.module.manager.activity.SaleSummaryActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerSearchActivity;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.order.activity.OrderTableActivity;
import com.pelvatix.dingduoduo.module.order.event.CallEvent;
import com.pelvatix.dingduoduo.util.SpUtil;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The order tab: the calendar's day and month totals come from the stored orders, and a call
 * on the line can be booked at once, and the shop's notices are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * The device's current date as a yyyyMMdd integer, used as the order and task date in the
     * store.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private OrderFragment show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OrderFragment fragment = OrderFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView day = fragment.getView().findViewById(R.id.tv_day_summary);
        // Polls until the day summary, which contains 桌, has been filled in from the server.
        OrderTestSupport.waitFor(() -> day.getText().toString().contains("桌"));
        return fragment;
    }

    /** The order tab with a call on the line; the express buttons are switched on in the settings. */
    private OrderFragment showWithCall() {
        // Written before show(), so the fragment already has the express setting when it is built.
        SpUtil.putBoolean("express_order_settings", true);
        OrderFragment fragment = show();
        // The caller's phone posted here is the one the express buttons later pass on in their
        // intents.
        EventBus.getDefault().post(new CallEvent("13900000066", "Guest", ""));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void clickButton(OrderFragment fragment, String caption) {
        RecyclerView buttons = fragment.getView().findViewById(R.id.rv_bottom_btn);
        // A RecyclerView has no child views until it is laid out, so the layout comes before
        // reading getChildCount.
        OrderTestSupport.layout(buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView text = buttons.getChildAt(i).findViewById(R.id.tv_button_text);
            // Every child whose caption matches is clicked; the loop does not stop at the first
            // one.
            if (caption.contentEquals(text.getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
        // Runs the click handlers so a started activity can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsButton(OrderFragment fragment, String caption) {
        RecyclerView buttons = fragment.getView().findViewById(R.id.rv_bottom_btn);
        OrderTestSupport.layout(buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView text = buttons.getChildAt(i).findViewById(R.id.tv_button_text);
            // A button only counts if its row is visible, not just present in the list.
            if (caption.contentEquals(text.getText()) && buttons.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    @Test
    public void theGroupsDigitalSignageRightShowsTheLargeScreen() {
        // Logs in as a group through the login screen, which should show the 电子大屏 button.
        OrderTestSupport.groupLoginOnTheLoginScreen("boss");
        assertTrue(showsButton(show(), "电子大屏"));
    }

    @Test
    public void bookNowOpensTheOrderScreenForTheCallerOnTheLine() {
        OrderFragment fragment = showWithCall();
        clickButton(fragment, "立即预订");

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(OrderTableActivity.class.getName(), next.getComponent().getClassName());
        // The caller's number travels as "OrderFragment.extra_phone", and the express flag is set.
        assertEquals("13900000066", next.getStringExtra("OrderFragment.extra_phone"));
        assertTrue(next.getBooleanExtra("OrderFragment.express_order", false));
    }

    @Test
    public void customerInformationLooksUpTheCaller() {
        OrderFragment fragment = showWithCall();
        clickButton(fragment, "客户信息");

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MyCustomerSearchActivity.class.getName(), next.getComponent().getClassName());
        // The customer search opens with the caller's number as its search text.
        assertEquals("13900000066", next.getStringExtra("search_content"));
    }

    @Test
    public void theDaySummaryCountsTheStoredOrders() {
        // Two orders today: the summary expects 2单 3桌 12人. That matches 8 + 4 from the fifth
        // arguments, and 3 from the trailing numbers 1, 2 and 4.
        OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 8, 1, 2);
        OrderTestSupport.addOrder(mServer, TODAY, 2, "Liu Yang", "13900000002", 4, 4);

        OrderFragment fragment = show();
        TextView day = fragment.getView().findViewById(R.id.tv_day_summary);
        assertTrue(day.getText().toString(), day.getText().toString().endsWith("2单 3桌 12人"));
        // tv_order_count shows the same count of 2 orders.
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.tv_order_count)).getText().toString());
    }

    @Test
    public void theTargetAndTaskCardsShowTheUsersFiguresAndOpenTheirScreens() {
        // The target card covers the month up to yesterday: boss's seeded target of the month the stub started in.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Dated yesterday so that it falls inside the period the target card covers.
        JsonObject served = OrderTestSupport.addOrder(mServer, Integer.parseInt(yesterday.format(DateTimeFormatter.ofPattern("yyyyMMdd"))),
                3, "Chen Jing", "13900000001", 8, 5);
        // These fields are set after the insert, on the object that insert returned; the card then
        // expects 2500 as the finished amount.
        served.addProperty("orderStatus", 1006);
        served.addProperty("userSeviceID", 1001);
        served.addProperty("orderAmount", 2500);
        // Two tasks for executor 1001 today, one with status 0 and one with status 2; the card
        // shows 2 tasks and 1/2 as done.
        for (int status : new int[]{0, 2}) {
            JsonObject task = new JsonObject();
            task.addProperty("shopID", 101);
            task.addProperty("executorID", 1001);
            task.addProperty("taskExecuteDate", TODAY);
            task.addProperty("taskStatus", status);
            mServer.store().insert("tasks", task);
        }

        OrderFragment fragment = show();
        View root = fragment.getView();
        // The target and task figures arrive after the day summary, so the test polls for both.
        OrderTestSupport.waitFor(() -> ((TextView) root.findViewById(R.id.tv_sale_target_value)).getText().length() > 0
                && ((TextView) root.findViewById(R.id.tv_finish_percent)).getText().length() > 0);
        assertEquals("30000元", ((TextView) root.findViewById(R.id.tv_sale_target_value)).getText().toString());
        assertEquals("2500元", ((TextView) root.findViewById(R.id.tv_sale_finish_value)).getText().toString());
        // Worked case: 2500 of a 30000 target is 8.33%, shown as 8%.
        assertEquals("8%", ((TextView) root.findViewById(R.id.tv_sale_finished_value)).getText().toString());
        com.google.android.material.tabs.TabLayout tabs = root.findViewById(R.id.tab_container);
        assertEquals("本月目标", tabs.getTabAt(0).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_task_number)).getText().toString());
        assertEquals("1/2", ((TextView) root.findViewById(R.id.tv_finish_percent)).getText().toString());

        root.findViewById(R.id.cl_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeTaskActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Butterknife lets one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();
        // The second card is clicked only after the extra idle above.
        root.findViewById(R.id.cl_sale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SaleSummaryActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopNoticesShowOnTheTab() {
        OrderFragment fragment = show();
        TextView first = fragment.getView().findViewById(R.id.tv_share_notice_content1);
        // The notices arrive after the day summary, so the test polls for the first one.
        OrderTestSupport.waitFor(() -> first.getText().length() > 0);
        assertEquals("Seafood week: 10% off all crab dishes.", first.getText().toString());
        assertEquals("Private rooms need a deposit of 500 on weekends.",
                ((TextView) fragment.getView().findViewById(R.id.tv_share_notice_content2)).getText().toString());
    }

    @Test
    public void aNoticeIsSharedFromTheNoticeWindow() {
        OrderFragment fragment = show();
        TextView first = fragment.getView().findViewById(R.id.tv_share_notice_content1);
        OrderTestSupport.waitFor(() -> first.getText().length() > 0);

        fragment.getView().findViewById(R.id.rl_shop_notice).performClick();
        OrderTestSupport.waitFor(() -> shadowOf(fragment.getActivity().getApplication()).getLatestPopupWindow() != null);
        View window = shadowOf(fragment.getActivity().getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView notices = window.findViewById(R.id.rv_share_notice_list);
        assertEquals(View.VISIBLE, notices.getVisibility());
        // The popup's list needs a layout before getChildAt returns rows.
        OrderTestSupport.layout(window);
        assertEquals(2, notices.getAdapter().getItemCount());
        // Tapping the first notice picks it for sharing.
        notices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The chosen notice goes to the share channels; WeCom shows with the shop's active config.
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_share_container).getVisibility());
        // The WeCom entry appears only after the shop's share config has loaded, so the test
        // polls.
        OrderTestSupport.waitFor(() -> window.findViewById(R.id.tv_share_to_wework).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, window.findViewById(R.id.tv_share_to_wework).getVisibility());
        window.findViewById(R.id.tv_share_to_wechat).performClick();
        // Sharing to WeChat shows this toast, because the app is not installed in the test
        // environment.
        assertEquals("您还未安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
