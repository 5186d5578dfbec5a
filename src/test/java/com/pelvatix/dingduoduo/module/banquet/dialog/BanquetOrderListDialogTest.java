/*
 * Checks the dialog built from a list of booker orders: one order is passed in, the dialog is
 * shown on a plain activity, and its list, button captions and confirm callback are checked.
 * Showing, idling the main looper and then forcing a layout must happen in that order, since the
 * row and buttons only get sizes after layout.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The repeated-phone dialog of a new lead: it lists the booker's open banquets and lets the user
 * cancel or go on creating.
 */
@RunWith(RobolectricTestRunner.class)
public class BanquetOrderListDialogTest {

    @After
    public void tearDown() {
        // Runs main-looper tasks still queued by the dialog so none is left pending when the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMatchingOrdersAndLabelledButtons() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<BanquetOrderListResModel.BanquetOrderListModel> orders = new ArrayList<>();
        BanquetOrderListResModel.BanquetOrderListModel order = new BanquetOrderListResModel.BanquetOrderListModel();
        order.setBookerName("HanMei");
        order.setBookerTel("13911112222");
        order.setMealDate(20261215);
        order.setUserSeviceName("Wang Li");
        order.setShopName("Garden Banquet Hall");
        orders.add(order);
        BanquetOrderListDialog dialog = new BanquetOrderListDialog(host, orders);
        // A one-element array, because the lambda can only capture an effectively final local; the
        // click flips its single slot.
        boolean[] confirmed = {false};
        dialog.setOnClickListener(() -> confirmed[0] = true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Without this layout pass the row height and button widths stay 0 and the size checks
        // below would fail.
        OrderTestSupport.layout(dialog.getWindow().getDecorView());

        RecyclerView list = dialog.findViewById(R.id.rv_order_list);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).getHeight() > 0);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals(host.getString(R.string.caption_common_cancel), cancel.getText().toString());
        assertEquals(host.getString(R.string.caption_common_confirm), confirm.getText().toString());
        assertTrue(cancel.getWidth() > 0 && confirm.getWidth() > 0);

        // Confirm must call the listener set above; the cancel button's action is not exercised
        // here.
        confirm.performClick();
        assertTrue(confirmed[0]);
    }
}
