/*
 * Drives the order edit screens on Robolectric against a stub server that each test starts and
 * logs into, then checks the server's stored rows rather than only the screen. Each test seeds an
 * order through OrderTestSupport, opens an activity with that order's current stored record, and
 * clicks through its views and dialogs. After every click it idles the paused main looper so
 * posted work and dialogs appear. Network results arrive asynchronously, so each check on the
 * store or the views is preceded by OrderTestSupport.waitFor on the same condition. The POS tests
 * switch the login to the "pos" account, whose shop waits for the POS's answer.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.ResModelsRecord;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

/**
 * What is edited on an order from its detail: a table added, the requirement text changed, the
 * tailoring saved with an uploaded photo, and a POS bill of the table viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEditActionsTest {

    /**
     * Today's date as an eight-digit number, year then month then day, which is the form addOrder
     * and the meal_date extra take. It is fixed when the class loads, so a run that crosses
     * midnight keeps the earlier day.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    /**
     * A new server is started for each test in setUp and stopped in tearDown, so stored orders
     * never carry over between tests.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Runs the callbacks still queued on the main looper before the server they talk to is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private ResModelsRecord record(JsonObject order) {
        // Reads the order's current stored row by its id and maps it with Gson into the
        // ResModelsRecord the edit screens take. Any change made to the store after addOrder is
        // therefore seen by the screen.
        return new Gson().fromJson(mServer.store().get("orders", Store.num(order, "id")), ResModelsRecord.class);
    }

    private <T extends Activity> T start(Class<T> type, JsonObject order) {
        // The edit activities take the whole record under order_detail_item rather than an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_detail_item", record(order));
        // setup() carries the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void addsAFreeTableToTheOrder() {
        // A shop that allows adding tables to an order.
        DataCacheUtil.getInstance().getFrontModel().setIsOrderAddTable(1);
        // The order starts on one table, and the test adds a second table to it.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 8, 1);
        Activity activity = start(AddTableActivity.class, order);

        RecyclerView tables = activity.findViewById(R.id.rv_table_list);
        // The table list loads from the server, so the test first waits for rows. Laying out the
        // decor view then binds them as child views, which findRow needs because it looks only at
        // attached children.
        OrderTestSupport.waitFor(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        View a03 = findRow(tables, "A03");
        assertNotNull(a03);
        a03.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click opens the guest-count dialog, which is filled in and confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_peoples)).setText("4");
        dialog.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Success is a new stored order with tableID 3 that shares the original's orderID, so the
        // table joins the same order rather than starting another.
        OrderTestSupport.waitFor(() -> mServer.store().first("orders", o -> Store.num(o, "tableID") == 3) != null);
        JsonObject added = mServer.store().first("orders", o -> Store.num(o, "tableID") == 3);
        assertNotNull(added);
        assertEquals(Store.num(order, "orderID"), Store.num(added, "orderID"));
        assertEquals(1001, Store.num(added, "orderStatus"));
    }

    @Test
    public void anAddedTableWaitsForThePosUntilItAccepts() throws Exception {
        // shop 103 has its POS open: the added table waits for the POS's answer, pushed to this device
        OrderTestSupport.login("pos");
        // Points the push socket at the stub server's port and starts it, so the POS's answer can
        // come back to this device.
        com.pelvatix.dingduoduo.app.App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().startWebSocket();
        try {
            // Waits until the stub server counts a push client for shop 103, because a POS answer
            // sent before that would have no socket to reach.
            OrderTestSupport.waitFor(() -> !mServer.push().clients("103").isEmpty());
            JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 8, 9);
            Activity activity = start(AddTableActivity.class, order);
            RecyclerView tables = activity.findViewById(R.id.rv_table_list);
            OrderTestSupport.waitFor(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() > 0);
            OrderTestSupport.layout(activity.getWindow().getDecorView());
            findRow(tables, "R02").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_peoples)).setText("4");
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Instead of finishing, the screen shows the POS wait dialog. While it shows, the
            // activity stays open and no answer has come.
            OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonPosDialog);
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing() && !activity.isFinishing());

            // the POS accepts the added table
            java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                    new java.net.URL("http://api.shop.main-app.example/pos/operation/answer.htm").openConnection();
            post.setDoOutput(true);
            // Answers for shop 103 through the stub server's POS endpoint, as the POS would, and
            // the answer is pushed over the socket opened above.
            post.getOutputStream().write("shopID=103".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
            // The pushed acceptance closes the wait dialog and finishes the screen, and the added
            // table is stored with tableID 10.
            OrderTestSupport.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing() && !wait.isShowing());
            assertNotNull(mServer.store().first("orders", o -> Store.num(o, "tableID") == 10));
        } finally {
            // Stops the socket even when an assertion fails, so later tests don't share its
            // connection.
            com.pelvatix.dingduoduo.push.WebSocketManager.getInstance().stopWebSocket();
        }
    }

    @Test
    public void savesTheRequirementText() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Liu Yang", "13900000002", 4, 2);
        Activity activity = start(ChangeRequirementActivity.class, order);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_requirement)).setText("靠窗，准备宝宝椅");
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved text is read back from the stored row and polled until it matches. Only after
        // that is the screen expected to finish.
        OrderTestSupport.waitFor(() -> "靠窗，准备宝宝椅".equals(Store.str(mServer.store().get("orders", Store.num(order, "id")), "requirement")));
        assertEquals("靠窗，准备宝宝椅", Store.str(mServer.store().get("orders", Store.num(order, "id")), "requirement"));
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theUserCallsOffTheWaitForThePos() {
        // shop 103 has its POS open: the change waits for the POS, and the user gives up waiting
        OrderTestSupport.login("pos");
        // Under the pos login the same change goes to the POS first instead of being saved
        // directly.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Liu Yang", "13900000002", 4, 10);
        Activity activity = start(ChangeRequirementActivity.class, order);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_requirement)).setText("靠窗");
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonPosDialog);
        // The change is queued as one POS operation with status 0. The test keeps that object and
        // expects its type to be 3.
        JsonObject pending = mServer.store().first("posOperations", p -> Store.num(p, "status") == 0);
        assertEquals(3, Store.num(pending, "type"));

        // the wait times out and offers cancel
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Advances the main looper's clock by 31 seconds without real waiting, past the dialog's
        // wait, so its button row becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_pos_buttons).getVisibility());
        dialog.findViewById(R.id.tv_pos_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same pending object is read again on each poll. Cancelling moves its status from 0
        // to 2 and closes the dialog.
        OrderTestSupport.waitFor(() -> Store.num(pending, "status") == 2);
        assertEquals(2, Store.num(pending, "status"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void savesTheTailoringWithAnUploadedPhoto() throws Exception {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Sun Hao", "13900000005", 10, 4);
        PersonalTailorActivity activity = start(PersonalTailorActivity.class, order);
        // Before any photo exists, the image list holds a single item, the add tile.
        OrderTestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_image_list)).getAdapter().getItemCount() == 1);

        // The add tile opens the picker; the picked photo is uploaded.
        RecyclerView images = activity.findViewById(R.id.rv_image_list);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        images.getChildAt(0).findViewById(R.id.iv_tailor_image).performClick();
        // The add tile started the picker for a result, and the test takes that request and
        // answers it itself.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("cake", ".png");
        // Writes a real 4 by 4 RGB PNG to a temp file, so the picked URI points at a decodable
        // image to upload.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The list now holds two items, the uploaded photo and the add tile, and the server holds
        // exactly one upload.
        OrderTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
        assertEquals(1, mServer.store().table("uploads").size());

        ((EditText) activity.findViewById(R.id.et_banquet_theme)).setText("生日宴");
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OrderTestSupport.waitFor(() -> !mServer.store().table("orderPersonalized").isEmpty());
        JsonObject saved = mServer.store().table("orderPersonalized").get(0);
        assertEquals("生日宴", Store.str(saved, "theme"));
        // The saved record's first image URL must end with the path the server gave the upload,
        // which ties the tailoring to that file. The URL also serves as the failure message.
        String url = saved.getAsJsonArray("imagePaths").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.endsWith(Store.str(mServer.store().table("uploads").get(0), "path")));
        // Reopened, the saved photo loads from its address.
        PersonalTailorActivity reopened = start(PersonalTailorActivity.class, order);
        RecyclerView shown = reopened.findViewById(R.id.rv_image_list);
        // Layout is repeated inside the poll because rows bind only after the reload. The poll
        // waits for both items and for a loaded drawable in the first one.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(reopened.getWindow().getDecorView());
            return shown.getChildCount() == 2 && ((ImageView) shown.getChildAt(0).findViewById(R.id.iv_tailor_image)).getDrawable() != null;
        });
        assertNotNull(((ImageView) shown.getChildAt(0).findViewById(R.id.iv_tailor_image)).getDrawable());
    }

    @Test
    public void opensTheUnpaidPosBillOfTheTable() {
        // Table A03 has one unpaid bill at the shop's POS (seed: posProvider 1, isTrueOpenPos 1).
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Zhao Min", "13900000004", 6, 3);
        // The detail screen takes the order's id, date, period and status as separate extras.
        // TODAY is an eight-digit number below 100000000, so it fits in an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_item_id", (int) Store.num(order, "id"))
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", 3)
                .putExtra("order_status", 1001);
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_customer_name);
        // The customer name appears once the detail has loaded from the server.
        OrderTestSupport.waitFor(() -> name.getText().toString().contains("Zhao Min"));
        // The guests arrive: the POS opens their table.
        activity.findViewById(R.id.tv_arrive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the arrival dialog, after which the stored status goes to 1002.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("orders", Store.num(order, "id")), "orderStatus") == 1002);
        // Opened again from the board, the seated order offers its table's unpaid bills.
        Activity seated = Robolectric.buildActivity(OrderDetailActivity.class, intent.putExtra("order_status", 1002)).setup().get();
        RecyclerView buttons = seated.findViewById(R.id.rv_button);
        // Layout is redone inside the poll so the button list binds its rows before the bill
        // button is looked up by its label.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(seated.getWindow().getDecorView());
            return findRow(buttons, "未结账单") != null;
        });

        findRow(buttons, "未结账单").performClick();
        // The tap starts UnpayBillDetailActivity, and its intent is captured and used to build
        // that screen.
        OrderTestSupport.waitFor(() -> shadowOf(seated).peekNextStartedActivity() != null);
        Intent next = shadowOf(seated).getNextStartedActivity();
        assertEquals(UnpayBillDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity bill = Robolectric.buildActivity(UnpayBillDetailActivity.class, next).setup().get();
        // The bill screen shows the number of the unpaid bill seeded for table A03.
        assertEquals("P20260101001", ((TextView) bill.findViewById(R.id.tv_pos_order_number)).getText().toString());
    }

    @Test
    public void setsTheCustomerClassificationOfTheOrder() {
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Wu Fei", "13900000010", 4, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_item_id", (int) Store.num(order, "id"))
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", 3)
                .putExtra("order_status", 1001);
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ListView classes = activity.findViewById(R.id.lv_classify);
        // The classification list must load its three entries before the picker is opened.
        OrderTestSupport.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3);

        activity.findViewById(R.id.tv_customer_classify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The classes of the group, in order: VIP, Corporate, Regular.
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("orders", Store.num(order, "id")), "bookerTypeID") == 2);
        assertEquals("Corporate", Store.str(mServer.store().get("orders", Store.num(order, "id")), "bookerTypeName"));
    }

    /**
     * Searches only the rows currently attached to the list, not the adapter. Rows that have not
     * been laid out are never found, and the result is then null.
     */
    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose subtree has a view with exactly this text wins, and later
            // matches are ignored.
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first and matches only whole text, so a label that merely contains
     * the text does not count.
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
}
