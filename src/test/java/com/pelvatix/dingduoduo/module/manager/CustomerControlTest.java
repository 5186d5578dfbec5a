/*
 * Drives the customer-control screens through Robolectric against a stub server that each test
 * starts, logs into as the boss and stops afterwards. Each test seeds what it needs through the
 * server's store and opens the screen with show(), the way the Mine tab does. It then clicks
 * through rows and dialogs and polls the store until the request the click caused has landed.
 * click() and the other helpers idle the main looper after each action so that posted work runs
 * before the next step. firstRow() and OrderTestSupport.waitFor wait out the asynchronous loads.
 */
package com.pelvatix.dingduoduo.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerControlActivity;
import com.pelvatix.dingduoduo.module.manager.activity.EvaluateDialogActivity;
import com.pelvatix.dingduoduo.module.manager.activity.InvestigateBeforeMealDialogActivity;
import com.pelvatix.dingduoduo.module.mine.fragment.MineFragment;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Customer control as the boss opens it from Mine, against the stub server with the seed's rights:
 * the patrol list holds the day's orders and the meal-check SMS goes to the outbox, return visits
 * list the eaten orders and the after-meal SMS goes out, an evaluation entered from a visit is
 * stored, the seeded track of today is listed and its result stored, and a before-meal investigation
 * (its choices readable) is saved on its order.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerControlTest {

    private static final LocalDate NOW = LocalDate.now();
    /**
     * TODAY is the day as a yyyyMMdd int (BASIC_ISO_DATE), the date form OrderTestSupport.addOrder
     * takes, so the orders the tests add fall on the day the control screen shows.
     */
    private static final int TODAY = Integer.parseInt(NOW.format(DateTimeFormatter.BASIC_ISO_DATE));

    /**
     * Stub server for one test: set in setUp, stopped in tearDown, and every store read or write
     * in the tests goes through it.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Starts the stub and signs in with the seed's boss account, so the screens' requests
        // carry that user's rights.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Drains main-thread work still queued from the last step before the server goes away, so
        // those callbacks still run against a live stub.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** The view of the first row of the list, once the row is laid out with it. */
    private static View firstRow(RecyclerView list, int id) {
        // Each poll lays the list out again because the adapter's rows only become child views
        // after a layout pass. The wait ends when the first child holds the wanted view, which is
        // then looked up once more to return it.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(id) != null;
        });
        return list.getChildAt(0).findViewById(id);
    }

    private void click(View view) {
        // performClick only queues whatever the listener posts; idling the main looper runs that
        // work before the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order item of today for customer 1, booked by the boss (1001), in the given status. */
    private JsonObject order(int status) {
        // addOrder writes the record, which is then overwritten with the given status and service
        // user. update returns the record as stored, and callers read its id from it.
        JsonObject o = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", status);
        ch.addProperty("userSeviceID", 1001);
        ch.addProperty("userSeviceName", "Wang Li");
        return mServer.store().update("orders", Store.num(o, "id"), ch);
    }

    /**
     * Customer control as the boss reaches it: the Mine tab's 客户管控 tab (shown for the right the
     * seed's manager role carries), then its entry, which opens today's control of the boss.
     */
    private Activity show() {
        // A bare host activity carries the fragment, since the test only needs the fragment's tabs
        // and the intent it fires.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TabLayout tabs = mine.getView().findViewById(R.id.tl_mine);
        TabLayout.Tab control = null;
        // Finds the tab by the text inside its custom view rather than by its position. control
        // stays null if no tab matches, and the assert below then fails.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (withText(tabs.getTabAt(i).getCustomView(), "客户管控") != null) control = tabs.getTabAt(i);
        assertNotNull("the 客户管控 tab", control);
        click(control.view);
        // Selecting the tab fills the fragment with the control entry; the poll waits until that
        // view exists before it is clicked.
        OrderTestSupport.waitFor(() -> mine.getView().findViewById(R.id.ll_customer_control) != null);
        click(mine.getView().findViewById(R.id.ll_customer_control));
        // Under Robolectric the click only records the started intent. The activity is then built
        // from that same intent so its extras reach the screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomerControlActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CustomerControlActivity.class, intent).setup().get();
        // Lets the screen's first load callbacks run before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen the given activity started last, started as the app would. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // Fails at once if the click started some other screen. Otherwise it builds the screen
        // from the recorded intent and idles so the screen's setup work has run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Depth-first search that returns the first TextView (subclasses included) whose whole text
     * equals the given string. It returns null if nothing matches or v is null.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void patrolListHoldsTheDaysOrdersAndTheMealCheckSmsGoesOut() {
        JsonObject o = order(1001);
        Activity control = show();
        RecyclerView list = control.findViewById(R.id.rv_customer_control);
        // All tabs share this one list view, each with its own adapter, so the count alone could
        // match another tab's adapter. The type check makes sure the patrol rows are the ones
        // counted.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1
                && list.getAdapter() instanceof com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlPatrolAdapter);
        TextView ratio = control.findViewById(R.id.inc_tab_one).findViewById(R.id.tv_ratio);
        // The ratio is filled in by a later callback, so it is polled before the exact assert.
        OrderTestSupport.waitFor(() -> "0/1".contentEquals(ratio.getText()));
        assertEquals("0/1", ratio.getText().toString());

        click(firstRow(list, R.id.tv_sms_check));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's positive button sends the request. The SMS shows up in the stub's
        // smsOutbox table only once that request completes, hence the poll on the kind field.
        click(confirm.findViewById(R.id.tv_positive));
        OrderTestSupport.waitFor(() -> mServer.store().first("smsOutbox", m -> "checkMeal".equals(Store.str(m, "kind"))) != null);
        JsonObject sms = mServer.store().first("smsOutbox", m -> "checkMeal".equals(Store.str(m, "kind")));
        assertNotNull(sms);
        // The recipient and the order id tie the outbox entry to the order created above rather
        // than to any seeded one.
        assertEquals("13900000001", Store.str(sms, "toMobile"));
        assertEquals(Store.num(o, "id"), Store.num(sms, "orderItemID"));
    }

    /** The return-visit tab with the boss's eaten order of today, its row laid out. */
    private RecyclerView returnVisits(Activity control) {
        // Switching tabs swaps the shared list's adapter, which is why the wait checks the adapter
        // type along with the single row.
        click(control.findViewById(R.id.inc_tab_two));
        RecyclerView list = control.findViewById(R.id.rv_customer_control);
        OrderTestSupport.waitFor(() -> list.getAdapter() instanceof com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlReturnAdapter
                && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void returnVisitListsTheEatenOrderAndTheAfterMealSmsGoesOut() {
        // Status 1002 puts the order on the return-visit tab, where the patrol list is fed by
        // 1001.
        JsonObject o = order(1002);
        Activity control = show();
        RecyclerView list = returnVisits(control);
        click(firstRow(list, R.id.tv_sms_check));
        // The SMS dialog is recognised by its content field, so some other dialog that opened
        // earlier cannot satisfy the wait.
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_sms_content) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        // 系统短信: the shop's SMS service sends the text of the dialog
        click(sms.findViewById(R.id.tv_negative));
        OrderTestSupport.waitFor(() -> mServer.store().first("smsOutbox", m -> "afterMealVisit".equals(Store.str(m, "kind"))) != null);
        JsonObject sent = mServer.store().first("smsOutbox", m -> "afterMealVisit".equals(Store.str(m, "kind")));
        assertNotNull(sent);
        assertEquals("13900000001", Store.str(sent, "toMobile"));
        assertEquals(Store.num(o, "id"), Store.num(sent, "orderItemID"));
    }

    @Test
    public void serviceEvaluationEnteredFromAReturnVisitIsStored() {
        order(1002);
        Activity control = show();
        RecyclerView list = returnVisits(control);
        // Read before the evaluation so its id can be reread afterwards. The predicate accepts any
        // row, so this is simply the first visit in the table.
        JsonObject visit = mServer.store().first("returnVisits", v -> true);
        click(firstRow(list, R.id.tv_phone_check));
        // The phone-check button opens the evaluation as its own activity rather than a dialog, so
        // it is fetched with next().
        Activity evaluate = next(control, EvaluateDialogActivity.class);
        // Confirming without touching any choice stores the screen's preset answer, which the
        // assert below expects to be 满意.
        click(evaluate.findViewById(R.id.tv_confirm));
        OrderTestSupport.waitFor(evaluate::isFinishing);
        JsonObject stored = mServer.store().first("serviceEvaluations", e -> "13900000001".equals(Store.str(e, "bookerTel")));
        assertNotNull(stored);
        assertEquals("满意", Store.str(stored, "serviceEvaluate"));
        // Saving the evaluation also sets isEvaluate to 1 on the visit record read before.
        assertEquals(1, Store.num(mServer.store().get("returnVisits", Store.num(visit, "id")), "isEvaluate"));
    }

    @Test
    public void seededTrackOfTodayIsListedAndItsResultIsStored() {
        // The seed's tracks are due on the day the stub starts; 1 is the boss's banquet-order track.
        Activity control = show();
        click(control.findViewById(R.id.inc_tab_three));
        RecyclerView list = control.findViewById(R.id.rv_customer_control);
        OrderTestSupport.waitFor(() -> list.getAdapter() instanceof com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlTrackOneAdapter
                && list.getAdapter().getItemCount() == 1);
        // The phone-track button opens a dialog; its result field is filled in before confirming.
        click(firstRow(list, R.id.tv_phone_track));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_result)).setText("Will book the menu tasting");
        click(dialog.findViewById(R.id.tv_confirm));
        // Record id 1 is the seeded track named in the comment above, and its trackResult field
        // holds what the dialog sent.
        OrderTestSupport.waitFor(() -> "Will book the menu tasting".equals(Store.str(mServer.store().get("customerTracks", 1), "trackResult")));
        assertEquals("Will book the menu tasting", Store.str(mServer.store().get("customerTracks", 1), "trackResult"));
    }

    @Test
    public void beforeMealInvestigationIsSavedOnTheOrder() {
        JsonObject o = order(1001);
        Activity control = show();
        RecyclerView list = control.findViewById(R.id.rv_customer_control);
        // Only the count is polled here. The adapter is the patrol one because the control screen
        // opens on that tab, as the first test checks.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(firstRow(list, R.id.tv_investigation));
        Activity activity = next(control, InvestigateBeforeMealDialogActivity.class);
        // the seed's manager role may record the investigation
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_confirm).getVisibility());
        // the choices read in the title colour on the dialog's white
        assertEquals(activity.getColor(R.color.theme_text_title), ((TextView) activity.findViewById(R.id.rb_feed_confirm)).getCurrentTextColor());
        // Confirming with the preset choice saves it on the order, and the activity finishes once
        // the save answer arrives.
        click(activity.findViewById(R.id.tv_confirm));
        OrderTestSupport.waitFor(activity::isFinishing);
        JsonObject saved = mServer.store().get("orders", Store.num(o, "id"));
        assertEquals(1, Store.num(saved, "investigateType"));
        assertEquals("合格", Store.str(saved, "investigation"));
        assertTrue(activity.isFinishing());
    }
}
