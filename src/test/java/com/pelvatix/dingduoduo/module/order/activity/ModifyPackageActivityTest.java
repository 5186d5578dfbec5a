/*
 * Drives the set-meal editor with dish 4 of the seed menu, copied and tagged as a set meal before
 * it becomes the model the screen expects. setUp opens the screen for a new package, while the
 * second test opens its own screen from a changed copy and replaces mActivity. addItem lays out
 * the window, finds the row of the named item in the expandable list and taps its plus button.
 * Each test then confirms or changes the count and checks the total shown and the model returned.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the items of a set meal of the seed menu (双人套餐: a fixed main dish and one cold dish
 * to choose): the choice must be made before the set meal goes back to the bag.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPackageActivityTest {

    private StubServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        // deepCopy keeps the added properties off the stored dish, so later reads of dish 4 still
        // see the seed.
        JsonObject dish = mServer.store().get("dishes", 4).deepCopy();
        dish.addProperty("menuTypeName", "套餐");
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = new Gson().fromJson(dish,
                PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel.class);
        // Only the returned package model is checked; the other extras just let the screen open
        // for a new package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPackageActivity.class)
                .putExtra("dishes_package_model", model)
                .putExtra("is_modify_package", false)
                .putExtra("order_id", 0)
                .putExtra("meal_date", 20270120)
                .putExtra("meal_time", 1800)
                .putExtra("pre_order_source", 0)
                .putExtra("meal_person", 2);
        mActivity = Robolectric.buildActivity(ModifyPackageActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /** Clicks + on the item of the set meal with that name. */
    private void addItem(String name) {
        // Rows of an ExpandableListView exist only after layout; laying out again on each call
        // makes the rows reflect the latest taps.
        OrderTestSupport.layout(mActivity.getWindow().getDecorView());
        ExpandableListView list = mActivity.findViewById(R.id.lv_package_detail_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_dishes_name);
            // Rows without the name label are skipped, and the first row with a matching name is
            // the one clicked.
            if (label != null && name.equals(label.getText().toString())) {
                row.findViewById(R.id.iv_add_dishes).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no laid-out row carries the name, instead of silently doing nothing.
        throw new AssertionError("no item " + name);
    }

    @Test
    public void theSetMealGoesBackOnlyOnceItsChoiceIsMade() {
        // Confirming before the cold dish is chosen is refused with a toast, and the screen stays
        // open.
        mActivity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("套餐菜品数量不符合规则", ShadowToast.getTextOfLatestToast());
        assertTrue(!mActivity.isFinishing());

        addItem("拍黄瓜");
        mActivity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel result = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel)
                shadowOf(mActivity).getResultIntent().getSerializableExtra("dishes_package_model");
        // The package goes back once, and the only item of its second group, the chosen cold dish,
        // has a quantity of 1.
        assertEquals(1.0, result.getSkuQty(), 0.001);
        assertEquals(1.0, result.getSetFoodList().get(1).getItems().get(0).getSkuQty(), 0.001);
        // 158.00 is the set meal's total once its choice is made and no add price applies.
        assertEquals("158.00", ((TextView) mActivity.findViewById(R.id.tv_package_price_sum)).getText().toString());
    }

    @Test
    public void aSetMealNotFollowingTheCountKeepsItsAddPriceWhenTheCountChanges() {
        // The same set meal, its items not following the count, with 10 added for the cold dish.
        JsonObject dish = mServer.store().get("dishes", 4).deepCopy();
        dish.addProperty("menuTypeName", "套餐");
        // Setting isNotFollowAmount to 1 is what the test name describes as items not following
        // the count.
        dish.addProperty("isNotFollowAmount", 1);
        // Gives the first item of the second group, the cold dish picked below, an add price of
        // 10.
        dish.getAsJsonArray("setFoodList").get(1).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().addProperty("addPrice", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPackageActivity.class)
                .putExtra("dishes_package_model", new Gson().fromJson(dish, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel.class))
                .putExtra("is_modify_package", false)
                .putExtra("order_id", 0)
                .putExtra("meal_date", 20270120)
                .putExtra("meal_time", 1800)
                .putExtra("pre_order_source", 0)
                .putExtra("meal_person", 2);
        mActivity = Robolectric.buildActivity(ModifyPackageActivity.class, intent).setup().get();
        addItem("拍黄瓜");
        // The set meal's 158.00 plus the cold dish's 10 gives 168.00.
        assertEquals("168.00", ((TextView) mActivity.findViewById(R.id.tv_package_price_sum)).getText().toString());

        // Two set meals: twice the price, the cold dish's add price once.
        mActivity.findViewById(R.id.iv_add_dishes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Two set meals at 158.00 make 316.00, and the add price counts once: 316.00 + 10 =
        // 326.00.
        assertEquals("326.00", ((TextView) mActivity.findViewById(R.id.tv_package_price_sum)).getText().toString());
    }
}
