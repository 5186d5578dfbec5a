/*
 * Drives OrderTableActivity under Robolectric against a StubServer, starting it the way the
 * booking board (with picked tables) and the order tab (without) do, and checks what each tap
 * leaves in the server's store. Every test calls open first: it starts the server, logs a user in,
 * builds the intent for tonight's dinner and waits until the table chips match the picked ids. The
 * helpers customer, reserve and orders then share mServer and mActivity. A test fills the fields,
 * taps a button, waits for the screen to finish or the store to change, and then reads the stored
 * order. tearDown drains the main looper before stopping the server.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.dialog.TableMarketActivityDialog;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Creating orders on the order screen as the booking board opens it: a booking for the chosen
 * table, a pre-reserve order without tables, and the checks that keep a request from being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTableActivityTest {

    /**
     * Eight-digit day string. It is sent as the date extra and, parsed to a number, is also what
     * orders() matches mealDate against, so both sides use one value.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

    /**
     * Set only inside open, and tearDown calls stop on it, so every test has to call open before
     * anything else.
     */
    private StubServer mServer;
    /**
     * Replaced when a test builds a second screen; customer and reserve always act on the latest
     * one.
     */
    private OrderTableActivity mActivity;

    @After
    public void tearDown() {
        // Runs callbacks still queued on the main thread while the server is up, before it is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** The order screen for tonight's dinner, with the tables picked on the board (none: null). */
    private OrderTableActivity open(String user, long... tableIDs) throws Exception {
        // A fresh server per test, so the store starts with only its seeded rows and counters such
        // as reserveNumber begin again.
        mServer = OrderTestSupport.startAndLogin(user);
        // The week extra is getDayOfWeek modulo 7: Monday to Saturday give 1 to 6, and Sunday (7)
        // gives 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTableActivity.class)
                .putExtra("OrderFragment.extra_date", TODAY)
                .putExtra("OrderFragment.extra_mealtimetypeid", 3)
                .putExtra("OrderFragment.extra_default_meal_time", "1800")
                .putExtra("OrderFragment.extra_week", LocalDate.now().getDayOfWeek().getValue() % 7);
        // With no ids the list extra is left out entirely rather than sent empty, which is how the
        // order tab opens the screen.
        if (tableIDs.length > 0) {
            ArrayList<TableOrderListReqModel.TableOrderModel> tables = new ArrayList<>();
            for (long id : tableIDs) {
                TableOrderListReqModel.TableOrderModel table = new TableOrderListReqModel.TableOrderModel();
                table.setTableID((int) id);
                // The chip name is read from the store, so it matches what the server reports for
                // that table.
                table.setTableName(Store.str(mServer.store().get("tables", id), "tableName"));
                table.setMealDate(Integer.parseInt(TODAY));
                table.setMealTimeTypeID(3);
                table.setStatus(999);
                tables.add(table);
            }
            intent.putExtra("select_table_list", tables);
        }
        // setup() runs the activity through create, start and resume, so its first requests are
        // already sent.
        mActivity = Robolectric.buildActivity(OrderTableActivity.class, intent).setup().get();
        FlexboxLayout chips = mActivity.findViewById(R.id.fbl_select_table);
        // Chips arrive asynchronously. With no ids the target count is zero.
        OrderTestSupport.waitFor(() -> chips.getChildCount() == tableIDs.length);
        return mActivity;
    }

    /**
     * Either value may be empty; the phone test relies on this to reach validation.
     */
    private void customer(String phone, String name) {
        ((EditText) mActivity.findViewById(R.id.et_customer_phone)).setText(phone);
        ((EditText) mActivity.findViewById(R.id.et_customer_name)).setText(name);
    }

    private void reserve() {
        mActivity.findViewById(R.id.btn_reserve).performClick();
        // Idling runs work the click posted. A server answer that comes later still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> orders() {
        // Only orders of today are counted, so seeded orders on other days never appear.
        return mServer.store().find("orders", o -> Store.num(o, "mealDate") == Long.parseLong(TODAY));
    }

    @Test
    public void bookingTheChosenTableStoresTheOrderWithItsCustomer() throws Exception {
        open("boss", 3);
        customer("13900000088", "Wu Lei");
        ((EditText) mActivity.findViewById(R.id.et_nums)).setText("3");
        reserve();
        // The screen closes once the answer is in.
        OrderTestSupport.waitFor(() -> mActivity.isFinishing());
        // Exactly one order, so the tap did not send a duplicate request.
        assertEquals(1, orders().size());

        JsonObject order = orders().get(0);
        assertEquals(3, Store.num(order, "tableID"));
        assertEquals(3, Store.num(order, "mealTimeTypeID"));
        assertEquals(3, Store.num(order, "people"));
        // The expected statuses differ by path: 1001 here, 1002 for the walk-in, 1007 for a held
        // table and 2001 for a pre-reserve.
        assertEquals(1001, Store.num(order, "orderStatus"));
        assertEquals("13900000088", Store.str(order, "bookerTel"));
        assertEquals("Wu Lei", Store.str(order, "bookerName"));
        // A positive bookerID means a customer record was linked. The walk-in expects 0 and the
        // held table expects -1.
        assertTrue(Store.num(order, "bookerID") > 0);
        // a first-time guest is a new customer of today
        assertEquals(Long.parseLong(TODAY), Store.num(mServer.store().get("customers", Store.num(order, "bookerID")), "createDate"));
        assertEquals("预订成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aNewBookingIsPushedToTheShopsDevices() throws Exception {
        open("boss", 3);
        // Points the app's push address at the stub server's port, so the socket connects to this
        // server.
        com.pelvatix.dingduoduo.app.App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().startWebSocket();
        try {
            // Booking only after shop 101 has a connected client; otherwise there would be no
            // device to count in sentTo.
            OrderTestSupport.waitFor(() -> !mServer.push().clients("101").isEmpty());
            customer("13900000088", "Wu Lei");
            reserve();
            OrderTestSupport.waitFor(() -> mActivity.isFinishing());
            long orderID = Store.num(orders().get(0), "orderID");
            // Plain substring match on the serialized data. Including the trailing comma keeps
            // type values such as 10 or 12 from matching.
            List<JsonObject> pushes = mServer.store().find("pushes", p -> p.get("data").getAsString().contains("\"type\":1,"));
            assertEquals(1, pushes.size());
            JsonObject data = com.google.gson.JsonParser.parseString(Store.str(pushes.get(0), "data")).getAsJsonObject();
            assertEquals(Long.parseLong(TODAY), Store.num(data.getAsJsonObject("mqData"), "mealDate"));
            assertEquals(orderID, Store.num(data.getAsJsonObject("mqData").getAsJsonObject("beans"), "orderID"));
            // The shop's connected device was sent it.
            assertEquals(1, Store.num(pushes.get(0), "sentTo"));
        } finally {
            // In finally, so the socket is stopped even when an assertion fails.
            com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().stopWebSocket();
        }
    }

    @Test
    public void aPickedLabelIsStoredWithTheOrder() throws Exception {
        open("boss", 3);
        FlexboxLayout special = mActivity.findViewById(R.id.fbl_special);
        OrderTestSupport.waitFor(() -> special.getChildCount() > 0);
        android.widget.CheckBox window = null;
        // The loop keeps the last checkbox whose text is the label. If none matches, window stays
        // null and setChecked fails.
        for (int i = 0; i < special.getChildCount(); i++) {
            if ("Window seat".contentEquals(((android.widget.CheckBox) special.getChildAt(i)).getText())) {
                window = (android.widget.CheckBox) special.getChildAt(i);
            }
        }
        window.setChecked(true);
        customer("13900000088", "Wu Lei");
        reserve();
        OrderTestSupport.waitFor(() -> mActivity.isFinishing());

        // One tag, so only the checked box was sent.
        com.google.gson.JsonArray tags = orders().get(0).getAsJsonArray("tagModels");
        assertEquals(1, tags.size());
        assertEquals("Window seat", Store.str(tags.get(0).getAsJsonObject(), "name"));
    }

    @Test
    public void aTableTakenMeanwhileShowsTheServersMessage() throws Exception {
        open("boss", 3);
        // Another device books the table while this screen is open.
        OrderTestSupport.addOrder(mServer, Long.parseLong(TODAY), 3, "Chen Jing", "13900000001", 4, 3);
        customer("13900000088", "Wu Lei");
        reserve();
        // The message comes from the server's answer, so the wait checks the dialog text and not
        // only that a dialog exists.
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A03已被预订"));

        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A03已被预订"));
        // The only order is the one added directly to the store; the refused request stored
        // nothing.
        assertEquals(1, orders().size());
        assertTrue(!mActivity.isFinishing());
    }

    /**
     * Depth-first search returning true on the first TextView whose text contains the substring; a
     * view that is neither a TextView nor a ViewGroup counts as no match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    @Test
    public void aWalkInIsSeatedOnTheChosenTable() throws Exception {
        // From the order tab (no tables picked on the board): the table step offers the walk-in.
        open("boss");
        // Before any table is picked, the walk-in button is already visible.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_separate).getVisibility());
        FlexboxLayout chips = mActivity.findViewById(R.id.fbl_select_table);
        // findRow throws AssertionError while the row is not yet listed, so the wait treats that
        // as not yet rather than failing.
        OrderTestSupport.waitFor(() -> {
            try {
                com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(),
                        R.id.rv_table_list, R.id.tv_table_name, "Orchid");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(),
                R.id.rv_table_list, R.id.tv_table_name, "Orchid").performClick();
        // Picking the row adds exactly one chip; the walk-in is sent only after that.
        OrderTestSupport.waitFor(() -> chips.getChildCount() == 1);
        mActivity.findViewById(R.id.btn_separate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> mActivity.isFinishing());
        assertEquals(1, orders().size());

        JsonObject order = orders().get(0);
        // Table 5 is the row labelled Orchid in the seeded store.
        assertEquals(5, Store.num(order, "tableID"));
        assertEquals(1002, Store.num(order, "orderStatus"));
        assertEquals(0, Store.num(order, "bookerID"));
        // The staff who seated the guests is the order's staff.
        assertEquals("Wang Li", Store.str(order, "userSeviceName"));
        assertEquals("开台成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdingATableStoresAHeldOrderWithTheRemark() throws Exception {
        open("boss", 4);
        mActivity.findViewById(R.id.btn_remain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remark picker is a popup window, reached through the application shadow's latest
        // popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) picker.findViewById(R.id.et_order_remain)).setText("VIP later");
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits on the store instead of on the screen closing.
        OrderTestSupport.waitFor(() -> orders().size() == 1);

        JsonObject order = orders().get(0);
        assertEquals(4, Store.num(order, "tableID"));
        assertEquals(1007, Store.num(order, "orderStatus"));
        assertEquals(-1, Store.num(order, "bookerID"));
        assertEquals("VIP later", Store.str(order, "requirement"));
    }

    @Test
    public void withoutTablesTheBookingIsAPreReserveOrder() throws Exception {
        open("boss");
        EditText people = mActivity.findViewById(R.id.et_nums);
        people.setText("6");
        // Sends the editor action the keyboard's Done key fires, as a user would after typing the
        // count.
        people.onEditorAction(EditorInfo.IME_ACTION_DONE);
        customer("13900000089", "Xu Fang");
        reserve();
        OrderTestSupport.waitFor(() -> orders().size() == 1);

        JsonObject order = orders().get(0);
        assertEquals(2001, Store.num(order, "orderStatus"));
        assertEquals(0, Store.num(order, "tableID"));
        assertEquals("13900000089", Store.str(order, "bookerTel"));
        // First pre-reserve order of the day, so number 1.
        assertEquals(1, Store.num(order, "reserveNumber"));

        // The day's next pre-reserve order gets the next number.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), OrderTableActivity.class)
                .putExtra("OrderFragment.extra_date", TODAY)
                .putExtra("OrderFragment.extra_mealtimetypeid", 2)
                .putExtra("OrderFragment.extra_default_meal_time", "1200");
        // Same server, so the store still holds the first order. This intent has meal time type 2,
        // noon and no week extra.
        mActivity = Robolectric.buildActivity(OrderTableActivity.class, again).setup().get();
        people = mActivity.findViewById(R.id.et_nums);
        people.setText("4");
        people.onEditorAction(EditorInfo.IME_ACTION_DONE);
        customer("13900000090", "He Min");
        reserve();
        OrderTestSupport.waitFor(() -> orders().size() == 2);
        // Numbering runs per day across meal types: the dinner order got 1 and this lunch order
        // gets 2.
        assertEquals(2, Store.num(orders().get(1), "reserveNumber"));
    }

    @Test
    public void aPreReserveStoresTheTableCountAndPriceStandardTyped() throws Exception {
        // Shop 101 shows the 桌数 and 餐标 rows.
        open("boss");
        // Both rows are visible for shop 101 before anything is typed.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ll_table_count).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ll_price_standard).getVisibility());
        EditText people = mActivity.findViewById(R.id.et_nums);
        people.setText("20");
        people.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) mActivity.findViewById(R.id.et_table_count)).setText("3");
        ((EditText) mActivity.findViewById(R.id.et_price_standard)).setText("800");
        customer("13900000091", "Zhou Min");
        reserve();
        OrderTestSupport.waitFor(() -> orders().size() == 1);

        // Both typed values come back as numbers: 3 tables and a standard of 800.
        assertEquals(3, Store.num(orders().get(0), "setTableCount"));
        assertEquals(800, Store.num(orders().get(0), "priceStandard"));
    }

    @Test
    public void anAnniversaryPickedAsSolarIsShownWithoutTheLunarMark() throws Exception {
        open("boss", 3);
        // The editor is started for a result, and Robolectric records it instead of launching it.
        mActivity.findViewById(R.id.iv_add_anniversary).performClick();
        OrderTestSupport.waitFor(() -> shadowOf(mActivity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult editor = shadowOf(mActivity).getNextStartedActivityForResult();
        // The dialog activity is built by hand from the captured intent, so its result can be read
        // back.
        android.app.Activity dialog = Robolectric.buildActivity(ModifyAnniversaryDialogActivity.class, editor.intent).setup().get();
        // For the type row and then the relation row: open the popup list, lay it out so the
        // RecyclerView has children, and pick the first entry.
        for (int row : new int[]{R.id.ll_anniversary_type, R.id.ll_anniversary_relation}) {
            dialog.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.recyclerview.widget.RecyclerView list = shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.rv_anniversary_list);
            OrderTestSupport.layout(list);
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 公历 (solar) is checked; today is picked.
        dialog.findViewById(R.id.ll_anniversary_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Feeds the dialog's result intent back to the order screen as onActivityResult would
        // receive it.
        shadowOf(mActivity).receiveResult(editor.intent, android.app.Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        androidx.recyclerview.widget.RecyclerView rows = mActivity.findViewById(R.id.rv_anniversary);
        OrderTestSupport.layout(rows);
        // Expected text is LocalDate.toString (yyyy-MM-dd) with nothing appended.
        assertEquals(LocalDate.now().toString(), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_anniversary_date)).getText().toString());
    }

    @Test
    public void withoutTheReservePermissionATableIsRequired() throws Exception {
        // This user lacks the reserve permission, so a booking needs a table.
        open("waiter");
        customer("13900000088", "Wu Lei");
        reserve();
        assertEquals("请选择餐台", ShadowToast.getTextOfLatestToast());
        // Refused on the device; nothing reached the server.
        assertEquals(0, orders().size());
    }

    @Test
    public void aMissingOrMalformedPhoneIsRefusedBeforeSending() throws Exception {
        open("boss", 3);
        // An empty phone is refused before the mobile check is consulted.
        customer("", "Wu Lei");
        reserve();
        assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());

        // With the shop's mobile check on, a number that is not a mobile number is refused.
        DataCacheUtil.getInstance().getFrontModel().setIsOpenMobileVerify(1);
        customer("12345", "Wu Lei");
        // The button takes one tap a second.
        Thread.sleep(1100);
        // The sleep puts this tap past the one-second window. A quicker tap would be dropped, and
        // the latest toast would still be the first message.
        reserve();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().size());
    }

    /** Taps the floating share card (a touch that does not move is a tap). */
    private void tapShareCard() {
        View card = mActivity.findViewById(R.id.cv_share_table);
        // Down and up at the same point, 10 ms apart, with no move events between them, so the
        // card takes it as a tap and not a drag.
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTableWithoutAPromotionPageAsksForOne() throws Exception {
        // The shop's activities cover tables 1 to 3 only.
        open("boss", 4);
        // Name read from the store, so the expected title matches whatever the seeded table is
        // called.
        String table = Store.str(mServer.store().get("tables", 4), "tableName");
        tapShareCard();
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TableMarketActivityDialog);

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // The title names the table inside the brackets.
        assertEquals("请先创建【" + table + "】台位宣传页", title.getText().toString());
    }

    @Test
    public void sharingATablesPromotionPageCountsTheShare() throws Exception {
        open("boss", 1);
        // A 1x1 thumbnail for the share card of the table's activity.
        JsonObject thumb = new JsonObject();
        thumb.addProperty("thumbnailUrl", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Table 1 is covered by marketing activity 1; giving it a thumbnail lets the share card
        // load an image.
        mServer.store().update("marketingActivities", 1, thumb);
        tapShareCard();
        OrderTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        androidx.recyclerview.widget.RecyclerView channels = popup.findViewById(R.id.rv_share);
        // Its channels, and the poster once the poster query answers.
        OrderTestSupport.waitFor(() -> channels.getAdapter().getItemCount() == 4);
        assertEquals(4, channels.getAdapter().getItemCount());

        // Laying out the popup creates the RecyclerView's child rows that the loop below searches.
        OrderTestSupport.layout(popup);
        View friend = null;
        // Keeps the row whose text contains the friend-channel label. If no row matches, friend
        // stays null and the click fails.
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (hasText(channels.getChildAt(i), "微信好友")) friend = channels.getChildAt(i);
        }
        friend.performClick();
        // The click reports the share to the server, which raises sharingCount from zero to one.
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("marketingActivities", 1), "sharingCount") == 1);
        assertEquals(1, Store.num(mServer.store().get("marketingActivities", 1), "sharingCount"));
    }
}
