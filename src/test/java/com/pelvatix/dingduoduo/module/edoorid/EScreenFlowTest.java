/*
 * Drives the door-plate and price-tag screens end to end under Robolectric against a stub server
 * that a fresh login starts before each test. Each test points ANDROID_ID at a device code, opens
 * screens through the open helper, and clicks views. It then idles the main looper or polls until
 * the server's store or a list reflects the change. Results between screens are handed over by
 * hand with receiveResult, because each screen is built on its own controller. Every opened
 * controller is recorded, so tearDown can close all of them before the server stops.
 */
package com.pelvatix.dingduoduo.module.edoorid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.activity.EDoorManageActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EDoorScreenSettingActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EPriceSettingActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EPriceTagActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EPriceTagSelectGoodsActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenLandscapeActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenSelectTableActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenManageSelectActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenLandscapeFullActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenPortraitActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenPortraitFullActivity;
import com.pelvatix.dingduoduo.module.edoorid.dialog.HandleCustomerDialog;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.push.WebSocketManager;
import android.view.View;
import com.pelvatix.dingduoduo.module.edoorid.activity.SweepActivity;
import com.pelvatix.dingduoduo.module.edoorid.fragment.EDoorManageCallFragment;
import com.pelvatix.dingduoduo.module.edoorid.fragment.EDoorManageTableFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Door plates: binding this device's screen to a table and the display it starts, and a guest's
 * call reaching the front desk, against the stub server. The device id is the device's
 * ANDROID_ID.
 */
@RunWith(RobolectricTestRunner.class)
public class EScreenFlowTest {

