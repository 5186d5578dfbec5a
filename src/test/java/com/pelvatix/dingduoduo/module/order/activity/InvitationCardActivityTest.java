/*
 * Drives the invitation card screen against a stub server logged in as the shop's boss. A card
 * template is stored, an order for today is added, and that order's stored record is handed to the
 * screen the way the order detail passes it. The test waits for the card's WebView, reads the HTML
 * loaded into it to check the filled-in text, then taps the WeCom share button and waits for the
 * toast shown when that app is missing.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The invitation card of an order: the shop's template filled in with the order, then shared to
 * WeCom (not installed here, so the user is told).
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCardActivityTest {

    /**
     * Today as a yyyyMMdd number, the form orders keep their meal date in, so the added order
     * falls on today and the card's date can be checked against LocalDate.now().
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        // Runs main-thread work the screen still has queued before the server it talks to is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void theCardShowsTheOrderAndGoesToWecom() {
        JsonObject template = new JsonObject();
        // Each placeholder between # marks is replaced with a field of the order; the assertions
        // expect the name, the title 先生, the party of 6, today's date and table A01, in that
        // order.
        template.addProperty("invitationContent", "<p>#姓名##性别#，诚邀您#就餐人数#于#就餐时间#莅临#就餐位置#</p>");
        mServer.store().update("invitationCardTemps", 1, template);
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 6, 1);
        ResModelsRecord record = new Gson().fromJson(mServer.store().get("orders", Store.num(order, "id")), ResModelsRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationCardActivity.class)
                .putExtra("order_detail_item", record)
                .putExtra("is_hide_phone", false);
        Activity activity = Robolectric.buildActivity(InvitationCardActivity.class, intent).setup().get();

        ViewGroup card = activity.findViewById(R.id.rl_container);
        // The card container's last child becomes a WebView only after the template has loaded, so
        // the test waits for that before reading it.
        OrderTestSupport.waitFor(() -> card.getChildAt(card.getChildCount() - 1) instanceof WebView);
        // The template's HTML goes into the card's WebView, filled in with the order (a WebView
        // draws nothing on this host).
        String html = shadowOf((WebView) card.getChildAt(card.getChildCount() - 1)).getLastLoadDataWithBaseURL().data;
        // The pattern yyyy年M月d日 drops leading zeros from month and day, so single-digit months and
        // days appear as one digit.
        assertTrue(html, html.startsWith("<p>Chen Jing先生，诚邀您6人于" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年M月d日"))));
        assertTrue(html, html.endsWith("莅临A01</p>"));

        activity.findViewById(R.id.ll_share_wework).performClick();
        OrderTestSupport.waitFor(() -> "您还未安装企业微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还未安装企业微信", ShadowToast.getTextOfLatestToast());
    }
}
