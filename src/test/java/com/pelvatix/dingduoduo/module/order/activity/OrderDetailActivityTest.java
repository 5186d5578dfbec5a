/*
 * Exercises the order screens under Robolectric against a stub server that is started and logged
 * in as "boss" for each test. The screens are the detail, change table, feedback, feedback editor
 * and pre-order dishes. Orders come from OrderTestSupport.addOrder, or from running
 * CreateNormalOrderUseCase when the booking carries dishes. set() edits a stored item and the
 * test's copy together, so the detail opens in the wanted state. Each tap is followed by idling
 * the main looper, and each server-side effect is polled with waitFor before it is asserted. Rows
 * and buttons are found by their visible text after a forced layout, because a RecyclerView has no
 * children until it is laid out.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.core.domain.interactor.usecase.order.table.CreateNormalOrderUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.dialog.CommonPosDialog;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

/**
 * Order detail and what is done to an order, on orders stored in the stub server: the detail is
 * loaded by order-item id, the guests arrive, the table is changed, feedback is saved, and the
 * server's refusals reach the user.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Today as one yyyyMMdd long, computed once per class load; it is used both as the meal date
     * of added orders and in store queries.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
    /**
     * Meal time type id given to every added order and to the detail's extras. The meal-period
     * test expects the order to move from it to 2.
     */
    private static final int DINNER = 3;

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so orders and outboxes never carry over between tests.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Drains queued main-looper work before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** Opens the detail the way the board and the order query do. */
    private Activity startDetail(JsonObject order) {
        // order_status is read from the passed JSON, not from the store, so a test that changes
        // the status must update its JSON too, which set() does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_item_id", (int) Store.num(order, "id"))
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", DINNER)
                .putExtra("order_status", (int) Store.num(order, "orderStatus"))
                .putExtra("jump_from", "order_query_activity");
        // setup() runs the activity through create, start and resume; the detail data arrives
        // later from the server.
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // a walk-in (booker 0) has no customer block: its detail shows who took the order
        boolean walkIn = Store.num(order, "bookerID") == 0;
        // The detail counts as loaded once the name field shows the booker's name, or the "接单"
        // text for a walk-in. Callers rely on returning only after that.
        TextView name = activity.findViewById(walkIn ? R.id.tv_receive_order : R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> name.getText().toString().contains(walkIn ? "接单" : Store.str(order, "bookerName")));
        return activity;
    }

    /**
     * Re-reads the item from the store. The JSON from addOrder is a snapshot and never sees later
     * server changes.
     */
    private JsonObject stored(JsonObject order) {
        return mServer.store().get("orders", Store.num(order, "id"));
    }

    /**
     * Fails the test when no dialog was ever shown. Otherwise it confirms the newest dialog and
     * runs the work its click posts.
     */
    private static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheOrderAndMarksTheGuestsArrived() {
        // One table, booked with the default status, so the detail offers arrival.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Chen Jing", "13900000001", 6, 1);
        Activity activity = startDetail(order);
        assertTrue(((TextView) activity.findViewById(R.id.tv_customer_name)).getText().toString().contains("Chen Jing"));
        // The shop lets its app cancel booked orders (isAllowCancelAppOrder 0).
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());

        activity.findViewById(R.id.tv_arrive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The arrival asks for confirmation before anything is sent.
        clickPositive();

        // The hidden arrive button is the visible sign that the server answered; the stored status
        // is checked only after it.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_arrive).getVisibility() == View.GONE);
        assertEquals(1002, Store.num(stored(order), "orderStatus"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_arrive).getVisibility());
    }

    @Test
    public void arrivingAnOrderTheServerRefusesShowsItsMessage() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Wang Li", "13900000003", 4, 1);
        Activity activity = startDetail(order);
        // Another device seated the guests meanwhile.
        JsonObject seated = new JsonObject();
        seated.addProperty("orderStatus", 1002);
        mServer.store().update("orders", Store.num(order, "id"), seated);

        activity.findViewById(R.id.tv_arrive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the refusal's text in the error dialog and the stored status left
        // unchanged.
        clickPositive();

        // The failure is shown in the error dialog with the server's message.
        OrderTestSupport.waitFor(() -> latestDialogText().contains("不能到店"));
        assertTrue(latestDialogText().contains("不能到店"));
        assertEquals(1002, Store.num(stored(order), "orderStatus"));
    }

    /**
     * Returns "" when no dialog exists or it has no content view, so waitFor can poll this from
     * before the dialog appears without a null failure.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_content);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void aTableWithoutUnpaidBillsSaysSo() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Zhao Min", "13900000004", 2, 2);
        Activity activity = startDetail(order);

        // No waitFor here, so the test expects the toast as soon as the click's posted work has
        // run.
        activity.findViewById(R.id.tv_unpay_bill).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("当前桌台未查询到待结账单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheTableMovesTheStoredOrder() {
        // The order links a second table. After the move the linked names must read A02 and A03,
        // so that table stays untouched.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Liu Yang", "13900000002", 4, 1, 3);
        // ChangeTableActivity takes the stored record directly rather than an item id.
        ResModelsRecord record = new Gson().fromJson(stored(order), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeTableActivity.class)
                .putExtra("order_detail_item", record)
                .putExtra("order_pos_open_table", 0);
        Activity activity = Robolectric.buildActivity(ChangeTableActivity.class, intent).setup().get();

        RecyclerView tables = activity.findViewById(R.id.rv_table_list);
        // The adapter can still be null while the tables load, hence the null check before the
        // count.
        OrderTestSupport.waitFor(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // Rows exist only after the layout above; findRow then matches A02 by its exact text.
        View a02 = findRow(tables, "A02");
        assertNotNull(a02);
        a02.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The move is confirmed in a dialog before the request goes out.
        clickPositive();

        // Table id 2 is A02, as the name assertion that follows confirms.
        OrderTestSupport.waitFor(() -> Store.num(stored(order), "tableID") == 2);
        assertEquals(2, Store.num(stored(order), "tableID"));
        assertEquals("A02", Store.str(stored(order), "tableName"));
        // Both tables of the order name the new one among their linked tables.
        for (JsonObject item : mServer.store().find("orders", o -> Store.num(o, "orderID") == Store.num(order, "orderID")))
            assertEquals("[\"A02\",\"A03\"]", item.get("linkTableNames").toString());
        // The old table is free for this meal, the new one is booked.
        assertNull(mServer.store().first("orders", o -> Store.num(o, "tableID") == 1 && Store.num(o, "mealDate") == TODAY
                && Store.num(o, "mealTimeTypeID") == DINNER && Store.num(o, "orderStatus") == 1001));
        // The change-table screen closes itself after a successful move.
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSavedOnTheOrder() {
        // Feedback is added through OrderFeedBackActivity started with the stored record, not
        // through the detail.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Sun Hao", "13900000005", 3, 3);
        ResModelsRecord record = new Gson().fromJson(stored(order), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFeedBackActivity.class)
                .putExtra("order_detail_item", record);
        Activity activity = Robolectric.buildActivity(OrderFeedBackActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_customer_feed_back_list);
        // The feedback list starts with a single editable row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        ((EditText) list.getChildAt(0).findViewById(R.id.et_feed_back_content)).setText("菜品偏咸");
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save is asynchronous; the visit is matched to the order through orderID.
        OrderTestSupport.waitFor(() -> !mServer.store().table("bookerVisits").isEmpty());
        JsonObject visit = mServer.store().table("bookerVisits").get(0);
        assertEquals("菜品偏咸", Store.str(visit, "visitContent"));
        assertEquals(Store.num(order, "orderID"), Store.num(visit, "orderID"));
    }

    @Test
    public void aWechatShareWithoutWechatSaysSo() {
        // The share stops at the toast because nothing in the test installs WeChat.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "He Yun", "13900000006", 2, 2);
        Activity activity = startDetail(order);

        activity.findViewById(R.id.ll_add_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsTheMealCheckSms() {
        // Shop 101 sends meal-check SMS (seed).
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Qian Lu", "13900000007", 5, 2);
        Activity activity = startDetail(order);

        // The meal-check SMS asks for confirmation before it is sent.
        clickButton(activity, "查餐短信");
        clickPositive();

        // The outbox row carries the kind "checkMeal" and the booker's phone.
        OrderTestSupport.waitFor(() -> !mServer.store().table("smsOutbox").isEmpty());
        JsonObject sms = mServer.store().table("smsOutbox").get(0);
        assertEquals("checkMeal", Store.str(sms, "kind"));
        assertEquals("13900000007", Store.str(sms, "toMobile"));
        // The check is recorded on the order as a phone check is.
        OrderTestSupport.waitFor(() -> Store.num(stored(order), "isCheckMeal") == 1);
        assertEquals(1, Store.num(stored(order), "isCheckMeal"));
        assertNotNull(Store.str(stored(order), "lastSmsActionTimeStr"));
    }

    @Test
    public void sendsTheTableImageSmsOnceAMinute() {
        // Shop 101 sends table-image SMS (seed).
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Ma Lin", "13900000011", 6, 4);
        Activity activity = startDetail(order);

        // The first send is expected to succeed and to add exactly one "tableImg" row.
        clickButton(activity, "台位图");
        OrderTestSupport.waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mServer.store().find("smsOutbox", m -> "tableImg".equals(Store.str(m, "kind"))).size());

        // A second one within the minute is refused with the seconds to wait.
        clickButton(activity, "台位图");
        OrderTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("台位图短信发送过于频繁"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("台位图短信发送过于频繁"));
        // The refused send must not add a row, so the count stays at one.
        assertEquals(1, mServer.store().find("smsOutbox", m -> "tableImg".equals(Store.str(m, "kind"))).size());
    }

    @Test
    public void signsInAnOrderMember() {
        // The seed's order 1 was taken with the invitation; two guests joined it as members.
        JsonObject order = mServer.store().get("orders", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_item_id", 1)
                .putExtra("meal_date", (int) Store.num(order, "mealDate"))
                .putExtra("meal_time_type_id", (int) Store.num(order, "mealTimeTypeID"))
                .putExtra("order_status", 1001)
                .putExtra("jump_from", "order_query_activity");
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_customer_name);
        // Waits for the seed's booker name, which marks the detail as loaded.
        OrderTestSupport.waitFor(() -> name.getText().toString().contains("Xu Wen"));
        // The test expects the first row of the member list to be the stored member with id 1.
        long memberId = 1;

        clickButton(activity, "订单会员");
        // The member dialog loads its list; the test waits until that dialog is showing and holds
        // the list view.
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_order_member) != null);
        Dialog members = ShadowDialog.getLatestDialog();
        RecyclerView list = members.findViewById(R.id.rv_order_member);
        // The dialog has its own window, so its decor is laid out separately for the list to get
        // rows.
        OrderTestSupport.layout(members.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.tv_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signing in asks for confirmation, and the stored member's signInStatus must then become
        // 1.
        clickPositive();

        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("orderMembers", memberId), "signInStatus") == 1);
        assertEquals(1, Store.num(mServer.store().get("orderMembers", memberId), "signInStatus"));
    }

    /** Taps the action button of the detail's button grid that shows the text. */
    private static void clickButton(Activity activity, String text) {
        RecyclerView buttons = activity.findViewById(R.id.rv_button);
        // The grid is laid out first; without it findRow sees no children and the assertion
        // reports the missing text.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        View button = findRow(buttons, text);
        assertNotNull(text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row (a direct child of the list) showing the text. */
    private static View findRow(RecyclerView list, String text) {
        // Only direct children are checked, that is rows currently laid out; a row outside the
        // laid-out area is not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sets stored fields of an order item (another device or an earlier step changed them). */
    private void set(JsonObject order, String key, long value) {
        // Only the one key is sent as the update, so the other stored fields keep their values.
        JsonObject change = new JsonObject();
        change.addProperty(key, value);
        mServer.store().update("orders", Store.num(order, "id"), change);
        // The local copy is kept in step, so startDetail reads the new status and booker id from
        // it.
        order.addProperty(key, value);
    }

    @Test
    public void turnsTheTableOfSeatedGuests() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Lin Tao", "13900000012", 4, 1);
        set(order, "orderStatus", 1002);
        Activity activity = startDetail(order);
        // tv_overturn becomes visible only once the loaded detail has been bound.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_overturn).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_overturn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive();

        // The test expects status 1006 stored after the confirmed overturn.
        OrderTestSupport.waitFor(() -> Store.num(stored(order), "orderStatus") == 1006);
        assertEquals(1006, Store.num(stored(order), "orderStatus"));
    }

    @Test
    public void cancelsAPreReserveOrder() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Gao Yu", "13900000013", 6, 1);
        set(order, "orderStatus", 2001);
        set(order, "tableID", 0);
        Activity activity = startDetail(order);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());

        activity.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel dialog must contain the "确认取消" text before it is confirmed.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消"));
        clickPositive();

        OrderTestSupport.waitFor(() -> Store.num(stored(order), "orderStatus") == 1003);
        assertEquals(1003, Store.num(stored(order), "orderStatus"));
    }

    @Test
    public void cancelsAWalkIn() {
        // A booker name with an empty phone; cancelWalkIn then turns the item into a walk-in.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "散客", "", 2, 5);
        cancelWalkIn(order);

        OrderTestSupport.waitFor(() -> Store.num(stored(order), "orderStatus") == 1003);
        assertEquals(1003, Store.num(stored(order), "orderStatus"));
    }

    /** Seats the order as a walk-in, opens its detail and confirms its cancel. */
    private Activity cancelWalkIn(JsonObject order) {
        set(order, "orderStatus", 1002);
        set(order, "bookerID", 0);
        Activity activity = startDetail(order);
        // The cancel is pressed and confirmed at once; callers wait for its outcome themselves.
        activity.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive();
        return activity;
    }

    @Test
    public void aCancelAtThePosShopWaitsForThePosAnswer() throws Exception {
        // Success here means the detail finishes; the POS operation stored with type 6 must end
        // with status 1.
        cancelAtThePos("message=POS%E5%B7%B2%E6%92%A4%E5%8D%95", Activity::isFinishing);
        assertEquals("POS已撤单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.num(mServer.store().first("posOperations", p -> Store.num(p, "type") == 6), "status"));
    }

    @Test
    public void aCancelThePosRefusesLeavesTheOrderAsItWas() throws Exception {
        // the POS's error shows only with the detail on top of the task, which Robolectric doesn't report itself
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // The refusal carries success=0, and the test waits for its message to be toasted.
        JsonObject order = cancelAtThePos("success=0&message=POS%E6%8B%92%E7%BB%9D%E6%92%A4%E5%8D%95",
                a -> "POS拒绝撤单".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the status that cancelWalkIn set.
        assertEquals(1002, Store.num(stored(order), "orderStatus"));
    }

    /** Shop 103 has its POS open: a walk-in's cancel waits until the POS answers (answer: its form), pushed to this device. */
    private JsonObject cancelAtThePos(String answer, java.util.function.Predicate<Activity> answered) throws Exception {
        // Switches the session to the POS shop before any order is added, so the order belongs to
        // that shop.
        OrderTestSupport.login("pos");
        // Points the app's push client at the stub server's port so pushes from the server reach
        // this device.
        com.pelvatix.dingduoduo.app.App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        // The socket is stopped in finally, so a failing assertion doesn't leave it running for
        // the next test.
        com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().startWebSocket();
        try {
            // Until a client of shop 103 is connected, the POS answer could not be pushed, so the
            // test waits for it.
            OrderTestSupport.waitFor(() -> !mServer.push().clients("103").isEmpty());
            JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "散客", "", 2, 9);
            Activity activity = cancelWalkIn(order);
            // While the POS hasn't answered, the cancel shows a CommonPosDialog.
            OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonPosDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // the POS answers the pending cancel
            java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                    new java.net.URL("http://api.shop.main-app.example/pos/operation/answer.htm").openConnection();
            // The answer is sent as a form-encoded body naming the shop whose pending cancel it
            // settles.
            post.setDoOutput(true);
            post.getOutputStream().write(("shopID=103&" + answer).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Reading the response code sends the request, and 200 shows the server accepted the
            // answer.
            assertEquals(200, post.getResponseCode());

            // The outcome arrives through the push, so the caller's predicate is polled.
            OrderTestSupport.waitFor(() -> answered.test(activity));
            assertTrue(answered.test(activity));
            return order;
        } finally {
            com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().stopWebSocket();
        }
    }

    @Test
    public void movesTheOrderToAnotherMealPeriod() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Tang Ning", "13900000014", 4, 2);
        Activity activity = startDetail(order);

        clickButton(activity, "修改时间");
        // The time picker opens as a popup window, not a dialog, so it is fetched through the
        // application shadow.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        com.google.android.material.tabs.TabLayout types = picker.findViewById(R.id.tl_type);
        // The meal type tabs load from the server; the test waits for more than one tab.
        OrderTestSupport.waitFor(() -> types.getTabCount() > 1);
        for (int i = 0; i < types.getTabCount(); i++) {
            // Tabs carry their meal type id as a tag, and the one tagged 2 is selected.
            if ("2".equals(String.valueOf(types.getTabAt(i).getTag()))) types.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The new meal type is stored on the item, and the detail then finishes.
        OrderTestSupport.waitFor(() -> Store.num(stored(order), "mealTimeTypeID") == 2);
        assertEquals(2, Store.num(stored(order), "mealTimeTypeID"));
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void movesTheOrderToADayPickedOnTheWheels() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Qin Lu", "13900000016", 4, 2);
        Activity activity = startDetail(order);
        // A year ahead on day 10, or day 11 when today is the 10th, so the chosen day never equals
        // today's day of the month.
        LocalDate day = LocalDate.now().plusYears(1).withDayOfMonth(LocalDate.now().getDayOfMonth() == 10 ? 11 : 10);

        clickButton(activity, "修改时间");
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Tapping the year-and-month text opens the wheels over the calendar.
        picker.findViewById(R.id.tv_year_and_month).performClick();
        // The wheels shown over the calendar: year, month and day, under their bar (取消, title, 确定).
        ViewGroup container = picker.findViewById(R.id.rl_container);
        // The wheels are the last child added to the container. Child 0 is the bar and child 1
        // holds the pickers; index 0 is the year wheel and index 4 the day wheel.
        ViewGroup wheel = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        turn((NumberPicker) ((ViewGroup) wheel.getChildAt(1)).getChildAt(0), day.getYear());
        // The month is left as it is; only the year and day are turned.
        turn((NumberPicker) ((ViewGroup) wheel.getChildAt(1)).getChildAt(4), day.getDayOfMonth());
        ((ViewGroup) wheel.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker loads the meal times from the server; until they show, 确定 only says there are none.
        ViewGroup times = picker.findViewById(R.id.frg_condition_type);
        // Confirming before the meal times show would only report that there are none, so the test
        // waits for them.
        OrderTestSupport.waitFor(() -> times.getChildCount() > 0);
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picked date in the store's yyyyMMdd form, to compare with the stored mealDate.
        long picked = Long.parseLong(day.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        OrderTestSupport.waitFor(() -> Store.num(stored(order), "mealDate") == picked);
        assertEquals(picked, Store.num(stored(order), "mealDate"));
    }

    /** Turns a wheel to the value, as a user's scroll does (the change is reported). */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify its listener, so the private setValueInternal is
        // called with notify true to report the change as a scroll would.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheSystemSmsToAnInternationalNumber() {
        // A shop that sends international SMS: the user picks the country code.
        DataCacheUtil.getInstance().getFrontModel().setIsSendInternationalSms(1);
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Ho Man", "13900000021", 2, 3);
        Activity activity = startDetail(order);

        // The notice goes to another number, typed in the dialog.
        clickButton(activity, "发短信");
        Dialog input = ShadowDialog.getLatestDialog();
        // The field asks for what is sent from it: a number to send the notice to.
        assertEquals("另发手机号（不填则发给客户）", ((EditText) input.findViewById(R.id.et_sms_content)).getHint().toString());
        ((EditText) input.findViewById(R.id.et_sms_content)).setText("66881234");
        // The negative button of the input dialog sends through the server; the positive one
        // builds a local message, as buildsTheLocalSmsInTheMessagingApp shows.
        input.findViewById(R.id.tv_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button of the code dialog is Macau (853).
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OrderTestSupport.waitFor(() -> !mServer.store().table("smsOutbox").isEmpty());
        JsonObject sms = mServer.store().table("smsOutbox").get(0);
        // The SMS goes to the typed number, not to the booker, with the chosen country code.
        assertEquals("66881234", Store.str(sms, "toMobile"));
        assertEquals("853", Store.str(sms, "intTelCode"));
    }

    @Test
    public void buildsTheLocalSmsInTheMessagingApp() {
        // Without the granted permission the messaging app would not be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Yao Fei", "13900000015", 2, 3);
        Activity activity = startDetail(order);

        clickButton(activity, "发短信");
        // No idle after the click; the test polls for the started activity instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        OrderTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The intent addresses the booker's phone, its body names the booker, and nothing is sent
        // through the server.
        assertEquals("smsto:13900000015", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").contains("Yao Fei"));
        assertTrue(mServer.store().table("smsOutbox").isEmpty());
    }

    @Test
    public void printingWithoutAPrinterLeadsToThePrinterSettings() {
        // Bluetooth permissions are granted so the print goes ahead to the printer check, and with
        // no printer connected the confirm leads to the printer settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN);
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Cao Jun", "13900000016", 2, 4);
        Activity activity = startDetail(order);

        clickButton(activity, "打印");
        clickPositive();

        // The start is taken straight after clickPositive, whose idle runs the click's work.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity.class.getName(),
                next.getComponent().getClassName());
    }

    @Test
    public void swapsTablesWithAnotherOrder() {
        JsonObject mine = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Fu Rong", "13900000017", 4, 1);
        // The second order holds table A02; moving the first order there swaps the two tables.
        JsonObject other = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Qin Bo", "13900000018", 6, 2);
        ResModelsRecord record = new Gson().fromJson(stored(mine), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeTableActivity.class)
                .putExtra("order_detail_item", record)
                .putExtra("order_pos_open_table", 0);
        Activity activity = Robolectric.buildActivity(ChangeTableActivity.class, intent).setup().get();

        RecyclerView tables = activity.findViewById(R.id.rv_table_list);
        OrderTestSupport.waitFor(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        findRow(tables, "A02").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive();

        OrderTestSupport.waitFor(() -> Store.num(stored(mine), "tableID") == 2);
        assertEquals(2, Store.num(stored(mine), "tableID"));
        // The other order takes over the first order's table 1, stored as A01.
        assertEquals(1, Store.num(stored(other), "tableID"));
        assertEquals("A01", Store.str(stored(other), "tableName"));
    }

    @Test
    public void editsAFeedbackOfTheOrder() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, DINNER, "Luo Yi", "13900000019", 3, 3);
        // A visit is stored directly on the order, so the detail's feedback list has one row.
        JsonObject visit = new JsonObject();
        visit.addProperty("shopID", 101);
        visit.addProperty("orderID", Store.num(order, "orderID"));
        visit.addProperty("bookerID", 1);
        visit.addProperty("status", 1);
        visit.addProperty("visitContent", "已确认");
        visit.addProperty("visitUser", "Boss");
        // insert returns the stored row with its new id, which is later used to read the edit
        // back.
        long visitId = Store.num(mServer.store().insert("bookerVisits", visit), "id");
        Activity activity = startDetail(order);
        RecyclerView feedback = activity.findViewById(R.id.rv_customer_feed_back_list);
        OrderTestSupport.waitFor(() -> feedback.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());

        // Tapping the row starts the editor. Robolectric records the intent without launching it,
        // so the test builds the editor from that intent.
        feedback.getChildAt(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyFeedBackActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(ModifyFeedBackActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_feed_back_content)).setText("客人改为下周再来");
        editor.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OrderTestSupport.waitFor(() -> "客人改为下周再来".equals(Store.str(mServer.store().get("bookerVisits", visitId), "visitContent")));
        assertEquals("客人改为下周再来", Store.str(mServer.store().get("bookerVisits", visitId), "visitContent"));
        // The edit changes the same visit in place; no second visit is added.
        assertEquals(1, mServer.store().table("bookerVisits").size());
    }

    /** Books table A02 for tonight as the booking screen does, with the dishes picked while booking. */
    private JsonObject book(String name, String tel, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish) throws Exception {
        // Table A02 (id 2, area 1, up to 4 people) is booked on its own.
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(2);
        table.setAreaID(1);
        table.setTableName("A02");
        table.setPeopleMax(4);
        // Dinner today at 1800 with no SMS; a null dish gives a null menu list, an order without
        // dishes.
        CreateNormalOrderUseCase.Params params = new CreateNormalOrderUseCase.Params.Builder()
                .mealDate((int) TODAY).mealTime(1800).mealTimeTypeID(DINNER).orderType(1)
                .bookerName(name).bookerTel(tel).bookerGender(0).isSendSms(0)
                .tableItemModels(Collections.singletonList(table))
                .orderMenuItems(dish == null ? null : Collections.singletonList(dish))
                .build();
        OrderTestSupport.run(CreateNormalOrderUseCase.class, params);
        // The item is found by booker phone, so that phone must not be on any other order in the
        // store.
        return mServer.store().first("orders", o -> tel.equals(Store.str(o, "bookerTel")));
    }

    @Test
    public void showsTheOrderTimeAndTheDishesPickedWhileBooking() throws Exception {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel();
        dish.setId(1);
        dish.setSkuIDStr("S001");
        dish.setMenuItemIDStr("M001");
        dish.setMenuItemName("红烧肉");
        dish.setMenuTypeName("热菜");
        dish.setSkuUnit("份");
        // Price 68 times quantity 2 gives the 合计136 with 共2份 checked below.
        dish.setSkuPrice(68);
        dish.setSkuQty(2);
        JsonObject order = book("Shen Yu", "13900000022", dish);
        Activity activity = startDetail(order);

        // The order time is shown, as the booking was stored.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年M月d日"));
        OrderTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_table_order_date)).getText().toString().contains(today));
        assertTrue(((TextView) activity.findViewById(R.id.tv_table_order_date)).getText().toString().contains(today));
        // The dish picked while booking is listed with its totals, and the section opens the dishes.
        RecyclerView dishes = activity.findViewById(R.id.rv_pre_order_dishes_list);
        assertEquals(1, dishes.getAdapter().getItemCount());
        // The totals text sums the picked dishes: 2 portions and 68 × 2 = 136.
        assertTrue(((TextView) activity.findViewById(R.id.tv_pre_order_content)).getText().toString().contains("共2份，合计136"));
        activity.findViewById(R.id.ll_pre_order_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the pre-order title starts PreOrderDishesActivity, whose intent is only
        // recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreOrderDishesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBagShowsTheSinglePriceOfADishSavedOnTheOrder() throws Exception {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel();
        dish.setSkuIDStr("S002");
        dish.setMenuItemName("清蒸鲈鱼");
        dish.setSkuPrice(98);
        dish.setSkuQty(1);
        Activity activity = startDetail(book("Shen Yu", "13900000022", dish));
        activity.findViewById(R.id.ll_pre_order_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dishes screen is built from the intent the detail recorded.
        Activity dishes = Robolectric.buildActivity(PreOrderDishesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        dishes.findViewById(R.id.tv_shop_bag).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View row = com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport.findRow(
                dishes.getWindow().getDecorView(), R.id.rv_shop_bag_list, R.id.tv_dishes_name, "清蒸鲈鱼");
        // The bag shows the saved price of 98 with a currency sign and two decimals.
        assertEquals("¥98.00", ((TextView) row.findViewById(R.id.tv_single_price)).getText().toString());
    }

    @Test
    public void anOrderWithoutDishesOpensTheDishes() throws Exception {
        // A booking without dishes: the title still opens the dishes screen, so dishes can be
        // added later.
        JsonObject order = book("Pan Li", "13900000023", null);
        Activity activity = startDetail(order);

        activity.findViewById(R.id.ll_pre_order_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PreOrderDishesActivity.class.getName(), next.getComponent().getClassName());
    }
}
