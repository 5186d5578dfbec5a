/*
 * Robolectric tests for WineMessageActivity, run against a StubServer that is logged in as "boss".
 * Tests call open() themselves rather than relying on setUp, so they can change shop settings
 * before the activity starts. open() launches the activity with the customer's phone and name and
 * waits until both stored wines are listed. takeRedWine then raises the take count of the 红酒 row,
 * opens the take dialog and fills in the barman, leaving the confirm tap to the test. The
 * assertions read the store tables "wines", "wineTakes" and "smsCaptchas", along with the latest
 * dialog text or toast.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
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

/**
 * Stored wine of a customer (seed: 茅台 2 left, 红酒 3 left): taking some out, the SMS code the shop
 * can require, and the server refusing a count above what is left or a wrong code.
 */
@RunWith(RobolectricTestRunner.class)
public class WineMessageActivityTest {

    /**
     * Sent as the customer's phone, and later checked against the phone that the verification code
     * went to.
     */
    private static final String PHONE = "13900000001";

    private StubServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Kept out of setUp so a test can switch on the captcha setting before the activity is built.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineMessageActivity.class)
                .putExtra("customer_phone", PHONE).putExtra("customer_name", "Chen Jing");
        mActivity = Robolectric.buildActivity(WineMessageActivity.class, intent).setup().get();
        RecyclerView list = mActivity.findViewById(R.id.rv_wine);
        // The customer has two stored wines, so a list of two rows means the first load is done.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Adds to the take count of a stored item, then opens the take dialog and fills the barman. */
    private Dialog takeRedWine(int count) {
        // Each plus tap adds one bottle to the take count, so count 3 asks for three bottles.
        for (int i = 0; i < count; i++)
            OrderDishesTestSupport.clickInRow(mActivity, R.id.rv_wine, R.id.tv_wine_name, "红酒", R.id.iv_plus);
        mActivity.findViewById(R.id.bt_take).performClick();
        // Runs the click handler so the take dialog exists before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_barman)).setText("Zhao Min");
        return dialog;
    }

    /**
     * Row id 2 of "wines" is the 红酒 row: its remainNumber drops from 3 to 1 when two bottles are
     * taken.
     */
    private JsonObject redWine() {
        return mServer.store().get("wines", 2);
    }

    @Test
    public void theMallQrCodeWindowHasItsTitleAndAServedPicture() throws Exception {
        open();
        View entry = mActivity.findViewById(R.id.tv_wine_qrcode);
        // The QR code entry becomes visible only after a later load, so the test polls before
        // tapping it.
        OrderTestSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        OrderTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(OrderDishesTestSupport.shows(window, "商城小程序二维码"));
        // The picture the window loads is served by the app's file host.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(
                Store.str(mServer.store().first("wineQrCodes", q -> Store.num(q, "shopID") == 101), "qrCodeImgUrl")).openConnection();
        // getResponseCode sends the GET; the image URL stored for shop 101 in "wineQrCodes" has to
        // answer with 200 and a PNG content type.
        assertEquals(200, get.getResponseCode());
        assertEquals("image/png", get.getContentType());
    }

    @Test
    public void takingOutTwoBottlesLeavesOneAndRecordsTheTake() {
        open();
        Dialog dialog = takeRedWine(2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The take is written by the server, so the test polls until "wineTakes" has a row.
        OrderTestSupport.waitFor(() -> !mServer.store().table("wineTakes").isEmpty());

        // Worked case: 3 bottles stored minus 2 taken leaves 1.
        assertEquals(1.0, redWine().get("remainNumber").getAsDouble(), 0.001);
        JsonObject take = mServer.store().table("wineTakes").get(0);
        assertEquals(2.0, take.get("takeNumber").getAsDouble(), 0.001);
        assertEquals("Zhao Min", Store.str(take, "takeUser"));
        // The other wine, row 1, keeps its 2 bottles; only the 红酒 row was touched.
        assertEquals(2.0, mServer.store().get("wines", 1).get("remainNumber").getAsDouble(), 0.001);
    }

    @Test
    public void moreThanIsLeftOnTheServerIsRefusedAndNothingIsTaken() {
        open();
        // Three bottles are chosen while the store still holds 3, so the app accepts the count;
        // the store is lowered to 1 only afterwards, and the refusal can then come only from the
        // server.
        Dialog dialog = takeRedWine(3);
        // Another device took two bottles out meanwhile.
        JsonObject left = new JsonObject();
        left.addProperty("remainNumber", 1.0);
        mServer.store().update("wines", 2, left);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls until the latest dialog shows the server's error message.
        OrderTestSupport.waitFor(() -> !OrderDishesTestSupport.latestDialogContent().isEmpty());

        assertEquals("取酒数量不能超过已存数量", OrderDishesTestSupport.latestDialogContent());
        assertTrue(mServer.store().table("wineTakes").isEmpty());
        // The refused take leaves the count at the 1 set above and writes no take.
        assertEquals(1.0, redWine().get("remainNumber").getAsDouble(), 0.001);
    }

    @Test
    public void withTheShopAskingForACodeAMissingCodeIsNotSentAndAWrongOneIsRefused() {
        // The captcha flag is set both in the app's cached front model and in shop 101's stored
        // settings, before open().
        DataCacheUtil.getInstance().getFrontModel().setIsOpenTakeWineCaptcha(1);
        mServer.store().get("shops", 101).getAsJsonObject("settings").addProperty("isOpenTakeWineCaptcha", 1);
        open();
        Dialog dialog = takeRedWine(1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no code entered, the app shows a toast and keeps the dialog open, and no take
        // reaches the server.
        assertEquals("请输入提取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the code creates a row in "smsCaptchas"; the test polls until that row exists.
        OrderTestSupport.waitFor(() -> !mServer.store().table("smsCaptchas").isEmpty());
        String sent = Store.str(mServer.store().table("smsCaptchas").get(0), "code");
        assertEquals(PHONE, Store.str(mServer.store().table("smsCaptchas").get(0), "phone"));
        ((EditText) dialog.findViewById(R.id.et_code)).setText("999999".equals(sent) ? "000000" : "999999");
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> !OrderDishesTestSupport.latestDialogContent().isEmpty());

        assertEquals("验证码错误", OrderDishesTestSupport.latestDialogContent());
        assertTrue(mServer.store().table("wineTakes").isEmpty());
        // Nothing was taken, so the 红酒 row keeps its seeded 3 bottles.
        assertEquals(3.0, redWine().get("remainNumber").getAsDouble(), 0.001);
    }
}
