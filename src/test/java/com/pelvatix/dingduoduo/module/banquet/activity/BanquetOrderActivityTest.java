/*
 * Exercises BanquetOrderActivity and the lists that feed off its checks, signed in as "boss.b" and
 * judged against the StubServer's banquetOrders table filtered to shopID 102. New-lead tests open
 * the screen as the home's new-business entry does, type into its fields and click create;
 * validation tests expect a toast and an unchanged table. Review tests seed an order with audit
 * flags and open it with a banquet_check_from value. They act on the check buttons, then reopen
 * BanquetHomeOrderListActivity or GroupBusinessActivity to see which orders each list shows.
 * Server replies arrive later, so most steps pump the main looper and then poll with
 * OrderTestSupport.waitFor.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.banquet.BanquetBoardTestSupport;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The banquet order screen of the banquet shop (boss.b): a new lead from the customer tab, its
 * required fields, an existing order opened for review, and a review decision.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderActivityTest {

    /**
     * Today as an eight-digit yyyyMMdd int, passed as meal_date and as the seeded orders' day so
     * they fall on the day the screen opens.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Fresh server per test, signed in as "boss.b".
        mServer = OrderTestSupport.startAndLogin("boss.b");
    }

    @After
    public void tearDown() {
        // Drains queued main-thread work before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** Opened the way the banquet home's "new business" opens it. */
    private BanquetOrderActivity openNewLead() {
        // Status 2001 with is_create_business true is the lead-creation entry; idling after setup
        // lets the screen's startup work run before fields are typed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", false)
                .putExtra("banquet_order_status", 2001)
                .putExtra("meal_date", TODAY)
                .putExtra("is_create_business", true);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only records with shopID 102 count, so orders seeded through BanquetBoardTestSupport are
     * given that shopID whenever a test expects to see them here.
     */
    private List<JsonObject> orders() {
        return mServer.store().find("banquetOrders", o -> Store.num(o, "shopID") == 102);
    }

    @Test
    public void newLeadFromTheCustomerTabIsStoredAsALead() {
        BanquetOrderActivity activity = openNewLead();
        type(activity, R.id.et_customer_phone, "13911112222");
        type(activity, R.id.et_customer_name, "HanMei");
        type(activity, R.id.et_banquet_theme, "Han Wedding");

        // The order appears in the store only after the server handles the create request, hence
        // the wait.
        activity.findViewById(R.id.btn_create_ask).performClick();
        OrderTestSupport.waitFor(() -> !orders().isEmpty());

        assertEquals(1, orders().size());
        JsonObject lead = orders().get(0);
        // A lead is stored with status 2001, the typed phone as bookerTel and the typed name as
        // bookerName.
        assertEquals(2001, Store.num(lead, "orderStatus"));
        assertEquals("13911112222", Store.str(lead, "bookerTel"));
        assertEquals("HanMei", Store.str(lead, "bookerName"));
        // The screen closes on its own after a successful create.
        OrderTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLeadNeedsThePhoneAndTheName() throws Exception {
        BanquetOrderActivity activity = openNewLead();
        // With both fields empty the phone message comes first, so the phone is checked before the
        // name.
        activity.findViewById(R.id.btn_create_ask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dialog_input_customer_phone), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_customer_phone, "13911112222");
        // The create button takes one click a second.
        Thread.sleep(1100);
        // The second click, made a second later, passes the phone check and stops at the missing
        // name; no order is written either time.
        activity.findViewById(R.id.btn_create_ask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dialog_input_customer_name), ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void aBookerWithAnOpenBanquetIsShownBeforeCreating() {
        // An existing 2002 order for the same phone; the shopID added afterwards puts it in
        // orders(), so the count starts at one.
        JsonObject old = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, TODAY, 3, "HanMei", "13911112222");
        old.addProperty("shopID", 102);
        BanquetOrderActivity activity = openNewLead();
        type(activity, R.id.et_customer_phone, "13911112222");
        type(activity, R.id.et_customer_name, "HanMei");

        // Create first shows the phone's existing banquets in a dialog instead of saving straight
        // away.
        activity.findViewById(R.id.btn_create_ask).performClick();
        // The latest dialog must be the one holding rv_order_list, not some other dialog shown on
        // the way.
        OrderTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_order_list) != null);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(1, orders().size());
        // Confirming in that dialog goes on with the create, which brings the shop's count from
        // one to two.
        dialog.findViewById(R.id.tv_confirm).performClick();
        OrderTestSupport.waitFor(() -> orders().size() == 2);
        assertEquals(2, orders().size());
    }

    @Test
    public void aMalformedPhoneIsRefusedWhenMobilesAreVerified() {
        // Mobile verification is switched on in the cached front model before the screen opens, so
        // the five-digit number fails the format check and nothing is saved.
        DataCacheUtil.getInstance().getFrontModel().setIsOpenMobileVerify(1);
        BanquetOrderActivity activity = openNewLead();
        type(activity, R.id.et_customer_phone, "12345");
        type(activity, R.id.et_customer_name, "HanMei");
        activity.findViewById(R.id.btn_create_ask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.hint_order_please_input_correct_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void anOrderToSignIsNotSavedWithoutATable() {
        // With the table check on, a 3001 order stripped of bookOrderModels has no table to save
        // against.
        DataCacheUtil.getInstance().getFrontModel().setIsNeedCheckTableForFeastOrder(1);
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "QianYu", "13911113333");
        order.addProperty("shopID", 102);
        order.addProperty("userSeviceID", 1002);
        order.remove("bookOrderModels");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 3001)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"));
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        // Waits until the loaded detail has filled the name field, so the save acts on the fetched
        // order and not on an empty form.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null
                && "QianYu".equals(((EditText) activity.findViewById(R.id.et_customer_name)).getText().toString()));
        ((EditText) activity.findViewById(R.id.et_customer_company)).setText("QianTrading");
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.hint_order_please_select_food_table), ShadowToast.getTextOfLatestToast());
        // The company typed before saving never reaches the stored record, so bookerCompany stays
        // absent.
        assertTrue(Store.str(order, "bookerCompany") == null);
    }

    @Test
    public void aRejectedSaleCheckNeedsAReason() throws Exception {
        // A 3001 order still waiting for its sale check (isNeedSalesAudit 1, salesAuditStatus 0),
        // opened with banquet_check_from 2, the sale check screen.
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "QianYu", "13911113333", 1);
        order.addProperty("shopID", 102);
        order.addProperty("isNeedSalesAudit", 1);
        order.addProperty("salesAuditStatus", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 3001)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_check_from", 2);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null);

        // The reject button opens a reasons dialog; confirming it empty shows the no-reasons toast
        // and leaves salesAuditStatus at 0.
        activity.findViewById(R.id.btn_sale_check_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tips_no_apply_reasons), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.num(order, "salesAuditStatus"));

        ((EditText) reasons.findViewById(R.id.et_reasons)).setText("价格未确认");
        // The pause keeps more than a second between the two confirm clicks, like the gap the
        // create button needs.
        Thread.sleep(1100);
        reasons.findViewById(R.id.tv_confirm).performClick();
        // A rejection with a reason sets salesAuditStatus to 2 and stores the reason as
        // auditRemark, while orderStatus stays 3001.
        OrderTestSupport.waitFor(() -> Store.num(order, "salesAuditStatus") == 2);
        assertEquals(2, Store.num(order, "salesAuditStatus"));
        assertEquals("价格未确认", Store.str(order, "auditRemark"));
        assertEquals(3001, Store.num(order, "orderStatus"));
    }

    /** A following (2002) order of the banquet shop on table 1, opened with resource assignment on. */
    private BanquetOrderActivity openFollowingOrderWithResourceCheck(JsonObject order) {
        order.addProperty("shopID", 102);
        order.addProperty("userSeviceID", 1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 2002)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"));
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        // Waits for the loaded booker's name to show, so callers act on the fetched detail.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null
                && "QianYu".equals(((EditText) activity.findViewById(R.id.et_customer_name)).getText().toString()));
        return activity;
    }

    @Test
    public void aTableHeldByAnotherOrderBlocksSubmittingForTheCheck() {
        // Another 3001 order of the same shop on the same day and meal time, seeded with the same
        // last argument, 1, as the order under test.
        JsonObject other = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, 20300101, 3, "ZhouWei", "13911110000", 1);
        other.addProperty("shopID", 102);
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, 20300101, 3, "QianYu", "13911113333", 1);
        BanquetOrderActivity activity = openFollowingOrderWithResourceCheck(order);
        android.view.View submit = activity.findViewById(R.id.btn_save_and_check);
        // The submit button stays visible but ends up disabled; the wait covers that change
        // arriving after the screen has opened.
        OrderTestSupport.waitFor(() -> !submit.isEnabled());
        assertEquals(android.view.View.VISIBLE, submit.getVisibility());
        assertTrue(!submit.isEnabled());
    }

    @Test
    public void anOrderWithFreeTablesIsSubmittedForTheResourceCheck() throws Exception {
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 2002, 20300101, 3, "QianYu", "13911113333", 1);
        BanquetOrderActivity activity = openFollowingOrderWithResourceCheck(order);
        android.view.View submit = activity.findViewById(R.id.btn_save_and_check);
        // With no other order seeded for that day, the button must be enabled once the pause is
        // over and the looper's pending work has run.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting opens a reasons dialog; the typed reason ends up in the order's
        // reasonForArraignment.
        android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reasons.findViewById(R.id.et_reasons)).setText("场地已确认");
        reasons.findViewById(R.id.tv_confirm).performClick();
        // Submitting moves the order from 2002 to 3001 with isNeedResourceAudit 1 and
        // resourceAuditStatus 0.
        OrderTestSupport.waitFor(() -> Store.num(order, "orderStatus") == 3001);

        assertEquals(3001, Store.num(order, "orderStatus"));
        assertEquals(1, Store.num(order, "isNeedResourceAudit"));
        assertEquals(0, Store.num(order, "resourceAuditStatus"));
        assertEquals("场地已确认", Store.str(order, "reasonForArraignment"));
    }

    /** The shop's confirmation (店方确认) list, as the banquet home opens it. */
    private BanquetHomeOrderListActivity openShopCheckList() {
        // The extra from=3 selects the shop confirmation list; each call builds a fresh activity,
        // so it loads the store as it is at that moment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetHomeOrderListActivity.class).putExtra("from", 3);
        return Robolectric.buildActivity(BanquetHomeOrderListActivity.class, intent).setup().get();
    }

    /** Opens the order on a check screen (2 sale, 3 shop) and passes it there. */
    private void passCheck(JsonObject order, int checkFrom, int button) {
        // The check screen is the order screen in edit mode at status 3001, with
        // banquet_check_from telling it which check to show.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 3001)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_check_from", checkFrom);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, check).setup().get();
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null
                && "QianYu".equals(((EditText) activity.findViewById(R.id.et_customer_name)).getText().toString()));
        // The pass button asks for confirmation and tv_positive confirms; nothing here waits for
        // the request, so callers wait on the store change.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
    }

    @Test
    public void theShopCheckListsAnOrderOnlyOnceItsSaleCheckHasPassed() {
        // Submitted to sign in the banquet shop, which reviews sales: the sale check comes before the shop's.
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "QianYu", "13911113333", 1);
        order.addProperty("shopID", 102);
        order.addProperty("isNeedSalesAudit", 1);
        order.addProperty("salesAuditStatus", 0);
        order.addProperty("isNeedShopAudit", 1);
        order.addProperty("shopAuditStatus", 0);
        BanquetHomeOrderListActivity waiting = openShopCheckList();
        // Before the sale check passes, the shop list shows its empty view and no rows.
        OrderTestSupport.waitFor(() -> waiting.findViewById(R.id.tv_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) waiting.findViewById(R.id.rv_banquet_order_list)).getAdapter().getItemCount());

        passCheck(order, 2, R.id.btn_sale_check);
        // Passing the sale check sets salesAuditStatus 1 and leaves orderStatus at 3001; a newly
        // opened shop list now holds the order.
        OrderTestSupport.waitFor(() -> Store.num(order, "salesAuditStatus") == 1);
        assertEquals(3001, Store.num(order, "orderStatus"));
        androidx.recyclerview.widget.RecyclerView rv = openShopCheckList().findViewById(R.id.rv_banquet_order_list);
        OrderTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());

        passCheck(order, 3, R.id.btn_shop_check);
        // Passing the shop check as well moves the order to 3002 and sets shopAuditStatus 1.
        OrderTestSupport.waitFor(() -> Store.num(order, "orderStatus") == 3002);
        assertEquals(1, Store.num(order, "shopAuditStatus"));
    }

    /** The group check list, as the banquet home's group job opens it. */
    private RecyclerView groupCheckList() {
        // INTENT_FROM 3 opens the group check list; the RecyclerView comes straight from a freshly
        // built activity, so callers poll its item count until the load completes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBusinessActivity.class)
                .putExtra(GroupBusinessActivity.INTENT_FROM, 3);
        return Robolectric.buildActivity(GroupBusinessActivity.class, intent).setup().get().findViewById(R.id.rv_banquet_order_list);
    }

    @Test
    public void aGroupOrderPassedByTheShopWaitsForTheGroupCheck() {
        // A group order waiting for the shop's confirmation, and another group order that needs none.
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "QianYu", "13911113333", 1);
        order.addProperty("shopID", 102);
        order.addProperty("isGroupOrder", 1);
        order.addProperty("isNeedShopAudit", 1);
        order.addProperty("shopAuditStatus", 0);
        // A second group order without shop audit flags, seeded with last argument 2; it is the
        // only row the group list shows at first.
        JsonObject other = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, TODAY, 3, "ZhouWei", "13911110000", 2);
        other.addProperty("shopID", 102);
        other.addProperty("isGroupOrder", 1);
        RecyclerView before = groupCheckList();
        OrderTestSupport.waitFor(() -> before.getAdapter().getItemCount() == 1);
        assertEquals(1, before.getAdapter().getItemCount());

        // Passing the shop check sets shopAuditStatus 1 but keeps the order at 3001, and the order
        // then joins the group list next to the other one.
        passCheck(order, 3, R.id.btn_shop_check);
        OrderTestSupport.waitFor(() -> Store.num(order, "shopAuditStatus") == 1);
        assertEquals(3001, Store.num(order, "orderStatus"));
        RecyclerView after = groupCheckList();
        OrderTestSupport.waitFor(() -> after.getAdapter().getItemCount() == 2);
        assertEquals(2, after.getAdapter().getItemCount());
    }

    @Test
    public void theCustomerTabsPopupsNameTheMealTimesAndShowThePickedType() {
        BanquetOrderActivity activity = openNewLead();
        // The meal-type popup is read through the latest PopupWindow; laying out its content lets
        // the RecyclerView bind rows before their text is searched.
        activity.findViewById(R.id.tv_meal_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderTestSupport.layout(times);
        for (int caption : new int[]{R.string.caption_order_all_day, R.string.caption_order_lunch, R.string.caption_order_dinner})
            assertTrue(BanquetBoardTestSupport.hasText(times.findViewById(R.id.rv_meal_type_list), activity.getString(caption)));

        // Waits for the default banquet type to appear in the field, then checks that the popup
        // marks that same entry selected and draws its text in white.
        OrderTestSupport.waitFor(() -> BanquetBoardTestSupport.hasText(activity.findViewById(R.id.tv_banquet_type), "Engagement"));
        activity.findViewById(R.id.tv_banquet_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderTestSupport.layout(types);
        android.widget.TextView picked = BanquetBoardTestSupport.findText(types.findViewById(R.id.rv_banquet_type_list), "Engagement");
        assertTrue(picked.isSelected());
        assertEquals(activity.getColor(R.color.white), picked.getCurrentTextColor());
    }

    @Test
    public void aVenueOfANewBanquetGetsOneOfItsLayoutsAndIsSaved() throws Exception {
        // A new banquet opened without a status extra; rb_banquet_place switches to the venue tab
        // that holds rv_place_list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", false)
                .putExtra("meal_date", 20300115);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_customer_phone, "13911114444");
        type(activity, R.id.et_customer_name, "SunLi");
        type(activity, R.id.et_banquet_theme, "Sun Wedding");
        activity.findViewById(R.id.rb_banquet_place).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The venue board of the banquet shop: Grand Ballroom 10-14 on 2030-01-15.
        activity.findViewById(R.id.tv_add_place).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The venue board is driven by hand: ChangePlaceActivity is built from the intent the
        // order screen started, and its result is fed back through receiveResult.
        Intent toBoard = shadowOf(activity).getNextStartedActivity();
        com.pelvatix.dingduoduo.module.place.activity.ChangePlaceActivity board =
                Robolectric.buildActivity(com.pelvatix.dingduoduo.module.place.activity.ChangePlaceActivity.class, toBoard).setup().get();
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(2030);
        day.setMonth(1);
        day.setDay(15);
        // Selecting the day on the board loads that day's slots; idleFor advances the looper clock
        // by 300 ms so work posted with a delay also runs.
        board.onCalendarSelect(day, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        OrderTestSupport.waitFor(() -> boardCell(board) != null);
        OrderTestSupport.layout(board.getWindow().getDecorView());
        ((android.view.View) boardCell(board).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        board.findViewById(R.id.tv_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(toBoard, Activity.RESULT_OK, shadowOf(board).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        androidx.recyclerview.widget.RecyclerView places = activity.findViewById(R.id.rv_place_list);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertEquals(1, places.getAdapter().getItemCount());
        // The one venue's layout field opens a popup offering a single layout, which is picked and
        // confirmed.
        places.getChildAt(0).findViewById(R.id.tv_place_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        androidx.recyclerview.widget.RecyclerView layouts = popup.findViewById(R.id.rv_budget_layout_list);
        OrderTestSupport.layout(popup);
        assertEquals(1, layouts.getAdapter().getItemCount());
        assertTrue(BanquetBoardTestSupport.hasText(layouts, "宴会式"));
        layouts.getChildAt(0).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Thread.sleep(1100);
        activity.findViewById(R.id.btn_create_ask).performClick();
        OrderTestSupport.waitFor(() -> !orders().isEmpty());
        // The saved order carries the venue in placeItemListReq with the picked layout; the 500
        // people come from the server's venue data, since nothing typed here sets them.
        JsonObject place = orders().get(0).getAsJsonArray("placeItemListReq").get(0).getAsJsonObject();
        assertEquals("宴会式", Store.str(place, "fieldLayout"));
        assertEquals(500, Store.num(place, "peoples"));
    }

    @Test
    public void theSignTabOfANewBanquetOpens() {
        // Status 2002 with meal_time_type_id 3 opens a new banquet whose sign tab must build the
        // deposit list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", false)
                .putExtra("banquet_order_status", 2002)
                .putExtra("meal_date", 20300115)
                .putExtra("meal_time_type_id", 3);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rb_banquet_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rv_deposit_list));
    }

    /** The first slot cell of the venue board (row 2: the first venue). */
    private static android.widget.TextView boardCell(Activity board) {
        // Walks fixed child indexes: panel child 0, its child 2, then child 0, child 1, child 0,
        // row 1 and the first cell's tv_cell.
        android.view.ViewGroup panel = board.findViewById(R.id.sp_place_list);
        try {
            android.view.ViewGroup root = (android.view.ViewGroup) panel.getChildAt(0);
            android.view.ViewGroup body = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(2)).getChildAt(0);
            android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) body.getChildAt(1)).getChildAt(0);
            android.view.ViewGroup line = (android.view.ViewGroup) rows.getChildAt(1);
            return line.getChildAt(0).findViewById(R.id.tv_cell);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
