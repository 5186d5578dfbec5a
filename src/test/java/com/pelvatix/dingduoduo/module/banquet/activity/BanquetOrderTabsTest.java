/*
 * Tests the editor screens that banquet order tabs open, and the resource check on an order. The
 * editors covered are guests, guest identity, rooms and gifts. Each editor is started with an
 * empty selection list in its intent. The test picks or types an entry and presses the title bar
 * save button (tv_right_text). It then reads the result intent to confirm the edited list comes
 * back. The gift test chains two activities, sending the picker's result into the list activity by
 * hand. The resource check test seeds a stub server order and checks that the server's copy
 * changes after the confirm dialog.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.GuestModel;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The editors the banquet order tabs open: guests, rooms, gifts, preparation, and the resource
 * check that lets an order use its resources without a deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderTabsTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Logs in as the second user, whose shop is the one the resource check order is placed in.
        mServer = OrderTestSupport.startAndLogin("boss.b");
        BanquetOrderDetailResModel.BanquetOrderDetailModel order = new BanquetOrderDetailResModel.BanquetOrderDetailModel();
        // The editors run against a cached current banquet order; its banquet time matches the
        // date the resource check order is stored with.
        order.setBanquetTime(20300101);
        DataCacheUtil.getInstance().setCurrentBanquetOrderModel(order);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Lays out the whole window so the list's rows exist as children before a test clicks one.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        return rv;
    }

    @Test
    public void aNewGuestIsReturnedWithTheGuestList() {
        // Starts with no guests, so after one save the returned list must hold exactly the entered
        // guest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetGuestActivity.class)
                .putExtra("guest_list", new ArrayList<GuestModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetGuestActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_guest_name)).setText("ZhaoMin");
        ((EditText) activity.findViewById(R.id.et_guest_phone)).setText("13933334444");
        ((EditText) activity.findViewById(R.id.et_guest_identity)).setText("证婚人");
        // The save button in the title bar puts the guest into the list and sets the activity
        // result.
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The list comes back as a Serializable extra, so the cast to ArrayList<GuestModel> is
        // unchecked.
        ArrayList<GuestModel> guests = (ArrayList<GuestModel>) shadow.getResultIntent().getSerializableExtra("guest_list");
        assertEquals(1, guests.size());
        assertEquals("ZhaoMin", guests.get(0).getGuestName());
        assertEquals("证婚人", guests.get(0).getIdentity());
    }

    @Test
    public void theGuestIdentityIsPickedFromItsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetGuestActivity.class)
                .putExtra("guest_list", new ArrayList<GuestModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetGuestActivity.class, intent).setup().get();
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // A width above zero shows the picker icon is laid out, and so clickable in a real layout.
        assertTrue(activity.findViewById(R.id.iv_select_guest_identity).getWidth() > 0);
        activity.findViewById(R.id.iv_select_guest_identity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The identity choices open in a popup window, found through the application shadow as the
        // latest popup.
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OrderTestSupport.layout(popup);
        ((android.view.View) BanquetBoardTestSupport.findText(popup, "新娘").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked text is copied into the identity field.
        assertEquals("新娘", ((EditText) activity.findViewById(R.id.et_guest_identity)).getText().toString());
    }

    @Test
    public void roomsOfTheShopAreListedAndAPickedRoomIsReturned() {
        // No rooms are selected at first, so the result holds only the row picked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBanquetRoomActivity.class)
                .putExtra("select_room_time_list", new ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel>());
        Activity activity = Robolectric.buildActivity(ModifyBanquetRoomActivity.class, intent).setup().get();
        RecyclerView rooms = list(activity, R.id.rv_room_list);
        // Three rooms come from the stub server for the shop.
        OrderTestSupport.waitFor(() -> rooms.getAdapter().getItemCount() == 3);
        assertEquals(3, rooms.getAdapter().getItemCount());

        OrderTestSupport.layout(activity.getWindow().getDecorView());
        // Selects the first room, then saves.
        rooms.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel> times = (ArrayList<BanquetOrderDetailResModel.BanquetRoomTimeModel>)
                shadowOf(activity).getResultIntent().getSerializableExtra("select_room_time_list");
        assertEquals(1, times.size());
        assertEquals(1, times.get(0).getRoomListReq().size());
        // One time entry holding one room, whose code belongs to the first listed room.
        assertEquals("801", times.get(0).getRoomListReq().get(0).getRoomCode());
    }

    @Test
    public void giftsOfTheShopArePickedForAMealTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetGiftListActivity.class)
                .putExtra("select_gift_list", new ArrayList<BanquetGiftListResModel.BanquetGiftModel>());
        Activity list = Robolectric.buildActivity(BanquetGiftListActivity.class, intent).setup().get();
        // Adding a gift starts the picker; its intent is taken so the picker can be built from it.
        list.findViewById(R.id.tv_add_gift).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(ModifyFoodGiftActivity.class.getName(), pick.getComponent().getClassName());

        // Building the picker from the captured intent hands it the same extras the list activity
        // sent.
        Activity gifts = Robolectric.buildActivity(ModifyFoodGiftActivity.class, pick).setup().get();
        RecyclerView rv = list(gifts, R.id.rv_gift_list);
        OrderTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        OrderTestSupport.layout(gifts.getWindow().getDecorView());
        // The second of the three gifts is picked, with a count of one.
        rv.getChildAt(1).performClick();
        gifts.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picked = shadowOf(gifts).getResultIntent();

        // The picker's result is fed back to the list activity by hand, as the system would on
        // return.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked);
        // Saving the list returns the picked gift as its only entry.
        list.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<BanquetGiftListResModel.BanquetGiftModel> result = (ArrayList<BanquetGiftListResModel.BanquetGiftModel>)
                shadowOf(list).getResultIntent().getSerializableExtra("select_gift_list");
        assertEquals(1, result.size());
        assertEquals("喜糖盒", result.get(0).getGiftName());
        assertEquals(1, result.get(0).getGiftCount());
    }

    @Test
    public void theResourceCheckLetsAnOrderUseItsResources() {
        // A 3001 order in shop 102 that needs a resource check not yet passed (status 0).
        JsonObject order = BanquetBoardTestSupport.addBanquetOrder(mServer, 3001, 20300101, 3, "SongJia", "13944445555", 1);
        order.addProperty("shopID", 102);
        order.addProperty("isNeedResourceAudit", 1);
        order.addProperty("resourceAuditStatus", 0);
        // Opens the order in modify mode; banquet_check_from 1 is the entry point that shows the
        // resource check button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanquetOrderActivity.class)
                .putExtra("is_modify_banquet", true)
                .putExtra("banquet_order_status", 3001)
                .putExtra("banquet_order_id", (int) Store.num(order, "id"))
                .putExtra("banquet_check_from", 1);
        BanquetOrderActivity activity = Robolectric.buildActivity(BanquetOrderActivity.class, intent).setup().get();
        // The form is filled after the order loads, so the test waits until the customer name
        // field exists.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.et_customer_name) != null);

        activity.findViewById(R.id.btn_resource_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check asks for confirmation first; the positive button sends it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // The server's copy of the order is the object the test holds, so the change can be polled
        // on it directly.
        OrderTestSupport.waitFor(() -> Store.num(order, "permitPayDeposit") == 1);

        assertEquals(1, Store.num(order, "permitPayDeposit"));
        assertEquals(1, Store.num(order, "resourceAuditStatus"));
        // After a successful check the order screen closes itself.
        assertTrue(activity.isFinishing());
    }
}
