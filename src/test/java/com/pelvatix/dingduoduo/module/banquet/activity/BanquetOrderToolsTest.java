/*
 * Robolectric tests that run the banquet order screens against a stub server, logged in as "boss"
 * before each test. Each test seeds JSON orders into the server's store, starts an activity with
 * the intent extras it reads, and waits until a list adapter reaches the expected count. It lays
 * out the window so list rows exist, then taps a row or button. It then checks what changed: the
 * stored JSON, the next started activity's intent, or the dialogs shown. Each test gets a fresh
 * server, stopped in tearDown after pending main-looper tasks have run.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
import com.pelvatix.dingduoduo.module.banquet.dialog.AssignmentPersonDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOperateLogDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetProgressDialog;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Tools of a banquet order: the EO work order with its department confirmation, the operation log
 * opened from an order card, and receiving a group business opportunity.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderToolsTest {

    /**
     * Today's date as an eight-digit number, year times 10000 plus month times 100 plus day, the
     * form the seeded orders and the "meal_date" extra use. It is computed once when the class
     * loads, and it fits an int, so the (int) casts below keep its value.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own stub server and logs in, so stored orders never carry over
        // between tests.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Runs tasks still posted to the main looper before the server stops, so callbacks from
        // the last clicks are handled while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Confirming one department row on the EO work order sets that department's confirmStatus to 1
     * and writes an operation log for the order.
     */
    @Test
    public void eoOrderConfirmsADepartmentsPreparation() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);
        // Makes the logged-in user the order's userSeviceID before the EO screen loads the order.
        order.addProperty("userSeviceID", DataCacheUtil.getInstance().getLoginUserBean().getId());
        order.addProperty("subject", "Sun Wedding");
        JsonObject kitchen = new JsonObject();
        kitchen.addProperty("departmentName", "Kitchen");
        kitchen.addProperty("leaderUserName", "Chef Li");
        JsonArray prepares = new JsonArray();
        prepares.add(kitchen);
        // The department list comes from the order's "prepareList"; the kitchen object is kept so
        // its confirmStatus can be read back after the click.
        order.add("prepareList", prepares);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetEoOrderActivity.class)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_order_status", 3002);
        BanquetEoOrderActivity activity = Robolectric.buildActivity(BanquetEoOrderActivity.class, intent).setup().get();
        RecyclerView departments = activity.findViewById(R.id.rv_prepare_department_list);
        // The screen loads over the stub server, so the test waits for the single kitchen row
        // before checking the theme text taken from "subject".
        OrderTestSupport.waitFor(() -> departments.getAdapter().getItemCount() == 1);
        assertEquals("Sun Wedding", ((android.widget.TextView) activity.findViewById(R.id.tv_banquet_theme)).getText().toString());

        // RecyclerView only has child views after a layout pass, so getChildAt(0) below needs this
        // call.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        departments.getChildAt(0).performClick();
        // The check reads the kitchen object itself, so it depends on the stub server updating the
        // same JSON object that was added to the order.
        OrderTestSupport.waitFor(() -> Store.num(kitchen, "confirmStatus") == 1);
        assertEquals(1, Store.num(kitchen, "confirmStatus"));
        // The log entry is matched by its orderID equal to this order's id.
        assertNotNull(mServer.store().first("banquetOrderLogs", l -> Store.num(l, "orderID") == Store.num(order, "id")));
    }

    /**
     * Each item in a rite package's itemList becomes its own card that shows packageName.
     */
    @Test
    public void eoPackageCardsShowTheirPackagesNames() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);
        // The existing handler must be fetched before the route is replaced, because the new
        // lambda delegates to it and then edits its reply.
        StubServer.Handler eo = mServer.route("/api/feast/order/getEoWorkOrder.htm");
        mServer.route("/api/feast/order/getEoWorkOrder.htm", r -> {
            JsonObject res = eo.handle(r);
            JsonArray items = new JsonArray();
            for (String name : new String[]{"Gold Package", "Silver Package"}) {
                JsonObject tree = new JsonObject();
                tree.addProperty("packageName", name);
                tree.addProperty("agreePrice", 1000);
                items.add(tree);
            }
            JsonObject rite = new JsonObject();
            rite.add("itemList", items);
            // One rite package holding two items is appended to the reply's ritePackageList, and
            // the test expects two cards, one per item.
            res.getAsJsonObject("data").getAsJsonObject("resModel").getAsJsonArray("ritePackageList").add(rite);
            return res;
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetEoOrderActivity.class)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_order_status", 3002);
        BanquetEoOrderActivity activity = Robolectric.buildActivity(BanquetEoOrderActivity.class, intent).setup().get();
        RecyclerView packages = activity.findViewById(R.id.rv_celebrate_order_list);
        OrderTestSupport.waitFor(() -> packages.getAdapter().getItemCount() == 2);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertNotNull(BanquetBoardTestSupport.findText(packages, "Gold Package"));
        assertNotNull(BanquetBoardTestSupport.findText(packages, "Silver Package"));
    }

    @Test
    public void eoSetMealPictureOpensFullScreenAndATapClosesIt() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);
        JsonObject picture = new JsonObject();
        picture.addProperty("imgName", "Wedding menu");
        picture.addProperty("imgUrl", "http://pictures.stub/menu.png");
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        // The menu picture is attached to the first bookOrderModels entry, which gives the food
        // list its single row.
        order.getAsJsonArray("bookOrderModels").get(0).getAsJsonObject().add("setMealImgList", pictures);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetEoOrderActivity.class)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_order_status", 3002);
        BanquetEoOrderActivity activity = Robolectric.buildActivity(BanquetEoOrderActivity.class, intent).setup().get();
        RecyclerView food = activity.findViewById(R.id.rv_food_list);
        OrderTestSupport.waitFor(() -> food.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // Tapping the food row should start BigPictureActivity with the picture's imgUrl passed as
        // "image_url".
        food.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigPictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://pictures.stub/menu.png", next.getStringExtra("image_url"));

        // The captured intent starts the picture screen, so it gets the same extras the EO screen
        // sent; a tap on the picture finishes it.
        BigPictureActivity picture2 = Robolectric.buildActivity(BigPictureActivity.class, next).setup().get();
        picture2.findViewById(R.id.iv_big_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picture2.isFinishing());
    }

    /**
     * INTENT_FROM 2 selects the group "about" list, titled caption_banquet_about.
     */
    @Test
    public void groupBanquetListShowsTheOrdersOfEveryShopOfTheGroup() {
        // Three orders are seeded: one at the default shop, one moved to shopID 102, and one
        // flagged isDelete. Only the first two are expected in the list, in that order.
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Harbour Guest", "13900000044", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Garden Guest", "13900000055", 2).addProperty("shopID", 102);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Deleted Guest", "13900000066", 3).addProperty("isDelete", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBusinessActivity.class)
                .putExtra(GroupBusinessActivity.INTENT_FROM, 2);
        GroupBusinessActivity activity = Robolectric.buildActivity(GroupBusinessActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.caption_banquet_about),
                ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter adapter =
                (com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter) list.getAdapter();
        // Shop names come from the stub server's shop data, so each card's shop name follows the
        // order's shopID.
        assertEquals("Harbour Kitchen", adapter.getItem(0).getShopName());
        assertEquals("Garden Guest", adapter.getItem(1).getBookerName());
        assertEquals("Garden Banquet Hall", adapter.getItem(1).getShopName());
    }

    /**
     * The log button on an order card opens BanquetOperateLogDialog, which lists the logs stored
     * under the order's id.
     */
    @Test
    public void orderCardOpensTheOperationLog() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        JsonObject log = new JsonObject();
        log.addProperty("orderID", Store.num(order, "id"));
        log.addProperty("createTime", "2026-01-02 09:00:00");
        log.addProperty("operator", "Wang Li");
        log.addProperty("content", "新增跟进：首次联系");
        // The log goes straight into the store's "banquetOrderLogs" collection, keyed by orderID.
        mServer.store().insert("banquetOrderLogs", log);

        // The table list screen reads a date, a meal time type and a TableModel; startTableList
        // builds the same intent.
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(1);
        table.setTableID(1);
        table.setTableName("A01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetTableOrderListActivity.class)
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", 3)
                .putExtra("table", table);
        BanquetTableOrderListActivity activity = Robolectric.buildActivity(BanquetTableOrderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.btn_card_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // All shown dialogs are searched, and the last BanquetOperateLogDialog wins, since other
        // dialogs may also be on screen.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BanquetOperateLogDialog) dialog = shown;
        }
        assertNotNull(dialog);
        RecyclerView logs = dialog.findViewById(R.id.rv_logs);
        OrderTestSupport.waitFor(() -> logs.getAdapter().getItemCount() == 1);
        assertEquals(1, logs.getAdapter().getItemCount());
    }

    /**
     * INTENT_FROM 0 lists group leads waiting for a shop. Tapping receive assigns the lead to the
     * logged-in shop and opens it for editing.
     */
    @Test
    public void shopReceivesAGroupOpportunity() {
        JsonObject clue = BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, TODAY, 3, "Group Guest", "13900000044", 1);
        // A lead the group entered into its pool (no shop yet).
        clue.addProperty("shopID", 0);
        clue.addProperty("groupID", 1);
        clue.addProperty("isGroupOrder", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBusinessActivity.class)
                .putExtra(GroupBusinessActivity.INTENT_FROM, 0);
        GroupBusinessActivity activity = Robolectric.buildActivity(GroupBusinessActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        View receive = list.getChildAt(0).findViewById(R.id.btn_card_receive);
        // The receive button must be visible on a pool lead before it can be tapped.
        assertEquals(View.VISIBLE, receive.getVisibility());
        receive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply opens the received lead for editing.
        OrderTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, Store.num(clue, "isReceived"));
        // After the receive, the lead holds isReceived 1 and shopID 101, the shop the login gives.
        assertEquals(101, Store.num(clue, "shopID"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // Only the class-name ending is checked, so the package that BanquetOrderActivity lives in
        // does not matter here.
        assertTrue(next.getComponent().getClassName().endsWith("BanquetOrderActivity"));
    }

    /**
     * Assigning a follow person goes through AssignmentPersonDialog: the follow row opens a user
     * list inside the same dialog, and confirming stores the choice on the order.
     */
    @Test
    public void orderCardAssignsTheFollowPerson() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        BanquetTableOrderListActivity activity = startTableList();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.btn_card_assignment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AssignmentPersonDialog) dialog = shown;
        }
        assertNotNull(dialog);
        dialog.findViewById(R.id.ll_user_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // dialog is reassigned in the search loop, so it is not effectively final; this copy lets
        // the lambda below capture it.
        Dialog assign = dialog;
        // The user list is inflated only after the follow row is tapped, so the view is
        // null-checked before its adapter is read.
        OrderTestSupport.waitFor(() -> assign.findViewById(R.id.rv_users) != null
                && ((RecyclerView) assign.findViewById(R.id.rv_users)).getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(dialog.getWindow().getDecorView());
        RecyclerView users = dialog.findViewById(R.id.rv_users);
        // Picks the first user, then confirms. The server should then set a non-zero
        // orderFollowUser and a follow user name.
        users.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> Store.num(order, "orderFollowUser") != 0);
        assertTrue(Store.num(order, "orderFollowUser") != 0);
        assertNotNull(Store.str(order, "orderFollowUserName"));
    }

    /**
     * Starts the table order list for table A01 on today's dinner slot (meal time type 3), with
     * the same extras the operation log test builds inline.
     */
    private BanquetTableOrderListActivity startTableList() {
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(1);
        table.setTableID(1);
        table.setTableName("A01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetTableOrderListActivity.class)
                .putExtra("meal_date", (int) TODAY)
                .putExtra("meal_time_type_id", 3)
                .putExtra("table", table);
        return Robolectric.buildActivity(BanquetTableOrderListActivity.class, intent).setup().get();
    }

    /**
     * The progress button opens BanquetProgressDialog with four steps, and the add-follow-plan
     * link on a step starts BanquetFollowListActivity.
     */
    @Test
    public void progressShowsTheStepsAndLinksToTheFollowUps() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        // Makes the logged-in user the order's service user before the list loads.
        order.addProperty("userSeviceID", DataCacheUtil.getInstance().getLoginUserBean().getId());
        BanquetTableOrderListActivity activity = startTableList();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.btn_card_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BanquetProgressDialog) dialog = shown;
        }
        assertNotNull(dialog);
        RecyclerView steps = dialog.findViewById(R.id.rv_progress);
        OrderTestSupport.waitFor(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals(4, steps.getAdapter().getItemCount());
        // Laying out the dialog window gives the step rows real sizes, which the width check below
        // needs.
        OrderTestSupport.layout(dialog.getWindow().getDecorView());
        // The step texts take their width beside the dots.
        android.widget.TextView step = steps.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("准备执行", step.getText().toString());
        // A width above zero shows the title is not squeezed out by the step dots in the row
        // layout.
        assertTrue(step.getWidth() > 0);
        View add = null;
        // Only attached rows are searched, and the loop stops at the first visible link, so the
        // step that shows it does not matter.
        for (int i = 0; i < steps.getChildCount() && add == null; i++) {
            View v = steps.getChildAt(i).findViewById(R.id.tv_add_follow_plan);
            if (v != null && v.getVisibility() == View.VISIBLE) add = v;
        }
        assertNotNull(add);
        add.performClick();
        // The looper is not idled after this click, so the activity has to be started inside the
        // click handler itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BanquetFollowListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * INTENT_FROM 3 lists group orders in status 3001 waiting for a check. The check button opens
     * the check screen with banquet_check_from 4 and the order's id.
     */
    @Test
    public void groupCheckListsGroupOrdersWaitingAndOpensTheCheck() {
        // Both orders are in status 3001; only the one flagged isGroupOrder should be listed.
        JsonObject waiting = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Group Guest", "13900000044", 1);
        waiting.addProperty("isGroupOrder", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "Shop Guest", "13900000055", 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBusinessActivity.class)
                .putExtra(GroupBusinessActivity.INTENT_FROM, 3);
        GroupBusinessActivity activity = Robolectric.buildActivity(GroupBusinessActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.btn_card_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(4, next.getIntExtra("banquet_check_from", 0));
        assertEquals(Store.num(waiting, "id"), next.getIntExtra("banquet_order_id", 0));
    }

    /**
     * The relationship button opens a dialog that shows the order's follow user and its planner.
     */
    @Test
    public void orderCardShowsTheOrdersRelations() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "Zhao Lei", "13900000011", 1);
        order.addProperty("orderFollowUserName", "Li Na");
        BanquetTableOrderListActivity activity = startTableList();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.btn_card_relationship).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is enough here because the relationship dialog is the last one shown
        // after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Li Na", ((android.widget.TextView) dialog.findViewById(R.id.tv_user_follow)).getText().toString());
        // No planner is set on this order, so the planner field shows this placeholder.
        assertEquals("无", ((android.widget.TextView) dialog.findViewById(R.id.tv_user_plan)).getText().toString());
    }

    /**
     * INTENT_FROM 1 lists only the group's own leads (status 2001 with isGroupOrder). The create
     * button starts a new opportunity with status 2001 and "from" 1.
     */
    @Test
    public void groupDailyVisitListsTheGroupsLeadsAndCreatesAnOpportunity() {
        JsonObject clue = BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, TODAY, 3, "Group Guest", "13900000044", 1);
        clue.addProperty("isGroupOrder", 1);
        BanquetBoardTestSupport.addBanquetOrder(mServer, 2001, TODAY, 3, "Shop Lead", "13900000055", 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBusinessActivity.class)
                .putExtra(GroupBusinessActivity.INTENT_FROM, 1);
        GroupBusinessActivity activity = Robolectric.buildActivity(GroupBusinessActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(R.id.btn_create_opportunity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(2001, next.getIntExtra("banquet_order_status", 0));
        assertEquals(1, next.getIntExtra("from", 0));
    }

    /**
     * Department rows numbered 0 and 1 in "prepareListReq" must stay apart when saved, so
     * confirming the first row changes only that row.
     */
    @Test
    public void eoConfirmMarksTheDepartmentTappedAmongRowsTheAppNumbered() {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3002, TODAY, 3, "Sun Mei", "13900000012", 1);
        order.addProperty("userSeviceID", DataCacheUtil.getInstance().getLoginUserBean().getId());
        // The preparation tab numbers its rows from 0, and the order is saved with them.
        JsonArray prepares = new JsonArray();
        String[] names = {"Kitchen", "Service"};
        for (int i = 0; i < names.length; i++) {
            JsonObject row = new JsonObject();
            // Row ids 0 and 1 are the numbering the app itself gives the rows; a row with id 0
            // must still be matched correctly.
            row.addProperty("id", i);
            row.addProperty("departmentName", names[i]);
            prepares.add(row);
        }
        order.add("prepareListReq", prepares);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetEoOrderActivity.class)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_order_status", 3002);
        BanquetEoOrderActivity activity = Robolectric.buildActivity(BanquetEoOrderActivity.class, intent).setup().get();
        RecyclerView departments = activity.findViewById(R.id.rv_prepare_department_list);
        OrderTestSupport.waitFor(() -> departments.getAdapter().getItemCount() == 2);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        departments.getChildAt(0).performClick();
        // Rows are read back through the prepares array, so the checks see the objects the server
        // updates.
        JsonObject kitchen = prepares.get(0).getAsJsonObject();
        OrderTestSupport.waitFor(() -> Store.num(kitchen, "confirmStatus") == 1);
        assertEquals(1, Store.num(kitchen, "confirmStatus"));
        // The second row must keep a confirmStatus of 0 after the first is confirmed, and the ids
        // must still differ.
        assertEquals(0, Store.num(prepares.get(1).getAsJsonObject(), "confirmStatus"));
        assertTrue(Store.num(kitchen, "id") != Store.num(prepares.get(1).getAsJsonObject(), "id"));
    }

    /**
     * A group login whose user belongs to shop 102 should show the group jobs (visit, about,
     * check) among the BanquetFragment buttons.
     */
    @Test
    public void aGroupLoginOfTheBanquetShopShowsTheGroupJobs() {
        // The Config singleton is kept so the finally block can clear the group login it records.
        // Other tests would otherwise run with that group user still set.
        com.pelvatix.dingduoduo.common.Config config = com.pelvatix.dingduoduo.common.Config.getInstance();
        // Signed out: the login screen starts from the device's own service settings.
        com.pelvatix.dingduoduo.app.App.initDingduoduoService((com.pelvatix.core.core.DingduoduoConfig) null);
        try {
            com.pelvatix.dingduoduo.module.login.UserLoginActivity login =
                    Robolectric.buildActivity(com.pelvatix.dingduoduo.module.login.UserLoginActivity.class).setup().get();
            ((android.widget.RadioButton) login.findViewById(R.id.rb_group_login)).setChecked(true);
            ((android.widget.EditText) login.findViewById(R.id.et_group_account)).setText("pelvatix");
            ((android.widget.EditText) login.findViewById(R.id.et_user_account)).setText("boss.b");
            ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
            // The group account, user account and password are entered with the group login option
            // checked before the click.
            login.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A started activity shows the login reply has been handled; the logged-in user must
            // then be at shop 102.
            OrderTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(102, DataCacheUtil.getInstance().getLoginUserBean().getShopID());

            // A plain AppCompatActivity hosts the fragment so its button list can be checked on
            // its own.
            androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
            com.pelvatix.dingduoduo.module.banquet.fragment.BanquetFragment fragment = new com.pelvatix.dingduoduo.module.banquet.fragment.BanquetFragment();
            // commitNow adds the fragment at once, so its views exist before the looper is idled
            // and the buttons are read.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter buttons =
                    (com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter) ((RecyclerView) host.findViewById(R.id.rv_banquet_buttons)).getAdapter();
            assertTrue(buttons.hasButton(com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_VISIT));
            assertTrue(buttons.hasButton(com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_ABOUT));
            assertTrue(buttons.hasButton(com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_CHECK));
        } finally {
            // Clears the group users and the current group user even when an assertion fails, so
            // later tests start without a group login.
            config.getGroupShopUserList().clear();
            config.setCurrentGroupUser(null);
        }
    }
}
