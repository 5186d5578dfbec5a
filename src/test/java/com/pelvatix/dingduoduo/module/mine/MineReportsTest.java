/*
 * Checks the report, customer, settings and avatar screens of the personal area against a fresh
 * stub server for each test, logged in as "boss" (user 1001). Orders are seeded through served,
 * which marks the boss as their server. Their dates are packed as year*10000 + month*100 + day
 * from today, so counts fall in the current month or year. Fragments are shown inside a plain
 * AppCompatActivity. Screens they open are started here from the intent Robolectric records, since
 * it does not launch them. Tests wait for server-driven views with OrderTestSupport.waitFor, and
 * one avatar test fetches the uploaded file back over HTTP.
 */
package com.pelvatix.dingduoduo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.window.TakePhotoPopWindow;
import com.pelvatix.dingduoduo.module.mine.activity.ChangeAvatorActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerListActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerSearchActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyOrderMonthReportActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.module.mine.fragment.MineFragment;
import com.pelvatix.dingduoduo.module.mine.fragment.MyCustomersFragment;
import com.pelvatix.dingduoduo.module.mine.fragment.MyOrdersFragment;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.SpUtil;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Mine reports and settings against the stub server: the header and the year report count the
 * orders the user served, the customer page counts the user's customers, the search finds them,
 * a setting is kept, and a picked avatar is uploaded and saved on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineReportsTest {

    /**
     * Read once when the class loads, so every test in a run packs dates from the same day; the
     * first of March, for example, packs to year*10000 + 301.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private StubServer mServer;
    /**
     * Holds the controllers of every started screen, including the host activities made by show,
     * so tearDown destroys them all.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    /**
     * setup brings the screen to resumed with its views built before returning.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        return c.setup().get();
    }

    /**
     * commitNow attaches the fragment synchronously, so getView is non-null on return; each call
     * starts a new host activity.
     */
    private <T extends Fragment> T show(T fragment) {
        start(AppCompatActivity.class, null).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Before
    public void setUp() throws Exception {
        // Both ports are 0, so each test's server binds whatever ports are free.
        mServer = StubServer.start(0, 0);
        mServer.routeJvmTraffic();
        // Login follows the routing step, so it runs against this test's server.
        OrderTestSupport.login("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys every started screen, host activities included, before the server stops.
        for (ActivityController<?> c : mStarted) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** An eaten order item served by the boss (user 1001). */
    private void served(int date, double amount) {
        // Adds an order for Chen Jing on the given date and takes its stored "id" for the update
        // below.
        JsonObject o = OrderTestSupport.addOrder(mServer, date, 3, "Chen Jing", "13900000001", 4, 1);
        JsonObject ch = new JsonObject();
        // The update sets the status, puts the boss's id in userSeviceID and records the consumed
        // amount, which the bonus figures are computed from.
        ch.addProperty("orderStatus", 1002);
        ch.addProperty("userSeviceID", 1001);
        ch.addProperty("consumeAmount", amount);
        mServer.store().update("orders", Store.num(o, "id"), ch);
    }

    @Test
    public void mineHeaderCountsThisMonthsServedOrders() {
        // Days 1 and 2 exist in every month, so both orders land in the current month whatever
        // today is; two served orders make the header read "2".
        served(TODAY.getYear() * 10000 + TODAY.getMonthValue() * 100 + 1, 300);
        served(TODAY.getYear() * 10000 + TODAY.getMonthValue() * 100 + 2, 200);
        MineFragment fragment = show(MineFragment.newInstance());
        TextView orders = fragment.getView().findViewById(R.id.tv_order_count);
        OrderTestSupport.waitFor(() -> "2".equals(orders.getText().toString()));
        assertEquals("2", orders.getText().toString());
    }

    @Test
    public void yearReportListsTheMonthsWithServedOrders() {
        // 101 and 301 pack the first of January and the first of March of this year, which gives
        // two month rows.
        served(TODAY.getYear() * 10000 + 101, 300);
        served(TODAY.getYear() * 10000 + 301, 200);
        MyOrdersFragment fragment = show(MyOrdersFragment.newInstance());
        RecyclerView months = fragment.getView().findViewById(R.id.rv_month_order_statistics_list);
        OrderTestSupport.waitFor(() -> months.getAdapter().getItemCount() == 2);
        assertEquals(2, months.getAdapter().getItemCount());
        // a month opens its report, the booked and the walk-in figures each under its caption
        OrderTestSupport.layout(months);
        // After layout, the first row is tapped, and the intent it records is used to start the
        // month report directly.
        months.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity report = start(MyOrderMonthReportActivity.class, shadowOf(fragment.getActivity()).getNextStartedActivity());
        // The caption and count texts are compared verbatim, so any change in their wording fails
        // this test.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_reserve).getVisibility());
        assertEquals("散客单", ((TextView) report.findViewById(R.id.tv_reserve)).getText().toString());
        assertEquals("服务订单0单", ((TextView) report.findViewById(R.id.tv_order_nums_separate)).getText().toString());
    }

    @Test
    public void customerPageCountsTheUsersCustomers() {
        // The expected total is the store's own count of customers whose ownerUserID is 1001.
        int mine = mServer.store().find("customers", c -> Store.num(c, "ownerUserID") == 1001).size();
        MyCustomersFragment fragment = show(MyCustomersFragment.newInstance());
        TextView total = fragment.getView().findViewById(R.id.tv_total_count);
        OrderTestSupport.waitFor(() -> String.valueOf(mine).equals(total.getText().toString()));
        assertEquals(String.valueOf(mine), total.getText().toString());
        // the row under the counts opens the list of them
        fragment.getView().findViewById(R.id.ll_customer_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the class of the launched screen is checked; the list itself is never opened.
        assertEquals(MyCustomerListActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCustomerTheBossAddsIsAmongHisCustomers() {
        // Counted before the add, so the later total must be exactly one more.
        int mine = mServer.store().find("customers", c -> Store.num(c, "ownerUserID") == 1001).size();
        // the customer form sends the boss's booking-platform id (5001) as the owner
        Activity add = start(com.pelvatix.dingduoduo.module.manager.activity.CustomerEditMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pelvatix.dingduoduo.module.manager.activity.CustomerEditMsgActivity.class).putExtra("is_add_customer", true));
        ((EditText) add.findViewById(R.id.et_customer_name)).setText("Li Na");
        ((EditText) add.findViewById(R.id.et_customer_phone)).setText("13911112222");
        // The idle runs the click's posted work; the wait then lets the server's reply finish the
        // form.
        add.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(add::isFinishing);
        // The new row is found by bookerName with a stored owner of 5001, yet the page for user
        // 1001 counts it.
        assertEquals(5001, Store.num(mServer.store().first("customers", c -> "Li Na".equals(Store.str(c, "bookerName"))), "ownerUserID"));
        MyCustomersFragment fragment = show(MyCustomersFragment.newInstance());
        TextView total = fragment.getView().findViewById(R.id.tv_total_count);
        OrderTestSupport.waitFor(() -> String.valueOf(mine + 1).equals(total.getText().toString()));
        assertEquals(String.valueOf(mine + 1), total.getText().toString());
        // The customer just added is also the only one the page counts as new.
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.tv_new_count)).getText().toString());
    }

    @Test
    public void searchFindsTheUsersCustomerByName() {
        // The "jump_from" extra tells the search screen which caller it was opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCustomerSearchActivity.class)
                .putExtra("jump_from", "my_order_fragment");
        Activity activity = start(MyCustomerSearchActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("Chen");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_customer_list);
        // One customer and the last-page footer.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // the row's call button dials the customer (the device grants the call permission)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderTestSupport.layout(list);
        // The first row's call button launches a dial intent whose data is the customer's number
        // as a tel: URI.
        list.getChildAt(0).findViewById(R.id.iv_call).performClick();
        assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messageVoiceSettingIsKept() {
        // Set to false first, so the switch starts from a known off state.
        SpUtil.putBoolean("is_open_message_voice", false);
        Activity activity = start(PersonalMsgActivity.class, null);
        // One tap flips the switch; because the read defaults to false, it returns true only if
        // the tap wrote true.
        activity.findViewById(R.id.sc_message_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtil.getBoolean("is_open_message_voice", false));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        // A five-byte image file in the app cache is what the picker hands back below.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        Activity activity = start(ChangeAvatorActivity.class, null);
        // The grant goes straight to the activity for request code 1005, which then launches the
        // picker.
        activity.onRequestPermissionsResult(1005, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The recorded picker launch is answered with RESULT_OK and the file's Uri, as a gallery
        // would answer it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        OrderTestSupport.waitFor(activity::isFinishing);
        String saved = Store.str(mServer.store().get("users", 1001), "headImgPath");
        // The stored path must end in .jpg; the message argument prints the actual value on
        // failure.
        assertTrue(saved, saved != null && saved.endsWith(".jpg"));
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraPhotoIsHandedAContentUriAndBecomesTheAvatar() throws Exception {
        // The header background is recorded first so it can be shown to be unchanged afterwards.
        String background = Store.str(mServer.store().get("users", 1001), "appHeadImgPath");
        Activity activity = start(ChangeAvatorActivity.class, null);
        // Granting the camera permission under the photo request code makes the activity launch
        // the capture intent.
        activity.onRequestPermissionsResult(TakePhotoPopWindow.REQUEST_TAKE_PHOTO, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output goes through the FileProvider authority as a content Uri, not as a file Uri.
        assertEquals("content", output.getScheme());
        assertEquals(SDCardUtils.FILE_PROVIDER_AUTHORITY, output.getAuthority());
        // the camera writes its photo to the file behind the Uri
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "avator_photo.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        }
        // Null data is passed because the photo is in the output file, not in the result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        OrderTestSupport.waitFor(activity::isFinishing);
        String saved = Store.str(mServer.store().get("users", 1001), "headImgPath");
        // The saved path must be a URL on the upload host ending in .jpg.
        assertTrue(saved, saved != null && saved.startsWith("http://res.example/upload/") && saved.endsWith(".jpg"));
        // the avatar is the user's own; Mine's header background stays as it was
        assertEquals(background, Store.str(mServer.store().get("users", 1001), "appHeadImgPath"));
        // The cached login user already carries the new path before any new login.
        assertEquals(saved, DataCacheUtil.getInstance().getLoginUserBean().getHeadImgPath());
        // the next login brings the new avatar, and the file host serves it
        OrderTestSupport.login("boss");
        // Logging in again reloads the user from the server and keeps the new path.
        assertEquals(saved, DataCacheUtil.getInstance().getLoginUserBean().getHeadImgPath());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(saved).openConnection();
        assertEquals(200, c.getResponseCode());
        // A GET on the stored URL returns 200 and exactly the five bytes written, so the uploaded
        // file is the photo itself.
        assertEquals(5, c.getInputStream().readAllBytes().length);
    }

    @Test
    public void sexReadsTheSameOnPersonalSettingsAndTheCustomerLists() {
        // boss is stored as sex 1 (male); Chen Jing as bookerSex 1, 女士 on the call card
        Activity settings = start(PersonalMsgActivity.class, null);
        // The boss's stored sex shows as the male caption string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.caption_mine_sex_man),
                ((TextView) settings.findViewById(R.id.tv_sex)).getText().toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCustomerSearchActivity.class)
                .putExtra("jump_from", "my_order_fragment");
        Activity activity = start(MyCustomerSearchActivity.class, intent);
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("Chen");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_customer_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        OrderTestSupport.layout(list);
        // The row's name view joins the customer's name and appellation with a space.
        assertEquals("Chen Jing 女士", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void bonusDetailListsTodaysServedOrders() {
        // Today packed as year*10000 + month*100 + day, so the order counts as today's.
        int today = TODAY.getYear() * 10000 + TODAY.getMonthValue() * 100 + TODAY.getDayOfMonth();
        served(today, 1000);
        com.pelvatix.dingduoduo.module.mine.fragment.MyBonusFragment fragment = show(com.pelvatix.dingduoduo.module.mine.fragment.MyBonusFragment.newInstance());
        RecyclerView details = fragment.getView().findViewById(R.id.rv_table_bonus_list);
        // One served order today gives one detail row; 1000 consumed at 2% gives 20, compared
        // after stripping a trailing .00.
        OrderTestSupport.waitFor(() -> details.getAdapter().getItemCount() == 1);
        assertEquals(1, details.getAdapter().getItemCount());
        // 2% of the consumption by default.
        assertEquals("20", ((TextView) fragment.getView().findViewById(R.id.tv_bonus_amount)).getText().toString().replace(".00", ""));
    }

    @Test
    public void posBillShowsItsTableAndDishes() {
        // The group, shop and order key select the POS bill whose table is A01 and which holds two
        // dishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.pelvatix.dingduoduo.module.mine.activity.PosOrderDetailActivity.class)
                .putExtra("group_id", 9001).putExtra("shop_id", 9101).putExtra("saas_order_key", "S20260101001");
        Activity activity = start(com.pelvatix.dingduoduo.module.mine.activity.PosOrderDetailActivity.class, intent);
        TextView table = activity.findViewById(R.id.tv_pos_table_name);
        OrderTestSupport.waitFor(() -> "A01".equals(table.getText().toString()));
        assertEquals("A01", table.getText().toString());
        // The title row plus the two dishes.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_pos_dishes_list)).getAdapter().getItemCount());
    }

    /** The resource list, opened from the 待开发资源 tab's customer analysis row, once it has rows. */
    private Activity resourceList() {
        com.pelvatix.dingduoduo.module.mine.fragment.MyResourceFragment resources = show(com.pelvatix.dingduoduo.module.mine.fragment.MyResourceFragment.newInstance());
        // Tapping the analysis row records the list launch, and that intent then starts the list
        // screen directly.
        resources.getView().findViewById(R.id.rl_customer_analyze).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = start(com.pelvatix.dingduoduo.module.mine.activity.MyResourceListActivity.class, shadowOf(resources.getActivity()).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.rv_customer_list);
        // The helper returns only once the list shows at least one row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void relabellingAResourceStoresTheNewLabel() {
        Activity activity = resourceList();
        RecyclerView list = activity.findViewById(R.id.rv_customer_list);
        OrderTestSupport.layout(list);
        // The first row's tag opens a classify list; picking position 0 is expected to store
        // labelType 1 on that customer.
        list.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView tags = activity.findViewById(R.id.lv_classify);
        tags.performItemClick(null, 0, 0);
        // Takes the first customer owned by 1001 in store order as the row that was tapped, and
        // polls that customer's id.
        long id = Store.num(mServer.store().find("customers", c -> Store.num(c, "ownerUserID") == 1001).get(0), "id");
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("customers", id), "labelType") == 1);
        assertEquals(1, Store.num(mServer.store().get("customers", id), "labelType"));
    }

    @Test
    public void resourceListHasItsTitleBarOnTopAndSaysWhenEmpty() {
        Activity activity = resourceList();
        RecyclerView list = activity.findViewById(R.id.rv_customer_list);
        View screen = activity.getWindow().getDecorView();
        OrderTestSupport.layout(screen);
        // 返回 on top, the list taking the rest of the screen down to its bottom
        int[] back = new int[2], rows = new int[2];
        activity.findViewById(R.id.tv_left).getLocationInWindow(back);
        list.getLocationInWindow(rows);
        // The back button sits above the list, and the list's bottom edge equals the screen's
        // height.
        assertTrue(back[1] < rows[1]);
        assertEquals(screen.getHeight(), rows[1] + list.getHeight());
        // no customer marked 拒绝: the list says so
        activity.findViewById(R.id.rb_sort_refuse).performClick();
        TextView empty = activity.findViewById(R.id.tv_empty);
        // The empty view appears only once the filtered request comes back, so the test waits for
        // it.
        OrderTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无顾客", empty.getText().toString());
    }
}
