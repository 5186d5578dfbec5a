/*
 * Exercises the customer-profile screens with Robolectric against a stub server that each test
 * starts as the boss and stops afterwards. Each test builds its screen directly from an explicit
 * intent carrying the extras the screen reads, types into its fields and clicks. It then checks
 * the stub's store tables, toasts or dialogs. Accepted input is proved by polling until the
 * activity finishes and then reading the stored record. Refused input is proved by the toast or
 * dialog text and an unchanged table size.
 */
package com.pelvatix.dingduoduo.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.AnniversaryListActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEditHobbiesActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEditMsgActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.manager.activity.ModifyAnniversaryActivity;
import com.pelvatix.dingduoduo.module.manager.activity.OrderStatisticsActivity;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Customer profile screens against the stub server: adding a customer, hobbies, anniversaries,
 * memos, complaints and bill statistics store or show the stored records; the checks the screens
 * make before sending refuse bad input and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerProfileTest {

    /**
     * The day the class loads as a yyyyMMdd int, the date form OrderTestSupport.addOrder takes.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Starts the stub and signs in with the seed's boss account before each test.
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Runs the main-thread work still queued from the last step while the stub is still up,
        // then stops it.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    private Intent intent(Class<?> screen) {
        // Explicit intent bound to the application, so each test can add the extras its screen
        // reads and build the activity from it.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private void click(View view) {
        // The idle runs whatever the click posted before the caller checks the results.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Customer 1 of the seed as the profile screen hands it on. */
    private CustomerMsgModel.CustomerModel chenJing() {
        // Mirrors the seed's customer 1 in the fields these screens read; tags start as an empty
        // list rather than null.
        CustomerMsgModel.CustomerModel model = new CustomerMsgModel.CustomerModel();
        model.setId(1);
        model.setBookerName("Chen Jing");
        model.setPhone("13900000001");
        model.setBookerTags(new java.util.ArrayList<>());
        return model;
    }

    @Test
    public void addedCustomerIsStoredAndItsProfileShowsIt() {
        // is_add_customer opens the edit screen in add mode, which the hint checks below confirm.
        Activity add = Robolectric.buildActivity(CustomerEditMsgActivity.class,
                intent(CustomerEditMsgActivity.class).putExtra("is_add_customer", true)).setup().get();
        assertEquals("客户姓名", String.valueOf(((EditText) add.findViewById(R.id.et_customer_name)).getHint()));
        assertEquals("客户电话", String.valueOf(((EditText) add.findViewById(R.id.et_customer_phone)).getHint()));
        ((EditText) add.findViewById(R.id.et_customer_name)).setText("Li Na");
        ((EditText) add.findViewById(R.id.et_customer_phone)).setText("13911112222");
        click(add.findViewById(R.id.btn_save));
        // The screen finishes only once the stub has answered the save, so after this wait the new
        // row is in the customers table.
        OrderTestSupport.waitFor(add::isFinishing);
        JsonObject stored = mServer.store().first("customers", c -> "13911112222".equals(Store.str(c, "bookerPhone")));
        assertNotNull(stored);
        assertEquals("Li Na", Store.str(stored, "bookerName"));

        // On success the screen starts the profile with the new record's id under customer_id.
        // Building the profile from that intent shows that it loads the name back from the server.
        Intent profileIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(Store.num(stored, "id"), profileIntent.getIntExtra("customer_id", 0));
        Activity profile = Robolectric.buildActivity(CustomerMsgActivity.class, profileIntent).setup().get();
        TextView name = profile.findViewById(R.id.tv_customer_name);
        OrderTestSupport.waitFor(() -> "Li Na".contentEquals(name.getText()));
        assertEquals("Li Na", name.getText().toString());
    }

    private void refused(String name, String phone, String message) {
        // Table size before the attempt; an equal size afterwards shows that no customer was
        // created.
        int before = mServer.store().table("customers").size();
        Activity add = Robolectric.buildActivity(CustomerEditMsgActivity.class,
                intent(CustomerEditMsgActivity.class).putExtra("is_add_customer", true)).setup().get();
        ((EditText) add.findViewById(R.id.et_customer_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_customer_phone)).setText(phone);
        click(add.findViewById(R.id.btn_save));
        // No wait here: the refusal happens before any request, so the toast is already shown once
        // click() has idled.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(before, mServer.store().table("customers").size());
    }

    @Test
    public void customerWithoutNameIsRefused() {
        refused("", "13911112222", "请输入客户姓名");
    }

    /** The text of every TextView under the view, joined with "|". */
    private static String texts(View v) {
        // Any TextView, EditText and Button included, ends the recursion with its text plus a
        // separator. A ViewGroup joins its children's results in order, and any other view adds
        // nothing. For example, a title A over a button OK gives A|OK|.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void customerWithAMalformedPhoneShowsTheServersMessage() {
        int before = mServer.store().table("customers").size();
        Activity add = Robolectric.buildActivity(CustomerEditMsgActivity.class,
                intent(CustomerEditMsgActivity.class).putExtra("is_add_customer", true)).setup().get();
        ((EditText) add.findViewById(R.id.et_customer_name)).setText("Li Na");
        ((EditText) add.findViewById(R.id.et_customer_phone)).setText("12345");
        // A five-digit number gets past the screen's own checks and is sent. The refusal comes
        // back from the stub and is shown in a dialog, so the whole dialog's text is searched
        // rather than one view.
        click(add.findViewById(R.id.btn_save));
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的手机号"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的手机号"));
        assertEquals(before, mServer.store().table("customers").size());
    }

    @Test
    public void hobbiesAreSavedAsTags() {
        Activity activity = Robolectric.buildActivity(CustomerEditHobbiesActivity.class,
                intent(CustomerEditHobbiesActivity.class).putExtra("customer_msg_model", chenJing())
                        .putExtra("customer_hobby_type", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.et_hobby_content)).setText("Spicy,Fish");
        // The comma-separated entry is stored as one tag per item in the order typed: Spicy,Fish
        // gives two tags with Spicy first, on customers row 1 because the model is customer 1.
        click(activity.findViewById(R.id.btn_save));
        OrderTestSupport.waitFor(activity::isFinishing);
        JsonObject customer = mServer.store().get("customers", 1);
        // The failure message prints the whole record when bookerTags is missing.
        assertTrue(String.valueOf(customer), customer.has("bookerTags"));
        assertEquals(2, customer.getAsJsonArray("bookerTags").size());
        assertEquals("Spicy", Store.str(customer.getAsJsonArray("bookerTags").get(0).getAsJsonObject(), "tagName"));
    }

    @Test
    public void anniversaryListShowsTheStoredOnesAndAnIncompleteOneIsRefused() {
        // A complete anniversary for customer 1 written straight into the store, so the list has
        // exactly one row to load.
        JsonObject a = new JsonObject();
        a.addProperty("bookerID", 1);
        a.addProperty("anniversaryTypeID", 1);
        a.addProperty("anniversaryTypeName", "Birthday");
        a.addProperty("relationsID", 1);
        a.addProperty("relations", "Self");
        a.addProperty("anniversaryDate", 19900512);
        a.addProperty("anniversaryFlag", 1);
        mServer.store().insert("anniversaries", a);
        Activity list = Robolectric.buildActivity(AnniversaryListActivity.class, intent(AnniversaryListActivity.class)
                .putExtra("customer_id", 1).putExtra("customer_name", "Chen Jing").putExtra("customer_phone", "13900000001"))
                .setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_customer_anniversary_list);
        OrderTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());

        int before = mServer.store().table("anniversaries").size();
        // add_anniversary opens an empty form; saving it untouched is refused at the
        // anniversary-type check.
        Activity add = Robolectric.buildActivity(ModifyAnniversaryActivity.class, intent(ModifyAnniversaryActivity.class)
                .putExtra("jump_from", "add_anniversary").putExtra("customer_id", 1)).setup().get();
        click(add.findViewById(R.id.btn_save));
        // Polls until any toast exists, then checks that it is the type hint and that no row was
        // added.
        OrderTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_select_anniversary_type), ShadowToast.getTextOfLatestToast());
        assertEquals(before, mServer.store().table("anniversaries").size());
    }

    @Test
    public void anniversaryEditIsStoredAndDeleteRemovesIt() {
        JsonObject a = new JsonObject();
        a.addProperty("bookerID", 1);
        a.addProperty("anniversaryTypeID", 1);
        a.addProperty("anniversaryTypeName", "Birthday");
        a.addProperty("relationsID", 1);
        a.addProperty("relations", "Self");
        a.addProperty("anniversaryDate", 19900512);
        a.addProperty("anniversaryFlag", 1);
        // Keeps the id the store gave the row, so the edit can be read back and the later removal
        // checked.
        long id = Store.num(mServer.store().insert("anniversaries", a), "id");
        // The same fields, parsed by Gson into the model the edit screen receives as
        // customer_anniversary.
        CustomerMsgModel.AnniversaryModel model = new com.google.gson.Gson().fromJson(a, CustomerMsgModel.AnniversaryModel.class);
        Intent edit = intent(ModifyAnniversaryActivity.class).putExtra("jump_from", "modify_anniversary")
                .putExtra("customer_id", 1).putExtra("customer_anniversary", model);

        Activity modify = Robolectric.buildActivity(ModifyAnniversaryActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.et_anniversary_relation_username)).setText("Chen Jing");
        click(modify.findViewById(R.id.btn_save));
        OrderTestSupport.waitFor(modify::isFinishing);
        assertEquals("Chen Jing", Store.str(mServer.store().get("anniversaries", id), "contactName"));

        // A fresh screen built from the same intent opens the edit form again. Its title-bar right
        // text starts the delete, which is confirmed in the dialog.
        Activity delete = Robolectric.buildActivity(ModifyAnniversaryActivity.class, edit).setup().get();
        click(delete.findViewById(R.id.tv_right_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        OrderTestSupport.waitFor(delete::isFinishing);
        // get returns null for that id once the stub has removed the row.
        assertNull(mServer.store().get("anniversaries", id));
    }

    @Test
    public void memoIsStoredAndListedAndAnEmptyOneIsRefused() {
        Activity activity = Robolectric.buildActivity(CustomerMemoActivity.class,
                intent(CustomerMemoActivity.class).putExtra("customer_msg_model", chenJing())).setup().get();
        // Lets the screen's initial memo load finish before the first save.
        shadowOf(Looper.getMainLooper()).idle();
        // With neither text nor a picture, saving is refused on the screen and nothing is written.
        click(activity.findViewById(R.id.tv_save));
        assertEquals("请输入内容或上传图片", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.store().first("customerMemos", m -> true));

        ((EditText) activity.findViewById(R.id.et_content)).setText("Prefers the window table");
        // After a successful save the memo list reloads and shows the new entry.
        click(activity.findViewById(R.id.tv_save));
        RecyclerView memos = activity.findViewById(R.id.rv_memo_list);
        OrderTestSupport.waitFor(() -> memos.getAdapter().getItemCount() == 1);
        JsonObject memo = mServer.store().first("customerMemos", m -> Store.num(m, "bookerID") == 1);
        assertEquals("Prefers the window table", Store.str(memo, "logContent"));
        assertEquals(1, memos.getAdapter().getItemCount());
    }

    @Test
    public void complaintsEvaluationsAndBillsShowTheStoredRecords() {
        // A record with isComplaint set, for the customer's phone, is what the complaint tab
        // lists.
        JsonObject complaint = new JsonObject();
        complaint.addProperty("bookerTel", "13900000001");
        complaint.addProperty("isComplaint", 1);
        complaint.addProperty("complaint", "Cold soup");
        mServer.store().insert("serviceEvaluations", complaint);
        Activity evaluation = Robolectric.buildActivity(CustomerEvaluationActivity.class,
                intent(CustomerEvaluationActivity.class).putExtra("customer_phone", "13900000001")).setup().get();
        RecyclerView complaints = evaluation.findViewById(R.id.rv_complaint);
        OrderTestSupport.waitFor(() -> complaints.getAdapter().getItemCount() == 1);
        assertEquals(1, complaints.getAdapter().getItemCount());
        // the 评价 tab asks for the customer's evaluations (the complaint among them) and shows them
        JsonObject praise = new JsonObject();
        praise.addProperty("bookerTel", "13900000001");
        praise.addProperty("serviceEvaluate", "满意");
        // Inserted after the screen opened, so it can only appear if the tab asks the stub again
        // when it is selected.
        mServer.store().insert("serviceEvaluations", praise);
        com.google.android.material.tabs.TabLayout tabs = evaluation.findViewById(R.id.tl_evaluation);
        assertEquals("评价", String.valueOf(tabs.getTabAt(1).getText()));
        click(tabs.getTabAt(1).view);
        RecyclerView evaluations = evaluation.findViewById(R.id.rv_evaluation);
        OrderTestSupport.waitFor(() -> evaluations.getAdapter().getItemCount() == 2);
        assertEquals(2, evaluations.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, evaluations.getVisibility());
        // Selecting the evaluation tab shows its list and hides the complaint list in the same
        // screen.
        assertEquals(View.GONE, complaints.getVisibility());

        // An order set to status 1002 for the customer, so the bill list has a row to show; the
        // check only asks for at least one.
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        ch.addProperty("orderStatus", 1002);
        mServer.store().update("orders", Store.num(order, "id"), ch);
        Activity bills = Robolectric.buildActivity(OrderStatisticsActivity.class, intent(OrderStatisticsActivity.class)
                .putExtra("customer_id", 1).putExtra("customer_name", "Chen Jing")).setup().get();
        RecyclerView list = bills.findViewById(R.id.rv_order_statistics_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void billsOfACustomerLastSeenLastYearShowThatYearsOrders() {
        // The order date is built in yyyyMMdd form: lastYear * 10000 + 610 is June 10 of last
        // year, written as the year followed by 0610.
        int lastYear = LocalDate.now().getYear() - 1;
        JsonObject order = OrderTestSupport.addOrder(mServer, lastYear * 10000 + 610, 3, "Liu Yang", "13900000002", 4, 2);
        JsonObject ch = new JsonObject();
        // bookerID 2 ties the order to customer 2, for whom the bill screen is opened below.
        ch.addProperty("bookerID", 2);
        mServer.store().update("orders", Store.num(order, "id"), ch);
        Activity bills = Robolectric.buildActivity(OrderStatisticsActivity.class, intent(OrderStatisticsActivity.class)
                .putExtra("customer_id", 2).putExtra("customer_name", "Liu Yang")).setup().get();
        RecyclerView list = bills.findViewById(R.id.rv_order_statistics_list);
        // The screen is opened for customer 2, whose order here lies in last year; the check asks
        // for at least one listed row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anniversaryAddedThroughTheTypeAndRelationListsAndTheCalendarIsStored() {
        ModifyAnniversaryActivity add = Robolectric.buildActivity(ModifyAnniversaryActivity.class, intent(ModifyAnniversaryActivity.class)
                .putExtra("jump_from", "add_anniversary").putExtra("customer_id", 1)
                .putExtra("customer_name", "Chen Jing").putExtra("customer_phone", "13900000001")).setup().get();
        // The type field opens a popup list. The wait holds until both types are loaded, and the
        // popup is then laid out so its rows exist as views.
        click(add.findViewById(R.id.ll_anniversary_type));
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderTestSupport.waitFor(() -> ((RecyclerView) types.findViewById(R.id.rv_anniversary_list)).getAdapter().getItemCount() == 2);
        OrderTestSupport.layout(types);
        // The row picked here is the type the final assert expects as anniversaryTypeID 2.
        click(com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport.findRow(types, R.id.rv_anniversary_list, R.id.tv_name, "Wedding anniversary"));
        click(add.findViewById(R.id.ll_anniversary_relation));
        View relations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderTestSupport.layout(relations);
        click(com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport.findRow(relations, R.id.rv_anniversary_list, R.id.tv_name, "Spouse"));
        ((EditText) add.findViewById(R.id.et_anniversary_relation_username)).setText("Li Na");
        // Picks the solar-calendar option before the date is chosen.
        click(add.findViewById(R.id.rb_type_solar));

        // The calendar opens; the year-month picker moves it to 2015-10-01, which is confirmed.
        click(add.findViewById(R.id.ll_anniversary_date));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_calendar).getVisibility());
        // Opens the year-month picker. Its choice is then handed to the screen by calling
        // onTimeSelect directly with no view, as the picker would call it.
        click(add.findViewById(R.id.tv_year_month));
        // GregorianCalendar months count from 0, so Calendar.OCTOBER is the tenth month.
        // 2015-10-01 is then stored as 2015 * 10000 + 10 * 100 + 1 = 20151001.
        add.onTimeSelect(new java.util.GregorianCalendar(2015, java.util.Calendar.OCTOBER, 1).getTime(), null);
        // Confirming hides the calendar and keeps the chosen date for the save.
        click(add.findViewById(R.id.tv_confirm));
        assertEquals(View.GONE, add.findViewById(R.id.ll_calendar).getVisibility());

        click(add.findViewById(R.id.btn_save));
        OrderTestSupport.waitFor(add::isFinishing);
        JsonObject stored = mServer.store().first("anniversaries", a -> "Li Na".equals(Store.str(a, "contactName")));
        assertNotNull(stored);
        assertEquals(2, Store.num(stored, "anniversaryTypeID"));
        assertEquals("Spouse", Store.str(stored, "relations"));
        assertEquals(20151001, Store.num(stored, "anniversaryDate"));
        // bookerID comes from the customer_id extra the screen was opened with.
        assertEquals(1, Store.num(stored, "bookerID"));
    }

    @Test
    public void memoWithAnUploadedPictureIsStored() throws Exception {
        Activity activity = Robolectric.buildActivity(CustomerMemoActivity.class,
                intent(CustomerMemoActivity.class).putExtra("customer_msg_model", chenJing())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A layout pass makes the picture list's first slot a real child view that can be clicked.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        RecyclerView images = activity.findViewById(R.id.rv_image_list);
        click(images.getChildAt(0));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The photo choice is clicked without an idle. The permission answer is then delivered by
        // hand rather than through a system prompt.
        popup.findViewById(R.id.tv_select_photo).performClick();
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Grants both permissions to the app, then calls the screen's permission callback with
        // both results as 0, which is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1005, permissions, new int[]{0, 0});
        // The gallery pick was started for a result, and that recorded intent is answered below
        // with a file Uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("memo", ".jpg");
        // Four known bytes, which are compared again after the round trip through the file host.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The picture is uploaded as soon as it is chosen: the list gains a slot and the stub's
        // uploads table holds one file.
        OrderTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
        assertEquals(1, mServer.store().table("uploads").size());
        // the answer reaches the screen on the main thread, so the list redraws with the picture
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(2, images.getChildCount());

        click(activity.findViewById(R.id.tv_save));
        OrderTestSupport.waitFor(() -> mServer.store().first("customerMemos", m -> Store.num(m, "bookerID") == 1) != null);
        JsonObject memo = mServer.store().first("customerMemos", m -> Store.num(m, "bookerID") == 1);
        // imgUrl of the memo's first picture; it must end with the path the stub recorded for the
        // upload.
        String url = memo.getAsJsonArray("logModuleImage").get(0).getAsJsonObject().get("imgUrl").getAsString();
        assertTrue(url, url.endsWith(Store.str(mServer.store().table("uploads").get(0), "path")));
        // and the picture loads back from the file host
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(new byte[]{1, 2, 3, 4}, in.readAllBytes()));
        }
        RecyclerView memos = activity.findViewById(R.id.rv_memo_list);
        // The memo list reloads after the save and shows the new memo.
        OrderTestSupport.waitFor(() -> memos.getAdapter().getItemCount() == 1);
        assertEquals(1, memos.getAdapter().getItemCount());
    }
}
