/*
 * Robolectric tests of the mine screens and the incoming-call card, run against a stub server
 * started fresh on free ports for each test. Every activity goes through start or is added to
 * mStarted, and tearDown pauses, stops and destroys each one before stopping the server. Password
 * and mobile changes are checked on the stored user row, read-marking on the stored messages, and
 * call lookups on what the card and EventBus subscribers receive. Asynchronous loads are awaited
 * with OrderTestSupport.waitFor, and main-looper idling is used where a click's effect must land
 * first.
 */
package com.pelvatix.dingduoduo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.service.PhoneStateService;
import com.pelvatix.dingduoduo.module.message.activity.MessageListActivity;
import com.pelvatix.dingduoduo.module.mine.activity.CallDialogActivity;
import com.pelvatix.dingduoduo.module.mine.activity.ChangeMobileActivity;
import com.pelvatix.dingduoduo.module.mine.activity.ChangePasswordActivity;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.event.CallEvent;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine screens against the stub server: password and mobile changes are stored on the user, marking
 * all messages read empties the unread count, and a call from a stored customer's number shows
 * that customer's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFlowTest {

    private StubServer mServer;
    /**
     * Holds each activity controller this test created, so tearDown can take every one of them
     * through pause, stop and destroy.
     */
    private final java.util.List<ActivityController<?>> mStarted = new java.util.ArrayList<>();

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // Recorded before setup() runs, so an activity whose setup throws is still torn down.
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        return c.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        // Any free port for the push socket too, so parallel runs do not compete for the app's push port.
        mServer = StubServer.start(0, 0);
        // Routing is set up before login, which makes the login request the first call to go
        // through it.
        mServer.routeJvmTraffic();
        OrderTestSupport.login("boss");
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work before the screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed screens dispose their requests, so no late answer reaches the next test.
        for (ActivityController<?> c : mStarted) c.pause().stop().destroy();
        // Runs the work that destroying the screens posted, before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private String password() {
        // Reads the stored password of user 1001, the account these tests log in as.
        return Store.str(mServer.store().get("users", 1001), "password");
    }

    private Activity changePassword(String old, String pw, String again) {
        // A null intent lets Robolectric start the activity with a default intent for its class.
        Activity activity = start(ChangePasswordActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) activity.findViewById(R.id.et_new_password_again)).setText(again);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Runs the click's validation and any request start. A local refusal's toast can be read
        // right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches the view tree depth first and stops at the first TextView whose text contains the
     * fragment. This finds a dialog's message without knowing its view id.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void changedPasswordIsTheOneStored() {
        Activity activity = changePassword("123456", "654321", "654321");
        // Waits for the stored password to change and for the screen to finish, since both happen
        // after the server answers.
        OrderTestSupport.waitFor(() -> "654321".equals(password()) && activity.isFinishing());
        assertEquals("654321", password());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortOrMismatchedNewPasswordIsRefusedLocally() {
        // A two-character new password fails the length check. A confirmation that differs fails
        // the repeat check. Neither case reaches the server, so the stored password remains the
        // original.
        changePassword("123456", "12", "12");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_change_password_fail_length), ShadowToast.getTextOfLatestToast());
        changePassword("123456", "654321", "654320");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_change_password_fail_again), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", password());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        // The old password is wrong, so the server refuses. The test waits for a dialog whose tree
        // contains the server's refusal text, and the store keeps the original password.
        changePassword("000000", "654321", "654321");
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "原密码错误"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(hasText(dialog.getWindow().getDecorView(), "原密码错误"));
        assertEquals("123456", password());
    }

    @Test
    public void changedMobileIsStoredAndReturned() {
        // The "mobile" extra is the number being replaced. The new one must end up on user 1001
        // and in the result intent under "customer_phone".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeMobileActivity.class).putExtra("mobile", "13800000001");
        Activity activity = start(ChangeMobileActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.btn_confirm).performClick();
        OrderTestSupport.waitFor(activity::isFinishing);
        assertEquals("13812345678", Store.str(mServer.store().get("users", 1001), "mobile"));
        assertEquals("13812345678", shadowOf(activity).getResultIntent().getStringExtra("customer_phone"));
    }

    @Test
    public void markingAllMessagesReadEmptiesTheUnreadCount() {
        Activity activity = start(MessageListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // The expected row count comes from the store: every message of user 1001.
        int messages = mServer.store().find("messages", m -> Store.num(m, "userID") == 1001).size();
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == messages);
        assertEquals(messages, list.getAdapter().getItemCount());
        // The title bar's right action marks all messages read. Success is judged on the store,
        // which must hold no unread message of user 1001.
        activity.findViewById(R.id.tv_right).performClick();
        OrderTestSupport.waitFor(() -> mServer.store().find("messages", m -> Store.num(m, "userID") == 1001 && Store.num(m, "isRead") == 0).isEmpty());
        assertTrue(mServer.store().find("messages", m -> Store.num(m, "userID") == 1001 && Store.num(m, "isRead") == 0).isEmpty());
    }

    @Test
    public void callFromAStoredCustomerShowsItsCard() {
        // The number of the first seeded customer. The seed gives this customer two cards and one
        // POS order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000001");
        Activity activity = start(CallDialogActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> "Chen Jing".equals(name.getText().toString()));
        assertEquals("Chen Jing", name.getText().toString());
        RecyclerView cards = activity.findViewById(R.id.rv_customer_card_list);
        OrderTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(2, cards.getAdapter().getItemCount());
        RecyclerView posOrders = activity.findViewById(R.id.rv_customer_order_list);
        OrderTestSupport.waitFor(() -> posOrders.getAdapter().getItemCount() == 1);
        assertEquals(1, posOrders.getAdapter().getItemCount());
    }

    @Test
    public void aSecondCallOnTheOpenCardShowsTheNewCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000001");
        // Built here rather than through start because newIntent needs the controller. It is still
        // added to mStarted so tearDown destroys it.
        ActivityController<CallDialogActivity> c = Robolectric.buildActivity(CallDialogActivity.class, intent);
        mStarted.add(c);
        TextView name = c.setup().get().findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> "Chen Jing".equals(name.getText().toString()));
        // Delivers the second call to the same activity instance. The name view fetched earlier
        // must change in place to the second seeded customer.
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000002"));
        OrderTestSupport.waitFor(() -> "Liu Yang".equals(name.getText().toString()));
        assertEquals("Liu Yang", name.getText().toString());
    }

    @Test
    public void posOrdersArrivingOnTheOpenEmptyOnlineTabAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000002");
        CallDialogActivity activity = start(CallDialogActivity.class, intent);
        // Switches the card to its orders tab. The second seeded customer has no POS orders, so
        // the empty text shows.
        activity.findViewById(R.id.rl_customer_order).performClick();
        View empty = activity.findViewById(R.id.tv_empty_order);
        OrderTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The POS bill is keyed by the caller's phone and is inserted only after the empty state
        // appeared. The refresh must then replace that state.
        com.google.gson.JsonObject bill = new com.google.gson.JsonObject();
        bill.addProperty("phone", "13900000002");
        bill.addProperty("HLLShopID", "9101");
        bill.addProperty("saasOrderKey", "S20260102001");
        bill.addProperty("reportDate", 20260102);
        mServer.store().insert("posOrders", bill);
        // Reloads the caller's data on the open card. The list turns visible and the empty text is
        // hidden once the bill arrives.
        activity.refreshData();
        RecyclerView posOrders = activity.findViewById(R.id.rv_customer_order_list);
        OrderTestSupport.waitFor(() -> posOrders.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, posOrders.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void anUnknownCallerAfterAMemberShowsNoMemberLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000099");
        CallDialogActivity activity = start(CallDialogActivity.class, intent);
        // Builds a customer with a member level by hand and feeds it to getCustomerMsg directly,
        // with no server call.
        CustomerMsgModel.RgjMemberModel member = new CustomerMsgModel.RgjMemberModel();
        member.setMemberLevelName("Gold");
        CustomerMsgModel.CustomerModel previous = new CustomerMsgModel.CustomerModel();
        previous.setBookerName("Chen Jing");
        previous.setBookerTags(new java.util.ArrayList<>());
        previous.setUseMemberType(2);
        previous.setRongguanjiaMemberModel(member);
        activity.getCustomerMsg(previous);
        // null is passed as for a caller with no stored customer. The member block must not keep
        // the previous member's level.
        activity.getCustomerMsg(null);
        // Opens the card tab, where the member section must be gone and the empty POS text
        // visible.
        activity.findViewById(R.id.rl_customer_card).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_rgj_customer_msg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_pos).getVisibility());
    }

    @Test
    public void aSecondCallOnTheOpenCardShowsNoneOfThePreviousCallersDataWhileItLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000001");
        ActivityController<CallDialogActivity> c = Robolectric.buildActivity(CallDialogActivity.class, intent);
        mStarted.add(c);
        Activity activity = c.setup().get();
        TextView name = activity.findViewById(R.id.tv_customer_name);
        RecyclerView posOrders = activity.findViewById(R.id.rv_customer_order_list);
        OrderTestSupport.waitFor(() -> "Chen Jing".equals(name.getText().toString()) && posOrders.getAdapter().getItemCount() == 1);
        // the next caller's answers have not come yet
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000002"));
        // Checked right after newIntent, before any answer comes back. The name has already reset
        // to the new-customer caption and the POS list holds no rows.
        assertEquals(activity.getString(R.string.caption_new_customer), name.getText().toString());
        assertEquals(0, posOrders.getAdapter().getItemCount());
        OrderTestSupport.waitFor(() -> "Liu Yang".equals(name.getText().toString()));
        assertEquals("Liu Yang", name.getText().toString());
    }

    @Test
    public void tappingAnOrderMessageOpensTheOrderItTellsOf() {
        Activity activity = start(MessageListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_message);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Lays the list out so that getChildAt(0) returns a bound row.
        OrderTestSupport.layout(list);
        // the newest first: the seed's "Booking cancelled" message about order 9002
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click started the order detail screen with the message's order id. The store really
        // holds that order.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9002, detail.getIntExtra("order_id", 0));
        assertTrue(mServer.store().first("orders", o -> Store.num(o, "orderID") == 9002) != null);
    }

    /**
     * Collects every CallEvent posted to the default EventBus while this test instance is
     * registered.
     */
    private final java.util.List<CallEvent> mCalls = new java.util.ArrayList<>();

    @Subscribe
    public void onCall(CallEvent event) {
        mCalls.add(event);
    }

    @Test
    public void aRingingCallGivesTheOrderTabTheNumberAndTheCardAddsTheCustomer() {
        // Registration is paired with unregister in finally. Without it, the default bus would
        // keep delivering events to this instance in later tests.
        EventBus.getDefault().register(this);
        try {
            // Creates and starts the service so it listens for phone state changes before the call
            // state is set.
            Robolectric.buildService(PhoneStateService.class).create().startCommand(0, 1);
            TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // A ringing call posts a first event that carries only the number.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000001");
            assertEquals(1, mCalls.size());
            assertEquals("13900000001", mCalls.get(0).getCallNumber());
            // the call card's lookup finds the stored customer
            start(CallDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class)
                    .putExtra("customer_phone", "13900000001"));
            // The card's lookup of the stored customer posts a second event for the same number,
            // now with the customer's name and form of address.
            OrderTestSupport.waitFor(() -> mCalls.size() == 2);
            assertEquals("13900000001", mCalls.get(1).getCallNumber());
            assertEquals("Chen Jing", mCalls.get(1).getUserName());
            assertEquals("女士", mCalls.get(1).getAppellation());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theCallCardScrollsItsListsAndKeepsItsActionsOnScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class).putExtra("customer_phone", "13900000001");
        Activity activity = start(CallDialogActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> "Chen Jing".equals(name.getText().toString()));
        View root = activity.getWindow().getDecorView();
        OrderTestSupport.layout(root);
        View posList = activity.findViewById(R.id.rv_customer_order_list);
        // Walks every ancestor of the POS list and records whether any of them is a scrolling
        // container.
        boolean scrolls = false;
        for (android.view.ViewParent p = posList.getParent(); p != null; p = p.getParent())
            scrolls |= p instanceof androidx.core.widget.NestedScrollView || p instanceof android.widget.ScrollView;
        assertTrue(scrolls);
        // Each action must have a height and a bottom edge within the window. For example, a
        // button at y 1700 with height 120 fits only if the decor view is at least 1820 high.
        for (int id : new int[]{R.id.tv_creat_order, R.id.tv_treat_finish}) {
            View action = activity.findViewById(id);
            int[] at = new int[2];
            action.getLocationInWindow(at);
            assertTrue(action.getHeight() > 0 && at[1] + action.getHeight() <= root.getHeight());
        }
    }
}
