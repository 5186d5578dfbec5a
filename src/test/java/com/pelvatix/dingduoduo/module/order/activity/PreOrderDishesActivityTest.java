/*
 * Opens PreOrderDishesActivity in its two modes, chosen by the jump_from extra. Coming from an
 * order's detail screen, confirming saves the picked dishes on that order through the server, or
 * through a pending POS operation for a POS shop. Coming from the banquet screen, confirming saves
 * nothing and returns the picks in the result intent. startFromOrderDetail builds the detail-mode
 * intent from a stored order and waits for the dish list to load. clickInDishRow then taps a view
 * inside the row showing a given dish name.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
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

/**
 * Pre-ordering dishes for an order from its detail screen (the dishes picked are stored on the
 * order), and for a banquet menu (the dishes go back to the banquet screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PreOrderDishesActivityTest {

    private StubServer mServer;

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
     * Package-private and static, so other tests in this package can call it. Rows are matched by
     * the text of tv_dishes_name.
     */
    static void clickInDishRow(Activity activity, int listId, String dishName, int viewId) {
        OrderDishesTestSupport.clickInRow(activity, listId, R.id.tv_dishes_name, dishName, viewId);
    }

    private Activity startFromOrderDetail(JsonObject order) {
        // food_order_id carries the order's orderID, while store lookups later use the row's id
        // field; these are two different keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreOrderDishesActivity.class)
                .putExtra("table_name", Store.str(order, "tableName"))
                .putExtra("jump_from", "order_detail_activity")
                .putExtra("order_status", 1001)
                .putExtra("meal_date", 20270120)
                .putExtra("meal_time", 1800)
                .putExtra("meal_person", 4)
                .putExtra("is_reserve_order", 0)
                .putExtra("meal_time_type_id", 3)
                .putExtra("pre_order_source", 0)
                .putExtra("food_order_id", (int) Store.num(order, "orderID"));
        Activity activity = Robolectric.buildActivity(PreOrderDishesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_classify_detail_list);
        // The dish list loads asynchronously. Tapping before it has items would find no row.
        OrderTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void twoPickedDishesAreStoredOnTheOrder() {
        JsonObject order = OrderTestSupport.addOrder(mServer, 20270120, 3, "Chen Jing", "13900000001", 4, 1);
        Activity activity = startFromOrderDetail(order);

        clickInDishRow(activity, R.id.rv_classify_detail_list, "红烧肉", R.id.iv_add_dishes);
        clickInDishRow(activity, R.id.rv_classify_detail_list, "拍黄瓜", R.id.iv_add_dishes);
        // A second tap on the same dish raises its quantity instead of adding a row.
        clickInDishRow(activity, R.id.rv_classify_detail_list, "拍黄瓜", R.id.iv_add_dishes);
        activity.findViewById(R.id.btn_confirm).performClick();
        OrderTestSupport.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject stored = mServer.store().get("orders", Store.num(order, "id"));
        JsonArray items = stored.getAsJsonArray("orderMenuItemList");
        assertNotNull(items);
        // Two rows, one per dish, even though add was tapped three times.
        assertEquals(2, items.size());
        assertEquals(1, Store.num(stored, "isHaveMenu"));
        double cucumbers = 0;
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i).getAsJsonObject();
            // Picks the quantity of the cucumber row by name, read as a double.
            if ("拍黄瓜".equals(Store.str(it, "menuItemName"))) cucumbers = it.get("skuQty").getAsDouble();
        }
        assertEquals(2.0, cucumbers, 0.001);
    }

    @Test
    public void thePosShopsDishIsPickedAndWaitsForThePos() {
        // shop 103 (POS open) has its own dishes
        OrderTestSupport.login("pos");
        JsonObject order = OrderTestSupport.addOrder(mServer, 20270120, 3, "Liu Yang", "13900000002", 4, 10);
        Activity activity = startFromOrderDetail(order);

        clickInDishRow(activity, R.id.rv_classify_detail_list, "松鼠鳜鱼", R.id.iv_add_dishes);
        activity.findViewById(R.id.btn_confirm).performClick();
        OrderTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.pelvatix.dingduoduo.base.ui.dialog.CommonPosDialog);

        // The first operation still at status 0 is the one waiting for the POS; type 12 is
        // expected.
        JsonObject pending = mServer.store().first("posOperations", p -> Store.num(p, "status") == 0);
        assertEquals(12, Store.num(pending, "type"));
        // The dish is already on the stored order while the POS operation waits.
        JsonArray items = mServer.store().get("orders", Store.num(order, "id")).getAsJsonArray("orderMenuItemList");
        assertEquals("松鼠鳜鱼", Store.str(items.get(0).getAsJsonObject(), "menuItemName"));
    }

    @Test
    public void savingForAnOrderTheServerDoesNotKnowShowsItsMessage() {
        JsonObject order = OrderTestSupport.addOrder(mServer, 20270120, 3, "Chen Jing", "13900000001", 4, 2);
        Activity activity = startFromOrderDetail(order);
        // Deleted after the screen has loaded, so the save is sent for an order the server no
        // longer has.
        mServer.store().delete("orders", Store.num(order, "id"));

        clickInDishRow(activity, R.id.rv_classify_detail_list, "红烧肉", R.id.iv_add_dishes);
        activity.findViewById(R.id.btn_confirm).performClick();
        OrderTestSupport.waitFor(() -> OrderDishesTestSupport.latestDialogContent().contains("订单不存在"));

        assertEquals("订单不存在", OrderDishesTestSupport.latestDialogContent());
        // The screen stays open after the refusal.
        assertTrue(!activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBanquetMenuIsReturnedToTheBanquetScreenWithoutSaving() {
        // Banquet mode carries no order id or table name, so there is no order to save to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreOrderDishesActivity.class)
                .putExtra("jump_from", "banquet_food_fragment")
                .putExtra("meal_date", 20270120)
                .putExtra("meal_person", 10)
                .putExtra("pre_order_source", 0);
        Activity activity = Robolectric.buildActivity(PreOrderDishesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_classify_detail_list);
        OrderTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        clickInDishRow(activity, R.id.rv_classify_detail_list, "清蒸鲈鱼", R.id.iv_add_dishes);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Only idling, with no wait on the server, because this mode sets its result without a
        // request.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        java.util.List<com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> menu =
                (java.util.List<com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
                        shadowOf(activity).getResultIntent().getSerializableExtra("pre_order_select_dishes_list");
        assertEquals(1, menu.size());
        assertEquals("清蒸鲈鱼", menu.get(0).getMenuItemName());
        // No order in the store gained a menu list, so nothing was saved.
        assertTrue(mServer.store().find("orders", o -> o.has("orderMenuItemList")).isEmpty());
    }
}
