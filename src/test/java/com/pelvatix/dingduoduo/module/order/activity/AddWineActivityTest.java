/*
 * Drives the wine-storage screen under Robolectric against a stub server logged in as boss, opened
 * for one customer's phone and name. Each test fills rows of the wine list through row(), presses
 * save, and reads back what the stub store holds in its wines table, matched by bookerTel. Server
 * replies arrive off the main thread, so tests poll with OrderTestSupport.waitFor and idle the
 * main looper to let posted UI work run. The photo test walks the whole pick, crop and upload
 * chain by feeding activity results back by hand.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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

/**
 * Storing new wine for a customer: the rows typed in are stored for the customer's phone; a row
 * without a name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWineActivityTest {

    private StubServer mServer;
    private Activity mActivity;

    /**
     * Each test gets a fresh server and login; setup() creates, starts and resumes the activity
     * before the test touches it.
     */
    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWineActivity.class)
                .putExtra("customer_phone", "13900000002").putExtra("customer_name", "Huang Wei");
        mActivity = Robolectric.buildActivity(AddWineActivity.class, intent).setup().get();
        // A first layout pass makes the RecyclerView bind its initial rows so row(0) can find a
        // view holder.
        OrderTestSupport.layout(mActivity.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        // Queued main-thread work is drained before the server stops, so late callbacks still run
        // while the server is up.
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Returns the bound item view at an adapter position. RecyclerView keeps view holders only for
     * laid-out rows, so a row beyond the current children is scrolled to and laid out again. If
     * the position still has no holder, findViewHolderForAdapterPosition returns null and the call
     * fails.
     */
    private View row(int index) {
        RecyclerView list = mActivity.findViewById(R.id.rv_wine);
        OrderTestSupport.layout(mActivity.getWindow().getDecorView());
        if (list.getChildCount() <= index) {
            list.scrollToPosition(index);
            OrderTestSupport.layout(mActivity.getWindow().getDecorView());
        }
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void twoRowsAreStoredForTheCustomer() {
        ((EditText) row(0).findViewById(R.id.et_wine_name)).setText("茅台");
        ((EditText) row(0).findViewById(R.id.et_number)).setText("2");
        // The title bar's right text adds a second row; the looper is idled so that row exists
        // before row(1) looks for it.
        mActivity.findViewById(R.id.tv_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) row(1).findViewById(R.id.et_wine_name)).setText("威士忌");
        ((EditText) row(1).findViewById(R.id.et_number)).setText("1");
        mActivity.findViewById(R.id.bt_save).performClick();
        // Save finishes the screen only after the server reply, so the test waits on isFinishing
        // rather than idling once.
        OrderTestSupport.waitFor(mActivity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        // Both rows are stored under the customer's phone and read back in entry order, so the
        // first row's quantity of 2 appears as 2.0.
        java.util.List<JsonObject> stored = mServer.store().find("wines", w -> "13900000002".equals(Store.str(w, "bookerTel")));
        assertEquals(2, stored.size());
        assertEquals("茅台", Store.str(stored.get(0), "brandName"));
        assertEquals(2.0, stored.get(0).get("remainNumber").getAsDouble(), 0.001);
        assertEquals("威士忌", Store.str(stored.get(1), "brandName"));
    }

    @Test
    public void aRowWithoutANameIsNotSent() {
        ((EditText) row(0).findViewById(R.id.et_number)).setText("2");
        // The row has a quantity but no name; save stops before any request is made, so idling
        // once is enough.
        mActivity.findViewById(R.id.bt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写品种名称", ShadowToast.getTextOfLatestToast());
        // Nothing is stored, and the screen stays open so the user can correct the row.
        assertTrue(mServer.store().find("wines", w -> "13900000002".equals(Store.str(w, "bookerTel"))).isEmpty());
        assertTrue(!mActivity.isFinishing());
    }

    @Test
    public void aPhotoPickedForARowIsUploadedAndStoredWithTheWine() throws Exception {
        // The image button opens a popup window; Robolectric records it, so its content view is
        // fetched from the application shadow.
        row(0).findViewById(R.id.iv_add_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_select_photo).performClick();
        // The system grants the storage permissions the window asked for.
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Robolectric does not call back after a permission request, so the callback is invoked by
        // hand with both results 0, which is PackageManager.PERMISSION_GRANTED; the screen then
        // starts a pick intent for result.
        mActivity.onRequestPermissionsResult(1005, permissions, new int[]{0, 0});
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 30 by 30 PNG is written to a temp file so the screen has a decodable image to
        // crop and upload.
        java.io.File photo = java.io.File.createTempFile("wine", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file's Uri as the pick result makes the screen start a crop intent next.
        shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop tool writes its output where the screen asked.
        android.net.Uri cropOut = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // No crop app runs here, so the test creates the output's folders and copies the PNG to
        // the requested path before reporting success.
        java.io.File cropped = new java.io.File(cropOut.getPath());
        cropped.getParentFile().mkdirs();
        java.nio.file.Files.copy(photo.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(mActivity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Finishing the crop starts the upload; one row in the uploads table shows that it reached
        // the server.
        OrderTestSupport.waitFor(() -> mServer.store().table("uploads").size() == 1);

        ((EditText) row(0).findViewById(R.id.et_wine_name)).setText("茅台");
        ((EditText) row(0).findViewById(R.id.et_number)).setText("1");
        // The thumbnail is added by posted main-thread work, so each poll idles the looper before
        // checking that ll_images has a child.
        OrderTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ((android.view.ViewGroup) row(0).findViewById(R.id.ll_images)).getChildCount() > 0;
        });
        mActivity.findViewById(R.id.bt_save).performClick();
        OrderTestSupport.waitFor(mActivity::isFinishing);

        JsonObject wine = mServer.store().first("wines", w -> "13900000002".equals(Store.str(w, "bookerTel")));
        String path = Store.str(mServer.store().table("uploads").get(0), "path");
        // The failure message is the stored imageUrl. The check only needs the URL to contain the
        // uploaded path, which leaves room for any prefix.
        assertTrue(Store.str(wine, "imageUrl"), Store.str(wine, "imageUrl").contains(path));
    }
}
