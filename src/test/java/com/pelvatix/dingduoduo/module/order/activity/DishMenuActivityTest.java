/*
 * Shows an order's dish-menu screen from a record built out of the stub store, then checks its
 * header, totals row, dish rows and WeCom share button. The order is created with addOrder, and
 * its dishes are saved through the same use case the pre-order screen runs. The stored order is
 * then parsed with Gson into a ResModelsRecord. DishMenuActivity.start is called on a bare
 * activity only to capture the intent it builds, which then launches the real screen.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.core.domain.interactor.usecase.order.table.ModifyNormalOrderPreDishesUseCase;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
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
import java.util.ArrayList;

/**
 * The dish-menu image of an order: laid out with the shop's menu settings and the order's lines,
 * then shared to WeCom (not installed here, so the user is told).
 */
@RunWith(RobolectricTestRunner.class)
public class DishMenuActivityTest {

    /**
     * Today's date as a yyyyMMdd number from the JVM clock, fixed when the class loads; both the
     * order and the saved dishes' meal date use it.
     */
    private static final long TODAY = Long.parseLong(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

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

    @Test
    public void theMenuShowsTheOrderAndGoesToWecom() throws Exception {
        // The shop shows the standard order lines under its own title (seed).
        JsonObject order = OrderTestSupport.addOrder(mServer, TODAY, 3, "Chen Jing", "13900000001", 6, 1);
        // The two dishes, 2 × 68 and 1 × 18, give the 3.00 count and the 154.00 total checked
        // below.
        saveDishes(order, dish("红烧肉", 68, 2), dish("拍黄瓜", 18, 1));
        // The record is parsed from the store's copy of the order after saving, so it carries the
        // dishes and totals the server kept.
        ResModelsRecord record = new Gson().fromJson(mServer.store().get("orders", Store.num(order, "id")), ResModelsRecord.class);
        // A plain activity acts as the caller, so the intent that start builds can be read back
        // from its shadow.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true makes the screen mask the phone number, which the header check expects.
        DishMenuActivity.start(detail, record, true);
        Activity activity = Robolectric.buildActivity(DishMenuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        ViewGroup lines = activity.findViewById(R.id.ll_order);
        // The header fills in only after loading, so the test waits for the title text.
        OrderTestSupport.waitFor(() -> hasText(lines, "预点菜单"));
        assertTrue(hasText(lines, "预点菜单"));
        // The phone is masked as the detail asked.
        assertTrue(hasText(lines, "Chen Jing 先生 139****0001"));
        // The totals row below the dishes (the dish rows use the same ids).
        View totals = ((ViewGroup) activity.findViewById(R.id.rv_dishes).getParent()).getChildAt(1);
        // The guest count of 6 given to addOrder is shown per meal.
        assertEquals("6人/餐", ((TextView) totals.findViewById(R.id.tv_02)).getText().toString());
        // The dishes are drawn with the totals stored with them.
        assertEquals("3.00道", ((TextView) totals.findViewById(R.id.tv_03)).getText().toString());
        // 68 × 2 + 18 × 1 = 136 + 18 = 154.00.
        assertEquals("￥154.00", ((TextView) totals.findViewById(R.id.tv_04)).getText().toString());
        // The RecyclerView binds dish rows only on layout.
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        assertTrue(hasText(activity.findViewById(R.id.rv_dishes), "红烧肉"));
        assertTrue(hasText(activity.findViewById(R.id.rv_dishes), "拍黄瓜"));
        // Each dish shows its own amount (2 × 68).
        assertTrue(hasText(activity.findViewById(R.id.rv_dishes), "￥136.00"));

        // The share button becomes visible after a delay, so the test waits for it before
        // clicking.
        OrderTestSupport.waitFor(() -> activity.findViewById(R.id.tv_share_wework).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_share_wework).performClick();
        // The toast is posted after the click, so the test polls for it.
        OrderTestSupport.waitFor(() -> "您还未安装企业微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还未安装企业微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth-first and reports whether any TextView's text contains the string;
     * an exact match is not required.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a dish with a fixed type and unit; only the name, price and quantity vary.
     */
    private static PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dish(String name, double price, double qty) {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel d = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel();
        d.setMenuItemName(name);
        d.setMenuTypeName("热菜");
        d.setSkuUnit("份");
        d.setSkuPrice(price);
        d.setSkuQty(qty);
        return d;
    }

    /** Saves the order's dishes as the pre-order screen does. */
    private void saveDishes(JsonObject order, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel... dishes) throws Exception {
        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list = new ArrayList<>();
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel d : dishes) list.add(d);
        // The use case identifies the order by its numeric orderID, not the store's id. Meal type
        // 3 matches the order's type, and TODAY fits in an int because it has eight digits.
        ModifyNormalOrderPreDishesUseCase.Params params = new ModifyNormalOrderPreDishesUseCase.Params.Builder()
                .orderID((int) Store.num(order, "orderID")).mealDate((int) TODAY).mealTimeTypeID(3)
                .menuRemark("").menuSource(0).orderMenuItemList(list).build();
        // The use case runs against the stub server, so the dishes are stored before the record is
        // read.
        OrderTestSupport.run(ModifyNormalOrderPreDishesUseCase.class, params);
    }
}
