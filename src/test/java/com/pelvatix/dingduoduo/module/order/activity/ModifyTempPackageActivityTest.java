/*
 * Builds a temporary package from seed dish 6 across two screens. The package screen first refuses
 * an empty confirm; its add button then starts the dish picker for a result, which Robolectric
 * only records. The test builds the picker from that recorded intent, picks two dishes, confirms,
 * and hands the picker's result back to the package screen with receiveResult. A second confirm
 * then returns the package model, whose first group holds the picked dishes.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderDishesTestSupport;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Building a temporary package (自选套餐 of the seed menu): dishes picked from the menu become its
 * items; a package without dishes is not accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyTempPackageActivityTest {

    private StubServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        // Dish 6 is taken as stored and turned by Gson into the package model the screen receives.
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = new Gson().fromJson(
                mServer.store().get("dishes", 6), PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTempPackageActivity.class)
                .putExtra("dishes_package_model", model)
                .putExtra("is_modify_package", false)
                .putExtra("order_id", 0)
                .putExtra("meal_date", 20270120)
                .putExtra("meal_time", 1800)
                .putExtra("pre_order_source", 0)
                .putExtra("meal_person", 2);
        mActivity = Robolectric.buildActivity(ModifyTempPackageActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void dishesPickedFromTheMenuBecomeThePackagesItems() {
        // With no dishes yet, confirm must fail with a toast and keep the screen open.
        mActivity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
        assertTrue(!mActivity.isFinishing());

        mActivity.findViewById(R.id.tv_add_temp_dishes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the recorded start so its intent can both open the picker and be passed back in
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(SelectTempDishesActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The dish picker lists the menu's plain dishes; two are picked.
        Activity select = Robolectric.buildActivity(SelectTempDishesActivity.class, pick.intent).setup().get();
        RecyclerView dishes = select.findViewById(R.id.rv_classify_detail_list);
        // The picker loads the menu asynchronously, so rows are clicked only once its adapter has
        // items.
        OrderTestSupport.waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0);
        // Each call taps the plus button in the picker row whose name matches.
        OrderDishesTestSupport.clickInRow(select, R.id.rv_classify_detail_list, R.id.tv_dishes_name, "红烧肉", R.id.iv_add_dishes);
        OrderDishesTestSupport.clickInRow(select, R.id.rv_classify_detail_list, R.id.tv_dishes_name, "拍黄瓜", R.id.iv_add_dishes);
        select.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Passing the recorded intent back lets the package screen match the result to its own
        // request.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        mActivity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel result = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel)
                shadowOf(mActivity).getResultIntent().getSerializableExtra("dishes_package_model");
        List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> items = result.getSetFoodList().get(0).getItems();
        // Both picked dishes become items of the package's first group.
        assertEquals(2, items.size());
        // The package keeps the name of the seed dish it was built from.
        assertEquals("自选套餐", result.getMenuItemName());
        assertEquals(99.0, result.getSkuPriceMore(), 0.001);
    }
}
