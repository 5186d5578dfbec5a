/*
 * Robolectric tests for TemporaryDishesActivity, run against a StubServer that is logged in as
 * "boss". setUp starts the server and passes a one-entry dish class list as the serializable
 * "dishes_classify_list" extra. It then builds the activity all the way to resumed, so every test
 * starts with its views in place. Each test drives the views, waits for the server or for the
 * activity to finish, and then checks both the stub store and the result intent read by result().
 * tempDish writes rows straight into the store's "tempDishes" table, so saved dishes must be
 * seeded before the saved list is opened.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Temporary dishes: a new one is stored for the shop and returned to the pre-order screen; saved ones
 * are edited, deleted or picked.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryDishesActivityTest {

    /**
     * A fresh stub backend for each test; its store tables are both the seed data and the place
     * where assertions look for what the activity sent.
     */
    private StubServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        // The only dish class has the name 热菜, the same menuTypeName that tempDish writes and the
        // name inside the "temp_热菜" unitCode that the first test expects.
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> classes = new ArrayList<>();
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel hot = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel();
        hot.setMenuTypeName("热菜");
        hot.setMenuTypeIDStr("HOT");
        classes.add(hot);
        // The cast picks the Serializable overload of putExtra; ArrayList is Serializable, so the
        // list travels whole.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemporaryDishesActivity.class)
                .putExtra("dishes_classify_list", (Serializable) classes);
        // setup() runs create, start and resume, so findViewById works in the tests right away.
        mActivity = Robolectric.buildActivity(TemporaryDishesActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Runs the work still queued on the main looper while the server is up, and only then
        // stops the server.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * getSerializableExtra returns a plain Serializable, so the list type is cast unchecked; the
     * key "temporary_dishes" is where the activity puts the chosen dishes.
     */
    @SuppressWarnings("unchecked")
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> result() {
        return (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
                shadowOf(mActivity).getResultIntent().getSerializableExtra("temporary_dishes");
    }

    /**
     * Builds a saved temporary dish for shop 101 with sku id "T-" plus the name and one unit of 份.
     * It returns what the store's insert returns, which the edit and delete steps use to look up
     * the row's "id" later.
     */
    private JsonObject tempDish(String name, double price) {
        JsonObject t = new JsonObject();
        t.addProperty("shopID", 101);
        t.addProperty("menuItemName", name);
        t.addProperty("skuPrice", price);
        t.addProperty("skuUnit", "份");
        t.addProperty("unitKey", "份");
        t.addProperty("skuIDStr", "T-" + name);
        t.addProperty("menuTypeName", "热菜");
        t.addProperty("isSetFood", 4);
        t.addProperty("skuQty", 1);
        return mServer.store().insert("tempDishes", t);
    }

    @Test
    public void aNewTemporaryDishIsStoredAndReturned() {
        ((EditText) mActivity.findViewById(R.id.et_dishes_name)).setText("时令野菜");
        // The shop's POS (posProvider 1) gives the units: one is picked from its list.
        mActivity.findViewById(R.id.tv_dishes_unit).performClick();
        // Tapping the unit field does not show the popup at once, so the test polls until the
        // latest popup window exists and is showing.
        OrderTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the row of rv_unit_classify whose tv_name reads 例 and clicks that row's ll_root,
        // which picks the unit.
        OrderDishesTestSupport.clickInRow(units, R.id.rv_unit_classify, R.id.tv_name, "例", R.id.ll_root);
        assertEquals("例", ((TextView) mActivity.findViewById(R.id.tv_dishes_unit)).getText().toString());
        ((EditText) mActivity.findViewById(R.id.et_dishes_price)).setText("38");
        ((EditText) mActivity.findViewById(R.id.et_dishes_num)).setText("2");
        // Saves the form; the activity sends the dish to the server and finishes when the call is
        // done.
        mActivity.findViewById(R.id.tv_right_text).performClick();
        // Finishing comes after the server's answer, so the store is only read once this wait is
        // over.
        OrderTestSupport.waitFor(mActivity::isFinishing);

        // The table starts empty in this test, so row 0 is the dish that was just saved.
        JsonObject stored = mServer.store().table("tempDishes").get(0);
        assertEquals("时令野菜", Store.str(stored, "menuItemName"));
        assertEquals(38.0, stored.get("skuPrice").getAsDouble(), 0.001);
        // The stored unitCode is "temp_" followed by the class name 热菜, not the unit 例 that was
        // picked.
        assertEquals("temp_热菜", Store.str(stored, "unitCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals("时令野菜", result().get(0).getMenuItemName());
        // The result intent carries the form's quantity of 2 and the price of 38 as the single
        // price.
        assertEquals(2.0, result().get(0).getSkuQty(), 0.001);
        assertEquals(38.0, result().get(0).getSinglePrice(), 0.001);
    }

    @Test
    public void savedTemporaryDishesAreEditedDeletedAndPicked() {
        // Both dishes are seeded before the saved list is opened, so its first load shows two
        // rows.
        JsonObject soup = tempDish("例汤", 20);
        JsonObject rice = tempDish("炒饭", 15);
        ((android.widget.RadioButton) mActivity.findViewById(R.id.rb_select)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = mActivity.findViewById(R.id.rv_temporary_dishes);
        // Polls until both seeded rows have arrived in the adapter.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // each row's edit and delete read their word
        View row = OrderDishesTestSupport.findRow(mActivity.getWindow().getDecorView(), R.id.rv_temporary_dishes, R.id.tv_dishes_name, "例汤");
        assertTrue(OrderDishesTestSupport.shows(row, "修改") && OrderDishesTestSupport.shows(row, "删除"));

        OrderDishesTestSupport.clickInRow(mActivity, R.id.rv_temporary_dishes, R.id.tv_dishes_name, "例汤", R.id.iv_edit);
        // The edit button opens a dialog; the latest dialog is that editor, and only its price is
        // changed, from 20 to 22.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dishes_price)).setText("22");
        edit.findViewById(R.id.tv_confirm).performClick();
        // The update reaches the store asynchronously, so the test polls the soup's row by its id
        // until the price is 22.
        OrderTestSupport.waitFor(() -> mServer.store().get("tempDishes", Store.num(soup, "id")).get("skuPrice").getAsDouble() == 22);
        assertEquals(22.0, mServer.store().get("tempDishes", Store.num(soup, "id")).get("skuPrice").getAsDouble(), 0.001);

        OrderDishesTestSupport.clickInRow(mActivity, R.id.rv_temporary_dishes, R.id.tv_dishes_name, "炒饭", R.id.iv_delete);
        // tv_positive confirms the delete prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // After the delete the store no longer holds a row with the rice's id.
        assertTrue(mServer.store().get("tempDishes", Store.num(rice, "id")) == null);

        // Ticks the soup row, which is now the only one left.
        OrderDishesTestSupport.clickInRow(mActivity, R.id.rv_temporary_dishes, R.id.tv_dishes_name, "例汤", R.id.cb_select);
        mActivity.findViewById(R.id.tv_right_text).performClick();
        // Runs the posted work so that the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals(1, result().size());
        assertEquals("例汤", result().get(0).getMenuItemName());
        // The returned dish has price 22, the edited value, so the list row was refreshed after
        // the edit and was not left at 20.
        assertEquals(22.0, result().get(0).getSkuPrice(), 0.001);
    }
}