    /**
     * Every controller built by open, in the order the screens were opened; closeAll walks it
     * backwards and then empties it.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent builds the screen with its default launch intent. Otherwise the given
        // intent reaches getIntent, which is how a started-activity intent read from a shadow is
        // replayed.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        // setup carries the screen through create, start and resume to visible, so its views exist
        // and its first requests are under way when this returns.
        return controller.setup().get();
    }

    private void closeAll() {
        // Screens are closed newest first, so a screen opened on top of another is torn down
        // before the one beneath it.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                // A screen the test already finished or destroyed throws on a second lifecycle
                // step; swallowing that lets the remaining screens still be closed.
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        // Cleared so that nothing from this test is closed again by a later call.
        mControllers.clear();
    }

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server with a logged-in "boss" session, so rows written to
        // its store never leak between tests.
        mServer = OrderTestSupport.startAndLogin("boss");
        // Config is reached through getInstance, so its screen settings are cleared before every
        // test; tests that need a saved setup write it back explicitly.
        Config.getInstance().clearEScreenConfig();
    }

    @After
    public void tearDown() {
        try {
            // Screens are closed before the looper is idled, so callbacks they posted while
            // closing run now rather than against the next test.
            closeAll();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
        // The server stops last, after all screens are gone, so no screen is left requesting from
        // a stopped server within this test.
        mServer.stop();
    }

    /**
     * The screens read their device code from ANDROID_ID, and the server's screenSettings and
     * screenCalls rows are matched on that code as appDeviceID.
     */
    private static void deviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static void click(Activity activity, int id) {
        // performClick only queues some of the work on the main looper; idling runs it, so toasts
        // and started activities can be asserted right after.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBossOpensTheFrontDeskDoorPlatesFromTheOrderTab() {
        // the seed's front role carries the right to manage door plates
        com.pelvatix.dingduoduo.util.SpUtil.putBoolean("express_order_settings", true);
        // A bare AppCompatActivity serves only as a host, giving the fragment a manager and a
        // window.
        androidx.appcompat.app.AppCompatActivity host = open(androidx.appcompat.app.AppCompatActivity.class, null);
        com.pelvatix.dingduoduo.module.order.fragment.OrderFragment tab = com.pelvatix.dingduoduo.module.order.fragment.OrderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView day = tab.getView().findViewById(R.id.tv_day_summary);
        // The day summary contains the character only once the tab's data has arrived from the
        // server; the buttons are read after that.
        OrderTestSupport.waitFor(() -> day.getText().toString().contains("桌"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.pelvatix.dingduoduo.module.order.event.CallEvent("13900000066", "Guest", ""));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView buttons = tab.getView().findViewById(R.id.rv_bottom_btn);
        // Laying out the RecyclerView binds its rows; without it getChildCount is zero and no
        // button is found.
        OrderTestSupport.layout(buttons);
        View plates = null;
        // Every bound row is scanned and the last one whose label matches is kept; the assertions
        // then prove such a row exists and is visible.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("门牌管理".contentEquals(((TextView) buttons.getChildAt(i).findViewById(R.id.tv_button_text)).getText())) {
                plates = buttons.getChildAt(i);
            }
        }
        assertNotNull(plates);
        assertEquals(View.VISIBLE, plates.getVisibility());
        plates.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // checked only once.
        assertEquals(EDoorManageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingTheScreenForATableStoresItAndTheDisplayGreetsTheTablesGuest() {
        deviceId("door-test-1");
        // BASIC_ISO_DATE writes today as eight digits with no separators, which parses directly
        // into the long day number that addOrder takes.
        long today = Long.parseLong(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // The booked guest's name is what the display's private welcome shows at the end of this
        // test.
        OrderTestSupport.addOrder(mServer, today, 3, "Zhou Lin", "13911112222", 8, 4);

        EDoorScreenSettingActivity setting = open(EDoorScreenSettingActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // every choice says what it is, and the save buttons are on the screen
        OrderTestSupport.layout(setting.getWindow().getDecorView());
        assertEquals("私宴欢迎语", ((CheckBox) setting.findViewById(R.id.cb_private_welcome)).getText().toString());
        assertEquals("横屏", ((TextView) setting.findViewById(R.id.rb_landscape)).getText().toString());
        for (int id : new int[]{R.id.btn_save, R.id.btn_save_and_send, R.id.tv_skip}) {
            int[] at = new int[2];
            setting.findViewById(id).getLocationInWindow(at);
            // Each save button must be laid out with a height and must end within 1920 pixels of
            // the window's top, that is, it must fit on the screen without scrolling.
            assertTrue(setting.findViewById(id).getHeight() > 0 && at[1] + setting.findViewById(id).getHeight() <= 1920);
        }
        click(setting, R.id.btn_save);
        // Saving with no table chosen stops at the toast, and the next line proves no
        // screenSettings row was written for this device.
        assertEquals("请选择桌台", ShadowToast.getTextOfLatestToast());
        assertEquals(null, mServer.store().first("screenSettings", c -> "door-test-1".equals(Store.str(c, "appDeviceID"))));

        click(setting, R.id.ll_table_select);
        Intent pick = shadowOf(setting).getNextStartedActivity();
        assertEquals(EScreenSelectTableActivity.class.getName(), pick.getComponent().getClassName());
        EScreenSelectTableActivity tables = open(EScreenSelectTableActivity.class, pick);
        RecyclerView list = tables.findViewById(R.id.rv_table);
        // The list holds area headers and tables mixed together, so seven rows are expected; the
        // count is polled because the rows come from the server.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        OrderTestSupport.layout(tables.getWindow().getDecorView());
        // Main Hall, A01, A02, A03, Private Rooms, Peony, Orchid
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tables.isFinishing());
        // The picker's result is delivered to the setting screen by hand, carrying the intent that
        // launched the picker so the request codes match.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(tables).getResultIntent());
        assertEquals("Peony", ((TextView) setting.findViewById(R.id.tv_table_name)).getText().toString());

        ((RadioGroup) setting.findViewById(R.id.rg_style)).check(R.id.rb_landscape);
        ((CheckBox) setting.findViewById(R.id.cb_private_welcome)).setChecked(true);
        click(setting, R.id.btn_save);
        // Saving goes to the server first and only then starts the display, so the test polls for
        // the started activity instead of reading it at once.
        OrderTestSupport.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent display = shadowOf(setting).getNextStartedActivity();
        assertEquals(EScreenLandscapeActivity.class.getName(), display.getComponent().getClassName());

        JsonObject screen = mServer.store().first("screenSettings", c -> "door-test-1".equals(Store.str(c, "appDeviceID")));
        assertNotNull(screen);
        // Peony is stored as table 4, and the shop id comes from the boss login.
        assertEquals(4, Store.num(screen, "tableID"));
        assertEquals(101, Store.num(screen, "shopID"));

        EScreenLandscapeActivity shown = open(EScreenLandscapeActivity.class, display);
        TextView welcome = shown.findViewById(R.id.tv_private_welcome);
        OrderTestSupport.waitFor(() -> welcome.getText().length() > 0);
        // The welcome text is filled only after the display fetches the day's order for its table,
        // hence the wait above.
        assertEquals("欢迎 Zhou Lin 光临", welcome.getText().toString());
        assertEquals("Peony", ((TextView) shown.findViewById(R.id.tv_table_name)).getText().toString());
        OrderTestSupport.layout(shown.getWindow().getDecorView());
        // A width and height above zero after layout prove the table name is actually drawn and
        // not collapsed.
        assertTrue(shown.findViewById(R.id.tv_table_name).getWidth() > 0 && shown.findViewById(R.id.tv_table_name).getHeight() > 0);
    }

    @Test
    public void aGuestsCallFromAScreenReachesTheFrontDeskAndAReplyClearsIt() {
        // the seeded screen of table Peony
        deviceId("door-101-peony");
        // With this flag set to 1 the landscape display shows its call-service button; the
        // assertions below depend on it.
        Config.getInstance().setEScreenShowCallService(1);
        EScreenLandscapeActivity shown = open(EScreenLandscapeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the call button is there to be seen, with its name
        OrderTestSupport.layout(shown.getWindow().getDecorView());
        assertTrue(shown.findViewById(R.id.fl_call_service).getHeight() > 0);
        assertEquals("呼叫服务", ((TextView) ((android.view.ViewGroup) shown.findViewById(R.id.fl_call_service)).getChildAt(0)).getText().toString());
        click(shown, R.id.fl_call_service);
        // The call button asks for confirmation first; the latest shown dialog is that
        // confirmation, and its positive button sends the call.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> !mServer.store().table("screenCalls").isEmpty());
        JsonObject call = mServer.store().table("screenCalls").get(0);
        assertEquals("door-101-peony", Store.str(call, "appDeviceID"));
        // A fresh call is stored with replyState 0; the reply below must turn it into 1.
        assertEquals(0, Store.num(call, "replyState"));

        EDoorManageActivity desk = open(EDoorManageActivity.class, null);
        ((RadioGroup) desk.findViewById(R.id.rg_manage)).check(R.id.rb_manage_call);
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.layout(desk.getWindow().getDecorView());
        EDoorManageCallFragment callTab = null;
        for (androidx.fragment.app.Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof EDoorManageCallFragment) {
                callTab = (EDoorManageCallFragment) f;
            }
        }
        RecyclerView calls = callTab.getView().findViewById(R.id.rv_list);
        OrderTestSupport.waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1);
        assertEquals(1, calls.getAdapter().getItemCount());
        OrderTestSupport.layout(desk.getWindow().getDecorView());
        calls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // call is the same JsonObject the store holds, so this wait can only succeed if the server
        // updates that object in place when the reply arrives.
        OrderTestSupport.waitFor(() -> Store.num(call, "replyState") == 1 && calls.getAdapter().getItemCount() == 0);
        assertEquals(1, Store.num(call, "replyState"));
        assertEquals(0, calls.getAdapter().getItemCount());
    }

    @Test
    public void aPriceTagNeedsATableAndGoodsThenShowsTheChosenDish() {
        deviceId("tag-test-1");
        EPriceSettingActivity setting = open(EPriceSettingActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // As with door plates, the first gate is the table, so this toast appears before goods are
        // even checked.
        click(setting, R.id.btn_save);
        assertEquals("请选择桌台", ShadowToast.getTextOfLatestToast());

        // the table picked on the table screen
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(5);
        table.setTableName("Orchid");
        table.setAreaID(2);
        table.setAreaName("Private Rooms");
        click(setting, R.id.ll_table_select);
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("table", table));
        click(setting, R.id.btn_save);
        // With a table but no goods, saving stops at the second gate, and the next line shows
        // nothing was stored.
        assertEquals("请设置管理台的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, mServer.store().first("screenSettings", c -> "tag-test-1".equals(Store.str(c, "appDeviceID"))));

        click(setting, R.id.fl_add_goods);
        Intent pick = shadowOf(setting).getNextStartedActivity();
        assertEquals(EPriceTagSelectGoodsActivity.class.getName(), pick.getComponent().getClassName());
        EPriceTagSelectGoodsActivity goods = open(EPriceTagSelectGoodsActivity.class, pick);
        RecyclerView dishes = goods.findViewById(R.id.rv_goods);
        OrderTestSupport.waitFor(() -> dishes.getAdapter().getItemCount() > 0);
        OrderTestSupport.layout(goods.getWindow().getDecorView());
        TextView first = dishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_name);
        String dishName = first.getText().toString();
        // The add button on a dish row both picks that dish and finishes the picker with it as the
        // result.
        dishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goods.isFinishing());
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());

