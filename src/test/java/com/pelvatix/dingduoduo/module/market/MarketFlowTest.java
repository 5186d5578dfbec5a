/*
 * Tests the market screens under Robolectric against a stub server started on free ports and
 * logged in as the boss. Every activity is started through start(), which keeps its controller so
 * tearDown can pause, stop and destroy them all before the server stops. join() is the shared
 * welfare flow: it requests an SMS code, reads the code straight from the store, and confirms with
 * it or a spoiled copy. The history, share and poster helpers build on join or openShare. The
 * tests check rows the server stored, text found in view trees with hasText, or the latest toast.
 */
package com.pelvatix.dingduoduo.module.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.market.activity.WelfareDetailActivity;
import com.pelvatix.dingduoduo.module.market.fragment.MarketFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Market screens against the stub server: the market tab lists the shop's activities of an area, a
 * welfare join with the SMS code issues the activity's coupons, and a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketFlowTest {

    /**
     * The phone used for the welfare join; the smsCodes, receivedCoupons and activityJoins rows
     * are all looked up by it.
     */
    private static final String PHONE = "13700000009";

    private StubServer mServer;
    /**
     * Controllers of every activity started through start(), in start order, so tearDown can tear
     * each one down.
     */
    private final java.util.List<ActivityController<?>> mStarted = new java.util.ArrayList<>();

    /**
     * A null intent is passed here for the bare host activity in the market tab test.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        mStarted.add(c);
        return c.setup().get();
    }

    @Before
    public void setUp() throws Exception {
        // Any free port for the push socket too, so parallel runs do not compete for the app's push port.
        mServer = StubServer.start(0, 0);
        mServer.routeJvmTraffic();
        OrderTestSupport.login("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed screens dispose their requests, so no late answer reaches the next test.
        for (ActivityController<?> c : mStarted) c.pause().stop().destroy();
        // Idled again so the work posted while the screens were destroyed runs before the server
        // stops.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Depth-first search of the view tree. Returns true if this view or any descendant is a
     * TextView whose text contains the given text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void marketTabListsTheActivitiesOfTheFirstArea() {
        AppCompatActivity host = start(AppCompatActivity.class, null);
        MarketFragment fragment = new MarketFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_activity);
        // The area shown first holds one activity, so the list has exactly one row.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter count is known before layout, but the row views exist only after it, and
        // hasText needs them.
        OrderTestSupport.layout(list);
        assertTrue(hasText(list, "周末家宴九折"));
    }

    /** Opens the welfare activity, asks for a code and confirms with the given code. */
    private Dialog join(boolean rightCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareDetailActivity.class)
                .putExtra("intent_marketing_activity_id", 2L);
        Activity activity = start(WelfareDetailActivity.class, intent);
        // The detail container turns visible once the activity has loaded; the take button is
        // clicked only after that.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.nsv_container).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_take_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The take button opens a dialog with phone and code fields; the latest dialog is that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PHONE);
        dialog.findViewById(R.id.tv_get_sms).performClick();
        // The code request is known to have arrived only once the store holds a smsCodes row for
        // the phone, and that row gives the code to type.
        OrderTestSupport.waitFor(() -> !mServer.store().find("smsCodes", c -> PHONE.equals(Store.str(c, "phone"))).isEmpty());
        String code = Store.str(mServer.store().first("smsCodes", c -> PHONE.equals(Store.str(c, "phone"))), "code");
        ((EditText) dialog.findViewById(R.id.et_code)).setText(rightCode ? code : "x" + code);
        // With rightCode false, the code is prefixed with x so it can never match the stored one.
        // The looper is idled before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void welfareJoinWithTheSmsCodeIssuesTheCoupons() {
        join(true);
        // A right code must issue the activity's three coupons to the phone and record exactly one
        // join.
        OrderTestSupport.waitFor(() -> mServer.store().find("receivedCoupons", c -> PHONE.equals(Store.str(c, "phone"))).size() == 3);
        assertEquals(3, mServer.store().find("receivedCoupons", c -> PHONE.equals(Store.str(c, "phone"))).size());
        assertEquals(1, mServer.store().find("activityJoins", c -> PHONE.equals(Store.str(c, "phone"))).size());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() {
        Dialog takeDialog = join(false);
        // The refusal shows in a new dialog, so the poll waits for a latest dialog other than the
        // take dialog whose window text holds the server's message.
        OrderTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != takeDialog
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误"));
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误"));
        // No coupons may be stored for the phone after a wrong code.
        assertTrue(mServer.store().find("receivedCoupons", c -> PHONE.equals(Store.str(c, "phone"))).isEmpty());
    }

    /** Joins the welfare activity, then opens the area's 领取的券 history once it lists the 3 coupons. */
    private RecyclerView openHistory() {
        join(true);
        // The screen remembers the phone once the join is answered; the history is of that phone.
        OrderTestSupport.waitFor(() -> PHONE.equals(com.pelvatix.dingduoduo.common.Config.getInstance().getPhoneJoinedActivity()));
        // Area id 2 is passed as a long extra, and the list is polled until it holds the three
        // coupons the join issued.
        Activity history = start(com.pelvatix.dingduoduo.module.market.activity.MarketHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pelvatix.dingduoduo.module.market.activity.MarketHistoryActivity.class)
                        .putExtra("intent_marketing_area_id", 2L));
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up on every poll, since it may not be in the layout when polling
        // starts.
        OrderTestSupport.waitFor(() -> {
            RecyclerView list = history.findViewById(R.id.rv_history);
            return list != null && list.getAdapter().getItemCount() == 3;
        });
        return history.findViewById(R.id.rv_history);
    }

    @Test
    public void historyListsTheCouponsTheJoinIssued() {
        assertEquals(3, openHistory().getAdapter().getItemCount());
    }

    /** On a phone-wide screen with real text widths (as the start runs) the coupon's name keeps its column beside the phone and time. */
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void historyRowKeepsTheCouponNameReadable() {
        RecyclerView list = openHistory();
        // Lets 100 ms of main-thread time pass so the row is laid out with native text measuring
        // before its lines are counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(hasText(row, PHONE));
        // One line means the coupon name was not wrapped by the phone and time beside it.
        assertEquals(1, ((TextView) row.findViewById(R.id.tv_ticket_name)).getLineCount());
    }

    @Test
    public void takeoutDetailShowsTheActivitysContents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.pelvatix.dingduoduo.module.market.activity.FoodOutSaleDetailActivity.class)
                .putExtra("intent_marketing_activity_id", 3L);
        Activity activity = start(com.pelvatix.dingduoduo.module.market.activity.FoodOutSaleDetailActivity.class, intent);
        RecyclerView contents = activity.findViewById(R.id.rv_contents);
        // Activity 3 is the takeout activity, whose contents list has two rows.
        OrderTestSupport.waitFor(() -> contents.getAdapter().getItemCount() == 2);
        assertEquals(2, contents.getAdapter().getItemCount());
    }

    @Test
    public void promotionDetailShowsTheActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.pelvatix.dingduoduo.module.market.activity.PromotionsDetailActivity.class)
                .putExtra("intent_marketing_activity_id", 1L);
        Activity activity = start(com.pelvatix.dingduoduo.module.market.activity.PromotionsDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.tv_prom_title);
        // Promotion 1 carries the same title the market tab lists.
        OrderTestSupport.waitFor(() -> "周末家宴九折".equals(title.getText().toString()));
        assertEquals("周末家宴九折", title.getText().toString());
    }

    /** Opens promotion 1 (its seeded thumbnail is served by the stub's file host) and opens the share panel. */
    private Activity openShare() {
        return openShare(com.pelvatix.dingduoduo.module.market.activity.PromotionsDetailActivity.class, 1);
    }

    private <A extends Activity> A openShare(Class<A> type, long activityID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("intent_marketing_activity_id", activityID);
        A activity = start(type, intent);
        // Waits for the loaded content before measuring, since the share button's position depends
        // on it.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.nsv_container).getVisibility() == View.VISIBLE);
        // the share button is on the screen, below the activity's contents
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        int[] at = new int[2];
        activity.findViewById(R.id.tv_share).getLocationInWindow(at);
        // at[1] is the button's top in window coordinates. The button must have a height, and its
        // bottom edge must not pass 1920.
        assertTrue(activity.findViewById(R.id.tv_share).getHeight() > 0 && at[1] + activity.findViewById(R.id.tv_share).getHeight() <= 1920);
        activity.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the share panel's entry with this text, once the panel shows it. */
    private void pickShare(String text) {
        // The share panel is a popup window, found as the application's latest popup.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView panel = popup.getContentView().findViewById(R.id.rv_share);
        // One-slot holder, since the lambda can only capture effectively final locals. If several
        // rows match, the last one wins.
        View[] entry = new View[1];
        OrderTestSupport.waitFor(() -> {
            // The panel is laid out on every poll so its row views exist to be searched.
            OrderTestSupport.layout(panel);
            for (int i = 0; i < panel.getChildCount(); i++)
                if (hasText(panel.getChildAt(i), text)) entry[0] = panel.getChildAt(i);
            return entry[0] != null;
        });
        entry[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingAPromotionRaisesItsStoredShareCount() throws Exception {
        openShare();
        pickShare("微信好友");
        // Picking that share entry must bring the stored sharingCount of activity 1 to 1.
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("marketingActivities", 1), "sharingCount") == 1);
        assertEquals(1, Store.num(mServer.store().get("marketingActivities", 1), "sharingCount"));
        // The share must also be recorded with the logged-in boss, 1001, as sharingUserID.
        assertEquals(1001, Store.num(mServer.store().first("marketShares", x -> Store.num(x, "marketingActivityID") == 1), "sharingUserID"));
        // No WeChat client here: the share itself stops at the notice.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_not_install_wechat),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingATakeoutActivityRaisesItsStoredShareCount() {
        openShare(com.pelvatix.dingduoduo.module.market.activity.FoodOutSaleDetailActivity.class, 3);
        pickShare("微信好友");
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("marketingActivities", 3), "sharingCount") == 1);
        // Activity 3, the takeout activity, counts its share the same way.
        assertEquals(1, Store.num(mServer.store().get("marketingActivities", 3), "sharingCount"));
    }

    /** Opens promotion 1's poster preview from its share panel, as the detail screen starts it. */
    private Activity openPoster() {
        Activity detail = openShare();
        pickShare("生成预览图");
        // The preview entry starts the poster screen through an intent, which Robolectric records
        // instead of launching. peek waits for it without consuming it.
        OrderTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // getNextStartedActivity consumes the recorded intent. The poster is then started with it,
        // so it gets the same extras the detail screen put in.
        assertEquals(com.pelvatix.dingduoduo.module.market.activity.MarketPosterActivity.class.getName(), intent.getComponent().getClassName());
        Activity poster = start(com.pelvatix.dingduoduo.module.market.activity.MarketPosterActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return poster;
    }

    /** Native graphics: the poster is captured from the view's drawing cache. */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void posterPreviewShowsTheSharingTextAndIsShared() throws Exception {
        Activity poster = openPoster();
        // Title and content come from promotion 1's stored sharing text.
        assertEquals("周末家宴九折", ((TextView) poster.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("周末来店家宴享九折优惠", ((TextView) poster.findViewById(R.id.tv_content)).getText().toString());
        // The QR of the share link is drawn on the poster.
        assertTrue(((android.widget.ImageView) poster.findViewById(R.id.im_code)).getDrawable() != null);
        // The tv_share_wework button must be shown on the poster.
        assertEquals(View.VISIBLE, poster.findViewById(R.id.tv_share_wework).getVisibility());
        // The poster is captured and saved, then the share stops at the notice: no WeChat client here.
        poster.findViewById(R.id.tv_share_wechat).performClick();
        String missing = RuntimeEnvironment.getApplication().getString(R.string.dialog_not_install_wechat);
        // After capture and save, the click leads to the not-installed toast; the poll waits for
        // that exact string resource.
        OrderTestSupport.waitFor(() -> missing.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(missing, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The poster fits the thumbnail size as it is, so it is its own thumbnail: it must not be recycled before the share. */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void posterSharedToWeworkReachesTheNotice() {
        Activity poster = openPoster();
        poster.findViewById(R.id.tv_share_wework).performClick();
        // The shop's WeCom config is fetched, the poster captured and the message built; no WeCom client here.
        String missing = RuntimeEnvironment.getApplication().getString(R.string.dialog_not_install_wework);
        // Reaching the not-installed toast shows the poster bitmap stayed usable until the message
        // was built.
        OrderTestSupport.waitFor(() -> missing.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(missing, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