        click(setting, R.id.btn_save);
        OrderTestSupport.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent display = shadowOf(setting).getNextStartedActivity();
        assertEquals(EPriceTagActivity.class.getName(), display.getComponent().getClassName());
        JsonObject tag = mServer.store().first("screenSettings", c -> "tag-test-1".equals(Store.str(c, "appDeviceID")));
        // screenType 1 marks this row as a price tag, while door plates use type 0 (see the
        // display-style test).
        assertEquals(1, Store.num(tag, "screenType"));
        assertEquals(5, Store.num(tag, "tableID"));
        // Only the single dish picked above should be in the stored menu items.
        assertEquals(1, tag.getAsJsonObject("priceTagSetting").getAsJsonArray("menuItem").size());

        EPriceTagActivity shown = open(EPriceTagActivity.class, display);
        RecyclerView tagGoods = shown.findViewById(R.id.rv_goods);
        OrderTestSupport.waitFor(() -> tagGoods.getAdapter() != null && tagGoods.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(shown.getWindow().getDecorView());
        assertEquals(dishName, ((TextView) tagGoods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_name)).getText().toString());
    }

    @Test
    public void resettingAPriceTagSavedBeforeStoresTheServersDefaults() {
        deviceId("tag-test-2");
        // a price tag saved on this device before: table Orchid with one dish
        Config.getInstance().setEScreenStyle(1);
        Config.getInstance().setEScreenTableId(5);
        Config.getInstance().setEScreenTableName("Orchid");
        Config.getInstance().setEScreenDishes("[{\"menuItemID\":1,\"menuItemName\":\"Dish\"}]");
        String defaults = "/api/book/shop/electronDoorPlate/defaultSetting.htm";
        // The seed's handler for the defaults route is kept, so the wrapper below can record that
        // it was asked and still return the seed's answer.
        StubServer.Handler served = mServer.route(defaults);
        boolean[] asked = new boolean[1];
        mServer.route(defaults, r -> {
            asked[0] = true;
            return served.handle(r);
        });
        EPriceSettingActivity setting = open(EPriceSettingActivity.class, null);
        // Skipping is pressed only after the defaults request has reached the server; the wait
        // guarantees the screen already holds the server's defaults.
        OrderTestSupport.waitFor(() -> asked[0]);
        click(setting, R.id.tv_skip);
        OrderTestSupport.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        // the seed's defaults
        assertEquals("#333333", Config.getInstance().getEScreenEtagNameColor());
        assertEquals("#E8483F", Config.getInstance().getEScreenEtagPriceColor());
    }

    @Test
    public void theSetupChoiceAndAScannedDeviceCodeReceiveTheScreensSettings() throws Exception {
        EScreenManageSelectActivity choice = open(EScreenManageSelectActivity.class, null);
        // both setups are there to be seen and pressed, each with its name
        OrderTestSupport.layout(choice.getWindow().getDecorView());
        // A height above zero after layout proves each choice is drawn; the first child of each is
        // its label.
        for (int id : new int[]{R.id.ll_escreen, R.id.ll_etag}) {
            assertTrue(choice.findViewById(id).getHeight() > 0);
        }
        assertEquals("门牌屏设置", ((TextView) ((android.view.ViewGroup) choice.findViewById(R.id.ll_escreen)).getChildAt(0)).getText().toString());
        assertEquals("电子价签设置", ((TextView) ((android.view.ViewGroup) choice.findViewById(R.id.ll_etag)).getChildAt(0)).getText().toString());
        click(choice, R.id.ll_escreen);
        Intent settingIntent = shadowOf(choice).getNextStartedActivity();
        assertEquals(EDoorScreenSettingActivity.class.getName(), settingIntent.getComponent().getClassName());

        EDoorScreenSettingActivity setting = open(EDoorScreenSettingActivity.class, settingIntent);
        shadowOf(Looper.getMainLooper()).idle();
        AreaTableModel.TableModel table = new AreaTableModel.TableModel();
        table.setId(1);
        table.setTableName("A01");
        table.setAreaID(1);
        table.setAreaName("Main Hall");
        click(setting, R.id.ll_table_select);
        // The table is handed back as if picked, through the same "table" extra the picker
        // returns.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("table", table));

        // save and send: the settings go to the device whose code is scanned
        click(setting, R.id.btn_save_and_send);
        Intent scan = shadowOf(setting).getNextStartedActivity();
        assertEquals(SweepActivity.class.getName(), scan.getComponent().getClassName());
        // no beep: the JVM cannot play the scanner's sound file
        SweepActivity sweep = open(SweepActivity.class, new Intent(scan).putExtra(Intents.Scan.BEEP_ENABLED, false));
        DecoratedBarcodeView scanner = sweep.findViewById(R.id.zxing_barcode_scanner);
        // The scanner keeps its registered callback in a private field; reflection reads it so a
        // decoded result can be delivered without a camera.
        Field callbackField = BarcodeView.class.getDeclaredField("callback");
        callbackField.setAccessible(true);
        BarcodeCallback callback = (BarcodeCallback) callbackField.get(scanner.getBarcodeView());
        // the camera is the host: the decoded code is handed to the callback the screen registered
        callback.barcodeResult(new BarcodeResult(new Result("door-777", null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sweep.isFinishing());
        // The scanner must finish with RESULT_OK, and its result intent is passed back to the
        // setting screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(sweep).getResultCode());
        shadowOf(setting).receiveResult(scan, Activity.RESULT_OK, shadowOf(sweep).getResultIntent());

        // Sending the settings is a server call after the result arrives, so the row for the
        // scanned code is polled for.
        OrderTestSupport.waitFor(() -> mServer.store().first("screenSettings", c -> "door-777".equals(Store.str(c, "appDeviceID"))) != null);
        JsonObject screen = mServer.store().first("screenSettings", c -> "door-777".equals(Store.str(c, "appDeviceID")));
        assertNotNull(screen);
        assertEquals(1, Store.num(screen, "tableID"));
        assertEquals("A01", Store.str(screen, "tableName"));
    }

    @Test
    public void theFrontDeskLocksAScreen() {
        EDoorManageActivity desk = open(EDoorManageActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        EDoorManageTableFragment tableTab = null;
        for (androidx.fragment.app.Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof EDoorManageTableFragment) {
                tableTab = (EDoorManageTableFragment) f;
            }
        }
        RecyclerView screens = tableTab.getView().findViewById(R.id.rv_list);
        // The seed has exactly one screen; the count is polled because the list loads from the
        // server.
        OrderTestSupport.waitFor(() -> screens.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(desk.getWindow().getDecorView());
        // the row names the screen's table, its device and its kind (the seed's screen is a price tag), and the list takes the screen
        View row = screens.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Peony", ((TextView) row.findViewById(R.id.tv_table_name)).getText().toString());
        assertEquals("door-101-peony", ((TextView) row.findViewById(R.id.tv_device)).getText().toString());
        assertEquals(desk.getString(R.string.caption_escreen_type_price_tag), ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // The list must be taller than 240 dp; multiplying by density turns that into pixels, for
        // example 480 pixels at density 2.
        assertTrue(screens.getHeight() > 240 * desk.getResources().getDisplayMetrics().density);
        // The operate button on the row locks the screen; the stored row's screenState changes
        // from unlocked to 1.
        screens.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject screen = mServer.store().first("screenSettings", c -> "door-101-peony".equals(Store.str(c, "appDeviceID")));
        OrderTestSupport.waitFor(() -> Store.num(screen, "screenState") == 1);
        assertEquals(1, Store.num(screen, "screenState"));
    }

    @Test
    public void eachDisplayStyleShowsTheTablesScreenFromTheServer() {
        // the seeded, unlocked screen of table Peony, whose guest is booked today
        deviceId("door-101-peony");
        long today = Long.parseLong(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        OrderTestSupport.addOrder(mServer, today, 3, "Zhou Lin", "13911112222", 8, 4);
        // Both display options are switched on, so each style has the booked guest's data
        // available to show.
        Config.getInstance().setEScreenShowPrivateWelcome(1);
        Config.getInstance().setEScreenShowReverseMsg(1);
        // A plain Activity is only the starting point for startEScreenActivity, which picks the
        // display class from the saved style.
        Activity home = open(Activity.class, null);
        Class<?>[] styles = {EScreenPortraitActivity.class, EScreenLandscapeFullActivity.class, EScreenPortraitFullActivity.class};
        // Type 0 is the door plate, so styles 1 to 3 map to the three classes in the array,
        // indexed by style minus one.
        Config.getInstance().setEScreenType(0);
        for (int style = 1; style <= 3; style++) {
            Config.getInstance().setEScreenStyle(style);
            FoodOrderUtils.startEScreenActivity(home);
            Intent display = shadowOf(home).getNextStartedActivity();
            assertEquals(styles[style - 1].getName(), display.getComponent().getClassName());
            Activity shown = open(styles[style - 1].asSubclass(Activity.class), display);
            // The lock cover hides only after the display has fetched its screen and found it
            // unlocked, so its becoming GONE marks that the load is done.
            OrderTestSupport.waitFor(() -> shown.findViewById(R.id.v_lock).getVisibility() == View.GONE);
            assertEquals(View.GONE, shown.findViewById(R.id.v_lock).getVisibility());
            // Each style is checked on what it alone shows: style 1 its centre pager, style 2 the
            // welcome line, style 3 the booker's name.
            if (style == 1) {
                assertNotNull(((androidx.viewpager2.widget.ViewPager2) shown.findViewById(R.id.vp_center)).getAdapter());
            } else if (style == 2) {
                assertEquals("欢迎 Zhou Lin 光临", ((TextView) shown.findViewById(R.id.tv_private_welcome)).getText().toString());
            } else {
                assertEquals("Zhou Lin", ((TextView) shown.findViewById(R.id.tv_booker_name)).getText().toString());
                assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_booker_name).getVisibility());
            }
        }
    }

    @Test
    public void theClockOfTheDisplayIsRefreshedOnTheTimeTick() {
        deviceId("door-101-peony");
        EScreenLandscapeActivity shown = open(EScreenLandscapeActivity.class, null);
        TextView clock = shown.findViewById(R.id.tv_time);
        // Clearing the clock first means the match below can only pass on a value written by the
        // tick.
        clock.setText("");
        // ACTION_TIME_TICK is normally sent by the system each minute; sending it by hand reaches
        // the receiver the display registered.
        shown.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // The clock must read two digits, a colon and two digits; the message shows the actual
        // text if it does not.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    /** Starts the front desk's push connection (HomeActivity does so after login). */
    private void startPush() {
        // The push address is pointed at the stub server's port, so the socket connects to this
        // test's server.
        App.getDingduoduoConfig().setWebSocketAddress("ws://push.main-app.example:" + mServer.port());
        WebSocketManager.getInstance().startWebSocket();
        // The connection is ready once the server lists a client under shop 101; pushes sent
        // before then would be lost.
        OrderTestSupport.waitFor(() -> !mServer.push().clients("101").isEmpty());
    }

    private static Dialog handleDialog() {
        // Returns the first shown HandleCustomerDialog, or null while none is up, so it can be
        // used as a poll condition.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HandleCustomerDialog) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aPushedGuestCallPopsUpAtTheDeskAndConfirmingShowsTheCallTab() {
        EDoorManageActivity desk = open(EDoorManageActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The push connection belongs to a shared manager and keeps running beyond this test, so
        // it is always stopped in finally, even when an assertion fails.
        try {
            startPush();
            deviceId("door-101-peony");
            Config.getInstance().setEScreenShowCallService(1);
            EScreenLandscapeActivity shown = open(EScreenLandscapeActivity.class, null);
            click(shown, R.id.fl_call_service);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the display also confirms the call in a dialog of its own
            OrderTestSupport.waitFor(() -> handleDialog() != null);
            Dialog popup = handleDialog();
            assertNotNull(popup);
            assertTrue(popup.isShowing());
            // Confirming the popup must switch the desk to its call tab, which is looked for among
            // the manager's fragments below.
            popup.findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EDoorManageCallFragment callTab = null;
            for (androidx.fragment.app.Fragment f : desk.getSupportFragmentManager().getFragments()) {
                if (f instanceof EDoorManageCallFragment) {
                    callTab = (EDoorManageCallFragment) f;
                }
            }
            assertNotNull(callTab);
            RecyclerView calls = callTab.getView().findViewById(R.id.rv_list);
            OrderTestSupport.waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1);
            // The popup must have closed once the call list holds the pushed call.
            assertTrue(!popup.isShowing());
        } finally {
            WebSocketManager.getInstance().stopWebSocket();
        }
    }

    @Test
    public void aPushedScreenStateRefreshesTheDesksScreenList() {
        EDoorManageActivity desk = open(EDoorManageActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            startPush();
            EDoorManageTableFragment tableTab = null;
            for (androidx.fragment.app.Fragment f : desk.getSupportFragmentManager().getFragments()) {
                if (f instanceof EDoorManageTableFragment) {
                    tableTab = (EDoorManageTableFragment) f;
                }
            }
            RecyclerView screens = tableTab.getView().findViewById(R.id.rv_list);
            OrderTestSupport.waitFor(() -> screens.getAdapter().getItemCount() == 1);
            OrderTestSupport.layout(desk.getWindow().getDecorView());
            // The state text before the push is kept, so the final check can prove the label
            // really changed.
            String before = ((TextView) screens.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString();
            // another desk locks the screen: the server stores it and pushes the new state
            JsonObject screen = mServer.store().first("screenSettings", c -> "door-101-peony".equals(Store.str(c, "appDeviceID")));
            // The stored row is changed first, so any refetch the push triggers already reads the
            // locked state.
            screen.addProperty("screenState", 1);
            JsonObject state = new JsonObject();
            state.addProperty("appDeviceID", "door-101-peony");
            state.addProperty("screenState", 1);
            // The state is handed to the stub server's change notification for shop 101, which the
            // connected desk receives as a push.
            mServer.store().orderChanged(101, 155, state, null);
            String locked = desk.getString(R.string.caption_escreen_state_locked);
            OrderTestSupport.waitFor(() -> {
                // Each poll lays out again, because a refreshed adapter rebinds its rows and the
                // old view holder may be gone.
                OrderTestSupport.layout(desk.getWindow().getDecorView());
                RecyclerView.ViewHolder row = screens.findViewHolderForAdapterPosition(0);
                return row != null && locked.equals(((TextView) row.itemView.findViewById(R.id.tv_state)).getText().toString());
            });
            // Showing that the earlier text was not already the locked caption proves the change
            // came from the push.
            assertTrue(!locked.equals(before));
            assertEquals(locked, ((TextView) screens.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());
        } finally {
            WebSocketManager.getInstance().stopWebSocket();
        }
    }
}
